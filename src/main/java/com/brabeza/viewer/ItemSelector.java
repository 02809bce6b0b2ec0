package com.brabeza.viewer;

/**
 * Selects an entry of a list by its index.
 */
public interface ItemSelector {
    void select(int index);
}
