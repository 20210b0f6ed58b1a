/*
 * Turns the probe's event stream for one monitored server into complete per-thread request traces
 * and forwards them, with statistics, to the other gateways. handleHeaderInfo must run first: it
 * sets mWasName, which nearly every handler dereferences, and creates the AaGateway, PsGateway and
 * method table. Each record's thread is wrapped in an ExecutionContext that keys the shared maps.
 * mActiveRequests holds the trace under construction, mRequestStackMap holds open request starts,
 * and the method stacks pair method entries with exits. A top-level request end hands the trace to
 * AaGateway or SamCache and the recent-activity recorder. Periodic callers prune stale traces and
 * compute probe, portal and WBI statistics.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.GarbageCollectionRecord;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.PortalRequestSummary;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.model.WbiRequestSummary;
import com.welnomex.publish.recentactivity.RecentActivityRecorder;
import com.welnomex.publish.sam.GpsExecutionContext;
import com.welnomex.publish.sam.SamCache;
import com.welnomex.publish.sam.SamGateway;
import com.welnomex.publish.trap.PsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

public class StandardPsVisitor extends BasePsVisitor
{
	private static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp\n" +
        "5724-L62\n\n" +
        "(C) Copyright Example Corp. 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
        "@(#)83   1.6   ppe.publish/src/java/com/welnomex/publish/StandardPsVisitor.java, am_ppe.publish, claret 12/31/04 01:14:33\n";
        
      /**
       * Gets the Class object through the cached standardPsVisitorClass field, filling it on first
       * use via classForName, which turns ClassNotFoundException into NoClassDefFoundError so the
       * static initializer fails loudly.
       */
      private static Log cLog = new Log(null == StandardPsVisitor.standardPsVisitorClass ? (standardPsVisitorClass = classForName("com.welnomex.publish.StandardPsVisitor")) : StandardPsVisitor.standardPsVisitorClass);
    
      /**
       * Messages Component ID
       */
      public static final String MSGS_COMPONENT = "CYN.msg.publishserver.StandardPsVisitor";
      /**
       * Trace Component ID
       */
      public static final String TRACE_COMPONENT = "CYN.trc.publishserver.StandardPsVisitor";
      /**
       * Messages Bundle
       */
      public static final String PUBLISHSERVER_MSGS = "com.ibm.tivoli.publish.resource.LogMessages";
      
      /**
       * MSG_LOGGER emits coded messages such as CYNP0008W looked up in the bundle named above;
       * TRC_LOGGER below takes free-text trace strings. Both are static and so shared by every
       * visitor instance.
       */
      private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, PUBLISHSERVER_MSGS);
      private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    
	
		
	/**
	 * Inner, not static, so the callback can reach the owning visitor. Whatever property name and
	 * value it is given, it re-reads MAX_METHOD_RECORDS from the Configurator.
	 */
	class MaxRequestLenConfigCB implements IConfigCB 
	{
		public  void updateProperty(String propName, String propVal) 
		{
			updateMaxRequestLengthProp();
		}
	}
	
	/**
	 * Set by handleHeaderInfo and cleared by handleRestartEvent; calls that dereference it fail
	 * with NullPointerException while it is null.
	 */
	private  WasName				mWasName;			
	/**
	 * Maps probe method ids to MethodDetail; filled by handleClassLoadEvent and read when method
	 * and lock records are resolved.
	 */
	private  MethodDetailRepository	mMethodTable;		
	/**
	 * Stays null when creation in handleHeaderInfo fails, so each AA send first checks it and logs
	 * instead of sending.
	 */
	private  AaGateway				mAaGateway;		
	private  PsGateway				mPsGateway;
	/**
	 * The four counters are reset by handleRestartEvent and handleExitEvent; mNumRequests also
	 * drives the throughput delta in computeProbeStatsAll.
	 */
	private int	mMethodCount = 0;
	private int mNumRequests = 0;
	private int mNumCorruptedRequests = 0;
	private int mNumRequestErrors = 0;
	/**
	 * Upper bound on a trace's length enforced by checkForMethodTraceSize; re-read from
	 * MAX_METHOD_RECORDS whenever the property callback fires.
	 */
	private int mMaxReqLen = 10000;
	/**
	 * ExecutionContext to ArrayList trace. Element 0 is always a RequestLevelRecord (a depth-1
	 * start or an inferred request); later elements are MethodRecords and nested
	 * RequestLevelRecords in arrival order.
	 */
	private HashMap mActiveRequests	= new HashMap(100); 
	private HashMap mRequestStackMap= new HashMap(100); 
	//active request stack. this is mapped OnECtx -->stack made out of 
	// requeset type,topmost being the current request. probe is assumed to send req start n end in correct order.

	private HashMap mGCMap			= new HashMap(5);
	/**
	 * Cached by getServerName on first computation and never recomputed afterwards.
	 */
	private String mServerName;
	private IPmi				mPmiTask;		
    
    private boolean mEnableTrapHAThreadPool = false;

	// active method maps. method entry is pushed, popped on method exit.
	private HashMap mMethodStackMap= new HashMap(100); 
	// for methods without class load details. pushed on entry, popped on exit.
	private HashMap mMethodDropStackMap= new HashMap(100); 
	private HashSet corruptedMethods   = new HashSet(100);
	/**
	 * Identifies this visitor to AaGateway when the gateway is created and released.
	 */
	private int id;
	
	private boolean useLastRecordForPruning = true;
	
	/**
	 * A context is added when a dropped record arrives. While it is present, method records are
	 * discarded and request records are ignored until a new depth-1 request start removes it.
	 */
	private HashSet corruptedThreads = new HashSet(50);
	/**
	 * Sum of wall-clock spans of completed top-level requests; computeProbeStatsAll reads it and
	 * resets it to zero.
	 */
	private long totalResponseTime = 0L;
	private ProbeStats  probeStats=new ProbeStats();
	/**
	 * Request count seen at the previous computeProbeStatsAll call, used to derive per-interval
	 * throughput.
	 */
	private long lastNumOfRequests;
	private HashMap gpsRequests = new HashMap(50);
	private HashMap gpsMultipleVisas = new HashMap(50);
	private ResourceStatsManager resourceStatsManager;
	/**
	 * Counts calls to computeResoureStats and computeProbeStatsAll together; every tenth call
	 * triggers getTimeDiff.
	 */
	private int timediffCount = 0;
	/**
	 * Set by getTimeDiff and never reset, so once true, processRLR reads the offset straight from
	 * WasName without checking its age.
	 */
	private boolean gotTimeDiff = false;
	/**
	 * From create_request_boundary. When true, a method record on a thread with no active trace
	 * causes processMLR to infer a request instead of dropping the record.
	 */
	private boolean createDummyRequestBoundary = false;
	/**
	 * From display_method_signature; when true the method signature is appended to the method name
	 * stored on each MethodRecord.
	 */
	private boolean displaySignature = false;
	
	// to map ExCtxt to list of tokens
	private HashMap gpsTokens = new HashMap(50);
	/**
	 * Non-null only while registered with the Configurator, which keeps registration from
	 * happening twice.
	 */
	private MaxRequestLenConfigCB reqLenConfigcb;
	
    /**
     * isGPSRequest checks only the invoke, receive, put and get types (24 to 27); processGPSStart
     * and processGPSEnd switch on the same literals.
     */
    private static int gpsRequestType = 9;
	private static int gpsConnectRequestType = 10;
	private static int gpsInvokeRequestType = 24;
	private static int gpsReceiveRequestType = 25;
	private static int gpsPutRequestType = 26;
	private static int gpsGetRequestType = 27;
    /**
     * Stays -1 until checkProbeModLevel sees the first mod level; later changes are compared
     * against it.
     */
    private int currentProbeLevel = -1;
    /**
     * Both summaries are created lazily by their accessor methods; volatile so the periodic stats
     * callers see an instance created on the event thread.
     */
    private volatile PortalSummaryStats portalSummaryStats=null;
    private volatile WbiRequestSummaryStats wbiRequestSummaryStats=null;
    /**
     * Completions of these two request types feed portalSummaryStats in processRLR.
     */
    private static int PORTAL_REQUEST_TYPE = 47;
    private static int PORTLET_REQUEST_TYPE = 23;
	
	// maps ExCtxt to the stack depth of its web service request start
	private HashMap mWSExecCtx = new HashMap(50);

	/**
	 * Cached Class object used only to build cLog.
	 */
	static Class standardPsVisitorClass;
	
	public StandardPsVisitor() 
	{
		id =  createID();
	    mMethodTable = new MethodDetailRepository();
		// Same property and default as updateMaxRequestLengthProp; handleHeaderInfo reads it
		// again.
		mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000);
		// Registers the callback once; the repeat call in handleHeaderInfo does nothing because
		// reqLenConfigcb is already set.
		registerMaxRequestLengthPropListener();
		// if we use the last record time for pruning long standing requests, then we make sure that a long running request
		// doesn't get pruned (even though request has actually started more than the prune wait time ago, but there
		// is still data coming in.
		// if we use startTime + maxWaitTime for finding long standing requests, then it is possible that "a real long 
		// running request" might get caught and pruned (even though there is no data at all).
		useLastRecordForPruning = Configurator.getInstance().getPropertyBoolean("welnomex.ps.datasouce.useLastRecordTimeToPrune", true);
   	
      	// handleHeaderInfo replaces this manager with a fresh one, and handleExitEvent sets it to
      	// null.
      	resourceStatsManager = new ResourceStatsManager();
		mEnableTrapHAThreadPool= Configurator.getInstance().getPropertyBoolean("welnomex.ps.trap.HAThreadPool.enable",false );
    	
    	// new Boolean(s) is true only for the text true in any letter case, so any other value, or
    	// an exception, leaves the flag false.
    	try
    	{
    		String s = Configurator.getInstance().getProperty("create_request_boundary", "false");
    		createDummyRequestBoundary = new Boolean(s).booleanValue();
    	}
    	catch(Throwable t)
    	{
    	}
    	try
    	{
    		String s = Configurator.getInstance().getProperty("display_method_signature", "false");
    		displaySignature = new Boolean(s).booleanValue();
    	}
    	catch(Throwable t)
    	{
    	}
    	
	}
	
   
	/**
	 * Value produced by createID in the constructor; passed to AaGateway create and release calls.
	 */
	public int getID()
	{
		return id;
	}
	
    // PORTAL RELATED
    
 	private PortalSummaryStats portalSummaryStats()
	{
      // Creates the summary and registers the probe with PortalStatsManager on first use; finalize
      // deregisters it only if this field is non-null. Requires mWasName to be set.
      if(portalSummaryStats==null)
      {
      	portalSummaryStats=new PortalSummaryStats(mWasName.getOctigateId());
        PortalStatsManager.getInstance().registerPortalProbe(mWasName.getOctigateId());
      }
      return portalSummaryStats;
   }
	
	/**
	 * The request stats are computed as they happen (in this case as requests 
	 * complete). This method merely calculates further statistics and is periodically
	 * in the stats thread. 
	 */
    public void computePortalRequestStats()
    {
   	  // Creates the summary if no portal request has completed yet, so the first call also
   	  // registers the probe.
   	  portalSummaryStats().compute();
	}
 
  public PortalRequestSummary getPortalRequestStats()
  {
  	  // Unlike computePortalRequestStats, this returns null rather than creating the summary when
  	  // none exists.
  	  if(portalSummaryStats==null)
  	  	return null;

  	  return portalSummaryStats().getPortalStats();
  }
  
   public void sendPortalRequestStatsToAA()
   {
   	  // Sends nothing when no portal summary exists; only a missing gateway produces the CYNP0008W
   	  // warning.
   	  String METHOD="sendPortalRequestStatsToAA()";
      if (mAaGateway != null)
      {
      	  PortalRequestSummary summ = getPortalRequestStats();
      	  if(summ!=null)
      	    mAaGateway.sendPortalRequestStats(summ);
      }
      else
      {
      	if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
             MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");   
      }
    } 
 	
 	private WbiRequestSummaryStats wbiRequestSummaryStats()
 	{
 	   String METHOD="wbiRequestSummaryStats()";
	   // Same lazy pattern as portalSummaryStats, registering with WbiStatsManager instead.
	   if(wbiRequestSummaryStats==null)
      {
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
           TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"WbiRequestSummaryStats is null, Creating now." );
      	 wbiRequestSummaryStats=new WbiRequestSummaryStats(mWasName.getOctigateId());
         WbiStatsManager.getInstance().registerWbiProbe(mWasName.getOctigateId());
      }
       return wbiRequestSummaryStats;
    }
  
  public WbiRequestSummary getWbiRequestStats()
  {
   // Returns null without creating the summary when no WBI request has completed.
   if(wbiRequestSummaryStats==null)
  	  	return null;

  	return wbiRequestSummaryStats().getWbiRequestStats();
  }


    public void sendWbiRequestStatsToAA()
    {
   	   String METHOD="sendWbiRequestStatsToAA()";   	  
      if (mAaGateway != null)
      {

      	  WbiRequestSummary summ = getWbiRequestStats();
      	  // Besides the null check, an empty stats collection is not sent.
      	  if(summ!=null && summ.getWbiStats().size()>0)
      	    mAaGateway.sendWbiRequestStats(summ);
      }
      else
      {
      	if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
             MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");   
      }
    } 


    /**
     * Returns nothing; it only runs compute on an existing summary and never creates one.
     */
    public void getWbiRequestList()
    {
      if (wbiRequestSummaryStats != null)
        wbiRequestSummaryStats.compute();
    }

  // ==========================================
  // END OF WBI RELATED  
  // ==========================================	
  
	
	public void setPmiProbeStats(double cpuUtilization, long pagingRate,
								 int ActiveSessions, long freeMemory, long totalMemory, Properties props)
	{
		// The five core values are always stored; the EDSA pair is updated only when a non-empty
		// Properties object is supplied.
		probeStats.setCPUUtilization(cpuUtilization);
		probeStats.setPagingRate(pagingRate);
		probeStats.setActiveSessions(ActiveSessions);
		probeStats.setFreeMemory(freeMemory);
		probeStats.setTotalMemory(totalMemory);
		// With null or empty props the method returns here and the previous EDSA values stay as
		// they were.
		if(props == null || props.size() == 0)
			return;
		// If either property is missing or not numeric, Long.parseLong throws and both EDSA values
		// are reset to 0, even when the first parse had already succeeded.
		try
		{
			probeStats.setEDSATotalMemory(Long.parseLong((String)props.getProperty("EDSATotalMemory")));
			probeStats.setEDSAFreeMemory(Long.parseLong((String)props.getProperty("EDSAFreeMemory")));
		}
		catch(Exception ex)
		{
			probeStats.setEDSAFreeMemory(0);
			probeStats.setEDSATotalMemory(0);
		}
	}
	protected void computeResoureStats()
	{
		// The manager is null after handleExitEvent, so resource stats are skipped until it is
		// recreated.
		if(resourceStatsManager != null)
			resourceStatsManager.computeResourceStats();
		// This shares the counter with computeProbeStatsAll, so the tenth call of either method
		// refreshes the probe time offset.
		timediffCount++;
   		if(timediffCount >= 10)
   		{
   			timediffCount = 0;
   			getTimeDiff();
		}   
	}
	
	
	protected void computeProbeStatsAll()
	{
		// Throughput is the change in the request counter since the previous call. Example:
		// counter 130, previous 100, accumulated time 600000 gives delta 30 and average 20000.
		long currentRequestCount = getNumRequests();
		long currentResponseTime = totalResponseTime;
		totalResponseTime = 0L;
		// The difference is narrowed to int and then widened back to long.
		long delta = (int)(currentRequestCount - lastNumOfRequests);
		double avgResonseTime = 0.0;
		if(delta != 0)
			avgResonseTime = currentResponseTime/delta;
		lastNumOfRequests = currentRequestCount;
		probeStats.setAverageResponseTime(avgResonseTime);
		probeStats.setRequestThroughput(delta);
		probeStats.setNumOfRequests(currentRequestCount);
		probeStats.setCurrentTime(System.currentTimeMillis());
   		timediffCount++;
   		if(timediffCount >= 10)
   		{
   			timediffCount = 0;
   			getTimeDiff();
		}   
	}
	

	protected ProbeStats getProbeStats()
	{
		// Returns the result of getClone rather than the field itself.
		return (ProbeStats)probeStats.getClone();
	}

	protected ProbeStats getProbeStatsForKernel()
	{
		// Overwrites the count with the live counter, which may be newer than the count stored at
		// the last computeProbeStatsAll.
		ProbeStats stats = (ProbeStats)probeStats.getClone();
		stats.setNumOfRequests(getNumRequests());
		return stats;
	}
	
	protected boolean isGPSRequest(RequestLevelRecord record)
	{
		// A null record is never a GPS request; otherwise only types 24 to 27 qualify.
		if(record == null)
			return false;
		int type = record.getRequestType();
		if(type == gpsInvokeRequestType ||
		   type == gpsReceiveRequestType||
		   type == gpsPutRequestType||
		   type == gpsGetRequestType
		   )
		{
			return true;
		}
		else
			return false;
	}

	public void cleanUp()
	{
		// Runs the same release sequence as finalize, which, being a public finalize, the JVM may
		// also call during garbage collection.
		finalize();
	}

	/**
	 * The PMI task, config listener and stats registrations are each released in their own try
	 * block, so one failure does not stop the rest.
	 */
	public void finalize()
	{
		// Stop the PMI Task
		try
		{
			if(mPmiTask != null)
			{
				mPmiTask.stop();
			    mPmiTask = null;
			}
		}
		catch(Exception exc)
		{
		}
		try
		{
			unRegisterMaxRequestLengthPropListener();
		}
		catch(Exception exp)
		{
		}
		
        try      
		{
            if(portalSummaryStats!=null) 
               PortalStatsManager.getInstance().deRegisterPortalProbe(mWasName.getOctigateId());
		}
		catch(Throwable t)
		{
		}
		
        try      
		{
            if(wbiRequestSummaryStats!=null) 
               WbiStatsManager.getInstance().deRegisterWbiProbe(mWasName.getOctigateId());
		}
		catch(Throwable t)
		{
		}

    	// Releases the gateway registered under this server and id; both gateway fields are
    	// cleared afterwards.
    	AaGateway.releaseInstanceForServer(mWasName, getID());
    	mAaGateway = null;		
		mPsGateway = null;
		// The method table is cleaned and handed back to MethodDetailRepository under the probe id
		// before the reference is dropped.
		mMethodTable.clean();
    	MethodDetailRepository.releaseInstanceForServer(mWasName.getOctigateId(), mMethodTable);
		mMethodTable = null;		
		resourceStatsManager = null;
	}
	/**
	 * Handle a HeaderInfo Event
	 * @param wasname WasName Object
	 */
	public void handleHeaderInfo(WasName wasname) 
	{
		// Builds the visitor's per-server state. mWasName is assigned before anything else because
		// getServerName, the registrations and the gateways all read it. Each later step has its
		// own catch, so a failing gateway or PMI task does not stop the remaining setup.
		String METHOD="handleHeaderInfo(WasName wasname )";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
		   StringBuffer buf=new StringBuffer();
		   buf.append("Enter: ");
		   buf.append(":ProbeID: ");
		   buf.append(wasname.getOctigateId());
	       buf.append(":AppServerName ");
		   buf.append(wasname.getAppServerName());
		   buf.append(":AdminServerName ");
		   buf.append(wasname.getAdminServerName());
		   buf.append(":NodeName ");
		   buf.append(wasname.getNodeName());
		
		   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString());
	    }
    
		// write log messages only if they're turned on
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "ProbeID " + wasname.getOctigateId() + " AppServerName " + wasname.getAppServerName() + " AdminServerName " + wasname.getAdminServerName() + " NodeName " + wasname.getNodeName());
		} 
		// A second header for the same visitor replaces the earlier WasName; the change is logged
		// at WARN.
		if (mWasName != null && TRC_LOGGER.isLogging(LogLevel.WARN))
		{
			TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "WasName being overwritten from : " + mWasName.getOctigateId() + " HOST " + mWasName.getNodeName() + ":" + mWasName.getAppServerName() + " to " + wasname.getOctigateId()); 
		} 
		mWasName	= wasname;
		
		// Registers this visitor under the probe id; handleExitEvent releases the registration.
		addInstanceForServer(wasname.getOctigateId(), this);


        // getServerName caches its first result, so after a WasName overwrite the thread name
        // keeps the earlier server part.
        Thread.currentThread().setName("PSThread:" + getServerName() + ":" + wasname.getOctigateId());

		mMethodTable.setProbeComponentId(wasname.getOctigateId());
    	// Publishes this visitor's method table for the probe id; finalize releases it under the
    	// same id.
    	MethodDetailRepository.setInstanceForServer(wasname.getOctigateId(), mMethodTable);

     	// Replaces the manager made in the constructor, so per-server resource stats start empty.
     	resourceStatsManager = new ResourceStatsManager();
     	
		try
		{
			mAaGateway = AaGateway.createInstanceForServer(wasname, getID());
		}
		catch (Throwable err)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception creating AaGateway :" + wasname.getOctigateId());
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0001E");
        }

		try
		{
			// One PsGateway is shared per probe id: an existing instance is reused, otherwise one
			// is created, registered and has its configured traps loaded.
			mPsGateway	= PsGateway.getInstanceForServer(wasname.getOctigateId());

			if(mPsGateway == null)
			{
				mPsGateway = new PsGateway(wasname.getOctigateId());
				PsGateway.setInstanceForServer(wasname.getOctigateId(), mPsGateway);
				mPsGateway.loadConfiguredTraps();
			}
		}
		catch (Throwable err)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception creating PsGateway: " + wasname.getOctigateId());
			
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
            
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0002E");
          
          }

		try	
		{
			LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
			
			String psID = Configurator.getInstance().getComponentId();
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0003I", wasname.getOctigateId(),psID);
          
			// Calls on the shared lookup agent are serialized, since other visitors can register
			// relationships at the same time.
			synchronized(lookupAgent)
			{
	    		lookupAgent.setRelationship(wasname.getOctigateId(), psID);
			}
		}
		catch( KernelException kernelExc )
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while communication with Kernel to register the relationship");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
            
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0004E");
          
        }

		try
		{
			// The PMI task is started only when PMI is reported available and at least one of the
			// two server names is present.
			if( isPmiAvailable() == true )
			{
				if( wasname.getAdminServerName() != null || wasname.getAppServerName() != null )
				{
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Registering " + mWasName.getOctigateId() + " at " + new Timestamp(System.currentTimeMillis()));
					mPmiTask = PmiTaskFactory.getInstance().getPmiTask(wasname);
					mPmiTask.start();
				}
			}
		}
		catch(Exception exc)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while creating and starting PMI Task " + wasname.getOctigateId());
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0005E", wasname.getOctigateId());
          
        }
	
		try
		{
			// Re-reads the limit and ensures the listener is registered, in case it was removed
			// before this header arrived.
			mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000);
			registerMaxRequestLengthPropListener();
		}
		catch(Exception exc)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while registering Property listener for the property MaxRequestLengthProperty");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
   		}

	}
	/**
	 * Handle a ClassLoadEvent
	 * @param methodDetail MethodDetail Object
	 */	
	public void handleClassLoadEvent(MethodDetail methodDetail)
	{
		String METHOD="handleClassLoadEvent(  MethodDetail methodDetail )";
		// Storing the detail lets processMLR and checkAndModifyLockHeapDetails resolve this id
		// later; the event is also forwarded to the trap gateway when one exists.
		int methodId = methodDetail.getMethodID();


		// write log messages only if they're turned on
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
		{
		  StringBuffer buf=new StringBuffer();
          buf.append("Adding Method ID ");
          buf.append(methodId);
          buf.append("Adding ClassName ");
		  buf.append(methodDetail.getClassName());
		  buf.append("Adding methodName ");
		  buf.append(methodDetail.getMethodName());
		  String fullName = MethodDetailRepository.GetFullName(methodDetail);
		  buf.append("Full Name ");
		  buf.append(fullName);
		  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString() );
         
		}
		
		mMethodTable.setMethodDetail(methodId, methodDetail);

		
		if(mPsGateway != null)
			mPsGateway.sendClassLoadEvent(methodId, methodDetail);
	}

	public void handleClassUnLoadEvent(ClassUnLoadRecord unloadRecord)
	{
		// Each list element must be an Integer method id; each is removed from the method table,
		// so later records with those ids take the unknown-method path.
		ArrayList list = unloadRecord.getmethodList();
		int size = list.size();
		for(int count = 0; count < size; count++)
		{
			mMethodTable.removeMethodDetail((Integer)list.get(count));
		}
	}
	

	public void handleSamplingRateEvent(ProbeSamplingRate samplingRate)
	{
		String METHOD="handleSamplingRateEvent(ProbeSamplingRate samplingRate)";
		if (mAaGateway != null)
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Setting sampling rate ");
			mAaGateway.setProbeSamplingRate(samplingRate);
		}
		else
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Could not set probe sampling rate for AaGateway as AaGateway is null");
		}
		
	}

	public void handleGCRecord(GCRecord record)
	{
		String METHOD = "handleGCRecord(GCRecord record)";
		// GC start and end are paired per thread context through mGCMap.
		ExecutionContext	execCtx 	= new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());	
		// An enter value of 1 opens a GC event; any other value is treated as its end.
		if ( record.getEnterExit() == 1)
		{
			// A second start for the same context is warned about and then replaces the first.
			if (mGCMap.get(execCtx) != null)
			{
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
				  MSG_LOGGER.message(LogLevel.WARN,this, METHOD,"CYNP0007W",execCtx);
            }
        
			GarbageCollectionRecord	gcrecord	= new GarbageCollectionRecord();
			gcrecord.setOctigateID(mWasName.getOctigateId());
			gcrecord.setStartWallClock(record.getWallClock());
			mGCMap.put(execCtx, gcrecord);
		}
		else
		{
			GarbageCollectionRecord gcrecord	= (GarbageCollectionRecord)mGCMap.get(execCtx);
			// An end without a recorded start is logged and returns before the record reaches the
			// trap gateway.
			if (gcrecord == null)
			{
				// this shouldn't happen
				if (MSG_LOGGER.isLogging(LogLevel.ERROR)) 
					MSG_LOGGER.message(LogLevel.ERROR,this,METHOD, "CYNP0006E",execCtx);
            
				return;
			}
			gcrecord.setHeapSize(record.getHeapSize());
			// The offset is multiplied by 1000, the same factor processRLR uses when it stores the
			// offset on request records, and both wall clocks are shifted by it.
			long timediff = getTimeDiff();
			
			// shift both wall clocks by the probe time difference
			gcrecord.setStartWallClock(gcrecord.getStartWallClock() + timediff*1000);
			gcrecord.setEndWallClock(record.getWallClock() + timediff*1000);
			sendGCRecordToAA(gcrecord);
			mGCMap.remove(execCtx);
		}
		if (mPsGateway != null)
			mPsGateway.sendGcRecord(record);
	}

	public void handleMQISRStat(MQISRStat mqiStat)
	{
		String METHOD="handleMQISRStat(MQISRStat mqiStat)";
		mqiStat.setOctigateID(mWasName.getOctigateId());
		// Here the offset is added as getTimeDiff returns it, without the factor of 1000 used for
		// GC and request records. handleCTGSRStat does the same.
		mqiStat.setCollectionTime(mqiStat.getCollectionTime() + getTimeDiff());
		if(mAaGateway != null)
			mAaGateway.sendMQISRData(mqiStat);
		else
		{
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
              MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
          }
	}

	public void handleCTGSRStat(CTGSRStat ctgStat)
	{
		String METHOD="handleCTGSRStat(CTGSRStat ctgStat)";
		ctgStat.setOctigateID(mWasName.getOctigateId());
		ctgStat.setCollectionTime(ctgStat.getCollectionTime() + getTimeDiff());
		if(mAaGateway != null)
			mAaGateway.sendCTGSRData(ctgStat);
		else
		{
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
              MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
          }
	}

	private void sendGCRecordToAA(GarbageCollectionRecord gcrecord)
	{
		String METHOD="sendGCRecordToAA(GarbageCollectionRecord gcrecord)";
		try
		{
			// A missing heap gateway produces a warning, and any exception is logged; neither is
			// passed back to handleGCRecord.
			AAHeapGateWay heapGateway = AAHeapGateWay.getInstance();
			if(heapGateway != null)
				heapGateway.sendEventToAA(gcrecord);
			else
			{
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
                  MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
            
            }
		}
		catch(Exception e)
		{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Excetpion while sending GC Event data to AA");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
	}
	
	public void handleMethodLevelRecordEvent( MethodRecord mr )
	{	
		String METHOD="handleMethodLevelRecordEvent( MethodRecord mr )";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD) ;
		}
		
		// The context is attached to the record before processing, because processMLR reads it
		// back from the record.
		ExecutionContext	execCtx 	= new ExecutionContext(mWasName.getOctigateId(), mr.getThreadID());	
		mr.setExecutionContext(execCtx);
		// On a corrupted thread the record is counted as a method but is neither processed nor
		// forwarded to the trap gateway.
		if (!corruptedThreads.contains(execCtx))
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Exectuion Conect is : "+mr.getExecutionContext() + " Enter Exit is: "+mr.getMethodType());
			}
       
		}
		else
		{
			// add num of methods dropped.. independent of if its an enter exit
			incrementMethodCount();
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Corrupted Threads contain this Exec Ctx: "+execCtx+" so returning");
			
			return;
		}
		
		
		
		try
		{
			// A processing failure is logged and the record is still forwarded to the trap gateway
			// below.
			processMLR( mr );
	    }
    	catch (Exception exc)
    	{
		   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception processing Meethod");
		   TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
		   MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0009E");
         
        }
		
		if (mPsGateway != null)
		{
			mPsGateway.sendMethodRecord(mr);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
		{
		   TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD) ;
		}
			
	}

	
	private void printRLR(RequestLevelRecord rlr)
	{
	   	 	// Dumps a request record at warn level regardless of trace settings.
	   	 	cLog.warn("WARN",								
					new StringBuffer()
							.append(" printing ::: octigateID = ")
							.append(rlr.getOctigateID())
							.append(" applicationname = ")
							.append(rlr.getApplicationName())
							.append(" REQUESTNAME = ")
							.append(rlr.getRequestName())
							.append(" URL = ")
							.append(rlr.getURL())
							.append(" ENTER EXIT is  ")
							.append(rlr.getEnterExit())
							.append("stackdepth = ")
							.append(rlr.getStackDepth())
							.append(" request type= ")
							.append(rlr.getRequestType())
							.append(" threadId ")
							.append(rlr.getThreadID())
							.toString());
	}
	
	public void handleRequestLevelRecordEvent( RequestLevelRecord rlr )
	{
		String METHOD="handleRequestLevelRecordEvent( RequestLevelRecord rlr )";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
		    String logStr = new StringBuffer()
								.append("octigateID = ")
								.append(rlr.getOctigateID())
								.append(" applicationname = ")
								.append(rlr.getApplicationName())
								.append(" REQUESTNAME = ")
							    .append(rlr.getRequestName())
							    .append(" URL = ")
							    .append(rlr.getURL())
							    .append(" ENTER EXIT is  ")
								.append(rlr.getEnterExit())
								.append("stackdepth = ")
								.append(rlr.getStackDepth())
								.append(" request type= ")
								.append(rlr.getRequestType())
								.append(" threadId ")
								.append(rlr.getThreadID())
								.toString();
     
			TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, logStr);
		}
		

		// Contexts are rebuilt from the probe id and thread id, so records from the same thread
		// share map keys.
		ExecutionContext	execCtx 	= new ExecutionContext(mWasName.getOctigateId(), rlr.getThreadID());	
		rlr.setExecutionContext(execCtx);
		
		if (corruptedThreads.contains(execCtx))
		{
			// A corrupted thread recovers only on a new top-level start (enter 1, depth 1); that
			// record then goes on through processRLR as a normal start.
			if ((rlr.getEnterExit() == 1) && (rlr.getStackDepth() == 1))
			{
				corruptedThreads.remove(execCtx);
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
					MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0010W",new Integer(rlr.getRequestType()));
					
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Corrupted Threads contains this: Removing Execution Context of request  type: "+rlr.getRequestType());
			
			}
			else
			{
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
					MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0011W",execCtx);
					
				
				// Every other record on a corrupted thread is warned about and discarded.
				return;
			}
		}

		
		try
		{
			// A processing failure is logged so the event loop continues.
			processRLR(rlr);
		}
		catch(Exception exc)
		{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while processing RequestLevelRecord"); 
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
				MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,"CYNP0012E");
				  
        }
    
	}

	public void handleRequestErrorEvent( RequestLevelRecord rlr )
	{
		cLog.debugMessage("StandardPsVisitor.handleRequestErrorEvent() - Enter ");
		// Error events also feed the mod-level check, so a level change found here flags the
		// active traces too.
		checkProbeModLevel(rlr.getModLevel());
		incrementNumRequestErrors();
		// Keeps any context already attached and builds one only when it is missing; active
		// request state is not changed.
		ExecutionContext	execCtx 	= rlr.getExecutionContext();
		if(execCtx == null)
		{
			execCtx = new ExecutionContext(mWasName.getOctigateId(), rlr.getThreadID());
			rlr.setExecutionContext(execCtx);
		}
		if (mPsGateway != null)
			mPsGateway.sendRequestErrorEvent(rlr);
		cLog.debugMessage("StandardPsVisitor.handleRequestErrorEvent() - End ");
	}

	/**
	 * Handle a AsyncMessageEvent
	 * @param messageEvent AsyncMessgeEvent Object
	 */
	public void handleAsyncMessageEvent( AsyncMessageEvent messageEvent ) 
	{
	}

	/**
	 * Handle a TraceRecordEvent
	 * @param record TraceRecord Object
	 */
    public final void handleTraceRecordEvent(TraceRecord record)
    {
		String METHOD="handleTraceRecordEvent( TraceRecord record)";
		// Trace records take part in mod-level tracking before they are passed on to AA.
		checkProbeModLevel(record.getProbeLevel());
		if(mAaGateway != null)
			mAaGateway.sendTraceRecordToAA(record);
        else 
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,  "AaGateway is null, cannot send the requests to AA");
		}
	}
	
	/**
	 * Handle a DroppedRecordEvent
	 * @param record DroppedRecord Object
	 */
    public final void handleDroppedRecordEvent(DroppedRecord record)
    {
       	String METHOD="handleDroppedRecordEvent( DroppedRecord record)";
		// A dropped record makes the thread's in-progress trace unreliable, so the context is
		// marked corrupted and all per-thread state is discarded.
		ExecutionContext	execCtx 	= new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());	
		addToCorruptedRequestList(execCtx);
 
		// The removed trace is kept so GPS tokens recorded for it can be reported to SamCache.
		ArrayList list = (ArrayList)mActiveRequests.remove(execCtx);
		mGCMap.remove(execCtx);
		removeRequestFromStack(execCtx);
 
         // One corrupted request is counted per dropped record.
         incrementNumCorruptedRequests();
         if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
				MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0013W",execCtx);
         cLog.warn("DROPPED_RECORD_FOR_EXECCTX", new Object[]{execCtx});
         sendGPSRequestCorrupted(execCtx, list);
	}
	
	private void addToCorruptedRequestList(ExecutionContext execCtx)
	{
		corruptedThreads.add(execCtx);
	}
	 
	
	/**
	 * Handle a PSDroppedRecord Event
	 * @param record PSDroppedRecord Object
	 */
    public final void handlePSDroppedRecordEvent(PSDroppedRecord record)
    {    
         String METHOD = "handlePSDroppedRecordEvent(PSDroppedRecord record)";

		 // Same cleanup as handleDroppedRecordEvent, with its own message codes.
		 ExecutionContext	execCtx 	= new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());
		 addToCorruptedRequestList(execCtx);
       	 mGCMap.remove(execCtx);
		 ArrayList list = (ArrayList)mActiveRequests.remove(execCtx);
         removeRequestFromStack(execCtx);
         incrementNumCorruptedRequests();
         if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
				MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0088W",execCtx);
         cLog.warn("PS_DROPPED_RECORD_EXECCTX", new Object[]{execCtx});
         sendGPSRequestCorrupted(execCtx, list);
    }
    
	/**
	 * Handle a RestartEvent. Resets the request,method, count counters
	 */	
	public void handleRestartEvent()
    {
    		cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handleRestartEvent() - Enter ").toString());
			// Only counters and mWasName are reset; active traces and stacks remain. Handlers that
			// use mWasName need a new handleHeaderInfo first.
			mMethodCount = 0;
			mNumRequests = 0;
	    	mNumRequestErrors = 0;
    		mNumCorruptedRequests = 0;
    		if (mWasName != null)
    		  mWasName = null;
    		cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handleRestartEvent() - Exit ").toString());
    }
	
	/**
	 * Handle a Visitor exit event.
	 */    
    public void handleExitEvent()
    {
    		cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handleExitEvent() - Enter ").toString());
    		// Counters reset as on restart; the resource manager is dropped, then the probe is
    		// marked disconnected for recent activity and in the trap gateway.
    		mMethodCount = 0;
			mNumRequests = 0;
    		mNumRequestErrors = 0;
    		mNumCorruptedRequests = 0;
    		resourceStatsManager = null;
   	        try
		{
		RecentActivityRecorder.getInstance().probeDisconnected(mWasName.getOctigateId());
		}
		catch(Exception e){}
			if(mPsGateway != null)
				mPsGateway.sendAvailabilityNotification(false);
		// Removes the registration that handleHeaderInfo added for this probe id.
		releaseInstanceForServer(mWasName.getOctigateId(), this);
    }
	
	/**
	 * Get the count of the mothods handled
	 * @return method count
	 */
	public int getMethodCount()
	{
		return mMethodCount;
	}
	/**
	 * Increment method count
	 */
	public void incrementMethodCount()
	{
		mMethodCount++;
	}
	/**
	 * Get the number of requests handled
	 * @return number of  requests
	 */	
	public int getNumRequests()
	{
		return mNumRequests;
	}

	private void incrementNumRequests()
	{
		mNumRequests++;
	}
	/**
	 * Get the number of erroneous requests.
	 * @return number of erroneous requests
	 */	
	public int getNumRequestErrors()
	{
		return mNumRequestErrors;
	}
	
	private void incrementNumRequestErrors()
	{
		mNumRequestErrors++;
	}
	
	public int getNumCorruptedRequests()
	{
		return mNumCorruptedRequests;
	}
	
	private void incrementNumCorruptedRequests()
	{
		mNumCorruptedRequests++;
	}
	
	/**
	 * Get the PMI Task associated with this Visitor
	 * @return the PMI Task
	 */
    public IPmi getPmiTask()
    {
		return mPmiTask;
    }
	/**
	 * Set the PMI Task associated with this Visitor
	 * @param task Pmi Task object
	 */
    public void setPmiTask(IPmi task)
    {
		mPmiTask = task;
    }
    
    /**
     * returns AA Gateway that talks to AA
     * @return the AA gateway, or null if none was created
     */
    public AaGateway getAaGateway()
    {
    	return mAaGateway;
    }
 
    /**
     * returns the PS Gateway that handles traps
     * @return the PS gateway
     */
    PsGateway getPsGateway()
    {
       return mPsGateway;
    }


   /**
	 * set the request data to the AaGateway.
	 * @param methodTrace list of request records. 1st member being request type RequestLevelRecord and others method records
    */
	private void sendRequestToAA(ArrayList methodTrace)
	{
		String METHOD="sendRequestToAA(ArrayList methodTrace)";

		// A trace completed while no gateway exists is logged and dropped.
		if (mAaGateway != null)
		{
			mAaGateway.sendRequestToAA(methodTrace);
		}
		else
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "AaGateway is null, cannot send the requests to AA");
			cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.sendRequestToAA() -- AaGateway is null ").toString());
		}
	}
	
	private void sendRequestToRecentActivityRecorder(ArrayList methodTrace)
	{
		String METHOD="sendRequestToRecentActivityRecorder( ArrayList methodTrace)";
		try
		{
			// Failures from the recorder are logged and not passed back to processRLR.
			RecentActivityRecorder.getInstance().recordRequest(mWasName.getOctigateId(),methodTrace);
		}
		catch(Exception e)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception occured in RecentActivityRecorder"); 
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			cLog.warn("WARN", "Exception occured in RecentActivityRecorder "+e); 
		}
	}
	private boolean checkIfrequestTypeIsJDBC(RequestLevelRecord rlr)
	{
		// True only for request types 5 and 21; such requests are not counted and not sent to
		// recent activity.
		if((rlr.getRequestType() != 5)&&
			(rlr.getRequestType() != 21))
		{
			return false;
		}
		else
			return true;		
	}
	
	private boolean checkIfrequestTypeIsLOCK(RequestLevelRecord rlr)
	{
		// True only for request type 43.
		if(rlr.getRequestType() == 43)
		{
			return true;		
		}
		else
			return false;		
	}
	/**
	 * send RLR to trap .
    */
	private void sendRLRToTrap(RequestLevelRecord rlr)
	{
		String METHOD="sendRLRToTrap(RequestLevelRecord rlr)";
		try
		{
			// Only records of types 5, 21 or 43, or records at stack depth 1, reach the trap
			// gateway. Example: a type-3 record at depth 2 is skipped here.
			if(!(checkIfrequestTypeIsJDBC(rlr)||(rlr.getStackDepth() == 1) ||(checkIfrequestTypeIsLOCK(rlr))))
				return;

			if(mPsGateway != null)
			{
				mPsGateway.sendRequestRecord(rlr);
			}
		}
		catch(Exception e)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,  "Exception while sending trap to PSGateway");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0014W");
         
            // Logged through warnModulo so repeated failures do not flood the log.
            try
			{warnModulo("PsGateway is null for"+rlr.getExecutionContext());}catch(Throwable t){}
			
		}
	}
	
	void probeSwitchedLevels()
	{
			ExecutionContext execCtx = null;
			ArrayList methodList = null;
			Object[] keys;
			// first the active requests, set probe switched levels true
			synchronized(mActiveRequests)
			{
		    	keys = mActiveRequests.keySet().toArray();
			}

			for (int j=0; j < keys.length; j++)
			{
				execCtx  = (ExecutionContext) keys[j];
				methodList = (ArrayList) mActiveRequests.get(execCtx);
				if (methodList == null || methodList.size () <= 0)
					continue;
 				//methodList should be non null & non empty. 1st rec should be RequestLevelRecord
				// not doing any checks
				RequestLevelRecord rlr = (RequestLevelRecord) methodList.get (0);
				// Only the first record of each trace is flagged, marking the whole trace as
				// spanning a level change.
				rlr.setProbeSwitchLevels (true);
			}
	}

	void checkProbeModLevel(int modLevel)
	{
		// The first level seen is adopted without a message. Example: -1 then 2 stores 2; a later
		// 3 logs the switch, stores 3 and flags every active trace.
		if (currentProbeLevel == -1)
		{
			currentProbeLevel = modLevel;
		}
		else if (modLevel != currentProbeLevel)
		{
            try
			{cLog.info("INFO", "Probe "+mWasName.getOctigateId() +" switched levels from "+currentProbeLevel+" to "+modLevel);}catch(Throwable t){}
			currentProbeLevel = modLevel;
			try
			{probeSwitchedLevels ();}catch(Throwable t){}
		}
	}
	
	/**
	 * helper method processing request level record
	 * @param rlr RequestLevelRecord
	 */	
	void processRLR( RequestLevelRecord rlr )
	{
		// Request starts push onto the per-thread request stack and request ends pop a matching
		// start. A depth-1 start opens a trace, and the end that empties the stack closes it and
		// sends it on. Records that do not pair are logged and the trace is marked corrupted.
		String METHOD="processRLR( RequestLevelRecord rlr )";
		if(cLog.isDebugEnabled())
		{
  		   cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.processRLR() with TYPE (").append(rlr.getRequestType()).append(")  - Enter ")
        .toString());
		}
     
		// The context was attached by handleRequestLevelRecordEvent.
		ExecutionContext	execCtx 	= rlr.getExecutionContext();
		checkProbeModLevel(rlr.getModLevel());
		
		ArrayList methodTrace;
		RequestLevelRecord matchingStart;
		
		// Null means no trace is in progress for this thread.
		Object o = mActiveRequests.get(execCtx);

		// A type-60 start restarts tracking on the thread: its raw depth is remembered, the stacks
		// are emptied and any active trace is dropped, so the record is handled below as a new
		// request.
		if ((rlr.getRequestType() == 60)&&(rlr.getEnterExit() == 1))
		{
			o = null;
			mWSExecCtx.put(execCtx, new Integer(rlr.getStackDepth()));
			clearRequestStack(execCtx);
			mActiveRequests.remove(execCtx);
		}
		
		if(mWSExecCtx.get(execCtx) != null)
		{ 
			// Depth is rebased against the stored type-60 depth. Example: stored 4, record depth 6
			// gives 6-4+1 = 3; the type-60 record itself becomes 1.
			int oldDepth = rlr.getStackDepth();
			int storedDepth = ((Integer)(mWSExecCtx.get(execCtx))).intValue();
			byte newDepth = new Integer((oldDepth - storedDepth +1)).byteValue();
			// Records at or above the type-60 depth, other than type 60 itself, are discarded.
			// Example: stored 4 and depth 3 gives 0, so the record is dropped.
			if((newDepth <=1) && (rlr.getRequestType() != 60))
			{
				return;
			}
			rlr.setStackDepth(newDepth);
		}
		
     
		if (o == null) // new request
		{
			if (rlr.getEnterExit() == 1)
			{
				// Only a depth-1 start can open a trace; deeper starts without one are logged and
				// dropped.
				if (rlr.getStackDepth()  == 1)
				{
					// Mod level 3 gets a larger initial capacity; both lists grow as needed.
					if (rlr.getModLevel() == 3 )
        	          methodTrace 	= new ArrayList(150);
					else
                      methodTrace 	= new ArrayList(15);
            	
					mActiveRequests.put(execCtx, methodTrace);
					// The offset is stored multiplied by 1000, and every later record in the trace
					// reuses this value from element 0.
					if (gotTimeDiff)
						rlr.setTimeDiff(getWasName().getTimeDiff()*(long)1000);
					else
						rlr.setTimeDiff(getTimeDiff()*(long)1000);
					// The record's wall clock becomes its raw microsecond clock plus the stored
					// offset.
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + rlr.getTimeDiff());
					methodTrace.add(rlr); 
					// The start is also pushed so its end can be matched by peekRequest.
					pushRequest(execCtx, rlr);
					sendRLRToTrap(rlr);
				}
				else
				{
					if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
            		  MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0015W",new Integer(rlr.getRequestType()),rlr.getExecutionContext());
					cLog.warn("MISSING_MAIN_REQUEST", new Object[]{rlr.getExecutionContext()});
             
				}
			}
			else if (rlr.getEnterExit() == 2) // can happen beacuse of probe restarts
			{
				// An end with no open trace is only logged; no state changes.
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
				 MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0016W",rlr.getExecutionContext());
      		   cLog.warn("MISSING_METHOD_TRACE", new Object[]{rlr.getExecutionContext()});
            	
			}
		}
		else // requests already running under this tracker
		{
			
			methodTrace = (ArrayList)o;
			
			if (rlr.getEnterExit() == 1)
			{
				// A second top-level start while a trace is pending discards the old trace. A
				// clone is kept for the GPS corruption report, and the list is cleared in place so
				// the same map entry now holds the new trace.
				if (rlr.getStackDepth() == 1)
				{
					if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0017W",rlr.getExecutionContext());
                  
                    warnModulo("Got new request start when there is already another request pending on thread "+ rlr.getExecutionContext());
                    ArrayList list =(ArrayList)methodTrace.clone();
                    methodTrace.clear();
                    clearRequestStack(execCtx);
					sendGPSRequestCorrupted(execCtx, list);
					if (gotTimeDiff)
						rlr.setTimeDiff(getWasName().getTimeDiff()*(long)1000);
					else
						rlr.setTimeDiff(getTimeDiff()*(long)1000);
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + rlr.getTimeDiff());
                    // The old trace is not sent to AA; only its GPS tokens, if any, are reported.
                    methodTrace.add(rlr);
				}
				else
				{
					// Nested starts reuse the offset stored on element 0, so all records of one
					// trace share a single offset.
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord)(methodTrace.get(0))).getTimeDiff());		
					// Trimming happens before the add, so a trace may exceed mMaxReqLen by one
					// record until the next check.
					checkForMethodTraceSize(methodTrace, execCtx);
					if (checkToStoreNestedRequest(rlr))
						methodTrace.add(rlr);
				}

				// The start is pushed even when checkToStoreNestedRequest keeps it out of the
				// trace, so its end can still be matched.
				pushRequest(execCtx , rlr);
				sendRLRToTrap(rlr);
				// at this juncture, check if request type of this request is GPS or not
				int requestType = rlr.getRequestType(); 
				// For GPS types (24 to 27) the request name is kept as a token for this thread and
				// the trace's first record is marked multi-server.
				if (processGPSStart( ((RequestLevelRecord)(methodTrace.get(0))).getTimeMillis(), rlr))
				{				
					//if an array of tokens available, add this too
					ArrayList tokenList = (ArrayList)gpsTokens.get(execCtx);
					if(tokenList==null)
					{
						tokenList = new ArrayList();
						gpsTokens.put(execCtx, tokenList);
					}
					tokenList.add(rlr.getRequestName());
					RequestLevelRecord startRlr = (RequestLevelRecord) (methodTrace.get(0));
					startRlr.setMultiServerRequest(true);
				}
			
				// Lock-related starts have their method-id name replaced by class and method
				// names.
				checkAndModifyLockHeapDetails(rlr);
			}
			else if (rlr.getEnterExit() == 2)
			{
				matchingStart = (RequestLevelRecord) peekRequest (execCtx); 
				// With no open start, or a type-8 start on top, the end is logged and ignored, and
				// the stack is left unchanged.
				if (matchingStart == null || matchingStart.getRequestType()==8)
				{
					// could happen when technique is wrong
					if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
					   MSG_LOGGER.message(LogLevel.WARN,this,METHOD,"CYNP0019W",new Integer(rlr.getRequestType()),rlr.getExecutionContext());
					cLog.info("INFO", "Matching Start is null for the request : TYPE"+rlr.getRequestType());
				}
				else if (( matchingStart.getRequestType() == rlr.getRequestType()||(matchingStart.getRequestType() == 2 && rlr.getRequestType() == 1))&&
						 (matchingStart.isMethodTraceCorrupted() == false) &&
						 (matchingStart.getStackDepth() == rlr.getStackDepth()) 
					   )   
				{		
					// For type 47 the end carries the final request and application names, so they
					// are copied back onto the start.
					if(rlr.getRequestType() == 47)
					{
						matchingStart.setRequestName(rlr.getRequestName());
						matchingStart.setApplicationName(rlr.getApplicationName());
					}
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord)(methodTrace.get(0))).getTimeDiff());

					// Type 1 and 2 ends take the start's type and name. Example: a type-2 start
					// and type-1 end leave the end as type 2.
					if((rlr.getRequestType() == 2)||(rlr.getRequestType() == 1))
					{
						rlr.setRequestType(matchingStart.getRequestType());
						rlr.setRequestName(matchingStart.getRequestName());
						
					}
					else if(rlr.getRequestType() == 3)
					{
						rlr.setRequestName(matchingStart.getRequestName());
						rlr.setURL(matchingStart.getURL());
						rlr.setApplicationName(matchingStart.getApplicationName());
					}
					else
					{
						rlr.setRequestName(matchingStart.getRequestName());
						rlr.setURL(matchingStart.getURL());
						rlr.setApplicationName(matchingStart.getApplicationName());
						rlr.setDestructiveGet(matchingStart.isDestructiveGet());
					}

					if (checkToStoreNestedRequest(rlr))
				   	{
						methodTrace.add(rlr);
					}

					// Popped only after the end is stored, so the depth check below reflects the
					// closed request.
					popRequest(execCtx);
					try{
						// Recreated here when handleExitEvent has cleared it; any failure in
						// resource stats is swallowed so trace handling continues.
						if (resourceStatsManager == null)
							resourceStatsManager = new ResourceStatsManager();
						
						resourceStatsManager.resourceRequestCompleted(matchingStart,rlr);
					}
					catch(Throwable t){} // catch all, cos we dont want to stop its flow
					
					int requestType = rlr.getRequestType(); 
					// detect portal request,portlet request completion and update 
					// summ.
					try
					{
						if(requestType==PORTAL_REQUEST_TYPE ||
						   requestType==PORTLET_REQUEST_TYPE)
					   	{
							// Duration is the difference of the end's and start's getTimeMillis
							// values.
							portalSummaryStats().add(requestType,rlr.getRequestName(),(rlr.getTimeMillis() - matchingStart.getTimeMillis()));
					   	}
					}
				    catch(Throwable t){} 

					// detect WBI request completion and update 
					// summ.
					try
					{
						if(requestType==29)
					   	{
							wbiRequestSummaryStats().add(requestType,rlr.getRequestName(),(rlr.getTimeMillis() - matchingStart.getTimeMillis()));
					   	}
					}
				    catch(Throwable t){} 
					sendRLRToTrap(rlr);
					// GPS ends are reported using the trace's start time; the return value is not
					// used.
					processGPSEnd(((RequestLevelRecord)(methodTrace.get(0))).getTimeMillis(), rlr);

					// An empty request stack means the top-level request has ended, so the trace
					// is complete and leaves mActiveRequests.
					if(getRequestStackDepth(execCtx) == 0)
					{
						mActiveRequests.remove(execCtx);
						mWSExecCtx.remove(execCtx);
						if(!checkIfrequestTypeIsJDBC(rlr))
							incrementNumRequests();
						// Adds the span between raw wall clocks of start and end.
						totalResponseTime += rlr.getWallClockInMicroSecond() - matchingStart.getWallClockInMicroSecond();
						ArrayList tokenList = (ArrayList)gpsTokens.remove(execCtx);
						// Traces containing GPS starts go to SamCache with a sampling decision;
						// all others go straight to AA.
						if(tokenList != null && tokenList.size() > 0)
						{
							// means there was gps request inside
							boolean sampled = checkForSampling(methodTrace);
							((RequestLevelRecord)(methodTrace.get(0))).setSampled(sampled);
							if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
								TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Checked whether sampling to be done for this GPS request: "+sampled+" on thread "+rlr.getExecutionContext());
            
							cLog.info("INFO", "Checked whether sampling to be done for this GPS request: "+sampled);
            
							SamCache.getInstance().requestCompleted(tokenList, methodTrace, sampled);
						}
						else
						{
							sendRequestToAA(methodTrace);
						}
						// Types 5 and 21 are not recorded as recent activity.
						if(!checkIfrequestTypeIsJDBC(rlr))
						{
							sendRequestToRecentActivityRecorder(methodTrace);
						}
						// Empties the stacks but keeps their map entries for the thread's next
						// request.
						clearRequestStack(execCtx);
					}
				}
				else	
				{
					// Mismatch branch: both records are logged, including a dump of the trace when
					// trace or debug logging is on.
					if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
			  			MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0019I",new Object[]{new Integer(matchingStart.getRequestType()),new Integer(matchingStart.getStackDepth()), new Integer(rlr.getRequestType()),new Integer(rlr.getStackDepth())+" exec: "+rlr.getExecutionContext()});
					cLog.info("INFO", "RequestRecord is corrupted "+rlr.getExecutionContext() + " matchingRequestType: "+ matchingStart.getRequestType()+" matchingStackDepth: "+matchingStart.getStackDepth()+" currenRequestType: "+rlr.getRequestType()+" currentStackDepth "+rlr.getStackDepth());
            
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					{
					ArrayList stackList = (ArrayList) mActiveRequests.get(rlr.getExecutionContext());
					StringBuffer buf = new StringBuffer();
	            	buf.append("Start of the Request :");		
					if(stackList != null)
					{
						for(int i=0; i<stackList.size(); i++)
						{
							if(stackList.get(i) instanceof RequestLevelRecord)
							{
					          RequestLevelRecord rlrOnStack = (RequestLevelRecord) stackList.get(i); 
					          buf.append("[").append(rlrOnStack.getRequestType()).append(",").append(rlrOnStack.getStackDepth()).append(",").append(rlrOnStack.getEnterExit()).append("]");
					          // log request type,stack depth,enter/exit
							}
						}
					}
					buf.append("End of Request");
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString());
     	 			}
					if (cLog.isDebugEnabled())
					{
					ArrayList stackList = (ArrayList) mActiveRequests.get(rlr.getExecutionContext());
					StringBuffer buf = new StringBuffer();
	            	buf.append("Start of the Request :");		
					if(stackList != null)
					{
						for(int i=0; i<stackList.size(); i++)
						{
							if(stackList.get(i) instanceof RequestLevelRecord)
							{
					          RequestLevelRecord rlrOnStack = (RequestLevelRecord) stackList.get(i); 
					          buf.append("[").append(rlrOnStack.getRequestType()).append(",").append(rlrOnStack.getStackDepth()).append(",").append(rlrOnStack.getEnterExit()).append("]");
					          // log request type,stack depth,enter/exit
							}
						}
					}
					buf.append("End of Request");
						cLog.debugMessage(buf.toString());
     	 			}
 					
					// The end still receives the shared offset, and the trace's first record is
					// flagged corrupted.
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord)(methodTrace.get(0))).getTimeDiff());		
					((RequestLevelRecord)(methodTrace.get(0))).setMethodTraceCorrupted(true);   // marking it as something is happening here
					if (checkToStoreNestedRequest(rlr))
				   	{
					  methodTrace.add(rlr);
				   	}
					// A mismatched depth-1 end finishes the trace: it is counted corrupted,
					// removed, reported for GPS and given to recent activity, but not sent to AA.
					// A nested mismatch leaves the stack as it is.
					if (rlr.getStackDepth() == 1)
					{
						incrementNumCorruptedRequests();
	            		ArrayList list =(ArrayList)mActiveRequests.remove(execCtx);
						removeRequestFromStack(execCtx);
						sendGPSRequestCorrupted(execCtx, list);
						sendRequestToRecentActivityRecorder(methodTrace);
						clearRequestStack(execCtx);
					}
						
				}
			}
		}
		
				cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.processRLR() - Exit ").toString());
               
	}

	
	public boolean checkToStoreNestedRequest(RequestLevelRecord rlr)
	{
		// At mod level 1, nested records (depth above 1) are kept only for types
		// PSUtils.isGPSRequestType accepts; all other levels keep every record.
		int type = rlr.getRequestType();
		if(rlr.getModLevel()==1)
		{
            if(rlr.getStackDepth()>1 && !PSUtils.isGPSRequestType(type))
         	 return false;
		}
		
		return true;
	}
	
	/**
	 * helper method processing method level record meethod enter exit events
	 * @param mr MethodRecord 
	 */	
	void processMLR( MethodRecord mr )
	{
		// Method records are added to the thread's active trace after resolving their method
		// names. Entries and exits are paired through the method stack, and exits that do not pair
		// are counted but not stored.
		String METHOD="processMLR( MethodRecord mr )";
		if(cLog.isDebugEnabled())
		{
			cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.processMLR() - Enter ").toString());
			MethodDetail md = mMethodTable.getMethodDetail(mr.getMethodID());
		    String fullName = MethodDetailRepository.GetFullName(md);
			cLog.debugMessage(new StringBuffer().append("ProcessMLR-- FULL NAME = ").append(fullName).toString());
		}
		ArrayList methodList = null;
		ExecutionContext execCtx = mr.getExecutionContext();
		
		Object o = mActiveRequests.get(execCtx);

		// With no active trace the record is dropped uncounted, unless create_request_boundary is
		// on, in which case an inferred request opens a trace.
		if (o == null) // absolutely no requests.
		{
			if (createDummyRequestBoundary)
			{
				if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
				   MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0021I",new Integer(mr.getMethodID()));
				cLog.warn("WARN", "Infering request ....");
				MethodDetail md = mMethodTable.getMethodDetail(mr.getMethodID());
				if(!displaySignature)
					mr.setMethodDetail(md.getClassName(), md.getMethodName());
				else
					mr.setMethodDetail(md.getClassName(), md.getMethodName()+md.getMethodSignature());
				// The inferred request becomes element 0 and this record element 1; neither the
				// method counter nor the method stack is updated.
				RequestLevelRecord inferredReq = inferRequest(execCtx, mr);
				methodList = new ArrayList();
				mActiveRequests.put (execCtx, methodList);
				methodList.add (inferredReq);
				methodList.add(mr);
				pushRequest(execCtx, inferredReq);
			}
		}
		else //requests already active,under this execuition context. 
		{
			 methodList = (ArrayList)o; // can be zero also...beacuse of StackDepth in DB.
			 MethodDetail md = mMethodTable.getMethodDetail(mr.getMethodID());
			 // A method id with no class-load detail is tracked only on the drop stack and never
			 // enters the trace; exits pop the drop stack whatever their id.
			 if(md == null)
			 {
			 	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					 TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,  " Classload not found for method ID: "+mr.getMethodID());
				if (mr.getMethodType() == 1)
					pushDropMethod(execCtx, ""+mr.getMethodID());
				else
					popDropMethod(execCtx);

				return;
			 }
			 if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
						
     					TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,  "ID: "+mr.getMethodID()+ " :CLASSNAME: "+ md.getClassName() + " :METHODNAME: "+
									  md.getMethodName() + " :END:");
        
        	}		
            if(!displaySignature)
				mr.setMethodDetail(md.getClassName(), md.getMethodName());
			else
				mr.setMethodDetail(md.getClassName(), md.getMethodName()+md.getMethodSignature());
			
			// Trimming runs before each add so the trace stays near mMaxReqLen.
			checkForMethodTraceSize(methodList, execCtx);
			String methodID = mr.getMethodID()+"";
			if (mr.getMethodType() == 2)
			{
				// An exit must match the top of the method stack. Example: stack [7, 9]; exit 9
				// pops and is stored; exit 7 is counted but not stored, and pops the drop stack
				// only if 7 is on top there.
				String lastMethodEntry = peekMethod(execCtx);
				// With no recorded entry, the exit is dropped without being counted.
				if(lastMethodEntry == null)
					return;
				if (!lastMethodEntry.equals (methodID))
				{
            		String lastDropMethod = peekDropMethod(execCtx);
					if (lastDropMethod != null && lastDropMethod.equals (methodID))
						popDropMethod(execCtx);
            	
					incrementMethodCount();
					return ;
				}
				else
				{
					popMethod(execCtx);
				}
			}
			else
				pushMethod(execCtx, methodID);
			// The elapsed clock is shifted by the offset stored on the trace's first record.
			mr.setElapsedClock(mr.getElapsedClock() + ((RequestLevelRecord)(methodList.get(0))).getTimeDiff());
			methodList.add (mr);
			// add num of methods
    		// adding methods only without corresponding RequestLevelRecords is ok..since
    		// it could be requests being instrumented without rule base.
			incrementMethodCount();		              		
		}
        cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.processMLR() - Exit ").toString());
	}

	private void checkForMethodTraceSize(ArrayList methodList, ExecutionContext execCtx)
	{
		String METHOD = "checkForMethodTraceSize(ArrayList methodList, ExecutionContext execCtx)";
		// When size exceeds the limit, half the records after element 0 are removed and the trace
		// is flagged wrapped. Example: limit 10000, size 10001 removes indices 1 to 5000 and
		// leaves 5001.
		int size = methodList.size();
		if(size>mMaxReqLen)
		{
			RequestLevelRecord first = (RequestLevelRecord) methodList.get (0);
			first.setMethodTraceWrapped(true);
			int noOfMethodsToRemove = size/2;
			// Element 0 is always kept; for sizes below 3 the bound fails and nothing is removed.
			if (noOfMethodsToRemove >= 0 && noOfMethodsToRemove < size-1)
				methodList.subList(1,1+noOfMethodsToRemove).clear ();
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
				MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0023I",new Integer(noOfMethodsToRemove),execCtx);
			cLog.warn("MAX_RECORDS_REACHED", new Object[]{new Integer(noOfMethodsToRemove), execCtx, new Integer(execCtx.getThreadId())});
		}		
	}

	// builds an HTTP request start from a method record; wall clock taken from the method's elapsed clock.
	protected RequestLevelRecord inferRequest(ExecutionContext execCtx, MethodRecord mlr)
	{
		String METHOD="inferRequest( ExecutionContext execCtx, MethodRecord mlr )";
		// The inferred start is not pushed to the trap gateway, and it gets no time offset or
		// wall-clock adjustment.
		RequestLevelRecord inferred = new RequestLevelRecord();
		inferred.setEnterExit ((short)1);
		inferred.setExecutionContext(execCtx);
		inferred.setCpuClock(mlr.getElapsedCpu ());
		inferred.setThreadID (mlr.getThreadID());
		inferred.setRequestName ("UNKNOWN");
		inferred.setApplicationName ("UNKNOWN");
		inferred.setURL ("UNKNOWN");
		inferred.setWallClock(mlr.getElapsedClock ());
		inferred.setRequestType(1);
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
             "Inferring request as HTTP" +execCtx);
		}
		cLog.warn ("WARN", "infering request as HTTP");	
        
		return inferred;
	}

	private short mCnt = 0;
	final static short WARN_COUNT = 100;
    /**
     * Every warning is logged until 100; after that only every 100th is logged. The counter goes
     * back to 100 at Short.MAX_VALUE, so it cannot overflow to a negative value.
     */
    public void warnModulo(String warnStr)
    {
        // Example: the 150th warning (mCnt 150) is skipped, while mCnt 200 is logged.
        if (mCnt < WARN_COUNT || (mCnt % WARN_COUNT) == 0)
        {
            cLog.warn("WARN", warnStr);
        }
        if (mCnt < Short.MAX_VALUE)
            mCnt++;
        else
            mCnt = WARN_COUNT;
    }

	
	void pushMethod (ExecutionContext execCtx, String methodID)
	{
		// Method ids are kept as strings; a thread's stack is created on its first entry.
		Stack stack = (Stack) mMethodStackMap.get (execCtx);
		if (stack == null)
		{
			stack = new Stack();
			mMethodStackMap.put (execCtx, stack);
		}
		stack.push (methodID);
	}

	String peekMethod (ExecutionContext execCtx)
	{
		// Null when the thread has no stack or the stack is empty; popMethod below behaves the
		// same way.
		Stack stack = (Stack) mMethodStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (String) stack.peek ();
		return null;
	}

	String popMethod (ExecutionContext execCtx)
	{
		Stack stack = (Stack) mMethodStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (String) stack.pop ();
		return null;
	}

	void pushDropMethod (ExecutionContext execCtx, String methodID)
	{
		// Separate stack for entries whose method id had no class-load detail.
		Stack stack = (Stack) mMethodDropStackMap.get (execCtx);
		if (stack == null)
		{
			stack = new Stack();
			mMethodDropStackMap.put (execCtx, stack);
		}
		stack.push (methodID);
	}

	String peekDropMethod (ExecutionContext execCtx)
	{
		Stack stack = (Stack) mMethodDropStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (String) stack.peek ();
		return null;
	}

	String popDropMethod (ExecutionContext execCtx)
	{
		Stack stack = (Stack) mMethodDropStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (String) stack.pop ();
		return null;
	}

	void pushRequest (ExecutionContext execCtx, RequestLevelRecord rlr)
	{
		// Holds the open request starts, the innermost on top; processRLR pairs ends against
		// peekRequest.
		Stack stack = (Stack) mRequestStackMap.get (execCtx);
		if (stack == null)
		{
			stack = new Stack();
			mRequestStackMap.put (execCtx, stack);
		}
		stack.push (rlr);
	}

	/**
	 * pop a request at the top of the stack. if empty, return null
	 */
	RequestLevelRecord popRequest (ExecutionContext execCtx)
	{	
		Stack stack = (Stack) mRequestStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (RequestLevelRecord) stack.pop ();
		return null;
	}

	/**
	 * returns the request at the top of the stack without removing it. if empty, return null
	 */
	RequestLevelRecord peekRequest (ExecutionContext execCtx)
	{	
		Stack stack = (Stack) mRequestStackMap.get (execCtx);
		if (stack == null)
			return null;
		if (stack.size () > 0)
			return (RequestLevelRecord) stack.peek ();
		return null;
	}

	int getRequestStackDepth(ExecutionContext execCtx)
	{
		// Zero both for an unknown thread and for an emptied stack.
		Stack stack = (Stack) mRequestStackMap.get (execCtx);
		if (stack == null)
			return 0 ;
		return stack.size();
	}

	void removeRequestFromStack(ExecutionContext execCtx)
	{
		// Removes all per-thread map entries, including the type-60 depth, unlike
		// clearRequestStack, which keeps the entries and leaves mWSExecCtx alone.
		mRequestStackMap.remove(execCtx);
		mWSExecCtx.remove(execCtx);
		mMethodStackMap.remove (execCtx);
		mMethodDropStackMap.remove (execCtx);
	}

	
	void clearRequestStack (ExecutionContext execCtx)
	{
		// Empties the request, method and drop stacks but leaves the map entries and mWSExecCtx in
		// place.
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack != null && stack.size () > 0)
			stack.clear ();
		
		stack = (Stack) mMethodStackMap.get(execCtx);
		if (stack != null && stack.size () > 0)
			stack.clear ();

		stack = (Stack) mMethodDropStackMap.get(execCtx);
		if (stack != null && stack.size () > 0)
			stack.clear ();	
	}

	Vector getRequestStack(ExecutionContext execCtx)
	{
		// The cast works because Stack extends Vector; it returns the live stack, or null.
		Vector reqStack = (Vector) mRequestStackMap.get(execCtx);	
		return reqStack;
	}

	public int getActiveRequestsSize() throws Exception
	{
		return mActiveRequests.size();
	}
	/**
	 * Removes active requests for which the probe has not sent the request end
	 * within the timeout, and GC events that have not ended within the timeout.
	 */
	public void pruneActiveRequests (long maxTimeoutLimit, long maxLockTimeoutLimit) 
	{
		// Each trace older than maxTimeoutLimit is dropped unless the thread waits on a lock, and
		// its GPS tokens are reported. Pruned threads are not marked corrupted or counted.
		String METHOD="pruneActiveRequests(long maxTimeoutLimit, long maxLockTimeoutLimit)";

		
		HashMap activeRequests = getActiveRequests();
		ExecutionContext theKey = null;
		ArrayList methodList = null;
		Object lastRecord = null;
		RequestLevelRecord first = null;

		Object[] keys;
		// Keys are copied under the map's monitor; each entry is then re-read, and entries already
		// gone are skipped.
		synchronized(activeRequests)
		{
			keys = activeRequests.keySet().toArray();
		}
		long rightNow = System.currentTimeMillis ();
        long timeActive;
		for (int j=0; j<keys.length ; j++) 
		{
			theKey = (ExecutionContext) keys[j];
			methodList = (ArrayList) activeRequests.get (theKey);
	
 			if (methodList == null)
 				continue;
            if (useLastRecordForPruning)
            {
				// Age is measured from the last record's time; a last element of any other type
				// uses 0, which makes it look very old. Example: now 100000, last 40000, limit
				// 30000 gives 60000, so it is pruned.
				lastRecord = methodList.get(methodList.size()-1);
				long lastrecordTime = 0L;
				if(lastRecord instanceof MethodRecord)
					lastrecordTime = ((MethodRecord)lastRecord).getTimeMillis();
				else if(lastRecord instanceof RequestLevelRecord)
					lastrecordTime = ((RequestLevelRecord)lastRecord).getTimeMillis();
		        
				timeActive = rightNow - lastrecordTime;
				if (timeActive > maxTimeoutLimit)
				{
    				// make sure that its not waiting on lock
 					if (checkRequestWaitingOnLock(theKey) && (maxLockTimeoutLimit == 0 || timeActive <= maxLockTimeoutLimit))
 					{
 						// if max lock timeout limit is there then at least we must reach there
 						if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Skipping pruning long standing request as it is waiting on lock "+theKey.getThreadId());
            
 						cLog.debug("DEBUG","Skipping pruning long standing request as it is waiting on lock "+theKey.getThreadId());
 						continue;// checks are for other execCtxts
 					}

					if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
              		  MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0024I",new Integer(theKey.getThreadId()),new Long(timeActive));
					cLog.warn("REQUEST_TIME_ELAPSED", new Object[]{new Integer(theKey.getThreadId())});
              
					ArrayList list =(ArrayList)activeRequests.remove (theKey);
					if(cLog.isDebugEnabled())
					{
					   cLog.debugMessage(new StringBuffer().append("Removing long standing request with key")
                                       .append(theKey)
                                       .append(" from ActiveRequest List")
									   .toString());
					}
					removeRequestFromStack(theKey);
					sendGPSRequestCorrupted(theKey, list);
				}
            }	
            else
			{
				// In this mode age is measured from the first record's start, so a long but active
				// request can still be pruned.
				first = (RequestLevelRecord)methodList.get (0);
				timeActive = rightNow - first.getTimeMillis ();
				if (timeActive > maxTimeoutLimit)
				{
    				// make sure that its not waiting on lock
 					if (checkRequestWaitingOnLock(theKey) && (maxLockTimeoutLimit == 0 || timeActive <= maxLockTimeoutLimit))
 					{
 						// if max lock timeout limit is there then at least we must reach there
 						if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Skipping pruning long standing request as it is waiting on lock "+theKey.getThreadId());
            
 						cLog.debug("DEBUG", "Skipping pruning long standing request as it is waiting on lock "+theKey.getThreadId());
 						// As in the last-record branch, only this thread is skipped for this pass.
 						continue;
 					}
					if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
              		  MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0024I",new Integer(theKey.getThreadId()),new Long(timeActive));
					cLog.warn("WARN", "deleteing request as time has elapsed for "+theKey.getThreadId());

					ArrayList list =(ArrayList)activeRequests.remove (theKey);
					cLog.debugMessage(new StringBuffer().append("Removing ").append(theKey).append(" from ActiveRequest List").toString());
					removeRequestFromStack(theKey);
					sendGPSRequestCorrupted(theKey, list);
 				}
           	}
      	}
   
      	// now GC event map
      	keys = mGCMap.keySet().toArray();
		// GC starts with no end are dropped once older than the same limit; no lock exemption
		// applies.
		for (int i = 0; i < keys.length; i++)
		{
			theKey = (ExecutionContext) keys[i];
			GarbageCollectionRecord rec = (GarbageCollectionRecord)mGCMap.get(theKey);
			// if time has elapsed from start time n still not ended, remove
			if(rightNow - rec.getStartTimeInMillis() > maxTimeoutLimit)
			{
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Removing GC Event for "+theKey);
				
				if(cLog.isDebugEnabled())
                {
					cLog.debugMessage(new StringBuffer().append("removing GC Event... for ")
                        .append(theKey).toString());
                }
				mGCMap.remove(theKey);	
			}
			
		} // end GC event map
	}
	
	protected boolean checkRequestWaitingOnLock(ExecutionContext pKey)
	{

		if(pKey == null)
			return false;
		
		RequestLevelRecord rlr = peekRequest(pKey);
		if(rlr == null)
			return false;
		
		// Only the innermost open request is checked: type 44 always counts as waiting, and type
		// 43 only when it is a start.
		int requestType = rlr.getRequestType();
		if(requestType == 44) 
			return true;

        if(requestType == 43 && rlr.getEnterExit() == 1) 
			return true;

		return false;
	}
	
	/**
	 * used in computation of wallclocks on databases.
    */
	public long getTimeDiff()
	{
		// Reuses the offset cached on WasName while it is younger than
		// psHelper.timeDiffDriftInterval. Otherwise it asks ProbeTimeDiffFinder and caches the
		// value and its time. Example: collected 5000 ms ago with interval 60000 reuses the cache.
		String METHOD="getTimeDiff()";
		long timeDiff = mWasName.getTimeDiff();
		long timeDiffCollectionTime = mWasName.getTimeDiffCollectionTime();
		if(timeDiffCollectionTime != -1 && ((System.currentTimeMillis() - timeDiffCollectionTime) <= psHelper.timeDiffDriftInterval))
			gotTimeDiff = true;
		else
		{
			try
			{
				timeDiff = ProbeTimeDiffFinder.getTimeDiff(mWasName.getOctigateId());
				mWasName.setTimeDiff(timeDiff);
				mWasName.setTimeDiffCollectionTime(System.currentTimeMillis());
				gotTimeDiff = true;
				if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
              		  MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0025I",mWasName.getOctigateId(),new Long(timeDiff));
      
				try
				{
					cLog.info("INFO","Time Diff between PS and probe "+mWasName.getOctigateId()+" in milli secs is "+timeDiff);
				}
				catch(Throwable te)
				{}
			}
			catch(Exception excep)
			{
				// On failure 0 is returned and the cache is left unchanged, so the next call
				// queries again.
				timeDiff = 0;
				TRC_LOGGER.log(LogLevel.DEBUG_MIN ,this, METHOD,"Exception while getting the time difference between probe");
				
				TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD,excep);
				MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,"CYNP0026E",mWasName.getOctigateId());
       
				try
				{
					cLog.error("EXCEPTION_GETTING_PROBE_TIME", mWasName.getOctigateId());
				}
				catch(Throwable te)
				{}
			}
			
		}
		return timeDiff;
	}
	
	/**
	  checks the request data for particular conditions(like exception, any jsp with
	  out trimming, request duration greater then 10 sec). 
	 * @param list request data
	 * @return boolean true if we want to collect supreme traces
	 */
	public boolean checkForSampling(ArrayList list)
	{
		// Without a gateway no sampling is requested.
		if (mAaGateway == null)
			return false;
		return  mAaGateway.checkForSampling(list);
	}
	/**
	 * send RequestData to AA.
	 * @param methodTrace
	 * @param clearedSampling true if the requestData satisfies one of the conditions for doing
	 * ultra deep dive.
	 * @param gpsSampled true ifr collection of interprocessdiagnosis cam is enabled.
	 */
	public void sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean gpsSampled)
	{
		// mAaGateway is not checked here, so it must exist before this is called.
		mAaGateway.sendRequestToAA(methodTrace , clearedSampling, gpsSampled);
	}
	
	/**
	 * This method is to be implemented by vendor.
	 * @return true
	 */
	public boolean isPmiAvailable()
	{
		// handleHeaderInfo starts the PMI task only when this returns true; subclasses can
		// override it.
		return true;
	}
	

	/**
	 * get the MethodTrace for this execution context
	 * @param execCtx
	 * @return ArrayList
	 */
	public ArrayList getMethodTrace(ExecutionContext execCtx)
	{
		// Returns the live trace list from mActiveRequests, or null when no trace is active.
		return (ArrayList)mActiveRequests.get(execCtx);
	}
	
	/**
	 * @return the resource stats manager, created if missing
	 */
	
	public ResourceStatsManager getResourceStatsManager()
	{
		if (resourceStatsManager == null)
			resourceStatsManager = new ResourceStatsManager();
		return resourceStatsManager;
	}
	/**
	 * @param execCtx
	 * @return GpsExecutionContext
	 */
	public GpsExecutionContext getGpsExecutionContext(
		ExecutionContext execCtx)
	{
		return (GpsExecutionContext)gpsRequests.get(execCtx);
	}
	
	HashMap getActiveRequests()
	{
		return mActiveRequests;
	}
	
	public WasName getWasName ()
	{
		return mWasName;
	}
    public String getServerName()
	{
		// Built once: admin and app names joined by a colon, plus the part of the probe id after
		// its first dot. Example: id p.7, admin A, app B gives A:B.7.
		if(mServerName == null && mWasName != null)
		{
			String octigateId = mWasName.getOctigateId();
			int index = octigateId.indexOf(".");
			if ( index != -1 )
				mServerName = mWasName.getAdminServerName()+":"+mWasName.getAppServerName()+"."+octigateId.substring(index+1);
			else
				mServerName = mWasName.getAdminServerName()+":"+mWasName.getAppServerName();
		}
		return mServerName;
	}

 	private void updateMaxRequestLengthProp()
	{
		// Called by the config callback; the new limit applies at the next checkForMethodTraceSize
		// call.
		mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000);
	}

	private void registerMaxRequestLengthPropListener()
	{
		if (reqLenConfigcb == null)
		{
			reqLenConfigcb = new MaxRequestLenConfigCB();
			Configurator.getInstance().registerConfigCB("MAX_METHOD_RECORDS", reqLenConfigcb);
		}
		
	}
	
	private void unRegisterMaxRequestLengthPropListener()
	{
		if (reqLenConfigcb != null)
		{
			Configurator.getInstance().unRegisterConfigCB("MAX_METHOD_RECORDS", reqLenConfigcb);
			reqLenConfigcb = null;
		}
	}
	
