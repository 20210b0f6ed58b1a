/*
 * Describes a special processing component: a test for whether it applies to a class being loaded,
 * a component name, and the name of the property that holds its configuration.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface ISpecialProcessingComponentConfigInfo
{
   public static final String ID = "@(#)80 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/ISpecialProcessingComponentConfigInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:48:14";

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
    * Takes the same four inputs as the first shouldClassBeModified overload in the root
    * configuration: class name, class bytes, class loader and protection domain as a String.
    */
   public boolean doesItApply(String classname, byte [] b, ClassLoader cl, String pd);

   public String getSpecialProcessingComponentName();

   public String getSpecialProcessingComponentConfigPropName();
}
