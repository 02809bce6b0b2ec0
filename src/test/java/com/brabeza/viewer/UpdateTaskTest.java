/*
 * Tests Task > Update Task both through its form and directly through Entry.applyTo, on a schedule
 * of one summary task over three tasks. writeSchedule starts the program, saves three settings and
 * sets test values (date format, user name, account key), then writes the schedule once;
 * restoreSettings puts the saved values back. Before each test the file is opened again, so the
 * task table is read from the file anew. Form tests pick a row and a mode with form, fill fields
 * by type and position, press OK and read the task table with row; rule tests load their own
 * DocumentModel and read the first error that apply returns.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.DocumentModel;

/** Task > Update Task on a schedule of a summary task (row 0) over Plan, Build and Ship (rows 1 to 3). */
public class UpdateTaskTest {
    /**
     * Typed dates and expected results use this day/month/year pattern, which matches the date
     * format setting set below.
     */
    private static final SimpleDateFormat AT = new SimpleDateFormat("dd/MM/yy HH:mm");
    private static File file;
    private static AbstractSetting[] settings;
    /**
     * The values found before the tests, in the same order as settings.
     */
    private static String[] kept = new String[3];

    @BeforeClass
    public static void writeSchedule() throws Exception {
        UiDriver.startProgram();
        settings = new AbstractSetting[] { AppPaths.dateFormatSetting(), AppPaths.userNameSetting(), AppPaths.keySetting() };
        String[] values = { "dd/MM/yy", "tester", "key" };
        for (int i = 0; i < 3; i++) {
            kept[i] = settings[i].getValue();
            settings[i].setValue(values[i]);
        }
        ProjectFile project = new ProjectFile();
        // The default calendar makes weekends non-working; the non-working-day and working-day
        // duration checks depend on it.
        project.setDefaultCalendar(project.addDefaultBaseCalendar());
        Task phase = project.addTask();
        phase.setName("Phase");
        phase.setSummary(true);
        // Each row is name, start day, finish day and duration in working days, split on spaces;
        // e.g. Plan runs Monday to Friday, 5 days.
        for (String row : new String[] { "Plan 02/03/26 06/03/26 5", "Build 09/03/26 20/03/26 10", "Ship 23/03/26 25/03/26 3" }) {
            String[] v = row.split(" ");
            Task task = phase.addTask();
            task.setName(v[0]);
            // Starts at 08:00 and finishes at 17:00, so a single day spans the calendar's working
            // hours.
            task.setStart(AT.parse(v[1] + " 08:00"));
            task.setFinish(AT.parse(v[2] + " 17:00"));
            task.setDuration(net.sf.mpxj.Duration.getInstance(Integer.parseInt(v[3]), TimeUnit.DAYS));
            task.setPercentageComplete(0);
        }
        file = File.createTempFile("update", ".xml");
        file.deleteOnExit();
        new MSPDIWriter().write(project, file.getPath());
    }

    @AfterClass
    public static void restoreSettings() {
        for (int i = 0; i < 3; i++) {
            settings[i].setValue(kept[i]);
        }
    }

    @Before
    public void openSchedule() throws Exception {
        UiDriver.onEdt(() -> {
            SPVFrame.setSelectedPath(file.getPath());
            SPVFrame.instance.openSelectedFile();
        });
    }

    @Test
    public void startWithDurationAndNote() throws Exception {
        Dialog form = form(1, "update.mode.schedule");
        // Queued because the note box is modal; the next line finds it by its JOptionPane.
        UiDriver.later(() -> button(form, "update.note.add").doClick());
        Dialog note = waitFor(JOptionPane.class);
        UiDriver.onEdt(() -> UiDriver.find(note, JTextField.class, null).setText("Late specs"));
        answer();
        // Once a note exists, the add button becomes an edit button.
        assertNotNull(button(form, "update.note.edit"));
        fill(form, DateField.class, 0, "04/03/26");
        click(form, "update.duration");
        // Three working days from the new Wednesday start end on Friday, the old finish, as the
        // expected message shows.
        fill(form, NumberField.class, 0, "3");
        unit(form, TimeUnit.DAYS);
        assertEquals(text("update.done") + " Plan: start 04/03/26, finish 06/03/26, duration 3.0d, 0% complete.", ok(form, false));
        // After OK the form goes back to its first page, where the mode buttons are shown.
        assertNotNull(button(form, "update.mode.schedule"));
        UiDriver.closeDialog(form);
        assertEquals("Plan 04/03/26 06/03/26 3.0d 0", row(1));
        assertEquals("Late specs", SPVFrame.getModel().getTasks().get(1).getTask().getNotes());
    }

