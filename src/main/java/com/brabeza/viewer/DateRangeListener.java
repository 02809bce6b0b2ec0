package com.brabeza.viewer;

import java.util.Date;

/**
 * Told when the chart's date range changes.
 */
public interface DateRangeListener {
    void setDates(Date startDate, Date endDate);
}
