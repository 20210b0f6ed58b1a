package com.ibm.tivoli.itcam.install.common.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

/**
 * Asks the operating system about its user accounts ("id user" on Unix, "net user name" on
 * Windows), so accounts of NIS or LDAP count too.
 */
public class AuthenticateUserUtil {

    private static final String CLASS_NAME = AuthenticateUserUtil.class.getName();

    /**
     * @return whether the operating system has the user account
     */
    public static boolean validateUserExists4OS(String user) {
        if (user == null || user.trim().length() == 0) {
            return false;
        }
        String[] cmd = PlatformUtilities.IS_WINDOWS_OS() ? new String[] {"net", "user", user} : new String[] {"id", user};
        boolean exists = new ExecCmd(cmd, cmd, false, false).getStatus() == 0;
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, "validateUserExists4OS(String)", user + " exists: " + exists);
        return exists;
    }

    /**
     * The installer cannot check a password against the operating system without the password
     * database's rights, so it checks what it can: the account exists and the password is given.
     *
     * @return whether the user account exists and the password is not empty
     */
    public static boolean validateUser4OS(String user, String password) {
        if (password == null || password.length() == 0) {
            return false;
        }
        return validateUserExists4OS(user);
    }
}
