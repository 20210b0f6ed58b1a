/*
 * Parses, holds and writes back the constant pool of a class file as a list indexed exactly like
 * the class file's pool indexes. The constructor reads the entry count and each entry, adding
 * ConstantDummy placeholders for slot 0 and for the second slot of two-slot entries. It then calls
 * resolve on every slot so that entries can refer to each other. After that, callers can look
 * entries up, search for a UTF-8 string, append new entries with defineNewEntry, validate the
 * pool, and write it out in index order.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPool;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPoolEntry;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

class ConstantPool
  implements IConstantPool
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)46 1.5.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/ConstantPool.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:03:33";
  public static final String MAINT = "@(#) 150689,169134,180658,189922";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.ConstantPool";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.bcm.quickparser.ConstantPool");
  /**
   * Position in this list equals the constant pool index. Placeholders fill slot 0 and the slot
   * after each two-slot entry, so list indexes never drift from pool indexes.
   */
  private ArrayList constantPool;
  
  ConstantPool(DataInputStream dis)
    throws FastClassParser.InvalidClassFormat
  {
    String METHOD = "ConstantPool(DataInputStream dis)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "ConstantPool(DataInputStream dis)", dis);
    }
    try
    {
      // The class file count is one more than the number of usable slots, so real entries occupy
      // indexes 1 to count-1.
      int numberOfEntries = dis.readUnsignedShort();
      this.constantPool = new ArrayList(numberOfEntries);
      
      // Slot 0 is unused in the class file format
      this.constantPool.add(new ConstantDummy());
      for (int i = 1; i < numberOfEntries; i++)
      {
        ConstantPoolEntry newEntry = ConstantPoolEntry.createEntry(dis);
        this.constantPool.add(newEntry);
        // Entries that take two slots get a placeholder in the second one
        if (newEntry.getNumExtraSlots() > 0)
        {
          this.constantPool.add(new ConstantDummy());
          // Skipping the second slot keeps i equal to the list size. With a count of 4 and a long
          // at index 1, the list becomes dummy, long, dummy, and the next entry is read as index
          // 3.
          i++;
        }
      }
      // Resolution waits until every slot is present because an entry may point to an index that
      // appears later in the stream. Placeholders are resolved as well, since every slot is
      // visited.
      Iterator cpIter = this.constantPool.iterator();
      while (cpIter.hasNext())
      {
        ConstantPoolEntry newEntry = (ConstantPoolEntry)cpIter.next();
        newEntry.resolve(this);
      }
    }
    catch (FastClassParser.InvalidClassFormat icf)
    {
      // Rethrown as is, so a failure already reported by an entry's resolve is not wrapped a
      // second time.
      throw icf;
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      // Any other failure, such as an IOException from a truncated stream or an error while
      // creating an entry, is reported as InvalidClassFormat carrying the exception text.
      throw new FastClassParser.InvalidClassFormat(ex.toString());
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, "ConstantPool(DataInputStream dis)");
    }
  }
  
  public IConstantPoolEntry getEntry(int i)
  {
    // ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to size-1. Index 0 and
    // second slots return placeholder objects.
    return (IConstantPoolEntry)this.constantPool.get(i);
  }
  
  int getNumEntries()
  {
    // The size counts slot 0 and every placeholder, so it equals the count that write stores.
    return this.constantPool.size();
  }
  
  int locateUtf8(String stringToFind)
  {
    String METHOD = "locateUtf8(String stringToFind)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "locateUtf8(String stringToFind)", stringToFind);
    }
    // The counter moves past every slot, including placeholders, so it stays equal to the pool
    // index of the current entry.
    int i = 0;
    Iterator cpIter = this.constantPool.iterator();
    while (cpIter.hasNext())
    {
      ConstantPoolEntry nextEntry = (ConstantPoolEntry)cpIter.next();
      if ((nextEntry instanceof ConstantUtf8Info))
      {
        ConstantUtf8Info utf8Entry = (ConstantUtf8Info)nextEntry;
        if (utf8Entry.getStringValue().equals(stringToFind)) {
          break;
        }
      }
      i++;
    }
    // The loop only leaves i equal to the size when no slot matched. For example, a match at slot
    // 3 breaks with i = 3, while no match in a list of 10 slots leaves i = 10, which becomes -1.
    if (i == this.constantPool.size()) {
      i = -1;
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, "locateUtf8(String stringToFind)", Integer.valueOf(i));
    }
    return i;
  }
  
  void write(DataOutputStream dos)
    throws IOException
  {
    String METHOD = "write(DataOutputStream dos)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "write(DataOutputStream dos)", dos);
    }
    // Writing the list size as the count mirrors the constructor, which treats the count as
    // including slot 0. Entries are then written in index order, so indexes stored in other
    // entries still point to the right slots.
    dos.writeShort(this.constantPool.size());
    Iterator cpIter = this.constantPool.iterator();
    while (cpIter.hasNext())
    {
      ConstantPoolEntry nextEntry = (ConstantPoolEntry)cpIter.next();
      nextEntry.write(dos);
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, "write(DataOutputStream dos)");
    }
  }
  
  int defineNewEntry(ConstantPoolEntry cpe)
  {
    String METHOD = "defineNewEntry(ConstantPoolEntry cpe)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, "defineNewEntry(ConstantPoolEntry cpe)", cpe);
    }
    // New entries are only appended, so existing indexes never change. With 20 slots, a new long
    // gets index 20, its placeholder takes 21, and the next new entry gets 22.
    int iReturn = this.constantPool.size();
    this.constantPool.add(cpe);
    int needDummy = cpe.getNumExtraSlots();
    if (needDummy > 0) {
      this.constantPool.add(new ConstantDummy());
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, "defineNewEntry(ConstantPoolEntry cpe)", Integer.valueOf(iReturn));
    }
    return iReturn;
  }
  
  void validate()
    throws ParsedClassValidationException
  {
    // Every slot, including placeholders, is checked in index order, and the first failure stops
    // validation by propagating.
    Iterator iter = this.constantPool.iterator();
    while (iter.hasNext())
    {
      ConstantPoolEntry cpe = (ConstantPoolEntry)iter.next();
      cpe.validate(this);
    }
  }
  
  boolean validateIndex(int index)
  {
    // Index 0 is rejected because slot 0 is only a placeholder. The second slot of a two-slot
    // entry passes, because only the bounds are checked.
    return (index > 0) && (index < this.constantPool.size());
  }
}
