package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * Writes a list of numbers as text and reads it back.
 */
public class ListConverter {
    public ArrayList<Integer> parse(String text) {
        return new ArrayList<Integer>();
    }

    public String format(ArrayList<Integer> values) {
        return "";
    }
}
