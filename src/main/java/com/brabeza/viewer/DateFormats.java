package com.brabeza.viewer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import com.brabeza.DateFormatType;
import com.brabeza.DocumentModel;

/**
 * The date formats the program offers (the MS Project date formats of
 * {@link DateFormatPresets}, by their value), by date order, and the one
 * chosen in the settings.
 */
public class DateFormats {
    /**
     * Date order keys, passed to DateFormatPresets and stored in the order setting.
     */
    public static final String DAY_MONTH_YEAR = "dmy";
    public static final String MONTH_DAY_YEAR = "mdy";
    public static final String YEAR_MONTH_DAY = "ymd";

    /** The patterns offered for a date order, with the separator being chosen. */
    static Vector<String> getPatterns(String order) {
        return getPatterns(order, separator());
    }

    /**
     * One pattern per preset key from 0 to count - 1, so a pattern's list index is its preset key.
     */
    static Vector<String> getPatterns(String order, String separator) {
        Vector<String> patterns = new Vector<String>();
        for (int key = 0; key < DateFormatPresets.count(); key++) {
            patterns.add(DateFormatPresets.format(key, order, separator));
        }
        return patterns;
    }

    /**
     * The separator being chosen: the one picked in the preferences while they
     * are open, else the setting.
     */
    static String separator() {
        JComboBox box = PreferencesDialog.getDateSeparatorCombo();
        // The combo's value counts only while result is 0 and the box exists and has a selection;
        // otherwise the stored setting is used.
        if (PreferencesDialog.result == 0 && box != null && box.getSelectedItem() != null) {
            return (String) box.getSelectedItem();
        }
        return AppPaths.dateSeparatorSetting().getValue();
    }

    /** The pattern of a date format (the default one for an unknown value) for a date order. */
    public static String getFormat(int index, String order) {
        return DateFormatPresets.format(index, order, separator());
    }

    /** The given date written in each pattern offered for a date order. */
    public static Vector<String> getSamples(Date date, String order) {
        Vector<String> samples = new Vector<String>();
        for (String pattern : getPatterns(order)) {
            samples.add(new SimpleDateFormat(pattern).format(date));
        }
        return samples;
    }

    /** Today written in the default date format for a date order. */
    public static String getDefaultFormat(String order) {
        // Index -1 asks DateFormatPresets for its default pattern.
        return new SimpleDateFormat(getFormat(-1, order)).format(new Date());
    }

    /** The index of the pattern setting in the list for the order and separator settings, or -1. */
    public static int getCurrentFormatIndex() {
        // Uses the stored separator, not the one picked in an open dialog, so the index matches
        // the stored pattern; -1 when that pattern is not among the presets.
        return getPatterns(AppPaths.dateOrderSetting().getValue(), AppPaths.dateSeparatorSetting().getValue())
                .indexOf(AppPaths.dateFormatSetting().getValue());
    }

    /**
     * The program's date format: the open schedule's own when the automatic
     * setting is on, else the pattern setting.
     */
    public static SimpleDateFormat getDateFormat() {
        DocumentModel model = SPVFrame.getModel();
        if (model != null && AppPaths.autoDateSetting().getValue()) {
            DateFormatType type = model.getDateFormatType();
            String order;
            // The switch map turns the order enum into 1 for day-month-year, 2 for month-day-year
            // and anything else for year-month-day.
            switch (FormatMap.switchMap[type.getDateOrder().ordinal()]) {
                case 1 -> order = DAY_MONTH_YEAR;
                case 2 -> order = MONTH_DAY_YEAR;
                default -> order = YEAR_MONTH_DAY;
            }
            // The automatic format takes the schedule's own separator and ignores the separator
            // setting.
            return new SimpleDateFormat(DateFormatPresets.format(type.getValue(), order, type.getDateSeparator()));
        }
        // A new SimpleDateFormat is built on every call, so no instance is shared between callers.
        return new SimpleDateFormat(AppPaths.dateFormatSetting().getValue());
    }

    public static String formatDate(Date date) {
        // A null date is written as an empty string.
        return date == null ? "" : getDateFormat().format(date);
    }

    /** The date the text gives in the program's date format, or null. */
    public static Date parse(String text) {
        // SimpleDateFormat is lenient by default and may stop before the end of the text, so "32"
        // as a day rolls into the next month.
        try {
            return getDateFormat().parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
