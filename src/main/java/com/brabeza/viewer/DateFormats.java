package com.brabeza.viewer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats the program offers, by date order, and the one chosen in
 * the settings.
 */
public class DateFormats {
    public static final String DAY_MONTH_YEAR = "dmy";
    public static final String MONTH_DAY_YEAR = "mdy";
    public static final String YEAR_MONTH_DAY = "ymd";

    /** The patterns offered for a date order, with the separator setting. */
    static Vector<String> getPatterns(String order) {
        String s = AppPaths.dateSeparatorSetting().getValue();
        Vector<String> patterns = new Vector<String>();
        if (MONTH_DAY_YEAR.equals(order)) {
            patterns.add("MM" + s + "dd" + s + "yy");
            patterns.add("MM" + s + "dd" + s + "yyyy");
            patterns.add("MMM dd yyyy");
            patterns.add("EEE MM" + s + "dd" + s + "yy");
        } else if (YEAR_MONTH_DAY.equals(order)) {
            patterns.add("yy" + s + "MM" + s + "dd");
            patterns.add("yyyy" + s + "MM" + s + "dd");
            patterns.add("yyyy MMM dd");
            patterns.add("EEE yy" + s + "MM" + s + "dd");
        } else {
            patterns.add("dd" + s + "MM" + s + "yy");
            patterns.add("dd" + s + "MM" + s + "yyyy");
            patterns.add("dd MMM yyyy");
            patterns.add("EEE dd" + s + "MM" + s + "yy");
        }
        return patterns;
    }

    /** The pattern at an index of the list for a date order. */
    public static String getFormat(int index, String order) {
        Vector<String> patterns = getPatterns(order);
        return patterns.get(index >= 0 && index < patterns.size() ? index : 0);
    }

    /** The given date written in each pattern offered for a date order. */
    public static Vector<String> getSamples(Date date, String order) {
        Vector<String> samples = new Vector<String>();
        for (String pattern : getPatterns(order)) {
            samples.add(new SimpleDateFormat(pattern).format(date));
        }
        return samples;
    }

    /** Today written in the first pattern offered for a date order. */
    public static String getDefaultFormat(String order) {
        return new SimpleDateFormat(getFormat(0, order)).format(new Date());
    }

    /** The index of the chosen pattern in the list for the chosen date order, or -1. */
    public static int getCurrentFormatIndex() {
        return getPatterns(AppPaths.dateFormatKeySetting().getValue()).indexOf(AppPaths.dateFormatSetting().getValue());
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(AppPaths.dateFormatSetting().getValue());
    }

    public static String formatDate(Date date) {
        return date == null ? "" : getDateFormat().format(date);
    }

    /** The date the text gives in the chosen pattern, or null. */
    public static Date parse(String text) {
        try {
            return getDateFormat().parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
