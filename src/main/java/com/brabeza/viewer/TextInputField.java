package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field of a dialog, one line high; Enter goes to the dialog.
 */
public class TextInputField extends JTextField {
    public TextInputField(ActionListener owner, String text) {
        super(text);
        setMaximumSize(new Dimension(Short.MAX_VALUE, (int) getPreferredSize().getHeight()));
        if (owner != null) {
            addActionListener(owner);
        }
    }
}
