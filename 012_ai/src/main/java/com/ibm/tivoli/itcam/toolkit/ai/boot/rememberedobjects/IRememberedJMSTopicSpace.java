/*
 * Remembered JMS topic space with its name, the session it was reached through, and a provider
 * URL. Its members mirror those of IRememberedJMSQueue.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IRememberedJMSTopicSpace extends IRememberedObject
{
    String ID =	
    	"@(#)68 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedJMSTopicSpace.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/16/09 05:56:50"; //$NON-NLS-1$
    
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2009 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	String MAINT = "@(#) 183141"; //$NON-NLS-1$
   
	String getTopicSpaceName();
	IRememberedJMSSession getRememberedSession();
	/**
	 * The URL is read from the topic space directly, because the connection end of the chain
	 * offers only a provider name, not a URL.
	 */
	String getProviderURL();

}
