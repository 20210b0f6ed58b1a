/*
 * A thread that keeps scanning the kernel's registration table for services whose contract is five
 * seconds past its expiry. Each overdue service gets a ContractMonitorTask, stored in
 * inProgressTable under its component ID, so only one ping per component runs at a time. The task
 * runs on the pool, or on a new thread when ContractMonitor.useThreadPool is NO. After each scan
 * the thread sleeps for duration and then removes finished tasks from the table.
 */
package com.welnomex.kernel.core;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.rmi.CynExpThreadPool;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
* This class is responsible for checking for the services registered with the
* kernel; if any of them fail to renew the contract, this object uses
* ContractMonitorTask objects to handle such services; it makes sure the
* service is alive by calling the ping API on the returned proxy.
* If ping fails too often, it removes the service from the system.
*/

class ContractMonitor extends Thread
{
	/**
	 * Grace period in milliseconds added to the contract expiry. With expiry at 10000 ms, a
	 * service is treated as overdue from 15000 ms.
	 */
	private final int TOLERATE_TIME = 5000;
	static Log log_;
	private long duration; //How often to look for contracts
	private CynExpThreadPool threadPool = null;
	private Hashtable inProgressTable = new Hashtable();

	private KernelLocalIntf kernel;
	private static int maxFailureCount;

	private volatile boolean shutDown_ = false;
	private Properties props_;
	private boolean useThreadPool_ = true;

	/**
	 * The pool gets a fixed parameter string first and then props, so values in props are applied
	 * after it. A failure there is printed, and the pool's timer still starts.
	 */
	public ContractMonitor(KernelLocalIntf krl, long dur, int failcnt, Log log, Properties props)
	{
		kernel = krl;
		duration = dur;
		log_ = log;
		maxFailureCount = failcnt;
		props_ = props;

		// Start - Specifying property to avoid ThreadPool
		if (props_ != null)
		{
			String propValue = props_.getProperty("ContractMonitor.useThreadPool");
			if ((propValue != null) && (propValue.equalsIgnoreCase("NO")))
			{
				useThreadPool_ = false;
				log_.info("CYNK0091I", "## Not using ThreadPool for ContractMonitor");
			}
		} //end-if
		// End - Specifying property

		if (useThreadPool_)
		{
			threadPool = new CynExpThreadPool("ContractMonitorPool", 15, log_, props_);
			try
			{
				threadPool.setThreadPoolParams("15,5,5,5,60000,600000");

				//Set the properties if any
				threadPool.setThreadPoolParams(props_);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			threadPool.startTaskTimerThread(true);
		}
		//Initialize context for ContractMonitorTask
		ContractMonitorTask.initialize(log_, krl, failcnt, dur);
	}

	/**
	 * Returns false for null arguments, or when this component ID already has a task, which stays
	 * in place. Only a true result lets run start the new task.
	 */
	private boolean addToTable(String key, ContractMonitorTask wrker) 
	{
		boolean result = false;

		if ((key == null) || (wrker == null))
			return false;

		ContractMonitorTask temp = (ContractMonitorTask)inProgressTable.get(key);
		if (temp == null)
		{
			inProgressTable.put(key, wrker);
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * The loop walks over a copy of the keys, so entries can be removed from the live table during
	 * it. A task is removed only once isDone reports it finished.
	 */
	private void cleanTable() 
	{
		Hashtable clone = (Hashtable)inProgressTable.clone();
		Enumeration iter = clone.keys();
		while (iter.hasMoreElements())
		{
			String key = (String)iter.nextElement();
			ContractMonitorTask val = (ContractMonitorTask)inProgressTable.get(key);
			if ((val != null) && val.isDone())	
			{
					inProgressTable.remove(key);
			}
		}
	}


	public void run()
	{
		while (!isInterrupted() && !shutDown_)
		{
			try
			{
				Hashtable localRegDB = kernel.getRegistrationDB();
				Enumeration e = localRegDB.keys();
				while (e.hasMoreElements())
				{
					try
					{
						RegistrationKey key = (RegistrationKey)e.nextElement();
						ServiceAttribute attr = key.getServiceAttribute();
						ServiceContract contract = key.getServiceContract();

						log_.debug("CYNK0016I", new String[]{attr.getServiceName(), 
							attr.getComponentID(), attr.getPlatform(), 
							attr.getHost() + ":" + String.valueOf(attr.getPort()),
							new Date(contract.getContractExpire()).toString()});

						if (new Date().getTime() >= contract.getContractExpire() + TOLERATE_TIME)
						{
							ContractMonitorTask cwrkr = new ContractMonitorTask(key,
								attr, contract);
							boolean added = addToTable(attr.getComponentID(), cwrkr);
							if (added)
							{
								if (useThreadPool_)
									threadPool.addTask(cwrkr);
								else
								{
									final ContractMonitorTask tsk = cwrkr;
									Thread thr = new Thread() 
									{
										 public void run()
										 {
												try {
													tsk.run();
												} catch (Throwable th) {
													log_.error("CYNK0001E", th);
												}
										 }
									};
									thr.start();
								}
							}
							else
							{
								// A ping still running from an earlier scan counts as a failure,
								// so a service that never answers can reach maxFailureCount.
								log_.info("CYNK0091I", "One Ping is already in progress, " +
									"looks like the component is not responding: " + attr);
								key.fail();
								if (key.getFailureCount() >= maxFailureCount)
									kernel.removeRegisteredServiceProxy(key, attr);
							}
						}
					}
					catch (Throwable e2)
					{
						log_.error("CYNK0001E", e2);
					}
				}
				// An interrupt during the sleep is restored in the catch, which ends the loop on
				// the next check and skips cleanTable for that pass.
				Thread.sleep(duration);
				//Clean up
				cleanTable();
			}
			catch (Throwable e3)
			{
				if (e3 instanceof InterruptedException)
					Thread.currentThread().interrupt();
				log_.error("CYNK0001E", e3);
			}
		}
	}

	public CynExpThreadPool getThreadPool() 
	{
		return threadPool;
	}

	public void shutDown()
	{
		try
		{
			// run checks this flag before each scan. Setting it does not interrupt a scan or sleep
			// that is already under way.
			shutDown_ = true;
			threadPool.stop();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();	
		}
	}
}
