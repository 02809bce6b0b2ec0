/*
 * One shared instance keeps the listeners in the order they were added and passes each new range
 * to them in that order; no range is stored.
 */
package com.brabeza.viewer;

import java.util.Date;
import java.util.Vector;

/**
 * The chart's date range and the listeners told of it.
 */
public class DateRangeManager {
    public static boolean flowFlag;
    private static final DateRangeManager instance = new DateRangeManager();
    private final Vector<DateRangeListener> listeners = new Vector<DateRangeListener>();

    public static DateRangeManager getInstance() {
        return instance;
    }

    public void addListener(DateRangeListener listener) {
        listeners.add(listener);
    }

    /**
     * With notify false the call does nothing. ChartViewPanel registers itself and passes true
     * when a new schedule opens, so it lays out its boxes.
     */
    public void setDateRange(Date start, Date end, boolean notify) {
        if (!notify) {
            return;
        }
        for (DateRangeListener listener : listeners) {
            listener.setDates(start, end);
        }
    }
}
