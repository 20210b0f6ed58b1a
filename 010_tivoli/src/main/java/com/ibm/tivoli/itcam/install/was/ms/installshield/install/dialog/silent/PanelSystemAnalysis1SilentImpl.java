/*
 * Runs the prerequisite checks for a silent install and records each result as an InstallContext
 * setting for later panels. silentExecuteSystemAnalysis1 stores the current wizard bean and then
 * calls runSystemCheck, which needs that bean to read and validate install properties.
 * runSystemCheck finds existing WAS homes, reads the DB2-installed flags, and runs temp space,
 * kernel, NIS, DB2 directory, user and port, and root checks as the platform allows. The results
 * are kept in the instance fields and combined into the can-install and typical-install settings.
 * If the requested setup type, or a requested new DB2, cannot be done, the silent install is ended
 * with an error.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.common.precheck.NISEnabledChecker;
import com.ibm.tivoli.itcam.install.framework.component.common.util.ServiceUtil;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2DefaultDirChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2ExistsUserChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2HpSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2ServiceChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2SolarisSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateWASInput;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.precheck.WasHpSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasTempSpaceValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class PanelSystemAnalysis1SilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n"
			+ "\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-C02\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;

	private static final String LS = "\n";

	/**
	 * Message texts are looked up here by key, both for trace output and for the lines collected
	 * in runSystemCheck's message.
	 */
	ResourceBundle rBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	// discovers existing WAS installations
	private WasDiscovery wasDiscovery = WasDiscovery.getInstance();

	private String strDetails = "";

	/**
	 * WAS homes from the last discovery; null or empty means no WAS was found.
	 */
	private Vector wasHomeList = null;

	/**
	 * Each st_ flag holds the outcome of one check in runSystemCheck. A check that does not run on
	 * this platform leaves its flag at its field value.
	 */
	private boolean st_hasWasInstalled = false;

	private boolean st_wasHpSetting=false;

	private boolean st_wasTarDir_check = false;

	private boolean st_userIsAdmin = false;

	private boolean st_wasSysTmpSpace = false;

	private boolean st_hasDB2Installed = false;

	private boolean st_db2TarDir_exists = false;

	private boolean st_nisEnabled = false;
	
	private boolean st_db2Service_exists =false;
	
	private boolean st_db2KernelSetting=false;
	
	private boolean st_db2User_exists = false;
	
	/**
	 * Both start true and are only lowered by failed checks, except that runSystemCheck first sets
	 * can_install_db2 to the opposite of "DB2 already installed".
	 */
	private boolean can_install_was = true;
	
	private boolean can_install_db2 = true;
	
	/**
	 * Static, and a new instance is created on every Windows run of runSystemCheck.
	 */
	private static ValidateWASInput validwas = null;

	private WizardBean currentBean = null;
	
	/**
	 * Defaults to true, so on platforms other than Unix the root condition never blocks a typical
	 * install.
	 */
	private boolean st_is_root = true;

	/**
	 * Runs the system analysis for a silent install.
	 * 
	 * @param context
	 */

	public void silentExecuteSystemAnalysis1(ISSilentContext context) {
		String METHOD = "silentExecuteSystemAnalysis1";

		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		// Must be set before runSystemCheck, which passes this bean to validateWindowsUser and
		// reads IS properties through it.
		currentBean = context.getWizard().getCurrentBean();
		// run system check procedures: check if WAS/DB2 is installed and
		// record the results as install settings for other panels.
		runSystemCheck(context);

		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	/**
	 * Checks the system for existing WAS/DB2 installations and install
	 * prerequisites, stores the results as install settings and exits the
	 * silent install if the requested install type is not possible.
	 */
	public void runSystemCheck(ISSilentContext context) {

		final String METHOD = "runSystemCheck";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		// discover existing WAS installations
		wasDiscovery.discoveryWas();
		wasHomeList = wasDiscovery.getWasHomeList();

		if (null != wasHomeList && wasHomeList.size() > 0) {
			// we have WAS installed already in the system.
			st_hasWasInstalled = true;

			String wasHome = "";
			// Builds one "[home] " entry plus a newline per WAS home; for example, homes /a and /b
			// give "[/a] \n[/b] \n" for the trace.
			for (int i = 0; i < wasHomeList.size(); i++) {
				wasHome = wasHome + "[" + (String) wasHomeList.elementAt(i)
						+ "] " + PanelSystemAnalysis1SilentImpl.LS;
			}

			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle
					.getString("wasFound")
					+ " " + wasHome); 
		} else {
			// we don't have WAS installed.
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle
					.getString("was6OrAboveNotFound"));
			st_hasWasInstalled = false;
		}

		// Settings are stored as the strings "true" or "false" through string concatenation.
		InstallContext.addSetting("PRE_WAS_EXISTING", "" + st_hasWasInstalled);

		st_hasDB2Installed = InstalledDB2Check();
		
		InstallContext.addSetting("PRE_DB2_EXISTING", "" + st_hasDB2Installed);
		
		can_install_db2 =  !st_hasDB2Installed;	//'can_install_db2==false' means DB2 could not be installed

		if (st_hasDB2Installed) {
			
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle
				.getString("db2Found"));
		} else {
			
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle
				.getString("db2NotFound"));
		}

		String message = "";

		// Too little temp space adds a message and blocks the WAS install.
		st_wasSysTmpSpace=WasTempSpaceValidator.checkWasTempSpace();
		if (!st_wasSysTmpSpace) {
			
			message =message+rBundle
			.getString("tempSpaceLessThanWasReq")+"\n";
			
			can_install_was =false;
		}

		// On Windows the current user's rights are checked and granted; the result is only traced
		// and does not change any can-install flag.
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			// if it is on windows platform
			String userName = System.getProperty("user.name");
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"User Name: " + userName);

			// put current user in correct right group
			validwas = new ValidateWASInput();
			boolean retval = true;
			if (validwas != null)
			{
				retval = validwas.validateWindowsUser(currentBean, true, userName);
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"Add current user correct right: " + retval);
		}

		if (PlatformUtilities.IS_HPUX_OS()) {
			st_wasHpSetting=WasHpSettingsChecker.checkHpSettingsWas();
			if (!st_wasHpSetting) {
				
				message =message+rBundle
				.getString("hpKernelFailFowWAS")+"\n";
				
				can_install_was =false;
			}
		}

		// The NIS, default directory, user, port and kernel checks run only when no installed DB2
		// was found.
		if (!st_hasDB2Installed) {
			
			if (PlatformUtilities.IS_UNIX_OS()) {
	
				st_nisEnabled =NISEnabledChecker.isLocalHostUsingNIS();
				if (st_nisEnabled) {
					
					message =message+rBundle.getString("nisIsEnabled")+"\n";
				}
			}
	
			// Recorded on every platform; off Unix the flag keeps its field value, which is false
			// unless set by an earlier run.
			InstallContext.addSetting("PRE_NIS_ENABLED", ""+st_nisEnabled);
	
			if (PlatformUtilities.IS_UNIX_OS()) {
	
				st_db2TarDir_exists = DB2DefaultDirChecker.checkDefaultDB2DirExist(false);
				if (st_db2TarDir_exists) {
					
					message =message+rBundle
					.getString("db2DefaultDirExists")+"\n";
					
					can_install_db2 =false;
				}
			}
	
			// An existing default DB2 user only adds a message; it leaves can_install_db2 alone
			// but blocks a typical install.
			st_db2User_exists = DB2ExistsUserChecker.checkDefaultDB2UserExists(false);
			if (st_db2User_exists) {
				
				message =message+rBundle
					.getString("db2DefaultUserExists")+"\n";
			}
			
			// checkService(false) returning false counts as the DB2 service or port being taken,
			// so the result is negated.
			st_db2Service_exists = !DB2ServiceChecker.checkService(false);
			if (st_db2Service_exists) {
				
				message =message+rBundle
					.getString("db2DefaultPortExists")+"\n";
				
				can_install_db2 =false;
			}
		
			if (PlatformUtilities.IS_SOL_OS()) {
	
				st_db2KernelSetting=DB2SolarisSettingsChecker.checkSolarisSettings();
				if (!st_db2KernelSetting) {
					
					message =message+rBundle
					.getString("kernelFailFowDB2")+"\n";
					
					can_install_db2=false;
				}
			}
			
			if (PlatformUtilities.IS_HPUX_OS()) {
	
				st_db2KernelSetting=DB2HpSettingsChecker.checkHpSettings();
				if (!st_db2KernelSetting) {
					
					message =message+rBundle
					.getString("kernelFailFowDB2")+"\n";
					
					can_install_db2=false;
				}
			}
		}else{
			
			// With DB2 already installed, its port is recorded instead, falling back to "50000"
			// when the lookup returns null or an empty string.
			String localExistDB2Port =ServiceUtil.getExistedDB2PortFromService();
			
			if (localExistDB2Port==null || localExistDB2Port.length()==0){
				
				localExistDB2Port ="50000";
			}
			InstallContext.addSetting("localExistDB2Port", localExistDB2Port);
		}
		
		// The root check runs only on Unix; a non-root user adds two messages and blocks a typical
		// install through st_is_root.
		if (PlatformUtilities.IS_UNIX_OS()) {
			
			// tell user if he is root user
			String user = System.getProperty("user.name");
			WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, rBundle.getString("groupChecking"));
			if ("root".equals(user)) {
				st_is_root =true;
				WASlog.writeTrace(LogLevel.DEBUG_MAX, this, "runSystemCheck", rBundle
						.getString("rootUser"));
			} else {
				
				st_is_root = false;
				message =message+rBundle
				.getString("disableTypical");
				
				message =message+"\n"+rBundle
				.getString("disableCreateTables");
				
				WASlog.writeTrace(LogLevel.DEBUG_MAX, this, "runSystemCheck", rBundle
						.getString("nonRootUser"));
			}
			InstallContext.addSetting(MSInstallConstants.IS_ROOT, ""+st_is_root);
		
			// The collected message is traced only inside this Unix branch; an empty message is
			// traced as the passed text instead.
			if (message.length()>0) {
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, message); 
			}else{
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle
						.getString("checkPassed")); 
			}
		}
		
		InstallContext.addSetting("PREC_DB2_CAN_INSTALL", ""+can_install_db2);
		
		InstallContext.addSetting("PREC_WAS_CAN_INSTALL", ""+can_install_was);
		
		// Typical needs every condition to hold. For example, a non-root Unix user with no other
		// problems gives true && true && true && true && false, which is false.
		boolean can_typical_install = can_install_db2 && can_install_was && !st_nisEnabled && !st_db2User_exists&& st_is_root;
		
		InstallContext.addSetting("PRE_CAN_TYPICAL_INSTALL",""+can_typical_install);
		
		 if(! can_typical_install ){
		       // we need to close the silent install..
       		String setupType = ISDBOper.getISPropertyValue(currentBean,                                                                        "IS_SELECTED_INSTALLATION_TYPE");
       		// Trimmed and compared ignoring case, so " Typical " also matches; when the property
       		// is missing, no exit happens.
       		if(null != setupType && setupType.trim().equalsIgnoreCase("typical")){
       		// The operator response names the property to change in the response file before the
       		// install is retried.
       		SilentExitService srv = SilentExitService.getInstance(context);
               srv.setErrorMessage("Cannot continue with Typical install type!" );
               String[] options = new String[1];
               options[0] = "-V IS_SELECTED_INSTALLATION_TYPE=";
               srv.setOperatorResponse(options);
               srv.silentExit("ERROR");
		}
		 }
		
		 // A new DB2 cannot go on this machine, so a response that asks for NEW_DB=true is ended
		 // with an error that names NEW_DB and EXISTING_DB.
		 if(!can_install_db2){
			 // stop the silent install if a new DB2 install was requested
	       		String newdb = ISDBOper.getISPropertyValue(currentBean,                                                                        "NEW_DB");
	       		if(null != newdb && newdb.trim().equalsIgnoreCase("true")){
	       		SilentExitService srv = SilentExitService.getInstance(context);
	               srv.setErrorMessage("Cannot Install new DB2 on this machine!" );
	               String[] options = new String[2];
	               options[0] = "-V NEW_DB=";
	               options[1] = "-V EXISTING_DB";
	               srv.setOperatorResponse(options);
	               srv.silentExit("ERROR");
			}		 
		 }
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Returns true only when either version setting is exactly "true"; any exception while reading
	 * the settings is traced and leaves the result false.
	 */
	private boolean InstalledDB2Check() {

		final String METHOD = "db2Check()";
		// DB2 counts as installed if either version setting equals "true".
		boolean res = false;
		String db2_8Installed = "false";
		String db2_7Installed = "false";

		try {
			db2_8Installed = InstallContext.getSettingValue("db2_8Installed");
			db2_7Installed = InstallContext.getSettingValue("db2_7Installed");

			if ("true".equals(db2_8Installed) || "true".equals(db2_7Installed))
				res = true;
			else
				res = false;
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
					"Could not retrieve settings from InstallContext.");
		}

		return res;
	}
	
}
