package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Records lines, strings, colours and fonts, then paints them.
 */
public class Flags2 {
    public static boolean flowFlag;

    public void clear() {
    }

    public void addLine(boolean scaled, int x1, int y1, int x2, int y2) {
    }

    public void drawLine(boolean scaled, float x1, float y1, float x2, float y2) {
    }

    public void drawString(boolean scaled, String text, float x, float y) {
    }

    public void setColor(boolean scaled, Color color) {
    }

    public void setFont(boolean scaled, Font font) {
    }

    public void paint(Graphics2D g) {
    }
}
