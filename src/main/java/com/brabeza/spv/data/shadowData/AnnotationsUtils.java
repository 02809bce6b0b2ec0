package com.brabeza.spv.data.shadowData;

import java.util.Iterator;
import java.util.List;

/**
 * Sets and removes the annotations of the open schedule.
 */
public class AnnotationsUtils {
    /** The annotations of the open schedule, made empty when it has none yet. */
    private static List<Annotation> annotations() {
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        if (manager.getProjectData() == null) {
            manager.setProjectData(new SPVProjectData());
        }
        return manager.getProjectData().getAnnotations();
    }

    /** Adds an annotation to a task (annotationId 0), or replaces the one with that id. */
    public static void setAnnotation(String iconName, String note, int taskUniqueId, long annotationId) {
        List<Annotation> annotations = annotations();
        if (annotationId != 0) {
            for (int i = 0; i < annotations.size(); i++) {
                if (annotations.get(i).getId() == annotationId) {
                    annotations.set(i, new Annotation(annotationId, taskUniqueId, iconName, note));
                    return;
                }
            }
        }
        long id = 0;
        for (Annotation annotation : annotations) {
            id = Math.max(id, annotation.getId());
        }
        annotations.add(new Annotation(id + 1, taskUniqueId, iconName, note));
    }

    /** Removes the annotation with that id from a task. */
    public static void removeAnnotation(Integer taskUniqueId, long annotationId) {
        Iterator<Annotation> annotations = annotations().iterator();
        while (annotations.hasNext()) {
            Annotation annotation = annotations.next();
            if (annotation.getId() == annotationId && annotation.getTaskUniqueId() == taskUniqueId.intValue()) {
                annotations.remove();
            }
        }
    }

    /** The annotation of a task, or null. */
    public static Annotation getAnnotation(Integer taskUniqueId) {
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
        if (projectData != null && taskUniqueId != null) {
            for (Annotation annotation : projectData.getAnnotations()) {
                if (annotation.getTaskUniqueId() == taskUniqueId.intValue()) {
                    return annotation;
                }
            }
        }
        return null;
    }

    /** The icon name of a task's annotation, or null. */
    public static String getIconName(Integer taskUniqueId) {
        Annotation annotation = getAnnotation(taskUniqueId);
        return annotation == null ? null : annotation.getIconName();
    }
}
