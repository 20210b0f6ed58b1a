package com.welnomex.proxy;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The proxy server. 
 * 
 */

public class ProxyServer implements ServerStates {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)83   1.5   ppe.proxy/src/java/com/welnomex/proxy/ProxyServer.java, am_ppe.proxy, claret, 20050427010014 3/7/05 20:41:18\n";

    /**
     * Initialize the proxy server. Start the services. 
     * 
     * @param args
     */
    public static int start(String[] args) {
	ProxyServer server = null;
	try {
	    // The constructor must run before initialize, because initialize calls initServices, which
	    // indexes _services that only the constructor fills when startService is true.
	    server = new ProxyServer(true);
	    server.initialize(true);
	    // Now start the service.
	    server._serverState = SERVER_STANDBY;
	    try {
		server.startServices();
	    } catch (RemoteException exc) {
		server._logger.error("ERROR",
			"Failed to start proxy services", exc);
		server._serverState = SERVER_FAILED;
		return server._serverState;
	    }
	    server._serverState = SERVER_RUNNING;
	    server._logger.info("INFO", "Proxy server started successfully");
	    return server._serverState;
	} catch (ConfigurationException e) {
	    e.printStackTrace();
	    // The constructor has finished by this point, so server is never null here.
	    server._serverState = SERVER_FAILED;
	    return server._serverState;
	} catch (InstantiationException e) {
	    // thrown by the constructor, so there is no server instance
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	}
    }

    /**
     * Stop the proxy server.
     *  
     */
    public static int stop(String[] args) {
	ProxyServer server = null;
	try {
	    // Passing false skips creating services and the proxy table; this instance only looks up
	    // the running services and stops them remotely.
	    server = new ProxyServer(false);
	    server.initialize(false);
	    ServiceProxy[] serviceProxies = server
		    .getServiceProxies(SERVICE_NAMES);
	    WelnomexServiceIntf service = null;
	    ServiceProxy proxy = null;
	    if (serviceProxies != null) {
		for (int i = 0; i < serviceProxies.length; i++) {
		    proxy = serviceProxies[i];
		    if (proxy == null) {
			server._logger.warn("WARN", SERVICE_NAMES[i]
				+ " is down.");
		    } else {
			service = (WelnomexServiceIntf) proxy.getService();
			if (service != null) {
			    try {
				service.stopService();
			    } catch (RemoteException e) {
				e.printStackTrace();
				server._logger.error("ERROR",
					"Failed to stop service", e);
			    }
			} else {
			    server._logger.warn("WARN",
				    "Failed to get service " + SERVICE_NAMES[i]);
			}
		    }

		}
	    }
	    // Returns SERVER_SHUTDOWN even when some services were down or failed to stop; only setup
	    // and lookup errors give SERVER_FAILED.
	    return SERVER_SHUTDOWN;
	} catch (ConfigurationException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (RemoteException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (KernelException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (InstantiationException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	    return SERVER_FAILED;
	}
    }

    /**
     * Ping the proxy server.
     *  
     */
    public static void ping(String[] args) {
	ProxyServer server = null;
	try {
	    server = new ProxyServer(false);
	    server.initialize(false);
	    ServiceProxy[] serviceProxies = server
		    .getServiceProxies(SERVICE_NAMES);
	    WelnomexServiceIntf service = null;
	    ServiceAttribute attr = null;
	    ServiceProxy proxy = null;
	    if (serviceProxies != null) {
		for (int i = 0; i < serviceProxies.length; i++) {
		    proxy = serviceProxies[i];
		    if (proxy == null) {
			server._logger.warn("WARN", SERVICE_NAMES[i]
				+ " is down");
			// if proxy is down, we have no stub and hence no
			// attributes. so just print a message with name
			// specified
			// in SERVICE_NAMES array
			System.out.println(SERVICE_NAMES[i] + " is down");
		    } else {
			service = (WelnomexServiceIntf) proxy.getService();
			attr = proxy.getServiceAttribute();
			if (service != null) {
			    try {
				// ping is called twice, once for the log and once for the console, so the remote
				// service is contacted twice and the two lines may report different states.
				server._logger.info("INFO", "Service "
					+ attr.getServiceName() + " status: "
					+ service.ping());
				System.out.println("Service "
					+ attr.getServiceName() + " status: "
					+ service.ping());
			    } catch (RemoteException e) {
				e.printStackTrace();
				// The ping loop continues with the next service after a remote failure, so one
				// unreachable service does not hide the others.
				server._logger
					.error("ERROR", "Failed to ping "
						+ attr.getServiceName(), e);
			    }
			} else {
			    server._logger.warn("WARN",
				    "Failed to get service " + SERVICE_NAMES[i]);
			}
		    }
		}
	    }

	} catch (ConfigurationException e) {
	    e.printStackTrace();
	} catch (RemoteException e) {
	    e.printStackTrace();
	} catch (KernelException e) {
	    e.printStackTrace();
	} catch (InstantiationException e) {
	    e.printStackTrace();
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}
    }

    /**
     * List all the services registered in this proxy
     *  
     */
    public static void list(String[] args) {
	ProxyServer server = null;
	try {
	    server = new ProxyServer(false);
	    server.initialize(false);
	    ServiceProxy[] serviceProxies = server
		    .getServiceProxies(new String[] { "KERNELPROXY" });
	    KernelProxy service = null;
	    ServiceAttribute attr = null;
	    ServiceProxy proxy = null;
	    if (serviceProxies != null) {
		for (int i = 0; i < serviceProxies.length; i++) {
		    proxy = serviceProxies[i];
		    if (proxy == null) {
			server._logger.warn("WARN", "KERNELPROXY is down");
			System.out.println("KERNELPROXY is down");
		    } else {
			service = (KernelProxy) proxy.getService();
			attr = proxy.getServiceAttribute();
			server._logger.debug("DEBUG", attr.toString());
			if (service != null) {
			    try {
				ServiceProxyList list = service
					.listAllServices();
				server.showList(list);
			    } catch (RemoteException e) {
				e.printStackTrace();
				server._logger.error("ERROR",
					"Failed to list services", e);
			    }
			} else {
			    server._logger.warn("WARN",
				    "Failed to get service KERNELPROXY");
			}
		    }
		}
	    }
	} catch (ConfigurationException e) {
	    e.printStackTrace();
	} catch (RemoteException e) {
	    e.printStackTrace();
	} catch (KernelException e) {
	    e.printStackTrace();
	} catch (InstantiationException e) {
	    e.printStackTrace();
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Remove all the services registered in this proxy
     *  
     */
    public static void remove(String[] args) {
	ProxyServer server = null;
	try {
	    server = new ProxyServer(false);
	    server.initialize(false);
	    ServiceProxy[] serviceProxies = server
		    .getServiceProxies(new String[] { "KERNELPROXY" });
	    KernelProxy service = null;
	    ServiceAttribute attr = null;
	    ServiceProxy proxy = null;
	    if (serviceProxies != null) {
		for (int i = 0; i < serviceProxies.length; i++) {
		    proxy = serviceProxies[i];
		    if (proxy == null) {
			server._logger.warn("WARN", "KERNELPROXY is down");
		    } else {
			service = (KernelProxy) proxy.getService();
			attr = proxy.getServiceAttribute();
			server._logger.debug("DEBUG", attr.toString());
			if (service != null) {
			    try {
				// This clears every registration held by the kernel proxy for this server; the
				// proxy services themselves keep running.
				service.removeAllServices();
			    } catch (RemoteException e) {
				e.printStackTrace();
				server._logger.error("ERROR",
					"Failed to remove services", e);
			    }
			} else {
			    server._logger.warn("WARN",
				    "Failed to get service KERNELPROXY");
			}
		    }
		}
	    }
	} catch (ConfigurationException e) {
	    e.printStackTrace();
	} catch (RemoteException e) {
	    e.printStackTrace();
	} catch (KernelException e) {
	    e.printStackTrace();
	} catch (InstantiationException e) {
	    e.printStackTrace();
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The array that holds the correct service proxy given a list of service
     * names. A proxy is picked when its host and port match this proxy
     * server, since more than one service could be hosted in one RMI server.
     * 
     * @param serviceNames
     */
    private ServiceProxy[] getServiceProxies(String[] serviceNames)
	    throws RemoteException, KernelException {
	LookupAgent lookupAgent = LookupAgentFactory.getInstance()
		.getLookupAgent();
	ServiceProxy[] serviceProxies = new ServiceProxy[serviceNames.length];
	ServiceProxyList list = null;
	ServiceProxy proxy = null;
	ServiceAttribute attr = null;
	for (int i = 0; i < serviceNames.length; i++) {
	    // Several servers can register under the same name, so every proxy for the name is scanned
	    // and the first one with a matching host and port is kept.
	    list = lookupAgent.getAllProxies(serviceNames[i]);
	    if (list != null) {
	    while (list.hasNext()) {
		proxy = list.next();
		if (proxy == null) {
		    continue;
		}
		attr = proxy.getServiceAttribute();
		// The port and the resolved IP address must both match, so a host name given in the
		// registration would not match the address string computed in initialize.
		if (attr != null && _rmiPort == attr.getPort()
			&& _proxyHostIPAddress.equals(attr.getHost())) {
		    // find the right proxy.
		    serviceProxies[i] = proxy;
		    break;
		}
	    } // for each proxy
	    }
	}
	return serviceProxies;
    }

    /**
     * Display the content of the <code>ServiceProxyList</code>.
     *  
     */
    private void showList(ServiceProxyList list) {
	// A null list and an empty list produce the same message.
	if (list == null || list.size() == 0) {
	    System.out.println("No services registered in this proxy server");
	    return;
	}
	ServiceAttribute attr = null;
	ServiceProxy proxy = null;
	while (list.hasNext()) {
	    proxy = list.next();
	    attr = proxy.getServiceAttribute();
	    System.out
		    .println("-----------------------------------------------------------------------------");
	    System.out.println("Service type\t\t\t: " + attr.getServiceName());
	    System.out.println("ComponentID\t\t\t: " + attr.getComponentID());
	    System.out.println("Platform\t\t\t: " + attr.getPlatformDesc());
	    System.out.println("IP address & port number\t: " + attr.getHost()
		    + ":" + attr.getPort());
	}
    }

    /**
     * Start all the services hosted in this proxy server.
     * 
     * @throws RemoteException
     */
    public void startServices() throws RemoteException {
	for (int i = 0; i < SERVICE_CLASSES.length; i++) {
	    // The loop runs over SERVICE_CLASSES.length, so _services must have been created by
	    // createServices; calling this on a stop or ping instance would fail.
	    _services[i].startService();
	}
    }

    /**
     * Get the proxy server instance. Notice <code>getProxyServer</code>
     * should only be used in the proxy services implementation to get the
     * data out of the proxy server, such as the proxy table.
     */
    public static ProxyServer getProxyServer() {
	// The singleton is set at the end of the constructor, so services may only call this after the
	// server object has been built.
	if (_singleton == null)
	    throw new AssertionError("Calling getProxyServer too early.");
	return _singleton;
    }

    /**
     * Get the proxy table.
     */
    public ProxyTable getProxyTable() {
	if (_table == null) {
	    throw new AssertionError("Proxy table is not initialized.");
	}
	return _table;
    }

    /**
     * Get the rmi port of this proxy server.
     */
    public int getRMIPort() {
	return _rmiPort;
    }

    /**
     * Get the maximum failures allowed when pinging.
     */
    public int getMaxFailureCount() {
	return _maxFailureCount;
    }

    /**
     * create the ProxyServer object
     *  
     */
    private ProxyServer(boolean startService) throws InstantiationException,
	    ClassNotFoundException, IllegalAccessException {
	_serverState = SERVER_STARTING;
	// the services and the table are only needed when starting
	if (startService) {
	    createServices();
	    // create a table.
	    _table = new ProxyTable();
	}
	// Each new instance replaces the static singleton, so the most recently constructed server is
	// the one that services see.
	_singleton = this;
    }

    /**
     * create all the services
     * 
     * @throws InstantiationException
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     */
    private void createServices() throws InstantiationException,
	    ClassNotFoundException, IllegalAccessException {
	_services = new ProxyService[SERVICE_CLASSES.length];
	for (int i = 0; i < SERVICE_CLASSES.length; i++) {
	    // Each class needs a public no-argument constructor and must extend ProxyService, or the
	    // reflective creation or the cast fails.
	    _services[i] = (ProxyService) Class.forName(SERVICE_CLASSES[i])
		    .newInstance();
	}
    }

    /**
     * initialize the proxy server: 1) Initialize properties; 2) create Log; 3)
     * pick up the rmi port and host from properties file; 4) initialize the
     * maximum failure count value. 5) initialize all the services
     * 
     * @throws ConfigurationException
     */
    private void initialize(boolean startService) throws ConfigurationException {
	// populate properties from a file
	populateProps();
	_startTime = System.currentTimeMillis();
	// homeDir is the welnomex home
	_home = System.getProperty("welnomex.home");
	if (_home == null) {
	    throw new ConfigurationException(
		    "Property welnomex.home must be set to run welnomex proxy server");
	}
	String logConfig = System.getProperty("welnomex.log.properties");
	if (logConfig == null) {
	    String logProp = "log.properties";
	    // The default is set before the Log is created, so the logger can pick it up.
	    System.setProperty("welnomex.log.properties", logProp);
	    System.out.println("log properties file :" + logProp);
	} else {
	    System.out.println("log properties file :" + logConfig);
	}
	_logger = new Log(this.getClass());
	// get the port and make sure it's valid.
	try {
	    // A missing port becomes 0; a malformed port is logged and also becomes 0, which then
	    // fails to match any registered proxy in getServiceProxies.
	    _rmiPort = Integer.parseInt(System.getProperty("proxy.rmi.port",
		    "0"));
	} catch (NumberFormatException exc) {
	    _logger.error("ERROR", "Invalid rmi port number", exc);
	    _rmiPort = 0;
	}
	try {
	    // use the RMI server host name if set, else the local host
	    String rmi_binding_addr = System
		    .getProperty("java.rmi.server.hostname");
	    // An empty hostname is treated the same as an unset one.
	    if (rmi_binding_addr != null && rmi_binding_addr.length() > 0) {
		_proxyHostIPAddress = InetAddress
			.getByName(rmi_binding_addr).getHostAddress();
	    } else {
		_proxyHostIPAddress = InetAddress.getLocalHost()
			.getHostAddress();
	    }
	} catch (UnknownHostException exc) {
	    _logger.error("ERROR", "Unknown host", exc);
	    // default in case of failure here
	    _proxyHostIPAddress = "127.0.0.1";
	}

	// Initialize maximum ping failure.
	try {
	    _maxFailureCount = Integer.parseInt(System.getProperty(
		    "max.ping.failure", "3"));
	} catch (NumberFormatException exc) {
	    _logger.error("ERROR", "Invalid max ping failure", exc);
	    _maxFailureCount = 3;
	}
	if (startService) {
	    // initialize all services
	    initServices();
	}
	_logger.debug("DEBUG", "Proxy server is successfully initialized");
    }

    /**
     * initialize all hosted services
     */
    private void initServices() {
	// Go through each service, initialize it.
	for (int i = 0; i < SERVICE_CLASSES.length; i++) {
	    _services[i].initialize();
	}
    }

    /**
     * populate the properties from a file
     */
    private void populateProps() {
	String welnomexHome = System.getProperty("welnomex.home");
	try {
	    if (welnomexHome == null) {
		// the logger is not created yet when called from initialize
		if (_logger != null) {
		    _logger
			    .error("ERROR",
				    "## System property welnomex.home has not "
					    + "been specified, loading properties failed..");
		} else {
		    System.err.println("## System property welnomex.home has not "
			    + "been specified, loading properties failed..");
		}
		// do nothing!!!!
		return;
	    }
	    String pathName = welnomexHome + "/etc/" + "proxy.properties";
	    InputStream idFile = new FileInputStream(pathName);
	    Properties props = new Properties();
	    try {
		props.load(idFile);
	    } finally {
		idFile.close();
	    }
	    Enumeration enumeration = props.propertyNames();
	    String name = null;
	    while (enumeration.hasMoreElements()) {
		name = (String) enumeration.nextElement();
		// File values overwrite any system property of the same name, including ones given on the
		// command line.
		System.setProperty(name, props.getProperty(name));
	    }
	} catch (Throwable exc) {
	    if (_logger != null) {
		_logger.error("ERROR",
			"Error occured when populating properties from: "
				+ welnomexHome + "/etc/proxy.properties", exc);
	    } else {
		System.err.println("Error occured when populating properties from: "
			+ welnomexHome + "/etc/proxy.properties");
		exc.printStackTrace();
	    }
	}
    }

    /**
     * The creation order here is also the start order; a service class is created by reflection
     * from each name.
     */
    private static final String[] SERVICE_CLASSES = new String[] {
	    "com.welnomex.proxy.KernelProxyService",
	    "com.welnomex.proxy.CommandAgentProxyService",
	    "com.welnomex.proxy.ProbeControllerProxyService", };

    /**
     * These are lookup names, and their order does not match SERVICE_CLASSES.
     */
    private static final String[] SERVICE_NAMES = new String[] {
	    "COMMANDAGENTPROXY", "PROBECONTROLLERPROXY", "KERNELPROXY" };

    // the current server state
    private int _serverState;
    // singleton.
    private static ProxyServer _singleton;
    // the thread group.
    private ThreadGroup _tg = new ThreadGroup("welnomex.ProxyServer");
    // the logger
    private Log _logger;
    // the proxy table
    private ProxyTable _table;
    // all services in this proxy server
    private ProxyService[] _services;
    // The home where proxy servers are configured.
    private static String _home;
    // start time
    private long _startTime;
    // rmi port picked up from properties in file.
    private int _rmiPort;
    // Proxy server IP address
    private String _proxyHostIPAddress;
    // the maximum failures allowed when pinging.
    private int _maxFailureCount;
}
