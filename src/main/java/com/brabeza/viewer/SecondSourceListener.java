/*
 * Listens on a control of the preferences dialog and, on each action it fires, puts the status
 * date icon text into the dialog's icon label.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A control of the preferences dialog.
 */
class SecondSourceListener implements ActionListener {
    final PreferencesDialog owner;

    SecondSourceListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getStatusDateIconText());
    }
}
