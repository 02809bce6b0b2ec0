/*
 * Reads a setting's text from the store, falling back to its default, and writes it back through
 * setValue. setValue tells each registered listener only when the text actually changed.
 * getNumberValue and isDefault work from the current text. reset writes the default through the
 * same path, so listeners hear of a reset too.
 */
package com.brabeza.viewer;

import java.util.Vector;

/**
 * A named setting kept as text in a {@link PairStore}, with its default value
 * and the listeners told of each change.
 */
public abstract class AbstractSetting {
    public static int flag;
    public static int flowState;

    private final PairStore store;
    private final String key;
    private final String defaultValue;
    private final Vector<SettingChangeListener> listeners = new Vector<SettingChangeListener>();

    public AbstractSetting(PairStore store, String key, String defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        return store.resolve(key, defaultValue);
    }

    public void setValue(String value) {
        String oldValue = getValue();
        store.store(key, value);
        if (!value.equals(oldValue)) {
            // Looping over a copy lets a listener add listeners while it is being told, without
            // breaking the loop.
            for (SettingChangeListener listener : new Vector<SettingChangeListener>(listeners)) {
                listener.onSettingChanged(this, oldValue, value);
            }
        }
    }

    public String getStringValue() {
        return getValue();
    }

    public double getNumberValue() {
        try {
            return Double.parseDouble(getValue().trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", reads as 0.
            return 0;
        }
    }

    public String getDefault() {
        return defaultValue;
    }

    public boolean isDefault() {
        return getValue().equals(defaultValue);
    }

    public void reset() {
        setValue(defaultValue);
    }

    public void addListener(SettingChangeListener listener) {
        listeners.add(listener);
    }
}
