package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;
import ttapi4j.TTAPI4JException;

public class TTAPIUtil extends DefaultTTAPIImpl {
	
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX));
	
	private Server ttasServer = null;
	private String serverName = null;
	private Map processCtxMap = new HashMap();
	private boolean ttasServerReady = false;
	private boolean bUniqueVLinkID = true;
	private String VLINK_ID_PREFIX = null;
	
	private boolean bLogTTAPI4JExceptionOnce = true;
	private boolean bIMSRequest = true;
	private boolean bEJBRequest = true;
	private boolean bCustomRequestRequest = true;
	private boolean bEnableOPM = false;
	private boolean bEnableClientInfoReset = false;
	
	/* Event generation for use with IMS 
	 */
	public boolean generateIMSBound(String className,String methodName, String resourceName, byte[] token, String ttapiEventType) {
		String METHOD = "TTAPIUtil.generateIMSBound(String className, String methodName, String resourceName, byte[] token, String inoutType)";
		String METHODX = "TTAPIUtil.generateIMSBound.";
		String TYPE = ttapiEventType;
		boolean bInbound = false;
		boolean bOutbound = false;		
		
		String CLASSNAME="TTAPIUtil.class";
		Event event = null;
		String hostName = null;
		String eisName = "";
		byte[] tokenX = null;
		boolean bXtremeDebug = false;
		
		if (maxTracing || TTAPITools.isDEBUGforTTIMS()){
			bXtremeDebug = true;
		}
		
		try {
			if (maxTracing){
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,METHODX);
			}
			
			
			// Returns false without creating an event while the server is not ready or IMS events
			// are switched off; nothing on the thread is touched.
			if (!ttasServerReady || !bIMSRequest) {//if ttapi server is not coming up yet or disabled by config file
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}

			
			// Seconds plus the sub-second remainder in microseconds; e.g. ts=1234567 gives
			// second=1234 and micro=567000.
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);
			
			//check for inbound vs. outbound so the code can proceed based on them later
			if (ttapiEventType != null){
				if (ttapiEventType.equals("INBOUND")){
					bInbound = true;
				}else if (ttapiEventType.equals("OUTBOUND")){
					bOutbound = true;
				}		
			}
			
			// Only the exact, case-sensitive strings "INBOUND" and "OUTBOUND" are accepted; null
			// or anything else is logged and rejected with false.
			if (!(bInbound || bOutbound)){
				TTAPITools.debugTTIMS(METHODX, new StringBuffer().append(" Invalid TYPE:").append(ttapiEventType).toString());
				
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							new StringBuffer().append("Invalid event type: ").append(ttapiEventType).toString());
				}								
				return false; 
			}
			//future trace text will display event type
			METHODX = new StringBuffer().append(METHODX).append(ttapiEventType).toString();
			
			if (ProbeSystem.isZos()){
				hostName = TTAPITools.getZosHostName();
			}else{
				//use symbolic name from config file
				hostName = serverName;
			}
			
			// The EIS name is consumed once: a non-empty value is cleared from the thread so a
			// later event on the same thread does not carry it again.
			eisName = TTAPITools.getFromThreadEISname();//can be "" or null				
			if (eisName != null){
				if (eisName.length() > 0){
					TTAPITools.storeInThreadEISname("");//reset to get ready for next run
				}
			}			

			//for inbound, add a pre-defined string to token
			if (bInbound){
				// Inbound events get the token altered by addFFtoToken, while outbound events
				// carry the token unchanged.
				tokenX = TTAPITools.addFFtoToken(token);
			}else { //for outbound, use the orignal token
				tokenX = token;
			}		
			
			//for trouble shooting
			if (bXtremeDebug){
				TTAPITools.debugTTIMS(METHODX, new StringBuffer()
				.append(" CLASS: ").append(className)
				.append(" METHOD ").append(methodName)
				.append(", TOKEN:  ").append(byteArrayToHexString( tokenX) )
				.append(", EISNAME: ").append(eisName)
				.append(", HOSTNAME: ").append(hostName)
				.toString());				
			}				
			
			int threadID = ProbeSystem.getCurrentThreadID();
						
			event = ttasServer.createEvent();
			
			// Type 2 marks an inbound event and type 3 an outbound one, the same values the
			// top-request inbound and outbound methods use.
			if (bInbound){
				event.setType(2);
			}else{
				event.setType(3);
			}	
			event.setTimestamp(second, micro);
			
			String transID = getWRRequestID();	
			
			event.getInstanceID().setTransactionID(transID);
			
			//set VID
			String vLinkID = getVLinkID();
			
			event.getVerticalID().setLinkID(vLinkID);

			event.getVerticalID().setCallerID(7);

			
			Map vContextMap = event.getVerticalContext();	
			// Process-wide context is copied in first so the per-event ThreadID and
			// TransactionName entries written after it win on a key clash.
			vContextMap.putAll(processCtxMap);

			vContextMap.put("ThreadID", "" + threadID);
			
			//add Transaction Name of the current request
			String transName = getWRRequestTxnName();
			
			// A null or empty transaction name is reported as "Unknown" rather than left out.
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}			
			vContextMap.put("TransactionName", transName);
			

			//HID, set token
			event.getHorizontalID().setLinkID(tokenX);
			
			event.getHorizontalID().setCallerID(1);
			
			
			//track that HID
			Map hDataMap = event.getHorizontalContext();
			
			// Concatenating with "" stores the text "null" instead of a null value when an
			// argument is null.
			hDataMap.put("Resource", "" + resourceName);			
			
			hDataMap.put("ClassName", "" + className);
			
			hDataMap.put("MethodName", ""+methodName);
			
			if (eisName != null && eisName.length() !=0 ){
				hDataMap.put("EISName", ""+eisName);
			}			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}			
		
			///////////////////////////////////////			 
			
			//debug/display dispatched event
			if (bXtremeDebug || TTAPITools.bIMS_DISPLAY_EVNTS){
				// Prints here only when trackEvent will not, since trackEvent prints the same dump
				// whenever display events are enabled; this keeps the event from being shown
				// twice.
				if (!TTAPITools.isDisplayEventsEnabled()){
					String dumpedEvent= dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD,new StringBuffer().append("...EVENT at ").append(dateTime).append(": ").append(dumpedEvent).toString());								
				}
			}
			///////////////////////////////////////////////////////

			trackEvent(event,new StringBuffer().append("IMS-").append(TYPE).toString());

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return true;
		} catch (Throwable t) {
			if (bXtremeDebug){
				prt(new StringBuffer().append(METHODX).append(": EXCEPTION: ").append(t.getMessage()).toString());
			}
			// TTAPIUtil should not throw a exception, otherwise it will confuse
			// application
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}

	/**
	 * takes a input string(such as port number, or threadID)
	 * and makes it len length by padding leading 0s 
	 * in another words, (5,3) returns 005
	 * 
	 * @param inputS
	 * @param len
	 * @return
	 */
	private String padString(String inputS, int len){
		if (inputS != null && inputS.length() < len){
			int num = len - inputS.length();
			StringBuffer sbuf = new StringBuffer(inputS);
			for (int i = 0; i < num; i++){
				sbuf.insert(0, "0");
			}
			
			return sbuf.toString();
		}
		
		return inputS;
		
	}
	
	/**
	 * Tracks an event to the server.
	 * A TTAPI4J exception is logged in full when tracing, otherwise only the
	 * first one is logged.  Exception from the server should not affect the user.
	 * 
	 * @param event
	 *            an event, previously allocated, that can be dispatched 
	 * @param eventType --what caused this event generation
	 * @return true if the track request was successfully submitted to the
	 *         server, false if the server rejected the track
	 */
	public boolean trackEvent(Event event, String eventType) {
		String method = "trackEvent(int processType, Event event)";
		String methodX="TTAPIUtil.trackEvent: ";
		String CLASSNAME="TTAPIUtil.class";
				
		boolean bDisplayEvent = false;
		
		try {
			
			methodX = new StringBuffer().append(methodX).append(eventType).toString();
			
			bDisplayEvent =	TTAPITools.isDisplayEventsEnabled();		
		
			///////////////////////////////////////////////////////
			//debug/display dispatched event
			if (bDisplayEvent){
					String dumpedEvent= dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(methodX,new StringBuffer().append("...EVENT at ").append(dateTime).append(": ").append(dumpedEvent).toString());								
			}
			///////////////////////////////////////////////////////
			ttasServer.track(event);
			// A successful send re-arms one-time logging, so the next TTAPI4J failure after a
			// recovery is logged again.
			bLogTTAPI4JExceptionOnce = true;
			return true;
		} catch (TTAPI4JException e) {
			if (maxTracing){
				String  ttapiEMessage = new StringBuffer()
				  .append("TTAPI4J.EXCEPTION: ").append(e.toString())
				  .append(", MSG: ").append(e.getMessage())
				  .append(", CODE: ").append(e.getCode())
				  .toString();
				if (bDisplayEvent){
					prt(new StringBuffer().append(methodX).append(": ").append("TTAPI4J.EXCEPTION: ").append(ttapiEMessage).toString());
				}					
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR,CLASSNAME, 
							new StringBuffer().append(method).append(", TTAPI4J ERR CODE: ").append(e.getCode()).toString(), e);		
					if (TTAPITools.logExceptionEventRecs()){
						TRC_LOGGER.log(LogLevel.ERROR,this, methodX,new StringBuffer()
						.append(ttapiEMessage).append("\nEVENT: ")
						.append(dumpTTAPIEventToString(event)).toString());
					}
				}				
			}else {
				// Without max tracing only the first TTAPI4J failure of a run of failures is
				// logged; the flag stays false until a send succeeds.
				if (bLogTTAPI4JExceptionOnce){
					if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
						TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
							new StringBuffer().append(method).append(", TTAPI4J ERR CODE: ").append(e.getCode()).toString(), e);
					}
					
					bLogTTAPI4JExceptionOnce = false;
					if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
						TRC_LOGGER.log(LogLevel.INFO, CLASSNAME, method, 
								"TTAPI4JException loggig is turned off");
					}
				}
			}
		} catch (Throwable t) {
			//always put the trace message			
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR,CLASSNAME, method, t);						
			}			
		}
		return false;
	}
	
	

	/**
	 * A request counts as failed when the thread context store holds an exception for the current
	 * thread.
	 */
	private boolean isExceptionReturn() {
		boolean bException = false;
		
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Throwable t = tcs.getException();
		if (t != null) {
			bException = true;
		}
		return bException;
	}

	/**
	 * generate EJB start event 
	 * a start nested in a running request is only pushed, no event is generated
	 * 
	 * @param className
	 * @param mtdName
	 * @param key primary key, added to the transaction data if not empty
	 * @return boolean true for success, false otherwise
	 */
	public boolean generateEJBStart(String className, String mtdName, String key){
		String methodName = "generateEJBStart";
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bEJBRequest){
			//new EJB request
			if (isInTxn()){
				// Pushed before returning so the nesting depth stays balanced with generateEJBEnd,
				// which always pops first.
				pushNewRequest();
				
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}				
				return false;
			}
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);			
	
			pushNewRequest();
			
			Event event = ttasServer.createEvent();
			event.setTimestamp(second, micro);
	
			int threadID = ProbeSystem.getCurrentThreadID();
		
			Map vContextMap = event.getVerticalContext();	
			vContextMap.putAll(processCtxMap); 
	
			vContextMap.put("ThreadID", "" + threadID);
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(className).append(".").append(mtdName);
			vContextMap.put("TransactionName", sbuf.toString());			
			
			setWRRequestTxnName(sbuf.toString());
			//generate TransactionID
			sbuf.setLength(0);
			// The transaction ID is "threadID:milliseconds", e.g. thread 42 at ts 1000 gives
			// "42:1000"; it is kept on the thread so the end event can rebuild the same link ID.
			sbuf.append(threadID).append(":").append(ts);
			event.getInstanceID().setTransactionID(sbuf.toString());
			
			setWRRequestID(sbuf.toString());
	
			//generate VID
			if (bUniqueVLinkID) {
				// The link ID is the prefix followed by the transaction ID, or just the thread ID
				// when unique link IDs are off; the end methods build it the same way.
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());				
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + threadID);
			}
			setVLinkID(event.getVerticalID().getLinkID());  
			
			
			event.getVerticalID().setCallerID(7);
		
			Map tranDataMap = event.getInstanceID().getTransactionData();
			if (key != null && key.length() > 0) {
				tranDataMap.put("PrimaryKey", key);
			}
			event.setType(0);
			
			//EJB Request start
			
			//reset nested aggregators for the new request
			resetNestedAggregators();	
			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
			}
			boolean rtn = trackEvent(event,"EJBStart");

			if (maxTracing){
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;		
			
		}		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;		
	}

 /**
   * generateEJBEnd
   * an end of a nested request only pops it, no event is generated
   * 
   * @param className
   * @param mtdName
   * @param key
   * @return boolean true for sucess, false failure
   */
	public boolean generateEJBEnd(String className, String mtdName, String key) {

		String methodName = "generateEJBEnd";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bEJBRequest) {

			// Pop comes before the isInTxn check, so only the end that closes the outermost
			// request sends an event.
			popRequest();

			if (isInTxn()) {// this is not the entire/outer request
				// just the inner request
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}
				return false;
			}

			Event event = ttasServer.createEvent();

			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);
			event.setTimestamp(second, micro);

			//	generate VID
			if (bUniqueVLinkID) {
				// This must match the link ID built at start, which holds only while the request
				// ID set at start has not yet been cleared below.
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + ProbeSystem.getCurrentThreadID());
			}			

			event.getVerticalID().setCallerID(7);

			Map vContextMap = event.getVerticalContext();

			// Status is Failed only if an exception is recorded on the thread; otherwise it is
			// Good.
			if (isExceptionReturn()) {// if exception return
				vContextMap.put("Status", "Failed");
			} else {
				vContextMap.put("Status", "Good");
			}
			
			// Aggregated nested events are flushed before the request ID is cleared, while the
			// request is still identifiable.
			generateAggregatedNestedEvents();
			
			//cleanup and reset
			setWRRequestID("");
			//an empty transaction name keeps a stale name from being reused by the next request
			setWRRequestTxnName("");
			
			
			event.setType(4);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
						dumpTTAPIEventToString(event));
			}
			
			boolean rtn = trackEvent(event,"EJBEnd");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;
		}
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;
	}

	
	/**
	 * generate custom request grouping start event 
	 * 
	 * @param requestName
	 * @param className
	 * @param mtdName
	 * @param params
	 * @return boolean true for success, false otherwise
	 */
	public boolean  generateCustomRequestStart(String requestName, String className, String mtdName, String params){
		String methodName = "generateCustomRequestStart";
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bCustomRequestRequest){	
			//new request
			if (isInTxn()){
				pushNewRequest();
				
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}				
				return false;
			}
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);			
	
			pushNewRequest();
			
			Event event = ttasServer.createEvent();
			event.setTimestamp(second, micro);
	
			int threadID = ProbeSystem.getCurrentThreadID();
			
		
			Map vContextMap = event.getVerticalContext();	
			vContextMap.putAll(processCtxMap); 
	
			vContextMap.put("ThreadID", "" + threadID);
			
			// A null request name becomes "n.a"; an empty name is passed through as it is.
			if (requestName == null){
				requestName = "n.a";
			}
			vContextMap.put("TransactionName", requestName);			
			
			setWRRequestTxnName(requestName);
			
			StringBuffer sbuf = new StringBuffer();
			
			//generate TransactionID
			sbuf.append(threadID).append(":").append(ts);
			event.getInstanceID().setTransactionID(sbuf.toString());
			
			setWRRequestID(sbuf.toString());
	
			//generate VID
			if (bUniqueVLinkID) {
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());					
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + threadID);
			}
			
			setVLinkID(event.getVerticalID().getLinkID());
			
			event.getVerticalID().setCallerID(7);			
			
			event.setType(0);
			
			//inform aggregator to reset to get ready for next TTAPI request
			resetNestedAggregators();
			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
			}
			boolean rtn = trackEvent(event,"CustomRequestStart");

			if (maxTracing){
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;		
			
		}		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;		
	}

	/**
	   * generate TTAPI end event for Custom Request Grouping
	   * 
	   * 
	   * @param requestName
	   * @param className
	   * @param mtdName
	   * @param params
	   * @return boolean true for sucess, false failure
	   */
		public boolean generateCustomRequestEnd(String requestName, String className, String mtdName, String params) {

			String methodName = "generateCustomRequestEnd";

			if (maxTracing) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			}
			if (ttasServerReady && bCustomRequestRequest) {

				// Pops first, so only the end that closes the outermost custom request reaches the
				// event below.
				popRequest();

				if (isInTxn()) {// this is not the entire/outer request
					// just the inner request
					if (maxTracing){
						TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
					}
					return false;
				}

				Event event = ttasServer.createEvent();

				long ts = System.currentTimeMillis();
				long second = ts / 1000;
				int micro = (int) ((ts % 1000) * 1000);
				event.setTimestamp(second, micro);

				//	generate VID
				if (bUniqueVLinkID) {
					event.getVerticalID().setLinkID(	
							new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());					
				}else { //use default thread ID as VLinkID
					event.getVerticalID().setLinkID("" + ProbeSystem.getCurrentThreadID());
				}			

				event.getVerticalID().setCallerID(7);

				Map vContextMap = event.getVerticalContext();

				if (isExceptionReturn()) {// if exception return
					vContextMap.put("Status", "Failed");
				} else {
					vContextMap.put("Status", "Good");
				}
				
				generateAggregatedNestedEvents();
				//clear old txn info
				setWRRequestID("");
				//an empty transaction name keeps a stale name from being reused by the next request
				setWRRequestTxnName("");
				
				event.setType(4);

				if (maxTracing) {
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
				}
				boolean rtn = trackEvent(event,"CustomRequestEnd");

				if (maxTracing) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}
				return rtn;
			}
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return false;
		}	

	
   /**
    * generateOutBound
    *  optional
    *  if provided/called, should be used for top level request
    * 
    * 
    * @param dsName
    * @return hLinkID
    */
   private String generateOutBoundForTopRequest(String dsName){
	   String methodName = "generateOutBoundForTopRequest()";
	   
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}	
		
		Event event = ttasServer.createEvent();
		
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) ((ts % 1000) * 1000);
		event.setTimestamp(second, micro);

		event.setType(3); //out bound
		
		int threadID = ProbeSystem.getCurrentThreadID();
		
		//1) TID
		event.getInstanceID().setTransactionID(getWRRequestID());

		//2) VID
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);		
		
		//3) HID -- (dsName:threadID:timeInMS)
		
		StringBuffer sbuf = new StringBuffer();
		// The raw horizontal ID is "dsName:threadID:ms", e.g. "ds1:42:1000", before processLinkID
		// transforms it.
		sbuf.append(dsName).append(":").append(threadID).append(":").append(ts);		
		
		String hLinkID = Utils.processLinkID(sbuf.toString());
		
		event.getHorizontalID().setLinkID(hLinkID);
		
		event.getHorizontalID().setCallerID(7);
		
		if (maxTracing){
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
		}
		
		// The link ID is returned and stored even when the send fails, because the trackEvent
		// result is ignored.
		trackEvent(event,"OutBoundForTopRequest");
		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, hLinkID);
		}
		//track the original HID
		setDSHLinkID(dsName,hLinkID);
	   
	   return hLinkID;
   }
   
   /**
    * generateInBound
    * optional
    *  ONLY for top level request
    * 
    * the HID is the same as the outBound method's HID
    * 
    * @param hLinkID from hLinkID of outbound
    */
   private void generateInBoundForTopRequest(String hLinkID){ //hLinkID from outbound
	   String methodName = "generateInBoundForTopRequest()";
	   
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}	
		
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) ((ts % 1000) * 1000);
		event.setTimestamp(second, micro);

		event.setType(2); //event type
		
		//1) TID
		event.getInstanceID().setTransactionID(getWRRequestID());
		//2) VID
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);
		
		//3) HID
		event.getHorizontalID().setLinkID(hLinkID);
		event.getHorizontalID().setCallerID(7);   
		
		trackEvent(event,"InBoundForTopRequest");
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, hLinkID);
		}
	   
	   return;
   }	
	
   /**
    * SQL start: recorded by the OPM processing or by the JDBC aggregator
    * 
    * @param sql
    * @param dsName
    * 
    * @return true if the SQL start is recorded, false if there is no running request or no data source name.
    */
   public boolean generateSQLStart(String sql, String dsName) {
	   // SQL is recorded only inside a running request and with a non-blank data source name;
	   // otherwise nothing is recorded and false is returned.
	   if (ttasServerReady  && isInTxn() && dsName != null && dsName.trim().length() != 0) {
		   // The OPM path needs OPM, client info reset and CMX monitoring of the data source all
		   // at once; in every other case the JDBC aggregator records the start time.
		   if(bEnableOPM && bEnableClientInfoReset && isDSMonitoredByCMX(dsName)) {
			   processOPMSQLStart(sql, dsName);
		   } else {
			   getJDBCAggregator().nestedRequestStarted(dsName, System.currentTimeMillis());
		   }
		   
		   return true;
	   } else {
		   return false;
	   }
   }

}
