package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the file chooser again when the chosen file can't be opened.
 */
class RetryOpenTask extends TimerTask {
    final SPVFrame frame;

    RetryOpenTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new OpenFileHandler(frame).showChooser();
            }
        });
    }
}
