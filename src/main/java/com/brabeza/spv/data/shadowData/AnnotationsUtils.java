package com.brabeza.spv.data.shadowData;

/**
 * Sets and removes the annotations of the open schedule.
 */
public class AnnotationsUtils {
    public static void setAnnotation(String iconName, String note, int taskUniqueId, long annotationId) {
    }

    public static void removeAnnotation(Integer taskUniqueId, long annotationId) {
    }
}
