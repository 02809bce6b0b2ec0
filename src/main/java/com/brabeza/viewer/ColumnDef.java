package com.brabeza.viewer;

/**
 * A column of the search results: its title (a bundle key) and width.
 */
public class ColumnDef {
    public static final String[] titles = { "search.column.marker", "search.column.name", "search.column.detail", "search.column.id" };

    private final String title;
    private final int width;

    public ColumnDef(String title, int width, int type, int index) {
        this.title = title;
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }
}
