package com.ibm.tivoli.itcam.dc.serviceprovider;

import java.util.Properties;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The probe system's services for other components: the command agent id, the collector's
 * properties and the web-service request events.
 */
public interface IProbeSystemServiceProvider extends IServiceProvider {

	public String getCommandAgentId();

	public void wsHelperClientRequest(String appName, String requestName, String url);

	public void wsHelperClientResponse(String appName, String requestName, String url);

	public void wsHelperProviderRequest(String appName, String requestName, String url);

	public void wsHelperProviderResponse(String appName, String requestName, String url);

	public void wsHelperClientFault(String appName, String faultCode, String faultString);

	public void wsHelperProviderFault(String appName, String faultCode, String faultString);

	public boolean isProbeEnabled();

	public Properties getProperties();
}
