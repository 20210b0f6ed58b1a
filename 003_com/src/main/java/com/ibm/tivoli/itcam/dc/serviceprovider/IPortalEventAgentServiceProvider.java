package com.ibm.tivoli.itcam.dc.serviceprovider;

/**
 * The portal server's event agent: the event agent's services and the depth of the servlet
 * calls on the current thread.
 */
public interface IPortalEventAgentServiceProvider extends IEventAgentServiceProvider {

	public int getServletDepth();
}
