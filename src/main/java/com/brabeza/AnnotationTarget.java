package com.brabeza;

/**
 * Something an annotation can be attached to: a task of the open schedule.
 */
public interface AnnotationTarget {
    Integer getId();
}
