/*
 * Runs a native network agent as a single shared service provider and checks the nesting of trace
 * events while debug tracing is on. getInstance creates the one object, whose constructor
 * registers it with BcmBootstrap. startNetworkAgent runs native init, replaces any live
 * JNIThreadPool with a new one sized by the native agent count, and starts it at a priority read
 * from a system property; the pool is handed this object as its callback, whose start and stop
 * methods forward thread ids to native code. Event records reach writeTraceEntry, which logs them
 * at DEBUG_MAX and passes type, thread id and depth to checkStackIntegrity. That check pushes and
 * pops named events per thread on a StackIntegrityChecker that exists only while DEBUG_MIN is on;
 * a trace logger callback in the static initializer sets the debug flags, creates or drops that
 * checker, and mirrors the levels to native code.
 */
package com.ibm.tivoli.itcam.dc.networkagent;

import com.welnomex.probe.JNIThreadCallBack;
import com.welnomex.probe.JNIThreadPool;
import com.welnomex.probe.ProbeConstants;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.itcam.dc.eventagent.StackIntegrityChecker;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.Utilities;


public class NativeNetworkAgentImpl implements INetworkAgentServiceProvider, IServiceProvider, JNIThreadCallBack, ProbeConstants
{
  public final static String COPYRIGHT =
     "Licensed Materials - Property of IBM\n\n" +
     "5724-L62\n\n" +
     "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
     "@(#)12 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/networkagent/NativeNetworkAgentImpl.java, am_ppe.probe, itcam_wr_7102, 201102241319 7/27/09 12:37:29\n\n";

  public final static String MAINT="@(#) 195794,196142,199015";


  // Private Constants

  private static final String TRACE_COMPONENT = "CYN.trc.shared.networkagent.NativeNetworkAgentImpl";

  // Trace facilities
  static ITraceLogger        traceLogger           ;
  /**
   * Each of these flags stays false until the trace logger callback in the static initializer
   * runs, so until then every entry and exit trace in this class is skipped and no stack checker
   * is built. The callback writes them while holding the class lock, but the rest of the class
   * reads them without any lock.
   */
  static boolean             debugMinEnabled  = false;
  static boolean             debugMidEnabled  = false;
  static boolean             debugMaxEnabled  = false;

  // Event kinds returned by getEventStartOrEnd
  private final static byte EVENT_NEITHER = 0;
  /**
   * These three values are the only results getEventStartOrEnd returns, and they choose a branch
   * of the switch in checkStackIntegrity.
   */
  private final static byte EVENT_START = 1;
  private final static byte EVENT_END = 2;




