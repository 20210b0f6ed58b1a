package com.ibm.tivoli.itcam.dc.level3;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.lock.LockAnalysisRuntime;
import com.ibm.tivoli.itcam.dc.mp.MethodProfileMgr;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentNotificationListener;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationMethod;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// --------------------------------------------------------------------------------
/**
 * This module is the entry/exit trace and lock trace object.
 * <p>
 * It registers itself with EPM. Then, it is the conduit through which instrumentation sends method entry/exit events.
 * It gets the current context for the executing thread and asks the context to record the event.
 */
public class EntryExitConsumerImpl implements ILockConsumer, IInstrumentedClassManager, IEventAgentNotificationListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)83 1.12.1.11 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/EntryExitConsumerImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/16/10 15:43:03\n\n"; //$NON-NLS-1$

	//Maintenance string
    public static final String MAINT = "@(#) PK43084,183075,F186486,F194329,195655,195794,206216.2,PM13883,208571"; //$NON-NLS-1$
    
    static ITraceLogger TRC_LOGGER;
	static boolean maxTracing = false;
	static boolean midTracing = false;
    
    private static final String className = EntryExitConsumerImpl.class.getName();   
    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.level3"; //$NON-NLS-1$
	
    /**
     * The event ID for method entry or exit
     */
	private static final int METHOD_EVENT_TYPE = 3;
	
    private HashMap allClassesHashMap;
    
    private HashMap allMethodsHashMap;
    
    private Object instrumentedClassHashMapLockObject;
    
    private Object instrumentedMethodsHashMapLockObject;


    
    private int nextInstrumentedClassArrayIndex;
    
    private String[] currentIncludeList;
    
    private String[] currentExcludeList;
    
    
    private static EntryExitConsumerImpl instance = null;
    
    
      /**
       * Byte value that indicates method entry
       */
    static final byte L3_METHOD_ENTRY = 0;
	
      /**
       * Byte value that indicates method exit
       */
    static final byte L3_METHOD_EXIT = 1;
    
    private boolean isRegisteredForLock = false;
    private boolean isRegisteredForTrace = false;
    private LockAnalysisRuntime lockRuntime;
    
    /**
     *  This object provides method tracing for misbehaving transactions.
     */
    private IMisbehavingTxnTraceManager misbehavingManager;
    
    /**
     * Method trace off
     */
    public static final byte METHOD_TRACE_NONE = 0;
    
    /**
     * Method trace reserved for misbehaving transactions
     */
    public static final byte METHOD_TRACE_PARTIAL = 1;
    
    /**
     * Method trace on, continuously
     */
    public static final byte METHOD_TRACE_FULL = 2; 
    
    /*
     * Method trace mode.  The method trace mode is set by the probe controller.
     */
    private byte methodTraceMode = METHOD_TRACE_NONE;
    
    /*
     * True if method profiling is enabled
     */
    private boolean mpEnabled = false;
    
    /*
     * Method profile manager 
     */
    private MethodProfileMgr methodProfileManager;
    
    /**
     * ThreadLocal used for the EntryExitThreadContext
     * for the current thread
     */
    private ThreadLocal threadContext;
    
    /**
     * the current max stack depth property
     */
    private int currentMaxStackDepth;
    
    /**
     * The current minimum method response time
     */
    private long currentMinResponseTime;    
    
    private int listenerID = -1;
    
    IEventAgentServiceProvider eventAgent;
    
    private ITransactionListener tranListener;
    /**
     * Set of registered objects that consume method trace events.  When at least one
     * method trace consumer is registered, method trace is started in the GPEs.
     */
    private Set methodTraceConsumers = new HashSet();
           
    static {
        // The listener updates the cached level flags under the class monitor whenever the logger
        // finishes initializing, so later hot-path checks avoid calling isLogging.
        try {
    		TRC_LOGGER = ProxyLogger.getTraceLogger(TRACE_COMPONENT,
    		        new ITraceLoggerInitNotifyRecipient() {
    		            public void notifyTraceLoggerInitialized(ITraceLogger TRC_LOGGER) {
    		                synchronized (EntryExitConsumerImpl.class) {
                                maxTracing 
                                   = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
                                midTracing 
                                   = TRC_LOGGER.isLogging(LogLevel.DEBUG_MID);
    		                }
    		            }
    		        });
        } catch (Throwable t) {
            try {
        		final String METHOD = "static initializer";
                // If getTraceLogger itself threw, TRC_LOGGER is null here. The inner catch
                // swallows the resulting error, and later uses of TRC_LOGGER will fail.
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) TRC_LOGGER.exception(LogLevel.ERROR,EntryExitConsumerImpl.class,METHOD,t);
            } catch (Throwable innert) { }
        }        
    }
    
    private EntryExitConsumerImpl(){
    	final String methodName = "EntryExitConsumerImpl()"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);
    	
    	allClassesHashMap = new HashMap();
		instrumentedClassHashMapLockObject = new Object();
		nextInstrumentedClassArrayIndex = 0;
		allMethodsHashMap = new HashMap();
		instrumentedMethodsHashMapLockObject = new Object();
        misbehavingManager = MisbehavingTxnTraceManager.getInstance();
        methodProfileManager = MethodProfileMgr.getInstance();
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
    }
    
    /**
     * create a new EntryExitConsumerImpl instance if there is not one
     * @return the created or previously create EntryExitConsumerImpl instance
     */
    public static EntryExitConsumerImpl getInstance(){
    	final String methodName = "getInstance()"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,className,methodName);
		// The check and create are synchronized, so only one instance is ever built.
		synchronized (EntryExitConsumerImpl.class) {
		if(instance == null) 
		{
    		instance = new EntryExitConsumerImpl();
    		TRC_LOGGER.log(LogLevel.INFO,className,methodName,"EntryExitConsumer is created"); //$NON-NLS-1$
    	}
		}
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,className,methodName,instance);
    	return instance;    
    }
    /**
     * Register EntryExitConsumer with EPMRT
     */
    public void registerEntryExitConsumer()
    {
    	final String methodName = "registerEntryExitConsumer()"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);
    	if(!isRegisteredForTrace){
       	// Registers the static instance, not this. The two are the same only when the object came
       	// from getInstance.
       	AspectManager.getInstance().registerEntryExitConsumer(instance);
        isRegisteredForTrace = true;
        TRC_LOGGER.log(LogLevel.INFO,this,methodName,"EntryExitComsumter is registered"); //$NON-NLS-1$
    	}
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);

    }
    /**
     * Register LockConsumer
     */
    public void registerLockConsumer()
    {
    	final String methodName = "registerLockConsumer()"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName);
    	if(!isRegisteredForLock){
       	  AspectManager.getInstance().registerLockConsumer(instance);
          isRegisteredForLock = true;
          TRC_LOGGER.log(LogLevel.INFO,this,methodName,"LockConsumer is registered"); //$NON-NLS-1$
        }
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);

    }
    /**
     * Initialize method profiling and register the method profile manager as a method trace consumer.
     *
     * @param mpInterval the exporter interval
     */
    public void enableMethodProfiling(int mpInterval)
    {
        final String methodName = "enableMethodProfiling(int mpInterval)"; //$NON-NLS-1$
    	// The flag is set before the exporter starts, so entry/exit events may reach the profile
    	// manager straight away.
    	this.mpEnabled = true;
    	methodProfileManager.setClassManager(this);
    	methodProfileManager.startExporter(mpInterval);
    	// Profiling counts as a method trace consumer. That can turn on partial trace when it is
    	// the first one.
    	registerMethodTraceConsumer(methodProfileManager);
        TRC_LOGGER.log(LogLevel.INFO,this,methodName,"Method profiling is enabled"); //$NON-NLS-1$
    }
    /**
     * Stop method profiling
     *
     */
    public void disableMethodProfiling()
    {
        final String methodName = "disableMethodProfiling()"; //$NON-NLS-1$
        // The flag is cleared first, so no profile calls arrive while the exporter stops.
        this.mpEnabled = false;
        methodProfileManager.stopExporter();
        deregisterMethodTraceConsumer(methodProfileManager);
        TRC_LOGGER.log(LogLevel.INFO,this,methodName,"Method profiling is disabled"); //$NON-NLS-1$
    }
    /**
     * Enable L3 tracing
     */
    public void enableEntryExitTrace(int listenerID, ITransactionListener tranListener)
    {
        enableEntryExitTrace(listenerID, tranListener, true);
    }    
    
    /**
     * Enable L3 tracing
     */
    private void enableEntryExitTrace(int listenerID, ITransactionListener tranListener, boolean fReconfig)
    {
    	final String methodName = "enableEntryExitTrace(int listenerID, ITransactionListener tranListener, boolean fReconfig)"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,
    			new Integer(listenerID),tranListener);
    	this.listenerID = listenerID;
    	this.tranListener = tranListener;
    	
      // A fresh ThreadLocal drops every per-thread context from earlier tracing, so stale depth or
      // time settings do not carry over.
      threadContext = new ThreadLocal();
      IAspectManager mgr = AspectManager.getInstance();
       if(!isRegisteredForTrace){
        registerEntryExitConsumer();
      }
      getEventAgent();
      if (eventAgent != null) {
          eventAgent.registerListener(this);
          eventAgent.enableEntryExitTrace();
      }
      // The reconfiguration bracket is closed in finally, so a failing enable still ends the
      // reconfiguration it began.
      if (fReconfig)
          mgr.startReconfiguration(tranListener);
      try {
          mgr.enableEntryExitTrace(listenerID);
      } finally {
          if (fReconfig)
              mgr.reconfigurationFinished(tranListener);
      }
      sendIncludeExcludeListToGPE(fReconfig);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
 	 }
 	
    /**
     * Disable L3 tracing Entry Exit events
     */
    public void disableEntryExitTrace(int listenerID)
    {
    	final String methodName = "disableEntryExitTrace()"; //$NON-NLS-1$
       	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,new Integer(listenerID));
        
      IAspectManager mgr = AspectManager.getInstance();
      if(!isRegisteredForTrace){
        this.registerEntryExitConsumer();
      }
      // Uses the listener stored by the last enable. If trace was never enabled, this may be null.
      mgr.startReconfiguration( this.tranListener );
      try {
          mgr.disableEntryExitTrace(listenerID);
      } finally {
          mgr.reconfigurationFinished( this.tranListener );
      }
      // Clearing the field makes methodEntryOrExit and newEvent skip per-thread work. Contexts
      // held in the old ThreadLocal are no longer reachable from here.
      threadContext = null;
      getEventAgent();
      if (eventAgent != null) {
          eventAgent.disableEntryExitTrace();
          eventAgent.deregisterListener(this);
      }
     	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);

     }
 	
    /**
     * Sets up tracing in partial mode, in which misbehaving transactions
     * are traced.
     */
    public void enablePartialEntryExitTrace(int listenerID, ITransactionListener tranListener)
    {
        enablePartialEntryExitTrace(listenerID, tranListener, true);
    }
    
    /**
     * Sets up tracing in partial mode, if the method trace mode is partial.
     */
    private void enablePartialEntryExitTrace(int listenerID, ITransactionListener tranListener, boolean fReconfig)
    {
        final String methodName = "enablePartialEntryExitTrace(int listenerID, ITransactionListener tranListener, boolean fReconfig)"; //$NON-NLS-1$
        
        // This re-evaluation runs only in partial mode. In the other modes, adding or removing
        // consumers does not change tracing.
        if (methodTraceMode == EntryExitConsumerImpl.METHOD_TRACE_PARTIAL)
        {
            int numConsumers;
            // Only the read of the size is synchronized. Enabling or disabling happens outside the
            // monitor unless the caller already holds it.
            synchronized (this)
            {
                numConsumers = methodTraceConsumers.size();
            }
            if (numConsumers > 0)
            {
                enableEntryExitTrace(listenerID, tranListener, fReconfig);
                TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Entry Exit is enabled (partial mode)"); //$NON-NLS-1$
            }
            else
            {
                disableEntryExitTrace(listenerID);
                TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Entry Exit is disabled (partial mode)"); //$NON-NLS-1$
            }
        }
    }
    
    /**
     * Re-evaluates partial mode tracing using the probe controller's transaction listener.
     */
    public void disablePartialEntryExitTrace(int listenerID)
    {
        // Despite the name, this may enable trace if consumers are still registered. It always
        // runs with a reconfiguration bracket.
        enablePartialEntryExitTrace(listenerID, ProbeSystem.getProbeController().getTransactionListener(), true);
    }
    
    /**
     * Enable L2 tracing lock events
     */
    public void enableLockTrace(int listenerID, boolean writeLockEvents, byte writeContentEvents, boolean supportContentionInfo)
    {
    	final String methodName = "enableLockTrace()"; //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,new Integer(listenerID));
        
    	// The runtime is set up before the aspect manager enables lock events, so callbacks never
    	// find lockRuntime null.
    	lockRuntime = LockAnalysisRuntime.getLockAnalysisRuntime();
    	lockRuntime.setLockAcquisitionEventsRequired(writeLockEvents);
    	lockRuntime.setLockContentionEventsRequired(writeContentEvents);
    	lockRuntime.setLockContentionInfoSupported(supportContentionInfo);
    	IAspectManager mgr = AspectManager.getInstance();
        if(!isRegisteredForLock){
        	registerLockConsumer();
        }
        mgr.startReconfiguration( this.tranListener );
      try {
          mgr.enableLockTrace(listenerID);
      } finally {
          mgr.reconfigurationFinished( this.tranListener );
      }
      TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L2 Lock trace is enabled"); //$NON-NLS-1$
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
    	
     }
 	
    /**
     * Disable L3 tracing lock event
     */
    public void disableLockTrace(int listenerID)
    {
    	final String methodName = "disableLockTrace()"; //$NON-NLS-1$
       	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,new Integer(listenerID));
        
    	lockRuntime = LockAnalysisRuntime.getLockAnalysisRuntime();
    	lockRuntime.setLockAcquisitionEventsRequired(false);
    	// Zero turns contention events off, matching false for the other two settings.
    	lockRuntime.setLockContentionEventsRequired((byte)0);
    	lockRuntime.setLockContentionInfoSupported(false);
    	IAspectManager mgr = AspectManager.getInstance();
      if(!isRegisteredForLock){
        registerLockConsumer();
      }
      mgr.startReconfiguration( this.tranListener );
      try {
          mgr.disableLockTrace(listenerID);
      } finally {
          mgr.reconfigurationFinished( this.tranListener );
      }
      TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Lock trace is disabled"); //$NON-NLS-1$
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);
    }
 		 	 
 
    //
    //  All class and method number management
    //
    
    /**
     * This is the callback from the instrumentation system to register a new class
     * that has added instrumentation
     * @param theClass a IInstrumentedApplicationClass registered by instrumentation
     */
    public void registerClass(IInstrumentedApplicationClass theClass)    
    {
      final String methodName = "registerClass(IInstrumentedApplicationClass theClass)"; //$NON-NLS-1$
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,theClass.getClassName(),
                    			new Integer(theClass.getClassId()));
      InstrumentedClass NewInstrumentedClass = null;
      boolean isNew = false; 
      
      // The lookup and the insert share one lock, so two threads registering the same class create
      // only one InstrumentedClass. Only the thread that inserted it sends the class event.
      synchronized (instrumentedClassHashMapLockObject)
      {
      	InstrumentedClass FoundInstrumentedClass = (InstrumentedClass)allClassesHashMap.get(theClass);
 	    if (FoundInstrumentedClass==null)
 	    {
 	     	isNew = true;
	    		NewInstrumentedClass = new InstrumentedClass(theClass.getClassName(),theClass.getClassId(), theClass);
              // Let the class know of other classes of interest
              NewInstrumentedClass.setFilter(currentIncludeList, currentExcludeList);
      	  allClassesHashMap.put(theClass,NewInstrumentedClass);
		      //try and set classId for InstrumentedClass
      	  NewInstrumentedClass.setClassId(nextInstrumentedClassArrayIndex);
      	  nextInstrumentedClassArrayIndex++;
 	    }
      }
 	    
  		// The method registration and the class event happen outside the class lock. A concurrent
  		// entry or exit may see the class before its methods are mapped or its event is sent.
  		if (isNew)
  		{
  		  List instrumentedMethods = theClass.getMethods();

  		  if ( (instrumentedMethods != null) && (instrumentedMethods.size()>0) ){
  		    //Count the number of methods in this class
  		    int iNumMethods = instrumentedMethods.size();
  		    if (iNumMethods>0){
  		      int IDs[] = new int[iNumMethods];
  		      String names[] = new String[iNumMethods];
  		      String sigs[] = new String[iNumMethods];
  		      IInstrumentedApplicationMethod temp = null;
  		      for (int i=0; i<iNumMethods; i++)
  		      {
  		        temp = (IInstrumentedApplicationMethod)instrumentedMethods.get(i);
  		        IDs[i] = temp.getMethodId();	
  		        names[i] = temp.getMethodName();
  		        // Assigning the raw signature first keeps it when it is null, empty or cannot be
  		        // converted. In the failure case the internal form is sent as it is.
  		        if ((sigs[i] = temp.getMethodSignature()) != null && (sigs[i].length() > 0)) {
  		          try {
  		            sigs[i] = JavaType.getReadableMethodSignature(sigs[i]);
  		          } catch (JavaType.InvalidInternalType iit) {
  		            TRC_LOGGER.exception(LogLevel.ERROR,this,methodName,iit);
  		          }
  		        }
  		        if (midTracing) TRC_LOGGER.log(LogLevel.DEBUG_MID,this,methodName,
  		                       "Registering method " +   //$NON-NLS-1$
  		                       names[i] +
  		                       " signature " + //$NON-NLS-1$
  		                       sigs[i] +
  		                       " method id " + //$NON-NLS-1$
  		                       Integer.toString(IDs[i]) +
  		                       " for instrumented class " + //$NON-NLS-1$
  		                       theClass.getClassName() +
  		                       " class id " + //$NON-NLS-1$
  		                       Integer.toString(theClass.getClassId()));
// 		        set duplicate method if repeat
  		        if (isNew)
  		        {
  		          synchronized(instrumentedMethodsHashMapLockObject)
  		          {
  		            Integer intID = new Integer(IDs[i]);
  		            Object valueForMethodId
  		              = allMethodsHashMap.get(intID);
  		            // A method id is kept by the first class that claimed it. A later duplicate is
  		            // only logged, so lookups for that id still go to the first class.
  		            if (valueForMethodId != null) 
  		            {
  		              if (TRC_LOGGER.isLogging(LogLevel.WARN)) TRC_LOGGER.log(LogLevel.WARN, this,methodName,
  		                             "Method " +  //$NON-NLS-1$
  		                             names[i] +
  		                             " signature " + //$NON-NLS-1$
  		                             sigs[i] +
  		                             " method id " + //$NON-NLS-1$
  		                             Integer.toString(IDs[i]) +
  		                             " for instrumented class " + //$NON-NLS-1$
  		                             theClass.getClassName() +
  		                             " class id " + //$NON-NLS-1$
  		                             Integer.toString(theClass.getClassId()) +
  		                             " is a duplicate method id"); //$NON-NLS-1$
  		            }
  		            else
  		            {
  		              allMethodsHashMap.put(intID, NewInstrumentedClass);
  		            }
  		          }
  		        }
  		      }
  		      getEventAgent();
  		      if (eventAgent != null) {
  		          eventAgent.sendClassEvent(theClass.getClassId(), theClass.getClassName(), IDs, names, sigs);
  		      }
  		    }
  		  }
  		  else
  		    {
  		        getEventAgent();
  		        if (eventAgent != null) {
  		            // A class with no instrumented methods is still announced, with empty arrays.
  		            eventAgent.sendClassEvent(theClass.getClassId(), theClass.getClassName(), new int[0], new String[0], new String[0]);
  		        }
  		    }

  		  // The flag is set even when no event agent was available and nothing was sent. After
  		  // that, the lazy send in methodEntryOrExit no longer fires for this class.
  		  NewInstrumentedClass.setIsClassEventSent(true);
  	  }
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);        	

   }

    private void sendClassLoadEvent(IInstrumentedClass iinstrumentedClass)   
    {
      final String methodName = "sendClassLoadEvent(IInstrumentedClass iinstrumentedClass)"; //$NON-NLS-1$
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,iinstrumentedClass.getName());
 	    
      // Only wrappers that carry an InstrumentedClass are sent. For any other class, the exit
      // trace below calls getName on null.
      InstrumentedClass instrumentedClass = iinstrumentedClass.getInstrumentedClass();
      if (instrumentedClass!=null)
      {
        IInstrumentedApplicationClass theClass = instrumentedClass.getTKInstrumentedClass();
        List instrumentedMethods = theClass.getMethods();

  		  if ( (instrumentedMethods != null) && (instrumentedMethods.size()>0) ){
  		    //Count the number of methods in this class
  		    int iNumMethods = instrumentedMethods.size();
  		    if (iNumMethods>0){
  		      int IDs[] = new int[iNumMethods];
  		      String names[] = new String[iNumMethods];
  		      String sigs[] = new String[iNumMethods];
  		      IInstrumentedApplicationMethod temp = null;
  		      for (int i=0; i<iNumMethods; i++)
  		      {
  		        temp = (IInstrumentedApplicationMethod)instrumentedMethods.get(i);
  		        IDs[i] = temp.getMethodId();	
  		        names[i] = temp.getMethodName();
  		        if ((sigs[i] = temp.getMethodSignature()) != null && (sigs[i].length() > 0)) {
  		          try {
  		            sigs[i] = JavaType.getReadableMethodSignature(sigs[i]);
  		          } catch (JavaType.InvalidInternalType iit) {
  		            TRC_LOGGER.exception(LogLevel.ERROR,this,methodName,iit);
  		          }
  		        }
  		      }
  		      getEventAgent();
  		      if (eventAgent != null) {
  		          eventAgent.sendClassEvent(theClass.getClassId(), theClass.getClassName(), IDs, names, sigs);
  		      }
  		    }
  		  }
  		  else
  		  {
  		      getEventAgent();
  		      if (eventAgent != null) {
  		          eventAgent.sendClassEvent(theClass.getClassId(), theClass.getClassName(), new int[0], new String[0], new String[0]);
  		      }
  		  }

  		  instrumentedClass.setIsClassEventSent(true);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName,instrumentedClass.getName());        	

   }



    private int removeMethodId(int methodId, IInstrumentedApplicationClass theClass)
    {
    	final String METHOD = "removeMethodId(int methodId, IInstrumentedApplicationClass theClass)"; //$NON-NLS-1$
    	if (midTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,new Integer(methodId),theClass);
    	int iReturn = methodId;
        
        synchronized(instrumentedMethodsHashMapLockObject)
        {
          Integer key = new Integer(methodId);
          allMethodsHashMap.remove(key); 	
        }

    	if (midTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,iReturn);
    	return iReturn;
    }
    

    /**
     *   This is the callback from the instrumentation system to unregister a class when it is unloaded.
     * Call it to clean up the method to class association, cause the TDI to be updated 
     * and also cleanup the class data
     * 
     * @param theClass the IInstrumentedApplicationClass being unloaded
     */
    public void classUnload(IInstrumentedApplicationClass theClass)
    {
      final String methodName = "classUnload(IInstrumentedApplicationClass theClass)"; //$NON-NLS-1$
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,methodName,theClass.getClassName(), 
                    			new Integer(theClass.getClassId()));
    	
      List instrumentedMethods = theClass.getMethods();
      // If there were any methods, they need to be unloaded from the TDI (remember the method id's are unique acrosse all
      // classes) and the class itself needs to be unloaded.
      if ( (instrumentedMethods != null) && (instrumentedMethods.size()>0) ){
        int iNumMethods = instrumentedMethods.size();
        if (iNumMethods>0){
          int IDs[] = new int[iNumMethods];
          IInstrumentedApplicationMethod temp = null;
          for (int i=0; i<iNumMethods; i++)
          {
          	temp = (IInstrumentedApplicationMethod)instrumentedMethods.get(i);
          	IDs[i] = temp.getMethodId();	
          	// removeMethodId returns its input, so IDs keeps the original ids for the unload
          	// event. The map entry is removed even if the id belonged to another class as a
          	// duplicate.
          	IDs[i] = removeMethodId(IDs[i],theClass);
          }
          getEventAgent();
          if (eventAgent != null) {
              eventAgent.sendClassUnloadEvent(theClass.getClassId(), theClass.getClassName(),IDs);	
          }
 	      }
      }
      else
      {
          getEventAgent();
          if (eventAgent != null) {
              eventAgent.sendClassUnloadEvent(theClass.getClassId(), theClass.getClassName(),new int[0]);	
          }
      }
      
      
      synchronized (instrumentedClassHashMapLockObject)
      {      	
      	// The class is removed only after the unload event, so the class stays findable while the
      	// event is being sent.
      	allClassesHashMap.remove(theClass);
      }
 	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,methodName);


    }
    /**
     * Given a method ID, get the InstrumentedClass it is associated with
     * @param methodId
     * @return the IInstrumentedClass associated with this method name
     */
    public IInstrumentedClass getInstrumentedClassForMethodId(int methodId)
    {
      final String methodName = "getInstrumentedClassForMethodId(int methodId)"; //$NON-NLS-1$
      if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,methodName,new Integer(methodId));
    	
      Object value;
      IInstrumentedClass returnObject = null;
      Integer key = new Integer(methodId);
      // The map is read under instrumentedMethodsHashMapLockObject, because other threads may
      // register or unload classes while instrumented calls run.
      synchronized(instrumentedMethodsHashMapLockObject)
      {
        value = allMethodsHashMap.get(key);
      }
 	    
      if (value!=null){
    	returnObject = (IInstrumentedClass)value;
  	  }
      if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,methodName,returnObject);
      
 	  return returnObject;

    } 

    
    private void methodEntryOrExit(Class theClass, int methodId, boolean isEntry)
    {
    	final String methodName = "methodEntryOrExit(Class theClass, int methodId, boolean isEntry)"; //$NON-NLS-1$
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,methodName,
				new Object[] { theClass,new Integer(methodId), new Boolean(isEntry)});

        
       boolean mtEnabled = isMethodTraceEnabled();
       // Returns at once when neither method trace nor method profiling wants the event. This
       // keeps the per-call cost low on every instrumented method.
       if (!mtEnabled && !mpEnabled) return;
 	    
	    IInstrumentedClass myclass;
 	    // Look up this method's class.

 	   myclass = getInstrumentedClassForMethodId(methodId);
         // An id with no registered class is only logged. Both the trace and the profiling steps
         // are skipped for it.
         if (myclass==null) {
             if (TRC_LOGGER.isLogging(LogLevel.WARN)) 
            {
                String className = "unknown"; //$NON-NLS-1$
                if (theClass != null)
                {
                    className = theClass.getName();
                }
             	TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Received method entry/exit event for unknown method id " + Integer.toString(methodId) + ".  Class name " + className);  //$NON-NLS-1$
            }

         }
         else 
 	    {
 	    	if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX,this,methodName,
                           "L3 event captured for class " + //$NON-NLS-1$
                    		myclass.getName());
 		    // If this is a new class, send the information about it
 		    if (!myclass.getIsClassEventSent())
 		    {
 		      sendClassLoadEvent(myclass);
 		    }
            
            // If the current method or class is excluded, do NOT send an event
            if(myclass.isFilteredOut()) {
                if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX, this,methodName,"Method entry/exit received for filtered class " //$NON-NLS-1$
                         + myclass.getName() + ".  Ignored" ); //$NON-NLS-1$
                return;
            }                          

            if (mtEnabled)
            {
                // The field is read once into a local because disableEntryExitTrace can set it to
                // null on another thread between the check and the use.
                ThreadLocal copyThreadContext = threadContext;
     		   if(copyThreadContext != null)
     		   {
                    EntryExitThreadContext currentThreadContext = (EntryExitThreadContext)copyThreadContext.get();
                    if(isEntry)
                    {
                       if(currentThreadContext == null)
                        {
                            currentThreadContext = new EntryExitThreadContext(this, this.currentMaxStackDepth, this.currentMinResponseTime);
                            // This stores into the local copy, which stays non-null even if
                            // trace was disabled in the meantime.
                            copyThreadContext.set(currentThreadContext);
                        }
                        else if(currentThreadContext.getCurrentDepth() == -1)
                        {
                            // this thread context has been pooled
                            currentThreadContext.setNewMaxDepth(this.currentMaxStackDepth);
                            currentThreadContext.setNewMinimumMethodResponseTime(this.currentMinResponseTime);
                        }
                        currentThreadContext.methodEntry(methodId);
                    } 
                    else if(currentThreadContext != null)
                    {
                        currentThreadContext.methodExit(methodId);                  
                    }
                }
            }
            if(mpEnabled)
            {
                // The event agent is looked up here. When no event agent is available, the
                // profile event is skipped.
                IEventAgentServiceProvider agent = getEventAgent();
                if (agent != null) {
                int threadId = agent.getEnv();
                long cpuTime = ProbeSystem.getCurrentThreadCPUTime();
                long clockTime = System.currentTimeMillis();
                if (isEntry) {
                    methodProfileManager.enter(threadId, methodId, theClass, cpuTime, clockTime);
                }
                else {
                    methodProfileManager.exit(threadId, methodId, theClass, cpuTime, clockTime);
                }
                }
            }
     	    
     	   if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,methodName);    		

 	    }
    }
    
    /**
     * Indicates  method entry for a given method ID in a class
     * @param theClass the Class that is being entered
     * @param methodId the ID of the method being entered
     */
    public void methodEntry(Class theClass, int methodId)
    {
      methodEntryOrExit(theClass, methodId, true);
    }
    /**
     * Indicates  method exit for a given method ID in a class
     * @param theClass the Class that is being exited
     * @param methodId the ID of the method being exited
     */
    public void methodExit(Class theClass, int methodId)
    {
      methodEntryOrExit(theClass, methodId, false);
    }
    
    /**
     * Set the current include and exclude lists used by the association engine.
     * These lists contain Java class name segments (i.e. prefixes or suffixes)
     * of classes to be included in, or excluded from, the tracing.
     * @param il include list
     * @param el exclude list
     */
    public void setIncludeExcludeList( String il[], String el[] )
    {
      final String METHOD = "setIncludeExcludeList( String il[], String el[] )"; //$NON-NLS-1$
      
      // Trace the include/exclude lists

      StringBuffer sbuf = new StringBuffer();
      if( il != null && il.length > 0 ) {
          sbuf.append( "Include list: " ); //$NON-NLS-1$
          for( int i = 0; i < il.length; ++i ) {
              sbuf.append( il[i] ).append( " " ); //$NON-NLS-1$
          }
      }
      if( el != null && el.length > 0 ) {
          sbuf.append( "Exclude list: " ); //$NON-NLS-1$
          for( int i = 0; i < el.length; ++i ) {
              sbuf.append( el[i] ).append( " " ); //$NON-NLS-1$
          }
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,METHOD,sbuf.toString().trim());
      TRC_LOGGER.log(LogLevel.INFO,this,METHOD,sbuf.toString().trim());

      // Save copies of the include/exclude lists for later use by the association engine,
      // converted to dotted class name form.
      if(il != null) {
          // Stored in dotted form, for example "com/acme/" becomes "com.acme.". The caller's
          // arrays are copied, not kept.
          this.currentIncludeList = new String[il.length];
          for(int i=0; i<il.length; i++) {
              this.currentIncludeList[i] = il[i].replace('/', '.');
          }
      } else {
          this.currentIncludeList = null;
      }
      if(el != null) {
          this.currentExcludeList = new String[el.length];
          for(int i=0; i<el.length; i++) {
              this.currentExcludeList[i] = el[i].replace('/', '.');
          }
      } else {
          this.currentExcludeList = null;
      }
      
      // Now update the current InstrumentedClass objects to properly
      // set themselves to filtered/not filtered
      synchronized(instrumentedClassHashMapLockObject) {
          Collection classesCollection = allClassesHashMap.values();
          Iterator classesIter = classesCollection.iterator();
          if(classesIter != null) {
              while(classesIter.hasNext()) {
                  InstrumentedClass temp = (InstrumentedClass)classesIter.next();
                  if (temp != null){
                      temp.setFilter(this.currentIncludeList, this.currentExcludeList);
                  }
              }
          }
      }
      // Pass the include/exclude lists to the GPEs
      sendIncludeExcludeListToGPE(true);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,METHOD);

    }
    
    /**
     * Triggers resending all registered instrumented classes.
     */
    public static void sendAllClassEvents()
    {
        final String METHOD = "sendAllClassEvents()"; //$NON-NLS-1$
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,className,METHOD);

        if (instance != null){
           instance.reSendAllRegisteredClasses();
       }         
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,className,METHOD);
    }
    /**
     * Resend all methods associations and classes.
     */
    private void reSendAllRegisteredClasses()
    {
      final String METHOD = "reSendAllRegisteredClasses()"; //$NON-NLS-1$
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this,METHOD);
        
         synchronized(instrumentedClassHashMapLockObject){
           	
         	  Collection classesCollection = allClassesHashMap.values();
         	  Iterator classesIter = classesCollection.iterator();
         	  if(classesIter != null)
         	  {
         	      while(classesIter.hasNext())
         	    {
         	      InstrumentedClass temp = (InstrumentedClass)classesIter.next();
         	     if (temp != null){
         	       sendClassLoadEvent(temp);
         	     }
      		  }
         	  }
         }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this,METHOD);
    }
    
    
    
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer#objectPreLock(java.lang.Class, int, java.lang.Object)
	 */
	public void objectPreLock(Class lockingClass, int methodID,
			Object objectBeingLocked) {
		// These callbacks rely on lockRuntime having been set by enableLockTrace or
		// disableLockTrace. Before that, the field is null.
		lockRuntime.recordBeforeMonitorEnter(lockingClass,methodID,objectBeingLocked, this);
	}
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer#objectPostLock(java.lang.Class, int, java.lang.Object)
	 */
	public void objectPostLock(Class lockingClass, int methodID,
			Object objectBeingLocked) {
		lockRuntime.recordAfterMonitorEnter(lockingClass,methodID,objectBeingLocked, this);    
	}
	
 	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer#objectPreUnlock(java.lang.Class, int, java.lang.Object)
	 */
	public void objectPreUnlock(Class lockingClass, int methodID,
			Object objectBeingUnlocked) {
	    lockRuntime.recordBeforeMonitorExit(lockingClass,methodID,objectBeingUnlocked, this);       	

	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer#objectPostUnlock(java.lang.Class, int, java.lang.Object)
	 */
	public void objectPostUnlock(Class lockingClass, int methodID,
			Object objectBeingUnlocked) {
	    lockRuntime.recordAfterMonitorExit(lockingClass,methodID,objectBeingUnlocked, this);       	

	}
    
	/**
	 * Sets the method trace mode.
	 */
    public void setMethodTraceMode( byte mode, int listenerID, ITransactionListener tranListener )
    {
        final String methodName = "setMethodTraceMode(byte mode, int listenerID, ITransactionListener tranListener)"; //$NON-NLS-1$
        // The mode is stored before the switch, so an invalid value is kept. isMethodTraceEnabled
        // treats it as off.
        this.methodTraceMode = mode;
        switch( mode ) 
        {
            case METHOD_TRACE_NONE: 
                disableEntryExitTrace(listenerID);
                TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Entry Exit is disabled"); //$NON-NLS-1$
                break;
            case METHOD_TRACE_PARTIAL: 
                enablePartialEntryExitTrace(listenerID, tranListener, true);
                TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Entry Exit is partially enabled"); //$NON-NLS-1$
                break;
            case METHOD_TRACE_FULL: 
                enableEntryExitTrace(listenerID, tranListener);
                TRC_LOGGER.log(LogLevel.INFO,this,methodName,"L3 Entry Exit is fully enabled"); //$NON-NLS-1$
                break;
            default: 
                TRC_LOGGER.log(LogLevel.ERROR,this,methodName,"Invalid method trace mode: " + mode); //$NON-NLS-1$
                return;
        }
    }
    
    /**
     * Returns true if method trace should be enabled (e.g., as a result of transaction
     * tracing).
     */
    private boolean isMethodTraceEnabled()
    {
        switch (methodTraceMode)
        {
            case METHOD_TRACE_NONE:  
                return false;
            case METHOD_TRACE_PARTIAL: 
                {
                    // In partial mode, only threads the misbehaving transaction manager marks as
                    // traced produce trace events.
                    return misbehavingManager.isCurrentThreadTraced();
                }
            case METHOD_TRACE_FULL:          
                return true;
            default: 
                return false;
        }
    }
    
    /**
     * Informs the associated consumers that a reconfiguration
     * is being done, i.e. the instrumentation is being redefined.
     */
    public void reconfigurationInProgress()
    {
        // The null checks cover the case where either singleton lookup in the constructor returned
        // null.
        if (misbehavingManager != null)
        {
            misbehavingManager.reconfigurationInProgress();
        }
        if (methodProfileManager != null)
        {
            methodProfileManager.reconfigurationInProgress();
        }
    }
    
    /**
     * Informs the associated consumers that a reconfiguration
     * has completed.
     */
    public void reconfigurationComplete()
    {
        if (misbehavingManager != null)
        {
            misbehavingManager.reconfigurationComplete();
        }
        if (methodProfileManager != null)
        {
            methodProfileManager.reconfigurationComplete();
        }
    }
    
	/**
	 *  Sets the maximum stack depth for entry tracing.
	 */
    public void setMaxThreadDepth( int maxDepth )
    {
        // A new depth or response time reaches new contexts and pooled ones that are reused.
        // Contexts currently in use keep their old values.
        this.currentMaxStackDepth = maxDepth;
    }
    
	/**
	 *  Sets the current minimum method response time.
	 */
    public void setMinMethodResponseTime( long minResponseTime)
    {
        this.currentMinResponseTime = minResponseTime;
    }
    
	/**
	 *  Return the current max stack depth
	 */
    public int getMaxThreadDepth()
    {
        return this.currentMaxStackDepth;
    } 
    
	/**
	 *  Return the current minimum method response time filter.  
	 */
    public long getMinMethodResponseTime()
    {
        return this.currentMinResponseTime;
    }
    private void sendIncludeExcludeListToGPE(boolean fReconfig)
    {
        final String methodName = "sendIncludeExcludeListToGPE()"; //$NON-NLS-1$
        if (midTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,methodName);
        // Nothing is sent until enableEntryExitTrace has stored a listener id, and nothing is sent
        // when both lists are null. A single null list is sent as an empty array.
        if (isRegisteredForTrace && listenerID >= 0)
        {
            if (currentIncludeList != null || currentExcludeList != null)
            {

                // Send to every family active in the GPEs
                String l3AspectFamilies[] = new String[] { "EntryExit", "Heap", "Lock" };
                String editedIncludeList[] = editIncludeOrExcludeClassList(currentIncludeList);
                String editedExcludeList[] = editIncludeOrExcludeClassList(currentExcludeList);
                IAspectManagerBoot aspectManager = AspectManager.getInstance();
                if (fReconfig)
                    aspectManager.startReconfiguration(tranListener);
                try
                {
                    for (int i = 0; i < l3AspectFamilies.length; i++)
                    {
                        // Each family gets its masks reset with the same edited lists, so all
                        // three families filter alike.
                        aspectManager.resetInstrumentedClassMasks(l3AspectFamilies[i],
                            listenerID, (byte)3,
                            editedIncludeList, editedExcludeList,
                            true);
                    }
                }
                finally
                {
                    if (fReconfig)
                        aspectManager.reconfigurationFinished(tranListener);
                }
            }
        }
        if (midTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,methodName);
    }
    
    // Strips a trailing '*' wildcard from each entry
    private String[] editIncludeOrExcludeClassList(String[] originalList)
    {
        String[] editedList;
        if (originalList != null)
        {
            editedList = new String[originalList.length];
            for (int i = 0; i < originalList.length; i++)
            {
                // Only one trailing '*' is stripped. For example, "com.acme.*" becomes
                // "com.acme.". An empty entry is kept, and an inner '*' is left untouched.
                if (originalList[i].length() > 0 && originalList[i].charAt(originalList[i].length()-1) == '*')
                {
                    editedList[i] = originalList[i].substring(0, originalList[i].length() - 1);
                }
                else
                {
                    editedList[i] = originalList[i];
                }
            }
        }
        else
        {
            editedList = new String[0];
        }
        return editedList;
    }
    
    /**
     *  Get notified when the event enqueue writes a new event.  This is used to force any 
     * batched up method enter/exit events to be written.
     * 
     * @param eventId The event being written
     */
    public boolean newEvent(int eventId)
    {
        final String methodName = "newEvent()"; //$NON-NLS-1$
        if (midTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,methodName,new Integer(eventId));

        // Any event other than method entry/exit flushes this thread's batched entries first, so
        // they are written before it. Method events themselves do not trigger a flush.
        if(eventId != METHOD_EVENT_TYPE)
            {
                ThreadLocal copyThreadContext = threadContext;
                if(copyThreadContext != null)
                {
                    EntryExitThreadContext currentThreadContext = (EntryExitThreadContext)copyThreadContext.get();
                    if(currentThreadContext != null)
                    {
                        currentThreadContext.forceAllMethodEntryWrite();
                    }
                }
            }
         if (midTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,methodName,true);
         return true;
    }
    
    private IEventAgentServiceProvider getEventAgent()
    {
        // The provider is looked up lazily and cached once it is found. A null result is retried
        // on every call.
        if (eventAgent == null)
        {
            eventAgent = (IEventAgentServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName());
        }
        return eventAgent;
    }
    /**
     * Registers the specified object as a consumer of method trace analysis.  When at least one
     * analyzer is registered, method trace is started in the GPEs using the probe controller's
     * listener ID.
     */
    public synchronized void registerMethodTraceConsumer(Object mtc)
    {
        // The emptiness check and the add happen under the same monitor, so only the first
        // consumer of an empty set turns partial trace on. Adding the same object twice changes
        // nothing because the set ignores duplicates.
        boolean previouslyEmpty = methodTraceConsumers.isEmpty();
        methodTraceConsumers.add(mtc);
        if (previouslyEmpty)
        {
            // False skips the start/finish reconfiguration bracket around enabling trace and
            // around pushing the filter lists.
            enablePartialEntryExitTrace(ProbeSystem.getProbeController().GPE_listenerID, ProbeSystem.getProbeController().getTransactionListener(), false);
        }
    }
    
    /**
     * Deregisters the specified object as a consumer of method trace events.
     * When the last consumer is deregistered, method trace events are no longer
     * sent by the GPEs.
     */
    public synchronized void deregisterMethodTraceConsumer(Object mtc)
    {
        // Trace is disabled only when this call actually removed the consumer and left the set
        // empty. Removing an unknown or already removed object does nothing.
        if (methodTraceConsumers.remove(mtc) && methodTraceConsumers.isEmpty())
        {
            int listenerId = ProbeSystem.getProbeController().GPE_listenerID;
            // This goes through partial re-evaluation, so with an empty set and partial mode,
            // trace is disabled. In any other mode it has no effect.
            disablePartialEntryExitTrace(listenerId);
        }
    }

}
