package com.welnomex.publish.cics;

import com.welnomex.publish.IPmiServerInfo;
import com.welnomex.publish.WasName;

import java.io.Serializable;

/**
 * Connection information of a CICS region whose resource data the publish server polls.
 */
public class CicsServerInfo
    extends IPmiServerInfo
    implements Serializable
{
  final static private int cachesize = 13;

  public CicsServerInfo(WasName wsname)
  {
    super(wsname, cachesize);
  }
}
