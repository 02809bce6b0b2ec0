package com.brabeza.viewer;

/**
 * Opens a page in the browser on Windows.
 */
public class DirectLicenseHandler {
    public boolean open(String path, String name) {
        return false;
    }
}
