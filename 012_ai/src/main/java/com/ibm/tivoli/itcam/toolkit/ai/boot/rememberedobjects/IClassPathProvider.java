package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

/**
 * Declares a method that returns a classpath.
 */
public interface IClassPathProvider
{
	String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"5724-L62\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n" +//$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"@(#)40 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IClassPathProvider.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:30\n" + //$NON-NLS-1$
			"\n"; //$NON-NLS-1$

	/**
	 * A compile-time constant string, so it is inlined into classes that reference it; changing it
	 * takes effect only after those classes are rebuilt.
	 */
	String MAINT = "@(#) 206272"; //$NON-NLS-1$
	
	/**
	 * Supplies a classpath string on request; the prefixed name keeps it apart from the method
	 * names of any class that implements it.
	 */
	String _cyn_getClassPath();

}
