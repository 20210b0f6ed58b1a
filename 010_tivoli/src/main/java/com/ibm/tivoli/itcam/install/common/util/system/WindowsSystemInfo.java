/*
 * Fills the inherited CPU, memory and bit-mode fields on Windows by running systeminfo with CSV
 * output and no header into a temporary file. initialize runs the command and hands the file to
 * parseResult, which reads one data line, then derives bitMode from the processor text left in
 * cpuInfo.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Get windows system information. The result from command "systeminfo".
 */
public class WindowsSystemInfo extends SystemInfo {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)" + "72 1.1 " + "itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/WindowsSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:26" ;
	
	protected void initialize() {
		final String METHOD = "initialize()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		//temp file name
		String resFile = generateTmpFile();
		//get command String, quoting the file name only inside the command.
		String cmdFile = resFile;
		// Quoting keeps a path with spaces as one shell argument; the File below still uses the
		// bare path.
		if (resFile.indexOf(" ")>0){
			cmdFile = "\"" + resFile + "\"";
		}
		// chcp sets the console code page first, and only the systeminfo output goes into the
		// file.
		String cmd = "chcp 437\r\nsysteminfo.exe /FO CSV /NH > " + cmdFile;
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "run command " + cmd);
		ExecCmdEx.runScript(cmd);
		
		//Read result, format is csv
		File rf = new File(resFile);
		if (rf.exists() && rf.isFile()) {
				if (rf.canRead()) {
					parseResult(rf);
				} else {
					TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "File read deny : "+rf.getAbsolutePath());
				}
		} else {
			TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "File not found : "+rf.getAbsolutePath());
		}
		// bitMode is left as it was when no processor text was read. "x64 Family" gives index 1
		// and so "64"; text without "64", or with it only at the very start, gives "32".
		if (!StringUtil.strIsEmpty(cpuInfo)) {
			if (cpuInfo.indexOf("64")> 0) {
				bitMode = "64";
			} else {
				bitMode = "32";
			}
		}
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	private void parseResult(File resultFile) {
		final String METHOD = "parseResult()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, resultFile);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(resultFile));
			String line = reader.readLine();
			// One blank leading line is skipped.
			if (line == null || line.trim().length() == 0) {
				line = reader.readLine();
			}
			// Splitting on quote-comma-quote removes the quotes between fields and leaves a stray
			// quote only on the first and last items, so the processor and memory items in the
			// middle come out bare.
			if (line != null && line.trim().length() > 0) {
				// line has information
				String[] items = line.split("\",\"");
				// processor field is items[14], memory field is items[22]
				if (items.length >= 15) {
					cpuInfo = items[14];
					if (cpuInfo != null && cpuInfo.length() > 0) {
						// Commas in the processor text become line breaks, so each entry gets its
						// own line.
						cpuInfo = StringUtil.replaceAll(cpuInfo, ",",
							"\n");
					}
				}
				if (items.length >= 23) {
					memInfo = items[22];
				}
			}
			reader.close();
		} catch (FileNotFoundException fnf) {
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "FileNotFoundException", fnf);
		} catch (IOException ioe) {
			// The reader is closed here on a read error; after a missing file it is still null, so
			// there is nothing to close.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", e);
				}
			}
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", ioe);
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
	}
}
