package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.InitInstallShieldServiceAction;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class ServiceUtil {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";	
	private static final String FS = File.separator;
	
    /**
     * Get the first availabe port number from the specified port
     * @param from int the availabe port number will start with.
     * @return int the availabe port number start with 'from'
     */
    public static int getAvailabePortBySocket(int from){
        final String METHOD = "getAvailabePortBySocket(int from)";
        
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD);
        int returnInt = -1;
		
		// Scans upward through 65535 and returns the first port for which validatePort gives 0.
		// Returns -1 when no port qualifies, including when from already exceeds 65535.
		while (from <=65535){
		    TMTPlog.writeTrace(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"Verify port number " + from);
			if (0 == InstallUtilities.validatePort(from)){
				returnInt = from;
				break;
			}
			from++;
		}
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"Availabe port number is " + from);
        return returnInt;
    }
    
    /**
     * Get the first available port number starting from the specified port.
     * Available means it is not used in the services file.
     * @param from int the availabe port number to start with.
     * @return int the availabe port number start with 'from'
     */
    public static int getAvailabePortByService(int from){
        final String METHOD = "getAvailabePortByService(int from)";
        
        TMTPlog.writeTraceEntry(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD);
        int returnInt = -1;
		
		// This is the same upward scan as the socket variant, but a port counts as free when no
		// tcp entry in the services file uses it. The check answers true when the file can't be
		// read, so in that case the first port tried is returned.
		while (from <=65535){
		    TMTPlog.writeTrace(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"Verify port number " + from);
			if (validatePortFromService(String.valueOf(from))){
				returnInt = from;
				break;
			}
			from++;
		}
		TMTPlog.writeTraceExit(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,String.valueOf(returnInt));
        return returnInt;
    }
    
    /**
     * validate if the port is available.
     * @param port String  the port number to be validated.
     * @return boolean true -- if the port is validated successfully
     *                     false -- the port is used.
     */
    public static boolean validatePortFromService(String port){
    	final String METHOD = "validatePortFromService(String port)";
    	TMTPlog.writeTraceEntry(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD);
    	// Non-Windows hosts read /etc/services. On Windows the path is the resolved $D(lib)
    	// directory plus drivers\etc\services.
    	String fNameServices = "/etc/services";
    	
    	String osName = System.getProperty("os.name");
    	if (osName.indexOf("Windows") != -1){
    	    fNameServices = InitInstallShieldServiceAction
    			.ssResolveString("$D(lib)")
    			+ FS + "drivers" + FS + "etc" + FS + "services";
    	}
    	// Starts as available, so a missing or unreadable file (caught below) reports the port as
    	// free.
    	boolean returnValue = true;
        try{
	    	FileUtil fuServices = new FileUtil(fNameServices, false);
	    	String line = fuServices.getLine(port);
	    	String tmpPort = null;
	    	TMTPlog.writeTrace(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"line being evaluated by validatePortFromService is : " + line);
	    	while (line != null){
	    	    tmpPort = getPortFromServiceLine(line);
	    	    // A returned line only marks the port used when its tcp field carries exactly this
	    	    // number. A udp-only entry does not count, and neither does a longer number such
	    	    // as 50001 when checking 5000.
	    	    if (tmpPort != null && tmpPort.equals(port)){
	                //already used
	                returnValue = false;
	                break;
	            }
	            else {
	                //try again
	                line = fuServices.getNextLine(port);
	                TMTPlog.writeTrace(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"line being evaluated by checkPort is : " + line);
	            }
	        }// check service file 
        }catch (Exception e) {
        	TMTPlog.writeTraceException(LogLevel.ERROR, _loadClass("com.ibm.tivoli.itcam.install.common.util.InstallUtilities").getName(), METHOD, "Error checking for port.", e);
        }
        TMTPlog.writeTraceExit(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,String.valueOf(returnValue));
        return returnValue;        
    }
    
    /**
     * Get the port number in a service line.
     * @param line String
     * @return String like 50001
     */
    public static String getPortFromServiceLine(String line){
        final String METHOD = "getPortFromServiceLine(String line)";
        TMTPlog.writeTraceEntry(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD);
        if (line == null)
            return null;
	    TMTPlog.writeTrace(LogLevel.DEBUG_MAX,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"line is " + line);
        String returnValue = null;
    	// Tabs and spaces both become commas so one split yields the fields. Runs of whitespace
    	// give empty fields, which never contain /tcp. For example, "db2c_db2inst1\t50000/tcp #
    	// DB2" gives "50000".
    	line = line.replace('\t', ',');
    	line = line.replace(' ', ',');
    	String[] db2cArray = line.split(",");
    	for (int i=0; i<db2cArray.length; i++){
    		// The first field holding /tcp wins. A line with no tcp field returns null.
    		if (db2cArray[i].indexOf("/tcp") > -1){
    		    returnValue = db2cArray[i].substring(0, db2cArray[i].indexOf("/tcp"));
    		    TMTPlog.writeTrace(LogLevel.DEBUG_MAX,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"Port number value is " + returnValue);
    			break;
    		}//end if get the TCP part in the line
    	}//end for ckeck array
        TMTPlog.writeTraceExit(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,String.valueOf(returnValue));
		
		return returnValue;
    }
    
    /**
     * Get the db2c_  line in "services" and return its port no.
     * @return the port no. of db2c_ if it exists
     */
    public static String getExistedDB2PortFromService(){
        final String METHOD = "getExistedDB2PortFromService()";
        TMTPlog.writeTraceEntry(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD);
		String fNameServices = "/etc/services";
    	String osName = System.getProperty("os.name");
    	if (osName.indexOf("Windows") != -1){
    	    fNameServices = InitInstallShieldServiceAction
    			.ssResolveString("$D(lib)")
    			+ FS + "drivers" + FS + "etc" + FS + "services";
    	}
    	String returnValue = null;
		try{
		    FileUtil fuServices = new FileUtil(fNameServices,false);
			// Only the line getLine returns is examined, and only when it starts with db2c_.
			// Otherwise, or on any read error, null is returned.
			String db2c_Line = fuServices.getLine("db2c_");
			
    	    TMTPlog.writeTrace(LogLevel.DEBUG_MID,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,"line being evaluated by getExistedPortFromService is : " + db2c_Line);
    	    if (db2c_Line != null && db2c_Line.length() != 0 && db2c_Line.startsWith("db2c_")) {
	        	returnValue = getPortFromServiceLine(db2c_Line);
    	    } else {
    	    	returnValue = null;
    	    }		
		}catch(Exception e){
        	TMTPlog.writeTraceException(LogLevel.ERROR, _loadClass("com.ibm.tivoli.itcam.install.common.util.InstallUtilities").getName(), METHOD, "Error when getting existed DB2 prot from service.", e);
		}
		
        TMTPlog.writeTraceExit(LogLevel.INFO,new com.ibm.tivoli.itcam.install.common.util.InstallUtilities(),METHOD,String.valueOf(returnValue));
		return returnValue;
    }
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can be used
	 * inline in trace calls.
	 */
	static Class _loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
