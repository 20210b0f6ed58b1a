package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

/**
 * An interface that allows SortableMask objects and Collections to be generic
 */
public interface SortableMaskInterface {
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5724-L62\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public final static String ID = "@(#)64 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/SortableMaskInterface.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:47:35"; //$NON-NLS-1$

	public final static String MAINT = "@(#) 150689"; //$NON-NLS-1$

	/**
	 * Method <code>getNameForSorting()</code> of the
	 * SortableMaskInterface Interface, returns the name of the mask in sorted
	 * order for a SortableMaskCollection.
	 * @see SortableMaskCollection
	 * @return a String, the sortable equivalent of the getMask() call on this interface
	 */
	public String getNameForSorting();

	/**
	 * Method <code>matches()</code> of the
	 * SortableMaskInterface Interface, see StringMask.matches for description
	 * @param _NameToLookFor a given key that will be compared against the mask
	 * @return a  boolean, true for a match, false for no match
	 */
	public boolean matches(Object _NameToLookFor);

	/**
	 * Method <code>matchesExactly()</code> of the
	 * SortableMaskInterface Interface, see StringMask.matchesExactly for description
	 * @param _NameToLookFor a given key that will be compared against the mask
	 * @return a  boolean, true for a match, false for no match
	 */
	public boolean matchesExactly(Object _NameToLookFor);

	/**
	 * Method <code>getMask()</code> of the
	 * SortableMaskInterface Interface, see StringMask.getMask for description
	 * @return a  String, the mask String
	 */
	public String getMask();
}
