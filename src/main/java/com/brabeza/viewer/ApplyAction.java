package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup dialog.
 */
class ApplyAction implements ActionListener {
    final PageSetupDialog owner;

    ApplyAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        PageSetupDialog.triggerApplyPreview(owner);
    }
}
