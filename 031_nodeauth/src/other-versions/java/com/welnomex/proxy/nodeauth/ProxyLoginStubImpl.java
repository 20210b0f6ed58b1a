/*
 * Builds the proxy's login stub by handing a delegate, a port and the fixed name "proxy" to the
 * LoginStubImpl superclass; its only added code is DEBUG_MID entry and exit tracing around
 * construction.
 */
package com.welnomex.proxy.nodeauth;

import com.welnomex.common.net.LoginStubImpl;
import com.welnomex.proxy.ProxyConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.Remote;

/** The ProxyLoginStubImpl is the proxy's login stub, registered
 * under the name "proxy" on the given port.
 */ //--------------------------------------------------------------------------
public class ProxyLoginStubImpl extends LoginStubImpl implements ProxyConstants, com.welnomex.common.net.LoginStubIntf {
    /**
     * Notice text kept as a public constant; nothing in this class reads it.
     */
    public static  final String COPYRIGHT = "" +
            "Licensed Materials - Property of IBM\n"  +
            "\n"  +
            "\n"  +
            "(C) Copyright IBM Corp. 2005 All Rights Reserved.\n"  +
            "\n"  +
            "US Government Users Restricted Rights - Use, duplication or\n"  +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"  +
            "\n"  +
            "@(#)70   1.4   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/nodeauth/ProxyLoginStubImpl.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 9/22/06 21:21:48\n";

    public ProxyLoginStubImpl(Remote delegate, int port) throws Exception {
        // This call must come first, so the tracing below never covers the superclass setup, and
        // any Exception it throws reaches the caller unchanged.
        super(delegate, port,  "proxy");
        String METHOD = "ProxyLoginStubImpl(Remote delegate, int port)";
        // Checking the level first skips the trace call when DEBUG_MID is off; entry and exit
        // share METHOD so their records pair up.
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
    } // end ProxyLoginStubImpl(..)

} // end ProxyLoginStubImpl
