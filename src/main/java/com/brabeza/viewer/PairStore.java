/*
 * Abstract contract for storing string values by key and resolving a key with a fallback string.
 */
package com.brabeza.viewer;

public abstract class PairStore {
    public abstract void store(String key, String value);
    public abstract String resolve(String key, String fallback);

    public PairStore() {
    }
}
