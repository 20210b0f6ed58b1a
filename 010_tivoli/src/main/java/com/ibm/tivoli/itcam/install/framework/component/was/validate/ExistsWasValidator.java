package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A directory counts as a WAS installation only if it and its properties, bin and etc
 * subdirectories all exist. Every failure shows the same InvalidWasDir message.
 */
public class ExistsWasValidator extends AbstractValidator {


	// Description : Methods used to validate if the speficied was installation
	// Directory exists

	/**
	 * Method derived from the abstract validator class which should not be used
	 * for this class
	 */

	public boolean validate(Vector argv, boolean showmessage) {
		// Should not be called as a Validator class should validate a single
		// parameter
		return false;

	}

	private static final String FS = File.separator;

	static ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	public static boolean validateWasBaseDir(String wasBaseDir,
			boolean showmessage) {
		String METHOD = "validateWasBaseDir";
		// The method is static, so a new instance is created just to give the trace call an
		// object.
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, new ExistsWasValidator(),
				METHOD, "Validate: " + wasBaseDir);

		// This code validates that the directory entered is an existing WAS
		// installation directory

		if (wasBaseDir == null || wasBaseDir.length() <= 0) {
			if (showmessage)
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ messageBundle + ", InvalidWasDir)"));
			return false;
		}

		File f = new File(wasBaseDir);

		if (!f.isDirectory()) {
			TMTPlog
					.writeTrace(
							LogLevel.DEBUG_MID,
							new ExistsWasValidator(),
							METHOD,
							"Invalid directory:"
									+ wasBaseDir);
			if (showmessage)
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ messageBundle + ", InvalidWasDir)"));
			return false;
		}

		// the "properties" subdirectory must exist
		f = new File(wasBaseDir + FS + "properties");

		if (!f.isDirectory()) {
			if (showmessage)
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ messageBundle + ", InvalidWasDir)"));
			return false;
		}

		// the "bin" subdirectory must exist
		f = new File(wasBaseDir + FS + "bin");
		if (!f.isDirectory()) {
			if (showmessage)
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ messageBundle + ", InvalidWasDir)"));
			return false;

		}

		// the "etc" subdirectory must exist
		f = new File(wasBaseDir + FS + "etc");
		if (!f.isDirectory()) {
			if (showmessage)
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ messageBundle + ", InvalidWasDir)"));
			return false;
		}

		return true;

	}

}
