package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Mask that can be sorted, and then searched in a
 * SortableMaskCollection.
 */
public class SortableStringMask extends StringMask implements
		SortableMaskInterface {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5724-L62\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public final static String ID = "@(#)65 1.4.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/SortableStringMask.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:34"; //$NON-NLS-1$

	public final static String MAINT = "@(#) 150689,159759,165187,203350"; //$NON-NLS-1$

	public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.SortableStringMask"; //$NON-NLS-1$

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
		BcmBootstrap.registerProductClass(SortableStringMask.class);
	}

	private static final long serialVersionUID = 1L;

	private String Name;

	// The mask used for sorting, but not necessarily for matching
	private String NameForSorting;

	// Used to replace an asterisk
	private static final char REPLACE_ASTERISK = '\u00fe';

	// Used to replace a question mark
	private static final char REPLACE_QUESTION_MARK = '\u00fd';

	// Appended at the end of every sortable mask string
	private static final char REPLACE_END = '\u00ff';

	/**
	 * Constructor for the SortableStringMask Object
	 * @param _Mask a String name of the associated mask
	 * @param _IsCaseSensitive a boolean, true meaning the contents are case sensitive false otherwise
	 */
	public SortableStringMask(String _Mask, boolean _IsCaseSensitive) {
		super(_Mask, _IsCaseSensitive);

		final String METHOD = "SortableStringMask(String _Mask, boolean _IsCaseSensitive)"; //$NON-NLS-1$

		if (minLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, _Mask,
					new Boolean(_IsCaseSensitive));

		// Set the name for sorting to the corresponding mask which will sort
		// in the order that the search routines expect.
		NameForSorting = createSortableMaskString(getMask());

		if (minLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * Method <code>getNameForSorting()</code> gets the sortable name of this mask
	 * @return a String representing the name of this mask
	 */
	public String getNameForSorting() {
		return NameForSorting;
	}

	/**
	 * static method to create a sortable mask String from the String passed in.
	 * Each * is replaced with REPLACE_ASTERISK and each ? with
	 * REPLACE_QUESTION_MARK; both sort after ordinary ASCII characters, with
	 * the ? replacement before the * replacement. REPLACE_END is appended at
	 * the end, so a mask sorts after any longer mask it is a prefix of.
	 * @param _Mask the String that the mask is being constructed from
	 * @return A String that will sort in the order expected for the search facilities.
	 */
	public static String createSortableMaskString(String _Mask) {

		final String METHOD = "createSortableMaskString(String _Mask)"; //$NON-NLS-1$

		if (minLogEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MIN, SortableStringMask.class, METHOD, _Mask);

		StringBuffer SBForSorting = new StringBuffer(_Mask);

		//Iterate through and change the value of the question marks and
		// asterisks
		for (int i = 0; i < SBForSorting.length(); i++) {
			if (SBForSorting.charAt(i) == '*') {
				SBForSorting.setCharAt(i, REPLACE_ASTERISK);
			} else if (SBForSorting.charAt(i) == '?') {
				SBForSorting.setCharAt(i, REPLACE_QUESTION_MARK);
			}
		}
		//Add in the dummy character to end so that the sort works.
		// Wildcards sort after ordinary ASCII characters, and ? comes
		// before *.
		SBForSorting.append(REPLACE_END);

		String returnString = SBForSorting.toString();

		if (minLogEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MIN, SortableStringMask.class, METHOD, returnString);

		return returnString;
	}

	/**
	 * Implements equals: only another SortableStringMask can be equal, as
	 * decided by StringMask.equals
	 */
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof SortableStringMask) {
			bReturn = super.equals(o);
		}
		return bReturn;
	}

	/**
	 * Overrides hashCode, delegating to StringMask.hashCode
	 */
	public int hashCode() {
		return super.hashCode();
	}
}
