package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

public class TypicalSpaceWizCondition extends WizardBeanCondition {

	public String defaultName() {
		return "Check Free Disk Space for Typical Installation Wizard Condition";
	}
	public String describe() {
		return "This checks free disk space on a specified filesystem";
	}
	/**
	 * True only when the partition holding the install location has more than 2460 units free, as
	 * computed by getSpaceAvailable.
	 */
	protected boolean evaluateTrueCondition() {
		return checkSpace();
	}
	
	/**
	 * Any exception while resolving the location or reading free space makes the condition false
	 * instead of failing the wizard.
	 */
	private boolean checkSpace() {
		final String METHOD = "checkSpace()";
		boolean res = false;
		String productInstallLocation = "";
		long megaBytes = 0;
		try {
			productInstallLocation = getWizardBean().resolveString(
					"$P(absoluteInstallLocation)");
			megaBytes = getSpaceAvailable(productInstallLocation);
			System.out.println(productInstallLocation + " free space"
					+ megaBytes);
			// a typical install needs more than 2460 MB of free space
			if(megaBytes <= 2460) {
				res = false;
			}else {
				res = true;
			}
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Exception: "
					+ e.getMessage() + e);
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,
					METHOD);
			return false;
		}
		return res;
	}
	
	/**
	 * 
	 * Returns the free space for the partition of the input file.
	 * 
	 * @param fileSystem
	 *            The name of the fileSystem for which to calculate the space
	 *            available.
	 */
	public long getSpaceAvailable(String fileSystem) {
		WizardServices services = getWizardBean().getServices();
		long nrOfBytes = 0;
		long megaBytes = 0;
		try {

			FileService fileService = (FileService) services
					.getService("fileService");
			String[] partitionNames = fileService.getPartitionNames();
			String sPartitionName = fileService.getPartitionName(fileSystem,
					partitionNames);
			nrOfBytes = fileService.getPartitionFreeSpace(sPartitionName);
	
			// We need the size in megabytes and compute it as such below.
			megaBytes = (int) (nrOfBytes / (1024 * 1024));
	
		} catch (ServiceException e) {
			WASlog.writeTrace(LogLevel.ERROR, this,
					"getNumberOfBytes",
					"ServiceException caught while checking for free space: "
							+ e.getMessage());
			e.printStackTrace();
		}
		return megaBytes ;
	}
}
