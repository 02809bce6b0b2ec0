/*
 * Asks for one date through DatePickerState and keeps the outcome and the date in static fields
 * for callers to read after show returns.
 */
package com.brabeza.viewer;

import java.awt.Frame;
import java.util.Date;

/**
 * Asks for one date: result 1 when given, 2 when cancelled.
 */
public class SingleDatePickerState {
    /**
     * Starts at 2, so reading before any show gives cancelled.
     */
    private static int result = 2;
    private static Date date;

    public static void show(Frame owner, PickerMode mode) {
        Date[] dates = DatePickerState.ask(owner, "filter.picker.single", "filter.picker.date");
        result = dates == null ? 2 : 1;
        if (dates != null) {
            // A cancelled pick leaves the previous date in place.
            date = dates[0];
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
