/*
 * Forces a silent install to run as a non-CD-ROM install by setting CDROM_INSTALL and forceSpan to
 * "false", both in InstallContext and in the installer's variable database.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

public class PanelTempDirBrowseSilentImpl {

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
	
	/**
	 * Marks the silent install as a non-CD-ROM install.
	 */
	public void silentExecute(ISSilentContext context) {
		
		final String METHOD = "silentExecute()";
		
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Silent embedded installs using cdroms are not supported, assuming non cdrom install");   
		
		// Each value is written to both stores, so readers of either one see the same value; a
		// failure is traced at error level and then ignored.
		try {
			
			InstallContext.addSetting("CDROM_INSTALL",  "false");
			InstallContext.addSetting("forceSpan",  "false");
			context.getServices().getISDatabase().setVariableValue("CDROM_INSTALL", "false");
			context.getServices().getISDatabase().setVariableValue("forceSpan", "false");
		} catch (Exception e) {
			
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, null, e);
		}
	}
}
