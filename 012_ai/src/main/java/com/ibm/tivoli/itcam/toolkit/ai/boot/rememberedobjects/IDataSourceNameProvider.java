package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

/**
 * This interface defines a method that provides a data source name.
 */
public interface IDataSourceNameProvider
{
	/**
	 * This identification string is a compile-time constant, so its value is inlined wherever it
	 * is used by name.
	 */
	String ID =	"@(#)71 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IDataSourceNameProvider.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/4/10 13:52:54"; //$NON-NLS-1$
	
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * Subinterfaces that declare their own MAINT hide this one rather than adding to it.
	 */
	String MAINT = "@(#) 205865"; //$NON-NLS-1$
	
	/**
	 * Returns the data source name; the prefixed name keeps it clear of a getDataSourceName method
	 * the implementing class may already have.
	 */
	String _cyn_getDataSourceName();

}
