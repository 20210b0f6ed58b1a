package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import edu.emory.mathcs.backport.java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

public class TTAPIUtil extends DefaultTTAPIImpl {

	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = TTAPIUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	private Server ttasServer = null;
	private String serverIP = "127.0.0.1"; // default value
	private String serverShortName = null;

	private Map processCtxMap = new HashMap();
	private boolean ttasServerReady = false;
	private String GPS_OUTBOUND_SUFFIX_STRING = "FF";
	private boolean isZos = false;
	private String zSysPlexName = "";
	private String zSMFID = "";
	private boolean bLegacyJDBCNode = false;
	private boolean bEnableOPM = false;
	private boolean bUseOPMWorkload = false;
	private boolean bEnableClientInfoReset = false;

	private interface INameConstructor {
		String constructTransactionName(TTRequestAggregator.RequestInfo rInfo);
		String constructComponentName(TTRequestAggregator.RequestInfo rInfo);
		String constructApplicationName(TTRequestAggregator.RequestInfo rInfo);
	}
	
	/**
	 * Sends the JDBC events for one datasource after the top request ends. Without OPM workload
	 * naming, one datasource node spans all execution contexts; with it, each context gets its own
	 * internal link and node. Null or empty jdbcData sends nothing.
	 */
	private void postProcessJDBCClientInfoAggregate(String dsName, Map dbServerInfo, Map[] jdbcData) {
		final String METHOD = "postProcessJDBCClientInfoAggregate(String dsName, Map dbServerInfo, Map[] jdbcData)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer()
					.append(dsName).append(dbServerInfo.toString()).append(Arrays.toString(jdbcData)).toString());			
		}
		if (jdbcData == null || jdbcData.length == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, "no data");
			}
			return;
		}
		// Both branches write ClientIP and dbServerInfo into the caller's context maps.
		if (!bUseOPMWorkload) {
			// Every jdbcData entry must hold Long values under AGGREGATE_JDBC_START_TIMESTAMP and
			// AGGREGATE_JDBC_TIME, or the casts fail; the first entry's start stands for the whole
			// datasource.
			long startTS = ((Long) jdbcData[0].get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
			Map mapForDS = new HashMap();
			// Works on a copy so the first context map does not also take the datasource-level
			// values put next.
			mapForDS.putAll(jdbcData[0]);
			mapForDS.put("ClientIP", serverIP);
			// dbServerInfo goes in last, so its keys override same-named keys from the context
			// data, including ClientIP.
			mapForDS.putAll(dbServerInfo);
			genJDBCNodeWithLink(dsName, mapForDS, startTS);
            long totalJDBCTimeForDS = 0;
			// output events for each execution context
			for (int i = 0; i < jdbcData.length; i++) {
				totalJDBCTimeForDS += ((Long) jdbcData[i].get("AGGREGATE_JDBC_TIME")).longValue();
				jdbcData[i].put("ClientIP", serverIP);
				jdbcData[i].putAll(dbServerInfo);
				long timestamp = ((Long) jdbcData[i].get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
				long jdbcTime = ((Long) jdbcData[i].get("AGGREGATE_JDBC_TIME")).longValue();
				boolean bSentEvent = generateEventForOPM(dsName, jdbcData[i], timestamp, 3);
				// The end event with type 2 is sent only when the start event with type 3 was
				// sent, so no end appears without its start.
				if (bSentEvent) {
					timestamp += jdbcTime;
					generateEventForOPM(dsName, jdbcData[i], timestamp, 2);
				}
			}
			Event event = ttasServer.createEvent();
			// The datasource end time is the first context's start plus the sum of all contexts'
			// JDBC times, so a gap between contexts is not counted; starts at 1000 with times 200
			// and 300 give an end of 1500.
			long endTSForDS = startTS + totalJDBCTimeForDS;
			long second = endTSForDS/1000;
			// Splits the millisecond timestamp into whole seconds plus microseconds for
			// setTimestamp; 1234567 ms gives second 1234 and micro 567000.
			int micro = (int)(endTSForDS%1000)*1000; //microSeconds;
			event.setTimestamp(second, micro);
			event.setType(6);
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("JDBC:").append(dsName).append(getVLinkID());
			event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
			Map vContextMap = event.getVerticalContext();
			vContextMap.put("Status", "Good");
			event.getVerticalID().setCallerID(7);
			event.getHorizontalID().setCallerID(7);
			String savedHLinkID = getDSHLinkID(dsName);
			// The suffix must match the horizontal link that generateInBoundForTopRequest receives
			// next, so the end event and the inbound event stay paired.
			event.getHorizontalID().setLinkID(savedHLinkID+GPS_OUTBOUND_SUFFIX_STRING);
			trackEvent(event, "OPM_SQLEnd");
			//Generate inbound for tx HLink
			generateInBoundForTopRequest(savedHLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		} else {
			for (int i = 0; i < jdbcData.length; i++) {
				jdbcData[i].put("ClientIP", serverIP);
				jdbcData[i].putAll(dbServerInfo);
				genInternalLinkWithClientInfo(dsName, jdbcData[i]);		
			}
		}
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Sends the type 5 start event of a JDBC node and links it horizontally to the outbound link
	 * that generateOutBoundForTopRequest made for this datasource.
	 */
	private void genJDBCNodeWithLink(String dsName, Map connCtxMap, long timestamp) {
		final String METHOD = "genJDBCNodeWithLink";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
		}
		String hLinkID = generateOutBoundForTopRequest(dsName);
		// A zero or negative timestamp falls back to the current time.
		if (timestamp <= 0) {
			timestamp = System.currentTimeMillis();
		}
		Event event = ttasServer.createEvent();
		long second  = timestamp/1000;
		int micro = (int)(timestamp%1000)*1000; //microSeconds;
		event.setTimestamp(second, micro);
		event.setType(5);
		int threadID = ProbeSystem.getCurrentThreadID();
		StringBuffer sbuf = new StringBuffer();
		// The timestamp is part of the transaction ID, so calls with the same datasource and
		// timestamp give the same ID.
		sbuf.append("JDBC:").append(dsName).append(":").append(timestamp);
		event.getInstanceID().setTransactionID(sbuf.toString());
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(dsName).append(getVLinkID());
		event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMap = event.getVerticalContext();
		// The legacy node takes the process context but drops veHost and vePort; the other form
		// names the component, application and server instead.
		if (bLegacyJDBCNode) {
			vContextMap.putAll(processCtxMap);
			vContextMap.remove("veHost");
			vContextMap.remove("vePort");
		} else {			
			vContextMap.put("ComponentName", constructJDBCComponentName(dsName));
			vContextMap.put("ApplicationName", constructJDBCApplicationName(dsName));
			if (isZos) {
				// On z/OS the server name is "sysplex/SMFID", for example "PLEX1/SYS1".
				vContextMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(threadID).toString());
		event.getVerticalID().setCallerID(7);
		sbuf.setLength(0);
		if (bUseOPMWorkload) {
			sbuf.append(constructOPMStyleJDBCNodeName(connCtxMap));
		} else {
			sbuf.append("JDBC:").append(dsName);
			Map metaData = JDBCMetaDataHelper.get(dsName);
			if(metaData != null) {
				String dbHost = (String) metaData.get("DBHost");
				if (dbHost != null && dbHost.length()>0) {
					sbuf.append(":").append(dbHost);
				}
			}			
		}
		vContextMap.put("TransactionName", sbuf.toString());
		event.getHorizontalID().setCallerID(7);
		event.getHorizontalID().setLinkID(hLinkID);
		trackEvent(event, "SQLStart");

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/**
	 * For one execution context, sends an outbound event on the top request, a JDBC node start
	 * event, the OPM events, and a node end event, then the inbound event back to the top request.
	 * All share one horizontal link built from name, thread and start time.
	 */
	private void genInternalLinkWithClientInfo(String dsName, Map connCtxMap) {
		final String METHOD = "genInternalLinkWithClientInfo(String dsName, Map connCtxMap)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
		}
		StringBuffer sbuf = new StringBuffer(); 
		int threadID = ProbeSystem.getCurrentThreadID();
		String txnName = constructOPMStyleJDBCNodeName(connCtxMap);
		String hLinkID = "";
		long timestamp = ((Long) connCtxMap.get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		// A stored start of zero or less is replaced by the current time for the events, but endTS
		// below still adds to the stored value.
		if (timestamp > 0) {
			ts = timestamp;
		}
		long second  = ts/1000;
		int micro = (int)(ts%1000)*1000; //microSeconds;
		event.setTimestamp(second, micro);
		event.setType(3);
		event.getInstanceID().setTransactionID(getWRRequestID());
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);
		sbuf.setLength(0);
		// Thread ID and start time make the horizontal link unique per context, so two contexts
		// with the same OPM-style name do not collide.
		sbuf.append(txnName).append(":").append(threadID).append(":").append(ts);
		hLinkID = Utils.processLinkID(sbuf.toString());
		event.getHorizontalID().setLinkID(hLinkID);
		event.getHorizontalID().setCallerID(7);
		trackEvent(event, "SQL-OutBoundForTopRequest");

		Event eventSI = ttasServer.createEvent();
		eventSI.setTimestamp(second, micro);
		eventSI.setType(5);
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(":").append(ts);
		eventSI.getInstanceID().setTransactionID(sbuf.toString());
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(getVLinkID());
		eventSI.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMap = eventSI.getVerticalContext();
		if (bLegacyJDBCNode) {
			vContextMap.putAll(processCtxMap);
		} else {			
			vContextMap.put("ComponentName", constructJDBCComponentName(dsName));
			vContextMap.put("ApplicationName", constructJDBCApplicationName(dsName));
			if (isZos) {
				vContextMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(threadID).toString());
		eventSI.getVerticalID().setCallerID(7);			
		vContextMap.put("TransactionName", txnName);
		eventSI.getHorizontalID().setCallerID(7);
		eventSI.getHorizontalID().setLinkID(hLinkID);
		trackEvent(eventSI, "SQLNodeStart");
		
		// End time is start plus AGGREGATE_JDBC_TIME; a start of 5000 with a time of 250 gives
		// 5250.
		long endTS = timestamp + ((Long) connCtxMap.get("AGGREGATE_JDBC_TIME")).longValue();
		boolean bSentEvent = generateEventForOPM(txnName, connCtxMap, ts, 3);
		if (bSentEvent) {
			generateEventForOPM(txnName, connCtxMap, endTS, 2);
		}
		
		Event eventOF = ttasServer.createEvent();
		eventOF.setTimestamp(endTS/1000, (int)(endTS%1000)*1000);
		eventOF.setType(6);
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(getVLinkID());
		eventOF.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMapOF = eventOF.getVerticalContext();
		vContextMapOF.put("Status", "Good");
		eventOF.getVerticalID().setCallerID(7);
		eventOF.getHorizontalID().setCallerID(7);
		// The suffixed link is the one generateInBoundForTopRequest uses next, which closes the
		// round trip to the top request.
		eventOF.getHorizontalID().setLinkID(hLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		trackEvent(eventOF, "SQLNodeEnd");
		//Generate inbound for tx HLink
		generateInBoundForTopRequest(hLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/**
	 * When the JNDI lookup starts
	 * 
	 * @return true if the lookup start was recorded
	 */
	public boolean generateJNDIStart(String lurl, String lookupString) {

		final String methodName = "generateJNDIStart()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, lurl,
					lookupString);
		}

		// Returns false without recording anything when the server is not ready, there is no
		// transaction, or lurl is null or blank.
		if (!ttasServerReady) {

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}

			return false;
		}

		if (!isInTxn()) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}
		if (lurl == null || lurl.trim().length() == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		getJNDIAggregator().nestedRequestStarted(lurl,
				System.currentTimeMillis());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);
		}

		return true;
	}

	/**
	 * When the JNDI lookup ends
	 * 
	 * @return true if the lookup end was recorded
	 */
	public boolean generateJNDIEnd(String lurl, String lookupString) {
		final String methodName = "generateJNDIStop()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, lurl,
					lookupString);
		}

		if (!ttasServerReady) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		if (!isInTxn()) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		if (lurl == null || lurl.trim().length() == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		String errorMsg = null;
		// A failure is taken from the exception stored for this thread; if its message is null,
		// the class name is used so the error is not lost.
		Throwable t = ThreadContextStore.getInstance().getException();
		if (t != null) {
			errorMsg = t.getMessage();
			if (errorMsg == null) {
				errorMsg = t.getClass().getName();
			}
		}

		getJNDIAggregator().nestedRequestFinished(lurl,
				System.currentTimeMillis(), errorMsg);

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);
		}

		return true;
	}

	/**
	 * generate JNDI/JDBC start TTAPI Event
	 */
	private boolean generateNestedRequestStart(
			TTRequestAggregator.RequestInfo rInfo,
			INameConstructor nameConstructor) {

		final String methodName = "generateNestedRequestStart()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// The non-aggregated start event is sent first, then the aggregated one with the vertical
		// context filled in; only the second result is returned.
		Event event = rInfo.getStartEvent(false);
		trackEvent(event, new StringBuffer().append(rInfo.getType()).append(
				"Start").toString());

		event = rInfo.getStartEvent(true);

		Map vContextMap = event.getVerticalContext();

		// The legacy form applies only to JDBC; JNDI always uses the names from the constructor.
		if (bLegacyJDBCNode && "JDBC".equals(rInfo.getType())) {
			vContextMap.putAll(processCtxMap);
		} else {
			vContextMap.put("ComponentName", nameConstructor
					.constructComponentName(rInfo));
			vContextMap.put("ApplicationName", nameConstructor
					.constructApplicationName(rInfo));
			if (isZos) {
				vContextMap.put("ServerName", new StringBuffer()
						.append(zSysPlexName).append("/").append(zSMFID)
						.toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(
				ProbeSystem.getCurrentThreadID()).toString());

		StringBuffer sbuf = new StringBuffer(0);
		sbuf.append(nameConstructor.constructTransactionName(rInfo));

		vContextMap.put("TransactionName", sbuf.toString());

		boolean rtn = trackEvent(event, new StringBuffer().append(
				rInfo.getType()).append("Start").toString());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rtn);
		}

		return rtn;
	}
	
	private String constructJDBCTransactionName(String dsName) {
		StringBuffer result = new StringBuffer();
		result.append("JDBC:").append(dsName);
		Map metaData = JDBCMetaDataHelper.get(dsName);
		if(metaData != null) {
			String dbHost = (String) metaData.get("DBHost");
			if (dbHost != null && dbHost.length()>0) {
				result.append(":").append(dbHost);
			}
		}
		return result.toString();
	}

	private String constructJNDITransactionName(String lurl) {
		return lurl;
	}

	private String constructJNDIComponentName(String lurl) {
		int n = lurl.indexOf(':');
		String prex = n > 0 ? lurl.substring(0, n) : "unknown";
		return new StringBuffer().append("JNDI:").append(prex).toString();
	}

	private String constructJNDIApplicationName(String lurl) {
		return lurl;
	}

	private boolean generateNestedRequestEnd(
			TTRequestAggregator.RequestInfo rInfo ) {

		final String methodName = "generateNestedRequestEnd()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// The status goes only on the aggregated end event; the plain end event is sent after it,
		// and only its result is returned.
		Event event = rInfo.getEndEvent(true);

		Map vContextMap = event.getVerticalContext();

		if (rInfo.isSuccess()) {
			vContextMap.put("Status", "Good");
		} else {
			vContextMap.put("Status", "Failed");
			List errorMessages = rInfo.getErrorMessages();
			if (errorMessages != null) {
				// Error keys are padded to the digit count of the total, so with 12 messages the
				// keys run from "Exception Summary01" to "Exception Summary12" and sort in order.
				int width = String.valueOf(errorMessages.size()).length();
				for (int i = 0; i < errorMessages.size(); i++) {
					final String errorMsg = (String) errorMessages.get(i);
					int keyNumber = i + 1;
					final String keyName = new StringBuffer().append(
							"Exception Summary").append(
							Utils.padNumber(keyNumber, width)).toString();
					vContextMap.put(keyName, errorMsg);
				}
			}
		}

		trackEvent(event, new StringBuffer().append(rInfo.getType()).append(
				"End").toString());
		
		event = rInfo.getEndEvent(false);
		boolean rtn = trackEvent(event, new StringBuffer().append(
				rInfo.getType()).append("End").toString());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rtn);
		}

		return rtn;
	}

	/**
	 * Reset aggregator
	 */
	private void resetNestedAggregators() {

		final String methodName = "resetNestedAggregators()";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// Both aggregators are keyed by the current request ID and vertical link, so this must run
		// after those are set for the new top request.
		getJNDIAggregator().topTransactionStarted(getWRRequestID(),
				getVLinkID());
		getJDBCAggregator().topTransactionStarted(getWRRequestID(),
				getVLinkID());
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}

	}

	/**
	 * generate all the outstanding nested transaction events between JVM top
	 * transaction start events and top transaction stop events
	 */
	private void generateAggregatedNestedEvents() {
		final String methodName = "generateAggregatedNestedEvents()";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		// JNDI requests are sent before JDBC ones. Each request's start is sent before its end,
		// and the OPM stitching events go between them.
		Collection events = getJNDIAggregator().topTransactionFinished();
		Iterator iter = events.iterator();

		while (iter.hasNext()) {
			TTRequestAggregator.RequestInfo rInfo = (TTRequestAggregator.RequestInfo) iter
					.next();
			generateNestedRequestStart(rInfo, jndiNameConstructor);
			generateNestedRequestEnd(rInfo);
		}
		events = getJDBCAggregator().topTransactionFinished();
		Iterator iter1 = events.iterator();
		while (iter1.hasNext()) {
			TTRequestAggregator.RequestInfo rInfo = (TTRequestAggregator.RequestInfo) iter1
					.next();
			generateNestedRequestStart(rInfo, jdbcNameConstructor);
			// Per-request OPM stitching and the per-client-info JDBC nodes are used one at a time,
			// depending on bEnableClientInfoReset.
			if (bEnableOPM && !bEnableClientInfoReset) {
				generateStitchingEventsForOPM(rInfo);
			}
			generateNestedRequestEnd(rInfo);
		}
		if (bEnableOPM && bEnableClientInfoReset) {
			generateJDBCNodeWithClientInfo();
		}
		// OPM tracking is cleaned up only after all JDBC events are sent, because the events above
		// read it.
		if (bEnableOPM) {
			cleanUPCMXJDBCTracking();
		}

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}
}
