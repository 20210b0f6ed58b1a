package com.ibm.tivoli.itcam.dc.event;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.AppServerBaseImpl;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * This is the implementation of ARM4. 
 * 
 * @see Arm4EventInterface
 */

public class ARM4TransactionDataHandler implements Arm4EventInterface, ITransactionListener {

        public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
            "@(#)27 1.9 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/ARM4TransactionDataHandler.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:18\n\n";

     private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.EventListener";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * Read once at class load, so a later change to the trace level does not turn the armStart and
     * armStop trace output on or off.
     */
    private static boolean shouldTrace = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

    private LegacyEventMapper legacyMapper;
    private GenericEventGenerator genericEventGen;
    private IThreadContextStore tcs;

    // GPE listener ID, -1 when GPE is not running
    private static int GPE_listenerID = -1;
        private IEventAgentServiceProvider eventAgent;

     
    /**
     * Constructor
     */
    public ARM4TransactionDataHandler() {
        String methodName = "ARM4TransactionDataHandler";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }
        //Instantiate the mapper class
        legacyMapper        = LegacyEventMapper.getInstance();
        genericEventGen = GenericEventGenerator.getInstance();
        tcs = ThreadContextStore.getInstance();
        // Publishes this handler for the static TransactionListener; if several handlers are
        // built, the last one constructed receives the corruption notices.
        instance = this;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }
    
    /*
     * if GPE is running, Ignore this transaction if it is outside 
     * transaction (non-GPE transaction).  This means that the Data 
     * collector will not process this transaction.
     * GPE_listenerID == -1 if GPE not running
     * GPE_listenerID >= 0 if GPE is running.
     */
    public static void setGPEListenerId(int newGPE_listenerID) {
        // Pass -1 to stop filtering; the field is not volatile, so other threads may briefly see
        // the old value.
        GPE_listenerID = newGPE_listenerID;
    }
    
        
    /* ------------------------------------------------------------
     * ARM4 (Application Response Measurement) Methods
     * ------------------------------------------------------------
     **/
     
    /**
     * Performs the code for the CreateApplication() ARM4 event.
     *
     * @see com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface#armApplicationCreationEvent(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[])
     */
    public void armApplicationCreationEvent(String appDefName,
                                            String appGroupName,
                                            String appInstName,
                                            String[] identityNames,
                                            String[] identityValues,
                                            String[] contextNames,
                                            String[] contextValues) {

        String methodName = "armApplicationCreationEvent()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }
        // The guard checks DEBUG_MIN but the message is logged at DEBUG_MAX, and the method does
        // nothing else besides tracing.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, 
                                                                          "Time=" + System.currentTimeMillis() + " " +
                                                                          "ARM4TransactionDataHandler.armApplicationCreationEvent() -> " +
                                                                          "appDefName=" + appDefName              + "::" +
                                                                          "appGroupName=" + appGroupName          + "::" +
                                                                          "appInstName=" + appInstName            + "::" +
                                                                          "IdenNames=" + getStringVal(identityNames)              + "::" +
                                                                          "contextNames=" + getStringVal(contextNames));
                        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * Performs the code for the armStart() ARM4 event.
     *
     * @see com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface#armStartEvent(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[], java.lang.Object[])
     */
    public void armStartEvent(String appDefName,
                              String txnDefName,
                              String txnContextURI,
                              String[] identityNames,
                              String[] identityValues,
                              String[] contextNames,
                              String[] contextValues,
                              String[] metricNames,
                              Object[] metricValues) { 
    
    	if (shouldTrace) {
            	String methodName = "armStartEvent()";
            	TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Time=" + System.currentTimeMillis() + " " +
            			"ARM4TransactionDataHandler.armStart() -> " +
            			"TxnDefNm=" + txnDefName +
            			"::" + "TxnCtxURI=" + txnContextURI +
            			"::" + "IdenNm=" + getStringVal(identityNames) +
            			"::" + "IdenVal=" + getStringVal(identityValues) +
            			"::" + "CtxNm=" +  getStringVal(contextNames) +
            			"::" + "CtxVal=" + getStringVal(contextValues) +
    					"::" + "metricNames=" + getStringVal(metricNames) +
    					"metricValues=" + getStringVal(metricValues));
            }

    	// Checked after tracing, so armStart calls are still traced while monitoring is off.
    	if (!ProbeUtils.isMonitoringEnabled_)
        {
    		return;
        }
    	    	
    	// when running threaded sampling (for GPE), don't process 
    	// data for transaction that original from outside 
    	// transaction (non-GPE transaction).
    	// GPE_listenerID == -1 unless GPE is running. 
    	if ((GPE_listenerID >= 0) && (!tcs.isThisMyTransaction(GPE_listenerID))) 
    	{
    		return;
    	}
    	
		// With legacy events off, every start goes straight to the generic generator and the
		// legacy mapper is never consulted.
		if (!AppServerBaseImpl.shouldUseLegacyEvent) {
			genericEventGen.genericEventStart(appDefName, txnDefName,
					txnContextURI, identityNames, identityValues, contextNames,
					contextValues, metricNames, metricValues);
			return;
		}

		// A true result means the legacy mapper handled the event; only unmapped starts fall
		// through to the generic event.
		if (legacyMapper.mapStartEvent(appDefName, txnDefName, contextNames,
				contextValues))
			return;

		genericEventGen.genericEventStart(appDefName, txnDefName,
				txnContextURI, identityNames, identityValues, contextNames,
				contextValues, metricNames, metricValues);
    }
    
    /**
     * Performs the code for the armStop() ARM4 event.
     *
     * @see com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface#armStopEvent(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[], java.lang.Object[], int, java.lang.String)
     */
    public void armStopEvent(String appDefName,
                             String txnDefName,
                             String txnContextURI,
                             String[] identityNames,
                             String[] identityValues,
                             String[] contextNames,
                             String[] contextValues,
                             String[] metricNames,
                             Object[] metricValues,
                             int txnStatus,
                             String diagnosticMsg) {

    	if (shouldTrace) {
            	String methodName = "armStopEvent()";
            	TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Time=" + System.currentTimeMillis() + " " +
            			"ARM4TransactionDataHandler.armStop() -> " +
            			"TxnDefNm=" + txnDefName +
            			"::" + "TxnCtxURI=" + txnContextURI +
            			"::" + "IdenNm=" + getStringVal(identityNames) +
            			"::" + "IdenVal=" + getStringVal(identityValues) +
            			"::" + "CtxNm=" +  getStringVal(contextNames) +
            			"::" + "CtxVal=" + getStringVal(contextValues) +
            			"txnStatus=" + txnStatus +
            			"diagnosticMsg=" + diagnosticMsg);
            }

    	// Same gates as armStartEvent, in the same order, so starts and stops are filtered alike.
    	if (!ProbeUtils.isMonitoringEnabled_)
        {
    		return;
        }
    	    	
    	// when running threaded sampling (for GPE), don't process 
    	// data for transaction that original from outside 
    	// transaction (non-GPE transaction).
    	// GPE_listenerID == -1 unless GPE is running. 
    	if ((GPE_listenerID >= 0) && (!tcs.isThisMyTransaction(GPE_listenerID))) 
    	{
    		return;
    	}
    	
		// Generate an exception event with stop event if a failure occurred.
		if (txnStatus == 2)
			genericEventGen.generateExceptionEvent(appDefName, txnDefName,
					txnContextURI, identityNames, identityValues, contextNames,
					contextValues, metricNames, metricValues, txnStatus,
					diagnosticMsg);

		if (!AppServerBaseImpl.shouldUseLegacyEvent) {
			genericEventGen.genericEventStop(appDefName, txnDefName,
					txnContextURI, identityNames, identityValues, contextNames,
					contextValues, metricNames, metricValues, txnStatus,
					diagnosticMsg);
			return;
		}

		// A true result means the legacy mapper handled the stop, so no generic stop event is sent
		// for it.
		if (legacyMapper.mapStopEvent(appDefName, txnDefName, contextNames,
				contextValues))
			return;

		genericEventGen.genericEventStop(appDefName, txnDefName,
				txnContextURI, identityNames, identityValues, contextNames,
				contextValues, metricNames, metricValues, txnStatus,
				diagnosticMsg);
    }
    
    /**
     * Returns a String representation of the input Object[]
     * 
     * @param arr
     * @return String representation of the input Object[]
     */
    private String getStringVal(Object[] arr) {
    	// Gives "" for a null or empty array and joins elements with commas, so {"a", null}
    	// becomes "a,null".
    	StringBuffer buff = new StringBuffer("");
    	
    	if (arr != null) {
    		for (int i = 0; i < arr.length; i++) {
    			buff.append(arr[i]);
    			if (i < (arr.length - 1)) {
    				buff.append(",");
    			}
    		}
    	}
    	
    	return buff.toString();
    }

    //if the TransactionTable is corrupt, the data collector has lost data
    public void notifyTransactionDataCorrupt() {
        // Lost data is reported only while the probe is enabled; the event agent is looked up
        // lazily on first need.
        if(ProbeUtils.probeEnabled)
        {
            getEventAgent();
            // Without an event agent service provider nothing is sent and the loss goes
            // unreported.
            if(this.eventAgent != null)
            {
                //send the dropped event record.
                this.eventAgent.sendDroppedEventRecord();
            }
        }
    }

    //if the TransactionTable is ok, do nothing
    public void notifyTransactionDataOK() {
    }

    //singleton design pattern
    public static class TransactionListener implements ITransactionListener  {
        //constructor
        private TransactionListener() {
        }
        //get instance
        public static TransactionListener getInstance() {
            // Unsynchronized fast path; tranListenerInstance is volatile, so a thread that sees it
            // non-null also sees a fully built listener.
            if (tranListenerInstance == null) {
                getInstanceSync();
            }
            return tranListenerInstance;
        }

        //synchronize the getInstance() method to avoid
        //the double locking problem, which may cause other
        //threads to get an unsynchronized TransactionListenerClient.
        private static synchronized void getInstanceSync() {
            // Second check under the class lock, so two racing first callers still create only one
            // listener.
            if (tranListenerInstance == null) {
                tranListenerInstance = new TransactionListener();
            }
         }

        //if the TransactionTable is corrupt, the data collector has lost data
         public void notifyTransactionDataCorrupt() {
             // Forwards to the most recently constructed handler; before any handler exists the
             // notice is dropped.
             if (instance != null) {
                 instance.notifyTransactionDataCorrupt();
             }
         }

         //if the TransactionTable is ok, do nothing
         public void notifyTransactionDataOK() {
             if (instance != null) {
                 instance.notifyTransactionDataOK();
             }
         }

    }

    static volatile ARM4TransactionDataHandler instance;
    static volatile TransactionListener tranListenerInstance;
        private IEventAgentServiceProvider getEventAgent()
        {
            // Not synchronized; racing threads may each obtain the provider, and the last
            // assignment wins.
            if (eventAgent == null)
            {
                BcmBootstrap bootstrap= BcmBootstrap.getBcmBootstrap();
                eventAgent= (IEventAgentServiceProvider)bootstrap.obtainServiceProvider(IEventAgentServiceProvider.class.getName());
            } 
            return eventAgent;
        }
}
