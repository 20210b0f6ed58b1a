/*
 * Describes one runtime component with three values: its name, the name of the class that
 * implements it, and whether it is enabled. The class is given as a String rather than a Class
 * object, so loading and instantiating it is left to the caller, and a disabled entry can still
 * report both names even though it should not be started.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IRuntimeComponentConfigInfo
{
   public static final String ID = "@(#)78 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IRuntimeComponentConfigInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:48:10";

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

   /**
    * The name of this component
    */
   public String getComponentName();

   /**
    * The className implementing this component
    */
   public String getClassName();

   /**
    * Indicates if this component is enabled
    */
   public boolean isEnabled();
}
