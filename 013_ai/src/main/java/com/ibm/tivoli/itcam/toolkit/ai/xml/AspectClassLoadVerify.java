/*
 * Wraps one verifyClassLoad string read from configuration XML. prepare requires the value to be
 * present, and equality and hashing are defined by that string, so entries with the same string
 * compare equal.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class AspectClassLoadVerify implements XMLParser.ParsableObject, ISingleStringFieldTag 
{
	public static final String COPYRIGHT                   = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID                          = "@(#)97 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AspectClassLoadVerify.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:40";
	public static final String MAINT                       = "@(#) 189922,203350";
	public static final String TRACE_LOGGER                = "CYN.trc.toolkit.ai.xml.AspectClassLoadVerify";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Set directly from the XML element; it stays null when the element is absent, which prepare
	 * treats as an error.
	 */
	public String verifyClassLoad;

	// Prepare the object.
	public void prepare() 
		throws Exception
	{
		if (verifyClassLoad==null)
		{   
			throw new XML2ObjectException(MessageFormatter.getString(
				"CLASS_LOADER_CLASS_NAME_MISSING"));  
		}   
	}

	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof AspectClassLoadVerify)
		{
			try
			{
				AspectClassLoadVerify other = (AspectClassLoadVerify)o;
				// When this object's value is null, this call throws a NullPointerException; the
				// catch below logs it at ERROR level and leaves the result false.
				bReturn = verifyClassLoad.equals(other.verifyClassLoad);
			}
			catch (Throwable e)
			{
				final String METHOD = "equals(Object o)";
				if (traceLogger.isLogging(LogLevel.ERROR))
				{
					traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
				}
			}
		}
		return bReturn;
	}

	// Hash code consistent with equals
	public int hashCode()
	{
		// Returns 0 when unset; objects that equals reports as equal hold the same string and so
		// get the same hash.
		return this.verifyClassLoad != null ? this.verifyClassLoad.hashCode() : 0;
	}
}
