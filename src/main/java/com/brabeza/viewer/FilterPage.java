package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The task view's filter as a named list of values, and the saved filters.
 */
public class FilterPage {
    private Document document = new Document("", new ArrayList<String>());
    private final LinkedList<Document> saved = new LinkedList<Document>();
    private final HashMap<String, String> dateItems = new HashMap<String, String>();

    public void open(Document opened) {
        document = opened;
    }

    /**
     * The open filter's values as held, not a copy.
     */
    public ArrayList<String> getContent() {
        return document.getValues();
    }

    public String getDocumentId() {
        return document.getName();
    }

    /**
     * Keeps a filter under its name, in place of one saved under that name
     * before, with the entry of the dates box it was made with, and opens it.
     */
    public void save(Document filter, String dateItem) {
        // Keyed by name, so saving again under the same name replaces the dates entry.
        dateItems.put(filter.getName(), dateItem);
        for (Document old : saved) {
            if (old.getName().equals(filter.getName())) {
                // Replaces in place, so the list keeps the order in which names were first saved.
                saved.set(saved.indexOf(old), filter);
                open(filter);
                return;
            }
        }
        saved.add(filter);
        open(filter);
    }

    /** The entry of the dates box the open filter was saved with, or null. */
    public String getDateItem() {
        // Null while the open filter was never saved.
        return dateItems.get(document.getName());
    }

    /** The saved filters, in the order they were first saved. */
    public LinkedList<Document> getSaved() {
        // The live list; changes made by the caller change the saved filters.
        return saved;
    }
}
