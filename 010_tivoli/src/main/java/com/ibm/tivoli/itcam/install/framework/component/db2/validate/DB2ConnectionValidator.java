/*
 * Checks the DB2 connection settings gathered during installation, in two stages.
 * validateDB2Parameter checks each field for presence and form, and validateDB2Connection builds a
 * DbUtil through DbUtilFactory, opens a connection and then checks table-creation privileges. When
 * the connection attempt throws, ProcessError searches the exception text (or its cause's text)
 * for known driver phrases and codes to pick a localized message and a pass/fail result. Silent
 * and console installs never get the yes/no prompts; in those places the type 2 paths log a
 * warning and return true. Each error dialog is shown only when showmessage is true.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.util.Vector;

public class DB2ConnectionValidator extends AbstractValidator {

    public final static String COPYRIGHT = "OCO Source Materials" + "\n" + "\n" + "Licensed Materials - Property of Example Corp"
            + "\n" + "\n" + "5724-C02" + "\n" + "\n" + "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved."
            + "\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n";

    public static final String DB_TYPE = "db2";
    
    public boolean validate(Vector argv, boolean showmessage){
        return false;
    }
    
    /**
     * Fields are checked in a fixed order (host, port, user, password, database name, JDBC path)
     * and the first failure returns false, so later fields go unchecked. Null and empty strings
     * count as missing. An empty host or port is reported without a trace entry, while the other
     * failures are traced.
     */
    public static boolean validateDB2Parameter(String hostName, String port,
            String DbName, String userName, String passwd, String jdbcPath, boolean showmessage) {
        final String METHOD = "validateDB2Parameter";
        final String CLASS_NAME = DB2ConnectionValidator.class.getName();

        if (hostName == null || hostName.length() == 0) {
            // invalid host
            if (showmessage) {
                InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8160I)"));
            }
            return false;
        } else {
            // validateHost2 reports success as 0, so any nonzero code rejects the host.
            int rc = InstallUtilities.validateHost2(hostName);
            if (rc != 0) {
                // invalid hostname
                TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "Invalid hostname: " + hostName);
                if (showmessage) {
                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", InvalidHostname)"));
                }
                return false;
            }

            if (port == null || port.length() == 0) {
                // invalid port
                if (showmessage) {
                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8159I)"));
                }
                return false;
            } else {
                if (!InstallUtilities.validatePortWithMessaging(port, false)) {
                    // invalid port
                    if (showmessage) {
                        // The rejected port value is appended to the resolved message text.
                        InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", InvalidPort)") + port);
                    }
                    // The trace entry is written whether or not the dialog is shown.
                    TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, resolveString("$L(" + resourceBundle + ", InvalidPort)") + port);
                    return false;
                } else {
                    if (userName == null || userName.length() == 0) {
                        // invalid user
                        TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "user was set to null");
                        if (showmessage) {
                            InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8029I)"));
                        }
                        return false;
                    } else {
                        if (passwd == null || passwd.length() == 0) {
                            // invalid password
                            TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "password was set to null");
                            if (showmessage) {
                                InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8028I)"));
                            }
                            return false;
                        } else {
                            if (DbName == null || DbName.length() == 0) {
                                // invalid database name.
                                TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "sid was set to null");
                                if (showmessage) {
                                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8158I)"));
                                }
                                return false;
                            } else {
                                if (jdbcPath == null || jdbcPath.length() == 0) {
                                    // invalid jdbcPath.
                                    TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "jdbcPath was set to null");
                                    if (showmessage) {
                                        InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8088I)"));
                                    }
                                    return false;
                                } else {
                                    // Only existence is tested, so either a file or a directory
                                    // passes; its contents are not read.
                                    File jPath = new File(jdbcPath);
                                    if (!jPath.exists()) {
                                        // invalid jdbcPath
                                        TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "jdbcPath selected does not exist: " + jdbcPath);
                                        if (showmessage) {
                                            InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8088I)"));
                                        }
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Validates that the DB2 connection can be established with the given
     * information and reports error messages if it cant be successfully created
     * @param jdbcType the JDBC driver type; "type4" or empty selects type 4, anything else type 2
     */

    public static boolean validateDB2Connection(String host, String user, String password, String DbName, String port, String jdbcPath, boolean showmessage, boolean remote, String jdbcType) {
        final String METHOD = "validateDB2Connection";
        final String CLASS_NAME = DB2ConnectionValidator.class.getName();
        
        // A null or blank type selects type 4, and the comparison ignores case. For example,
        // "TYPE4" gives true, while "type2" or "t4" gives false and takes the native-library path
        // below.
        boolean isType4 = true;
        if(jdbcType == null || jdbcType.trim().length() == 0){
            isType4 = true;
        }else{
            isType4 = jdbcType.equalsIgnoreCase("type4");
        }
        //if jdbcType is type2, chech db2 cli library existing.
        if(isType4 == false){
        	// Type 2 connections need the native CLI library in the JVM library path. Outside
        	// Windows, both library names are passed as a single pipe-separated string.
        	String cliLibName = "db2jdbc.dll";
        	if(!PlatformUtilities.IS_WINDOWS_OS()){
        		cliLibName = "libdb2jdbc.so|libdb2jdbc.sl";
        	}
        	
        	try {
				if(!InstallUtilities.isLibraryExistInJvmLibraryPath(cliLibName)){
					// In silent or console mode a missing library returns true at once, so neither
					// the connection nor the privileges are tested.
					if(InstallContext.getSetting("isSilent") || InstallContext.getSetting("isConsole")){
						TMTPlog.writeTrace(LogLevel.WARN, CLASS_NAME, METHOD, "Silent mode, db2 native library not found, skipped, let user continue.");

						return true;
					}else {
						String msg = resolveString("$L(" + resourceBundle + ", CYNCR9705E)");
						
						// A reply of 1 ends validation with false; any other reply goes on to the
						// connection test.
						if(InstallUtilities.showYesNoMsg(msg)==1){
							return false;
						}
					}
				}
			} catch (Exception e) {
		    	// If the install settings cannot be read, validation passes without any connection
		    	// test.
		    	TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new InstallUtilities(), METHOD, "Couldn't retrieve silent setting from installContext: ", e);
		    	return true;
			}
        }


        // db2Version is never assigned, so checkPriveleges receives null.
        DbUtil db2Util = null;
        String db2Version = null;
        try {
            // create a DbUtil and check the connection.
            db2Util = DbUtilFactory.get("db2", host, user, password, DbName, "", port, jdbcPath, isType4);

            // check connection
            db2Util.checkConnection();
            
        } catch (Exception e) {

            // If the factory threw, db2Util is still null here; ProcessError then skips its
            // driver-version check.
            boolean res = ProcessError(e, remote, DbName, db2Util, isType4, host, showmessage);
            // ProcessError returns true only for a local database whose error matches the
            // database-name group, and the method then returns true without checking privileges.
            if( res){
            	return res;
            }else{
                //if jdbcType is type 2, can not validate connection, so a warning will be diplayed, and let user decide continue(true) or skip(false).
            	if(isType4 == false){
                	try {
    					if(InstallContext.getSetting("isSilent") || InstallContext.getSetting("isConsole")){
    						//silent mode
    						TMTPlog.writeTrace(LogLevel.WARN, CLASS_NAME, METHOD, "Silent mode, can not validate type 2 DB2 jdbc, skipped, let user continue.");

    						return true;
    					}else{
    						String msg = resolveString("$L(" + resourceBundle + ", CYNCR9707W)");
    						
    						// As with the library prompt, a reply of 1 gives false and any other
    						// reply gives true.
    						if(InstallUtilities.showYesNoMsg(msg)==1){
    							return false;
    						}else{
    							return true;
    						}
    					}
    				} catch (Exception ee) {
    			    	TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new InstallUtilities(), METHOD, "Couldn't retrieve silent setting from installContext: ", ee);
        		        return true;
    				}
            	}else{
            		// For type 4, a connection failure is final and res is false here.
            		return res;
            	}
                
            }
        }

        
        

        try {
            // check privileges
            if(!db2Util.checkPriveleges(db2Version)){
                throw new Exception("The user does not have authority to create tables in this database.");
            }
            return true;

        } catch (Exception e1) {
            TMTPlog.writeTraceException(LogLevel.INFO, CLASS_NAME, METHOD, "exception executing update, trace = " + e1.getMessage(), e1);
            if (showmessage)
                InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR8250E)"));
            return (false);
        }

    }

    // parameter remote tells whether the target database is remote.
    public static boolean ProcessError(Exception e, boolean remote, String DbName, DbUtil db2Util, boolean isType4, String host){
    	// Same as the full overload, with error dialogs always enabled.
    	return ProcessError(e, remote, DbName, db2Util, isType4, host, true);
    }

    public static boolean ProcessError(Exception e, boolean remote, String DbName, DbUtil db2Util, boolean isType4, String host, boolean showmessage) {

        final String METHOD = "ProcessError(Exception e, boolean remote, String DbName, DbUtil db2Util, boolean isType4, String host)";
        final String CLASS_NAME = DB2ConnectionValidator.class.getName();

        // The booleans are turned into strings before being put in the trace-entry argument array.
        TMTPlog.writeTraceEntry(LogLevel.INFO, CLASS_NAME, METHOD, new Object[] { e, "" + remote, DbName, db2Util, "" + isType4, host });

        String errorMsg = null;
        // The cause's message is preferred when a cause exists; the outer message is used
        // otherwise.
        if(e.getCause() != null){
            errorMsg = e.getCause().getMessage();
        }else{
            errorMsg = e.getMessage();
        }
        
        if (errorMsg != null) {
            // The communication-error tests depend on the driver: below major version 3 they look
            // for two phrases, and otherwise for ERRORCODE=-4499 together with SQLSTATE=08001 and
            // the host name. For example, with host "dbhost", a message containing all three
            // returns false with CYNCR9106E.
            if(db2Util != null && db2Util.getDriverMajorVerion() < 3){
                if ((errorMsg.indexOf("Data Stream Syntax Error") > -1) || (errorMsg.indexOf("communication error") > -1)) {
                    // communication error
                    if(showmessage)
                        InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9106E)"));
                    return (false);
                }
            }else{

                if ((errorMsg.indexOf("ERRORCODE=-4499") > -1) && (errorMsg.indexOf("SQLSTATE=08001") > -1) && errorMsg.indexOf(host) > -1) {
                    // communication error
                    if(showmessage)
                        InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9106E)"));
                    return (false);
                }
            }
            // The database-name group matches when the message contains the database name, SQLCODE
            // -1031 in either notation, SQLSTATE 08001 or 08004 with ERRORCODE=-4499, SQL1013N or
            // SQL1031N. With a newer driver, an 08001/-4499 message that does not name the host
            // falls through to this test.
            if ((errorMsg.indexOf(DbName) > -1) || ((errorMsg.indexOf("SQLCODE: -1031") > -1) || (errorMsg.indexOf("SQLCODE=-1031") > -1)) || (errorMsg.indexOf("SQLSTATE=08001") > -1
                    && errorMsg.indexOf("ERRORCODE=-4499") > -1) || (errorMsg.indexOf("SQLSTATE=08004") > -1 && errorMsg.indexOf("ERRORCODE=-4499") > -1) || errorMsg.indexOf("SQL1013N") > -1
                    || errorMsg.indexOf("SQL1031N") > -1) {
                // bad database name
                // for a remote db report the error, otherwise let the user proceed
                if (remote) {
                    if(showmessage)
                        InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9107E)"));
                    return (false);
                } else {
                    return (true);
                }
            } else if (errorMsg.indexOf("password invalid") > -1) {
                // bad password
                if(showmessage)
                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9108E)"));
                return (false);
            } else if (errorMsg.indexOf("Connection authorization failure occurred") > -1
                    && (errorMsg.indexOf("password expired") > -1 || errorMsg.indexOf("Password expired") > -1)) {
                // Password expired
                if(showmessage)
                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9110E)"));
                return (false);
            } else if (errorMsg.indexOf("Connection authorization failure occurred") > -1 && errorMsg.indexOf("security mechanism not supported") > -1) {
                // security mechanism not supported
                if(showmessage)
                    InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9111E)"));
                return (false);
            }

        }

        // other error chain start here
        TMTPlog.writeTraceException(LogLevel.INFO, CLASS_NAME, METHOD, "exception executing query, trace = " + e.getMessage(), e);
        if(showmessage)
            InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", CYNCR9100E)"));
        return (false);

    }

}
