package com.brabeza;

/**
 * How a task's dates must meet a range.
 */
public enum RangeOption {
    IS_ANY_VALUE
}
