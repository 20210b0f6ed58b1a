/*
 * In silent install, reads the WAS user, its password and the ITCAM system user from the current
 * bean's properties and validates them. On failure it asks for an ERROR exit that lists the -V
 * variables the operator should supply. validateInputData runs the checks common to all platforms,
 * and Windows adds a Windows-user check through ValidateWASInput. silentExecuteAdminUser must fill
 * the user, password and ve_user fields before validateInputData reads them. On success the user
 * and password are written back to the bean.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateWASInput;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;

import java.io.File;

/**
 * 
 * Class to apply GUI input settings when using Silent install.
 * 
 */

public class PanelAdminUserSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	/*
	 * file separator used in the construction of paths
	 */
	private static final String FS = File.separator;

	private boolean SILENT_INSTALL = true;

	private String messageBundle;

	private String password = null;

	private String verifyPassword = null;

	private String user = null;

	private String ve_user = null;

	/**
	 * Static, so a single reference is shared across instances and is replaced with a new object
	 * on each Windows run.
	 */
	private static ValidateWASInput validwas = null;

	/*
	 * -------------------------------------------------------------------------
	 * Constants
	 * -------------------------------------------------------------------------
	 */
	// Variable names used by the admin user panel
	public static final String V_MS_ADMIN_HAS_SET_NAME = "MS_ADMIN_HAS_SET";
	public static final String V_ITCAM_SYS_USERS_NAME = "ITCAM_SYS_USERS";
	public static final String V_ITCAM_SYS_PWD_NAME = "ITCAM_SYS_PWD";
	public static final String V_WAS_USER = "WAS_USER";
	public static final String V_WAS_USER_PWD = "WAS_USER_PWD";

	public void silentExecuteAdminUser(ISSilentContext context) {

		final String METHOD = "silentExecuteAdminUser";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		boolean retval = false;

		// A null result, the text "null" in any case, or an empty string falls back to the
		// CynMessages bundle, which supplies the CYNCR and BWMCR keys used by validation.
		messageBundle = context.resolveString("$V{ITCAM_MSG_BUNDLE}");
		if ((null == messageBundle) || messageBundle.equalsIgnoreCase("null")
				|| messageBundle.equalsIgnoreCase("")) {
			messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
		}

		user = ISDBOper.getISPropertyValue(context.getWizard()
				.getCurrentBean(), V_WAS_USER);
		password = ISDBOper.getISPropertyValue(context.getWizard()
				.getCurrentBean(), V_WAS_USER_PWD);
		ve_user = ISDBOper.getISPropertyValue(context.getWizard()
				.getCurrentBean(), V_ITCAM_SYS_USERS_NAME);

		// The Windows check below runs even when con1 is false, because both results are computed
		// before they are combined with a non-short-circuit assignment.
		boolean con1 = validateInputData(context);
	    
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			validwas = new ValidateWASInput();
			boolean con2 = validwas.validateWindowsUser(context.getWizard()
					.getCurrentBean(), true,
					user);
			retval = con1 && con2;

		} else {
			retval = con1;
		}
		// Only the WAS user and password are offered as -V options, although a missing system user
		// also leads here.
		if (false == retval) {
			WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, "false");
			SilentExitService srv = SilentExitService.getInstance(context);
			srv
					.setErrorMessage("Validation of WAS user and password is failed!");
			String[] options = { "-V " + V_WAS_USER, "-V " + V_WAS_USER_PWD };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		}
		else{

			ISDBOper.setISproperty(context.getWizard().getCurrentBean(),
					PanelAdminUserSilentImpl.V_WAS_USER, user);
			ISDBOper.setISproperty(context.getWizard().getCurrentBean(),
					PanelAdminUserSilentImpl.V_WAS_USER_PWD, password);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	private boolean validateInputData(ISSilentContext context) {

		final String METHOD = "validateInputData";

		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		// Checks run in the order user, password, system user, domain form, OS authentication,
		// then existence, and the first failure returns false with the resolved message as the
		// trace exit value. A missing WAS user and a missing system user both report CYNCR8029I.
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
				"Checking that a user was set");
		// checking that we have a user name
		if ((user == null) || (user.length() == 0)) {
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, context
					.resolveString("$L(" + messageBundle + ", "
							+ "CYNCR8029I)"));

			return false;
		} else {
			WASlog
					.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"Checking that a password was set");

			// checking that we have a password
			if ((password == null) || (password.length() == 0)) {

				WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,
						context.resolveString("$L(" + messageBundle + ", "
								+ "CYNCR8028I)"));

				return false;
			} else {
				// checking that we have a ve_user name
				if ((ve_user == null) || (ve_user.length() == 0)) {

					WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,
							context.resolveString("$L(" + messageBundle + ", "
									+ "CYNCR8029I)"));

					return false;
				}
				else {
					WASlog
					.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"Checking whether user entered contains a slash");
              		// record whether the user name contains a domain (backslash); only allowed on windows
			        InstallContext.addSetting("domain_user", "false");
					if (user.indexOf("\\") !=  -1) {
						if (PlatformUtilities.IS_WINDOWS_OS() == false) {
							WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "false");
							return false;
						} else {
							// set that we are on windows platform
							InstallContext.addSetting("domain_user", "true"); 
						}
					}
					
					// The WAS user is authenticated against the OS with its password, while the
					// system user is only checked for existence. Both failures log BWMCR8403E.
					if (!AuthenticateUserUtil.validateUser4OS(user, password)) {
						WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, context
								.resolveString("$L(" + messageBundle + ", "
										+ "BWMCR8403E)"));
						return false;
					}
					if (!AuthenticateUserUtil.validateUserExists4OS(ve_user)) {
						WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, context
								.resolveString("$L(" + messageBundle + ", "
										+ "BWMCR8403E)"));
						return false;
					}
				}
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "true");
		return true;
	}

}
