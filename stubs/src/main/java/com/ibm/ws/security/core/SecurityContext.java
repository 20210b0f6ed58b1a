// Stand-in for the application server's com.ibm.ws.security.core.SecurityContext: runs an action as the server's system identity (the stand-in server has one identity, so it just runs it).
package com.ibm.ws.security.core;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class SecurityContext {

    public static Object runAsSystem(PrivilegedExceptionAction action) throws PrivilegedActionException {
        try {
            return action.run();
        } catch (Exception e) {
            throw new PrivilegedActionException(e);
        }
    }
}
