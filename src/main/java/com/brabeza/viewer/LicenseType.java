package com.brabeza.viewer;

/**
 * Tells the operating system the program runs on.
 */
public class LicenseType {
    public OsType getType() {
        return OsType.Other;
    }
}
