/*
 * Turns adapter timing events into per probe and gateway response time averages.
 * processEventMapping keeps a GpsEventMapper per token in _eventMap until its start or end time
 * pair is complete, then passes each positive time difference to ctgRequestCompleted, which adds
 * it to a CTGObject in probeGatewayPair. computeCTGSummaryStats first evicts tokens older than the
 * configured gateway timeout, then drains probeGatewayPair into ResourceStat averages, wraps them
 * in a new CTGResponseTimeStat and calls GpsService to send them. Accumulation and draining both
 * hold locks[0] and share the ctgObject field, so they run one at a time.
 */
package com.welnomex.sam.gps;

import com.welnomex.model.CTGResponseTimeStat;
import com.welnomex.model.ResourceStat;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The CTGStatsManager performs computation of the OM and AA resource data
 * and formats the data into a form suitable for transmission to the AA
 */
public class CTGStatsManager {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Example Vendor 2004 All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public static final String MAINT =
      "@(#)207829.1";

// These collections need to be synchronized, at this
// time there will only be one element.
  private static int elements = 1;
  /**
   * Every per-element array is sized by elements, and the constructor fills only slot 0.
   */
  private int[] currentcount = new int[elements];
  private long[] totalTimes = new long[elements];
  private Object ctgStats[] = new Object[elements];

  private  Object GpsEventLock = new Object();


  // probeGatewayKey is made of probeId followed by gatewayName and is used to identify
  // a specific ctg gateway being monitored.
  private String probeGatewayKey = "";
  /**
   * Keyed by probeId joined with gatewayName; ctgRequestCompleted adds to it and each summary pass
   * empties it.
   */
  private Hashtable probeGatewayPair;

  //Event Collection
  // This Collection has the event token as the key.
  private Hashtable _eventMap;

  /**
   * Working reference used by both ctgRequestCompleted and computeCTGSummaryStats, each touching
   * it only while holding locks[0].
   */
  private CTGObject ctgObject;
  private CTGResponseTimeStat ctgResponseTimeStat;

  /**
   * locks[i] guards ctgStats[i]; locks[0] also guards the running totals, because accumulation
   * synchronizes on locks[index].
   */
  private  Object locks[] = new Object[elements];

  /**
   * No method here assigns index, so it stays 0 and accumulation locks the same object the summary
   * loop locks.
   */
  private int index = 0;

  /**
   * Count of tokens evicted for timeout, used only to thin out the trace message.
   */
  private long dropped = 0;

  public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
  public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
  // Messages source
  private static final String GPS_MSGS =
  "com.ibm.tivoli.samgps.resource.LogMessages";
  private static final IExtendedLogger MSG_LOGGER =
  LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS);
  private static final IExtendedLogger TRC_LOGGER =
  LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

/**
 * Prepares slot 0 of each per-element array; the summary loop and ctgRequestCompleted both need
 * locks[0] and ctgStats[0] to be non-null.
 */
public CTGStatsManager() {
	super();
  // Hashtable synchronizes all accesses
  probeGatewayPair = new Hashtable();
  _eventMap = new Hashtable();
  ctgStats[index] = new ArrayList();
  locks[index] = new Object();
  currentcount[index] = 0;
  totalTimes[index] = 0;
}

/**
 * @return the last computed CTGResponseTimeStat.
 */
public CTGResponseTimeStat getCTGResponseTimeStat() {
  // Null until the first summary pass that finds data; after that it holds the object built by the
  // most recent such pass.
  return ctgResponseTimeStat;
}

/**
 * This method is used to calculate the AA/OM statistics and populate
 * the CTG Stats list and send that to GPS Service Manager.
 */
