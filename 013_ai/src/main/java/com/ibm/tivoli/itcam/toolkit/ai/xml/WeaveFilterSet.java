package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * Holds the class selections that decide whether weave is applied to a class.
 * 
 * Client does not interact directly with this class.
 * 
 */
class WeaveFilterSet implements XMLParser.ParsableObject
{
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.WeaveFilterSet");
	/* Trace Info */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
		+"5724-L62\n\n"
    	+ "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)36 1.4.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/WeaveFilterSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:39";
    public static final String MAINT = "@(#) 150689,158408,160307,189922";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.WeaveFilterSet";
    
    public SortableList selectClass = new SortableList();
    
    public void prepare() throws Exception
	{
		for (int i=0; i<selectClass.size(); i++)
		{
			ClassSelection next = (ClassSelection)selectClass.get(i);
			next.prepare();
		}
		// The sort runs after every selection is prepared, so ordering can depend on values set in
		// prepare.
		selectClass.sort();
	}

	public String getselectClassClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.ClassSelection";
	}
	
	/**
	 * Overridden equals function that returns true for any other WeaveFilterSet.
	 * 
	 */
	public boolean equals(Object o)
	{
		return o instanceof WeaveFilterSet;
	}

	public int hashCode()
	{
		return WeaveFilterSet.class.hashCode();
	}

	/**
	 * The selections are tried in sorted order and the search stops at the first match. With an
	 * empty list, the result is false.
	 */
	boolean shouldClassBeModified(String className, byte[] classBytes, ClassLoader classLoader, String type)
	{
		boolean bReturn = false;
		
		// Loop over the selectClass records. If one returns 'true', set the
		// return value to 'true' and break;
		for (int i=0; i<selectClass.size(); i++)
		{
			ClassSelection cfb = (ClassSelection)selectClass.get(i);
			if (cfb.shouldClassBeModified(className, classBytes, classLoader, type))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}

	/**
	 * The selections are tried in order and the search stops at the first one that returns true,
	 * so only selections up to and including that one can have written to newClassType. With no
	 * selections, the result is false.
	 */
	boolean shouldClassBeModified(IClassInfo loadedClass, String type, StringBuffer newClassType)
	{
		boolean bReturn = false;
		
		// Loop over the selectClass records. If one returns 'true', set the
		// return value to 'true' and break;
		for (int i=0; i<selectClass.size(); i++)
		{
			ClassSelection cfb = (ClassSelection)selectClass.get(i);
			if (cfb.shouldClassBeModified(loadedClass, type, newClassType))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}
}
