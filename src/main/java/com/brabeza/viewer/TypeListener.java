/*
 * When the filter toolbar's type box fires, turns the chosen entry into criteria and sets them as
 * the toolbar's type filter; an empty selection counts as allValue, and nothing happens while the
 * toolbar reports itself blocked.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A box of the filter toolbar: sets its filter from the chosen entry.
 */
class TypeListener implements ActionListener {
    final DateFilterToolBar toolBar;
    final String allValue;

    TypeListener(DateFilterToolBar toolBar, String allValue) {
        this.toolBar = toolBar;
        this.allValue = allValue;
    }

    public void actionPerformed(ActionEvent e) {
        if (toolBar.blocked()) {
            return;
        }
        Object selected = toolBar.getTypeBox().getSelectedItem();
        toolBar.setFilter(FilterField.TYPE, toolBar.criteriaOf(selected == null ? allValue : (String) selected));
    }
}
