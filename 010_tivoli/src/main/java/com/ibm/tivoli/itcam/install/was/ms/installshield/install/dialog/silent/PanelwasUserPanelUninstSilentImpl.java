/*
 * Runs the silent-mode uninstall step that gathers WebSphere connection settings from installer
 * properties, checks them, and publishes them to the wizard bean and the install context. First
 * getGSStatus reads the profile topology to decide whether global security is on; a
 * FORCE_UNINSTALL property then skips everything else. Otherwise host and SOAP port are read, plus
 * user and password when security is on, and checked in a chain: port and host format, host-port
 * match, port present in the profile, then a wsadmin connection. A failing stage calls
 * SilentExitService with an error and the variables the operator should set. When the
 * forced-uninstall flag read later is true, later failures are tolerated and FORCE_UNINSTALL is
 * recorded in the context. The stages share the instance fields and the static security flag.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.GlobalSecurityParser;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasSoapValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.common.validation.Validate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *
 * A class to implement WAS information panel for silent console mode uninstall
 */

public class PanelwasUserPanelUninstSilentImpl {
	public static final String COPYRIGHT = 
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" + 
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	
	/** host name */
	private String hostName = "";
	
	/** SOAP port number */
    private String soapPort = "";
    
    /**  user name */
    private String userName = "";
    
    /**  password */
    private String passwd = "";
    private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    
    /**  global security status */
    private static boolean gsEnabled = false;
    
    /**
     * Rewritten from the WAS_PROFILEHOME context setting by getGSStatus, validateSoapPort and
     * validateWasConnection each time they run.
     */
    private String wasProfileHome = "";
    /**
     * Read only on the final failure path, to fill the CYNCR8619E error message together with the
     * profile name.
     */
    private String wasServerName = "";
    private String wasProfileName = "";
    
    /**
     * Supplies the CYNCR message texts and the soapPortErrorExplain prefix used by this class.
     */
    private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    private final ResourceBundle msgBundle =
		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    
    /**
     * Set at the start of silentExecutewasUserPanelUninst; every ISDBOper property read and write
     * in that method goes through this bean.
     */
    private WizardBean currentBean;    
    
    public void silentExecutewasUserPanelUninst(ISSilentContext context){
    	final String METHOD = "silentExecutewasUserPanelUninst";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD);
		
		// Must come first, because every ISDBOper call below reads or writes properties of this
		// bean.
		currentBean = context.getWizard().getCurrentBean();
		InstallContext.addSetting("isSilent", "true");
		
		// get the global security status.
        getGSStatus();

        WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                "WAS_SECURITY_ENABLED=" + gsEnabled);   
        // The security flag is stored in both the context and the bean before the forced-uninstall
        // check, so it is published even when validation is skipped.
        InstallContext.addSetting("WAS_SECURITY_ENABLED", gsEnabled);
        ISDBOper.setISproperty(currentBean,"WAS_SECURITY_ENABLED",gsEnabled);
        
        // On this early return no host, port, user or password values are read or published.
        if (ISDBOper.isISPropertyTrue(currentBean, "FORCE_UNINSTALL")){
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "force uninstall, so skip the was validation!");   
        	return;
        }       
		
		SilentExitService srv = SilentExitService.getInstance(context);
        // All four fields are read and checked only when global security is enabled. Otherwise only
        // host and port are read; user and password keep their earlier values, initially empty strings.
        if(gsEnabled)
        {
        	// get the host name.
            hostName = ISDBOper.getISPropertyValue(currentBean,"WAS_HOSTNAME"); 
			// Values are trimmed for the test, so a WAS_HOSTNAME of three spaces counts as
			// missing; the operator response echoes the raw value after -V WAS_HOSTNAME=.
			if((hostName==null)||(hostName.trim().length()==0)){
				srv.setErrorMessage("WAS host name is necessary!");
				String[] list={"-V WAS_HOSTNAME="+hostName};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                "WAS_HOSTNAME=" + hostName);   
			
			// get the user name.
            userName = ISDBOper.getISPropertyValue(currentBean,"WAS_USER"); 
			if((userName==null)||(userName.trim().length()==0)){
				srv.setErrorMessage("WAS user id is necessary!");
				String[] list={"-V WAS_USER="+userName};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                "WAS_USER=" + userName);
			
			// get the password.
            passwd = ISDBOper.getISPropertyValue(currentBean,"WAS_USER_PWD"); 
			if((passwd==null)||(passwd.trim().length()==0)){
				srv.setErrorMessage("WAS user password is necessary!");
				// The password is masked with asterisks in both the operator response and the
				// trace, never echoed.
				String[] list={"-V WAS_USER_PWD=****"};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                "WAS_USER_PWD=****");
			
			// get the SOAP port.           
            soapPort = ISDBOper.getISPropertyValue(currentBean,"WAS_SOAP_PORT"); 
            if((soapPort==null)||(soapPort.trim().length()==0)){
				srv.setErrorMessage("WAS SOAP id is necessary!");
				String[] list={"-V WAS_SOAP_PORT="+soapPort};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "WAS_SOAP_PORT=" + soapPort);
        }
        else
        {
            // No emptiness check on this path; the raw values go straight to the Validate format
            // checks below, and user and password are not read.
            hostName = ISDBOper.getISPropertyValue(currentBean,"WAS_HOSTNAME");
            soapPort = ISDBOper.getISPropertyValue(currentBean,"WAS_SOAP_PORT");
        }
		
		// validateData repeats the emptiness checks without trimming and also rejects a
		// domain-style user name (one containing a backslash) on non-Windows platforms.
		if(gsEnabled && !validateData())
		{
			srv.setErrorMessage("WAS Data validation failed!");
			String[] list={"-V WAS_USER="+userName};
			srv.setOperatorResponse(list); 
			srv.silentExit("ERROR");
		}
		
		//Validate the host name and port number.
        boolean result = true;
        Validate v = new Validate();
        // A bad port is the one stage that the forced-uninstall flag does not excuse: the flag is
        // read only after this check, and the host name is checked only when the port passes.
        result = v.validatePort(soapPort);
        if(result)
        	result = v.validateHostName(hostName);
        else{
        	srv.setErrorMessage("WAS Data validation failed!");
			String[] list={"-V WAS_SOAP_PORT="+soapPort};
			srv.setOperatorResponse(list); 
			srv.silentExit("ERROR");
        }
        
        boolean forceUninst = false;
        String tmp = ISDBOper.getISPropertyValue(currentBean, "FORCE_UNINSTALL");
        // A value containing the text FORCE_UNINSTALL is ignored, as is an empty one; otherwise
        // only a trimmed, case-insensitive "true" sets the flag, so "TRUE " counts and "yes" does
        // not.
        if ( (tmp != null) && (tmp.trim().length() > 0) && (tmp.indexOf("FORCE_UNINSTALL") == -1) ){
			tmp = tmp.trim();
			forceUninst = tmp.equalsIgnoreCase("true");			
        }
		
        // Once result is false it stays false, so every later stage also takes its failure branch;
        // with forced uninstall FORCE_UNINSTALL is added again at each of them.
        if(result)
        {
        	//Validate the host name and port number are match or not.
        	result = v.validateHostPort(hostName, soapPort);
        }
        else{
        	if(!forceUninst){
	        	srv.setErrorMessage("WAS Data validation failed!");
				String[] list={"-V WAS_HOSTNAME="+hostName};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			else{
				WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Force uninstall.");
				InstallContext.addSetting("FORCE_UNINSTALL", true);
			}
        }
        
        if(result)
        {
        	//validate the soap port is match the WAS profile or not.
        	result = validateSoapPort();
        }
        else{
        	if(!forceUninst){
	        	srv.setErrorMessage("WAS Data validation failed!");
				// This branch handles a host-port mismatch, so both variables are listed for the
				// operator.
				String[] list={"-V WAS_HOSTNAME="+hostName,"-V WAS_SOAP_PORT="+soapPort};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			else{
				WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Force uninstall.");
				InstallContext.addSetting("FORCE_UNINSTALL", true);
			}
        }
        
        if(result)
        {
        	//validate the soap port is work or not
        	result = validateWasConnection();
        }
        else{
        	// Reached when the SOAP port is not among the profile's ports, or when an earlier
        	// stage already failed.
        	if(!forceUninst){
	        	srv.setErrorMessage("WAS Data validation failed!");
				String[] list={"-V WAS_SOAP_PORT="+soapPort};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			else{
				WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Force uninstall.");
				InstallContext.addSetting("FORCE_UNINSTALL", true);
			}
        }
        
        // Only a full pass of every stage writes the values; the password goes to the context
        // through addPasswordSetting rather than addSetting.
        if(result)
        {
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "hostName=" + hostName);   
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "soapPort=" + soapPort);
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "userName=" + userName);
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "passwd=******");
            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "securityEnabled=" + gsEnabled);
            
            ISDBOper.setISproperty(currentBean, "WAS_HOSTNAME", hostName);
            ISDBOper.setISproperty(currentBean, "WAS_SOAP_PORT", soapPort);            
    		ISDBOper.setISproperty(currentBean, "WAS_SECURITY_ENABLED", gsEnabled);
    		ISDBOper.setISproperty(currentBean, "WAS_USER", userName);
    		ISDBOper.setISproperty(currentBean, "WAS_USER_PWD", passwd);
    		
            InstallContext.addSetting("WAS_HOSTNAME", hostName);
            InstallContext.addSetting("WAS_SECURITY_ENABLED", gsEnabled);
    		InstallContext.addSetting("WAS_SOAP_PORT", soapPort);
    		InstallContext.addSetting("WAS_USER", userName);
    		InstallContext.addPasswordSetting("WAS_USER_PWD", passwd);
        }
        else
        {
        	if(!forceUninst){
		        try{
		        	// Either name may be missing; a read failure is only traced, and null or blank
		        	// results become empty strings before formatting.
		        	wasProfileName = InstallContext.getSettingValue("WAS_PROFILENAME");
		            wasServerName = InstallContext.getSettingValue("WAS_SERVER");
		        } catch (Exception e) {
		        	WASlog.writeTraceException(LogLevel.DEBUG_MID,this, METHOD, 
		        		"Can not get WAS profile name or WAS server name.", e);
		        }
		        
		        if((wasProfileName==null)||(wasProfileName.trim().length()==0))
		        	wasProfileName = "";
		        if((wasServerName==null)||(wasServerName.trim().length()==0))
		        	wasServerName = "";
		        
		        Object[] objs = new Object[]{wasServerName, wasProfileName};
		        MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR8619E")));
		        srv.setErrorMessage(form.format(objs));
		        // This failure follows a failed wsadmin connection (or any earlier failure), so
		        // all four connection variables are listed, with the password masked.
		        String[] list={"-V WAS_HOSTNAME="+hostName,"-V WAS_USER="+userName, "-V WAS_USER_PWD="+"****",
		        		"-V WAS_SOAP_PORT="+soapPort};
				srv.setOperatorResponse(list); 
				srv.silentExit("ERROR");
			}
			else{
				WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Force uninstall.");
				InstallContext.addSetting("FORCE_UNINSTALL", true);
			}
        }     
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD);
    	
    }
    
    // Validate the Data inputed in WAS User Input Panel; missing values are only reported
	private boolean validateData()
	{
		// Checks run in order host, port, user, password, and the first missing value shows its
		// info message and returns false; none of these tests trim.
		final String METHOD = "validateData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD);
		
		// valid the host name
		if(hostName == null || hostName.length()==0)
		{
			InstallUtilities.showInfoMsg(
				rBundle.getString("CYNCR8160I"));
			return false;
		}

		// valid the soap port
		if(soapPort == null || soapPort.length()==0)
		{
			InstallUtilities.showInfoMsg(
				rBundle.getString("CYNCR8087I"));
			return false;
		}
		
		// valid the user name.
        if(userName == null || userName.length()==0)
        {
            InstallUtilities.showInfoMsg(
                rBundle.getString("CYNCR8029I"));
            return false;
        }
        
        // valid the password.
        if(passwd == null || passwd.length()==0)
        {
            InstallUtilities.showInfoMsg(
                rBundle.getString("CYNCR8028I"));
            return false;
        }

		// Reset to false on every call, so a true value left by an earlier run does not carry
		// over.
		InstallContext.addSetting("domain_user", "false");
		// A backslash marks a domain user; on Windows this sets domain_user to true, elsewhere the
		// method returns false without showing any message.
		if (userName.indexOf("\\")!= -1) // If user name contains a domain
		{
			if (PlatformUtilities.IS_WINDOWS_OS() ) // Only supported in windows
				InstallContext.addSetting("domain_user", "true");
			else
			{
				return false;
			}	
		}
				
		return true;
	}
	
	/**
     * This method get the global security status.
     */
    private void getGSStatus()
    {
        final String METHOD = "getGSStatus";
        WASlog.writeTraceEntry(LogLevel.INFO,this,METHOD);
        
        //Get the WAS profile home.
        try {
            // A failed read is only traced; the null-or-blank test below then returns and leaves
            // gsEnabled as it was.
            wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
        } catch (Exception e) {
        	WASlog.writeTraceException(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.", e);
        }         
        if((wasProfileHome == null)||(wasProfileHome.trim().length()==0))
        {
        	WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.");
        	return;        	
        }
        
        WasTopology wt = new WasTopology(wasProfileHome);
		// Only the first application server's cell is consulted; the security state is then read
		// from that cell's configuration under the profile home.
		Vector wsList = wt.getAppServers();

		if (wsList.size() > 0) {
			WasServer ws = (WasServer) wsList.elementAt(0);
			String cellName = ws.getCellName();
			
            //Get the global security state.
            gsEnabled = GlobalSecurityParser.isWSGSEnabled(
                        wasProfileHome, cellName);

            WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
                    "Global Security State : " + gsEnabled);   
		}
		
        WASlog.writeTraceExit(LogLevel.INFO,this,METHOD);        
    }
    
    /**
     * This method validate the SOAP port is the same as the value of the WAS profile.
     * 
     * @return true --SOAP port is the same; false -- SOAP port is different.
     */
    private boolean validateSoapPort()
    {
    	final String METHOD = "validateSoapPort";
        WASlog.writeTraceEntry(LogLevel.INFO,this,METHOD);
    	
    	boolean res = false;
    	
    	//Get the WAS profile home.
        try {
            // Profile home is reread here instead of reusing the value from getGSStatus; when it
            // is missing the method returns false, which fails this stage.
            wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
        } catch (Exception e) {
        	WASlog.writeTraceException(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.", e);
        }
        if((wasProfileHome == null)||(wasProfileHome.trim().length()==0))
        {
        	WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.");
        	return res;        	
        }else{
        	WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD, 
        		"WAS profile home : " + wasProfileHome);
        }
        
        WasTopology wt = new WasTopology(wasProfileHome);
		// Comparison is exact string equality with the stored port, so "08880" does not match
		// "8880".
		Vector ports = wt.getSoapPorts();
		String msg = "";
		
		//Verify the SOAP port.
		for(int i=0; i<ports.size(); i++)
		{
			String port = (String)ports.elementAt(i);			
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Found the SOAP port : " + port);   
			
			// Builds a comma-separated list of the ports examined; for ports 8880 and 8881 with
			// soapPort 8879 no match occurs and msg becomes "8880, 8881".
			if(i>0)
				msg = msg + ", ";
			
			msg = msg + port;
			
			if(port.equals(soapPort))
			{
				res = true;
				
				WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
					"Match the SOAP port : " + port);   
				
				// On a match the loop stops early, and msg holds only the ports up to and
				// including that match.
				break;
			}
		}
		
		if(!res)
		{
			// The same explanation plus the full port list goes to the trace and to the info
			// message shown to the user.
			WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD,
				rBundle.getString("soapPortErrorExplain") + msg);
			InstallUtilities.showInfoMsg(
				rBundle.getString("soapPortErrorExplain") + msg);
		}
    	
        WASlog.writeTraceExit(LogLevel.INFO,this,METHOD);
		return res;
    }
	
	private boolean validateWasConnection()
    {
    	final String METHOD = "validateSoapPort";
        WASlog.writeTraceEntry(LogLevel.INFO,this,METHOD);
    	
    	boolean res = false;
    	
    	//Get the WAS profile home.
        try {
            // Again reread from the context; a missing profile home returns false, which drives
            // the caller to the CYNCR8619E failure path.
            wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
        } catch (Exception e) {
        	WASlog.writeTraceException(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.", e);
        }
        if((wasProfileHome == null)||(wasProfileHome.trim().length()==0))
        {
        	WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD, "Can not get WAS profile home.");
        	return res;        	
        }else{
        	WASlog.writeTrace(LogLevel.DEBUG_MID,this, METHOD, 
        		"WAS profile home : " + wasProfileHome);
        }
        
        // Uses the field values as they stand: with security off, user and password were never
        // read from properties and are passed as empty strings or earlier values, together with
        // the gsEnabled flag.
        res = WasSoapValidator.validateWsAdmin(wasProfileHome, hostName, soapPort, 
        	userName, passwd, gsEnabled);		
		    	
        WASlog.writeTraceExit(LogLevel.INFO,this,METHOD);
		return res;
    }

}
