/*
 * Builds a six-task schedule with MPXJ, writes it as MSPDI XML and opens it once in the running
 * program, so every test shares the same frame, model and searcher. Tests search in three ways:
 * typing into the search field and pressing the button, calling Searcher directly, and showing a
 * SearchResult in the search view. ResultTableModel rows interleave group rows (MediaItem, one per
 * resource, plus a no-resource group) with hit rows, which rows() flattens to text. Each test
 * picks its own view first, so test order does not matter; restore clears the field and returns to
 * the task view.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.DocumentModel;
import com.brabeza.MediaItem;
import com.brabeza.SearchHit;

public class SearchTest {
    /**
     * Set once in openSchedule and read by every test.
     */
    private static SPVFrame frame;
    private static JButton searchButton;

    /** A schedule: Alice has Plan design, Plan tests, Design review; Bob Plan build, Code review; Plan release no one. */
    @BeforeClass
    public static void openSchedule() throws Exception {
        ProjectFile project = new ProjectFile();
        Resource alice = project.addResource();
        alice.setName("Alice");
        Resource bob = project.addResource();
        bob.setName("Bob");
        // Only this task has notes, which the NOTES search relies on.
        task(project, "Plan design", "2024-06-05", alice).setNotes("Check the drawings");
        task(project, "Plan tests", "2024-06-10", alice);
        task(project, "Plan build", "2024-06-12", bob);
        // A null resource adds no assignment, so this task lands in the no-resource group.
        task(project, "Plan release", "2024-06-20", null);
        task(project, "Design review", "2024-06-06", alice);
        task(project, "Code review", "2024-06-14", bob);
        File file = File.createTempFile("search", ".xml");
        file.deleteOnExit();
        new MSPDIWriter().write(project, file);
        frame = UiDriver.startProgram();
        // Looked up by its localized label, so the lookup depends on the resource string matching
        // the button text.
        searchButton = UiDriver.find(frame.getContentPane(), JButton.class, ResourceStrings.getString("search.button"));
        SPVFrame.setSelectedPath(file.getCanonicalPath());
        // Opening runs on the event thread and is waited for, so the tests see a loaded model.
        UiDriver.onEdt(() -> SPVFrame.instance.openSelectedFile());
    }

    /**
     * Every task starts on the same day and only the finish varies, so any date filter in the
     * searches separates tasks by their finish.
     */
    private static Task task(ProjectFile project, String name, String finish, Resource resource) throws Exception {
        Task task = project.addTask();
        task.setName(name);
        task.setStart(new SimpleDateFormat("yyyy-MM-dd").parse("2024-06-03"));
        task.setFinish(new SimpleDateFormat("yyyy-MM-dd").parse(finish));
        if (resource != null) {
            task.addResourceAssignment(resource);
        }
        return task;
    }

    @AfterClass
    public static void restore() throws Exception {
        UiDriver.onEdt(() -> {
            frame.searchField.setText("");
            SPVFrame.showView(SPVFrame.TASK_VIEW, null);
        });
    }

    /** Types a word and presses Search as a user does; answers the message when one is expected. */
    private static String search(String word, boolean message) throws Exception {
        UiDriver.onEdt(() -> frame.searchField.setText(word));
        if (message) {
            UiDriver.later(() -> searchButton.doClick());
            return UiDriver.answer("OK");
        }
        UiDriver.onEdt(() -> searchButton.doClick());
        assertNull(UiDriver.findDialog(300));
        return null;
    }

    /**
     * Group rows are wrapped in brackets and each row ends with ";", e.g. "[Bob];Code review;".
     */
    private static String rows(ResultTableModel model) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++) {
            Object item = model.getItemAtRow(row);
            text.append(item instanceof MediaItem ? "[" + model.getValueAt(row, 1) + "]" : model.getValueAt(row, 1)).append(';');
        }
        return text.toString();
    }

    @Test
    public void searchActionShowsHitsUnderTheirGroupsOrTheMessage() throws Exception {
        UiDriver.onEdt(() -> SPVFrame.showView(SPVFrame.TASK_VIEW, null));
        UiDriver.onEdt(() -> frame.searchOptionBox.setSelectedIndex(Searcher.NAME));
        // A word with no hits shows a message and no result view.
        assertTrue(search("zebra", true).contains("No matching tasks found."));
        search("", false);
        // Blank text and text of only spaces, commas and quotes show no message and leave the task
        // view in place, as the next assertion checks.
        search("  , \" ", false);
        assertSame(frame.taskView, SPVFrame.getActiveView());

        // Capital "Review" still finds both lowercase "review" tasks, grouped by resource.
        search("Review", false);
        SearchResultPanel panel = (SearchResultPanel) SPVFrame.getActiveView();
        assertEquals("[Alice];Design review;[Bob];Code review;", rows(panel.tableModel));
        // Row 1 is the first hit, not its group row 0; Next then goes to row 3, past Bob's group
        // row 2.
        assertEquals(1, panel.table.getSelectedRow());
        UiDriver.onEdt(() -> UiDriver.find(panel, JButton.class, ResourceStrings.getString("search.next")).doClick());
        assertEquals(3, panel.table.getSelectedRow());

        // The static model is cleared by reflection to act as if no file were open, and restored
        // in finally so later tests still see the schedule.
        Field model = SPVFrame.class.getDeclaredField("model");
        model.setAccessible(true);
        Object open = model.get(null);
        model.set(null, null);
        try {
            assertTrue(search("review", true).contains("No matching tasks found."));
        } finally {
            model.set(null, open);
        }
    }

    @Test
    public void optionsDateAndTasksWithoutResource() throws Exception {
        DocumentModel model = SPVFrame.getModel();
        Searcher searcher = SPVFrame.getSearcher();
        // Notes matching ignores case, and the hit's detail is the whole note text.
        Vector hits = searcher.search("DRAWINGS", Searcher.NOTES, null, model);
        assertEquals(1, hits.size());
        assertEquals("Check the drawings", ((SearchHit) hits.get(0)).getDetail());
        assertEquals(0, searcher.search("drawings", Searcher.NAME, null, model).size());
        // Bob is assigned two tasks, both of which match.
        assertEquals(2, searcher.search("bob", Searcher.RESOURCES, null, model).size());
        // Of the four "plan" tasks, two finish after the given day; the second hit is Plan
        // release, which has no resource.
        hits = searcher.search("plan", Searcher.ALL, new SimpleDateFormat("yyyy-MM-dd").parse("2024-06-11"), model);
        assertEquals(2, hits.size());
        SearchHit last = (SearchHit) hits.get(1);
        assertEquals("Plan release", last.getDetail());
        assertEquals(Searcher.NO_RESOURCE, last.getItem().getId());
        // The searcher also stores its hits in the model, the same objects, not copies.
        assertSame(model.getHits().get(1), last);
    }

    /** Rows of "plan": 0 [Alice], 1 Plan design, 2 Plan tests, 3 [Bob], 4 Plan build, 5 [No resource], 6 Plan release. */
    private static ResultTableModel showPlan() throws Exception {
        // Each call shows a fresh result view, so a collapsed group from an earlier test does not
        // carry over; the first hit, row 1, starts selected.
        UiDriver.onEdt(() -> SPVFrame.showView(SPVFrame.SEARCH_VIEW, new SearchResult(
                SPVFrame.getSearcher().search("plan", Searcher.NAME, null, SPVFrame.getModel()), 0, -1)));
        return ((SearchResultPanel) SPVFrame.getActiveView()).tableModel;
    }

    @Test
    public void collapsedGroupsHideTheirHits() throws Exception {
        ResultTableModel model = showPlan();
        String none = ResourceStrings.getString("search.group.none");
        assertEquals("[Alice];Plan design;Plan tests;[Bob];Plan build;[" + none + "];Plan release;", rows(model));
        // Collapsing Bob (row 3) hides Plan build, so later rows move up one: the no-resource
        // group is now row 4.
        UiDriver.onEdt(() -> model.toggleGroup(model.getIdAtRow(3)));
        assertEquals("[Alice];Plan design;Plan tests;[Bob];[" + none + "];Plan release;", rows(model));
        assertEquals(Searcher.NO_RESOURCE, model.getIdAtRow(4));
        // Hit rows have no group id; only group rows return one.
        assertNull(model.getIdAtRow(5));
        assertEquals("Plan release", model.getValueAt(5, 1));
        // With Alice collapsed too only four rows remain, and the selection is on Plan release at
        // row 3.
        UiDriver.onEdt(() -> model.toggleGroup(model.getIdAtRow(0)));
        assertEquals("[Alice];[Bob];[" + none + "];Plan release;", rows(model));
        assertEquals(4, model.getRowCount());
        assertEquals(3, model.indexOfSelected());
        assertEquals("Plan release", model.getSelectedValue().toString());
        // Expanding Bob puts Plan build back above, so the same selected hit moves from row 3 to
        // row 4.
        UiDriver.onEdt(() -> model.toggleGroup(model.getIdAtRow(1)));
        assertEquals("[Alice];[Bob];Plan build;[" + none + "];Plan release;", rows(model));
        assertEquals(4, model.indexOfSelected());
    }

    @Test
    public void nextAndPreviousStopAtBothEndsAndSkipCollapsedGroups() throws Exception {
        ResultTableModel model = showPlan();
        assertEquals(1, model.getSelectedRow());
        // At the first hit Previous stays put, as Next does at the last hit, row 6.
        assertEquals("Plan design", model.selectPreviousEntry().toString());
        assertEquals("Plan tests", model.selectNextEntry().toString());
        assertEquals("Plan build", model.selectNextEntry().toString());
        assertEquals("Plan release", model.selectNextEntry().toString());
        assertEquals("Plan release", model.selectNextEntry().toString());
        assertEquals(6, model.getSelectedRow());
        UiDriver.onEdt(() -> model.toggleGroup(model.getIdAtRow(3)));
        // With Bob collapsed, Previous from Plan release skips the hidden Plan build.
        assertEquals("Plan tests", model.selectPreviousEntry().toString());
        assertEquals("Plan design", model.selectPreviousEntry().toString());
        assertEquals("Plan design", model.selectPreviousEntry().toString());
        assertEquals("Plan tests", model.selectNextEntry().toString());
        assertEquals("Plan release", model.selectNextEntry().toString());
        // Five: Plan release's row after Bob's hit is hidden.
        assertEquals(5, model.indexOfSelected());
    }
}
