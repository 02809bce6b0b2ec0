package com.brabeza.viewer;

import java.awt.Frame;
import java.util.Date;

/**
 * Asks for a range of dates.
 */
public class DatePickerState {
    public static void show(Frame owner) {
    }

    public static int getResult() {
        return 2;
    }

    public static Date getStart() {
        return null;
    }

    public static Date getEnd() {
        return null;
    }
}
