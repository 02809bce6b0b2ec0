/*
 * Handles an action in the preferences dialog by setting its icon label to the dialog's today icon
 * text, both reached through static accessors.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A control of the preferences dialog.
 */
class FirstSourceListener implements ActionListener {
    final PreferencesDialog owner;

    FirstSourceListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getTodayIconText());
    }
}