public void handlePortalAuthAc(PortalAuthAcRecord authAcRecord)
	{
		// Each portal record is stamped with the probe id and the current time before it is sent;
		// without a gateway it is only logged.
		authAcRecord.setOctigateID(mWasName.getOctigateId());
		authAcRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null)
		{
			mAaGateway.sendPortalAuthAc(authAcRecord);
		}
		else
		{
			cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handlePortalAuthAcRecord() -- AaGateway is null ").toString());
		}
	}
    
	public void handlePortalCredentialVault(PortalCredentialVaultRecord credentialVaultRecord)
	{
		credentialVaultRecord.setOctigateID(mWasName.getOctigateId());
		credentialVaultRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null)
		{
			mAaGateway.sendPortalCredentialVault(credentialVaultRecord);
		}
		else
		{
			cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handlePortalCredentialVault() -- AaGateway is null ").toString());
	           
		}
	}
	
	public void handlePortalContentAccess(PortalContentAccessRecord contentAccessRecord)
	{
		contentAccessRecord.setOctigateID(mWasName.getOctigateId());
		contentAccessRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null)
		{
			mAaGateway.sendPortalContentAccess(contentAccessRecord);
		}
		else
		{
			cLog.debugMessage(new StringBuffer().append("StandardPsVisitor.handleMQISRStat() -- AaGateway is null ").toString());
	           
		}
	}
	
	
	/**
	 * processes the request level record if it is gps request type
	 * and the request is started
	 * and if it is, sends the record to sam publisher to identify visas
	 * @param timeMillis start time of the enclosing request
	 * @param record
	 * @return boolean true if request level record is correponding to some gps request
	 */
	protected boolean processGPSStart (long timeMillis, RequestLevelRecord	record)
	{
		int type = record.getRequestType();
		cLog.debugMessage(new StringBuffer()
								.append("In StandardPSVisitor.processGPSStart() with request type: ")
								.append(type)
								.toString());
            
		// Types 24 to 27 map to SamGateway invoke, receive, put and get starts; the return value
		// tells processRLR to record a GPS token.
		switch (type)
		{
			case 24:
				SamGateway.getInstance().sendGPSInvokeStart(timeMillis, record);
				return true ;
			
			case 25:			 
				SamGateway.getInstance().sendGPSReceiveStart(timeMillis,record);
				return true ;
			
			case 26:			 
				SamGateway.getInstance().sendGPSPutStart(timeMillis,record);
				return true ; 
			
			case 27:		 
				SamGateway.getInstance().sendGPSGetStart(timeMillis, record);
				return true ;
			
			default:
	        	return false ;
		}
	}
	

	
	/**
	 * processes the request level record if it is gps request type
	 * and the request has ended
	 * and if it is, sends the record to sam publisher
	 * @param timeMillis start time of the enclosing request
	 * @param record
	 * @return boolean true if request level record is correponding to some gps request
	 */
	protected boolean processGPSEnd (long timeMillis,  RequestLevelRecord	record)
	{
		int type = record.getRequestType();
        cLog.debugMessage(new StringBuffer()
								.append("In StandardPSVisitor.processGPSEnd() with request type: ")
								.append(type)
								.toString());

    	// Mirrors processGPSStart for request ends; processRLR ignores the result.
    	switch (type)
		{
			case 24:
				SamGateway.getInstance().sendGPSInvokeEnd(timeMillis, record);
				return true ;
			
			case 25:			 
				SamGateway.getInstance().sendGPSReceiveEnd(timeMillis,record);
				return true ;
			
			case 26:			 
				SamGateway.getInstance().sendGPSPutEnd(timeMillis,record);
				return true ; 
			
			case 27:		 
				SamGateway.getInstance().sendGPSGetEnd(timeMillis,record);
				return true ;
			
			default:
	        	return false ;
		}
	}

	
	/**
	 * checks if the corrupted request is related to some GPS request
	 * (ie tokens are recorded for the context)
	 * and if it is, informs the sam cache
	 * @param context 
	 * @param methodTrace
	 */
	protected void sendGPSRequestCorrupted(ExecutionContext context,ArrayList methodTrace)
	{										
		// Tokens are removed first, so they are consumed even when the trace turns out to be
		// empty.
		ArrayList tokens = (ArrayList)gpsTokens.remove(context);
		if(tokens == null || tokens.size() == 0)
			return;
		
		if(methodTrace==null || methodTrace.size()==0)
			return;
		
		// The report holds the first record and only the nested GPS-type request records; method
		// records are left out.
		ArrayList list = new ArrayList();
        RequestLevelRecord startRLR = (RequestLevelRecord) (methodTrace.get(0));
		list.add(methodTrace.get(0));
		for(int i = 1 ; i < methodTrace.size(); i++)
		{
			if(methodTrace.get(i) instanceof RequestLevelRecord)
			{
                RequestLevelRecord rlr = (RequestLevelRecord)(methodTrace.get(i));
				if(isGPSRequest(rlr))
				{
					list.add(rlr);
				}
			}
		}
		RequestRecord record = psHelper.createRequestRecord(mWasName, startRLR.getOctigateID(), methodTrace);
		record.setMethodList(list);
		long threadStartTimeMillis = startRLR.getTimeMillis();
		// The thread id is joined to the low 32 bits of the start time. Example: thread 12, start
		// 4294967396 gives 12:100.
		String extThreadID = startRLR.getThreadID()+":"+String.valueOf(threadStartTimeMillis&0xffffffffL);
		SamCache.getInstance().requestCorrupted(record, extThreadID);
	}
	
