package com.welnomex.datatrim.textstring;

/**
 * One column of a reference table that holds text-string ids, filled from the text-string XML.
 */
public class Column
{
  public String name;

  public String getName()
  {
    return name;
  }
}
