// Stand-in for the application server's com.ibm.ws.management.util.SecurityHelper: administrative security is off in the stand-in server.
package com.ibm.ws.management.util;

public class SecurityHelper {

    private static final SecurityHelper HELPER = new SecurityHelper();

    public static SecurityHelper getHelper() {
        return HELPER;
    }

    public boolean isSecurityEnabled() {
        return false;
    }
}
