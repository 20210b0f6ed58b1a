package com.ibm.tivoli.itcam.dc.event;

import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.dc.AppServerBaseImpl;
import com.ibm.tivoli.itcam.dc.DCConstants;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

/**
 * The probe interface to generate ARM type events, use for generic events
 * defined in XML file.
 */
public class GenericEventGenerator implements IAspectConstants {
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n" +
    "@(#)28 1.5.2.4 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/GenericEventGenerator.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/21/10 17:15:16\n" + //$NON-NLS-1$
    "\n"; //$NON-NLS-1$

    //	Logging
	/** The trace component name for generic event */
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";

	/** The logging component name for generic event */
	private static final String MSGS_COMPONENT = "CYN.msg.datacollector";

	/** Trace logger */
	private static final ITraceLogger TRC_LOGGER = ProxyLogger.getTraceLogger(TRACE_COMPONENT);

	/** Logging messages bundle */
	private static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

	/** Message logger */
	private static final ITraceLogger MSG_LOGGER = ProxyLogger.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

	public static final String ID = "@(#)28 1.5.2.4 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/GenericEventGenerator.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/21/10 17:15:16"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 195794,208604"; //$NON-NLS-1$
	
	//Utility used for logging
	private static final String className = GenericEventGenerator.class.getName();

	/** The event type for exceptions */
	private final int EXCEPTION_EVENT_TYPE = 103;
	
	/** The # of context props in exception events type */
	private final int EXCEPTION_EVENT_CONTEXT_STRINGS = 5;
	
	/** The singleton of this class */
	private static GenericEventGenerator geGenerator = null;

	/**	The structure for defining and holding constant data of generic events */
	private HashMap txnGenericEvents = null;			// <txnDefName,eventID>
	private HashMap appTxnGenericEvents = null;		// <appDefName#txnDefName,eventID>
	private HashMap idMODLevel = null;					// <eventID,possibleMOD>
	
	private String genericARMID = null;
	private boolean isReady = false;
	
	private IEventAgentServiceProvider eventAgent = null;

