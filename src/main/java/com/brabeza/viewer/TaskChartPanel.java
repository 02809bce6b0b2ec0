/*
 * Draws a task box, fills it, outlines it and draws its bands, then writes the document's name,
 * start and finish on three lines. The box is the 180×70 base size passed through scaleByMode.
 * Each line is passed through fitText with the width left inside a 20-pixel margin on each side.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Date;

import com.brabeza.Document;

/**
 * A box of the chart: the name, start and finish of one task, sized by the
 * chart's zoom level.
 */
public class TaskChartPanel extends ChartPanel {
    static final int WIDTH = 180;
    static final int HEIGHT = 70;
    private static final int MARGIN = 20;

    public TaskChartPanel(ChartData dataSource, ChartModel model) {
        super(dataSource, model);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(scaleByMode(WIDTH), scaleByMode(HEIGHT));
    }

    @Override
    public void applyColors(Color lineColor, Color fillColor) {
        // Right and bottom are one less than the size, so the outline falls on the last pixel
        // inside the box.
        int right = scaleByMode(WIDTH) - 1;
        int bottom = scaleByMode(HEIGHT) - 1;
        painter.setColor(true, fillColor);
        painter.fillRect(true, 0, 0, right, bottom);
        updateActive();
        // The four lines outline the box: top, right side, bottom and left side.
        painter.addLine(true, 0, 0, right, 0);
        painter.addLine(true, right, 0, right, bottom);
        painter.addLine(true, right, bottom, 0, bottom);
        painter.addLine(true, 0, bottom, 0, 0);
        drawBands(0, 0, right, lineColor);

        Document document = dataSource.getDocument();
        Font font = FontProvider.getDefaultFont();
        painter.setFont(true, font);
        // metrics of the screen font; no graphics is needed to measure
        FontMetrics metrics = getFontMetrics(font);
        // For the base width, 179 - 40 leaves 139 pixels for text.
        int textWidth = right - 2 * MARGIN;
        String start = ResourceStrings.getString("chart.box.start") + " "
                + DateFormats.formatDate((Date) document.getField(Document.START));
        String finish = ResourceStrings.getString("chart.box.finish") + " "
                + DateFormats.formatDate((Date) document.getField(Document.FINISH));
        // The three lines sit at fixed baselines of 15, 34 and 53, 19 pixels apart.
        painter.drawString(true, fitText(metrics, null, (String) document.getField(Document.NAME), textWidth), MARGIN, 15);
        painter.drawString(true, fitText(metrics, null, start, textWidth), MARGIN, 34);
        painter.drawString(true, fitText(metrics, null, finish, textWidth), MARGIN, 53);
    }
}
