/*
 * Collects include and exclude class entries, checks each through prepare, and turns them into one
 * ExcludableSortableMaskCollection on the first call to getIncludeExcludeMasks. The collection is
 * built lazily under the object's lock and cached in a volatile field, so later calls return the
 * same instance without locking. Includes are added before excludes. Entries added to either
 * Vector after the first build are not reflected, since the cache is only assigned while it is
 * null.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;

import java.util.Vector;

public class BCMClassExcludes implements XMLParser.ParsableObject
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

	// Constants
	public static final String ID = "@(#)73 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/BCMClassExcludes.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:52";
	public static final String MAINT = "@(#) 162475,189922";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.BCMClassExcludes";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * Holds IncludeClass elements; prepare and getIncludeExcludeMasks cast each one, so an element
	 * of any other type throws ClassCastException.
	 */
	public Vector include = new Vector();
	public Vector exclude = new Vector();
	
	/**
	 * Include/Exclude masks.  Cache them so we don't need to parse it all over again...
	 */
	private volatile ExcludableSortableMaskCollection masks;
 
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		for (int i=0; i<include.size(); i++)
		{
			IncludeClass pObj = (IncludeClass)include.get(i);
			pObj.prepare();
		}		
		
		for (int i=0; i<exclude.size(); i++)
		{
			ExcludeClass pObj = (ExcludeClass)exclude.get(i);
			pObj.prepare();
		}
		
	}

	public String getincludeClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.IncludeClass";
	}
	
	public String getexcludeClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.ExcludeClass";
	}
	
	/**
	 * @return An ExcludableSortableMaskCollection defined for include and exclude 
	 * classes
	 */
	ExcludableSortableMaskCollection getIncludeExcludeMasks()
	{
		if (this.masks == null) {
			// Double-checked lazy initialization
			synchronized(this) {
				if (this.masks == null) {
					// This local shadows the field, so the puts below fill a new collection that
					// no other thread can reach yet.
					ExcludableSortableMaskCollection masks = new ExcludableSortableMaskCollection();
					
					// Add the includes
					for (int i=0; i<include.size(); i++) {
						IncludeClass next = (IncludeClass)include.get(i);
						masks.put(masks.createMask(next.include, true));
					}
					
					// Add the excludes
					for (int i=0; i<exclude.size(); i++) {
						ExcludeClass next = (ExcludeClass)exclude.get(i);
						// Excludes go in after all includes, using the three-argument createMask
						// rather than the two-argument form used for includes.
						masks.put(masks.createMask(next.exclude, true, true));
					}
					
					// Publish only once fully filled, so other threads never see a partial collection
					this.masks = masks;
				}
			}
		}
		return this.masks;
	}
}
