package com.brabeza.viewer;

import java.util.List;

import com.brabeza.FilterDefinition;

/**
 * Told when the filters of the open schedule change.
 */
public interface FilterListener {
    /**
     * Gets the changed filter together with the full list of filters.
     */
    void onFilterChanged(FilterDefinition filter, List<FilterDefinition> filters);

    void onShow();

    void onHide();
}
