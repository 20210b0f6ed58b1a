package com.ibm.tivoli.itcam.dc.serviceprovider;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The thread manager's IIOP request events, for the ORB interceptors of other components.
 */
public interface IThreadManagerServiceProvider extends IServiceProvider {

	public int startIIOPServerRequest(String reqStr, String app);

	public int finishIIOPServerRequest();

	public int startIIOPClientRequest(String reqStr, String app);

	public int finishIIOPClientRequest();
}
