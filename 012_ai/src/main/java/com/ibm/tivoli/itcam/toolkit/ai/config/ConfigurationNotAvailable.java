/*
 * Checked exception signalling that the toolkit configuration can't be obtained; its only
 * constructor takes no arguments and sets a fixed message, so every instance carries the same text
 * and callers must catch or declare it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public class ConfigurationNotAvailable extends Exception
{
   public static final String ID = "@(#)76 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/ConfigurationNotAvailable.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/4/08 13:56:12";

   public static final String MAINT = "@(#) F188444";

   public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /***************************************************************************
    * All we really want to do is return a string indicating that the internal
    * configuration is not available.
    */
   public ConfigurationNotAvailable()
   {
      // No cause or extra detail reaches the superclass, so any underlying reason has to be logged
      // before this is thrown or it is lost.
      super("Toolkit configuration not available");
   }
}
