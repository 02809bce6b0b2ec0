package com.brabeza;

/**
 * How a task must meet a filter's criterion.
 */
public enum RangeOption {
    /** Any task. */
    IS_ANY_VALUE,
    /** The task's field has the criterion's value. */
    EQUALS,
    /** The task lies within the range of dates; inclusive: tasks crossing its ends too. */
    IS_WITHIN,
    /** The task lies outside the range of dates; inclusive: tasks crossing its ends too. */
    IS_OUTSIDE
}
