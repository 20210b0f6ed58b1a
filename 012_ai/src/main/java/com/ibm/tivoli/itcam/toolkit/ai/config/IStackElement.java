/*
 * Describes one element of a call stack to match, by class mask, method mask and position, with
 * further elements that are excluded.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IStackElement extends IStackScope
{
   public static final String ID = "@(#)24 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IStackElement.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:52";

   public static final String MAINT = "@(#) ";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2010 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /**
    * Return the class mask
    */
   public String getClassMask();

   public String getMethodMask ();

   public int getPosition ();

   /**
    * Each exclusion is itself an IStackElement, so it carries its own masks, position and
    * excludes, letting exclusions nest to any depth.
    */
   public IStackElement[] getExcludes();
}
