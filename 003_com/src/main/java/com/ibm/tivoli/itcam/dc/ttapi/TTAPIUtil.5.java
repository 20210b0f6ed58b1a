package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Message;

import ttapi4j.Event;
import ttapi4j.Server;

public class TTAPIUtil extends DefaultTTAPIImpl {
	// tracing
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc."
					+ "shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = TRC_LOGGER
			.isLogging(LogLevel.DEBUG_MAX);

	private Server ttasServer = null;
	private String serverName = null;
	private int processId = -1;
	private Map processCtxMap = new HashMap();
	private boolean ttasServerReady = false;

	// configuration flags
	private boolean bUniqueVLinkID = true;
	private String VLINK_ID_PREFIX = null;

	private String GPS_OUTBOUND_SUFFIX_STRING = "FF";
	private byte GPS_OUTBOUND_SUFFIX_BYTE = (byte) 255;
	private boolean bWebServicesRequest = true;
	private boolean bJMSRequest = true;
	private boolean bWSHTTPTrackingHandler = false;

	public boolean generateWSServerOutBoundFaultEnd(String portName,
			String faultCode, String faultString, byte[] token, String sfid,
			String portNS, String operationNS) {
		String methodName = "generateWSServerOutBoundFaultEnd()";

		if (maxTracing)
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,
					"generateWSServerOutBoundFaultEnd()");

