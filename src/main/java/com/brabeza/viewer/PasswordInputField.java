package com.brabeza.viewer;

import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/**
 * A password field of a dialog; Enter goes to the dialog.
 */
public class PasswordInputField extends JPasswordField {
    public PasswordInputField(ActionListener owner, String text) {
        super(text);
        if (owner != null) {
            addActionListener(owner);
        }
    }
}
