// Stand-in for the application server's com.ibm.ws.orb.GlobalORBFactory: no ORB runs in this process, so globalORB answers null.
package com.ibm.ws.orb;

import com.ibm.CORBA.iiop.ORB;

public class GlobalORBFactory {

    public static ORB globalORB() {
        return null;
    }
}
