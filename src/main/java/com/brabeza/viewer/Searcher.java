package com.brabeza.viewer;

import java.util.Date;
import java.util.Vector;

import com.brabeza.DocumentModel;

/**
 * Finds the tasks of the open schedule whose text matches.
 */
public class Searcher {
    public Vector search(String text, int option, Date from, DocumentModel model) {
        return new Vector();
    }
}
