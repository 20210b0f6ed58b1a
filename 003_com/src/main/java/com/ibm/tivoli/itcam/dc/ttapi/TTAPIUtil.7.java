package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

/**
 * Builds outbound and inbound CTG and IMS events for the TTAPI server. The tokenless paths stitch
 * by correlator, call time and thread ID instead of a token. Every public generator returns false
 * instead of throwing, so callers only learn whether tracking succeeded.
 */
public class TTAPIUtil extends DefaultTTAPIImpl {

	// Tracing for development and debugging
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

	private Server ttasServer = null;
	private String serverName = null;
	private String hostName = null;
	private Map processCtxMap = new HashMap();
	private boolean ttasServerReady = false;
	// turn on for CICS/CTG support
	private boolean bCICSRequest = true;
	// turn on for tokenless CTG support
	private boolean bCICSRequestTokenless = false;

	/**
	 * Generates an 'outbound' CTG event for the given gateway, CICS server and
	 * program, and stores the token in the thread data.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param token
	 */
	public boolean generateCTGOutBound(String gatewayURL, String cicsServerName, String cicsPgmName, byte[] token) {
		final String METHOD = "TTAPIUtil.generateCTGOutBound";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Both generators share the same two gates, a ready server and CICS support switched on.
		// The tokenless variants add a third gate on bCICSRequestTokenless, which defaults to
		// false, so they return false unless it is turned on.
		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest not true.
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// Set CTG CICS is based, called 'token' based
			setCtgIsTokenBased(true);
			// Save the token in ThreadData
			setGpsToken(token);

			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			// Splits epoch milliseconds into whole seconds plus microseconds, so micro ranges 0 to
			// 999000 in steps of 1000. For example, ts = 1234567 gives second = 1234 and micro =
			// 567000.
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				// hostName is an instance field that is overwritten on every call, so concurrent
				// calls on one instance race on it. On z/OS it takes the system host name, and
				// elsewhere the configured server name.
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				TTAPITools.debugTTCTG(METHOD, "GATEWAY: " + gatewayURL + " SERVER:" + cicsServerName + " PGM: "
						+ cicsPgmName + "...TOKEN: " + byteArrayToHexString(token) + " THREADID: " + threadID
						+ eisNameS);
			}

