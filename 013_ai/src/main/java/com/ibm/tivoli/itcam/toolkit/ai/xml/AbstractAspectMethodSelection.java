package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAbstractAspectMethodSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// IAbstractAspectMethodSelection implementation
public class AbstractAspectMethodSelection implements IAbstractAspectMethodSelection,
			XMLParser.ParsableObject, ISpecialMergeRequired
{
	public static final String COPYRIGHT                   = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID                          = "@(#)17 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AbstractAspectMethodSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:38";
	public static final String MAINT                       = "@(#) 151612,189922,203350";
	public static final String TRACE_LOGGER                = "CYN.trc.toolkit.ai.xml.AbstractAspectMethodSelection";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	AbstractAspectMethodSelection()
	{
	}

	// Simple value field
	public String className;

	// A collection of AbstractAspectMethodName objects
	public Vector methodName = new Vector();

	// Optional "true"/"false" flag for including trivial methods
	public String includeTrivial;

	// Tells XML2Object which class to create for each methodName element.
	public String getmethodNameClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AbstractAspectMethodName";
	}

	// Parsed value of includeTrivial
	private boolean shouldIncludeTrivial;

	// Prepare all of the objects
	public void prepare()
		throws Exception
	{
		if (className==null)
		{
			throw new XML2ObjectException(MessageFormatter.getString(
				"ABSTRACT_ASPECT_CLASSNAME_IS_MISSING"));
		}

		// Rebuilt on each prepare call; getMethodNameMasks returns null before the first one.
		listOfMethodNameMasks = new ArrayList();
		for (int i=0; i<methodName.size(); i++)
		{
			AbstractAspectMethodName methodSelect =
				(AbstractAspectMethodName)(methodName.get(i));
			// Each nested name is validated before its value is taken, so a null never enters the
			// list.
			methodSelect.prepare();
			listOfMethodNameMasks.add(methodSelect.methodName);
		}

		if (includeTrivial != null)
		{
			// Case is ignored, so "TRUE" is accepted; any other text, including an empty string,
			// fails.
			if (includeTrivial.equalsIgnoreCase("true"))
			{
				shouldIncludeTrivial = true;
			}
			else if (includeTrivial.equalsIgnoreCase("false"))
			{
				shouldIncludeTrivial = false;
			}
			else
			{
				throw new XML2ObjectException(MessageFormatter.getString(
					"ABSTRACT_ASPECT_INCLUDE_TRIVIAL_INVALID",
					new String[] {includeTrivial}));
			}
		}
		else
		{
			// An absent flag means false.
			shouldIncludeTrivial = false;
		}
	}

	// A cache of the method name masks
	private ArrayList listOfMethodNameMasks;

	// Implementation of the IAbstractAspectMethodSelection methods
	public String getClassNameMask()
	{
		return className;
	}

	public List getMethodNameMasks()
	{
		return listOfMethodNameMasks;
	}

	public boolean includeTrivialMethods()
	{
		return shouldIncludeTrivial;
	}

	// equals: 'equal' comparison is if the two class names are equal
	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof AbstractAspectMethodSelection)
		{
			AbstractAspectMethodSelection other =
				(AbstractAspectMethodSelection)o;
			// Only the class name counts, so merging pairs selections by class alone.
			bReturn = this.className.equals(other.className);
		}
		return bReturn;
	}

	// Hash code consistent with equals
	public int hashCode()
	{
		return this.className != null ? this.className.hashCode() : 0;
	}

	// Perform specialized merging for this object
	public void performSpecialMerge(Object o)
	{
		if (o instanceof AbstractAspectMethodSelection)
		{
			AbstractAspectMethodSelection other =
				(AbstractAspectMethodSelection)o;
			// Take the other's flag only if it was set explicitly
			if (other.includeTrivial != null)
			{
				// Copies the value that the other object's prepare parsed, so the other object
				// must already be prepared. An unset flag in the other object keeps this object's
				// value.
				this.shouldIncludeTrivial = other.shouldIncludeTrivial;
			}
		}
	}
}
