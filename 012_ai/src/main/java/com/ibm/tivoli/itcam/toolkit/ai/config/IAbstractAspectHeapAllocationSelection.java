package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.util.List;

/**
 * Selects heap allocation activity by two things: a mask for the class doing the allocating and a
 * list of masks for the classes being allocated.
 */
public interface IAbstractAspectHeapAllocationSelection
{
   public static final String ID = "@(#)26 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IAbstractAspectHeapAllocationSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/22/06 13:18:56";

   public static final String MAINT = "@(#) ";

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
    * Returns the class name mask of the allocating class.
    */
   public String getAllocatingClassNameMask();

   /***************************************************************************
    * List of class name masks we are interested in allocation activity for. Each
    * value is a mask of type IStringMask
    */
   public List getAllocatedClassNameMasks();
}
