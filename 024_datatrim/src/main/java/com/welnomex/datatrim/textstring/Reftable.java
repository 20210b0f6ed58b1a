package com.welnomex.datatrim.textstring;

/**
 * A table whose columns hold text-string ids, filled from the text-string XML.
 */
public class Reftable
{
  public String name;

  public Column[] column;

  public String getName()
  {
    return name;
  }

  /** @return the configured columns, an empty array when none is given */
  public Column[] getColumnList()
  {
    return (column == null) ? new Column[0] : column;
  }
}
