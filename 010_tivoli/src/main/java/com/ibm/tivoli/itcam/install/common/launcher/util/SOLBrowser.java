/*
 * Picks the browser command on Solaris: netscape by bare name when which finds it on the PATH,
 * else the CDE copy; failure is traced and thrown as NullPointerException.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.File;

/**
 * Finds the web browser on Solaris: netscape on the PATH, else the CDE's.
 */
public class SOLBrowser extends Browser {

    private static final String CDE_NETSCAPE = "/usr/dt/bin/netscape";

    public String browserCommand() throws NullPointerException {
        String found = new RunExec().execGetOutput("which netscape").trim();
        // Only which output naming an existing file counts, so any other output falls through.
        if (found.length() > 0 && new File(found).exists()) {
            return "netscape";
        }
        if (new File(CDE_NETSCAPE).exists()) {
            return CDE_NETSCAPE;
        }
        MessageTrace.trace("Error - Browser not found !!");
        throw new NullPointerException("Error finding default internet browser!!");
    }
}
