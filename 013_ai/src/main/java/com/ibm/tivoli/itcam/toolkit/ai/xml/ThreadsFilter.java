/*
 * Holds a list of stack-pattern entries that are validated as a group and exposed through the
 * threads-filter interface as an array. The public vector is filled first, then prepare() checks
 * each entry in order. The first call to getStackPatterns() freezes the list into an array, and
 * every later call returns that same array.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStackPattern;
import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadsFilter;

import java.util.Vector;

public class ThreadsFilter implements XMLParser.ParsableObject,
		IThreadsFilter {

	/* Trace Info */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Sample Vendor 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
	public static final String ID = "@(#)23 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ThreadsFilter.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:50";
	public static final String MAINT = "@(#) 209797";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ThreadsFilter";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.ThreadsFilter");

	public ThreadsFilter() {
	}

	/**
	 * Each element must be both a parsable object and an IStackPattern: prepare() casts to the
	 * first and getStackPatterns() copies into an array of the second, so an element of any other
	 * type fails with ClassCastException or ArrayStoreException.
	 */
	public Vector stackPattern = new Vector();

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception {
		// Prepare stack patterns
		for (int i = 0; i < stackPattern.size(); i++) {
			((XMLParser.ParsableObject) stackPattern.get(i)).prepare();
		}
	}
	/**
	 * @return The fully qualified class name of a stack pattern element
	 */
	public String getstackPatternClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.StackPattern";
	}

	/**
	 * Stays null until the first getStackPatterns() call fills it.
	 */
	private IStackPattern[] m_stackPattern = null;

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IThreadsFilter#getStackPatterns()
	 */
	public synchronized IStackPattern[] getStackPatterns() {
		// The copy is made once under the instance lock, so entries added to stackPattern
		// afterwards never appear. An empty vector yields a cached zero-length array.
		if (m_stackPattern == null) {
			m_stackPattern = new IStackPattern[stackPattern.size()];
			stackPattern.toArray(m_stackPattern);
		}
		return m_stackPattern;
	}

}
