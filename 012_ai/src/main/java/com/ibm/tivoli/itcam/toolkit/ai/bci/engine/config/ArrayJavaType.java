package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Representation of an array Java type.
 * 
 * This class wraps the element JavaType and the number of array dimensions.
 *
 */
public class ArrayJavaType extends JavaType {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)24 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/ArrayJavaType.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/9/08 11:27:21";
	public static final String MAINT = "@(#) 179065,185980,189922"; 
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine."+
			                                           "config.ArrayJavaType";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/** The type that this array is an array of */
	private JavaType wrappedParmType;
	
	/** The number of dimensions in the array. */
	private int numDimensions;

	/**
	 * Constructor.
	 * 
	 * @param pWrappedParmType The Java type that this array is an array of.
	 * @param pNumDimensions Number of dimensions of the array.
	 */
	ArrayJavaType(JavaType pWrappedParmType, int pNumDimensions) {
		final String METHOD = "ArrayJavaType(JavaType wrappedParmType, int numDimensions)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
					pWrappedParmType, new Integer(pNumDimensions));
		}
		
		wrappedParmType = pWrappedParmType;
		numDimensions = pNumDimensions;
			
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
    
	/**
	 * {@inheritDoc}
	 */
	public String getSignatureRepresentation() {
		StringBuffer returnObject = new StringBuffer();
		// One "[" per dimension, placed before the element descriptor. For example, a 2-dimension
		// array of "Ljava/lang/String;" gives "[[Ljava/lang/String;".
		for (int count = 0; count < this.numDimensions; count++) {
			returnObject.append("[");
		}
		returnObject.append(wrappedParmType.getSignatureRepresentation());
		return returnObject.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getExternalRepresentation() {
		// One "[]" per dimension, placed after the element name. For example, "java.lang.String"
		// with 2 dimensions gives "java.lang.String[][]".
		StringBuffer returnObject = new StringBuffer(wrappedParmType.getExternalRepresentation());
		for (int count = 0; count < this.numDimensions; count++) {
			returnObject.append("[]");
		}
		return returnObject.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isPrimitive() {
		// An array is never primitive, whatever its element type is.
		return false;
	}

	/**
	 * Get the number of array dimensions.
	 * 
	 * @return number of array dimensions.
	 */
	int getArrayDimensions() {
		return this.numDimensions;
	}

	/**
	 * {@inheritDoc}
	 */
    public boolean isAssignableFrom(JavaType otherType) {
    	// Non-array types are never assignable to an array type here.
    	boolean bReturn = false;
    	if (otherType instanceof ArrayJavaType) {
    		ArrayJavaType otherArray = (ArrayJavaType) otherType;
    		// Dimension counts must match exactly, so a 1-dimension array is not assignable from a
    		// 2-dimension one, even with an Object element.
    		if (numDimensions == otherArray.numDimensions) {
    			bReturn = this.wrappedParmType.isAssignableFrom(otherArray.wrappedParmType);
    		}
    	}
    	return bReturn;
    }
    
	/**
	 * Get the Java type that is wrapped by the array.
	 * 
	 * @return The java type of the element that the array is an array of.
	 */
	public JavaType getWrappedType() {
		return wrappedParmType;
	}
}
