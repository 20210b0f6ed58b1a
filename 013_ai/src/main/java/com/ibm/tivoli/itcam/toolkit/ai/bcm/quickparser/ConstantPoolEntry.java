/*
 * Reads a class file's constant pool one entry at a time and gives every entry kind a common base.
 * createEntry consumes the one-byte tag and hands the rest of the stream to the constructor of the
 * matching subclass, which reads that kind's body. After the whole pool is read, callers can link
 * entries to each other through resolve, check indexes through validate and write entries back
 * through write. The base versions of these three do nothing, so only kinds that hold indexes or
 * data need to override them. The accessor defaults return null or 0.0, letting a caller query any
 * entry without first testing its kind.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPoolEntry;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ConstantPoolEntry implements IConstantPoolEntry
{
   public static final String COPYRIGHT =
		   "Licensed Materials - Property of Example Corp\n\n" +
		   "5724-L62\n\n" +
		   "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
		   "US Government Users Restricted Rights - Use, duplication or\n" +
		   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; 
   public static final String ID = "@(#)47 "
		   + "1.5.1.1 itcam.toolkit/gpe/java/"
		   + "com/ibm/tivoli/itcam/toolkit/ai/bcm/quickparser/"
		   + "ConstantPoolEntry.java, itcam.toolkit-gpe, itcam_wr_7103, "
		   + "20120727FP3LA2 9/10/08 12:03:34";
   public static final String MAINT = "@(#) 150689,165187,180658,189922";
   public static final String TRACE_LOGGER = 
	   "CYN.trc.toolkit.ai.bcm.quickparser.ConstantPoolEntry";
   private static final ITraceLogger traceLogger =
	   ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Package-private, so only classes in this package can add entry kinds.
    */
   ConstantPoolEntry() {}

   /** Returns the type of the constant pool entry.  The value matches one
    * of the "CONSTANT_" tags of the class file format.
    * @return the entry type tag
    */
   public abstract byte getType();

   /**
    * Does nothing by default; kinds that hold pool indexes override it to look up their targets,
    * which must wait until every entry is read because an index may point further along the pool.
    */
   void resolve(ConstantPool cp) throws FastClassParser.InvalidClassFormat {}

   /**
    * Base count of additional pool indexes taken by an entry beyond its own; zero here.
    */
   int getNumExtraSlots() {return 0;}
   
   /**
	 * Reads one constant pool entry, choosing the entry class by its tag byte.
	 */
	static ConstantPoolEntry createEntry(DataInputStream dis) throws Exception {
		final String METHOD = "createEntry(DataInputStream dis)";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.entry(LogLevel.DEBUG_MAX, 
					ConstantPoolEntry.class, 
						METHOD,
				dis);
		}

      ConstantPoolEntry returnEntry = null;
      // The tag is consumed here, so each constructor below starts reading at the first byte after
      // it; for example tag 8 leaves the stream at the two-byte string index that
      // ConstantStringInfo reads.
      byte CPType = dis.readByte();
      switch(CPType) {
      case 1: // CONSTANT_Utf8
         returnEntry = new ConstantUtf8Info(dis);
         break;
      case 3: // CONSTANT_Integer
         returnEntry = new ConstantIntegerInfo(dis);
         break;
      case 4: // CONSTANT_Float
      	returnEntry = new ConstantFloatInfo(dis);
      	break;
      case 5: // CONSTANT_Long
      	returnEntry = new ConstantLongInfo(dis);
      	break;
      case 6: // CONSTANT_Double
      	returnEntry = new ConstantDoubleInfo(dis);
      	break;
      case 7: // CONSTANT_Class
         returnEntry = new ConstantClassInfo(dis);
         break;
      case 8: // CONSTANT_String
         returnEntry = new ConstantStringInfo(dis);
         break;
      case 9: // CONSTANT_Fieldref
         returnEntry = new ConstantFieldRefInfo(dis);
         break;
      case 10: // CONSTANT_Methodref
         returnEntry = new ConstantMethodRefInfo(dis);
         break;
      case 11: // CONSTANT_InterfaceMethodref
         returnEntry = new ConstantInterfaceMethodRefInfo(dis);
         break;
      case 12: // CONSTANT_NameAndType
         returnEntry = new ConstantNameAndTypeInfo(dis);
         break;
      case 15: // CONSTANT_MethodHandle
      case 16: // CONSTANT_MethodType
      case 17: // CONSTANT_Dynamic
      case 18: // CONSTANT_InvokeDynamic
      case 19: // CONSTANT_Module
      case 20: // CONSTANT_Package
         // These six kinds share one class, which receives the tag along with the stream because
         // the kind cannot be inferred from the class alone.
         returnEntry = new ConstantUnparsedInfo(CPType, dis);
         break;
      // Tags 2, 13, 14 and above 20, and any negative byte, fail here, so an unknown tag ends the
      // parse instead of leaving the stream misaligned.
      default:
      	throw new FastClassParser.InvalidClassFormat(
      			"Invalid constant pool entry.  Type" + CPType);
      }
      
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.exit(LogLevel.DEBUG_MAX, 
					ConstantPoolEntry.class, 
						METHOD,
						returnEntry);
		}
		
      return returnEntry;
   }

	/**
	 * Defaults for the kind-specific accessors: a kind that lacks the value answers null, or 0.0
	 * for getDoubleValue, so callers must check the result before use.
	 */
	public String getClassName() {return null;}

	public String getStringValue() {return null;}

	public String getName() {return null;}

	public String getFieldName() {return null;}

	public String getMethodName() {return null;}

	public String getDescriptor() {return null;}

	public String getInterfaceMethodName() {return null;}

	public double getDoubleValue() {return 0.0;}

   /**
    * Writes nothing by default; a kind that does not override it contributes no bytes to a pool
    * written back.
    */
   void write(DataOutputStream dos) throws IOException {}

	/**
	 * No checks at the base; overriding kinds call this first and then test their own indexes.
	 */
	void validate(ConstantPool cp) throws ParsedClassValidationException {}

}
