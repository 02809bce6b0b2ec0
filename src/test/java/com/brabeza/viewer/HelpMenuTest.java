/*
 * Starts the program before each test, clicks entries of the Help menu and checks which addresses
 * the browser command recorded in a file under target. Each click is posted, and the test waits
 * for the event queue and for every child process of the test JVM to exit. It fails if any dialog
 * appeared. A licence file written in the user's home directory is removed after each test, and
 * one test points the browser property at a missing command to check that a single alert shows.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Help menu's entries open their page once in the stand-in browser (stubs/bin/xdg-open, spv.browser in the pom). */
public class HelpMenuTest {
    private static final File RECORD = new File("target/browser-record.txt");
    private static final File LICENCE = new File(System.getProperty("user.home"), ".spv/license.dat");

    @Before
    public void start() throws Exception {
        UiDriver.startProgram();
        // The record is deleted after startup, so only addresses opened by this test's click are
        // read.
        RECORD.delete();
    }

    @After
    public void cleanUp() {
        LICENCE.delete();
    }

    @Test
    public void contentsOpensTheHelpSite() throws Exception {
        assertEquals(Arrays.asList("https://www.brabeza.example/spv/help/index.html"), open("Contents"));
    }

    @Test
    public void resourcePredecessorsOpensItsHelpPage() throws Exception {
        assertOpensPage("Resource Predecessors", "resource_predecessors.html");
    }

    @Test
    public void criticalPredecessorsOpensItsHelpPage() throws Exception {
        assertOpensPage("Critical Predecessors", "critical_predecessors.html");
    }

    @Test
    public void licenceOpensTheAddressWithTheLicenceFile() throws Exception {
        LICENCE.getParentFile().mkdirs();
        // Written with a trailing newline; the expected address carries the text form-encoded,
        // with the space as + and without the newline.
        Files.write(LICENCE.toPath(), "made-up licence\n".getBytes("UTF-8"));
        assertEquals(Arrays.asList("https://www.brabeza.example/spv/licence.html?licence=made-up+licence"),
                open("Licence..."));
    }

    @Test
    public void withoutABrowserTheAlertShowsOnce() throws Exception {
        // setProperty returns the old value, which the finally block puts back for later tests.
        String browser = System.setProperty("spv.browser", "spv-no-such-browser");
        try {
            UiDriver.later(new Runnable() {
                public void run() {
                    item("Contents").doClick();
                }
            });
            assertTrue(UiDriver.answer("OK").contains("The page could not be opened."));
            // No second alert may appear within 500 ms, and nothing may be recorded.
            assertNull(UiDriver.findDialog(500));
            assertFalse(RECORD.exists());
        } finally {
            System.setProperty("spv.browser", browser);
        }
    }

    private static void assertOpensPage(String entry, String page) throws Exception {
        String address = AppConfig.getLocalizedPath() + page;
        // Local help pages are file URIs under the help folder of spv.home, and the page must
        // exist on disk.
        assertTrue(address, address.startsWith("file://" + System.getProperty("spv.home") + "/help/"));
        assertEquals(Arrays.asList(address), open(entry));
        assertTrue(new File(URI.create(address)).isFile());
    }

    /** Clicks a Help menu entry and returns the addresses the stand-in browser recorded. */
    private static List<String> open(final String entry) throws Exception {
        UiDriver.later(new Runnable() {
            public void run() {
                item(entry).doClick();
            }
        });
        UiDriver.waitIdle();
        // Any dialog is closed before failing, so no modal window is left open for later tests.
        Dialog alert = UiDriver.findDialog(300);
        if (alert != null) {
            String text = UiDriver.textOf(alert);
            UiDriver.closeDialog(alert);
            fail("a dialog showed: " + text);
        }
        // Waiting on each child process lets the browser command finish writing the record before
        // it is read, with each wait capped at 10 seconds.
        for (ProcessHandle child : ProcessHandle.current().children().toArray(ProcessHandle[]::new)) {
            child.onExit().get(10, TimeUnit.SECONDS);
        }
        // A missing record means nothing was opened, which is returned as an empty list.
        return RECORD.exists() ? Files.readAllLines(RECORD.toPath()) : Collections.<String>emptyList();
    }

    private static JMenuItem item(String text) {
        // Index 4 is the bar's fifth menu; getItem gives null for entries that are not menu items,
        // such as separators, so those are skipped.
        JMenu help = SPVFrame.instance.getJMenuBar().getMenu(4);
        for (int i = 0; i < help.getItemCount(); i++) {
            if (help.getItem(i) != null && text.equals(help.getItem(i).getText())) {
                return help.getItem(i);
            }
        }
        throw new AssertionError("no Help entry " + text);
    }
}
