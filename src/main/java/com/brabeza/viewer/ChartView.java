package com.brabeza.viewer;

import java.awt.Color;

/**
 * A box of the chart and the colours it is drawn in.
 */
public interface ChartView {
    Color LINE_COLOR = Color.DARK_GRAY;
    Color FILL_COLOR = new Color(0xDDE8F5);
    Color SELECTED_LINE_COLOR = Color.BLUE;
    Color SELECTED_FILL_COLOR = new Color(0xFFE9A8);
}
