/*
 * Parses the text after the first '=' of one lsb-release line into the version and release fields
 * of OsLevel. It also sets the OS name that the prerequisite check looks up. A line without '=' is
 * parsed whole.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

/**
 * The level of Asianux, from the DISTRIB_RELEASE line of /etc/lsb-release: "DISTRIB_RELEASE=3.0"
 * gives version 3, release 0.
 */
public class AsianuxOsLevel extends OsLevel {

    /**
     * The line of /etc/lsb-release that holds the release.
     */
    public static final String LSB_VERSION_TOKEN = "DISTRIB_RELEASE";

    public AsianuxOsLevel(String line) {
        String METHOD = "AsianuxOsLevel(String)";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
        osname = "AsianuxLinux";
        // Only a leading quote is stripped here. A trailing quote or blank is a tokenizer
        // delimiter, so "\"4.2\"" gives 4 and 2.
        String value = line.substring(line.indexOf('=') + 1).trim();
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        StringTokenizer st = new StringTokenizer(value, ".\" ");
        // A value with no tokens gives 0 for both fields, and "3" gives release 0. A token that is
        // not a number throws NumberFormatException.
        currentVersion = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
        currentRelease = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "version = " + currentVersion);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "release = " + currentRelease);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}
