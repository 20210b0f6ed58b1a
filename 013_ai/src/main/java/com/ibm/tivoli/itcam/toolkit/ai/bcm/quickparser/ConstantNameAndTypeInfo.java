/*
 * Models a name-and-type entry of a class file constant pool, which pairs a name index with a
 * descriptor index. The constructor reads only the two raw indexes. ConstantPool calls resolve
 * after every entry has been read, and resolve looks up the two UTF-8 entries those indexes point
 * to. getName and getDescriptor return null until resolve has run. write emits the original
 * indexes, and validate checks that they lie within the pool's bounds.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantNameAndTypeInfo
  extends ConstantPoolEntry
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)45 1.5.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantNameAndTypeInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:03:32";
  public static final String MAINT = "@(#) 150689,165187,169134,180658,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantNameAndTypeInfo";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantNameAndTypeInfo");
  /**
   * Index of the UTF-8 entry holding the member name, as read from the stream. It stays unchanged
   * by resolve and is the value that write emits.
   */
  private int nameIndex;
  /**
   * Index of the UTF-8 entry holding the type descriptor. It is kept in its raw form for write and
   * validate.
   */
  private int descriptorIndex;
  /**
   * The resolved name entry. It is null from construction until resolve succeeds.
   */
  private ConstantUtf8Info utf8Entry;
  /**
   * The resolved descriptor entry. It is null until resolve succeeds.
   */
  private ConstantUtf8Info descriptorUtf8Entry;
  
  ConstantNameAndTypeInfo(DataInputStream dis)
    throws IOException
  {
    String METHOD = "ConstantMethodRefInfo(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "ConstantMethodRefInfo(DataInputStream dis)", dis);
    }
    // readUnsignedShort gives values from 0 to 65535. No range check against the pool is made
    // here, because the pool may not be fully read yet.
    this.nameIndex = dis.readUnsignedShort();
    this.descriptorIndex = dis.readUnsignedShort();
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, "ConstantMethodRefInfo(DataInputStream dis)");
      }
    }
  }
  
  public byte getType()
  {
    return 12;
  }
  
  void resolve(ConstantPool cp)
    throws FastClassParser.InvalidClassFormat
  {
    String METHOD = "resolve(ConstantPool cp)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "resolve(ConstantPool cp)", cp);
    }
    try
    {
      // The cast needs the target slot to be a ConstantUtf8Info. A slot of another type raises
      // ClassCastException, and an index past the end of the list raises
      // IndexOutOfBoundsException.
      this.utf8Entry = ((ConstantUtf8Info)cp.getEntry(this.nameIndex));
      this.descriptorUtf8Entry = ((ConstantUtf8Info)cp.getEntry(this.descriptorIndex));
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      // Any lookup or cast failure is turned into InvalidClassFormat carrying the original
      // exception's text. If the name lookup succeeded but the descriptor lookup failed, the name
      // stays assigned.
      throw new FastClassParser.InvalidClassFormat(e.toString());
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, "resolve(ConstantPool cp)");
      }
    }
  }
  
  public String getName()
  {
    // A null result means resolve has not run or has not succeeded, not that the name is empty.
    if (this.utf8Entry != null) {
      return this.utf8Entry.getStringValue();
    }
    return null;
  }
  
  public String getDescriptor()
  {
    if (this.descriptorUtf8Entry != null) {
      return this.descriptorUtf8Entry.getStringValue();
    }
    return null;
  }
  
  void write(DataOutputStream dos)
    throws IOException
  {
    // The tag is followed by the two indexes as two-byte values. writeShort keeps the low 16 bits,
    // so any index read by readUnsignedShort writes back unchanged.
    dos.writeByte(12);
    dos.writeShort(this.nameIndex);
    dos.writeShort(this.descriptorIndex);
  }
  
  /**
   * The inherited checks run first. Each index is then checked with cp.validateIndex, which
   * accepts 1 to size-1. The check does not confirm that the target slot is a UTF-8 entry.
   */
  void validate(ConstantPool cp)
    throws ParsedClassValidationException
  {
    super.validate(cp);
    if (!cp.validateIndex(this.nameIndex)) {
      throw new ParsedClassValidationException(this, "nameIndex " + this.nameIndex + " is invalid");
    }
    if (!cp.validateIndex(this.descriptorIndex)) {
      throw new ParsedClassValidationException(this, "descriptorIndex " + this.descriptorIndex + " is invalid");
    }
  }
}
