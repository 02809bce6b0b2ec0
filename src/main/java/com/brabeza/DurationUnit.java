package com.brabeza;

/**
 * A unit of a duration the update form offers.
 */
public enum DurationUnit {
    MINUTES, HOURS, DAYS, WEEKS, MONTHS;

    public static DurationUnit getInstance(int index) {
        return values()[index];
    }
}
