package com.brabeza.viewer;

/**
 * Opens a page in the browser on Linux and Unix.
 */
public class ExpiredLicenseHandler {
    public void handle(String path) {
    }
}
