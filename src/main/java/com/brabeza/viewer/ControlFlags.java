package com.brabeza.viewer;

/**
 * Constant branch flags.
 */
public class ControlFlags {
    public static boolean breakEarly;
}
