/*
 * A constant-pool entry of tag 6 that holds a double. It reads and writes the 8-byte big-endian
 * IEEE 754 form through the Data streams, and it reports one extra slot so that pool indexing
 * skips the entry that follows it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantDoubleInfo extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)37 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantDoubleInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:04:59";
  public static final String MAINT = "@(#) 150689,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantDoubleInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantDoubleInfo");

  private double value;

  ConstantDoubleInfo(DataInputStream dis)
  throws IOException
  {
    String METHOD = "ConstantDoubleInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { dis });

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    // Reads exactly 8 bytes after the tag. A truncated stream throws EOFException.
    this.value = dis.readDouble();
  }

  public byte getType()
  {
    return 6;
  }

  /**
   * In the class-file format a double takes two pool slots, so an entry at index 5 is followed by
   * the next real entry at index 7.
   */
  int getNumExtraSlots()
  {
    return 1;
  }

  public double getDoubleValue() {
    return this.value;
  }

  /**
   * Writes 9 bytes: the tag, then the 8-byte value that the constructor consumed.
   */
  void write(DataOutputStream dos) throws IOException {
    dos.writeByte(6);
    dos.writeDouble(this.value);
  }
}
