/*
 * Starts the program once for the class, writes a schedule of four tasks with MPXJ and opens it.
 * The tests then drive the filter toolbar's combo boxes, date presets, the value picker and saved
 * filters, and check which task names the task view shows. Two top-level tasks each have one
 * child, and the tasks differ in day, percent complete, task type and resource, so each filter
 * keeps a known subset. The frame and toolbar are shared by all tests, so the toolbar is reset
 * after each one. Date fields are filled with text in the current date format.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.Component;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The filter toolbar, value picker and saved filters on a schedule of four tasks, as the program wires them. */
public class FilterTest {
    private static SPVFrame frame;
    private static DateFilterToolBar bar;
    /**
     * Both calendars start at the time the class loads; openSchedule moves them to the 15th of the
     * next month and to the 15th of June in the previous year.
     */
    private static final GregorianCalendar NEXT_MONTH = new GregorianCalendar();
    private static final GregorianCalendar LAST_YEAR = new GregorianCalendar();

    @BeforeClass
    public static void openSchedule() throws Exception {
        frame = UiDriver.startProgram();
        bar = frame.filterBar;
        GregorianCalendar monday = new GregorianCalendar();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 is how many days back
        // the last Monday is: 0 on a Monday, 1 on a Tuesday, 6 on a Sunday.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        NEXT_MONTH.add(Calendar.MONTH, 1);
        NEXT_MONTH.set(Calendar.DAY_OF_MONTH, 15);
        LAST_YEAR.add(Calendar.YEAR, -1);
        LAST_YEAR.set(Calendar.MONTH, Calendar.JUNE);
        LAST_YEAR.set(Calendar.DAY_OF_MONTH, 15);
        ProjectFile project = new ProjectFile();
        project.addDefaultBaseCalendar();
        // The week starts on Monday, matching the Monday found above, so the this-week preset
        // covers the Week and Soon tasks.
        project.getProjectProperties().setWeekStartDay(Day.MONDAY);
        Resource alice = resource(project, "Alice", "Dev");
        Resource bob = resource(project, "Bob", "Ops");
        // Week and Soon fall this week, Next in the next month and Old in the previous year; Week
        // and Old are 100 percent complete, while Next and Soon are at 0.
        Task week = task(project.addTask(), "Week", 1, monday, 100, TaskType.FIXED_DURATION, alice);
        task(week.addTask(), "Next", 2, NEXT_MONTH, 0, TaskType.FIXED_WORK, bob);
        Task old = task(project.addTask(), "Old", 1, LAST_YEAR, 100, TaskType.FIXED_UNITS, bob);
        task(old.addTask(), "Soon", 2, monday, 0, TaskType.FIXED_UNITS, alice);
        final File file = File.createTempFile("filters", ".xml");
        new MSPDIWriter().write(project, file.getPath());
        UiDriver.onEdt(() -> {
            SPVFrame.setSelectedPath(file.getPath());
            frame.openSelectedFile();
        });
    }

    private static Resource resource(ProjectFile project, String name, String group) {
        Resource resource = project.addResource();
        resource.setName(name);
        resource.setGroup(group);
        return resource;
    }

    /**
     * Each task runs from 9:00 to 17:00 on its day and has one resource assigned.
     */
    private static Task task(Task task, String name, int level, Calendar day, int percent, TaskType type,
            Resource resource) {
        task.setName(name);
        task.setOutlineLevel(level);
        task.setStart(at(day, 9));
        task.setFinish(at(day, 17));
        task.setPercentageComplete(percent);
        task.setType(type);
        task.addResourceAssignment(resource);
        return task;
    }

    private static Date at(Calendar day, int hour) {
        // The calendar is cloned so that setting the hour does not change the shared day
        // calendars.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time.getTime();
    }

    @After
    public void resetFilters() throws Exception {
        // The toolbar is shared across tests, so resetting it keeps one test's filters from
        // narrowing the next.
        UiDriver.onEdt(() -> bar.reset());
    }

