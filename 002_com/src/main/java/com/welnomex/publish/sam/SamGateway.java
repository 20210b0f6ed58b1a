/*
 * Turns request-level records into SamObject events and queues them on the SamProxy singleton, and
 * passes connection release and corruption notices for a passport on to the SamCache singleton. A
 * single lazily created instance serves all callers, and the first getInstance call reads the
 * component id from Configurator, so Configurator must be usable by then. Each send method follows
 * the same three steps: constructSamObject copies the shared record fields, the method stamps a
 * SamObject request type code, and then it enqueues the object. The static getGpsConnectMethodList
 * cuts a copied slice out of a method list for one visa.
 */
package com.welnomex.publish.sam;

import com.welnomex.common.log.Log;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.publish.Configurator;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

public class SamGateway {
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n" + //$NON-NLS-1$
                                         "5724-L62\n\n" + //$NON-NLS-1$
                                         "(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" + //$NON-NLS-1$
                                         "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                         "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n" + //$NON-NLS-1$
                                         "@(#)06  1.2  ppe.publish/src/java/com/welnomex/publish/sam/SamGateway.java, am_ppe.publish, itcam61 9/27/05 19:55:33\n"; //$NON-NLS-1$
  private final static IExtendedLogger MSG_LOGGER;
  private final static IExtendedLogger TRC_LOGGER;
  private static Log cLog;
  /**
   * Stays null until the first getInstance call; after that it holds the one shared gateway.
   */
  private static SamGateway instance;
  /**
   * Filled from Configurator in the constructor and kept for the life of the singleton.
   */
  private String componentID;
  static {
    // Both loggers are created once at class load. Every trace call below is wrapped in an
    // isLogging check, so entry, exit and message strings are only built when that level is on.
    MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", //$NON-NLS-1$
        "com.ibm.tivoli.publish.resource.LogMessages");
    TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    cLog =
        new Log(SamGateway.class);
    instance = null;
  }
  
  /**
   * Private so that instances are only made through createInstance.
   */
  private SamGateway() {
    componentID = null;
    final String METHOD = "SamGateway()";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "SamGateway()");
    }
    // Needs Configurator to answer here, because this runs inside the first getInstance call.
    this.componentID = Configurator.getInstance().getComponentId();
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "SamGateway()");
    }
  }
  
  /**
   * Checks instance again while holding the class lock. If two threads both see null in
   * getInstance, only the first one to get the lock builds the gateway, and the second finds it
   * already set.
   */
  private static synchronized void createInstance() {
    if (SamGateway.instance == null) {
      SamGateway.instance = new SamGateway();
    }
  }
  
  /**
   * The unsynchronized null check skips the lock once the instance exists. Only the first calls go
   * into createInstance.
   */
  public static SamGateway getInstance() {
    if (SamGateway.instance == null) {
      createInstance();
    }
    return SamGateway.instance;
  }
  
  /**
   * Builds the start-of-invoke event from the record and queues it. The record must not be null,
   * since constructSamObject reads it right away.
   */
  public void sendGPSInvokeStart(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSInvokeStart(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSInvokeStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);

    // A CICS request gets code 11 (GPS_CICS_INVOKE_START) and any other request gets code 1. The
    // matching end event in sendGPSInvokeEnd uses code 2 in both cases.
    if (record.isGpsCicsRequest()) {
      samObject.requestType = SamObject.GPS_CICS_INVOKE_START;
    } else {
      samObject.requestType = SamObject.GPS_INVOKE_START;
    }

    // The message joins samObject into a string, which calls SamObject.toString, so the guard also
    // avoids that work when DEBUG_MIN is off.
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSInvokeStart(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSInvokeStart() "
              + samObject);
    }
    // Hands the event to the proxy queue; this method does not send it anywhere directly.
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,
          "sendGPSInvokeStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Uses the same steps as sendGPSInvokeStart, but always sets GPS_INVOKE_END (2) and does not
   * check for CICS.
   */
  public void sendGPSInvokeEnd(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSInvokeEnd(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSInvokeEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_INVOKE_END;
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSInvokeEnd(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSInvokeEnd() "
              + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "sendGPSInvokeEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a receive-start event with code 3; the other fields come only from constructSamObject.
   */
  public void sendGPSReceiveStart(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSReceiveStart(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSReceiveStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_RECEIVE_START;
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSReceiveStart(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSReceiveStart() "
              + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,
          "sendGPSReceiveStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a receive-end event with code 4.
   */
  public void sendGPSReceiveEnd(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSReceiveEnd(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSReceiveEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_RECEIVE_END;
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSReceiveEnd(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSReceiveEnd() "
              + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,
          "sendGPSReceiveEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a put-start event with code 5. For record request types 26 and 27, constructSamObject
   * also copies the queue name.
   */
  public void sendGPSPutStart(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSPutStart(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSPutStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_PUT_START;
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSPutStart(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSPutStart() "
              + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "sendGPSPutStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a put-end event with code 6.
   */
  public void sendGPSPutEnd(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSPutEnd(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSPutEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_PUT_END;
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSPutEnd(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSPutEnd() " + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "sendGPSPutEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a get-start event with code 7. Unlike the other send methods, it also copies the
   * record's destructive-get flag.
   */
  public void sendGPSGetStart(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSGetStart(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSGetStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_GET_START;
    // Only the two get events carry this flag. Every other event keeps the default false.
    samObject.destructiveGet = record.isDestructiveGet();
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSGetStart(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSGetStart() " + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "sendGPSGetStart(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Queues a get-end event with code 8, with the destructive-get flag copied as in
   * sendGPSGetStart.
   */
  public void sendGPSGetEnd(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "sendGPSGetEnd(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "sendGPSGetEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = this.constructSamObject(threadStartTimeMillis, record);
    samObject.requestType = SamObject.GPS_GET_END;
    samObject.destructiveGet = record.isDestructiveGet();
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      SamGateway.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
          "sendGPSGetEnd(long threadStartTimeMillis, RequestLevelRecord record)", "In SamGateway.sendGPSGetEnd() " + samObject);
    }
    SamProxy.getInstance().enqueue(samObject);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "sendGPSGetEnd(long threadStartTimeMillis, RequestLevelRecord record)");
    }
  }
  
  /**
   * Passes the passport and archive flag straight to SamCache.releaseRequest. Nothing is queued on
   * the proxy.
   */
  public void releaseGpsTrackedConnection(final String passport, final boolean archive) {
    final String METHOD = "releaseGpsTrackedConnection(String passport, boolean archive)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "releaseGpsTrackedConnection(String passport, boolean archive)");
    }
    SamCache.getInstance().releaseRequest(passport, archive);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "releaseGpsTrackedConnection(String passport, boolean archive)");
    }
  }
  
  /**
   * Passes the passport to SamCache without any other processing.
   */
  public void gpsTrackedConnectionCorrupted(final String passport) {
    final String METHOD = "gpsTrackedConnectionCorrupted(String passport)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "gpsTrackedConnectionCorrupted(String passport)");
    }
    SamCache.getInstance().gpsTrackedConnectionCorrupted(passport);
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "gpsTrackedConnectionCorrupted(String passport)");
    }
  }
  
  /**
   * Returns true for every passport, so any caller always takes its sampled path.
   */
  public boolean checkForSampling(final String passport) {
    final String METHOD = "checkForSampling(String passport)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "checkForSampling(String passport)");
    }
    return true;
  }
  
  /**
   * Returns a new empty list on each call, whatever passport and visa are given.
   */
  public ArrayList getMethodTrace(final String passport, final String visa) {
    return new ArrayList();
  }
  
  /**
   * Returns null for a null or empty list, or when no matching entry record is found. Returns the
   * list itself when the first record does not call for slicing. Otherwise returns a new list
   * covering the visa's entry record through the next exit record.
   */
  public static ArrayList getGpsConnectMethodList(final String visa, final ArrayList methodList) {
    final String METHOD = "getGpsConnectMethodList( String visa, ArrayList methodList )";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.sam.SamGateway",
          "getGpsConnectMethodList( String visa, ArrayList methodList )");
    }
    // Returns null here before the entry trace has a matching exit trace.
    if (methodList == null || methodList.size() == 0) {
      return null;
    }
    RequestLevelRecord rlr = null;
    // Index 0 is always cast to RequestLevelRecord. Later indexes are type-checked in the loop
    // instead.
    rlr = (RequestLevelRecord) methodList.get(0);
    // Only a multi-server request type of 2 is sliced. For example, type 1 returns the caller's
    // own list, not a copy.
    if (rlr.getMultiServerRequestType() != 2) {
      if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.sam.SamGateway",
            "getGpsConnectMethodList( String visa, ArrayList methodList )");
      }
      return methodList;
    }
    // A type-2 list with only one connect call is also returned whole.
    if (!rlr.hasMultipleConnectCalls()) {
      if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.sam.SamGateway",
            "getGpsConnectMethodList( String visa, ArrayList methodList )");
      }
      return methodList;
    }
    Object o = null;
    final int size = methodList.size();
    int startIndex = -1;
    int endIndex = -1;
    // find the entry record of type 10 for this visa and the next exit record after it
    for (int i = 1; i < size; ++i) {
      o = methodList.get(i);
      if (!(o instanceof RequestLevelRecord)) {
        continue;
      }
      rlr = (RequestLevelRecord) o;
      if (rlr.getRequestType() != 10) {
        continue;
      }
      // An enter record (enter/exit 1) only sets the start when its application name equals visa.
      // Because the loop does not stop here, a later matching enter replaces an earlier one before
      // any exit is found.
      if (rlr.getEnterExit() == 1) {
        if (!rlr.getApplicationName().equals(visa)) {
          continue;
        }
        startIndex = i;
      } else {
        // Exit records seen before any matching enter are skipped. The first one after a start
        // sets the end and stops the scan.
        if (startIndex == -1) {
          continue;
        }
        endIndex = i;
        break;
      }
    }
    if (startIndex == -1) {
      if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.sam.SamGateway",
            "getGpsConnectMethodList( String visa, ArrayList methodList )");
      }
      return null;
    }
    // With a start but no exit, the slice runs to the last element. For example, with size 6 and
    // start 2, the end becomes 5 and elements 2 to 5 are returned.
    if (endIndex == -1) {
      endIndex = size - 1;
    }
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.sam.SamGateway",
          "getGpsConnectMethodList( String visa, ArrayList methodList )");
    }
    // subList excludes its upper bound, hence endIndex + 1. For example, with start 2 and end 4,
    // the result holds the three elements 2, 3 and 4, copied into a new ArrayList.
    return new ArrayList(methodList.subList(startIndex, endIndex + 1));
  }
  
  /**
   * Fills the fields every event shares and leaves requestType at 0 for the caller to set. The
   * queue name and gateway name are only filled for certain records.
   */
  public SamObject constructSamObject(final long threadStartTimeMillis, final RequestLevelRecord record) {
    final String METHOD = "constructSamObject(long threadStartTimeMillis, RequestLevelRecord record)";
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
          "constructSamObject(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    final SamObject samObject = new SamObject();
    final int threadID = record.getThreadID();
    // A thread id of 0 means the message id is used for IMS records. For other records threadID
    // stays null. A nonzero id becomes its decimal string, so 42 gives "42".
    if (threadID == 0) {
      if (record.isIMSRecord()) {
        samObject.threadID = record.getMessageId();
      }
    } else {
      samObject.threadID = Integer.toString(threadID);
    }
    // serverID, token and both times are copied unchanged. The thread start time comes from the
    // caller, not from the record.
    samObject.serverID = record.getOctigateID();
    samObject.token = record.getRequestName();
    samObject.threadStartTimeMillis = threadStartTimeMillis;
    samObject.timeMillis = record.getTimeMillis();
    final int requestType = record.getRequestType();
    // Only request types 26 and 27 carry a queue name. For any other type, queueName stays null.
    if (requestType == 26
        || requestType == 27) {
      final String queueName = record.getQueueName();
      samObject.queueName = queueName;
    }
    // The gateway name is copied only for CICS requests, the same test that sendGPSInvokeStart
    // uses to pick code 11.
    if (record.isGpsCicsRequest()) {
      samObject.gatewayName = record.getGatewayName();
    }
    if (SamGateway.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      SamGateway.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,
          "constructSamObject(long threadStartTimeMillis, RequestLevelRecord record)");
    }
    return samObject;
  }
  
}
