/*
 * Accepts a text component whose trimmed text is empty or parses as an int between min and max,
 * both bounds included.
 */
package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a text field when it holds a whole number within a range.
 */
public class IntRangeVerifier extends InputVerifier {
    private final int min;
    private final int max;

    public IntRangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText().trim();
        // An empty field passes, so the user can clear it and leave it.
        if (text.length() == 0) {
            return true;
        }
        try {
            // With min 1 and max 12, " 7 " passes, while "13", "abc" and numbers beyond the int
            // range are refused.
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
