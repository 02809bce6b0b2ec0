package com.brabeza.viewer;

/**
 * What a chart box shows: a task of the open schedule.
 */
public interface ChartData {
    Integer getId();

    boolean isHighlighted();
}
