/*
 * Command-line entry point that builds a LoadedClassMap from args[0] with a true flag and prints
 * its diagnostic dump to standard output.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

public class LoadedClassMapDump
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n\n(C) Copyright IBM Corp. 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)                      \n";
  public static final String ID = "@(#)86 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/LoadedClassMapDump.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 1/13/10 17:59:07";
  public static final String MAINT = "@(#) 205524";

  public static void main(String[] args)
  {
    // args[0] must be present. With no arguments this line throws ArrayIndexOutOfBoundsException
    // outside the try block, so that failure is not caught here.
    LoadedClassMap m = new LoadedClassMap(args[0], true);
    try {
      m.diagDump(System.out);
    } catch (Throwable e) {
      e.printStackTrace(System.err);
    }
  }
}
