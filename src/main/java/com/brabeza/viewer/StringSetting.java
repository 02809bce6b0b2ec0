package com.brabeza.viewer;

/**
 * A setting whose value is plain text.
 */
public class StringSetting extends AbstractSetting {
    public StringSetting(PairStore store, String key, String defaultValue) {
        super(store, key, defaultValue);
    }

    public String get() {
        return getValue();
    }

    public void set(String value) {
        setValue(value);
    }
}
