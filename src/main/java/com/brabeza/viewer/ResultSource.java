package com.brabeza.viewer;

/**
 * The rows of the search results.
 */
public interface ResultSource {
}
