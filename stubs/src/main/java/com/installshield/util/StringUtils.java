// Stand-in for com.installshield.util.StringUtils of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * @return the text with every occurrence of the old string replaced
     */
    public static String replace(String text, String oldString, String newString) {
        if (text == null || oldString.length() == 0) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        int from = 0;
        int at;
        while ((at = text.indexOf(oldString, from)) > -1) {
            result.append(text.substring(from, at)).append(newString);
            from = at + oldString.length();
        }
        return result.append(text.substring(from)).toString();
    }

    /**
     * @return whether the text is null, empty or only white space
     */
    public static boolean isWhitespace(String text) {
        return text == null || text.trim().length() == 0;
    }
}
