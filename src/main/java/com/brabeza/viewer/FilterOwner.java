package com.brabeza.viewer;

/**
 * Told when the filter it shows has changed.
 */
public interface FilterOwner {
    void update(boolean changed, Object source);
}
