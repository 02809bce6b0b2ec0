/*
 * The array is sized by the number of OsType constants, so any ordinal is a valid index. It maps
 * the ordinals of WindowsVista, Windows, Mac, Linux and Unix to 1–5, and any other constant keeps
 * 0. A NoSuchFieldError for a missing constant leaves that entry at 0 rather than failing class
 * initialisation.
 */
package com.brabeza.viewer;

class OsTypeIndexMap
{
  static final int[] ordinalIndex = new int[OsType.values().length];

  static
  {
    try
    {
      ordinalIndex[OsType.WindowsVista.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      ordinalIndex[OsType.Windows.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      ordinalIndex[OsType.Mac.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      ordinalIndex[OsType.Linux.ordinal()] = 4;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      ordinalIndex[OsType.Unix.ordinal()] = 5;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
