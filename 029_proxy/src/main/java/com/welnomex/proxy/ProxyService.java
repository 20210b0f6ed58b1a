/*
 * Provides the shared base for the proxy services that ProxyServer creates by reflection and
 * drives: subclasses supply startService and stopService, while initialize copies the proxy table,
 * RMI port and maximum failure count from the server singleton and assigns a fresh component id.
 * initialize must run only after a ProxyServer was built to start services, because getProxyServer
 * and getProxyTable throw AssertionError otherwise. The protected _serviceState field, set by
 * subclasses, drives ping and restartService, and lookup resolves an id to a stub kept as a
 * MarshalledObject in the shared table.
 */
package com.welnomex.proxy;

import com.welnomex.common.log.Log;
import com.welnomex.common.uuid.UUID;
import com.welnomex.kernel.common.WelnomexService;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;

public abstract class ProxyService extends WelnomexService implements
	ServiceStates {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)84   1.2   ppe.proxy/src/java/com/welnomex/proxy/ProxyService.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:23\n";

    public abstract void startService() throws RemoteException;

    /**
     * ProxyServer.initServices calls this once per service, after its constructor has created the
     * services and the proxy table.
     */
    public void initialize() {
	// get the proxy server
	_server = ProxyServer.getProxyServer();
	if (_server == null) {
	    throw new AssertionError("Can't get the proxy server");
	}
	_logger = new Log(this.getClass());
	_table = _server.getProxyTable();
	_rmiPort = _server.getRMIPort();
	// Each call generates a new id, so initializing the same service again changes its component
	// id.
	_componentId = new UUID().toString();
	_maxFailureCount = _server.getMaxFailureCount();
    }

    public Object dumpState() {
        return "proxy service";
    }

    
    /**
     * The service is started again only when stopService left the state at SERVICE_SHUTDOWN;
     * otherwise it stays as it is and no error is raised.
     */
    public void restartService() throws RemoteException{
        stopService();
        if (_serviceState == SERVICE_SHUTDOWN)
        	startService();
    }
    

    /**
     * Any state other than the three listed, such as the initial value before a subclass sets one,
     * is reported as "unknown".
     */
    public String ping() throws RemoteException {
	switch (_serviceState) {
	case SERVICE_SHUTDOWN:
	    return "shutdown";
	case SERVICE_RUNNING:
	    return "running";
	case SERVICE_STANDBY:
	    return "standby";
	default:
	    return "unknown";
	}

    }

    /**
     * Codes -2 to 2 map to level values; for example WARN (-1) gives 30000, and DEBUG and TRACE
     * both give 10000. Any other code leaves the level unchanged. The level is set under the
     * concrete subclass's class name.
     */
    public void changeLogLevel(int logLevel) throws RemoteException {
    	int levelValue = 20000;
    	boolean isDefaultLevelReq =  false;
    	switch (logLevel) {
        case ERROR:
        	levelValue = 40000;
        	break;
        case WARN:
        	levelValue = 30000;
        	break;
        case INFO:
        	// this is the default log level.
        	levelValue = 20000;
        	break;
        case DEBUG:
        	levelValue = 10000;
        	break;
        case TRACE:
        	levelValue = 10000;
        	break;
        default:
        	// Default.. should not reach here..
        	isDefaultLevelReq = true;
        	break;
        }
	    // Now change the log level.
        if (!isDefaultLevelReq) {
	        Log.setLogLevel(getClass().getName(), levelValue);
        } 
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public ArrayList getMonitoredResources() throws RemoteException {
        return null;
    }

    
    public abstract void stopService() throws RemoteException;

    /**
     * Return the proxy service state.
     * 
     * @return the service state.
     */
    public int getSericeState() {
    	return _serviceState;
    }
    
    /**
     * lookup to get the data collector stub
     * 
     * @param octigateId
     *            the octigate id passed in from data collector
     * @return the data collector stub
     * @throws RemoteException
     */
    protected Object lookup(String octigateId) throws RemoteException {
        // _table is set only by initialize, so lookup must not be called before it.
        if (_table == null) {
    	throw new AssertionError("Proxy table is null");
        }
        // An id with no entry in the table is logged and reported to the caller as a
        // RemoteException.
        MarshalledObject mobject = (MarshalledObject) _table
    	    .getService(octigateId);
        if (mobject == null) {
    	_logger.error("ERROR",
    		"Can't get datacollector stub for octigateID :" + octigateId);
    	throw new RemoteException(
    		"Can't get datacollector stub for octigateID :" + octigateId);
        }
        try {
    	// get() deserializes the stored stub; IO and class-loading failures are rethrown as
    	// RemoteException carrying the original cause.
    	return mobject.get();
        } catch (IOException e) {
    	_logger.error("ERROR", e);
    	throw new RemoteException("IO problems", e);
        } catch (ClassNotFoundException e) {
    	_logger.error("ERROR", e);
    	throw new RemoteException("Class not found", e);
        }
    }

    // Proxy service state.
    protected int _serviceState = SERVICE_UNKNOWN;
    protected String _serviceId;
    protected String _componentId;
    // Maximum failure count
    protected int _maxFailureCount;
    // the log level constants used by changeLogLevel.
    private static final int ERROR = -2;
    private static final int WARN = -1;
    private static final int INFO = 0;
    private static final int DEBUG = 1;
    private static final int TRACE = 2;

    // the handle to the server.
    private ProxyServer _server;
    // The table that holds all services registered.
    protected ProxyTable _table;
    // Rmi port
    protected int _rmiPort;
    // The logger
    protected Log _logger;
}
