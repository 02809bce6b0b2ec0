package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * A range of dates a filter keeps tasks in.
 */
public class DateRange {
    public DateRange(int field, RangeOption option, Date start, Date end, boolean inclusive) {
    }

    public static LinkedList<DateRange> between(Date start, Date end) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> fromBetween(Date start, Date end, boolean inclusive) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> rangeOf(int kind, Date start, Date end) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> outside(Date start, Date end) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> outsideInclusive(Date start, Date end) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> fromDate(Date date) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> fromPicker(Date start, Date end) { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset1() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset2() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset3() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset4() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset5() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> preset6() { return new LinkedList<DateRange>(); }
    public static LinkedList<DateRange> parse(String text, boolean resource, DocumentModel model) { return new LinkedList<DateRange>(); }
}
