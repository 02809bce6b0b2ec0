package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A box of the filter toolbar.
 */
class ResourceListener extends AbstractAction {
    final DateFilterToolBar toolBar;

    ResourceListener(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
