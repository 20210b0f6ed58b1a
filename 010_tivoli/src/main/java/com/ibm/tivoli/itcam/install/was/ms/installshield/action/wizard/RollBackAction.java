/*
 * Rolls back the DB2 and WAS installation steps whose saved status is INSTALL. The wizard calls
 * execute, which runs rollback. rollback gets one Properties set from a RollBack object, checks
 * DB2_STATUS and then WAS_STATUS, and calls run for each match.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.framework.rollback.RollBack;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.Properties;

public class RollBackAction extends WizardAction {
	
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Northwind\n\n5724-C02\n\n(C) Copyright Northwind Ltd. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n";
	
	public RollBackAction() {
		
	}
	
	/*
	 * Runs the rollback for DB2 and WAS when their status is INSTALL.
	 */
	public void rollback() throws Exception{
		
		try{
			System.out.println("start\trollback!");
			
			// One RollBack object supplies both the parameters and the run calls, and the
			// Properties are read only once for both checks.
			RollBack rollback = new RollBack();
			boolean rollbackRet = false;
			String rollbackType = null;
			
			Properties properties = rollback.getParameters();
			String status = properties.getProperty("DB2_STATUS");
			System.out.println("db2\tproperties.getProperty\tstatus\t" + status);
			// Replacing null with the text "null" lets equals run without a NullPointerException,
			// so a missing key behaves like any status other than INSTALL.
			if(status == null)
				status = "null";
			System.out.println("MSInstallConstants.DB2_STATUS_INSTALL\t" + "INSTALL");
			if(status.equals("INSTALL")){
				System.out.println("rollback\tdb2\tstart\trun!");
				rollbackType = "DB2_STATUS";
				// DB2 is rolled back before WAS; if this run throws RollBackException, the WAS
				// check is skipped because the catch wraps both steps.
				rollbackRet = rollback.run("DB2_STATUS");
			}
					
			status = properties.getProperty("WAS_STATUS");
			System.out.println("was\tproperties.getProperty\tstatus" + status);
			if(status == null)
				status = "null";
			System.out.println("MSInstallConstants.DB2_STATUS_INSTALL\t" + "INSTALL");
			if(status.equals("INSTALL")){
				System.out.println("rollback\twas\tstart\trun!");
				rollbackType = "WAS_STATUS";
				rollbackRet = rollback.run("WAS_STATUS");
			}
					
			// The trace shows only the last step. If DB2 is INSTALL and WAS_STATUS is absent, it
			// prints status "null", rollbackType DB2_STATUS and the DB2 result.
			System.out.println("status:\t" + status);
			System.out.println("return:\t" + rollbackRet);
			System.out.println("rollback\ttype\t" + rollbackType + "\tover!");
		}
		catch(RollBackException e){
			System.out.println("ROLLBACK_EXCEPTION:\t" + e.getDetailMessage());
			final String METHOD = "RollBackException:: START()";
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, e.getDetailMessage());
		}
	}
	
	public void execute(WizardBeanEvent event) {
		
		try {
			rollback();
		} catch(Exception ee) {
			// Every exception stops here, so the wizard goes on after a failed rollback.
			ee.printStackTrace();
		}
	}
	
}
