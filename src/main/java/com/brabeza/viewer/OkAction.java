package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog: applies the settings and closes it.
 */
class OkAction implements ActionListener {
    final PageSetupDialog owner;

    OkAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        // Applies and closes through the owner dialog.
        PageSetupDialog.triggerApply(owner);
    }
}
