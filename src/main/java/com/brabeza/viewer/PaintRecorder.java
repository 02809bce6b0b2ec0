/*
 * Keeps a display list of drawing steps: each add, draw, fill or set call appends an Item with its
 * kind and smooth flag, and paint replays the list in order on a Graphics2D. Colour and font items
 * change the graphics state for every later item, so their order among the other calls matters.
 * clear empties the list so a recorder can be filled again.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * Records lines, strings, colours and fonts, then paints them in the order
 * recorded. The flag of each call says whether that item is drawn smoothed
 * (antialiased).
 */
public class PaintRecorder {
    public static boolean flowFlag;

    private static final int LINE = 0;
    private static final int STRING = 1;
    private static final int COLOR = 2;
    private static final int FONT = 3;
    private static final int FILL = 4;

    /** One recorded drawing step. */
    private static class Item {
        /**
         * Chooses which fields paint reads: lines use all four coordinates, fills reuse x2 and y2
         * as width and height, and strings use x1 and y1 with text.
         */
        int kind;
        boolean smooth;
        float x1, y1, x2, y2;
        String text;
        Color color;
        Font font;
    }

    private final ArrayList<Item> items = new ArrayList<Item>();

    public void clear() {
        items.clear();
    }

    public void addLine(boolean smooth, int x1, int y1, int x2, int y2) {
        // Widens the int coordinates to float and records through drawLine, so int and float lines
        // paint the same way.
        drawLine(smooth, x1, y1, x2, y2);
    }

    public void drawLine(boolean smooth, float x1, float y1, float x2, float y2) {
        Item item = add(LINE, smooth);
        item.x1 = x1;
        item.y1 = y1;
        item.x2 = x2;
        item.y2 = y2;
    }

    /** Fills a rectangle in the current colour. */
    public void fillRect(boolean smooth, int x, int y, int width, int height) {
        Item item = add(FILL, smooth);
        item.x1 = x;
        item.y1 = y;
        // Width and height go into the end-point slots; paint casts them back to int.
        item.x2 = width;
        item.y2 = height;
    }

    public void drawString(boolean smooth, String text, float x, float y) {
        Item item = add(STRING, smooth);
        item.text = text;
        item.x1 = x;
        item.y1 = y;
    }

    public void setColor(boolean smooth, Color color) {
        add(COLOR, smooth).color = color;
    }

    public void setFont(boolean smooth, Font font) {
        add(FONT, smooth).font = font;
    }

    /**
     * Appends the item before the caller fills it in; callers write their values into the returned
     * object, which is the same one held in the list.
     */
    private Item add(int kind, boolean smooth) {
        Item item = new Item();
        item.kind = kind;
        item.smooth = smooth;
        items.add(item);
        return item;
    }

    public void paint(Graphics2D g) {
        for (Item item : items) {
            // The hints are set again for each item, so a smoothed item followed by an unsmoothed
            // one turns antialiasing back off; whatever the last item set stays on g after paint
            // returns.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, item.smooth
                    ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, item.smooth
                    ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
            switch (item.kind) {
                case LINE:
                    g.draw(new Line2D.Float(item.x1, item.y1, item.x2, item.y2));
                    break;
                case FILL:
                    g.fillRect((int) item.x1, (int) item.y1, (int) item.x2, (int) item.y2);
                    break;
                case STRING:
                    g.drawString(item.text, item.x1, item.y1);
                    break;
                case COLOR:
                    g.setColor(item.color);
                    break;
                // Any kind not matched above is taken as a font step.
                default:
                    g.setFont(item.font);
            }
        }
    }
}
