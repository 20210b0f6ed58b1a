/*
 * Keeps an in-memory picture of traced transactions in two sorted maps: one from correlation
 * tokens to the events recorded for them, and one from units of execution (probe or server id,
 * thread id, thread start time) to the tokens they touched, their completion, sampling and
 * notification flags, and their request records. Messages come in through enqueueRecord onto an
 * inbound list. A dequeueing thread drains that list and applies each message type to both maps
 * while holding the lock on _syncWrapper. A sampling thread turns completed units into decisions
 * sent to publishing-server gateways, a cleanup thread drops resolved or timed-out tokens, a
 * backup thread periodically rewrites database tables from map snapshots, and a monitor thread
 * restarts any of these that stop. startService must run before getInstance succeeds, and the
 * constructor restores the maps from the database before any worker thread starts.
 */
package com.welnomex.sam.gps;

import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.model.CTGResponseTimeStat;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This is the main class for GPS, which acts as the glue holding all of it together
 * This class represents the state of the monitored application in memory
 * The monitored application is represented by a map of GpsTokenInfos, accessed by GpsTokens,
 * read from incoming events, and a map of GpsUoEInfos, accessed by GpsUoEs, read from incoming events
 * This class also controls the timer-based cleanup thread, the sampling thread which notifies the publishing servers,
 * the Dequeueing Thread which removes Messages from the inbound queue and applies them to the maps,
 * and the Backup Thread which writes the maps to the database
 */
 
