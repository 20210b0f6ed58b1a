package com.welnomex.proxy;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.proxy.nodeauth.ProxyLoginStubImpl;
import com.welnomex.proxy.nodeauth.ServerLoginHelper;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 *  OctiGate Proxy Server KernelProxyService class.
 *
 * This class extends ProxyService class and keeps track of
 * the services and proxies that joined through it.
 * 
 */

public class KernelProxyService extends ProxyService implements KernelProxy {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n\n" +
    "\n(C) Copyright Northwind Software 2005 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n" +
    "@(#)79   1.3   ppe.proxy/src/java/com/welnomex/proxy/KernelProxyService.java, am_ppe.proxy, claret, 20050427010014 2/25/05 13:29:07\n";

    private KernelProxyService _service;

    private ProxyLoginStubImpl loginStub_;

    /**
     * Constructor.
     *
     */    
    public KernelProxyService() {
        loginStub_ = null;
        _serviceState = SERVICE_STARTING;

        // saved to export
        _service = this;
    }

    /**
     * Initialize the KernelProxyService.
     *
     */
    public void initialize() {
        super.initialize();
        _serviceState = SERVICE_STANDBY;
    }

    /**
     * Starts KernelProxyService.
     *
     * @throws RemoteException Thrown when a remote error occured.
     */    
    public void startService() throws RemoteException {
        try {
            UnicastRemoteObject.exportObject(_service, _rmiPort);
            _logger.debug(Logger.DEBUG, "export KernelProxyService successfully");
        } catch (RemoteException e) {
            _logger.error(Logger.ERROR, 
                          "KernelProxyService failed to export to port " + _rmiPort , e);
            _serviceState = SERVICE_FAILED_EXPORT;
            return;
        }

        ServiceAttribute attr 
            = new ServiceAttribute("KERNELPROXY", _componentId, _rmiPort);

        // save the octigate proxy to ProxyTable
        try {
            _table.putProxy(attr, new MarshalledObject<Remote>(_service));
        } catch(java.io.IOException e) {
            _logger.error(Logger.ERROR, 
                          "Failed to marshall ProbeControllerProxyService", e);
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return ;
        }

        // join Kernel
        try { 
            Remote remObj = this.initializeExportStub(_rmiPort);  
            _serviceId = join(remObj, attr, null); 
            
            _logger.debug(Logger.DEBUG, "KernelProxyService joined kernel successfully");
        } catch (Throwable e) {
            _logger.error(Logger.ERROR, "KernelProxyService failed to join kernel", e);
            _table.removeProxy("KERNELPROXY");
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return ;
        }
        
        _serviceState = SERVICE_RUNNING;
        _logger.info(Logger.INFO, "KernelProxyService started successfully");
    }

    /**
     * Stops KernelProxyService.
     *
     * @throws RemoteException Thrown when a remote error occured.
     */    
    public void stopService() throws RemoteException {

        _serviceState = SERVICE_SHUTDOWN_IN_PROCESS;
        // leave the Kernel
        try {
            leave(_serviceId);

            _logger.debug(Logger.DEBUG, "KernelProxyService left kernel successfully");
        } catch (KernelException e) {
            _logger.error(Logger.ERROR, "KernelProxyService failed to leave kernel", e);
        }        

        // unexport object
        UnicastRemoteObject.unexportObject(_service, true);


        // unregister login helper stub
        if (null != loginStub_)
            loginStub_.unregister();


        _logger.debug(Logger.DEBUG, "unexport KernelProxyService successfully");        

        // clear proxy table
        _table.clear();

        _serviceState = SERVICE_SHUTDOWN;
        _logger.info(Logger.INFO, "KernelProxyService stopped successfully"); 
    }

    /**
     * Get the service state.
     *
     * @return Current service state.
     */      
    public int getServiceState() throws RemoteException {
        return _serviceState;
    }


    /**
     * Implements KernelProxy 's joinProxy method.
     *
     * @return String The componentId of the joined service.
     * @throws RemoteException Thrown when a remote error occured.
     * @see com.welnomex.proxy.KernelProxy
     */
    public String joinProxy(MarshalledObject mobj, 
                            ServiceAttribute attr, Object leaseObj) throws RemoteException {
        _logger.debug(Logger.DEBUG, "" + attr.getComponentID() + " joins KernelProxyService...");

        // check the incoming stub if dehydrated
        MarshalledObject serviceStub = this.getDelegateIfLoginStub(mobj);
        
        // save the proxy
        _table.putService(attr, serviceStub);


        // if it is a probe controller get ControllerAVMData
        if (attr.getServiceName().equals("PPECONTROLLER")) {
            try {
                ControllerAVMDataWrapper data = new ControllerAVMDataWrapper(leaseObj);

                _table.putAVMData(attr.getComponentID(), data);
            } catch (RemoteException e) {
                _logger.error(Logger.ERROR, "Failed to get ControllerAVMData", e);
                return attr.getComponentID();
            } 
        }

        return attr.getComponentID();
    }
    

