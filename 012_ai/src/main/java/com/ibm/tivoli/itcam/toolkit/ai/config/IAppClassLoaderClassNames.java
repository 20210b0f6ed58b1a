package com.ibm.tivoli.itcam.toolkit.ai.config;

/**
 * Lets the configuration say whether a given loader is one of the loaders used for application
 * classes, as opposed to system ones.
 */
public interface IAppClassLoaderClassNames
{
   public static final String ID = "@(#)69 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IAppClassLoaderClassNames.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:47:50";

   public static final String MAINT = "@(#) 150689";

   public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /***************************************************************************
    * Used to determine whether the specified class loader is one of the special
    * class loaders employed for an application.
    */
   public boolean isApplicationClassLoader(ClassLoader cl);
}
