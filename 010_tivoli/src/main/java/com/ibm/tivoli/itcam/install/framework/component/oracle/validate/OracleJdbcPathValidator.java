/*
 * Decides whether a path names a directory holding an Oracle JDBC driver archive. It rejects an
 * empty path, a path that does not exist, a path to a regular file, and a directory with none of
 * the four known driver file names. OracleConnectionValidator.validateOraParameter calls it as its
 * last check.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Vector;

public class OracleJdbcPathValidator extends AbstractValidator {

	static final String CLASS_NAME = OracleJdbcPathValidator.class.getName();

	private static final String FS = File.separator;
	/* List of possible jdbc files for Oracle JDBC path */
	private static final String ORACLE_JDBCDRIVER_OJDBC5 = "ojdbc5.jar";

	private static final String ORACLE_JDBCDRIVER_OJDBC14 = "ojdbc14.jar";

	private static final String ORACLE_JDBCDRIVER_CLASSES12JAR = "classes12.jar";

	private static final String ORACLE_JDBCDRIVER_CLASSES12ZIP = "classes12.zip";
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}

	/**
	 * An empty path gets CYNCR8088I, while a nonexistent path, a file path, or a missing driver
	 * file all share CYNCR9101E. The trace log is what tells these cases apart.
	 */
	public static boolean validateJdbcPath(String orajdbcPath, boolean showMessage) {

		final String METHOD = "validateJdbcPath";

		if(orajdbcPath==null || orajdbcPath.length()==0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"jdbcPath was set to null");
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8088I)"));
			}
			return false;	
		}

		File jPath= new File(orajdbcPath);
		// The user must pick the folder, not the archive itself: /opt/oracle/jdbc/lib/ojdbc14.jar
		// is rejected here because it is a file, while /opt/oracle/jdbc/lib passes on to the
		// driver check.
		if (!jPath.exists() || jPath.isFile()) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"jdbcPath selected does not exist: "+orajdbcPath);
			if(showMessage)
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9101E)"));
			return false;
		}

		File jPathO5= new File(orajdbcPath + FS + ORACLE_JDBCDRIVER_OJDBC5);
		File jPathO14= new File(orajdbcPath + FS + ORACLE_JDBCDRIVER_OJDBC14);
		File jPathZip= new File(orajdbcPath + FS + ORACLE_JDBCDRIVER_CLASSES12ZIP);
		File jPathJar= new File(orajdbcPath + FS + ORACLE_JDBCDRIVER_CLASSES12JAR);
		// One matching file name is enough. Only its existence is checked; the archive is never
		// opened or loaded.
		if (!jPathO5.exists() && !jPathZip.exists() && !jPathJar.exists() && !jPathO14.exists() ) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"jdbcPath selected does not contain classes12.jar or classes12.zip or ojdbc14.jar or ojdbc5.jar : "+orajdbcPath);
			if(showMessage)
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9101E)"));
			return false;
		}

		return true;
	}
}
