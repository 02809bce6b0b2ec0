package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * Writes a list of numbers as text and reads it back.
 */
public class ListConverter {
    /** The numbers of a comma separated text; parts that are no number are left out. */
    public ArrayList<Integer> parse(String text) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (String part : text.split(",")) {
            try {
                values.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException e) {
                // not a number: left out
            }
        }
        return values;
    }

    public String format(ArrayList<Integer> values) {
        StringBuffer text = new StringBuffer();
        for (Integer value : values) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(value);
        }
        return text.toString();
    }
}
