/*
 * Tests DateRange against single tasks and through its text form. Each case builds a task with a
 * start and finish, matches it against four ranges over the same pair of dates, and compares the
 * outcome as a string of 1s and 0s, one digit per range in a fixed order. A second test checks
 * that the text of a range parses back to the same text, and that empty text gives no ranges.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;

import org.junit.Test;

/** How tasks meet a range of dates, the 10th 00:00 to the 20th 23:59:59, by its option and ends. */
public class DateRangeTest {
    private static final Date START = date(10, 0, 0);
    private static final Date END = date(20, 23, 59);

    private static Date date(int day, int hour, int minute) {
        // The seconds are 59 only when the minute is 59, so END is the last second of its day and
        // START the first of its own.
        return new GregorianCalendar(2024, 4, day, hour, minute, minute == 59 ? 59 : 0).getTime();
    }

    /** Which of within, only within, outside, partly outside keep a task from one date to another. */
    private static String kept(Date from, Date to) {
        Task task = new ProjectFile().addTask();
        task.setStart(from);
        task.setFinish(to);
        Document document = new Document(task);
        StringBuilder kept = new StringBuilder();
        // The digits come in the order rangeOf option 2, rangeOf option 3, outside,
        // outsideInclusive, and only the first range of each list is matched.
        for (LinkedList<DateRange> ranges : new LinkedList<LinkedList<DateRange>>(java.util.Arrays.asList(
                DateRange.rangeOf(2, START, END), DateRange.rangeOf(3, START, END), DateRange.outside(START, END),
                DateRange.outsideInclusive(START, END)))) {
            kept.append(ranges.getFirst().matches(document) ? "1" : "0");
        }
        return kept.toString();
    }

    @Test
    public void inclusiveEndsTakeTheTasksCrossingThem() {
        assertEquals("inside", "1100", kept(date(12, 9, 0), date(14, 17, 0)));
        assertEquals("on both ends", "1100", kept(START, END));
        // A task ending one second after START is kept by the first and fourth ranges only, which
        // gives 1001.
        assertEquals("crossing the start", "1001", kept(date(8, 9, 0), date(10, 0, 1)));
        assertEquals("crossing the end", "1001", kept(date(20, 23, 59), date(21, 17, 0)));
        assertEquals("before, touching", "0011", kept(date(1, 9, 0), new Date(START.getTime() - 1000)));
        assertEquals("after", "0011", kept(date(25, 9, 0), date(26, 17, 0)));
    }

    @Test
    public void rangesReadBackFromTheirText() {
        LinkedList<DateRange> single = DateRange.fromDate(date(12, 9, 0));
        assertEquals("within [2024-05-12 00:00:00 - 2024-05-12 23:59:59]", single.getFirst().toString());
        for (LinkedList<DateRange> ranges : java.util.Arrays.asList(single, DateRange.rangeOf(3, START, END),
                DateRange.outsideInclusive(START, END))) {
            String text = ranges.getFirst().toString();
            assertEquals(text, DateRange.parse(text, false, null).getFirst().toString());
        }
        assertEquals(0, DateRange.parse("", false, null).size());
    }
}
