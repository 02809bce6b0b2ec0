package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A box of the filter toolbar: sets its filter from the chosen entry.
 */
class ResourceListener extends AbstractAction {
    final DateFilterToolBar toolBar;

    ResourceListener(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent e) {
        if (toolBar.blocked()) {
            return;
        }
        Object selected = toolBar.getResourceBox().getSelectedItem();
        toolBar.setFilter(FilterField.RESOURCE,
                toolBar.criteriaOf(selected == null ? DateFilterToolBar.ALL_RESOURCES : (String) selected));
    }
}
