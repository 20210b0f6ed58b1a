/*
 * Represents a class or interface type by its dotted name, such as "java.util.Map".
 * getSignatureRepresentation builds the JVM descriptor form, and getExternalRepresentation returns
 * the name unchanged. isAssignableFrom applies a simplified check that compares names only and
 * never looks at a class hierarchy. It is never primitive.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Representation of a Java class type.
 * 
 * This class wraps a Java class (or interface) name as a JavaType.
 *
 */
class ClassJavaType extends JavaType {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)25 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/ClassJavaType.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/9/08 11:27:23";
	public static final String MAINT = "@(#) 179065,179367,189922"; 

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine."+
			                                           "config.ClassJavaType";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/** Class name of the Java class */
	private String className;
	
	/**
	 * Constructor.
	 * 
	 * @param pClassName The name of the class/interface type.
	 */
	ClassJavaType(String pClassName) {
		final String METHOD = "ClassJavaType(String className)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, pClassName);
		}
		
		className = pClassName;
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPrimitive() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSignatureRepresentation() {
		StringBuffer returnObject = new StringBuffer("L");
		// Dots become slashes and the result is wrapped in "L" and ";", so "java.util.Map" yields
		// "Ljava/util/Map;".
		returnObject.append(className.replace('.', '/')).append(";");
		return returnObject.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getExternalRepresentation() {
		return className;
	}

	/**
	 * {@inheritDoc}
	 */
    public boolean isAssignableFrom(JavaType otherType) {
    	// Starts as true only for another class type; array and other JavaType kinds begin as
    	// false.
    	boolean bReturn = otherType instanceof ClassJavaType;
    	if (bReturn) {
    		ClassJavaType otherClassType = (ClassJavaType) otherType;
    		// String gets its own rule: a String target accepts only String, and any other class
    		// target accepts every class name except String. For example, "java.util.List" accepts
    		// "java.lang.Integer" here.
    		if (className.equals("java.lang.String")) {
    			bReturn = otherClassType.className.equals("java.lang.String");
    		} else {
    			bReturn = !otherClassType.className.equals("java.lang.String");
    		}
    	} else if (className.equals("java.lang.Object")) {
			// A java.lang.Object target also accepts array types; any other non-class type stays
			// false.
			bReturn = otherType instanceof ArrayJavaType;
    	}
    	return bReturn;
    }
}
