/*
 * Holds one method name mask from configuration XML, filled into the public methodName field by
 * XML2Object. prepare rejects the object when the name was never set, and equals and hashCode
 * depend on that name alone.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class AbstractAspectMethodName implements XMLParser.ParsableObject, ISingleStringFieldTag
{
	public static final String COPYRIGHT                   = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID                          = "@(#)16 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AbstractAspectMethodName.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:37";
	public static final String MAINT                       = "@(#) 151612,189922,203350";
	public static final String TRACE_LOGGER                = "CYN.trc.toolkit.ai.xml.AbstractAspectMethodName";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	AbstractAspectMethodName()
	{
	}

	// ISingleStringFieldTag
	// methodName
	public String methodName;

	// Prepare the object... the method name is required
	public void prepare()
		throws Exception
	{
		// An absent method name element leaves the field null; throwing here with a localized
		// message also ends prepare of the enclosing method selection, which calls this for each
		// entry.
		if (methodName==null)
		{
			throw new XML2ObjectException(MessageFormatter.getString(
				"ABSTRACT_ASPECT_METHODNAME_IS_MISSING"));
		}
	}

	// equals: 'equal' comparison is if the two method names are equal
	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof AbstractAspectMethodName)
		{
			AbstractAspectMethodName other =
				(AbstractAspectMethodName)o;
			// Equal names mean equal objects, e.g. two entries both naming "run"; the comparison
			// starts from this object's name, so it assumes prepare has succeeded.
			bReturn = this.methodName.equals(other.methodName);
		}
		return bReturn;
	}

	// Hash code consistent with equals
	public int hashCode()
	{
		// Null maps to 0 and equal names to equal hashes, matching equals.
		return this.methodName != null ? this.methodName.hashCode() : 0;
	}
}
