/*
 * Copies the wizard's resolved install directory into the JVM-wide system property
 * W32ProgFilesDir, so any code in the same JVM that reads that property afterwards sees the
 * install location rather than an earlier value.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * sets the W32ProgFilesDir system property to the install directory.
 */
public class SetSystemPropertyWizAction extends WizardAction {
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\n" +
    	"Licensed Materials - Property of IBM\n\n" +
    	"5724-C02\n\n" +
    	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";


	/**
	 * execute.
	 * 
	 * @param event
	 */
	public void execute( WizardBeanEvent  event )
	{
		System.setProperty(
			"W32ProgFilesDir", 
			resolveString("$D(install)") );
    }
}
