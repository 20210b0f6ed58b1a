/*
 * Static helpers for an installer that works against an application server tree: they build
 * quoted, OS-specific paths to its admin scripts, find and parse a server's serverindex.xml for
 * port data, read key=value files in an encoding picked from a version entry, shorten version
 * strings, and probe write access in profile folders. No mutable state is shared; each method
 * reads the os.name system property on its own call, and only the constants below are common. The
 * password change path chains the script-path builder, argument quoting and an external script
 * run, and reports success only on a zero exit code.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class WasUtility extends AbstractComponentObj {
    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
    "Licensed Materials - Property of Sample Vendor\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Sample Vendor 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

	private static final String FS = File.separator;

    public final static String WAS_DEFAULT_INSTDIR_UNIX = "$D(install)/IBM/WebSphere/AppServer";
    public final static String WAS_DEFAULT_INSTDIR_WIN = "$D(install)\\IBM\\WebSphere\\AppServer";
    public final static String SPACE_WAS = "1100";
    public final static long   SPACE_WAS_L = 1100L;
    public final static String SPACE_TEMP = "400";
    public final static long   SPACE_TEMP_L = 400L;
    public final static String SERVER_INDEX_XML = "serverindex.xml";

    
    /**
     * A "Windows" substring in os.name selects the backslash form; every other OS gets the slash
     * form, with the "$D(install)" token left as is.
     */
    public static String getWasDefaultInstallDir() {
		String res = "";		
		String osname = System.getProperty("os.name");
		if (osname.indexOf("Windows")!=-1){
			res = WasUtility.WAS_DEFAULT_INSTDIR_WIN;
		} else {
			res = WasUtility.WAS_DEFAULT_INSTDIR_UNIX;
		}
		return res;
	}

    /**
     * The OS/400 branch adds no extension, Windows gets .bat and all others .sh. The result is
     * wrapped in double quotes, so a base directory with spaces stays one word on a command line.
     */
    public static String getWsAdminCommand(String wasBaseDir) {
        String command = "";      
        String osname = System.getProperty("os.name");
        if (osname.indexOf("Windows")!=-1){
            command = wasBaseDir+FS+"bin"+FS+"wsadmin.bat";
        } else if (osname.indexOf("OS/400")!=-1){
            command = wasBaseDir+FS+"bin"+FS+"wsadmin";
        } else {
            command = wasBaseDir+FS+"bin"+FS+"wsadmin.sh";
        }           
        return quoteStr(command);
    }

    
    /**
     * The existence check runs only on the manageprofiles path; when it is absent the wasprofile
     * name is returned without checking that it exists.
     */
    public static String getWsProfileCommand(String wasBaseDir) {
        String command = "";
        
        String osname = System.getProperty("os.name");
        if (osname.indexOf("Windows")!=-1){
            command = wasBaseDir+FS+"bin"+FS+"manageprofiles.bat";
        } else {
            command = wasBaseDir+FS+"bin"+FS+"manageprofiles.sh";
        }
        
        File cmdFile = new File(command);
        if (!cmdFile.exists()){
            // fall back to the older profile command
            if (osname.indexOf("Windows")!=-1){
                command = wasBaseDir+FS+"bin"+FS+"wasprofile.bat";
            } else {
                command = wasBaseDir+FS+"bin"+FS+"wasprofile.sh";
            }
        }
        return quoteStr(command);
    }
	
	// wraps the string in double quotes
	public static String quoteStr(String str){
		// Embedded double quotes are not escaped, so a value that contains them is not a single
		// quoted word.
		return "\""+str+"\"";
	}

	/**
	 * Only the part after the last "/" is kept, and only when that slash is past position 0: "a/b"
	 * gives "b", "/b" stays "/b", "a/" gives "" and a name with no slash comes back unchanged.
	 */
	public static String getShortName(String name){
		String res = name;
		if (res==null) return res;
		int index = res.lastIndexOf("/");
		if (index >0 && index < res.length()){
			res = res.substring(index+1);
		}
		return res;		
	}
	
    public static WasPortInfo discoveryWasPortInfo(String wasHome, String serverName) {
        return discoveryWasPortInfo(wasHome, null, null, null, serverName);
    }

    /**
     * With a profile the path is
     * wasHome/profiles/<profile>/config/cells/<cell>/nodes/<node>/serverindex.xml, e.g.
     * /opt/s/profiles/p1/config/cells/c1/nodes/n1/serverindex.xml; without one it is
     * wasHome/config/serverindex.xml. A null home or server name, or a missing file, yields null
     * instead of a parse.
     */
    public static WasPortInfo discoveryWasPortInfo(String wasHome, String profileName, String cellName, String nodeName, String serverName) {
        String fileName = "";

        if (null == wasHome || null == serverName) {
            return null;
        }

        fileName = wasHome;

        if (null != profileName && profileName.length() > 0) {
            fileName = fileName + FS + "profiles" + FS + profileName + FS +
                       "config" + FS + "cells" + FS + cellName + FS +
                       "nodes" + FS + nodeName;
        }
        else {
            fileName = fileName + FS + "config";
        }
        fileName = fileName  + FS + SERVER_INDEX_XML;
        // The resolved path is printed to standard output on each call, whether or not the file
        // exists.
        System.out.println(fileName);

        File f = new File(fileName);
        if (f.exists()) {
            ServerIndexParser sip = new ServerIndexParser();
            return sip.parse(fileName, serverName);
        }
        else {
            return null;
        }
    }

    /**
     * The file is read twice. The first pass only looks for a version, and the second decodes the
     * file as UTF-8 when that version starts with a digit from "6" to "9", otherwise with the platform default
     * charset. Any read error is swallowed, so a missing file yields an empty Properties.
     */
    public static Properties loadUTF8Properties(String propertyFile) {
    	final String method = "loadUTF8Properties(String propertyFile)";
    	// When no version entry is found this default applies, so the second pass then decodes as
    	// UTF-8.
    	String wasVersion = "6.0";
    	// first pass: find the server version to choose the file encoding
    	
        Properties properties = new Properties();
        BufferedReader in = null;
        String key = null;
        String val = null;
        try {
        	in = new BufferedReader(new InputStreamReader(new FileInputStream(propertyFile)));
            String line = null;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.length() == 0 || (line.indexOf("=")==-1)) {
                    continue;
                }   
                // StringTokenizer skips empty tokens, so "a=b=c" gives key "a" and value "b", and
                // "=x" gives key "x" with an empty value.
                StringTokenizer st = new StringTokenizer(line, "=");
                key = st.nextToken();
                if (st.hasMoreElements())
                    val = st.nextToken();
                else
                    val = "";
                // The key must end in "version" and contain "server" after its first character,
                // e.g. "my.server.version=7.0" matches and stops the scan with "7.0".
                if (key.endsWith("version") && key.indexOf("server")>=1) {
                	wasVersion = val;
                	break;
                }
            }
        } catch (Exception ex) {
        } finally {
        	try {
        		if (in != null) in.close();
        	}catch(Exception ex ){
        		
        	}
        }
        //using UTF-8 only for WAS 6+
        try {
        	// The length check keeps charAt from failing on an empty version value, which falls
        	// back to the default charset.
        	if (wasVersion.length() > 0 && wasVersion.charAt(0) >= '6' && wasVersion.charAt(0) <= '9'){
        		in = new BufferedReader(new InputStreamReader(new FileInputStream(
                        propertyFile),"UTF-8"));	
        	}
        	else {
        		in = new BufferedReader(new InputStreamReader(new FileInputStream(
                        propertyFile)));
        	}
            String line = null;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.length() == 0 || (line.indexOf("=")==-1)) {
                    continue;
                }   
                StringTokenizer st = new StringTokenizer(line, "=");
                key = st.nextToken();
                if (st.hasMoreElements())
                    val = st.nextToken();
                else
                    val = "";
                // A repeated key keeps the value from its last line.
                properties.setProperty(key, val);
            }
        } catch (Exception ex) {
        } finally {
        	try{
        		if (in != null) in.close();
        	}catch(Exception ex){}
        }
        return properties;
    }

    /**
     * Returns null both for a null and for an empty vector, never a zero-length array; an element
     * that is not a String throws ClassCastException.
     */
    public static String[] convertVectorToStringArray(Vector v) {
        String[] res = null;
        if (v != null && v.size() > 0) {
            res = new String[v.size()];
            for (int i=0; i < v.size(); i++) {
                res[i] = (String)v.elementAt(i);
            }
        }
        return res;
    }
    
    /**
     * Known prefixes map to fixed codes, with "50..." widened to "502". Otherwise the first two
     * characters are kept, e.g. "700" gives "70" and "855" gives "85", and a string of two or
     * fewer characters is returned whole.
     */
    public static String getShortAppSrvVersion(String version){
        String res = "";
		if (version == null) return null;
		if (version.startsWith("50")){
			res = "502";
		} 
		else if (version.startsWith("51")){
			res = "51";
		} 
		else if (version.startsWith("60")){
			res = "60";
		}
		else if (version.startsWith("61")){
			res = "61";
		} 
		else if (version.startsWith("70")){
            res = "70";
        } 
        else if (version.length() > 2){
			res = version.substring(0,2);
		} else {
			res = version;
		}    	
        return res;
    }
    
	/**
	 * Write access is tested by creating a uniquely named Test_<millis>.txt file in the profile
	 * folder and deleting it again. createNewFile returns false if that name already exists, so a
	 * clash also reads as no permission.
	 */
	public static boolean checkWASProfilePermission(String profileHome){
		final String METHOD = "checkWASProfilePermission";
		
	    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, profileHome);
	    
		boolean res = false;
        File writeTest = new File(profileHome + WasUtility.FS
                 + "Test_"+System.currentTimeMillis() +".txt");
	      try {
	      		res = writeTest.createNewFile();
	      		if (res){
	      			writeTest.delete();
	      		}
	      } catch (IOException e) {
	           TMTPlog.writeTraceException(LogLevel.ERROR, WasUtility.class, METHOD,
	                                       "traceout.createNewFile()", e);
	      	res = false;
	      }
       TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, "" + res);
		 
       return res;
	}

	/**
	 * Write access to logs/wsadmin.traceout is probed in three cases: an existing file is checked
	 * with canWrite, a missing file in an existing logs folder is created, and a missing logs
	 * folder is created first with mkdirs. A file created here is left in place.
	 */
	public static boolean checkWsAdminLogPermission(String profileHome) {
        final String METHOD = "checkWsAdminLogPermission";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, profileHome);
        boolean res = false;
        String wsadmin_traceout = profileHome + WasUtility.FS + "logs"
                                  + WasUtility.FS + "wsadmin.traceout";
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, WasUtility.class, METHOD,
                               "Check write permission of file : " +
                               wsadmin_traceout);
        File logDir = new File(profileHome + FS + "logs");
        File traceout = new File(wsadmin_traceout);
        if (traceout.exists()) {
            res = traceout.canWrite();
        }
        else {
            if (logDir.exists() && logDir.isDirectory()) {
                try {
                    res = traceout.createNewFile();
                } catch (IOException e) {
                    TMTPlog.writeTraceException(LogLevel.ERROR, WasUtility.class, METHOD,
                                                "traceout.createNewFile()", e);
                    res = false;
                }
            }
            else {
                res = logDir.mkdirs();
                if (res) {
                    try {
                        res = traceout.createNewFile();
                    } catch (IOException e) {
                        TMTPlog.writeTraceException(LogLevel.ERROR, WasUtility.class, METHOD,
                                                    "traceout.createNewFile()",
                                                    e);
                        res = false;
                    }
                }
            }
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, "" + res);
        return res;
    }

    /**
     * The script sits under the scripts folder of eWasHome, with .bat on Windows and .sh
     * elsewhere, and is returned quoted.
     */
    public static String getCHEWASPasswdCommand(String eWasHome) {
        final String METHOD = "getCHEWASPasswdCommand";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, eWasHome);
        String command = "";
        String osname = System.getProperty("os.name");
        if (osname.indexOf("Windows") != -1) {
            command = eWasHome + WasUtility.FS + "scripts" + WasUtility.FS +
                      "updateTEPSEPass.bat";
        }
        else {
            command = eWasHome + WasUtility.FS + "scripts" + WasUtility.FS +
                      "updateTEPSEPass.sh";
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, "" + command);
        return quoteStr(command);
    }

    public static boolean changeEWASPassword(String eWasHome, String userName,
                                             String password) {
        final String METHOD = "getCHEWASPasswdCommand";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, eWasHome);
        boolean retVal = false;
        // The script text is two lines: a cd into the scripts folder, then the update command with
        // the user name and password as arguments.
        String command = "cd " + quoteStr(eWasHome + WasUtility.FS + "scripts");
        String osname = System.getProperty("os.name");
        boolean windows = osname.indexOf("Windows") != -1;
        if (windows) {
            command += "\r\n";
        }
        else {
            command += "\n";
        }

        // A batch file treats a line break as the end of a command, so on Windows such input
        // returns false before anything is run.
        if (windows && (hasLineBreak(userName) || hasLineBreak(password))) {
            TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, "" + retVal);
            return retVal;
        }

        command += getCHEWASPasswdCommand(eWasHome) + " " + quoteScriptArg(userName, windows) +
                   " " + quoteScriptArg(password, windows);

        ExecCmdEx exec = new ExecCmdEx();
        // Besides the script text, the scripts folder is passed as the working directory, and 180
        // is given as the timeout value.
        int rc = exec.runScriptWithTimeout(command, 180, eWasHome + WasUtility.FS + "scripts");

        if (rc == 0) {
            retVal = true;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, WasUtility.class, METHOD, "" + retVal);
        return retVal;
    }
	
    // quotes a value as a single literal argument of a batch or shell script line
    private static String quoteScriptArg(String str, boolean windows) {
        String value = String.valueOf(str);
        if (windows) {
            return quoteStr(value.replace("%", "%%").replace("\"", "\"\""));
        }
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static boolean hasLineBreak(String str) {
        // Returns false for null, so only a non-null value with a carriage return or line feed is
        // rejected.
        return str != null && (str.indexOf('\r') != -1 || str.indexOf('\n') != -1);
    }
	
	public static void main (String[] args){
		// Prints "70", the two-character fallback for "700", and then runs the password change
		// script against a fixed Windows folder.
		System.out.println(WasUtility.getShortAppSrvVersion("700"));
		changeEWASPassword("D:\\IBM\\ITM0803\\CNPSJ","wasadmin","PASSWORD_PLACEHOLDER");
	}
}
