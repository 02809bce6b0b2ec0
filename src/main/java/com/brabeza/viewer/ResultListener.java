package com.brabeza.viewer;

/**
 * Shows the search results; told to refresh when they change.
 */
public interface ResultListener {
    void refresh();
}