protected boolean computeCTGSummaryStats() {

  final String METHOD = "computeCTGSummaryStats";

  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    TRC_LOGGER.entry(LogLevel.DEBUG_MID, getClass(),
                     METHOD);

  //First parse the Queue and remove all the tokens which has expired i.e., it is too old
  try {
    // The Enumeration returned by Hashtable.keys is not fail-fast, so removing entries during this
    // walk does not throw ConcurrentModificationException.
    Enumeration e= _eventMap.keys();
    while (e.hasMoreElements()) {
      String myTok = (String)e.nextElement();
      GpsEventMapper event = (GpsEventMapper)_eventMap.get(myTok);
      if (event != null) {
        // If event times use the same milliseconds as currentTimeMillis, this is the age in whole
        // seconds, truncated: 90,999 ms counts as 90, so with a timeout of 90 the token stays
        // until it is 91 seconds old, since the test is strictly greater.
        long elapsed = (System.currentTimeMillis() - event.getEventTime()) / 1000;
        if (elapsed > Config.getCTGGatewayTimeout()) {
          _eventMap.remove(myTok);
          // The test runs before the increment, so the message appears for the 1st, 10,001st,
          // 20,001st drop and so on, showing totals 0, 10000, 20000.
          if (dropped%10000 == 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
             TRC_LOGGER.log(LogLevel.DEBUG_MIN,
                         this,
                          METHOD,
                          "Removing the tokens from the queue as timeout exceeded : Total Dropped" + dropped);
          }
          dropped++;
        }
      } else {
        // Hashtable stores no null values, so a null here means another thread removed the token
        // after the enumeration returned it.
        _eventMap.remove(myTok);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.log(LogLevel.INFO,
                         this,
                         "computerCTGSummaryStats",
                         "Removing this token as this is null : " + myTok);
        }
      }
    }
  } catch (Exception ex){
    TRC_LOGGER.log(LogLevel.ERROR,
                   this,
                   "computeCTGSummaryStats",
                   "Exception while processing the CTG Gateway queue");
    TRC_LOGGER.exception(LogLevel.ERROR,
                   this,
                   "computeCTGSummaryStats",
                   ex);
  }

  String pKey = "";
  long totalTime = 0;
  int count = 0;

  for (int i=0; i< elements; i++) {
    synchronized (locks[i]) {
      ArrayList ctgResourceStats = ((ArrayList)ctgStats[i]);
      // The same list object is reused on every pass, so clearing it discards the previous pass's
      // entries before new ones are added.
      ctgResourceStats.clear();

      Enumeration keys = probeGatewayPair.keys();
      while (keys.hasMoreElements()) {
        pKey = (String) keys.nextElement();
        ctgObject = (CTGObject)probeGatewayPair.get(pKey);
        // Removing each pair as it is read restarts its totals, so each pass reports only requests
        // completed since the previous pass, and a pair with no new requests gets no ResourceStat.
        probeGatewayPair.remove(pKey);
        Long tt = ctgObject.totalTime;
        totalTime = (tt == null) ? 0 : tt.longValue();
        Integer c = ctgObject.totalCount;
        count = (c == null) ? 0 : c.intValue();
        ResourceStat rs = null;
        // A zero count would divide by zero, so the average is reported as 0; otherwise integer
        // division applies: a total of 451 over 3 requests gives 150.
        if (count == 0) {
         rs = new ResourceStat((byte) 15,
                             ctgObject.probeId, ctgObject.gatewayName,
                             (long)0, 0);
        } else {
          rs = new ResourceStat((byte) 15,
                                ctgObject.probeId, ctgObject.gatewayName,
                                totalTime/count, count);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.log(LogLevel.DEBUG_MAX,
                       getClass(),
                       METHOD,
                       "Adding resourcestat to ctgResourceStats: " 
                       +"probeId" + rs.getProbeId()
                       +"type="+ rs.getResourceType()
                       +"time="+rs.getAvgRespTimeLong()
                       +"count="+rs.getCount()
                       +"gateway="+rs.getName());
        }
        ctgResourceStats.add(rs);
      }
      // if we have something to write to the Queue
      if (!ctgResourceStats.isEmpty()) {
        // Assigned before sendCTGStatsToAA is called; getCTGResponseTimeStat returns this object
        // until the next pass that has data.
        ctgResponseTimeStat = new CTGResponseTimeStat();
        ctgResponseTimeStat.resetTime();
        ctgResponseTimeStat.setCTGStats(ctgResourceStats);
        try {
          GpsService.getInstance().sendCTGStatsToAA();
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
             TRC_LOGGER.exit(LogLevel.DEBUG_MID, getClass(),
                              METHOD, "return=true");
          // Returning from inside the synchronized block releases locks[i] as usual.
          return true;
        } catch (Exception t) {
          TRC_LOGGER.log(LogLevel.ERROR,
                         this,
                         METHOD,
                         "Exception while sending the CTG statistics");
          TRC_LOGGER.exception(LogLevel.ERROR,
                               this,
                               METHOD,
                               t);
          // A failed send does not restore the drained totals to probeGatewayPair; with a single
          // element the loop then ends and false is returned.
          continue;
        }
      }
    }
  }

  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    TRC_LOGGER.exit(LogLevel.DEBUG_MID, getClass(),
                    METHOD, "return=false");
  // Reached when no pair had data or the send threw.
  return false;

}

/**
 * This method is used to process the events generated by the CTG Adapter,
 * matched by their token.
 */
