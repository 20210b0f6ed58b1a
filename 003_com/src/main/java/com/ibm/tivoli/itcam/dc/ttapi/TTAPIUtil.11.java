package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.dc.jmqi.JMQIMQMDHelper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

/**
 * 
 * TTAPIUtil is the helper class that encapsulates the TTAPI interfaces.
 *  
 *
 */
public class TTAPIUtil extends DefaultTTAPIImpl {

	private static final IExtendedLogger TRC_LOGGER = LogUtil
	.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");

	/**
	 * Read once at class load, so a later change of the trace level does not turn DEBUG_MAX
	 * tracing on or off here.
	 */
	private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

	private Server ttasServer = null;
	
	private Map processCtxMap = new HashMap();
	
	private boolean ttasServerReady = false;
	
	// Use a unique vertical link ID per request
	private boolean bUniqueVLinkID = true;
	// vLink ID prefix string
	private String VLINK_ID_PREFIX = null;
	
	/**
	 * Context info helper
	 */
	private IHTTPContextHelper httpCtxHelper = null;
	
	/**
	 * GPS Outbound SUFFIX string
	 */
	private String GPS_OUTBOUND_SUFFIX_STRING = "FF";
	private byte GPS_OUTBOUND_SUFFIX_BYTE = (byte)0xFF;
	
	/**
	 * Flag says Servlet object is ready for ARM
	 */
	private boolean bARMServletRequest = true;
	/**
	 * Flag says Servlet object is ready for WRM
	 */
	private boolean bWRMServletRequest = false;
	
	
	/**
	 * Generates the outbound/inbound stitching event pair for a JDBC request,
	 * using the JDBC connection context info of the data source as stitch IDs.
	 * 
	 * @param rInfo Request info for JDBC request
	 */
	private void generateStitchingEventsForOPM(TTRequestAggregator.RequestInfo rInfo)
	{
		String methodName = "generateEventsForOPTIM()";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, rInfo);
		
		// Get JDBC connection detail information
		Map jdbcContextHashMap = getJDBCConnectionContextInfo(rInfo.getName());		
		
