package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.framework.rollback.RollBack;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;
import java.util.Properties;

/**
 * 
 * This is a bean condition required by Installshield that checks the
 * rollback parameters for components marked as being installed.
 * 
 */
public class RollbackWizCondition extends WizardBeanCondition {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	/*
	 * file separator used in the construction of paths
	 */
	private static final String FS = File.separator;

	public String defaultName() {
		return "Rollback wizard condition";
	}

	public String describe() {
		return defaultName();
	}

	/**
	 * True when the rollback parameters mark DB2 or WAS with the status INSTALL, compared ignoring
	 * case. A missing status counts as not installing. A RollBackException also yields false,
	 * because no install may be running.
	 */
	protected boolean evaluateTrueCondition() {
		final String METHOD = "evaluateTrueCondition";

		try {
			RollBack rollback = new RollBack();
			Properties installParams = rollback.getParameters();
			
			// check status of DB2
			String db2_status = installParams.getProperty("DB2_STATUS");
			// A missing property becomes an empty string so the equalsIgnoreCase calls below
			// cannot throw.
			if (db2_status == null){
					db2_status= "";
			}
			
			// check status of WAS
			String was_status = installParams.getProperty("WAS_STATUS");
			if (was_status == null){
				was_status = "";
			}
			
			if (db2_status.equalsIgnoreCase("INSTALL") || was_status.equalsIgnoreCase("INSTALL")){
				return true;
			}
			
		} catch (RollBackException e) {
			// do not exit, it may fail if there is no install currently
			// running
			return false;
		} 
		return false;
	}
}
