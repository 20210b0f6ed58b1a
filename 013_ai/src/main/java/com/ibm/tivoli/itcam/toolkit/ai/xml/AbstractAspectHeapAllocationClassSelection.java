/*
 * Holds one allocated class name read from configuration XML, as a child element of a heap
 * allocation selection. XML2Object fills the public allocatedClassName field, then prepare rejects
 * the object if the field was never set; equality and hashing depend on that name alone.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class AbstractAspectHeapAllocationClassSelection implements XMLParser.ParsableObject, ISingleStringFieldTag
{
	public static final String COPYRIGHT                   = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID                          = "@(#)27 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AbstractAspectHeapAllocationClassSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:34";
	public static final String MAINT                       = "@(#) 189922,203350";
	public static final String TRACE_LOGGER                = "CYN.trc.toolkit.ai.xml.AbstractAspectHeapAllocationClassSelection";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	AbstractAspectHeapAllocationClassSelection()
	{
	}

	// ISingleStringFieldTag
	// allocatedClassName
	public String allocatedClassName;

	// Prepare the object... the allocated class name is required
	public void prepare()
		throws Exception
	{
		// A missing element leaves the field null; throwing here stops preparation with a
		// localized message instead of letting a null name reach equals or the parent's mask list.
		if (allocatedClassName==null)
		{
			throw new XML2ObjectException(MessageFormatter.getString(
				"ABSTRACT_ASPECT_ALLOCATED_CLASS_NAME_IS_MISSING"));
		}
	}

	// equals: 'equal' comparison is if the two allocatedClassName's are equal
	public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof AbstractAspectHeapAllocationClassSelection)
		{
			AbstractAspectHeapAllocationClassSelection other =
				(AbstractAspectHeapAllocationClassSelection)o;
			// Only the names are compared, so two selections naming "java.lang.String" are equal;
			// this uses this object's name, so it assumes prepare has succeeded.
			bReturn = this.allocatedClassName.equals(other.allocatedClassName);
		}

		return bReturn;
	}

	// Hash code consistent with equals
	public int hashCode()
	{
		// An unset name maps to 0, and equal names give equal hashes, which keeps the equals
		// contract.
		return this.allocatedClassName != null ? this.allocatedClassName.hashCode() : 0;
	}
}
