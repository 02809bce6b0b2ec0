/*
 * Wraps one MPXJ task and reads its values by a small integer field code, so callers such as the
 * chart view can ask for start or finish through getField without touching the task. getId gives
 * the unique ID, which annotations use to refer to the task. The ID field code gives the task's
 * ordinary ID instead. The RESOURCES code gives the names of the assigned resources, joined into
 * one comma-separated string.
 */
package com.brabeza;

import java.util.List;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * One task of the open schedule.
 */
public class Document implements AnnotationTarget {
    public static final int ID = 0;
    public static final int NAME = 1;
    public static final int START = 2;
    public static final int FINISH = 3;
    public static final int DURATION = 4;
    public static final int PERCENT_COMPLETE = 5;
    public static final int RESOURCES = 6;

    private final Task task;

    public Document(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    /** The task's unique ID. */
    public Integer getId() {
        return task.getUniqueID();
    }

    /** The value of one of the fields above. */
    public Object getField(int field) {
        // Any code outside 0 to 6 gives null rather than an error.
        switch (field) {
            case ID:
                return task.getID();
            case NAME:
                return task.getName();
            case START:
                return task.getStart();
            case FINISH:
                return task.getFinish();
            case DURATION:
                return task.getDuration();
            case PERCENT_COMPLETE:
                return task.getPercentageComplete();
            case RESOURCES:
                return getResourceNames();
            default:
                return null;
        }
    }

    public String getResourceNames() {
        StringBuilder names = new StringBuilder();
        List<ResourceAssignment> assignments = task.getResourceAssignments();
        for (ResourceAssignment assignment : assignments) {
            Resource resource = assignment.getResource();
            // An assignment with no resource, or with an unnamed one, is skipped. If only the
            // second of two assignments is named, the result is just that name with no leading
            // separator.
            if (resource != null && resource.getName() != null) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(resource.getName());
            }
        }
        return names.toString();
    }

    @Override
    public String toString() {
        return task.getName();
    }
}
