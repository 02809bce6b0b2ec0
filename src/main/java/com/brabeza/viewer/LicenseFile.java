package com.brabeza.viewer;

/**
 * Reads the licence file and checks it.
 */
public class LicenseFile {
    public static boolean exists(String path) {
        return false;
    }

    public static String readContents(String path) throws Exception {
        return "";
    }

    public static String read(String path) {
        return "";
    }

    public static boolean isCurrent(String contents, int maxAgeDays) {
        return false;
    }

    public static boolean isExpired(String contents) {
        return true;
    }

    public static boolean isRestricted(String contents) {
        return true;
    }
}
