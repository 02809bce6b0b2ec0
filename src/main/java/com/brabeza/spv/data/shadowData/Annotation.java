/*
 * Maps one annotation to an XML element through the Simple XML annotations. The id and the task's
 * unique ID are written as attributes, and the icon name and the optional note as child elements.
 */
package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The icon and note of a task, kept in the shadow data file.
 */
@Root(name = "annotation")
public class Annotation {
    public static int counter;

    @Attribute(name = "id")
    private long id;

    @Attribute(name = "task")
    private int taskUniqueId;

    @Element(name = "icon")
    private String iconName;

    @Element(name = "note", required = false)
    private String note;

    /**
     * The empty constructor lets the XML reader create the object before it fills in the fields.
     */
    public Annotation() {
    }

    public Annotation(long id, int taskUniqueId, String iconName, String note) {
        this.id = id;
        this.taskUniqueId = taskUniqueId;
        this.iconName = iconName;
        this.note = note;
    }

    public long getId() {
        return id;
    }

    public int getTaskUniqueId() {
        return taskUniqueId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getNote() {
        return note;
    }
}
