package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A box of the filter toolbar: sets its filter from the chosen entry.
 */
class LevelListener extends AbstractAction {
    final DateFilterToolBar toolBar;

    LevelListener(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        if (toolBar.blocked()) {
            return;
        }
        Object selected = toolBar.getLevelBox().getSelectedItem();
        toolBar.setFilter(FilterField.LEVEL,
                toolBar.criteriaOf(selected == null ? DateFilterToolBar.ALL_LEVELS : (String) selected));
    }
}
