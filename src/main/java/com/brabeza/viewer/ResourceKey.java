package com.brabeza.viewer;

/**
 * The help topics the Help menu opens, by their page in the help folder.
 */
public enum ResourceKey {
    RESOURCE_PREDECESSOR("resource_predecessors.html"), CRITICAL_PREDECESSOR("critical_predecessors.html");

    private final String page;

    ResourceKey(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
