package com.brabeza;

/**
 * An amount of time in a unit, for a task of a schedule.
 */
public class Duration {
    private final double amount;
    private final DurationUnit unit;

    public Duration(double amount, DurationUnit unit, DocumentModel model) {
        this.amount = amount;
        this.unit = unit;
    }

    public double getAmount() {
        return amount;
    }

    public DurationUnit getUnit() {
        return unit;
    }
}
