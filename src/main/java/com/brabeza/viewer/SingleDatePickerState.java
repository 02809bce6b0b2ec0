package com.brabeza.viewer;

import java.awt.Frame;
import java.util.Date;

/**
 * Asks for one date.
 */
public class SingleDatePickerState {
    public static void show(Frame owner, PickerMode mode) {
    }

    public static int getResult() {
        return 2;
    }

    public static Date getDate() {
        return null;
    }
}
