package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class WindowsUtil {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";	
	private static final String DEFAULT_SYSTEM_DRIVE = "C:\\";

	public static String getWinSystemDrive(String userHome){
		String systemDrive = DEFAULT_SYSTEM_DRIVE;
		//e.g. userHome = "C:\Users\tivoli"
		if ((userHome != null) && (userHome.length() > 2)){
			int index = userHome.indexOf(':');
			if (index == 1){
				systemDrive = userHome.substring(0, 3);
			}
		}
		return systemDrive;
	}
	
	public static boolean isWindowsAdministrator(String userName){
		// Matches this exact name only, ignoring case. A null userName throws
		// NullPointerException.
		return (userName.equalsIgnoreCase("Administrator"));
	}
	
	/** Read a value from the registry through the command "reg".
     * e.g.
	 * Key Name:	HKEY_LOCAL_MACHINE\SOFTWARE\Intel\MPI
	 * Name:	BINDIR
	 * Type:	REG_SZ
	 * Value:	C:\Program Files\IBM\WebSphere\AppServer\bin
	 * @param key valid registry key
	 * @param valueName - name of the registry value to retrieve
	 * @return the value corresponding to the key
	 */
	public static String readWindowsRegistry(String key, String valueName){
		 final String METHOD = "readWindowsRegistry()";
	        String ret = null;
	        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, _loadClass("com.ibm.tivoli.itcam.install.framework.component.common.util.WindowsUtil"), METHOD);
	        try {
	            java.lang.StringBuffer command = new java.lang.StringBuffer("reg query \"");
	            command.append(key).append("\" /v \"").append(valueName).append('"');

	            Process process = Runtime.getRuntime().exec(command.toString());
	            process.waitFor();
	            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	            String line = reader.readLine();
	            StringWriter w = new StringWriter();
	            // The first output line is read before the loop and never written, so it is
	            // dropped. The remaining non-empty lines are joined with no separator.
	            while (line != null) {
	                line = reader.readLine();
	                if (line != null && (line.length() > 0)) {
	                    w.write(line);
	                }
	            }
	                        
	            reader.close();
	            process.getErrorStream().close();
	            process.getOutputStream().close();
	            String output = w.toString();
	            // Output without a registry type field is treated as value not found and yields null.
	            if (output.split("\\sREG_[A-Z_]+\\s", 2).length < 2) {
	                ret = null;
	            }
	            else {
	            	//e.g. C:\Program Files\IBM\WebSphere\AppServer\bin	REG_SZ	BINDIR
		            String[] parsed = output.split("\\sREG_[A-Z_]+\\s", 2);
		            // The value is the text after the registry type field, trimmed. Any exception while
		            // running or parsing reg leaves null.
		            ret = parsed[parsed.length - 1];
		            if (ret!= null){
		            	ret = ret.trim();
		            }
	            }
	        }
	        catch (Exception e) {
	        	
	        	TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, _loadClass("com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasIMBundlesList"), METHOD, "ReadWindowsRegistry problem: " + e.getMessage(), e);

	        }
	        TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, _loadClass("com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasIMBundlesList"), METHOD, ret);

	        return ret;
	}
	static Class _loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
