package com.ibm.tivoli.itcam.install.framework.component.db2.precheck;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.itcam.install.framework.component.common.util.ServiceUtil;
import com.ibm.tivoli.itcam.install.was.ms.TypicalParametersProcess;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

/**.
 * <p>
 * This class checks for a bogus DB2 configuration before DB2 install is
 * started. Checks for existenece of db2 service names in the
 * /etc/services(utx) file.
 */
public class DB2ServiceChecker extends AbstractChecker {

    public static final String COPYRIGHT = "OCO Source Materials"
            + "\n\nLicensed Materials - Property of Acme Ltd."
            + "\n\n5724-C02"
            + "\n\n(C) Copyright Acme Ltd. 2003, 2006  All Rights Reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n";

    private static final String FS = File.separator;

    // Global framework message resource bundle
    private static final String messageBundle = "com.ibm.tivoli.transperf.install.InstallMessages";
    
    /**.
     * This checks for existenece of db2 service names in the /etc/services
     * (utx) file. If they existed then it returns false. True is required for
     * install to continue.
     * 
     * @param showmessage whether to show a message to the user when the check fails
     * @return true if the key sections are not in the /etc/services file. False
     *         otherwise.
     */
    public static boolean checkService(boolean showmessage) {

    	final String METHOD = "checkService";
        String fNameServices = "/etc/services";
        String db2String = "DB2_"; // Name of service entry to look for
        String db2servString="db2servc";
        String db2cString = "db2c_";
        
        String osName = System.getProperty("os.name");
        // On Windows the file is read from drivers/etc/services under the directory that $D(lib)
        // resolves to.
        if (osName.indexOf("Windows") != -1) {
            fNameServices = resolveString("$D(lib)") + FS + "drivers" + FS
                    + "etc" + FS + "services";
        }
        
         try {
        	  // Any exception while reading or parsing lets the install continue: it is traced and
        	  // the check returns true, so an unreadable services file never blocks the install.
        	  FileUtil fuServices = new FileUtil(fNameServices, false);
        	  
        	  // Build message shown to the user
        	  String db2c_Line = null;
        	  // One message, BWMCR8404E, serves all three failures and is shown only when
        	  // showmessage is true.
        	  String msg1 = resolveString("$L(" + messageBundle + ", BWMCR8404E)");
        	  // get service db2c_db2instance for check port number db2c_Line
        	  db2c_Line = fuServices.getLineNC(db2cString);
              // This runs first because it also stores the port settings in InstallContext,
              // whatever the later checks find. It fails when a db2c_ line exists or when no free
              // port was found.
              if(!ParseDb2cLine(db2c_Line)) {
            	  if (showmessage) {				  
            		  InstallUtilities.showInfoMsg(msg1);
            	  } 
            	  return false;
              }
             // Now parse for service names, must reset the line position
              fuServices.setCurrentLineNumber(0);
              // get service DB2_db2instance for check remove to port number DB2_Line
              String DB2_Line = fuServices.getLineNC(db2String);
              if (DB2_Line != null) {
            	  if (showmessage) {				  
            		  InstallUtilities.showInfoMsg(msg1);
            	  } 
            	  return false;
              }
             // get service db2servc for check remove
              fuServices.setCurrentLineNumber(0);
              String db2servc_Line = fuServices.getLineNC(db2servString);
              if (db2servc_Line == null) {
            	  return true;
              } else {
            	  if (showmessage) {				  
            		  InstallUtilities.showInfoMsg(msg1);
            	  } 
            	  return false;
              }
         }catch (Exception e) {
        	 TMTPlog.writeTraceException(
 					LogLevel.ERROR,
 					(DB2ServiceChecker.class).getName(),
 					METHOD,"Error checking for leftover DB2 configuration.",e);
 				return true;  // Must continue
         }
    }
    
    /**
     * Parses the service db2c_db2instance line. If there is no such line,
     * an available port is searched for starting at the default db2 port,
     * and true is returned when one is found. If the line exists, its port
     * number is recorded and false is returned. The default, existing and
     * available ports are stored in the install context.
     * 
     * @param db2c_Line :
     *            db2c_db2instance line
     * 
     * @return : true if no db2c_ service exists and a port is available
     */

