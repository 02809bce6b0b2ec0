package com.brabeza.viewer;

/**
 * Work an action hands on.
 */
public interface ActionDelegate {
    void perform();
}
