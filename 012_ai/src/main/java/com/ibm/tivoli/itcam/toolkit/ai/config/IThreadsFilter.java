/*
 * Supplies the stack patterns of a thread filter. Each IStackPattern from getStackPatterns pairs
 * thread name masks with the stack elements it includes, which it inherits from IStackScope.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IThreadsFilter {
	public final static String ID = "@(#)27 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IThreadsFilter.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:58";
	public final static String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

	public final static String MAINT = "@(#) ";

	public abstract IStackPattern[] getStackPatterns();
}