    private static boolean ParseDb2cLine(String db2c_Line) {
		final String METHOD = "ParseDb2cLine(String db2c_Line)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, new DB2ServiceChecker(), METHOD);
		boolean returnValue = false;
 
		TypicalParametersProcess typicalParameters = TypicalParametersProcess
				.getInstance();
		// get default db2 port value
		String defaultDb2PortString = typicalParameters
				.getValue("DB2_INST_PORTNUMBER");
		int defaultDb2PortNum;
		try {
			// A missing or non-numeric DB2_INST_PORTNUMBER falls back to 50000. The string and the
			// number are both reset so they stay in step.
			defaultDb2PortNum = Integer.parseInt(defaultDb2PortString);
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2ServiceChecker(),
					METHOD, "Default DB2 inst port number is set to "
							+ defaultDb2PortNum);
		} catch (Exception e) {
			// The warning is traced for a silent install, or when the isSilent lookup itself
			// throws, but not for an interactive install.
			try {
				if (InstallContext
						.getSetting("isSilent")) {
					TMTPlog.writeTraceExit(LogLevel.WARN, new DB2ServiceChecker(),
							METHOD, "The DB2_INST_PORTNUMBER,"
									+ defaultDb2PortString
									+ ", that customer specified is not valid ");
				}
			} catch (Exception e1) {
 				TMTPlog.writeTraceExit(LogLevel.WARN, new DB2ServiceChecker(),
						METHOD, "The DB2_INST_PORTNUMBER,"
								+ defaultDb2PortString
								+ ", that customer specified is not valid ");
			}

			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2ServiceChecker(),
					METHOD,
					"Exception threw when parse Default DB2 inst port number, the value is set to default value 50000");
			defaultDb2PortString = "50000";
			defaultDb2PortNum = 50000;
		}

		String localExistDB2Port = null;
		String availabeDB2Port = defaultDb2PortString;

		// if db2c_Line is null, meaning there is not db2c_ item in /etc/service
		if (db2c_Line == null || db2c_Line.length() == 0
				|| !db2c_Line.startsWith("db2c_")) {
			// A line that is null, empty, or not starting with "db2c_" in this exact case counts
			// as no entry. The default port is then recorded as the existing one, and a free port
			// is searched for starting at the default.
			localExistDB2Port = defaultDb2PortString;

			availabeDB2Port = String.valueOf(ServiceUtil
					.getAvailabePortByService(defaultDb2PortNum));
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2ServiceChecker(),
					METHOD, "The availabe DB2 Port is " + availabeDB2Port);
			// A result of -1 means no free port was found, which leaves the return value false.
			if (!"-1".equals(availabeDB2Port)) {
				// value nontrivial, return true
				returnValue = true;
			}
		} else {
			// An existing db2c_ entry always makes the result false. Only its port is recorded,
			// falling back to the default when none can be read, and availabeDB2Port keeps the
			// default.
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2ServiceChecker(),
					METHOD, "db2c_Line is " + db2c_Line);
			// serviceName exists
			localExistDB2Port = ServiceUtil.getPortFromServiceLine(db2c_Line);
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2ServiceChecker(),
					METHOD, "localExistDB2Port is " + localExistDB2Port);
			if (localExistDB2Port == null || localExistDB2Port.length() == 0) {
				localExistDB2Port = defaultDb2PortString;
			} else {
				localExistDB2Port = localExistDB2Port.trim();
			}
		}

		// All three settings are written on both paths, including when the result is false.
		InstallContext.addSetting("defaultDb2PortString",
				defaultDb2PortString);
		InstallContext.addSetting("localExistDB2Port", localExistDB2Port);
		InstallContext.addSetting("availabeDB2Port", availabeDB2Port);

		TMTPlog.writeTraceExit(LogLevel.INFO, new DB2ServiceChecker(), METHOD,
				String.valueOf(returnValue));
		return returnValue;
	}

}
