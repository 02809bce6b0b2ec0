package com.brabeza.spv.data.shadowData;

/**
 * The icon and note of a task, kept in the shadow data file.
 */
public class Annotation {
    public static int counter;

    public long getId() {
        return 0;
    }

    public String getIconName() {
        return "";
    }

    public String getNote() {
        return "";
    }
}
