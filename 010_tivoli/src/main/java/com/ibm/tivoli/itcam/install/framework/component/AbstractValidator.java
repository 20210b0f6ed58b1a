/*
 * Base for validators: subclasses implement validate over a vector of arguments, and a static
 * helper compares the disk partitions of two paths using the wizard's file service. The helper
 * needs InitInstallShieldServiceAction to have stored the wizard bean, because getServices returns
 * null before that.
 */
package com.ibm.tivoli.itcam.install.framework.component;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.util.Vector;

public abstract class AbstractValidator extends AbstractComponentObj {
	public final static String COPYRIGHT = "OCO Source Materials\n\n" +
	"Licensed Materials - Property of IBM\n\n"+
	"5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "+
	" All Rights Reserved.\n\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * The meaning of argv and checkAll is left to each subclass; the one-argument form always
	 * passes true.
	 */
	public abstract boolean validate(Vector argv, boolean checkAll);

	public boolean validate(Vector argv) {
		return validate(argv, true);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public static boolean checkIfSameFilesystems(String fileSystem1, String fileSystem2) {
		final String METHOD = "checkIfSameFilesystems(String fileSystem1, String fileSystem2)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, AbstractValidator.class,
				METHOD);
		// A null result here, as before the wizard action has run, makes the getService call below
		// throw NullPointerException, which is not caught.
		WizardServices services = getServices();
		boolean same = false;
		
		
		try {
			FileService fileService = (FileService) services.getService("fileService");
			
			// Both paths are matched against the same list of partition names, so equal strings
			// mean both lie on one partition.
			String[] partitionNames = fileService.getPartitionNames();
			// Determine the partition name String that represents fileSystem1
			String sPartitionName1 = fileService.getPartitionName(fileSystem1, partitionNames);
			TMTPlog.writeTrace(LogLevel.ERROR, AbstractValidator.class, METHOD, fileSystem1 + "'s partion name is " + sPartitionName1);
			// Determine the partition name String that represents fileSystem2
			String sPartitionName2 = fileService.getPartitionName(fileSystem2, partitionNames);
			TMTPlog.writeTrace(LogLevel.ERROR, AbstractValidator.class, METHOD, fileSystem2 + "'s partion name is " + sPartitionName2);
			
			if (sPartitionName1.equals(sPartitionName2))
				same = true;
			else
				same = false;
		} catch (ServiceException e) {
			// If the file service cannot be obtained or queried, the failure is only traced and
			// the method returns false, as if the paths were on different file systems.
			TMTPlog.writeTrace(LogLevel.ERROR, AbstractValidator.class, METHOD,
                    "ServiceException caught while checking for file system names: " + e.getMessage());
		}
		
		TMTPlog.writeTraceExit(LogLevel.INFO, AbstractValidator.class, METHOD,
				" return " + same);
		return same;
	}

}