    @Test
    public void remainingAsOfReferenceDate() throws Exception {
        Dialog form = form(2, "update.mode.progress");
        fill(form, DateField.class, 0, "13/03/26");
        click(form, "update.remaining");
        // Index 1: the remaining field is the second number field on this page.
        fill(form, NumberField.class, 1, "4");
        unit(form, TimeUnit.DAYS);
        ok(form, false);
        UiDriver.closeDialog(form);
        // As of the second Friday, the four working days before it count as done and the four from
        // it on remain, so the duration is 8 days and 50% complete, finishing on Wednesday.
        assertEquals("Build 09/03/26 18/03/26 8.0d 50", row(2));
    }

    @Test
    public void offsetAfterReset() throws Exception {
        Dialog form = form(3, "update.mode.schedule");
        // Reset clears the choice made by form, so the move mode can be picked instead.
        click(form, "update.reset");
        click(form, "update.mode.move");
        click(form, "update.next");
        fill(form, DateField.class, 0, "23/03/26");
        click(form, "update.offset");
        fill(form, NumberField.class, 0, "1");
        unit(form, TimeUnit.WEEKS);
        ok(form, false);
        UiDriver.closeDialog(form);
        // A one-week offset moves Ship from Monday to Wednesday to the next Monday to Wednesday,
        // keeping its 3 days.
        assertEquals("Ship 30/03/26 01/04/26 3.0d 0", row(3));
    }

    @Test
    public void missingChoiceEmptyDurationAndBadDateKeepTheTask() throws Exception {
        Dialog form = form(1, "update.mode.schedule");
        fill(form, DateField.class, 0, "04/03/26");
        // OK without an option answers a message box and keeps the form open.
        assertEquals("Choose one of the options.", ok(form, true));
        click(form, "update.duration");
        // "3x" is not a number, so the duration counts as empty.
        fill(form, NumberField.class, 0, "3x");
        assertEquals("Enter a duration.", ok(form, true));
        fill(form, NumberField.class, 0, "3");
        // A 31st of February is rejected rather than rolled into March.
        fill(form, DateField.class, 0, "31/02/26");
        assertEquals(text("update.bad.date"), ok(form, true));
        UiDriver.closeDialog(form);
        // None of the failed tries changed Plan.
        assertEquals("Plan 02/03/26 06/03/26 5.0d 0", row(1));
    }

    @Test
    public void warnsWhenAccountUnsetAndWhenNoTaskSelected() throws Exception {
        UiDriver.onEdt(() -> SPVFrame.instance.taskView.table.clearSelection());
        UiDriver.later(() -> SPVFrame.instance.taskView.updateSelected());
        // With no row selected, Update Task only reports that a task is needed.
        assertEquals(text("update.no.task"), answer());
        settings[1].setValue("");
        try {
            UiDriver.later(() -> SPVFrame.instance.taskView.updateSelected());
            // An empty user name asks for the account; the loop closes any further dialogs,
            // waiting 3 s for the first and 1 s after.
            assertTrue(answer().startsWith("Enter your user name and account key"));
                for (Dialog d = UiDriver.findDialog(3000); d != null; d = UiDriver.findDialog(1000)) {
                UiDriver.closeDialog(d);
            }
        } finally {
            // Put back to the test value, not the value saved before the class, which
            // restoreSettings restores later.
            settings[1].setValue("tester");
        }
    }

