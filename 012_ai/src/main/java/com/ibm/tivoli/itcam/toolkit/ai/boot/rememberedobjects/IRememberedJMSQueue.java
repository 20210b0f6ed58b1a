/*
 * Remembered JMS queue carrying its queue name, the remembered session it was used through, and a
 * provider URL. It matches IRememberedJMSTopicSpace member for member, except that the name
 * accessor here is getQueueName.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IRememberedJMSQueue extends IRememberedObject
{
    String ID =	
    	"@(#)59 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedJMSQueue.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:21"; //$NON-NLS-1$
    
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
   
	String getQueueName();
	/**
	 * This leads to the session, and from there to the connection's provider name.
	 */
	IRememberedJMSSession getRememberedSession();
	String getProviderURL();

}
