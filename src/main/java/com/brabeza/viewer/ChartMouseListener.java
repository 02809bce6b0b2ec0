package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a chart box selects its task.
 */
public class ChartMouseListener extends MouseAdapter {
    private final ChartPanel panel;

    public ChartMouseListener(ChartPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.selectItem();
        panel.repaint();
    }
}
