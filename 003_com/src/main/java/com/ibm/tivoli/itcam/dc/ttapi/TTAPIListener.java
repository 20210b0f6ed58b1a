package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJNDIEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.management.IAppEnvironmentInitializer;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;

/**
 * Bridges JNDI lookup events from the aspect manager to the TTAPI interface, and switches the JNDI
 * family on or off as the environment starts and stops.
 */
public class TTAPIListener implements IAppEnvironmentInitializer,
		ITransactionListener, ITurboJNDIEventListener {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright Example Corp. 2008 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
		"\n@(#)52   1.3   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIListener.java, " +
		"itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/14/10 17:07:18\n";
	
	public static final String MAINT = "@(#) 208113 ";

	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.TTAPIListener";
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * A system property named here turns off JNDI forwarding when it is set to anything but
	 * "true".
	 */
	private static String JNDIPROP  = "com.ibm.tivoli.itcam.dc.ttapi.jndi.enabled";

	private IAspectManager aspectManager;
	private int listenerID;
	
   // Create the listener
	public TTAPIListener() {

		final String methodName = "TTAPIListener";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		
		/**
		 * Note: This class is not registered with the AspectManager here. 
		 * Instead it gets registered during the "initialize" method below.
		 */
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}

	public void initialize(HashMap parameters) {
		
		final String methodName = "initialize(HashMap parameters)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// Registration is deferred from the constructor to here, so a listener that is constructed
		// but never initialized gets no callbacks.
		aspectManager = AspectManager.getInstance();
        // The listener ID returned here is what identifies this listener in every later
        // enableForFamily and registerTurboListener call, so it must be stored before start or
        // stop can run.
        listenerID = aspectManager.registerListener("TTAPIListener", this);
        
        if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI JNDI Listener Registered");
		}
        
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}

	// This is an IAppEnvironmentInitializer method
	public boolean start() {
		
		final String methodName = "start()";
		
		boolean stat = true;
	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		// start depends on initialize having run first: aspectManager and listenerID are only set
		// there, and without them this line fails with a NullPointerException.
		try {
			aspectManager.startReconfiguration(this);
			
			// Registration as a turbo listener happens inside the reconfiguration bracket, so it
			// lands together with the JNDI family setting below rather than before it.
			aspectManager.registerTurboListener(this, listenerID);
			
			//check the system property for JNDI
			String jndiprop = System.getProperty(JNDIPROP, "true");

			//if TTAPI is disabled, points to a null interface or the JNDI property is not "true", disable the JNDI family
			if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null 
					&& jndiprop.equals("true") ){
				// The JNDI family is enabled only when all three hold: TTAPI is enabled, the TTAPI
				// interface is non-null, and the property is exactly "true". Any other value, such
				// as "TRUE" or "yes", disables it; if the property is unset, the default "true"
				// applies.
				aspectManager.enableForFamily(true, "JNDI", listenerID, (byte) 3);
		   	if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI JNDI family enabled");
			}
			}
			else{
				aspectManager.enableForFamily(false, "JNDI", listenerID, (byte) 3);
		   		if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI JNDI family disabled");
			}
			}
		} finally {
			// Runs even when registration or enabling throws, so the aspect manager is never left
			// in reconfiguration for this listener.
			aspectManager.reconfigurationFinished(this);
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, stat);
		}
		return stat;
	}

	// This is an IAppEnvironmentInitializer method
	public boolean stop() {
		
		final String methodName = "stop()";
		
		boolean stat = true;
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		// Like start, this expects initialize to have set aspectManager; otherwise this line
		// throws.
		try {
			aspectManager.startReconfiguration(this);
	   		// stop disables the JNDI family unconditionally, whatever start decided, and uses the
	   		// same listener ID and byte value as start so that it undoes the same registration.
	   		aspectManager.enableForFamily(false, "JNDI", listenerID, (byte) 3);
		   	if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI JNDI family disabled");
			}
		} finally {
			aspectManager.reconfigurationFinished(this);
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, stat);
		}
		// Always reports success; stat is never changed from true.
		return true;
	}

	/**
	 * Implementation of ITransactionListener methods follow.
	 */
	
	//this method is part of the Transaction Listening support
	public boolean edgeRequestsVisible(short tranId, String tranName) {
		//TTAPI always returns true
		return true;
	}

	//this method is part of the Transaction Listening support
	public boolean nestedRequestsVisible(short tranId, String tranName) {
		// Nested requests are always reported visible, the same as edge requests.
		return true;
	}

	/**
	 * Corruption and recovery notices are ignored; forwarding does not depend on transaction data.
	 */
	public void notifyTransactionDataCorrupt() {
	}

	public void notifyTransactionDataOK() {
	}
	
	
	  /**
	    *  This event is called when a JNDI lookup starts; it is forwarded
	    *  to the TTAPI interface when TTAPI is enabled.
	    */
		public void jndiStartEvent(byte edgeOrNestedRequest,
				short tranId, IPerThreadContext threadContext,
				String className, String methodName, String lookupString,
				String lurl, IRequestMapperContextEngine requestMapperContextEngine,
				String[] additionalContextParmNames, Object[] additionalContextParms) {

			final String METHOD = "jndiStartEvent(byte edgeOrNestedRequest, short tranId, "
					+ "IPerThreadContext threadContext, String className, String methodName, "
					+ "String lookupString, String lurl, "
					+ "IRequestMapperContextEngine requestMapperContextEngine, "
					+ "String[] additionalContextParmNames, Object[] additionalContextParms)";
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
						new Byte(edgeOrNestedRequest),
						new Short(tranId), threadContext, className, methodName, lookupString, lurl,
						requestMapperContextEngine, additionalContextParmNames, additionalContextParms });
			}

			// The same guard as in start is checked again on every event, because the family may
			// still be enabled while TTAPI or its interface is not; when the guard fails the event
			// is silently dropped.
			if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null)
				ProbeUtils.ttapiInterface.generateJNDIStart(lurl, lookupString);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
		}
		
		
		/**
		 * This event is called when a JNDI lookup completes; it is forwarded
		 * to the TTAPI interface when TTAPI is enabled.
		 * 
		 * @param edgeOrNestedRequest
		 *            edge or nested request indicator
		 * @param tranId
		 *            the transaction ID code for this request
		 * @param threadContext
		 *            handle that allows access to per-thread context information
		 * @param lookupString
		 *            the name JNDI is trying to lookup
		 * @param lurl
		 *            the JNDI Provider URL
		 * @param returnObject
		 *            the object returned by the lookup
		 * @param txnStatus
		 *            the transaction status
		 * @param additionalContextParmNames
		 *            Strings representing additional context data
		 * @param additionalContextParms
		 *            Values associated with the additionalContextParmNames.
		 */
		public void jndiEndEvent(byte edgeOrNestedRequest, short tranId,
				IPerThreadContext threadContext, String lookupString, String lurl,
				Object returnObject, int txnStatus,
				String[] additionalContextParmNames, Object[] additionalContextParms) {

			final String METHOD = "jndiEndEvent(byte edgeOrNestedRequest,  short tranId, IPerThreadContext threadContext, "+
				"String lookupString, String lurl, Object returnObject, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
						new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, 
						lookupString, lurl, returnObject, new Integer(txnStatus), 
						additionalContextParmNames, additionalContextParms  });
			}
			
			// Forwards only the URL and lookup name; the return object and transaction status are
			// used only for tracing.
			if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null)
				ProbeUtils.ttapiInterface.generateJNDIEnd(lurl, lookupString);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
		}
		
		/**
		 * Returns 0 until initialize has registered this listener.
		 */
		public int getListenerId()
		{
			return this.listenerID;
		}
		
		/**
		 * Returns null until initialize has run.
		 */
		public IAspectManager getAspectManager()
		{
			return this.aspectManager;
		}
}
