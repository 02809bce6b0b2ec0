package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field for a date in the chosen date format; Enter goes to its listener.
 */
public class DateField extends JTextField {
    public DateField(ActionListener listener, String text) {
        super(text, 10);
        if (listener != null) {
            addActionListener(listener);
        }
        setMaximumSize(new Dimension((int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight()));
    }
}
