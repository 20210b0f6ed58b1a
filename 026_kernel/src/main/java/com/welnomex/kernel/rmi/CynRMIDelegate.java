/*
 * Lets an RMI-side object receive its proxy, log and properties, and hand the proxy back.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.common.log.Log;

import java.util.Properties;

public interface CynRMIDelegate
{
	public void setRMIProxy(WelnomexRMIProxy rmiProxy);

	public WelnomexRMIProxy getRMIProxy();

	public void setLog(Log log);

	public void setProperties(Properties props);



}
