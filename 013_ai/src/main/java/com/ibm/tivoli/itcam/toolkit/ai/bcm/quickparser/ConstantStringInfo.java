/*
 * Represents a string literal in the constant pool, which stores only an index to the UTF-8 entry
 * holding the text. The constructor reads that two-byte index, resolve turns it into the UTF-8
 * entry, and getStringValue reads the text through it. write and validate work on the raw index,
 * so they do not depend on resolve having run.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantStringInfo extends ConstantPoolEntry
{
   public static final String COPYRIGHT =
		   "Licensed Materials - Property of Example Corp\n\n" +
		   "5724-L62\n\n" +
		   "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
		   "US Government Users Restricted Rights - Use, duplication or\n" +
		   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; 
   public static final String ID = "@(#)49 "
		   + "1.5.1.1 itcam.toolkit/gpe/java/"
		   + "com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/"
		   + "ConstantStringInfo.java, itcam.toolkit-gpe, itcam_wr_7103, "
		   + "20120727FP3LA2 9/10/08 12:03:37";
   public static final String MAINT = "@(#) 150689,165187,169134,180658,189922";
   public static final String TRACE_LOGGER = 
	         "CYN.trc.toolkit.ai.bcm.quickparser.ConstantStringInfo";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Raw index read from the stream, 0 to 65535.
    */
   private int stringIndex;
   /**
    * Set by resolve; null until then, which makes getStringValue return null.
    */
   private ConstantUtf8Info utf8Entry;
   
   ConstantStringInfo(DataInputStream dis) throws IOException {
		final String METHOD = "ConstantStringInfo(DataInputStream dis)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, dis);
		}
      stringIndex = dis.readUnsignedShort();
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
   }

   // CONSTANT_String
   public byte getType() {return 8;}

   /**
    * Looks up the UTF-8 entry holding the string's value.
    */
   void resolve(ConstantPool cp) throws FastClassParser.InvalidClassFormat {
		final String METHOD = "resolve(ConstantPool cp)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, cp);
		}
      try {
         // The cast rejects a target of any other kind: an index pointing at an integer entry
         // throws ClassCastException, which is reported as InvalidClassFormat.
         utf8Entry = (ConstantUtf8Info)cp.getEntry(stringIndex);
      } catch (Throwable e) {
    	  if (traceLogger.isLogging(LogLevel.ERROR)) {
    		  traceLogger.exception(LogLevel.DEBUG_MAX, this, METHOD, e);
    	  }
         throw new FastClassParser.InvalidClassFormat(e.toString());
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
  		traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
  	  }
   }

   public String getStringValue() {
      if(utf8Entry != null)
         return utf8Entry.getStringValue();
      return null;
   }

   void write(DataOutputStream dos) throws IOException {
      // Tag 8 is written directly and matches getType.
      dos.writeByte(8);
      dos.writeShort(stringIndex);
   }

	void validate(ConstantPool cp) throws ParsedClassValidationException {
   	super.validate(cp);
   	// Asks the pool whether the index is acceptable; the kind of the target entry is checked only
   	// by the cast in resolve.
   	if(!cp.validateIndex(stringIndex))
   		throw new ParsedClassValidationException(this, 
   				"stringIndex " + stringIndex + " is invalid");
   }
}
