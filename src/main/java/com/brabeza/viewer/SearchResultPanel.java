package com.brabeza.viewer;

/**
 * The search results view (view 7).
 */
public class SearchResultPanel extends ViewPanel {
}
