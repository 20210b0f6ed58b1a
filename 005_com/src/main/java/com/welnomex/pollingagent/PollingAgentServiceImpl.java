package com.welnomex.pollingagent;

import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.common.log.Log;
import com.welnomex.kernel.rmi.CynClientSocketFactory;
import com.welnomex.kernel.rmi.CynServerSocketFactory;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.model.PollingStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
*
* This class is the implementation of the Polling Agent Service
*/
public class PollingAgentServiceImpl extends WelnomexService implements PollingAgentService, Serializable, Runnable
{
   public static final String COPYRIGHT =
      "Licensed Materials - Property of Examplesoft\n\n"
      + "\n(C) Copyright Examplesoft Corp. 2005 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n"
      + "@(#)41   1.1.1.1   pollingagent/src/java/com/welnomex/pollingagent/PollingAgentServiceImpl.java, am_pollingagent, claret 2/17/05 18:47:51\n";

   /**
	* Name of the component ID property for this service.
	*/
	public static final String COMPONENT_ID_PROP = "POLLING_ID";
	
	/*
	 * We need to keep a single reference to a thread of this class, so
	 * that it easy to reference
	 */
	private Thread currentThread;
	
	/*
	 * The running variable is to keep the Polling Agent running as long as it
	 * isn't stopped.
	 */
	private boolean running = false;
	
	/*
	 * This is a reference to the properties file.
	 */
	private PollingAgentProperties properties; 
	
	private Thread runner;
	
	/*
	 * ManagedWebServers contains a list of the WebServers that are being Managed
	 * by this service.
	 */
	private ArrayList managedWebServers;
	
	
	private String serviceID;
	
	/**
	 * This is a store for lookupAgent to avoid create multiple agents over 
	 * and over again.
	 */
	private static LookupAgent lookupAgent;
	
	/** Archive Agent Service **/
	private ArchiveAgentService aaService; 
	
	/** to check how long this agent has been up **/
	private long startTime;
	
	/**
	 * The object of {com.welnomex.common.log.Log} for message log
	 */
	static Log log = new Log(PollingAgentServiceImpl.class);
	
	/**
	 * Enhanced Logger instance for Messages.
	 */
	private static final IExtendedLogger MSG_LOGGER = 
	    LogUtil.getMessageLogger("CYN.msg.pollingagent",
	        "com.ibm.tivoli.pollingagent.resource.LogMessages");

	/**
	 * Enhanced Logger instance for Trace.
	 */
	private static final IExtendedLogger TRC_LOGGER =
	    LogUtil.getTraceLogger("CYN.trc.pollingagent");
 
   /**
	* Constructor
	* @throws RemoteException
	*/
	public PollingAgentServiceImpl() throws RemoteException
	{
		final String METHOD = "PollingAgentServiceImpl()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		managedWebServers = new ArrayList(10);
		this.properties = new PollingAgentProperties();
      
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}	

