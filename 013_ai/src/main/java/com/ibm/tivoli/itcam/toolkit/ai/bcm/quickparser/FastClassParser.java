package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a class file into an IQuicklyParsedClass: the constant pool, the
 * class, field and method headers and the attributes as raw bytes.  Method
 * code is not looked into.
 */
public class FastClassParser
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.FastClassParser";
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Thrown when the bytes are not a class file the parser understands.
    */
   public static class InvalidClassFormat extends Exception
   {
      public InvalidClassFormat(String reason)
      {
         super(reason);
      }
   }

   public FastClassParser()
   {
   }

   /**
    * Reads one class file from the stream.  The stream is not closed.
    */
   public IQuicklyParsedClass parseClass(InputStream is) throws InvalidClassFormat, IOException
   {
      final String METHOD = "parseClass(InputStream is)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, is);
      }
      DataInputStream dis;
      if (is instanceof DataInputStream) {
         dis = (DataInputStream)is;
      } else {
         dis = new DataInputStream(new BufferedInputStream(is));
      }
      IQuicklyParsedClass returnObject = new QuicklyParsedClass(dis);
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
      }
      return returnObject;
   }
}
