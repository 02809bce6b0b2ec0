package com.brabeza.viewer;

/**
 * The rows a filter narrows: the task view's table model.
 */
public interface FilterRefresher {
    int getRowCount();

    Object getValueAt(int row, int column);

    /** The deepest outline level of the rows. */
    int getLevelCount();
}
