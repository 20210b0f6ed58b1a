package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Vector;

/**
 * Represents an aspect helper class set
 */
public class AspectHelperClassSet implements XMLParser.ParsableObject
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

	// Constants
	public static final String ID = "@(#)16 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AspectHelperClassSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:51";
	public static final String MAINT = "@(#) 159654,189922";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.AspectHelperClassSet";
	private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	// Public Members

	/**
	 * Collection of ParsableObject defining a collection of aspect helper 
	 * classes
	 */ 
	public Vector helperClass = new Vector();
 
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		for (int i=0; i<helperClass.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)helperClass.get(i);
			pObj.prepare();
		}		
	}

	public String gethelperClassClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AspectHelperClassName";
	}

	/**
	 * Overrides base equals() method; any AspectHelperClassSet equals any other.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// All helper class sets compare equal regardless of contents, so a collection keeps at
		// most one.
		return obj instanceof AspectHelperClassSet;
	}

	/**
	 * Overrides base hashCode() method; consistent with equals(), all
	 * AspectHelperClassSet instances share one hash code.
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		return AspectHelperClassSet.class.hashCode();
	}
	
	/**
	 * @return A String[] of java classes acting as our helpers for aspect
	 * delivery
	 */
	public String[] getAspectHelperClassNames()
	{
		// One slot per helperClass entry, so an empty set gives an empty array, not null.
		String[] classNames = new String[helperClass.size()];
		try {
			for (int i=0; i<classNames.length; i++) {
				AspectHelperClassName nextClassName = (AspectHelperClassName)helperClass.get(i);
				classNames[i] = nextClassName.helperClass;
			}
		}
		catch (Throwable t) {
			final String METHOD = "getAspectHelperClassNames()";
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
			// On any failure, such as an entry that is not an AspectHelperClassName, the caller
			// gets null rather than a partial array.
			classNames = null;
		}
		return classNames;
	}

}