public boolean checkAndModifyLockHeapDetails(RequestLevelRecord rlr)
{
	// For types 43 to 46 the request name holds a method id; it is replaced by that method's class
	// name, and the method name goes into the application name. Type 44 also resolves the lock
	// owner's method id. Any lookup or parse failure leaves the fields as received and returns
	// false.
	String METHOD="checkAndModifyLockHeapDetails(RequestLevelRecord rlr)";
	
	if(rlr == null)
		return false;
	
	int requestType = rlr.getRequestType();

	boolean result = true;		
	
	if(requestType == 46 || requestType == 43 
	   || requestType == 44 ||requestType == 45 )
	{
		try{
		int methodId=Integer.parseInt(rlr.getRequestName());
		
		MethodDetail md = mMethodTable.getMethodDetail(methodId);
		
		if (md == null)
		{
	           
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
               MSG_LOGGER.message(LogLevel.WARN, this,METHOD, "CYNP0027W", new Integer(methodId), rlr.getExecutionContext());
         
            cLog.warn("NO_METHOD_DETAIL_METHOD_ID", new Object[]{new Integer(methodId), rlr.getExecutionContext()});
         
			result = false;
		}
		else
		{
			String className=md.getClassName();
			String methodName=md.getMethodName();
			rlr.setRequestName(className);
			rlr.setApplicationName(methodName);
		}
		}
		catch(NumberFormatException nfe)
		{
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
              MSG_LOGGER.message(LogLevel.WARN, this,METHOD, rlr.getRequestName(), rlr.getExecutionContext());
        
			cLog.warn("EXCEPTION_PARSING_METHODID", new Object[]{rlr.getRequestName(), rlr.getExecutionContext()});
			result = false;
		}
	}
	
	if(requestType == 44)
	{
		// Only type 44 carries lock-contention details; an empty owner string returns false
		// without a lookup.
		RequestLevelRecord.LockContentionDetails det = rlr.getLockContentionDetails();
		String owningMethodStr = det.getLockOwningMethodName();
		if ( StringUtil.isEmpty(owningMethodStr) == true)
		{
			cLog.warn("NULL_METHOD_ID_LOCK_OWNING", new Object[]{rlr.getExecutionContext()});
            
			result = false;
		}
		else 	
		{
		  try {
			int owningMethodId=Integer.parseInt(owningMethodStr);
			MethodDetail owningMD = mMethodTable.getMethodDetail(owningMethodId);
			if (owningMD == null)
			{
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
                 MSG_LOGGER.message(LogLevel.WARN, this,METHOD, "CYNP0027W", new Integer(owningMethodId), rlr.getExecutionContext());
                  
                  cLog.warn("NO_METHOD_DETAIL_METHOD_ID", new Object[]{new Integer(owningMethodId), rlr.getExecutionContext()});
				result = false;
			}
			else
			{
				String owningClassName=owningMD.getClassName();
				String owningMethodName=owningMD.getMethodName();
				det.setLockOwningClassName(owningClassName);
				det.setLockOwningMethodName(owningMethodName);
			}
		  }
		  catch(NumberFormatException nfe)
		  {
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) 
              MSG_LOGGER.message(LogLevel.WARN, this,METHOD, owningMethodStr, rlr.getExecutionContext());
        
            cLog.warn("EXCEPTION_PARSING_METHODID", new Object[]{owningMethodStr, rlr.getExecutionContext()});
        
			result = false;
		  }
		}
	}
	return result;
}

boolean isTrapHAThreadpool()
{
    // Set from welnomex.ps.trap.HAThreadPool.enable in the constructor, default false.
    return mEnableTrapHAThreadPool;
}


static Class classForName(String className)
{
    // Turns the checked ClassNotFoundException into an Error so it can be used in the static field
    // initializer of cLog.
    Class clazz;
    try
    {
        clazz = Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
    return clazz;
  }
	

}
