/*
 * Models a class-method reference entry of a class file constant pool. The constructor passes the
 * stream to ConstantRefInfo, which reads the entry body. This class adds only the tag value and a
 * method-name accessor on top of the shared reference behaviour.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.IOException;

public class ConstantMethodRefInfo
  extends ConstantRefInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)44 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantMethodRefInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:05:06";
  public static final String MAINT = "@(#) 150689,,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantMethodRefInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantMethodRefInfo");
  
  ConstantMethodRefInfo(DataInputStream dis)
    throws IOException
  {
    // The superclass consumes the reference fields before any tracing happens here, so
    // construction leaves the stream positioned after this entry.
    super(dis);
    String METHOD = "ConstantMethodRefInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "ConstantMethodRefInfo(DataInputStream dis)", dis);
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, "ConstantMethodRefInfo(DataInputStream dis)");
      }
    }
  }
  
  public byte getType()
  {
    // 10 is the class file format tag for CONSTANT_Methodref. Interface method references use 11
    // instead, even though both share ConstantRefInfo.
    return 10;
  }
  
  public String getMethodName()
  {
    // Delegates to the inherited getName, so its value depends on how the superclass resolved the
    // reference.
    return getName();
  }
}