    /**
     * Implements KernelProxy 's lookupProxy method.
     *
     * @param serviceName : service component name.
     * @return ServiceProxy The OctiGate Proxy Info object.
     * @throws RemoteException Thrown when a remote error occured.
     * @see com.welnomex.proxy.KernelProxy
     */
    public ServiceProxy lookupProxy(String serviceName)  throws RemoteException {

        _logger.debug(Logger.DEBUG, "looks up KernelProxyService for " + serviceName);
        return new ServiceProxy((MarshalledObject) _table.getProxy(serviceName),
                                new ServiceAttribute(serviceName), null);
    }


    /**
     * Implements KernelProxy 's leaveProxy method.
     *
     * @param componentId : octigate componentID.
     * @throws RemoteException Thrown when a remote error occured.
     * @see com.welnomex.proxy.KernelProxy
     */
    public void leaveProxy(String componentId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "" + componentId + " leaves KernelProxyService...");
        ServiceAttribute attr = _table.getServiceAttribute(componentId);
        _table.removeService(componentId);

        if (attr == null) {
            return;
        }

        // retrieve probeId from AVM data
        if (attr.getServiceName().equals("PPECONTROLLER")) {
            ControllerAVMDataWrapper avmData
                = (ControllerAVMDataWrapper) _table.getAVMData(componentId);

            if (avmData == null) {
                return ;
            }

            String probeId = avmData.getProbeId();

            _table.removeService(probeId);
            _table.removeAVMData(componentId);
        }
    }

    /**
     * Return all services currently joined this proxy.
     * 
     * @return ServiceProxyList the list of ServiceProxy.
     * @exception RemoteException Thrown when a remote error occured.
     */   
    public ServiceProxyList listAllServices() throws RemoteException {

        _logger.debug(Logger.DEBUG, "listAllServices ...");
        try {
            return _table.getAllServices();
        } catch (RuntimeException re) {
            _logger.error(Logger.ERROR, "Failed to get all services", re);
            throw new RemoteException("Failed to get all services " + re);
        }
    }

    /**
     * Removes all services.
     *
     * @exception RemoteException Thrown when a remote error occured.
     */  
    public void removeAllServices() throws RemoteException {

        _logger.debug(Logger.DEBUG, "remove all dc stubs ...");
        _table.removeAllServices();
    }



    /**
     * Check the incoming MarshalledObject if it is a dehydrated
     * login stub, and return the corresponding local stub implementation.
     * @return MarshalledObject Result of MarshalledObject recreation.
     * @exception RemoteException Thrown when a remote error occured
     *            during processing.
     */
    private MarshalledObject getDelegateIfLoginStub(MarshalledObject mObject) throws RemoteException {
        MarshalledObject  result = mObject;

        try {

            Object loginStub = mObject.get();
            // a stub that RMI makes at run time has no class name of its own: its interface tells
            if (loginStub.getClass().getName().indexOf( "com.welnomex.probe.nodeauth.ProbeControllerLogin" ) != -1
                || loginStub instanceof com.welnomex.probe.nodeauth.LoginStubIntf) {
                ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid", "cyaneaproxy"));
                ServerLoginHelper helper = ServerLoginHelper.getInstance();
                result = helper.getServerStub((Remote) loginStub);
            }

        } catch (Throwable exc) {
            com.welnomex.proxy.Logger.log(exc);
            throw new RemoteException( exc.getMessage(), exc );
        }

        return result;
    }


    /**
     * Initialize the Remote to export as remote reference.
     * @return Remote Export stub or this.
     */
    private Remote initializeExportStub(int rmiPort)
        throws RemoteException, IOException  {

        // # NodeauthSecurity enabled
        String str = System.getProperty("security.enabled");
        boolean securityEnabled = false;

        Remote remoteObj = this;

        if (str != null && str.equalsIgnoreCase("true")) {
            securityEnabled = true;
        }
        else {
            com.welnomex.proxy.Logger.log("## Port Consolidator security is NOT enabled");
        }

        if (securityEnabled) {

            try {
                loginStub_ = new ProxyLoginStubImpl(_service, rmiPort);

                loginStub_.register();

                remoteObj = loginStub_;

                com.welnomex.proxy.Logger.log("## Port Consolidator security is enabled");
            }
            catch (Throwable exc) {

                com.welnomex.proxy.Logger.log("## Error occured when creating ProxyLoginStubImpl");
                com.welnomex.proxy.Logger.log(exc);
                throw new RemoteException("Failed to create ProxyLoginStubImpl", exc);
            }
        }

        return remoteObj;
    }    

}
