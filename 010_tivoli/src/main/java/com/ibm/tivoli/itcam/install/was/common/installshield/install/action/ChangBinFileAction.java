/*
 * On systems other than Windows, patches the uninstaller binary and copies the parameter file next
 * to it. execute resolves the uninstaller path and stops if that file is absent. Otherwise
 * modifyFile blanks its JVM_HOME: lines, and execute then copies the parameter file from the
 * install location into the target directory beneath it. The three path fields are bean properties
 * that can be set before execute runs; only the uninstaller path is passed through resolveString
 * itself. I/O errors are traced and do not stop the wizard.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChangBinFileAction extends WizardAction {
	private static final String COPYRIGHT = 
		"OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
	private static final String FS = File.separator;
	// It must be input. It is uninstaller binary file path.
	private String uninstallBinFilePath ="$P(installLocation)/installer/_uninst/uninstaller.bin";
	// It is itcam master parameter file path
	private String sourceParameterFile =".ITCAM61_MS_CONTEXT.properties";
	// It is itcam master parameter file directory
	private String targetParameterFileDir ="_uninst" ;

	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute";
		//task is ignored for windows version
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			return;
		}
		String file = uninstallBinFilePath;
		file = resolveString(file);
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, "execute", "File:"
				+ file);
		File f = new File(file);
		// Because the method returns here, a missing uninstaller also skips the parameter-file
		// copy below.
		if (!f.exists()) {
			return;
		}
		
		modifyFile(file);
		
		FileUtil fu = null;
		String installDir = resolveString("$P(installLocation)");
		// With the defaults and an install location of /opt/app, the copy goes from
		// /opt/app/.ITCAM61_MS_CONTEXT.properties to
		// /opt/app/_uninst/.ITCAM61_MS_CONTEXT.properties; nothing is copied if the source file is
		// absent.
		String srcFile = installDir+FS+sourceParameterFile;
		File f1 = new File(srcFile);
		if (f1.exists()){
			try {
				fu = new FileUtil(srcFile);
				fu.copyFile(installDir+FS+targetParameterFileDir+FS+sourceParameterFile);
			} catch (IOException e) {
				TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, null,
						e);
			}
		}
		
	}//execute
	
	/**
	 * Blanks out the JVM_HOME: lines that follow "main " in the given file.
	 */
	private void modifyFile(String file){
		final String METHOD = "modifyFile";
		try {
			InputStream is= null;
			OutputStream os=null;
			long len =new File(file).length();
			byte [] buff = new byte[(int)len];
			
			try {
				is = new FileInputStream(file);
				is.read(buff);
			}finally{
				if (is != null) {
					is.close();
				}
			}

			// Once "main " is seen the flag stays set, so every later JVM_HOME: line is blanked,
			// while any JVM_HOME: line before the first "main " is kept.
			boolean foundMain = false;
			for(int i =0; i<buff.length;i++){
				
				// The bound check keeps i+4 inside the array.
				if(i<buff.length-4 && buff[i]=='m'&&buff[i+1]=='a'&&buff[i+2]=='i'&&buff[i+3]=='n'&&buff[i+4]==' '){
					foundMain = true;
				}
				if(foundMain && i<buff.length-8&& buff[i]=='J' &&buff[i+1]=='V'&&buff[i+2]=='M'&&buff[i+3]=='_'
					&&buff[i+4]=='H'&&buff[i+5]=='O'&&buff[i+6]=='M'&&buff[i+7]=='E'&&buff[i+8]==':'){
					// Overwrites from the J up to, but not including, the line ending. Spaces keep
					// the file the same length, so every later byte keeps its offset;
					// "JVM_HOME:/opt/jre" becomes 17 spaces. The loop leaves i on the line ending,
					// which the outer loop then steps past.
					for(;i<buff.length&&buff[i]!='\r'&&buff[i]!='\n';i++){
						buff[i]=' ';
					}
				}
			}
			
			try {
				// Rewrites the same file in place with the patched bytes.
				os = new FileOutputStream(file);
				os.write(buff);
			}finally{
				if (os != null) {
					os.close();
				}
			}
			
		} catch (IOException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, null,
					e);
		}
		
	}

	public String getUninstallBinFilePath() {
		return uninstallBinFilePath;
	}

	public void setUninstallBinFilePath(String uninstallBinFilePath) {
		this.uninstallBinFilePath = uninstallBinFilePath;
	}

	public String getSourceParameterFile() {
		return sourceParameterFile;
	}

	public void setSourceParameterFile(String sourceParameterFile) {
		this.sourceParameterFile = sourceParameterFile;
	}

	public String getTargetParameterFileDir() {
		return targetParameterFileDir;
	}

	public void setTargetParameterFileDir(String targetParameterFileDir) {
		this.targetParameterFileDir = targetParameterFileDir;
	}
}
