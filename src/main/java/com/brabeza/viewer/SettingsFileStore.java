package com.brabeza.viewer;

/**
 * The settings file of {@link AppSettings}: values stored here are there
 * after a restart.
 */
public class SettingsFileStore extends PairStore {

    @Override
    public String resolve(String key, String fallback) {
        return AppSettings.getSetting(key);
    }

    @Override
    public void store(String key, String value) {
        AppSettings.putSetting(key, value);
    }
}
