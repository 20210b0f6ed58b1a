/*
 * Validates the database fields of the Windows database panel during a silent install. A
 * ValidateDBInput is created for the current wizard bean and its check is run. On failure, one of
 * four EXISTING_* flags on the bean decides which response-file options are reported, in the order
 * local DB2, remote DB2, local Oracle, remote Oracle. The silent-exit service is then asked to
 * exit with "ERROR". When none of the flags is true, their current values are reported instead.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.DBInfoWinPanel;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateDBInput;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.awt.LayoutManager;

public class PanelDBinfoWinSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	static DBInfoWinPanel dbpanel = null;

	/**
	 * Static and reassigned on each call, so every instance of the class sees the validator from
	 * the latest call.
	 */
	static ValidateDBInput validateDB = null;

	static LayoutManager old_layout = null;

	private static final String NEW_DB = "NEW_DB";

	private static final String DB2_DAS_USER = "DB2_DAS_USER";

	private static final String DB2_DAS_PASSWORD = "ndb2DasUserPassWin";

	private static final String DB2_INST_USER = "DB2_INST_USER";

	private static final String DB2_INST_PASSWORD = "DB2_INST_PASSWORD";

	private static final String DB2_IMAGE_LOCATION = "DB2_IMAGE_LOCATION";
	
	/**
	 * Static; it holds the bean read by the most recent call.
	 */
	private static WizardBean currentBean = null;

	public void silentExecuteDBinfoWin(ISSilentContext context) {
		final String METHOD = "silentExecuteDBinfoWin";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		currentBean = context.getWizard().getCurrentBean();
		validateDB = new ValidateDBInput(currentBean);
		// Nothing below changes the bean; the result only decides whether an error is raised.
		boolean res = validateDB.validateDBInput(currentBean);

		// Each flag is read from the bean even when validation passed, although it is used only on
		// failure.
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
			srv.setErrorMessage("Validation of database information on Windows is failed!");
			// Only the first true flag in the chain picks the list, so a bean with several flags
			// true reports just the earliest match.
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
				// The remote DB2 list drops the instance user and password, leaving server, schema
				// credentials, port name and JDBC.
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
				// The remote Oracle list keeps six options, without the DBA, ORACLE_HOME and
				// SQL*Plus entries of the local case.
				String[] options = { "-V ORACLE_SERVER=", 
						"-V ORACLE_SID=", 
						"-V ORACLE_SCHEMA_USER=", 
						"-V ORACLE_SCHEMA_PASSWORD=",
						"-V ORACLE_JDBC=", 
						"-V ORACLE_PORTNUMBER="};
				srv.setOperatorResponse(options);
			} else {	
				// Reached only when all four flags are false, so each option echoes "=false" and
				// shows the operator that no database kind was chosen.
				String[] options = { "-V " + "EXISTING_DB2_LOCAL" + "=" + isDB2local, 
						"-V " + "EXISTING_DB2_REMOTE" + "=" + isDB2remote,
						"-V " + "EXISTING_ORACLE_LOCAL" + "=" + isOraclelocal,
						"-V " + "EXISTING_ORACLE_REMOTE" + "=" + isOracleremote};
					srv.setOperatorResponse(options);
			}
			// One exit call serves all five branches; it is not reached when validation passed.
			srv.silentExit("ERROR");
		}
	}
}
