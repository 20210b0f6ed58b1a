package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

// Web service event generators: build TTAPI events for client and server
// inbound and outbound calls and track them.
public class TTAPIUtil extends DefaultTTAPIImpl {
    // Tracer
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
    /**
     * Read once when the class loads, so raising the trace level later does not turn on the
     * DEBUG_MAX output in this class.
     */
    private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

    // TTAPI Server instance
    private Server ttasServer = null;

    // map contains process context information.
    private Map processCtxMap = new HashMap();

    /**
     * Every public generator returns false and sends nothing while this is false.
     */
    private boolean ttasServerReady = false;

    // True: vertical link ID is VLINK_ID_PREFIX + request ID; false: the thread ID.
    private boolean bUniqueVLinkID = true;
    /**
     * Concatenated in front of the transaction ID when bUniqueVLinkID is true.
     */
    private String VLINK_ID_PREFIX = null;

    // Suffix appended to outbound horizontal link IDs
    private String GPS_OUTBOUND_SUFFIX_STRING = "FF";
    /**
     * Byte form of GPS_OUTBOUND_SUFFIX_STRING. It is appended to byte tokens, while the string
     * form is appended to ARM HTTP link IDs.
     */
    private byte GPS_OUTBOUND_SUFFIX_BYTE = (byte) 255; //0xFF

    // If false, no web service events are generated.
    private boolean bWebServicesRequest = true;
    
    // If true, the ARM HTTP link ID is used as horizontal link when no token is given.
    private boolean bWSHTTPTrackingHandler = false;

