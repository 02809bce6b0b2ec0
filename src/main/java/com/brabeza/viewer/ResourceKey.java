package com.brabeza.viewer;

/**
 * The help topics the Help menu opens.
 */
public enum ResourceKey {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR
}
