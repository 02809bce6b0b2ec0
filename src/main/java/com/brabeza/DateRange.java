package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskType;

import com.brabeza.viewer.DateCalendars;
import com.brabeza.viewer.DateFilterToolBar;
import com.brabeza.viewer.ResourceStrings;

/**
 * A criterion of a filter of the task view: a range of dates a task must meet,
 * or a value a field of the task must have. Its text is the filter's value
 * that {@link #parse} reads back.
 */
public class DateRange {
    /** The fields a criterion looks at: the boxes of the filter toolbar, and a resource group. */
    public static final int STATUS = 0;
    /**
     * STATUS to RESOURCE follow the boxes of the toolbar; GROUP is only made from a resource
     * group's name.
     */
    public static final int TYPE = 1;
    public static final int DATE = 2;
    public static final int LEVEL = 3;
    public static final int RESOURCE = 4;
    public static final int GROUP = 5;

    /**
     * toString writes and parse reads with this one pattern, so changing it stops saved filters
     * from reading back.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Matches "within" or "outside", a "[" for inclusive or "(" for not, two dates split by " - ",
     * and a closing bracket. Only the opening bracket decides inclusiveness. The pattern's dates
     * hold no " - ", so the split is unambiguous.
     */
    private static final Pattern DATES = Pattern.compile("(within|outside) ([\\[(])(.+) - (.+)[\\])]");

    private final int field;
    private final RangeOption option;
    private final Date start;
    private final Date end;
    private final boolean inclusive;
    private final String value;

    public DateRange(int field, RangeOption option, Date start, Date end, boolean inclusive) {
        this.field = field;
        this.option = option;
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
        // A range has no value; toString then takes its dates.
        this.value = null;
    }

    public DateRange(int field, RangeOption option, String value) {
        this.field = field;
        this.option = option;
        this.start = null;
        this.end = null;
        this.inclusive = true;
        this.value = value;
    }

    /** From the start of the first day to the end of the last day. */
    public static LinkedList<DateRange> between(Date start, Date end) {
        // From the start of the first day to the second before the day after the last day.
        return fromBetween(startOfDay(start, 0).getTime(), endOfDay(end, 0), true);
    }

    /** Tasks within the range; inclusive: tasks crossing its ends too. */
    public static LinkedList<DateRange> fromBetween(Date start, Date end, boolean inclusive) {
        return one(new DateRange(DATE, RangeOption.IS_WITHIN, start, end, inclusive));
    }

    /** Tasks within the range: kind 2 takes the tasks crossing its ends too, kind 3 leaves them out. */
    public static LinkedList<DateRange> rangeOf(int kind, Date start, Date end) {
        // Any kind but 2 leaves crossing tasks out.
        return fromBetween(start, end, kind == 2);
    }

    /** Tasks wholly outside the range. */
    public static LinkedList<DateRange> outside(Date start, Date end) {
        return one(new DateRange(DATE, RangeOption.IS_OUTSIDE, start, end, false));
    }

    /** Tasks outside the range and those crossing its ends. */
    public static LinkedList<DateRange> outsideInclusive(Date start, Date end) {
        return one(new DateRange(DATE, RangeOption.IS_OUTSIDE, start, end, true));
    }

    /** Tasks on the given day. */
    public static LinkedList<DateRange> fromDate(Date date) {
        return between(date, date);
    }

    public static LinkedList<DateRange> fromPicker(Date start, Date end) {
        return between(start, end);
    }

    /** Tomorrow. */
    public static LinkedList<DateRange> tomorrow() {
        return days(1, 1);
    }

    /** The next seven days, today first. */
    public static LinkedList<DateRange> next7Days() {
        return days(0, 7);
    }

    /** Next month. */
    public static LinkedList<DateRange> nextMonth() {
        return month(1);
    }

    /** The last seven days, today last. */
    public static LinkedList<DateRange> last7Days() {
        return days(-6, 7);
    }

    /** Last month. */
    public static LinkedList<DateRange> lastMonth() {
        return month(-1);
    }

    /** Yesterday. */
    public static LinkedList<DateRange> yesterday() {
        return days(-1, 1);
    }

