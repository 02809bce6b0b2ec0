package com.brabeza;

/**
 * A view could not be saved to a file.
 */
public class SaveFailedException extends Exception {
    public SaveFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
