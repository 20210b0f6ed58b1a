/*
 * Lazily created singleton that ties a caller-supplied token to the correlator of the current
 * transaction. It reads the correlator from TransactionManager's application data and passes both
 * to the TokenManager captured at construction.
 */
package com.welnomex.probe;

import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.transperf.instr.tknmgr.TokenManager;
import com.ibm.tivoli.transperf.instr.tm.ApplicationData;
import com.ibm.tivoli.transperf.instr.tm.TransactionManager;

public class ITCAMfTTImpl implements ITCAMfTT {

    //
    // Class information
    //
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)43 1.4 itcam.dc/ppe.probe/java/com/welnomex/probe/ITCAMfTTImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:20:45\n\n";

    /**
     * Singleton object.
     */
    private static volatile ITCAMfTT instance_ = null;

    private ProbeLogger logger_ = null;

    private TokenManager tokenMgr_ = null;



    private ITCAMfTTImpl() {
        logger_ = ProbeLogger.getInstance();
        tokenMgr_=TokenManager.getInstance();
    }

    /**
     * 
     * @return the singleton ITCAMfTT instance.
     */
    public static ITCAMfTT getInstance() {
        // The first null check keeps the common path free of locking. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance. Because
        // instance_ is volatile, other threads see a fully constructed object.
        if (instance_ == null) {
            synchronized (ITCAMfTTImpl.class) {
                if (instance_ == null)
                    instance_ = new ITCAMfTTImpl();
            }
        }
        return instance_;
    }


    /**
     * Binds the given token to the correlator of the current transaction.
     * 
     * @param token
     */
    public void bindTokenToCorrelator(byte[] token) {
    	
    	try
    	{
	        ApplicationData appData = TransactionManager.getApplicationData();
	        byte[] correlator = appData.getCurrentCorrelator();
	
	        // Any Throwable is swallowed, including the NullPointerException thrown when no
	        // application data is present. Callers therefore get no signal about whether the
	        // binding happened.
	        tokenMgr_.bindTokenToCorrelator(token, correlator);
    	}
    	catch(Throwable exc) 
    	{
    		// OK to fail
    	}
    }
}
