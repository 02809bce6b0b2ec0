package com.brabeza.viewer;

/**
 * A column of the search results: title (a bundle key), width, field type, index.
 */
public class ColumnDef {
    public static final String[] titles = { "search.column.marker", "search.column.name", "search.column.detail", "search.column.id" };

    private final String title;
    private final int width;
    private final int type;
    private final int index;

    public ColumnDef(String title, int width, int type, int index) {
        this.title = title;
        this.width = width;
        this.type = type;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
