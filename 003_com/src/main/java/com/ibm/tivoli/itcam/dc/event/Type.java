/*
 * Holds the data of one <Type> element of the instance event definition XML as public fields: an
 * id, a sub-event name, a top-level-request value, ARM4 application and transaction definition
 * names, and a Vector of nested context objects. The class implements XMLParser.ParsableObject.
 * getContextClassName and getTagName return fixed strings, and prepare passes the prepare call on
 * to each nested context object.
 */
package com.ibm.tivoli.itcam.dc.event;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.List;
import java.util.Vector;

/**
 * Type is the java object representation for the <code>&lt;Type&gt;</code>
 * element in the instance event definition xml file.
 * 
 */
public class Type implements XMLParser.ParsableObject {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "\n"
		+ "5724-L62\n"
		+ "\n"
		+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n"
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n"
		+ "@(#)59 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/Type.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/7/06 11:48:44\n"
		+ "\n";

//	Logging
	/** The trace component name for type */
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";

	/** Trace logger */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Equality and hashing depend only on this value, which is held as a String.
	 */
	public String id;
	
	/**
	 * Each element is cast to XMLParser.ParsableObject in prepare, so an element of any other type
	 * makes prepare throw a ClassCastException.
	 */
	public Vector Context;
	
	public String subEventName;
	
	public String possibleTopLevelRequest;
	
	public String arm4AppDefName;
	
	public String arm4TxnDefName;
	
    /**
     * The Vector is created here so that prepare and getContextObjects never meet a null list; a
     * Type with no contexts has a size of zero.
     */
    public Type() {
    	final String methodName = "Type()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}

        Context = new Vector();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);}
    }
    /**
     * Children are prepared in list order, and an exception from one child stops the loop, so the
     * later children are left unprepared.
     */
    public void prepare ()
        throws Exception
    {
    	final String methodName = "prepare()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}

        for (int i = 0; i < Context.size(); i++)
            ((XMLParser.ParsableObject)Context.get(i)).prepare ();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);}
    }
    /**
     * The class is named by a fully qualified string literal, so renaming or moving that class
     * needs this string changed too.
     */
    public String getContextClassName () {
    	final String methodName = "getContextClassName()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, "com.ibm.tivoli.itcam.dc.event.Context");}
    	return "com.ibm.tivoli.itcam.dc.event.Context";
    }
    public boolean equals (Object o) {
    	final String methodName = "equals(Object o)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);}
        // Equality depends only on id, and two Types with null ids are equal. hashCode is
        // overridden to match.
        return (o instanceof Type) && (id == null ? ((Type)o).id == null : id.equals(((Type)o).id));
    }
    /**
     * A null id hashes to 0, which keeps hashCode consistent with equals, where two null ids are
     * equal.
     */
    public int hashCode () {
        return id == null ? 0 : id.hashCode();
    }
    /**
     * The live Vector is returned rather than a copy, so a caller's changes alter this Type.
     */
    public List getContextObjects () {
    	final String methodName = "getContextObjects()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);}        
    	return Context;
    }
    protected String getTagName () {
    	final String methodName = "getTagName()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, "Type");}
    	return "Type";
    }
}
