package com.brabeza;

/**
 * A filter of the task view.
 */
public class FilterDefinition {
}
