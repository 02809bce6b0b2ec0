/*
 * Drives File > Save as Image through the real file chooser and checks both the written PNG and
 * the error report. saveAs queues the prompt without waiting, finds the modal chooser, approves a
 * file on the event thread, then waits for queued work. The test saves once into a fresh temp
 * folder and once into a folder that does not exist, restoring the last save path in finally.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import org.junit.Test;

public class SaveImageTest {
    /** File > Save as Image, answering the chooser with a file name without extension. */
    private static void saveAs(final File file) throws Exception {
        // Queued without waiting: the chooser is modal, so waiting here would block until it was
        // answered, which only this thread can do.
        UiDriver.later(new Runnable() {
            public void run() {
                AppConfig.promptSave();
            }
        });
        // Waits up to ten seconds for the chooser; a null text accepts the first chooser found.
        final JFileChooser chooser = UiDriver.find(UiDriver.findDialog(10000), JFileChooser.class, null);
        UiDriver.onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        UiDriver.waitIdle();
    }

    @Test
    public void savesTheTaskViewAsPngAndReportsAFolderThatCannotBeWritten() throws Exception {
        ChartTest.openSchedule();
        UiDriver.onEdt(new Runnable() {
            public void run() {
                SPVFrame.showView(SPVFrame.TASK_VIEW, null);
            }
        });
        String oldPath = AppPaths.getInstance().getLastPath();
        File dir = Files.createTempDirectory("save").toFile();
        try {
            // The name has no extension, so a pass means ".png" was added, as the next line
            // expects.
            saveAs(new File(dir, "tasks"));
            File png = new File(dir, "tasks.png");
            BufferedImage image = ImageIO.read(png);
            JComponent content = SPVFrame.getActiveView().getContent();
            assertEquals(content.getWidth(), image.getWidth());
            assertEquals(content.getHeight(), image.getHeight());
            assertTrue(Dialogs.getLastMessage().endsWith(png.getPath()));
            assertEquals(dir.getPath(), AppPaths.getInstance().getLastPath());

            // The "missing" folder is never created, so the write fails and a message box appears.
            saveAs(new File(dir, "missing/tasks"));
            assertTrue(UiDriver.answer("OK").contains(ResourceStrings.getString("save.failed")));
        } finally {
            // The last save path outlives this test, so the value read before the saves is put
            // back.
            AppSettings.putSetting("lastSavePath", oldPath);
        }
    }
}
