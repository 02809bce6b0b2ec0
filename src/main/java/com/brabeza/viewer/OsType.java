package com.brabeza.viewer;

/**
 * The operating systems the program tells apart.
 */
public enum OsType {
    WindowsVista, Windows, Mac, Linux, Unix, Other
}
