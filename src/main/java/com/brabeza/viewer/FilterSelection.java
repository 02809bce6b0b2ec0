package com.brabeza.viewer;

/**
 * The saved filter chosen in the toolbar.
 */
public class FilterSelection {
    private final int index;

    public FilterSelection(int index) {
        this.index = index;
    }

    /** Its index among the saved filters. */
    public int getIndex() {
        return index;
    }
}
