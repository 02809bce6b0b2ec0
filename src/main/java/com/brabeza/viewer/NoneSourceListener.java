/*
 * Clears the text of the preferences dialog's icon label when its control fires.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A control of the preferences dialog.
 */
class NoneSourceListener implements ActionListener {
    final PreferencesDialog owner;

    NoneSourceListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        PreferencesDialog.getIconLabel().setText("");
    }
}
