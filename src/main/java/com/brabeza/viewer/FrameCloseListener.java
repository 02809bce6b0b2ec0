package com.brabeza.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window restores the values it was opened with.
 */
class FrameCloseListener extends WindowAdapter {
    final PageSetupDialog owner;

    FrameCloseListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.triggerRestore(owner);
    }
}
