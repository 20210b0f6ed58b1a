/*
 * Runs the fuser utility on Unix against the file system that holds the media directory. It does
 * this only when the installation comes from CD-ROM, spanning is forced, or IsRunningFromTmtpInst
 * reports true. The partition is found by asking the wizard's file service to match the acdrom.dir
 * system property against the known partition names. That partition name and the resolved temp
 * directory are passed to InstallUtilities.runFuserCmd.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

public class ExecFuserCmdWizAction extends WizardAction {
    
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\nLicensed Materials - Property of Example Inc.\n\n5724-C02\n\n(C) Copyright Example Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Inc.\n";

    public void execute(WizardBeanEvent event) {
    	
    	final String METHOD = "execute"; //$NON-NLS-1$
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
    	
    	try {
	    	// All three settings must be false to skip; any one of them being true is enough to
	    	// continue to the platform check.
	    	if(!InstallContext.getSetting("CDROM_INSTALL") &&
	    	   !InstallContext.getSetting("forceSpan") &&
	    	   !InstallUtilities.IsRunningFromTmtpInst()) {
	    		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Condition not met to run fuser "); //$NON-NLS-1$
	    	} else if (PlatformUtilities.IS_UNIX_OS()) {
		        String tmpDir = resolveString("$D(temp)");
		        String cdromDir = System.getProperty("acdrom.dir");
		        WizardServices services = getServices();
		        // The empty default stays in place when the partition lookup fails, so runFuserCmd
		        // is still called, with an empty partition name.
		        String sPartitionName = ""; //$NON-NLS-1$
				try {
					FileService fileService = (FileService) services.getService("fileService");
					String partitionNames[] = fileService.getPartitionNames();
					sPartitionName = fileService.getPartitionName(cdromDir, partitionNames);
				} catch (ServiceException e) {
		    		WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "ServiceException caught while retrieving filesystem name" + e.getMessage());
				}
		        InstallUtilities.runFuserCmd(tmpDir, sPartitionName);
	        }
    	} catch (Exception e) {
    		WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception caught while acessing InstallContext: " + e.getMessage());
    	}
    }
}
