package com.brabeza.viewer;

import java.io.IOException;

/**
 * Opens a page in the browser on Linux and Unix: runs the browser command
 * (xdg-open, or the one the system property spv.browser names) by name from
 * the PATH with the address.
 */
public class ExpiredLicenseHandler {
    /** True if the browser command could be started. */
    public boolean open(String address) {
        try {
            // The command is looked up on the PATH; true means only that the process started.
            new ProcessBuilder(System.getProperty("spv.browser", "xdg-open"), address).inheritIO().start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
