/*
 * Holds the text of a CONSTANT_Utf8 pool entry, which other entries such as string constants reach
 * by index. It can be read from a class file stream or built from a string, and write puts back
 * the tag followed by the same length-prefixed encoding that was read.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantUtf8Info extends ConstantPoolEntry
{
   public static final String COPYRIGHT =
		   "Licensed Materials - Property of Example Corp\n\n" +
		   "5724-L62\n\n" +
		   "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
		   "US Government Users Restricted Rights - Use, duplication or\n" +
		   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; 
   public static final String ID = "@(#)50 "
		   + "1.3.1.1 itcam.toolkit/gpe/java/"
		   + "com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/"
		   + "ConstantUtf8Info.java, itcam.toolkit-gpe, itcam_wr_7103, "
		   + "20120727FP3LA2 9/10/08 12:05:07";
   public static final String MAINT = "@(#) 150689,165187,189922";
   public static final String TRACE_LOGGER = 
	         "CYN.trc.toolkit.ai.bcm.quickparser.ConstantUtf8Info";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   private String value;
   
   ConstantUtf8Info(DataInputStream dis) throws IOException {
      final String METHOD = "ConstantUtf8Info(DataInputStream dis)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
        		 dis);
      }      
      // readUTF reads a two-byte length and then that many bytes of modified UTF-8, the same
      // layout the class file uses; a truncated stream throws EOFException and malformed bytes
      // throw UTFDataFormatException.
      value = dis.readUTF();
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }      
   }
   
   /**
    * Builds an entry from text in memory, for an entry that was not read from a stream.
    */
   ConstantUtf8Info(String value) {
      final String METHOD = "ConstantUtf8Info(String value)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
        		 value);
      }      
      this.value = value;
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }      
   }
   
   // CONSTANT_Utf8
   public byte getType() {return 1;}

   public String getStringValue() {
      return value;
   }

   void write(DataOutputStream dos) throws IOException {
      dos.writeByte(1);
      // writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes, since
      // the length prefix is only two bytes.
      dos.writeUTF(value);
   }
}