    /**
     * Starts a client call. Outside a transaction a new request with event type 0 is tracked;
     * inside one, the current request's IDs are reused. With a token, an outbound event
     * (type 3) is sent as well. One way calls pop the request again.
     */
    public boolean generateWSClientOutBoundStart(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS, boolean isOneWay) {
	final String methodName = "generateWSClientOutBoundStart()";

	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	// Splits epoch milliseconds into seconds and microseconds. For example, 1700000000123 ms gives
	// second 1700000000 and micro 123000. Sub-millisecond precision is always zero.
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	int threadID = ProbeSystem.getCurrentThreadID();
	StringBuffer sbuf = new StringBuffer();

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	// Each event gets its own copy of the process context entries, taken before the per-call keys
	// below are added, so "ThreadID" and "TransactionName" override any entries with the same
	// name.
	vContextMap.putAll(processCtxMap);

	vContextMap.put("ThreadID", "" + threadID);

	if (sfid != null) {
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOA_SFID, sfid);
	    // The client side appends "client" to the port and operation names, so its stitch IDs stay
	    // distinct from the server side's stitch IDs for the same operation.
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NAME, portName + "client");
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NS, portNS);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NAME, operationName + "client");
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NS, operationNS);
	}

	boolean generatedTTAPIStartEvent = false;

	//If it's not in Transaction
	if (!isInTxn()) {
	    event.setType(0);
	    // The request is pushed before the transaction ID is stored, so the ID set below belongs
	    // to this new request.
	    pushNewRequest();

	    //TRANSACTION : 'Web service requester transaction':Port:OperationName																		
	    sbuf.setLength(0);
	    sbuf.append(TTAPIConstants.TTAPI_WEB_SERVICE_REQUESTER_TRANSACTION).append(":").append(portName).append(":").append(operationName);

	    vContextMap.put("TransactionName", sbuf.toString());
	    setWRRequestTxnName(sbuf.toString());
	    sbuf.setLength(0); //reuse the buffer
	    // Transaction ID: threadID:time
	    sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

	    // Build a unique Transaction ID and store it for the request.
	    event.getInstanceID().setTransactionID(sbuf.toString());
	    // Format is threadID:millis, for example "42:1700000000123". The end methods read it back
	    // through getWRRequestID() for the vertical link ID.
	    setWRRequestID(sbuf.toString());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());

	    if (maxTracing) {
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	    }
	    resetNestedAggregators();
	    boolean rtn = trackEvent(event, "WSClientOutBoundStart");
	    // The finished event for a one-way call is sent only if this start event was actually
	    // tracked.
	    generatedTTAPIStartEvent = rtn;
	} else {
	    //If is in Transaction, create a childEvent
	    pushNewRequest();

	    // Link ID based on the current request's transaction ID.
	    if (bUniqueVLinkID) {
		// getWRRequestID() is still the enclosing transaction's ID here, because pushNewRequest()
		// does not change it in this branch.
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }

	    setVLinkID(event.getVerticalID().getLinkID());

	    event.getInstanceID().setTransactionID(this.getWRRequestID());

	    vContextMap.put("TransactionName", this.getWRRequestTxnName());
	}

	// With no token, the type 0 start event, if any, has already been tracked, and no outbound
	// event is sent. The request stays pushed unless the call is one-way, so the matching end call
	// must still pop it.
	if (token == null || token.length == 0) {

	    //If token does not exist, just log and end Method
	    if (maxTracing) {
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "invalid token");
	    }
	    if (isOneWay) {
		popRequest();
		if (generatedTTAPIStartEvent) {
		    generateTTAPIFinishedEvent();
		}
	    }
	    return false;
	}

	//Transaction data
	Map tranDataMap = event.getInstanceID().getTransactionData();
	tranDataMap.put("Port", portName);
	tranDataMap.put("OperationName", operationName);
	tranDataMap.put("URL", url);

	//HorizontalID with GPS token
	event.getHorizontalID().setCallerID(1);
	// The client outbound event carries the token unchanged. The matching inbound end event
	// carries the token with 0xFF appended, so the two horizontal link IDs differ.
	event.getHorizontalID().setLinkID(token);

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	// send outbound event
	event.setType(3);

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientOutBoundStart");
	if (isOneWay) {
	    popRequest();
	    if (generatedTTAPIStartEvent) {
		generateTTAPIFinishedEvent();
	    }
	}
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Closes a one-way call started by this agent. It uses type 4 with "Good" status and the
     * vertical link ID of the current request ID.
     */
    private void generateTTAPIFinishedEvent() {
	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	if (bUniqueVLinkID) {
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");

	event.setType(4);

	trackEvent(event, "FINISHED");

    }

    /**
     * Ends a client call: pops the request and sends an end event, type 2 inside a
     * transaction (only with a token), else type 4 or 7.
     */
    public boolean generateWSClientInBoundEnd(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS) {
	final String methodName = "generateWSClientInBoundEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}

	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    //HorizontalID with the GPS token plus the outbound suffix byte
	    event.getHorizontalID().setCallerID(1);

	    // Here we need to append a FF to the token
	    byte[] exitToken = new byte[token.length + 1];
	    System.arraycopy(token, 0, exitToken, 0, token.length);
	    // For a 4-byte token this gives 5 bytes, with the last byte being 255.
	    exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

	    event.getHorizontalID().setLinkID(exitToken);

	    //Set HorizontalContext 
	    Map hContext = event.getHorizontalContext();
	    hContext.put("Port", portName);
	    hContext.put("OperationName", operationName);
	    hContext.put("URL", url);
	}

	if (bUniqueVLinkID) {
	    // The request ID is read here, before it is reset to "" in the owner branch below.
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");

	// Pop the current request
	popRequest();

	// and check for a remaining parent request
	if (isInTxn()) {
	    // The pop has already happened, so returning here still keeps the request stack balanced.
	    if (!bHasValidGPSToken) {
		if (maxTracing) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "no valid GPS token");
		}
		// the request is popped, but no event is sent
		return false;
	    }

	    // then we are in an intermediary, so change the type
	    event.setType(2);
	} else {
	    // then we are the node owning this transaction, send event type 4 or 7
	    if (!bHasValidGPSToken) {
		event.setType(4);
	    } else {
		event.setType(7);
	    }
	    // Aggregated nested events are flushed before the request ID and transaction name are
	    // cleared, because they are sent while both are still set.
	    generateAggregatedNestedEvents();
	    setWRRequestID("");
	    setWRRequestTxnName("");
	}

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientInBoundEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Fault counterpart of generateWSClientInBoundEnd. It reports "Failed" status with
     * faultCode:faultString and uses the same type rules and pop ordering. Only the port goes into
     * the horizontal context.
     */
    public boolean generateWSClientInBoundFaultEnd(String portName, String faultCode, String faultString, byte[] token, String sfid,
	    String portNS, String operationNS) {
	final String methodName = "generateWSClientInBoundFaultEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}

	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    //HorizontalID with the GPS token plus the outbound suffix byte
	    event.getHorizontalID().setCallerID(1);

	    // Here we need to append a FF to the token
	    byte[] exitToken = new byte[token.length + 1];
	    System.arraycopy(token, 0, exitToken, 0, token.length);
	    exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

	    event.getHorizontalID().setLinkID(exitToken);

	    //Set HorizontalContext 
	    Map hContext = event.getHorizontalContext();
	    hContext.put("Port", portName);
	}

	if (bUniqueVLinkID) {
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Failed");
	// A null faultCode or faultString appears as "null" in the summary text.
	vContextMap.put("Exception Summary", faultCode + ":" + faultString);

	// Pop the current request
	popRequest();

	// and check for a remaining parent request
	if (isInTxn()) {
	    if (!bHasValidGPSToken) {
		if (maxTracing) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "no valid GPS token");
		}
		// the request is popped, but no event is sent
		return false;
	    }

	    // then we are in an intermediary, so change the type
	    event.setType(2);
	} else {
	    // then we are the node owning this transaction, send event type 4 or 7
	    if (!bHasValidGPSToken) {
		event.setType(4);
	    } else {
		event.setType(7);
	    }

	    generateAggregatedNestedEvents();

	    //Reset the values of wrRequestID and wrRequestTxnName
	    setWRRequestID("");
	    setWRRequestTxnName("");
	}

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientInBoundFaultEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Starts a server call. It sends type 5 or 0 when it opens a new transaction, depending on
     * whether a horizontal link exists. Inside an existing transaction it sends type 2 or 1
     * instead.
     */
    public boolean generateWSServerInBoundStart(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS, boolean isOneWay) {
	final String methodName = "generateWSServerInBoundStart()";

	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	int threadID = ProbeSystem.getCurrentThreadID();
	StringBuffer sbuf = new StringBuffer();

	//Set HorizontalID , if token is there
	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;
	    // SOA tokens use horizontal caller ID 6, and other tokens use caller ID 1. Either kind
	    // counts as a valid link for choosing the event type.
	    if (isSOAToken(token)) {
		event.getHorizontalID().setCallerID(6);
	    } else {
		event.getHorizontalID().setCallerID(1);
	    }
	    event.getHorizontalID().setLinkID(token);
	}

	// Fallback used only when no token came in: the ARM HTTP link ID, with caller ID 2, serves as
	// the horizontal link.
	if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
	    String armHLinkID = getARMHTTPLinkID();
	    if (armHLinkID != null && armHLinkID.length() > 0) {
		// create a Horizontal link assuming a ARM HTTP Call
		bHasValidGPSToken = true;
		event.getHorizontalID().setCallerID(2);
		event.getHorizontalID().setLinkID(armHLinkID);
	    }
	}

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	//set VerticalID  for all types event 
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.putAll(processCtxMap);

	vContextMap.put("ThreadID", "" + threadID);

	if (sfid != null) {
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOA_SFID, sfid);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NAME, portName);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NS, portNS);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NAME, operationName);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NS, operationNS);
	}

	//TRANSACTION : 'Web service provider transaction':Port:OperationName
	sbuf.setLength(0);
	sbuf.append(TTAPIConstants.TTAPI_WEB_SERVICE_PROVIDER_TRANSACTION).append(":").append(portName).append(":").append(operationName);
	vContextMap.put("TransactionName", sbuf.toString());
	// The provider transaction name is stored even inside an existing transaction, so it replaces
	// the enclosing transaction's name.
	setWRRequestTxnName(sbuf.toString());
	//Transaction data
	Map tranDataMap = event.getInstanceID().getTransactionData();
	tranDataMap.put("Port", portName);
	tranDataMap.put("OperationName", operationName);
	tranDataMap.put("URL", url);

	boolean generatedTTAPIStartEvent = false;

	//If it's not in a Transaction
	if (!isInTxn()) {

	    if (bHasValidGPSToken) {
		event.setType(5);
	    } else {
		event.setType(0);
	    }

	    // Transaction ID: threadID:time
	    sbuf.setLength(0);
	    sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

	    // Build a unique Transaction ID.
	    event.getInstanceID().setTransactionID(sbuf.toString());
	    setWRRequestID(sbuf.toString());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());

	    resetNestedAggregators();
	    // Unlike the client start, this does not depend on what trackEvent returns.
	    generatedTTAPIStartEvent = true;
	} else {
	    // If this is in a transaction, check if we have any horizontal connections, and make this child 1 or 2.
	    if (bHasValidGPSToken) {
		event.setType(2);
	    } else {
		event.setType(1);
	    }

	    //Set transactionID 
	    event.getInstanceID().setTransactionID(this.getWRRequestID());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());
	}

	// The push comes after the isInTxn() check, so that check sees only the enclosing request and
	// not this one.
	pushNewRequest();
	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSServerInBoundStart");
	// A one-way call has no matching end call, so the request is popped here to keep the stack
	// balanced.
	if (isOneWay) {
	    // If it's one way request, send also the finish event.
	    popRequest();
	    if (generatedTTAPIStartEvent) {
		generateTTAPIFinishedEvent();
	    }
	}
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     *  Pops the request, then sends a finishing event (type 4 or 6) if no parent request
     *  remains, else an outbound event (type 3 or 1).
     */
    public boolean generateWSServerOutBoundEnd(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS) {
	// Ends a server call.
	final String methodName = "generateWSServerOutBoundEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	// The pop must come first, so that isInTxn() below reports whether a parent request remains
	// rather than seeing this request.
	popRequest();

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    // Only a 4-byte token is treated as GPS and gets the 0xFF suffix. Any other length is
	    // passed through with caller ID 6.
	    if (token.length == 4) { // it's a GPS token
		event.getHorizontalID().setCallerID(1);

		// Here we need to append the outbound suffix byte to the token

		byte[] exitToken = new byte[token.length + 1];
		System.arraycopy(token, 0, exitToken, 0, token.length);
		exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

		event.getHorizontalID().setLinkID(exitToken);
	    } else {
		// other tokens use caller ID 6 and are passed unchanged
		event.getHorizontalID().setCallerID(6);
		event.getHorizontalID().setLinkID(token);
	    }
	}

	if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
	    String armHLinkID = getARMHTTPLinkID();
	    if (armHLinkID != null && armHLinkID.length() > 0) {
		// Horizontal link from the ARM HTTP link ID with the outbound suffix appended
		bHasValidGPSToken = true;
		event.getHorizontalID().setCallerID(2);
		// For example, an ARM link ID "abc" becomes "abcFF". This keeps it distinct from the
		// inbound link ID that was sent by generateWSServerInBoundStart.
		event.getHorizontalID().setLinkID(armHLinkID + this.GPS_OUTBOUND_SUFFIX_STRING);
	    }
	}

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	if (bUniqueVLinkID) {
	    // The request ID is read before the owner branch resets it to "".
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);

	// No request remains, so this node owns the transaction: it sends a finishing event and clears
	// the stored ID and name.
	if (!isInTxn()) {
	    // then we are the end point for this request
	    if (bHasValidGPSToken) {
		event.setType(6);
	    } else {
		event.setType(4);
	    }
	    generateAggregatedNestedEvents();
	    setWRRequestTxnName("");
	    setWRRequestID("");
	} else {
	    // send outbound event
	    if (bHasValidGPSToken) {
		event.setType(3);
	    } else {
		event.setType(1);
	    }
	}

	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");
	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSServerOutBoundEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}

	return true;
    }
}
