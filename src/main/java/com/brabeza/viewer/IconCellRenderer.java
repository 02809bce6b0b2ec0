package com.brabeza.viewer;

import javax.swing.DefaultListCellRenderer;

/**
 * Draws an annotation icon by its name.
 */
public class IconCellRenderer extends DefaultListCellRenderer {
}
