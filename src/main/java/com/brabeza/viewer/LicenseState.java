package com.brabeza.viewer;

/**
 * The outcome of the licence check at start.
 */
public class LicenseState {
    private static boolean valid;

    public static boolean isValid() {
        return valid;
    }

    static void setValid(boolean isValid) {
        valid = isValid;
    }
}
