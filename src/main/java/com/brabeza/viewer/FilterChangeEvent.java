package com.brabeza.viewer;

/**
 * A filter of the toolbar changed: the source and the filter's values.
 */
public class FilterChangeEvent {
    private final Object sourceId;
    private final Document document;

    public FilterChangeEvent(Object sourceId, Document document) {
        this.sourceId = sourceId;
        this.document = document;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public Document getDocument() {
        return document;
    }
}
