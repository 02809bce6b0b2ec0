package com.brabeza.viewer;

/**
 * The saved filter chosen in the toolbar.
 */
public class FilterSelection {
}
