package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * TreeMap that accesses data based on the getNameForSorting() method on the
 * SortableMaskInterface. The TreeMap's automatic sorting of those names
 * determines the order in which the masks are searched for a match.
 * 
 */

public class SortableMaskCollection extends TreeMap implements Serializable {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public final static String ID = "@(#)63 1.4.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/SortableMaskCollection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:32"; //$NON-NLS-1$

	public final static String MAINT = "@(#) 150689,159759,165187,203350"; //$NON-NLS-1$

	public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.SortableMaskCollection"; //$NON-NLS-1$

	/**
	 * The level flags are read once at class load, so changing the trace level later does not
	 * affect this class.
	 */
	private static ITraceLogger TraceLogger = ProxyLogger
			.getTraceLogger(TRACE_COMPONENT);

	private static boolean minLogEnabled = TraceLogger
			.isLogging(LogLevel.DEBUG_MIN);

	private static boolean midLogEnabled = TraceLogger
			.isLogging(LogLevel.DEBUG_MID);

	private static boolean maxLogEnabled = TraceLogger
			.isLogging(LogLevel.DEBUG_MAX);

	static {
		// Register the Product for static methods.
		BcmBootstrap.registerProductClass(SortableMaskCollection.class);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor.
	 */
	public SortableMaskCollection() {
		// Used to track method execution for logging/tracing
		final String METHOD = "SortableMaskCollection()"; //$NON-NLS-1$

		if (minLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if (minLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * Adds a mask to the TreeMap, keyed by its getNameForSorting() value.
	 * 
	 * @param _NewMask
	 *            Instrumentation Mask to be added to the collection.
	 */
	public Object put(SortableMaskInterface _NewMask) {
		// Used to track method execution for logging/tracing
		final String METHOD = "put(SortableMaskInterface _NewMask)"; //$NON-NLS-1$

		if (maxLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NewMask);

		// Passing a String key routes to TreeMap.put(Object, Object), not back to this method.
		Object returnObject = this.put(_NewMask.getNameForSorting(), _NewMask);

		if (maxLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

		return returnObject;
	}

	/**
	 * Method to find a mask in the collection that matches the Mask passed in
	 * (not necessarily an exact match).
	 * 
	 * @param _NameToLookFor
	 *            name to search until a matching mask is found.
	 * @return the sortable mask interface
	 */
	public SortableMaskInterface findMatchingMask(Object _NameToLookFor) {
		// Used to track method execution for logging/tracing
		final String METHOD = "findMatchingMask(Object _NameToLookFor)"; //$NON-NLS-1$

		if (maxLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NameToLookFor);

		SortableMaskInterface returnObject = this.findMask(_NameToLookFor, false);

		if (maxLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

		return returnObject;
	}

	/**
	 * Method to find a mask in the collection that matches exactly the Mask
	 * passed in.
	 * 
	 * @param _NameToLookFor
	 *            name to search until a matching mask is found.
	 * @return the sortable mask interface
	 */
	public SortableMaskInterface findSpecificMask(Object _NameToLookFor) {
		// Used to track method execution for logging/tracing
		final String METHOD = "findSpecificMask(Object _NameToLookFor)"; //$NON-NLS-1$

		if (maxLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NameToLookFor);

		SortableMaskInterface returnObject = this.findMask(_NameToLookFor, true);

		if (maxLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

		return returnObject;
	}

	/**
	 * Method to find a mask in the collection that matches or matches exactly
	 * (based on the flag) the Mask passed in
	 * 
	 * @param _NameToLookFor
	 *            name to search until a matching mask is found.
	 * @param _Specific
	 *            whether the mask must also match exactly:
	 *            'true' for an exact match, 'false' for any match
	 * @return the sortable mask interface
	 */
	private SortableMaskInterface findMask(Object _NameToLookFor, boolean _Specific) {
		// Used to track method execution for logging/tracing
		final String METHOD = "findMask(Object _NameToLookFor, boolean _Specific)"; //$NON-NLS-1$

		if (maxLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NameToLookFor, new Boolean(_Specific));

		SortableMaskInterface ReturnMask = null;

		//Iterate through all the values in the TreeMap (in key order) searching
		// for a match.
		for (Iterator theIterator = this.values().iterator(); theIterator.hasNext();) {
			SortableMaskInterface NextMask = (SortableMaskInterface) theIterator.next();
			// The short-circuit means matchesExactly is consulted only in specific mode and only
			// after matches() succeeds.
			if (NextMask.matches(_NameToLookFor) && (!_Specific || NextMask.matchesExactly(_NameToLookFor))) {
				ReturnMask = NextMask;
				break;
			}
		}
		if (maxLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, ReturnMask);

		return ReturnMask;
	}

}
