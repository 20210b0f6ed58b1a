/*
 * Describes a remembered J2C connection that links back to a remembered connection factory and
 * reports its lookup, resource and product details as strings.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IRememberedJ2CConnection extends IRememberedObject
{
    String ID =	
    	"@(#)54 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedJ2CConnection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:17"; //$NON-NLS-1$
    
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
	 * This is typed as the general IRememberedObject, not IRememberedJ2CConnectionFactory, so
	 * callers must cast it before calling getConnectionFactoryLookupName on it.
	 */
	IRememberedObject getRememberedConnectionFactory();
	/**
	 * This has the same signature as in IRememberedJ2CConnectionFactory and
	 * IRememberedJ2CInteraction, so a class implementing several of them needs only one method.
	 */
	String getConnectionFactoryLookupName();
	String getResourceName();
	String getProductName();
	String getProductVersion();

}
