/*
 * Checks a DB2 instance owner in a fixed order and stops at the first failure. Each failure goes
 * through fail(), which traces the message, shows it only when showmessage is true, and returns
 * false. Messages come from two bundles: CYN keys through resolveString, BWM keys through the
 * InstallMessages bundle. For a user to be created, the checks are that it is absent, has a
 * password that follows the rules and, on Unix, has a group and a valid home path. For an existing
 * Unix user, it must exist and be in the group.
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

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Validates the DB2 instance and its owner, like the DAS and fence user validators: the
 * instance name and user ID follow the DB2 rules; a user to create must not exist yet and needs
 * a valid password (and on Unix a group and a fully qualified home directory); an existing user
 * must exist and (on Unix) be in the group.
 */
public class InstUserValidator extends AbstractValidator {

    /**
     * Named inside the $L(...) strings passed to resolveString for the CYNCR messages.
     */
    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

    public boolean validate(Vector argv, boolean showmessage) {
        return false;
    }

    public static boolean validateUser(boolean createUser, String instName, String inst_username, String inst_password,
            String inst_uid, String inst_groupname, String inst_home_dir, boolean showmessage) {
        final String METHOD = "validateUser";
        final String CLASS = InstUserValidator.class.getName();
        // Used for the BWMCR keys, which are read directly with getString.
        ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
        // The trace leaves out the password.
        TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "createUser: " + createUser + ", instName: " + instName
                + ", inst_username: " + inst_username + ", inst_uid: " + inst_uid + ", inst_groupname: " + inst_groupname
                + ", inst_home_dir: " + inst_home_dir);
        // An empty user ID gets its own message before the rule check, which would reject it with
        // CYNCR8339E.
        if (inst_username == null || inst_username.length() == 0) {
            return fail(showmessage, resolveString("$L(" + messageBundle + ", CYNCR8029I)"));
        }
        // false keeps DB2UserUtility from showing its own dialog, so only fail() reports. The
        // instance name is held to the user ID rules: "db2inst1" passes, but "sqlinst" fails on
        // its SQL prefix.
        if (!DB2UserUtility.validateDB2User(inst_username, false) || !DB2UserUtility.validateDB2User(instName, false)) {
            return fail(showmessage, resolveString("$L(" + messageBundle + ", CYNCR8339E)"));
        }
        if (createUser) {
            // A user to be created must not already exist on the system.
            if (AuthenticateUserUtil.validateUserExists4OS(inst_username)) {
                return fail(showmessage, resolveString("$L(" + messageBundle + ", CYNCR8301E)"));
            }
            // An empty password gets its own message before the password rules are applied.
            if (inst_password == null || inst_password.length() == 0) {
                return fail(showmessage, msgBundle.getString("BWMCR8028I"));
            }
            if (!DB2UserUtility.validateDB2Password(inst_password, false)) {
                return fail(showmessage, resolveString("$L(" + messageBundle + ", CYNCR8340E)"));
            }
            if (PlatformUtilities.IS_UNIX_OS()) {
                if (inst_groupname == null || inst_groupname.length() == 0) {
                    return fail(showmessage, msgBundle.getString("BWMCR8306E"));
                }
                // Only status 2, 12 and 11 are rejected, each with its own message; any other
                // status passes.
                int status = InstallUtilities.validateFullyQualifiedUnixPath(inst_home_dir);
                if (status == 2) {
                    return fail(showmessage, msgBundle.getString("BWMCR8303E"));
                } else if (status == 12) {
                    return fail(showmessage, msgBundle.getString("BWMCR8304E"));
                } else if (status == 11) {
                    return fail(showmessage, msgBundle.getString("BWMCR8305E"));
                }
            }
        } else if (PlatformUtilities.IS_UNIX_OS()) {
            // These two failures are traced without calling fail(), so no message is shown even
            // when showmessage is true.
            if (!UnixPasswdGroup.validateUnixUser(inst_username, true)) {
                TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: " + inst_username + " does not exist");
                return false;
            }
            if (!UnixPasswdGroup.isUserInGroup(inst_username, inst_groupname, true)) {
                TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: " + inst_username + " is not in group " + inst_groupname);
                return false;
            }
        }
        TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "Returning true");
        return true;
    }

    /**
     * Always returns false, so each caller can return its result directly.
     */
    private static boolean fail(boolean showmessage, String message) {
        TMTPlog.writeTraceExit(LogLevel.INFO, InstUserValidator.class.getName(), "validateUser", message);
        if (showmessage) {
            InstallUtilities.showErrorMsg(message);
        }
        return false;
    }
}
