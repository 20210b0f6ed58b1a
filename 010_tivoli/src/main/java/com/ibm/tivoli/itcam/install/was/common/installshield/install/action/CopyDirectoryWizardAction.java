package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.FileUtils;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * The class is used to copy files during installation using FileService
 */
public class CopyDirectoryWizardAction extends AsynchronousWizardAction {
	public     static final String COPYRIGHT =
		       "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

	private static final String FS = File.separator;

	/*
	 *  source and target folder
	 */
	private String source ="";	
	private String target ="";	
	
	/**
	 * copy subfolder or not, default is true
	 */
	private boolean copySubdirectories = true;
	
	/**
	 * Copies the source directory to the target.
	 */
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute()";
		try {
			FileService fileservice = (FileService) getService("fileService");

			// The baseDir here is "", so the source and target can be full path.
			String baseDir = "";
			
			// Both source and target pass through resolveString, so they may hold wizard
			// variables. The empty base dir keeps the resolved paths unchanged.
			String sourcePath = fileservice.createFileName(baseDir, resolveString(source));
			String targetPath = fileservice.createFileName(baseDir, resolveString(target));
			
			WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, "copy form : ", sourcePath);
			WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, "copy to : ", targetPath);
			
			// print message 
			StringBuffer msg = new StringBuffer()
			.append(sourcePath).append(" to ").append(targetPath);
			
			// The copy message also goes to standard output, in addition to the trace.
			System.out.println(msg.toString());
			
			// Is the source really a existing directory? 
			if (!(fileservice.isDirectory(sourcePath))) {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,sourcePath + " is not an existing directory");
			}
			
			// Is the target really a existing file?
			if (fileservice.isFile(targetPath)) {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
						"Can not copy "
							+ sourcePath
							+ " since "
							+ targetPath
							+ " is an existing file. Please copy "
							+ sourcePath
							+ " to " + targetPath + " manually.");
				return;
			}
			// An existing target directory receives a folder named after the source
			if (fileservice.isDirectory(targetPath)) {
				// An existing target directory receives a folder named after the source. For
				// example, source "/a/lib" with existing target "/b" copies to "/b/lib".
				String sourceName = FileUtils.getName(sourcePath);
				targetPath = fileservice.createFileName(targetPath, sourceName);
				fileservice.copyDirectory(sourcePath, targetPath, copySubdirectories, true);
			}
			else {
				// A target that does not exist becomes the copy itself, so "/b/newlib" receives
				// the contents of "/a/lib". This happens only when "/b" already exists; no deeper
				// missing levels are created.
				String targetParent = fileservice.getParent(targetPath);
				if (fileservice.isDirectory(targetParent)) {
					fileservice.copyDirectory(sourcePath, targetPath, copySubdirectories, true);
				} else {
					// Let ITCAM installer log a error message
					WASlog.writeTrace(LogLevel.ERROR, this, METHOD,"Can not copy "
							+ sourcePath
							+ " since "
							+ targetParent
							+ " does not exist. Please copy "
							+ sourcePath
							+ " to "
							+ targetPath
							+ " manually.");
				}
			}
		} catch (ServiceException serviceException) {
			/*
			 * If for some reason, we cannot use FileService to copy directory,
			 * then log a error message
			 */
			WASlog.writeTrace(LogLevel.ERROR, this,METHOD ,
					"Can not copy directory.");	
			// The exception itself is traced, since the error line above carries no detail.
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD,"Can not copy directory with FileService:", serviceException);
		}
	}

	/**
	 * In order to copy subfolder or not. By default, all the subfolders will be
	 * copied.
	 * 
	 * @return boolean
	 */
	public boolean isCopySubdirectories() {
		return copySubdirectories;
	}

	/**
	 * @param copySubdirectories
	 */
	public void setCopySubdirectories(boolean copySubdirectories) {
		// When this is false, copyDirectory is told not to copy subfolders.
		this.copySubdirectories = copySubdirectories;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
