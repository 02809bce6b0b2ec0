/*
 * Tells the running operating system from the lowercased os.name property, checking Windows first,
 * then Mac, Linux and several Unix families, and falling back to Other.
 */
package com.brabeza.viewer;

/**
 * Tells the operating system the program runs on.
 */
public class LicenseType {
    public OsType getType() {
        String os = System.getProperty("os.name").toLowerCase();
        // Windows is chosen by AppConfig.isWindows, not by the property; for "Windows Vista" the
        // property then picks WindowsVista.
        if (AppConfig.isWindows()) {
            return os.contains("vista") ? OsType.WindowsVista : OsType.Windows;
        }
        if (os.startsWith("mac")) {
            return OsType.Mac;
        }
        if (os.startsWith("linux")) {
            return OsType.Linux;
        }
        // Unix families are matched by parts of the name; Linux is matched above.
        if (os.contains("nix") || os.contains("bsd") || os.startsWith("sunos") || os.startsWith("aix") || os.startsWith("hp-ux")) {
            return OsType.Unix;
        }
        return OsType.Other;
    }
}
