package com.welnomex.datatrim.textstring;

/**
 * Settings of the text-string trim, filled from the text-string XML: the rows read per query, the
 * ids written per write and the reference tables.
 */
public class TextString
{
  public String selectcount;

  public String buffersize;

  public Reftable[] reftable;

  public String getSelectcount()
  {
    return selectcount;
  }

  public String getBuffersize()
  {
    return buffersize;
  }

  /** @return the configured reference tables, an empty array when none is given */
  public Reftable[] getReftableList()
  {
    return (reftable == null) ? new Reftable[0] : reftable;
  }
}
