package com.brabeza.viewer;

/**
 * The menu of the filter toolbar.
 */
public class ToolBarMenu {
    final DateFilterToolBar toolBar;

    public ToolBarMenu(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
