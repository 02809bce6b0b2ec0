package com.brabeza.viewer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import com.brabeza.Document;
import com.brabeza.Duration;

/**
 * An update of a task: the values the form took, applied to the task.
 * <ul>
 * <li>Start date with a duration or a finish date: the task starts at the
 * start of work on that day and lasts the duration, or ends at the end of work
 * on the finish day.</li>
 * <li>Reference date with a percent complete: that part of the duration is
 * done, the rest remains. With a remaining duration: the work from the start
 * to the reference date is done and the rest takes the remaining duration from
 * the reference date on.</li>
 * <li>Reference date with a target date or an offset: the task moves later,
 * keeping its duration, by the working time from the reference date to the
 * target date, or by the offset.</li>
 * </ul>
 * A summary task takes its dates from its subtasks and is not updated; a task
 * that has started keeps its start.
 */
public class Entry {
    /**
     * Set by applyTo or setDocument; describe needs it set.
     */
    private Document document;
    private String note = "";
    private Date startDate;
    private Date endDate;
    private Date referenceDate;
    private Date targetDate;
    /**
     * Null until setPercent is called, which is what selects the percent path in report.
     */
    private Integer percent;
    private Duration duration;
    private Duration remainingDuration;
    private Duration offsetDuration;

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public void setReferenceDate(Date date) {
        referenceDate = date;
    }

    public void setTargetDate(Date date) {
        targetDate = date;
    }

