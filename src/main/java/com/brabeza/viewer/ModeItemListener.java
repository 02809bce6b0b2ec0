/*
 * Fills the fit count field of the preferences dialog from the dialog's stored counts whenever a
 * new entry of the mode box is chosen.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The mode box of the preferences dialog.
 */
class ModeItemListener implements ItemListener {
    final PreferencesDialog owner;

    ModeItemListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // Deselection events are skipped.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            JComboBox box = (JComboBox) e.getSource();
            // Index 0 takes the day count; any other index takes the week count.
            int count = box.getSelectedIndex() == 0 ? PreferencesDialog.getFitDays() : PreferencesDialog.getFitWeeks();
            PreferencesDialog.getFitCountField().setText(Integer.toString(count));
        }
    }
}
