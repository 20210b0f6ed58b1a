package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.ibm.tivoli.itcam.dc.level3.EntryExitConsumerImpl;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * ProbeController has operations to control the probe and its agents.
 * 
 * @see ProbeControllerIntf
 */

public class ProbeController 
extends WelnomexService
implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants  
{
  private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger
      ( "CYN.trc.shared.ProbeController" ) ; //$NON-NLS-1$
  
  public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger
      ("CYN.msg.datacollector.ProbeController", "com.ibm.tivoli.probe.resource.LogMessages") ; //$NON-NLS-1$ //$NON-NLS-2$ 

	
  // cached include and exclude lists
  private String include_list = null ;
  private String exclude_list = null ;

  // Keep track of the current enablement and next enablement
  // of this DC  
  private volatile boolean enabled = false ;
  /**
   * This is the enablement taken from the last configuration. It is separate from enabled, which
   * tracks whether the agents have been started.
   */
  private boolean new_enabled = false ;
  /**
   * The two updated flags are set when a new configuration's lists differ from the cached ones,
   * and they are cleared once the new lists have been applied.
   */
  private boolean updated_exclude_list = false ;
  private boolean updated_include_list = false ;
  private String portRange;
  
  // CommandAgent may be stopped and restarted in probe lifetime
  private volatile CommandAgent commandAgent = null;
  
  volatile IEventAgentServiceProvider eventAgent = null;
  
  private volatile INetworkAgentServiceProvider networkAgent = null;
  
	private static final String CLASS = ProbeController.class.getName();
	
	/**
	 * After this is set, native probe start requests are ignored and stopProbe also closes the
	 * command agent's server socket.
	 */
	private volatile boolean shutdownProbe = false;
    private int    maxL3Depth;
    private long   minL3ResponseTime;
    private boolean mqEnabled = false;
        
