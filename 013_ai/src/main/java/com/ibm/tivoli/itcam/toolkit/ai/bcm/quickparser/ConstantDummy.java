/*
 * Placeholder pool entry whose type is 0, a value not used as a class-file constant tag. It reads,
 * holds and writes nothing of its own.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

class ConstantDummy extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)38 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantDummy.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 14:00:55";
  public static final String MAINT = "@(#) 150689,165187";

  public byte getType()
  {
    return 0;
  }
}