		// Without connection context info there is nothing to stitch on, so no events are sent.
		if (jdbcContextHashMap == null)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, 
					rInfo.getName() + " stitching context info map is null");
			return;
		}
		
		StringBuffer sbuf = new StringBuffer();
		// The vertical link ID is "type:eventId" of the request; both events use it so they pair
		// up.
		sbuf.append(rInfo.getType()).append(":").append(rInfo.getEventId());
		
		// Generate the OUTBOUND Event
		{
			Event eventOut = ttasServer.createEvent();
			
			long ts = rInfo.getStartTime();
			long second = ts/1000;
			// Splits a millisecond timestamp into whole seconds and microseconds, e.g. 1234567 ms
			// gives second 1234 and micro 567000; the cast happens after the modulo, so the value
			// stays below 1000000 and fits an int.
			int micro = (int)(ts % 1000)*1000;
			eventOut.setTimestamp(second, micro);
			
			// Vertical ID
			eventOut.getVerticalID().setCallerID(7);
			eventOut.getVerticalID().setLinkID(sbuf.toString());
			
			// Horizontal ID
			eventOut.getHorizontalID().setCallerID(7);
			// The stitch IDs are copied from the JDBC connection context map, so outbound and
			// inbound events of a request carry the same horizontal keys.
			Map bStitchMap = eventOut.getHorizontalID().getStitchIDs();
			bStitchMap.putAll(jdbcContextHashMap);
			
			eventOut.setType(3);
			boolean rtn = trackEvent(eventOut, "OPM-OUTBOUND");
			
			// The inbound event is only sent when the outbound one succeeded
			if (rtn)
			{
				// Generate the INBOUND Event
				Event eventIn = ttasServer.createEvent();
				
				// The inbound event is stamped with the request end time, while the outbound one
				// uses the start time.
				ts = rInfo.getEndTime();
				second = ts/1000;
				micro = (int)(ts % 1000)*1000;
				eventIn.setTimestamp(second, micro);
				
				// Vertical ID
				eventIn.getVerticalID().setCallerID(7);
				eventIn.getVerticalID().setLinkID(sbuf.toString());
				
				// Horizontal ID
				eventIn.getHorizontalID().setCallerID(7);
				Map bStitchMap2 = eventIn.getHorizontalID().getStitchIDs();
				bStitchMap2.putAll(jdbcContextHashMap);
				
				eventIn.setType(2);
				trackEvent(eventIn, "OPM-INBOUND");
			}
		}
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rInfo);
	
	}
		

	// JMS/MQ
	
	public boolean generateJMQIStart(String qMgrName, String queueName, int type)
	{
		return generateMQIStart(qMgrName, queueName, type);
	}
	
	public boolean generateJMQIEnd(String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason)
	{
		return generateMQEnd(false, qMgrName, queueName, type, mqmd, rc, reason);
	}

	/**
	 * Checks whether a JMQI completion code denotes a failure.
	 * 
	 * @param objPintCompCode completion code holder
	 * @return true if the completion code is greater than 1
	 */
	private boolean isJMQIFailedReturn(Object objPintCompCode)
	{
		boolean retValue = true;
		int value = JMQIMQMDHelper.getInstance().getPintValue(objPintCompCode);
		// Completion codes of 0 and 1 count as not failed; anything greater counts as failed.
		if (value <= 1)
		{
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Handle portal gateway servlet start request event
	 * 
	 * There are two instances of gateway servlet start: <br>
	 * (1) under ARM <br>
	 * (2) under WRM/filter
	 * 
	 * @param clsName
	 * @param mtdName
	 * @return true if the start event was generated
	 */
	public boolean portalGatewayStart(String clsName, String mtdName)
	{
		String methodName = "portalGatewayStart";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}
		
		if (isInTxn())
		{
			// A nested gateway entry still pushes a request so that the matching pop in
			// portalGatewayEnd stays balanced, but no start event is sent for it.
			pushNewRequest();
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: Gateway Servlet entry is not top level request");
			
			return false;
		}
		
		//
		// Create TTAPI event, fill in common data
		//
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		// The request is pushed before the event is built, so every later isInTxn() check on this
		// thread sees the gateway servlet as the open top-level request until portalGatewayEnd
		// pops it.
		pushNewRequest();    // push gateway servlet request into the stack
		Event event = ttasServer.createEvent();
		event.setTimestamp(second, micro);
		
		// VCP: move threadID into vertical context info
		int threadID = ProbeSystem.getCurrentThreadID();
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();
		// copy process creation data into vContextMap
        vContextMap.putAll(processCtxMap);
		vContextMap.put("ThreadID", "" + threadID);
		vContextMap.put("TransactionName", "PortalPage");
		setWRRequestTxnName("PortalPage");
		
		// VCP: set call ID and type
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
		event.getInstanceID().setTransactionID(sbuf.toString());
		setWRRequestID(sbuf.toString());
		
		// VCP: Generate vertical link id (unique or not)
		// link ID combination: prefix + WRRequestID
		if (bUniqueVLinkID)
		{
			// With unique link IDs the vertical link is prefix plus the request ID
			// "threadID:millis"; otherwise all requests on a thread share the thread ID as link.
			event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
		}
		else
		{
			event.getVerticalID().setLinkID(threadID+"");
		}
		// The link ID is stored so that later events of the same request, such as the page name
		// event, reuse it.
		setVLinkID(event.getVerticalID().getLinkID());
		
		// VCP: Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);
		
		// VCP: reset nested aggregation counter and cache
		resetNestedAggregators();

		boolean shouldDoHorizontal = false;
		
		// VCP: get horizontal ID and context info here
		
		// Retrieve servlet request object from context info helper
		ThreadContextStore tcs = ThreadContextStore.getInstance();
	    Object req = tcs.getContextInfo(0);
		
		if (httpCtxHelper !=null)
		{
			//get ctx info
			String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");

			// Have ARM Token?
            if (hARMLinkID != null) 
            {
                event.getHorizontalID().setCallerID(2);
                event.getHorizontalID().setLinkID(hARMLinkID);

                shouldDoHorizontal = true;
            }
            
            // Working in WRM/filter mode?
            if (bWRMServletRequest)
            {
            	Map ctxMap = null;
            	Map headerMap = null;
            	
                if (httpCtxHelper !=null)
                {
                	//get ctx info for WRM/filter
                	ctxMap = httpCtxHelper.retrieveContextInfo(req);
                	headerMap = httpCtxHelper.retrieveHeaders(req);
                }
                
                // Both maps must be non-null; if either is missing, no stitch IDs are added and
                // this branch does not mark the event as horizontal.
                if (ctxMap != null && headerMap != null)
                {
                	// Context info is put first and headers second, so a header with the same key
                	// overrides the context value in the stitch map.
                	event.getHorizontalID().getStitchIDs().putAll(ctxMap);
                	event.getHorizontalID().getStitchIDs().putAll(headerMap);
                	shouldDoHorizontal = true;
                }
            }
		}

		// The event type depends only on whether any horizontal data was attached, from the ARM
		// token or the WRM/filter maps.
		if (shouldDoHorizontal)
		{
			event.setType(5);
		}
		else
		{
			event.setType(0);
		}

		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(event));

		}
		// send event to server
		trackEvent(event, "PortalGatewayServletStart");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
				this, 
				methodName);
		
		return true;
		
	}
	
	/**
	 * Handle portal page name send event
	 * @param pageName String, none NULL pointer
	 * @return true if send successfully, false if failed.
	 */
	public boolean portalHandlePageName(String pageName)
	{
		String methodName = "portalHandlePageName(String pageName)";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, pageName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}

		// check if Page name is null, return false if it is
		if (pageName == null || pageName.trim().length() == 0)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: invalid page name");
			
			return false;
		}
		
		// check if in Portal Page-name callback time frame
		// return false if not exists
		if (!isInTxn())
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: PageName callback happened without Gateway Servlet entry");
			
			return false;
		}
		
		//
		// It's in aspect for pageName send, so simply creates the event and send it here
		// Create TTAPI event, fill in common data
		//
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		Event event = ttasServer.createEvent();
		event.setTimestamp(second, micro);
		
		// VCP: move threadID into vertical context info
		int threadID = ProbeSystem.getCurrentThreadID();
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();
		// copy process creation data into vContextMap
        vContextMap.putAll(processCtxMap);
		vContextMap.put("ThreadID", "" + threadID);
		vContextMap.put("TransactionName", pageName);
		setWRRequestTxnName(pageName);
		
		// Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);
		// Reuses the vertical link ID saved at gateway start, so this event joins the transaction
		// opened there.
		event.getVerticalID().setLinkID(getVLinkID());
		
		// Generate event
		event.setType(1);

		// send event to Server
		boolean rtn = trackEvent(event, "PortalPageName");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
				this, 
				methodName,
				rtn+"");
		
		return rtn;
	}

	/**
	 * Handle portal gateway servlet end event
	 * 
	 * There are two instances of gateway servlet end: <br>
	 * (1) under ARM <br>
	 * (2) under WRM/filter
	 * 
	 * @param clsName
	 * @param mtdName
	 * @return true if the end event was generated
	 */
	public boolean portalGatewayEnd(String clsName, String mtdName)
	{
		String methodName = "portalGatewayEnd";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}

		// pop gateway servlet request from the stack
		popRequest();
		
		if (isInTxn())
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING Gateway Servlet exit is not top level request");
			
			return false;
		}
		
		// Generate aggregated child events here
		generateAggregatedNestedEvents();
		
		//
		// It's in aspect for gateway servlet end, so simply creates the event and send it here
		// Create TTAPI event, fill in common data
		//
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) (ts % 1000) * 1000;
		event.setTimestamp(second, micro);

		// VCP: Generate vertical link id (unique or not)
		if (bUniqueVLinkID)
		{
			// The link ID is rebuilt from the stored WRRequestID rather than read back, so it
			// matches the one set at start only while WRRequestID is still set; it is cleared
			// further below, after this use.
			event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
		}
		else
		{
			event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
		}
		
		// VCP: Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);

		// Vertical Context info setting
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();

		// Put exception info into the vertical context info
		// if there is one at Servlet exit
		if (isExceptionReturn()) {
			ThreadContextStore tcse = ThreadContextStore.getInstance();
			Throwable t = tcse.getException();
			
			vContextMap.put("Status", "Failed");
			// Assumes the thread context store holds the exception whenever isExceptionReturn() is
			// true; a null here would throw on toString().
			vContextMap.put("Exception Summary", t.toString());
		}
		else
		{
			vContextMap.put("Status", "Good");
		}
		
		// Reset WRRequestID and WRRequestTxnName to empty string
		setWRRequestID("");
		setWRRequestTxnName("");

		boolean shouldDoHorizontal = false;

		// VCP: get horizontal ID and context info here
		
        // Retrieve servlet request object from context info helper
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Object requestObj = tcs.getContextInfo(0);                 

		if (httpCtxHelper != null)
		{
			// Is ARM call?
			String hARMLinkID = httpCtxHelper.retrieveARMToken(requestObj,
					"ARM");

			// Have ARM Token?
			if (hARMLinkID != null) 
			{
				event.getHorizontalID().setCallerID(2);
				// The exit horizontal link ID is the ARM token plus the "FF" suffix string,
				// mirroring the byte suffix used for Apache tokens, so entry and exit of the same
				// gateway request carry different but related link IDs.
				event.getHorizontalID().setLinkID(
						hARMLinkID + GPS_OUTBOUND_SUFFIX_STRING);
				shouldDoHorizontal = true;
			}
			
            // Working in WRM/filter mode?
            if (bWRMServletRequest)
            {
            	Map ctxMap = null;
            	Map headerMap = null;
            	
                if (httpCtxHelper !=null)
                {
                	//get ctx info (special H Caller ID stored in it)
                	ctxMap = httpCtxHelper.retrieveContextInfo(requestObj);
                	//get headers (multiple H Caller IDs stored in it)
                	headerMap = httpCtxHelper.retrieveHeaders(requestObj);
                }
                
                if (ctxMap != null && headerMap != null)
                {
                	event.getHorizontalID().getStitchIDs().putAll(ctxMap);
                	event.getHorizontalID().getStitchIDs().putAll(headerMap);
                	shouldDoHorizontal = true;
                }
            }
		}
		
		if (shouldDoHorizontal) {
			event.setType(6);
		} else {
			event.setType(4);
		}
		
		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(event));

		}

		// send event to server
		trackEvent(event, "PortalGatewayEnd");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		
		return true;
		
	}
	

	/**
	 * Servlet Track APIs (Application Server/HTTP)
	 */
	
	/**
	 * Generates the outbound event of an Apache HTTP request, starting a
	 * vertical transaction first if the thread is not in one.
	 * 
	 * @param isGPSToken - True if Gateway generated Servlet token
	 * @param requestURL - URL of the request, used as transaction name
	 * @param token - horizontal link ID token
	 * @param contextInfo - context info of the request
	 * @return True if success, False if fail
	 */
	public boolean generateApacheHttpRequestOutBoundStart
		(boolean isGPSToken,
		 String requestURL,
		 byte[] token,
		 Map contextInfo)
	 { 
		String methodName = "generateApacheHttpRequestOutBoundStart()";
		
		 if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[]{
					Boolean.valueOf(isGPSToken), requestURL, Utils.byteArrayToHexString(token)});
		 }
				
		 if (! ttasServerReady)
		 {
	 		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		 	return false;	
		 }
		
		// VCP: get thread ID here
		int threadID = ProbeSystem.getCurrentThreadID();
		Event event;
		StringBuffer sbuf = new StringBuffer();
		
		// If java thread is only used inside a pattern, put it
		// as a vertical transaction
        if (!isInTxn()) {

			// put new request into the stack
            pushNewRequest();
            
        	// get a Event instance from Server
			event = getTTAPIEvent();
			// populate vertical context info
            Map vContextMap = event.getVerticalContext();
            // set vertical caller, LINKID type for CGT probes
            event.getVerticalID().setCallerID(7);
            event.setType(0);
            // VCP: Set vertical context info (boiler plate)
            vContextMap.putAll(processCtxMap);
            // VCP: Set vertical thread id
            vContextMap.put("ThreadID", Integer.toString(threadID));
            // VCP: Set transaction name
            vContextMap.put("TransactionName", requestURL);
			setWRRequestTxnName(requestURL);
			// VCP: Generate and set vertical transaction ID for the current thread
            sbuf.setLength(0);
            sbuf.append(threadID).append(":").append(System.currentTimeMillis());
            String txnID = sbuf.toString();
            event.getInstanceID().setTransactionID(txnID);
            setWRRequestID(txnID);
            if (bUniqueVLinkID) {
                event.getVerticalID().setLinkID(VLINK_ID_PREFIX + txnID);
            } else {
                event.getVerticalID().setLinkID(Integer.toString(threadID));
            }
            setVLinkID(event.getVerticalID().getLinkID());

            if (maxTracing) {
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
                        dumpTTAPIEventToString(event));
            }

            // VCP: reset child request pair aggregation cache
            resetNestedAggregators();
            
            // send event to TTAPI server
            trackEvent(event, "ApacheHttpRequestOutBoundStart");
		}
        else
        {
            pushNewRequest();
        }
        
		// VCP: Create a new Event for generating unique link ID
		Event eventOB = getTTAPIEvent();
	
		// VCP: Populate HORIZONTAL INFO (OUTBOUND)
		eventOB.setType(3);
		
		// vertical caller and link ID
		eventOB.getVerticalID().setCallerID(7);
		if (bUniqueVLinkID)
		{
			eventOB.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
		}
		else
		{
			eventOB.getVerticalID().setLinkID(Integer.toString(threadID));
		}

		// Horizontal caller and link ID
		eventOB.getHorizontalID().setCallerID(1);
		eventOB.getHorizontalID().setLinkID(token);
		
		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(eventOB));

		}
		boolean rtn = trackEvent(eventOB, "ApacheHttpRequestOutBound");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(rtn));
		
		return rtn;
	}		
	 
	/**
	 * Generates the inbound end event of an Apache HTTP request, ending the
	 * vertical transaction if this was its top level request.
	 * 
	 * @param isGPSToken - True if Gateway generated Servlet token
	 * @param requestURL - URL of the request
	 * @param token - horizontal link ID token, null if the request failed
	 * @param contextInfo - context info of the request
	 * @return True if success, False if fail
	 */
	public boolean generateApacheHttpRequestInBoundEnd
		(boolean isGPSToken,
		 String requestURL,
		 byte[] token,
		 Map contextInfo)
	 {
		String methodName = "generateApacheHttpRequestInBoundEnd";
		
		if (maxTracing) { 
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[]{
					Boolean.valueOf(isGPSToken), requestURL, Utils.byteArrayToHexString(token)});
		}
		
		if (! ttasServerReady)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;	
		}
		
		//reset flag
		boolean bRtn = false;
		
		//Token is null, request was not made through the transaction pass so finish request as short running pattern
		if (token == null){
			//so pop the request object that created from OutBoundStart
			popRequest();
			
            // Only the top-level request sends an end event; a nested failed call sends nothing
            // and returns false.
            if (!isInTxn()) {
                // Generate end event here (Fail)
                Event eventEnd = getTTAPIEvent();
                
                // generate aggregated child events here
                generateAggregatedNestedEvents();
                if (bUniqueVLinkID)
                {
                	eventEnd.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
                }
                else
                {
                	eventEnd.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
                }
                	
                eventEnd.getVerticalID().setCallerID(7);
                eventEnd.setType(4);
                Map vContextMap = eventEnd.getVerticalContext();
                vContextMap.put("Status", "Failed");
                setWRRequestID("");
                setWRRequestTxnName("");
				
	            	if (maxTracing) {
	            		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
	            				dumpTTAPIEventToString(eventEnd));
	            	}

	            	// send event to TTAPI server
	            	bRtn = trackEvent(eventEnd, "generateApacheHttpRequestInBoundEnd");
            }
		}else{
			
			// get event from Server
			Event event = getTTAPIEvent();
			
			// HORIZONTAL INFO
			event.getHorizontalID().setCallerID(1);
			// VCP: Generate new Horizontal link ID value
			byte[] exitToken = new byte[token.length + 1];
			System.arraycopy(token, 0, exitToken, 0, token.length);
			// The exit token is the inbound token with the 0xFF suffix byte appended, so a 3-byte
			// token {a,b,c} becomes {a,b,c,0xFF}; this keeps the exit link ID distinct from the
			// entry link ID while still deriving from it.
			exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
			event.getHorizontalID().setLinkID(exitToken);
			
			// VERTICAL INFO
			// vertical caller and link ID
			event.getHorizontalContext();
			if (bUniqueVLinkID)
			{
				event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
			}
			else
			{
				event.getVerticalID().setLinkID(Integer.toString(ProbeSystem.getCurrentThreadID()));
			}
				
			event.getVerticalID().setCallerID(7);
			
			// Pop the request object that was pushed in OutBoundStart
			popRequest();
			
			if (isInTxn())
			{
				event.setType(2);
			}else{
				// generate aggregated nested events here
				generateAggregatedNestedEvents();
				
				// Not in a txn, so it is the last node
				event.setType(7);
				//only for end
                setWRRequestID("");
                setWRRequestTxnName("");
			}
				
            if (maxTracing) {
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
                        dumpTTAPIEventToString(event));
            }

            // send event to TTAPI server
            bRtn = trackEvent(event, "generateApacheHttpRequestInBoundEnd");
		}		
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(bRtn));

		return bRtn;
	}	
	
	
	/*
	 * Private helper methods
	 */
	
	private Event getTTAPIEvent()
	{
		Event event = ttasServer.createEvent();
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		event.setTimestamp(second, micro);
		
		return event;
	}
	
	/**
	 * Per-thread transaction state: IDs, request depth counters and the JNDI and JDBC aggregators,
	 * each bound to the thread that built it.
	 */
	private static class ThreadTransactionStatus 
	{
		/** VCP:ID for vertical transaction */
		String instanceID = "";
		
		/** Transaction Name*/
		String txnName = "";
		
		/** Vertical thread Link ID*/
		String vLinkID = "";
		
		/** JNDI PAIR AGGREGATION status */
		TTRequestAggregator jndiRA;
		
		/** JDBC PAIR AGGREGATION status */
		TTRequestAggregator jdbcRA;
		
		/** Map for certain JDBC HLink ID */
		Map dsHLinkIDMap = new HashMap();
			
		/** Map for certain JDBC Connection Context Info */
		Map dsJDBCConnectionContextInfo = new HashMap();
		
		/** Map for certain JDBC OPTIM Helper map */
		Map dsOPMHelperMap = new HashMap();
		
		/** Map to store CMX Driver Connection info */
		Map dsCMXDriverConnContextMap = new HashMap();
		
		/** Counter that keeps the request level) */
		int request = 0;
		
		/** Nested aggregated child request level counter */
		int nestedRequest = 0;
		
		/** Attribute to identify whether a GPS Token */
		boolean bCtgIsTokenBased = false;
		
		/** GPS Token value */
		byte[] gpsToken = null;
		
		/** Attribute to use Java 1.5 thread id instead of ProbeLoader one */
		long java15ThreadID = TTAPITools.getJava15ThreadID();
		
		/** CGT Structure data for HTTP egress/ingress */
		String armHTTPLinkID = null;
		
		/**
		 * The aggregators take the current thread ID at construction, so an instance must be
		 * created on the thread it describes.
		 */
		ThreadTransactionStatus(Server ttasServer)
		{
			// Create and initialize Sync aggregator
			this.jndiRA = new TTRequestAggregator("JNDI", ttasServer, 
		    		  							   ProbeSystem.getProcessId(), 
                      							   ProbeSystem.getCurrentThreadID(),
				  								   TTAPIUtil.getMaxExceptionsCount());
			this.jdbcRA = new TTRequestAggregator("JDBC", ttasServer, 
		    		   							   ProbeSystem.getProcessId(), 
                      							   ProbeSystem.getCurrentThreadID(),
                      							   TTAPIUtil.getMaxExceptionsCount());
		}
	}

	/**
	 * TTRequestInfo object name generation interface. It's used for Request
	 * records of certain probe to specify different format of name objects. 
	 *
	 */
	
	private interface INameConstructor {
		public String constructTransactionName(TTRequestAggregator.RequestInfo rInfo);
		public String constructComponentName(TTRequestAggregator.RequestInfo rInfo);
		public String constructApplicationName(TTRequestAggregator.RequestInfo rInfo);
	}

}
