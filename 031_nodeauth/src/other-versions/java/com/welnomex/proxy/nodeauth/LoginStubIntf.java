package com.welnomex.proxy.nodeauth;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

//==========================================================================
/** LoginStubIntf is the remote login interface of the proxy.
 */ //--------------------------------------------------------------------------
public interface LoginStubIntf extends Remote, Serializable {
    /**
     * Interface constants are implicitly public, static and final, so every implementing class,
     * including any remote stub, inherits this notice text as a field.
     */
    static  final String COPYRIGHT = "" +
            "Licensed Materials - Property of IBM\n"  +
            "\n"  +
            "\n"  +
            "(C) Copyright IBM Corp. 2005 All Rights Reserved.\n"  +
            "\n"  +
            "US Government Users Restricted Rights - Use, duplication or\n"  +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"  +
            "\n"  +
            "@(#)69   1.2   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/nodeauth/LoginStubIntf.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 1/11/05 13:01:38\n";
        
	/** The login returns its result as a marshalled object.
	 * 
	 * @param serverCert The certificate from the server
	 * @param sk    A secret key.
	 * @param dcmId The ID of the data collection manager. 
	 * @throws RemoteException
	 */
    public MarshalledObject login(X509Certificate serverCert, byte[] sk, String dcmId, String registry, String realm) throws RemoteException;
}
