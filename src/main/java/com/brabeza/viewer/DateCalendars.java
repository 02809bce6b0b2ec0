package com.brabeza.viewer;

import java.util.GregorianCalendar;

/**
 * Calendar arithmetic for the date filters.
 */
public class DateCalendars {
    public static void align(GregorianCalendar calendar, boolean toMonth) {
    }

    public static int quarterOf(int month) {
        return month / 3 + 1;
    }
}
