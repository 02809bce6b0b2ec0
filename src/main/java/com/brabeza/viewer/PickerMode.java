package com.brabeza.viewer;

/**
 * What a date picker asks for.
 */
public enum PickerMode {
    DATE
}
