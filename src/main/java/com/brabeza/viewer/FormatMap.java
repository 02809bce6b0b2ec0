package com.brabeza.viewer;

import net.sf.mpxj.DateOrder;

/**
 * The date order of a schedule's date format, as the preferences number it.
 */
class FormatMap {
    static final int[] switchMap = new int[DateOrder.values().length];

    static {
        switchMap[DateOrder.DMY.ordinal()] = 1;
        switchMap[DateOrder.MDY.ordinal()] = 2;
        switchMap[DateOrder.YMD.ordinal()] = 3;
    }
}
