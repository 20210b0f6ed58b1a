/*
 * Receives start and stop events through Arm4EventInterface and routes each one to a handler
 * chosen by the lowest transaction id in the shared ThreadContextStore. When a listener id has
 * been set, events for transactions that do not belong to it are dropped first. Id 1 goes to
 * ProbeUtils.ttapiInterface servlet calls, id 2 to an optional EJBEventListener, 1011–1013 to the
 * MQI calls, 1200–1206 to CtgCallBack and 1301–1302 to IMSRequestProcessor. Handlers read fixed
 * positions of the event's context values and fixed numbered context-info slots of the store, so
 * the producer of an event must fill both in the layout used here.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.ctg.CtgCallBack;
import com.ibm.tivoli.itcam.dc.ctg.ICTGAspectConstants;
import com.ibm.tivoli.itcam.dc.event.EJBEventListener;
import com.ibm.tivoli.itcam.dc.imsconnect.IIMSAspectConstants;
import com.ibm.tivoli.itcam.dc.imsconnect.IMSRequestProcessor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class TTAPIConsumer implements Arm4EventInterface, ITransactionListener,
		IAspectConstants,IIMSAspectConstants,ICTGAspectConstants {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2008 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final String ID = "@(#)75 1.2.1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIConsumer.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/5/09 16:12:52";

	public static final String MAINT = "@(#) PK76197,196210,204357";

	private static final String TRACE_COMPONENT = "CYN.trc.shared.ttapi.datacollector.TTAPIConsumer";
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Read once when the class loads, so later changes to the trace level do not turn the detailed
	 * start and stop messages on or off.
	 */
	private static boolean maxTracing = TRC_LOGGER
			.isLogging(LogLevel.DEBUG_MAX);

	/**
	 * Created lazily, and only when the boot aspect manager reports turbo mode.
	 */
	private TTAPITurboListener turboListener = null;
	/**
	 * Assigned in the constructor and used by the start and stop events to decide whether an event
	 * belongs to the registered listener.
	 */
	private IThreadContextStore tcs;
	/**
	 * Static, so the id is shared by every instance; -1, or any negative value, turns the
	 * ownership filter off.
	 */
	private static int GPE_listenerID = -1;
	/**
	 * Stays null unless the constructor loads a listener class by reflection.
	 */
	EJBEventListener forkedListener = null;
	/**
	 * Becomes true only after the forked listener has been instantiated, so an exception during
	 * loading leaves the id 2 branches inactive.
	 */
	private boolean dualListenerEnable = false;
	/*
	 * constructor.
	 */
	public TTAPIConsumer() {
		String methodName = "TTAPIConsumer";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);
		
		// Registration runs before the turbo flag is read below; with turbo on, the turbo listener
		// is registered and the forked EJB listener is never loaded.
		registerTurboListener();
		tcs = ThreadContextStore.getInstance();

		AspectManagerBoot bootAspMgr = AspectManagerBoot.getInstance();
		// Defaults to true, so without a boot aspect manager the reflective listener below is
		// skipped.
		boolean bTurboEnabled = true;
		if (bootAspMgr != null) {
			bTurboEnabled = bootAspMgr.turboModeEnabled();
		}
		
		//When Turbo mode is enabled, there is no need to check EJB RMI event.
		if(!bTurboEnabled && System.getProperty("am.ejb.rmilistener.enable")!=null
				&& System.getProperty("am.ejb.rmilistener.enable").equalsIgnoreCase("true")){
			// Reached only when turbo mode is off and the property am.ejb.rmilistener.enable
			// equals "true", ignoring case; any other value or an unset property skips loading.
			try{
				// The class name comes from the property named exactly
				// EJB.addtional.listener.impl, and falls back to the built-in default class when
				// the property is unset.
				String listenerImplName=System.getProperty("EJB.addtional.listener.impl","com.ibm.tivoli.itcam.dc.zwas.orbinterpretor.GPSUtilsOnZOS");
				// Class.newInstance needs an accessible no-argument constructor, and the resulting
				// object must implement EJBEventListener for the cast to succeed.
				forkedListener = (EJBEventListener)Class.forName(listenerImplName).newInstance();
				//enable this feature.
				dualListenerEnable = true;
			} catch (InstantiationException e) {
				// Each failure is logged at ERROR level and construction still completes, with the
				// dual-listener feature left off.
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			} catch (IllegalAccessException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			} catch (ClassNotFoundException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}			
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
	}

	/**
	 * Reuses an existing turboListener, so calling this again registers the same object rather
	 * than a new one.
	 */
	private void registerTurboListener() {
		String methodName = "registerTurboListeners()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);

		AspectManagerBoot bootAspMgr = AspectManagerBoot.getInstance();
		if (bootAspMgr != null && bootAspMgr.turboModeEnabled()) {

			if (turboListener == null)
				turboListener = new TTAPITurboListener();

			bootAspMgr.registerTurboListener(turboListener);
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Registration of TurboListeners complete");
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
	}

	/**
	 * Static setter; the value affects the filtering in armStartEvent and armStopEvent for all
	 * instances from the next event on.
	 */
	public static void setGPEListenerId(int newGPE_listenerID) {
		GPE_listenerID = newGPE_listenerID;
	}

	//method that is called move by move to get the transaction data
	public void armApplicationCreationEvent(String appDefName,
			String appGroupName, String appInstName, String[] identityNames,
			String[] identityValues, String[] contextNames,
			String[] contextValues) {
		
		// Only traces the event; no mapping or state change happens for application creation.
		String methodName = "armApplicationCreationEvent()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);

		// The message is built only when DEBUG_MIN logging is on; array arguments are flattened
		// with getStringVal.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(
							LogLevel.DEBUG_MAX,this,methodName,
							"Time="
									+ System.currentTimeMillis()
									+ " "
									+ "ARM4TransactionDataHandler.armApplicationCreationEvent() -> "
									+ "appDefName=" + appDefName + "::"
									+ "appGroupName=" + appGroupName + "::"
									+ "appInstName=" + appInstName + "::"
									+ "IdenNames=" + getStringVal(identityNames)
									+ "::" + "contextNames="
									+ getStringVal(contextNames));

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
	}

	//method that is called move by move to get the transaction data
	public void armStartEvent(String appDefName, String txnDefName,
			String txnContextURI, String[] identityNames,
			String[] identityValues, String[] contextNames,
			String[] contextValues, String[] metricNames, Object[] metricValues) {

		// The long trace string is built only when maxTracing is set, which avoids the
		// concatenation cost on every event.
		if (maxTracing) {
			String methodName = "armStartEvent()";
			TRC_LOGGER.log(					LogLevel.DEBUG_MAX,this,methodName,
									("Time=" + System.currentTimeMillis()) + " "
									+ "ARM4TransactionDataHandler.armStart() -> "
									+ "TxnDefNm=" + txnDefName + "::"
									+ "TxnCtxURI=" + txnContextURI + "::"
									+ "IdenNm=" + getStringVal(identityNames)
									+ "::" + "IdenVal="
									+ getStringVal(identityValues) + "::"
									+ "CtxNm=" + getStringVal(contextNames)
									+ "::" + "CtxVal="
									+ getStringVal(contextValues) + "::"
									+ "metricNames="
									+ getStringVal(metricNames)
									+ "metricValues="
									+ getStringVal(metricValues));
		}

		// With a listener id set, the event is ignored unless the thread context store says the
		// current transaction belongs to that listener.
		if ((GPE_listenerID >= 0) && !tcs.isThisMyTransaction(GPE_listenerID))
			return;

		// The boolean result has no further effect, because the method ends whether it is true or
		// false.
		if(mapStartEvent(appDefName, txnDefName, contextNames, contextValues))
			return;


	}

	//method that is called move by move to get the transaction data
	public void armStopEvent(String appDefName, String txnDefName,
			String txnContextURI, String[] identityNames,
			String[] identityValues, String[] contextNames,
			String[] contextValues, String[] metricNames, Object[] metricValues,
			int txnStatus, String diagnosticMsg) {
		
		if (maxTracing) {
			String methodName = "armStopEvent()";
			TRC_LOGGER.log(
							LogLevel.DEBUG_MAX,this,methodName,
							("Time=" + System.currentTimeMillis()) + " "
									+ "ARM4TransactionDataHandler.armStop() -> "
									+ "TxnDefNm=" + txnDefName + "::"
									+ "TxnCtxURI=" + txnContextURI + "::"
									+ "IdenNm=" + getStringVal(identityNames)
									+ "::" + "IdenVal="
									+ getStringVal(identityValues) + "::"
									+ "CtxNm=" + getStringVal(contextNames)
									+ "::" + "CtxVal="
									+ getStringVal(contextValues)
									+ "txnStatus=" + txnStatus
									+ "diagnosticMsg=" + diagnosticMsg);
		}

		// Same ownership filter as armStartEvent, so a transaction is mapped either on both start
		// and stop or on neither.
		if ((GPE_listenerID >= 0) && !tcs.isThisMyTransaction(GPE_listenerID))
			return;

		if(mapStopEvent(appDefName, txnDefName, contextNames, contextValues))
			return;
	}

	/*
	 * parse the object array into string.
	 */
	private String getStringVal(Object[] arr) {
		// Null input yields an empty string; for example {"a", null, "b"} becomes "a,null,b",
		// because StringBuffer appends null as "null".
		StringBuffer buff = new StringBuffer("");
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				buff.append(arr[i]);
				if (i < arr.length - 1)
					buff.append(",");
			}
		}
		return buff.toString();
	}	
	
	/**
	 * Takes no action.
	 */
	public void notifyTransactionDataCorrupt() {
	}

	/**
	 * Takes no action.
	 */
	public void notifyTransactionDataOK() {
	}
	
	/*
	 * This is the primary Transaction mapping Method for Start events.
	 */
	public boolean mapStartEvent(String appDefName, String txnDefName,
	        String[] contextNames, String[] contextValues) {
	    String methodName = "mapStartEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues)";
	    
	    // Stays true for ids 1 and 2 and for any unrecognised id, so only -1 reports that no
	    // conversion happened.
	    boolean result=true;
	    // Fetches the store instance locally, hiding the field of the same name.
	    IThreadContextStore tcs = ThreadContextStore.getInstance();
	    // The lowest transaction id recorded for the thread selects the handler; -1 means no
	    // transaction is recorded.
	    short txnType = tcs.getLowestTransactionId();
	    
	    // indicate no conversion needed
        if (txnType == -1)
            return false;
	    
	    //determine the type of transaction and call the appropriate method.
	    switch(txnType){
	    case 1:
	        
	        Object requestObj= tcs.getContextInfo(0);
	        
	        // Positions 2, 3 and 4 are read before the enabled check below, so contextValues needs
	        // at least five entries even when tracking is off.
	        String reqURL=contextValues[2];
	        String reqURI=contextValues[3];
	        String queryString=contextValues[4];
	        
	        // The user id is derived from the request object held in context-info slot 0.
	        String userId=ProbeUtils.getUserId(requestObj);
	        
	        // The servlet start call is made only when tracking is enabled; the final argument is
	        // always null here.
	        if(ProbeUtils.isTTAPIEnabled){
                ProbeUtils.ttapiInterface.generateServletStart(
                			requestObj, queryString, reqURI, reqURL, userId, null);
	        }

	        break;
	       
	    case 2:
	        // Runs only when the constructor loaded the forked listener; otherwise id 2 events do
	        // nothing.
	        if(dualListenerEnable && forkedListener!=null){	        
		        // When contextNames has at least two entries, the first two context values are
		        // passed; otherwise the listener receives two nulls.
		        if(contextNames!=null && contextNames.length>=2)
		        	//call the forked EJB listener. 
		        	forkedListener.handleEJBEventStart(contextValues[0],contextValues[1]); 
		        else
		        	forkedListener.handleEJBEventStart(null,null);				        	
	        }

	        break;
	    // Ids 1011, 1012 and 1013 map to request types 7, 10 and 11, which are passed unchanged to
	    // generateMQIStart.
	    case 1011:
			result = mapMQI_MQQueueRequest(7, contextNames,
                    contextValues);
	        break;
	    case 1012:
			result = mapMQI_MQQueueRequest(10, contextNames,
                    contextValues);
	        break;
	    case 1013:
			result = mapMQI_MQQueueRequest(11, contextNames,
                    contextValues);
	        break; 
	    // Gateway ids 1200–1206 each have their own handler; the handlers for 1201, 1202 and 1205
	    // do nothing and return true.
	    case 1200:
            result = startECIRequestWriteObject(contextValues);

	        break;
	    case 1201:
            result = startECIRequestReadObject(contextValues);

	        break;
	        
	    case 1202:
            result = startECIRequestGetRCObject(contextValues);

	        break;
	        
	    case 1203:
		result = startGatewayInterfaceRealInstance(contextValues);
		break;
	    case 1204:
		result = startECIRequestExecuteECI(contextValues);
		break;
		
	    case 1205:
		result = startECIRequestSetContentsFromPartner(contextValues);
		break;
	    case 1206:
		result = startGatewayFlow(contextValues);
		break;	
	    // IMS ids: 1301 notifies IMSRequestProcessor before a connection, while 1302 does nothing
	    // on start.
	    case 1301:
			result = mapIMS_startConnectionRequest(contextNames,contextValues);
			break;
	    case 1302:
			result = mapIMS_startInputRequest(contextNames,contextValues);
			break;
	    default:
	        break;
	    }

	    return result;
	}
	
	//Stop Event
	public boolean mapStopEvent(String appDefName, String txnDefName,
            String[] contextNames, String[] contextValues) {
	    String methodName = "mapStopEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues)";

	    // As in mapStartEvent, true is kept for ids 1, 2 and unknown ids, and -1 returns false.
	    boolean result=true;
	    IThreadContextStore tcs = ThreadContextStore.getInstance();
	    short txnType = tcs.getLowestTransactionId();
	    
	    // indicate no conversion possible
        if (txnType == -1)
            return false;

        Object requestObj;
        Throwable t;

	    //determine the type of transaction and call the appropriate method.
	    switch(txnType){
	    case 1:

	        requestObj= tcs.getContextInfo(0);
	        
	        // An exception recorded in the store selects the error end; its message, which may be
	        // null, is passed in place of the value at position 2.
	        t=tcs.getException();

	        if(t!=null){
	            if(ProbeUtils.isTTAPIEnabled){
	                ProbeUtils.ttapiInterface.generateServletErrorEnd(requestObj, contextValues[3], t.getMessage());
	            }
	        } else if(ProbeUtils.isTTAPIEnabled){
      				// Passes context value 3 and then value 2, the same positions read at start,
      				// so both events must share one layout.
      				ProbeUtils.ttapiInterface.generateServletEnd(requestObj, contextValues[3], contextValues[2]);
	        }

	        break;
		case 2:
		        // Mirrors the start branch, so the forked listener sees a stop for each start it
		        // was given.
		        if(dualListenerEnable && forkedListener!=null){	        	
			        if(contextNames!=null && contextNames.length>=2)
			        	forkedListener.handleEJBEventStop(contextValues[0],contextValues[1]);
			        else
			        	forkedListener.handleEJBEventStop(null,null);				        	
		        }
			break;
	    // Uses the same id to request-type mapping as the start events: 1011→7, 1012→10, 1013→11.
	    case 1011:
			result = mapMQI_StopMQRequest(7, contextNames,
                    contextValues);
	        break;
	    case 1012:
			result = mapMQI_StopMQRequest(10, contextNames,
                    contextValues);
	        break;
	    case 1013:
			result = mapMQI_StopMQRequest(11, contextNames,
                    contextValues);
	        break; 
	    case 1200:
			result = stopECIRequestWriteObject(contextValues);

	        break;
	    case 1201:
			result = stopECIRequestReadObject(contextValues);
	        break;
	        
	    case 1202:
			result = stopECIRequestGetRCObject(contextValues);
	        break;
	        
	    case 1203:
		result = stopGatewayInterfaceRealInstance(contextValues);
		break;
	        
	    case 1204:
		result = stopECIRequestExecuteECI(contextValues);
		break;
		
	    case 1205:
		result = stopECIRequestSetContentsFromPartner(contextValues);
		break;

		
	    case 1206:
		result = stopGatewayFlow(contextValues);
		break;
		
	
	    // 1301 notifies afterConnection and 1302 notifies afterInput, pairing with the start
	    // handling above.
	    case 1301:
			result = mapIMS_stopConnectionRequest(contextNames,contextValues);
			break;
	    case 1302:
			result = mapIMS_stopInputRequest(contextNames,contextValues);
			break;	
	    default:
	        break;
	    }

	    return result;
	}
	
	/**
	 * Sends context values 2 and 3 with the request type; contextNames is accepted but not read.
	 */
	private boolean mapMQI_MQQueueRequest(int ReqType,String[] contextNames, String[] contextValues){

		if(ProbeUtils.isTTAPIEnabled){
			ProbeUtils.ttapiInterface.generateMQIStart(contextValues[2], contextValues[3], ReqType);
		}	
		
		return true;
	}
	
	/**
	 * Reads context-info slots 0, 1 and 2 and passes them as mqmd, rc and reason to
	 * generateMQIEnd.
	 */
	private boolean mapMQI_StopMQRequest(int ReqType, String[] contextNames, String[] contextValues){

	    IThreadContextStore tcs = ThreadContextStore.getInstance();

		Object mqmd = tcs.getContextInfo(0);
		Object rc = tcs.getContextInfo(1);
		Object reason = tcs.getContextInfo(2);

		// The guard here is a non-null interface rather than the enabled flag used by
		// mapMQI_MQQueueRequest.
		if(ProbeUtils.ttapiInterface!=null){
			ProbeUtils.ttapiInterface.generateMQIEnd(contextValues[2],contextValues[3],ReqType,mqmd,rc,reason);
		}
		
		return true;
	}
	
	/**
	 * Passes context values 0 and 1 with slots 0 and 1; a non-null slot 1 that is not a byte[]
	 * throws ClassCastException.
	 */
	private boolean mapIMS_startConnectionRequest(String[] contextNames, String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		IMSRequestProcessor.beforeConnection(contextValues[0],contextValues[1],tcs.getContextInfo(0),(byte[])tcs.getContextInfo(1));
		return true;
	}
	
	/**
	 * Same arguments as the connection start, so both calls see the same slot layout.
	 */
	private boolean mapIMS_stopConnectionRequest(String[] contextNames, String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		IMSRequestProcessor.afterConnection(contextValues[0],contextValues[1],tcs.getContextInfo(0),(byte[])tcs.getContextInfo(1));
		return true;
	}
	
	/**
	 * Does nothing; input is reported only when it stops.
	 */
	private boolean mapIMS_startInputRequest(String[] contextNames, String[] contextValues){
		return true;
	}
	
	/**
	 * Unlike the connection calls, only slot 1, cast to byte[], is passed along with context
	 * values 0 and 1.
	 */
	private boolean mapIMS_stopInputRequest(String[] contextNames, String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		IMSRequestProcessor.afterInput(contextValues[0],contextValues[1],(byte[])tcs.getContextInfo(1));
		return true;
	}

	/**
	 * The gateway request object is taken from slot 0, the same slot read by
	 * stopECIRequestWriteObject.
	 */
	private boolean startECIRequestWriteObject(String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		Object eciRequest=tcs.getContextInfo(0);
		
		CtgCallBack.beforeWriteObject(contextValues[0],contextValues[1],eciRequest);
		
	    return true;
	}
	
	/**
	 * Does nothing; the read is reported only by stopECIRequestReadObject.
	 */
	private boolean startECIRequestReadObject(String[] contextValues){
	    return true;
	}
	
	/**
	 * Does nothing; the return code is reported only by stopECIRequestGetRCObject.
	 */
	private boolean startECIRequestGetRCObject(String[] contextValues){
	    return true;
	}
	
	/**
	 * Reads slot 1 as the gateway object, slot 2 as a String and slot 3 as an Integer.
	 */
	private boolean startGatewayInterfaceRealInstance(String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object jGateway=tcs.getContextInfo(1);
		String url=(String)tcs.getContextInfo(2);
		Integer port=(Integer)tcs.getContextInfo(3);
		// Unboxing throws NullPointerException if slot 3 is empty, and the casts above throw
		// ClassCastException on other types.
		int iPort=port.intValue();
		
		CtgCallBack.beforeRealInstance(contextValues[0], contextValues[1],jGateway,url,iPort);
		
	    return true;
	}
	
	/**
	 * The gateway object is taken from slot 6; the matching stop handler does nothing.
	 */
	private boolean startGatewayFlow(String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object jGateway=tcs.getContextInfo(6);
		
		
		CtgCallBack.beforeJavaGatewayFlow(contextValues[0],contextValues[1],jGateway);	
		    
	    return true;
	}
	
	/**
	 * Slot 4 holds the request that stopECIRequestExecuteECI also reads, so both callbacks see the
	 * same object.
	 */
	private boolean startECIRequestExecuteECI(String[] contextValues){

		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object serverECIRequest=tcs.getContextInfo(4);
		
        CtgCallBack.beforeExecuteECI(contextValues[0], contextValues[1],serverECIRequest);	
	    return true;
	}
	
	private boolean startECIRequestSetContentsFromPartner(String[] contextValues){
		//dummy operation, don't generate any tracing msg.	    
	    return true;
	}
	
	/**
	 * Reads slot 0, the same slot used by startECIRequestWriteObject.
	 */
	private boolean stopECIRequestWriteObject(String[] contextValues){

		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object eciRequest=tcs.getContextInfo(0);
		
	    CtgCallBack.afterWriteObject(contextValues[0],contextValues[1],eciRequest);
		
	    return true;
	}
	
	/**
	 * Reads the request from slot 0; only the stop is reported for reads.
	 */
	private boolean stopECIRequestReadObject(String[] contextValues){

		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object eciRequest=tcs.getContextInfo(0);
		
	    CtgCallBack.afterReadObject(contextValues[0], contextValues[1], eciRequest);	
		
	    return true;
	}
	
	/**
	 * Reads the request from slot 0; only the stop is reported for the return code.
	 */
	private boolean stopECIRequestGetRCObject(String[] contextValues){

		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object eciRequest=tcs.getContextInfo(0);
		
	    CtgCallBack.afterGetRc(contextValues[0], contextValues[1],eciRequest);
		
	    return true;
	}
	
	/**
	 * Does nothing; the real instance is reported only at start.
	 */
	private boolean stopGatewayInterfaceRealInstance(String[] contextValues){
	    return true;
	}
	
	/**
	 * Does nothing; the gateway flow is reported only at start.
	 */
	private boolean stopGatewayFlow(String[] contextValues){
	    return true;
	}
	
	/**
	 * Reads slot 4, matching startECIRequestExecuteECI.
	 */
	private boolean stopECIRequestExecuteECI(String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object serverECIRequest=tcs.getContextInfo(4);
		
	    CtgCallBack.afterExecuteECI(
				contextValues[0], contextValues[1],serverECIRequest);	
	    return true;
	}
	
	/**
	 * Passes two objects, from slots 0 and 5, while the start for this id does nothing.
	 */
	private boolean stopECIRequestSetContentsFromPartner(String[] contextValues){
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		Object eci=tcs.getContextInfo(0);
		Object gatewayReq=tcs.getContextInfo(5);
		
        CtgCallBack.afterSetContentsFromPartner(contextValues[0], contextValues[1],eci,gatewayReq);		
	    return true;
	}
}
