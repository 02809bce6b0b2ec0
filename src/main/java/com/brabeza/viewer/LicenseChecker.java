package com.brabeza.viewer;

/**
 * Shows the licence reminder with its reason.
 */
public class LicenseChecker {
    public static boolean showReminder(int reason) {
        return true;
    }
}
