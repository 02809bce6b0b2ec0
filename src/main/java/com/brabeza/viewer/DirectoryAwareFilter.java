package com.brabeza.viewer;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryAwareFilter implements FilenameFilter {

  final OpenFileHandler handler;

  DirectoryAwareFilter(OpenFileHandler openHandler) {
    handler = openHandler;
  }

  public boolean accept(File file, String name) {

    File  file1 = new File(file,name);
    if( file1.isDirectory() )
      return true;

    String s;
    try {
      s = file1.getCanonicalPath();
    } catch( Exception e ) {
      return false;
    }

    return SPVFrame.getFileFilter(handler.frame).matches(s);

  }

}