    /**
     * The criteria a filter's value gives: a resource group's name, a range of
     * dates as {@link #toString} writes it, or a label of a toolbar box.
     */
    public static LinkedList<DateRange> parse(String text, boolean resource, DocumentModel model) {
        // This check comes first, so any text, even null or empty, becomes a group criterion.
        if (resource) {
            return one(new DateRange(GROUP, RangeOption.EQUALS, text));
        }
        // Null or empty text gives no criteria, which filters nothing.
        if (text == null || text.length() == 0) {
            return new LinkedList<DateRange>();
        }
        Matcher matcher = DATES.matcher(text);
        if (matcher.matches()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
                return one(new DateRange(DATE, matcher.group(1).equals("outside") ? RangeOption.IS_OUTSIDE
                        : RangeOption.IS_WITHIN, format.parse(matcher.group(3)), format.parse(matcher.group(4)),
                        matcher.group(2).equals("[")));
            } catch (ParseException e) {
                // Dates that don't parse give no criteria rather than an error.
                return new LinkedList<DateRange>();
            }
        }
        // A status label wins over a type label, and a type label over a level. Any other text is
        // a resource name; this includes the "all" labels, whose field doesn't matter since they
        // match every task.
        int field = RESOURCE;
        if (indexOf(statuses(), text) >= 0) {
            field = STATUS;
        } else if (indexOf(types(), text) >= 0) {
            field = TYPE;
        } else if (text.equals(DateFilterToolBar.LEVEL_NONE) || text.matches("[0-9]+")) {
            field = LEVEL;
        }
        boolean all = text.equals(DateFilterToolBar.ALL_STATUSES) || text.equals(DateFilterToolBar.ALL_TYPES)
                || text.equals(DateFilterToolBar.ALL_DATES) || text.equals(DateFilterToolBar.ALL_LEVELS)
                || text.equals(DateFilterToolBar.ALL_RESOURCES);
        return one(new DateRange(field, all ? RangeOption.IS_ANY_VALUE : RangeOption.EQUALS, text));
    }

    /** Whether the task meets this criterion. */
    public boolean matches(Document document) {
        Task task = document.getTask();
        switch (option) {
            case IS_ANY_VALUE:
                return true;
            case EQUALS:
                return hasValue(task);
            default:
                // A task missing one date takes the other for both ends.
                Date from = task.getStart() != null ? task.getStart() : task.getFinish();
                Date to = task.getFinish() != null ? task.getFinish() : from;
                if (from == null) {
                    // A task with no dates counts as outside every range. It meets IS_OUTSIDE even
                    // when the range is not inclusive, and never meets IS_WITHIN.
                    return option == RangeOption.IS_OUTSIDE;
                }
                // A task is within when both ends lie in the range, and outside when it ends
                // before or starts after it. A crossing task is neither, and only inclusive takes
                // it. For a range of days 10 to 20, a task from day 8 to 12 is neither.
                boolean within = !from.before(start) && !to.after(end);
                boolean outside = to.before(start) || from.after(end);
                return (option == RangeOption.IS_WITHIN ? within : outside) || (inclusive && !within && !outside);
        }
    }

    private boolean hasValue(Task task) {
        switch (field) {
            case STATUS:
                // A task with no percentage complete counts as not started.
                double percent = task.getPercentageComplete() == null ? 0 : task.getPercentageComplete().doubleValue();
                // The cases follow the order of statuses(), so the two must change together. An
                // unknown value falls to the default, summary.
                switch (indexOf(statuses(), value)) {
                    case 0:
                        return percent >= 100;
                    case 1:
                        return percent > 0 && percent < 100;
                    case 2:
                        return percent <= 0;
                    case 3:
                        return percent < 100 && task.getFinish() != null && task.getFinish().before(new Date());
                    case 4:
                        return task.getMilestone();
                    case 5:
                        return task.getCritical();
                    default:
                        return task.getSummary();
                }
            case TYPE:
                // The array follows the order of types(), and the value must be one of its labels.
                return task.getType() == new TaskType[] { TaskType.FIXED_UNITS, TaskType.FIXED_DURATION,
                        TaskType.FIXED_WORK }[indexOf(types(), value)];
            case LEVEL:
                Integer level = task.getOutlineLevel();
                if (value.equals(DateFilterToolBar.LEVEL_NONE)) {
                    // LEVEL_NONE takes tasks with no outline level and those at level 0.
                    return level == null || level.intValue() == 0;
                }
                return level != null && level.intValue() == Integer.parseInt(value);
            default:
                List<ResourceAssignment> assignments = task.getResourceAssignments();
                // GROUP compares each resource's group, RESOURCE its name. Assignments with no
                // resource are passed over.
                for (ResourceAssignment assignment : assignments) {
                    Resource resource = assignment.getResource();
                    if (resource != null
                            && value.equals(field == GROUP ? resource.getGroup() : resource.getName())) {
                        return true;
                    }
                }
                return false;
        }
    }

    /** The criterion as the filter's value: the label of its box, or its range of dates. */
    @Override
    public String toString() {
        // This text must keep the shape DATES matches, since parse reads it back.
        if (option == RangeOption.IS_WITHIN || option == RangeOption.IS_OUTSIDE) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
            return (option == RangeOption.IS_WITHIN ? "within " : "outside ") + (inclusive ? "[" : "(")
                    + format.format(start) + " - " + format.format(end) + (inclusive ? "]" : ")");
        }
        if (field == GROUP) {
            return ResourceStrings.getString("filter.group") + " " + value;
        }
        return value == null ? "" : value;
    }

    /**
     * The order of these labels is the index hasValue switches on.
     */
    private static String[] statuses() {
        return new String[] { DateFilterToolBar.STATUS_COMPLETE, DateFilterToolBar.STATUS_IN_PROGRESS,
                DateFilterToolBar.STATUS_NOT_STARTED, DateFilterToolBar.STATUS_LATE, DateFilterToolBar.STATUS_MILESTONE,
                DateFilterToolBar.STATUS_CRITICAL, DateFilterToolBar.STATUS_SUMMARY };
    }

    private static String[] types() {
        return new String[] { DateFilterToolBar.TYPE_FIXED_UNITS, DateFilterToolBar.TYPE_FIXED_DURATION,
                DateFilterToolBar.TYPE_FIXED_WORK };
    }

    /**
     * A null text equals no label and gives -1.
     */
    private static int indexOf(String[] labels, String text) {
        for (int i = 0; i < labels.length; ++i) {
            if (labels[i].equals(text)) {
                return i;
            }
        }
        return -1;
    }

    private static LinkedList<DateRange> one(DateRange range) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        ranges.add(range);
        return ranges;
    }

    /** The start of the day some days after the given date's. */
    private static GregorianCalendar startOfDay(Date date, int days) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Days are added before aligning; adding to DAY_OF_MONTH rolls over into other months and
        // years.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        DateCalendars.align(calendar, false);
        return calendar;
    }

    /** The last second of the day some days after the given date's. */
    private static Date endOfDay(Date date, int days) {
        // The second before the start of the following day.
        GregorianCalendar calendar = startOfDay(date, days + 1);
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    /** A number of days from a day counted from today. */
    private static LinkedList<DateRange> days(int first, int count) {
        Date today = new Date();
        // Days first to first + count - 1 from today. For example, next7Days is days 0 to 6 and
        // last7Days days -6 to 0.
        return fromBetween(startOfDay(today, first).getTime(), endOfDay(today, first + count - 1), true);
    }

    /** A month counted from this month. */
    private static LinkedList<DateRange> month(int months) {
        GregorianCalendar first = new GregorianCalendar();
        DateCalendars.align(first, true);
        first.add(Calendar.MONTH, months);
        // A clone, so moving last leaves first where it is.
        GregorianCalendar last = (GregorianCalendar) first.clone();
        last.add(Calendar.MONTH, 1);
        // One month on, less a second: the last second before the following month starts.
        last.add(Calendar.SECOND, -1);
        return fromBetween(first.getTime(), last.getTime(), true);
    }
}
