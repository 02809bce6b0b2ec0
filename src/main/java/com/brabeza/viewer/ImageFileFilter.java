/*
 * Lets a file chooser show folders, so the user can browse, and files whose names end in .png in
 * any letter case.
 */
package com.brabeza.viewer;

import java.io.File;

/**
 * Folders and PNG images.
 */
public class ImageFileFilter extends FileFilterBase {
    @Override
    public String getExtension() {
        return ".png";
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return "PNG images (*.png)";
    }
}