	/** Private constructor */
	private GenericEventGenerator(){
		final String methodName = "GenericEventGenerator()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}
		
		txnGenericEvents = new HashMap();
		appTxnGenericEvents = new HashMap();
		idMODLevel = new HashMap();
		// The flag is computed once here; if the definition file is missing or fails to parse,
		// every public event method except genericStartEvent and genericStopEvent returns without
		// doing anything for the life of the singleton.
		isReady = loadGenericEventsDefinition();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);}
	}

	/**
	 * Get the singleton of this class, used by aspect to get singleton.
	 * 
	 * @return The singleton of the GenericEventGenerator.
	 */
	public static GenericEventGenerator getInstance() {
		final String methodName = "getInstance()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName);}

		// Lazy creation under the class lock, so only one instance is constructed and the XML
		// file is loaded once.
		synchronized (GenericEventGenerator.class) {
			if (geGenerator == null)
				geGenerator = new GenericEventGenerator();
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, geGenerator);}
		return geGenerator;
	}
	
	/**
	 * Start a generic event.
	 */
	public void genericStartEvent(int id, String[] contextStrs, String[] contextValues){
		if(contextValues!=null){
			getEventAgent(); // No-op once it's already got
			if (this.eventAgent != null)
				this.eventAgent.genericStartEvent(id, contextValues.length, contextValues);
		}
	}

	/**
	 * Stop a generic event.
	 */
	public void genericStopEvent(int id, String[] contextStrs, String[] contextValues){
		getEventAgent(); // No-op once it's already got
		if (this.eventAgent != null)
			this.eventAgent.genericStopEvent(id);
	}

	/**
	 * Load the generic event definition from the XML file.
	 * 
	 * @return true if load the XML file successfully
	 */
	private boolean loadGenericEventsDefinition(){
		final String methodName = "loadGenericEventsDefinition()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);}

		//	Get XML file
		String platform = System.getProperty("appserver.platform");
		String amHome = System.getProperty("am.home");
		
		String eventDefFileName = null;
		
//		check on wasce first.
		if(platform.toLowerCase().indexOf("wasce") != -1){
			eventDefFileName = new StringBuffer().append(amHome).append(File.separator).append("etc").append(File.separator).append(DCConstants.DC_J2_INSTANCE_EVENT_XMLFILE).toString();
		}else if(platform.toLowerCase().indexOf("was") == -1
		 && platform.toLowerCase().indexOf("wps") == -1
		 && platform.toLowerCase().indexOf("prs") == -1
		 && platform.toLowerCase().indexOf("esb") == -1){
			eventDefFileName = new StringBuffer().append(amHome).append(File.separator).append("etc").append(File.separator).append(DCConstants.DC_J2_INSTANCE_EVENT_XMLFILE).toString();
		}else{
			eventDefFileName = new StringBuffer().append(amHome).append(File.separator).append("etc").append(File.separator).append(DCConstants.DC_WS_INSTANCE_EVENT_XMLFILE).toString();
		}
		
		File eventDefFile = null;
		try {
			eventDefFile = new File(eventDefFileName);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(false));}
			return false;
		}
		if (!eventDefFile.exists()) {
			TRC_LOGGER.log(LogLevel.WARN, this, methodName, new StringBuffer().append("Instance event definition file: ").append(eventDefFileName).append(" does not exist.").toString());
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(false));}
			return false;
		}
		XMLParser parser = new XMLParser("CYND6000E", MSG_LOGGER);
		boolean returned = false;
		try {
			GenericEvent returnObject = new GenericEvent();
			parser.parseObjectFromFile(eventDefFile, returnObject);
			returnObject.prepare();

			//	Find the entry for ARM4
			List list = returnObject.getTypes();
			for (int i = 0 ;i<list.size(); i++){
				Type eventType = (Type)list.get(i);
				if (eventType.arm4AppDefName != null && eventType.arm4TxnDefName != null){
					// Both keys map to the same id. A later Type with the same names replaces the
					// earlier entry. Integer.valueOf throws if id is not numeric, and loading then
					// fails as a whole.
					appTxnGenericEvents.put(new StringBuffer().append(eventType.arm4AppDefName).append("#").append(eventType.arm4TxnDefName).toString(), Integer.valueOf(eventType.id));
					txnGenericEvents.put(eventType.arm4TxnDefName, Integer.valueOf(eventType.id));
				}
				if (eventType.id != null && eventType.possibleTopLevelRequest != null)
					idMODLevel.put(eventType.id, eventType.possibleTopLevelRequest);
				// This throws when subEventName is absent, so each Type in the file must define
				// it; the last GenericARM entry wins.
				if (eventType.subEventName.equals("GenericARM"))
					genericARMID = eventType.id;
			}
			returned = true;
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, appTxnGenericEvents.toString());
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, txnGenericEvents.toString());
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, idMODLevel.toString());
			
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			returned = false;
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(returned));}
		return returned;
	}
	
    /**
     * Generic start event.
     * 
     * @param appDefName
     * @param txnDefName
     * @param txnContextURI
     * @param identityNames
     * @param identityValues
     * @param contextNames
     * @param contextValues
     * @param metricNames
     * @param metricValues
     */
    public void genericEventStart(String appDefName,
            String txnDefName, 
            String txnContextURI,
            String[] identityNames,
            String[] identityValues,
            String[] contextNames,
            String[] contextValues,
            String[] metricNames,
            Object[] metricValues) {
    	
    	if (!isReady)
    		return;

		Integer eventID = null;

		// Check if we have force using app definition
		if (AppServerBaseImpl.shouldUseAppDefName) {
			eventID = (Integer) appTxnGenericEvents.get(new StringBuffer().append(appDefName).append("#").append(txnDefName).toString());
		} else {
			// use transaction definition name only
			eventID = (Integer) txnGenericEvents.get(txnDefName);
		}
		if (eventID == null) {
			// Unmatched transactions fall back to the GenericARM type, so genericARMID must have
			// been set during loading; if no type has that sub event name, parseInt fails here on
			// null.
			final int id = Integer.parseInt(genericARMID);
			final String[] garm = new String[3];
			
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(appDefName).append("#");
			sbuf.append(txnDefName);
			if (identityNames != null) {
				for (int i = 0; i < identityNames.length; i++) {
					sbuf.append("#");
					// Identity values are read by the same index as the names, so identityValues
					// must be non-null and at least as long as identityNames.
					sbuf.append(identityNames[i]).append("=").append(identityValues[i]);
				}
			}
			garm[0] = sbuf.toString();
			sbuf.setLength(0);
			
			if (contextNames != null && contextValues != null) {
				for (int i = 0; i < contextNames.length; i++) {
					if (contextNames[i] != null && contextValues[i] != null) {
						sbuf.append(contextNames[i]).append("=")
						.append(contextValues[i]);
						sbuf.append("#");
					}
				}
				// Each pair is followed by "#", so the trailing separator is cut off. For example,
				// "a=1#b=2#" becomes "a=1#b=2". If no pair is written, the slot stays null.
				if (sbuf.length() > 1)
					garm[1] = sbuf.substring(0, sbuf.length() - 1);
			} else {
				garm[1] = null;
			}
			
			if (metricNames != null && metricValues != null) {
				// The buffer may still hold context pairs when the context arrays were null and
				// that branch was skipped, so it is cleared here before the metrics are built.
				sbuf.setLength(0);
				for (int i = 0; i < metricNames.length; i++) {
					if (metricNames[i] != null && metricValues[i] != null) {
						sbuf.append(metricNames[i]).append("=").append(metricValues[i]);
						sbuf.append("#");
					}
				}
				if (sbuf.length() > 1)
					garm[2] = sbuf.substring(0, sbuf.length() - 1);
			} else {
				garm[2] = null;
			}

			int env = 0;
			// Call into the event agent to start event with the generic ARM id
			getEventAgent(); // No-op once it's already got
	        if (this.eventAgent != null)
				env = this.eventAgent.genericStartEvent(id, garm.length, garm);

			// The value returned by the agent stays 0 when no agent is available. Request kind 30
			// marks a transaction routed through the generic ARM type; kind 31 below marks one
			// with its own event type.
			ThreadManager.ThreadData thrData = ThreadManager.getCurrentThreadData(env);
			thrData.pushNewRequest((short) 30, appDefName, txnDefName);
	        // open a correlator if it's CUSTOM request
	        if (txnDefName != null && txnDefName.equals("CUSTOMrequest") && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
	            // A CUSTOMrequest is expected to carry at least four context values; fewer, or a
	            // null array, throws here after the request has already been pushed.
	            ProbeUtils.ttapiInterface.generateCustomRequestStart(contextValues[0], contextValues[1], contextValues[2], contextValues[3]);
	        }
		} else {
			// start event without sub arm
			final int id = eventID;
			int env = 0;
			// Call into the event agent to start event 
			getEventAgent(); // No-op once it's already got
	        if (this.eventAgent != null)
	        	env = this.eventAgent.genericStartEvent(id, contextValues == null ? 0 : contextValues.length, contextValues == null ? new String[0] : contextValues);

			ThreadManager.ThreadData thrData = ThreadManager.getCurrentThreadData(env);
			thrData.pushNewRequest((short) 31, appDefName, txnDefName);
	        // open a correlator if it's CUSTOM request
	        if (txnDefName != null && txnDefName.equals("CUSTOMrequest") && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
	            ProbeUtils.ttapiInterface.generateCustomRequestStart(contextValues[0], contextValues[1], contextValues[2], contextValues[3]);
	        }
		}
    }

    
    /**
     * Generate an exception event if the txn is completing with an exception. 
     * 
     * @param appDefName
     * @param txnDefName
     * @param txnContextURI
     * @param identityNames
     * @param identityValues
     * @param contextNames
     * @param contextValues
     * @param metricNames
     * @param metricValues
     * @param txnStatus The value of the txn status
     * @param diagnosticMsg An addition message to give more detail on the txn failure
     */
    public void generateExceptionEvent(String appDefName,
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
    	if (!isReady)
    		return;

    	ThreadManager.ThreadData TD= ThreadManager.getCurrentThreadData();
		// Only record exception events for the top level request
		if (TD.numNestedRequests == 1) {
			ThreadContextStore tcs = ThreadContextStore.getInstance();
			Throwable t = tcs.getException();
			
			final int id = EXCEPTION_EVENT_TYPE;
			final String[] eContexts = new String[EXCEPTION_EVENT_CONTEXT_STRINGS];

			eContexts[0] = Integer.toString(txnStatus);
			if (t != null)
				eContexts[1] = t.getClass().getName();
			else
				eContexts[1] = " ";
			eContexts[2] = getContextPropValue(contextNames, contextValues, "MethodName");
			if (diagnosticMsg != null && diagnosticMsg.length() > 0)
				eContexts[3] = diagnosticMsg;
			else if (t != null)
				eContexts[3] = t.toString();
			else
				eContexts[3] = "no diagnostic message";
			
			if (t != null) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				t.printStackTrace(pw);
				// Slot 4 stays null when no exception was stored on the thread context; the agent
				// still receives all five slots.
				eContexts[4] = sw.getBuffer().toString();
			}
			
			getEventAgent(); // No-op once it's already got
			if (this.eventAgent != null)
				this.eventAgent.genericExceptionEvent(id, EXCEPTION_EVENT_CONTEXT_STRINGS, eContexts);
		}
    }
    
    
    /**
     * Generic stop event.
     * 
     * @param appDefName
     * @param txnDefName
     * @param txnContextURI
     * @param identityNames
     * @param identityValues
     * @param contextNames
     * @param contextValues
     * @param metricNames
     * @param metricValues
     * @param txnStatus -- txn status
     * @param diagnosticMsg -- diagnostic message to relate to exception thrown
     */
    public void genericEventStop(String appDefName,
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
    	if (!isReady)
    		return;

		Integer eventID = null;
		// Check if we have force using app definition
		if (AppServerBaseImpl.shouldUseAppDefName)
			eventID = (Integer) appTxnGenericEvents.get(new StringBuffer().append(appDefName).append("#").append(txnDefName).toString());
		else
			// use transaction definition name only
			eventID = (Integer) txnGenericEvents.get(txnDefName);

		// This uses the same lookup as genericEventStart, so a stop is reported against the same
		// event id as its start, including the GenericARM fallback.
		if (eventID == null)
			eventID = Integer.valueOf(genericARMID);
			
		final int id = eventID;
		int env = 0;
		// Call into the event agent to stop event
		getEventAgent(); // No-op once it's already got
        if (this.eventAgent != null)
			env = this.eventAgent.genericStopEvent(id);
		ThreadManager.ThreadData thrData = ThreadManager.getCurrentThreadData(env);
		// popRequest pairs with pushNewRequest in genericEventStart. Skipping a stop would leave
		// the thread's request stack one level too deep.
		if (thrData != null)
			thrData.popRequest();
		
        // close a correlator if it's CUSTOM request
        if (txnDefName != null && txnDefName.equals("CUSTOMrequest") && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
            ProbeUtils.ttapiInterface.generateCustomRequestEnd(contextValues[0], contextValues[1], contextValues[2], contextValues[3]);
        }
    }
    
    //************************************************************************************
    // Method : getContextPropValue 
    // Purpose: Retrieve the value of the corresponding lookupContextName in the 
    //			contextName array
    // Parms  : lookupContextName - name to look up
    //		    contextName - String array
    // Return : value if found, empty string otherwise
    //***********************************************************************************
    private String getContextPropValue(String[] contextNames, String[] contextValues, String lookupContextName) {
    	// Returns "" when either array is null or the name is absent. Only the first match is
    	// used, and a match returns contextValues at the same index, which may itself be null.
    	String ctxPropValue = "";

	    if (contextNames != null && contextValues != null) {
		    for(int i = 0; i < contextNames.length; i++) {
			    if (lookupContextName.equals(contextNames[i])) {
				    ctxPropValue = contextValues[i];
				    return ctxPropValue;
			    }
		    }
	    }

	    return ctxPropValue;
    }

    /**
     * Keeps retrying the lookup on each call until a provider is obtained, so events sent before
     * the agent is registered are dropped rather than queued.
     */
    private IEventAgentServiceProvider getEventAgent() {
    	if (this.eventAgent == null)
    		this.eventAgent = (IEventAgentServiceProvider)
			BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName());
    	return this.eventAgent;
    }
}
