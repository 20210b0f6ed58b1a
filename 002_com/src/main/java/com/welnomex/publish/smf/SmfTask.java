/*
 * Samples one monitored server on a fixed 60-second timer and sends each sample to several
 * destinations. Each tick runs poll(). On every Nth tick (N comes from the SMF polling property),
 * poll() archives an SMF record collection. On every tick it fetches a PerfSummary and pushes it
 * to the per-server visitor, to the trap gateway as server and component resources, and to the AA
 * gateway as a PmiStatRecord. The tick counter, the lazily resolved gateways and the cached JRE
 * info are kept across ticks. start() begins polling; stop() cancels the timer, so a later start()
 * builds a new one.
 */
package com.welnomex.publish.smf;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.log.Log;
import com.welnomex.model.PmiActivityRecord;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.SRData;
import com.welnomex.pmi.smf.SmfAgentFactory;
import com.welnomex.publish.AaGateway;
import com.welnomex.publish.BasePsVisitor;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IPmi;
import com.welnomex.publish.IPmiServerInfo;
import com.welnomex.publish.ThreadPoolAdaptor;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;
import com.welnomex.ws50.monitoring.Connector;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SmfTask extends IPmi {
  private static final String COPYRIGHT = "(c) 2002-2003 Example Vendor Inc.\n"+

"All Rights Reserved\n" ; 

        private static final String copyright = COPYRIGHT;

	private static Log _log = new Log( 
		SmfTask.class ) ;

	public static final String MAINT = "@(#) PK28351, 193036.1" ;

	/**
	 * Replaced with a fresh instance on every start(), because a TimerTask that has already been
	 * scheduled or cancelled cannot be scheduled again.
	 */
	private TimerTask timerTask = null ;
	/**
	 * Daemon timer, so its thread does not keep the JVM alive. Once stop() cancels it, it rejects
	 * new tasks, and start() handles that by creating another timer.
	 */
	private Timer timer = new Timer(true);
	private static final int sleep_Time = 60;
	/**
	 * Delay in milliseconds before the first tick after a normal start(); the recovery path in
	 * start() uses no delay.
	 */
	private static final long initial_delay = 5*1000L ;

	/**
	 * Ticks since the last SMF poll. poll() increments it and resets it to 0 only on the tick
	 * whose value equals the configured SMF frequency. pollPerfSummary reads it to decide whether
	 * to request activity data.
	 */
	private int count=0;

	/**
	 * Per-server visitor and gateways, looked up by the server's id. Any of them may be null at
	 * construction and is looked up again when needed: psVisitor in updateVisitorPmiStats and
	 * sendDataToAA, mPsGateway in sendDataToTrap, mGateway in sendDataToAA.
	 */
	private BasePsVisitor psVisitor;
	private PsGateway mPsGateway;
	private AaGateway mGateway ;

	/**
	 * Cached after the first non-null fetch from the command agent, so heap limits are requested
	 * remotely only until they have been obtained.
	 */
	private JREInfo mJREInfo=null ;



	public SmfTask(IPmiServerInfo serverInfo)
	{
		super(serverInfo);

		timerTask = new SmfTimerTask(this) ;

		// getSMFSleepTime reads the property named here, so the number of ticks between SMF polls
		// comes from SMF_POLLING_FREQ.
		setPmiPollingPropName("SMF_POLLING_FREQ");
		sleepTime = sleep_Time;

		psVisitor=BasePsVisitor.getInstanceForServer(serverInfo.getOctigateId());
		mPsGateway = PsGateway.getInstanceForServer(serverInfo.getOctigateId());

		// The AA gateway is reachable only through the visitor; if the visitor is missing now,
		// sendDataToAA retries the lookup.
		if ( psVisitor != null )
		{
			mGateway = psVisitor.getAaGateway() ;
		}
	}

	public void start()
	{
		try
		{
			// Restarting begins a fresh SMF cycle, so the first SMF poll happens N ticks after
			// start.
			count=0;

			//get rid of link to old task
			timerTask = new SmfTimerTask(this) ;

			// The period is getSleepTime(), a fixed 60000 ms whatever the polling property says;
			// the property only sets how many ticks pass between SMF polls.
			timer.scheduleAtFixedRate(timerTask, initial_delay, getSleepTime() ) ;
		}
		catch (IllegalStateException ill)
		{
			// Reached when the timer was already cancelled, for example by stop(). The old timer
			// is cancelled again and replaced by a new daemon timer, and the task is scheduled
			// with no initial delay.
			try {
			_log.warn("WARN",
			  "IllegalStateException while trying to schedule SMFInfo timer for probe "
			+ getServerInfo().getOctigateId() );
			}catch (Throwable _t ) {;}
			
			try { timer.cancel() ; } catch( Throwable _t) {;}
			timerTask = new SmfTimerTask(this) ;
			timer = new Timer(true) ;
			timer.scheduleAtFixedRate(timerTask, 0L , getSleepTime() ) ;
		}
	}

	public void stop()
	{
		count = 0 ;

		getServerInfo().stop() ;

		// Server info is stopped before the timer is cancelled, and each cancel is wrapped
		// separately so a failure in one does not prevent the other.
		try { timerTask.cancel() ; } catch (Throwable _t ) {;} 

		try { timer.cancel() ; } catch (Throwable _t ) {;}
	}


	public int getSMFSleepTime()
	{
		// Returns the SMF frequency in ticks, defaulting to 5; with the 60-second tick that means
		// one SMF poll every five minutes. A value of 0 or less means no SMF polls.
		return Configurator.getInstance().getPropertyInt(getPmiPollingPropName(),5);
	}

	public long getSleepTime()
	{
		// Fixed tick length used by start(); the inherited sleepTime set in the constructor is not
		// read here.
		return 60000L ;
	}

	private void pollSmfInfo() throws Exception
	{
		SRCollection srCol=null ;

		try {
			// Fetches the latest SMF collection for this server. A null result is only logged; a
			// non-null one is appended to the archive through an SmfServerInfo cast. A failed cast
			// or fetch is caught and logged below.
			srCol = SmfAgentFactory.getInstance().
							getCollection(getServerInfo().getOctigateId());
              
                        if ( srCol == null )
                        {
                          _log.warn("WARN", "Received null SMF Info for" + 
                                                        getServerInfo().getOctigateId() ) ;
                        }

			if(srCol != null)
			{
				 ((SmfServerInfo)getServerInfo()).addSmfCollectionToArchive(srCol);
			}
		}
		catch(Exception e)
		{
			try 
			{
				_log.error("ERROR",
					"Error while trying to get SMFRecords for probe " +
					getServerInfo().getOctigateId() );
				_log.error("ERROR", e ) ;
			}
			catch(Throwable _t) {;}
		}
	}

	public void poll()
	{
		// Example with the default frequency 5: ticks 1 to 4 poll only the perf summary. Tick 5
		// polls SMF, then the perf summary with count still 5, then resets count to 0.
		count ++ ;
		int smfSleepTime = getSMFSleepTime();

		if( ( smfSleepTime > 0 ) && (smfSleepTime == count))
		{
			try { pollSmfInfo() ; }
			catch(Throwable _t) {;}
		}
		
		// Runs on every tick, after the SMF poll and before count is reset, so pollPerfSummary
		// still sees the matching value.
		try { pollPerfSummary() ; }
		catch (Throwable _t ) {;}

		// If the frequency is 0 or negative, this branch is never taken and the counter keeps
		// growing.
		if( ( smfSleepTime > 0 ) && ( smfSleepTime == count))
		{
			count = 0 ;
		}
	}
	
	
	public void pollPerfSummary()
	{
		try
		{
			boolean getActivityData = false;
			long currentTime = System.currentTimeMillis();
			
			// Activity data is requested once five or more ticks have passed in the cycle, or
			// while the server archive is empty. With frequency 5 and a non-empty archive, ticks 1
			// to 4 skip it and tick 5 requests it.
			if(count <5 && getServerInfo().getPmiInfoArchive().size() != 0)
			{
				getActivityData= false;
			}
			else
			{
				getActivityData= true;
			}
			
			// A null summary means nothing below is sent; the activity record is built only when
			// activity data was requested.
			PerfSummary perfSummary = PmiAgentFactory.getInstance().
									getPerfSummary(getServerInfo().getOctigateId(),
									getActivityData);
									
			if(getActivityData)
			{
				if(perfSummary !=null)
				{
					// Records the summary's EJB and servlet execution counts, stamped with the
					// time taken before the fetch.
					PmiActivityRecord activityRecord = new PmiActivityRecord(
						new Date(currentTime) ,
						perfSummary.getTotalEJBExecutionCount(),
						perfSummary.getTotalServletExecutionCount());

					if (getServerInfo() != null )
					{
						getServerInfo().addToArchive(activityRecord) ;
					}
				}
				else
				{
					_log.debugMessage( "PerfSummary is null" );
				}				
			}
			
			boolean isWS5 = false;
			// Versions starting with 5 or 6 also get JDBC pool, JCA and thread pool reporting; the
			// flag reaches the send methods as supportJDBCPool.
			String version = getServerInfo().getWasName().getAppServerVersion();
			if ( (version.startsWith("5")) || (version.startsWith("6")) )
			{
				isWS5 = true;
			}
			
			if(perfSummary !=null)
			{
				// Order matters here. updateVisitorPmiStats may resolve psVisitor, which
				// sendDataToAA then uses to find the AA gateway. sendDataToTrap may resolve
				// mPsGateway, which the following trap sends check before sending.
				updateVisitorPmiStats(perfSummary);
				
				sendDataToTrap(perfSummary, isWS5 ) ;
				sendUserSessionsToTrap(perfSummary.getSessionCount());
				sendPlatformCpuToTrap(perfSummary.getCPUUtilization());
				sendJvmCpuToTrap (perfSummary.getJVMCPUTime()) ;
					
				sendDataToAA(perfSummary, currentTime, isWS5 ) ;

				// The command agent supplies JCA connectors, execute queues and JRE info; without
				// one, those three sends are skipped.
				cai commandAgent = PmiAgentFactory.getInstance().
							getCommandAgent(getServerInfo().getOctigateId());
				
				if (commandAgent != null)
				{
					if (isWS5) sendJcaToTrap(commandAgent);
					if (isWS5) sendThreadPoolToTrap(commandAgent);
					sendJREInfoToTrap(commandAgent);
				}
			}
		}
		catch(Throwable e)
		{
			// Any failure in the sequence ends the tick's remaining sends and is logged with the
			// server's identifying details. If logging itself fails, the stack trace goes to
			// standard error.
			try 
			{
				_log.error("ERROR", e);
				_log.debugMessage ( "" + e ) ;

				_log.debugMessage("Exception: having trouble getting PMI info from:");
				_log.debugMessage("AdminServer: " + getServerInfo().getAdminServerName() );
				_log.debugMessage("Port       : " + getServerInfo().getPortNumber() );
				_log.debugMessage("Node       : " + getServerInfo().getNodeName());
				_log.debugMessage("App Server : " + getServerInfo().getAppServerName());
			}
			catch(Throwable _t) {
				e.printStackTrace( System.err ) ;
			}
		}
	}

  	/**
  	 * Builds one PmiStatRecord from the summary and sends it to the AA gateway; memory used is
  	 * total minus free. Pool sizes, waiters and faults are summed over pools, while wait time and
  	 * percent used are averaged. Example: waits of 10 and 25 give 35 / 2 = 17 by integer division,
  	 * and 40.0 and 55.5 percent give 47.75, truncated to 47.
  	 */
  	private void sendDataToAA(PerfSummary perfSummary, long currentTime, boolean supportJDBCPool)
	{
		PmiStatRecord statRecord;

		if(getServerInfo()!=null)
		{
			statRecord = new PmiStatRecord();

			statRecord.setProbeId(getServerInfo().getOctigateId());
			statRecord.setCurrentTime(new Timestamp(currentTime));
			statRecord.setJvmFreeMemory(perfSummary.getFreeMemory());
			statRecord.setJvmMemoryUsed(perfSummary.getTotalMemory() - 
							perfSummary.getFreeMemory());
							
			statRecord.setJVMCPU(perfSummary.getJVMCPUTime());
			statRecord.setSystemCPU(perfSummary.getCPUUtilization());
			statRecord.setNumOfSessions(perfSummary.getSessionCount());
			
			// non 5.0 doesn't have JDBC pool information
			if(supportJDBCPool )
			{
				ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
				// A null or empty pool array leaves the record's pool fields unset.
				if(poolInfo != null )
				{
					int poolsize = 0;
					int concurrentWaiters = 0;
					int avgWaitTime = 0;
					int faults = 0;
					double percentPoolUsage = 0.0;
					int size = poolInfo.length;
					
					for(int i=0; i< size;i++)
					{
						poolsize += poolInfo[i].getMaxCapacity();
						concurrentWaiters += poolInfo[i].getWaitersCount();
						avgWaitTime += poolInfo[i].getAverageWaitTime();
						faults += poolInfo[i].getFailuresCount() ;
						percentPoolUsage += poolInfo[i].getPercentUsed();
					}
					if(size > 0)
					{
						statRecord.setPoolSize(poolsize);
						statRecord.setConcurrentWaiters(concurrentWaiters);
						statRecord.setFaults(faults);
						statRecord.setAverageWaitTime(avgWaitTime / size);
						statRecord.setPercentPoolUsage( (int)(percentPoolUsage/(double) size));
					}				
				}
			}
			
			// The visitor is looked up first if it is missing, then asked for the AA gateway. If
			// either is still null, the record is dropped with a warning.
			if (mGateway == null)
			{
				if (psVisitor == null)
				{
					psVisitor = BasePsVisitor.getInstanceForServer(
						(getServerInfo()).getOctigateId()) ;
				}

				if (psVisitor != null )
				{
				 mGateway = psVisitor.getAaGateway() ;
				}
			}

			if (mGateway != null )
			{
				mGateway.sendPmiData(statRecord);
			}
			else
			{
				_log.warn( "WARN", "Unable to get AA Gateway for server " +
					getServerInfo().getAppServerName() ) ;
			}
		}
		else
		{
			_log.warn("WARN", "Unable to acces Server Info !!!" ) ;
		} 

	}

	/**
	 * Sends each execute queue's percent-of-max usage, computed by ThreadPoolAdaptor, as a
	 * component resource named after the queue. Only ClassCastException and RemoteException are
	 * handled here. Other exceptions reach pollPerfSummary's handler, which skips the sends after
	 * this one.
	 */
	void sendThreadPoolToTrap( cai commandAgent )
	{
		try
		{
			_log.debugMessage(" SendThreadPoolToTrap -- Enter ");

			Set 		  threadPoolSet = commandAgent.getExecuteQueues();
			ExecuteQueue  threadPool;
			ThreadPoolAdaptor tpAdaptor;
			double      pctUsedDbl;
			SRData      pctUsed;

			Iterator threadPools = threadPoolSet.iterator();
			while ( threadPools.hasNext() )
			{
				// An element of another type raises the ClassCastException handled below, which
				// abandons the remaining queues.
				threadPool = ( ExecuteQueue ) threadPools.next();

				tpAdaptor = new ThreadPoolAdaptor ( threadPool );
				pctUsedDbl  = tpAdaptor.getPercentMaxUsed();

				if( _log.isDebugEnabled() )
				_log.debugMessage("PmiTask.sendThreadPoolToTrap -- ExecuteQueue " +
								threadPool.getName() +
								" Idle count = " + threadPool.getThreadIdleCount() +
								" ; Current Count = " + threadPool.getThreadTotalCount() +
								" % used = " + pctUsedDbl);

				pctUsed =  new SRData ( "threadPool.percentUsed", pctUsedDbl );

				if ( mPsGateway != null )
				{
					mPsGateway.sendComponentResource( pctUsed, threadPool.getName() );
				}
			}
		}
		catch(ClassCastException castExc)
		{
			_log.error("ERROR", castExc );
		}
		catch(RemoteException remoteExc )
		{
			_log.error("ERROR", remoteExc );
                }
                finally
                {
                  _log.debugMessage( " SendThreadPoolToTrap -- Exit " )  ;
                }
	}

	/**
	 * The server-wide resources in this and the next two methods are dropped silently when no trap
	 * gateway is available.
	 */
	void sendUserSessionsToTrap (  int userSessions )
	{
		SRData sessionData = new SRData("capacity.userSessions", userSessions);

		if (mPsGateway!=null)
		mPsGateway.sendServerResource( sessionData ) ;
	}

	void sendPlatformCpuToTrap( double cpuUtilization )
	{
		 SRData platformCpu = new SRData( "cpu.usage.platform", cpuUtilization );

		if ( _log.isDebugEnabled())
		_log.debugMessage("PmiTask.sendPlatformCpuToTrap -- cpu.usage.platform Value is " +
						cpuUtilization);

		if (mPsGateway != null )
		mPsGateway.sendServerResource( platformCpu ) ;
	}

	void sendJvmCpuToTrap ( double pctUsage )
	{
		SRData jvmCpuData = new SRData("cpu.usage.jvm", pctUsage);

		if (_log.isDebugEnabled() )
		_log.debugMessage("Sending cpu.usage.jvm percent usage to Traps " + pctUsage);

		if (mPsGateway!=null) mPsGateway.sendServerResource ( jvmCpuData ) ;
	}

	/**
	 * Sends the JVM's maximum and minimum heap sizes as server resources on every call, using the
	 * cached JREInfo once it has been fetched.
	 */
	void sendJREInfoToTrap ( cai commandAgent )
	{
		try
		{
			if ( mJREInfo == null )
			{
				mJREInfo = commandAgent.getJREInfo() ;
			}

			if ( (mJREInfo != null) && (mPsGateway != null ))
			{
				SRData maxHeap = new SRData ( "MAX_HEAP_SIZE",
											  mJREInfo.getMaximumHeapSize() ) ;

				mPsGateway.sendServerResource(maxHeap) ;

				SRData minHeap = new SRData ("MIN_HEAP_SIZE",
											 mJREInfo.getMinimumHeapSize() ) ;

				mPsGateway.sendServerResource(minHeap) ;

				if (_log.isDebugEnabled())
				_log.debugMessage ( "Sending JRE Constants MAX HEAP  " +
									mJREInfo.getMaximumHeapSize()      +
									" MIN HEAP " + mJREInfo.getMinimumHeapSize() ) ;
			}
		}
		catch(RemoteException remoteExc )
		{
			_log.error( "ERROR", remoteExc ) ;
		}
	}

	/**
	 * Reports percent used for each JCA connector pool as a component resource, choosing the
	 * calculation by the connector's runtime type. Null elements are skipped and unrecognized
	 * types are logged with their class name. A null connector set returns without sending
	 * anything.
	 */
	void sendJcaToTrap( cai commandAgent )
	{
		try
		{
			Object jca;  

			Set		 connectorSet = commandAgent.getConnectorConnections();
			if ( connectorSet == null ) return ;

			Iterator	 connectors   = 	connectorSet.iterator();

			Connector jcaWs50;
			com.welnomex.ws40.monitoring.Connector jcaWs40;
			com.welnomex.weblogic.monitoring.ConnectorPool jcaWl;
			CynRangeStat rangeStat;
			CynCountStat maxConn ;
			CynCountStat currConn ;
			SRData		pctUsed;
			double		pctDbl;
			int 			totalConn;

			if (_log.isDebugEnabled())
			_log.debugMessage("sendJcaToTrap -- Number Connectors =  " + connectorSet.size() );

			while ( connectors.hasNext() )
			{
				jca = connectors.next();

				if ( jca != null )
				{
					if ( jca instanceof Connector )
					{
						jcaWs50 = ( Connector ) jca;

						// WAS 5 connectors supply percent used directly, as the current value of a
						// range statistic; connectors without one are skipped.
						rangeStat = jcaWs50.getPercentUsed() ;

						if ( rangeStat != null)
						{
							if ( _log.isDebugEnabled() )
							try {
							_log.debugMessage( "sendJCAToTrap -- WAS5  -- " + jcaWs50.getName()      +
										 " Percent Used = "  + rangeStat.getCurrent()    +
										 " Pool Size = "     + jcaWs50.
													getPoolSize().getCurrent()       +
										 " NumManagedConnections = " +
													 jcaWs50.getNumManagedConnections().getCount()    +
										 " Num Connections = " +
													 jcaWs50.getNumConnections().getCount()           +
										 " Percent Maxed= " +
													 jcaWs50.getPercentMaxed().getCount()    );
							} catch ( NullPointerException npe ) { _log.error( "ERROR", npe ); }

							pctUsed = new SRData ( "j2cModule.percentUsed",
						   	 							  rangeStat.getCurrent() ) ;

							if (mPsGateway != null )
							{
								mPsGateway.sendComponentResource( pctUsed, jcaWs50.getName() );
							}
						}
					}
					else if ( jca instanceof com.welnomex.ws40.monitoring.Connector )
					{
						jcaWs40 = ( com.welnomex.ws40.monitoring.Connector ) jca;
						
						maxConn = jcaWs40.getNumManagedConnections();

						currConn = jcaWs40.getNumConnections(); 

						if ( (maxConn != null) && (currConn != null) )
						{
							// Percent is current connections over managed connections, and both
							// statistics must be present; for example, 15 of 60 gives 25.0. With
							// floating-point division, a zero managed count yields Infinity or NaN
							// rather than an exception.
							pctDbl  =  ( ( double ) currConn.getCount() / 
											( double ) maxConn.getCount() ) * 100.0;
						
							if ( _log.isDebugEnabled() )
							_log.debugMessage( "sendJCAToTrap -- WAS40  -- " + 
												jcaWs40.getName() + " NumManaged Connections = " +
												maxConn + 
												" Current Number of Connections = " +
												currConn + " % used = " + pctDbl                  );

							pctUsed = new SRData ( "j2cModule.percentUsed",
													pctDbl ) ;						

							if (mPsGateway != null )
							{
								mPsGateway.sendComponentResource( pctUsed , jcaWs40.getName() );
							}
						}
					}
					else if ( jca instanceof  com.welnomex.weblogic.monitoring.ConnectorPool )
					{
						jcaWl   = ( com.welnomex.weblogic.monitoring.ConnectorPool )jca;

						// Percent used is active connections over active plus free; for example, 3
						// active and 1 free give 75.0. The result is keyed by the pool name.
						totalConn = jcaWl.getActiveConnectionsCurrentCount() + 
										jcaWl.getFreeConnectionsCurrentCount() ;
						pctDbl  = ( ( double )jcaWl.
									getActiveConnectionsCurrentCount() / (double) totalConn ) *
									100.0 ;
	
						pctUsed = new SRData ( "j2cModule.percentUsed",
													 pctDbl ) ;

						if (_log.isDebugEnabled() )
						_log.debugMessage ( "sendJCAToTrap -- WebLogic  -- " +
											"total Connections = " + totalConn +
											" Current Number of Connections = " +
										 	jcaWl.getActiveConnectionsCurrentCount() +
										    " % used = " + pctDbl                   );
											
						if (mPsGateway!=null)
						mPsGateway.sendComponentResource(pctUsed, jcaWl.getPoolName()) ;
					}
					else
					{
						// -- log warning : Unrecognized JCA implementation
						_log.warn( "UNKNOWN_JCA_IMPL", 
									jca.getClass().getName() ) ;


					}
				}
			}
		}
		catch(ClassCastException castExc ) {
			_log.error( "ERROR", castExc );
		}
		catch( RemoteException remoteExc ) {
			_log.error( "ERROR", remoteExc ) ;
		}
		catch(NullPointerException exc ) { _log.error( "ERROR", exc ); }
	}

	/**
	 * Sends heap free, total and used (total minus free) as server resources. When pools are
	 * supported, it then sends five metrics per JDBC pool, keyed by the pool name. It resolves the
	 * trap gateway lazily, which also makes the gateway available to the later trap sends of the
	 * tick.
	 */
	private void sendDataToTrap(PerfSummary perfSummary, boolean supportJDBCPool)
	{


		if( (mPsGateway == null ) && (getServerInfo() != null ))
		{
			mPsGateway = PsGateway.getInstanceForServer( getServerInfo().getOctigateId() ) ;
		}

		if ( mPsGateway != null )
		{
			mPsGateway.sendServerResource (
				new SRData("jvmRuntimeModule.freeMemory", perfSummary.getFreeMemory() ) ) ;

			mPsGateway.sendServerResource ( 
				new SRData("jvmRuntimeModule.totalMemory", perfSummary.getTotalMemory()) ) ;

			mPsGateway.sendServerResource (
				new SRData("PMI_HEAP_USED_TOPIC",
				(perfSummary.getTotalMemory() - perfSummary.getFreeMemory() )));

			// -- non 5.0 doesn't have JDBC pool information
			if (supportJDBCPool)
			{
				ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();       
				// Returning here skips only the pool metrics; the heap values were already sent.
				if (poolInfo == null) return;

				SRData srData;

				for (int i=0; i< poolInfo.length;i++)
				{
					if ( _log.isDebugEnabled() )
					_log.debugMessage( "Sending JDBC Pool information for Pool " +
						poolInfo[i].getName() );

					srData = new SRData("connectionPoolModule.avgWaitTime",
					poolInfo[i].getAverageWaitTime() );
					mPsGateway.sendComponentResource(srData, poolInfo[i].getName());

					srData = new SRData("connectionPoolModule.concurrentWaiters",
					poolInfo[i].getWaitersCount());
					mPsGateway.sendComponentResource(srData, poolInfo[i].getName());
			
					srData = new SRData("connectionPoolModule.percentUsed",
					poolInfo[i].getPercentUsed());
					mPsGateway.sendComponentResource(srData, poolInfo[i].getName());

					srData = new SRData("connectionPoolModule.faults",
					poolInfo[i].getFailuresCount());
					mPsGateway.sendComponentResource(srData, poolInfo[i].getName());
							
					// Unlike sendDataToAA, which sums maximum capacities, the poolSize metric here
					// carries the pool's active connection count.
					srData = new SRData("connectionPoolModule.poolSize",
					poolInfo[i].getActiveConnectionsCount());
					mPsGateway.sendComponentResource(srData, poolInfo[i].getName());
				}
			}
		}
		else if ( getServerInfo() != null )
		{
			_log.warn( "WARN" ,  "Unable to get PS Gateway for server " + 
							getServerInfo().getAppServerName() ) ;
		}
		else
		{
			_log.warn("WARN", "Unable to get access server info");
		}
	} 

	/**
	 * Passes JVM CPU, paging rate, session count, free and total memory, and the summary
	 * properties to the per-server visitor, looking the visitor up again if the constructor could
	 * not find it.
	 */
	private void updateVisitorPmiStats(PerfSummary perfSummary)
	{
		if (psVisitor == null) {
			psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());
		}
		
		if(psVisitor!=null)
		{
			psVisitor.setPmiProbeStats(perfSummary.getJVMCPUTime(),
										perfSummary.getPagingRate(),
										perfSummary.getSessionCount(),
										perfSummary.getFreeMemory(),
										perfSummary.getTotalMemory(),
										perfSummary.getProperties());
		}
	}

	//======================== Inner Class ===============================
  static class SmfTimerTask extends TimerTask
  {
	/**
	 * The task this callback drives; start() wraps the same SmfTask in a new instance each time.
	 */
	private final SmfTask smfTask ; 


	SmfTimerTask(final SmfTask _smfTask )
	{
		smfTask = _smfTask ;
	}

	/**
	 * Catches exceptions so none escape into java.util.Timer, whose thread ends when a task
	 * throws, which would cancel every later tick.
	 */
	public void run()
	{
	  try
		{
             		smfTask.poll() ;
		}
		catch(Exception e )
		{
			try
			{
				_log.error("ERROR",
					"Error while executing SMF Timer task for " +
					smfTask.getServerInfo().getOctigateId() );
				_log.error("ERROR",e)  ;

			} catch(Throwable _t) {;}
		}
	} 
  }
}
