/*
 * Checks the WebSphere settings that a silent install's response file supplies for the WAS
 * information panel, reading each value as an installer property of the current wizard bean. A
 * new-WAS install needs only a system user, checked against the new-WAS rules and, on Windows, as
 * a Windows user. An existing-WAS install first reads the profile's global security state, then
 * requires each WAS property, tests the SOAP port, checks credentials either through wsadmin or
 * against the operating system, and finally discovers the profiles under the base directory to
 * match the requested profile name and write back its home. Every failed check hands an error
 * message, the response-file options to set and "ERROR" to SilentExitService.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.WindowsUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateWASInput;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasPFInfo4Install;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasProduct;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasProfile;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.GlobalSecurityParser;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.ExistsWasValidator;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasSoapValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.common.validation.Validate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class PanelWASinfoPanelSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n" + "\n"
			+ "Licensed Materials - Property of IBM\n" + "\n" + "5724-C02\n"
			+ "\n" + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	/**
	 * Supplies the BWMCR8403E text used when the WAS credential check fails.
	 */
	ResourceBundle rBundle = ResourceBundle
			.getBundle ("com.ibm.tivoli.transperf.install.CynMessages");
	private static final String FS = File.separator;
	private static final String LS = "\n";

	/**
	 * Static and rebuilt on every call to silentExecuteWASinfoPanel, so all instances share the
	 * most recent validator.
	 */
	static ValidateWASInput validwas = null;
	/**
	 * Static bean set at the start of silentExecuteWASinfoPanel; getGSStatus and
	 * validateWasConnection read properties from it, so they only work after that assignment.
	 */
	private static WizardBean currentBean = null; 
	/**
	 * Shared singleton whose discovered profile list is reset and refilled by
	 * silentExecuteWASinfoPanel and later read by getDisplayInfo.
	 */
	private static WasDiscovery wasDiscovery = WasDiscovery.getInstance ();
	/**
	 * Supplies the BWMCR8270E and WasNotFound messages.
	 */
	ResourceBundle rTTBundle = ResourceBundle.getBundle ("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * WAS base directory
	 */
	private String wasBaseDir;
	/**
	 * WAS User
	 */
	private String wasUser;
	/**
	 * WAS profile home
	 */
	private String profileHome;
	/**
	 * WAS host name
	 */
	private String wasHostName;
	/**
	 * WAS profile home
	 */
	private String wasProfileHome;
	/**
	 * WAS profile name
	 */
	private String wasProfileName;
	/**
	 * WAS user password
	 */
	private String wasPass;
	/**
	 * WAS SOAP Port
	 */
	private String wasSoapPort;
	/**
	 * ITCAM system user name
	 */
	private String veUser;
	/**
	 * WAS global security if enabled
	 */
	private boolean gsEnabled;

	/**
	 * The two branches depend on the NEW_WAS and EXISTING_WAS flags being exactly one true; if
	 * both are true or both false, neither branch runs, retval stays false and the final "no
	 * existing valid profile" error is raised.
	 */
	public void silentExecuteWASinfoPanel (ISSilentContext context) {
		final String METHOD = "silentExecuteWASinfoPanel";
		WASlog.writeTraceEntry (LogLevel.DEBUG_MID, this, METHOD);
		validwas = new ValidateWASInput ();
		currentBean = context.getWizard().getCurrentBean();				
		// Set to true only by a passing new-WAS validation or by a discovered profile whose name
		// matches WAS_PROFILENAME.
		boolean retval = false;
		boolean newWAS = ISDBOper.isISPropertyTrue (currentBean, "NEW_WAS");
		boolean existingWAS = ISDBOper.isISPropertyTrue (currentBean, "EXISTING_WAS");		

		// Panel for new WAS
		if (newWAS && !existingWAS) {
			// In the new-WAS branch the WAS user is taken from ITCAM_SYS_USERS; WAS_USER is not
			// read here.
			wasUser = ISDBOper.getISPropertyValue (currentBean, "ITCAM_SYS_USERS");
			if(wasUser!=null&&wasUser.trim().length()>0){
				boolean con1 = ValidateWASInput.validNewWASInfo(currentBean);			
				if(con1){
					// Only Windows adds the account check; on other platforms passing
					// validNewWASInfo is enough.
					if(PlatformUtilities.IS_WINDOWS_OS()){
						boolean con2= validwas.validateWindowsUser (currentBean,true,wasUser);
						retval=con2;
					}else{
						retval = true;
					}
				}
			}else{
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("ITCAM_SYS_USERS is null!");					
				String [] options={
						"-V ITCAM_SYS_USERS=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
		}

		// Panel for existing WAS
		if (!newWAS && existingWAS) {
			// to enable/disable global security
			getGSStatus (context);

			wasHostName = ISDBOper.getISPropertyValue (currentBean, "WAS_HOSTNAME");
			if (wasHostName == null || wasHostName.trim().length() == 0) {
				WASlog.writeTraceExit (LogLevel.ERROR, this, METHOD, "wasHostName is null!");	
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS Host Name is null!");					
				String [] options={
						"-V WAS_HOSTNAME=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			} 
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD,"wasHostName=" + wasHostName);

			wasBaseDir = ISDBOper.getISPropertyValue (currentBean, "WAS_BASEDIR");
			if (wasBaseDir == null || wasBaseDir.trim().length() == 0) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS Base Directory is null!");					
				String [] options={
						"-V WAS_BASEDIR=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD,"wasBaseDir=" + wasBaseDir);

			wasProfileName = ISDBOper.getISPropertyValue (currentBean, "WAS_PROFILENAME");
			if (wasProfileName == null || wasProfileName.trim().length() == 0) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS Profile Name is null!");					
				String [] options={
						"-V WAS_PROFILENAME=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD,"wasProfileName=" + wasProfileName);

			wasUser = ISDBOper.getISPropertyValue (currentBean, "WAS_USER");
			if (wasUser == null || wasUser.trim().length() == 0) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS User Name is null!");					
				String [] options={
						"-V WAS_USER=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD,"wasUser=" + wasUser);

			veUser = ISDBOper.getISPropertyValue (currentBean, "ITCAM_SYS_USERS");
			if (veUser != null && veUser.trim().length() > 0) {

				// With global security on, the system user must be exactly the WAS user
				// (case-sensitive), for example WAS_USER=wasadmin with ITCAM_SYS_USERS=wasadmin;
				// without it, the system user only has to exist on the operating system.
				if (gsEnabled) {
					if (!wasUser.equals (veUser)) {
						SilentExitService srv = SilentExitService.getInstance(context);
						srv.setErrorMessage("When custom install MS with WebSphere Application Server existed and the WebSphere Application Server's global security is enabled, \n"+
								"the -V ITCAM_SYS_USERS should have the same value with -V WAS_USER in response file");					
						String [] options={
								"Set -V ITCAM_SYS_USERS and -V WAS_USER with the same value"
						};			
						srv.setOperatorResponse(options);		
						srv.silentExit("ERROR");
					}
				} else {
					if (!AuthenticateUserUtil.validateUserExists4OS (veUser)) {
						SilentExitService srv = SilentExitService.getInstance(context);
						srv.setErrorMessage(rTTBundle.getString ("BWMCR8270E"));					
						String [] options={
								"-V ITCAM_SYS_USERS=<VALUE>"
						};			
						srv.setOperatorResponse(options);		
						srv.silentExit("ERROR");
					}
				}
			}else{
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("ITCAM_SYS_USERS is null!");					
				String [] options={
						"-V ITCAM_SYS_USERS=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "veUser=" + veUser);

			wasPass = ISDBOper.getISPropertyValue (currentBean, "WAS_USER_PWD");	
			if (wasPass == null || wasPass.trim().length() == 0) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS User Password is null!");					
				String [] options={
						"-V WAS_USER_PWD=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}	
			// Only the fact that a password was given is traced, never its value.
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "wasPassword is set!");	

			wasSoapPort = ISDBOper.getISPropertyValue (currentBean, "WAS_SOAP_PORT");
			if (wasSoapPort == null || wasSoapPort.trim().length() == 0) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("WAS Soap Port is null!");					
				String [] options={
						"-V WAS_SOAP_PORT=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}	
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD,"wasSoapPort=" + wasSoapPort);
			Validate v = new Validate ();
			// The host and port reachability test runs only when the port itself passes
			// validatePort, because of the short-circuit OR.
			if (!v.validatePort (wasSoapPort) || !v.validateHostPort (wasHostName, wasSoapPort)) {
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("Validate WAS Soap Port failed! Port number" + wasSoapPort + " is error or WAS Server is down!");					
				String [] options={
						"-V WAS_SOAP_PORT=<VALUE>"
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			} 	

			// On Unix, any user other than root must point at a profile with global security
			// enabled.
			if (PlatformUtilities.IS_UNIX_OS ()) {
				String user = System.getProperty ("user.name");
				if (!user.equals ("root")) {
					if (!gsEnabled) {
						SilentExitService srv = SilentExitService.getInstance(context);
						srv.setErrorMessage("For non-root user, must specify a WAS profile with global security enable.");					
						String [] options={
								"-V WAS_PROFILEHOME=<VALUE>",
								"-V WAS_PROFILENAME=<VALUE>"
						};			
						srv.setOperatorResponse(options);		
						srv.silentExit("ERROR");
					}
				}
			}

			// With global security on, the credentials are tested through a wsadmin connection to
			// the profile; otherwise they are tested as an operating-system login.
			if (gsEnabled) {
				if (!validateWasConnection ()) {
					WASlog.writeTraceExit (LogLevel.ERROR, this, METHOD, rBundle.getString ("BWMCR8403E"));
					SilentExitService srv = SilentExitService.getInstance(context);
					srv.setErrorMessage(rBundle.getString ("BWMCR8403E"));					
					// The suggested options echo the user name but mask the password.
					String [] options={
							"-V WAS_USER=" + wasUser,
							"-V WAS_USER_PWD=*****"
					};			
					srv.setOperatorResponse(options);		
					srv.silentExit("ERROR");
				}
			} else {
				if (!AuthenticateUserUtil.validateUser4OS (wasUser, wasPass)) {
					WASlog.writeTraceExit (LogLevel.ERROR, this, METHOD, rBundle.getString ("BWMCR8403E"));
					SilentExitService srv = SilentExitService.getInstance(context);
					srv.setErrorMessage(rBundle.getString ("BWMCR8403E"));					
					String [] options={
							"-V WAS_USER=" + wasUser,
							"-V WAS_USER_PWD=*****"
					};			
					srv.setOperatorResponse(options);		
					srv.silentExit("ERROR");
				}
			}           

			// First, validate the WAS installation path
			if (ExistsWasValidator.validateWasBaseDir (wasBaseDir, true)) {
				// Second, discovery all profiles under that installation path
				wasDiscovery.reset ();
				wasDiscovery.discoveryWasDir (wasBaseDir);
				// Get WAS_HOME, WAS_PROFILE_HOME, WAS_VERSION
				if (wasDiscovery.foundWas ()) {
					// Records in the shared install context that an existing WAS installation was
					// found.
					InstallContext.addSetting("was_Installed", "true");
					Vector wasInfoList = wasDiscovery.getWasPFInfoList ();
					for (int index = 0; index < wasInfoList.size (); index++) {
						WasPFInfo4Install was = (WasPFInfo4Install) wasInfoList.elementAt (index);
						WasProduct product = was.getProduct ();
						WasProfile profile = was.getProfile ();
						String wasHome = product.getPHome ();
						String profileName = profile.getName ();
						String wasVersion = product.getPVersion ();
						String profileHome = profile.getHome ();
						// On Windows, WAS_BASEDIR is rewritten for every discovered entry, so
						// after the loop it holds the home of the last one.
						if(PlatformUtilities.IS_WINDOWS_OS()) {
							wasHome = WindowsUtil.getRealPathOnWindows(wasHome);
							ISDBOper.setISproperty(currentBean, "WAS_BASEDIR", wasHome);
						} 
						WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "wasHome=" + wasHome + ","
								+ "profileName=" + profileName + "," + "wasVersion=" + wasVersion + ","
								+ "profileHome=" + profileHome);

						// The discovered name is trimmed and compared ignoring case, so a profile
						// "AppSrv01 " matches WAS_PROFILENAME=appsrv01; WAS_PROFILENAME itself is
						// not trimmed.
						if (profileName != null && profileName.trim().equalsIgnoreCase (wasProfileName)) {
							// Set before the home check, so a matching profile counts as found
							// even when its home is empty and that error is reported.
							retval = true;
							if (profileHome == null || profileHome.trim().length() == 0) {
								WASlog.writeTraceExit (LogLevel.ERROR, this, METHOD, "wasProfileHome is null!");	
								SilentExitService srv = SilentExitService.getInstance(context);
								srv.setErrorMessage("Can not get the profile home with current profile name and was base directory!");					
								String [] options={
										"-V WAS_BASE_DIR=" + wasBaseDir,
										"-V WAS_PROFILENAME=" + profileName
								};			
								srv.setOperatorResponse(options);		
								srv.silentExit("ERROR"); 
							} else {
								if(PlatformUtilities.IS_WINDOWS_OS()) {
									profileHome = WindowsUtil.getRealPathOnWindows(profileHome);
								}
								// If several profiles match, the last one's home is left in
								// WAS_PROFILEHOME.
								ISDBOper.setISproperty(currentBean, "WAS_PROFILEHOME", profileHome);
							}
							WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "Found a match profile: profileName=" + profileName);                  
						} // End of if
					} // End of for 
				} else {                
					SilentExitService srv = SilentExitService.getInstance(context);
					srv.setErrorMessage("Can not query a valid WAS instance with current profile name and was base directory!");					
					String [] options={
							"-V WAS_BASE_DIR=" + wasBaseDir
					};			
					srv.setOperatorResponse(options);		
					srv.silentExit("ERROR");
				}
			} else {                
				SilentExitService srv = SilentExitService.getInstance(context);
				srv.setErrorMessage("Validate WAS base dir failed!");					
				String [] options={
						"-V WAS_BASE_DIR=" + wasBaseDir
				};			
				srv.setOperatorResponse(options);		
				srv.silentExit("ERROR");
			}
		}
		// Reached in both branches; it covers a failed new-WAS validation, a neither-or-both flag
		// setting, and an existing-WAS discovery with no matching profile name.
		if (false == retval) {                
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("No existing valid profile was found on current WAS base directory.");					
			String [] options={
					"-V WAS_BASE_DIR=" + wasBaseDir,
					"-V WAS_PROFILENAME="+wasProfileName
			};			
			srv.setOperatorResponse(options);		
			srv.silentExit("ERROR");
		}        
		WASlog.writeTraceExit (LogLevel.DEBUG_MID, this, METHOD);        
	}

	/**
	 * Builds one display line per profile from the last discovery, or a single WasNotFound message
	 * when the list is null or empty.
	 */
	private String [] getDisplayInfo () {
		String [] displays = null;
		Vector wasInfoList = wasDiscovery.getWasPFInfoList ();
		if (wasInfoList == null || wasInfoList.isEmpty ()) {
			displays = new String [] {
					rTTBundle.getString ("WasNotFound")
			};
		} else {
			displays = new String [wasInfoList.size ()];
			for (int i = 0; i < wasInfoList.size (); i++) {
				WasPFInfo4Install was = (WasPFInfo4Install) wasInfoList.elementAt (i);
				displays [i] = was.getInfo ();
			}
		}
		return displays;
	}

	/**
	 * to get whether the WAS Global Security is enable or not.
	 */
	private void getGSStatus (ISSilentContext context) {
		final String METHOD = "getGSStatus(com.installshield.event.ISSilentContext context)";
		// Reads WAS_PROFILEHOME into a local that hides the field of the same name; it is required
		// here because the global security state is read from that profile.
		String wasProfileHome = ISDBOper.getISPropertyValue (currentBean, "WAS_PROFILEHOME");
		if (wasProfileHome == null || wasProfileHome.trim().length() == 0) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("Can not get WAS profile home.");					
			String [] options={
					""
			};			
			srv.setOperatorResponse(options);		
			srv.silentExit("ERROR");
		}

		WasTopology wt = new WasTopology (wasProfileHome);
		Vector wsList = wt.getAppServers ();			
		// The cell name comes from the first application server in the profile's topology; with no
		// servers, gsEnabled keeps its current value, false on a new instance.
		if (wsList.size () > 0) {
			WasServer ws = (WasServer) wsList.elementAt (0);
			String cellName = ws.getCellName();			
			gsEnabled = GlobalSecurityParser.isWSGSEnabled (wasProfileHome, cellName);
			WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "Global Security State : " + gsEnabled);		
		}
	}

	/**
	 * Validates the wsadmin connection to WAS with the given credentials.
	 * 
	 * @return true if the connection succeeded
	 */
	private boolean validateWasConnection () {
		final String METHOD = "validateWasConnection";
		WASlog.writeTraceEntry (LogLevel.INFO, this, METHOD);

		boolean res = false;
		// Uses WAS_PROFILEHOME straight from the bean, together with the host, SOAP port, user,
		// password and security flag stored in fields by silentExecuteWASinfoPanel, so it must be
		// called only after those fields are set.
		String wasProfileHome = ISDBOper.getISPropertyValue (currentBean, "WAS_PROFILEHOME");
		WASlog.writeTrace (LogLevel.DEBUG_MID, this, METHOD, "WAS profile home : " + wasProfileHome);
		res = WasSoapValidator.validateWsAdmin (wasProfileHome, wasHostName, wasSoapPort, wasUser, wasPass, gsEnabled);

		WASlog.writeTraceExit (LogLevel.INFO, this, METHOD, "res=" + res);
		return res;
	}
}
