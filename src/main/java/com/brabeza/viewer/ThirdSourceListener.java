/*
 * On each action of its preferences control, puts the finish date icon text into the dialog's icon
 * label.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A control of the preferences dialog.
 */
class ThirdSourceListener implements ActionListener {
    final PreferencesDialog owner;

    ThirdSourceListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        // Both the label and the text are read through static PreferencesDialog methods at each
        // action.
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getFinishDateIconText());
    }
}
