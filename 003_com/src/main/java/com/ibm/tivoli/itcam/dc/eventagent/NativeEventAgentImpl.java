/*
 * Java front end for a native event agent. Each public instrumentation method bumps its own
 * volatile int counter and forwards its arguments to a matching static native method. When minimum
 * debug tracing is on, it also pushes or pops a label on a per-thread StackIntegrityChecker, so
 * begin and end calls can be paired. getInstance lazily creates one instance, whose constructor
 * starts the native side and registers it with the bootstrap and, if available, the MBean manager.
 * startEventAgent and stopEventAgent manage a JNIThreadPool and memory-monitor registration.
 * getStatistics reflects over the counters, reports each nonzero one with a per-second rate and
 * resets it.
 */
package com.ibm.tivoli.itcam.dc.eventagent;

import com.welnomex.probe.JNIThreadCallBack;
import com.welnomex.probe.JNIThreadPool;
import com.welnomex.probe.ProbeConstants;
import com.welnomex.probe.event.JNIModule;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentNotificationListener;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.gccollector.GCEventNativeAgent;
import com.ibm.tivoli.itcam.toolkit.ai.management.IMBeanManager;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

/**
 * Singleton that serves as the event-agent service and also takes the callbacks of the JNI thread
 * pool, the MBean manager and the memory monitor. The logger and the debug flags are static and
 * shared. The counters, listener list, pool, MBean name and stack checker belong to the one
 * instance.
 */