    /** The names of the tasks the task view shows. */
    private static String shown() {
        StringBuilder names = new StringBuilder();
        TaskTableModel model = frame.taskView.getTableModel();
        for (int row = 0; row < model.getRowCount(); ++row) {
            // Names are joined in row order, so the expected strings also check the order in which
            // rows are shown.
            names.append(row > 0 ? "," : "").append(model.getDocumentAt(row).getTask().getName());
        }
        return names.toString();
    }

    private static String choose(JComboBox box, Object item) throws Exception {
        // Selecting the item runs the box's filtering on the event thread before the shown rows
        // are read.
        UiDriver.onEdt(() -> box.setSelectedItem(item));
        return shown();
    }

    @Test
    public void statusBoxAloneAndWithResourceBox() throws Exception {
        assertEquals("Week,Old", choose(bar.getStatusBox(), DateFilterToolBar.STATUS_COMPLETE));
        // Filters combine: complete tasks assigned to Alice leave only Week.
        assertEquals("Week", choose(bar.getResourceBox(), "Alice"));
        assertEquals("Week,Soon", choose(bar.getStatusBox(), DateFilterToolBar.ALL_STATUSES));
        assertEquals("Week,Next,Old,Soon", choose(bar.getResourceBox(), DateFilterToolBar.ALL_RESOURCES));
    }

    @Test
    public void typeBox() throws Exception {
        assertEquals("Old,Soon", choose(bar.getTypeBox(), DateFilterToolBar.TYPE_FIXED_UNITS));
        assertEquals("Week", choose(bar.getTypeBox(), DateFilterToolBar.TYPE_FIXED_DURATION));
    }

    @Test
    public void levelBox() throws Exception {
        assertEquals("Next,Soon", choose(bar.getLevelBox(), "2"));
        // LEVEL_NONE is expected to hide every row.
        assertEquals("", choose(bar.getLevelBox(), DateFilterToolBar.LEVEL_NONE));
    }

    @Test
    public void resourceBoxByNameAndGroup() throws Exception {
        assertEquals("Week,Soon", choose(bar.getResourceBox(), "Alice"));
        // A group is chosen by the localized group label followed by the group name; only Bob is
        // in Ops, so his two tasks are kept.
        assertEquals("Next,Old", choose(bar.getResourceBox(), ResourceStrings.getString("filter.group") + " Ops"));
    }

    @Test
    public void thisWeekAndOutsideThisWeekSplitTheTasks() throws Exception {
        assertEquals("Week,Soon", choose(bar.getDateBox(), DateFilterToolBar.THIS_WEEK));
        // setDatePreset is called directly with no calendar, and the test expects the tasks
        // outside this week.
        UiDriver.onEdt(() -> bar.setDatePreset(DateFilterToolBar.WEEK_OUT, null));
        assertEquals("Next,Old", shown());
        assertEquals("Week,Next,Old,Soon", choose(bar.getDateBox(), DateFilterToolBar.ALL_DATES));
    }

    /** Picks from the date box an entry that asks for dates, and gives them. */
    private static String pick(String entry, Calendar day) throws Exception {
        // Posted, because choosing this entry opens a modal dialog that asks for dates.
        UiDriver.later(() -> bar.getDateBox().setSelectedItem(entry));
        Dialog dialog = UiDriver.findDialog(10000);
        // Every text field gets the same day, so a range picker narrows to that single day.
        for (Component field : UiDriver.all(dialog)) {
            if (field instanceof JTextField) {
                UiDriver.onEdt(() -> ((JTextField) field).setText(DateFormats.formatDate(day.getTime())));
            }
        }
        UiDriver.answer("OK");
        return shown();
    }

    @Test
    public void pickedRangeAndSingleDate() throws Exception {
        assertEquals("Next", pick(DateFilterToolBar.PICK_RANGE, NEXT_MONTH));
        assertEquals("Old", pick(DateFilterToolBar.SPECIFIC_DATE, LAST_YEAR));
    }

