/*
 * Modal Swing dialog that edits the viewer's stored settings, arranged as four sections (general,
 * display, date, credentials) picked from a list on the left, with Defaults, OK and Cancel buttons
 * along the bottom. All of its state is static: one shared dialog instance, every widget, and a
 * mirror field for each setting. showDialogOnTab first calls loadSettings to copy the AppPaths
 * settings into the mirror fields, then either builds the dialog (buildLayout, buildPanels and the
 * build*Tab methods read those fields) or calls refreshControls to push the values into the
 * existing widgets. OK runs saveSettings, which reads the widgets back, clamps the numbers and
 * writes them to AppPaths; Defaults resets the settings through resetSection and reloads them; the
 * static result records open, OK or Cancel.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatType;
import com.brabeza.DocumentModel;

/**
 * The preferences dialog.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created on the first successful showDialogOnTab and reused on every later call; since the
     * widgets are static as well, only one set of controls exists.
     */
    private static PreferencesDialog instance = null;

    /**
     * Its index doubles as the tab number used by showTab: buildLayout adds general, display, date
     * and account in that order, so index 3 is the credentials tab.
     */
    private static JList sectionList;

    // 0 while the dialog is open, 1 after OK, 2 after Cancel
    public static int result = 2;

    /**
     * Each command string is also the caption of its button; createButton makes the action command
     * equal the caption, so actionPerformed tells the buttons apart by comparing against these
     * values.
     */
    private final static String cancelCommand;
    private final static String okCommand;
    private final static String defaultsCommand;
    /**
     * Text shown next to the icon on the display tab, one per selectable icon source;
     * refreshControls and the package getters hand them out.
     */
    private final static String todayIconText;
    private final static String statusDateIconText;
    private final static String finishDateIconText;

    /**
     * Panel now occupying the center of the content pane; showTab removes it before adding the
     * next one.
     */
    private static JPanel currentPanel = null;
    private static FormPanel generalTab = null;
    private static FormPanel displayTab = null;
    private static FormPanel dateTab = null;
    private static FormPanel accountTab = null;
    /**
     * Kept as fields so updatePasswordRow can add or remove the password row after the credentials
     * tab is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel credentialsRow = null;
    /**
     * Index of the visible section; the Defaults "No" answer resets only this section.
     */
    private static int currentTab = 0;

    private static NumberField zoomPercentField = null;
    private static JRadioButton currentPageRadio = null;
    private static JRadioButton fitRadio = null;
    private static NumberField fitCountField = null;
    private static JComboBox fitUnitCombo = null;
    /**
     * saveSettings reads the mode from the selected button's action command in this group.
     */
    private static ButtonGroup modeGroup = null;
    private static JCheckBox storeCheckBox = null;
    private static JComboBox timescaleCombo = null;
    private static JCheckBox todayLineCheckBox = null;

    // Display Tab
    private static JLabel iconLabel = null;
    /**
     * These four radios are disabled while the log checkbox is selected, through
     * updateRadioEnabled.
     */
    private static JRadioButton noneRadio = null;
    private static JRadioButton todayRadio = null;
    private static JRadioButton statusDateRadio = null;
    private static JRadioButton finishDateRadio = null;
    /**
     * saveSettings stores the selected button's action command as iconSource, and refreshControls
     * compares iconSource with the source captions, so the two must match for a saved choice to
     * come back selected.
     */
    private static ButtonGroup sourceGroup = null;

    /**
     * The format combo lists sample dates for the current order; its selected index, not its text,
     * is what saveSettings turns into a pattern.
     */
    private static JComboBox dateSeparatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton dayMonthYearRadio = null;
    private static JRadioButton monthDayYearRadio = null;
    private static JRadioButton yearMonthDayRadio = null;
    /**
     * saveSettings reads the chosen order from this group's action command and compares it with
     * the three order labels.
     */
    private static ButtonGroup formatGroup = null;
    private static JCheckBox autoCheckBox = null;

    /**
     * When selected, the icon source radios are turned off and an info message is shown from
     * actionPerformed.
     */
    private static JCheckBox logCheckBox = null;
    private static JCheckBox trackCheckBox = null;

    // Credentials tab fields
    private static TextInputField userNameField = null;
    /**
     * Parsed as an integer on save; text that is not a whole number leaves the stored count
     * unchanged.
     */
    private static TextInputField keyField = null;
    private static TextInputField countField = null;
    private static JPasswordField passwordField = null;
    /**
     * Controls whether the password row is shown and whether the typed password is saved at all.
     */
    private static JCheckBox usePasswordCheckBox = null;
    private static JLabel passwordHintLabel = null;

    /**
     * Only handed out through getDefaultSize; 180 by 20 pixels, unscaled.
     */
    private static Dimension defaultSize = new Dimension(180, 20);

    /**
     * Mirror of the stored settings: loadSettings fills these, the build and refresh methods read
     * them into widgets, and saveSettings rewrites them from the widgets before writing them back.
     */
    private static String mode;
    private static int zoomPercent;
    /**
     * Days and weeks counts are kept apart; the mode value decides which one is shown and edited.
     */
    private static int fitDays;
    private static int fitWeeks;
    private static String timescale;
    private static boolean todayLineFlag;
    private static boolean storeFlag;
    private static String iconSource;
    private static boolean logFlag;
    private static boolean trackFlag;
    private static String dateFormat;
    /**
     * Holds an order key ("dmy", "mdy" or "ymd") after loadSettings, but the selected order
     * radio's label after saveSettings.
     */
    private static String dateFormatKey;
    private static String dateSeparator;
    private static boolean autoFlag;
    private static String userName;
    private static String keyValue;
    private static int countValue;
    private static String password;
    /**
     * Set only when the dialog opens on tab 3; every Cancel, OK and Defaults path clears it again.
     */
    private static boolean validateOnSave = false;

    /**
     * Captions of the three order radios; saveSettings also compares the selected radio's action
     * command against them to pick the order key.
     */
    private static final String dayMonthYearLabel;
    private static final String monthDayYearLabel;
    private static final String yearMonthDayLabel;

    /**
     * Entries are addressed by index, so inserting or reordering breaks callers. Some are resource
     * keys passed to ResourceStrings.getString, others are used literally: "South", "West" and
     * "Center" as layout constraints, "dmy", "mdy" and "ymd" as order keys, "days" and "weeks" as
     * stored mode values, ":" as a caption suffix.
     */
    private static final String[] stringTable = {
            "prefs.section.general",
            "South",
            "prefs.section.display",
            "West",
            "Center",
            "prefs.sections",
            "prefs.section.account",
            "prefs.section.date",
            "prefs.title",
            "dmy",
            "ymd",
            "prefs.mode.span",
            "The user name needs at least 6 characters and the key at least 3.",
            "weeks",
            "prefs.mode.span.days",
            "mdy",
            "days",
            ":",
            "prefs.account.usepassword",
            "prefs.account.count",
            "prefs.account.user",
            "prefs.account.password",
            "prefs.account.key",
            "prefs.mode.current.before",
            "prefs.general.header",
            "prefs.store",
            "prefs.type.first",
            "prefs.mode.span.weeks",
            "prefs.type.before",
            "prefs.mode.current.after",
            "prefs.mode.current",
            "prefs.type.after",
            "prefs.type.second",
            "prefs.enabled",
            "prefs.mode.span.before",
            "prefs.defaults.hint",
            "prefs.defaults.title",
            "prefs.defaults.question",
            "prefs.display.log",
            "The date beside the icon comes from the update log.",
            "Separator: ",
            "Use the schedule's date format",
            "prefs.date.order",
            "prefs.source.third",
            "prefs.source.first",
            "prefs.source.second",
            "prefs.source.none",
            "spv.png",
            "prefs.display.header",
            "prefs.display.track"
    };

    static {
        // Resolved once when the class loads, so these captions keep the language in effect at
        // that moment.
        cancelCommand = ResourceStrings.getString("prefs.cancel");
        okCommand = ResourceStrings.getString("prefs.ok");
        defaultsCommand = ResourceStrings.getString("prefs.defaults");
        todayIconText = ResourceStrings.getString("prefs.source.first.text");
        statusDateIconText = ResourceStrings.getString("prefs.source.second.text");
        finishDateIconText = ResourceStrings.getString("prefs.source.third.text");

        dayMonthYearLabel = ResourceStrings.getString("prefs.date.dmy");
        monthDayYearLabel = ResourceStrings.getString("prefs.date.mdy");
        yearMonthDayLabel = ResourceStrings.getString("prefs.date.ymd");
    }

    /**
     * Shows the dialog on the general tab.
     *
     * @param parent parent frame
     * @return true if the dialog was shown
     */
    public static boolean showDialog(Frame parent) {
        // Tab 0 is the general section.
        return showDialogOnTab(parent, 0);
    }

    /**
     * Shows the dialog with a specified tab selected.
     *
     * @param parent       parent frame
     * @param initialTab   index of the tab to show first
     * @return true if the dialog was shown
     */
    public static boolean showDialogOnTab(Frame parent, int initialTab) {
        boolean result = true;
        // A result of 0 means the dialog is already showing, so a second request returns at once
        // without reloading or rebuilding anything.
        if (PreferencesDialog.result == 0) {
            return result;
        }
        // Settings must be loaded before the constructor runs, because the build methods read
        // mode, iconSource and the other mirror fields directly.
        if (loadSettings()) {
            PreferencesDialog.result = 0;
            if (null == instance) {
                instance = new PreferencesDialog(parent);
                // buildLayout already ends with refreshControls; with AbstractSetting.flag
                // non-zero the controls are refreshed a second time here.
                if (AbstractSetting.flag != 0) {
                    refreshControls();
                }
            } else {
                // A reused dialog still holds the widget values from its last showing, so the
                // freshly loaded settings are pushed into them.
                refreshControls();
            }
            // Opening straight on the credentials tab turns on the user name and key check in
            // saveSettings.
            if (initialTab == 3) {
                validateOnSave = true;
            }
            instance.showTab(initialTab);
            instance.setLocationRelativeTo(parent);
            // The dialog is modal, so this call blocks until actionPerformed or the close handler
            // hides it, and result has been set to 1 or 2 by the time this method returns.
            instance.setVisible(true);
        } else {
            PreferencesDialog.result = 2;
            result = false;
        }
        return result;
    }

    private PreferencesDialog(Frame parent) {
        // Modal dialog titled from stringTable[8], owned by the given frame.
        super(parent, ResourceStrings.getString(stringTable[8]), true);
        buildLayout();
        // Closing the window is routed through the Cancel path, so result becomes 2 and
        // validateOnSave is cleared exactly as if Cancel had been pressed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cancelCommand));
            }
        });
    }

    /**
     * Copies every stored setting into the mirror fields. For the date, when auto-date is on and a
     * document model is loaded, the order and separator come from the document's DateFormatType;
     * otherwise the stored date settings are used.
     */
    private static boolean loadSettings() {
        boolean result = true;
        int flag = AbstractSetting.flag;
        mode = AppPaths.modeSetting().getValue();
        zoomPercent = AppPaths.zoomPercentSetting().getValue();
        fitDays = AppPaths.fitDaysSetting().getValue();
        fitWeeks = AppPaths.fitWeeksSetting().getValue();
        timescale = AppPaths.timescaleSetting().getValue();
        todayLineFlag = AppPaths.todayLineSetting().getValue();
        storeFlag = AppPaths.storeSetting().getValue();
        iconSource = AppPaths.iconSourceSetting().getValue();
        logFlag = AppPaths.logSetting().getValue();
        trackFlag = AppPaths.trackSetting().getValue();
        autoFlag = AppPaths.autoDateSetting().getValue();
        DocumentModel model = SPVFrame.getModel();
        if (autoFlag && null != model) {
            DateFormatType dft = model.getDateFormatType();
            String formatKey;
            // With AbstractSetting.flag at 0 each case stops at its own order: case 1 gives
            // day-month-year, case 2 month-day-year, anything else year-month-day. With any other
            // flag value the cases fall through and end on year-month-day.
            switch (FormatMap.switchMap[dft.getDateOrder().ordinal()]) {
                case 1:
                    formatKey = dayMonthYearLabel;
                    dateFormatKey = stringTable[9];
                    if (flag == 0) {
                        break;
                    }
                case 2:
                    formatKey = monthDayYearLabel;
                    dateFormatKey = stringTable[15];
                    if (flag == 0) {
                        break;
                    }
                default:
                    formatKey = yearMonthDayLabel;
                    dateFormatKey = stringTable[10];
            }
            // formatKey holds the order's display label, not its key; that label and the
            // document's format value select the pattern.
            dateFormat = DateFormats.getFormat(dft.getValue(), formatKey);
            dateSeparator = dft.getDateSeparator();

            // With a non-zero flag the document-derived values are replaced by the stored ones, as
            // in the non-auto branch.
            if (flag != 0) {
                dateFormat = AppPaths.dateFormatSetting().getValue();
                dateSeparator = AppPaths.dateSeparatorSetting().getValue();
                dateFormatKey = AppPaths.dateOrderSetting().getValue();
            }
        } else {
            dateFormat = AppPaths.dateFormatSetting().getValue();
            dateSeparator = AppPaths.dateSeparatorSetting().getValue();
            dateFormatKey = AppPaths.dateOrderSetting().getValue();
        }

        userName = AppPaths.userNameSetting().getValue();
        keyValue = AppPaths.keySetting().getValue();
        countValue = AppPaths.countSetting().getValue();
        password = AppPaths.passwordSetting().getValue();
        // On the very first load dateFormatCombo is still null, so this call does nothing until
        // the dialog has been built.
        refreshDateFormats();
        return result;
    }

    /**
     * Reads every widget back into the mirror fields and writes them to AppPaths. Returns false,
     * writing nothing, only when the credentials check fails; actionPerformed then keeps the
     * dialog open.
     */
    private static boolean saveSettings() {
        boolean result = true;
        int flag = AbstractSetting.flag;
        userName = userNameField.getText();
        keyValue = keyField.getText();
        try {
            countValue = Integer.parseInt(countField.getText());
        } catch (NumberFormatException e) {
            // not a whole number: the count stays as stored
        }
        // Only checked when the dialog was opened on tab 3. For example a user name of "abcde" (5
        // characters), the default user name, or a two-character key each show the warning.
        if (validateOnSave && (userName.equals(AppPaths.userNameSetting().getDefault()) ||
                userName.length() < 6 || keyValue.length() < 3)) {
            Dialogs.showMessage(Dialogs.WARNING, stringTable[12]);
            result = false;
        } else {
            // The typed password is kept only when the checkbox is ticked; otherwise the default
            // is stored, which refreshControls later treats as having no password.
            if (usePasswordCheckBox.isSelected()) {
                password = new String(passwordField.getPassword());
                if (flag != 0) {
                    password = AppPaths.passwordSetting().getDefault();
                }
            } else {
                password = AppPaths.passwordSetting().getDefault();
            }

            // The radio's action command is the displayed caption; if it is the span caption, it
            // is turned into the stored mode "days" or "weeks" according to the unit combo, and
            // the count goes into fitDays or fitWeeks. For example unit days with text "14" gives
            // fitDays 14 and mode "days"; an empty count gives 1.
            mode = modeGroup.getSelection().getActionCommand();
            if (mode.equals(ResourceStrings.getString(stringTable[11]))) {
                String unit = (String) fitUnitCombo.getSelectedItem();
                String countText = fitCountField.getText();
                if (unit.equals(ResourceStrings.getString(stringTable[14]))) {
                    fitDays = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                    mode = stringTable[16];
                    if (flag != 0) {
                        fitWeeks = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                        mode = stringTable[13];
                    }
                } else {
                    fitWeeks = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                    mode = stringTable[13];
                }
            }
            // An empty zoom field counts as 1; the value is clamped to 1..100 further down, so 250
            // is saved as 100.
            zoomPercent = zoomPercentField.getText().length() > 0 ? Integer.parseInt(zoomPercentField.getText()) : 1;
            timescale = (String) timescaleCombo.getSelectedItem();
            todayLineFlag = todayLineCheckBox.isSelected();
            storeFlag = storeCheckBox.isSelected();
            iconSource = sourceGroup.getSelection().getActionCommand();
            logFlag = logCheckBox.isSelected();
            trackFlag = trackCheckBox.isSelected();
            // With flag 0 the selected order label maps back to its key: day-month-year to "dmy",
            // month-day-year to "mdy", and anything else to "ymd".
            dateFormatKey = formatGroup.getSelection().getActionCommand();
            String order;
            if (dateFormatKey.equals(dayMonthYearLabel) && flag == 0) {
                order = stringTable[9];
            } else if (dateFormatKey.equals(monthDayYearLabel)) {
                order = stringTable[15];
                if (flag != 0) {
                    order = stringTable[10];
                }
            } else {
                order = stringTable[10];
            }
            // The order is written here, before the other settings, and the same order value
            // selects the pattern on the next line.
            AppPaths.dateOrderSetting().setValue(order);
            // The combo's selected index picks the pattern from the list of formats for that
            // order, matching the samples refreshDateFormats filled it with.
            dateFormat = DateFormats.getFormat(dateFormatCombo.getSelectedIndex(), order);
            dateSeparator = (String) dateSeparatorCombo.getSelectedItem();
            autoFlag = autoCheckBox.isSelected();
            if (zoomPercent < 1) {
                zoomPercent = 1;
            } else if (zoomPercent > 100) {
                zoomPercent = 100;
            }
            // The span counts are floored at 1, so a count of 0 is saved as 1.
            fitDays = fitDays < 1 ? 1 : fitDays;
            fitWeeks = fitWeeks < 1 ? 1 : fitWeeks;

            // Values are written only after every widget has been read and clamped, so a failure
            // part way never leaves a partial set of values written.
            AppPaths.modeSetting().setValue(mode);
            AppPaths.zoomPercentSetting().setValue(zoomPercent);
            AppPaths.fitDaysSetting().setValue(fitDays);
            AppPaths.fitWeeksSetting().setValue(fitWeeks);
            AppPaths.timescaleSetting().setValue(timescale);
            AppPaths.todayLineSetting().setValue(todayLineFlag);
            AppPaths.storeSetting().setValue(storeFlag);
            AppPaths.iconSourceSetting().setValue(iconSource);
            AppPaths.dateFormatSetting().setValue(dateFormat);
            AppPaths.dateSeparatorSetting().setValue(dateSeparator);
            AppPaths.dateSeparatorSetting().setValue(dateSeparator);
            AppPaths.autoDateSetting().setValue(autoFlag);
            AppPaths.logSetting().setValue(logFlag);
            AppPaths.trackSetting().setValue(trackFlag);
            AppPaths.userNameSetting().setValue(userName);
            AppPaths.keySetting().setValue(keyValue);
            AppPaths.countSetting().setValue(countValue);
            AppPaths.passwordSetting().setValue(password);
        }
        return result;
    }

    /**
     * Handles the three buttons, matched by caption, and the log checkbox. With
     * AbstractSetting.flag at 0 each button branch returns after running; with a non-zero flag the
     * later comparisons are still made.
     */
    public void actionPerformed(ActionEvent ae) {
        int flag = AbstractSetting.flag;
        String command = ae.getActionCommand();
        // Cancel only hides the dialog; the stored settings are untouched and the next
        // showDialogOnTab reloads them.
        if (command.equals(cancelCommand)) {
            validateOnSave = false;
            setVisible(false);
            result = 2;
            if (flag == 0) {
                return;
            }
        }
        if (command.equals(okCommand)) {
            // A failed save returns before the dialog is hidden, so result stays 0 and the user
            // can correct the fields.
            if (!saveSettings()) {
                return;
            }
            validateOnSave = false;
            setVisible(false);
            result = 1;
            // The owner is repainted so that it is drawn again once the new settings have been
            // written.
            getOwner().repaint();
            if (flag == 0) {
                return;
            }
        }
        if (command.equals(defaultsCommand)) {
            validateOnSave = false;
            // Yes resets all four sections, No only the visible one, and Cancel or closing the
            // prompt changes nothing. Each resetSection call also reloads and refreshes the
            // controls.
            int answer = JOptionPane.showConfirmDialog(this,
                    ResourceStrings.getString(stringTable[37])
                            + ResourceStrings.getString(stringTable[35]),
                    ResourceStrings.getString(stringTable[36]),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answer) {
                case JOptionPane.YES_OPTION -> { // reset every page to its defaults
                    // With flag 0 each call resets only its own section, so the four calls cover
                    // all of them one by one.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (flag != 0) {
                        resetSection(currentTab);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                }
                case JOptionPane.NO_OPTION -> {
                    resetSection(currentTab);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                }
            }
            if (flag == 0) {
                return;
            }
        }
        // Matches the log checkbox, whose action command is compared with its translated label;
        // the checkbox is registered with this listener in buildDisplayTab.
        if (command.equals(ResourceStrings.getString(stringTable[38]))) {
            updateRadioEnabled();
            if (logCheckBox.isSelected()) {
                Dialogs.showMessage(Dialogs.INFO, stringTable[39]);
            }
        }
    }

    /**
     * The icon source radios are usable only while the log checkbox is clear, matching the message
     * that the date then comes from the update log.
     */
    private static void updateRadioEnabled() {
        boolean isEnabled = !logCheckBox.isSelected();
        noneRadio.setEnabled(isEnabled);
        todayRadio.setEnabled(isEnabled);
        statusDateRadio.setEnabled(isEnabled);
        finishDateRadio.setEnabled(isEnabled);
    }

    /**
     * Swaps the center panel for the requested section and selects the matching list entry. With
     * AbstractSetting.flag at 0 each case shows its own panel; with a non-zero flag the cases fall
     * through to the account panel. An index outside 0..3, such as -1 from a cleared list
     * selection, keeps the current panel.
     */
    private void showTab(int tab) {
        int flag = AbstractSetting.flag;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        currentTab = tab;
        switch (currentTab) {
            case 0:
                currentPanel = generalTab;
                if (flag == 0) {
                    break;
                }
            case 1:
                currentPanel = displayTab;
                if (flag == 0) {
                    break;
                }
            case 2:
                currentPanel = dateTab;
                if (flag == 0) {
                    break;
                }
            case 3:
                currentPanel = accountTab;
                break;
            default:
                break;
        }
        // stringTable[4] is "Center", the BorderLayout position used by the content pane.
        getContentPane().add(currentPanel, stringTable[4]);
        // When the selection actually changes, the list fires valueChanged, which calls showTab
        // again with the same index; that nested call makes no further change, so there is no
        // loop.
        sectionList.setSelectedIndex(currentTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Called when the section list selection changes; the listener is only added after
     * buildLayout's first showTab.
     */
    public void valueChanged(ListSelectionEvent lsv) {
        showTab(sectionList.getSelectedIndex());
    }

    /**
     * Resets the stored AppPaths settings for one section, not only its widgets, then reloads the
     * mirror fields and refreshes every control. With flag 0 only the requested section is reset;
     * with a non-zero flag the cases fall through to the later sections. Because the settings
     * themselves are reset, a later Cancel does not bring the old values back.
     */
    private void resetSection(int section) {
        int flag = AbstractSetting.flag;
        switch (section) {
            case 0:
                AppPaths.modeSetting().reset();
                AppPaths.zoomPercentSetting().reset();
                AppPaths.fitDaysSetting().reset();
                AppPaths.fitWeeksSetting().reset();
                AppPaths.timescaleSetting().reset();
                AppPaths.todayLineSetting().reset();
                AppPaths.storeSetting().reset();
                if (flag == 0) {
                    break;
                }
            case 1:
                AppPaths.iconSourceSetting().reset();
                AppPaths.logSetting().reset();
                AppPaths.trackSetting().reset();
                if (flag == 0) {
                    break;
                }
            case 2:
                AppPaths.dateFormatSetting().reset();
                AppPaths.dateOrderSetting().reset();
                AppPaths.dateSeparatorSetting().reset();
                AppPaths.autoDateSetting().reset();
                if (flag == 0) {
                    break;
                }
            case 3:
                AppPaths.userNameSetting().reset();
                AppPaths.keySetting().reset();
                AppPaths.countSetting().reset();
                AppPaths.passwordSetting().reset();
                break;
            default:
                break;
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the mirror fields into the already built widgets; every widget field must be
     * non-null, so it runs only after buildLayout.
     */
    private static void refreshControls() {
        int flag = AbstractSetting.flag;
        // The current-page radio is selected only when mode equals the translated current-page
        // caption; any other mode, including "days" or "weeks", selects the span radio.
        boolean currentPage = mode.equals(ResourceStrings.getString(stringTable[30]));
        currentPageRadio.setSelected(currentPage);
        fitRadio.setSelected(!currentPage);
        zoomPercentField.setText(Integer.toString(zoomPercent));
        // A stored mode of "weeks" shows fitWeeks with the weeks unit; every other mode shows
        // fitDays with the days unit.
        if (mode.equals(stringTable[13])) {
            fitCountField.setText(Integer.toString(fitWeeks));
            fitUnitCombo.setSelectedItem(ResourceStrings.getString(stringTable[27]));
            if (flag != 0) {
                fitCountField.setText(Integer.toString(fitDays));
                fitUnitCombo.setSelectedItem(ResourceStrings.getString(stringTable[14]));
            }
        } else {
            fitCountField.setText(Integer.toString(fitDays));
            fitUnitCombo.setSelectedItem(ResourceStrings.getString(stringTable[14]));
        }
        timescaleCombo.setSelectedItem(timescale);
        todayLineCheckBox.setSelected(todayLineFlag);
        storeCheckBox.setSelected(storeFlag);
        // With flag 0 the first matching source selects its radio and label text and leaves the
        // block; a source that matches none of the captions selects the none radio and clears the
        // label.
        sourceSelection:
        {
            if (iconSource.equals(ResourceStrings.getString(stringTable[44]))) {
                todayRadio.setSelected(true);
                iconLabel.setText(todayIconText);
                if (flag == 0) {
                    break sourceSelection;
                }
            }
            if (iconSource.equals(ResourceStrings.getString(stringTable[45]))) {
                statusDateRadio.setSelected(true);
                iconLabel.setText(statusDateIconText);
                if (flag == 0) {
                    break sourceSelection;
                }
            }
            if (iconSource.equals(ResourceStrings.getString(stringTable[43]))) {
                finishDateRadio.setSelected(true);
                iconLabel.setText(finishDateIconText);
                if (flag != 0) {
                    noneRadio.setSelected(true);
                }
            } else {
                noneRadio.setSelected(true);
                iconLabel.setText("");
            }
        }
        // The order radios follow the stored order setting rather than dateFormatKey;
        // refreshDateFormats then rebuilds the samples for that order.
        String order = AppPaths.dateOrderSetting().getValue();
        dayMonthYearRadio.setSelected(order.equals(stringTable[9]));
        monthDayYearRadio.setSelected(order.equals(stringTable[15]));
        yearMonthDayRadio.setSelected(order.equals(stringTable[10]));
        refreshDateFormats();
        int index = DateFormats.getCurrentFormatIndex();
        // If a current format index is known, it is selected; otherwise the order's default format
        // is chosen by value.
        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);
            if (flag != 0) {
                dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(AppPaths.dateOrderSetting().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(AppPaths.dateOrderSetting().getValue()));
        }
        String separator = AppPaths.dateSeparatorSetting().getValue();
        dateSeparatorCombo.setSelectedItem(separator);
        autoCheckBox.setSelected(autoFlag);
        logCheckBox.setSelected(logFlag);
        updateRadioEnabled();
        trackCheckBox.setSelected(trackFlag);
        userNameField.setText(userName);
        keyField.setText(keyValue);
        countField.setText(Integer.toString(countValue));
        // A password still at its default counts as no password: the field is cleared and the
        // checkbox unticked, and updatePasswordRow then hides the row.
        if (AppPaths.passwordSetting().isDefault()) {
            password = "";
        }
        usePasswordCheckBox.setSelected(!password.equals(""));
        passwordField.setText(password);
        updatePasswordRow();
    }

    /**
     * Builds the fixed-size window: section list on the left, the section panel in the center and
     * the buttons right-aligned at the bottom by horizontal glue. The selection listener is added
     * after showTab(0), so building does not trigger valueChanged, and OK is the default button so
     * Enter saves.
     */
    private void buildLayout() {
        setResizable(false);
        setSize((int) AppConfig.scaled(430), (int) AppConfig.scaled(320));
        Vector<String> sectionNames = new Vector<>();
        sectionNames.add(ResourceStrings.getString(stringTable[0]));
        sectionNames.add(ResourceStrings.getString(stringTable[2]));
        sectionNames.add(ResourceStrings.getString(stringTable[7]));
        sectionNames.add(ResourceStrings.getString(stringTable[6]));
        sectionList = new JList<>(sectionNames);
        JScrollPane scroll = new JScrollPane(sectionList);
        scroll.setPreferredSize(new Dimension(120, 40));
        scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel sectionLabel = new JLabel(ResourceStrings.getString(stringTable[5]));
        sectionLabel.setLabelFor(sectionList);
        leftPanel.add(sectionLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scroll);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPanels();
        showTab(0);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        JButton defaultsButton = createButton(defaultsCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        bottomPanel.add(defaultsButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);
        Container pane = getContentPane();
        pane.add(leftPanel, stringTable[3]);
        // currentPanel was already set by showTab(0) above.
        pane.add(currentPanel, stringTable[4]);
        pane.add(bottomPanel, stringTable[1]);
        sectionList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    private void buildPanels() {
        // Section width is the scaled 220 pixels, widened by 1.3 for a supported locale; at a
        // scale of 1 that gives 286 pixels, with a height of 30.
        double factor = AppConfig.isSupportedLocale() ? 1.3 : 1;
        Dimension tabSize = new Dimension(
                (int) (AppConfig.scaled(220) * factor), 30);
        buildGeneralTab(tabSize, 12);
        buildDisplayTab(tabSize, 12);
        buildDateTab(tabSize, 12);
        buildCredentialsTab(tabSize, 12);
    }

    /**
     * Builds the credentials section as two side-by-side columns inside credentialsRow, labels on
     * the left and fields on the right. The spacers under each label keep it level with the field
     * beside it. The password label and field are created here but added only by updatePasswordRow
     * when the checkbox is ticked.
     */
    private void buildCredentialsTab(Dimension size, int padding) {
        accountTab = createTabPanel();

        int labelWidth = (int) AppConfig.scaled(65);
        int fieldWidth = (int) AppConfig.scaled(160);
        int panelHeight = (int) AppConfig.scaled(150);
        int vGap = (int) AppConfig.scaled(15);

        labelColumn = new FormPanel(new Dimension(labelWidth, panelHeight), 1);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, panelHeight), 1);
        credentialsRow = new FormPanel(new Dimension((int) size.getWidth(), 200), 0);

        labelColumn.addComponent(AppConfig.verticalSpacer((int) AppConfig.scaled(4)));
        labelColumn.addLabel(ResourceStrings.getString(stringTable[20]));
        labelColumn.addComponent(AppConfig.verticalSpacer(vGap));
        userNameField = new TextInputField(this, null);
        fieldColumn.addComponent(userNameField);
        fieldColumn.addComponent(AppConfig.verticalGap());
        labelColumn.addLabel(ResourceStrings.getString(stringTable[22]));
        labelColumn.addComponent(AppConfig.verticalSpacer(vGap));
        keyField = new TextInputField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(AppConfig.verticalGap());
        labelColumn.addLabel(ResourceStrings.getString(stringTable[19]));
        labelColumn.addComponent(AppConfig.verticalSpacer(vGap));
        countField = new TextInputField(this, null);
        fieldColumn.addComponent(countField);
        fieldColumn.addComponent(AppConfig.verticalGap());
        passwordField = new PasswordInputField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheckBox = new JCheckBox(ResourceStrings.getString(stringTable[18]));
        UsePasswordListener upl = new UsePasswordListener(this);
        usePasswordCheckBox.addActionListener(upl);
        // The password label is its caption followed by the ":" from stringTable[17].
        passwordHintLabel = new JLabel(ResourceStrings.getString(stringTable[21]) + stringTable[17]);

        credentialsRow.addComponent(labelColumn);
        credentialsRow.addComponent(fieldColumn);

        Component[] components = {
                createBoldLabel(ResourceStrings.getString(stringTable[6])),
                Box.createVerticalStrut(padding),
                credentialsRow,
                usePasswordCheckBox
        };
        accountTab.addComponents(components);
    }

    /**
     * Appends the password hint label and field to the bottom of the two columns when the checkbox
     * is ticked and removes them otherwise. Both columns and the row are then revalidated so the
     * layout picks up the change.
     */
    private static void updatePasswordRow() {
        boolean selected = usePasswordCheckBox.isSelected();
        if (selected) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (AbstractSetting.flag != 0) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        credentialsRow.revalidate();
        credentialsRow.repaint();
    }

    /**
     * Builds five rows: current-page mode with zoom percent, span mode with count and unit, the
     * store option, the timescale choice and the today line option. The two mode radios share
     * modeGroup so only one can be selected.
     */
    private void buildGeneralTab(Dimension size, int padding) {
        generalTab = createTabPanel();

        FormPanel panelA = new FormPanel(size, 0);
        FormPanel panelB = new FormPanel(size, 0);
        FormPanel panelC = new FormPanel(size, 0);
        FormPanel panelD = new FormPanel(size, 0);
        FormPanel panelE = new FormPanel(size, 0);
        currentPageRadio = panelA.addRadioButton(
                ResourceStrings.getString(stringTable[30]),
                mode.equals(ResourceStrings.getString(stringTable[30])));
        // A ":" is appended to the radio caption, so the radio's displayed text ends with the
        // colon.
        StringBuffer sb = new StringBuffer(currentPageRadio.getText());
        sb.append(stringTable[17]);
        currentPageRadio.setText(sb.toString());
        panelA.addLabel(ResourceStrings.getString(stringTable[23]));
        zoomPercentField = panelA.addNumberField(Integer.toString(zoomPercent), 1, 100, 3);
        panelA.addLabel(ResourceStrings.getString(stringTable[29]));
        // Row A is laid out horizontally, so the radio, labels and zoom field sit on one line.
        panelA.setLayout(new BoxLayout(panelA, BoxLayout.X_AXIS));
        // A count below 1 is shown as 0 here; saveSettings raises it to 1 again when writing.
        if (fitDays < 1) {
            fitDays = 0;
        }
        if (fitWeeks < 1) {
            fitWeeks = 0;
        }
        fitRadio = panelB.addRadioButton(ResourceStrings.getString(stringTable[11]),
                mode.equals(stringTable[16]) || mode.equals(stringTable[13]));
        sb = new StringBuffer(fitRadio.getText());
        sb.append(stringTable[17]);
        fitRadio.setText(sb.toString());
        panelB.addLabel(ResourceStrings.getString(stringTable[34]));
        Vector<String> unitList = new Vector<>();
        unitList.add(ResourceStrings.getString(stringTable[14]));
        unitList.add(ResourceStrings.getString(stringTable[27]));
        String countText;
        String unit;
        // Same rule as refreshControls: "weeks" shows the weeks count and unit, every other mode
        // the days count and unit.
        if (mode.equals(stringTable[13])) {
            countText = Integer.toString(fitWeeks);
            unit = ResourceStrings.getString(stringTable[27]);
            if (AbstractSetting.flag != 0) {
                countText = Integer.toString(fitDays);
                unit = ResourceStrings.getString(stringTable[14]);
            }
        } else {
            countText = Integer.toString(fitDays);
            unit = ResourceStrings.getString(stringTable[14]);
        }
        fitCountField = panelB.addNumberField(countText, 1, 100, 3);
        panelB.addLabel(" ");
        fitUnitCombo = panelB.addComboBox(unitList, unit);
        ModeItemListener mil = new ModeItemListener(this);
        fitUnitCombo.addItemListener(mil);
        // This repeats the initial selection passed to addRadioButton, so exactly one of the two
        // radios is selected before both join modeGroup.
        boolean currentPage = mode.equals(ResourceStrings.getString(stringTable[30]));
        currentPageRadio.setSelected(currentPage);
        fitRadio.setSelected(!currentPage);
        modeGroup = new ButtonGroup();
        modeGroup.add(currentPageRadio);
        modeGroup.add(fitRadio);

        storeCheckBox = panelC.addCheckBox(ResourceStrings.getString(stringTable[25]), storeFlag);

        Vector<String> timescaleList = new Vector<>();
        timescaleList.add(ResourceStrings.getString(stringTable[26]));
        timescaleList.add(ResourceStrings.getString(stringTable[32]));
        panelD.addLabel(ResourceStrings.getString(stringTable[28]));
        timescaleCombo = panelD.addComboBox(timescaleList, timescale);
        panelD.addLabel(ResourceStrings.getString(stringTable[31]));

        todayLineCheckBox = panelE.addCheckBox(
                ResourceStrings.getString(stringTable[33]), todayLineFlag);
        Component[] components = {
                createBoldLabel(ResourceStrings.getString(stringTable[24])),
                Box.createVerticalStrut(padding),
                panelA,
                panelB,
                panelC,
                panelD,
                panelE};

        generalTab.addComponents(components);
    }

    /**
     * Builds an icon label with its image, four radios choosing where the icon date comes from,
     * and the log and track checkboxes. The log checkbox reports to this dialog's actionPerformed,
     * which enables or disables the source radios.
     */
    private void buildDisplayTab(Dimension size, int padding) {
        int flag = AbstractSetting.flag;

        displayTab = createTabPanel();

        FormPanel panelA = new FormPanel(size, 0);

        String sourceNone = ResourceStrings.getString(stringTable[46]);
        String sourceToday = ResourceStrings.getString(stringTable[44]);
        String sourceStatusDate = ResourceStrings.getString(stringTable[45]);
        String sourceFinishDate = ResourceStrings.getString(stringTable[43]);

        String iconText = "";
        // With flag 0 the first matching source sets the icon text and leaves the block; an
        // unmatched source keeps the empty text.
        iconTextSelection:
        {
            if (iconSource.equals(sourceNone)) {
                iconText = "";
                if (flag == 0) {
                    break iconTextSelection;
                }
            }
            if (iconSource.equals(sourceToday)) {
                iconText = todayIconText;
                if (flag == 0) {
                    break iconTextSelection;
                }
            }
            if (iconSource.equals(sourceStatusDate)) {
                iconText = statusDateIconText;
                if (flag == 0) {
                    break iconTextSelection;
                }
            }
            if (iconSource.equals(sourceFinishDate)) {
                iconText = finishDateIconText;
            }
        }

        // The image path is the application base directory followed by stringTable[47].
        iconLabel = panelA.addIconLabel(iconText, new ImageIcon(
                AppConfig.getBaseDirectory()
                        + stringTable[47]));

        noneRadio = panelA.addRadioButton(sourceNone,
                iconSource.equals(sourceNone));

        todayRadio = panelA.addRadioButton(sourceToday, iconSource.equals(sourceToday));
        statusDateRadio = panelA.addRadioButton(sourceStatusDate,
                iconSource.equals(sourceStatusDate));
        finishDateRadio = panelA.addRadioButton(sourceFinishDate,
                iconSource.equals(sourceFinishDate));
        sourceGroup = new ButtonGroup();
        sourceGroup.add(noneRadio);
        sourceGroup.add(todayRadio);
        sourceGroup.add(statusDateRadio);
        sourceGroup.add(finishDateRadio);
        noneRadio.addActionListener(new NoneSourceListener(this));
        todayRadio.addActionListener(new FirstSourceListener(this));
        statusDateRadio.addActionListener(new SecondSourceListener(this));
        finishDateRadio.addActionListener(new ThirdSourceListener(this));

        FormPanel panelB = new FormPanel(size, 0);
        logCheckBox = panelB.addCheckBox(ResourceStrings.getString(
                stringTable[38]), logFlag);
        logCheckBox.addActionListener(this);
        FormPanel panelC = new FormPanel(size, 0);
        trackCheckBox = panelC.addCheckBox(ResourceStrings.getString(
                stringTable[49]), trackFlag);
        Component[] components = {
                createBoldLabel(ResourceStrings.getString(
                        stringTable[48])),
                Box.createVerticalStrut(padding),
                iconLabel, noneRadio, todayRadio,
                statusDateRadio, finishDateRadio,
                panelB, panelC
        };
        displayTab.addComponents(components);
    }

    /**
     * Builds the order radios, the separator row and the format row, then the auto-date checkbox.
     * The radios start unselected; refreshControls, run at the end of buildLayout, selects the one
     * for the stored order. The format combo starts with sample dates for today in the stored
     * order.
     */
    private void buildDateTab(Dimension size, int padding) {
        dateTab = createTabPanel();
        dateTab.add(createBoldLabel(ResourceStrings.getString(stringTable[7])));
        dateTab.add(Box.createVerticalStrut(padding));
        dateTab.addLabel(ResourceStrings.getString(stringTable[42]));
        dayMonthYearRadio = dateTab.addRadioButton(dayMonthYearLabel, false);
        monthDayYearRadio = dateTab.addRadioButton(monthDayYearLabel, false);
        yearMonthDayRadio = dateTab.addRadioButton(yearMonthDayLabel, false);
        DateFormatListener dfl = new DateFormatListener(this);
        dayMonthYearRadio.addActionListener(dfl);
        monthDayYearRadio.addActionListener(dfl);
        yearMonthDayRadio.addActionListener(dfl);
        formatGroup = new ButtonGroup();
        formatGroup.add(dayMonthYearRadio);
        formatGroup.add(monthDayYearRadio);
        formatGroup.add(yearMonthDayRadio);

        String datePattern = AppPaths.dateFormatSetting().getValue();
        String separator = AppPaths.dateSeparatorSetting().getValue();
        Vector<String> formatsList = DateFormats.getSamples(Calendar.getInstance().getTime(), AppPaths.dateOrderSetting().getValue());
        FormPanel panelA = new FormPanel(size, 0);

        dateFormatCombo = panelA.addComboBox(formatsList, datePattern);

        FormPanel panelB = new FormPanel(size, 0);
        panelB.addLabel(stringTable[40]);
        dateSeparatorCombo = panelB.addComboBox(ResourceStrings.dateSeparators, separator);
        dateSeparatorCombo.addItemListener(new SeparatorItemListener(
                this, separator));

        // The separator row is added before the format row, so the separator appears above the
        // samples.
        dateTab.add(panelB);
        dateTab.add(panelA);
        dateTab.add(Box.createVerticalStrut(padding));
        FormPanel panelC = new FormPanel(size, 0);
        autoCheckBox = panelC.addCheckBox(stringTable[41], autoFlag);
        dateTab.add(autoCheckBox);
    }

    /**
     * Every section panel shares this 240 by 200 size with a 25-pixel top margin, which keeps the
     * headings level when showTab swaps panels.
     */
    private FormPanel createTabPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The action command equals the caption, which is what actionPerformed compares against.
     */
    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the label's own font family and size and changes only the style to bold.
     */
    private JLabel createBoldLabel(String caption) {
        JLabel label = new JLabel(caption);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD,
                label.getFont().getSize()));
        return label;
    }

    /**
     * Refills the format combo with sample dates for the order chosen by the radios, trying to
     * keep the same position. For example, if index 2 was selected it is reselected in the new
     * list; if nothing was selected (-1), the order's default format is chosen. The null check
     * lets loadSettings call this before the dialog is built.
     */
    private static void refreshDateFormats() {
        int flag = AbstractSetting.flag;
        String order;

        if (null != dateFormatCombo) {
            // With flag 0 the day-month-year radio gives "dmy", month-day-year gives "mdy", and no
            // selection or year-month-day gives "ymd".
            if (dayMonthYearRadio.isSelected() && flag == 0) {
                order = stringTable[9];
            } else if (monthDayYearRadio.isSelected()) {
                order = stringTable[15];
                if (flag != 0) {
                    order = stringTable[10];
                }
            } else {
                order = stringTable[10];
            }
            // The index is taken before removeAllItems, which clears the selection.
            int index = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();
            Vector<String> samples = DateFormats.getSamples(Calendar.getInstance().getTime(), order);
            for (String item : samples) {
                dateFormatCombo.addItem(item);
                if (flag != 0) {
                    dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(order));
                    return;
                }
            }
            if (index != -1) {
                dateFormatCombo.setSelectedIndex(index);
                if (flag == 0) {
                    return;
                }
            }
            dateFormatCombo.setSelectedItem(DateFormats.getDefaultFormat(order));
        }
    }

    // Package-private accessors
    static void refreshPasswordRow() {
        // Lets other classes in this package show or hide the password row after the checkbox
        // changes.
        updatePasswordRow();
    }

    /**
     * Span counts and the count field are exposed for package classes that read or update the span
     * entry.
     */
    static int getFitWeeks() {
        return fitWeeks;
    }

    static NumberField getFitCountField() {
        return fitCountField;
    }

    static int getFitDays() {
        return fitDays;
    }

    /**
     * The icon label and its three texts are exposed so source listeners in this package can
     * change the text beside the icon.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getTodayIconText() {
        return todayIconText;
    }

    static String getStatusDateIconText() {
        return statusDateIconText;
    }

    static String getFinishDateIconText() {
        return finishDateIconText;
    }

    /**
     * Lets package classes rebuild the date samples after the chosen order changes.
     */
    static void reloadDateFormats() {
        refreshDateFormats();
    }

    /**
     * The separator combo is exposed for package classes that react to separator changes.
     */
    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // Decoding of the encoded string constants: a one-character string has its
    // only char masked first, then every char is masked with a rotating 5-value key.
    private static char[] toXoredChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 'Y';
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int key;
            // The key depends only on the position modulo 5, so the sixth character reuses the
            // first character's key.
            switch (i % 5) {
                case 0 -> key = 110;
                case 1 -> key = 95;
                case 2 -> key = 28;
                case 3 -> key = 7;
                default -> key = 89;
            }
            chars[i] ^= key;
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
