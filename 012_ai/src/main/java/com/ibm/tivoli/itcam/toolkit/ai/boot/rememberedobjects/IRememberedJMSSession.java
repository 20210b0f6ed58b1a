/*
 * Remembered JMS session that links queues, topic spaces and accessors to a single remembered
 * connection.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IRememberedJMSSession extends IRememberedObject
{
    String ID =	
    	"@(#)60 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedJMSSession.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:22"; //$NON-NLS-1$
    
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	String MAINT = "@(#) 183141"; //$NON-NLS-1$

	/**
	 * This returns the IRememberedJMSConnection type directly, so getJMSProviderName can be called
	 * without a cast.
	 */
	IRememberedJMSConnection getRememberedConnection();

}
