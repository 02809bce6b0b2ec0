package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A box of the filter toolbar.
 */
class LevelListener extends AbstractAction {
    final DateFilterToolBar toolBar;

    LevelListener(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
