/*
 * Accepts entries for a file listing: a directory always passes. A file passes only when its
 * canonical path satisfies the frame's file matcher. A file whose canonical path cannot be
 * resolved is rejected.
 */
package com.brabeza.viewer;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalPathFilter implements FilenameFilter
{
    final OpenFileHandler parent;
    
    CanonicalPathFilter(final OpenFileHandler parent) {
        super();
        this.parent = parent;
    }
    
    public boolean accept(final File directory, final String filename) {
        final File f = new File(directory, filename);
        if (f.isDirectory()) {
            return true;
        }
        String canonicalPath = null;
        try {
            canonicalPath = f.getCanonicalPath();
        }
        catch (Exception e) {
            return false;
        }
        return SPVFrame.getFileMatcher(this.parent.frame).matches(canonicalPath);
    }
}