public class GpsService { 
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-L62\n\n(C) Copyright Example Corp. 2009, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)95 1.5.3.9 itcam.ms/sam.gps/java/com/welnomex/sam/gps/GpsService.java, itcam.ms-sam.gps, itcam_wr_7103, 20120828FP3IF3 8/27/12 20:50:11 \n";
	public static final String ID = "@(#)95 1.5.3.9 itcam.ms/sam.gps/java/com/welnomex/sam/gps/GpsService.java, itcam.ms-sam.gps, itcam_wr_7103, 20120828FP3IF3 8/27/12 20:50:11";
	public static final String MAINT = "@(#)PK82402,209524";
	
	private static HashMap _ctgGatewayMap;
	
	/**
	 * Map of GpsTokens (the key) and GpsTokenInfos (the value)
	 */
	private TreeMap _tokens;
	/**
	 * Map of GpsUoEs (the key) and GpsUoEInfos (the value)
	 */
	private TreeMap _uoes;
	/**
	 * Snapshots of the maps, written 
	 * into the database during the backup
	 */
	private TreeMap _tokenClone;
	/**
	 * Set by runCleanup(true) while the map lock is held and set back to null by
	 * UoEMapBackupThread once written, so it holds data only between a backup cycle's cleanup pass
	 * and the end of its write; _tokenClone follows the same life cycle with TokenMapBackupThread.
	 */
	private TreeMap _uoeClone;
	//The receiving queue -- where enqueueRecord puts messages as they come in
	private LinkedList _inQueue;
	/** Queue of completed uoes which are waiting for a sampling decision, used by Sampler Thread */
	private LinkedList _checkSampleQueue;
	/** Queue of uoes whose sampling decision is to be sent to their publishing server */ 
	private LinkedList _psNotifyQueue;
	/** Cache of GpsPsGateway handles, keyed by publishing server id */
	private HashMap _psAgentCache;
	/**
	 * Lock object for _tokens, _uoes, _checkSampleQueue and _psNotifyQueue. The message handlers,
	 * the query methods, cleanup, sampling and the stop-time write all touch those structures only
	 * inside synchronized blocks on this wrapper, which is built from the two maps in the
	 * constructor.
	 */
	private DataWrapper _syncWrapper;
	/**
	 * The single GpsService instance in the VM
	 */
	private static GpsService _instance;
	/**
	 * Timestamp of when the class is created
	 */
	private long _startTime;
	/**
	 * Only setServiceId writes this; startService and sendCTGStatsToAA read it when they create
	 * the AA gateway.
	 */
	private String _serviceId;
	/**
	 * Reference to the SocketListener
	 */
	private static SocketListener _listener;
	/**
	 * Serializes database writes of the backup tables: BackupThread holds it while it drops and
	 * recreates the tables and waits for both map writers, and stopService takes it for its final
	 * write, so the two never rewrite the same tables at once.
	 */
	private Object _backupLock;
	/** GPS's main management threads */
	private BackupThread _backup;
	/**
	 * MonitorThread may replace each of these references with a new instance once the old thread
	 * is no longer alive. stopService kills whichever instance each field holds at that moment,
	 * and _backup stays null when backup is turned off.
	 */
	private DequeueingThread _dequeue;
	private CleanupThread _cleanup;
	private SamplingThread _sampling;
	private MonitorThread _monitor;
	/** Message and Trace Loggers */
	private static final String GPS_MSGS_LOGGER="CYN.msg.gps";
	private static final String GPS_TRACE_LOGGER="CYN.trc.gps";
	private static final String GPS_MSGS= "com.ibm.tivoli.samgps.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS ) ;
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(GPS_TRACE_LOGGER ) ;

	/**
	 * Created lazily by getCTGStatsManager. computeCTGSummaryStats and sendCTGStatsToAA read the
	 * field directly and skip their work while it is still null.
	 */
	private CTGStatsManager ctgStatsManager;
	/**
	 * Static, so it is shared by the whole VM; startService creates it, and sendCTGStatsToAA
	 * creates it again on demand whenever it is still null.
	 */
	private static GpsAaGateway gpsAaGateway;

	/**
	 * Counts calls to computeCTGSummaryStats modulo 10.
	 */
	private int timediffCount = 0;

	/** Tally of the number of dropped records due to memory problems */
	private long droppedRecords_;
	/** Returns the running service 
	 * @throws GpsUnavailableException if the service has not been started
	 */
	public static GpsService getInstance() throws GpsUnavailableException {
		// No lock is taken here. Before startService has assigned the instance, or if the
		// constructor threw, callers get GpsUnavailableException instead of null.
		if (_instance != null) {
			return _instance;
		} else {
			throw new GpsUnavailableException();
		}
	}
	
	/**
	 * Creates the service and the socket listener, and starts the CTG statistics timer
	 */
	public static synchronized void startService() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService" , "startService");
		}
		// Both null checks make repeated calls reuse the existing service and listener, but each
		// call still runs the CTG timer start and the AA gateway creation below again.
		if (_instance == null) {
			// Construction is heavy: the database load and the start of all worker threads happen
			// before _instance is assigned, so getInstance keeps throwing until all of that is
			// done.
			_instance = new GpsService();
		} 
		if (_listener == null) {
			try {
				_listener = new SocketListener();
			} catch (GpsUnavailableException gue) {
				TRC_LOGGER.exception(LogLevel.ERROR, "GpsService" ,"startService()", gue);
				MSG_LOGGER.message(LogLevel.ERROR, "GpsService" , "startService()", "CYNG0041E");
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService" , "startService");
				}
				// A listener that cannot be built ends the whole VM with status -1, right after
				// the service object has been created and its threads started.
				System.exit(-1);
			}
			// SocketListener is run as a Runnable on a thread of its own that has no explicit
			// name.
			new Thread(_listener).start();
		}
		// A failure in either the timer start or the gateway creation is only logged, and
		// startService returns normally. gpsAaGateway may then be null, and sendCTGStatsToAA tries
		// to create it again later.
		try {
			CTGStatsManagerTimer.getInstance().startCTGStatsManagerTimer();
			gpsAaGateway = GpsAaGateway.createInstance(_instance.getServiceId());
		} catch (Exception e) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, "GpsService","startService()" , "Unable to start CTGStatsManagerTimer");
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsService" ,"startService()", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsService" ,"startService()", "CYNP0031E");
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService" , "startService");
		}
	}
	
	/**
	 * Creates the one and only GpsService in this VM
	 * Restores the maps from the database and starts the worker threads
	 */
	private GpsService() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService" , "Constructor");
		}
		// Start time reported by ping and dumpState.
		_startTime = System.currentTimeMillis();
		_tokens = new TreeMap(); 
		_uoes = new TreeMap(); 
		_inQueue = new LinkedList();
		_checkSampleQueue = new LinkedList();
		_psNotifyQueue = new LinkedList();
		_psAgentCache = new HashMap();
		// The wrapper receives the two map objects just created and serves as the lock that guards
		// them for the rest of the class.
		_syncWrapper = new DataWrapper(_tokens, _uoes);
		_backupLock = new Object();
		// The load runs under the same lock the workers use. None of the workers has started yet
		// at this point, so their first passes already see the restored maps.
		synchronized (_syncWrapper) {
			populateFromDb();
		}	
		_dequeue = new DequeueingThread(this);
		_dequeue.setName("Dequeueing Thread");
		_dequeue.start();
		
		// -1 is the only value that turns backup off. _backup then stays null, and both
		// MonitorThread and stopService check for that null.
		if (Config.getBackupThreadTimer() == -1L) {
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO,this,"GpsService()","Value of BACKUP_THREAD_TIMER is -1, so disabling backupThreadTimer");
			}
		} else {
			_backup = new BackupThread(this);
			_backup.setName("Backup Thread");
			_backup.start();
		}
		
		_cleanup = new CleanupThread(this);
		_cleanup.setName("Cleanup Thread");
		_cleanup.start();
		_sampling = new SamplingThread(this);
		_sampling.setName("Sampling Thread");
		_sampling.start();
		// The monitor starts last, once every thread it watches exists.
		_monitor = new MonitorThread(this);
		_monitor.setName("Monitor Thread");
		_monitor.start();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService" , "Constructor");
		}
	}
	
	/**
	 * Records the start of an invocation (messages 1002 and 1013)
	 * Invocation events are stored with event type 1001
	 */
	private void processGpsInvokeStart(int mType, String serverId, String pscId, String threadId, String gatewayName, String token, 
		long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService" , "processGpsInvokeStart", new Object[] {serverId, pscId, threadId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		// The keys are built outside the lock. The token groups events from different components,
		// and the UoE names one run of one thread by server id, thread id and thread start time.
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);
		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			// For a known token, an invoke event from the same server and thread is looked for. A
			// match is taken out of the list, marked completed and reused, then appended again
			// below, so an invoke start and its end normally share one event that carries both
			// times.
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_INVOKE) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId())) {
						event = e;
						event.setRequestCompleted(true);
						events.remove(i);
					}
				}
				// No invoke event from this server and thread exists yet, so a fresh one is made
				// that also records pscId and the thread start time.
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_INVOKE, serverId, threadId, pscId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_INVOKE, serverId, threadId, pscId, threadStartTimeMillis);
			}
			// Only the CICS variant carries a gateway name. The plain invoke-start case of the
			// dequeuer passes gatewayName as null, and such events are flagged non-CICS.
			if(mType == Message.TYPE_GPS_CICS_INVOKE_START){
				event.setGatewayName(gatewayName);
				event.setCicsRequest(true);
			}else {
				event.setCicsRequest(false);
			}
			event.setEntryTimeMillis(timemillis);
			// Appending at the end means the list follows the order in which events were last
			// touched, because a reused event was removed from its old position first.
			events.add(event);
			gti.setEvents(events);
			// For a new token this put adds it; for a known token it stores the same info object
			// again.
			_tokens.put(toke, gti);

			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			// The UoE's token list never gets the same token twice. pscId is overwritten by every
			// event, so the latest event decides which publishing server SamplingThread later
			// notifies for this UoE.
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);
			
			// Every invoke start is reported to the CTG statistics manager with its entry time,
			// gateway name and CICS flag. The call is inside the map lock, so it keeps the same
			// order as the map changes.
			getCTGStatsManager().processEventMapping(event.getComponentId(), token, GpsEventMapper.INVOKE_START, event.getEntryTimeMillis(),
					event.getGatewayName(), event.isCicsRequest());
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService" , "processGpsInvokeStart");
		}
	}
	
	/**
	 * Records the end of an invocation (message 1003)
	 */
	private void processGpsInvokeEnd(String serverId, String pscId, String threadId, String token, long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService" , "processGpsInvokeEnd", new Object[] {serverId, pscId, threadId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		// Uses the same matching as the start handler but sets only the exit time. An end that
		// arrives before its start creates the event, and the later start then finds it and
		// completes it.
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);
		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_INVOKE) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId())) {
						event = e;
						event.setRequestCompleted(true);
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_INVOKE, serverId, threadId, pscId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_INVOKE, serverId, threadId, pscId, threadStartTimeMillis);
			}
			event.setExitTimeMillis(timemillis);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);

			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);
			// An invoke end is reported with its exit time, no gateway name and the non-CICS flag,
			// whatever the event itself holds.
			getCTGStatsManager().processEventMapping(event.getComponentId(), token, GpsEventMapper.INVOKE_END,
					event.getExitTimeMillis(), null, false);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService" , "processGpsInvokeEnd");
		}
	}

	/**
	 * Asks the statistics manager for summaries only if it already exists, without creating one. A
	 * false result, or no manager at all, is only traced at DEBUG_MAX.
	 */
	protected void computeCTGSummaryStats() {
 		boolean result = false;

 		if(ctgStatsManager != null){
 			result = ctgStatsManager.computeCTGSummaryStats();
 		}

 		if (!(result) && TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
 			TRC_LOGGER.log(LogLevel.DEBUG_MAX, "GpsService" , "computeCTGSummaryStats", "GPS Cics gateway request is not computed."); 			
 		}
 		// The counter cycles: after calls 1 to 9 it holds 1 to 9, the tenth call raises it to 10,
 		// and the check below puts it back to 0.
 		timediffCount++;
 		if(timediffCount >= 10){
 			timediffCount = 0;
 		}
 	}
	
	/**
	 * Sends the current CTG response-time statistics to the AA gateway. It first creates the
	 * gateway from the singleton's service id if that has not happened yet. Without a gateway it
	 * logs a warning and skips this round; without a manager or a statistic it sends nothing.
	 */
	public void sendCTGStatsToAA(){
 		final String METHOD = "sendCTGStatsToAA()";
 		CTGResponseTimeStat ctgResponseTimestat = null;

 		if(gpsAaGateway == null){
 			gpsAaGateway = GpsAaGateway.createInstance(_instance.getServiceId());
 		}
 		if(gpsAaGateway != null) {
 			if(ctgStatsManager != null){
 				ctgResponseTimestat = ctgStatsManager.getCTGResponseTimeStat();
 			}
 			if(ctgResponseTimestat != null){
 				gpsAaGateway.sendCTGResponseTimeStats(ctgResponseTimestat);
 			}
 		} else {
 			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
 				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
 			}
 		}
 	}
	
	/**
	 * Records the start of a receive (message 1004)
	 * Receive events are stored with event type 1002
	 */
	private void processGpsReceiveStart(String serverId, String pscId, String threadId, String token, long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsReceiveStart" , new Object[] {serverId, pscId, threadId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		// Mirrors the invoke handler for receive events and matches on type, server and thread.
		// gatewayName and cicsRequest are locals that stay null and false, so every receive event
		// is stored as non-CICS.
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);

		synchronized (_syncWrapper) {
			String gatewayName = null;
			boolean cicsRequest = false;
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;

			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_RECEIVE) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId())) {
						event = e;
						event.setRequestCompleted(true);
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_RECEIVE, serverId, threadId, pscId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_RECEIVE, serverId, threadId, pscId, threadStartTimeMillis);
			}
			if(cicsRequest){
				event.setGatewayName(gatewayName);
				event.setCicsRequest(true);
			}else {
				event.setCicsRequest(false);
			}
			event.setEntryTimeMillis(timemillis);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);

			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);
			// Receive starts are reported to the statistics manager as RECEIVE_START with their
			// entry time.
			getCTGStatsManager().processEventMapping(event.getComponentId(), token, GpsEventMapper.RECEIVE_START,
					event.getEntryTimeMillis(), null, false);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsReceiveStart" );
		}	
	}
	
	/**
	 * Records the end of a receive (message 1005)
	 */
	private void processGpsReceiveEnd(String serverId, String pscId, String threadId, String token, long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsReceiveEnd", new Object[] {serverId, pscId, threadId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		// Exit-time counterpart of the receive start: a matching receive event, if there is one,
		// is updated, marked completed and moved to the end of the list.
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);
		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_RECEIVE) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId())) {
						event = e;
						event.setRequestCompleted(true);
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_RECEIVE, serverId, threadId, pscId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_RECEIVE, serverId, threadId, pscId, threadStartTimeMillis);
			}
			event.setExitTimeMillis(timemillis);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);

			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);
			// Receive ends are reported as RECEIVE_END with their exit time.
			getCTGStatsManager().processEventMapping(event.getComponentId(), token, GpsEventMapper.RECEIVE_END,
					event.getExitTimeMillis(), null, false);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsReceiveEnd");
		}
	}
	
	/**
	 * Records the start of an MQ put (message 1006)
	 * Put events are stored with event type 1003
	 */
	private void processGpsPutStart(String serverId, String pscId,String threadId, String queueId, String token, long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsPutStart", new Object[] {serverId, pscId, threadId, queueId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		// The put and get handlers share the token and UoE bookkeeping of the other handlers but
		// do not report to the CTG statistics manager.
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);

		// A null queue id is turned into an empty string, so calling equals on it in the match
		// below cannot throw, and puts without a queue still match each other.
		if (queueId == null) {
			queueId = "";
		}			

		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					// Put events also match on queue id, so two puts by the same thread to
					// different queues under one token stay separate events. Unlike invoke and
					// receive, a match is not marked completed.
					if ((e.getType() == GpsEvent.TYPE_GPS_PUT) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId()) && queueId.equals(e.getQueueId())) {
						event = e;
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_PUT, serverId, threadId, pscId,queueId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_PUT, serverId, threadId,pscId, queueId, threadStartTimeMillis);
			}
			event.setEntryTimeMillis(timemillis);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);
			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsPutStart");
		}
	}
	
	/**
	 * Records the end of an MQ put (message 1007)
	 */
	private void processGpsPutEnd(String serverId, String pscId, String threadId, String queueId, String token, long timemillis, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsPutEnd", new Object[] {serverId, pscId, threadId, queueId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);	
		// Same null-to-empty rule as the put start, so the start and end of one put build the same
		// match key.
		if (queueId == null) {
			queueId = "";
		}			
		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_PUT) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId()) && queueId.equals(e.getQueueId())) {
						event = e;
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_PUT, serverId, threadId, pscId,queueId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_PUT, serverId, threadId, pscId,queueId, threadStartTimeMillis);
			}
			event.setExitTimeMillis(timemillis);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);
			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsPutEnd");
		}
	}
	
	/**
	 * Records the start of an MQ get (message 1008)
	 * Get events are stored with event type 1004
	 */
	private void processGpsGetStart(String serverId, String pscId, String threadId, String queueId,String token, long timemillis, boolean destructive, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsGetStart", new Object[] {serverId, pscId, threadId, queueId, token, String.valueOf(timemillis),String.valueOf(threadStartTimeMillis)});
		}
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);	
		// A null queue id becomes an empty string here too, so get events match on queue id the
		// same way put events do.
		if (queueId == null) {
			queueId = "";
		}			

		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_GET) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId()) && queueId.equals(e.getQueueId())) {
						event = e;
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_GET, serverId, threadId, pscId,queueId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_GET, serverId, threadId, pscId,queueId, threadStartTimeMillis);
			}
			event.setEntryTimeMillis(timemillis);
			// The destructive flag is set by both the start and the end, so the value from the
			// last message processed is the one kept.
			event.setDestructive(destructive);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);
			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsGetStart");
		}
	}
	
	/**
	 * Records the end of an MQ get (message 1009)
	 */
	private void processGpsGetEnd(String serverId, String pscId, String threadId, String queueId, String token, long timemillis, boolean destructive, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processGpsGetEnd", new Object[] {serverId, pscId, threadId, queueId, token, String.valueOf(timemillis), String.valueOf(threadStartTimeMillis)});
		}
		GpsToken toke = new GpsToken(token);
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);		
		if (queueId == null) {
			queueId = "";
		}			
		synchronized (_syncWrapper) {
			ArrayList events = null;
			GpsEvent event = null;
			GpsTokenInfo gti = null;
			if (_tokens.containsKey(toke)) {
				gti = (GpsTokenInfo)_tokens.get(toke);
				events = gti.getEvents();
				//Get my last event for this UoE
				for (int i=0; i<events.size(); i++) {
					GpsEvent e = (GpsEvent)events.get(i);
					if ((e.getType() == GpsEvent.TYPE_GPS_GET) && serverId.equals(e.getComponentId()) && threadId.equals(e.getThreadId()) && queueId.equals(e.getQueueId())) {
						event = e;
						events.remove(i);
					}
				}
				if (event == null) {
					event = new GpsEvent(GpsEvent.TYPE_GPS_GET, serverId, threadId, pscId,queueId, threadStartTimeMillis);
				}
			} else {
				gti = new GpsTokenInfo();
				events = new ArrayList();
				event = new GpsEvent(GpsEvent.TYPE_GPS_GET, serverId, threadId, pscId,queueId, threadStartTimeMillis);
			}
			event.setExitTimeMillis(timemillis);
			// The end's destructive flag overwrites the one the start stored on the same event.
			event.setDestructive(destructive);
			events.add(event);
			gti.setEvents(events);
			_tokens.put(toke, gti);
			GpsUoEInfo info = null;
			if (_uoes.containsKey(uoe)) {
				info = (GpsUoEInfo)_uoes.get(uoe);
			} else {
				info = new GpsUoEInfo();
			}
			if (!info.containsToken(toke)) {
				info.addToken(toke);
			}
			info.setPsComponentId(pscId);
			_uoes.put(uoe, info);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processGpsGetEnd");
		}			
	}
	
	/**
	 * Processes a thread end message (1011)
	 * Marks the UoE as complete and queues it for the sampling decision
	 * @param serverId
	 * @param threadId
	 * @param threadStartTimeMillis
	 * @param sample
	 */
	private void processThreadEnd(String serverId, String threadId, long threadStartTimeMillis, boolean sample) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processThreadEnd", new Object[] {serverId, threadId, String.valueOf(threadStartTimeMillis), String.valueOf(sample)});
		}
		// The key must match the one built from the event messages. An end for a UoE that no event
		// has created is only traced and is never queued for sampling.
		GpsUoE uoe = new GpsUoE(serverId,threadId, threadStartTimeMillis);			
		synchronized (_syncWrapper) {
			if (_uoes.containsKey(uoe)) {
				GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
				// The dequeuer passes the message's destructive flag as sample, so that flag
				// carries the sampling hint of the thread end.
				info.setComplete(true);
				info.setSample(sample);
				// Queued for SamplingThread. A repeated end message for the same UoE queues it a
				// second time.
				_checkSampleQueue.add(uoe);
				_uoes.put(uoe, info);
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "processThreadEnd(String serverId, String threadId, long threadStartTimeMillis, boolean sample)", "CYNG0042W");
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processThreadEnd");
		}
	}
	
	/**
	 * Processes a request record message (1010)
	 * Puts the record into the GpsUoEInfo for that GpsUoE
	 * @param rec
	 */
	private void processRequestRecord(RequestRecord rec) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "processRequestRecord", rec);
		}
		if (rec != null) {
			// The key comes from the record's probe id, thread id and start time. It matches only
			// if that start time equals the thread start time carried by the event messages;
			// otherwise the record is only traced and dropped.
			GpsUoE uoe = new GpsUoE(rec.getProbeId(),rec.getThreadID(), rec.getStartTimeInMillis());	
			try {
				synchronized (_syncWrapper) {
					if (_uoes.containsKey(uoe)) {
						GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
						// A later record for the same UoE replaces the earlier one.
						info.setRequestRecord(rec);
						_uoes.put(uoe, info);
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "processRequestRecord(RequestRecord rec)", "CYNG0043W");
						}
					}
				}
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "processRequestRecord(RequestRecord rec)", e);
				MSG_LOGGER.message(LogLevel.ERROR, this, "processRequestRecord(RequestRecord rec)", "CYNG0044E");
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "processRequestRecord");
		}
	}
	
	/**
	 * Checks whether a token has timed out and can be removed
	 * @param t
	 * @param gti
	 */
	private boolean checkTimeOut(GpsToken t, GpsTokenInfo gti) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", "checkTimeOut", new Object[] {t, gti});
		}
		// The result depends on the resolution score. A score of exactly 999 returns true at once.
		// A positive score times out after the token resolution timeout measured from the latest
		// event, a negative score after the orphan resolution timeout. A zero score times out when
		// any UoE named by the token's events has run too long without completing.
		ResolutionScore rscore = gti.getResolutionScore();
		int score = rscore.score;
		boolean result = false;
		if (score == 999) {
			return true;
		} else if (score > 0) {
			long latest = gti.getLatestEventTimeMillis();
			// With a latest event time of 0 or less, result stays false. Example: with a token
			// resolution timeout of 60000 ms and a latest event at 1000, the token times out once
			// the clock reaches 61000.
			if (latest > 0) {
				long elapsed = System.currentTimeMillis() - latest;
				rscore.hasMQput = true;
				if (rscore.hasMQput != false) {
					result = elapsed >= Config.getTokenResolutionTimeout();
				} else {
					result = elapsed >= Config.getOrphanResolutionTimeout();
				}
				if (result && TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "checkTimeOut(GpsToken t, GpsTokenInfo gti)", "CYNG0045I", t.getToken());
				}
			}
		} else if (score < 0) {
			long latest = gti.getLatestEventTimeMillis();
			// Orphan case: with an orphan timeout of 120000 ms and a latest event at 5000, the
			// token times out from a clock reading of 125000 onward.
			if (latest > 0) {
				long elapsed = System.currentTimeMillis() - latest;
				result = elapsed >= Config.getOrphanResolutionTimeout();
				if (result && TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "checkTimeOut(GpsToken t, GpsTokenInfo gti)", "CYNG0046I", t.getToken());
				}
			}						
		} else if (score == 0) {
			for (int i=0; i<gti.getEvents().size(); i++) {
				GpsEvent event = (GpsEvent)gti.getEvents().get(i);			
				// The UoE start time is the event's thread start time, so the age compared below
				// is measured from when the thread began, not from the event.
				GpsUoE uoe = new GpsUoE(event.getComponentId(), event.getThreadId(), event.getThreadStartTimeMillis());
				GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
				// With a zero score, the token times out once any of its UoEs has run longer than
				// the UoE end timeout without completing; a UoE missing from the map counts as
				// not complete.
				if ((System.currentTimeMillis() - uoe.getStartTimeMillis()) >= Config.getUoEEndTimeout() && (info == null || !info.isComplete())) {
					result =  true;
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "checkTimeOut(GpsToken t, GpsTokenInfo gti)", "CYNG0047I", t.getToken());
					}
					break;
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", "checkTimeOut", result);
		}
		return result;
	}
	
	/**
	 * Pulls the Token Map and UoE Map back into memory from the database
	 */
	private void populateFromDb() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "populateFromDb");
		}


		DbConnection dbc = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			// Rebuilds both maps from the five backup tables in a fixed order: tokens, their
			// events, UoEs, token links, and finally request trace rows. Each later step attaches
			// to entries made by earlier ones and creates an entry when none exists yet.
			dbc = DbConnectionPool.getInstance().getConnection();
			stmt = dbc.createStatement();
			// GPSTOKEN columns are the token text followed by its create time.
			rs = stmt.executeQuery("SELECT * FROM GPSTOKEN");
			while (rs.next()) {
				GpsToken token = new GpsToken(rs.getString(1));
				GpsTokenInfo gti = new GpsTokenInfo();
				gti.setCreateTimeMillis(rs.getLong(2));
				_tokens.put(token, gti);
			}
			// The columns follow the INSERT order of the backup writers: token, type, entry time,
			// exit time, probe id, publish id, thread id, queue id, destructive and thread start
			// time. An event whose token had no GPSTOKEN row gets a new token info with no create
			// time set.
			rs = stmt.executeQuery("SELECT * FROM GPSTOKENINFO");
			while (rs.next()) {
				GpsEvent event = new GpsEvent();
				event.setType(rs.getInt(2));
				event.setEntryTimeMillis(rs.getLong(3));
				event.setExitTimeMillis(rs.getLong(4));
				event.setComponentId(rs.getString(5));
				event.setPsComponentId(rs.getString(6));
				event.setThreadId(rs.getString(7));
				event.setQueueId(rs.getString(8));
				event.setDestructive(rs.getBoolean(9));
				event.setThreadStartTimeMillis(rs.getLong(10));
				GpsToken token = new GpsToken(rs.getString(1));
				GpsTokenInfo gti = (GpsTokenInfo)_tokens.get(token);
				if (gti == null) {
					gti = new GpsTokenInfo();
				}
				gti.addEvent(event);
				_tokens.put(token, gti);
			}
			rs = stmt.executeQuery("SELECT * FROM GPSUOE");
			while (rs.next()) {
				// Column 1 of GPSUOE is the UOEID key string, which is skipped; the UoE is rebuilt
				// from probe id, thread id and start time.
				GpsUoE uoe = new GpsUoE(rs.getString(2), rs.getString(3), rs.getLong(4));
				GpsUoEInfo info = new GpsUoEInfo();
				info.setComplete(rs.getBoolean(5));
				info.setSample(rs.getBoolean(6));
				info.setPsComponentId(rs.getString(7));
				info.setNotified(rs.getBoolean(8));
				_uoes.put(uoe, info);
			}
			// The join maps each stored link row back to a UoE key. The token list is restored in
			// whatever order the database returns the rows.
			rs = stmt.executeQuery("SELECT uoe.PROBEID, uoe.THREADID, uoe.STARTTIME, info.TOKEN FROM GPSUOEINFO info, GPSUOE uoe WHERE uoe.uoeid = info.uoeid");
			while (rs.next()) {
				GpsUoE uoe = new GpsUoE(rs.getString(1), rs.getString(2), rs.getLong(3));
				GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
				if (info == null) {
					info = new GpsUoEInfo();
				}
				info.addToken(new GpsToken(rs.getString(4)));
				_uoes.put(uoe, info);					
			}
			// Ordering by UOEID and SEQ makes each UoE's trace rows arrive together and in
			// sequence, so they are appended to that UoE's single RequestRecord in order.
			rs = stmt.executeQuery("SELECT uoe.PROBEID, uoe.THREADID, uoe.STARTTIME, req.TYPE, req.ENTRYEXIT, req.SEQ, req.DEPTH, req.TEXT1, req.TEXT2, req.TEXT3, req.CLOCK, req.CPU, req.uoeid FROM GPSUOE uoe, GPSREQUEST req WHERE uoe.uoeid = req.uoeid ORDER BY req.uoeid, req.seq");
			while (rs.next()) {
				GpsUoE uoe = new GpsUoE(rs.getString(1), rs.getString(2), rs.getLong(3));
				GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
				RequestRecord rec = info.getRequestRecord();
				if (rec == null) {
					rec = new RequestRecord();
				}
				ArrayList methodList = rec.getMethodList();
				if (methodList == null) {
					methodList = new ArrayList();
				}
				// The row with SEQ 0 supplies the record-level fields: request type, names, URL,
				// start time and entry CPU.
				if (rs.getInt(6) == 0) {
					rec.setRequestType(rs.getInt(4));
					rec.setRequestName(rs.getString(8));
					rec.setApplicationName(rs.getString(9));
					rec.setUrl(rs.getString(10));
					rec.setStartTime(rs.getLong(11));
					rec.setEntryCpu(rs.getLong(12));
				}
				RequestLevelRecord rlr = new RequestLevelRecord();
				rlr.setRequestType(rs.getInt(4));
				rlr.setEnterExit(rs.getShort(5));
				rlr.setSeq(rs.getInt(6));
				rlr.setDepth(rs.getInt(7));
				rlr.setRequestName(rs.getString(8));
				rlr.setApplicationName(rs.getString(9));
				rlr.setURL(rs.getString(10));
				rlr.setWallClock(rs.getLong(11));
				rlr.setCpuClock(rs.getLong(12));
				// A row with ENTRYEXIT equal to 2 supplies the end time and exit CPU. When several
				// such rows exist, the last one read wins.
				if (rlr.getEnterExit() == 2) {
					rec.setEndTime(rs.getLong(11));
					rec.setExitCpu(rs.getLong(12));
				}
				methodList.add(rlr);					
				rec.setMethodList(methodList);
				info.setRequestRecord(rec);
				_uoes.put(uoe, info);
			}
		} catch (Exception e) {
			// On any failure, whatever was loaded is discarded and both maps start out empty, so
			// no partly restored state is kept.
			_tokens = new TreeMap();
			_uoes = new TreeMap();
		} finally {
			try { rs.close(); } catch (Exception ignore) {}
			try { stmt.close(); } catch (Exception ignore) {}
			rs = null;
			stmt = null;
			// The connection goes back to the pool whether or not the load worked, and the trace
			// reports the final sizes of both maps.
			DbConnectionPool.getInstance().releaseConnection(dbc);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "populateFromDb", "CYNG0049I", String.valueOf(_tokens.size()),String.valueOf(_uoes.size()));
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "populateFromDb");
			}
		}
	}
	
	/**
	 * Returns the cached gateway for a publishing server, creating it when missing
	 * @param psId
	 * @return the gateway, or null if it could not be created
	 */
	private GpsPsGateway getPsGateway(String psId) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "getPsGateway", psId);
		}
		// Gateways are cached per publishing server id. A failed construction is logged and
		// returns null without caching anything, so the next call tries again. The only caller in
		// this class calls it while holding the map lock.
		GpsPsGateway ret = (GpsPsGateway)_psAgentCache.get(psId);
		if (ret == null) {
			try {
				ret = new GpsPsGateway(psId);
				_psAgentCache.put(psId, ret);
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "getPsGateway(String psId)", e);
				MSG_LOGGER.message(LogLevel.ERROR, this, "getPsGateway(String psId)", "CYNG0050E", psId);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getPsGateway", ret);
		}
		return ret;
	}
	
	/**
	 * @param probeId
	 * @param threadId
	 * @param startTimeMillis
	 * @return the RequestRecord stored for that UoE, or null
	 */
	public RequestRecord getRequestRecord(String probeId, String threadId, long startTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "getRequestRecord", new Object[] {probeId, threadId, String.valueOf(startTimeMillis)});
		}
		// Read under the map lock. Both an unknown UoE and any exception during the lookup give
		// null.
		GpsUoE uoe = new GpsUoE(probeId, threadId, startTimeMillis);
		try {
			synchronized (_syncWrapper) {
				if (_uoes.containsKey(uoe)) {
					GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
					RequestRecord ret = info.getRequestRecord();
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getRequestRecord", ret);
					}
					return ret;
				} else {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getRequestRecord");
					}
					return null;
				}
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getRequestRecord(String probeId, String threadId, long startTimeMillis)", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getRequestRecord(String probeId, String threadId, long startTimeMillis)", "CYNG0051E");
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getRequestRecord");
			}
			return null;
		}
	}
	
	/**
	 * Gets the List of GpsEvents recorded for a token
	 * @param token
	 * @return List of GpsEvents, empty if the token is unknown
	 */
	public ArrayList getEventsForToken(String token) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "getEventsForToken", token);
		}
		// A known token yields the list its token info returns; an unknown token yields a new
		// empty list.
		GpsToken toke = new GpsToken(token);
		synchronized (_syncWrapper) {
			if (_tokens.containsKey(toke)) {
				GpsTokenInfo info = (GpsTokenInfo)_tokens.get(toke);
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getEventsForToken", info.getEvents());
				}
				return info.getEvents();
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getEventsForToken");
				}
				return new ArrayList();
			}
		}
	}
	
	/**
	 * Gets all the UoEs linked to the given UoE through shared tokens
	 * @param threadId
	 * @param probeId
	 * @param threadStartTimeMillis
	 * @return Treemap of UoEs and their infos
	 */
	public TreeMap getCompositeTransactionUoEs(String threadId, String probeId, long threadStartTimeMillis) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "getCompositeTransactionUoEs", new Object[] {threadId, probeId, String.valueOf(threadStartTimeMillis)});
		}
		// The parameters come as threadId then probeId, the reverse of the probe-first order of
		// the GpsUoE constructor. The walk is breadth-first: each visited UoE's tokens lead to the
		// UoE of every event on them, and those are queued for a visit.
		TreeMap ret = new TreeMap();
		GpsUoE uoe = new GpsUoE(probeId, threadId, threadStartTimeMillis);
		synchronized (_syncWrapper) {
			if (_uoes.containsKey(uoe)) {
				ArrayList related = new ArrayList();
				related.add(uoe);
				for (int i=0; i<related.size(); i++) {
					GpsUoE theUoe = (GpsUoE)related.get(i);
					GpsUoEInfo info = (GpsUoEInfo)_uoes.get(theUoe);
					ret.put(theUoe, info);
					ArrayList tokens = info.getTokenList();
					for (int j=0; j<tokens.size();j++) {
						GpsToken token = (GpsToken)tokens.get(j);
						GpsTokenInfo gti = (GpsTokenInfo)_tokens.get(token);
						ArrayList events = gti.getEvents();
						for (int k=0; k<events.size(); k++) {
							GpsEvent event = (GpsEvent)events.get(k);
							GpsUoE relative = new GpsUoE(event.getComponentId(), event.getThreadId(), event.getThreadStartTimeMillis());
							// Example: UoE A holds token T whose events belong to A and B, so B is
							// queued; B's tokens may then bring in C, and so on until no new UoE
							// appears. Only the result map is checked, so a UoE can be queued
							// twice before its first visit, and the repeat put simply stores it
							// again.
							if (!ret.containsKey(relative)) {
								related.add(relative);
							}
						}
					}
				}
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getCompositeTransactionUoEs", ret);
				}
				return ret;
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getCompositeTransactionUoEs", ret);
				}
				return ret;
			}
		}
	}
	
	/**
	 * Adds a Message to the receiving queue, or drops it when memory is low
	 * @param m
	 */
	public void enqueueRecord(Message m) {
		final String METHOD = "enqueueRecord";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsService", METHOD, m );
		}

		// Only the inbound list is locked, not the maps, so adding a message never waits on
		// message handling. The dequeuer takes the same lock to read the size and remove items.
		synchronized (_inQueue) {
			if (MemoryMonitor.getInstance().getLowMemoryFlag()) {
				droppedRecords_++;
				// Drops are logged at WARN on the first one and then on every 10000th (10000,
				// 20000, ...); the rest go to DEBUG_MIN. The counter only ever grows, and ping
				// reports it.
				if ((droppedRecords_ == 1) || ((droppedRecords_ > 0) && (droppedRecords_ % 10000 == 0))) {
					TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Memory is too low, GPS record: " + m + " added to corrupted records");
				} else {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Memory is too low, GPS record: "
							+ m + " added to corrupted records");
				}
			} else {
				_inQueue.add(m);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsService", METHOD );
		}
	}
	
	/**
	 * Prefixes each known token with its creation time
	 * @param tokens
	 * @return String[] tokens
	 */
	public String[] getPermanentTokens(String[] tokens) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "getPermanentTokens", tokens);
		}
		// The output has the same length and order as the input. A known token becomes its create
		// time in decimal followed by the token text, so create time 1700 and token abc give
		// "1700abc"; unknown tokens pass through unchanged.
		String[] ret = new String[tokens.length];
		synchronized (_syncWrapper) {
		for (int i=0; i<tokens.length; i++) {
			GpsToken token = new GpsToken(tokens[i]);
			GpsTokenInfo info = (GpsTokenInfo)_tokens.get(token);
			if (info == null) {
				ret[i] = tokens[i];
			} else {
				ret[i] = new StringBuffer().append(String.valueOf(info.getCreateTimeMillis())).append(token.getToken()).toString();
			}
		}
		}
		List tokenList = Arrays.asList(tokens);
		List returnList = Arrays.asList(ret);	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "getPermanentTokens(String[] tokens)", "CYNG0052I", tokenList.toString(), returnList.toString());
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "getPermanentTokens", ret);
		}
		return ret;
	}
	
	/**
	 * Stops the worker threads and, if the backup is enabled, writes the state in memory to the database
	 * so it can be restored once the service restarts; then exits the VM
	 */
	public void stopService() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "stopService");
		}
		if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
			MSG_LOGGER.message(LogLevel.INFO, this, "stopService()", "CYNG0053I");
		}
		try {
			// Everything runs under the map lock, so no handler, cleanup or sampling pass can
			// change the maps while they are written. kill only sets each thread's flag, and the
			// threads are not joined. The monitor's flag is set first.
			synchronized (_syncWrapper) {
				if (_monitor != null) {
					_monitor.kill();
				}
				if (_dequeue != null) {
					_dequeue.kill();
				}
				if (_cleanup != null) {
					_cleanup.kill();
				}
				if (_sampling != null) {
					_sampling.kill();
				}
				// The final write happens only when backup was enabled. It takes _backupLock so it
				// cannot overlap a BackupThread cycle that is dropping or writing the same tables.
				if (_backup != null) {
					_backup.kill();
					synchronized (_backupLock) {
						DbConnection dbc = DbConnectionPool.getInstance().getConnection();
						Statement stmt = dbc.createStatement();
						// Drop failures, such as a table that does not exist yet, are ignored so
						// that the create statements still run.
						try { stmt.executeUpdate("DROP TABLE GPSTOKEN"); } catch (SQLException se) {}
						try { stmt.executeUpdate("DROP TABLE GPSTOKENINFO"); } catch (SQLException se) {}
						try { stmt.executeUpdate("DROP TABLE GPSUOE"); } catch (SQLException se) {}
						try { stmt.executeUpdate("DROP TABLE GPSUOEINFO"); } catch (SQLException se) {}
						try { stmt.executeUpdate("DROP TABLE GPSREQUEST"); } catch (SQLException se) {}
						// There are two DDL variants. When usingOracle() is false, generic INTEGER
						// and BIGINT types are used and the three PCTFREE indexes may fail without
						// harm. Otherwise VARCHAR2 and NUMBER types are used, and every index
						// statement must succeed.
						if (!DbConnectionPool.getInstance().usingOracle()) {
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKEN (" +
							"TOKEN VARCHAR(255) NOT NULL PRIMARY KEY," +
							"CREATETIME BIGINT NOT NULL)"
							);
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKENINFO (" +
							"TOKEN VARCHAR(255) NOT NULL," +
							"TYPE INTEGER NOT NULL," +
							"ENTRYTIME BIGINT NOT NULL," +
							"EXITTIME BIGINT NOT NULL," +
							"PROBEID VARCHAR(60) NOT NULL," +
							"PUBLISHID VARCHAR(60) NOT NULL," +
							"THREADID VARCHAR(255) NOT NULL," +
							"QUEUEID VARCHAR(255) NULL," +
							"DESTRUCTIVE INTEGER NOT NULL," +
							"THREADSTARTTIME BIGINT NOT NULL" +
							")"
							);
							// An index the database refuses (PostgreSQL has no PCTFREE clause) is left out; the tables are still made.
							try { stmt.executeUpdate("CREATE INDEX GTI_TOKEN ON GPSTOKENINFO(TOKEN) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "stopService()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOE (" +
							"UOEID VARCHAR(255) NOT NULL PRIMARY KEY," +
							"PROBEID VARCHAR(60) NOT NULL," +
							"THREADID VARCHAR(255) NOT NULL," +
							"STARTTIME BIGINT NOT NULL," +
							"COMPLETE INTEGER NOT NULL," +
							"SAMPLE INTEGER NOT NULL," +
							"PSID VARCHAR(60) NOT NULL," +
							"NOTIFIED INTEGER NOT NULL)"
							);
							try { stmt.executeUpdate("CREATE INDEX GUOE_SEARCH ON GPSUOE(PROBEID, THREADID, STARTTIME) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "stopService()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOEINFO (" +
							"UOEID VARCHAR(255) NOT NULL," +
							"TOKEN VARCHAR(255) NOT NULL)"
							);
							try { stmt.executeUpdate("CREATE INDEX GUOEI_UOEID ON GPSUOEINFO(UOEID) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "stopService()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSREQUEST (" +
							"UOEID VARCHAR(255) NOT NULL," +
							"TYPE INTEGER NOT NULL," +
							"ENTRYEXIT INTEGER NOT NULL," +
							"SEQ INTEGER NOT NULL," +
							"DEPTH INTEGER NOT NULL," +
							"TEXT1 VARCHAR(255)," +
							"TEXT2 VARCHAR(255)," +
							"TEXT3 VARCHAR(255)," +
							"CLOCK BIGINT NOT NULL," +
							"CPU BIGINT NOT NULL)"
							);
							// Unlike the PCTFREE indexes, this plain index is not wrapped, so a
							// failure here ends the stop-time write through the outer catch.
							stmt.executeUpdate("CREATE INDEX GPR_UOE ON GPSREQUEST(UOEID)");
						} else {
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKEN (" +
							"TOKEN VARCHAR2(255) NOT NULL PRIMARY KEY," +
							"CREATETIME NUMBER NOT NULL)"
							);
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKENINFO (" +
							"TOKEN VARCHAR2(255) NOT NULL," +
							"TYPE NUMBER NOT NULL," +
							"ENTRYTIME NUMBER NOT NULL," +
							"EXITTIME NUMBER NOT NULL," +
							"PROBEID VARCHAR2(60) NOT NULL," +
							"PUBLISHID VARCHAR2(60) NOT NULL," +
							"THREADID VARCHAR2(255) NOT NULL," +
							"QUEUEID VARCHAR2(255) NULL," +
							"DESTRUCTIVE NUMBER NOT NULL," +
							"THREADSTARTTIME NUMBER NOT NULL" +
							")"
							);
							stmt.executeUpdate("CREATE INDEX GTI_TOKEN ON GPSTOKENINFO(TOKEN) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOE (" +
							"UOEID VARCHAR2(255) NOT NULL PRIMARY KEY," +
							"PROBEID VARCHAR2(60) NOT NULL," +
							"THREADID VARCHAR2(255) NOT NULL," +
							"STARTTIME NUMBER NOT NULL," +
							"COMPLETE NUMBER NOT NULL," +
							"SAMPLE INTEGER NOT NULL," +
							"PSID VARCHAR2(60) NOT NULL," +
							"NOTIFIED NUMBER NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GUOE_SEARCH ON GPSUOE(PROBEID, THREADID, STARTTIME) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOEINFO (" +
							"UOEID VARCHAR2(255) NOT NULL," +
							"TOKEN VARCHAR2(255) NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GUOEI_UOEID ON GPSUOEINFO(UOEID) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSREQUEST (" +
							"UOEID VARCHAR2(255) NOT NULL," +
							"TYPE NUMBER NOT NULL," +
							"ENTRYEXIT NUMBER NOT NULL," +
							"SEQ NUMBER NOT NULL," +
							"DEPTH NUMBER NOT NULL," +
							"TEXT1 VARCHAR2(255)," +
							"TEXT2 VARCHAR2(255)," +
							"TEXT3 VARCHAR2(255)," +
							"CLOCK NUMBER NOT NULL," +
							"CPU NUMBER NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GPR_UOE ON GPSREQUEST(UOEID)");
						}
						stmt.close();
						stmt = null;
						// With auto-commit off, the write is two transactions: tokens with their
						// events first, then UoEs with their token links and request rows.
						dbc.setAutoCommit(false);
						PreparedStatement pstmt1 = null;
						PreparedStatement pstmt2 = null;
						int batchSize = Config.getInsertBatchSize();
						try {
							pstmt1 = dbc.prepareStatement("INSERT INTO GPSTOKEN VALUES (? , ?)");
							pstmt2 = dbc.prepareStatement("INSERT INTO GPSTOKENINFO VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
							Iterator it = _tokens.keySet().iterator();
							int count1 = 0;
							int count2 = 0;
							// Rows are buffered and each statement is flushed when its own pending
							// count reaches batchSize. Example: with batchSize 100 and 3 events
							// per token, the event statement flushes after the 34th token (102
							// rows) and its count starts again at 0, while the token statement
							// flushes after 100 tokens.
							while (it.hasNext()) {
								GpsToken t = (GpsToken)it.next();
								GpsTokenInfo gti = (GpsTokenInfo)_tokens.get(t);
								ArrayList events = gti.getEvents();
								pstmt1.setString(1, t.getToken());
								pstmt1.setLong(2, gti.getCreateTimeMillis());
								pstmt1.addBatch();
								count1++;
								for (int i=0; i<events.size(); i++) {
									GpsEvent event = (GpsEvent)events.get(i);
									pstmt2.setString(1, t.getToken());
									pstmt2.setInt(2, event.getType());
									pstmt2.setLong(3, event.getEntryTimeMillis());
									pstmt2.setLong(4, event.getExitTimeMillis());
									pstmt2.setString(5, event.getComponentId());
									pstmt2.setString(6, event.getPsComponentId());
									pstmt2.setString(7, event.getThreadId());
									pstmt2.setString(8, event.getQueueId());
									pstmt2.setBoolean(9, event.isDestructive());
									pstmt2.setLong(10, event.getThreadStartTimeMillis());
									pstmt2.addBatch();
									count2++;
								}	

								if (count1 >= batchSize) {
									pstmt1.executeBatch();
									pstmt1.clearBatch();
									count1 = 0;
								}
								if (count2 >= batchSize) {
									pstmt2.executeBatch();
									pstmt2.clearBatch();
									count2 = 0;
								}
							}
							// The final flush sends the rows left below batchSize before the
							// commit.
							pstmt1.executeBatch();
							pstmt1.clearBatch();					
							pstmt2.executeBatch();
							pstmt2.clearBatch();					
							dbc.commit();
						} catch (SQLException se) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, "stopService()", se);
							MSG_LOGGER.message(LogLevel.ERROR, this, "stopService()", "CYNG0054E");
							dbc.rollback();
						} finally {
							try { pstmt1.clearBatch(); } catch (Exception ignore) {}
							try { pstmt2.clearBatch(); } catch (Exception ignore) {}
							try { pstmt1.close(); } catch (Exception ignore) {}
							try { pstmt2.close(); } catch (Exception ignore) {}
							pstmt1 = null;
							pstmt2 = null;
						}
						// Second transaction: one GPSUOE row per UoE, one GPSUOEINFO row per
						// linked token, and one GPSREQUEST row per trace entry, each with its own
						// batch count.
						PreparedStatement pstmt3 = null;
						int count1 = 0;
						int count2 = 0;
						int count3 = 0;
						try {
							pstmt1 = dbc.prepareStatement("INSERT INTO GPSUOE VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
							pstmt2 = dbc.prepareStatement("INSERT INTO GPSUOEINFO VALUES (?, ?)");
							pstmt3 = dbc.prepareStatement("INSERT INTO GPSREQUEST VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
							Iterator it = _uoes.keySet().iterator();
							while (it.hasNext()) {
								GpsUoE uoe = (GpsUoE)it.next();
								GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
								ArrayList tokens = info.getTokenList();
								pstmt1.setString(1, uoe.getKey());
								pstmt1.setString(2, uoe.getServerId());
								pstmt1.setString(3, uoe.getThreadId());
								pstmt1.setLong(4, uoe.getStartTimeMillis());
								pstmt1.setBoolean(5, info.isComplete());
								pstmt1.setBoolean(6, info.isSampled());
								pstmt1.setString(7, info.getPsComponentId());
								pstmt1.setBoolean(8, info.hasNotified());
								pstmt1.addBatch();
								count1++;
								for (int i=0; i<tokens.size(); i++) {
									GpsToken token = (GpsToken)tokens.get(i);
									pstmt2.setString(1, uoe.getKey());
									pstmt2.setString(2, token.getToken());
									pstmt2.addBatch();
									count2++;
								}
								if (info.getRequestRecord() != null) {
									RequestRecord rec = info.getRequestRecord();
									ArrayList trace = rec.getMethodList();
									for (int i=0; i<trace.size(); i++) {
										RequestLevelRecord rlr = (RequestLevelRecord)trace.get(i);
										pstmt3.setString(1, uoe.getKey());
										pstmt3.setInt(2, rlr.getRequestType());
										pstmt3.setShort(3, rlr.getEnterExit());
										pstmt3.setInt(4, rlr.getSeq());
										pstmt3.setInt(5, rlr.getDepth());
										// Null texts are stored as empty strings and cut to
										// REQ_LENGTH (60) for the request and application names
										// and to URL_LENGTH (254) for the URL; a 300-character URL
										// keeps its first 254 characters.
										String req = rlr.getRequestName() == null ? "" : rlr.getRequestName();
										if (req.length() > REQ_LENGTH) {
											req = req.substring(0, REQ_LENGTH);
										}
										String app = rlr.getApplicationName() == null ? "" : rlr.getApplicationName();
										if (app.length() > REQ_LENGTH) {
											app = app.substring(0, REQ_LENGTH);
										}
										String url = rlr.getURL() == null ? "" : rlr.getURL();
										if (url.length() > URL_LENGTH) {
											url = url.substring(0, URL_LENGTH);
										}
										pstmt3.setString(6, req);
										pstmt3.setString(7, app);
										pstmt3.setString(8, url);
										pstmt3.setLong(9, rlr.getWallClockInMicroSecond());
										pstmt3.setLong(10, rlr.getCpuClock());
										pstmt3.addBatch();
										count3++;
									}
								}

								if (count1 >= batchSize) {
									pstmt1.executeBatch();
									pstmt1.clearBatch();
									count1 = 0;
								}
								if (count2 >= batchSize) {
									pstmt2.executeBatch();
									pstmt2.clearBatch();
									count2 = 0;
								}
								if (count3 >= batchSize) {
									pstmt3.executeBatch();
									pstmt3.clearBatch();
									count3 = 0;
								}
							}
							pstmt1.executeBatch();
							pstmt1.clearBatch();					
							pstmt2.executeBatch();
							pstmt2.clearBatch();					
							pstmt3.executeBatch();
							pstmt3.clearBatch();					
							dbc.commit();
						} catch (SQLException se) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, "stopService()", se);
							MSG_LOGGER.message(LogLevel.ERROR, this, "stopService()", "CYNG0055E");
							dbc.rollback();
						} finally {
							// The connection is released in this finally block, after both parts
							// have run.
							DbConnectionPool.getInstance().releaseConnection(dbc);
							try { pstmt1.clearBatch(); } catch (Exception ignore) {}
							try { pstmt2.clearBatch(); } catch (Exception ignore) {}
							try { pstmt3.clearBatch(); } catch (Exception ignore) {}
							try { pstmt1.close(); } catch (Exception ignore) {}
							try { pstmt2.close(); } catch (Exception ignore) {}
							try { pstmt3.close(); } catch (Exception ignore) {}
							pstmt1 = null;
							pstmt2 = null;
							pstmt3 = null;
						}			
					}
				}
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "stopService()", "CYNG0056I");
			}
		} catch (Throwable t) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "stopService()", t);
			MSG_LOGGER.message(LogLevel.ERROR, this, "stopService()", "CYNG0057E");
		}
		if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
			MSG_LOGGER.message(LogLevel.INFO, this, "stopService()", "CYNG0058I");
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "stopService");
		}
		// Exits with status 0 whether or not the final write worked.
		System.exit(0);
	}

 	/**
 	 * @return String which tells the user how many records we've dropped due to memory problems
 	 * @throws Exception
 	 */
 	public String ping() throws Exception{
 		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
 		  TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "ping");
 		}
 		// Reports the configured id, the start time and the number of records dropped since start.
 		String retVal = "GPS " + Config.getID() + " up since " + (new Date(_startTime)) + " Dropped Records: " + droppedRecords_;
 	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
  		  TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "ping", retVal);
  		}
 		return retVal;
 	}
 	
 	/**
 	 * Applies the level to both loggers of this class.
 	 */
 	public void changeLogLevel(int level){
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
 			  TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "changeLogLevel");
 			}
 		JLogUtil.setLogLevel(level,MSG_LOGGER,TRC_LOGGER);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "changeLogLevel");
    	}
		
	}
 	
 	/**
 	 * Dumps the entire token and UoE maps for diagnostic purposes.
 	 *  
 	 * @return GpsServiceability 
 	 */
 	public GpsServiceabilityIntf dumpFullState(){
 		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
 			  TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "dumpState");
 			}
 		// Fills in the kernel and policy system properties plus the token and UoE maps.
 		GpsServiceability info = new GpsServiceability();
 		info.setConnectedKernel(System.getProperty("kernel.rfs.address"));
 		info.setKernelCodebase(System.getProperty("kernel.codebase"));
 		info.setPolicyFile(System.getProperty("java.security.policy"));
 		info.setTokenMap(_tokens);
		info.setUoEMap(_uoes);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "dumpState", info);
    	}
		return info;
 	}
 	
 	/**
 	 * Returns a summary of the service state: start time and the sizes of the maps.
 	 *  
 	 * @return GpsServiceability 
 	 */
 	public GpsServiceabilityIntf dumpState(){
 		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
 			  TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService", "dumpState");
 			}
 		// Reports only the start time and map sizes, not their contents.
 		GpsServiceability info = new GpsServiceability();
 		info.setConnectedKernel(System.getProperty("kernel.rfs.address"));
 		info.setKernelCodebase(System.getProperty("kernel.codebase"));
 		info.setPolicyFile(System.getProperty("java.security.policy"));
		info.setStartTime(new Date(_startTime));
		info.noOfTokens = _tokens.size();
		info.noOfUoEs = _uoes.size();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService", "dumpState", info);
    	}
		return info;
 	}

	/**
	 * @return the ctgStatsManager
	 */
	public CTGStatsManager getCTGStatsManager() {
		// Created on first use. The message handlers and cleanup go through this getter, so the
		// manager exists after the first invoke or receive message.
		if (ctgStatsManager == null){
			ctgStatsManager = new CTGStatsManager();
		}
		return ctgStatsManager;
	}
	
	public void setServiceId(String val) {
		_serviceId = val;
	}

	public String getServiceId() {
		return _serviceId;
	}
	
	/**
	 * Drains _inQueue in snapshots: it reads the size under the queue lock, handles that many
	 * messages from the head, and removes each one only after it has been handled, so
	 * enqueueRecord can keep adding at the tail meanwhile.
	 */
	private static class DequeueingThread extends Thread {

		private long timer;
		private boolean killed;
		private final GpsService gpsService;

		//Waits when the inQueue is empty, otherwise takes the queued messages 
		//and applies each of them to the Token Map and UoE Map
		public void run() {
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "run()", "CYNG0059I");
			}
			while (!killed) {
				int count = 0; //How many records to dequeue
				try { Thread.yield(); } catch (Throwable ignore) {}
				synchronized (gpsService._inQueue) {
					count = gpsService._inQueue.size();
				}
				try {
					// With nothing queued, it sleeps for the configured dequeueing timer, and the
					// for loop below then runs zero times.
					if (count == 0) {
						try { sleep(timer); } catch (Throwable ignore) {}
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "CYNG0060I", String.valueOf(count));
						}
					}
					long t1 = System.currentTimeMillis();
					for (int i=0; i<count;) {
						// The head is read without the queue lock; this thread is the only one
						// that removes from the list, so the head stays the message being handled
						// until its removal below.
						Message m = (Message)gpsService._inQueue.get(0);
						// A message type with no case here matches nothing and is still removed
						// below.
						switch (m.getType()) {						
						case Message.TYPE_GPS_INVOKE_START:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0061I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsInvokeStart(m.getType(), m.getComponentId(), m.getPsId(), m.getThreadId(), null, m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_INVOKE_END:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0062I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsInvokeEnd(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_RECEIVE_START:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0063I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsReceiveStart(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_RECEIVE_END:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0064I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsReceiveEnd(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_PUT_START:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0065I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsPutStart(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getQueueId(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_PUT_END:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0066I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsPutEnd(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getQueueId(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_GET_START:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0067I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsGetStart(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getQueueId(), m.getToken(), m.getTimeMillis(), m.isDestructive(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_GPS_GET_END:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0068I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							gpsService.processGpsGetEnd(m.getComponentId(), m.getPsId(), m.getThreadId(), m.getQueueId(), m.getToken(), m.getTimeMillis(), m.isDestructive(), m.getThreadStartTimeMillis());
							break;
						case Message.TYPE_INFLIGHT_REQUEST_RECORD:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0069I", new Object[] {((RequestRecord)m.getPayload()).getProbeId(), ((RequestRecord)m.getPayload()).getThreadID(), String.valueOf(((RequestRecord)m.getPayload()).getStartTimeInMillis())});
							}
							gpsService.processRequestRecord((RequestRecord)m.getPayload());
							break;
						case Message.TYPE_UOE_END:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0070I", new Object[] {m.getComponentId(), m.getThreadId(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							// The end-of-UoE message carries its sampling hint in the destructive
							// flag.
							gpsService.processThreadEnd(m.getComponentId(), m.getThreadId(), m.getThreadStartTimeMillis(), m.isDestructive());
							break;
						case Message.TYPE_GPS_CICS_INVOKE_START:
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0061I", new Object[] {m.getComponentId(), m.getThreadId(), m.getGatewayName(), String.valueOf(m.getThreadStartTimeMillis())});
							}
							// The CICS invoke start reuses the invoke-start handler and passes the
							// gateway name and its own message type.
							gpsService.processGpsInvokeStart(m.getType(), m.getComponentId(), m.getPsId(), m.getThreadId(), m.getGatewayName(), m.getToken(), m.getTimeMillis(), m.getThreadStartTimeMillis());
							break;
						}
						// The removal and the counter step happen together under the queue lock,
						// so i counts only messages that were actually removed.
						synchronized (gpsService._inQueue) {
							gpsService._inQueue.remove(0);
							i++;
						}
					}
					long t2 = System.currentTimeMillis();
					if (count != 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "CYNG0071I", String.valueOf(t2 - t1));
					}
				} catch (Throwable e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", e);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0072E");
					// After a failure the head message is dropped, which is the one being handled
					// when the error arose. The loop then takes a fresh size snapshot, so one bad
					// message cannot stall the queue.
					try {
						synchronized (gpsService._inQueue) {
							gpsService._inQueue.remove(0);
						}
					} catch (Exception ignore) {}
				}
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "run()", "CYNG0073I");
			}
		}

		public DequeueingThread(GpsService service) {
			this.gpsService = service;
			this.timer = Config.getDequeueingThreadTimer();
			killed = false;

		}

		/**
		 * Only sets the flag; the loop stops after its current sleep or batch finishes.
		 */
		public void kill() {
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "kill()", "CYNG0074I");
			}
			killed = true;
		}
	}

	private static class BackupThread extends Thread {
		//The thread periodically puts the maps into the database for the purpose of durability

		private long timer;
		private boolean killed;
		private final GpsService gpsService;

		//Recreates the backup tables and writes the map snapshots into them
		public void run() {
			/**
			 * Database error are logged, but should never cause the Backup Thread to return
			 */
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "run()", "CYNG0075I");
			}
			// Each cycle sleeps, runs a cleanup pass that also snapshots the maps, and then, under
			// _backupLock, recreates the tables and writes the snapshots with two writer threads
			// running side by side.
			while (!killed) {
				DbConnection dbc = null;
				Statement stmt = null;
				try {
					// An interrupt only cuts the sleep short; the cycle still runs.
					try { sleep(timer); } catch (InterruptedException ignore) {}
					// Cleanup and snapshot run under the map lock, so the snapshot is taken from a
					// single state of the maps. The database work below runs without that lock, so
					// message handling goes on during the write.
					synchronized (gpsService._syncWrapper) {
						// runCleanup is called on this thread through the current CleanupThread
						// object, not on the cleanup thread itself.
						gpsService._cleanup.runCleanup(true);
					}
					synchronized (gpsService._backupLock) {
						dbc = DbConnectionPool.getInstance().getConnection();
						stmt = dbc.createStatement();
						//Drop the tables which we are about to create
						try { stmt.executeUpdate("DROP TABLE GPSTOKEN"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); MSG_LOGGER.message(LogLevel.DEBUG_MAX, this, "run()", "CYNG0076E");}
						try { stmt.executeUpdate("DROP TABLE GPSTOKENINFO"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); MSG_LOGGER.message(LogLevel.DEBUG_MAX, this, "run()", "CYNG0077E");}
						try { stmt.executeUpdate("DROP TABLE GPSUOE"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); MSG_LOGGER.message(LogLevel.DEBUG_MAX, this, "run()", "CYNG0078E");}
						try { stmt.executeUpdate("DROP TABLE GPSUOEINFO"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); MSG_LOGGER.message(LogLevel.DEBUG_MAX, this, "run()", "CYNG0079E");}
						try { stmt.executeUpdate("DROP TABLE GPSREQUEST"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); MSG_LOGGER.message(LogLevel.DEBUG_MAX, this, "run()", "CYNG0080E");}
						if (!DbConnectionPool.getInstance().usingOracle()) {
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKEN (" +
							"TOKEN VARCHAR(255) NOT NULL PRIMARY KEY," +
							"CREATETIME BIGINT NOT NULL)"
							);
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKENINFO (" +
							"TOKEN VARCHAR(255) NOT NULL," +
							"TYPE INTEGER NOT NULL," +
							"ENTRYTIME BIGINT NOT NULL," +
							"EXITTIME BIGINT NOT NULL," +
							"PROBEID VARCHAR(60) NOT NULL," +
							"PUBLISHID VARCHAR(60) NOT NULL," +
							"THREADID VARCHAR(255) NOT NULL," +
							"QUEUEID VARCHAR(255)," +
							"DESTRUCTIVE INTEGER NOT NULL," +
							"THREADSTARTTIME BIGINT NOT NULL)"
							);
							// An index the database refuses (PostgreSQL has no PCTFREE clause) is left out; the tables are still made.
							try { stmt.executeUpdate("CREATE INDEX GTI_TOKEN ON GPSTOKENINFO(TOKEN) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOE (" +
							"UOEID VARCHAR(255) NOT NULL PRIMARY KEY," +
							"PROBEID VARCHAR(60) NOT NULL," +
							"THREADID VARCHAR(255) NOT NULL," +
							"STARTTIME BIGINT NOT NULL," +
							"COMPLETE INTEGER NOT NULL," +
							"SAMPLE INTEGER NOT NULL," +
							"PSID VARCHAR(60) NOT NULL," +
							"NOTIFIED INTEGER NOT NULL)"
							);
							try { stmt.executeUpdate("CREATE INDEX GUOE_SEARCH ON GPSUOE(PROBEID, THREADID, STARTTIME) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOEINFO (" +
							"UOEID VARCHAR(255) NOT NULL," +
							"TOKEN VARCHAR(255) NOT NULL)"
							);
							try { stmt.executeUpdate("CREATE INDEX GUOEI_UOEID ON GPSUOEINFO(UOEID) PCTFREE 20"); } catch (SQLException se) { TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, "run()", se); }
							stmt.executeUpdate
							(
							"CREATE TABLE GPSREQUEST (" +
							"UOEID VARCHAR(255) NOT NULL," +
							"TYPE INTEGER NOT NULL," +
							"ENTRYEXIT INTEGER NOT NULL," +
							"SEQ INTEGER NOT NULL," +
							"DEPTH INTEGER NOT NULL," +
							"TEXT1 VARCHAR(255)," +
							"TEXT2 VARCHAR(255)," +
							"TEXT3 VARCHAR(255)," +
							"CLOCK BIGINT NOT NULL," +
							"CPU BIGINT NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GPR_UOE ON GPSREQUEST(UOEID)");
						} else {
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKEN (" +
							"TOKEN VARCHAR2(255) NOT NULL PRIMARY KEY," +
							"CREATETIME NUMBER NOT NULL)"
							);
							stmt.executeUpdate
							(
							"CREATE TABLE GPSTOKENINFO (" +
							"TOKEN VARCHAR2(255) NOT NULL," +
							"TYPE NUMBER NOT NULL," +
							"ENTRYTIME NUMBER NOT NULL," +
							"EXITTIME NUMBER NOT NULL," +
							"PROBEID VARCHAR2(60) NOT NULL," +
							"PUBLISHID VARCHAR2(60) NOT NULL," +
							"THREADID VARCHAR2(255) NOT NULL," +
							"QUEUEID VARCHAR2(255) " +
							" NULL," +
							"DESTRUCTIVE NUMBER NOT NULL," +
							"THREADSTARTTIME NUMBER NOT NULL" +
							")"
							);
							stmt.executeUpdate("CREATE INDEX GTI_TOKEN ON GPSTOKENINFO(TOKEN) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOE (" +
							"UOEID VARCHAR2(255) NOT NULL PRIMARY KEY," +
							"PROBEID VARCHAR2(60) NOT NULL," +
							"THREADID VARCHAR2(255) NOT NULL," +
							"STARTTIME NUMBER NOT NULL," +
							"COMPLETE NUMBER NOT NULL," +
							"SAMPLE INTEGER NOT NULL," +
							"PSID VARCHAR2(60) NOT NULL," +
							"NOTIFIED NUMBER NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GUOE_SEARCH ON GPSUOE(PROBEID, THREADID, STARTTIME) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSUOEINFO (" +
							"UOEID VARCHAR2(255) NOT NULL," +
							"TOKEN VARCHAR2(255) NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GUOEI_UOEID ON GPSUOEINFO(UOEID) PCTFREE 20");
							stmt.executeUpdate
							(
							"CREATE TABLE GPSREQUEST (" +
							"UOEID VARCHAR2(255) NOT NULL," +
							"TYPE NUMBER NOT NULL," +
							"ENTRYEXIT NUMBER NOT NULL," +
							"SEQ NUMBER NOT NULL," +
							"DEPTH NUMBER NOT NULL," +
							"TEXT1 VARCHAR2(255)," +
							"TEXT2 VARCHAR2(255)," +
							"TEXT3 VARCHAR2(255)," +
							"CLOCK NUMBER NOT NULL," +
							"CPU NUMBER NOT NULL)"
							);
							stmt.executeUpdate("CREATE INDEX GPR_UOE ON GPSREQUEST(UOEID)");
						}
						// This statement is used only for the DDL; each writer thread gets its own
						// pooled connection.
						stmt.close();
						stmt = null;
						//The lock is held until both map backups are completed
						//It is used to prevent overlapping database activity
						TokenMapBackupThread tmb = new TokenMapBackupThread(gpsService);
						UoEMapBackupThread umb = new UoEMapBackupThread(gpsService);
						tmb.setName("Token Map Backup Thread");
						umb.setName("UoE Map Backup Thread");
						tmb.start();
						umb.start();
						tmb.join();
						umb.join();
					}
				} catch (Throwable t) {
					//This backup is useful but not critical
					//If this fails, the service should continue
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, "run()", t);
					MSG_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0081E");
				} finally {
					try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
					DbConnectionPool.getInstance().releaseConnection(dbc);
				}
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "run()", "CYNG0082I");
			}
		}

		public BackupThread(GpsService service) {
			this.gpsService = service;
			this.timer = Config.getBackupThreadTimer();
			killed = false;
		}

		public void kill() {
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "kill()", "CYNG0083I");
			}
			killed = true;
		}
	}

	/**
	 * Writes the token snapshot made by runCleanup(true) into GPSTOKEN and GPSTOKENINFO as one
	 * transaction on its own connection, then clears the snapshot field.
	 */
	private static class TokenMapBackupThread extends Thread {
		//Writes the token map snapshot into the database

		private final GpsService gpsService;

		private TokenMapBackupThread(GpsService service) {
			this.gpsService = service;
		}

		public void run() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService.TokenMapBackupThread", "run");
			}
			try {
				long t1 = System.currentTimeMillis();
				DbConnection dbc = DbConnectionPool.getInstance().getConnection();
				// Auto-commit is off, so the batches below become visible only at the commit and a
				// failure rolls all of them back.
				dbc.setAutoCommit(false);
				PreparedStatement pstmt1 = null;
				PreparedStatement pstmt2 = null;
				int batchSize = Config.getInsertBatchSize();
				//Write each token and its events to the database in batches
				try {
					pstmt1 = dbc.prepareStatement("INSERT INTO GPSTOKEN VALUES (? , ?)");
					pstmt2 = dbc.prepareStatement("INSERT INTO GPSTOKENINFO VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
					Iterator it = gpsService._tokenClone.keySet().iterator();
					int count1 = 0;
					int count2 = 0;
					while (it.hasNext()) {
						GpsToken t = (GpsToken)it.next();
						GpsTokenInfo gti = (GpsTokenInfo)gpsService._tokenClone.get(t);
						ArrayList events = gti.getEvents();
						pstmt1.setString(1, t.getToken());
						pstmt1.setLong(2, gti.getCreateTimeMillis());
						pstmt1.addBatch();
						count1++;
						for (int i=0; i<events.size(); i++) {
							GpsEvent event = (GpsEvent)events.get(i);
							pstmt2.setString(1, t.getToken());
							pstmt2.setInt(2, event.getType());
							pstmt2.setLong(3, event.getEntryTimeMillis());
							pstmt2.setLong(4, event.getExitTimeMillis());
							pstmt2.setString(5, event.getComponentId());
							pstmt2.setString(6, event.getPsComponentId());
							pstmt2.setString(7, event.getThreadId());
							pstmt2.setString(8, event.getQueueId());
							pstmt2.setBoolean(9, event.isDestructive());
							pstmt2.setLong(10,event.getThreadStartTimeMillis());
							pstmt2.addBatch();
							count2++;
						}
						// Same flush rule as the stop-time write: each statement sends its batch
						// once its own count reaches batchSize.
						if (count1 >= batchSize) {
							pstmt1.executeBatch();
							pstmt1.clearBatch();
							count1 = 0;
						}
						if (count2 >= batchSize) {
							pstmt2.executeBatch();
							pstmt2.clearBatch();
							count2 = 0;
						}
					}
					pstmt1.executeBatch();
					pstmt1.clearBatch();					
					pstmt2.executeBatch();
					pstmt2.clearBatch();					
					dbc.commit();
				} catch (SQLException se) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", se);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0084E");
					dbc.rollback();
				} finally {
					DbConnectionPool.getInstance().releaseConnection(dbc);
					try { pstmt1.clearBatch(); } catch (Exception ignore) {}
					try { pstmt2.clearBatch(); } catch (Exception ignore) {}
					try { pstmt1.close(); } catch (Exception ignore) {}
					try { pstmt2.close(); } catch (Exception ignore) {}
					pstmt1 = null;
					pstmt2 = null;
					gpsService._tokenClone = null; //Release the snapshot
				}
				long t2 = System.currentTimeMillis();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0085I", String.valueOf(t2 - t1));
				}
			} catch (Throwable t) {
				// Failures outside the SQL block, such as getting the connection, are only logged.
				TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", t);
				MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0086E");
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService.TokenMapBackupThread", "run");
			}
		}
	}

	private static class UoEMapBackupThread extends Thread {
		//Writes the UoE map snapshot (the GpsUoEs, their 
		//tokens and their requestRecords) into the database

		private final GpsService gpsService;

		private UoEMapBackupThread(GpsService service) {
			this.gpsService = service;
		}

		public void run() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsService.UoEMapBackupThread", "run");
			}
			try {
				long t1 = System.currentTimeMillis();

				// Writes the UoE snapshot into GPSUOE, GPSUOEINFO and GPSREQUEST as one
				// transaction and then clears _uoeClone.
				DbConnection dbc = DbConnectionPool.getInstance().getConnection();
				dbc.setAutoCommit(false);
				PreparedStatement pstmt1 = null;
				PreparedStatement pstmt2 = null;
				PreparedStatement pstmt3 = null;
				int count1 = 0;
				int count2 = 0;
				int count3 = 0;
				try {
					int batchSize = Config.getInsertBatchSize();
					pstmt1 = dbc.prepareStatement("INSERT INTO GPSUOE VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
					pstmt2 = dbc.prepareStatement("INSERT INTO GPSUOEINFO VALUES (?, ?)");
					pstmt3 = dbc.prepareStatement("INSERT INTO GPSREQUEST VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
					Iterator it = gpsService._uoeClone.keySet().iterator();
					while (it.hasNext()) {
						GpsUoE uoe = (GpsUoE)it.next();
						GpsUoEInfo info = (GpsUoEInfo)gpsService._uoeClone.get(uoe);
						ArrayList tokens = info.getTokenList();
						pstmt1.setString(1, uoe.getKey());
						pstmt1.setString(2, uoe.getServerId());
						pstmt1.setString(3, uoe.getThreadId());
						pstmt1.setLong(4, uoe.getStartTimeMillis());
						pstmt1.setBoolean(5, info.isComplete());
						pstmt1.setBoolean(6, info.isSampled());
						pstmt1.setString(7, info.getPsComponentId());
						pstmt1.setBoolean(8, info.hasNotified());
						pstmt1.addBatch();
						count1++;
						for (int i=0; i<tokens.size(); i++) {
							GpsToken token = (GpsToken)tokens.get(i);
							pstmt2.setString(1, uoe.getKey());
							pstmt2.setString(2, token.getToken());
							pstmt2.addBatch();
							count2++;
						}
						// Request rows are written only for UoEs that hold a record; each trace
						// entry becomes one GPSREQUEST row keyed by the UoE key.
						if (info.getRequestRecord() != null) {
							RequestRecord rec = info.getRequestRecord();
							ArrayList trace = rec.getMethodList();
							for (int i=0; i<trace.size(); i++) {
								RequestLevelRecord rlr = (RequestLevelRecord)trace.get(i);
								pstmt3.setString(1, uoe.getKey());
								pstmt3.setInt(2, rlr.getRequestType());
								pstmt3.setShort(3, rlr.getEnterExit());
								pstmt3.setInt(4, rlr.getSeq());
								pstmt3.setInt(5, rlr.getDepth());
								// Same text limits as the stop-time write, using REQ_LENGTH and
								// URL_LENGTH.
								String req = rlr.getRequestName() == null ? "" : rlr.getRequestName();
								if (req.length() > REQ_LENGTH) {
									req = req.substring(0, REQ_LENGTH);
								}
								String app = rlr.getApplicationName() == null ? "" : rlr.getApplicationName();
								if (app.length() > REQ_LENGTH) {
									app = app.substring(0, REQ_LENGTH);
								}
								String url = rlr.getURL() == null ? "" : rlr.getURL();
								if (url.length() > URL_LENGTH) {
									url = url.substring(0, URL_LENGTH);
								}
								pstmt3.setString(6, req);
								pstmt3.setString(7, app);
								pstmt3.setString(8, url);
								pstmt3.setLong(9, rlr.getWallClockInMicroSecond());
								pstmt3.setLong(10, rlr.getCpuClock());
								pstmt3.addBatch();
								count3++;
							}
						}
						if (count1 >= batchSize) {
							pstmt1.executeBatch();
							pstmt1.clearBatch();
							count1 = 0;
						}
						if (count2 >= batchSize) {
							pstmt2.executeBatch();
							pstmt2.clearBatch();
							count2 = 0;
						}
						if (count3 >= batchSize) {
							pstmt3.executeBatch();
							pstmt3.clearBatch();
							count3 = 0;
						}
					}
					pstmt1.executeBatch();
					pstmt1.clearBatch();					
					pstmt2.executeBatch();
					pstmt2.clearBatch();					
					pstmt3.executeBatch();
					pstmt3.clearBatch();					
					dbc.commit();
				} catch (SQLException se) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", se);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0087E");
					// A failure rolls back the whole UoE write; the token write on the other
					// thread commits or fails on its own.
					dbc.rollback();
				} finally {
					DbConnectionPool.getInstance().releaseConnection(dbc);
					try { pstmt1.clearBatch(); } catch (Exception ignore) {}
					try { pstmt2.clearBatch(); } catch (Exception ignore) {}
					try { pstmt3.clearBatch(); } catch (Exception ignore) {}
					try { pstmt1.close(); } catch (Exception ignore) {}
					try { pstmt2.close(); } catch (Exception ignore) {}
					try { pstmt3.close(); } catch (Exception ignore) {}
					pstmt1 = null;
					pstmt2 = null;
					pstmt3 = null;
					gpsService._uoeClone = null;
				}
				long t2 = System.currentTimeMillis();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0088I", String.valueOf(t2 - t1));
				}
			} catch (Throwable t) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", t);
				MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0089E");
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsService.UoEMapBackupThread", "run");
			}
		}
	}

	private static class CleanupThread extends Thread {
		//Checks the Token Map for resolved or timed out transactions
		//and removes their tokens and UoEs from memory

		private long timer;
		private boolean killed;
		private final GpsService gpsService;

		/**
		 * Groups tokens into clusters linked through shared UoEs and removes a whole cluster only
		 * when every member is resolved. Tokens that time out or have no info are removed on their
		 * own. With beforeBackup true, it also snapshots the maps for the backup writers.
		 */
		public void runCleanup(boolean beforeBackup) {
			long t1 = System.currentTimeMillis();
			synchronized (gpsService._syncWrapper) {		
				// checked holds tokens already reached from an earlier token's cluster, so each
				// cluster is examined once, starting from its first token in map order. toRemove
				// is a set, so a token is added to it only once.
				TreeSet checked = new TreeSet();
				TreeSet toRemove = new TreeSet();
				//Iterates through all the tokens stored in memory
				Iterator it = gpsService._tokens.keySet().iterator();
				while (it.hasNext()) {
					ArrayList relatedTokens = new ArrayList();
					boolean resolved = true; //Assume that everything is resolved until I find something that says otherwise
					GpsToken token = (GpsToken)it.next();
					//Am I already in the checked list?
					if (checked.contains(token)) {
						continue;
					} else {
						relatedTokens.add(token);
						// relatedTokens grows while it is being walked: every UoE named by each
						// event adds its tokens, and the loop ends when no new token appears.
						for (int i=0; i<relatedTokens.size(); i++) {
							GpsToken t = (GpsToken)relatedTokens.get(i);
							GpsTokenInfo gti = (GpsTokenInfo)gpsService._tokens.get(t);

							if(gti == null){
								//if GpsTokenInfo is not present token should be removed
								toRemove.add(t);
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", new StringBuffer().append("Removing Token because GPSTokenInfo is missing for token:")
											.append(t.getToken()).toString());
								}
							}else if (gpsService.checkTimeOut(t, gti)) {
								toRemove.add(t);
							} else {
								//GpsTokenInfo didn't timeout
								if (!gti.isTokenResolved()) {
									resolved = false;
								}
								boolean lowOnMem = MemoryMonitor.getInstance().getLowMemoryFlag();
								//Keep recently active tokens unless memory is low
								if (!lowOnMem && (System.currentTimeMillis() - gti.getLatestEventTimeMillis() <= Config.getResolvedTransactionTimeout())) {
									resolved = false;
								}
								//Which UoE does it match
								ArrayList events = gti.getEvents();
								for (int j=0; j<events.size(); j++) {
									GpsEvent event = (GpsEvent)events.get(j);
									GpsUoE uoe = new GpsUoE(event.getComponentId(), event.getThreadId(), event.getThreadStartTimeMillis());
									GpsUoEInfo info = (GpsUoEInfo)gpsService._uoes.get(uoe);
									if (info == null || !info.isComplete()) {
										resolved = false;
									}
									// A completed UoE whose publishing server has not yet been
									// notified holds the cluster, so SamplingThread can notify
									// before the UoE and its tokens are removed.
									if (info != null && info.isComplete() && !info.hasNotified()) {
										if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
											TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0091I", uoe.getThreadId(), uoe.getServerId() );
										}
										resolved = false;
									}
									// A missing UoE info adds no tokens, and it has already marked
									// the cluster unresolved above.
									ArrayList tmp = info == null ? new ArrayList() : info.getTokenList();
									for (int k=0; k<tmp.size(); k++) {
										GpsToken relative = (GpsToken)tmp.get(k);
										if (!relatedTokens.contains(relative)) {
											relatedTokens.add(relative);
											checked.add(relative);
										}
									}
								}
							}
						}
					} 
					// Only a fully resolved cluster adds all its members; timed-out members were
					// already added one by one during the walk.
					if (resolved) {
						int count = relatedTokens.size()-1;
						for (int i=count; i >= 0; i--) {
							GpsToken t = (GpsToken)relatedTokens.get(i);
							if (!toRemove.contains(t)) {
								toRemove.add(t);
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "run()", "CYNG0092I", t.getToken() );
								}
							}
						}
					}
				}
				int count = 0;
				Iterator ite = toRemove.iterator();
				while (ite.hasNext()) {
					GpsToken t = (GpsToken)ite.next();
					GpsTokenInfo gti = (GpsTokenInfo)gpsService._tokens.get(t);
					// A token with no info is dropped together with its CTG event map, with no UoE
					// bookkeeping.
					if(gti == null){
						gpsService._tokens.remove(t);
						gpsService.getCTGStatsManager().removeEventMap(t.getToken());
						count++;
						continue;
					}
					ArrayList events = gti.getEvents();
					for (int j=0; j<events.size(); j++) {
						GpsEvent event = (GpsEvent)events.get(j);
						GpsUoE uoe = new GpsUoE(event.getComponentId(), event.getThreadId(), event.getThreadStartTimeMillis());
						GpsUoEInfo info = (GpsUoEInfo)gpsService._uoes.get(uoe);
						// The token is detached from each UoE its events name. A UoE with no info,
						// or whose isEmpty reports true, is then removed from the map.
						if(info != null){
							info.removeToken(t);
						} else {
							Object [] args = {String.valueOf(uoe.getServerId()),String.valueOf(uoe.getThreadId()),
									String.valueOf(event.getComponentId()),String.valueOf(event.getThreadId()),
									String.valueOf(event.getThreadStartTimeMillis())};
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "runCleanup()", "GpsUoEInfo is null, " +
										"serverId: {0}; threadId: {1}; componentId: {2}; " +
										"event threadId: {3}; event thread start time: {4}.", args);
							}
						}
						if (info == null || info.isEmpty()) {
							gpsService._uoes.remove(uoe);
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MID, this, "runCleanup()", "CYNG0093I", uoe.getThreadId(), uoe.getServerId() );
							}
						}
						gpsService._tokens.remove(t);
						gpsService.getCTGStatsManager().removeEventMap(t.getToken());
						// count grows per event, and it only decides whether the timing trace is
						// written.
						count++;
					}
				}
				long t2 = System.currentTimeMillis();
				if (count != 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0094I", String.valueOf(t2 - t1));
				}
				//Snapshot the maps for the backup while the lock is still held
				if(beforeBackup){
					gpsService._tokenClone = copyTokens(gpsService._tokens);
					gpsService._uoeClone = copyUoEs(gpsService._uoes);
				}
			}
		}

		/**
		 * Copies the map and each token's event list into new containers, so the writer walks
		 * lists that the handlers no longer change; the GpsToken and GpsEvent objects themselves
		 * are the same ones the live map holds.
		 */
		private static TreeMap copyTokens(TreeMap tokens) {
			TreeMap copy = new TreeMap();
			Iterator it = tokens.keySet().iterator();
			while (it.hasNext()) {
				GpsToken t = (GpsToken)it.next();
				GpsTokenInfo gti = (GpsTokenInfo)tokens.get(t);
				GpsTokenInfo gtiCopy = new GpsTokenInfo();
				gtiCopy.setCreateTimeMillis(gti.getCreateTimeMillis());
				gtiCopy.setEvents(new ArrayList(gti.getEvents()));
				copy.put(t, gtiCopy);
			}
			return copy;
		}

		/**
		 * Builds new UoE infos with the flags, pscId and token list copied across; the
		 * RequestRecord is passed on as is, not copied here.
		 */
		private static TreeMap copyUoEs(TreeMap uoes) {
			TreeMap copy = new TreeMap();
			Iterator it = uoes.keySet().iterator();
			while (it.hasNext()) {
				GpsUoE uoe = (GpsUoE)it.next();
				GpsUoEInfo info = (GpsUoEInfo)uoes.get(uoe);
				GpsUoEInfo infoCopy = new GpsUoEInfo();
				infoCopy.setComplete(info.isComplete());
				infoCopy.setSample(info.isSampled());
				infoCopy.setPsComponentId(info.getPsComponentId());
				infoCopy.setNotified(info.hasNotified());
				infoCopy.setRequestRecord(info.getRequestRecord());
				ArrayList tokens = info.getTokenList();
				for (int i=0; i<tokens.size(); i++) {
					infoCopy.addToken((GpsToken)tokens.get(i));
				}
				copy.put(uoe, infoCopy);
			}
			return copy;
		}

		public void run() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0090I" );
			}
			while (!killed) {
				try {
					// After each sleep, a pass runs without a snapshot. An interrupt during the
					// sleep skips that round's pass.
					sleep(timer);
					runCleanup(false);
				} catch (InterruptedException ignore) {
				} catch (Throwable e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", e);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0095E");
				}
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0096I" );
			}
		}

		public CleanupThread(GpsService service) {
			this.gpsService = service;
			this.timer = Config.getCleanupThreadTimer();
			killed = false;
		}

		public void kill() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "kill()", "CYNG0097I" );
			}
			this.killed = true;
		}
	}

	private static class SamplingThread extends Thread {
		//Decides whether completed UoEs are sampled
		//and notifies their publishing servers

		private long timer;
		private long t1;
		private long t2;
		private int count;
		private boolean killed;
		private final GpsService gpsService;

		public void run() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0098I" );
			}
			while (!killed) {
				try {
					sleep(timer);
				} catch (InterruptedException ignore) {
				}
				try {			           
					t1 = System.currentTimeMillis();
					// Both queues are handled under the map lock. count is the sample queue's size
					// at the start, so UoEs put back at the tail during this pass wait until the
					// next pass.
					synchronized (gpsService._syncWrapper) {
						count = gpsService._checkSampleQueue.size();
						for (int i=0; i<count; i++) {
							GpsUoE uoe = (GpsUoE)gpsService._checkSampleQueue.get(0);
							GpsUoEInfo info = (GpsUoEInfo)gpsService._uoes.get(uoe);
							// A UoE already removed by cleanup is just dropped from the queue.
							if (info == null) {
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
									TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0099I" );
								}
								gpsService._checkSampleQueue.remove(0);
							} else if (info.isSampled()) {
								//Already sampled: notify directly
								gpsService._psNotifyQueue.add(uoe);
								gpsService._checkSampleQueue.remove(0);
							} else {
								//Get a list of parents
								ArrayList parents = new ArrayList();
								//Automatically becomes a parent to myself
								parents.add(uoe);
								// parents becomes the set of UoEs that feed this one. For each
								// token, when the token has a receive or get event, every invoke
								// and put event on that token names a parent UoE, and each parent
								// is then examined the same way.
								boolean parentsComplete = true;
								//Sample? or not
								boolean sample = false;
								//Check for parents
								for (int x=0; x<parents.size();x++) {
									GpsUoE me = (GpsUoE)parents.get(x);
									GpsUoEInfo myInfo = (GpsUoEInfo)gpsService._uoes.get(me);
									if (myInfo == null) {
										if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
											TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0100I" );
										}
										parentsComplete = false;
										break;
									} else {
										// Any sampled ancestor makes this UoE sampled and ends the
										// search at once.
										if (myInfo.isSampled()) {
											sample = true;
											break;
										}
										// An incomplete ancestor makes the decision wait, but the
										// search goes on, so a sampled ancestor found later still
										// decides it.
										if (!myInfo.isComplete()) {
											parentsComplete = false;
										}
										//Add all my parent UoEs
										for (int j=0; j<myInfo.getTokenList().size(); j++) {
											GpsToken myToken = (GpsToken)myInfo.getTokenList().get(j);
											GpsTokenInfo gti = (GpsTokenInfo)gpsService._tokens.get(myToken);
											if (gti == null) {
												if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
													TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", new StringBuffer().append("GPSTokenInfo is missing for token:")
															.append(myToken.getToken()).toString());
												}
											}else{

												for(int k=0;k<gti.getEvents().size();k++){
													GpsEvent event = (GpsEvent)gti.getEvents().get(k);
													//Receive or get events have the invoke or put events of the same token as parents
													if(event.getType() == GpsEvent.TYPE_GPS_RECEIVE|| event.getType() == GpsEvent.TYPE_GPS_GET ){
														GpsUoE parentUoE = null;
														for(int xx=0;xx<gti.getEvents().size();xx++){
															GpsEvent thisEvent = (GpsEvent)gti.getEvents().get(xx);
															if(thisEvent.getType() == GpsEvent.TYPE_GPS_INVOKE ||thisEvent.getType() == GpsEvent.TYPE_GPS_PUT){
																parentUoE = new GpsUoE(thisEvent.getComponentId(), thisEvent.getThreadId(), thisEvent.getThreadStartTimeMillis());
																if (!parents.contains(parentUoE)) {
																	parents.add(parentUoE);
																}
															}
														}
														//No parent event yet: the UoE goes back to the queue
														if(parentUoE == null){
															parentsComplete = false;
															break;
														}
													}
												}						
											}
										}
									}
								}
								// Example: UoE B received on token T, which UoE A invoked. If A is
								// sampled, B is released sampled; if A is incomplete, B goes back
								// to the tail; if A is complete and not sampled, B is released not
								// sampled.
								if (sample || parentsComplete) {
									// Overwrites the flag set at thread end, and only once a
									// decision has been made.
									info.setSample(sample);
									gpsService._psNotifyQueue.add(uoe);
									gpsService._checkSampleQueue.remove(0);
								} else {
									gpsService._checkSampleQueue.remove(0);
									gpsService._checkSampleQueue.add(uoe);
								}
							}
						}
						//Notify the publishing servers
						try {
							// This local count hides the field count, so the timing trace below
							// uses the sample queue size, not the notify queue size.
							int count = gpsService._psNotifyQueue.size();
							for (int i=0; i<count; i++) {
								GpsUoE uoe = (GpsUoE)gpsService._psNotifyQueue.get(0);
								GpsUoEInfo info = (GpsUoEInfo)gpsService._uoes.get(uoe);
								if (info == null) {
									gpsService._psNotifyQueue.remove(0);
									continue;
								}
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
									TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0101I", 
										new Object[] {info.getPsComponentId(), uoe.getThreadId(), uoe.getServerId(), String.valueOf(info.isSampled())});
								}									
								// With no gateway for the publishing server, the UoE moves to the
								// tail for a later pass. Each UoE in the snapshot is tried at most
								// once per pass.
								GpsPsGateway gate = gpsService.getPsGateway(info.getPsComponentId());
								if (gate == null) {
									gpsService._psNotifyQueue.remove(0);
									gpsService._psNotifyQueue.add(uoe);
									continue;
								}
								// The thread id sent is the thread id, a colon, and the low 32
								// bits of the start time in decimal; thread T1 started at
								// 4294967297 ms gives "T1:1".
								String extThreadID = new StringBuffer().append(uoe.getThreadId()).append(":").append(String.valueOf(uoe.getStartTimeMillis() & 0xFFFFFFFFL)).toString();
								gate.releaseGpsRequest(uoe.getServerId(), extThreadID, info.isSampled());
								// Marking the UoE notified lets cleanup treat it as finished once
								// its cluster is resolved.
								info.setNotified(true);
								gpsService._uoes.put(uoe, info);
								gpsService._psNotifyQueue.remove(0);
							}
						} catch (Exception e) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", e);
							MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0102E");
						}
					}
					t2 = System.currentTimeMillis();
					if (count != 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0103I", String.valueOf(t2 - t1));
					}
				} catch (Throwable e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", e);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0104E");
				}
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0105I" );
			}
		}

		public SamplingThread(GpsService service) {
			this.gpsService = service;
			this.timer = Config.getSamplingThreadTimer();
			killed = false;
		}

		public void kill() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0106I" );
			}
			this.killed = true;
		}
	}

	/**
	 * Every second, checks each worker and starts a new instance of any that is no longer alive;
	 * the new instance reads its timer from Config again.
	 */
	private static class MonitorThread extends Thread {

		private boolean killed;
		private long timer;
		private final GpsService gpsService;

		public MonitorThread(GpsService service) {
			this.gpsService = service;
			this.timer = 1000L;
			this.killed = false;
		}

		public void run() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0107I" );
			}
			while (!killed) {
				try { sleep(timer); } catch (InterruptedException ignore) {}
				try {
					// _backup is null only when backup was turned off at construction, so that
					// case is not restarted.
					if (gpsService._backup != null) {
						if(!gpsService._backup.isAlive()) {
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0108I");
							}				   
							gpsService._backup = new BackupThread(gpsService);
							gpsService._backup.setName("Backup Thread");
							gpsService._backup.start();
						}
					}else {
						// With backup turned off by the -1 timer, the null _backup is expected and
						// is not traced.
						if ((Config.getBackupThreadTimer() != -1L) && (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0109I");
						}
					}
					if (gpsService._cleanup != null) {
						if (!gpsService._cleanup.isAlive()) {
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0110I");
							}				   
							gpsService._cleanup = new CleanupThread(gpsService);
							gpsService._cleanup.setName("Cleanup Thread");
							gpsService._cleanup.start();
						}
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0111I" );
						}				   
					}
					if (gpsService._dequeue != null) {
						if (!gpsService._dequeue.isAlive()) {
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0112I" );
							}				   
							gpsService._dequeue = new DequeueingThread(gpsService);
							gpsService._dequeue.setName("Dequeueing Thread");
							gpsService._dequeue.start();
						}
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0113I" );
						}				   
					}
					if (gpsService._sampling != null) {
						if (!gpsService._sampling.isAlive()) {
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
								TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0114I" );
							}				   
							gpsService._sampling = new SamplingThread(gpsService);
							gpsService._sampling.setName("Sampling Thread");
							gpsService._sampling.start();
						}
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0115I" );
						}				   
					}
				} catch (Throwable e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run()", e);
					MSG_LOGGER.message(LogLevel.ERROR, this, "run()", "CYNG0116E");
				}
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "run()", "CYNG0117I" );
			}				   
		}

		public void kill() {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, "kill()", "CYNG0118I" );
			}	  			
			this.killed = true;
		}
		
	}
	/**
	 * Character limits for the request and application names (60) and the URL (254) before they
	 * are stored in the VARCHAR 255 text columns of GPSREQUEST.
	 */
	public static final int REQ_LENGTH = 60;
	public static final int URL_LENGTH = 254;	
}
