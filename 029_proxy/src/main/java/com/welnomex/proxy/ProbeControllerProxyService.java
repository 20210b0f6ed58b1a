package com.welnomex.proxy;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.probe.ProbeControllerIntf;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 *  OctiGate Proxy Server ProbeControllerProxyService class.
 *
 * This class extends ProxyService class and delegates
 * octigate remote method call to the ProbeController
 * looked up by octigate id.
 *
 */
public class ProbeControllerProxyService extends ProxyService
    implements ProbeControllerProxy {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n\n" +
    "\n(C) Copyright Northwind Software 2005 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n" +
    "@(#)82   1.2   ppe.proxy/src/java/com/welnomex/proxy/ProbeControllerProxyService.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:18\n";

    private ProbeControllerProxyService _service;

    /**
     * Constructor.
     *
     */
    public ProbeControllerProxyService() {
        _serviceState = SERVICE_STARTING;

        _service = this;
    }

    /**
     * Initialize the ProbeControllerProxyService.
     *
     */
    public void initialize() {
        super.initialize();
        _serviceState = SERVICE_STANDBY;
    }

    /**
     * Starts ProbeControllerProxyService.
     *
     * @throws RemoteException Thrown when a remote error occured.
     */
    public void startService() throws RemoteException {
        try {
            System.out.println("## ProbeControllerProxyService : " + _rmiPort);
            UnicastRemoteObject.exportObject(_service, _rmiPort);
            System.out.println("## DOne ProbeControllerProxyService : " + _rmiPort + " " + _service);
            _logger.debug(Logger.DEBUG, "export ProbeControllerProxyService successfully");
        } catch (Throwable e) {
            e.printStackTrace();
            System.out.println("## ProbeControllerProxyService exception occured: " + _rmiPort);
            _logger.error(Logger.ERROR,
                          "ProbeControllerPrpxyService failed to export to port " + _rmiPort, e);
            _serviceState = SERVICE_FAILED_EXPORT;
            return ;
        }

        ServiceAttribute attr
            = new ServiceAttribute("PROBECONTROLLERPROXY", _componentId, _rmiPort);

        // save the octigate proxy to ProxyTable
        try {
            _table.putProxy(attr, new MarshalledObject<>(_service));
        } catch(java.io.IOException e) {
            _logger.error(Logger.ERROR, "Failed to marshall ProbeControllerProxyService", e);
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return ;
        }

        // join Kernel
        try {
            _serviceId = join(_service, attr, null);

            _logger.debug(Logger.DEBUG, "ProbeControllerProxyService joined kernel successfully");
        } catch (KernelException e) {
            _logger.error(Logger.ERROR, "ProbeControllerProxyService failed to join kernel", e);
            _table.removeProxy("PROBECONTROLLERPROXY");
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return ;
        }

        _serviceState = SERVICE_RUNNING;
        _logger.info(Logger.INFO, "ProbeControllerProxyService started successfully");
    }

    /**
     * Stops ProbeControllerProxyService.
     *
     * @throws RemoteException Thrown when a remote error occured.
     */
    public void stopService() throws RemoteException {

        _serviceState = SERVICE_SHUTDOWN_IN_PROCESS;

        // leave the Kernel
        try {
            leave(_serviceId);

            _logger.debug(Logger.DEBUG, "ProbeControllerProxyService left kernel successfully");
        } catch (KernelException e) {
            _logger.error(Logger.ERROR, "ProbeControllerProxyService failed to leave kernel", e);
        }

        // remove proxy
        _table.removeProxy("PROBECONTROLLERPROXY");

        // unexport object
        UnicastRemoteObject.unexportObject(_service, true);

        _logger.debug(Logger.DEBUG, "unexport ProbeControllerProxyService successfully");

        _serviceState = SERVICE_SHUTDOWN;
        _logger.info(Logger.INFO, "ProbeControllerProxyService stopped successfully");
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
     * Gets the Admin Server name used by the specified OctiGate.
     *
     * @param String octigateId : octigate component id
     * @return String The admin server name.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public String getAdminServerName(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        String adminName = probeController.getAdminServerName();
        _logger.debug(Logger.DEBUG, "getAdminServerName returns " + adminName);

        return adminName;
    }

    /**
     * Gets the WAS Server name.
     *
     * @param String octigateId : octigate component id
     * @return String The server name.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public String getAppServerName(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        String serverName = probeController.getAppServerName();
        _logger.debug(Logger.DEBUG, "getAppServerName returns " + serverName);

        return serverName;
    }

    /**
     * Gets the Application Server information.
     *
     * @param String octigateId : octigate component id
     * @return AppServerInfo The application server information.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public AppServerInfo getAppServerInfo(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        AppServerInfo serverInfo = probeController.getAppServerInfo();
        _logger.debug(Logger.DEBUG, "getAppServerInfo returns " + serverInfo.toString());

        return serverInfo;
    }

    /**
     * Gets the Java Runtime information.
     *
     * @param String octigateId : octigate component id
     * @return JREInfo The JRE runtime information.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public JREInfo getJREInfo(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        JREInfo jreInfo = probeController.getJREInfo();
        _logger.debug(Logger.DEBUG, "getJREInfo returns " + jreInfo.toString());

        return jreInfo;
    }

    /**
     * Gets the listening port used by the specified OctiGate.
     *
     * @param String octigateId : octigate component id.
     * @return String The listening port currently used.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public String getListeningPort(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        String port = probeController.getListeningPort();
        _logger.debug(Logger.DEBUG, "getListeningPort returns " + port);

        return port;
    }

    /**
     * Gets the probe id of the specified OctiGate.
     *
     * @param String octigateId : octigate component id.
     * @return String The probe id used by the specified OctiGate.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public String getProbeId(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        String probeId = probeController.getProbeId();
        _logger.debug(Logger.DEBUG, "getProbeId returns " + probeId);

        return probeId;
    }

    /**
     * Gets the monitoring level of OctiGate.
     *
     * @param String octigateId : octigate component id.
     * @return int
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public int getMonitoringLevel(String octigateId) throws RemoteException {

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        int level = probeController.getMonitoringLevel();
        _logger.debug(Logger.DEBUG, "getMonitoringLevel returns " + level);

        return level;
    }

    /**
     * Sets the monitoring level of OctiGate.
     *
     * @param String octigateId : octigate component id
     * @param int level : new monitoring level value.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void setMonitoringLevel(String octigateId, int level) throws RemoteException {

        _logger.debug(Logger.DEBUG, "setMonitoringLevel is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.setMonitoringLevel(level);
    }

    /**
     * Notifies OctiGate of ProbeConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param ProbeConfig probeConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void updatedProbeConfig(String octigateId, ProbeConfig probeConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "updatedProbeConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.updatedProbeConfig(probeConfig);
    }

    /**
     * Notifies OctiGate of ProbeConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param ProbeConfig probeConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void removedProbeConfig(String octigateId, ProbeConfig probeConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "removedProbeConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.removedProbeConfig(probeConfig);
    }

    /**
     * Notifies OctiGate of ScheduleConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param ScheduleConfig scheduleConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void updatedScheduleConfig(String octigateId, ScheduleConfig scheduleConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "updatedScheduleConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.updatedScheduleConfig(scheduleConfig);
    }

    /**
     * Notifies OctiGate of ScheduleConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param ScheduleConfig scheduleConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void removedScheduleConfig(String octigateId, ScheduleConfig scheduleConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "removedScheduleConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.removedScheduleConfig(scheduleConfig);
    }

    /**
     * Notifies OctiGate of SystemConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param SystemConfig sysConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void updatedSystemConfig(String octigateId, SystemConfig sysConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "updatedSystemConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.updatedSystemConfig(sysConfig);
    }

    /**
     * Notifies OctiGate of SystemConfig changes.
     *
     * @param String octigateId : octigate component id
     * @param SystemConfig sysConfig : this is the remote reference.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void removedSystemConfig(String octigateId, SystemConfig sysConfig)
        throws RemoteException {

        _logger.debug(Logger.DEBUG, "removedSystemConfig is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.removedSystemConfig(sysConfig);
    }

    /**
     * Start the service running in the specified OctiGate.
     *
     * @param String octigateId : octigate component id
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void startService(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "startService is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.startService();
    }

    /**
     * Stop the service running in the specified OctiGate.
     *
     * @param String octigateId : octigate component id
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void stopService(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "stopService is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.stopService();
    }

    /**
     * Gets the state of OctiGate.
     *
     * @param String octigateId : octigate component id
     * @return Object the dumpState of OctiGate.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public Object dumpState(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "dumpState is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);

        return probeController.dumpState();
    }

    /**
     * Restart the service running in the specified OctiGate.
     *
     * @param String octigateId : octigate component id
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void restartService(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "restartService is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.restartService();
    }

    /**
     * Ping to the specified OctiGate.
     *
     * @param String octigateId : octigate component id
     * @return String The ping information.
     * @exception RemoteException Thrown when a remote error occured.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public String ping(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "ping is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);

        try {
            String info = probeController.ping();
            _table.updatePingFailureCount(octigateId, 0);

            return info;
        } catch(RemoteException e) {
            _logger.info(Logger.INFO, "ProbeControllerProxy "
                         + "failed to ping " + octigateId);

            int count = _table.getPingFailureCount(octigateId) + 1;
            _logger.debug(Logger.DEBUG, "ping count :"
                          + count + " max failure count : " + _maxFailureCount);

            // if ping fail count reached to the max value
            if(count >= _maxFailureCount) {
                leaveProxy(octigateId);
            } else {
                _table.updatePingFailureCount(octigateId, count);
            }

            throw e;
        }
    }

    /**
     * Changes the log level of OctiGate.
     *
     * @param String octigateId : octigate component id
     * @param int logLevel : new log level.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public void changeLogLevel(String octigateId, int logLevel) throws RemoteException {

        _logger.debug(Logger.DEBUG, "changeLogLevel is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);
        probeController.changeLogLevel(logLevel);
    }

    /**
     * Get a list of monitored resources.
     *
     * @param String octigateId : octigate component id
     * @return ArrayList list of monitored resources.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public ArrayList getMonitoredResources(String octigateId) throws RemoteException {

        _logger.debug(Logger.DEBUG, "getMonitoredResources is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);

        return probeController.getMonitoredResources();
    }

    /**
     * Returns information of OctiGate for the given method name.
     *
     * @param String octigateId : octigate component id
     * @param String methName : name of the information method.
     * @return Hashtable The octigate information.
     * @see com.welnomex.probe.ProbeControllerIntf
     */
    public Hashtable getInfo(String octigateId, String methName) throws RemoteException {

        _logger.debug(Logger.DEBUG, "getInfo is called");

        ProbeControllerIntf probeController
            = (ProbeControllerIntf) lookup(octigateId);

        return probeController.getInfo(methName);
    }

    /**
     * Leave proxy information when remote ProbeController
     * is not accessible.
     *
     * @param String octigateId : octigate component id
     */
    private void leaveProxy(String octigateId) {

        // clear proxy data
        _table.removeService(octigateId);

        ControllerAVMDataWrapper avmData
            = (ControllerAVMDataWrapper) _table.getAVMData(octigateId);

        if(avmData != null) {
            _logger.debug(Logger.DEBUG, avmData.toString());

            String probeId = avmData.getProbeId();

            // clear proxy data
            _table.removeService(probeId);
            _table.removeAVMData(octigateId);
        }
    }

}
