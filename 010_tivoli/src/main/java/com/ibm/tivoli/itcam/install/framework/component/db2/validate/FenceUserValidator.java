/*
 * Checks the details of a DB2 fence user, either for a new account that is to be created or for an
 * existing one that is to be reused, and returns true only when every check for that case passes.
 * The common username checks run first, then the branch picked by createUser runs. For a new user
 * this means the user must not exist, the password must meet its rules and, on Unix, the fields
 * must be filled and the home path must pass its check. For an existing Unix user, the group is
 * checked, the home directory and UID are read from the system, and old das and sqllib directories
 * under that home are renamed. When showmessage is set, error text is taken from one bundle by key
 * or from the other through a resolveString $L(...) expression.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.DB2UserUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

public class FenceUserValidator extends AbstractValidator {

	public static final String COPYRIGHT = "OCO Source Materials\n" + "\n" + "Licensed Materials - Property of IBM\n" + "\n"
			+ "5724-C02\n" + "\n" + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	final private static String FS = java.io.File.separator;

	/**
	 * Loaded once, when the class initialises; validateUser loads its own local copy with the same
	 * name, which hides this field inside that method.
	 */
	static ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	/**
	 * Gives false for any arguments, so callers must use the static validateUser to get a real
	 * result.
	 */
	@Override
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}

	public static boolean validateUser(boolean createUser, String fen_username, String fen_password, String fen_uid,
			String fen_groupname, String fen_home_dir, boolean showmessage) {
		final String METHOD = "validateUser";
		final String CLASS = FenceUserValidator.class.getName();
		ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "createUser: " + createUser + ", fen_username: " + fen_username
				+ ", fen_uid: " + fen_uid + ", fen_groupname: " + fen_groupname + ", fen_home_dir: " + fen_home_dir);
		// Any failure returns false at once, so only the first failed check gets traced and shown.
		if (fen_username == null || fen_username.length() == 0) {
			TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The Fence username is null.");
			if (showmessage) {
				InstallUtilities.showErrorMsg(resolveString("$L(" + messageBundle + ", CYNCR8029I)"));
			}
			return false;
		}

		if (fen_username.indexOf(" ") != -1) {
			TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The Fence username contains spaces.");
			if (showmessage) {
				InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8267E"));
			}
			return false;
		}

		// The final false argument is passed to the utility, while any message is shown here and
		// depends on showmessage.
		if (!DB2UserUtility.validateDB2User(fen_username, false)) {
			if (showmessage) {
				InstallUtilities
						.showErrorMsg(resolveString("$L(" + messageBundle + ", CYNCR8339E)"));
			}
			return false;
		}
		// With createUser true the account must not exist yet; otherwise, on Unix, it must already
		// exist, and on other systems no further checks run.
		if (createUser) {
			if (AuthenticateUserUtil.validateUserExists4OS(fen_username)) {
				if (showmessage) {
					InstallUtilities.showErrorMsg(resolveString("$L(" + messageBundle + ", CYNCR8301E)"));
				}
				return false;
			}

			if (fen_password == null || fen_password.length() == 0) {
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The Fence user password is null.");
				if (showmessage) {
					InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8028I"));
				}
				return false;
			}

			if (fen_password.indexOf(" ") != -1) {
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The Fence user password contains spaces.");
				if (showmessage) {
					InstallUtilities.showErrorMsg(msgBundle.getString("PasswordTypoError"));
				}
				return false;
			}

			if (!DB2UserUtility.validateDB2Password(fen_password, false)) {
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD,
						"The DB2 fence user password does not satisfy the required set of conditions.");
				if (showmessage) {
					InstallUtilities.showErrorMsg(resolveString(
							"$L(" + messageBundle + ", CYNCR8340E)"));
				}
				return false;
			}

			// The group and home directory are needed only on Unix, so blank values are rejected
			// there alone.
			if (PlatformUtilities.IS_UNIX_OS()) {
				// Test to see if everything was filled out properly
				if ((fen_username == null || fen_username.length() == 0)
						|| (fen_groupname == null || fen_groupname.length() == 0)
						|| (fen_home_dir == null || fen_home_dir.length() == 0)) {
					TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD,
							"a field was left blank, all fields must contain data");
					if (showmessage)
						InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8306E"));
					return false;
				}

				// A false result is traced as the user already existing; no message is shown even
				// when showmessage is set.
				if (!UnixPasswdGroup.validateUnixUser(fen_username, false)) {
					TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "
							+ fen_username + " already exists");
					return false;
				}
				int status = 0;
				// Only statuses 2, 12 and 11 have messages and cause a false return; any other
				// non-zero status falls through, and the method then returns true.
				status = InstallUtilities.validateFullyQualifiedUnixPath(fen_home_dir);
				if (status != 0) {
					if (status == 2) {
						if (showmessage) {
							InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8303E"));
						}
						return false;
					}
					else if (status == 12) {
						if (showmessage) {
							InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8304E"));
						}
						return false;
					}
					else if (status == 11) {
						if (showmessage) {
							InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8305E"));
						}
						return false;
					}
				}
			}
		}
		else {
			if (PlatformUtilities.IS_UNIX_OS()) {

				// With true as the second argument, a false result is traced as the user not
				// existing; like the group check below, it returns false without showing a
				// message.
				if (!UnixPasswdGroup.validateUnixUser(fen_username, true)) {
					TMTPlog
							.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "
									+ fen_username + " does not exist");
					return false;
				}
				if (!UnixPasswdGroup.isUserInGroup(fen_username, fen_groupname, true)) {
					TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "
							+ fen_username + " is not in group " + fen_groupname);
					return false;
				}
				try {
					// Replaces the home directory passed by the caller with the one recorded for
					// the user, so later steps work on the real home. The new value is local to
					// this call.
					fen_home_dir = UnixPasswdGroup.getUserHomeDir(fen_username);
				}
				catch (IOException ex) {
					TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "
							+ fen_username + " - unable to find home directory");
					if (showmessage)
						InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8307E"));
					return false;
				}
				try {
					// The UID found here is only traced and is not used again.
					fen_uid = UnixPasswdGroup.getUserUid(fen_username);
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "User UID set to: "
							+ fen_uid);
				}
				catch (IOException ex) {
					TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "
							+ fen_username + " - unable to find UID");
					if (showmessage)
						InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8343E"));
					return false;
				}
				File fHome = new File(fen_home_dir);
				if (!fHome.exists()) {
					if (showmessage) {
						InstallUtilities.showErrorMsg(resolveString(
								"$L(" + messageBundle + ", BWMCR8406E)"));
					}
					return false;
				}

				String dasdir = fen_home_dir + FS + "das";
				String sqllibdir = fen_home_dir + FS + "sqllib";
				File fDas = new File(dasdir);
				File fSql = new File(sqllibdir);
				// The names get the text of a random int appended, which can carry a minus sign,
				// for example das-42. Each name uses its own Random, so the two suffixes do not
				// match.
				String newNameDas = dasdir + Integer.toString(new Random().nextInt());
				String newNameSql = sqllibdir + Integer.toString(new Random().nextInt());
				// renameTo returns false when the directory is missing or the rename fails. Either
				// way the result is only traced and does not change the return value.
				if (fDas.renameTo(new File(newNameDas))) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD,
							"Dir renamed to  " + newNameDas);
				}
				else {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD,
							"Dir could not be renamed to " + newNameDas);
				}
				if (fSql.renameTo(new File(newNameSql))) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD,
							"Dir renamed to  " + newNameSql);
				}
				else {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD,
							"Dir could not be renamed to " + newNameSql);
				}
			}
		}
		// Reached when every check for the chosen case has passed, or when a home path status
		// without a message falls through.
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "Returning true");
		return true;
	}

}
