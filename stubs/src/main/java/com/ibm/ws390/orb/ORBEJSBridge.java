// Stand-in for the z/OS application server's com.ibm.ws390.orb.ORBEJSBridge: off z/OS there is no request service context, so getServiceContext answers null.
package com.ibm.ws390.orb;

public class ORBEJSBridge {

    public static byte[] getServiceContext(int contextId) {
        return null;
    }
}
