package com.brabeza.viewer;

/**
 * The scale the chart is drawn at.
 */
public class DisplayScale {
    public static double factor = 1.0;
}
