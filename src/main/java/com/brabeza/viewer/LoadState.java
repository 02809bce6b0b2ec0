package com.brabeza.viewer;

/**
 * Whether a schedule is being opened.
 */
public class LoadState {
    private static boolean loading;

    public static boolean isLoading() {
        return loading;
    }

    static void setLoading(boolean isLoading) {
        loading = isLoading;
    }
}
