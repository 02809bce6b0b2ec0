package com.brabeza.viewer;

/**
 * The program's context: its session, which names the source of filter changes.
 */
public class AppContext {
    private static final AppContext current = new AppContext();

    public static AppContext current() {
        return current;
    }

    public AppContext session() {
        return this;
    }

    public Object getSourceId() {
        return this;
    }
}
