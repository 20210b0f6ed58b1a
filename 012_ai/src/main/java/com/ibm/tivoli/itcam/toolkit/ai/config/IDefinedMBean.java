package com.ibm.tivoli.itcam.toolkit.ai.config;

/**
 * One MBean definition. getClassName holds a mask rather than an exact class name, so several
 * classes can match a single definition.
 */
public interface IDefinedMBean
{
   public static final String ID = "@(#)74 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IDefinedMBean.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:17:07";

   public static final String MAINT = "@(#) 150689,209797";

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
    * Name (actually mask) of the class to be modified
    */
   public String getClassName();

   /**
    * Indicates if the MBean lifecycle listener is enabled
    */
   public boolean isEnabled();

   /***************************************************************************
    * The desired name of this MBean when we register.
    */
   public String getName();

   /***************************************************************************
    * The type of this MBean. This is the value used to register the MBean
    */
   public String getType();

   /**************************************************************************
    * Filters out those threads that should not be examined when resolving the
    * MBean.
    */
   public IThreadsFilter getThreadsFilter();
}
