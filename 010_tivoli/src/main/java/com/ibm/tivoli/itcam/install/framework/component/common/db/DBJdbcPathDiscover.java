package com.ibm.tivoli.itcam.install.framework.component.common.db;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;

/**
 * Static helpers that suggest a default JDBC directory. The result is a best guess and may point
 * to a directory that does not exist.
 */
public class DBJdbcPathDiscover {
	
	/** Copyright */
	public static final String COPYRIGHT = 
		"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n" +
    	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted " +
        "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.\n";
    
    private static final String FS = File.separator;
	private static final String CLASSNAME = DBJdbcPathDiscover.class.getName();

    /**
     * Returns default DB2 Jdbc path. 
     */
    public static String discoverDefaultDB2JdbcPath() {

        final String METHOD = "discoverDefaultDB2JdbcPath()";                
        TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);
        String jdbcPath = "";
        if (PlatformUtilities.IS_WINDOWS_OS()) {
        	// for windows, retrieve DB2 jdbc path from installer context variable,
        	// if it does not exist, default to C:\Progra~1\IBM\SQLLIB\java
        	try {
        		// If the lookup throws, jdbcPath is still empty and falls through to the
        		// hard-coded default below.
        		jdbcPath = InstallContext.getSettingValue("db2_jdbcpath");
        	} catch (Exception e) {
        		TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD, "Could not get the jdbc path from Install Context: " + jdbcPath);
        	}
        	
        	if (jdbcPath == null || jdbcPath.equals("")) {
        		jdbcPath =  "C:\\Progra~1\\IBM\\SQLLIB\\java";
        	}
        	
        	// This is a plain suffix test on the string. "C:\\SQLLIB" becomes "C:\\SQLLIB\\java",
        	// but a path such as "...\\myjava" is left unchanged.
        	if (!jdbcPath.endsWith("java")) {
        		jdbcPath = jdbcPath + "\\java";
        	}
        	
        } else {
        	// for linux/unix, retrieve DB2 jdbc path from the home directories
        	// of the db2inst1 and db2admin users, defaulting to /data/home/<user>

        	String db2inst1HomeDir = "/data/home/" + "db2inst1";
        	try {
        		// The /data/home fallback is kept only when the lookup throws; any returned value
        		// replaces it.
        		db2inst1HomeDir = UnixPasswdGroup.getUserHomeDir("db2inst1");
        	} catch (Exception e) {
        		TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD, "Could not get the db2inst1 home directory");
        	}

        	String db2adminHomeDir = "/data/home/" + "db2admin";
        	try {
        		db2adminHomeDir = UnixPasswdGroup.getUserHomeDir("db2admin");
        	} catch (Exception e) {
        		TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD, "Could not get the db2admin home directory");        		
        	}
        	
        	// first check the db2 sqllib default jdbc path using home directory of db2 instance owner.
        	// if it does not exist, then check the db2adminHomeDir.
        	// if neither of those directories exists, default to the db2inst1HomeDir
        	
        	if (db2inst1HomeDir != null && !db2inst1HomeDir.equals("")) {
        		// Only the existence of the directory is checked, not its contents. For example,
        		// /home/db2inst1 gives /home/db2inst1/sqllib/java.
        		String sqllibPath = db2inst1HomeDir + FS + "sqllib" + FS + "java";
        		File fSqllib = new File(sqllibPath);
        		if (fSqllib.exists()) {
        			jdbcPath = sqllibPath;
        			// The exit trace is written before each early return so that entry and exit
        			// traces stay paired.
        			TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD);
        			return jdbcPath;
        		}
        	}
        	
        	// db2admin is tried only when the instance owner's sqllib/java directory is absent.
        	if (db2adminHomeDir != null && !db2adminHomeDir.equals("")) {
        		String sqllibPath = db2adminHomeDir + FS + "sqllib" + FS + "java";
        		File fSqllib = new File(sqllibPath);
        		if (fSqllib.exists()) {
        			jdbcPath = sqllibPath;
        			TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD);
        			return jdbcPath;
        		}
        	}

        	// When neither directory exists, the db2inst1 path is returned anyway without being
        	// checked.
        	jdbcPath = db2inst1HomeDir + FS + "sqllib" + FS + "java";

        }
        
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD);
        return jdbcPath;
    }
    
    /**
     * Returns default Oracle Jdbc path. 
     */
    public static String discoverDefaultOracleJdbcPath() {

        final String METHOD = "discoverDefaultOracleJdbcPath()";                
        TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);
        String jdbcPath = "";
        
        if (PlatformUtilities.IS_WINDOWS_OS()) {
        	
        	// first check the Oracle 9i default path
        	jdbcPath = "C:\\oracle\\ora90\\jdbc\\lib";
        	// Only the 9i directory is tested; the 10g path below is returned without an existence
        	// check.
        	File fSqllib = new File(jdbcPath);
        	
        	// oracle 10g uses a different default directory
        	if (!fSqllib.exists()) {
				jdbcPath = "C:\\oracle\\product\\10.1.0\\db_1\\jdbc\\lib";
        	}
        	
        } else {
        	// first check the Oracle 9.2 default path
			jdbcPath = "/opt/oracle/product/9.2.0/jdbc/lib";
			File fSqllib = new File(jdbcPath);
			
        	// if not, default to Oracle 10.1 
			if (!fSqllib.exists()) {
				// As on Windows, 10.1 is the unchecked fallback whenever the 9.2 directory is
				// missing.
				jdbcPath = "/opt/oracle/product/10.1.0/db_1/jdbc/lib";
			}

        }
        
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD);
        return jdbcPath;
    }
}
