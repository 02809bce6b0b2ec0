/*
 * A text field whose maximum size is fixed at its preferred size, and which can be limited to a
 * set number of digits.
 */
package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A short text field for a number.
 */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
        // With the maximum size fixed, layouts that honour it, such as BoxLayout, can't stretch
        // the field wider than its columns.
        setMaximumSize(new Dimension((int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight()));
    }

    /** Lets the field take only a whole number of up to the given count of digits. */
    void acceptDigits(final int count) {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
                    throws BadLocationException {
                // An insert is a replace of zero characters, so one check covers typing and
                // pasting.
                replace(bypass, offset, 0, text, attributes);
            }

            @Override
            public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
                    throws BadLocationException {
                // Builds the text the edit would leave, and tests that whole text rather than just
                // the added part.
                String old = bypass.getDocument().getText(0, bypass.getDocument().getLength());
                String next = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
                // With a count of 3, "12" plus "34" gives "1234" and is refused; an empty result
                // is allowed because the pattern's range starts at 0.
                if (next.matches("[0-9]{0," + count + "}")) {
                    super.replace(bypass, offset, length, text, attributes);
                }
            }
        });
    }
}
