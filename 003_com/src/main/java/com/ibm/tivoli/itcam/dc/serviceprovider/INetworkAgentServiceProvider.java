package com.ibm.tivoli.itcam.dc.serviceprovider;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The network agent: its threads send the event agent's queued records to the publish server.
 */
public interface INetworkAgentServiceProvider extends IServiceProvider {

	public boolean isAlive();

	public void startNetworkAgent();

	public void stopNetworkAgent();

	public int getThreadPriority();

	public void setThreadPriority(int prio);
}
