/*
 * Names the locales the program works with: a language-only locale and a region locale for each
 * language, and further entries for scripts that need their own fonts.
 */
package com.brabeza.viewer;

import java.util.Locale;

/**
 * The locales the program knows: for its languages, its fonts and its
 * resource bundle.
 */
public class LocaleConstants {
    public static final Locale targetLocale = new Locale("ru");
    /**
     * The root locale, which has no language or country.
     */
    public static final Locale FILE_ONLY_LOCALE = Locale.ROOT;
    public static final Locale PRIMARY_LOCALE = Locale.ENGLISH;
    public static final Locale PRIMARY_REGION_LOCALE = Locale.US;
    public static final Locale PRIMARY_VARIANT_LOCALE = Locale.UK;
    public static final Locale SECONDARY_LOCALE = Locale.GERMAN;
    public static final Locale SECONDARY_REGION_LOCALE = Locale.GERMANY;
    public static final Locale TERTIARY_LOCALE = Locale.FRENCH;
    public static final Locale FIRST_FONT_LOCALE = Locale.JAPANESE;
    public static final Locale FIRST_FONT_REGION_LOCALE = Locale.JAPAN;
    public static final Locale SECOND_FONT_LOCALE = Locale.CHINESE;
    /**
     * Chinese has two region forms: simplified, for China, and traditional, for Taiwan.
     */
    public static final Locale SECOND_FONT_REGION_LOCALE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_FONT_VARIANT_LOCALE = Locale.TRADITIONAL_CHINESE;
    public static final Locale THIRD_FONT_LOCALE = Locale.KOREAN;
    public static final Locale THIRD_FONT_REGION_LOCALE = Locale.KOREA;
    /**
     * Thai is built from its code because Locale has no constant for it.
     */
    public static final Locale FOURTH_FONT_LOCALE = new Locale("th");
    public static final Locale FOURTH_FONT_REGION_LOCALE = new Locale("th", "TH");
}
