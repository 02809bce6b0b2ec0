package com.brabeza.viewer;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field of a dialog; Enter goes to the dialog.
 */
public class TextInputField extends JTextField {
    public TextInputField(ActionListener owner, String text) {
        super(text);
        if (owner != null) {
            addActionListener(owner);
        }
    }
}