	/**
	 * starts the polling agent service
	 * @see com.welnomex.kernel.common.WelnomexService#startService()
	 */
	public void startService() throws RemoteException
	{
	    final String METHOD = "startService()";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		    startTime = System.currentTimeMillis();
		    if (this.currentThread == null)
		    {
			    // create a thread and start it
			    this.currentThread = new Thread(this, "PollingAgentServiceImpl");
			    this.currentThread.start();
		    }
	    
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * A very simple way to ping the polling agent.
	 * @return String message.
	 */
	public String ping() 
	{
	    Date d = new Date(startTime);
	    return new String("Ping is successful.  Polling Agent has been up " +
	                      "since " + d.toString() + ".");
	}
	
	/**
	 * Start the service
	 */
	public void run()
	{
		final String METHOD = "run()";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		running = true;
      
      	int port = properties.getServerPortNumber();
      	
      	//instantiate RMI's security manager
      	if (System.getSecurityManager() == null)
      	{
      		System.setSecurityManager (new RMISecurityManager());		
      	}
      
      	//register with rmi registry
      	String name = "//" + properties.getServerHost() + ":" + port + "/PollingAgentService";
      	try
      	{
            CynServerSocketFactory ssf = new CynServerSocketFactory(2222);
  
            CynClientSocketFactory csf = new CynClientSocketFactory(2222, 60000);
            
            LocateRegistry.createRegistry (port,csf,ssf);

            UnicastRemoteObject.exportObject(this,port,csf,ssf);
            
            Naming.rebind (name, this);
		}
		catch (RemoteException re){
		   log.error("ERROR","Error while binding to RMI");
		   log.error("ERROR",re);
		}
		catch (MalformedURLException me)
		{
		   log.error("ERROR",me);
		}
		catch (Exception e)
		{
		   log.error("ERROR",e);
		}
		
		//join kernel
	    try
	    {
	        //instantiate a ServiceAttribute and join
	        ServiceAttribute sa = new ServiceAttribute(
		    		"POLLINGAGENT", this.getComponentID(),
		    		properties.getServerPortNumber());
	        serviceID = join (this, sa, null);
	    }
		catch (KernelException e)
		{
		    log.error("ERROR","Error while joining the kernel.");
		    log.error("ERROR",e);
		}
		
        //lookup Archive Agent
		aaService = lookupAaService();
	      
	      
	    //start polling each managed Web Server
	    for (int i = 0; i < managedWebServers.size(); i++)
	    {
		    WebServerInfo temp = (WebServerInfo) managedWebServers.get(i);
	      	String ip = temp.getIP();
	      	int p     = temp.getPort();
	      	log.info("INFO", "Start polling and storing to database for "+ip+":"+p+
                ", serverid "+temp.getServerId());

	      	Object[] args = new Object[3];
		    args[0] = ip;
		    args[1] = new Integer(p);
		    args[2] =new Integer(temp.getServerId());
		    
		    if (MSG_LOGGER.isLogging(LogLevel.INFO))
		        MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNW0004I", args);
		    
		    
		    PADataSource ds = new PADataSource(PADataSource.WEBSERVERCHARTDATA);
			ds.setPollingAgentServiceImpl(this);
			ds.setArchiveAgentService(aaService);
			ds.setServerID(temp.getServerId());
			ds.setIP(ip);
			ds.setPort(p);
			ds.start();
	    }
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

   /**
    * this method can be called externally to stop the service
    */
	public void stopService() throws RemoteException
	{
		final String METHOD = "stopService()";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		//1. unjoin the kernel
		try {
			leave (serviceID);
		} catch (KernelException e) {
			e.printStackTrace();
		}
		
		//2. unregister object in rmi
        String name = "//" + properties.getServerHost() + ":" +
            properties.getServerPortNumber() + "/PollingAgentService";
        try
        {
           UnicastRemoteObject.unexportObject(this, true);
		   Naming.unbind(name);
        } 
        catch (NotBoundException e) 
        {
            TRC_LOGGER.log (LogLevel.DEBUG_MIN,this,METHOD);
            TRC_LOGGER.exception (LogLevel.ERROR,this,
                                  METHOD,e);
                                  
            MSG_LOGGER.message(LogLevel.ERROR,
                               this,
                               METHOD,
                               "CYNW0005E");
            log.error("ERROR","Error while unbinding RMI.");
            log.error("ERROR",e);
        } 
        catch (Exception e)
        {
            log.error("ERROR",e);
        }

		//3. set the running flag to false
		running = false;
		currentThread = null;
		System.exit(0);
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
    /**
     * Restarting is not supported; this method does nothing.
     */
    public void restartService()
    {
    }
    
    /**
     * change the logging level during the service runtime without restarting service.
     */
	public void changeLogLevel(int level)
	{
	    final String METHOD = "changeLogLevel(int level)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    JLogUtil.setLogLevel(level, MSG_LOGGER, TRC_LOGGER);
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	* Not supported; always returns null.
	*/
	public java.util.ArrayList getMonitoredResources()
	{
		return null;
	}
	  
	/**
	 * indicate whether there is an active thread running
	 * 
	 * @return boolean
	 */
	public boolean isRunning()
	{
		return this.running;
	}
	
	/**
	* retrieving the PollingAgentProperties object
	*/
	public PollingAgentProperties getPAProperties()
	{
		return properties;
	}
	
	/**
	 * Get method for ComponentID
	 * @return the PA's component id
	 */
	public String getComponentID()
	{
		return properties.getComponentID();
	}
	
	
	private static synchronized LookupAgent getLookupAgent()
	{
		final String METHOD = "getLookupAgent()";
		final String CLASS  = "com.welnomex.pollingagent.PollingAgentServiceImpl";
		if (lookupAgent == null)
		{
			try
			{
				//get LookupAgent
				log.debugMessage(" Creating LookupAgent");
				lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
			}
			catch (KernelException kernelExc) 
			{
				TRC_LOGGER.log (LogLevel.DEBUG_MIN,
                                                CLASS,
                                                METHOD,
                                                "Exception while retrieving " +
                                                "LookupAgent from the kernel");
                                TRC_LOGGER.exception (LogLevel.ERROR,
                                                      CLASS,
                                                      METHOD,kernelExc);
                MSG_LOGGER.message(LogLevel.ERROR,
                                   CLASS,
                                   METHOD,"CYNW0006E");
				kernelExc.printStackTrace();
				log.error("ERROR",kernelExc);
			    return null;
			}
		}
	    return lookupAgent;
	}
	
	/**
	 * Looks up the service from the kernel.
	 * @return ArchiveAgentService, null if cannot look up
	 */
	protected ArchiveAgentService lookupAaService()
	{
	    final String METHOD = "lookupAaService()";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    try
	    {
			LookupAgent lookupAgent = getLookupAgent();
			if (lookupAgent == null)
			{
			    try
			    {
					log.error("ERROR","LookUpAgent is null");
				    return null;
			    }
			    catch (Exception e){
		    	   return null; //catch here, do not even provide a meesage
			    }
			}
			
			ServiceAttribute serviceAttribute = new ServiceAttribute("ARCHIVEAGENT", null);
			ServiceProxy proxy = null;
			proxy = lookupAgent.lookup(serviceAttribute);
			if (proxy != null) 
			{									
				ArchiveAgentService service =
					(ArchiveAgentService) proxy.getService();
		        service.setComponentID(getComponentID());
                return service;
			}
		
		    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return null;
	    }	
		catch (KernelException kernelExc) 
		{  
	    	kernelExc.printStackTrace();
			log.error("ERROR",kernelExc);
			
		    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return null;
		}
	}

	/**
	 * Retrieves the web server information for the given
	 * IP address and port number for the web server from 
	 * the available servers.
	 * 
	 * @param ip The IP address of the Web server to retrieve
	 * @param port The port number of the web server to retrieve
	 * @return
	 */
	public WebServerInfo getWebServerInfo(String ip, int port)
	{
	    final String METHOD = "getWebServerInfo(String ip, int port)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		//it's assumed that by calling getWebServerInfo, one is looking to get back
		//information on a web server that is already being monitored by the 
		//Polling Agent Service.
		for (int i = 0; i < managedWebServers.size(); i++)
		{
			WebServerInfo temp = (WebServerInfo) managedWebServers.get(i);
			if (temp.getIP().equals(ip) && temp.getPort() == port)
		      	return temp;
		}
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return null;
	}
	
	/**
	 * Adds the following Web Servers to this service list of managed
	 * Web Servers.
	 * 
	 * @param webServers The ArrayList of the Web Servers to add.
	 */
	public synchronized void manage(ArrayList webServers)
	{
	    final String METHOD = "manage(ArrayList webServers)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		for (int i = 0; i < webServers.size(); i++)
		{
			WebServerInfo toAdd = (WebServerInfo) webServers.get(i);
			addWebServer(toAdd.getIP(), toAdd.getPort(), toAdd.getServerId());
		}
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Removes the following list of Web Servers from the list of Managed Web 
	 * Servers.
	 * 
	 * @param webServers the list of Web Servers to remove from the list
	 * of Managed Web Servers
	 */
	public synchronized void unmanage(ArrayList webServers)
	{
	    final String METHOD = "unmanage(ArrayList webServers)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		for (int i = 0; i < webServers.size(); i++)
		{
	  		WebServerInfo toRemove = (WebServerInfo) webServers.get(i);
	  		removeWebServer(toRemove.getIP(), toRemove.getPort());
		}	
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Returns a boolean value to indicate whether the given Web Server 
	 * is being Managed by the Polling Agent Service.
	 * @param wsi The WebServerInfo object to check for
	 * @return boolean indicating whether this IP address and port number are 
	 * contained in the list for Managed Web Servers
	 */
	public boolean isWebServerManaged(WebServerInfo wsi)
	{
	    final String METHOD = "isWebServerManaged(WebServerInfo wsi)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		//it's assumed that by calling isWebServerManaged, one is looking 
		//to see if a web server is already being monitored by the 
		//Polling Agent Service.
		for (int i = 0; i < managedWebServers.size(); i++)
		{
			WebServerInfo temp = (WebServerInfo) managedWebServers.get(i);
			if ( (temp.getIP().equals(wsi.getIP())) && (temp.getPort() == wsi.getPort()) && (temp.getServerId() == wsi.getServerId()))
		      	return true;
		}
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return false;
	}
	
	/**
	 * Add a Web Server to the list of managed Web Servers.  This method wraps
	 * the full addWebServer() method, marking the web server ID as "unknown"
	 * with an ID of 100.
	 * 
	 * @param ip The IP address of the web server to add.
	 * @param port The port number of the web server to add.
	 */
	public synchronized void addWebServer(String ip, int port)
	{
	    addWebServer(ip, port, 100);
	}
	
	/**
	 * Add a Web Server to the list of managed Web Servers.
	 * 
	 * @param ip The IP address of the web server to add.
	 * @param port The port number of the web server to add.
	 * @param serverID The server ID of this server.
	 */
	public synchronized void addWebServer(String ip, int port, int serverID)
	{
	    final String METHOD = "addWebServer(String ip, int port, int serverID)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	    
	    
		boolean added = false;
		if(ip.equals("") || port == 0)
		{
		    return;
		}
		
		for (int j = 0; j < managedWebServers.size() && !added; j++)
		{
		    WebServerInfo alreadyAdded = (WebServerInfo) managedWebServers.get(j);
		    if ( (alreadyAdded.getIP().equals(ip)) && (alreadyAdded.getPort() == port) )
		    {
		        added = true;
		    }
		}
		if (!added)
		{
		    WebServerInfo wsi = new WebServerInfo(ip, port);
		    wsi.setServerId(serverID);
	    	managedWebServers.add(wsi);
	    	log.info("INFO", "Added web server "+ip+":"+port+", serverid "+serverID+".");
		    log.info("INFO", "Start polling and storing to database for "+ip+":"+port+
                ", serverid "+serverID);
		    
		    PADataSource ds = new PADataSource(PADataSource.WEBSERVERCHARTDATA);
			ds.setPollingAgentServiceImpl(this);
			ds.setArchiveAgentService(aaService);
			ds.setServerID(serverID);
			ds.setIP(ip);
			ds.setPort(port);
			ds.start();
		}
		else
		{
		    log.info("INFO", "Tried to call add web server "+ip+", "+port+", serverid "+
                serverID+", but web server already exists.");
		}	    
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    
	}
	
	/**
	 * Removes the Web Server specified by the serverID, if the web server is found in the list of
	 * managed Web Servers.  Currently, this method is implemented iteratively.
	 * 
	 * @param serverID The server ID of the server to remove
	 */
	public synchronized void removeWebServer(int serverID)
	{
	    final String METHOD = "removeWebServer(int serverID)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    	    
	    boolean found = false;
	    if(serverID < 1) 
	    {
	        return;
	    }
	    
	    for(int j = 0; j < managedWebServers.size() && !found; j++)
	    {
	        WebServerInfo alreadyAdded = (WebServerInfo) managedWebServers.get(j);
	        if(alreadyAdded.getServerId() == serverID)
	        {
	            managedWebServers.remove(alreadyAdded);
	            log.info("INFO", "Removed web server "+alreadyAdded.getIP()+":"+alreadyAdded.getPort()+
                    ", serverid "+serverID+".");
	            found = true;
	        }
	    }	    
	    
	    if(!found)
	    {
	        log.info("INFO", "Tried to remove web server with serverid "+serverID+", but no web "+
                "server was found with that serverID to remove.");	        
	    }
	    
	    
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    
	}
	
	/** 
	 * Removes the Web Server specified by the IP address and port number, if the web server is found
	 * in the list of managed Web Servers.  Currently, this method is implemented iteratively.
	 * 
	 * @param ip the IP address of the server to remove
	 * @param port the port of the server to remove
	 */
	public synchronized void removeWebServer(String ip, int port)
	{
	    final String METHOD = "removeWebServer(String ip, int port)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
	    boolean found = false;
	    if(ip.equals("") || port == 0)
	    {
		    return;
	    }
	    
	    for (int j = 0; j < managedWebServers.size() && !found; j++)
		{
		    WebServerInfo alreadyAdded = (WebServerInfo) managedWebServers.get(j);
		    if ( (alreadyAdded.getIP().equals(ip)) && (alreadyAdded.getPort() == port) )
		    {
		        managedWebServers.remove(alreadyAdded);
		        log.info("INFO", "Removed web server "+ip+":"+port+
                    ", serverid "+alreadyAdded.getServerId()+".");
		        found = true;
		    }
		}
	    
		if(!found)
		{
			log.info("INFO", "Tried to remove web server "+ip+":"+port+", but no web server "+
                "was found with that ip and port to remove.");	        
		} 
	    
	    
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return;
	}
	
	/**
	 * Retrieves the list of Managed Web Server objects.
	 * 
	 * @return The ArrayList of Managed Web Servers objects
	 */
	public synchronized ArrayList getManagedWebServers()
	{
		return managedWebServers;
	}
	
	/**
	 * Checks to see if this object is in the list of managed Web Servers more
	 * than once, and removes the second one.
	 * 
	 * @param wsi The Web Server object to check and correct for
	 */
	private void removePossibleDuplicateEntry(WebServerInfo wsi)
	{
	    final String METHOD = "removePossibleDuplicateEntry(WebServerInfo wsi)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		int count = 0;
		for (int i = 0; i < managedWebServers.size(); i++)
		{
			WebServerInfo temp = (WebServerInfo) managedWebServers.get(i);
			if (temp.getIP().equals(wsi.getIP()) && temp.getPort() == wsi.getPort() && temp.getServerId() == wsi.getServerId())
			{
		    	count++;
		    	if (count == 2)
		    	{
		    		managedWebServers.remove(i);
		    		removePossibleDuplicateEntry(wsi);
		    		return;
		    	}
			}
		}	
		
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Retrieves the web server information for the given
	 * wserver ID.
	 * 
	 * @param serverID The server ID of the web server to retrieve
	 * @return
	 */
	public WebServerInfo getWebServerStats(int serverID)
	{
	    final String METHOD = "getWebServerStats(int serverID)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    if(serverID < 1) return null;
	    WebServerInfo info = new WebServerInfo(serverID);
	    boolean found = false;
	    
	    if(serverID < 1) return null;
	    for(int i = 0; i < managedWebServers.size() && !found; i++)
	    {
	        WebServerInfo wsi = (WebServerInfo) managedWebServers.get(i);
	        if(wsi.getServerId() == serverID)
	        {
	            info.setIP(wsi.getIP());
	            info.setPort(wsi.getPort());
	            info.setDateAdded(wsi.getDateAdded());
	            found = true;
	        }
	    }
	    
	    if(!found) 
	    {
	        return null;
	    }
	    
	    populateWSI(info);
	    
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
	    return info;
	}
	
	/**
	 * This method returns a WebServerInfo object with current statistics.  It accesses the Web Server
	 * via IP and Port which allows the user to obtain information on a Web Server which is not managed.
	 * 
	 * @param ip the IP address of the web server to retrieve
	 * @param port the port of the web server to retrieve
	 * @return
	 */
	public WebServerInfo getWebServerStats(String ip, int port)
	{
	    final String METHOD = "getWebServerStats(String ip, int port)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
	    
	    if(ip.equals("") || port == 0)
	    {
		    return null;
	    }
	    
	    WebServerInfo info = new WebServerInfo(ip,port);
	    boolean found = false;
	    	    
	    for(int i = 0; i < managedWebServers.size() && !found; i++)
	    {
	        WebServerInfo wsi = (WebServerInfo) managedWebServers.get(i);
	        if(wsi.getIP().equals(ip) && wsi.getPort() == port)
	        {
	            info.setServerId(wsi.getServerId());
	            info.setDateAdded(wsi.getDateAdded());
	            found = true;
	        }
	    }
	   
	    populateWSI(info);
	    
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
	    return info;
	    
	}
	
	/**
	 * This method returns a WebServerInfo object.  It accesses the Web Server via IP and Port
	 * and uses the given date added.
	 * 
	 * @param ip the IP address of the web server to retrieve
	 * @param port the port of the web server to retrieve
	 * @param dateAdded the date added to use; must not be negative
	 * @return
	 */
	public WebServerInfo getWebServerStats(String ip, int port, long dateAdded)
	{
	    final String METHOD = "getWebServerStats(String ip, int port, long dateAdded)";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    if(ip.equals("") || port == 0 || dateAdded < 0)
	    {
	        return null;
	    }
	    
	    WebServerInfo info = new WebServerInfo(ip, port, dateAdded);
	    boolean found = false;
	    
	    for(int i = 0; i < managedWebServers.size() && !found; i++)
	    {
	        WebServerInfo wsi = (WebServerInfo) managedWebServers.get(i);
	        if(wsi.getIP().equals(ip) && wsi.getPort() == port)
	        {
	            info.setServerId(wsi.getServerId());
	            info.setDateAdded(dateAdded);
	            found = true;
	        }
	    }
	    
	    populateWSI(info);
	    
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    return info;
	}
	
   /**
     * The method to dump whatever current state information encapsulated in
     * this service instance. This allows one to check whether the service is
     * still alive and in a normal/expected state.
     *
     * @return  PollingAgentServiceInfo The current state information of this service instance.
     * @throws  RemoteException Thrown by RPC.
     */
	 public Object dumpState() throws RemoteException
	 {
	    final String METHOD = "dumpState()";
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	                
	    //will contain bean of Archive Relationship bean within it
        PollingAgentServiceInfo ret = new PollingAgentServiceInfo();
	    
        ret.setPolicyFilePath(System.getProperty("java.security.policy"));
        ret.setKernelCodebase(System.getProperty("kernel.codebase"));
        ret.setConnectedKernel(System.getProperty("kernel.rfs.address"));

        //getting the AA relationship information
        Object aaState = null;
        try
        {
            if(aaService!=null)
            {
                aaState = aaService.dumpState();
            }
        }
        catch(RemoteException e)
        {
            log.error("ERROR","Unable to reach aa service");
        }
        if(aaState==null) return ret;
        
        log.debugMessage(" Dump State is "+aaState.getClass().getName());
        HashMap aaHash = (HashMap) aaState;
        Properties aaProps = (Properties) aaHash.get("server");
        ArchiveAgentRelationshipBean aaRelation =
                                            new ArchiveAgentRelationshipBean();
        System.out.println(" AA up since "+
                        (String) aaProps.get("server.startup.time"));
        log.debugMessage(" AA up since "+
                        (String)aaProps.get("server.startup.time"));
        aaRelation.setComponentID((String)aaProps.get("server.componentid"));
        aaRelation.setListenPortNumber((String)aaProps.get("server.port"));
        aaRelation.setPlatform((String) aaProps.get("server.platform"));
        String aaHost = (String) aaProps.get("server.host");
        System.out.println(" AA Host = "+aaHost);
        log.debugMessage(" AA Host = "+aaHost);
        try
        {
            InetAddress aaAddress = InetAddress.getByName(aaHost);
            aaRelation.setIPAddress(aaAddress.getHostAddress());
        }
        catch(UnknownHostException unknown)
        {
            log.error("ERROR","Unable to resolve hostname for "+aaHost);
            aaRelation.setIPAddress("N/A");
        }
        ret.setArchiveAgentRelationshipBean(aaRelation);
	 		
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
             TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
         return ret;
	 }

	 
	private void closeStatusConnection(BufferedReader br, HttpURLConnection con)
	{
		try
		{
			if (br != null)
				br.close();
		}
		catch (IOException e)
		{
		}
		if (con != null)
			con.disconnect();
	}

	 public void printWSCValues(PollingStatRecord chart)
	 {
	     log.info("INFO", "Req per sec: "+chart.getReqPerSec());
	     log.info("INFO", "Bytes per sec: "+chart.getBytesPerSec());
	     log.info("INFO", "Bytes per req: "+chart.getBytesPerReq());
	     log.info("INFO", "Timestamp: "+chart.getTimeStamp());
	 }
	 
	 public void printWSIValues(WebServerInfo info)
	 {
	     log.info("INFO", "Total Accesses: "+info.getTotalAccess());
	     log.info("INFO", "Total kBytes: "+info.getTotalKBytes());
	     log.info("INFO", "CPULoad: "+info.getCPULoad());
	     log.info("INFO", "Uptime: "+info.getUpTime());
	     log.info("INFO", "BusyServers: "+info.getBusyServers());
	     log.info("INFO", "TotalServers: "+info.getTotalServers());
	 }
	 
	/**
	 * This method assumes that the chart object passed in has a valid IP and port number
	 * for the web server from which to retrieve the
	 * Server report.  It sets the timestamp, requests per second, bytes per second,
	 * bytes per request and availability of the chart object.
	 * 
	 * @param chart the PollingStatRecord to be populated
	 */
	protected void populateWSC(PollingStatRecord chart)
	{
	    final String METHOD = "populateWSC(PollingStatRecord chart)";
	    HttpURLConnection con = null;
	    BufferedReader br = null;
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
		try
		{
		    chart.setTimeStamp("" + System.currentTimeMillis());
			StringBuffer urlStr = new StringBuffer("http://" + chart.getIP());

			if (chart.getPort() > 0)
			{
			    urlStr.append(":" + chart.getPort());
			}
			urlStr.append("/server-status?auto");
	     
			URL url = new URL(urlStr.toString());
			
			con = (HttpURLConnection) url.openConnection();
	      
			br = new BufferedReader(new InputStreamReader(con.getInputStream()));	   
			String line = null;
			while ((line = br.readLine()) != null)
			{		  	
		    	StringTokenizer st = new StringTokenizer(line, ":");
		    	int busyServers = 0;
		    	
		    	while(st.hasMoreTokens())
		    	{
		    		String next = st.nextToken().trim();	    		
		    		if (next.equals("Total Accesses")){
		    		   next = st.nextToken().trim();
		    		}
		    		else if (next.equals("Total kBytes")){
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.equals("CPULoad")){
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.equals("Uptime")){
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.equals("ReqPerSec"))
		    		{		    		    
		    		    next = st.nextToken().trim();
		    		    float f = Float.parseFloat(next);
		    		    if (f <= 0) f = 0;
		    		    chart.setReqPerSec((int) f);
		    		}
		    		else if (next.equals("BytesPerSec"))
		    		{
		    		    next = st.nextToken().trim();
		    		    float f = Float.parseFloat(next);
		    		    if (f <= 0) f = 0;
		    		    chart.setBytesPerSec((int) f);
		    		}
		    		else if (next.equals("BytesPerReq"))
		    		{
		    		    next = st.nextToken().trim();
		    		    float f = Float.parseFloat(next);
		    		    if (f <= 0) f = 0;
		    		    chart.setBytesPerReq((int) f);
		    		}
		    		else if (next.equals("BusyServers")){
		    			next = st.nextToken().trim();
		    		}
		    		else if (next.equals("IdleServers")){
		    			next = st.nextToken().trim();
		    		}
		    	}
			}	
			br.close();
			chart.setAvailability(true);
		}
		catch (Exception e)
		{
			chart.setAvailability(false);
		}
		finally
		{
			closeStatusConnection(br, con);
		}
	
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * This method assumes that the WebServerInfo object that is passed in has a valid IP address and port
	 * number for the Web server from which to retrieve this information.  It populates the
	 * access, traffic, CPU load, uptime, server count and availability fields of the
	 * WebServerInfo object passed in.
	 * 
	 * @param info the WebServerInfo object to be populated
	 */
	private void populateWSI(WebServerInfo info)
	{
	    final String METHOD = "populateWSI(WebServerInfo info)";
	    HttpURLConnection con = null;
	    BufferedReader br = null;
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    
		try
		{			
			StringBuffer urlStr = new StringBuffer("http://" + info.getIP());

			if (info.getPort() > 0)
			    urlStr.append(":" + info.getPort());

			urlStr.append("/server-status?auto");
	     
			URL url = new URL(urlStr.toString());
			
			con = (HttpURLConnection) url.openConnection();
	      	      
			br = new BufferedReader(new InputStreamReader(con.getInputStream()));	   
			String line = null;
			// busy and idle counts arrive on separate lines, so keep the busy count across lines
			int busyServers = 0;
			while ((line = br.readLine()) != null)
			{		  	
		    	StringTokenizer st = new StringTokenizer(line, ":");
		    	
		    	while(st.hasMoreTokens())
		    	{
		    		String next = st.nextToken().trim();	    		
		    		if (next.equals("Total Accesses")){
		    		   next = st.nextToken().trim();
		    		   info.setTotalAccess(Integer.parseInt(next));
		    		}
		    		else if (next.equals("Total kBytes")){
		    		    next = st.nextToken().trim();
		    			info.setTotalKBytes(Integer.parseInt(next));
		    		}
		    		else if (next.equals("CPULoad")){
		    		    next = st.nextToken().trim();
		    			info.setCPULoad(Float.parseFloat(next));
		    		}
		    		else if (next.equals("Uptime")){
		    		    next = st.nextToken().trim();
		    			info.setUpTime(Integer.parseInt(next));
		    		}
		    		else if (next.equals("ReqPerSec"))
		    		{		    		    
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.equals("BytesPerSec"))
		    		{			
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.equals("BytesPerReq"))
		    		{	
		    		    next = st.nextToken().trim();
		    		}
		    		else if (next.startsWith("Busy")){
		    			next = st.nextToken().trim();
		    			busyServers = Integer.parseInt(next);
		    			info.setBusyServers(Integer.parseInt(next));
		    		}
		    		else if (next.startsWith("Idle")){
		    			next = st.nextToken().trim();
		    			info.setTotalServers(busyServers + Integer.parseInt(next));
		    		}
		    	}
			}	
			info.setAvailability(true);
			br.close();
		}
		catch (Exception e)
		{
			info.setAvailability(false);
			log.info("INFO", "While populating total access, CPU load, etc., cannot connect to host, so setting availability to false.");
		}
		finally
		{
			closeStatusConnection(br, con);
		}
	
	    
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
