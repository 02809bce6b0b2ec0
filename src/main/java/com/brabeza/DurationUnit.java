package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * A unit of a duration the update form offers, in the order of its unit list.
 */
public enum DurationUnit {
    MINUTES(TimeUnit.MINUTES), HOURS(TimeUnit.HOURS), DAYS(TimeUnit.DAYS), WEEKS(TimeUnit.WEEKS), MONTHS(TimeUnit.MONTHS);

    private final TimeUnit timeUnit;

    DurationUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public static DurationUnit getInstance(int index) {
        return values()[index];
    }

    /** The unit as MPXJ names it. */
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
