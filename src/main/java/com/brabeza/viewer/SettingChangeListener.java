package com.brabeza.viewer;

/**
 * Told when the value of a setting changes.
 */
public interface SettingChangeListener {
    void onSettingChanged(AbstractSetting setting, String oldValue, String newValue);
}
