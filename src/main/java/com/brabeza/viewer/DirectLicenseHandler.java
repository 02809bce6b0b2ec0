package com.brabeza.viewer;

import java.io.IOException;

/**
 * Opens a page in the browser on Windows.
 */
public class DirectLicenseHandler {
    /** Hands the address to the system's URL handler; true if it could be started. */
    public boolean open(String address, String name) {
        // Needs Windows, where rundll32 starts the handler; true means only that the process
        // started, not that the page opened.
        try {
            new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", address).inheritIO().start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
