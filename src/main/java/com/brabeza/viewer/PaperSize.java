package com.brabeza.viewer;

/**
 * A paper size of the paper sizes file, in points.
 */
public class PaperSize {
    private final String name;
    private final int width;
    private final int height;

    public PaperSize(String name, String description, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