    public void setPercent(int percent) {
        this.percent = Integer.valueOf(percent);
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setRemainingDuration(Duration duration) {
        remainingDuration = duration;
    }

    public void setOffsetDuration(Duration duration) {
        offsetDuration = duration;
    }

    /**
     * Applies the update to the task of the document.
     * @return the texts of the errors that kept the task as it was; empty when it was updated
     */
    public ArrayList<String> applyTo(Document document) {
        this.document = document;
        // Each check adds one error and stops, so the list holds at most one entry.
        ArrayList<String> errors = new ArrayList<String>();
        Task task = document.getTask();
        if (task.getSummary()) {
            errors.add(text("update.error.summary", task.getName()));
            return errors;
        }
        ProjectCalendar calendar = task.getEffectiveCalendar();
        // A start date selects scheduling, whatever else is set; then percent or remaining
        // duration selects reporting; otherwise the task is moved, which needs a target date or an
        // offset.
        if (startDate != null) {
            schedule(task, calendar, errors);
        } else if (percent != null || remainingDuration != null) {
            report(task, calendar, errors);
        } else {
            move(task, calendar, errors);
        }
        // The note is added only when the update succeeded; it goes on a new line after any
        // existing notes.
        if (errors.isEmpty() && note.length() > 0) {
            String notes = task.getNotes();
            task.setNotes(notes == null || notes.length() == 0 ? note : notes + "\n" + note);
        }
        return errors;
    }

    /** Start date with a duration or a finish date. */
    private void schedule(Task task, ProjectCalendar calendar, ArrayList<String> errors) {
        if (hasStarted(task)) {
            errors.add(text("update.error.started", task.getName()));
            return;
        }
        if (!calendar.isWorkingDate(startDate)) {
            errors.add(text("update.error.nonworking", DateFormats.formatDate(startDate)));
            return;
        }
        // The start is the first work start on or after midnight of the start day, e.g. 08:00 on
        // an 8-to-5 day.
        Date start = calendar.getNextWorkStart(day(startDate, 0));
        Date finish;
        net.sf.mpxj.Duration length;
        // With no duration, endDate must be set.
        if (duration != null) {
            length = duration.toMpxj();
            finish = calendar.getDate(start, length, false);
        } else {
            // A finish on the start day itself is allowed; only an earlier day is refused.
            if (endDate.before(day(startDate, 0))) {
                errors.add(text("update.error.finish", DateFormats.formatDate(endDate), DateFormats.formatDate(startDate)));
                return;
            }
            if (!calendar.isWorkingDate(endDate)) {
                errors.add(text("update.error.nonworking", DateFormats.formatDate(endDate)));
                return;
            }
            // Searching back from midnight after the finish day gives the end of work on that day,
            // e.g. 17:00.
            finish = calendar.getPreviousWorkFinish(day(endDate, 1));
            // The working time between start and finish is counted in days, e.g. Monday 08:00 to
            // Wednesday 17:00 on 8-hour days is 3 days.
            length = calendar.getWork(start, finish, TimeUnit.DAYS);
        }
        task.setStart(start);
        task.setFinish(finish);
        task.setDuration(length);
        // A rescheduled task has nothing done yet, so the remaining duration equals the duration.
        task.setRemainingDuration(length);
    }

    /** Reference date with a percent complete or a remaining duration. */
    private void report(Task task, ProjectCalendar calendar, ArrayList<String> errors) {
        Date start = task.getStart();
        Date reference = day(referenceDate, 0);
        // Compares whole days, so a reference date on the start day counts as started.
        boolean before = reference.before(day(start, 0));
        // Percent takes precedence over remaining duration when both are set.
        if (percent != null) {
            int value = percent.intValue();
            if (value < 0 || value > 100) {
                errors.add(text("update.error.percent", percent));
                return;
            }
            // Zero percent is allowed before the start; any progress needs the task to have
            // started by the reference date.
            if (value > 0 && before) {
                errors.add(text("update.error.notstarted", task.getName(), DateFormats.formatDate(start),
                        DateFormats.formatDate(reference)));
                return;
            }
            net.sf.mpxj.Duration length = task.getDuration();
            // A task without a duration is taken as 0 days, so any percent gives 0 done.
            if (length == null) {
                length = net.sf.mpxj.Duration.getInstance(0, TimeUnit.DAYS);
            }
            // The duration is a double, so there is no integer rounding: 10 days at 30 % gives 3
            // done and 7 remaining, in the task's own units.
            double done = length.getDuration() * value / 100;
            task.setPercentageComplete(Integer.valueOf(value));
            task.setActualDuration(net.sf.mpxj.Duration.getInstance(done, length.getUnits()));
            task.setRemainingDuration(net.sf.mpxj.Duration.getInstance(length.getDuration() - done, length.getUnits()));
            // The actual start is set only when some work is done, and the actual finish only at
            // 100 %.
            task.setActualStart(value > 0 ? start : null);
            task.setActualFinish(value == 100 ? task.getFinish() : null);
            return;
        }
        net.sf.mpxj.Duration left = remainingDuration.toDays();
        // Zero remaining means finished, which cannot be on a day before the start.
        if (left.getDuration() == 0 && before) {
            errors.add(text("update.error.notstarted", task.getName(), DateFormats.formatDate(start),
                    DateFormats.formatDate(reference)));
            return;
        }
        // Working days from the start to midnight of the reference day count as done; with the
        // reference on or before the start, nothing is done.
        double done = reference.after(start) ? calendar.getWork(start, reference, TimeUnit.DAYS).getDuration() : 0;
        // The remaining work resumes at the next work start after the reference day begins, or at
        // the start if work has not begun.
        Date resume = reference.after(start) ? calendar.getNextWorkStart(reference) : start;
        Date finish = calendar.getDate(resume, left, false);
        double total = done + left.getDuration();
        // Example: 2 done and 1 left gives round(200 / 3) = 67 %; 0 done and 0 left counts as 100
        // %.
        int value = total == 0 ? 100 : (int) Math.round(done * 100 / total);
        task.setFinish(finish);
        task.setDuration(net.sf.mpxj.Duration.getInstance(total, TimeUnit.DAYS));
        task.setActualDuration(net.sf.mpxj.Duration.getInstance(done, TimeUnit.DAYS));
        task.setRemainingDuration(left);
        task.setPercentageComplete(Integer.valueOf(value));
        // A task with 0 done counts as started only when it is complete.
        task.setActualStart(done > 0 || value == 100 ? start : null);
        task.setActualFinish(value == 100 ? finish : null);
    }

    /** Reference date with a target date or an offset. */
    private void move(Task task, ProjectCalendar calendar, ArrayList<String> errors) {
        // Only a task with no progress can be moved.
        if (hasStarted(task)) {
            errors.add(text("update.error.started", task.getName()));
            return;
        }
        net.sf.mpxj.Duration shift;
        if (targetDate != null) {
            // The order check uses the full dates, while the shift below counts from the start of
            // each day.
            if (targetDate.before(referenceDate)) {
                errors.add(text("update.error.target", DateFormats.formatDate(targetDate),
                        DateFormats.formatDate(referenceDate)));
                return;
            }
            // The shift is the working time, in minutes, from the reference day to the target day,
            // e.g. 2 working days of 8 hours give 960 minutes.
            shift = calendar.getWork(day(referenceDate, 0), day(targetDate, 0), TimeUnit.MINUTES);
        } else {
            shift = offsetDuration.toMpxj();
        }
        net.sf.mpxj.Duration length = task.getDuration();
        if (length == null) {
            length = net.sf.mpxj.Duration.getInstance(0, TimeUnit.DAYS);
        }
        // The true flag makes a start that lands at the end of a working period move to the next
        // work start; the finish passes false so it stays at the end of work.
        Date start = calendar.getDate(task.getStart(), shift, true);
        task.setStart(start);
        // The duration is kept, so the finish is recomputed from the new start.
        task.setFinish(calendar.getDate(start, length, false));
    }

    /** Describes the task as the update left it. */
    public String describe() {
        Task task = document.getTask();
        Number done = task.getPercentageComplete();
        // A task with no percent complete is shown as 0.
        return text("update.describe", task.getName(), DateFormats.formatDate(task.getStart()),
                DateFormats.formatDate(task.getFinish()), String.valueOf(task.getDuration()),
                String.valueOf(done == null ? 0 : done.intValue()));
    }

    private static boolean hasStarted(Task task) {
        Number done = task.getPercentageComplete();
        // The task counts as started with an actual start or any percent above 0.
        return task.getActualStart() != null || (done != null && done.doubleValue() > 0);
    }

    /** The start of the day of a date, some days later. */
    private static Date day(Date date, int days) {
        // Uses the default time zone, and the days may be negative; adding DATE rolls over months,
        // e.g. Jan 31 plus 1 gives Feb 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    private static String text(String key, Object... values) {
        // Texts go through MessageFormat, so a single quote in a resource string quotes text and
        // "{0}" marks take the values in order.
        return MessageFormat.format(ResourceStrings.getString(key), values);
    }
}
