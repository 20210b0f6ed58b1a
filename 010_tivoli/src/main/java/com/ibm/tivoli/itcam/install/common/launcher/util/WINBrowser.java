package com.ibm.tivoli.itcam.install.common.launcher.util;

/**
 * The web browser on Windows: the program Windows opens URLs with.
 */
public class WINBrowser extends Browser {

    public String browserCommand() throws NullPointerException {
        return "rundll32 url.dll,FileProtocolHandler";
    }
}
