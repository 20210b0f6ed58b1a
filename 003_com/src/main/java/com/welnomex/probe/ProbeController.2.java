package com.welnomex.probe;
import com.welnomex.command.mdd.MDDMgr;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigAgent;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.model.MemoryDumpInfo;
import com.welnomex.probe.nodeauth.ProbeControllerLogin;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduleManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ProbeController implements the kernel remote interface.
 */
public class ProbeController
extends WelnomexService
implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants 
{	
    private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger("CYN.trc.shared.ProbeController");
	public static final IExtendedLogger MSG_LOGGER = 
    		LogUtil.getMessageLogger("CYN.msg.datacollector.ProbeController","com.ibm.tivoli.probe.resource.LogMessages");

	private volatile boolean enabled = false;
	private boolean new_enabled = false;
	
	private String octigateId; 
	private String serviceId; 
	private volatile int port;
	
	private volatile ScheduleManager scheduler = null;	
	private volatile Timer heapTimer = null;
    private Object heapTimerLock = new Object();

    private CynServerSocketFactory serverSocFac_ = null;
	private CynClientSocketFactory clientSocFac_ = null;
	private ProbeControllerLogin loginStub_ = null;
    
    private ArrayList secondaryDataCollectors = new ArrayList();
    
	private volatile boolean shutdownProbe = false;
	private volatile boolean kernelJoined  = false;
	private volatile boolean debugStop = false;
	
	public int GPE_listenerID=-1;     // which GPE listenerID are we using


	
	static class MemoryDumpTimerTask extends TimerTask
	{
	    MemoryDumpInfo mdi;
		private final ProbeController controller;
	    public MemoryDumpTimerTask( ProbeController controller, MemoryDumpInfo mdi )
		{
		    this.controller = controller;
		    this.mdi = mdi;
		}
		public void run()
		{
		    controller.triggerHeapDump( mdi );
		}
	}
	
	/**
	 * Only a SchedulePolicy whose text parses to 0 counts as immediate. A missing or non-numeric
	 * policy is treated as a timed schedule.
	 */
	static boolean isImmediateHeapDump( ScheduleConfig sc )
	{
	    Hashtable dt = sc.getDetail();	
	    Object spolo = dt.get("SchedulePolicy");
	    if( spolo == null )
	        return false;
	    
	    String spols = spolo.toString();
	    try
	    {
		    int spol = java.lang.Integer.parseInt( spols );
	        return spol == 0;
	    }
	    catch( NumberFormatException e )
	    {
	        return false;
	    }	    
	}
	
