package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

/**
 * Interface defining how an ITraceLogger can provide notification when it is fully initialized.
 */
public interface ITraceLoggerInitNotifyRecipient 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
    "5697-J18\n\n" +
    "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n";

	public static final String ID   = "@(#)06 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/ITraceLoggerInitNotifyRecipient.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/18/08 19:00:21";
	public static final String MAINT= "@(#) 190669";

	/**
	 * Informs a listening object that tracing functions are available.
	 * @param theTracer The completely initialized tracing instance that should be used by the recipient.
	 */
	public void notifyTraceLoggerInitialized(ITraceLogger theTracer);
	
}