    @Test
    public void scheduleAndMoveRules() throws Exception {
        // A model of its own, loaded from the file, so the rules run without the form or the open
        // view.
        List<com.brabeza.Document> tasks = new DocumentModel(file.getPath()).getTasks();
        com.brabeza.Document plan = tasks.get(1);
        // Wednesday to the next Tuesday is five working days, because the weekend is skipped.
        assertEquals("", apply(plan, "04/03/26", "10/03/26", null, null, null, null));
        assertEquals("04/03/26 08:00 10/03/26 17:00 5.0d", times(plan.getTask()));
        assertEquals("The finish date 03/03/26 is before the start date 04/03/26.", apply(plan, "04/03/26", "03/03/26", null, null, null, null));
        assertEquals("07/03/26 is not a working day.", apply(plan, "07/03/26", "10/03/26", null, null, null, null));
        assertEquals("Phase is a summary task: its dates come from its subtasks.", apply(tasks.get(0), "04/03/26", "10/03/26", null, null, null, null));
        // The rejected updates left Plan as the first update set it.
        assertEquals("04/03/26 08:00 10/03/26 17:00 5.0d", times(plan.getTask()));
        com.brabeza.Document ship = tasks.get(3);
        // The move needs the target on or after the reference day.
        assertEquals("The target date 20/03/26 is before the reference date 23/03/26.", apply(ship, null, null, "23/03/26", null, "20/03/26", null));
        // moving from Friday to Monday is one working day later
        assertEquals("", apply(ship, null, null, "20/03/26", null, "23/03/26", null));
        // Ship shifts by one working day, Monday to Wednesday becoming Tuesday to Thursday, and
        // keeps its 3 days.
        assertEquals("24/03/26 08:00 26/03/26 17:00 3.0d", times(ship.getTask()));
    }

    @Test
    public void progressRules() throws Exception {
        List<com.brabeza.Document> tasks = new DocumentModel(file.getPath()).getTasks();
        com.brabeza.Document build = tasks.get(2);
        Task task = build.getTask();
        assertEquals("The percent complete 120 is not from 0 to 100.", apply(build, null, null, "13/03/26", 120, null, null));
        assertEquals("Build starts on 09/03/26: it has no progress as of 06/03/26.", apply(build, null, null, "06/03/26", 30, null, null));
        // The rejected progress set no actual start.
        assertEquals(null, task.getActualStart());
        assertEquals("", apply(build, null, null, "20/03/26", 100, null, null));
        // At 100% as of Build's last day, the actual dates equal the planned ones and nothing
        // remains.
        assertEquals("09/03/26 08:00 20/03/26 17:00 0.0d",
                AT.format(task.getActualStart()) + " " + AT.format(task.getActualFinish()) + " " + task.getRemainingDuration());
        String started = "Build has started: its start stays as it is.";
        // Once a task has progress, both a new start and a move are refused with the same message.
        assertEquals(started, apply(build, "23/03/26", "24/03/26", null, null, null, null));
        assertEquals(started, apply(build, null, null, "23/03/26", null, "24/03/26", null));
        // a remaining duration as of a date before the start counts from the start
        Task ship = tasks.get(3).getTask();
        assertEquals("", apply(tasks.get(3), null, null, "02/03/26", null, null, 2.0));
        // Two days counted from Ship's Monday start end on Tuesday, with 0% done.
        assertEquals("23/03/26 08:00 24/03/26 17:00 2.0d 0", times(ship) + " " + ship.getPercentageComplete());
    }

    /** Applies an update of the given values (null: not set); returns the first error, or "". */
    private static String apply(com.brabeza.Document document, String start, String finish, String reference,
            Integer percent, String target, Double remainingDays) throws Exception {
        Entry entry = new Entry();
        entry.setStartDate(day(start));
        entry.setEndDate(day(finish));
        entry.setReferenceDate(day(reference));
        entry.setTargetDate(day(target));
        if (percent != null) {
            entry.setPercent(percent);
        }
        if (remainingDays != null) {
            entry.setRemainingDuration(new com.brabeza.Duration(remainingDays, TimeUnit.DAYS, SPVFrame.getModel()));
        }
        List<?> errors = entry.applyTo(document);
        return errors.isEmpty() ? "" : (String) errors.get(0);
    }

