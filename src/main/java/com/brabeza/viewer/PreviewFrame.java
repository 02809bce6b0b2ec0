package com.brabeza.viewer;

import javax.swing.JFrame;

/**
 * The print preview: the active view laid out on pages by the page setup.
 */
public class PreviewFrame extends JFrame {
    public void setPage(int page) {
    }

    public void refresh() {
    }

    public void updateLayout() {
    }
}
