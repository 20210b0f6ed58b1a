/*
 * Settings for the class map: an enabled flag, a poll time, an idle delete time, whether a
 * persistence file is read at startup, and the classes left out of the map. The root configuration
 * returns null instead of an instance when the map isn't active, so these accessors are only
 * consulted once a non-null instance exists.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;

public interface IClassMapManager
{
   public static final String ID = "@(#)73 1.3.2.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IClassMapManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/4/10 19:46:39";

   public static final String MAINT = "@(#) 150689,185473,205439";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "\u00a9 Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   public boolean isEnabled();

   public int getPollTime();

   public int getIdleDeleteTime();

   public boolean shouldReadPersistenceFileAtStartup();

   /**
    * Exclusions come back as StringMask objects rather than plain names, so the matching rules
    * live in that class, not here.
    */
   public StringMask[] getClassesToExcludeFromMap();
}
