package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The mode box of the preferences dialog.
 */
class ModeItemListener implements ItemListener {
    final PreferencesDialog owner;

    ModeItemListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
    }
}