public class NativeEventAgentImpl implements IEventAgentServiceProvider, IServiceProvider, 
                                             JNIThreadCallBack, ProbeConstants,
                                             NativeEventAgentImplMBean, IManagementBean, IMemoryCounted, IReducable {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Example Vendor 2009 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n" +
    "\n" +
    "@(#)47 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/eventagent/NativeEventAgentImpl.java, am_ppe.probe, itcam_wr_7102, 201102241319 8/26/09 22:52:03\n" +
    "\n";

  public static final String MAINT =
    "@(#) 195794,196142,198287,199015,198635.1,200583";

  // standard static fields
  private static final String TRACE_COMPONENT = "CYN.trc.shared.eventagent.NativeEventAgentImpl";
  /**
   * Shared trace logger for this class; every entry, exit and error trace below goes through it.
   * It is assigned once in the static initializer.
   */
  static ITraceLogger traceLogger;
  /**
   * Cached DEBUG_MIN check, false until the logger's init callback runs. When true, every request
   * wrapper pushes or pops its label on the stack checker, and the constructor creates that
   * checker.
   */
  static boolean debugMinEnabled = false;
  /**
   * Cached DEBUG_MID check; decides whether the stack checker is asked to capture Java stack
   * traces.
   */
  static boolean debugMidEnabled = false;
  /**
   * Cached DEBUG_MAX check; gates the entry and exit traces in most wrappers, so with it off those
   * traces cost only a field read.
   */
  static boolean debugMaxEnabled = false;
  static {
    // Method name used only as the label in the error trace below.
    final String METHOD = "static initializer";
    try {
      // The recipient is called when the logger has been initialized, so the three flags follow
      // the configured levels then instead of staying false from class load.
      traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT, 
    	new ITraceLoggerInitNotifyRecipient() {
      	  public void notifyTraceLoggerInitialized(ITraceLogger tl) {
      	    // The three flags are written together under the class lock, so one callback's values
      	    // are set as a group.
      	    synchronized (NativeEventAgentImpl.class) {
      	      // Each flag is a plain field read on every hot call, which is why levels are sampled
      	      // here once rather than asked of the logger per call.
      	      debugMinEnabled = tl.isLogging(LogLevel.DEBUG_MIN);
      	      debugMidEnabled = tl.isLogging(LogLevel.DEBUG_MID);
      	      debugMaxEnabled = tl.isLogging(LogLevel.DEBUG_MAX);
      	    }
            // If the singleton already exists, its stack checker is brought in line with the new
            // levels. It is created when DEBUG_MIN turns on and dropped when it turns off. Its
            // Java stack capture follows DEBUG_MID.
            if (instance != null) {
              if (debugMinEnabled) {
                // An existing checker is kept, so any stacks it already tracks survive a repeated
                // callback.
                if (instance.stackChecker == null)
                  instance.stackChecker = new StackIntegrityChecker("EventAgent", debugMidEnabled);
              } else
                instance.stackChecker = null;
              // Runs for both a newly created checker and a kept one, so a DEBUG_MID change
              // reaches a checker that already existed.
              if (instance.stackChecker != null)
              instance.stackChecker.setGetJavaStackTrace(debugMidEnabled);
            }
      	  }
        }    	
      	);
    } catch (Throwable t) {
      // If getTraceLogger itself threw, traceLogger is still null here and this call throws too.
      // The inner catch absorbs that, so class initialisation completes either way.
      try {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
          traceLogger.exception(LogLevel.ERROR, NativeEventAgentImpl.class, METHOD, t);
        }
      } catch (Throwable t1) {
      }
    }
      
  }

  /**
   * Labels pushed and popped on the stack checker. A start and its matching end must use the same
   * string for the checker to pair them.
   */
  private static final String IIOPServerRequestLabel = "IIOPServerRequest";
  private static final String GPSInvokeLabel         = "GPSInvoke";
  private static final String GpsReceiveLabel        = "GpsReceive";
  private static final String HttpRequestLabel       = "HttpRequest";
  private static final String IIOPClientRequestLabel = "IIOPClientRequest";
  /**
   * Gets the method id appended, so method 42 becomes "Application Method 42" and each method has
   * its own label.
   */
  private static final String AppMethodLabel         = "Application Method ";
  /**
   * Used as is with no id, so nested EJB requests share one label and are told apart only by stack
   * order.
   */
  private static final String EJBMethodLabel         = "EJB Method ";
  private static final String CTGLabel               = "CTG";
  private static final String SQLRequestLabel        = "SQLRequest";
  private static final String JCARequestLabel        = "JCARequest";
  private static final String JMSRequestLabel        = "JMSRequest";
  private static final String MailRequestLabel       = "MailRequest";
  private static final String JNDIRequestLabel       = "JNDIRequest";
  private static final String JDORequestLabel        = "JDORequest";
  private static final String MQRequestLabel         = "MQRequest";
  /**
   * Shared by genericStartEvent and genericStopEvent whatever the generic id is.
   */
  private static final String GenericRequestLabel    = "GenericRequest";
  private static final String WSHelperRequestLabel   = "WSHelperRequest";
  /**
   * Provider-side label, distinct from the client-side WSHelperRequestLabel, so client and
   * provider scopes cannot pop each other.
   */
  private static final String wsHelperProviderRequestLabel = "wsHelperProviderRequest";
  /**
   * The three lock labels get the lock object's class name appended in appendLockAnalysisEvent,
   * e.g. "Acquire lock java.lang.Object".
   */
  private static final String AcquireLockLabel       = "Acquire lock ";
  private static final String ReleaseLockLabel       = "Release lock ";
  private static final String ContendLockLabel       = "Contend for lock ";

  /**
   * Assigned at the end of the constructor. It is volatile, so the lock-free reads in getInstance,
   * notifyListeners and the logger callback see the object only after its fields are set.
   */
  private static volatile NativeEventAgentImpl instance = null;
  /**
   * Registered listeners. Changes happen under the instance monitor, and notifyListeners copies
   * the list under the same monitor before calling anyone.
   */
  private List listeners;
  /**
   * Pool of native worker threads; null until startEventAgent runs and set back to null by
   * stopEventAgent.
   */
  private JNIThreadPool pool_;
  
  /**
   * Each counter below is an int whose name ends in Count, which is exactly the test getStatistics
   * uses to find, report and reset it. A new counter must keep both the type and the suffix to be
   * reported.
   */
  private volatile int getEnvCount;
  /**
   * Counts calls, not successful native results; the increment happens before the native call
   * whatever that call returns.
   */
  private volatile int startIIOPServerRequestCount;
  
  private volatile int finishIIOPServerRequestCount;
  private volatile int startGpsInvokeRequestCount;
  private volatile int endGpsInvokeRequestCount;
  private volatile int startGpsReceiveRequestCount;
  private volatile int completeGpsReceiveRequestCount;
  private volatile int startHttpRequestCount;
  private volatile int finishHttpRequestCount;
  private volatile int errorHttpRequestCount;
  private volatile int issueTraceRequestCount;
  private volatile int startIIOPClientRequestCount;
  private volatile int finishIIOPClientRequestCount;
  /**
   * Thread counters are bumped through startNativeThread and stopNativeThread when the JNI pool
   * starts or stops a worker.
   */
  private volatile int startThreadCount;
  private volatile int stopThreadCount;
  private volatile int getAgentCountCount;
  private volatile int getNumberOfEventsCount;
  private volatile int getTotalBytesConsumedCount;
  private volatile int reduceMemoryUsedCount;
  private volatile int sendClassEventCount;
  private volatile int sendClassUnloadEventCount;
  private volatile int appendL3EventCount;
  private volatile int getThreadTimesCount;
  private volatile int appendPendingEntryEventCount;
  private volatile int enableEntryExitTraceCount;
  private volatile int disableEntryExitTraceCount;
  private volatile int beginEJBRequestCount;
  private volatile int endEJBRequestCount;
  private volatile int heapAllocationStartCount;
  private volatile int heapAllocationEndCount;
  private volatile int appendLockAnalysisEventCount;
  private volatile int setSamplingRatesCount;
  private volatile int sendCTGRecordCount;
  private volatile int sendExceptionCount;
  private volatile int sendMQIRecordCount;
  private volatile int beginSQLRequestCount;
  private volatile int endSQLRequestCount;
  private volatile int beginJCARequestCount;
  private volatile int endJCARequestCount;
  private volatile int beginJMSRequestCount;
  private volatile int endJMSRequestCount;
  private volatile int beginMailRequestCount;
  private volatile int endMailRequestCount;
  private volatile int beginJNDIRequestCount;
  private volatile int endJNDIRequestCount;
  private volatile int beginJDORequestCount;
  private volatile int endJDORequestCount;
  private volatile int setPSStatusEventCount;
  private volatile int beginMQRequestCount;
  private volatile int endMQRequestCount;
  private volatile int startGpsCicsInvokeRequestCount;
  /**
   * The String-token overloads have their own counters, so getStatistics reports the int and
   * String forms of the GPS receive calls separately.
   */
  private volatile int startGpsReceiveRequest2Count;
  private volatile int completeGpsReceiveRequest2Count;
  private volatile int genericStartEventCount;
  private volatile int genericExceptionEventCount;
  private volatile int genericStopEventCount;
  private volatile int sendDroppedEventRecordCount;
  private volatile int wsHelperClientRequestCount;
  private volatile int wsHelperClientResponseCount;
  private volatile int wsHelperClientFaultCount;
  private volatile int wsHelperProviderRequestCount;
  private volatile int wsHelperProviderResponseCount;
  private volatile int wsHelperProviderFaultCount;
  /**
   * Name assigned by the MBean manager through setObjectName; only stored and returned here.
   */
  private ObjectName objectName;
  /**
   * Start of the current statistics window in epoch milliseconds. The constructor sets it and each
   * getStatistics call moves it forward to the time of that call.
   */
  protected long startTime;

  // Checking for overflow/underflow on the stack.
  StackIntegrityChecker stackChecker;

  /**
   * The fast path reads the volatile field without locking. Only a null result enters the
   * synchronized creator, which checks again so that at most one agent is built.
   */
  public static IEventAgentServiceProvider getInstance(){
    if (instance == null) {
      // The first caller pays for native initialisation and registration inside getInstanceSync;
      // later callers return at once.
      return getInstanceSync();
    }
    return instance;
  }

  /**
   * The constructor assigns instance itself, so the new object is not stored here. The re-check
   * under the class lock stops two threads that both saw null from creating two agents.
   */
  synchronized private static IEventAgentServiceProvider getInstanceSync(){
    if (instance == null) {
      new NativeEventAgentImpl();
    }
    return instance;
  }

  /**
   * Order matters. The listener list exists before anything can register, initNative runs before
   * any other native call, and then the bootstrap and MBean registrations happen. instance is
   * published only after all that, and the stack checker comes last.
   */
  protected NativeEventAgentImpl() {
    final String METHOD = "NativeEventAgentImpl()";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD );
    }
	// Created before registration, since registerListener uses the list as soon as the object is
	// reachable.
	listeners = new ArrayList();
	// Must run before getEnv or any other native wrapper is used, including the getEnv calls
	// behind the stack checker.
	initNative();
	// Opens the first statistics window, so the first getStatistics report covers the time since
	// construction.
	startTime = System.currentTimeMillis();
    // Makes this object obtainable from the bootstrap under the name returned by
    // getServiceProviderName.
    BcmBootstrap.getBcmBootstrap().registerServiceProvider(this);
    
    // The MBean manager is optional; a null result only produces a warning and the agent carries
    // on.
    IMBeanManager mbeanManager = 
    (IMBeanManager)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IMBeanManager.class.getName());
    if (mbeanManager != null) {
      try {
        // Exposes this object, which also implements NativeEventAgentImplMBean, under the name
        // "NativeEventAgent".
        mbeanManager.registerNewMBean(this, "NativeEventAgent", null);
      } catch (Exception e) {
        // The agent works without its MBean; only its management view is missing.
        if (traceLogger.isLogging(LogLevel.WARN))
          traceLogger.exception(LogLevel.WARN, this, METHOD, e);
      }
    } else {
        // Reached when no MBean manager service is registered with the bootstrap.
        if (traceLogger.isLogging(LogLevel.WARN))
          traceLogger.log(LogLevel.WARN, this, METHOD, "Unable to register NativeEventAgentImpl MBean");
    }
      
    // Published after registration, so the logger callback and notifyListeners cannot reach an
    // instance whose setup is still running.
    instance = this;
    // Covers a logger that was already initialised before construction, when the callback found
    // instance still null and made no checker.
    if (debugMinEnabled) {
      this.stackChecker = new StackIntegrityChecker("EventAgent", debugMidEnabled);
    }
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD );
    }
  }

  /**
   * Registered under the interface's class name, so a bootstrap lookup by
   * IEventAgentServiceProvider's name finds this object.
   */
  public String getServiceProviderName() { return IEventAgentServiceProvider.class.getName(); }
  
  /**
   * Always reports enabled; nothing in this class switches it off.
   */
  public boolean isServiceProviderEnabled() {return true;}
  
  /**
   * Returns the native value that pushForThread and popForThread use as the thread key. With
   * DEBUG_MIN on, every push or pop therefore also bumps getEnvCount, so that counter reflects
   * stack checking as well as direct callers.
   */
  public int getEnv() {
    final String METHOD = "getEnv()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++getEnvCount;
    int iReturn = getEnvNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }

  /**
   * Called once from the constructor, before any other native method of this class.
   */
  private static native void initNative();

  private static native int getEnvNative();

  /**
   * The native call comes before the push, and the label matches the one finishIIOPServerRequest
   * pops. The native return value is passed back unchanged.
   */
  public int startIIOPServerRequest(String className, String methodName) {
    final String METHOD = "startIIOPServerRequest(String className, String methodName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, className, methodName );
    }
  	++startIIOPServerRequestCount;
	 int iReturn = startIIOPServerRequestNative(className, methodName);
    if (debugMinEnabled) {
      // Push
      pushForThread(IIOPServerRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int startIIOPServerRequestNative(String serverEjb, String methodName);
  
  /**
   * Pops the label pushed by startIIOPServerRequest after the native finish call has run.
   */
  public int finishIIOPServerRequest() {
    final String METHOD = "finishIIOPServerRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++finishIIOPServerRequestCount;
	 int iReturn = finishIIOPServerRequestNative();
    if (debugMinEnabled) {
      // Pop
      popForThread(IIOPServerRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int finishIIOPServerRequestNative();
  
  /**
   * Pairs with endGpsInvokeRequest. startGpsCicsInvokeRequest pushes the same label, so either
   * start is closed by that end.
   */
  public void startGpsInvokeRequest() {
    final String METHOD = "startGpsInvokeRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++startGpsInvokeRequestCount;
	startGpsInvokeRequestNative();
    if (debugMinEnabled) {
      // Push
      pushForThread(GPSInvokeLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void startGpsInvokeRequestNative();
  
  public void endGpsInvokeRequest() {
    final String METHOD = "endGpsInvokeRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++endGpsInvokeRequestCount;
	endGpsInvokeRequestNative();
    if (debugMinEnabled) {
      // Pop
      popForThread(GPSInvokeLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endGpsInvokeRequestNative();
  
  /**
   * Int-token overload. It shares GpsReceiveLabel with the String overload, so on the checker
   * either form of start pairs with either form of complete.
   */
  public void startGpsReceiveRequest(int token) {
    final String METHOD = "startGpsReceiveRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++startGpsReceiveRequestCount;
	startGpsReceiveRequestNative(token);
    if (debugMinEnabled) {
      // Push
      pushForThread(GpsReceiveLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void startGpsReceiveRequestNative(int token);
  
  /**
   * The token goes only to native code; the pop uses the fixed label and ignores the token value.
   */
  public void completeGpsReceiveRequest(int token) {
    final String METHOD = "completeGpsReceiveRequest(int token)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(token) );
    }
  	++completeGpsReceiveRequestCount;
	completeGpsReceiveRequestNative(token);
    if (debugMinEnabled) {
      // Pop
      popForThread(GpsReceiveLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void completeGpsReceiveRequestNative(int token);
  
  /**
   * Returns the native result unchanged and pushes HttpRequestLabel. finishHttpRequest pops that
   * label.
   */
  public int startHttpRequest(Object requestObject, String requestName, String applicationName, String url, String userId) {	
    final String METHOD = "startHttpRequest(Object requestObject, String requestName, String applicationName, String url, String userId)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { requestObject, requestName, applicationName, url, userId } );
    }
  	++startHttpRequestCount;
	int iReturn = startHttpRequestNative(requestObject, requestName, applicationName, url, userId);
    if (debugMinEnabled) {
      // Push
      pushForThread(HttpRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int startHttpRequestNative(Object requestObject, String requestName, String applicationName, String url, String userId);
  
  /**
   * Pops the same label that startHttpRequest pushed. The three names are forwarded to native code
   * but play no part in the pairing.
   */
  public int finishHttpRequest(String requestName, String applicationName, String url) {
    final String METHOD = "finishHttpRequest(String requestName, String applicationMame, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { requestName, applicationName, url } );
    }
  	++finishHttpRequestCount;
    int iReturn = finishHttpRequestNative(requestName, applicationName, url);	
    if (debugMinEnabled) {
      // Pop
      popForThread(HttpRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int finishHttpRequestNative(String requestName, String applicationName, String url);

  /**
   * Unlike finishHttpRequest, this leaves the HttpRequest label on the checker's stack; only
   * finishHttpRequest pops it.
   */
  public int errorHttpRequest(String requestName, String applicationName, String err) {
    final String METHOD = "errorHttpRequest(String requestName, String applicationName, String err)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { requestName, applicationName, err } );
    }
  	++errorHttpRequestCount;
	 int iReturn = errorHttpRequestNative(requestName, applicationName, err);	
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int errorHttpRequestNative(String requestName, String applicationName, String err);

  /**
   * Has no stack-checker effect; only counts, traces and forwards.
   */
  public void issueTraceRequest() {
    final String METHOD = "issueTraceRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++issueTraceRequestCount;
	issueTraceRequestNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void issueTraceRequestNative();
  
  /**
   * Client-side counterpart of startIIOPServerRequest with its own label, so client and server
   * IIOP scopes are paired separately.
   */
  public int startIIOPClientRequest(String className, String methodName) {
    final String METHOD = "startIIOPClientRequest(String className, String methodName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, className, methodName );
    }
  	++startIIOPClientRequestCount;
	 int iReturn = startIIOPClientRequestNative(className, methodName);
    if (debugMinEnabled) {
      // Push
      pushForThread(IIOPClientRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int startIIOPClientRequestNative(String serverEjb, String methodName);
  
  public int finishIIOPClientRequest() {
    final String METHOD = "finishIIOPClientRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++finishIIOPClientRequestCount;
	 int iReturn = finishIIOPClientRequestNative();
    if (debugMinEnabled) {
      // Pop
      popForThread(IIOPClientRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int finishIIOPClientRequestNative();
  
  /**
   * Reached from the JNI pool through startNativeThread with the worker's id. Unlike the request
   * wrappers, it traces at DEBUG_MID and does no stack checking.
   */
  public void startThread(int id) {
    final String METHOD = "startThread(int id)";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(id) );
    }
  	++startThreadCount;
	startThreadNative(id);
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
    }
  }
  private static native void startThreadNative(int id);
  
  /**
   * Counterpart of startThread, reached through stopNativeThread when the pool stops a worker.
   */
  public void stopThread(int id) {
    final String METHOD = "stopThread(int id)";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(id) );
    }
  	++stopThreadCount;
	stopThreadNative(id);
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
    }
  }
  private static native void stopThreadNative(int id);
  
  /**
   * startEventAgent uses this value as the number of pool threads to create.
   */
  public int getAgentCount() {
    final String METHOD = "getAgentCount()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++getAgentCountCount;
	 int iReturn = getAgentCountNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int getAgentCountNative();
  
  /**
   * Read together with getTotalBytesConsumed by countMemoryUsed, so each memory count bumps both
   * counters.
   */
  public int getNumberOfEvents() {
    final String METHOD = "getNumberOfEvents()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++getNumberOfEventsCount;
	 int iReturn = getNumberOfEventsNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int getNumberOfEventsNative();
  
  /**
   * Returns a long, the byte total reported to the memory counter.
   */
  public long getTotalBytesConsumed() {
    final String METHOD = "getTotalBytesConsumed()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++getTotalBytesConsumedCount;
	 long lReturn = getTotalBytesConsumedNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, lReturn );
    }
	return lReturn;
  }
  private static native long getTotalBytesConsumedNative();
  
  /**
   * Called directly, or by reduceMemoryUsed(int) once the requested level is 2 or more.
   */
  public void reduceMemoryUsed() {
    final String METHOD = "reduceMemoryUsed()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++reduceMemoryUsedCount;
	reduceMemoryUsedNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void reduceMemoryUsedNative();
  
  /**
   * Nothing here checks that the three arrays have matching lengths; they reach the native call
   * unchanged, and the result is returned as is.
   */
  public boolean sendClassEvent(int classID, String className, int[] methodIDs, String[] methodNames, String[] signatures) {
    final String METHOD = "sendClassEvent(int classID, String className, int[] methodIDs, String[] methodNames, String[] signatures)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(classID), className, methodIDs, methodNames, signatures} );
    }
  	++sendClassEventCount;
	 boolean bReturn = sendClassEventNative(classID, className, methodIDs, methodNames, signatures);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn );
    }
	return bReturn;
  }
  private static native boolean sendClassEventNative(int classID, String className, int[] methodIDs, String[] methodNames, String[] signatures);

  /**
   * Only counts, traces and forwards; no stack label is involved in class events.
   */
  public boolean sendClassUnloadEvent(int classID, String className, int[] methodIDs) {
    final String METHOD = "sendClassUnloadEvent(int classID, String className, int[] methodIDs)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(classID), className, methodIDs} );
    }
  	++sendClassUnloadEventCount;
	 boolean bReturn = sendClassUnloadEventNative(classID, className, methodIDs);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn );
    }
	return bReturn;
  }
  private static native boolean sendClassUnloadEventNative(int classID, String className, int[] methodIDs);
  
  /**
   * The label carries the method id, so entry and exit of method 42 both build "Application Method
   * 42" and pair up on the checker.
   */
  public boolean appendL3Event(byte type, int methodID) {
    final String METHOD = "appendL3Event(byte type, int methodID)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Byte(type), new Integer(methodID) );
    }
  	++appendL3EventCount;
	 boolean bReturn = appendL3EventNative(type, methodID);
    if (debugMinEnabled) {
      // Built only with DEBUG_MIN on, so with debugging off no string is allocated per event.
      StringBuffer buffer = new StringBuffer(AppMethodLabel);
      buffer.append(Integer.toString(methodID));
      String toPush = buffer.toString();
      // type 0 is a method entry, anything else an exit
      if (type == 0) {
        // Push
        pushForThread(toPush);
      } else {
        // Pop
        popForThread(toPush);
      }
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn );
    }
	return bReturn;
  }
  private static native boolean appendL3EventNative(byte type, int methodID);
  
  /**
   * Passes the caller's object to native code unchanged; this wrapper adds only the counter and
   * traces.
   */
  public void getThreadTimes(Object threadTimes) {
    final String METHOD = "getThreadTimes(Object threadTimes)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, threadTimes );
    }
  	++getThreadTimesCount;
	getThreadTimesNative(threadTimes);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void getThreadTimesNative(Object threadTimes);
  
  /**
   * Only pushes. It uses the same "Application Method <id>" label as appendL3Event, so a later
   * appendL3Event exit with a nonzero type and the same id pops it.
   */
  public boolean appendPendingEntryEvent(int methodId, long cpuTime, int timeSec, int timeUSec) {
    final String METHOD = "appendPendingEntryEvent(int methodId, long cpuTime, int timeSec, int timeUSec)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(methodId), new Long(cpuTime), new Integer(timeSec), new Integer(timeUSec) } );
    }
  	++appendPendingEntryEventCount;
	 boolean bReturn = appendPendingEntryEventNative(methodId, cpuTime, timeSec, timeUSec);
    if (debugMinEnabled) {
      StringBuffer buffer = new StringBuffer(AppMethodLabel);
      buffer.append(Integer.toString(methodId));
      String toPush = buffer.toString();
      // Push
      pushForThread(toPush);
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn );
    }
	return bReturn;
  }
  private static native boolean appendPendingEntryEventNative(int methodId, long cpuTime, int timeSec, int timeUSec);
  
  /**
   * Toggles native entry and exit tracing; the Java-side flags and stack checker are untouched.
   */
  public void enableEntryExitTrace() {
    final String METHOD = "enableEntryExitTrace()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++enableEntryExitTraceCount;
	enableEntryExitTraceNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void enableEntryExitTraceNative();
  
  public void disableEntryExitTrace() {
    final String METHOD = "disableEntryExitTrace()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++disableEntryExitTraceCount;
	disableEntryExitTraceNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void disableEntryExitTraceNative();
  
  /**
   * Pushes the plain EJB label with no method name; endEJBRequest pops the same string.
   */
  public int beginEJBRequest(byte[] startEJBEventBlock, int count) {
    final String METHOD = "beginEJBRequest(byte[] startEJBEventBlock, int count)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, startEJBEventBlock, new Integer(count) );
    }
  	++beginEJBRequestCount;
	 int iReturn = beginEJBRequestNative(startEJBEventBlock, count);
    if (debugMinEnabled) {
      // Push
      pushForThread(EJBMethodLabel);
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int beginEJBRequestNative(byte[] startEJBEventBlock, int count);
  
  public int endEJBRequest() {
    final String METHOD = "endEJBRequest()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++endEJBRequestCount;
	 int iReturn = endEJBRequestNative();
    if (debugMinEnabled) {
      // Pop
      popForThread(EJBMethodLabel);
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int endEJBRequestNative();
  
  /**
   * Allocation events are counted and forwarded but never pushed on the checker, so unmatched
   * start and end calls are not detected here.
   */
  public void heapAllocationStart(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname) {
    final String METHOD = "heapAllocationStart(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(allocatingMethodId), new Integer(allocatingLineNumber), instantiatedClassname} );
    }
  	++heapAllocationStartCount;
	heapAllocationStartNative(allocatingMethodId, allocatingLineNumber, instantiatedClassname);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void heapAllocationStartNative(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname);
  
  public void heapAllocationEnd(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname) {
    final String METHOD = "heapAllocationEnd(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(allocatingMethodId), new Integer(allocatingLineNumber), instantiatedClassname} );
    }
  	++heapAllocationEndCount;
	heapAllocationEndNative(allocatingMethodId, allocatingLineNumber, instantiatedClassname);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void heapAllocationEndNative(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassname);
  
  /**
   * eventType values 1 to 6 map to three push and pop pairs on the given thread: 1 and 2 for
   * acquire, 3 and 4 for contend, 5 and 6 for release, each labelled with the lock's class name.
   * Any other value touches no stack.
   */
  public boolean appendLockAnalysisEvent(byte eventType, String lockObjectClassName, int methodId, byte owningRequestType, String owningRequestName, String owningApplName, int owningMethodId, int threadId) {
    final String METHOD = "appendLockAnalysisEvent(byte eventType, String lockObjectClassName, int methodId, byte owningRequestType, String owningRequestName, String owningApplName, int owningMethodId, int threadId)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(eventType), lockObjectClassName, new Integer(methodId), new Byte(owningRequestType), owningRequestName, owningApplName, new Integer(owningMethodId), new Integer(threadId) } );
    }
  	++appendLockAnalysisEventCount;
	 boolean bReturn = appendLockAnalysisEventNative(eventType, lockObjectClassName, methodId, owningRequestType, owningRequestName, owningApplName, owningMethodId, threadId);
    if (debugMinEnabled) {
      // Left null for unknown event types, which fall through the switch without building a label.
      StringBuffer buffer = null;  
      String toString = null;
      // For example, eventType 3 with class java.lang.Object pushes "Contend for lock
      // java.lang.Object", and eventType 4 with the same class pops it. A threadId of 0 is
      // replaced by the current getEnv value.
      switch (eventType) {
        case 1:
          // Push
          buffer = new StringBuffer(AcquireLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          // Uses the explicit threadId rather than getEnv, so the lock event is charged to the
          // thread named by the caller.
          pushForThread(toString, threadId);
          break;
        case 2:
          // Pop
          buffer = new StringBuffer(AcquireLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          popForThread(toString, threadId);
          break;
        case 3:
          // Push
          buffer = new StringBuffer(ContendLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          pushForThread(toString, threadId);
          break;
        case 4:
          // Pop
          buffer = new StringBuffer(ContendLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          popForThread(toString, threadId);
          break;
        case 5:
          // Push
          buffer = new StringBuffer(ReleaseLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          pushForThread(toString, threadId);
          break;
        case 6:
          // Pop
          buffer = new StringBuffer(ReleaseLockLabel);
          buffer.append(lockObjectClassName);
          toString = buffer.toString();
          popForThread(toString, threadId);
          break;
      }
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn );
    }
	return bReturn;
  }  
  private static native boolean appendLockAnalysisEventNative(byte eventType, String lockObjectClassName, int methodId,
	  byte owningRequestType, String owningRequestName, String owningApplName, int owningMethodId, int threadId);
	  
  /**
   * Only counts, traces and forwards; how the levels and useDefault are applied is decided on the
   * native side.
   */
  public void setSamplingRates(int[] levels, int useDefault) {
    final String METHOD = "setSamplingRates(int[] levels, int useDefault)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, levels, new Integer(useDefault) );
    }
  	++setSamplingRatesCount;
	setSamplingRatesNative(levels, useDefault);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void setSamplingRatesNative(int[] levels, int useDefault);
  
  /**
   * Snapshot values such as count and avgTimeTaken go straight to native code; the Java side
   * neither validates nor stores them.
   */
  public void sendCTGRecord(String gatewayName, String serverName, String progName, long snapShotTime, int count, long avgTimeTaken) {
    final String METHOD = "sendCTGRecord(String gatewayName, String serverName, String progName, long snapShotTime, int count, long avgTimeTaken)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { gatewayName, serverName, progName, new Long(snapShotTime), new Integer(count), new Long(avgTimeTaken) } );
    }
  	++sendCTGRecordCount;
	sendCTGRecordNative(gatewayName, serverName, progName, snapShotTime, count, avgTimeTaken);
    // Sending a CTG record is not a request scope, so its label is popped right after the push.
    if (debugMinEnabled) {
      // Push
      pushForThread(CTGLabel );
      // Pop
      popForThread(CTGLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void sendCTGRecordNative(String gatewayName, String serverName, String progName, long snapShotTime, int count, long avgTimeTaken);
  
  /**
   * Exception reports leave the checker's stacks unchanged, so an exception inside a request does
   * not end that request's scope.
   */
  public void sendException(String ex, String cn, String mn, String st) {
    final String METHOD = "sendException(String ex, String cn, String mn, String st)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { ex, cn, mn, st } );
    }
  	++sendExceptionCount;
	sendExceptionNative(ex, cn, mn, st);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void sendExceptionNative(String ex, String cn, String mn, String st);
  
  /**
   * arrLength is forwarded alongside the three arrays; nothing here compares it with their actual
   * lengths.
   */
  public void sendMQIRecord(String mgrName, String queueName, long snapShotTime, byte[] type, int[] count, long[] avgTimeTaken, int arrLength) {
    final String METHOD = "sendMQIRecord(String mgrName, String queueName, long snapShotTime, byte[] type, int[] count, long[] avgTimeTaken, int arrLength)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { mgrName, queueName, new Long(snapShotTime), type, count, avgTimeTaken, new Integer(arrLength) } );
    }
  	++sendMQIRecordCount;
	sendMQIRecordNative(mgrName, queueName, snapShotTime, type, count, avgTimeTaken, arrLength);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void sendMQIRecordNative(String mgrName, String queueName, long snapShotTime, byte[] type, int[] count, long[] avgTimeTaken, int arrLength);
  
  /**
   * Pushes SQLRequestLabel; endSQLRequest pops it. The SQL text and pool name are only forwarded
   * and traced.
   */
  public void beginSQLRequest(String sql, String poolName) {
    final String METHOD = "beginSQLRequest(String sql, String poolName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, sql, poolName );
    }
  	++beginSQLRequestCount;
	beginSQLRequestNative(sql, poolName);
    if (debugMinEnabled) {
      // Push
      pushForThread(SQLRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginSQLRequestNative(String sql, String poolName);
  
  public void endSQLRequest(String sql, String poolName) {
    final String METHOD = "endSQLRequest(String sql, String poolName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, sql, poolName );
    }
  	++endSQLRequestCount;
	endSQLRequestNative(sql, poolName);
    if (debugMinEnabled) {
      // Pop
      popForThread(SQLRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endSQLRequestNative(String sql, String poolName);
  
  /**
   * Same push-and-pop shape as the SQL pair, using JCARequestLabel.
   */
  public void beginJCARequest(String poolName, String prodName) {
    final String METHOD = "beginJCARequest(String poolName, String prodName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, poolName, prodName );
    }
  	++beginJCARequestCount;
	beginJCARequestNative(poolName, prodName);
    if (debugMinEnabled) {
      // Push
      pushForThread(JCARequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginJCARequestNative(String poolName, String prodName);
  
  public void endJCARequest(String poolName, String prodName) {
    final String METHOD = "endJCARequest(String poolName, String prodName)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, poolName, prodName );
    }
  	++endJCARequestCount;
	endJCARequestNative(poolName, prodName);
    if (debugMinEnabled) {
      // Pop
      popForThread(JCARequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endJCARequestNative(String poolName, String prodName);

  /**
   * jmsType and the queue details are forwarded only; every JMS type shares the one
   * JMSRequestLabel.
   */
  public void beginJMSRequest(int jmsType, String queName, String provUrl, String sel) {
    final String METHOD = "beginJMSRequest(int jmsType, String queName, String provUrl, String sel)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(jmsType), queName, provUrl, sel } );
    }
  	++beginJMSRequestCount;
	beginJMSRequestNative(jmsType, queName, provUrl, sel);
    if (debugMinEnabled) {
      // Push
      pushForThread(JMSRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginJMSRequestNative(int jmsType, String queName, String provUrl, String sel);

  public void endJMSRequest(int jmsType, String queName, String provUrl, String sel) {
    final String METHOD = "endJMSRequest(int jmsType, String queName, String provUrl, String sel)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(jmsType), queName, provUrl, sel } );
    }
  	++endJMSRequestCount;
	endJMSRequestNative(jmsType, queName, provUrl, sel);
    if (debugMinEnabled) {
      // Pop
      popForThread(JMSRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endJMSRequestNative(int jmsType, String queName, String provUrl, String sel);

  /**
   * Pairs with endMailRequest through MailRequestLabel.
   */
  public void beginMailRequest(String subject, String mailServURL) {
    final String METHOD = "beginMailRequest(String subject, String mailServURL)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, subject, mailServURL );
    }
  	++beginMailRequestCount;
	beginMailRequestNative(subject, mailServURL);
    if (debugMinEnabled) {
      // Push
      pushForThread(MailRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginMailRequestNative(String subject, String mailServURL);

  public void endMailRequest(String subject, String mailServURL) {
    final String METHOD = "endMailRequest(String subject, String mailServURL)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, subject, mailServURL );
    }
  	++endMailRequestCount;
	endMailRequestNative(subject, mailServURL);
    if (debugMinEnabled) {
      // Pop
      popForThread(MailRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endMailRequestNative(String subject, String mailServURL);

  /**
   * Pairs with endJNDIRequest through JNDIRequestLabel.
   */
  public void beginJNDIRequest(String lookupname, String url) {
    final String METHOD = "beginJNDIRequest(String lookupname, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, lookupname, url );
    }
  	++beginJNDIRequestCount;
	beginJNDIRequestNative(lookupname, url);
    if (debugMinEnabled) {
      // Push
      pushForThread(JNDIRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginJNDIRequestNative(String lookupname, String url);

  public void endJNDIRequest(String lookupname, String url) {
    final String METHOD = "endJNDIRequest(String lookupname, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, lookupname, url );
    }
  	++endJNDIRequestCount;
	endJNDIRequestNative(lookupname, url);
    if (debugMinEnabled) {
      // Pop
      popForThread(JNDIRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endJNDIRequestNative(String lookupname, String url);

  /**
   * Pairs with endJDORequest through JDORequestLabel.
   */
  public void beginJDORequest(String className, String methodName, String argumentString) {
    final String METHOD = "beginJDORequest(String className, String methodName, String argumentString)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { className, methodName, argumentString } );
    }
  	++beginJDORequestCount;
	beginJDORequestNative(className, methodName, argumentString);
    if (debugMinEnabled) {
      // Push
      pushForThread(JDORequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginJDORequestNative(String className, String methodName, String argumentString);

  public void endJDORequest(String className, String methodName, String argumentString) {
    final String METHOD = "endJDORequest(String className, String methodName, String argumentString)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { className, methodName, argumentString } );
    }
  	++endJDORequestCount;
	endJDORequestNative(className, methodName, argumentString);
    if (debugMinEnabled) {
      // Pop
      popForThread(JDORequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endJDORequestNative(String className, String methodName, String argumentString);

  /**
   * Status text goes only to native code; no counter besides setPSStatusEventCount and no stack
   * effect.
   */
  public void setPSStatusEvent(String status) {
    final String METHOD = "setPSStatusEvent(String status)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, status );
    }
  	++setPSStatusEventCount;
	setPSStatusEventNative(status);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void setPSStatusEventNative(String status);

  /**
   * Every MQ type shares MQRequestLabel, so nested MQ calls are matched only by order.
   */
  public void beginMQRequest(String queueMgrName, String queueName, int type) {
    final String METHOD = "beginMQRequest(String queueMgrName, String queueName, int type)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { queueMgrName, queueName, new Integer(type) } );
    }
  	++beginMQRequestCount;
	beginMQRequestNative(queueMgrName, queueName, type);
    if (debugMinEnabled) {
      // Push
      pushForThread(MQRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void beginMQRequestNative(String queueMgrName, String queueName, int type);

  /**
   * The extra token and gpsSend flag are passed only to native code; the pop is the same as for
   * every other MQ end.
   */
  public void endMQRequest(String queueMgrName, String queueName, int type, byte[] nonGPSToken, boolean gpsSend) {
    final String METHOD = "endMQRequest(String queueMgrName, String queueName, int type, byte[] nonGPSToken, boolean gpsSend)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { queueMgrName, queueName, new Integer(type), nonGPSToken, new Boolean(gpsSend) } );
    }
  	++endMQRequestCount;
	endMQRequestNative(queueMgrName, queueName, type, nonGPSToken, gpsSend);
    if (debugMinEnabled) {
      // Pop
      popForThread(MQRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void endMQRequestNative(String queueMgrName, String queueName, int type, byte[] nonGPSToken, boolean gpsSend);

  /**
   * Pushes GPSInvokeLabel, the same label as startGpsInvokeRequest, so endGpsInvokeRequest is the
   * matching pop for either.
   */
  public void startGpsCicsInvokeRequest(String gateway) {
    final String METHOD = "startGpsCicsInvokeRequest(String gateway)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, gateway );
    }
  	++startGpsCicsInvokeRequestCount;
	startGpsCicsInvokeRequestNative(gateway);
    if (debugMinEnabled) {
      // Push
      pushForThread(GPSInvokeLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void startGpsCicsInvokeRequestNative(String gateway);

  /**
   * String-token overload with its own counter and native method. It pushes the same
   * GpsReceiveLabel as the int form.
   */
  public void startGpsReceiveRequest(String token) {
    final String METHOD = "startGpsReceiveRequest(String token)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, token );
    }
  	++startGpsReceiveRequest2Count;
	startGpsReceiveRequest2Native(token);
    if (debugMinEnabled) {
      // Push
      pushForThread(GpsReceiveLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void startGpsReceiveRequest2Native(String token);

  /**
   * Pops GpsReceiveLabel, closing a receive opened by either startGpsReceiveRequest overload.
   */
  public void completeGpsReceiveRequest(String token) {
    final String METHOD = "completeGpsReceiveRequest(String token)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, token );
    }
  	++completeGpsReceiveRequest2Count;
	completeGpsReceiveRequest2Native(token);
    if (debugMinEnabled) {
      // Pop
      popForThread(GpsReceiveLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void completeGpsReceiveRequest2Native(String token);

  /**
   * Pushes GenericRequestLabel whatever the id, and returns the native result unchanged;
   * genericStopEvent pops it.
   */
  public int genericStartEvent(int id, int nCtxProps, String[] ctxValues) {
    final String METHOD = "genericStartEvent(int id, int nCtxProps, String[] ctxValues)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(id), new Integer(nCtxProps), ctxValues } );
    }
  	++genericStartEventCount;
	 int iReturn = genericStartEventNative(id, nCtxProps, ctxValues);
    if (debugMinEnabled) {
      // Push
      pushForThread(GenericRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int genericStartEventNative(int id, int nCtxProps, String[] ctxValues);

  /**
   * Leaves the generic label in place; only genericStopEvent pops it.
   */
  public void genericExceptionEvent(int id, int nCtxProps, Object[] ctxValues) {
    final String METHOD = "genericExceptionEvent(int id, int nCtxProps, String[] ctxValues)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(id), new Integer(nCtxProps), ctxValues } );
    }
  	++genericExceptionEventCount;
	genericExceptionEventNative(id, nCtxProps, ctxValues);
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void genericExceptionEventNative(int id, int nCtxProps, Object[] ctxValues);

  /**
   * The id reaches native code only; the pop is by label, so the innermost generic scope is the
   * one closed.
   */
  public int genericStopEvent(int id) {
    final String METHOD = "genericStopEvent(int id)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(id) );
    }
  	++genericStopEventCount;
	 int iReturn = genericStopEventNative(id);
    if (debugMinEnabled) {
      // Pop
      popForThread(GenericRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn );
    }
	return iReturn;
  }
  private static native int genericStopEventNative(int id);

  /**
   * Counts and forwards only; no arguments and no stack effect.
   */
  public void sendDroppedEventRecord() {
    final String METHOD = "sendDroppedEventRecord()";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    }
  	++sendDroppedEventRecordCount;
	sendDroppedEventRecordNative();
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void sendDroppedEventRecordNative();
  
  /**
   * Pushes the client-side label; either wsHelperClientResponse or wsHelperClientFault pops it.
   */
  public void wsHelperClientRequest(String appName, String requestName, String url) {
    final String METHOD = "wsHelperClientRequest(String appName, String requestName, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, requestName, url } );
    }
  	++wsHelperClientRequestCount;
	wsHelperClientRequestNative(appName, requestName, url);
    if (debugMinEnabled) {
      // Push
      pushForThread(WSHelperRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperClientRequestNative(String appName, String requestName, String url);

  public void wsHelperClientResponse(String appName, String requestName, String url) {
    final String METHOD = "wsHelperClientResponse(String appName, String requestName, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, requestName, url } );
    }
  	++wsHelperClientResponseCount;
	wsHelperClientResponseNative(appName, requestName, url);
    if (debugMinEnabled) {
      // Pop
      popForThread(WSHelperRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperClientResponseNative(String appName, String requestName, String url);

  /**
   * Pops the same label as wsHelperClientResponse, so on the checker a fault also closes the
   * client request.
   */
  public void wsHelperClientFault(String appName, String faultCode, String faultString) {
    final String METHOD = "wsHelperClientFault(String appName, String faultCode, String faultString)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, faultCode, faultString } );
    }
  	++wsHelperClientFaultCount;
	wsHelperClientFaultNative(appName, faultCode, faultString);
    if (debugMinEnabled) {
      // Pop
      popForThread(WSHelperRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperClientFaultNative(String appName, String faultCode, String faultString);

  /**
   * Uses the provider label, kept apart from the client one, so a provider response cannot pop a
   * client scope.
   */
  public void wsHelperProviderRequest(String appName, String requestName, String url) {
    final String METHOD = "wsHelperProviderRequest(String appName, String requestName, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, requestName, url } );
    }
  	++wsHelperProviderRequestCount;
	wsHelperProviderRequestNative(appName, requestName, url);
    if (debugMinEnabled) {
      // Push
      pushForThread(wsHelperProviderRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperProviderRequestNative(String appName, String requestName, String url);

  public void wsHelperProviderResponse(String appName, String requestName, String url) {
    final String METHOD = "wsHelperProviderResponse(String appName, String requestName, String url)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, requestName, url } );
    }
  	++wsHelperProviderResponseCount;
	wsHelperProviderResponseNative(appName, requestName, url);
    if (debugMinEnabled) {
      // Pop
      popForThread(wsHelperProviderRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperProviderResponseNative(String appName, String requestName, String url);
  
  /**
   * Pops the provider label, closing the scope opened by wsHelperProviderRequest just as a
   * provider response does.
   */
  public void wsHelperProviderFault(String appName, String faultCode, String faultString) {
    final String METHOD = "wsHelperProviderFault(String appName, String faultCode, String faultString)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { appName, faultCode, faultString } );
    }
  	++wsHelperProviderFaultCount;
	wsHelperProviderFaultNative(appName, faultCode, faultString);
    if (debugMinEnabled) {
      // Pop
      popForThread(wsHelperProviderRequestLabel );
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  private static native void wsHelperProviderFaultNative(String appName, String faultCode, String faultString);
  
  /////////////////////////////////////////////////////////////////////////////
  // Listener registration; the native side is told how many listeners exist
  private static native void indicateNumberOfListeners(int count);
  /**
   * Duplicates, judged with equals through contains, are ignored and do not resend the count. A
   * new listener is added first and the new size is then sent; for example, the first listener
   * sends 1.
   */
  public synchronized void registerListener(IEventAgentNotificationListener newListener) {
    if (!listeners.contains(newListener)) {
      listeners.add(newListener);
      indicateNumberOfListeners(listeners.size());
    }
  }
  
  /**
   * Sends the count every time, even when the listener was absent and remove changed nothing.
   */
  public synchronized void deregisterListener(IEventAgentNotificationListener listener) {
    listeners.remove(listener);
    indicateNumberOfListeners(listeners.size());
  }
    
  /**
   * Notify all listeners that an event has been emitted. Listeners can block event output.
   * @param eventId the id of the emitted event
   * @return true if all listeners allow this event
   */
  private static boolean notifyListeners(int eventId) {
    // The result starts true, and any listener returning false turns it false, but the remaining
    // listeners are still called. With no instance or no listeners the event is allowed.
    final String METHOD = "notifyListeners(int eventId)";
    if (debugMaxEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MAX, NativeEventAgentImpl.class, METHOD, new Integer(eventId) );
    }
    boolean goAheadAndWrite = true;
    if (instance != null) {
      if (instance.listeners.size() > 0) {
        try {
          Iterator iter;
          // The copy is taken under the instance monitor used by register and deregister.
          // Listeners can then be added or removed during the callbacks without disturbing this
          // loop.
          synchronized (instance) {
            iter = new ArrayList(instance.listeners).iterator();
          }
          while (iter.hasNext()) {
            IEventAgentNotificationListener nextListener = (IEventAgentNotificationListener) iter.next();
            // Null entries in the list are skipped rather than counted as a veto.
            if (nextListener != null) {
              if (!nextListener.newEvent(eventId))
                goAheadAndWrite = false;
            }
          }
        } catch (ConcurrentModificationException cme) {
          if (traceLogger.isLogging(LogLevel.WARN))
            traceLogger.log(LogLevel.WARN, NativeEventAgentImpl.class, METHOD, cme.toString() + " caught trying to notify IEventAgentNotificationListeners");
          if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.exception(LogLevel.DEBUG_MIN, NativeEventAgentImpl.class, METHOD, cme);
        } catch (Throwable t) {
          if (traceLogger.isLogging(LogLevel.ERROR))
            traceLogger.exception(LogLevel.ERROR, NativeEventAgentImpl.class, METHOD, t);
        }
      }
    }
    if (debugMaxEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MAX, NativeEventAgentImpl.class, METHOD, goAheadAndWrite);
    }
    return goAheadAndWrite;
  }

 ////////////////////////////////////////////////////////////////////////////////
  //Methods for JNI Threads From JNIThreadCallBack
  public int getThreadPriority() {
      // Delegates to the pool created in startEventAgent.
      return pool_.getThreadPriority();
  }

  public void setThreadPriority(int prio) {
      pool_.setThreadPriority(prio);
  }
  
  /**
   * Forwards the pool's worker id to startThread, so each worker start is counted, traced and
   * reported to native code.
   */
  public void startNativeThread(int i) {
      startThread(i);
  }
  public void stopNativeThread(int i) {
      stopThread(i);
  }
  
  /**
   * False before startEventAgent and after stopEventAgent, because pool_ is null then.
   */
  public boolean isAlive() {
      
      if( pool_ != null ) {
          return pool_.isAlive();
      } else {
          return false;
      }
  }
  
  public void cleanupNativeThread(int i) {
      
  }
  
  /**
   * Public native method without a Java wrapper, so unlike the others its calls are neither
   * counted nor traced.
   */
  public native int getNumPendingRequests();
  
  //////////////////////////////////////////////////////////////////////////////
  // memory and stat section
  
  /* Start the event agent. This includes starting up the background threads
   * that do its work. 
   */
  public void startEventAgent(){
      // Restart path: a live pool is stopped first, with a log message, and then replaced by a new
      // one.
      String METHOD = "startEventAgent";
      if (pool_ != null && pool_.isAlive()){
          String logKey="PROBE_MAIN_EVENTAGENT_MESSAGE";
          ProbeLogger.getInstance().writeLog(0, logKey, new Object[]{"."});        
          pool_.stopThreads();
      }

      // Goes through the wrapper, so starting the agent also bumps getAgentCountCount.
      int cnt = getAgentCount();
      pool_ = new JNIThreadPool(cnt, this, "EventAgentThreadGrp");
      // Thread priority comes from the system property ea.thread.priority, defaulting to 5. A
      // value that does not parse, such as "high", is logged and 5 is kept.
      String prioStr = System.getProperty("ea.thread.priority", "5");
      int prio = 5;
      try{
          prio = Integer.parseInt(prioStr);
      }catch(Throwable e){
          traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }
      traceLogger.log(LogLevel.INFO, this, METHOD, "## Starting EventAgent with Priority: " + prio);
      pool_.startThreads(prio);

      try{
          // A failure to start GC collection is logged but does not stop the agent from starting.
          GCEventNativeAgent.startCollecting();
      }catch(Throwable e){
          traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }
      
      // Register with JNIModule for memory usage and reduceMemory notifications
      JNIModule.getInstance().register((IMemoryCounted) this);
      // Registered under both interfaces, so the monitor can ask for countMemoryUsed and for
      // reduceMemoryUsed(int); stopEventAgent removes both.
      JNIModule.getInstance().register((IReducable) this);
  }
  
  /**
   * Expects a pool from startEventAgent. Afterwards pool_ is null, so isAlive reports false until
   * the next start.
   */
  public void stopEventAgent(){
      String METHOD = "stopEventAgent";
      try{
          // GC collection is stopped before the pool, and a failure there is logged without
          // blocking the pool shutdown.
          GCEventNativeAgent.stopCollecting();
      }catch(Throwable e){
          traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }
      pool_.stopThreads();
      pool_ = null;
      
      // Unregister with JNIModule for memory usage and reduceMemory notifications
      JNIModule.getInstance().unregister((IMemoryCounted) this);
      JNIModule.getInstance().unregister((IReducable) this);
  }

  /**
   * Return formatted string containing the event agent statistics and reset the counters.
   * @return the event agent statistics
   */
  public String getStatistics(){
    // The header shows the window start, and the counter lines come from the reflective helper,
    // which also zeroes the counters. startTime then moves to now, so the next report covers only
    // the new window.
    final String METHOD = "getStatistics()";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    StringBuffer SB = new StringBuffer();
    
    // Get elapsed time
    SB.append("Event Agent Statistics starting at: ");
    // Formatted with the default locale's date-time style.
    SB.append(DateFormat.getDateTimeInstance().format(new Date(startTime))).append(" \n");
    long currentTime = System.currentTimeMillis();
    // For example, a startTime of 10000 and a current time of 70000 give 60000 ms, and a counter
    // of 120 then reports a rate of 2.0 per second.
    long interval = currentTime - startTime;
    SB.append("  for ").append(Long.toString(interval)).append(" milli-seconds   \n");
    
    SB.append(getStatistics(this, NativeEventAgentImpl.class, interval));
    startTime = currentTime;
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    return SB.toString();
  }
  
  /**
   * Each call goes through the public wrappers, so one memory count also bumps
   * getNumberOfEventsCount and getTotalBytesConsumedCount.
   */
  public void countMemoryUsed(MemoryCounter memCounter) {
    memCounter.add(getNumberOfEvents(), getTotalBytesConsumed());
  }
  
  /**
   * Levels below 2 are ignored. For example, level 1 does nothing, while levels 2 and higher call
   * the native reduction.
   */
  public void reduceMemoryUsed(int level) { 
    if (level >= 2) { 
      reduceMemoryUsed();
    }
  }

  /////////////////////////////////////////////////////////
  // IManagementBean
  public void initialize() {
    // Nothing to initialize
  }
  
  /**
   * The MBean is never expired by the manager, since both expiry checks return false.
   */
  public boolean canExpire() {
    return false;
  }

  public boolean shouldBeExpired() {
    return false;
  }

  public void setExpired(boolean expired) {
    // Do nothing
  }

  /**
   * Stored only so getObjectName can return it.
   */
  public void setObjectName(ObjectName objectName) {
    this.objectName = objectName;
  }
  
  public ObjectName getObjectName() {
    return objectName;
  }

  ///////////////////////////////////////////////////////////////////
  // Get statistics routine: reports and resets every int field ending in "Count"
  protected static String getStatistics(final NativeEventAgentImpl eventAgent, final Class clazz, final long interval) {
    // Reflection runs inside doPrivileged so setAccessible can open the private counters under a
    // security manager. The action returns either the report String or the Throwable it caught. A
    // Throwable is logged and turned into an "Exception occurred:" line.
    final String METHOD = "getStatistics(final NativeEventAgentImpl eventAgent, final Class clazz, final long interval)";
    if (debugMinEnabled) {
      traceLogger.entry(LogLevel.DEBUG_MIN, NativeEventAgentImpl.class, METHOD, new Object[] { eventAgent, clazz, new Long(interval) } );
    }
    StringBuffer SB = new StringBuffer();
    Object returnObj = AccessController.doPrivileged(new PrivilegedAction() { 
      public Object run() { 
        Object returnObject = null;
        StringBuffer SB = new StringBuffer();
        try {
          // getDeclaredFields sees only fields declared by clazz itself, so counters of a subclass
          // are read only when that subclass is passed as clazz.
          Field[] fields = clazz.getDeclaredFields();
          for (int i=0; i<fields.length;i++ ) {
            fields[i].setAccessible(true);
            // Selects int fields whose names end in "Count". For example, getEnvCount is included,
            // while objectName and startTime are not.
            if (fields[i].getType() == int.class && fields[i].getName().endsWith("Count")) {
              int value = fields[i].getInt(eventAgent);
              // Zero counters are skipped entirely; they produce no line and need no reset.
              if (value>0) {
                float rate = 0;
                if (interval > 0) {
                  // Calls per second are value times 1000 over the window in ms; 30 calls over
                  // 15000 ms give 2.0. An interval of 0 leaves the rate at 0 rather than dividing
                  // by zero.
                  rate = (value*1000.0f/interval);
                }
                SB.append("  ").append(fields[i].getName()).append(" = ").append(Integer.toString(value)).append(".  Rate per second = ").append(Float.toString(rate)).append("\n");
                // Reset after reporting, so each report covers only the calls since the previous
                // one.
                fields[i].setInt(eventAgent, 0);
              }
            }
          }
          returnObject = SB.toString();
        } catch (Throwable t) {
          returnObject = t;
        }
        return returnObject;
      }
    });
    // The action returns either a Throwable or a String; each case is checked by type here.
    if (returnObj instanceof Throwable) {
      if (traceLogger.isLogging(LogLevel.ERROR)) {
        traceLogger.exception(LogLevel.ERROR, NativeEventAgentImpl.class, METHOD, (Throwable) returnObj);
      }
      SB.append("Exception occurred: ").append(returnObj.toString());
    } else if (returnObj instanceof String) {
      SB.append((String) returnObj);
    }
    if (debugMinEnabled) {
      traceLogger.exit(LogLevel.DEBUG_MIN, NativeEventAgentImpl.class, METHOD, SB.toString());
    }
    return SB.toString();
  }

  /**
   * Keys the push by the native environment value returned by getEnv.
   */
  protected void pushForThread(String pushString) {
    int thread = getEnv();
    pushForThread(pushString, thread);
  }

  protected void pushForThread(String pushString, int threadId) {
    // A thread id of 0 means the current thread
    if (threadId == 0) {
      threadId = getEnv();
    }
    // The logger callback can replace or null the field at any time. Reading it once into a local
    // means the null check and the call use the same object.
    StackIntegrityChecker stackChecker = this.stackChecker;
    if (stackChecker != null) {
      stackChecker.pushForThread(pushString, threadId);
    }
  }

  /**
   * Keys the pop by getEnv, the same key pushForThread(String) uses, so both land on the same
   * thread's stack.
   */
  protected void popForThread(String matchString) {
    int thread = getEnv();
    popForThread(matchString, thread);
  }

  protected void popForThread(String matchString, int threadId) {
    // A thread id of 0 means the current thread
    if (threadId == 0) {
      threadId = getEnv();
    }
    // Same single read as in pushForThread, so a concurrent switch-off of debugging skips the pop.
    StackIntegrityChecker stackChecker = this.stackChecker;
    if (stackChecker != null) {
      stackChecker.popForThread(matchString, threadId);
    }
  }

}
