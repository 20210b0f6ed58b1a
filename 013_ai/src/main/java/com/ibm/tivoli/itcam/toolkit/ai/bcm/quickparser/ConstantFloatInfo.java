/*
 * A constant-pool entry of tag 4 that holds a float. It is read and written as 4 big-endian IEEE
 * 754 bytes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantFloatInfo extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)40 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantFloatInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:05:01";
  public static final String MAINT = "@(#) 150689,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantFloatInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantFloatInfo");

  /**
   * Kept as the parsed float and written back through writeFloat, not as raw bytes.
   */
  private float value;

  ConstantFloatInfo(DataInputStream dis)
  throws IOException
  {
    String METHOD = "ConstantFloatInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { dis });

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    // Reads exactly 4 bytes after the tag. A truncated stream throws EOFException.
    this.value = dis.readFloat();
  }

  public byte getType()
  {
    return 4;
  }

  /**
   * Writes 5 bytes: the tag, then the 4-byte value.
   */
  void write(DataOutputStream dos) throws IOException {
    dos.writeByte(4);
    dos.writeFloat(this.value);
  }
}
