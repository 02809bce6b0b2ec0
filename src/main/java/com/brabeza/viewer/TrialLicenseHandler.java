package com.brabeza.viewer;

/**
 * Opens a page in the browser on a Mac.
 */
public class TrialLicenseHandler {
    public void start(String path) {
    }
}
