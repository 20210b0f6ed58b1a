/*
 * Checks that an Oracle home path is given and contains a bin entry. The first failure writes an
 * error trace and returns false, and a dialog appears only when showErrorMsg is set.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class OracleHomeValidator extends AbstractValidator {

	static final String CLASS_NAME = OracleHomeValidator.class.getName();
	private static final String FS = File.separator;
	static ResourceBundle msgBundle = ResourceBundle.getBundle( "com.ibm.tivoli.transperf.install.InstallMessages" );

	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}
	public static boolean validateOraHome(String orahome, boolean showErrorMsg) {

		final String METHOD = "validateOraHome";

		if(orahome==null || orahome.length()==0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"orahome was set to null");
			if(showErrorMsg) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8030I)"));
			}
			return false;	
		}
		
		// Only the existence of orahome/bin is tested; the path is not checked for being a
		// directory, and no files inside it are looked at.
		File oHome = new File(orahome + FS + "bin");
		if (!oHome.exists()) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"Oracle home selected is invalid: "+orahome);
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"Oracle bin does not exist: "+orahome + FS + "bin");
			// The dialog text is the errorTitle from the installer's own message bundle, a colon,
			// then the resolved CYNCR9211I text. It is built even when no dialog will be shown.
			String errorMsg = msgBundle.getString("errorTitle") + ": " + 
			resolveString("$L(" + resourceBundle + ", CYNCR9211I)");
			if(showErrorMsg)
				InstallUtilities.showErrorMsg(errorMsg);
			return false;
			
		}
		return true;
	}
}
