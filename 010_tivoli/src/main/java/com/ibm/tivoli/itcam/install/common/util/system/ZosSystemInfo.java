/*
 * Fills the inherited CPU, memory and bit-mode fields on z/OS. initialize calls the three helpers
 * in that order. The CPU and memory helpers each run bin/cynecu with one option, redirect its
 * output into a fresh temporary file, and read it back with the inherited readFile behind a fixed
 * label.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

/**
 * Get system information for zOS.
 */
public class ZosSystemInfo extends SystemInfo {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)" + "73 1.1 " + "itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/ZosSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:28" ;
	public static final String MAINT = "@(#)";
	
	protected void initialize() {
		final String METHOD = "initialize()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		cpuInfo = getSysCpuInfo();
		memInfo = getSysMemInfo();
		bitMode = getSysBitMode();
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	

	/**
	 * The result is the label, then the text readFile returns for the file, then a trailing
	 * newline.
	 */
	private String getSysCpuInfo(){
		final String METHOD = "getSysCpuInfo()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		String res = "Number of Processors: ";
		String resFileName = generateTmpFile();
		// The tool path is relative, so it resolves against the working directory the script runs
		// in.
		String cmd = "bin/cynecu -numcpu > " + resFileName;
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
		ExecCmdEx.runScript(cmd);
		File rf = new File(resFileName);
		res += readFile(rf,"\n");
		res += "\n";
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
		return res;
		
	}
	private String getSysMemInfo(){
		final String METHOD = "getSysMemInfo()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		String res = "Real Memory size (KB): ";
		String resFileName = generateTmpFile();
		String cmd = "bin/cynecu -totmemKB > " + resFileName;
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
		ExecCmdEx.runScript(cmd);
		File rf = new File(resFileName);
		// Unlike the CPU text, no trailing newline is added here, and readFile gets null rather
		// than "\n" as its second argument.
		res += readFile(rf,null);
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
		return res;
	}
	private String getSysBitMode() {
		final String METHOD = "getSysBitMode()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		// Fixed at "64-bit" without running any command, whereas the Windows class stores "64" or
		// "32".
		String res = "64-bit";
		return res;
	}
}
