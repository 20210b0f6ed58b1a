/*
 * Models an interface-method reference entry of a class file constant pool. The constructor hands
 * the stream to ConstantRefInfo to read the entry body, and this class adds only the tag value and
 * a name accessor; every other behaviour is inherited.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.IOException;

public class ConstantInterfaceMethodRefInfo
  extends ConstantRefInfo
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)42 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantInterfaceMethodRefInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:05:04";
  public static final String MAINT = "@(#) 150689,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantInterfaceMethodRefInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantInterfaceMethodRefInfo");
  
  ConstantInterfaceMethodRefInfo(DataInputStream dis)
    throws IOException
  {
    // The superclass reads the entry's fields from the stream first, so tracing only wraps a fully
    // read entry.
    super(dis);
    String METHOD = "ConstantInterfaceMethodRefInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "ConstantInterfaceMethodRefInfo(DataInputStream dis)", dis);
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, "ConstantInterfaceMethodRefInfo(DataInputStream dis)");
      }
    }
  }
  
  public byte getType()
  {
    // 11 is the class file format tag for CONSTANT_InterfaceMethodref. It lets callers tell this
    // entry apart from field and method references that share the same superclass.
    return 11;
  }
  
  public String getInterfaceMethodName()
  {
    // The name comes from the inherited getName, so it is only as complete as the superclass's
    // resolution of the entry.
    return getName();
  }
}
