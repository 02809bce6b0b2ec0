package com.brabeza.viewer;

/**
 * The filters of the toolbar, in the order of their values.
 */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