		if (!ttasServerReady || !bWebServicesRequest) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
						"generateWSServerOutBoundFaultEnd()");
			return false;
		}

		// even we create a deadtransaction, need pop it out from TLS
		popRequest();

		Event event 	= ttasServer.createEvent();
		long 		ts 			= System.currentTimeMillis();
		long 		second 	= ts/1000;
		// Milliseconds are split into seconds and microseconds. For example, 1700000000123 ms
		// gives 1700000000 s and 123000 µs.
		int 		micro 	= (int) (ts % 1000) * 1000;
		event.setTimestamp(second, micro);

		boolean bHasValidGPSToken = false;
		if ((token != null) && (token.length > 0)) {
			// use bytes for HLINK token
			bHasValidGPSToken = true;
			// A 4-byte token gets the outbound suffix byte appended, giving 5 bytes with caller ID
			// 1. Any longer token is sent unchanged with caller ID 6, which matches the "> 4" rule
			// in isSOAToken.
			if (token.length == 4) {
				// 4-byte token: append the outbound suffix byte
				event.getHorizontalID().setCallerID(1);
				byte[] exitToken = new byte[token.length + 1];
				System.arraycopy(token, 0, exitToken, 0, token.length);
				exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
				event.getHorizontalID().setLinkID(exitToken);
			} else {
				event.getHorizontalID().setCallerID(6);
				event.getHorizontalID().setLinkID(token);
			}
		}

		// The HTTP string link ID is used only when no byte token was given. Its text suffix "FF"
		// plays the role of the 255 suffix byte.
		if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
			// HTTP HLINK token in string format
			String armHLinkID = getARMHTTPLinkID();
			if ((armHLinkID != null) && (armHLinkID.length() > 0)) {
				bHasValidGPSToken = true;
				event.getHorizontalID().setCallerID(2);
				event.getHorizontalID()
						.setLinkID(
								new StringBuffer()
										.append(armHLinkID)
										.append(GPS_OUTBOUND_SUFFIX_STRING)
										.toString());
			}
		}

		Map hContext = event.getHorizontalContext();
		hContext.put("Port", portName);

		// Vertical part
		// Vertical Link
		if (bUniqueVLinkID) {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(VLINK_ID_PREFIX).append(
							getWRRequestID()).toString());
		} else {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(
							ProbeSystem.getCurrentThreadID()).append("")
							.toString());
		}
		event.getVerticalID().setCallerID(7);

		// When there is no outer transaction, this fault ends the whole request. Nested events are
		// aggregated, and the request name and ID are cleared so the next request starts fresh.
		if (!isInTxn()) {
			// Request type
			if (bHasValidGPSToken) {
				event.setType(6);
			} else {
				event.setType(4);
			}

			// Build aggregation
			generateAggregatedNestedEvents();

			// reset transaction name
			setWRRequestTxnName("");
			setWRRequestID("");
		} else {
			if (bHasValidGPSToken) {
				event.setType(3);
			} else {
				event.setType(1);
			}
		}

		Map vContextMap = event.getVerticalContext();
		vContextMap.put("Status", "Failed");
		vContextMap.put("Exception Summary", new StringBuffer().append(
				faultCode).append(":").append(faultString).toString());

		if (maxTracing)
			TRC_LOGGER
					.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));

		// trackEvent
		trackEvent(event, "WSServerOutBoundFaultEnd");

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
					"generateWSServerOutBoundFaultEnd()");

		return true;
	}

	/**
	 * A token longer than 4 bytes counts as a full SOA token. Null, empty and 4-byte tokens do
	 * not.
	 */
	private boolean isSOAToken(byte[] token) {
		// if byte array length is bigger than 4 bytes, then it's real SOA stack
		// token
		boolean bRtn = false;
		if ((token != null) && (token.length > 4)) {
			bRtn = true;
		}
		return bRtn;
	}

	/**
	 * Link IDs are cut to at most 127 characters. A null argument throws a NullPointerException.
	 */
	String trimLinkID(String linkID) {
		if (linkID.length() <= 127) {
			return linkID;
		}

		return linkID.substring(0, 127);
	}

	public boolean generateJMSStart(int type, String queueName,
			String provUrl, Message msg, String jmsClassName,
			String jmsMethodName) {
		String methodName = "generateJMSStart(int type, String queName, String provUrl, Message msg, String jmsClassName, String jmsMethodName)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new StringBuffer()
					.append("").append(type).append(":").append(queueName).append(":").append(provUrl).append(":").append(msg)
					.append(":").append(jmsClassName).append(":").append(jmsMethodName).toString());
		}

		if (!ttasServerReady || !bJMSRequest) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			return false;
		}

		// Outside a transaction, the types 1, 3 and 4 are not tracked at all, and no request is
		// pushed. generateJMSEnd uses the same test, so the two methods stay balanced and neither
		// one pushes nor pops for these calls.
		if (!isInTxn() && ((type == 3) || (type == 4)
				|| (type == 1))) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			return false;
		}

		boolean isOnMessageCall = (type == 5);

		// For types 3 and 4, a link ID made of time, thread, process id, server name and queue is
		// stored in the message property. The receiving side reads it back as type 5 and joins
		// both ends through the horizontal link.
		if (((type == 3) || (type == 4)) && (msg != null)) {
			int threadID = ProbeSystem.getCurrentThreadID();
			long ts = System.currentTimeMillis();
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(ts).append(":").append(threadID).append(":").append(processId).append(":").append(serverName)
					.append(":").append(queueName);
			try {

				// A property that already exists is left as it is. Writing to the read-only
				// properties of a received message would throw, and keeping the first value means
				// both hops share one link ID.
				if (!msg.propertyExists(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME)) {
					msg.setStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME, sbuf.toString());

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
								new StringBuffer().append("Save the JMS LinkID,").append(sbuf.toString())
										.append(", in a property of the message.").toString());

				} else {

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
								"The message already contains a LinkID property. It can be a received message that will be re-sent. We should not set linkID in it, to avoid the JMS exception of updating a readonly property.");
				}
			} catch (Exception e) {
				// the property could not be set, e.g. because it is read-only;
				// only trace it
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							new StringBuffer()
									.append(
											"JMS LinkID was not saved in a property of the message because the property is read-only.")
									.append(e).toString());
			}
		}

		if (!isInTxn()) {
			// not inside a transaction: start a new one
			Event event = ttasServer.createEvent();

			// Timestamp
			long ts = System.currentTimeMillis();

			long second = ts / 1000;
			int micro = (int) (ts % 1000) * 1000;

			event.setTimestamp(second, micro);
			// A request is pushed on both branches. generateJMSEnd pops exactly once, after it has
			// passed the same early-return checks.
			pushNewRequest();

			// Generate local transaction tracking
			int threadID = ProbeSystem.getCurrentThreadID();
			StringBuffer sbuf = new StringBuffer();

			// Vertical part
			event.getVerticalID().setCallerID(7);
			Map vContextMap = event.getVerticalContext();

			vContextMap.putAll(processCtxMap);

			vContextMap.put("ThreadID", new StringBuffer().append("").append(
					threadID).toString());

			String transactonName = new StringBuffer().append(jmsClassName)
					.append(".").append(jmsMethodName).toString();
			vContextMap.put("TransactionName", transactonName);

			// The transaction ID is "threadID:millis", for example "42:1700000000000". It is also
			// stored as the request ID, so later end events can rebuild the same vertical link
			// from getWRRequestID().
			sbuf.setLength(0);
			sbuf.append(threadID).append(":").append(
					Calendar.getInstance().getTimeInMillis());

			// Start ID
			event.getInstanceID().setTransactionID(sbuf.toString());

			// Save transactionID
			setWRRequestID(sbuf.toString());

			// Vertical Link
			if (bUniqueVLinkID) {
				event.getVerticalID().setLinkID(
						new StringBuffer().append(VLINK_ID_PREFIX).append(
								sbuf.toString()).toString());
			} else {
				event.getVerticalID().setLinkID(
						new StringBuffer().append(threadID).append("")
								.toString());
			}
			// save VLINKID
			setVLinkID(event.getVerticalID().getLinkID());

			if (isOnMessageCall && (msg != null)) {
				// Read the JMS LinkID from the saved property of the message
				try {
					String hLinkID = msg
							.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER
								.log(LogLevel.DEBUG_MAX, this, methodName, "OnMessage: Read the JMS LinkID,"
										+ hLinkID + ", from a property of the message.");

					// Horizontal link
					if (hLinkID != null) {
						// The message ID is prefixed, so two messages carrying the same stored
						// link ID still get different horizontal links. trimLinkID keeps the
						// result at 127 characters or fewer.
						event.getHorizontalID().setLinkID(
								trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
					}
				} catch (Exception e) {
					if (TRC_LOGGER.isLogging(LogLevel.ERROR))
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

					// This returns without calling trackEvent, but the request pushed above stays
					// pushed.
					return false;
				}

				event.getHorizontalID().setCallerID(7);
				Map hContextMap = event.getHorizontalContext();
				hContextMap.put("RequestType",
						TTAPIConstants.TTAPI_JMS_TRANSACTION);
				hContextMap.put("Resource", queueName);
				hContextMap.put("ProviderURL", provUrl);

				// event type
				event.setType(5);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
			} else {
				event.setType(0);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
			}

			// trackEvent
			trackEvent(event, "JMSStart");
		} else {
			// inside a transaction
			pushNewRequest();

			// Incoming
			if (isOnMessageCall && (msg != null)) {
				// Vertical part
				Event event = ttasServer.createEvent();

				// Timestamp
				long ts = System.currentTimeMillis();

				long second = ts / 1000;
				int micro = (int) (ts % 1000) * 1000;

				event.setTimestamp(second, micro);

				// Vertical Link
				if (bUniqueVLinkID) {
					event.getVerticalID().setLinkID(
							new StringBuffer().append(VLINK_ID_PREFIX).append(
									getWRRequestID()).toString());
				} else {
					event.getVerticalID().setLinkID(
							new StringBuffer().append(
									ProbeSystem.getCurrentThreadID()).append(
									"").toString());
				}
				event.getVerticalID().setCallerID(7);

				// Horizontal part
				String hLinkID = null;
				try {
					hLinkID = msg
							.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Read the JMS LinkID,"
										+ hLinkID + ", from a property of the message.");

					// no LinkID in the message
					if (hLinkID == null) {
						if (maxTracing)
							TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
									methodName, false);

						return false;
					}
					// Horizontal link
					event.getHorizontalID().setLinkID(
							trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
				} catch (Exception e) {
					if (TRC_LOGGER.isLogging(LogLevel.ERROR))
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

					return false;
				}
				event.getHorizontalID().setCallerID(7);
				Map hContextMap = event.getHorizontalContext();
				hContextMap.put("RequestType",
						TTAPIConstants.TTAPI_JMS_TRANSACTION);
				hContextMap.put("Resource", queueName);
				hContextMap.put("ProviderURL", provUrl);

				// event type
				event.setType(2);

				// trackEvent
				trackEvent(event, "JMSOnMessageInbound");
			}
		}

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

		return true;
	}

	public boolean generateJMSEnd(int type, String queueName,
			String provUrl, Message msg, String jmsMethodName) {
		String methodName = "generateJMSEnd()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new StringBuffer()
					.append("").append(type).append(":").append(queueName).append(":").append(provUrl).append(":").append(msg)
					.append(":").append(jmsMethodName).toString());
		}

		if (!ttasServerReady || !bJMSRequest) {

			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

			return false;
		}

		if (!isInTxn() && ((type == 3) || (type == 4)
				|| (type == 1))) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);

			return false;
		}

		// pop as many times as generateJMSStart() pushed
		popRequest();

		boolean isOnMessageCall = (type == 5);

		// for on message call and inside transaction, do nothing
		if (isOnMessageCall && isInTxn()) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);

			return true;
		}

		// Vertical part
		Event event = ttasServer.createEvent();

		// Timestamp
		long ts = System.currentTimeMillis();

		long second = ts / 1000;
		int micro = (int) (ts % 1000) * 1000;

		event.setTimestamp(second, micro);

		// Vertical Link
		if (bUniqueVLinkID) {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(VLINK_ID_PREFIX).append(
							getWRRequestID()).toString());
		} else {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(
							ProbeSystem.getCurrentThreadID()).append("")
							.toString());
		}
		event.getVerticalID().setCallerID(7);

		String hLinkID = null;

		// When an exception was returned, the message is not read. The event is then reported as
		// failed below, with no horizontal link.
		boolean bJmsException = isExceptionReturn();

		// Read the JMS LinkID from the saved property of the message
		if (!bJmsException && (msg != null) && !isOnMessageCall) {
			try {
				hLinkID = msg
						.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Read the JMS LinkID,"
									+ hLinkID + ", from a property of the message.");

				// Horizontal link
				if (hLinkID != null) {
					event.getHorizontalID().setLinkID(
							trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR))
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

				return false;
			}

			event.getHorizontalID().setCallerID(7);
			Map hContextMap = event.getHorizontalContext();
			hContextMap
					.put("RequestType", TTAPIConstants.TTAPI_JMS_TRANSACTION);
			hContextMap.put("Resource", queueName);
			hContextMap.put("ProviderURL", provUrl);
		}

		boolean noMsgID = false;

		// A missing or blank message ID is handled like an exception. The end is reported as
		// failed (type 4) only outside a transaction, and inside one nothing is tracked.
		if (msg != null) {
			try {
				String msgid = msg.getJMSMessageID();

				if ((msgid == null) || (msgid.trim().length() == 0)) {
					noMsgID = true;
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR))
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

				return false;
			}
		} else {
			noMsgID = true;
		}

		if (bJmsException || noMsgID) {
			// exception or no message id: outside a transaction report it as failed
			if (!isInTxn()) {
				Map vContextMap = event.getVerticalContext();
				vContextMap.put("Status", "Failed");

				event.setType(4);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));

				// trackEvent
				trackEvent(event, "JMSEnd");
			}

			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

			return true;
		}

		// The end type depends on the JMS call type and on whether an outer transaction is still
		// open. A type not in 1, 3 or 4 leaves the event type at whatever createEvent() gave it.
		if (isInTxn()) {
			if (type == 1) {
				event.setType(2);
			} else if ((type == 3)
					|| (type == 4)) {
				event.setType(3);
			}
		} else {
			if (type == 1) {
				if (isOnMessageCall) {
					event.setType(4);
				} else {
					event.setType(7);
				}
			} else if ((type == 3)
					|| (type == 4)) {
				event.setType(6);
			}

			// reset transaction id and name
			setWRRequestID("");
			setWRRequestTxnName("");
		}

		if (maxTracing)
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
					dumpTTAPIEventToString(event));

		// trackEvent
		trackEvent(event, "JMSEnd");

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

		return true;
	}

}
