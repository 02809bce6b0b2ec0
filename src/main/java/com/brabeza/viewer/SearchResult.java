package com.brabeza.viewer;

import java.util.Vector;

/**
 * The hits of a search, in the order of their rows, with the hit selected
 * when the results view shows them and the row it scrolls to.
 */
public class SearchResult {
    private final Vector hits;
    private final int selected;
    private final int row;

    /**
     * @param selected the index in the hits of the hit selected first, or -1 to keep the selection
     * @param row the row scrolled to, or -1 for the selected hit's row
     */
    public SearchResult(Vector hits, int selected, int row) {
        this.hits = hits;
        this.selected = selected;
        this.row = row;
    }

    public Vector getHits() {
        return hits;
    }

    public int getSelected() {
        return selected;
    }

    public int getRow() {
        return row;
    }
}
