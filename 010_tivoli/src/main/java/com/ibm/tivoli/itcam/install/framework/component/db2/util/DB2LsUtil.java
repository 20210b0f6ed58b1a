/*
 * Detects a DB2 installation by running db2ls -c from a fixed path once, in the constructor, and
 * keeps the parsed install home and version for the getters. The first non-blank line that does
 * not start with # and contains a colon is searched for in stderr, then in stdout, and split on
 * colons. The first field becomes the home and the second the version. If the command file is
 * missing or exits nonzero, both stay null, so callers must handle null.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class DB2LsUtil {
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Examplesoft\n\n5724-C02\n\n(C) Copyright Examplesoft 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n";

	public final static String ID = "@(#)95 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/component/db2/util/DB2LsUtil.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 8/5/09 01:57:44";
	/**
	 * Absolute path that is both checked for existence and executed with -c; there is no PATH
	 * lookup, so a db2ls installed elsewhere is not found.
	 */
	public final static String DB2LSCMD = "/usr/local/bin/db2ls";

	private boolean db2lsExists = false;
	private String db2Home = null;
	private String db2Version = null;

	public DB2LsUtil() {
		String METHOD = "DB2LsUtil()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);

		//Is db2ls available? If yes, run it then fetch db2 version and db2 home from the result
		File fdb2ls = new File(DB2LSCMD);
		// Records only that the file is present. It stays true even when the run fails or no line
		// parses, so it does not mean home or version were found.
		db2lsExists = fdb2ls.exists();
		if (db2lsExists) {
		
			ExecCmd cmd = new ExecCmd(DB2LSCMD + " -c", DB2LSCMD + " -c");
			if ( cmd.getStatus() != 0) {
				//if db2ls failed to run, continue without db2 detection
				return;
			}
			
			String tmp = null;
			String line = null; 
		
			Vector stderr = cmd.getStderr();
			Vector stdout = cmd.getStdout();
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, DB2LSCMD + " -c, result:");
			Iterator i;
			//scan stderr
			for  (i = stderr.iterator(); i.hasNext();) {
				tmp = (String) i.next();
				TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, tmp);
				if (tmp == null || tmp.trim().length() == 0) {
					continue;
				}
				tmp = tmp.trim();
				// Trimmed lines beginning with # are skipped, so only the first data line
				// containing a colon is used and later lines are ignored.
				if (tmp.startsWith("#")) {
					continue;
				}
				if (tmp.indexOf(":") != -1) {
					line = tmp;
					break;
				}
			}

			//if not found in stderr, scan stdout
			if (line == null) {
				for  (i = stdout.iterator(); i.hasNext();) {
					tmp = (String) i.next();
					TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, tmp);
					if (tmp == null || tmp.trim().length() == 0) {
						continue;
					}
					tmp = tmp.trim();
					if (tmp.startsWith("#")) {
						continue;
					}
					if (tmp.indexOf(":") != -1) {
						line = tmp;
						break;
					}
				}
			}
			
			if (line != null) {
				// String.split drops trailing empty fields, so "/opt/db2:10.1:x" gives home
				// "/opt/db2" and version "10.1". "/opt/db2:" yields one item and leaves db2Version
				// null, and ":10.1" gives an empty home.
				String [] items = line.split(":");
				if (items.length > 0) {
					db2Home = items[0];
				}
				if (items.length > 1) {
					db2Version = items[1];
				}
			}
		
		}

		// Reached both when db2ls is absent and after a successful run. The early return on a
		// nonzero status skips these traces and the exit trace.
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "db2Home = " + db2Home);
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "db2Version = " + db2Version);
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	public boolean isDb2lsExists() {
		return db2lsExists;
	}
	
	public String getDb2Home() {
		return db2Home;
	}
	
	public String getDb2Version() {
		return db2Version;
	}
}
