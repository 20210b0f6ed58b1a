/*
 * Wraps one class-type string read from configuration. prepare() rejects an entry whose value was
 * never set, and equality and hashing follow that string, so two tags with the same type compare
 * equal. WeaverEnvironmentDefinition keeps instances in its classType list and builds a StringMask
 * from each value.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * A single-item class that contains the name of a class type.
 * 
 */
public class WeaverClassType implements XMLParser.ParsableObject , ISingleStringFieldTag
{
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.WeaverClassType");
	/* Trace Info */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
		+"5724-L62\n\n"
    	+ "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)98 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/WeaverClassType.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:32";
    public static final String MAINT = "@(#) 157956,189922,203350";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.WeaverClassType";
    
	/**
	 * Remains null unless parsing sets it; prepare() then throws XML2ObjectException with the
	 * formatted message for the key shown.
	 */
	public String classType;

	/**
	 * Creates a new instance of a WeaverClassType object
	 */
	public WeaverClassType()
	{
		super();
	}
	
	public void prepare() throws Exception
	{
		if (this.classType == null)
		{
			throw new XML2ObjectException(MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING")); //$NON-NLS-1$
		}
	}

	public boolean equals(Object o)
	{
		boolean bReturn = false;
		// instanceof is false for null, so equals(null) returns false without entering the try.
		if (o instanceof WeaverClassType) 
		{
			try 
			{
				WeaverClassType other = (WeaverClassType)o;
				// If this.classType is null, this line throws NullPointerException, which is
				// caught and logged at ERROR level while the result stays false. So two tags that
				// both lack a value are unequal even though both hash to 0.
				bReturn = this.classType.equals(other.classType);
			}
			catch (Exception e) 
			{
				final String METHOD = "equals(Object o)";
				if (traceLogger.isLogging(LogLevel.ERROR))
				{
					traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				}
			}
		}
		return bReturn;
	}

	public int hashCode()
	{
		// A null value hashes to 0, which stays consistent with equals because a null value never
		// compares equal.
		return this.classType != null ? this.classType.hashCode() : 0;
	}
	
}
