package com.brabeza.viewer;

/**
 * An entry of the settings file kept by {@link AppSettings}.
 */
public class SettingEntry {
}
