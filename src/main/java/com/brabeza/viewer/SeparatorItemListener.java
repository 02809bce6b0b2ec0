/*
 * Has the preferences dialog reload its date formats when a date separator entry is selected.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator box of the preferences dialog.
 */
class SeparatorItemListener implements ItemListener {
    final PreferencesDialog owner;
    final String separator;

    SeparatorItemListener(PreferencesDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        // A change of entry also fires DESELECTED for the old entry; acting only on SELECTED
        // reloads once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PreferencesDialog.reloadDateFormats();
        }
    }
}