  /**
   * Record type codes. The incoming type is a signed byte, so codes above 127 arrive as negatives
   * and are compared only after adding 256; for example WS_CLIENT_START (199) arrives as -57. Only
   * the codes that getEventStartOrEnd and getEventName list affect stack checking; any other code
   * is classed EVENT_NEITHER and named with an empty string.
   */
  private final static short DC2PS_HEADER_RECORD = 0;
  private final static short DC2PS_CLASS_LOAD_RECORD = 1;
  private final static short DC2PS_METHOD_ENTRY_RECORD = 2;
  private final static short DC2PS_METHOD_EXIT_RECORD = 3;
  private final static short DC2PS_SERVLET_REQUEST_START_RECORD = 4;
  private final static short DC2PS_SERVLET_REQUEST_END_RECORD = 5;
  private final static short DC2PS_EJB_REQUEST_START_RECORD = 6;
  private final static short DC2PS_EJB_REQUEST_END_RECORD = 7;
  private final static short DC2PS_TRACE_REQUEST_RECORD = 8;
  private final static short DC2PS_SQL_START_RECORD = 9;
  private final static short DC2PS_SQL_END_RECORD = 10;
  private final static short DC2PS_DROPPED_RECORD = 11;
  private final static short DC2PS_CLASS_UNLOAD_RECORD = 12;
  private final static short DC2PS_GC_START_RECORD = 13;
  private final static short DC2PS_GC_END_RECORD = 14;
  private final static short DC2PS_GPS_REQUEST_START_RECORD = 15;
  private final static short DC2PS_GPS_REQUEST_END_RECORD = 16;
  private final static short DC2PS_GPS_REQUEST_CONNECT_RECORD = 17;
  private final static short DC2PS_GPS_REQUEST_COMPLETE_RECORD = 18;
  private final static short DC2PS_SERVLET_REQUEST_ERROR_RECORD = 50;
  private final static short DC2PS_JMS_RECEIVE_START_RECORD = 25;
  private final static short DC2PS_JMS_RECEIVE_END_RECORD = 26;
  private final static short DC2PS_JMS_BROWSE_START_RECORD = 27;
  private final static short DC2PS_JMS_BROWSE_END_RECORD = 28;
  private final static short DC2PS_JMS_SEND_START_RECORD = 29;
  private final static short DC2PS_JMS_SEND_END_RECORD = 30;
  private final static short DC2PS_JMS_PUBLISH_START_RECORD = 31;
  private final static short DC2PS_JMS_PUBLISH_END_RECORD = 32;
  private final static short DC2PS_JNDI_START_RECORD = 33;
  private final static short DC2PS_JNDI_END_RECORD = 34;
  private final static short DC2PS_JAVA_MAIL_START_RECORD = 35;
  private final static short DC2PS_JAVA_MAIL_END_RECORD = 36;
  private final static short DC2PS_JCA_START_RECORD = 37;
  private final static short DC2PS_JCA_END_RECORD = 38;
  private final static short DC2PS_SAMPLING_RATE_RECORD = 39;
  private final static short DC2PS_CTG_REQUEST_RECORD = 40;
  private final static short DC2PS_MQI_REQUEST_RECORD = 41;
  private final static short DC2PS_PSSTATUS_RECORD = 44;
  private final static short DC2PS_EXCEPTION_RECORD = 45;
  private final static short DC2PS_PORTAL_GATEWAY_SERVLET_RECORD = 46;
  private final static short DC2PS_PORTAL_MODEL_BUILDING_RECORD = 47;
  private final static short DC2PS_PORTAL_PAGE_LOADING_RECORD = 48;
  private final static short DC2PS_GPS_REQUEST_INVOKE_START_RECORD = 51;
  private final static short DC2PS_GPS_REQUEST_INVOKE_END_RECORD = 52;
  private final static short DC2PS_GPS_REQUEST_RECEIVE_START_RECORD = 53;
  private final static short DC2PS_GPS_REQUEST_RECEIVE_END_RECORD = 54;
  private final static short DC2PS_GPS_PUT_START_RECORD = 55;
  private final static short DC2PS_GPS_PUT_END_RECORD = 56;
  private final static short DC2PS_GPS_GET_START_RECORD = 57;
  private final static short DC2PS_GPS_GET_END_RECORD = 58;
  private final static short DC2PS_PORTAL_AUTH_RECORD = 61;
  private final static short DC2PS_PORTAL_AC_RECORD = 62;
  private final static short DC2PS_PORTAL_CREDENTIALVAULT_RECORD = 63;
  private final static short DC2PS_PORTAL_CONTENTACCESS_RECORD = 64;
  private final static short DC2PS_PORTAL_PAGE_START_RECORD = 65;
  private final static short DC2PS_PORTAL_PAGE_END_RECORD = 66;
  private final static short DC2PS_PORTAL_PORTLET_START_RECORD = 67;
  private final static short DC2PS_PORTAL_PORTLET_END_RECORD = 68;
  private final static short DC2PS_GENERIC_START_RECORD = 99;
  private final static short DC2PS_GENERIC_END_RECORD = 100;
  private final static short DC2PS_GENERIC_EXCEPTION_RECORD = 108;
  private final static short DC2PS_MQ_START_RECORD = 110;
  private final static short DC2PS_MQ_END_RECORD = 111;
  private final static short DC2PS_DOVERBFOR_REQUEST_START_RECORD = 112;
  private final static short DC2PS_DOVERBFOR_REQUEST_END_RECORD = 113;
  private final static short DC2PS_POLLFOREVENTS_REQUEST_START_RECORD = 114;
  private final static short DC2PS_POLLFOREVENTS_REQUEST_END_RECORD = 115;
  private final static short DC2PS_LOCK_ACQUIRE_START_RECORD = 118;
  private final static short DC2PS_LOCK_ACQUIRE_END_RECORD = 119;
  private final static short DC2PS_LOCK_CONTEND_START_RECORD = 120;
  private final static short DC2PS_LOCK_CONTEND_END_RECORD = 121;
  private final static short DC2PS_LOCK_RELEASE_START_RECORD = 122;
  private final static short DC2PS_LOCK_RELEASE_END_RECORD = 123;
  private final static short DC2PS_HEAP_ALLOCATION_START_RECORD = 124;
  private final static short DC2PS_HEAP_ALLOCATION_END_RECORD = 125;
  private final static short DC2PS_PORTAL_AUTHENTICATION_START_RECORD = 130;
  private final static short DC2PS_PORTAL_AUTHENTICATION_END_RECORD = 131;
  private final static short DC2PS_PORTAL_AUTHORIZATION_START_RECORD = 132;
  private final static short DC2PS_PORTAL_AUTHORIZATION_END_RECORD = 133;
  private final static short DC2PS_PORTAL_MODEL_BUILDING_START_RECORD = 134;
  private final static short DC2PS_PORTAL_MODEL_BUILDING_END_RECORD = 135;
  private final static short DC2PS_PORTAL_PAGE_LOADING_START_RECORD = 136;
  private final static short DC2PS_PORTAL_PAGE_LOADING_END_RECORD = 137;
  private final static short DC2PS_PORTAL_ACTION_START_RECORD = 138;
  private final static short DC2PS_PORTAL_ACTION_END_RECORD = 139;
  private final static short DC2PS_PORTAL_GATEWAY_SERVLET_START_RECORD = 140;
  private final static short DC2PS_PORTAL_GATEWAY_SERVLET_END_RECORD = 141;
  private final static short DC2PS_PORTAL_PAGE_RENDERING_START_RECORD = 142;
  private final static short DC2PS_PORTAL_PAGE_RENDERING_END_RECORD = 143;
  private final static short DC2PS_PORTAL_BUILDING_TOPOLOGY_START_RECORD = 144;
  private final static short DC2PS_PORTAL_BUILDING_TOPOLOGY_END_RECORD = 145;
  private final static short DC2PS_PORTAL_METHOD_CONSTANT_RECORD = 146;
  private final static short DC2PS_JDO_START_RECORD = 147;
  private final static short DC2PS_JDO_END_RECORD = 148;
  private final static short DC2PS_IIOP_CLIENT_START_RECORD = 150;
  private final static short DC2PS_IIOP_CLIENT_END_RECORD = 151;
  private final static short DC2PS_IIOP_SERVER_START_RECORD = 152;
  private final static short DC2PS_IIOP_SERVER_END_RECORD = 153;
  private final static short DC2PS_GPS_CICS_INVOKE_START_RECORD = 154;
  private final static short DC2PS_WS_CLIENT_START_RECORD = 199;
  private final static short DC2PS_WS_CLIENT_END_RECORD = 200;
  private final static short DC2PS_WS_PROVIDER_START_RECORD = 201;
  private final static short DC2PS_WS_PROVIDER_END_RECORD = 202;
  private final static short DC2PS_WS_FAULT_START_RECORD = 203;
  private final static short DC2PS_WS_FAULT_END_RECORD = 204;

