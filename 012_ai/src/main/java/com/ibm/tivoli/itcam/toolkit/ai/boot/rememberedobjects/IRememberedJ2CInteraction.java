/*
 * Remembered J2C interaction that points to the remembered connection it runs on and repeats the
 * factory lookup name. Callers go from interaction to connection with getRememberedConnection,
 * then to the factory with getRememberedConnectionFactory.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IRememberedJ2CInteraction extends IRememberedObject
{
    String ID =	
    	"@(#)56 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedJ2CInteraction.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:19"; //$NON-NLS-1$
    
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
    
	String getConnectionFactoryLookupName();
	/**
	 * Unlike getRememberedConnectionFactory, this returns the specific IRememberedJ2CConnection
	 * type, so resource and product details can be read without a cast.
	 */
	IRememberedJ2CConnection getRememberedConnection();

}
