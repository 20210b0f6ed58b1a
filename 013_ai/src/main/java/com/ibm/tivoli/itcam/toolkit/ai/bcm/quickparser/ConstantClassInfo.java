/*
 * A class-file constant-pool entry of tag 7 that names a class. The constructor reads only the
 * two-byte name index. resolve must run afterwards to link the ConstantUtf8Info at that index, and
 * only then does getClassName return text. write emits the tag and the index, and validate checks
 * the index against the pool.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantClassInfo extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)36 1.5.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantClassInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:03:26";
  public static final String MAINT = "@(#) 150689,165187,169134,180658,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantClassInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantClassInfo");

  private int nameIndex;
  /**
   * Null until resolve succeeds, and getStringValue returns null in the meantime.
   */
  private ConstantUtf8Info utf8Entry;

  ConstantClassInfo(DataInputStream dis)
  throws IOException
  {
    String METHOD = "ConstantClassInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { dis });
    }

    // Only the u2 index is read here, so the caller must already have consumed the tag byte that
    // write emits. The stream is left at the next entry.
    this.nameIndex = dis.readUnsignedShort();
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
  }

  public byte getType()
  {
    return 7;
  }

  void resolve(ConstantPool cp)
  throws FastClassParser.InvalidClassFormat
  {
    String METHOD = "resolve(ConstantPool cp)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { cp });
    }

    try
    {
      // The cast fails if the index names an entry that is not a ConstantUtf8Info. That failure
      // and any error from getEntry are handled below.
      this.utf8Entry = ((ConstantUtf8Info)cp.getEntry(this.nameIndex));
    } catch (Throwable e) {
      if (traceLogger.isLogging(LogLevel.ERROR)) {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }
      // Every Throwable, the ClassCastException included, becomes InvalidClassFormat carrying the
      // original's text, so callers handle a single exception type.
      throw new FastClassParser.InvalidClassFormat(e.toString());
    }

    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
  }

  public String getClassName() {
    return getStringValue();
  }

  public String getStringValue()
  {
    if (this.utf8Entry != null) {
      return this.utf8Entry.getStringValue();
    }
    return null;
  }

  /**
   * Writes the same 3 bytes that the parse consumed: tag 7 and the two-byte index. The name text
   * itself belongs to the referenced UTF8 entry.
   */
  void write(DataOutputStream dos) throws IOException {
    dos.writeByte(7);
    dos.writeShort(this.nameIndex);
  }

  void validate(ConstantPool cp)
  throws ParsedClassValidationException
  {
    // Runs the base class checks first, so their failure is reported before an index problem.
    super.validate(cp);

    // If the pool rejects index 12, for example, the message reads "nameIndex 12 is invalid".
    if (!cp.validateIndex(this.nameIndex))
    {
      throw new ParsedClassValidationException(this, new StringBuffer().append("nameIndex ").append(this.nameIndex).append(" is invalid").toString());
    }
  }
}
