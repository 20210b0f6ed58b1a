package com.ibm.tivoli.itcam.install.common.util;

/**
 * Makes a message text fit for java.text.MessageFormat.
 */
public class FixMessageFormat {

    /**
     * MessageFormat reads a single quote as the start of quoted text, so "can't {0}" would lose
     * its argument. Every single quote is doubled; quotes already doubled stay as they are.
     *
     * @return the pattern with each lone single quote doubled
     */
    public static String fixPattern(String pattern) {
        if (pattern == null) {
            return null;
        }
        StringBuffer fixed = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            fixed.append(c);
            if (c == '\'') {
                if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
                    i++;
                }
                fixed.append('\'');
            }
        }
        return fixed.toString();
    }
}
