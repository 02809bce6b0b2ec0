package com.brabeza.viewer;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar arithmetic for the date filters.
 */
public class DateCalendars {
    /** Moves the calendar to the start of its day; toMonth: to the start of its month. */
    public static void align(GregorianCalendar calendar, boolean toMonth) {
        // With toMonth false only the time of day is cleared and the date stays.
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Uses the calendar's own time zone, so midnight is local to that calendar.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter (1 to 4) of a month (Calendar.JANUARY to Calendar.DECEMBER). */
    public static int quarterOf(int month) {
        // The month is 0-based: Calendar.APRIL (3) gives 3 / 3 + 1 = 2, and Calendar.DECEMBER (11)
        // gives 4.
        return month / 3 + 1;
    }
}
