/*
 * Filters a directory listing by entry type: built with true, it keeps only entries that are
 * directories; built with false, it keeps only entries that are not.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter
{
   public static final String COPYRIGHT =
      "OCO Source Materials\n" +
      "\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "\n" +
      "5724-C02\n" +
      "\n" +
      "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   private boolean acceptDir;

   public DirectoryFilter(boolean acceptDir)
   {
              this.acceptDir = acceptDir;
     }

     public boolean accept(File dir, String name)
     {
        // The entry is resolved against dir because name is relative to it; an entry that does not
        // exist counts as a non-directory.
        final File theFile = new File(dir, name);
        if (acceptDir)
           return(theFile.isDirectory());
        else
           return(!theFile.isDirectory());
     }
}
