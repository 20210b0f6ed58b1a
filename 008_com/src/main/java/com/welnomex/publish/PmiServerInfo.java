/*
 * Keeps a newest-first archive of PMI data objects, passing a fixed cache size and sleep length to
 * its superclass, whose archive list and size limit addToArchive uses.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.io.Serializable;

public class PmiServerInfo
    extends IPmiServerInfo
    implements Serializable
{
  private final static String copyright 
    = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n"; 

  static private Log log = new Log(PmiServerInfo.class);

  final static private int cachesize = 13;
  final static private int sleeplength = 300;

  public PmiServerInfo(WasName wsname, String nodePort)
  {
    super(wsname, nodePort, cachesize, sleeplength);
  }
    
  public void addToArchive(Object pmiData) throws Exception
  {
    // Inserting at index 0 keeps the newest entry first; once the list is one past
    // getArchiveSize(), removing that index drops the oldest entry and restores the cap.
    mPmiInfoArchive.add(0, pmiData);
    if (mPmiInfoArchive.size() > getArchiveSize())
      mPmiInfoArchive.remove(getArchiveSize());
  }   
 
}
