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
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      ordinalIndex[OsType.Windows.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError1)
    {
    }
    try
    {
      ordinalIndex[OsType.Mac.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError2)
    {
    }
    try
    {
      ordinalIndex[OsType.Linux.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError3)
    {
    }
    try
    {
      ordinalIndex[OsType.Unix.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError4)
    {
    }
  }
}
