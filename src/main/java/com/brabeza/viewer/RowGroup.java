/*
 * Holds a group row of the search results: its resource item, its hits and whether it is
 * collapsed.
 */
package com.brabeza.viewer;

import java.util.LinkedList;

import com.brabeza.MediaItem;
import com.brabeza.SearchHit;

/**
 * A group row of the search results and the hits under it.
 */
public class RowGroup {
    private final ResultSource source;
    private final MediaItem item;
    /**
     * Keeps hits in the order they were added; getHits hands out this list itself.
     */
    private final LinkedList<SearchHit> hits = new LinkedList<SearchHit>();
    /**
     * A group starts expanded.
     */
    private boolean collapsed;

    public RowGroup(ResultSource source, MediaItem item) {
        this.source = source;
        this.item = item;
    }

    public MediaItem getItem() {
        return item;
    }

    public void addHit(SearchHit hit) {
        hits.add(hit);
    }

    public LinkedList<SearchHit> getHits() {
        return hits;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
