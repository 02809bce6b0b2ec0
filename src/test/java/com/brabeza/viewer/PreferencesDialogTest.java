/*
 * Drives PreferencesDialog through its tab list and checks that OK, Cancel and Defaults reach
 * AppSettings and the settings file on disk. Going by the tests, tab 0 holds the view choices, tab
 * 1 the icon source, tab 2 the date order and format, and tab 3 the account fields. Before each
 * test the eighteen KEYS are saved and set to their defaults. Afterwards any showing dialog is
 * cancelled and the saved values are put back. Helpers open the dialog through later, since it is
 * modal, find components by their text, and poll for message boxes.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.DateFormatType;

public class PreferencesDialogTest {
    /**
     * The keys the tests can change. Each is saved before a test and restored after it.
     */
    private static final String[] KEYS = {"viewMode", "viewPercent", "firstCount", "secondCount", "viewType",
            "viewEnabled", "storeView", "iconSource", "logView", "trackChanges", "autoDateFormat", "datePattern",
            "dateSeparator", "dateOrder", "userName", "accountKey", "accountCount", "password"};
    /**
     * Holds the values of KEYS by position.
     */
    private final String[] saved = new String[KEYS.length];

    @Before
    public void startWithDefaults() throws Exception {
        UiDriver.startProgram();
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = AppSettings.getSetting(KEYS[i]);
            AppSettings.putSetting(KEYS[i], AppSettings.defaultFor(KEYS[i]));
        }
    }

    @After
    public void restore() throws Exception {
        for (Window window : Window.getWindows()) {
            if (window instanceof PreferencesDialog && window.isShowing()) {
                // A dialog left showing by a failed test is cancelled before the values are
                // restored.
                UiDriver.answer(ResourceStrings.getString("prefs.cancel"));
            }
        }
        for (int i = 0; i < KEYS.length; i++) {
            AppSettings.putSetting(KEYS[i], saved[i]);
        }
    }

    @Test
    public void okSavesEveryTabInTheStoreAndReopeningShowsIt() throws Exception {
        Dialog dialog = open(0);
        // Selecting Fit: on tab 0 must store viewMode as "days", as checked below.
        click(dialog, "Fit:");
        tab(dialog, 1);
        click(dialog, "Status date");
        // Choosing Status date shows its explanatory label.
        assertTrue(UiDriver.find(dialog, JLabel.class, "The schedule's status date") != null);
        tab(dialog, 2);
        click(dialog, "Month Day Year");
        final List<JComboBox> combos = all(dialog, JComboBox.class);
        UiDriver.onEdt(() -> {
            combos.get(0).setSelectedItem(".");
            // The second combo's entries follow the chosen order and separator. With Month Day
            // Year and ".", the index of DD_MM_YYYY shows today's date as MM.dd.yyyy, which the
            // next assertion checks.
            combos.get(1).setSelectedIndex(DateFormatType.DD_MM_YYYY.getValue());
        });
        String sample = new SimpleDateFormat("MM.dd.yyyy").format(new Date());
        assertEquals(sample, combos.get(1).getSelectedItem());
        tab(dialog, 3);
        final JTextField user = all(dialog, JTextField.class).get(0);
        UiDriver.onEdt(() -> user.setText("tester7"));
        UiDriver.answer(ResourceStrings.getString("prefs.ok"));

        Properties file = new Properties();
        // Reads the settings file itself as Properties, to prove that OK wrote the values to disk
        // and not only to memory.
        try (FileInputStream in = new FileInputStream(AppSettings.getFilePath(false))) {
            file.load(in);
        }
        assertEquals("days", file.getProperty("viewMode"));
        assertEquals("Status date", file.getProperty("iconSource"));
        assertEquals("mdy", file.getProperty("dateOrder"));
        assertEquals(".", file.getProperty("dateSeparator"));
        assertEquals("MM.dd.yyyy", file.getProperty("datePattern"));
        assertEquals("tester7", file.getProperty("userName"));
        // Date formatting must use the stored pattern as soon as OK is pressed.
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date(0)), DateFormats.formatDate(new Date(0)));

        dialog = open(0);
        // The reopened dialog must show every stored choice on every tab.
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "Fit:").isSelected());
        tab(dialog, 1);
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "Status date").isSelected());
        tab(dialog, 2);
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "Month Day Year").isSelected());
        assertEquals(".", all(dialog, JComboBox.class).get(0).getSelectedItem());
        assertEquals(sample, all(dialog, JComboBox.class).get(1).getSelectedItem());
        tab(dialog, 3);
        assertEquals("tester7", all(dialog, JTextField.class).get(0).getText());
    }

    @Test
    public void accountTabOpenedToFillItRefusesShortNames() throws Exception {
        Dialog dialog = open(3);
        List<JTextField> fields = all(dialog, JTextField.class);
        UiDriver.onEdt(() -> {
            // "abc" is three characters, which is under the minimum of 6 that the message names.
            fields.get(0).setText("abc");
            fields.get(1).setText("key");
        });
        AbstractButton ok = UiDriver.find(dialog, AbstractButton.class, ResourceStrings.getString("prefs.ok"));
        // Queued because the refusal message is modal.
        UiDriver.later(ok::doClick);
        Dialog box = messageBox();
        assertTrue(UiDriver.textOf(box).contains("at least 6"));
        UiDriver.onEdt(UiDriver.find(box, AbstractButton.class, "OK")::doClick);
        UiDriver.waitIdle();
        assertTrue(dialog.isShowing());
        // The refused OK keeps the dialog open and stores no user name.
        assertTrue(AppPaths.userNameSetting().isDefault());

        // Six characters passes, so the same OK now closes the dialog and stores the name.
        UiDriver.onEdt(() -> fields.get(0).setText("abcdef"));
        UiDriver.later(ok::doClick);
        UiDriver.waitIdle();
        assertFalse(dialog.isShowing());
        assertEquals("abcdef", AppPaths.userNameSetting().getValue());
    }

    @Test
    public void defaultsComeFromAppSettingsAndResetEveryTab() throws Exception {
        assertEquals("Current page", AppPaths.modeSetting().getDefault());
        assertEquals("Standard", AppPaths.timescaleSetting().getDefault());
        assertEquals("None", AppPaths.iconSourceSetting().getDefault());
        assertEquals("dmy", AppPaths.dateOrderSetting().getDefault());
        assertEquals("/", AppPaths.dateSeparatorSetting().getDefault());
        // The pattern is dd, then a non-word separator, then MM, the same separator again, then
        // yy; dd/MM/yy is one example.
        assertTrue(AppPaths.dateFormatSetting().getDefault().matches("dd(\\W)MM\\1yy"));

        AppPaths.iconSourceSetting().setValue("Today");
        AppPaths.dateOrderSetting().setValue("ymd");
        AppPaths.userNameSetting().setValue("someone");
        Dialog dialog = open(1);
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "Today").isSelected());
        // Defaults first asks for confirmation, and pressing Yes resets every tab and the stored
        // values.
        UiDriver.later(UiDriver.find(dialog, AbstractButton.class, ResourceStrings.getString("prefs.defaults"))::doClick);
        UiDriver.onEdt(UiDriver.find(messageBox(), AbstractButton.class, "Yes")::doClick);
        UiDriver.waitIdle();
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "None").isSelected());
        tab(dialog, 2);
        assertTrue(UiDriver.find(dialog, AbstractButton.class, "Day Month Year").isSelected());
        tab(dialog, 3);
        // After the reset the account user field is empty.
        assertEquals("", all(dialog, JTextField.class).get(0).getText());
        assertTrue(AppPaths.userNameSetting().isDefault() && AppPaths.iconSourceSetting().isDefault());
    }

    @Test
    public void reopeningAfterCancelShowsTheStoredIconTextAndDateFormatBox() throws Exception {
        AppPaths.iconSourceSetting().setValue("Status date");
        Dialog dialog = open(1);
        click(dialog, "Today");
        tab(dialog, 2);
        click(dialog, "Use the schedule's date format");
        UiDriver.answer(ResourceStrings.getString("prefs.cancel"));
        dialog = open(1);
        // Cancel discarded the Today choice, so the label for the stored Status date shows again
        // and the date format box is unticked.
        assertTrue(UiDriver.find(dialog, JLabel.class, "The schedule's status date") != null);
        tab(dialog, 2);
        assertFalse(UiDriver.find(dialog, AbstractButton.class, "Use the schedule's date format").isSelected());
    }

    @Test
    public void okWithNoPercentAndALetterInTheCountSavesTheRest() throws Exception {
        AppPaths.countSetting().setValue(3);
        Dialog dialog = open(0);
        final JTextField percent = all(dialog, JTextField.class).get(0);
        // The view percent field is left empty.
        UiDriver.onEdt(() -> percent.setText(""));
        tab(dialog, 3);
        final List<JTextField> fields = all(dialog, JTextField.class);
        UiDriver.onEdt(() -> {
            fields.get(0).setText("tester8");
            // On tab 3 the third showing field is the count field, and it is given a letter.
            fields.get(2).setText("x");
        });
        UiDriver.answer(ResourceStrings.getString("prefs.ok"));
        assertFalse(dialog.isShowing());
        assertEquals("tester8", AppPaths.userNameSetting().getValue());
        // An empty percent is stored as 1, and the count keeps its earlier 3, while the user name
        // is still saved.
        assertEquals(1, (int) AppPaths.zoomPercentSetting().getValue());
        assertEquals(3, (int) AppPaths.countSetting().getValue());
    }

    @Test
    public void aLegacySettingsFileIsMovedIntoPlaceWhenThereIsNone() throws Exception {
        // Reaches the private static properties by reflection. Setting them to null makes the next
        // getSetting load the settings again.
        Field properties = AppSettings.class.getDeclaredField("properties");
        properties.setAccessible(true);
        String user = System.getProperty("user.name");
        // A legacy settings file is written in the working directory.
        File legacy = new File("spv.settings");
        try (FileWriter out = new FileWriter(legacy)) {
            out.write("userName=legacy1\n");
        }
        // A unique user name gives the store a settings path where no file exists yet.
        System.setProperty("user.name", "legacy" + System.nanoTime());
        try {
            properties.set(null, null);
            assertEquals("legacy1", AppSettings.getSetting("userName"));
            // The legacy file is moved, not copied, into the store's path, which is then deleted.
            assertFalse(legacy.exists());
            assertTrue(new File(AppSettings.getFilePath(false)).delete());
        } finally {
            legacy.delete();
            System.setProperty("user.name", user);
            // Clearing the properties again makes later reads reload them under the real user
            // name.
            properties.set(null, null);
        }
    }

    private static Dialog open(final int tab) throws Exception {
        // Queued because the dialog is modal. The caller then waits up to 10000 for it to appear.
        UiDriver.later(() -> PreferencesDialog.showDialogOnTab(SPVFrame.instance, tab));
        return UiDriver.findDialog(10000);
    }

    private static void tab(Dialog dialog, final int index) throws Exception {
        final JList list = UiDriver.find(dialog, JList.class, null);
        UiDriver.onEdt(() -> list.setSelectedIndex(index));
    }

    private static void click(Dialog dialog, String text) throws Exception {
        UiDriver.onEdt(UiDriver.find(dialog, AbstractButton.class, text)::doClick);
    }

    /**
     * Keeps only showing components, so indices count the fields of the current tab. For example,
     * get(0) on tab 3 is the user name field.
     */
    private static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : UiDriver.all(root)) {
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
        }
        return found;
    }

    /** The showing message box (a dialog holding a JOptionPane). */
    private static Dialog messageBox() throws Exception {
        // Polls 200 times at 50 ms, which is about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing()
                        && UiDriver.find((Container) window, JOptionPane.class, null) != null) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }
}