    /**
     * Midnight of the day, so the update's own hours decide the 08:00 and 17:00 seen in results.
     */
    private static Date day(String text) throws Exception {
        return text == null ? null : AT.parse(text + " 00:00");
    }

    private static String times(Task task) {
        return AT.format(task.getStart()) + " " + AT.format(task.getFinish()) + " " + task.getDuration();
    }

    /** Selects a row, opens Task > Update Task and goes past the choice. */
    private static Dialog form(int row, String choice) throws Exception {
        UiDriver.onEdt(() -> SPVFrame.instance.taskView.table.setRowSelectionInterval(row, row));
        UiDriver.later(() -> SPVFrame.instance.taskView.updateSelected());
        Dialog form = waitFor(EntryFormPanel.class);
        click(form, choice);
        click(form, "update.next");
        return form;
    }

    /**
     * Columns 2 to 6 of the task table, joined by spaces, e.g. "Plan 02/03/26 06/03/26 5.0d 0";
     * dates go through DateFormats.formatDate.
     */
    private static String row(int row) {
        String text = "";
        for (int column = 2; column <= 6; column++) {
            Object value = SPVFrame.instance.taskView.getTableModel().getValueAt(row, column);
            text += (column > 2 ? " " : "") + (value instanceof Date ? DateFormats.formatDate((Date) value) : value);
        }
        return text;
    }

    private static String text(String key) {
        return ResourceStrings.getString(key);
    }

    private static AbstractButton button(Container root, String key) {
        return UiDriver.find(root, AbstractButton.class, text(key));
    }

    private static void click(Container root, String key) throws Exception {
        AbstractButton button = button(root, key);
        UiDriver.onEdt(() -> button.doClick());
    }

    /**
     * The index counts only fields of the given type, in depth-first order under the container.
     */
    private static void fill(Container root, Class<? extends JTextField> type, int index, String value) throws Exception {
        Object[] fields = UiDriver.all(root).stream().filter(type::isInstance).toArray();
        UiDriver.onEdt(() -> ((JTextField) fields[index]).setText(value));
    }

    private static void unit(Container root, TimeUnit unit) throws Exception {
        // The index is the unit's ordinal, so this picks the right unit only if the box lists
        // units in TimeUnit order.
        UiDriver.onEdt(() -> UiDriver.find(root, JComboBox.class, null).setSelectedIndex(unit.ordinal()));
    }

    /** Presses OK of the form; returns the message box's text it answers, or the message it left. */
    private static String ok(Container form, boolean answered) throws Exception {
        AbstractButton ok = button(form, "update.ok");
        UiDriver.later(() -> ok.doClick());
        UiDriver.waitIdle();
        return answered ? answer() : Dialogs.getLastMessage();
    }

    /** The last shown modal dialog holding a component of the type. */
    private static Dialog waitFor(Class<? extends Component> content) throws Exception {
        // Tries 200 times, 50 ms apart, about ten seconds, keeping the last match in
        // Window.getWindows order.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            Dialog found = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && UiDriver.find(w, content, null) != null) {
                    found = (Dialog) w;
                }
            }
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no dialog with " + content.getSimpleName());
    }

    /** Answers the last message box with OK; returns its message. */
    private static String answer() throws Exception {
        Dialog dialog = waitFor(JOptionPane.class);
        // The JOptionPane's message is read before OK closes the box.
        String message = String.valueOf(UiDriver.find(dialog, JOptionPane.class, null).getMessage());
        AbstractButton button = UiDriver.find(dialog, AbstractButton.class, "OK");
        UiDriver.onEdt(() -> button.doClick());
        UiDriver.waitIdle();
        return message;
    }
}
