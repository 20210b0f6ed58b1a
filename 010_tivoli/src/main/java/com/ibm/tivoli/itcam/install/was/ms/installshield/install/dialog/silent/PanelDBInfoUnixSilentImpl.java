/*
 * Validates the database connection fields of the Unix database panel during a silent install. A
 * ValidateDBInput is built over the current wizard bean and its check is run. Four boolean
 * properties are then read to learn which kind of existing database was chosen. On failure, the
 * list of response-file options for the first true flag is reported through the silent-exit
 * service, which is asked to exit with "ERROR". If no flag is true, the four flags' values are
 * echoed instead.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateDBInput;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

public class PanelDBInfoUnixSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Static and replaced on every call, so all instances share whichever validator was built
	 * last.
	 */
	static ValidateDBInput validateDB = null;
	
	/**
	 * Static as well; it holds the bean from the most recent call.
	 */
	private static WizardBean currentBean = null;

	/********************************************************************
	 * This method validates the fields of the
	 * "Database information for Unix" panel in silent mode.
	 ********************************************************************/

	public void silentExecuteDBInfoUnix(ISSilentContext context) {
		
		final String METHOD = "silentExecuteDBInfoUnix";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		currentBean = context.getWizard().getCurrentBean();
		validateDB = new ValidateDBInput(currentBean);
		// The four flags below are read on every call but used only when this result is false; a
		// passing result goes straight to the trace exit.
		boolean res = validateDB.validateDBInput(currentBean);

		boolean isDB2local = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),
				"EXISTING_DB2_LOCAL");
		
		boolean isDB2remote = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),
				"EXISTING_DB2_REMOTE");
		
		boolean isOraclelocal = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),
				"EXISTING_ORACLE_LOCAL");
		
		boolean isOracleremote = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),
				"EXISTING_ORACLE_REMOTE");

		if (false == res) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("Validation of database information on Unix is failed!");
			// Because this is an else-if chain, only one list is reported even when several flags
			// are true. For example, with both DB2 flags true, only the seven local options are
			// sent.
			if (isDB2local) {
				String[] options = { "-V DB2_SERVER=", 
						"-V DB2_INST_USER=", 
						"-V DB2_INST_PASSWORD=", 
						"-V DB2_SCHEMA_USER=", 
						"-V DB2_SCHEMA_PASSWORD=", 
						"-V DB2_INSTANCE_PORTNAME=", 
						"-V DB2_JDBC=" };
				srv.setOperatorResponse(options);
			} else if (isDB2remote) {
				// The remote list omits the instance user and password that the local case asks
				// for, leaving five options.
				String[] options = { "-V DB2_SERVER=", 
						"-V DB2_SCHEMA_USER=", 
						"-V DB2_SCHEMA_PASSWORD=", 
						"-V DB2_INSTANCE_PORTNAME=", 
						"-V DB2_JDBC=" };
				srv.setOperatorResponse(options);
			} else if (isOraclelocal) {
				String[] options = { "-V ORACLE_SERVER=", 
						"-V ORACLE_SID=", 
						"-V ORACLE_DBA_USER=", 
						"-V ORACLE_DBA_PASSWORD=", 
						"-V ORACLE_SCHEMA_USER=", 
						"-V ORACLE_SCHEMA_PASSWORD=", 
						"-V ORACLE_HOME=", 
						"-V ORACLE_SQLPLUS_USER=", 
						"-V ORACLE_JDBC=", 
						"-V ORACLE_PORTNUMBER="};
				srv.setOperatorResponse(options);
			} else if (isOracleremote) {
				// Compared with the local Oracle list, this drops the DBA user and password,
				// ORACLE_HOME and the SQL*Plus user, leaving six options.
				String[] options = { "-V ORACLE_SERVER=", 
						"-V ORACLE_SID=", 
						"-V ORACLE_SCHEMA_USER=", 
						"-V ORACLE_SCHEMA_PASSWORD=",
						"-V ORACLE_JDBC=", 
						"-V ORACLE_PORTNUMBER="};
				srv.setOperatorResponse(options);
			} else {	
				// Each entry carries the flag's evaluated value. This branch runs only when none
				// is true, so each reads "=false", for example "-V EXISTING_DB2_LOCAL=false".
				String[] options = { "-V " + "EXISTING_DB2_LOCAL" + "=" + isDB2local, 
						"-V " + "EXISTING_DB2_REMOTE" + "=" + isDB2remote,
						"-V " + "EXISTING_ORACLE_LOCAL" + "=" + isOraclelocal,
						"-V " + "EXISTING_ORACLE_REMOTE" + "=" + isOracleremote};
					srv.setOperatorResponse(options);
			}
			// One exit call covers every branch of the chain above.
			srv.silentExit("ERROR");
		}
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
