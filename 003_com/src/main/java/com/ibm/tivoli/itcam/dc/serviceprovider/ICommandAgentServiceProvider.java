package com.ibm.tivoli.itcam.dc.serviceprovider;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The command agent's GPS token services, registered with the bootstrap by the command agent and
 * obtained by the ORB interceptors of other components.
 */
public interface ICommandAgentServiceProvider extends IServiceProvider {

	public void startGpsRequest();

	public byte[] getNativeGpsToken();

	public void endGpsRequest();

	public void connectGpsRequest(int tokenInt);

	public void completeGpsRequest(int tokenInt);

	public byte[] getGpsToken();
}
