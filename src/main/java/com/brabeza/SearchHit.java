/*
 * Pairs a task found by a search with the group row it is listed under and a detail string; all
 * three are fixed when the hit is made.
 */
package com.brabeza;

/**
 * A task found by a search, under its group.
 */
public class SearchHit {
    private final MediaItem item;
    private final Document document;
    private final String detail;

    public SearchHit(MediaItem item, Document document, String detail) {
        this.item = item;
        this.document = document;
        this.detail = detail;
    }

    public MediaItem getItem() {
        return item;
    }

    public Document getDocument() {
        return document;
    }

    public String getDetail() {
        return detail;
    }
}
