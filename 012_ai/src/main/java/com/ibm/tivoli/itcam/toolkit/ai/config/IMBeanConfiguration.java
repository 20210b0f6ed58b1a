/*
 * MBean settings for the runtime configuration: a list of defined MBeans, a default MBean type, a
 * default MBean server class name and a registration engine class name. Classes are named as
 * Strings, so loading them falls to the caller.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.util.List;

public interface IMBeanConfiguration
{
   public static final String ID = "@(#)77 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IMBeanConfiguration.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:48:08";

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
    * The List is raw, so its element type isn't declared here and callers cast each entry.
    */
   public List getDefinedMBeans();

   public String getDefaultMBeanType();

   public String getDefaultMBeanServerClassName();

   public String getRegistrationEngineClassName();
}
