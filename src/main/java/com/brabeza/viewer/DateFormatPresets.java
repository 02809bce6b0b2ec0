/*
 * Builds a fixed table of date format presets, keyed by DateFormatType values, and returns a
 * pattern for a key and a date order. Most presets pair a day-before-month pattern with a
 * month-before-day alternative. Numeric patterns are built from the separator setting.
 * DateFormatSpec decides which of a preset's patterns an order gets. An unknown key falls back to
 * the day, month, two-digit year preset, and the caller's separator can be substituted into the
 * result.
 */
package com.brabeza.viewer;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormatPresets {

    /**
     * Filled once by the static block below. A later put with a key already present would replace
     * that entry, so all 20 presets survive only if the DateFormatType values used as keys are
     * distinct.
     */
    private static HashMap<Integer, DateFormatSpec> formats = new HashMap<Integer, DateFormatSpec>();
    /**
     * Read once when the class loads, and the numeric patterns below are concatenated from it at
     * that moment. A later change to the setting therefore reaches neither the pattern fields nor
     * the specs in the map. It must stay declared above the patterns that use it, because static
     * initializers run in textual order.
     */
    private static String separator = AppSettings.getSetting("dateSeparator");
    public static final int ddMmYyHhMmKey = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Example: with a separator setting of "/", this is "dd/MM/yy HH:mm" and its alternative is
     * "MM/dd/yy HH:mm".
     */
    public static String ddMmYyHhMmPattern = "dd"
            + separator
            + "MM"
            + separator
            + "yy HH:mm";
    public static String ddMmYyHhMmAltPattern = "MM"
            + separator
            + "dd"
            + separator
            + "yy HH:mm";
    public static final int ddMmYyKey = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern = "dd"
            + separator
            + "MM"
            + separator
            + "yy";
    public static String ddMmYyAltPattern = "MM"
            + separator
            + "dd"
            + separator
            + "yy";
    public static final int ddMmmmmYyyyHhMmKey = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * The pattern fields are public and not final, but the map keeps the strings they held during
     * class initialization. Assigning a new string to one of these fields later does not change
     * the preset stored in the map.
     */
    public static String ddMmmmmYyyyHhMmPattern = "dd MMMMM yyyy HH:mm";
    public static String ddMmmmmYyyyHhMmAltPattern = "MMMMM dd yyyy HH:mm";
    public static final int ddMmmmmYyyyKey = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = "dd MMMMM yyyy";
    public static String ddMmmmmYyyyAltPattern = "MMMMM dd yyyy";
    public static final int ddMmmHhMmKey = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = "dd MMM HH:mm";
    public static String ddMmmHhMmAltPattern = "MMM dd HH:mm";
    public static final int ddMmmYyKey = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = "dd MMM yy";
    public static String ddMmmYyAltPattern = "MMM dd yy";
    public static final int ddMmmmmKey = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = "dd MMMMM";
    public static String ddMmmmmAltPattern = "MMMMM dd";
    public static final int ddMmmKey = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = "dd MMM";
    public static String ddMmmAltPattern = "MMM dd";
    public static final int eeeDdMmYyHhMmKey = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = "EEE dd"
            + separator
            + "MM"
            + separator
            + "yy HH:mm";
    public static String eeeDdMmYyHhMmAltPattern = "EEE MM"
            + separator
            + "dd"
            + separator
            + "yy HH:mm";
    public static final int eeeDdMmYyKey = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = "EEE dd"
            + separator
            + "MM"
            + separator
            + "yy";
    public static String eeeDdMmYyAltPattern = "EEE MM"
            + separator
            + "dd"
            + separator
            + "yy";
    public static final int eeeDdMmmYyKey = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = "EEE dd MMM yy";
    public static String eeeDdMmmYyAltPattern = "EEE MMM dd yy";
    public static final int eeeHhMmKey = DateFormatType.EEE_HH_MM.getValue();
    /**
     * This preset has no separate alternative. The static block passes this pattern in both
     * pattern positions, as it does for the dd, HH:mm, EEE dd and year-first presets.
     */
    public static String eeeHhMmPattern = "EEE HH:mm";
    public static final int ddMmKey = DateFormatType.DD_MM.getValue();
    public static String ddMmPattern = "dd"
            + separator
            + "MM";
    public static String ddMmAltPattern = "MM"
            + separator
            + "dd";
    public static final int ddKey = DateFormatType.DD.getValue();
    public static String ddPattern = "dd";
    public static final int hhMmKey = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern = "HH:mm";
    public static final int eeeDdMmmKey = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = "EEE dd MMM";
    public static String eeeDdMmmAltPattern = "EEE MMM dd";
    public static final int eeeDdMmKey = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = "EEE dd"
            + separator
            + "MM";
    public static String eeeDdMmAltPattern = "EEE MM"
            + separator
            + "dd";
    public static final int eeeDdKey = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern = "EEE dd";
    public static final int ddMmYyyyKey = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = "dd"
            + separator
            + "MM"
            + separator
            + "yyyy";
    public static String ddMmYyyyAltPattern = "MM"
            + separator
            + "dd"
            + separator
            + "yyyy";
    /**
     * Year-first example with a "-" separator: "yyyy-MM-dd". The static block also uses it as its
     * own alternative.
     */
    public static final int yyyyMmDdKey = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = "yyyy"
            + separator
            + "MM"
            + separator
            + "dd";
    /**
     * Used by format(order), and as the fallback when format(key, ...) gets a key that is not in
     * the map.
     */
    private static final int defaultKey = ddMmYyKey;

    static {
        // Runs after every field above has its value, since the block follows them in the class.
        // Each spec gets the pattern, the alternative and its own key, in that argument order.
        formats.put(ddMmYyHhMmKey, new DateFormatSpec(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmKey));
        formats.put(ddMmYyKey, new DateFormatSpec(ddMmYyPattern, ddMmYyAltPattern, ddMmYyKey));
        formats.put(ddMmmmmYyyyHhMmKey, new DateFormatSpec(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmKey));
        formats.put(ddMmmmmYyyyKey, new DateFormatSpec(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyKey));
        formats.put(ddMmmHhMmKey, new DateFormatSpec(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmKey));
        formats.put(ddMmmYyKey, new DateFormatSpec(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyKey));
        formats.put(ddMmmmmKey, new DateFormatSpec(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmKey));
        formats.put(ddMmmKey, new DateFormatSpec(ddMmmPattern, ddMmmAltPattern, ddMmmKey));
        formats.put(eeeDdMmYyHhMmKey, new DateFormatSpec(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmKey));
        formats.put(eeeDdMmYyKey, new DateFormatSpec(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyKey));
        formats.put(eeeDdMmmYyKey, new DateFormatSpec(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyKey));
        formats.put(eeeHhMmKey, new DateFormatSpec(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formats.put(ddMmKey, new DateFormatSpec(ddMmPattern, ddMmAltPattern, ddMmKey));
        formats.put(ddKey, new DateFormatSpec(ddPattern, ddPattern, ddKey));
        formats.put(hhMmKey, new DateFormatSpec(hhMmPattern, hhMmPattern, hhMmKey));
        formats.put(eeeDdMmmKey, new DateFormatSpec(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmKey));
        formats.put(eeeDdMmKey, new DateFormatSpec(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmKey));
        formats.put(eeeDdKey, new DateFormatSpec(eeeDdPattern, eeeDdPattern, eeeDdKey));
        formats.put(ddMmYyyyKey, new DateFormatSpec(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        formats.put(yyyyMmDdKey, new DateFormatSpec(yyyyMmDdPattern, yyyyMmDdPattern, yyyyMmDdKey));
    }

    /**
     * Always uses the default preset. The separator stays the one from the setting, unlike in the
     * three-argument overload.
     */
    static String format(String order) {
        return formats.get(defaultKey).format(order);
    }

    /** How many presets there are: their keys are 0 to count() - 1. */
    static int count() {
        // Returns the map's size, which is the number of distinct keys stored.
        return formats.size();
    }

    /**
     * The pattern of the preset with a key (the default preset for a key not
     * listed) for a date order, with the given date separator.
     */
    static String format(int key, String order, String dateSeparator) {
        // Checking containsKey first means an unknown key, such as a negative number, yields the
        // default preset rather than null.
        DateFormatSpec spec = formats.containsKey(key) ? formats.get(key) : formats.get(defaultKey);
        // Every occurrence of the setting's separator in what spec.format returns is swapped for
        // dateSeparator. For example, if the spec yields "dd/MM/yy" with a setting of "/" and
        // dateSeparator ".", the result is "dd.MM.yy".
        return spec.format(order).replace(separator, dateSeparator);
    }

    // Single-character strings get an extra XOR pass before the main decoding.
    private static char[] toXorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        for (int length = chars.length, i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
