/*
 * Gives an object a numeric priority so that collections of such tags can be ordered.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface ISortableTag
{
   public static final String ID = "@(#)80 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/ISortableTag.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:22";

   public static final String MAINT = "@(#) 179065";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /**
    * Which way the order runs, lower or higher first, and how ties are broken are decided by the
    * code that sorts, not by this interface.
    */
   public int getPriority ();

}
