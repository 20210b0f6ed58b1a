/*
 * Runs the wsadmin tool of a WAS profile with the ManageApp.jacl script to deploy the ccmdb.ear
 * application when the product installs and to remove it when the product uninstalls. install and
 * uninstall each keep the ProductActionSupport in opState and call setupCommand. setupCommand
 * reads node, cell, host, SOAP port, server, credentials and paths from InstallContext into fields
 * and builds the argument array. The caller then puts the wsadmin path in front of those arguments
 * and passes the whole command line to ExecCmd. processOutputData and processErrorData read
 * streams line by line; the output handler writes status text to opState, so one of the two
 * actions must have run first.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.ProcessOutputHandler;
import com.installshield.util.StringUtils;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Product action that deploys the ccmdb application onto a WebSphere
 * server with wsadmin and a JACL script:
 *  
 * 1. perform install during product installation
 * 2. perform uninstall during product uninstallation 
 *
 */
public class CCMDBJaclProductAction extends ProductAction implements ProcessOutputHandler {
                                                               
    /**
     * Platform separator, used only between the profile directory, bin and the wsadmin file name;
     * the ear and script paths use a literal "/" instead, so on Windows the command mixes forward
     * slashes from the shortened profile path with a backslash before bin.
     */
    private static final String FS = File.separator;

    /**
     * Normally replaced by setupCommand with the profile's wsadmin.bat or wsadmin.sh on each
     * install call; a value from setInstallCommand survives only if setupCommand fails before that
     * assignment.
     */
    private String installCommand;
    
    /**
     * Holds one empty string until setupCommand assigns a real array, so without a successful
     * setup the command would get a single empty argument.
     */
    private String[] installArguments = {""};

	/**
	 * setupCommand overwrites the WAS connection fields below from InstallContext settings. Their
	 * setters only matter for values it skips: wasHost during uninstall, and wasUser and wasPass
	 * when the install is TEPS-based.
	 */
	private String wasHost = "";
	
	private String port = "";
	
	private String wasUser = "";
	
	/**
	 * Sent to wsadmin only when security is enabled and the install is not TEPS-based; the trace
	 * output shows it masked as *****.
	 */
	private String wasPass = "";
	
	private String wasNode = "";
	
	private String wasCell = "";
	
	private String wasBaseDir  = "";
	
	private String wasProfileBaseDir = "";
    
	/**
	 * Reset to the absoluteInstallLocation product property on every setupCommand call, then
	 * shortened on Windows; the lib/ccmdb.ear and insttmp/ManageApp.jacl paths are built from it.
	 */
	private String amHome = "";
	  
    private String uninstallCommand;
    
    private String[] uninstallArguments = {""};            
    
    /**
     * The value 1800 is returned as both the install and the uninstall estimate, and is passed to
     * updatePercentComplete after each command runs.
     */
    private int time=1800;
    
    /**
     * Set by install and uninstall before their command runs; processOutputData uses it without a
     * null check.
     */
    private ProductActionSupport opState;
    
    private String serverName;
	
	/**
	 * Bundle name placed into the $L(bundle, key) strings that parseForMessage and
	 * processOutputData resolve for the Processing and ConfigVE texts.
	 */
	private String messageBundle;
    
	/**
	 * get locale specific message bundle name
	 * @return
	 */
	public String getMessageBundle() {
		return messageBundle;
	}
	
