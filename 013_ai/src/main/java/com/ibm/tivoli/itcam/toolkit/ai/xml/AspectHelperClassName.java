package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents an aspect helper class
 */
public class AspectHelperClassName implements XMLParser.ParsableObject, ISingleStringFieldTag
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

	// Constants
	public static final String ID = "@(#)15 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AspectHelperClassName.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:45";
	public static final String MAINT = "@(#) 159654,189922,203350";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.AspectHelperClassName";
	private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	// Public Members
	
	/**
	 * Aspect helper class name
	 */
	public String helperClass;

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		// The helper class name is mandatory for this tag.
		if (this.helperClass == null) {
			throw new XML2ObjectException(MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
		}
	}

	/**
	 * Overrides base equals() method to compare AspectHelperClassName objects by comparing their
	 * class name attributes.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof AspectHelperClassName) {
			try {
				AspectHelperClassName other = (AspectHelperClassName)o;
				// A null helperClass here throws, which is caught and logged, so the objects
				// compare unequal.
				bReturn = this.helperClass.equals(other.helperClass);
			}
			catch (Throwable t) {
				final String METHOD = "getAspectHelperClassNames()";
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
				}
			}
		}
		return bReturn;
	}
	
	/**
	 * Overrides base hashCode() method to return a hash based on the helper class name
	 */
	public int hashCode()
	{
		// A null name hashes to 0, matching equals, which never reports a null-named instance
		// equal to anything.
		return helperClass != null ? helperClass.hashCode() : 0;
	}

}