    @Test
    public void valuePickerKeepsTheRowsWithThePickedValue() throws Exception {
        // Row 2 of the unfiltered view is Old, and the test expects picking Old to keep only that
        // row.
        UiDriver.onEdt(() -> frame.taskView.table.changeSelection(2, 2, false, false));
        UiDriver.later(() -> frame.taskView.pickValue());
        Dialog dialog = UiDriver.findDialog(10000);
        UiDriver.onEdt(() -> UiDriver.find(dialog, JComboBox.class, null).setSelectedItem("Old"));
        UiDriver.answer(ResourceStrings.getString("filter.value.ok"));
        assertEquals("Old", shown());
    }

    @Test
    public void savedFilterIsAppliedAgainFromTheToolbarMenu() throws Exception {
        choose(bar.getStatusBox(), DateFilterToolBar.STATUS_NOT_STARTED);
        // Not started and this week together leave Soon, since Next is not started but falls in
        // the next month.
        assertEquals("Soon", choose(bar.getDateBox(), DateFilterToolBar.THIS_WEEK));
        UiDriver.later(() -> frame.taskView.saveFilter());
        Dialog dialog = UiDriver.findDialog(10000);
        UiDriver.onEdt(() -> UiDriver.find(dialog, JTextField.class, null).setText("To do"));
        UiDriver.answer("OK");
        UiDriver.onEdt(() -> bar.reset());
        assertEquals("Week,Next,Old,Soon", shown());
        // Clicking the menu button opens a popup, which is the first element of the current menu
        // selection path.
        UiDriver.onEdt(() -> bar.menu.doClick());
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        UiDriver.onEdt(() -> UiDriver.find(popup, JMenuItem.class, "To do").doClick());
        assertEquals("Soon", shown());
        // Applying the saved filter also sets the toolbar's boxes back to the saved choices.
        assertEquals(DateFilterToolBar.STATUS_NOT_STARTED, bar.getStatusBox().getSelectedItem());
        assertEquals(DateFilterToolBar.THIS_WEEK, bar.getDateBox().getSelectedItem());
    }

    @Test
    public void presetsFollowTheWeekStartQuarterAndYear() throws Exception {
        // Each preset is built from a noon reference day; a Sunday gives the week from the Monday
        // six days before through that Sunday, because the week starts on Monday.
        assertEquals("within [2024-06-24 00:00:00 - 2024-06-30 23:59:59]",
                preset(DateFilterToolBar.THIS_WEEK, 2024, Calendar.JUNE, 30));
        assertEquals("within [2024-04-01 00:00:00 - 2024-06-30 23:59:59]",
                preset(DateFilterToolBar.THIS_QUARTER, 2024, Calendar.MAY, 31));
        assertEquals("within [2024-10-01 00:00:00 - 2024-12-31 23:59:59]",
                preset(DateFilterToolBar.THIS_QUARTER, 2024, Calendar.DECEMBER, 31));
        // The round brackets mark the year range as exclusive, while the other presets use square
        // brackets.
        assertEquals("within (2024-01-01 00:00:00 - 2024-12-31 23:59:59)",
                preset(DateFilterToolBar.THIS_YEAR_EXCL, 2024, Calendar.AUGUST, 20));
        assertEquals("outside [2024-08-20 00:00:00 - 2024-08-20 23:59:59]",
                preset(DateFilterToolBar.TODAY_OUT, 2024, Calendar.AUGUST, 20));
    }

    private static String preset(String value, int year, int month, int day) throws Exception {
        UiDriver.onEdt(() -> bar.setDatePreset(value, new GregorianCalendar(year, month, day, 12, 0)));
        // getValues holds one description string per filter field, indexed by the field's ordinal.
        return bar.getValues().get(FilterField.DATE.ordinal());
    }
}
