/*
 * Read-only settings for a named thread pool. The initial, minimum and maximum sizes are ints.
 * Three long values cover the idle-thread delete timeout, the excessive-work-unit warning value
 * and the minimum dispatch scan value. No units or ranges are stated here, so implementations and
 * callers must agree on them.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IThreadPoolConfig
{

    final static String         ID          = "@(#)80 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IThreadPoolConfig.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/1/09 15:41:27";
    final static String         COPYRIGHT   = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    final static String         MAINT       = "@(#) F194097";

	public String getName(); 

	public int getInitialSize();
	public int getMaximumSize(); 
	public int getMinimumSize();
	public long getIdleThreadDeleteTimeout();
	public long getExcessiveWorkUnitTimeWarnValue(); 
	public long getMinimumDispatchScanValue(); 
	
}
