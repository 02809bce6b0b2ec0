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

    public java.util.List<String> getTags() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }
}
