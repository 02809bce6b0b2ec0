package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the page setup dialog: applies the settings and prints the active view.
 */
class CancelAction implements ActionListener {
    final PageSetupDialog owner;

    CancelAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    /**
     * Applies the settings and prints through the owner dialog; nothing here discards the
     * settings.
     */
    public void actionPerformed(ActionEvent evt) {
        PageSetupDialog.triggerApplyPrint(owner);
    }
}
