package com.brabeza.viewer;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter by file name extension.
 */
public abstract class FileFilterBase extends FileFilter {
    public abstract String getExtension();

    public boolean hasExtension(String fileName) {
        return fileName.toLowerCase().endsWith(getExtension());
    }
}
