package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The dates box of the filter toolbar: sets its filter from the chosen preset.
 */
class DateListener implements ActionListener {
    final DateFilterToolBar toolBar;
    final String allValue;

    DateListener(DateFilterToolBar toolBar, String allValue) {
        this.toolBar = toolBar;
        this.allValue = allValue;
    }

    public void actionPerformed(ActionEvent e) {
        if (toolBar.blocked()) {
            return;
        }
        toolBar.setDatePreset(toolBar.getDateBox().getSelectedItem() == null ? allValue : "", null);
    }
}
