package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup dialog: applies the settings and keeps it open.
 */
class ApplyAction implements ActionListener {
    final PageSetupDialog owner;

    ApplyAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    /**
     * Leaves the dialog open; the settings are applied through
     * PageSetupDialog.triggerApplyPreview.
     */
    public void actionPerformed(ActionEvent evt) {
        PageSetupDialog.triggerApplyPreview(owner);
    }
}
