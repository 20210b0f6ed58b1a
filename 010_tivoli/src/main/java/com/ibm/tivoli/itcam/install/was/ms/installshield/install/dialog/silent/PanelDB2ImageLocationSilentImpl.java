/*
 * Reads the DB2_IMAGE_LOCATION property from the current wizard bean during a silent install. If
 * the value is the bare token "db2_image", it is turned into a path under the working directory.
 * The path is then validated and written back to the bean. When the property is absent or
 * validation fails, the silent-exit service gets an error message and the response-file option the
 * operator must supply, and is asked to exit with "ERROR".
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ImageValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

import java.io.File;
import java.util.ResourceBundle;

public class PanelDB2ImageLocationSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Platform separator used only to join the working directory and the image token.
	 */
	private static final String FS = File.separator;

	private static final String LS = "\n";

	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle); 

	ResourceBundle rTTBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/********************************************************************
	 * This method calls all necessary functions for execution of dialog
	 * "DB2 Image Location Dialog"
	 ********************************************************************/
	public void silentExecuteDB2ImageLocation(ISSilentContext context) {

		final String METHOD = "silentExecuteDB2ImageLocation";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Null here means the response file did not set the property at all, which is handled as
		// an error rather than passed on.
		String db2Image = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), "DB2_IMAGE_LOCATION");
		if (null == db2Image) {
			db2Image = ""; // must re-set it, panel validation need it!
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("Lost valid value of db2 install image location on current reponse file!");
			// The -V option with nothing after "=" tells the operator which response-file key to
			// fill in.
			String[] options = { "-V DB2_IMAGE_LOCATION=" };
			srv.setOperatorResponse(options);
			// No return follows silentExit, so if the call comes back the empty value still flows
			// into the validation below.
			srv.silentExit("ERROR");
		} else {
			// The match ignores case. For example, "DB2_IMAGE" with a working directory of
			// /tmp/inst becomes /tmp/inst/DB2_IMAGE on Unix. Any other value, relative or
			// absolute, passes through unchanged.
			if (db2Image.equalsIgnoreCase("db2_image")) {
				db2Image = System.getProperty("user.dir") + FS + db2Image;
		    }
		}

		boolean res = DB2ImageValidator.validateDB2Image(db2Image, true);
		if (res) {
			// Only a validated path is stored, so later steps see the expanded absolute path
			// rather than the token from the response file.
			ISDBOper.setISproperty(context.getWizard().getCurrentBean(), "DB2_IMAGE_LOCATION", db2Image);
		} else { // If there are some fields are not valid
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("Validation of DB2 install image is failed!");
			String[] options = { "-V DB2_IMAGE_LOCATION=" };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		}		
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

}
