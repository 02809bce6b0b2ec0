package com.brabeza.viewer;

import com.brabeza.Document;

/**
 * What a chart box shows: a task of the open schedule.
 */
public class ChartData {
    private final Document document;
    private final ChartModel model;

    public ChartData(Document document, ChartModel model) {
        this.document = document;
        this.model = model;
    }

    public Document getDocument() {
        return document;
    }

    /** The task's unique ID. */
    public Integer getId() {
        return document.getId();
    }

    /** Whether the task is the chart's selected one. */
    public boolean isHighlighted() {
        return model.getDocument() == document;
    }
}
