/*
 * Declares a contract for redefining classes that were already instrumented and for measuring
 * object sizes. Each action has a matching capability query: isDynamicReinstrumentationSupported
 * sits beside redefineClasses, and canCalculateObjectSize sits beside getObjectSize.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Redefines instrumented classes and calculates object sizes.
 */
public interface IDynamicInstrumenter {
	static final String ID = "@(#)42 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IDynamicInstrumenter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/5/09 10:16:14";
	static final String MAINT = "@(#) 181388,184117,193972";	//$NON-NLS-1$
	final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n"  //$NON-NLS-1$
		+ "5724-L62\n\n"  //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n"  //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n"  //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
	/**
	 * Takes a whole batch of ClassToRedefine entries in one call and reports one boolean for the
	 * batch, not one per class.
	 */
	public abstract boolean redefineClasses(ClassToRedefine[] classesToRedefine);
	public abstract boolean isDynamicReinstrumentationSupported();
	/**
	 * Takes no arguments and returns nothing, so it acts only as a signal to the implementer.
	 */
	public abstract void okToInitializeTrace();
	public abstract boolean canCalculateObjectSize();
	public abstract long getObjectSize(Object object);
}
