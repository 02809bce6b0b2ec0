/*
 * Drives annotation of schedule rows through the real program window and checks what lands in the
 * shadow data file kept beside the schedule. Each test copies the sample schedule into a temporary
 * folder, opens it, selects a row, opens the annotate dialog and answers it. It then reads the
 * shadow file back with Simple XML to count and inspect the saved annotations. Dialogs are opened
 * with a posted call and answered by button text, so the test thread never blocks on a modal
 * window.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.simpleframework.xml.load.Persister;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.SPVProjectData;

public class AnnotationActionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by openCopy, and every helper below uses it, so openCopy must run first in each test.
     */
    private SPVFrame frame;

    private File openCopy() throws Exception {
        return openCopy("plan.xml");
    }

    /** Opens a copy of the sample schedule in the temp folder under the name; returns its shadow file. */
    private File openCopy(String name) throws Exception {
        final File schedule = new File(folder.getRoot(), name);
        Files.copy(new File("examples/sample.xml").toPath(), schedule.toPath());
        frame = UiDriver.startProgram();
        UiDriver.onEdt(new Runnable() {
            public void run() {
                SPVFrame.setSelectedPath(schedule.getPath());
                SPVFrame.instance.openSelectedFile();
            }
        });
        // The shadow name does not follow the copied name: for both "plan.xml" and "plan" the
        // tests expect plan.spvdata in the same folder.
        return new File(folder.getRoot(), "plan.spvdata");
    }

    /** Selects a row, chooses Task > Annotate and returns the dialog it shows. */
    private Dialog annotate(final int row) throws Exception {
        UiDriver.onEdt(new Runnable() {
            public void run() {
                // The selection is made synchronously, so the row is set before the annotate call
                // is posted.
                frame.taskView.table.setRowSelectionInterval(row, row);
            }
        });
        // Posted rather than run with onEdt, because the modal dialog would hold the event thread
        // until it is answered; findDialog then waits up to 10000 ms for it to appear.
        UiDriver.later(new Runnable() {
            public void run() {
                frame.taskView.annotateSelected();
            }
        });
        return UiDriver.findDialog(10000);
    }

    private void fill(final Dialog dialog, final int icon, final String note) throws Exception {
        UiDriver.onEdt(new Runnable() {
            public void run() {
                AnnotationDialog.getIconCombo().setSelectedIndex(icon);
                UiDriver.find(dialog, JTextArea.class, null).setText(note);
            }
        });
    }

    private static List<Annotation> readBack(File file) throws Exception {
        // A new Persister reads the file as it is on disk at this moment, so each call sees the
        // latest save.
        return new Persister().read(SPVProjectData.class, file).getAnnotations();
    }

    private Object iconAt(int row) {
        return frame.taskView.getTableModel().getValueAt(row, TaskTableModel.ICON);
    }

    @Test
    public void annotateKeepsTheIconAndNoteBesideTheSchedule() throws Exception {
        File shadow = openCopy();
        Dialog dialog = annotate(1);
        assertEquals(ResourceStrings.getString("annot.title.new"), dialog.getTitle());
        fill(dialog, 3, "Signed off");
        UiDriver.answer("OK");

        List<Annotation> saved = readBack(shadow);
        assertEquals(1, saved.size());
        int taskId = frame.taskView.getTableModel().getDocumentAt(1).getId().intValue();
        assertEquals(taskId, saved.get(0).getTaskUniqueId());
        assertEquals("flag_green.png", saved.get(0).getIconName());
        assertEquals("Signed off", saved.get(0).getNote());

        // Reopening the schedule reloads the shadow file, so the icon column shows the saved icon
        // only if it was read back from disk.
        UiDriver.onEdt(new Runnable() {
            public void run() {
                SPVFrame.instance.openSelectedFile();
            }
        });
        assertEquals("flag_green.png", iconAt(1));

        dialog = annotate(1);
        assertEquals(ResourceStrings.getString("annot.title.edit"), dialog.getTitle());
        assertEquals("Signed off", AnnotationDialog.getNote());
        fill(dialog, 6, "Signed off twice");
        UiDriver.answer("OK");
        saved = readBack(shadow);
        assertEquals(1, saved.size());
        assertEquals("star.png", saved.get(0).getIconName());
        assertEquals("Signed off twice", saved.get(0).getNote());

        // Remove asks for confirmation, and answering No must leave the single annotation on disk.
        annotate(1);
        UiDriver.answer("Remove");
        UiDriver.answer("No");
        assertEquals(1, readBack(shadow).size());

        annotate(1);
        UiDriver.answer("Remove");
        UiDriver.answer("Yes");
        assertTrue(readBack(shadow).isEmpty());
        assertNull(iconAt(1));
    }

    @Test
    public void theCloseBoxChangesNothingAfterOkOrRemove() throws Exception {
        File shadow = openCopy();
        annotate(1);
        UiDriver.answer("OK");
        // The close box on a second row's dialog must add nothing, so the count stays at the one
        // annotation saved for row 1.
        UiDriver.closeDialog(annotate(2));
        assertEquals(1, readBack(shadow).size());
        annotate(1);
        UiDriver.answer("Remove");
        UiDriver.answer("No");
        UiDriver.closeDialog(annotate(1));
        // After the close box, no confirmation or other dialog may appear within 300 ms.
        assertNull(UiDriver.findDialog(300));
        assertEquals(1, readBack(shadow).size());
    }

    @Test
    public void aScheduleWithNoExtensionKeepsItsAnnotationsBesideIt() throws Exception {
        File shadow = openCopy("plan");
        annotate(1);
        UiDriver.answer("OK");
        assertEquals(1, readBack(shadow).size());
    }

    @Test
    public void aFileThatCannotBeWrittenShowsTheReason() throws Exception {
        File shadow = openCopy();
        // A directory at the shadow path makes the save fail.
        assertTrue(shadow.mkdir());
        annotate(2);
        // The first OK accepts the annotate dialog, and the second dismisses the error message,
        // whose text answer returns.
        UiDriver.answer("OK");
        String message = UiDriver.answer("OK");
        assertTrue(message, message.startsWith("The annotation could not be saved: " + shadow.getPath()));
        assertTrue(frame.isShowing());
    }
}
