package com.brabeza.viewer;

import java.io.IOException;

/**
 * Opens a page in the browser on a Mac.
 */
public class TrialLicenseHandler {
    /** Runs "open" with the address; true if it could be started. */
    public boolean open(String address) {
        try {
            // Only starting the process is checked. Its exit is not waited for, so true does not
            // mean the page opened.
            new ProcessBuilder("open", address).inheritIO().start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