    // Call the native function which enables or disables the native probe.
    private synchronized void startStopNativeProbe(boolean start)
	{
        String METHOD = "startStopNativeProbe" ; //$NON-NLS-1$
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) {
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, new Boolean(start) ) ;
        }

		// The hex hash code labels trace lines with this controller instance, so the entry and
		// exit lines of the native call can be paired.
		int hashcode = this.hashCode();
		String hexHashCode = Integer.toHexString(hashcode);

        if ( start )
		{
            // Once shutdownProbe is set, a start request never brings the native probe back up. A
            // stop request is still carried out.
            if ( this.shutdownProbe )
			{
                return;
			}

            if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " entering synchronized native function: startNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}

            this.startNativeProbe();

            if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " exited synchronized native function: startNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}			
		}
		else
		{
			if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " entering synchronized native function: stopNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			this.stopNativeProbe();
			
			if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " exited synchronized native function: stopNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
            traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
	}	
	
	
	/*
	 * Start or stop java probe according to given flag start. When 
	 * start is true, start probe, otherwise stop probe.
	 */
	public synchronized void startStopProbe ( boolean start )
	{
		String METHOD = "startStopProbe" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, new Boolean(start) ) ;
		}
		
		int hashcode = this.hashCode();
		String hexHashCode = Integer.toHexString(hashcode);
		
		// Outside MS mode, start and stop requests do nothing except write trace entries.
		if ( ProbeSystem.hasMSMode() )
		{
			if ( start )
			{
				if ( traceLogger.isLogging ( LogLevel.INFO ) )
				{
					traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " starting Java probe" ) ; //$NON-NLS-1$ //$NON-NLS-2$
				}

				this.startProbe();
			}
			else
			{
				if ( traceLogger.isLogging ( LogLevel.INFO ) )
				{
					traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " stopping Java probe" ) ; //$NON-NLS-1$ //$NON-NLS-2$
				}

				this.stopProbe();
			}
		}
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
	}
	
	
	/*
	 * Start all java or native agent.
	 */
	private synchronized void startProbe()
	{
		String METHOD = "startProbe()" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
		
		// Start other agents

		try
		{
		  // start native probe
		  String startNative = System.getProperty ( "probe.startNative", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
		  // Only "true" or "yes", in any case, starts the native probe. Any other value of
		  // probe.startNative skips it, and an unset property counts as "true".
		  if ( startNative == null || startNative.equalsIgnoreCase("true") || startNative.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		  {
			ProbeController.this.startStopNativeProbe(true);
		  }
		  
		  // start threadpool monitor agent
		  ThreadManager.startThreadStatusEnquirer();
		  // start network agent
		  startNetworkAgent();
		  // start eventagent 
		  String startEvent = System.getProperty ( "probe.startEventAgent", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
          // Uses the same true/yes rule as the native probe, with the event agent starting by
          // default.
          if ( startEvent == null || startEvent.equalsIgnoreCase("true") || startEvent.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          {
            startEventAgent();
          }
          
          // start command agent
		  String startCommand = System.getProperty ( "probe.startCommandAgent", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
          // Uses the same true/yes rule, with the command agent starting by default.
          if ( startCommand == null || startCommand.equalsIgnoreCase("true") || startCommand.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          {
            startCommandAgent();
          }  
          
          // here is the place where we pause until the native probe has fully activated
          boolean bExitRequested = false;
          // Polls the native probe up to 100 times, sleeping 5 seconds between checks, so
          // startProbe can wait about 500 seconds. The method is synchronized, so every other
          // synchronized call on this controller, including stopProbe and setConfiguration, blocks
          // for that whole wait.
          for (int i = 0; i < 100; i++)  // up to 100 checks
          {
            if (isNativeProbeEnabled())
            {
              // native probe is successfully up and running
        	  MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4008I"); //$NON-NLS-1$
              break;
            }
            if (!bExitRequested)
            {
              Thread.sleep(5000);  // wait 5 secs before checking again
            }
            else
            {
              if (traceLogger.isLogging (LogLevel.INFO))
              {
                traceLogger.log(LogLevel.INFO, this, METHOD, "Exit requested from wait for native probe init"); //$NON-NLS-1$
              }
              break;
            } 
          } 
          
          // if the native probe fails, log a message
          if (!isNativeProbeEnabled())
          {
        	  MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4009E"); //$NON-NLS-1$
          }
		}
		catch ( Exception e )
		{
          traceLogger.exception ( LogLevel.ERROR, this, METHOD, e );
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4010E"); //$NON-NLS-1$
		}
		
	// enabled becomes true even when a start step threw and was caught above. A later stopProbe
	// then still runs the full stop sequence rather than taking its "not started" early return.
	enabled = true;
	
	if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
	  {
		traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
	  }
	}
	
	
	/*
	 * Stop all java or native agent.
	 */
	private synchronized void stopProbe()
	{
        String METHOD = "stopProbe()" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
		
		try
		  {
			// If the probe was never started, or was already stopped, this returns after an
			// informational message and leaves every agent untouched.
			if ( enabled == false ) {

              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4011I"); //$NON-NLS-1$

              if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
              {
                traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
              }
				return;
			}
			// Stop other agents

			try
			{
				// close the server socket before stopping the command agent
				if (shutdownProbe && commandAgent != null)
				{
					// The command agent's server socket is closed only when the whole probe is
					// shutting down, and this happens before the agent is stopped. An ordinary
					// stop leaves the socket for a later restart.
					commandAgent.shutdownServerSocket();
				}				
				// stop commandagent
				stopCommandAgent();
			}
            catch ( Exception ca )
			{
				traceLogger.exception ( LogLevel.ERROR, this, METHOD, ca );
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4012E"); //$NON-NLS-1$
			}
			
			// stop threadpool monitor agent
			ThreadManager.stopThreadStatusEnquirer();
			
			// stop native probe
			startStopNativeProbe ( false ) ;
			// stop network agent
			stopNetworkAgent();
			// stop eventagent
			stopEventAgent();
			
			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4013I"); //$NON-NLS-1$
		  }
		catch ( Exception e )
		  {
			traceLogger.exception ( LogLevel.ERROR, this, METHOD, e );
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4014E"); //$NON-NLS-1$
		  }
		
        // enabled is cleared even if a stop step threw, so a failed stop is never retried by the
        // next stopProbe call.
        enabled = false;
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
          traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}	
	}
	
	
	/*
	 * Start event agent.
	 */
	private synchronized void startEventAgent() throws Exception {
		String METHOD = "startEventAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		// An agent that is already alive is not restarted. The warning is the only effect.
		if (eventAgent != null && eventAgent.isAlive())
		{
			MSG_LOGGER.message(LogLevel.WARN, this, "startEventAgent()", "CYND4015W"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// A missing or dead agent is replaced by a fresh instance. If createEventAgent returns
		// null, no event agent runs, but the "started" trace line is still written.
		if ( eventAgent == null || !eventAgent.isAlive() ) {
			eventAgent = createEventAgent();
			if ( eventAgent != null )
				eventAgent.startEventAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent started.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop event agent.
	 */
	private synchronized void stopEventAgent() throws Exception {
		String METHOD = "stopEventAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}

		if ( eventAgent != null && eventAgent.isAlive() ) {
			eventAgent.stopEventAgent();
		}

		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent stopped.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/*
	 * Start network agent.
	 */
	private synchronized void startNetworkAgent() throws Exception {
		String METHOD = "startNetworkAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if (networkAgent != null && networkAgent.isAlive())
		{
			MSG_LOGGER.message(LogLevel.WARN, this, "startNetworkAgent()", "CYND4016W"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Follows the same replace-if-dead rule as the event agent. A null result from
		// createNetworkAgent leaves no network agent running.
		if ( networkAgent == null || !networkAgent.isAlive() ) {
			networkAgent = createNetworkAgent();
			if ( networkAgent != null )
				networkAgent.startNetworkAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "NetWork Agent started.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop network agent.
	 */
	private synchronized void stopNetworkAgent() throws Exception {
		String METHOD = "stopNetworkAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if ( networkAgent != null && networkAgent.isAlive() ) {
			networkAgent.stopNetworkAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent stopped.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Start command agent
	 */
	private synchronized void startCommandAgent() throws KernelException, RemoteException
	{
		String METHOD = "startCommandAgent()";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		// If commandAgent is not initialized, create a new one
		if ( commandAgent == null ) {
			commandAgent = new CommandAgent();
			if ( traceLogger.isLogging(LogLevel.INFO) )
				traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent instantiated Successfully");
			ProbeSystem.setProbeStartTime(new Date());
		}
		// Start the thread
		commandAgent.start();
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent thread started...");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop command agent
	 */
	private synchronized void stopCommandAgent() throws KernelException, RemoteException
	{
		String METHOD = "stopCommandAgent()";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
		  traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if ( commandAgent != null)
		  commandAgent.stop();
		// The field is cleared even when the agent was already null, so startCommandAgent always
		// creates a new instance after a stop.
		commandAgent = null;

		
        if ( traceLogger.isLogging(LogLevel.INFO) )
        		traceLogger.log(LogLevel.INFO, this, METHOD, "Command Agent stopped.");
        if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
        	traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

	
	public String getAdminServerName()
	{
    return ProbeSystem.getAdminServerName();
	}

	public String getAppServerName()
	{
    return ProbeSystem.getAppServerName();
	}
	
	public String getListeningPort()
	{
    // Reports "0" when no port range has been set.
    return portRange == null? "0": portRange;  //$NON-NLS-1$
	}

	public String getProbeId()
	{
	  return ProbeSystem.getCommandAgentId();
	}

    
	/**
	 * Writes every property name and value at INFO level, framed by start and end marker lines.
	 */
	public void showConfiguration ( Properties config ) {
		String METHOD = "showConfiguration(Properties config)" ; //$NON-NLS-1$
		
		// Just show 
			
			traceLogger.log(LogLevel.INFO, this, METHOD, "**********Start Config ************");
			for(Enumeration en = config.propertyNames();en.hasMoreElements();)
			{
			    String name  = (String) en.nextElement();
			    String value = config.getProperty(name);
			    if ( traceLogger.isLogging(LogLevel.INFO) )
			      traceLogger.log(LogLevel.INFO, this, METHOD, name +" = "+value);
			}
			traceLogger.log(LogLevel.INFO, this, METHOD, "**********End Config ************");
		
	}

	public synchronized void setConfiguration( Properties config ) 
	{
        String METHOD = "setConfiguration" ; //$NON-NLS-1$
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, config ) ;
        }

		String new_include_list  = null ; 
		String new_exclude_list  = null ; 
		// save the previous value for comparison.
		int   previousMaxL3Depth       = this.maxL3Depth;
		long  previousMinL3Time        = this.minL3ResponseTime;
        // An empty configuration disables the data collector. It also marks both lists as changed,
        // so the block below clears the cached lists and passes null arrays to the consumers.
        if (config.size() == 0) 
		{
			// no config available at all, disable it
			this.updated_exclude_list = true;
			this.updated_include_list = true;
			new_enabled               = false; // disable the Data Collector
		}
        else
        {
        	// update kernel mask
        	updateKernelMask( config );
        	
        	// The product mode is pushed to ProbeSystem before any list or threshold is applied.
        	String productmode = config.getProperty("productMode"); //$NON-NLS-1$
                ProbeSystem.updateProductModeContext(productmode);

        	// Retrieve values for the include and exclude lists.

					Properties props = config;
					new_include_list = props.getProperty("INCLUDED_LIST"); //$NON-NLS-1$
					new_exclude_list = props.getProperty("EXCLUDED_LIST"); //$NON-NLS-1$

					ProbeSystem.setIncludeExcludeList( new_include_list, new_exclude_list );

					
					this.updated_include_list = !new_include_list.equals(this.include_list);
					this.updated_exclude_list = !new_exclude_list.equals(this.exclude_list);


					// Deep Dive settings
					this.maxL3Depth = 0;      // Defaults
					this.minL3ResponseTime = 0;

					String inlist = config.getProperty("CONFIG_MQ_EXCLUDE_OVERRIDE"); //$NON-NLS-1$
					String exlist = config.getProperty("CONFIG_MQ_EXCLUDE"); //$NON-NLS-1$
					String mqenab = config.getProperty("CONFIG_MQ_ENABLED"); //$NON-NLS-1$

					// This local variable hides the mqEnabled field, which this method leaves
					// unchanged. Only "true", in any case, enables MQ, and a missing property
					// counts as disabled.
					boolean mqEnabled = mqenab != null && mqenab.equalsIgnoreCase("true");

					ProbeSystem.setMQIncludeExcludeList(inlist, exlist);
					ProbeSystem.setMQEnabled(mqEnabled);


					String new_enable  	       = config.getProperty("ENABLED"); //$NON-NLS-1$
					// Only the exact string "1" enables the data collector. A value such as "true"
					// or " 1" disables it.
					new_enabled = (new_enable != null) && new_enable.equals("1");  //$NON-NLS-1$

			        // Set the new enabled into ProbeSystem.
			        ProbeSystem.setProbeEnabled( new_enabled );
			        
			        // Get the Application Server and put the new enabled value into it
			        AppServer appSer = ProbeSystem.getAppServer();
			        // The enabled flag is copied onto the application server only when one is
			        // registered.
			        if (appSer != null)
			        {
			        	appSer.setProbeEnabled(new_enabled);
			        }
			        
		} // end else -- (config.size() == 0) 
		
		
	
		// only update when include_list/exclude_list have changed
		if(this.updated_include_list || this.updated_exclude_list)
		{
			// cache the config values
			this.exclude_list = new_exclude_list;

			// StringTokenizer skips empty entries, so "a,,b" yields ["a","b"]. A null list stays a
			// null array rather than becoming an empty one.
			String[] el = null;
			if (this.exclude_list != null) {
				StringTokenizer elst = new StringTokenizer(this.exclude_list, ",");
				el = new String[elst.countTokens()];
				for (int i = 0; elst.hasMoreElements(); i++)
				{
					String wstr = elst.nextToken();
					el[i] = wstr;
				}
			}
		  
			this.include_list = new_include_list;
			String[] il = null;
			if (this.include_list != null) {
				StringTokenizer ilst = new StringTokenizer(this.include_list, ",");
				il = new String[ilst.countTokens()];
				for (int i = 0; ilst.hasMoreElements(); i++)
				{
					String wstr = ilst.nextToken();
					il[i] = wstr;
				}
			}

			// Update probe controller include/exclude
			this.setIncludeExcludeList(il, el);

			// Update Deep Dive consumer if available.
			EntryExitConsumerImpl theOneAndOnly = EntryExitConsumerImpl.getInstance();
			if (theOneAndOnly != null) {
				theOneAndOnly.setIncludeExcludeList(il, el);
			}

			// The flags are cleared only after both the controller and the Deep Dive consumer have
			// received the new lists.
			this.updated_include_list = false;
			this.updated_exclude_list = false;
		}


		// The consumer receives depth and time only when they changed, but ProbeSystem receives
		// them on every call.
		EntryExitConsumerImpl entryExitConsumer = EntryExitConsumerImpl.getInstance();
		if (entryExitConsumer != null) {
			if ( maxL3Depth != previousMaxL3Depth) {
				entryExitConsumer.setMaxThreadDepth(maxL3Depth);
			}
			if ( minL3ResponseTime != previousMinL3Time) {
				entryExitConsumer.setMinMethodResponseTime(minL3ResponseTime);
			}
		}
		ProbeSystem.setMaxL3Depth( maxL3Depth );
		ProbeSystem.setMinL3ResponseTime( minL3ResponseTime );
		
		// Save the transaction include list
		String includeTranName = config.getProperty( "INCLUDE_TRAN_NAME" ); //$NON-NLS-1$
		ProbeSystem.setIncludeTranName( includeTranName );

		// Save the exclude requests with low CPU
		String excludeLowCpu = config.getProperty( "EXCLUDE_LOW_CPU" ); //$NON-NLS-1$
		ProbeSystem.setExcludeLowCpu( excludeLowCpu );
		
		// Save the exclude requests with low response time
		String excludeLowRespTime = config.getProperty("EXCLUDE_LOW_RESP_TIME"); //$NON-NLS-1$
		ProbeSystem.setExcludeLowRespTime( excludeLowRespTime );
		
		// the excluded method list with elapse time less than specified value
		String excludeMethodElapseTime = config.getProperty("EXCLUDE_METHOD_ELAPSE_TIME"); //$NON-NLS-1$
		ProbeSystem.setExcludeMethodElapseTime( excludeMethodElapseTime );
		
		// the maximum records we store per request
		String maxMethodRecordPerReq = config.getProperty("MAX_METHOD_RECORD_PER_REQUEST"); //$NON-NLS-1$
		ProbeSystem.setMaxMethodRecordPerReq( maxMethodRecordPerReq );
		
		// Save INSTRUMENT_INCLUDE_LIST value
		String instrumentIncludeList = config.getProperty("INSTRUMENT_INCLUDE_LIST"); //$NON-NLS-1$
		ProbeSystem.setInstrumentIncludeList(instrumentIncludeList);
		
		// Save INSTRUMENT_EXCLUDE_LIST value
		String instrumentExcludeList = config.getProperty("INSTRUMENT_EXCLUDE_LIST"); //$NON-NLS-1$
		ProbeSystem.setInstrumentExcludeList(instrumentExcludeList);

        // Update V&E settings
        setVEInfo ( config );

        // Update Method Profiling
        setMethodProfiling( config );

        // update request mask
        setRequestMask( config );

        // The state table is refreshed last, after every setting above has been stored.
        ProbeSystem.updateStateTable();
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
        }
	}

	/**
	 * A null argument leaves every sampling rate unchanged.
	 */
	public synchronized void updateSystemSamplingRates(Properties props) {
		String METHOD = "updateSystemSamplingRates" ; //$NON-NLS-1$
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, props ) ;
        }		
		
		if(props==null)
		{
	        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
			{
	        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
	        }
			return;
		}

		int[] prevSysLevels = ProbeSystem.getSystemReqSamplingRates();
		// Works on a copy of the current rates, so ProbeSystem's array changes only through the
		// final setter call. Levels whose property is missing or invalid keep their previous
		// value. Indexes 0 to 2 are written, so at least three levels are expected.
		int[] sysSamps = new int[prevSysLevels.length];
		for(int i=0;i<prevSysLevels.length;i++)
			sysSamps[i] = prevSysLevels[i];

		int temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L1") ); //$NON-NLS-1$

		if(temp!=-1)
			sysSamps[0] = temp;

		temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L2") ); //$NON-NLS-1$
		if(temp!=-1)
			sysSamps[1] = temp;

		temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L3") ); //$NON-NLS-1$
		if(temp!=-1)
			sysSamps[2] = temp;
		ProbeSystem.setSystemReqSamplingRates(sysSamps);

        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
        }	
	}
	
	
	// Converts a rate such as "0.5" into a percentage; returns -1 when absent or invalid.
	private static int getSRate(String str) {
		String METHOD = "getSRate(String str)" ; //$NON-NLS-1$
		if(str==null || str.equals("")) //$NON-NLS-1$
			return -1;

		try{
			float fsr = Float.parseFloat(str);
			fsr = fsr*100.0f;
			int fr = (int) fsr;
			return fr;
		}
		catch (Exception e) 
		{
			traceLogger.exception ( LogLevel.ERROR, ProbeController.CLASS, METHOD, e );
						
			ProbeController.MSG_LOGGER.message
							(LogLevel.ERROR, ProbeController.CLASS, METHOD, "CYND4020E"); //$NON-NLS-1$
		}
		return -1;
	}
}
