/*
 * Loads an administrator user id and password for the probe. It prefers the welnomex.jmx.user and
 * welnomex.jmx.pswd system properties, and otherwise reads both through ProbeUtils from a password
 * file under the etc directory of welnomex.home, using the welnomex.permit property. The
 * constructor loads at once, and getUid and getPswd then return whatever was found, or null. The
 * main method is a separate command-line entry that writes such a password file.
 */
package com.welnomex.probe;

import com.welnomex.probe.log.ProbeLogger;

import java.io.File;

public class AdminCred {
	transient private String id_ = null;
	transient private String pswd_ = null;
	transient private boolean initialized_ = false;
	transient private final String encKey = "WELNOMEX";

	transient private String pswdFile_ = null;
	transient private String permit_   = null;

	public AdminCred() {
		initialize();
	}

	static private void logMessage(String msg) {

		ProbeLogger.getInstance().writeLog("AdminCred: " + msg);
	}

	static private void logMessage(Throwable e) {

		ProbeLogger.getInstance().writeLog(-2, "ERROR", new Object[] { e });
	}


	synchronized public void initialize() {

			
		try {

			// initialized_ is set before any check, so it is true even when no credentials are
			// found or reading fails.
			initialized_ = true;

			String sUid   =  System.getProperty("welnomex.jmx.user");
			String sPaswd =  System.getProperty("welnomex.jmx.pswd");

			// Both properties must be set; if only one is, the password file is used instead.
			if (sUid != null && sPaswd != null) {
				this.id_   = sUid;
				this.pswd_ = sPaswd;
				return;
			}
			
				
			String cynHome = System.getProperty("welnomex.home");
			pswdFile_ = System.getProperty("welnomex.pswdfile");

			initialized_ = true;

			if (cynHome == null) {
				logMessage("Welnomex Home is not defined, not initializing security module");
				return;
			}
			if (pswdFile_ == null) {
				logMessage("welnomex.pswdfile is not defined, may be security is not enabled \n");
				return;
			}
		
			// For example, home /opt/w and pswdfile pw give /opt/w/etc/pw.
			String fname = cynHome + "/etc/" + pswdFile_;
			File file = new File(fname);
			if (!file.exists()) {
				logMessage("Not initializing security module as there is no password file: " + fname);
				return;
			}
			

			/** 
			 * Read the permit, then the user id and password from the password file
			 */
			
			permit_ = System.getProperty("welnomex.permit");
			id_     = ProbeUtils.getUserId(permit_, fname);
			pswd_   = ProbeUtils.getPswd(permit_, fname);
			
			/**
			 * Clear the permit and the magic key
			 */
			System.setProperty("welnomex.permit","");
			// The properties are cleared only after both reads return; an exception skips this and
			// leaves them set.
			System.setProperty("welnomex.magickey","");

		} catch (Exception e) {
			// Failures are logged, not thrown, so construction still completes, with the fields
			// left as they were.
			logMessage("Exception occured when reading credentials");
			logMessage(e);
		}

	}

	public String getUid() {
		return(this.id_);
	}

	public String getPswd() {
		return(this.pswd_);
	}

	public static void main(String[] argv) {
		String uid = null;
		String pswd = null;
		String permit = null;
		String magicKey = null;
		String filename = "pswdfile";

		// Four arguments use the default file name pswdfile; a fifth overrides it.
		if (argv == null || (argv.length != 5 && argv.length != 4)) {
			logMessage("Incorrect parameters supplied, please provide usedid, password, permit, magickey, [filename]");
			return;
		}

		uid = argv[0];
		pswd = argv[1];
		permit = argv[2];
		magicKey = argv[3];

		if (argv.length == 5) {
			filename = argv[4];
		}

		if (uid == null || pswd == null || filename == null || magicKey == null || permit == null) {
				logMessage("Incorrect parameters supplied, cannot create password file \n");
		}

		ProbeUtils.generatePasswordFile(uid, pswd, filename, magicKey, permit);

		return;
	}
}
