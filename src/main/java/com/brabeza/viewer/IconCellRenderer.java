/*
 * Uses the default list renderer for the selection colours, then clears its text and shows the
 * icon looked up from the value's string; a null value shows no icon.
 */
package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws an annotation icon by its name.
 */
public class IconCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setText("");
        setIcon(value == null ? null : AnnotationDialog.iconFor(value.toString()));
        return this;
    }
}
