/*
 * Collects the weaver environment definitions read from configuration, prepares each one in list
 * order and then sorts the list. getDefinitions() hands the list to code in the same package. The
 * sort runs only after every entry is prepared, so the values each prepare() computes are in place
 * before SortableList orders them.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.List;

public class WeaverEnvironmentSet implements XMLParser.ParsableObject
{
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.WeaverEnvironmentSet");
	/* Trace Info */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
		+"5724-L62\n\n"
    	+ "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)00 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/WeaverEnvironmentSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:58";
    public static final String MAINT = "@(#) 157956,189922";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.WeaverEnvironmentSet";
    
    /**
     * prepare() needs only the elements to be parsable objects, and an exception from any one of
     * them stops the loop before the sort.
     */
    public SortableList weaverEnv = new SortableList();
    
    public void prepare() throws Exception
	{
		for (int i=0; i<this.weaverEnv.size(); i++)
		{
			XMLParser.ParsableObject next = (XMLParser.ParsableObject)this.weaverEnv.get(i);
			next.prepare();
		}
		this.weaverEnv.sort();
	}

	public String getweaverEnvClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.WeaverEnvironmentDefinition";
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Any two sets are equal regardless of content; hashCode matches.
		return obj instanceof WeaverEnvironmentSet;
	}

	public int hashCode() {
		return WeaverEnvironmentSet.class.hashCode();
	}

	
	/**
	 * @return The list of weaver environment definitions
	 */
	List getDefinitions()
	{
		// Returns the live list rather than a copy: callers' changes alter this set, and a list
		// read before prepare() runs is unsorted.
		return weaverEnv;
	}
	
}
