package com.welnomex.publish.ims;

import com.welnomex.publish.IPmiServerInfo;
import com.welnomex.publish.WasName;

import java.io.Serializable;

/**
 * Connection information of an IMS region whose resource data the publish server polls.
 */
public class ImsServerInfo
    extends IPmiServerInfo
    implements Serializable
{
  final static private int cachesize = 13;

  public ImsServerInfo(WasName wsname)
  {
    super(wsname, cachesize);
  }
}
