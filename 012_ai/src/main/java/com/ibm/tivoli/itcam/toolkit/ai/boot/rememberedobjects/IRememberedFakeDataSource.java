package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

/**
 * Holds information about a fake data source.
 */
public interface IRememberedFakeDataSource extends IRememberedObject
{
    /**
     * Constants here are redeclared in each interface rather than shared, so each type carries its
     * own values.
     */
    String ID =	
    	"@(#)53 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedFakeDataSource.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:16"; //$NON-NLS-1$
    
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * A class implementing both this and IRememberedDataSource gets one getDataSourceName, because
	 * the two signatures are the same.
	 */
	String MAINT = "@(#) 183141"; //$NON-NLS-1$

	/**
     * Returns a fake data source name.
     * 
     * @return	fake data source name
     */
	String getDataSourceName();

}
