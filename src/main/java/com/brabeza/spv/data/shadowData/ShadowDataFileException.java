package com.brabeza.spv.data.shadowData;

/**
 * The shadow data file could not be written.
 */
public class ShadowDataFileException extends Exception {
    public ShadowDataFileException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
