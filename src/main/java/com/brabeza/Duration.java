package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * An amount of time in a unit, for a task of a schedule: the schedule's
 * minutes per day, per week and days per month convert it.
 */
public class Duration {
    private final double amount;
    private final TimeUnit unit;
    private final DocumentModel model;

    public Duration(double amount, TimeUnit unit, DocumentModel model) {
        this.amount = amount;
        this.unit = unit;
        this.model = model;
    }

    /** The duration as MPXJ keeps it, in its own unit. */
    public net.sf.mpxj.Duration toMpxj() {
        return net.sf.mpxj.Duration.getInstance(amount, unit);
    }

    /** The duration in working days of the schedule. */
    public net.sf.mpxj.Duration toDays() {
        // The schedule's minutes per day decide the conversion: at 480 minutes a day, 16 hours is
        // 2 days.
        return toMpxj().convertUnits(TimeUnit.DAYS, model.getProjectFile().getProjectProperties());
    }
}
