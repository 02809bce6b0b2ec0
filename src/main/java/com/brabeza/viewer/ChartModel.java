/*
 * Holds the chart's selected task (null when none), a zoom level that starts at 4, and the view
 * panel it belongs to. The setters only store the value and notify no one.
 */
package com.brabeza.viewer;

import com.brabeza.Document;

/**
 * The chart's selected task and zoom level.
 */
public class ChartModel {
    private Document document;
    private int zoomLevel = 4;
    private final ChartViewPanel view;

    public ChartModel(ChartViewPanel view) {
        this.view = view;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public ChartViewPanel getView() {
        return view;
    }
}
