package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * A named list of filter values: the toolbar's filter, and a saved filter.
 */
public class Document {
    private String name;
    private ArrayList<String> values;

    public Document(String name, ArrayList<String> values) {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The tags of a saved filter: its name. */
    public java.util.List<String> getTags() {
        return java.util.Collections.singletonList(name);
    }

    /** Whether no value is set. */
    public boolean isEmpty() {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }
}
