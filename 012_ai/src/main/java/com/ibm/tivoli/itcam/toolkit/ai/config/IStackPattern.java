package com.ibm.tivoli.itcam.toolkit.ai.config;

// An alternative way to filter on the Thread stack information, by thread name masks.
public interface IStackPattern extends IStackScope {
	public final static String ID = "@(#)25 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IStackPattern.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:54";
	public final static String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

	public final static String MAINT = "@(#) ";

	/**
	 * Returns the thread name masks that select which threads this pattern applies to; the
	 * includes from IStackScope narrow it further.
	 */
	public abstract String[] getThreadNameMasks();
}
