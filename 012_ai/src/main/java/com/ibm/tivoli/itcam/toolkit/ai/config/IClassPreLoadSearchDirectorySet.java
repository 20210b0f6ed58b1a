/*
 * Holds the directories that a class pre-load step searches, as a String array. The documented
 * contract is an empty array rather than null when no directories are defined, so callers can loop
 * without a null check; a null for the whole set, from the root configuration, is what marks
 * pre-loading as not configured.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IClassPreLoadSearchDirectorySet
{
   public static final String ID = "@(#)70 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IClassPreLoadSearchDirectorySet.java, gpe, itcam_wr_7103, 20120727FP3LA2 10/1/08 21:42:41";

   public static final String MAINT = "@(#) 190660 ";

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
    * Gets the directories which need the classes pre-loaded. The array will be
    * empty if none were defined.
    */
   public String [] getSearchDirs();
}
