package com.brabeza.viewer;

/**
 * A date format preset: its pattern, its pattern for the other date order, its key.
 */
public class DateFormatSpec {
    private final String pattern;
    private final String altPattern;
    private final int key;

    public DateFormatSpec(String pattern, String altPattern, int key) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.key = key;
    }

    public String format(String order) {
        return pattern;
    }
}
