/*
 * Answers disk questions for the installer: whether a directory can be written, how many whole
 * megabytes are free on the partition holding a path, and whether two paths share a partition. All
 * three work through the installer FileService. The writability check takes the service from the
 * caller, while the other two look it up by the name "fileService" in the wizard services.
 * Failures are logged and turned into false or 0 rather than thrown.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

public class DirectoryUtility extends AbstractComponentObj {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/**
	 * Bytes per megabyte, 1024 * 1024 = 1048576, used to turn free bytes into whole megabytes.
	 */
	public static final long MB_BYTES = 1024 * 1024;

	/**
	 * An existing directory is tested directly; a read-only one raises an IOException that the
	 * catch below turns into false. A missing one is tested by actually creating it and removing
	 * it again, so the answer is true only when every missing level could be made.
	 */
	public static boolean isDirectoryWritable(FileService fileService, String destination) {
		try {
			if (fileService.fileExists(destination)) {
				if (fileService.isDirectoryWritable(destination)) {
					return true;
				} else {
					throw new IOException("Directory exists and its read-only");
				}
			} else {
				// create the missing directories as a test, then remove them again
            	String tmp = destination;
				Stack far = new Stack();
            	// Walks up until it reaches an existing ancestor or a null parent, stacking the
            	// missing paths deepest first. For /a/b/c with only /a present, the stack holds
            	// /a/b/c, then /a/b.
            	while (tmp != null && !fileService.fileExists(tmp)) {
            		far.push(tmp);
            		tmp = fileService.getParent(tmp);
            	}
            	Vector created = new Vector();
            	try {
            	// Popping creates /a/b before /a/b/c, so each parent exists before its child is
            	// made.
            	while (!far.isEmpty()) {
            		String cd = (String)far.pop();
            		fileService.createDirectory(cd);
            		created.addElement(cd);
            	}
            	} finally {
            	// Deletes in reverse order, /a/b/c then /a/b, so each directory is empty when it
            	// is removed. The finally block also cleans up when a creation throws, and that
            	// exception then reaches the catch and yields false.
            	for (int i = created.size()-1; i >= 0; i--) {
            		fileService.deleteDirectory((String)created.elementAt(i));
            	}
            	}
			}
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.ERROR,
									new DirectoryUtility(),
									"isDirectoryWritable",
									"line",
									e);
			return false;
		}
		return true;
	}

		public static long getSpaceAvailable(String fileSystem) {
			WizardServices services = getServices();
			long nrOfBytes = 0L;
			long megaBytes = 0;
			try {
				FileService fileService =
					(FileService) services.getService("fileService");
				String[] partitionNames = fileService.getPartitionNames();
				String sPartitionName =
					fileService.getPartitionName(fileSystem, partitionNames);
				nrOfBytes = fileService.getPartitionFreeSpace(sPartitionName);
				// Integer division truncates, so 5,500,000 free bytes gives 5, since 5 * 1048576 =
				// 5242880.
				megaBytes = (int) (nrOfBytes / MB_BYTES);
			} catch (ServiceException e) {
				TMTPlog.writeTrace(
					LogLevel.ERROR,
					new DirectoryUtility(),
					"getSpaceAvailable",
					"ServiceException caught while checking for free space: "
						+ e.getMessage());
			}
			// Stays 0 when the service call fails, the same value a full partition gives.
			return megaBytes;
		}

		public static boolean checkIfSameFilesystems(String fileSystem1, String fileSystem2) {
			WizardServices services = getServices();
			boolean same = false;

			try {
				FileService fileService =
					(FileService) services.getService("fileService");
				String[] partitionNames = fileService.getPartitionNames();
				String sPartitionName1 =
					fileService.getPartitionName(fileSystem1, partitionNames);
				String sPartitionName2 =
					fileService.getPartitionName(fileSystem2, partitionNames);
				// Both paths are mapped against the same partition list, so two paths on one
				// partition give equal names. A service failure leaves the result false.
				if (sPartitionName1.equals(sPartitionName2))
					same = true;
				else
					same = false;
			} catch (ServiceException e) {
				TMTPlog.writeTrace(
					LogLevel.ERROR,
					new DirectoryUtility(),
					"checkIfSameFilesystems",
					"ServiceException caught while checking for file system names: "
						+ e.getMessage());
			}
			return same;
		}
	}
