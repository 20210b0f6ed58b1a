/*
 * Validates the Oracle settings an installer collects, in two steps. validateOraParameter checks
 * the fields in a fixed order (host, port, reachability, user, password, SID) and then hands the
 * JDBC directory to OracleJdbcPathValidator. validateOraConnection opens a real connection through
 * DbUtilFactory and then checks that the user may create tables. Connection failures go to
 * ProcessError, which matches the driver's message text to choose a resource-bundle error. Each
 * check returns false at the first failure and shows a dialog only when the showMessage flag is
 * set.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.validate;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.util.Vector;

public class OracleConnectionValidator extends AbstractValidator {

	static final String CLASS_NAME = OracleConnectionValidator.class.getName();

	public static final String DB_TYPE = "Oracle";

	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure. Hostname emptiness is checked
	 * before its syntax, and port format is checked before the network test, so the network test
	 * only ever sees a non-empty host and a well-formed port.
	 */
	public static boolean validateOraParameter(String hostname, String port,
			String sid, String user, String password, String orajdbcPath,
			boolean showMessage
			) {

		final String METHOD = "validateOraParameter";

		//Check for null value
		if(hostname == null || hostname.length() == 0) {
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9201I)"));
			}
			return false;
		}

		//Validate hostname
		int rc=InstallUtilities.validateHost2(hostname);
		if(rc != 0)
		{
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"Invalid hostname: "+hostname);
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", InvalidHostname)"));
			}
			return false;
		}

		//Check for null value
		if(port == null || port.length() == 0) {
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9202I)"));
			}
			return false;
		}
		
		//Validate port
		if(!InstallUtilities.validatePortWithMessaging(port, false) ) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					resolveString("$L(" + resourceBundle + ", InvalidPort) ") + port);
			return false;
		}
		
		// Requires the host to answer at the given port, so an unreachable listener fails here
		// before any credential fields are looked at.
		if(!InstallUtilities.validateHostnamePort(hostname, port)) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"Host Name cannot be contacted at the specified port.");
			return false;
		}
		
		//Validate user
		if(user==null || user.length()==0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"user was set to null");
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9205I)"));
			}
			return false;	
		}

		//Validate password
		if(password==null || password.length()==0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"password was set to null");
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9206I)"));
			}
			return false;	
		}
		
		//Check for null value
		if(sid == null || sid.length() == 0) {
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD,
					"sid was set to null");
			if(showMessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8158I)"));
			}
			return false;
		}
		
		// With every field filled, the result depends entirely on whether the JDBC directory holds
		// a known driver file.
		return OracleJdbcPathValidator.validateJdbcPath(orajdbcPath, showMessage);		
	}
	

	public static boolean validateOraConnection(String hostname, String port,
			String sid, String user, String password, String orajdbcPath,
			boolean showMessage, String type
			) {

		final String METHOD = "validateOraConnection";
		// For oracle type 2 jdbc, checking oracle native library jar first:
		// check ocijdbc.dll in the java library path
		boolean isType4 = true;
		
		// A null or blank type means type 4. Otherwise only "type4" in any case means type 4, so
		// "TYPE4" gives type 4 and "type2" or any other value takes the type 2 path.
		if (type != null && type.trim().length() != 0) {
			isType4 = type.equalsIgnoreCase("type4");
		} else {
			isType4 = true;
		}
		
		if(!isType4) {
			// These are regular-expression patterns: \d* allows any trailing digits, so
			// ocijdbc11.dll matches on Windows. Elsewhere either a .so or a .sl name matches.
			String cliLibName = "ocijdbc\\d*.dll";
			if(!PlatformUtilities.IS_WINDOWS_OS()) {
				cliLibName = "libocijdbc\\d*.so|libocijdbc\\d*.sl"; //non-Windows platforms
			}
			
			try{
				if(!InstallUtilities.isLibraryExistInJvmLibraryPath(cliLibName)) {
					// Check if it's silent install mode.  If so, just send warning and continue.
					if (InstallContext.getSetting("isSilent") || InstallContext.getSetting("isConsole")) {
						TMTPlog.writeTrace(LogLevel.WARN, CLASS_NAME, METHOD,
							"Silent mode, oracle native library not found, skipped, let user continue.");
						return true;
					} else {
						// ask users if to continue or not
						int selValue = InstallUtilities.showYesNoMsg(resolveString("$L(" + resourceBundle + ", CYNCR9706E)"));
						// An answer of 1 from the yes/no dialog stops validation with false; any
						// other answer goes on to the connection test.
						if (selValue == 1) {
							return false;
						}
					}
				}
			} catch (Exception e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new InstallUtilities(), METHOD,
					"Couldn't retrieve silent setting from installContext: ", e);
				
				return true;
			}
		}
		
		
		DbUtil oracleUtil = null;
		String oraVersion = null;
		try {
			// The connection test uses the same isType4 choice, so a type 2 request builds a
			// native-library connection.
			oracleUtil = DbUtilFactory.get(DB_TYPE, hostname, user, password, "", sid, port, orajdbcPath, isType4);
			oracleUtil.checkConnection();
		}catch(Exception e){
			// ProcessError has already shown the matching error dialog when showMessage is set.
			boolean res = ProcessError(e, sid, isType4, showMessage);
			if (!res) {
				 // For type 2 a failed connection can be overridden: silent or console mode
				 // returns true, and in an interactive dialog an answer of 1 returns false while
				 // any other answer returns true.
				 if(!isType4) {
					 try {
						// Check if it's silent install mode.  If so, just send warning and continue.
						if (InstallContext.getSetting("isSilent") || InstallContext.getSetting("isConsole")) {
							TMTPlog.writeTrace(LogLevel.WARN, CLASS_NAME, METHOD,
									"Silent mode, can not validate type 2 Oracle jdbc, skipped, let user continue.");
							return true;
						} else {
							// ask users if to continue or not
							int selValue = InstallUtilities.showYesNoMsg(resolveString("$L(" + resourceBundle + ", CYNCR9708W)"));
							if (selValue == 1) {
								return false;
							}
						}
					} catch (Exception e2) {
						TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new InstallUtilities(), METHOD,
							"Couldn't retrieve silent setting from installContext: ", e2);
					}
				        return true;
				 }
				 return res;
			}
			return res;
		}

	    //check if user has create table privileges
	    try{
	    	// A false privilege result is turned into an exception, so the single catch below logs
	    	// it and shows CYNCR8250E the same way as a thrown error.
	    	if(!oracleUtil.checkPriveleges(oraVersion))
	    	{
	    		throw new Exception(
					"The user does not have authority to create tables in this database."
				);
	    	}

	    	return true;

	    }catch (Exception e){
		TMTPlog.writeTraceException(LogLevel.INFO, CLASS_NAME, METHOD,
				"exception executing update, trace = " + e.getMessage(),e);

		if(showMessage)
		    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8250E)"));
		return false;
	    }
	}



	/*****************************************************************************
	* Process errors when doing connect to the database server and set the error
	*    messages.
	**
	****************************************************************************/
	public static boolean ProcessError(Exception e, String DbName, boolean isType4) {
	    // Shows the error dialog by default.
	    return ProcessError(e, DbName, isType4, true);
	}

	public static boolean ProcessError(Exception e, String DbName, boolean isType4, boolean showMessage) {
		final String METHOD = "ProcessError(Exception e, String DbName)";
		String errorMsg = null;
		// The cause's message is read first, so a driver error wrapped by DbUtil still matches the
		// text tests below. The outer message is used only when there is no cause.
		if (e.getCause()!=null) {
			errorMsg = e.getCause().getMessage();
		}
		else
			errorMsg = e.getMessage();

		if (errorMsg != null) {

			if ((errorMsg.indexOf ("Bad packet type") > -1)||
			    (errorMsg.indexOf("Got minus one from a read call")>-1)){
				if(showMessage)
					InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9106E)"));

				return false;
			}

			// Both phrases must appear. For SID ORCL, a listener message that names ORCL gives
			// CYNCR9109E; one that names only another service falls through to the generic
			// CYNCR9100E.
			if ((errorMsg.indexOf ("listener does not currently know") > -1) &&
		                (errorMsg.indexOf(DbName) > -1)){

				if(showMessage)

					InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9109E)"));

				return false;
			}
			//Incorrect User Name or Password
			if (errorMsg.indexOf ("invalid username/password") > -1) {
				if(showMessage)

					InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9108E)"));

				return false;
			}
		}

		// Unmatched messages, and exceptions with no message at all, are logged in full and
		// reported with the generic connection error.
		TMTPlog.writeTraceException(LogLevel.INFO, CLASS_NAME, METHOD,
			"exception executing query, trace = " + e.getMessage(),e);

		if(showMessage)
		    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9100E)"));

		return false;
	}


}