	public synchronized void updateMDDSchedule()
	{
        final String METHOD = "updateMDDSchedule( )";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    {
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
	    }

        synchronized( heapTimerLock )
        {
	        // Dropping every pending dump task is the only way to clear a Timer. After cancel()
	        // the old Timer takes no new tasks, so a fresh one must be made before anything is
	        // scheduled.
	        heapTimer.cancel();
	        heapTimer = new Timer();

			try 
			{
				ScheduleConfigAgent sca = new ScheduleConfigAgent();
				ScheduleConfigList scl = sca.getHeapDumpScheduleConfig(getProbeId());
				scl.first();
				long t;
				ScheduleConfig sc;
				while( scl.hasNext() )
				{
				    sc = scl.next();
				    MemoryDumpInfo mdi = scheduleConfigToMemoryDumpInfo(sc);
				    if( mdi == null )
				        // the schedule details could not be parsed
				        continue;
				    
					if ( mdi.getStatus() != 0 )
					    // in the schedule but already handled
					    continue;
					
					if( isImmediateHeapDump( sc ) )
					{
					    // An immediate schedule is set one second ahead, not at the stored time,
					    // so the dump fires even when that stored time lies in the past.
					    t = System.currentTimeMillis() + 1000;
					}
					else
					{
						// A timed schedule more than ten seconds late is not run. It is reported
						// with status 2 and skipped. If no PublisherAgent exists, its status stays
						// unchanged and it is skipped all the same.
						if( System.currentTimeMillis() > mdi.getScheduleTime() + 10000 )
						{
						    // the schedule time has passed by over 10s, just set the status to failed
					        PublisherAgent pa = PublisherAgent.getInstance();
					        if (pa != null)
					        {
					            mdi.setStatus( 2 );
					            pa.sendMemoryDumpInfo(mdi);
					        }

							continue;
					    }
					    
					    t = mdi.getScheduleTime();
					}
			        
					traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD
	                        , "MDD schedule at " + new Date( t ) + " (" + ( System.currentTimeMillis() - t ) + ")" );
			        
					// A Date in the past makes Timer run the task at once. Only the immediate case
					// can land there, since stale timed entries were skipped above.
					heapTimer.schedule( new MemoryDumpTimerTask( this, mdi )
					                  , new Date( t ) );
				}
			} 
			catch (KernelException e) 
			{
	            traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
	        }
		}	
        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    {
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }
	}
	
	/**
	 * Returns null if any of Status, ScheduleTime or GC is missing, is not a number, or the time
	 * does not match yyyyMMddHHmmss. For example, "20240131235959" is read in the JVM's default
	 * time zone. Callers must skip a null result.
	 */
	MemoryDumpInfo scheduleConfigToMemoryDumpInfo( ScheduleConfig sc )
	{
        final String METHOD = "scheduleConfigToMemoryDumpInfo(ScheduleConfig sc)";
        
		try 
		{	
			Properties d = sc.getDetail();			
			int status = java.lang.Integer.parseInt( d.get("Status").toString() );
			String scheduleTimeStr =  d.get("ScheduleTime").toString();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date dt = sdf.parse(scheduleTimeStr);
			
			int gc = java.lang.Integer.parseInt( d.get("GC").toString() );
			MemoryDumpInfo mdi = new MemoryDumpInfo();
			mdi.setScheduleId(sc.getScheduleID());
			// Only a GC value of exactly 1 asks for a collection before the dump. Any other number
			// means no GC.
			mdi.setPerformGC(gc == 1);
			mdi.setScheduleTime(dt.getTime());
			mdi.setStatus(status);
			mdi.setDetail(d);
			
			return mdi;		
		}
        catch( Exception e )
        {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
            
            // the schedule details could not be parsed
            return null;
        }

	}

	void triggerHeapDump( MemoryDumpInfo mdi )
	{
        final String METHOD = "triggerHeapDump(MemoryDumpInfo mdi)";        
        
        traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "MDD triggered!" );

		PublisherAgent pa = PublisherAgent.getInstance();
		// Without a publisher the result could not be reported, so no dump is taken at all.
		if (pa == null )
			return;

		try 
        {
            // Status 1 marks a finished dump and status 2 a failed one. The same codes are used by
            // the stale-schedule check in updateMDDSchedule.
            mdi.setFileName(MDDMgr.getInstance().generateHeapDump( mdi.isPerformGC() ));
            mdi.setStatus( 1 );
        } 
		catch (IOException e) 
		{
		    mdi.setStatus( 2 );
	        traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
        }
		
		pa.sendMemoryDumpInfo( mdi );

	}

    /**
     * Tries port, then port+1, and so on up to end_port inclusive, returning the first port that
     * exports. Each failure recurses one level, so a very wide range deepens the stack. For
     * example, ports 9000..9002 with 9000 busy return 9001.
     */
    public int exportThis(int port, int end_port, boolean useCustomRMI) throws RemoteException
	{
    	final String METHOD = "exportThis( int port, int end_port, boolean useCustomRMI)";
    	try
    	{
    		//Try to export the controller stub on the provided port
    		//If there's a port conflict, recall the method with the next probe controller port	
    		if(useCustomRMI)
    			UnicastRemoteObject.exportObject(this, port, clientSocFac_, serverSocFac_);
    		else 
    			UnicastRemoteObject.exportObject(this, port);
    		return port;
    	}
    	
    	catch(RemoteException re)
    	{
    		// Only the last port in the range turns a failure into a fatal error. Earlier failures
    		// move on to the next port.
    		if (port == end_port)
    		{
	    	    traceLogger.exception(LogLevel.ERROR, this, METHOD, re);
	    	    MSG_LOGGER.message(LogLevel.FATAL,this,METHOD, "CYND4005E");
	    	    throw new RemoteException ("Failed to allocate port for Controller");
    		}
    	    return exportThis(port+1,end_port,useCustomRMI);
    	}
	}
    
    /** This method is for managing the probe passively  	
     * 
     */
    public void probeStop() throws RemoteException
    {
    	final String METHOD = "stopProbe()";
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    	}
	        
	    try
	    {
	    	stop();
	    }
	    catch ( KernelException ke )
	    {
	    	// The KernelException is kept as the cause so remote callers can see why the stop
	    	// failed.
	    	RemoteException re = new RemoteException();
	    	re.initCause(ke);
	    	traceLogger.exception(LogLevel.ERROR, this, METHOD, ke );
			throw re;
	    }

	        
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    	}
    }
    
	/**
	 * Shutdown this object
	 */
	public synchronized void stop() throws KernelException, RemoteException
	{
    	final String METHOD = "stop()";
    	String METHOD2 = "";
    	
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    	}

        debugStop = Boolean.getBoolean("am.probecontroller.debug.stop");
        if (debugStop) {
            System.out.println("ProbeController.stop() executing.");
        }
        
        // Set first so that config updates and removals arriving during shutdown are rejected.
        shutdownProbe = true;

		//Step 1: Shutdown any Secondary Data Collectors that may have been loaded.
		Iterator iter = secondaryDataCollectors.iterator();
		while( iter.hasNext() )
		{
			ISecondaryDataCollector secDataCollector = (ISecondaryDataCollector)iter.next();
			METHOD2 = METHOD + ".secDataCollector.shutdown( )" ;
			try
			{
				secDataCollector.shutdown();
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
		}

		//Stop the native agent if running
		try {
            if (debugStop) {
                System.out.println("ProbeController.stop() startStopProbe(false).");
            }
			startStopProbe(false);
		}
		catch ( Exception e )
		{
			// Absorb the exception - cannot afford to interfere with shutdown process
			METHOD2 = METHOD + ".startStopProbe(false)" ;
			TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
		}

		// Without MS mode only the secondary collectors and the native agent are stopped. The
		// scheduler, timer, kernel membership, export and server socket are left as they are.
		if (ProbeSystem.hasMSMode())
		{
			//Shut down the scheduler	
			try {
			    if (debugStop) {
		            System.out.println("ProbeController.stop() schedular.stop ");
			    }
			    if (scheduler != null) {
			        scheduler.stop();
			    }
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".schedulerStop(false)";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
			
			//Cancel the heap dump timer
			try {
				if (heapTimer != null) {
					heapTimer.cancel();
				}
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".heapTimer.cancel()";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
			
			//Stop the expire MDD daemon
			try {
	            if (debugStop) {
	                System.out.println("ProbeController.stop() stopExpireDaemon.");
	            }			    
				MDDMgr.getInstance().stopExpireDaemon();
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".MDDMgr.getInstance( ).stopExpireDaemon( )";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
	
			//Leave the Kernel.
			try 
			{
			    if (debugStop) {
	                System.out.println("ProbeController.stop() join agent leave logic");
			    }
			    
				// Leaving is attempted only after a successful join. The proxy path must be used
				// when the join went through the proxy.
				if ( kernelJoined )
				{
					if ( ProbeSystem.isProxyEnabled() )
					{
						JoinProxyAgent joinAgent = JoinProxyAgent.getInstance();
						joinAgent.leave( serviceId, octigateId );
					}
					else
						leave( serviceId );
				}
				else
				{
					if ( ProbeUtils.isTraceLoggingEnabled_ )
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, "Never joined kernel; leave bypassed");
				}
	            
	            // A positive port means this object was exported. Setting it to -1 afterwards
	            // keeps a second stop from unexporting again.
	            if(port > 0)
	            {
	                try
	                {
	                    // Forced unexport drops the object even while remote calls are still
	                    // running.
	                    UnicastRemoteObject.unexportObject(this, true);
	                    port = -1;
	                }
	                catch (NoSuchObjectException nsoe)
	                {
	                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	                    {
	                        TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, nsoe);
	                    }
	                }
	            }
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".ProbeSystem - leave and unexport calls" ;
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
	    	    
	        //unregister the login stub
	        if( loginStub_ != null )
	        {
	        	METHOD2 = METHOD + ".loginStub.unregister()" ;
	        	try
	        	{
					loginStub_.unregister();
		        	loginStub_ = null;
	        	}
	        	catch ( Throwable e )
				{
	        		//throwable - shutting down nothing else to do.
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD2, e);
				}
	        }
	

	        //Shutdown the server .. 
	    	try
	    	{
                if (debugStop) {
                    System.out.println("ProbeController - stop() serverSocketFactory shutdown..");
                }
	    		// Runs last so the stop path does not lose its own RMI connection before kernel
	    		// leave and unexport are done.
	    		serverSocFac_.shutdown(ProbeSystem.getProbeControllerPort());
	    	}
	    	catch ( Throwable e )
	    	{
	    		//throwable - shutting down nothing else to do.
				METHOD2 = METHOD + ".serverSocFac_.shutdown()" ;
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
	    	}
			
		}

		if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
		{
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
		}
	}

    /**
	 * Initialize this Server with new Probe Configuration.
	 * @param config
	 */
    public synchronized void updatedProbeConfig(ProbeConfig config)
        throws RemoteException
    {
	    final String METHOD = "updatedProbeConfig(ProbeConfig config)";
	    if( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

	    // Once stop() has begun, config changes are logged and ignored.
	    if ( shutdownProbe == false )
	    {
		    int hashcode = this.hashCode();
		    String hexHashCode = Integer.toHexString(hashcode);
		    if( traceLogger.isLogging(LogLevel.INFO) )
		    	traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " updating probe configuration");
		    if ( config != null )
		    {		    	
		    	/* limit the remote security changes */
		    	Properties prop = config.getDetail();
				// Only the exact strings "true" and "false" change the security filter. Any other
				// value leaves it unchanged.
				String secflag = prop.getProperty("security.enable");
				if (secflag != null) {
					if (secflag.equals("true")) { 
						ProbeUtils.setSecurityFilter(true);
						ProbeSystem.setDCProperty("secure.filter.on", "true");   // set property 			
					}
					else if (secflag.equals("false")) {					
						ProbeUtils.setSecurityFilter(false);
						ProbeSystem.setDCProperty("secure.filter.on", "false");  // set property	
					}					
				}            	
		    	MSG_LOGGER.message(LogLevel.INFO,this,"updatedProbeConfig","CYND4004I",config);
		    	newComponentProperties(config, false);
			    ProbeSystem.updateStateTable();
		    }
		    else
		    {
	        	if ( traceLogger.isLogging(LogLevel.INFO) )
	        		traceLogger.log(LogLevel.INFO, this, METHOD, "Null input ProbeConfig.");
		    }
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
	    		traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. UpdateConfig Rejected.");

	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    
    /**
     * The ProbeConfig is removed from kernel which means unconfigure the Probe.
     * @param config
     * @throws RemoteException
     */
    public synchronized void removedProbeConfig(ProbeConfig config) throws RemoteException
    {
    	final String METHOD = "removedProbeConfig";
    	
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

	    // Once stop() has begun, config removals are logged and ignored.
	    if ( shutdownProbe == false )
	    {
		    int hashcode = this.hashCode();
		    String hexHashCode = Integer.toHexString(hashcode);
	        
	        if ( traceLogger.isLogging(LogLevel.INFO) )
	        {
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " removing probe configuration");
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " controllerID: " + octigateId);
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " probeID:      " + getProbeId() );
	        }

	        //Wipe the component properties.
	        newComponentProperties(config, true);

		    MSG_LOGGER.message(LogLevel.INFO,this,"removedProbeConfig","CYND4006I");

		    ProbeSystem.updateStateTable();
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
	    		traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. RemoveConfig Rejected.");
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    
	/**
	 * Updates the probe with new properties and resets its schedule.
	 * 
	 * If the probe has been unconfigured, the probe properties are replaced by empty ones.
	 * @param config
	 * @param unconfigure - boolean if true, then unconfigure the probe.
	 */
	public synchronized void newComponentProperties(ProbeConfig config, boolean unconfigure) 
	{
	    final String METHOD = "newComponentProperties( ProbeConfig config, boolean unconfigure )";
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config, new Boolean( unconfigure ));
	    
	    
	    if ( config != null )
	    {
		    Properties p = config.getDetail();
		    
		    // Unconfiguring applies an empty property set in place of the config's details, so
		    // every component property drops back to its unset state.
		    if ( unconfigure )
		    {
		    	//Create an empty properties to force the config to no configuration.
		    	p = new Properties();
				ProbeSystem.setProbeConfigured(false);
		    }
		    else
		    {
		    	ProbeSystem.setProbeConfigured(true);
		    }
				
			
	    	String cfgId = config.getConfigID();	    	
		    ProbeSystem.updateStateTable("PROBE_CONFIG_ID",
		    		cfgId == null ? "" : cfgId );

			//set the component properties
	    	this.setConfiguration(p);
	    	this.showConfiguration(p);

	    	setSchedule( config.getScheduleID() );			
	    	// Heap dump schedules are rebuilt on every config change, and any dumps still pending
	    	// are cancelled first.
	    	this.updateMDDSchedule();
		    if ( traceLogger.isLogging(LogLevel.INFO) )
	        	traceLogger.log(LogLevel.INFO, this, METHOD, "Scheduling is set. ");

	        // 'enabled' is the current state and 'new_enabled' is the requested new state
		    
		    //start the probe if it has been requested and is currently NOT enabled
			if (!enabled && new_enabled ) 
			{        							
			    startStopProbe(true);
			}

			// update the component properties
			updateProbeSamplingRates(p); 
			
			//Check to see if level was overridden from MOD component properties.
			String modStr = (String)p.get("OVERRIDDEN_MOD_LEVEL");
			// A level that does not parse is logged and left unapplied. The JNDI/JDBC step below
			// still runs.
			if ( modStr != null )
			{
				try
				{
					int llevel = java.lang.Integer.parseInt( modStr );
					setMonitoringLevel(llevel);
				}
	        	catch ( Exception e )
	        	{
	        		traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
	        		MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4007E" );
	        	}				
			}

			//update the JNDI JDBC enablement properties
			processJndiJdbcEnableProperties( p, modStr );
    	
		    // stop the probe if it is currently enabled and the request is to disable it			 
			if ( enabled && !new_enabled ) 
			{				
			    startStopProbe(false);    // stop the probe				
			}			
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.INFO) )
	    		traceLogger.log(LogLevel.INFO, this, METHOD, "Null input ProbeConfig.");
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private void processJndiJdbcEnableProperties( Properties p, String modStr )
	{
		final String METHOD = "processJndiJdbcEnableProperties()";
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, p, modStr );
	    
	    // first need to ensure that TTAPI is loaded 
	    if( ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null ) 
	    {    
			String enableJDBCTTAPI= (String)p.get("TTAPI_JDBC_ENABLED");
			String enableJMSTTAPI= (String)p.get("TTAPI_JMS_ENABLED");
			// -1 matches none of the accepted levels 1010, 1001 or 1. A missing or bad level
			// therefore turns both L1 callback flags off.
			int iMODLevel=-1; //to avoid calling set MODLevels with the current value
			if( modStr!=null )
			{
				try
				{
					iMODLevel = java.lang.Integer.parseInt( modStr );
				}
				catch ( Exception e )
				{
					//if the monitoring level can't be parsed, it stays -1 and the
					//JMS/JDBC enablement changes are not applied.
				}				
			}
			
			//Modyfing JMS Setup Probes
			// process JMS enable property first
			if( enableJMSTTAPI!=null && 
				( iMODLevel==1010 || iMODLevel==1001 || iMODLevel==1 ) )
			{
			
			    // Values other than "1" or "0" leave both the aspect probes and the JMS flag
			    // unchanged.
			    if( enableJMSTTAPI.equalsIgnoreCase("1") )
				{
					setupTtapiJmsAspectProbes( true, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJMSCallBackAtL1 = true;
				}
				else if( enableJMSTTAPI.equalsIgnoreCase("0") )
				{
					setupTtapiJmsAspectProbes( false, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJMSCallBackAtL1 = false;	
				}
			}	
			else
				ProbeUtils.shouldMakeJMSCallBackAtL1 = false;
			
			//Modyfing JDBC Setup Probes	
			if( enableJDBCTTAPI!=null && 
				( iMODLevel==1010 || iMODLevel==1001 || iMODLevel==1 ) )
			{
			    // Values other than "1" or "0" leave both the aspect probes and the JDBC flag
			    // unchanged.
			    if( enableJDBCTTAPI.equalsIgnoreCase("1") )
			    {
					setupTtapiJdbcAspectProbes( true, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJDBCCallBackAtL1 = true;
			    }
			    if( enableJDBCTTAPI.equalsIgnoreCase("0") )
				{
					setupTtapiJdbcAspectProbes( false, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
				}    
			}
			else
				ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
	    }
	    else
	    {
	    	//if TTAPI is disabled, the following flags must remain false, no matter
	    	//what the JDBC or JMS enablement property says.
	    	ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
	    	ProbeUtils.shouldMakeJMSCallBackAtL1 = false;
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	
	/**
	 * This is a native method to activate process wide Native Probe interactions.
	 */
	private synchronized native void startNativeProbe();
	
	/**
	 * This is a native method to deactivate process wide Native Probe interactions.
	 */
	private synchronized native void stopNativeProbe();

}
