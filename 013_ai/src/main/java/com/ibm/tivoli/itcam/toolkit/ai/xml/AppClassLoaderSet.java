package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAppClassLoaderClassNames;

import java.util.Vector;

// AppClassLoaderSet simple data class
class AppClassLoaderSet implements XMLParser.ParsableObject, IAppClassLoaderClassNames
{
	public static final String COPYRIGHT					=  "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID         =   "@(#)09 1.2.1.1 "+
	          "itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AppClassLoaderSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:13";
	public static final String MAINT       =    "@(#) 150689,189922";
	public static final String TRACE_LOGGER					 =
			"CYN.trc.toolkit.ai.xml.AppClassLoaderSet";

	private static final ITraceLogger traceLogger =
						ProxyLogger.getTraceLogger(TRACE_LOGGER);

	// ClassLoaderClassName entries, checked in order
	public Vector classLoaderClassName;

	AppClassLoaderSet()
	{
		classLoaderClassName = new Vector();
	}

	// Prepare the object
	public void prepare()
		throws Exception
	{
		for (int i=0; i<classLoaderClassName.size(); i++)
		{
			ClassLoaderClassName next =
				(ClassLoaderClassName)classLoaderClassName.get(i);
			next.prepare();
		}
	}

	public String getclassLoaderClassNameClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.ClassLoaderClassName";
	}

	// equals: all AppClassLoaderSet objects are considered equal
	public boolean equals(Object o)
	{
		// Every set compares equal, so at most one survives in a set or merge; hashCode
		// matches.
		return (o instanceof AppClassLoaderSet);
	}

	public int hashCode()
	{
		return AppClassLoaderSet.class.hashCode();
	}

	// Implement IAppClassloaderClassNames
	public boolean isApplicationClassLoader(ClassLoader cl)
	{
		boolean bReturn = false;

		// Compare by the class name of the classloader passed in.
		String className = cl.getClass().getName();

		// Walk through the entries in the order they appear in the list;
		// the first entry that stops the search or matches decides.
		for (int i=0; i<classLoaderClassName.size(); i++)
		{
			ClassLoaderClassName next =
				(ClassLoaderClassName)classLoaderClassName.get(i);

			// 2 ends the search with false, 1 ends it with true, and any other value moves on to
			// the next entry.
			byte result = next.doesItApply(className);

			// 2: stop looking
			if (result == ClassLoaderClassName.APPLIES_NO)
			{
				break;
			}
			// 1: this classloader applies
			else if (result == ClassLoaderClassName.APPLIES_YES)
			{
				bReturn = true;
				break;
			}
			else
			{
				// Reaching the end without a 1 gives false, and an empty list also gives false.
				bReturn = false;
				// Just continue the for loop
			}
		}

		return bReturn;
	}
}
