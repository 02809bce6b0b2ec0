package com.brabeza.viewer;

/**
 * What the menu actions work on: the main window. {@link #execute()} prints
 * the active view.
 */
public interface ActionTarget {
    static void execute() {
    }
}