  // Private Fields
  private static volatile NativeNetworkAgentImpl instance;
  /**
   * Null until startNetworkAgent runs and set back to null by stopNetworkAgent; each start
   * replaces it with a new pool, so at most one pool is referenced at a time.
   */
  private JNIThreadPool pool_;

  /**
   * Non-null only while DEBUG_MIN tracing is on. The constructor creates it if the level is
   * already on at construction, and the trace callback creates or clears it later, so it can
   * change while checks are running on other threads.
   */
  StackIntegrityChecker stackChecker = null;

  /**
   * Returns instance of <code>NativeNetworkAgentImpl</code> class.
   */
  public static INetworkAgentServiceProvider getInstance(){
    // The unsynchronized read works because instance is volatile: a thread that sees a non-null
    // value also sees the fully constructed object, and later calls never take the lock.
    if (instance == null) {
      getInstanceSync();  // synchronize only if not yet initialized
    }
    return instance;
  }

  /**
   * Returns instance of <code>NativeNetworkAgentImpl</code> class.
   * Synchronized to avoid the potential problem of multiple threads 
   * creating instance of this class at the same time.
   */
  synchronized private static INetworkAgentServiceProvider getInstanceSync(){
                                      //synchronized needed in case another 
                                      //thread created instance while we 
                                      //waited on synchronized
    if (instance == null) {
                                      // Make sure we have only one
                                      // Network Agent instance
      instance = new NativeNetworkAgentImpl();    
    }
    // A second thread that waited on the lock finds instance already set by the first one and
    // returns that same object, so only one constructor call ever succeeds.
    return instance;
  }

  /**
   * Runs under the class lock taken by getInstanceSync, while instance is still null; a trace
   * callback that fires during construction therefore skips the stack checker setup and leaves it
   * to the check below.
   */
  protected NativeNetworkAgentImpl(){
    final String METHOD = "NativeNetworkAgentImpl()";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }

                                      // Register Service provider
    BcmBootstrap.getBcmBootstrap().registerServiceProvider(this);

    if (debugMinEnabled) {
      // Built here only when DEBUG_MIN was already on at construction time; if the level is turned
      // on or off later, the trace callback in the static initializer creates or clears the
      // checker instead.
      stackChecker = new StackIntegrityChecker("NetworkAgent", false);
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }


  public String getServiceProviderName(){
    // The provider name is the fully qualified name of INetworkAgentServiceProvider, not of this
    // implementation class.
    return INetworkAgentServiceProvider.class.getName();
  }

  public boolean isServiceProviderEnabled(){
    // This provider reports itself enabled in every case.
    return true;
  }

  // Lifecycle methods

  /** Initialize NativeNetworkAgentImpl and jniprobe  */
  public void init(){
    final String METHOD = "init()";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }

