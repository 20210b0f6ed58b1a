/*
 * Holds the aspect definitions parsed from one set tag and passes the prepare call down to each of
 * them, so a missing aspect name or an invalid child surfaces from the set's own prepare. Equality
 * is by type alone: every AspectSet is equal to every other, and all share one hash code.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Vector;

/**
 * A tag representing a collection of aspects definitions
 */
class AspectSet implements XMLParser.ParsableObject
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

	// Constants
	public static final String ID = "@(#)11 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AspectSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:14";
	public static final String MAINT = "@(#) 150689,189922";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.AspectSet";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	// Public Members
	public Vector aspect = new Vector();
 
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		// Elements are cast to ParsableObject, so an element of any other type throws
		// ClassCastException, and the first exception from any element stops the loop with the
		// later aspects left unprepared.
		for (int i=0; i<aspect.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)aspect.get(i);
			pObj.prepare();
		}		
	}

	/**
	 * Follows the get<field>ClassName pattern used for the Vector fields in this package, naming
	 * AspectDefinition for the aspect field.
	 */
	public String getaspectClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AspectDefinition";
	}

	/**
	 * Any AspectSet equals any other
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		return obj instanceof AspectSet;
	}

	public int hashCode()
	{
		return AspectSet.class.hashCode();
	}

}
