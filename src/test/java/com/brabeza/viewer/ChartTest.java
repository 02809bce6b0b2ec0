/*
 * Exercises the chart view: selecting task boxes, narrowing the shown tasks with the start and end
 * date dialogs, an empty schedule, the range pattern built from date settings, zoom scaling and
 * label shortening. The UI tests write a small schedule with MPXJ into a temporary folder, open it
 * and switch to the chart view. They then find TaskChartPanel boxes among the view's descendants
 * and drive them with posted mouse events. Boxes are checked by their data source's task and
 * highlight state, and by pixel colours painted into an offscreen image.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Test;

public class ChartTest {
    /**
     * Parses the fixed yyyy-MM-dd days used by openSchedule and enter, and is shared by these
     * static helpers.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Writes a schedule of three tasks, one a month from January 2030 at 8:00, and opens it. */
    static void openSchedule() throws Exception {
        ProjectFile project = new ProjectFile();
        project.getProjectProperties().setStartDate(DAY.parse("2030-01-07"));
        String[] names = {"Alpha", "Beta", "Gamma"};
        // Task i falls in month i + 1, and prefixing "0" builds a valid month only while there are
        // at most nine names.
        for (int i = 0; i < names.length; i++) {
            Task task = project.addTask();
            task.setName(names[i]);
            // 8 * 3600000 ms is eight hours, so each task starts at 8:00 on the 7th and finishes
            // at the midnight that begins the 11th.
            task.setStart(new Date(DAY.parse("2030-0" + (i + 1) + "-07").getTime() + 8 * 3600000L));
            task.setFinish(DAY.parse("2030-0" + (i + 1) + "-11"));
        }
        final File file = new File(Files.createTempDirectory("chart").toFile(), "three.xml");
        new MSPDIWriter().write(project, file.getPath());
        UiDriver.startProgram();
        UiDriver.onEdt(new Runnable() {
            public void run() {
                SPVFrame.setSelectedPath(file.getPath());
                SPVFrame.instance.openSelectedFile();
            }
        });
    }

    private static ChartViewPanel openChart() throws Exception {
        openSchedule();
        UiDriver.onEdt(new Runnable() {
            public void run() {
                SPVFrame.showView(SPVFrame.CHART_VIEW, null);
            }
        });
        // Waits for the view switch to settle before reading the active view; the cast fails if
        // that view is not a chart.
        UiDriver.waitIdle();
        return (ChartViewPanel) SPVFrame.getActiveView();
    }

    private static List<TaskChartPanel> boxes(ChartViewPanel chart) {
        List<TaskChartPanel> boxes = new ArrayList<TaskChartPanel>();
        // Walks every descendant of the chart content, so the list keeps the order UiDriver.all
        // returns, which the tests index as task order.
        for (java.awt.Component c : UiDriver.all(chart.getContent())) {
            if (c instanceof TaskChartPanel) {
                boxes.add((TaskChartPanel) c);
            }
        }
        return boxes;
    }

    private static BufferedImage paint(final JComponent component) throws Exception {
        // BufferedImage rejects a zero width or height, so the component must already be laid out.
        final BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        UiDriver.onEdt(new Runnable() {
            public void run() {
                // Painting on the event thread into the image lets the test read the exact pixel
                // the component drew.
                component.paint(image.getGraphics());
            }
        });
        return image;
    }

    private static void click(final JComponent component, final int x, final int y) {
        // Posted with later, so a click that opens a modal dialog does not block the caller;
        // callers wait afterwards with waitIdle or findDialog.
        UiDriver.later(new Runnable() {
            public void run() {
                // A single MOUSE_CLICKED with a click count of 1 and no modifiers, delivered
                // straight to the component.
                component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, x, y, 1, false));
            }
        });
    }

    @Test
    public void clickSelectsTheTaskAndRedrawsThePreviousInPlainColours() throws Exception {
        ChartViewPanel chart = openChart();
        List<TaskChartPanel> boxes = boxes(chart);
        assertEquals(3, boxes.size());
        click(boxes.get(0), 5, 5);
        // The second click must move the selection: box 1 becomes highlighted and box 0 loses its
        // highlight.
        click(boxes.get(1), 5, 5);
        UiDriver.waitIdle();
        assertEquals("Beta", boxes.get(1).dataSource.getDocument().getTask().getName());
        assertTrue(boxes.get(1).dataSource.isHighlighted());
        assertFalse(boxes.get(0).dataSource.isHighlighted());
        // Pixel (5, 5) lies inside the box, so it shows the fill colour the box currently paints.
        assertEquals(ChartView.SELECTED_FILL_COLOR.getRGB(), paint(boxes.get(1)).getRGB(5, 5));
        assertEquals(ChartView.FILL_COLOR.getRGB(), paint(boxes.get(0)).getRGB(5, 5));
    }

    @Test
    public void startDateFromTheDialogNarrowsTheRange() throws Exception {
        ChartViewPanel chart = openChart();
        clickLink(chart, false);
        // Cancel leaves the range alone, so all three boxes remain.
        UiDriver.answer("Cancel");
        assertEquals(3, boxes(chart).size());

        clickLink(chart, false);
        Dialog dialog = UiDriver.findDialog(10000);
        final JTextField field = UiDriver.find(dialog, JTextField.class, null);
        field.setText("not a date");
        // The OK button is looked up now and its click posted, because the invalid-date message is
        // modal and answerMessage must close it.
        UiDriver.later(UiDriver.find(dialog, AbstractButton.class, "OK")::doClick);
        assertEquals(ResourceStrings.getString("chart.date.invalid"), answerMessage());
        // After a rejected date the dialog stays open for another try, and enter reuses the same
        // field.
        assertTrue(dialog.isShowing());

        // A start on the first day of the second month excludes Alpha, which finishes in the first
        // month, leaving Beta and Gamma.
        List<TaskChartPanel> boxes = enter(chart, field, "2030-02-01");
        assertEquals(2, boxes.size());
        assertEquals("Beta", boxes.get(0).dataSource.getDocument().getTask().getName());

        // after that OK, a date typed and then the close box changes nothing
        clickLink(chart, true);
        dialog = UiDriver.findDialog(10000);
        final JTextField endField = UiDriver.find(dialog, JTextField.class, null);
        // Formats the epoch in the settings pattern, so the text would be a valid end date if it
        // were applied.
        UiDriver.onEdt(() -> endField.setText(new SimpleDateFormat(AppPaths.dateFormatSetting().getStringValue()).format(new Date(0))));
        UiDriver.closeDialog(dialog);
        // Still two boxes, so closing the dialog discarded the typed end date.
        assertEquals(2, boxes(chart).size());
    }

    @Test
    public void aScheduleWithNoTasksShowsItsChart() throws Exception {
        final File file = new File(Files.createTempDirectory("chart").toFile(), "empty.xml");
        new MSPDIWriter().write(new ProjectFile(), file.getPath());
        UiDriver.startProgram();
        UiDriver.onEdt(() -> {
            SPVFrame.setSelectedPath(file.getPath());
            SPVFrame.instance.openSelectedFile();
            SPVFrame.showView(SPVFrame.CHART_VIEW, null);
        });
        ChartViewPanel chart = (ChartViewPanel) SPVFrame.getActiveView();
        // An empty schedule gives no boxes, and painting its date range panel must finish without
        // an exception.
        assertEquals(0, boxes(chart).size());
        paint(UiDriver.find(chart.getContent(), DateRangePanel.class, null));
    }

    /** Clicks the start date's link, or the end date's link (the link with the other tooltip). */
    private static void clickLink(ChartViewPanel chart, boolean end) throws Exception {
        DateRangePanel range = UiDriver.find(chart.getContent(), DateRangePanel.class, null);
        paint(range);
        String first = null;
        // Probes every second pixel with synthetic mouse-move events and reads the tooltip at each
        // spot.
        for (int y = 0; y < range.getHeight(); y += 2) {
            for (int x = 0; x < range.getWidth(); x += 2) {
                String tip = range.getToolTipText(new MouseEvent(range, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                // A tooltip equal to the one already seen belongs to the same link, so it is
                // skipped.
                if (tip != null && !tip.equals(first)) {
                    // For the start link the first tooltip found is clicked; for the end link the
                    // first is remembered and the next different one is clicked.
                    if (!end || first != null) {
                        // The offset of 2 moves the click into the probed cell rather than onto
                        // its top-left corner.
                        click(range, x + 2, y + 2);
                        return;
                    }
                    first = tip;
                }
            }
        }
        // Reaching here means fewer links were found than the search needed.
        throw new AssertionError("no link");
    }

    /** Types a day in the date dialog, in the date format of the settings, presses OK and returns the boxes shown. */
    private static List<TaskChartPanel> enter(ChartViewPanel chart, JTextField field, String day) throws Exception {
        // The day is rewritten in the current date format setting, the pattern the dialog field is
        // expected to accept.
        final String date = new SimpleDateFormat(AppPaths.dateFormatSetting().getStringValue()).format(DAY.parse(day));
        UiDriver.onEdt(() -> field.setText(date));
        UiDriver.answer("OK");
        return boxes(chart);
    }

    @Test
    public void aTaskThatStartsOnTheEndDayIsShown() throws Exception {
        ChartViewPanel chart = openChart();
        clickLink(chart, true);
        // The end day is Beta's start day; Beta starts at 8:00, after that day's midnight, so it
        // is shown only if the end day counts in full, and the two boxes are Alpha and Beta.
        List<TaskChartPanel> boxes = enter(chart, UiDriver.find(UiDriver.findDialog(10000), JTextField.class, null), "2030-02-07");
        assertEquals(2, boxes.size());
        assertEquals("Beta", boxes.get(1).dataSource.getDocument().getTask().getName());
    }

    /** Closes the message box over the date dialog and returns its message. */
    private static String answerMessage() throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, for a showing dialog that
        // holds a JOptionPane.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                final JOptionPane pane = window instanceof Dialog && window.isShowing() ? UiDriver.find((Dialog) window, JOptionPane.class, null) : null;
                if (pane != null) {
                    // The click runs on the event thread, and the message is read from the pane
                    // afterwards.
                    UiDriver.onEdt(UiDriver.find(pane, AbstractButton.class, "OK")::doClick);
                    return (String) pane.getMessage();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message");
    }

    @Test
    public void dateOrderSettingsGiveTheRangePattern() throws Exception {
        // buildDateFormat is private and static, so it is reached by reflection and invoked with a
        // null target.
        Method build = DateRangePanel.class.getDeclaredMethod("buildDateFormat");
        build.setAccessible(true);
        StringSetting order = AppPaths.dateOrderSetting();
        StringSetting separator = AppPaths.dateSeparatorSetting();
        String oldOrder = order.getValue();
        String oldSeparator = separator.getValue();
        // Each case gives the order code, the separator and the expected pattern; "mdy" with "-"
        // puts month, day and four-digit year in that order.
        String[][] cases = {{"dmy", "/", "dd/MM/yyyy"}, {"mdy", "-", "MM-dd-yyyy"}, {"ymd", ".", "yyyy.MM.dd"}};
        // The settings are shared, so the old order and separator are put back even when an
        // assertion fails.
        try {
            for (String[] c : cases) {
                order.setValue(c[0]);
                separator.setValue(c[1]);
                assertEquals(c[2], ((SimpleDateFormat) build.invoke(null)).toPattern());
            }
        } finally {
            order.setValue(oldOrder);
            separator.setValue(oldSeparator);
        }
    }

    @Test
    public void scaleByModeFollowsTheZoomLevel() {
        // The box is built without a document, and only the zoom level set on the model changes
        // between checks.
        ChartModel model = new ChartModel(null);
        TaskChartPanel box = new TaskChartPanel(null, model);
        // For a width of 200, zoom levels 0 to 4 are expected to give 10, 25, 50, 75 and 100
        // percent of it, and level 5 gives 0.
        int[] expected = {20, 50, 100, 150, 200, 0};
        for (int zoom = 0; zoom < expected.length; zoom++) {
            model.setZoomLevel(zoom);
            assertEquals(expected[zoom], box.scaleByMode(200));
        }
    }

    @Test
    public void fitTextShortensOnlyWhatDoesNotFit() {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(new Font(Font.DIALOG, Font.PLAIN, 12));
        String text = "Requirements and design review";
        // Null text yields an empty string rather than an exception.
        assertEquals("", ChartPanel.fitText(metrics, g, null, 60));
        assertEquals(text, ChartPanel.fitText(metrics, g, text, 1000));
        String fitted = ChartPanel.fitText(metrics, g, text, 60);
        // A width of 60 pixels must cut the text to a non-empty proper prefix that measures
        // narrower than 60 in the same font.
        assertTrue(fitted.length() > 0 && text.startsWith(fitted) && fitted.length() < text.length());
        assertTrue(metrics.getStringBounds(fitted, g).getWidth() < 60);
    }
}
