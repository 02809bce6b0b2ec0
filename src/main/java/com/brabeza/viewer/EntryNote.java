package com.brabeza.viewer;

/**
 * The note of the update form.
 */
public class EntryNote {
    private static String note = "";

    public static String get() {
        return note;
    }

    public static void set(String text) {
        note = text;
    }
}
