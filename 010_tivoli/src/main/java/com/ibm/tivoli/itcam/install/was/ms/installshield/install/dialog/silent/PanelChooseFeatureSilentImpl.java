/*
 * Turns the silent-install feature selections, read as active flags of product beans, into
 * InstallContext settings. MS files are mandatory, and if that flag is not "true" an ERROR exit is
 * requested with the -P option that enables it. The database flag is recorded but forced off for
 * non-root users on UNIX, and the VE flag is recorded as given.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;

public class PanelChooseFeatureSilentImpl {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	private final String productURL = "/product.xml";

	public void silentExecuteChooseFeature(ISSilentContext context) {

		final String METHOD = "silentExecuteChooseFeature()";

		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		// $P resolves a product bean property, and only the exact string "true" counts as
		// selected, so a null, empty or differently cased value is treated as off.
		String msActive = context.resolveString("$P("+ "msFilesInstall.active" +")");
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"msActive=" + msActive);
		
		if (msActive != null && "true".equals(msActive)) {
			InstallContext.addSetting("msFilesInstall", "true");
			InstallContext.addSetting("INSTALL_MS_SELECTED", "true");
		} else {
			InstallContext.addSetting("msFilesInstall", "false");
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("msFilesInstall feature should be set to choose at least!");
			String[] options = { "-P msFilesInstall.active=true" };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		}
		
		String dbActive = context.resolveString("$P("+ "dbInstall.active" +")");
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"dbActive=" + dbActive);
		if (null!= dbActive && "true".equals(dbActive)) {
			InstallContext.addSetting("dbInstall", "true");
		} else {
			// The non-root override below sets only dbInstall, so PREC_DB2_CAN_INSTALL is cleared
			// only when the flag itself was off.
			InstallContext.addSetting("PREC_DB2_CAN_INSTALL", "false");
			InstallContext.addSetting("dbInstall", "false");
		}
		
		if (PlatformUtilities.IS_UNIX_OS()) {
			try {
				// If reading IS_ROOT throws, the exception is printed and dbInstall keeps the
				// value taken from its flag.
				if (InstallContext.getSetting(MSInstallConstants.IS_ROOT) == false) {
					InstallContext.addSetting("dbInstall", "false");
					WASlog.writeTrace(LogLevel.INFO, this, METHOD,
							"For non-root user, the \"create database\" feature"
									+ " will not be available.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		String veActive = context.resolveString("$P("+ "veInstall.active" +")");
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"veActive=" + veActive);
		
		if (null!= veActive && "true".equals(veActive)) {
			InstallContext.addSetting("veInstall", "true");
		} else {
			InstallContext.addSetting("veInstall", "false");
		}
		
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}
}