	/**
	 * set locale specific message bundle name
	 * 
	 * @param messageBundle
	 */
	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}
	
	/**
	 * get the ITCAM home
	 * 
	 * @return ITCAM home
	 */
	public String getAmHome() {
		return amHome;
	}

	public void setAmHome(String amHome) {
		this.amHome = amHome;
	}

	/**
	 * get WAS home
	 * 
	 * @return base WAS home
	 */
	public String getWasBaseDir() {
		return wasBaseDir;
	}

	/**
	 * set WAS base directory
	 * 
	 * @param wasBaseDir path to WAS server
	 */
	public void setWasBaseDir(String wasBaseDir) {
		this.wasBaseDir = wasBaseDir;
	}
	
	/**
	 * get WAS host name
	 * @return WAS host name
	 */
	public String getWasHost() {
		return wasHost;
	}

	/**
	 * set WAS host name
	 * 
	 * @param wasHost name
	 */
	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	/**
	 * get port number to communicate with WAS
	 * 
	 * @return port number to communicate with WAS
	 */
	public String getPort() {
		return port;
	}

	/**
	 * set port number to communicate with WAS
	 * 
	 * @param port
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * get WAS user name
	 * 
	 * @return WAS user name
	 */
	public String getWasUser() {
		return wasUser;
	}

	/**
	 * set WAS user name
	 * 
	 * @param wasUser name
	 */
	public void setWasUser(String wasUser) {
		this.wasUser = wasUser;
	}

	/**
	 * get WAS user password
	 * 
	 * @return WAS user password
	 */
	public String getWasPass() {
		return wasPass;
	}

	/**
	 * set WAS user password
	 * 
	 * @param wasPass
	 */
	public void setWasPass(String wasPass) {
		this.wasPass = wasPass;
	}

	/**
	 * get node name
	 * 
	 * @return node name
	 */
	public String getWasNode() {
		return wasNode;
	}

	/**
	 * set WAS node
	 * 
	 * @param wasNode
	 */
	public void setWasNode(String wasNode) {
		this.wasNode = wasNode;
	}	
	
	/**
	 * set server name
	 * 
	 * @param serverName
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * get server name
	 * 
	 * @return server name
	 */
	public String getServerName() {
		return this.serverName;
	}
	
    public void setInstallCommand(String installCommand) {
        this.installCommand = installCommand;
    }
       
    /**
     * get the installation command
     * @return installation command
     */
    public String getInstallCommand() {
        return this.installCommand;
    }
	
    /**
     * set the uninstallation command
     * @param uninstallCommand the uninstallation command 
     */
    public void setUninstallCommand(String uninstallCommand) {
        this.uninstallCommand = uninstallCommand;
    }

    /**
     * get the uninstallation command
     * @return the uninstallation command
     */
    public String getUninstallCommand() {
        return this.uninstallCommand;
    }

    /**
     * set the installation arguments
     * @param installArguments the installation arguments
     */
    public void setInstallArguments(String[] installArguments) {
        this.installArguments = installArguments;
    }

    /**
     * get the installation arguments
     * @return the installation arguments
     */
    public String[] getInstallArguments() {
        return this.installArguments;
    }
	
    /**
     * set the uninstallation arguments
     * @param uninstallArguments the uninstallation arguments
     */
    public void setUninstallArguments(String[] uninstallArguments) {
        this.uninstallArguments = uninstallArguments;
    }

    /**
     * get the uninstallation arguments
     * @return uninstallation arguments
     */
    public String[] getUninstallArguments() {
        return this.uninstallArguments;
    }
    
    /**
     * setup installation and uninstallation commands and corresponding arguments
     * 
     * @param state "install" / "uninstall"
     */
    private void setupCommand(String state) {
    	// Failures are only traced and never rethrown, so callers go on with whatever the fields
    	// held before the step that failed.
    	String METHOD = "setupCommand()";  
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);
    	try {
    		// Only os.name is used, to choose the Windows handling when it contains "Windows".
    		SystemUtilService utilService = (SystemUtilService)getService("systemUtilService");
    		Properties systemInfo = utilService.getOSProperties();
    		String osname = systemInfo.getProperty("os.name");
    		// get default absolute install location
            String installLocation = resolveString("$P(absoluteInstallLocation)");
            // Overwrites any value from setAmHome, so the ear and script paths are built from the
            // install location.
            amHome = installLocation;		
            String pathSep = "unix";
            // This flag drives two choices below: whether credentials are read, and whether the
            // secure argument layout is used.
            boolean tepsEwasSelected = InstallContext.getSetting(MSInstallConstants.TEPS_BASED_INSTALL);
            // Any state other than "install" takes the uninstall branch; a null state throws
            // NullPointerException, which the outer handler only traces.
            if (state.equals("install")){
            	try {
            		wasNode = InstallContext.getSettingValue("WAS_NODE");
            		wasCell = InstallContext.getSettingValue("WAS_CELL");
            		wasHost = InstallContext.getSettingValue("WAS_HOSTNAME");
                	port = InstallContext.getSettingValue("WAS_SOAP_PORT");
                	//credentials are not read for TEPS-based eWAS installs
            		if (!tepsEwasSelected) {
            			wasUser = InstallContext.getSettingValue("WAS_USER");
                		wasPass = InstallContext.getPasswordSettingValue("WAS_USER_PWD");
                	}
            		serverName = InstallContext.getSettingValue("WAS_SERVER");               	
            		if (osname.indexOf("Windows") != -1) {
            			// The short path is fetched before the backslashes are replaced, so the
            			// command gets the 8.3 form of the directory with forward slashes.
            			Win32Service w32Service = (Win32Service) getService("win32Service");
            			//convert to 8.3 short path format
            			wasBaseDir = StringUtils.replace(w32Service.getShortPath(
            					InstallContext.getSettingValue("WAS_BASEDIR")), "\\","/");
            			 wasProfileBaseDir = StringUtils.replace(w32Service.getShortPath(
            			    		InstallContext.getSettingValue("WAS_PROFILEHOME")), "\\","/");            			 
            			// Built from the profile directory, not the base directory, so wsadmin
            			// runs from the selected profile's bin.
            			installCommand = wasProfileBaseDir + FS + "bin" + FS + "wsadmin.bat";
            			//attempt to discover version and fixpack level of installed WebSphere application server
            			InstallUtilities.discoverWasVersion (wasBaseDir);
            			//convert to 8.3 short path format, replacing both "\\" and "\" with "/"
            			amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\\\","/");
            			amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\","/");
            			pathSep = "windows";
                	} else {
                		wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
                		wasProfileBaseDir  = InstallContext.getSettingValue("WAS_PROFILEHOME");
                		installCommand = wasProfileBaseDir + FS + "bin" + FS + "wsadmin.sh";
                	}
            		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "installCommand: "+installCommand);
            		// Both paths use "/" on every OS; e.g. amHome /opt/am gives
            		// /opt/am/lib/ccmdb.ear and /opt/am/insttmp/ManageApp.jacl.
            		String earFile = amHome + "/" + "lib" + "/" +"ccmdb.ear";
                	String scriptLoc = amHome + "/" + "insttmp" + "/" +"ManageApp.jacl";
                	
                	// Credentials are passed only when WAS_SECURITY_ENABLED equals "true" in any
                	// letter case and the install is not TEPS-based; otherwise no -user or
                	// -password is sent.
                	if ("true".equalsIgnoreCase(InstallContext.getSettingValue("WAS_SECURITY_ENABLED")) && 
                			!tepsEwasSelected) {            	
                		// After -f come the script path and its own arguments: action, application
                		// name, ear file, cell, node and server. This layout has 18 entries, so
                		// install builds a 19-element command.
                		String [] args = new String[] { "-conntype", "SOAP", "-host", 
                        		  wasHost, "-port", port, "-user", wasUser, "-password", wasPass, 
                        		  "-f", scriptLoc, "install", "ccmdb", earFile, wasCell, 
                        		  wasNode, serverName };
                		
                		// Mirrors args with the password replaced and is used only to build the
                		// trace line, so the real password does not reach the log; keep both
                		// arrays in step when arguments change.
                		String [] argsWithoutPassword = new String[] { "-conntype", "SOAP", "-host", 
                      		  wasHost, "-port", port, "-user", wasUser, "-password", "*****",
                      		  "-f", scriptLoc, "install", "ccmdb", earFile, wasCell, 
                      		  wasNode, serverName };
                		
                		installArguments = args;
                		String temp="";
                		// Builds a space-prefixed string such as " -conntype SOAP -host ..." for
                		// tracing only.
                		for (int i=0; i< argsWithoutPassword.length; i++) {
                			temp = temp+" "+argsWithoutPassword[i];
                		}
                	
                		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "secure arguments: "+temp);
                	} else {
                		// The non-secure layout has 14 entries and leaves out -user and -password.
                		String [] args = new String[] { "-conntype", "SOAP", "-host", 
                        		  wasHost, "-port", port, 
                        		  "-f", scriptLoc, "install", "ccmdb", earFile, wasCell, 
                        		  wasNode, serverName };
                		
                		installArguments = args;
                		String temp="";
                		for (int i=0; i< args.length; i++) {
                			temp = temp+" "+args[i];
                		}
                		
                		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "non-secure arguments: "+temp);
                	}
                	
            						
            	} catch (Exception e) {
            		// A failure reading any setting ends up here, and installArguments keeps its
            		// previous value.
            		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Exception: " + e);    		
            	}
            	
            } else {
            	try {	    		    		
            		// This branch reads no WAS_HOSTNAME, so -host carries the current wasHost
            		// field: a value from an earlier install on this object or from setWasHost, or
            		// else the empty default.
            		port = InstallContext.getSettingValue("WAS_SOAP_PORT");
            		//credentials are not read for TEPS-based eWAS installs
            		if (!tepsEwasSelected) {
            			wasUser = InstallContext.getSettingValue("WAS_USER");
                		wasPass = InstallContext.getPasswordSettingValue("WAS_USER_PWD");
                	}
            		// Read as given here; on Windows the block below reads them again and shortens
            		// them.
            		wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
            		wasProfileBaseDir = InstallContext.getSettingValue("WAS_PROFILEHOME");
            		wasNode = InstallContext.getSettingValue("WAS_NODE");
            		wasCell = InstallContext.getSettingValue("WAS_CELL");   
            		serverName = InstallContext.getSettingValue("WAS_SERVER");
            		
            		if (osname.indexOf("Windows") != -1) {
            			Win32Service w32Service = (Win32Service) getService("win32Service");
            			//convert to 8.3 short path format
            			wasBaseDir = StringUtils.replace(w32Service.getShortPath(
            					InstallContext.getSettingValue("WAS_BASEDIR")), "\\","/");
            			wasProfileBaseDir = StringUtils.replace(w32Service.getShortPath(
								InstallContext.getSettingValue("WAS_PROFILEHOME")), "\\","/");
            			
            			InstallUtilities.discoverWasVersion (wasBaseDir);
            			//convert to 8.3 short path format, replacing both "\\" and "\" with "/"
            			amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\\\","/");
            			amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\","/");
            			uninstallCommand = wasProfileBaseDir + FS + "bin" + FS + "wsadmin.bat";
            		} else {
    					uninstallCommand = wasProfileBaseDir + FS + "bin" + FS + "wsadmin.sh";
                	}
        			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "uninstallCommand: "+uninstallCommand);
        			
        			String earFile = amHome + "/" + "lib" + "/" +"ccmdb.ear";
                	String scriptLoc = amHome + "/" + "insttmp" + "/" +"ManageApp.jacl";

                	// Same condition as the install branch: secure only when security is enabled
                	// and the install is not TEPS-based.
                	if ("true".equalsIgnoreCase(InstallContext.getSettingValue("WAS_SECURITY_ENABLED")) && 
                			!tepsEwasSelected) {             	
                		String [] args = new String[] { "-conntype", "SOAP", "-host", 
                        		  wasHost, "-port", port, "-user", wasUser, "-password", wasPass, 
                        		  "-f", scriptLoc, "uninstall", "ccmdb", earFile, wasCell, 
                  				  wasNode, serverName };
                		
                		String [] argsWithoutPassword = new String[] { "-conntype", "SOAP", "-host", 
                      		  wasHost, "-port", port, "-user", wasUser, "-password", "*****",
                      		  "-f", scriptLoc, "uninstall", "ccmdb", earFile, wasCell, 
                				  wasNode, serverName };
                
                		
                		uninstallArguments = args;
                		String temp="";
                		for (int i=0; i<argsWithoutPassword.length; i++) {
                			temp = temp+" "+argsWithoutPassword[i];
                		}
                		
                		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "secure arguments: "+temp);
                	} else {
                		// This layout also passes -lang jacl, giving 16 entries; the secure
                		// uninstall layout and both install layouts do not pass -lang.
                		String [] args = new String[] { "-lang", "jacl", "-conntype", "SOAP", "-host", 
                        		  wasHost, "-port", port,                         		  
                        		  "-f", scriptLoc, "uninstall", "ccmdb", earFile, wasCell, 
                  				  wasNode, serverName };
                		
                		uninstallArguments = args;
                		String temp="";
                		for (int i=0; i< args.length; i++) {
                			temp = temp+" "+args[i];
                		}
                		
                		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "non-secure arguments: "+temp);
                	}
            		
            	} catch (Exception e) {
            		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Exception: " + e);    		
            	}          	
            } 
    	} catch (ServiceException e) {
    		WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"ServiceException: " + e.getMessage() + "   " +e);	
    	} catch (Exception e) {
    		WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"Exception: " + e.getMessage() + "   " +e);	
    	}	
    	
	    WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);
    }

    /**
     * install application
     * 
     * @param support product action support
     * @throws ProductException
     */
    public void install(ProductActionSupport support) throws ProductException {
        String METHOD = "install()";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);
        // Stored first because processOutputData reports status through opState.
        opState = support;
        
        // Does not throw; on failure the fields keep their earlier values and the command is still
        // built and run.
        setupCommand("install");
        
        // Shifts the arguments by one so the executable sits at index 0; e.g. 14 non-secure
        // arguments give a 15-element array.
        String [] cmds = new String[installArguments.length+1];
        for (int i=0; i<installArguments.length; i++) {
        	cmds[i+1] = installArguments[i];
        }
        cmds[0] = installCommand; 
        
        ExecCmd cmd = new ExecCmd(cmds, new String[] {"install ccmdb"});
        cmd.printStdout();
        cmd.printStderr();
        // Reports progress once, after the command, with the same 1800 used as the time estimate.
        support.getOperationState().updatePercentComplete(time,1,1);
        
        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);
    }

    /**
     * uninstall application
     * 
     * @param support product action support
     * @throws ProductException
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
        String METHOD = "uninstall()";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);
        try {
			// When FORCE_UNINSTALL is set, or the setting cannot be read, the method returns
			// before opState or any field is touched, and wsadmin is not run.
			if ( InstallContext.getSetting("FORCE_UNINSTALL") ) {
				WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD, "Force Uninstall is true, skip the action!");
	        	return;
			}
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Query force uninstall setting", e);
			return;
		}
        opState = support;    
        
        setupCommand("uninstall");
        
        // Same layout as install: the executable at index 0, e.g. 18 secure arguments give 19
        // entries.
        String [] cmds = new String[uninstallArguments.length+1];
        for (int i=0; i<uninstallArguments.length; i++){
        	cmds[i+1] = uninstallArguments[i];
        }
        cmds[0] = uninstallCommand;
        
        ExecCmd cmd = new ExecCmd(cmds, new String[] {"uninstall ccmdb"});
        cmd.printStdout();
        cmd.printStderr();
        support.getOperationState().updatePercentComplete(time,1,1);
        
        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);
    }

    /**
     * this method will be invoked during product build time
     */
    public void build(ProductBuilderSupport support) {
        // Nothing is packaged at build time; the method only traces entry and exit.
        String METHOD = "build()";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);

        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    }
        
    /**
     * get estimated time spent in installing a given product
     */
    public int getEstimatedTimeToInstall() {
    	return time;
    }
    
    /**
     * get estimated time spent in uninstalling a given product
     */
	public int getEstimatedTimeToUninstall() {
		return time;
	}  
	
	/**
	 * parse output message for status messages
	 * 
	 * @param line output
	 * @return status message or "Processing"
	 */
	private String parseForMessage(String line) {
		String METHOD = "parseForMessage()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	
	    WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);
	    
	    String parsedLine = "";
	            
	    // A line wrapped in @@@@ markers carries a status text, and the four characters at each
	    // end are cut: "@@@@Deploying@@@@" (17 chars) gives substring(4, 13) = "Deploying". Any
	    // other line, including null, yields the localized Processing text.
	    if (line != null && line.startsWith("@@@@") && line.endsWith("@@@@")) {	        
	        parsedLine = line.substring(4, line.length()-4);
	    }else {
	        parsedLine = this.resolveString("$L(" + messageBundle + ", Processing)");
	    }
	    
	    WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	    return parsedLine;
	}
	
	/**
	 * 
	 * @param ipStream output stream
	 */
	public void processOutputData(InputStream ipStream) {
		String METHOD = "processOutputData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
			
		// InputStreamReader is built without a charset, so the platform default encoding decodes
		// the stream.
		BufferedReader in = new BufferedReader(
				new InputStreamReader(ipStream));
		
		String line = "";
		// Resolved once before the loop and set again on every pass, so the ConfigVE description
		// stays shown while details change.
		String description = this.resolveString("$L(" + messageBundle + ", ConfigVE)");
		try{
			// The loop ends only after readLine returns null, and that null still passes through
			// the body once, giving a final Processing detail and a trace of "null".
			while (line != null)
			{
				line = in.readLine();
				//make sure the initial status is on the status screen
				opState.getOperationState().setStatusDescription(description);
				opState.getOperationState().setStatusDetail(parseForMessage(line));
				// Called with 36, 1 and 400 for each line, including the final null, so the
				// reported progress grows with the number of lines read.
				opState.getOperationState().updatePercentComplete(36,1,400);
				WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"process output data: "+line);
			}
		}catch (IOException e){
			WASlog.writeTrace(LogLevel.ERROR, this,METHOD,"Exception reading output stream: "+e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);
	}
	
	/**
	 * 
	 * @param ipStream error stream
	 */
	public void processErrorData(InputStream ipStream) {
		String METHOD = "processErrorData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);
		
		// Error output is only traced and never shown on the status screen; the stream is read
		// until readLine returns null.
		BufferedReader in = new BufferedReader(
				new InputStreamReader(ipStream));
		
		String line = "";
		try{
			while (line != null)
			{
				line = in.readLine();
				WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"process error data: "+line);
			}
		}catch (IOException e){
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,"Exception reading error stream: "+e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);	
	}//processErrorData

	public String getWasCell() {
		return wasCell;
	}

	/**
	 * setupCommand overwrites this from WAS_CELL on both install and uninstall.
	 */
	public void setWasCell(String wasCell) {
		this.wasCell = wasCell;
	}

	public String getWasProfileBaseDir() {
		return wasProfileBaseDir;
	}

	/**
	 * setupCommand overwrites this from WAS_PROFILEHOME, shortened with forward slashes on
	 * Windows.
	 */
	public void setWasProfileBaseDir(String wasProfileBaseDir) {
		this.wasProfileBaseDir = wasProfileBaseDir;
	}
	
}
