package com.ibm.tivoli.itcam.install.framework.component.db2.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ResourceBundle;

/**
 * The rules of DB2 for its user IDs and passwords (messages CYNCR8339E and CYNCR8340E).
 */
public class DB2UserUtility {

    private static final String CLASS_NAME = DB2UserUtility.class.getName();
    private static final String[] RESERVED = {"USERS", "ADMINS", "GUESTS", "PUBLIC", "LOCAL"};
    private static final String[] RESERVED_PREFIXES = {"IBM", "SYS", "SQL"};

    /**
     * A user ID has 1 to 8 letters, digits, '@', '#' or '$'; it does not begin with IBM, SYS, SQL
     * or a digit, does not end with '$' and is no reserved word.
     *
     * @param showMessage whether a rejected ID is shown to the user
     */
    public static boolean validateDB2User(String user, boolean showMessage) {
        boolean valid = user != null && user.length() >= 1 && user.length() <= 8
                && allOf(user, "@#$") && !Character.isDigit(user.charAt(0)) && !user.endsWith("$");
        for (int i = 0; valid && i < RESERVED_PREFIXES.length; i++) {
            valid = !user.toUpperCase().startsWith(RESERVED_PREFIXES[i]);
        }
        for (int i = 0; valid && i < RESERVED.length; i++) {
            valid = !user.equalsIgnoreCase(RESERVED[i]);
        }
        return report(valid, "CYNCR8339E", "user ID " + user, showMessage);
    }

    /**
     * A password has 1 to 8 letters, digits, '@', '#', '$' or '&amp;' and does not begin with a
     * digit or '&amp;'.
     *
     * @param showMessage whether a rejected password is shown to the user
     */
    public static boolean validateDB2Password(String password, boolean showMessage) {
        boolean valid = password != null && password.length() >= 1 && password.length() <= 8
                && allOf(password, "@#$&") && !Character.isDigit(password.charAt(0)) && password.charAt(0) != '&';
        return report(valid, "CYNCR8340E", "password", showMessage);
    }

    private static boolean allOf(String s, String specials) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
            if (!plain && specials.indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean report(boolean valid, String key, String what, boolean showMessage) {
        if (!valid) {
            TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "validate", "invalid DB2 " + what);
            if (showMessage) {
                InstallUtilities.showErrorMsg(ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages").getString(key));
            }
        }
        return valid;
    }
}
