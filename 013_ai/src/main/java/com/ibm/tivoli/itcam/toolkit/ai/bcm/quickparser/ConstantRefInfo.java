/*
 * Holds the shared part of field, method and interface-method references: an index to a class
 * entry and an index to a name-and-type entry. The constructor reads the two raw indexes, and
 * resolve later looks up the entries they name so the getters can pass through class name, member
 * name and descriptor. The raw indexes are kept as read, so write re-emits them and validate
 * checks them against the pool.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A parent class for the main Ref constants.  Handles resolution
 * of the provided data.
 */
public abstract class ConstantRefInfo extends ConstantPoolEntry 
{
   public static final String COPYRIGHT =
		   "Licensed Materials - Property of Example Corp\n\n" +
		   "5724-L62\n\n" +
		   "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
		   "US Government Users Restricted Rights - Use, duplication or\n" +
		   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; 
   public static final String ID = "@(#)48 "
		   + "1.5.1.1 itcam.toolkit/gpe/java/"
		   + "com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/"
		   + "ConstantRefInfo.java, itcam.toolkit-gpe, itcam_wr_7103, "
		   + "20120727FP3LA2 9/10/08 12:03:35";
   public static final String MAINT = "@(#) 150689,165187,169134,180658,189922";
   public static final String TRACE_LOGGER = 
	         "CYN.trc.toolkit.ai.bcm.quickparser.ConstantRefInfo";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Raw indexes as read; readUnsignedShort gives 0 to 65535, hence int rather than short.
    */
   private int classIndex;
   private int nameAndTypeIndex;
   /**
    * Filled by resolve; both stay null until then.
    */
   ConstantClassInfo classInfo;
   ConstantNameAndTypeInfo nameAndTypeInfo;
   
   ConstantRefInfo(DataInputStream dis) throws IOException {
      final String METHOD = "ConstantRefInfo(DataInputStream dis)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
        		 dis);
      }
      classIndex = dis.readUnsignedShort();
      nameAndTypeIndex = dis.readUnsignedShort();
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }
   /**
    * Looks up the referenced class and name-and-type entries by index.
    */
   void resolve(ConstantPool cp) throws FastClassParser.InvalidClassFormat {
      final String METHOD = "resolve(ConstantPool cp)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
        		 cp);
      }
      try {
         // A failed lookup and an entry of the wrong kind both end here; for example a classIndex
         // that points at a UTF-8 entry fails the cast and becomes InvalidClassFormat carrying the
         // exception's text.
         classInfo = (ConstantClassInfo)cp.getEntry(classIndex);
         nameAndTypeInfo = (ConstantNameAndTypeInfo)cp.getEntry(nameAndTypeIndex);
      } catch (Throwable e) {
         if (traceLogger.isLogging(LogLevel.ERROR)){
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
         }
         throw new FastClassParser.InvalidClassFormat(e.toString());
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   /**
    * Before resolve, or if resolve never succeeded, these getters return null rather than failing.
    */
   public String getClassName() {
      if(classInfo != null)
         return classInfo.getClassName();
      return null;
   }

	public String getName() {
      if(nameAndTypeInfo != null)
         return nameAndTypeInfo.getName();
      return null;
   }

	public String getDescriptor() {
      if(nameAndTypeInfo != null)
         return nameAndTypeInfo.getDescriptor();
      return null;
   }

   /**
    * The tag comes from the subclass through getType, followed by the original two indexes, so the
    * output mirrors the input bytes whether or not resolve ran.
    */
   void write(DataOutputStream dos) throws IOException {
   	dos.writeByte(getType());
      dos.writeShort(classIndex);
      dos.writeShort(nameAndTypeIndex);      
   }

	/**
	 * classIndex is checked before nameAndTypeIndex, so when both are bad only the class index is
	 * reported.
	 */
	void validate(ConstantPool cp) throws ParsedClassValidationException {
   	super.validate(cp);
   	if(!cp.validateIndex(classIndex))
   		throw new ParsedClassValidationException(this, 
   				"classIndex " + classIndex + " is invalid");
   	if(!cp.validateIndex(nameAndTypeIndex))
   		throw new ParsedClassValidationException(this, 
   				"nameAndTypeIndex " + nameAndTypeIndex + " is invalid");
   }
}
