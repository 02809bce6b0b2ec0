package com.brabeza.viewer;

/**
 * Opens the help page of a topic.
 */
public class ResourceOpener {
    public static void open(ResourceKey key) {
        AppConfig.tryOpenDefault(AppConfig.getLocalizedPath() + key.getPage());
    }
}
