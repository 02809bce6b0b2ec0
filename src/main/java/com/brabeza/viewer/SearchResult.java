package com.brabeza.viewer;

import java.util.Vector;

/**
 * The hits of a search, with the first row shown and the row selected.
 */
public class SearchResult {
    private final Vector hits;
    private final int first;
    private final int selected;

    public SearchResult(Vector hits, int first, int selected) {
        this.hits = hits;
        this.first = first;
        this.selected = selected;
    }

    public Vector getHits() {
        return hits;
    }
}
