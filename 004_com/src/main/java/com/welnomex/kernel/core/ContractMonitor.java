/*
 * Periodically checks every entry in the kernel's registration table and drops components that
 * keep missing their contract renewal. The constructor reads properties that choose the mode and
 * how checks run, may create a worker pool, and primes ContractMonitorTask. run then loops: it
 * scans all registration keys, sleeps for duration, and removes finished tasks from
 * inProgressTable. A contract counts as overdue once the current time reaches its expiry plus five
 * seconds. In plain mode each overdue scan adds one failure. In defensive mode the first overdue
 * scan launches a single checking task per component ID, and later scans add a failure while that
 * task is still listed. Reaching maxFailureCount removes the component through the kernel, and
 * shutDown ends the loop through a volatile flag.
 */
package com.welnomex.kernel.core;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.rmi.CynExpThreadPool;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

class ContractMonitor extends Thread
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
    "5724-L62\n\n" +
    "(C) Copyright Example Vendor 2005,2009 " +
    "All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n\n";

    public static final String ID="@(#)45 1.8.1.1 itcam.ms/kernel.core/java/com/welnomex/kernel/core/ContractMonitor.java, itcam.ms-kernel.core, itcam_wr_720, 201108112205 10/11/09 00:59:06";
    public static final String MAINT="@(#) 202801";

    /**
     * Grace period in milliseconds added to a contract's expiry; a contract expiring at
     * 10:00:00.000 is first treated as overdue by a scan at or after 10:00:05.000.
     */
    private static final int TOLERATE_TIME = 5000; //5 secs
    /**
     * Milliseconds slept after each full scan, so the real period between scans is this value plus
     * the time the scan itself takes.
     */
    private long duration;
    /**
     * Remains null when ContractMonitor.useThreadPool is NO or when the constructor returns early
     * because start is disabled.
     */
    private CynExpThreadPool threadPool = null;
    /**
     * Maps component ID to the ContractMonitorTask currently checking it, holding at most one
     * entry per ID; entries stay until cleanTable finds them done.
     */
    private Hashtable inProgressTable=new Hashtable();
    ///////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////
    public ContractMonitor(KernelLocalIntf krl, long dur, int failcnt, Log log, Properties props)
    {
            // These fields are assigned before any property check, so they are set even when the
            // constructor returns early below.
            kernel = krl;
            duration = dur;
            maxFailureCount=failcnt;
            props_=props;
            /*
             * properties related to the ping/PONG support
             */
            if(props_ != null)
            {
                try
                {
                    // Boolean.valueOf gives true only for the text "true" in any case; any other
                    // value, or no value, keeps plain renewal mode.
                    enableDefensivePings_=Boolean.valueOf(props.getProperty("enable.defensive.pings","false")).booleanValue();
                }
                catch(Throwable de)
                {
                	TRC_LOGGER.exception(
                		LogLevel.ERROR, 
                		this,
                		"ContractMonitor", 
                		de);
                	
                }

                String str = props_.getProperty("ContractMonitor.useThreadPool");
                // Only NO, in any letter case, turns the pool off; an absent or different value
                // keeps the default of true.
                if (str != null && str.equalsIgnoreCase("NO"))
                {
                    useThreadPool_ = false;
                    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    {
                    	TRC_LOGGER.log(
                    		LogLevel.DEBUG_MIN,
                    		this,
                    		"ContractMonitor", 
                    		"Not using ThreadPool for ContractMonitor");
                    }
                }
                // Read from JVM system properties rather than props, and only when props is
                // non-null; returning here skips pool creation and ContractMonitorTask.initialize,
                // and run then exits at once.
                String start = System.getProperty("ContractMonitor.start");
                if ( (start!=null) && (start.equalsIgnoreCase("false")) ) {
                    startMonitor_=false;
                    return;
                }
            }

            if (useThreadPool_) {
                threadPool = new CynExpThreadPool("ContractMonitorPool", 15, null, props_);
                /* set the threadpool properties, then let the configured properties override them */
                try
                {
                    threadPool.setThreadPoolParams("15,5,5,3,60000,600000");
                    threadPool.setThreadPoolParams(props_);
                }
                catch(Exception e)
                {
                	TRC_LOGGER.exception(
                		LogLevel.ERROR, 
                		this,
                		"ContractMonitor", 
                		e);
                }
                // Runs even when setting parameters threw, because the catch above only logs.
                threadPool.startTaskTimerThread(true);
            }

            /*
             * Initialize the static variables of ContractMonitorTask.
             */
            ContractMonitorTask.initialize(null, krl, failcnt, dur);
    }

    /**
     * Returns true and stores the worker only when both arguments are non-null and no entry exists
     * for key; a null argument or any existing entry, finished or not, gives false. The only shown
     * caller is the monitor thread.
     */
    private boolean addToTable(String key, ContractMonitorTask wrker)
    {
        final String METHOD = "addToTable";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.entry(
				LogLevel.DEBUG_MID, 
				this,
				METHOD,
				key,
				wrker);
        }
        boolean result = false;

        if(key == null || wrker == null)
        {
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {
				TRC_LOGGER.exit(
					LogLevel.DEBUG_MID, 
					this,
					METHOD,
					new Boolean(false));
            }
            return false;
        }

        ContractMonitorTask temp = (ContractMonitorTask)inProgressTable.get(key);
        if(temp == null)
        {
            inProgressTable.put(key, wrker);
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {
				TRC_LOGGER.exit(
					LogLevel.DEBUG_MID, 
					this,
					METHOD,
					new Boolean(true));
            }
            result = true;
        }
        else
        {
            result = false;
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.exit(
				LogLevel.DEBUG_MID, 
				this,
				METHOD,
				new Boolean(result));
        }
        return result;
    }

    private void cleanTable()
    {
        final String METHOD = "cleanTable";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.entry(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }
        // An empty table returns at once.
        if(inProgressTable.size() == 0)
            return;

        // Enumerating a copy's keys lets entries be removed from the live table inside the loop;
        // each value is read again from the live table, so a key already gone yields null and is
        // skipped.
        Hashtable clone = (Hashtable)inProgressTable.clone();

        //Iterate over the temp table and update the inProgressTable
        ContractMonitorTask val;
        Enumeration iter = clone.keys();
        while(iter.hasMoreElements())
        {
            String key = (String)iter.nextElement();
            val = (ContractMonitorTask)inProgressTable.get(key);
            if(val != null && val.isDone())
            {
                inProgressTable.remove(key);
            }
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.exit(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }

    }
    
    public static final String MSGS_COMPONENT="CYN.msg.kernel";
    public static final String TRACE_COMPONENT="CYN.trc.kernel";
    public static final String ARCHIVEAGENT_MSGS="com.ibm.tivoli.kernel.resource.LogMessages";
    private static final IExtendedLogger MSG_LOGGER =
    LogUtil.getMessageLogger( MSGS_COMPONENT, ARCHIVEAGENT_MSGS );
    static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger( TRACE_COMPONENT );


    ///////////////////////////////////////////////
    // Thread method
    ///////////////////////////////////////////////
    public void run()
    {
        final String METHOD = "run";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.entry(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }
        // With ContractMonitor.start=false the thread ends immediately.
        if (!startMonitor_) return;
        // A shutDown call during a scan or sleep takes effect only when control returns here,
        // because the flag does not interrupt the thread.
        while(!isInterrupted() && !shutDown_)
        {
		    try
		    {
		        RegistrationKey key;
		        ServiceAttribute attr;
		        ServiceContract contract;
		
		        // Works on the kernel's live table, from which removeRegisteredServiceProxy may
		        // remove entries during this same scan.
		        Hashtable localRegDB = kernel.getRegistrationDB();
		        Enumeration e = localRegDB.keys();
		
		        while (e.hasMoreElements())
		        {
		            // Each key has its own try, so an error for one component is logged and the
		            // scan continues with the next.
		            try
		            {
		                key = (RegistrationKey)e.nextElement();
		                attr = key.getServiceAttribute();
		                contract = key.getServiceContract();

		                /* Istead of pinging all the components, we only make the defensive ping */
		                if(enableDefensivePings_)
		                    processDefensivePingContractRenewals(key,attr,contract);
		                else
		                    processContractRenewals(key,attr,contract);
		                
		            }
		            catch(Throwable ex)
		            {
	                	TRC_LOGGER.exception(
	                		LogLevel.ERROR, 
	                		this,
	                		"run", 
	                		ex);
		            }
		        }

		        // The sleep comes after the scan, so the first check runs right away. An interrupt
		        // during the sleep is caught below, where the interrupted flag is set again, so
		        // the loop then ends.
		        Thread.sleep(duration);
		        //Each time different threads get added to Threadpool. Do a regular
		        //clean up of the queue so that Hastable does not grow HUGE
		        cleanTable();
		    }
		    catch(Throwable ex)
		    {
		        if (ex instanceof InterruptedException)
		            Thread.currentThread().interrupt();
            	TRC_LOGGER.exception(
            		LogLevel.ERROR, 
            		this,
            		"run", 
            		ex);
		    }
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.exit(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }
    }

    /**
    * Instead of pinging all the components each time at regular intervals,
    * we ping the component only when it fails to report before the contract expiration date & time.
    * If the component does not respond to the ping in specified time, its considered a failed component
    */
    private void processDefensivePingContractRenewals(RegistrationKey key,ServiceAttribute attr,ServiceContract contract)
    {
        ContractMonitorTask cwrkr;
        try
        {
            Date now = new Date();
            /*
            * compare the current time against
            * the contract expiration plus the tolerance
            */
            if((now.getTime()) >= contract.getContractExpire()+TOLERATE_TIME)
            {
                //Create a thread & check the status of component
                cwrkr = new ContractMonitorTask(key, attr, contract);
                // The table is keyed by component ID, so at most one check per component is
                // running; a task built while another is still listed is not started.
                boolean added = addToTable(attr.getComponentID(), cwrkr);
               if(added)
                   {
                             // Either queued on the pool or run on its own ContractMonitorClosure
                             // thread.
                             if(useThreadPool_)
                                 threadPool.addTask(cwrkr);
                             else
                             {
                                 final ContractMonitorTask tsk = cwrkr;
                                 Thread thr = new ContractMonitorClosure(this, tsk);
                                 thr.start();
                             }
                   }
                   else
                     {
				if(TRC_LOGGER.isLogging(LogLevel.INFO))
				{
					TRC_LOGGER.log(
						LogLevel.INFO, 
						this,
						"run", 
						"One Ping is already in progress, looks like the " +
						"component is not responding: " + attr);
	            }
             // An overdue component whose earlier check is still listed gains one failure; if its
             // count was 2 and the limit is 3, this scan makes it 3 and removes it.
             key.fail();
             if(key.getFailureCount() >= maxFailureCount)
                 kernel.removeRegisteredServiceProxy(key,attr);
             }
            }

        }
	catch(Throwable ex)
        {
        TRC_LOGGER.exception(
            LogLevel.ERROR, 
            this,
            "processDefensivePingContractRenewals",
		    ex);
        }
    }

    /**
     * No check is launched here: every scan that finds the contract overdue adds one failure. With
     * a 60000 ms duration, a limit of 3, a count starting at zero and no renewal, removal comes
     * two to three minutes after expiry plus five seconds.
     */
    private void processContractRenewals(RegistrationKey key, ServiceAttribute attr, ServiceContract contract)
    {
        final String METHOD="processContractRenewals";
        try
        {
            Date now = new Date();

            /*
            * compare the current time against
            * the contract expiration plus the tolerance
            */
            if((now.getTime()) >= contract.getContractExpire()+TOLERATE_TIME)
            {
		        key.fail();
		
		        // Logged at INFO without an isLogging guard, so the message is built on every
		        // overdue scan.
		        TRC_LOGGER.log(
		            LogLevel.INFO, 
		            this,
		            METHOD,
				    new StringBuffer()
				        .append("Component did not renew contract: ")
				        .append(attr)
				        .append(" Failure count: ")
				        .append(key.getFailureCount())
				        .toString());
	
		        if(key.getFailureCount() >= maxFailureCount)
		        {
		            TRC_LOGGER.log(
		                LogLevel.INFO, 
		                this,
		                METHOD,
				        new StringBuffer()
						        .append("Removing component from registry as " +
								"it exceeded maximum failure count, Failures: ")
								.append(key.getFailureCount()) 
						        .append(" Component: ")
						        .append(attr)
						        .toString());
				    
		            kernel.removeRegisteredServiceProxy(key,attr);
		        }
            }
        }
        catch(Throwable ex)
        {
        	TRC_LOGGER.exception(
        		LogLevel.ERROR, 
        		this,
        		METHOD, 
        		ex);
        }
    }

    /**
     * Null when no pool was created.
     */
    public CynExpThreadPool getThreadPool()
    {
        return this.threadPool;
    }
    /**
     * Sets the flag that ends run after its current pass and stops the pool; any exception from
     * that is logged, not rethrown.
     */
    public void shutDown()
    {
        final String METHOD="shutDown";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.entry(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }
        try
        {
            shutDown_ = true;
            threadPool.stop();
        }
        catch(Exception exc)
        {
        	TRC_LOGGER.exception(
        		LogLevel.ERROR, 
        		this,
        		"shutDown", 
        		exc);
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.exit(
				LogLevel.DEBUG_MID, 
				this,
				METHOD);
        }
    }
    /**
     * Static, so the limit given to the most recently built monitor applies to every instance.
     */
    private static int maxFailureCount;
    /**
     * Volatile so the monitor thread sees a value set by whichever thread calls shutDown.
     */
    private volatile boolean shutDown_ = false;
    private KernelLocalIntf kernel;
    private Properties props_;
    private boolean useThreadPool_ = true;
    private boolean startMonitor_ = true;
    /**
     * Set from enable.defensive.pings and decides which renewal method run applies to every key.
     */
    private boolean enableDefensivePings_=false;
}
