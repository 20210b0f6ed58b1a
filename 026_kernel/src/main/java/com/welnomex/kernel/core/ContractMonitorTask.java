/*
 * Pings one registered service, then renews its contract or records a failure. initialize must set
 * the shared static log, kernel, failure limit and renewal duration first, or the constructor
 * throws. run gets the service's marshalled proxy from the kernel, unmarshals it and calls ping.
 * If that succeeds, the contract is renewed for the configured duration. Any Throwable calls
 * key.fail(), and the service is unregistered once getFailureCount reaches maxFailureCount.
 */
package com.welnomex.kernel.core;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.rmi.CynTask;

import java.rmi.MarshalledObject;

class ContractMonitorTask extends CynTask
{
	private RegistrationKey key;
	private ServiceAttribute attr;
	private ServiceContract contract;
	private boolean completed = false;
	private static Log log_;
	private static KernelLocalIntf kernel;
	private static boolean initialized = false; 
	private static int maxFailureCount;
	private static long duration;

	public static void initialize(Log lg, KernelLocalIntf krl, int cnt, long dur)
	{
		// the contract monitor passes no log: the task then logs under its own class
		log_ = (lg != null) ? lg : new Log(ContractMonitorTask.class);
		kernel = krl;
		maxFailureCount = cnt;
		duration = dur;
		initialized = true;
	}

	public ContractMonitorTask(RegistrationKey key, ServiceAttribute attr,
		ServiceContract contract) throws Exception
	{
		if (!initialized)
			throw new Exception("Please call ContractMonitorTask.initilize, before you use this class");

		this.key = key;
		this.attr = attr;
		this.contract = contract;
	}

	public void run()
	{
		try
		{
			log_.info("CYNK0015I", attr.toStringArray());
			MarshalledObject mObject = kernel.getMarshalledObject(key);
			WelnomexServiceIntf proxy = (WelnomexServiceIntf)mObject.get();
			proxy.ping();
			//If ping is successful, update contract
			log_.info("CYNK0017I", attr.toStringArray());
			contract.renew(duration);
		}
		catch (Throwable e1)
		{
			// Errors while handling the failure are logged and not rethrown, so run never throws
			// to its caller.
			try
			{
				log_.info("CYNK0091I", "Ping failed, " + attr);
				key.fail();
				if (key.getFailureCount() >= maxFailureCount)
					kernel.removeRegisteredServiceProxy(key, attr);
			}
			catch (Throwable e2)
			{
				log_.error("CYNK0001E", e2);
			}
		}
	}
}
