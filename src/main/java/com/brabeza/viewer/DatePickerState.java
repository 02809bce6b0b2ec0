/*
 * Shows a dialog with one text field per label, each filled with today's date in the configured
 * format, and parses the entered texts back into dates. show keeps the outcome in static fields,
 * so callers call show first and then read getResult, getStart and getEnd.
 */
package com.brabeza.viewer;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a range of dates: result 1 when given, 2 when cancelled.
 */
public class DatePickerState {
    /**
     * Starts at 2, so reading the result before any dialog has been shown reports it as cancelled.
     */
    private static int result = 2;
    private static Date start;
    private static Date end;

    public static void show(Frame owner) {
        Date[] dates = ask(owner, "filter.picker.range", "filter.picker.start", "filter.picker.end");
        result = dates == null ? 2 : 1;
        // On cancel, the previous start and end stay as they were; only the result changes.
        if (dates != null) {
            start = dates[0];
            end = dates[1];
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getStart() {
        return start;
    }

    public static Date getEnd() {
        return end;
    }

    /**
     * Asks for a date per label key, written in the date format of the
     * settings, today given; null when cancelled or a date can't be read.
     */
    static Date[] ask(Frame owner, String titleKey, String... labelKeys) {
        String pattern = DateFormats.getDateFormat().toPattern();
        // Two columns, the label and then its field, with one row per label key.
        JPanel panel = new JPanel(new GridLayout(labelKeys.length, 2, 5, 5));
        JTextField[] fields = new JTextField[labelKeys.length];
        for (int i = 0; i < labelKeys.length; ++i) {
            fields[i] = new JTextField(DateFormats.formatDate(new Date()), 12);
            panel.add(new JLabel(ResourceStrings.getString(labelKeys[i]) + " (" + pattern + ")"));
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(owner, panel, ResourceStrings.getString(titleKey),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        Date[] dates = new Date[labelKeys.length];
        for (int i = 0; i < labelKeys.length; ++i) {
            // Parsing stops at the first unreadable field and shows a warning with its text. The
            // whole dialog then yields null, so no partial array is returned.
            dates[i] = DateFormats.parse(fields[i].getText().trim());
            if (dates[i] == null) {
                Dialogs.showWarning(ResourceStrings.getString("filter.picker.invalid") + fields[i].getText());
                return null;
            }
        }
        return dates;
    }
}
