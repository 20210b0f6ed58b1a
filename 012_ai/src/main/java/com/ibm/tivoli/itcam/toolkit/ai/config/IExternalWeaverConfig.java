/*
 * Settings for launching and talking to an external weaver: the java command, main class and extra
 * parameters, a server socket range, three timeouts, and class path filtering. Class path entries
 * are decided one at a time through includeClassPathEntry, while getClassPath returns null when
 * every entry is included.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IExternalWeaverConfig
{
   public static final String ID = "@(#)20 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IExternalWeaverConfig.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/13/07 20:00:19";

   public static final String MAINT = "@(#) 171452";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   public String getJavaCommand();
   public String getMainClassName();
   public String getExtraParms();

   /**
    * Called once per candidate entry; the per-entry answer and the null result of getClassPath
    * describe the same filter from two sides.
    */
   public boolean includeClassPathEntry(String entry);

   public int[] getServerSocketRange();

   public int getDefineClassLoaderTimeout();

   public int getInstrumentClassTimeout();

   public int getWaitForRemoteConnectionTimeout();

   // returns null if include all entries
   public String getClassPath();
}
