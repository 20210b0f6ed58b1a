/*
 * Holds a single locking class name parsed from an XML tag, and prepare requires that name to be
 * present. equals and hashCode both key on the name, so two selections that name the same class
 * compare equal.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

class LockingClassSelection implements XMLParser.ParsableObject, ISingleStringFieldTag
{
	public static final String ID = "@(#)81 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/LockingClassSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:09";
	public static final String MAINT = "@(#) 154203,189922,203350";
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.LockingClassSelection";
		private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * A null lockingClass after parsing fails with an XML2ObjectException that carries the
	 * formatted missing-class message.
	 */
	public void prepare( ) throws Exception
	{
		if (lockingClass == null)
		{
			throw new XML2ObjectException(MessageFormatter.getString("ABSTRACT_ASPECT_LOCKING_CLASS_IS_MISSING"));
		}
	}

	public LockingClassSelection()
	{
	}

	public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof LockingClassSelection)
		{
			LockingClassSelection other = (LockingClassSelection)o;
			// Calls equals on this instance's lockingClass, so that field must be non-null, as it
			// is once prepare has passed.
			bReturn = lockingClass.equals(other.lockingClass);
		}
		return bReturn;
	}

	public int hashCode()
	{
		// Null-safe: a missing lockingClass hashes to 0.
		return (lockingClass != null ? lockingClass.hashCode() : 0);
	}

	public String lockingClass;
}
