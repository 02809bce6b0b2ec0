package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * The task view's filter as a named list of values.
 */
public class FilterPage {
    private Document document = new Document("", new ArrayList<String>());

    public void open(Document opened) {
        document = opened;
    }

    public ArrayList<String> getPage() {
        return document.getValues();
    }

    public void setDocument(Document opened) {
        document = opened;
    }

    public ArrayList<String> getContent() {
        return document.getValues();
    }

    public String getDocumentId() {
        return document.getName();
    }

    public String getValue() {
        return document.getName();
    }
}
