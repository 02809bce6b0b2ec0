/*
 * A file-chooser filter that always accepts directories so the user can navigate, and accepts a
 * file only when its canonical path matches the frame's file matcher; files whose canonical path
 * cannot be resolved are rejected.
 */
package com.brabeza.viewer;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryAwareFilter implements FilenameFilter {

  final OpenFileHandler handler;

  DirectoryAwareFilter(OpenFileHandler openHandler) {
    handler = openHandler;
  }

  public boolean accept(File directory, String name) {

    File  file = new File(directory,name);
    if( file.isDirectory() )
      return true;

    String canonicalPath;
    try {
      canonicalPath = file.getCanonicalPath();
    } catch( Exception e ) {
      return false;
    }

    return SPVFrame.getFileMatcher(handler.frame).matches(canonicalPath);

  }

}
