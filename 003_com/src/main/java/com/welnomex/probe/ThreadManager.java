package com.welnomex.probe;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IThreadManagerServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThreadManager implements ProbeConstants {

public static final String COPYRIGHT =
    "Licensed Materials - Property of ExampleCo\n\n5724-L62\n\n(C) Copyright ExampleCo Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n@(#)53 1.6.1.15 ppe.probe/src/java/com/welnomex/probe/ThreadManager.java, am_ppe.probe, itcam61 12/14/06 21:42:38\n\n";



	private static Map    table_   = Collections.synchronizedMap(new HashMap());
	private static ReferenceQueue tableRefQ_ = new ReferenceQueue();

	private static long    logTimerLimit_ = 2 * 60; 
	private static long    logCount_ = 0;
	
    private static JVMTIHelperIntf jvmtiHelper_ = null;


    
    private static final String CLASS =
	ThreadManager.class.getName();



    public static JVMTIHelperIntf getJVMTIHelper() {
        return jvmtiHelper_;
    }

    public static boolean isUsingJVMTI() {
        boolean retVal = (jvmtiHelper_ != null);
        return retVal;
    }

    private static IEventAgentServiceProvider eventAgent;


	static {
		// Instantiating the provider registers it with the bootstrap as a side effect when the
		// class initializes.
		new ThreadManagerServiceProvider();
	}



	/*  ---------------------------------------------------------------  * 
	 *                        native methods implementation 		   	     *
	 *  ---------------------------------------------------------------  */

	/**
     * Starts the processing of a new inbound EJB request.
     * 
	 * @param stubClassName the fully-qualified name of the remote EJB interface
	 * @param methodName the name of the EJB method
	 * @param bean the EJB name
	 * @return always -1
	 */
	public static int beginNativeEJBReq(String stubClassName,
		                                       String methodName,
		                                       String bean)
	{
		if (bean == null) bean = "";

		try
		{
			ThreadData thrData = getCurrentThreadData();
			DataOutputStream evWriter = thrData.getEventWriter();
			try
			{
				// True only when bean equals both methodName and stubClassName; that case writes
				// type 0 with empty transaction and app names, otherwise type 1 with the given
				// names.
				if  ( !(!bean.equals(methodName) || !bean.equals(stubClassName)))
				{
					evWriter.writeByte(0);	// event type
					evWriter.writeUTF("");	// transaction name
					evWriter.writeUTF("");	// app name
					evWriter.writeUTF(bean);
				}	
				else
				{
					evWriter.writeByte(1);	// event type
					evWriter.writeUTF(methodName);	// transaction name
					evWriter.writeUTF(stubClassName); // app name
					evWriter.writeUTF(bean);
				}
				evWriter.flush();
			}
			catch(IOException x)
			{
			}
			EventBuffer evBuffer = thrData.getEventBuffer();

			int env = 0;
			
			getEventAgent();
			
			if (eventAgent != null) {
				env = eventAgent.beginEJBRequest(evBuffer.getByteArray(),evBuffer.getCount());
				// The buffer is reset only after the event agent has consumed its bytes; with no
				// agent, the written event stays buffered and the next call appends to it.
				evBuffer.reset();
			
				thrData.pushNewRequest( (short) 5, stubClassName, methodName );
			}
			
		}
		catch( Throwable e )
		{
		}
		// The agent's result in env is discarded, so this always returns -1, even on success.
		return -1;
	}



	/**
	 * Ends the processing of an inbound EJB request.
	 * 
	 * @param stubClassName the fully-qualified name of the remote EJB interface
	 * @param methodName the name of the EJB method
	 * @param bean the EJB name
	 * @return the value returned by the event agent, or 0 if no event agent
	 * is available.
	 */
	public static int endNativeEJBReq(String stubClassName,
	                                  String methodName,
	                                  String bean)
	{
		int env = 0;
		getEventAgent();
		
		if (eventAgent != null) {
			env = eventAgent.endEJBRequest();

			// Uses the env returned by endEJBRequest only when no ThreadData exists yet for this
			// thread; an existing one is returned unchanged.
			ThreadData thrData = getCurrentThreadData(env);

			if ( thrData != null )
			{
				thrData.popRequest();
			}
		}

		return env;		
	}

	/**
	 * Returns the request object of the specified J2EE server request.
	 * 
	 * @param thread_id the thread ID
     * @return the request object or <code>null</code> if the thread 
     * can't be resolved.
	 */
	public static Object getReqObject(int thread_id)
	{
		ThreadData thrData = getCurrentThreadData(thread_id);
		if ( thrData == null ) return null;

		return thrData.request_;
	}



	/**
	 * Returns the user ID of the specified J2EE server request.
	 * @return a String object or <code>null</code> if the thread or user ID 
	 * can't be resolved.
	 */
	public static String getUserId(int thread_id)
	{
		ThreadData thrData = getCurrentThreadData(thread_id);
		if ( thrData == null ) return null;

		return thrData.userID_;
	}



	/**
	  * Starts the processing of an inbound HTTP request.
	  * 
	  * @return the value returned by the event agent, 0 if no event agent is
	  * available, or -1 if the probe is disabled or an error occurred.
	  */
	public static int startNativeHttpReq(Object req, String reqStr, String app, String url, String userId, Object context)
	{
		if (!ProbeUtils.probeEnabled) {
		   return -1;
		}
	
		try
		{
			int env = 0;
			
			getEventAgent();

			if (eventAgent != null) {
				env = eventAgent.startHttpRequest(req,reqStr,app,url,userId);
	
				if ( ProbeUtils.isTTAPIEnabled) {
					ProbeUtils.ttapiInterface.generateServletStart(req, reqStr, app, url, userId, context);
				} 
				
				// A new ThreadData is registered under the env from startHttpRequest, which
				// becomes its key in the thread table.
				ThreadData thrData = getCurrentThreadData(env);

				thrData.request_ = req;
				thrData.context_ = context;
				thrData.url_ = url;
				thrData.userID_ = userId;
	
				thrData.pushNewRequest( (short) 4, reqStr, app );
			}
			
			return env;
		}
		catch( Throwable e )
		{
			return -1;
		}
	}



	/**
	 * Ends the processing of an inbound HTTP request.
	 * 
	 * @param url the URL
	 * @return the value returned by the event agent, 0 if no event agent is
	 * available, or -1 if the probe is disabled.
	 */
	public static int finishNativeHttpReq(String reqStr, String app, String url)
	{
		if (!ProbeUtils.probeEnabled) {
		   return -1;
		}

		getEventAgent();
		
		int env = 0;
		
		if (eventAgent != null) {
			env = eventAgent.finishHttpRequest(reqStr,app,url);
		}

		if ( ProbeUtils.isTTAPIEnabled) {
			ProbeUtils.ttapiInterface.generateServletEnd(reqStr, app, url);
		}
	
		// Runs even with no event agent, creating and registering ThreadData under env 0 if the
		// thread has none.
		ThreadData thrData = getCurrentThreadData(env);
		
		if ( thrData != null )
		{
			thrData.popRequest();
		}
		
		return env;
}



	/**
	 * Notifies the data collector about an error (HTTP error, EJB error, etc) 
	 * that occurred while processing an inbound request.
	 * 
	 * @param reqStr the request name
	 * @param app The Application name
	 * @param errorMsg The error message
	 * @return the value returned by the event agent, 0 if no event agent is
	 * available, or -1 if the probe is disabled or an error occurred.
	 */
	public static int errorNativeHttpReq(String reqStr, String app, String errorMsg)
	{
		if (!ProbeUtils.probeEnabled) {
		   return -1;
		}

		try
		{
			int env = 0;
			
			getEventAgent();
			
			if (eventAgent != null) {
				env = eventAgent.errorHttpRequest( reqStr, app, errorMsg);
			}

			// Called only for its side effect of registering this thread's data under env when it
			// is not already present.
			getCurrentThreadData(env);

			return env;
		}
		catch( Throwable e )
		{
			return -1;
		}
	}
	
	/**
	 * Starts tracing at the JVM thread level.
	 * 
	 * @return the environment reported by the event agent, or -1 if the probe
	 * is disabled, no event agent is available or an error occurred.
	 */
	public static int issueTraceReq()
	{
		if (!ProbeUtils.probeEnabled) {
		   return -1;
		}

		try
		{
			int env = -1;
			
			getEventAgent();
			
			if (eventAgent != null) {
				eventAgent.issueTraceRequest();
				env = eventAgent.getEnv();
			
				// An env of -1 means no environment, so nothing is registered under it.
				if ( env != -1 ) {
					getCurrentThreadData(env);
				}
			}
			
			return env;
		}
		catch (Throwable ex)
		{
			return -1;
		}
	}



	//**************************************************************************
	// Thread management related
	//*************************************************************************
	
	/**
	 * Returns the IDs of all threads registered in the thread table.
	 * 
	 * @return the registered thread IDs
	 */
	public static synchronized int[] getAllThreadIDs() {
		ArrayList allKeys;
		
		/* Create a list to avoid a ConcurrentModificationException */
		synchronized (table_) {
			allKeys = new ArrayList(table_.keySet());
		}

		
		int size = allKeys.size();
		int[] tids = new int[size]; 
		for (int i = 0; i < size; i++) {
			tids[i] = ((Integer) allKeys.get(i)).intValue();
			
		}
		
		return tids;
	}

	public static int getNativeThreadObjStatus(int thread_id) {
		if ( jvmtiHelper_ != null ) {
			/*
			 * Get the status from JVMTI if available
			 */
			int retC = jvmtiHelper_.getThreadStatus(thread_id);
			/*
			 * Merge JVMTI results with the status of the processing
			 * request from the native code
			 */
			int cachedStatus = getNativeThreadStatus(thread_id);
			
			// Bits from the JVMTI status and the native cached status are ORed; for example 0x1 |
			// 0x4 gives 0x5.
			retC |= cachedStatus;
			
			return retC;
		}
		else {
			int retC = getNativeThreadStatus(thread_id);
			return retC;
		}
	}

	public static String[] getThreadStackTrace(int thread_id, int max_depth, int jvmVendor) {
		String[] objs = null;
		if ( jvmtiHelper_ != null ) {
			objs = jvmtiHelper_.getStackTrace(thread_id, max_depth, jvmVendor);
			return objs;
		}
		
		ThreadData td = getThreadData(thread_id);
		
		// Without JVMTI the native stack walk is attempted only for a thread still registered and
		// alive.
		if ( td == null || td.thread_ == null || !td.thread_.isAlive() ) { 
			return null; /*Thread has died*/
		}
			
		try {
			objs = getStackTrace(thread_id,max_depth, jvmVendor);
		} catch (Throwable e) {
			return null;
		}
		
		return objs;
	}



	/**
	 * Returns the java.lang.Thread object of the specified thread.
	 * @return a java.lang.Thread object or <code>null</code> if the thread ID
	 * is not valid.
	 */
	public static Thread getThreadObj(int threadID)
	{
		ThreadData thrData = getThreadData(threadID);
		
		if ( thrData == null ) return null;

		return thrData.thread_;
	}



	public static void setThreadObjStatus(int threadID,int threadStatus)
	{
		setThreadStatus(threadID,threadStatus);
	}



	/**
	 * Retrieves the status reported by the native probe.
     * 
	 * @return the native probe status
	 */
	public static String getNativeStatus()
	{
		String str = getNativeProbeStatus();
		return str;
	}



	/**
	 * Gets the thread data for a given thread ID.
     * 
	 * @return a ThreadData object or <code>null</code>
	 */
	public static ThreadData getThreadData(int threadID)
	{
        ThreadData td = null;
        
		// Returns null both for an unknown ID and for an entry whose ThreadData has already been
		// collected.
		WeakReference ref = (WeakReference) table_.get(new Integer(threadID));

        if (ref != null) {
            td = (ThreadData) ref.get();
		}

		return td;
	}

    // no-op
	public synchronized static void startThreadStatusEnquirer()
	{
	}

    // no-op
	public synchronized static void stopThreadStatusEnquirer()
	{
	}



	/**
	 * Provides access to the active request object in the current thread. 
     * 
	 * @return An {@link ActiveRequest} object.
	 */
	public static ActiveRequest getCurrentActiveRequest()
	{
		ThreadData thrData = getCurrentThreadData();
		if ( thrData != null )
			return thrData.currentRequest;
		else
			return null;
	}
    
    public static JVMTIHelperIntf initializeJVMTIHelper() {
        final String METHOD = "initializeJVMTIHelper";
        if ( ProbeUtils.isTraceLoggingEnabled_ )  {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, "initializeJVMTIHelper");
        }
        
        
        try {
        	String buildStr = ProbeUtils.getBuildTime(); 
            // The JVMTI helper is loaded only when the build string contains "JVMTI"; otherwise,
            // or on any failure, it stays null and the native fallbacks are used.
            if (buildStr != null && buildStr.indexOf("JVMTI") != -1) {
                Class jvmtiImplCls = Class.forName("com.welnomex.probe.JVMTIHelperImpl");
                jvmtiHelper_ = (JVMTIHelperIntf) jvmtiImplCls.newInstance();
                
                if ( jvmtiHelper_ != null ) {
                    TRC_LOGGER.log(LogLevel.INFO, CLASS, "initializeJVMTIHelper",
                    	"Successfully loaded JVMTI based implementation: " + jvmtiHelper_);
                }
            }    
        }
        catch (Throwable exc) {
        	TRC_LOGGER.log(LogLevel.ERROR, CLASS, "initializeJVMTIHelper",exc);
        }
        
        if ( ProbeUtils.isTraceLoggingEnabled_ ) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, "initializeJVMTIHelper");
        }
        
        return jvmtiHelper_;
    }


    


	public static class EventBuffer extends ByteArrayOutputStream {

		public byte[] getByteArray()
		{
			// Exposes the internal array without copying; only the first getCount() bytes are
			// valid.
			return this.buf;
		}

		public int getCount()
		{
			return this.count;
		}
	}



	public static class ThreadData
	{
		public Thread												thread_ = null;
		public Object												request_ = null;
		public Object												portalRequest_ = null;
		public WeakReference									sessionThrClassLoader_ = null;
		public String												url_ = null;
		public Object 												context_ = null;
		public String												userID_ = null;
		public ActiveRequest									currentRequest;
		public int numNestedRequests;
		public int numNestedSupressedRequests;
		public EventBuffer eventBuffer_ = null;
		public DataOutputStream eventWriter_ = null;
	
		/**
		 * Only the outermost push creates the ActiveRequest; nested pushes just raise the depth.
		 */
		public void pushNewRequest( short requestType, String requestName, String applicationName)
		{
			if ( currentRequest == null )
				currentRequest = new ActiveRequest(requestType, requestName, applicationName);
	
			numNestedRequests++;
		}
	
	
		public void popRequest()
		{
			// The count never goes below zero, and the current request is cleared only when the
			// outermost request is popped.
			if ( numNestedRequests > 0 && --numNestedRequests == 0 )
				currentRequest = null;
		}
	
		public EventBuffer getEventBuffer() {
			if ( eventBuffer_ == null ) {
				eventBuffer_ = new EventBuffer();
			}
			
			return eventBuffer_;
		}
		
		public DataOutputStream getEventWriter() {
			
			if ( eventWriter_ == null ) {
				eventWriter_ = new DataOutputStream(getEventBuffer());
			}
			return eventWriter_;
		}
	
	}
	private static ThreadLocal TMThreadData = new ThreadLocal();

	public static ThreadData getCurrentThreadData()
	{
		ThreadData returnTD = (ThreadData) TMThreadData.get();
		if ( returnTD == null) {
			// Returns null when no event agent is available, since no env can be obtained.
			return createThreadData();
		}
		else {
			return returnTD;
		}
	}
	
	public static ThreadData getCurrentThreadData(int env)
	{
		ThreadData returnTD = (ThreadData) TMThreadData.get();
		if ( returnTD == null) {
			return createThreadData(env);
		}
		else {
			return returnTD;
		}
	}

	private static ThreadData createThreadData()
	{
		ThreadData returnObj = null;					
		
		getEventAgent();
		
		if (eventAgent != null) {
			int env = eventAgent.getEnv();
			
			returnObj = createThreadData(env);
		}			
		
		return returnObj;
	}

	private static ThreadData createThreadData(int env)
	{
		ThreadData thrData = new ThreadData();
		thrData.thread_ = Thread.currentThread();

		ThreadDataRef ref;
		synchronized ( table_ )
		{
			// Drains entries whose ThreadData has been collected before adding, so the table does
			// not keep keys for dead threads; this runs under the table lock so draining and
			// insertion do not interleave.
			while ( ( ref = (ThreadDataRef) tableRefQ_.poll() ) != null ) {
				if ( table_.get( ref.getId() ) == ref ) {
					table_.remove( ref.getId() );
				}
			}
				
			Integer id = new Integer(env);
			// A new entry for the same env replaces the old one; the table holds only weak
			// references, and the ThreadLocal set below is what keeps the data reachable while its
			// thread lives.
			table_.put(id, new ThreadDataRef( id, thrData, tableRefQ_ ) );
		}
		
		TMThreadData.set( thrData );
		
		return thrData;	
	}






	/* package access */
	
	private static class ThreadDataRef
		extends WeakReference {
		private Integer id;
	
		ThreadDataRef(Integer id, ThreadData data, ReferenceQueue q) {
			super(data, q);
			this.id = id;
		}
	
		Integer getId() {
			return id;
		}
	
	}

	private static class ThreadManagerServiceProvider 
		implements IThreadManagerServiceProvider {
		
		ThreadManagerServiceProvider() {
			BcmBootstrap.getBcmBootstrap().registerServiceProvider( this );			
		}
		
		public String getServiceProviderName() {
			return IThreadManagerServiceProvider.class.getName();
		}
		
		public boolean isServiceProviderEnabled() {
			return true;
		}
		
		public int startIIOPServerRequest(String reqStr,String app) {

			getEventAgent();
			

			
			if (eventAgent != null) {
				return eventAgent.startIIOPServerRequest(reqStr,app);
			} 
			else {
				return 0;
			}
		}
			
		public int finishIIOPServerRequest() {
			getEventAgent();
			
			if (eventAgent != null) {
				return eventAgent.finishIIOPServerRequest();
			} 
			else {
				return 0;
			}
		}
			
		public int startIIOPClientRequest(String reqStr,String app) {
			getEventAgent();
			
			if (eventAgent != null) {
				return eventAgent.startIIOPClientRequest(reqStr,app);
			} 
			else {
				return 0;
			}
		}
			
		public int finishIIOPClientRequest() {
			getEventAgent();
			
			if (eventAgent != null) {
				return eventAgent.finishIIOPClientRequest();
			} 
			else {
				return 0;
			}
		}	
			
	}
	
	/**
	 * Starts and ends an inbound adapter request (an adapter's doVerbFor call or its event
	 * polling) in the native probe.
	 */
	public native static int beginDoVerbForReq(String reqStr, String app, String url);

	public native static int endDoVerbForReq(String reqStr, String app, String url);

	public native static int beginPollForEventsReq(String reqStr, String app, String url);

	public native static int endPollForEventsReq(String reqStr, String app, String url);

	/**
	 * Starts and ends an inbound (server) or outbound (client) IIOP request in the event agent.
	 * 
	 * @return the value returned by the event agent, or 0 if no event agent is available
	 */
	public static int startIIOPServerRequest(String reqStr, String app) {
		getEventAgent();
		return eventAgent != null ? eventAgent.startIIOPServerRequest(reqStr, app) : 0;
	}

	public static int finishIIOPServerRequest() {
		getEventAgent();
		return eventAgent != null ? eventAgent.finishIIOPServerRequest() : 0;
	}

	public static int startIIOPClientRequest(String reqStr, String app) {
		getEventAgent();
		return eventAgent != null ? eventAgent.startIIOPClientRequest(reqStr, app) : 0;
	}

	public static int finishIIOPClientRequest() {
		getEventAgent();
		return eventAgent != null ? eventAgent.finishIIOPClientRequest() : 0;
	}

	private native static int getNativeThreadStatus(int threadId);



	private native static String[] getStackTrace(int threadId,
	                                            int maxDepth,
	                                            int jvmVendor);



	private native static void setThreadStatus(int threadId,
	                                           int threadStatus);



	private native static String getNativeProbeStatus();

	static void getEventAgent() {
		// Lookups are retried on each call until a provider is found; the unsynchronized check can
		// let concurrent callers each look it up.
		if (eventAgent == null) {
			
			eventAgent = (IEventAgentServiceProvider) BcmBootstrap.getBcmBootstrap().obtainServiceProvider( 
				IEventAgentServiceProvider.class.getName() );
			
		}
	}
	
}
