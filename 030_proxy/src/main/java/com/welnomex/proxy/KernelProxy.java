package com.welnomex.proxy;

import com.welnomex.kernel.common.WelnomexServiceIntfRMI;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

import java.rmi.MarshalledObject;
import java.rmi.RemoteException;

/**
 * <i>WelnomexService</i> that manages the registry of proxy services.
 *
 */
public interface KernelProxy extends WelnomexServiceIntfRMI
{
	/**
	 * This interface extends WelnomexServiceIntfRMI directly rather than WelnomexServiceProxy. Because
	 * of that, a KernelProxy does not offer the startService, stopService and related methods that
	 * the other proxies have. The string returned by joinProxy is the same key that lookupProxy
	 * and leaveProxy expect. The service proxy itself is passed in as a MarshalledObject, so the
	 * registry can hold it in serialized form until it is used.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n\n(C) Copyright Acme Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)78   1.2   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/KernelProxy.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 1/11/05 13:01:08\n";

    /**
     * This method is used to add a proxy service to
     * the proxy service registry
     *
     * @param  sp Service Proxy to be added to the registry
     * @param  sa attributes of the service
     * @param  serviceObj the service object
     * @return ProxyId String that uniquely identifies this proxy
     * @throws RemoteException indicates this call could not be made.
     */
    public String joinProxy(MarshalledObject sp, ServiceAttribute sa, Object serviceObj) throws RemoteException;


    /**
     * This method is used to lookup a proxy service from
     * this proxy service registry
     *
     * @param  key String that uniquely identifies this proxy
     * @return the ServiceProxy found
     * @throws RemoteException indicates this call could not be made.
     */
    public ServiceProxy lookupProxy(String key) throws RemoteException;


    /**
     * This method is used to remove a proxy service
     * from this proxy service registry
     *
     * @param  key String that uniquely identifies this proxy
     * @throws RemoteException
     */
    public void leaveProxy(String key) throws RemoteException;


    /**
     * Return the service state.
     * @return code returned
     * @throws RemoteException
     */
    public int getServiceState() throws RemoteException;


    /**
     * List all proxy services that are currently registered
     *
     * @return  ServiceProxyList containing all proxy services currently registered
     * @throws RemoteException indicates this call could not be made.
     */
    public ServiceProxyList listAllServices() throws RemoteException;


    /**
     * Remove all proxy services from this proxy registry
     *
     * @throws RemoteException indicates this call could not be made.
     */
    public void removeAllServices() throws RemoteException;



}
