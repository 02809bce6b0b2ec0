/*
 * A PairStore that keeps nothing: resolve always returns the caller's fallback, and store discards
 * the value.
 */
package com.brabeza.viewer;

public class PassThroughSettings extends PairStore {

    @Override
    public String resolve(String key, String fallback) {
        return fallback;
    }

    @Override
    public void store(String key, String value) {

    }
}
