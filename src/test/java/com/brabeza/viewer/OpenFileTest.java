/*
 * Opens a schedule through the first item of the File menu and its file chooser. A sample file is
 * first copied into a fresh temporary folder. The test types a name that does not exist and checks
 * that the chooser comes back in the same folder, then types the real name and checks that this
 * file becomes the model's path.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenFileTest {
    /**
     * TemporaryFolder gives each test its own empty folder and deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Types a name in the showing chooser and presses its Open button; returns the chooser. */
    private static JFileChooser typeAndOpen(String name) throws Exception {
        Dialog dialog = UiDriver.findDialog(10000);
        // Finding no JOptionPane proves that the dialog is the chooser itself and not a message
        // box. This matters after missing.xml, where the chooser must return with no message
        // shown.
        assertNull(UiDriver.find(dialog, JOptionPane.class, null));
        JFileChooser chooser = UiDriver.find(dialog, JFileChooser.class, null);
        UiDriver.onEdt(() -> UiDriver.find(chooser, JTextField.class, null).setText(name));
        // The click is queued rather than run and waited on, and waitIdle then lets its effects
        // settle before the chooser is returned.
        UiDriver.later(UiDriver.find(chooser, AbstractButton.class, "Open")::doClick);
        UiDriver.waitIdle();
        return chooser;
    }

    @Test
    public void fileOpenOpensTheChosenScheduleAndAMissingNameBringsTheChooserBack() throws Exception {
        SPVFrame frame = UiDriver.startProgram();
        File schedule = new File(folder.getRoot(), "plan.xml");
        Files.copy(new File("examples/sample.xml").toPath(), schedule.toPath());
        // The first item of the first menu must open the chooser that the next line waits up to
        // 10000 for.
        UiDriver.later(frame.getJMenuBar().getMenu(0).getItem(0)::doClick);
        JFileChooser first = UiDriver.find(UiDriver.findDialog(10000), JFileChooser.class, null);
        UiDriver.onEdt(() -> first.setCurrentDirectory(folder.getRoot()));

        typeAndOpen("missing.xml");
        JFileChooser again = typeAndOpen("plan.xml");
        // Both sides are made canonical so that a temporary folder reached through a symbolic link
        // still compares equal.
        assertEquals(folder.getRoot().getCanonicalFile(), again.getCurrentDirectory().getCanonicalFile());
        assertEquals(schedule.getCanonicalPath(), SPVFrame.getModel().getPath());
    }
}
