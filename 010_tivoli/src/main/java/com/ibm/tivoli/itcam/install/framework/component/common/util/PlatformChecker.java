/*
 * Works out once whether the running operating system is 64 bit and keeps the answer for the rest
 * of the run. getInstance builds one shared instance on first use, and its constructor runs init.
 * init runs the single probe that matches the detected OS family and stores its result, so at most
 * one per-OS flag can be true, and os64 is their OR. Windows is judged by whether a file exists,
 * and the Unix systems by running a getconf or isainfo command and looking for "64" in its output.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;

/**
 * This class is used to check platform over 32bit or 64bit 
 * 
 */
public class PlatformChecker extends AbstractComponentObj {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	private static final String FS = File.separator;
	private static final String CLASS_NAME = PlatformChecker.class.getName();

	/**
	 * Shell commands run by check64bit, one per Unix family; only their output text is examined.
	 */
	public static final String CK64_SOL = "isainfo -b";
	public static final String CK64_AIX = "getconf KERNEL_BITMODE";
	public static final String CK64_HP = "getconf KERNEL_BITS";
	public static final String CK64_LINUX = "getconf LONG_BIT";

	/**
	 * Set once by init and never changed afterwards, so the getters return the state seen when the
	 * instance was built.
	 */
	private boolean os64 = false;
	private boolean win64 = false;
	private boolean lin64 = false;
	private boolean hp64 = false;
	private boolean sol64 = false;
	private boolean aix64 = false;

	private static PlatformChecker pcInstance = null;

	/**
	 * Creates the instance on the first call; later calls return the same object without probing
	 * again.
	 */
	public static PlatformChecker getInstance() {
		if (null == pcInstance) {
			pcInstance = new PlatformChecker();
		}
		return pcInstance;
	}

	private PlatformChecker() {
		init();
	}

	private void init() {
		final String METHOD = "IS_64BIT_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		// Only the first matching OS family is probed; on an OS that matches none of them, every
		// flag stays false.
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			win64 = IS_WINDOWS_64_OS();
		} else if (PlatformUtilities.IS_AIX_OS()) {
			aix64 = IS_AIX_64_OS();
		} else if (PlatformUtilities.IS_SOL_OS()) {
			sol64 = IS_SOL_64_OS();
		} else if (PlatformUtilities.IS_HPUX_OS()) {
			hp64 = IS_HP_64_OS();
		} else if (PlatformUtilities.IS_LINUX_OS()) {
			lin64 = IS_LINUX_64_OS();
		}

		os64 = win64 | aix64 | sol64 | hp64 | lin64;
	}

	private boolean IS_WINDOWS_64_OS() {
		final String METHOD = "IS_WINDOWS_64_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			// Builds the path from the directory that "$D(os_main)" resolves to, plus system32 and
			// winlogon.exe. It reports 64 bit only when that file is absent; if the file is
			// present, the result is false.
			String filePath = getServices().resolveString("$D(os_main)") + FS
					+ "system32" + FS + "winlogon.exe";
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD,
					"check file : " + filePath);
			File f = new File(filePath);
			if (null != f && f.exists()) {
				final String MSG = " return false";
				TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD
						+ MSG);
				return false;
			} else {
				final String MSG = " return true";
				TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD
						+ MSG);
				return true;
			}
		}
		return false;
	}

	private boolean IS_AIX_64_OS() {
		final String METHOD = "IS_AIX_64_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		// Each probe repeats its own OS check, so calling it on another OS returns false without
		// running the command.
		if (PlatformUtilities.IS_AIX_OS()) {
			return check64bit(CK64_AIX);
		}
		return false;
	}

	private boolean IS_SOL_64_OS() {
		final String METHOD = "IS_SOL_64_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		if (PlatformUtilities.IS_SOL_OS()) {
			return check64bit(CK64_SOL);
		}
		return false;
	}

	private boolean IS_HP_64_OS() {
		final String METHOD = "IS_HP_64_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		if (PlatformUtilities.IS_HPUX_OS()) {
			return check64bit(CK64_HP);
		}
		return false;
	}

	private boolean IS_LINUX_64_OS() {
		final String METHOD = "IS_LINUX_64_OS";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		if (PlatformUtilities.IS_LINUX_OS()) {
			return check64bit(CK64_LINUX);
		}
		return false;
	}

	// Runs cmd and reports 64 bit if its output contains "64".
	private boolean check64bit(String cmd) {
		final String METHOD = "check64bit";
		String output = ExecCmdEx.runScript(cmd);

		TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD,
				"Command Line : " + cmd);
		// Null output, or output of exactly "-1", is treated as not 64 bit. Otherwise any
		// occurrence of "64" counts, so an output of "64" gives true and "32" gives false.
		if (null != output && !output.equals("-1")) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD,
					cmd + " return " + output);
			if (output.indexOf("64") != -1) {
				final String MSG = " return true";
				TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD
						+ MSG);
				return true;
			}
		}
		final String MSG = "check64bit return false";
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, MSG);
		return false;
	}

	public boolean isAix64() {
		return aix64;
	}

	public boolean isHp64() {
		return hp64;
	}

	public boolean isLin64() {
		return lin64;
	}

	public boolean isOs64() {
		return os64;
	}

	public boolean isSol64() {
		return sol64;
	}

	public boolean isWin64() {
		return win64;
	}

}
