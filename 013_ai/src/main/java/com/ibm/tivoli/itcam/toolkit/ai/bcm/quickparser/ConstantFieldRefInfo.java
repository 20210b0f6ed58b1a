/*
 * A constant-pool entry of tag 9 for a field reference. The parent ConstantRefInfo reads its
 * bytes, and this class adds only the tag and a field-name accessor.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.IOException;

public class ConstantFieldRefInfo extends ConstantRefInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)39 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantFieldRefInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:05:00";
  public static final String MAINT = "@(#) 150689,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantFieldRefInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantFieldRefInfo");

  ConstantFieldRefInfo(DataInputStream dis)
  throws IOException
  {
    // The parent constructor must run first and consumes the entry's bytes, so this constructor
    // reads nothing from dis itself.
    super(dis);
    String METHOD = "ConstantFieldRefInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { dis });

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
  }

  public byte getType()
  {
    // 9 is the class-file tag for a field reference.
    return 9;
  }

  /**
   * Returns whatever the parent's getName yields, which for this entry type is the referenced
   * field's name.
   */
  public String getFieldName() {
    return getName();
  }
}
