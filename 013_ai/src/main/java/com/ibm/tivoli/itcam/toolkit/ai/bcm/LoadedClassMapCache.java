/*
 * Raw HashMap that stores LoadedClassMap.LoadedClassBase entries under their class names, plus a
 * counter kept by recreate and destroy.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import java.util.HashMap;

class LoadedClassMapCache extends HashMap
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n\n(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)                      \n";
  public static final String ID = "@(#)60 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/LoadedClassMapCache.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 12/18/09 16:37:40";
  public static final String MAINT = "@(#) 205439";
  /**
   * Starts at 1. On a fresh cache, recreate returns 2 and a following destroy returns 1. No lower
   * bound is enforced, so repeated destroy calls go to 0 and below.
   */
  private int createCount = 1;

  int recreate()
  {
    return ++this.createCount;
  }

  int destroy()
  {
    return --this.createCount;
  }

  /**
   * Keys on the entry's own className, so saving a second entry with the same name replaces the
   * first.
   */
  void save(LoadedClassMap.LoadedClassBase lcb)
  {
    put(lcb.className, lcb);
  }

  /**
   * Returns null when nothing was saved under className. The cast is unchecked at compile time
   * because the map is raw.
   */
  LoadedClassMap.LoadedClassBase locate(String className)
  {
    return (LoadedClassMap.LoadedClassBase)get(className);
  }
}
