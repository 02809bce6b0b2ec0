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

    /**
     * The pattern for a date order: the pattern for day-month-year, the other one
     * for month-day-year, and for year-month-day the pattern with its day and
     * year swapped (the other one when it shows no year).
     */
    public String format(String order) {
        if (DateFormats.MONTH_DAY_YEAR.equals(order)) {
            return altPattern;
        }
        if (DateFormats.YEAR_MONTH_DAY.equals(order)) {
            return pattern.indexOf('y') < 0 ? altPattern : pattern.replaceFirst("(d+)(.*?)(y+)", "$3$2$1");
        }
        return pattern;
    }
}