    // startNetworkAgent calls init on every start, so this native initialization may run more than
    // once over the life of the object.
    initCppSideNative();

    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }

  /**
   * Returns how many threads the pool should contain.
   */
  public int  getAgentCount() {

    final String METHOD = "init()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
    }

    // The native count becomes the number of threads in the JNIThreadPool that startNetworkAgent
    // builds.
    int iReturn = getNetAgentCountNative();

    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn);
    }
  
    return iReturn;
  }

  /**
   * Runs the native thread operation for the given id on the
   * calling java thread.
   */

  public void startThread(int id) {
    final String METHOD = "startThread(int id)";
    if (debugMidEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(id));
    }

    // The native operation runs on the Java thread that calls this method; startNativeThread
    // forwards the pool's thread id to it unchanged.
    startThreadNative(id);

    if (debugMidEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  } // End method startThread.


  public void stopThread(int id) {
    final String METHOD = "stopThread(int id)";
    if (debugMidEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(id));
    }
    // Reached from stopNativeThread with the same id that was passed when the thread was started.
    stopThreadNative(id);
    if (debugMidEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }

  public boolean isAlive() {

    // Returns false both before the first startNetworkAgent and after stopNetworkAgent has cleared
    // pool_; otherwise the result is the pool's own liveness.
    if (pool_ != null) {
      return pool_.isAlive();
    } else {
      return false;
    }

  }

  /**
   * Initializes the native side and starts the pool of network agent
   * threads, stopping a previously running pool first.
   */
  public void startNetworkAgent(){
    final String METHOD = "startNetworkAgent";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }

    // Native init runs before the live pool check below, so a restart initializes the native side
    // again even while the old pool is still running.
    init();


    // The old pool is stopped before pool_ is overwritten; otherwise the assignment below would
    // drop the last reference this class holds to threads that are still running, and
    // stopNetworkAgent could no longer reach them.
    if (pool_ != null && pool_.isAlive()) {
      String logKey = "PROBE_MAIN_NETWORKAGENT_MESSAGE";
      // The log key is written with a single "." argument to record that a running agent is being
      // replaced.
      ProbeLogger.getInstance().writeLog(0, logKey, new Object[] { "." });
      pool_.stopThreads();
    }

    // set the number of threads to run in the thread pool.
    int cnt = getAgentCount();

    // define the threads in the thread pool.        
    pool_ = new JNIThreadPool(cnt, this, "NetworkAgentThreadGrp");

    // set the priority of each thread and then start them.
    String prioStr = System.getProperty("na.thread.priority", "7");
    // 10 is kept only when the property value fails to parse. With the property unset the default
    // string "7" gives 7; a value such as "abc" throws NumberFormatException, which is caught and
    // logged at ERROR, and the pool starts at 10.
    int prio = 10;
 
    try {
      prio = Integer.parseInt(prioStr);
    }catch(Throwable e) {
      traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
    }

    // This INFO line is written on every start, whatever the debug flags are set to.
    traceLogger.log(LogLevel.INFO, this, METHOD, "## Starting NetworkAgent with Priority: " + prio);
    // The pool was built with this object as its JNIThreadCallBack, so starting it leads into
    // startNativeThread for each thread id.
    pool_.startThreads(prio);

    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

  } // End method startNetworkAgent.


  public void stopNetworkAgent(){
    final String METHOD = "stopNetworkAgent";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }

    // Stopping goes through the pool; clearing pool_ afterwards makes isAlive report false and
    // lets the next startNetworkAgent skip its stop step.
    if (pool_ != null) { pool_.stopThreads(); }
    pool_ = null;
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }

  /**
   * Returns the current priority of each thread in the pool. (They 
   * are all the same.)
   */
  public int getThreadPriority(){
    // Needs a started pool: pool_ is null before the first startNetworkAgent and after
    // stopNetworkAgent, and this call dereferences it directly.
    return pool_.getThreadPriority();
  }

  /**
   * Changes the priority of each thread in the pool. (They are all
   * the same.)
   */
  public void setThreadPriority(int prio){
    // The same rule holds as for getThreadPriority: pool_ must be non-null here, and the new
    // priority goes to the pool, which applies it to its threads.
    pool_.setThreadPriority(prio);
  }

  /**
   * No per-thread cleanup is done on the Java side or the native side when the pool reports a
   * thread cleanup.
   */
  public void cleanupNativeThread(int i){
  } // End method cleanupNativeThread.


  public void startNativeThread(int i){
    // Pool callback for starting a thread; it forwards the id to startThread, which adds the
    // DEBUG_MID trace around the native call.
    startThread(i);
  } // End method startNativeThread.


  public void stopNativeThread(int i){
    // Pool callback for stopping a thread; it forwards the id to stopThread and on to
    // stopThreadNative.
    stopThread(i);
  } // End method stopNativeThread.


  // Native Methods

  /**
   * Perform initialization on the jnithread side.
   */
  private static native void initCppSideNative();

  /**
   * How many threads should be in the pool?
   */
  private static native int getNetAgentCountNative();

  /**
   * Operation for each thread to run.
   */
  private static native void startThreadNative(int threadId);

  /**
   * Operation used to tell any running thread to stop.
   */
  private static native void stopThreadNative(int threadId);


  /**
   * Called from the trace logger callback with the DEBUG_MIN flag, so the native trace state
   * follows the Java trace level each time the logger reports in.
   */
  private static native void setTrace(boolean flag);

  /**
   * Called from the same callback with the DEBUG_MAX flag.
   */
  private static native void setNetworkTrace(boolean flag);


  // ***************************************************************************
  // * M E T H O D :  writeTraceEntry
  // * 
  // * PURPOSE     :  Record TrcTraceRecord data to the trace
  // *                
  // * OVERVIEW    :  None.
  // * 
  // * PARAMETERS  :  (i) byte             type
  // *                (i) int              threadId
  // *                (i) byte             depth
  // *                (i) byte buffer[]    buffer - this contains the TrcTraceRecord structure
  // *
  // *
  // * RETURNS     :  None.
  // * 
  // ***************************************************************************

  static void writeTraceEntry(byte/*uint8*/ type, int threadId, byte/*int8*/ depth, byte buffer[]) {

    // The record dump is built only at DEBUG_MAX, but the stack check below runs at any level; it
    // does nothing unless a checker exists, which requires DEBUG_MIN.
    final String METHOD = "writeTraceEntry(byte type, int threadId, byte depth, byte[] buffer)";

    try {

      if (debugMaxEnabled) {
        StringBuffer SB = new StringBuffer();
        SB.append("NetworkAgent record queued.\n");
        SB.append("  type = ").append(Byte.toString(type));
        SB.append("  threadId = ").append(Integer.toString(threadId));
        SB.append("  stack depth = ").append(Byte.toString(depth));
        SB.append(".  Record contents follow:\n");

        // Utilities.getDumpFormat turns the record bytes into text lines; a null result leaves
        // only the header fields in the message.
        String bufferInDumpFormat[] = Utilities.getDumpFormat(buffer);

        if (bufferInDumpFormat != null) {
          for (int i = 0; i < bufferInDumpFormat.length; i++) {
            SB.append("          ").append(bufferInDumpFormat[i]).append("\n");
          }
        }

        traceLogger.log(LogLevel.DEBUG_MAX, NativeNetworkAgentImpl.class, METHOD,
                        SB.toString());
      }

      
      // Before getInstance has created the object there is no checker to feed, so the record is
      // only logged.
      if (instance != null) {
        instance.checkStackIntegrity(type, threadId, depth);
      }

    } catch (Throwable t) {
      // Any Throwable from the dump or the stack check is logged here and not rethrown, so nothing
      // raised in this method reaches its caller.
      if (traceLogger.isLogging(LogLevel.ERROR)) {
        traceLogger.exception(LogLevel.ERROR, NativeNetworkAgentImpl.class, METHOD, t);
      }
    }

    return;

  }


  static void writeTraceEntry(byte buffer[]) {

    final String METHOD = "writeTraceEntry(byte[] buffer)";


    // This overload only logs the record bytes at DEBUG_MAX; unlike the other overload it carries
    // no type, thread or depth, and does no stack check.
    if (debugMaxEnabled) {
      StringBuffer SB = new StringBuffer();
      SB.append("NetworkAgent record transmitted.\n");
      SB.append(".  Record contents follow:\n");

      // As in the other overload, a null dump result leaves just the header lines in the message.
      String bufferInDumpFormat[] = Utilities.getDumpFormat(buffer);

      if (bufferInDumpFormat != null) {
        for (int i = 0; i < bufferInDumpFormat.length; i++) {
          SB.append("          ").append(bufferInDumpFormat[i]).append("\n");
        }
      }

      traceLogger.log(LogLevel.DEBUG_MAX, NativeNetworkAgentImpl.class, METHOD,
                      SB.toString());
    }


    return;

  }


    // ****************************************************************************
    // * M E T H O D :  checkStackIntegrity
    // * 
    // * PURPOSE     :  Check stack integrity and save names of events to do a dump of 
    // *                unmatched stack entries when a lost event is detected.
    // *                
    // * OVERVIEW    :  None.
    // * 
    // * PARAMETERS  :  (i) byte             type
    // *                (i) int              threadId
    // *                (i) byte             depth
    // * 
    // * RETURNS     :  None.
    // * 
    // ****************************************************************************
    private void checkStackIntegrity(byte type, int threadId, byte depth) {
        
        final String METHOD = "checkStackIntegrity()";

        // local copy, the field may be cleared by the trace notification
        StackIntegrityChecker stackChecker = this.stackChecker;

        // Depth arrives as a signed byte and is widened to 0 to 255; for example a depth byte of
        // -56 becomes 200, so depths above 127 are compared correctly against the checker's stack
        // size.
        int iDepth = depth;

        if (iDepth < 0) {
            iDepth = iDepth + 256;
        }

        // A zero thread id, a zero depth or a missing checker skips all checking, so such records
        // are never pushed or popped.
        if (threadId != 0 && iDepth > 0 && stackChecker != null) {

            // The result decides whether this record pushes, pops or is ignored; record types not
            // listed in getEventStartOrEnd fall through as EVENT_NEITHER.
            byte eventStartType = getEventStartOrEnd(type);

            boolean threadBeenSeenYet = stackChecker.threadBeenSeenYet(threadId);

            int threadStackSize = 0;
            // The stack size is read only for threads the checker already knows; for a new thread
            // it stays 0 and is not used in the comparisons.
            if (threadBeenSeenYet) {
                threadStackSize = stackChecker.getStackSize(threadId);
            }

            switch (eventStartType) {

            case EVENT_NEITHER:
                // do nothing
                break;

            case EVENT_START:

                if (threadBeenSeenYet) {

                    // A start must land one level deeper than the current stack. With a stack size
                    // of 2, a start at depth 3 passes; a start at depth 4 logs the error but is
                    // still pushed, so the stack size becomes 3 while the event reported depth 4.
                    if (iDepth != threadStackSize + 1) {
                        if (traceLogger.isLogging(LogLevel.ERROR)) {
                            traceLogger.log(LogLevel.ERROR, this, METHOD, "Stack depth integrity check failure.  Event depth = " + Integer.toString(iDepth) + " Stack depth = "
                                            + Integer.toString(threadStackSize) + " Event type = " + Byte.toString(type) + "  thread id = " + Integer.toString(threadId) + "   Event Start");
                        }
                    }
                }

                // An unseen thread is only pushed if the event depth is 1
                if (threadBeenSeenYet || iDepth == 1) {
                    stackChecker.pushForThread(getEventName(type), threadId);
                }
                break;

            case EVENT_END:

                // End records for a thread the checker has never seen are ignored entirely, with
                // no error and no pop.
                if (threadBeenSeenYet) {

                    // An end must match the current stack size, since it closes the innermost open
                    // event. With a stack size of 3, an end at depth 3 passes and is popped; an
                    // end at depth 2 logs the error and is popped anyway.
                    if (iDepth != threadStackSize) {
                        if (traceLogger.isLogging(LogLevel.ERROR)) {
                            traceLogger.log(LogLevel.ERROR, this, METHOD, "Stack depth integrity check failure.  Event depth = " + Integer.toString(iDepth) + " Stack depth = "
                                            + Integer.toString(threadStackSize) + " Event type = " + Byte.toString(type) + "  thread id = " + Integer.toString(threadId) + "   Event End");
                        }
                    }

                    // Only if we've seen it before
                    stackChecker.popForThread(getEventName(type), threadId);
                }

                break;
            default:
                break;
            }

        }
    }
        /**
         * Classifies a record type as a start, an end or neither, using the same unsigned
         * conversion as checkStackIntegrity. Start and end codes are listed in pairs, and
         * getEventName gives each pair the same name so that a pop can match its push.
         */
        private static byte getEventStartOrEnd(byte type) {

            int iType = type;

            // For example the byte -55 becomes 201, which matches WS_PROVIDER_START.
            if (iType < 0) {
                iType = iType + 256;
            }

            byte bReturn = EVENT_NEITHER;

            switch (iType) {
            case DC2PS_GPS_REQUEST_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_GPS_REQUEST_INVOKE_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_GPS_REQUEST_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_GPS_REQUEST_INVOKE_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_MQ_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_MQ_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_METHOD_ENTRY_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_METHOD_EXIT_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JMS_RECEIVE_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JMS_RECEIVE_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JMS_BROWSE_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JMS_BROWSE_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JMS_SEND_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JMS_SEND_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JMS_PUBLISH_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JMS_PUBLISH_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JNDI_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JNDI_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_JDO_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_JDO_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_WS_CLIENT_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_WS_CLIENT_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_WS_PROVIDER_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_WS_PROVIDER_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_WS_FAULT_START_RECORD:
                bReturn = EVENT_START;
                break;
            case DC2PS_WS_FAULT_END_RECORD:
                bReturn = EVENT_END;
                break;
            case DC2PS_SQL_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_SQL_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_IIOP_CLIENT_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_IIOP_CLIENT_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_IIOP_SERVER_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_IIOP_SERVER_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_GENERIC_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_GENERIC_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_PORTLET_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_PORTLET_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_SERVLET_REQUEST_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_SERVLET_REQUEST_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_EJB_REQUEST_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_EJB_REQUEST_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_AUTHENTICATION_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_AUTHENTICATION_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_AUTHORIZATION_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_AUTHORIZATION_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_MODEL_BUILDING_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_MODEL_BUILDING_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_LOADING_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_LOADING_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_ACTION_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_ACTION_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_GATEWAY_SERVLET_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_GATEWAY_SERVLET_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_RENDERING_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_PAGE_RENDERING_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_GC_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_GC_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_PORTAL_BUILDING_TOPOLOGY_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_PORTAL_BUILDING_TOPOLOGY_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_DOVERBFOR_REQUEST_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_DOVERBFOR_REQUEST_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_POLLFOREVENTS_REQUEST_START_RECORD:
                bReturn = EVENT_START;
                break;  // for StackIntegrity Check
            case DC2PS_POLLFOREVENTS_REQUEST_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_JCA_START_RECORD:
                bReturn = EVENT_START;
                break;    // for StackIntegrity Check
            case DC2PS_JCA_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_JAVA_MAIL_START_RECORD:
                bReturn = EVENT_START;
                break;    // for StackIntegrity Check
            case DC2PS_JAVA_MAIL_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            // GPS_REQUEST_COMPLETE (18) counts as the end that pairs with GPS_REQUEST_CONNECT (17)
            // below; both are named GPS_CONNECT.
            case DC2PS_GPS_REQUEST_COMPLETE_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_GPS_REQUEST_CONNECT_RECORD:
                bReturn = EVENT_START;
                break;    // for StackIntegrity Check
            case DC2PS_GPS_REQUEST_RECEIVE_START_RECORD:
                bReturn = EVENT_START;
                break;    // for StackIntegrity Check
            case DC2PS_GPS_REQUEST_RECEIVE_END_RECORD:
                bReturn = EVENT_END;
                break;    // for StackIntegrity Check
            case DC2PS_LOCK_ACQUIRE_START_RECORD:
                bReturn = EVENT_START;
                break;          // for StackIntegrity Check
            case DC2PS_LOCK_ACQUIRE_END_RECORD:
                bReturn = EVENT_END;
                break;          // for StackIntegrity Check
            case DC2PS_LOCK_CONTEND_START_RECORD:
                bReturn = EVENT_START;
                break;          // for StackIntegrity Check
            case DC2PS_LOCK_CONTEND_END_RECORD:
                bReturn = EVENT_END;
                break;          // for StackIntegrity Check
            case DC2PS_LOCK_RELEASE_START_RECORD:
                bReturn = EVENT_START;
                break;          // for StackIntegrity Check
            case DC2PS_LOCK_RELEASE_END_RECORD:
                bReturn = EVENT_END;
                break;          // for StackIntegrity Check
            case DC2PS_GPS_PUT_START_RECORD:
                bReturn = EVENT_START;
                break;          // for StackIntegrity Check
            case DC2PS_GPS_PUT_END_RECORD:
                bReturn = EVENT_END;
                break;          // for StackIntegrity Check
            case DC2PS_GPS_GET_START_RECORD:
                bReturn = EVENT_START;
                break;          // for StackIntegrity Check
            case DC2PS_GPS_GET_END_RECORD:
                bReturn = EVENT_END;
                break;          // for StackIntegrity Check
            // This covers header, class load and unload, dropped, sampling, exception and any
            // other unlisted codes, none of which changes a thread's stack.
            default:
                bReturn = EVENT_NEITHER;
                break;
            }
        
            return bReturn;

    }
        
    // ****************************************************************************
    // * M E T H O D :  getEventName
    // * 
    // * PURPOSE     :  Return a String representing the event based on record type
    // *                
    // * OVERVIEW    :  None.
    // * 
    // * PARAMETERS  :  (i) byte             type
    // * 
    // * RETURNS     :  The event name, or an empty string for other record types.
    // * 
    // ****************************************************************************
    private static String getEventName(byte type) {

        // Stays empty for any type that the switch does not list, which includes every type that
        // getEventStartOrEnd classes as neither.
        String returnString = "";
        int iType = type;

        // Same unsigned conversion as the other helpers, so a code such as 200 (WS_CLIENT_END),
        // which arrives as -56, still matches its case below.
        if (iType < 0) {
            iType = iType + 256;
        }

        // Each start code and its end code return the same string so that a pop matches the name
        // that was pushed. For example JNDI start and end both give "JNDI_START", JCA start and
        // end both give "JCA_START", and GPS_REQUEST_CONNECT and GPS_REQUEST_COMPLETE both give
        // "GPS_CONNECT".
        switch (iType) {
        case DC2PS_GPS_REQUEST_START_RECORD:
            returnString = "GPS";
            break;
        case DC2PS_GPS_REQUEST_INVOKE_START_RECORD:
            returnString = "GPS_REQUEST_INVOKE";
            break;
        case DC2PS_GPS_REQUEST_END_RECORD:
            returnString = "GPS";
            break;
        case DC2PS_GPS_REQUEST_INVOKE_END_RECORD:
            returnString = "GPS_REQUEST_INVOKE";
            break;
        case DC2PS_MQ_START_RECORD:
            returnString = "MQ";
            break;
        case DC2PS_MQ_END_RECORD:
            returnString = "MQ";
            break;
        case DC2PS_METHOD_ENTRY_RECORD:
            returnString = "METHOD";
            break;
        case DC2PS_METHOD_EXIT_RECORD:
            returnString = "METHOD";
            break;
        case DC2PS_JMS_RECEIVE_START_RECORD:
            returnString = "JMS_RECEIVE";
            break;
        case DC2PS_JMS_RECEIVE_END_RECORD:
            returnString = "JMS_RECEIVE";
            break;
        case DC2PS_JMS_BROWSE_START_RECORD:
            returnString = "JMS_BROWSE";
            break;
        case DC2PS_JMS_BROWSE_END_RECORD:
            returnString = "JMS_BROWSE";
            break;
        case DC2PS_JMS_SEND_START_RECORD:
            returnString = "JMS_SEND";
            break;
        case DC2PS_JMS_SEND_END_RECORD:
            returnString = "JMS_SEND";
            break;
        case DC2PS_JMS_PUBLISH_START_RECORD:
            returnString = "JMS_PUBLISH";
            break;
        case DC2PS_JMS_PUBLISH_END_RECORD:
            returnString = "JMS_PUBLISH";
            break;
        case DC2PS_JNDI_START_RECORD:
            returnString = "JNDI_START";
            break;
        case DC2PS_JNDI_END_RECORD:
            returnString = "JNDI_START";
            break;
        case DC2PS_JDO_START_RECORD:
            returnString = "JDO";
            break;
        case DC2PS_JDO_END_RECORD:
            returnString = "JDO";
            break;
        case DC2PS_WS_CLIENT_START_RECORD:
            returnString = "WS_CLIENT";
            break;
        case DC2PS_WS_CLIENT_END_RECORD:
            returnString = "WS_CLIENT";
            break;
        case DC2PS_WS_PROVIDER_START_RECORD:
            returnString = "WS_PROVIDER";
            break;
        case DC2PS_WS_PROVIDER_END_RECORD:
            returnString = "WS_PROVIDER";
            break;
        case DC2PS_SQL_START_RECORD:
            returnString = "SQL";
            break;
        case DC2PS_SQL_END_RECORD:
            returnString = "SQL";
            break;
        case DC2PS_IIOP_CLIENT_START_RECORD:
            returnString = "IIOP_CLIENT";
            break;
        case DC2PS_IIOP_CLIENT_END_RECORD:
            returnString = "IIOP_CLIENT";
            break;
        case DC2PS_IIOP_SERVER_START_RECORD:
            returnString = "IIOP_SERVER";
            break;
        case DC2PS_IIOP_SERVER_END_RECORD:
            returnString = "IIOP_SERVER";
            break;
        case DC2PS_GENERIC_START_RECORD:
            returnString = "GENERIC";
            break;
        case DC2PS_GENERIC_END_RECORD:
            returnString = "GENERIC";
            break;
        case DC2PS_PORTAL_PAGE_START_RECORD:
            returnString = "PORTAL_PAGE";
            break;
        case DC2PS_PORTAL_PAGE_END_RECORD:
            returnString = "PORTAL_PAGE";
            break;
        case DC2PS_PORTAL_PORTLET_START_RECORD:
            returnString = "PORTAL_PORTLET";
            break;
        case DC2PS_PORTAL_PORTLET_END_RECORD:
            returnString = "PORTAL_PORTLET";
            break;
        case DC2PS_SERVLET_REQUEST_START_RECORD:
            returnString = "SERVLET_REQUEST";
            break;
        case DC2PS_SERVLET_REQUEST_END_RECORD:
            returnString = "SERVLET_REQUEST";
            break;
        case DC2PS_EJB_REQUEST_START_RECORD:
            returnString = "EJB_REQUEST";
            break;
        case DC2PS_EJB_REQUEST_END_RECORD:
            returnString = "EJB_REQUEST";
            break;
        case DC2PS_PORTAL_AUTHENTICATION_START_RECORD:
            returnString = "PORTAL_AUTHENTICATION";
            break;
        case DC2PS_PORTAL_AUTHENTICATION_END_RECORD:
            returnString = "PORTAL_AUTHENTICATION";
            break;
        case DC2PS_PORTAL_AUTHORIZATION_START_RECORD:
            returnString = "PORTAL_AUTHORIZATION";
            break;
        case DC2PS_PORTAL_AUTHORIZATION_END_RECORD:
            returnString = "PORTAL_AUTHORIZATION";
            break;
        case DC2PS_PORTAL_MODEL_BUILDING_START_RECORD:
            returnString = "PORTAL_MODEL_BUILDING";
            break;
        case DC2PS_PORTAL_MODEL_BUILDING_END_RECORD:
            returnString = "PORTAL_MODEL_BUILDING";
            break;
        case DC2PS_PORTAL_PAGE_LOADING_START_RECORD:
            returnString = "PORTAL_PAGE_LOADING";
            break;
        case DC2PS_PORTAL_PAGE_LOADING_END_RECORD:
            returnString = "PORTAL_PAGE_LOADING";
            break;
        case DC2PS_PORTAL_ACTION_START_RECORD:
            returnString = "PORTAL_ACTION";
            break;
        case DC2PS_PORTAL_ACTION_END_RECORD:
            returnString = "PORTAL_ACTION";
            break;
        case DC2PS_PORTAL_GATEWAY_SERVLET_START_RECORD:
            returnString = "PORTAL_GATEWAY_SERVLET";
            break;
        case DC2PS_PORTAL_GATEWAY_SERVLET_END_RECORD:
            returnString = "PORTAL_GATEWAY_SERVLET";
            break;
        case DC2PS_PORTAL_PAGE_RENDERING_START_RECORD:
            returnString = "PORTAL_PAGE_RENDERING";
            break;
        case DC2PS_PORTAL_PAGE_RENDERING_END_RECORD:
            returnString = "PORTAL_PAGE_RENDERING";
            break;
        case DC2PS_GC_START_RECORD:
            returnString = "GC";
            break;
        case DC2PS_GC_END_RECORD:
            returnString = "GC";
            break;
        case DC2PS_PORTAL_BUILDING_TOPOLOGY_START_RECORD:
            returnString = "PORTAL_BUILDING_TOPOLOGY";
            break;
        case DC2PS_PORTAL_BUILDING_TOPOLOGY_END_RECORD:
            returnString = "PORTAL_BUILDING_TOPOLOGY";
            break;
        case DC2PS_DOVERBFOR_REQUEST_START_RECORD:
            returnString = "DOVERBFOR_REQUEST";
            break;
        case DC2PS_DOVERBFOR_REQUEST_END_RECORD:
            returnString = "DOVERBFOR_REQUEST";
            break;
        case DC2PS_POLLFOREVENTS_REQUEST_START_RECORD:
            returnString = "POLLFOREVENTS_REQUEST";
            break;
        case DC2PS_POLLFOREVENTS_REQUEST_END_RECORD:
            returnString = "POLLFOREVENTS_REQUEST";
            break;
        case DC2PS_JCA_START_RECORD:
            returnString = "JCA_START";
            break;
        case DC2PS_JCA_END_RECORD:
            returnString = "JCA_START";
            break;
        case DC2PS_LOCK_ACQUIRE_START_RECORD:
            returnString = "LOCK_ACQUIRE";
            break;
        case DC2PS_LOCK_ACQUIRE_END_RECORD:
            returnString = "LOCK_ACQUIRE";
            break;
        case DC2PS_LOCK_CONTEND_START_RECORD:
            returnString = "LOCK_CONTEND";
            break;
        case DC2PS_LOCK_CONTEND_END_RECORD:
            returnString = "LOCK_CONTEND";
            break;
        case DC2PS_LOCK_RELEASE_START_RECORD:
            returnString = "LOCK_RELEASE";
            break;
        case DC2PS_LOCK_RELEASE_END_RECORD:
            returnString = "LOCK_RELEASE";
            break;
        case DC2PS_GPS_REQUEST_COMPLETE_RECORD:
            returnString = "GPS_CONNECT";
            break;
        case DC2PS_GPS_REQUEST_CONNECT_RECORD:
            returnString = "GPS_CONNECT";
            break;
        case DC2PS_JAVA_MAIL_START_RECORD:
            returnString = "JAVA_MAIL";
            break;
        case DC2PS_JAVA_MAIL_END_RECORD:
            returnString = "JAVA_MAIL";
            break;
        case DC2PS_GPS_REQUEST_RECEIVE_START_RECORD:
            returnString = "GPS_REQUEST_RECEIVE";
            break;
        case DC2PS_GPS_REQUEST_RECEIVE_END_RECORD:
            returnString = "GPS_REQUEST_RECEIVE";
            break;
        case DC2PS_GPS_PUT_START_RECORD:
            returnString = "GPS_PUT";
            break;
        case DC2PS_GPS_PUT_END_RECORD:
            returnString = "GPS_PUT";
            break;
        case DC2PS_GPS_GET_START_RECORD:
            returnString = "GPS_GET_";
            break;
        case DC2PS_GPS_GET_END_RECORD:
            returnString = "GPS_GET_";
            break;
        case DC2PS_WS_FAULT_START_RECORD:
            returnString = "WS_FAULT_";
            break;
        case DC2PS_WS_FAULT_END_RECORD:
            returnString = "WS_FAULT_";
            break;
        // Only record types without a listed case reach here; the empty string is what would be
        // pushed or popped if such a type were ever classed as a start or an end.
        default:
            returnString = "";
            break;
        }

        return returnString;

    }
    static{
      // Runs once when the class loads: it gets the trace logger for this component and registers
      // the callback that sets the debug flags, the stack checker and the native trace switches
      // whenever the logger reports that it has been initialized.
      try{
        traceLogger =
          ProxyLogger.getTraceLogger(TRACE_COMPONENT,
            new ITraceLoggerInitNotifyRecipient(){
              // The parameter hides the static traceLogger field, so the levels are read from the
              // logger passed in.
              public void notifyTraceLoggerInitialized(final ITraceLogger traceLogger){
                   Class cls= NativeNetworkAgentImpl.class;
                // The class object is the same lock that the static synchronized getInstanceSync
                // holds, so the flag updates never interleave with creation of the singleton; the
                // instance and checker handling below runs outside this lock.
                synchronized (cls) {                            

                    debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);

                    debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);

                    debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);

                }



                // When no instance exists yet, the constructor reads the flags set above and
                // decides for itself whether to build a checker.
                if (instance != null) {

                  if(debugMinEnabled){
                      
                        // An existing checker is kept, so the stacks it has already recorded
                        // survive repeated notifications at the same level.
                        if (instance.stackChecker == null) {
                        
                          instance.stackChecker = new StackIntegrityChecker("NetworkAgent", false);
                        }
                      
                      
                  }else{
                      
                    // Clearing the checker turns off the stack checks, because
                    // checkStackIntegrity's null test then skips every record.
                    instance.stackChecker = null;
                      
                  }

                }
                  // The native switches are set on every notification, whether or not an instance
                  // exists yet.
                  setTrace((debugMinEnabled));

                  setNetworkTrace((debugMaxEnabled));

              }
            });
      } catch(Throwable t) {
        // traceLogger may still be null here
        try {
          // A failure in the inner block is swallowed by the empty catch below, so a problem in
          // the static initializer never stops the class from loading.
          if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, NativeNetworkAgentImpl.class, "static initializer", t);
          }
        } catch (Throwable t1) {}
      }      
    }
}
