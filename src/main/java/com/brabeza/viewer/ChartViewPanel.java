package com.brabeza.viewer;

/**
 * The chart view: a box per task, with the date range above.
 */
public class ChartViewPanel extends ViewPanel {
    public boolean refreshNeeded;
}