			// If ttasServer were null despite ttasServerReady being true, the NullPointerException
			// would be caught below and the method would return false.
			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(3); // MCL EventType (outbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			// Instance
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			// The vertical caller ID is always 7 and the horizontal caller ID is always 1, in
			// every CTG generator.
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			// The process context is copied first, so the ThreadID and TransactionName entries put
			// afterwards overwrite any same-named keys from processCtxMap.
			vContextMap.putAll(processCtxMap);
			// Add the threadID
			vContextMap.put("ThreadID", "" + threadID);
			// Add the transaction name
			String transName = getWRRequestTxnName();
			// Both a null and an empty transaction name are reported as "Unknown", so the
			// TransactionName entry is never empty.
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setLinkID(token);
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			// Concatenating with "" turns a null argument into the string "null" instead of
			// storing a null value in the map.
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			// EISName is added to the horizontal context only when it is non-empty. An absent or
			// blank name leaves the key out entirely, rather than storing it empty.
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				// The event is printed here only when the general event display is off, presumably
				// so the same event is not shown twice.
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the outbound CTG event
			boolean rtn = trackEvent(event, "CTGOutBound");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			return rtn;
		} // end try block
		catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGOutBound

	/**
	 * Generates an 'outbound' CTG event without a token. CTG correlator,
	 * CallToServerTime and the thread ID are used for stitching.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param outboundTimeMs
	 *            - event time in milliseconds; 0 means current time
	 * @param ctgCorrelator
	 *            - correlates with Inbound CTG
	 * @param callToServerTime
	 *            - CTG call start timestamp; correlates with Inbound CTG
	 * 
	 */
	public boolean generateCTGOutBoundTokenless(String gatewayURL, String cicsServerName, String cicsPgmName,
			long outboundTimeMs, int ctgCorrelator, long callToServerTime) {

		final String METHOD = "TTAPIUtil.generateCTGOutBoundTokenless";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest not true.
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		// Make sure Tokenless is enabled: bCICSRequestTokenless == false
		// means "no tokenless"
		if (!bCICSRequestTokenless) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// Set CTG CICS is being used but not token based
			setCtgIsTokenBased(false);

			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = outboundTimeMs;
			// Fall back to the current time when no outbound time is given
			if (outboundTimeMs == 0) {
				if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
					TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Outbound time is 0; current time being used.");
					TTAPITools.debugTTCTG(METHOD, "WARN - Outbound time is zero");
				}
				ts = System.currentTimeMillis();
			}
			long second = ts / 1000;
			// Same seconds/microseconds split as the token-based path, but applied to the caller's
			// time rather than the clock.
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();
			// Java thread ID for CTG correlation
			long java15ThreadID = getJava15ThreadID();
			String java15ThreadIDS = Long.toString(java15ThreadID);

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				// The String returned by this overload is discarded, so the call counts only for
				// whatever it does beyond building the string.
				buildCTGInfoString(true, ts, ctgCorrelator, callToServerTime);
				TTAPITools.debugTTCTG(METHOD, "GATEWAY: " + gatewayURL + " SERVER:" + cicsServerName + " PGM: "
						+ cicsPgmName + " JAVA 1.5 THREADID: " + java15ThreadID + eisNameS
						+ " THREADID NATIVE: " + threadID);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(3); // MCL EventType (outbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			// Instance for correlation
			String transID = getWRRequestID();
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the native threadID to vertical
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			// build horizontal stitch IDs for tokenless models
			String ctgCorrelatorS = Integer.toString(ctgCorrelator);
			String callToServerTimeS = Long.toString(callToServerTime);

			// Tokenless stitching relies on these three keys matching the inbound side exactly:
			// the correlator, the call-to-server time, and the Java (not the native) thread ID.
			// Renaming a key or changing how a value is formatted would break the pairing.
			Map bStitchMap = event.getHorizontalID().getStitchIDs();
			bStitchMap.put("CtgCorrelator", ctgCorrelatorS);
			bStitchMap.put("CallToServerTime", callToServerTimeS);
			// use the Java thread ID for tokenless stitching
			bStitchMap.put("ThreadId", java15ThreadIDS);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the tokenless outbound CTG event
			boolean rtn = trackEvent(event, "CTGOutBound-tokenless");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			return rtn;
		} // end try block
		catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGOutBoundTokenless

	/**
	 * Generates an 'inbound' CTG event using the GPS token from the thread
	 * data.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 */
	public boolean generateCTGInBound(String gatewayURL, String cicsServerName, String cicsPgmName) {
		return generateCTGInBound(gatewayURL, cicsServerName, cicsPgmName, null);
	}

	public boolean generateCTGInBound(String gatewayURL, String cicsServerName, String cicsPgmName, byte[] gpsToken) {
		final String METHOD = "TTAPIUtil.generateCTGInBound";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		byte[] token = null;
		byte[] token5F = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady
				|| bCICSRequest != true) { /*
											 * exit if the server isn't
											 * started
											 */
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) (1000 * (ts % 1000));

			// Retrieve GPS token from ThreadData or from method input field
			if (gpsToken != null) {
				token = gpsToken;
			} else {
				token = getGpsToken();
			}

			// Convert the token to its 5F form unless it is 5 bytes long
			if (token != null) {
				// A 5-byte token is passed through as is. Any other non-null length, shorter or
				// longer, goes through addFFtoToken, and a null token leaves token5F null, so the
				// horizontal link ID is then set to null.
				if (token.length != 5) {
					token5F = TTAPITools.addFFtoToken(token);
				} else {
					token5F = token;
				}
			}

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}
			// Clear the eisName after checking it
			if (eisName != null) {
				TTAPITools.storeInThreadEISname("");
			} // end clear eisName from Thread

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				TTAPITools.debugTTCTG(METHOD,
						"GATEWAY: " + gatewayURL + ", SERVER:" + cicsServerName + ", PGM: " + cicsPgmName + "\n"
								+ "...TOKEN5F: " + byteArrayToHexString(token5F) + ", THREADID: " + threadID + eisNameS);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(2); // MCL EventType (inbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			// Instance
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the threadID
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setLinkID(token5F);
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the inbound CTG event
			boolean rtn = trackEvent(event, "CTGInBound");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			// Clear the ThreadData for GPS calls
			resetTTSGpsData();

			return rtn;
		} // end try block
		catch (Throwable t) {
			// Clear the ThreadData for CTG calls
			resetTTSGpsData();
			TTAPITools.debugTTCTG(METHOD, "Exception: " + t.toString());
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGInBound

	/**
	 * Generates an 'inbound' CTG event without a token. CTG correlator,
	 * CallToServerTime and the thread ID are used for stitching.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param ctgCorrelator
	 *            - correlates with Outbound CTG
	 * @param callToServerTime
	 *            - CTG call start timestamp; correlates with Outbound CTG
	 * 
	 */
	public boolean generateCTGInBoundTokenless(String gatewayURL, String cicsServerName, String cicsPgmName,
			int ctgCorrelator, long callToServerTime) {

		final String METHOD = "TTAPIUtil.generateCTGInBoundTokenless";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest (master
			// control) not true
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		// Make sure Tokenless is enabled: bCICSRequestTokenless == false
		// means "no tokenless"
		if (!bCICSRequestTokenless) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}
			// Clear the eisName after checking it
			if (eisName != null) {
				TTAPITools.storeInThreadEISname("");
			} // end clear eisName from Thread

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Java thread ID, used for stitching
			long java15ThreadID = getJava15ThreadID();
			String java15ThreadIDS = Long.toString(java15ThreadID);

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				String ctgInfo = "";
				ctgInfo = buildCTGInfoString(ctgCorrelator, callToServerTime);
				TTAPITools.debugTTCTG(METHOD,
						"GATEWAY: " + gatewayURL + ", SERVER:" + cicsServerName + ", PGM: " + cicsPgmName + "\n"
								+ ctgInfo + ", THREADID: " + java15ThreadIDS + eisNameS
								+ " THREADID NATIVE: " + threadID);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(2); // MCL EventType (inbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the native threadID to vertical
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map, without a link ID
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			// build horizontal stitch IDs for tokenless models
			String ctgCorrelatorS = Integer.toString(ctgCorrelator);
			String callToServerTimeS = Long.toString(callToServerTime);

			Map bStitchMap = event.getHorizontalID().getStitchIDs();
			bStitchMap.put("CtgCorrelator", ctgCorrelatorS);
			bStitchMap.put("CallToServerTime", callToServerTimeS);
			// use the Java thread ID for tokenless stitching
			bStitchMap.put("ThreadId", java15ThreadIDS);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the tokenless inbound CTG event
			boolean rtn = trackEvent(event, "CTGInBound-Tokenless");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			// Clear the ThreadData for Tokenless-GPS calls
			resetTTSGpsData();

			return rtn;
		} // end try block
		catch (Throwable t) {
			// Clear the ThreadData for CTGTokenless calls
			resetTTSGpsData();
			TTAPITools.debugTTCTG(METHOD, "Exception: " + t.toString());

			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGInBoundTokenless

	/**
	 * Generates an IMS 'INBOUND' event.
	 * 
	 * @param className
	 * @param methodName
	 * @param resourceName
	 * @param token
	 */
	public boolean generateIMSInBound(String className, String methodName, String resourceName, byte[] token) {

		// The IMS events only differ by the direction string passed to generateIMSBound.
		boolean rtn = generateIMSBound(className, methodName, resourceName, token, "INBOUND");
		return rtn;

	}// end generateIMSInBound

	/**
	 * Generates an IMS 'OUTBOUND' event.
	 * 
	 * @param className
	 * @param methodName
	 * @param resourceName
	 * @param token
	 */
	public boolean generateIMSOutBound(String className, String methodName, String resourceName, byte[] token) {

		boolean rtn = generateIMSBound(className, methodName, resourceName, token, "OUTBOUND");
		return rtn;

	}// end generateIMSOutBound
}
