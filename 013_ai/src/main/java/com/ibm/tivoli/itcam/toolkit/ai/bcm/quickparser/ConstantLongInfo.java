/*
 * Holds a 64-bit integer constant from a class file constant pool. The constructor reads the eight
 * value bytes, which follow a tag byte that is not read here. write emits the tag and then those
 * bytes, so a parsed entry writes back in the same layout. getNumExtraSlots tells ConstantPool to
 * reserve the following index for a placeholder.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantLongInfo
  extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)43 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantLongInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:05:05";
  public static final String MAINT = "@(#) 150689,,165187,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantLongInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantLongInfo");
  /**
   * The raw 64-bit value as read from the stream. Nothing in this class changes it after
   * construction.
   */
  private long value;
  
  ConstantLongInfo(DataInputStream dis)
    throws IOException
  {
    String METHOD = "ConstantLongInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "ConstantLongInfo(DataInputStream dis)", dis);
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, "ConstantLongInfo(DataInputStream dis)");
      }
    }
    // DataInputStream.readLong consumes exactly eight big-endian bytes. A truncated stream makes
    // it throw EOFException, which reaches the caller as an IOException.
    this.value = dis.readLong();
  }
  
  // A long constant takes two constant pool slots.
  int getNumExtraSlots()
  {
    // ConstantPool reads this count to insert a ConstantDummy right after the entry. For example,
    // a long at index 5 makes index 6 a placeholder, and the next real entry lands at 7.
    return 1;
  }
  
  public byte getType()
  {
    // 5 is the class file format tag for CONSTANT_Long. It matches the byte that write emits.
    return 5;
  }
  
  void write(DataOutputStream dos)
    throws IOException
  {
    // The output is nine bytes: the one-byte tag followed by the eight-byte big-endian value,
    // matching what the constructor consumed plus the tag.
    dos.writeByte(5);
    dos.writeLong(this.value);
  }
}