protected void processEventMapping(String probeId, String token,
                                   int type, long time, String gateway,
                                   boolean iscicsReq) {
  final String METHOD = "processEventMapping";
  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
    TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                     getClass(),
                     METHOD,
                     "probeId=" + probeId +
                     " token="+token +
                     " type=" + type +
                     " gateway=" + gateway +
                     " iscicsReq=" + iscicsReq
                    );
  }

  // A known token's mapper is taken out of the map while it is updated, and goes back in below
  // only if still pending.
  GpsEventMapper eMap = (GpsEventMapper)_eventMap.get(token);
  if (eMap == null) {
    eMap = new GpsEventMapper(token);
  } else {
    // Event Map is present, lets remove the token from the queue
    _eventMap.remove(token);
  }

  eMap.setEventTime(type, time);
  // 1001 is the CICS transaction start event
  if (type == GpsEventMapper.INVOKE_START && iscicsReq) {
    eMap.setGatewayName(gateway);
    eMap.setCicsRequest(iscicsReq);
    eMap.setProbeId(probeId);
  }

  // Until the gateway is set, times are stored but nothing is reported.
  if (eMap.isGatewaySet()) {

    // The processed flag makes each completed start pair report at most once, even as later events
    // for the same token arrive.
    if (!eMap.isStartProcessed() && (eMap.startEventComplete())) {
      // A difference of zero or less is not added to the totals, yet the pair is still marked
      // processed, so it is not tried again.
      if (eMap.getStartDiff() > 0) {
        ctgRequestCompleted(eMap.getProbeId(), eMap.getGatewayName(), eMap.getStartDiff());
      } else {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MAX, getClass(), METHOD,
                           "processEvenMapping: startTimeDiff is <= 0");
        }
      }
      eMap.setStartProcessed();
    }

    // The end pair follows the same once-only rule, so one token can add two samples, one per
    // pair.
    if (!eMap.isEndProcessed() && ((eMap.endEventComplete()))) {
      if (eMap.getEndDiff() > 0) {
         ctgRequestCompleted(eMap.getProbeId(), eMap.getGatewayName(), eMap.getEndDiff());
      } else {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MAX,
                           getClass(),
                           METHOD,
                           "processEvenMapping: endTimeDiff is <= 0");
        }
      }
      eMap.setEndProcessed();
    }
  }
  // A mapper that is complete but not yet processed is not put back, so it leaves the map here.
  if (!eMap.eventProcessed() && !eMap.eventComplete()) {
     _eventMap.put(token, eMap);
  }

  // Fully processed mappers are removed, whether or not they were just put back.
  if (eMap.eventProcessed()) {
    _eventMap.remove(token);
  }
  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                    getClass(),
                    METHOD);

} //end method processEventMapping

/**
 * This method adds the time of a completed CTG request to the
 * totals kept per probe and gateway.
 */
protected void ctgRequestCompleted(String probe, String gateway,
                                   long timeDiff) {
 // Holds locks[0], the same lock the summary loop takes, so a total cannot change while the table
 // is being drained.
 synchronized(locks[index]) {
   final String METHOD = "ctgRequestCompleted";

   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                       getClass(),
                       METHOD,
                       "probeId" + probe +
                       "gateway="+gateway+
                       "timeDiff="+timeDiff);

   String probeId = probe;
   String gatewayName = gateway;
   long dTime = timeDiff;

   // The two strings are joined with no separator: probe p1 and gateway gwA give the key p1gwA.
   probeGatewayKey = probeId + gatewayName;
   // A null probe or gateway ends the call without counting the sample.
   if ((probeId ==null) || (gatewayName == null)) {
     return;
   }
   ctgObject = (CTGObject)probeGatewayPair.get(probeGatewayKey);
   // The first sample creates totals of that time and a count of 1; later ones add to them, so
   // totals 300 and 2 plus a 120 sample become 420 and 3.
   if (ctgObject == null) {
     ctgObject = new CTGObject(probeId, gatewayName, new Long(dTime),
                               new Integer(1));
     probeGatewayPair.put(probeGatewayKey, ctgObject);
   } else {
     Long tt = ctgObject.totalTime;
     // Null totals are treated as zero before the new sample is added.
     long totalTime = (tt == null) ? 0 : tt.longValue();
     ctgObject.totalTime = new Long(totalTime + dTime);
     Integer c = ctgObject.totalCount;
     int count = (c == null) ? 0 : c.intValue();
     ctgObject.totalCount = new Integer(count + 1);
     probeGatewayPair.put(probeGatewayKey, ctgObject);
   }
   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
     TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                        getClass(),
                        METHOD);
 } // end synchronized block

} //end method ctgRequestCompleted

/**
 * @param meth String Method id etc.
 * @param str String object.
 */

public void printMsg(String meth, String str) {

  // Writes the text only when the trace logger is at DEBUG_MAX.
  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
  TRC_LOGGER.log(LogLevel.DEBUG_MAX,
                 this.getClass(),
                 meth,
                 str);
}

/** Only traces the token; the event map is left unchanged.
 *
 */
public void removeEventMap(String token) {
  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    TRC_LOGGER.log(LogLevel.DEBUG_MAX,
                        this.getClass(),
                        "removeEventMap",
                        "token="+token);
  return;
}

} //end class CTGStatsManager
