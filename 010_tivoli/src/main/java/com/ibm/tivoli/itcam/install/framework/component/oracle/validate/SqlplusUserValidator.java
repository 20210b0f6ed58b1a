/*
 * Checks the name given for the user that will run sqlplus. Any empty name fails. On UNIX the name
 * must also be an existing operating-system account, while on other platforms any non-empty name
 * is accepted.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class SqlplusUserValidator extends AbstractValidator {

	static final String CLASS_NAME = SqlplusUserValidator.class.getName();
	private static final String FS = File.separator;
	static ResourceBundle msgBundle = ResourceBundle.getBundle( "com.ibm.tivoli.transperf.install.InstallMessages" );

	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}
	public static boolean validateSqlplusUser(String sqlplusUser, boolean showErrorMsg) {

		final String METHOD = "validateSqlplusUser";

		if(sqlplusUser==null || sqlplusUser.length()==0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"sqlplus User was set to null");
			if(showErrorMsg) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9207I)"));
			}
			return false;
		}
		
		// The OS account lookup runs only on UNIX, so on Windows any non-empty name such as
		// "oracle" returns true without a lookup.
		if(PlatformUtilities.IS_UNIX_OS() && !AuthenticateUserUtil.validateUserExists4OS(sqlplusUser))
		{
			// This failure is traced at INFO through writeTraceExit rather than as an ERROR like
			// the empty-name case.
			TMTPlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, METHOD,
					"User: "+ sqlplusUser + " does not exists");
			if(showErrorMsg)
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9102E)"));
			return false;
		}
		

		return true;
	}
}
