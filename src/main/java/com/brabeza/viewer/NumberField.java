package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A short text field for a number.
 */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
        setMaximumSize(new Dimension((int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight()));
    }
}
