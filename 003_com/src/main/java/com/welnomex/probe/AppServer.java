package com.welnomex.probe;

import com.welnomex.command.monitoring.MonitoringFacade;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.RemoteFile;

import java.util.ArrayList;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the interface to an application server. An application
 * server has a name, startup time, and transports over which it
 * communicates.
 *
 * @see AppServerInfo
 *
 */
public interface AppServer {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" +
			"\n" +
			"@(#)33 1.10 itcam.dc/ppe.probe/java/com/welnomex/probe/AppServer.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/1/06 07:07:43\n" +
			"\n";

	/**
	 * Initialize any resources required by the server.
	 */
	public void initialize();

	/**
	 * Return the unique name of this application server.
	 */
	public String getAppServerName();

	/**
	 * Return the cluster name of this application server.
	 */
	public String getClusterName();

	/**
	 * Return the name of the admin server for this application server.
	 */
	public String getAdminServerName();

	/**
	 * Return the port number of the admin server for this application server.
	 */
	public int getAdminServerPort();

	/**
	 * Return an <code>AppServerInfo</code> value object that contains
	 * information about this AppServer.
	 *
	 * @return an AppServerInfo value object describing this AppServer.
	 * @see AppServerInfo
	 */
	public AppServerInfo getAppServerInfo();

	/**
	 * Return the name of the product as a string.
	 */
	public String getProductName();

    /**
	 * Return the version of the product as a string.
	 */
	public String getProductVersion();

/**
	 * Return the edition of the product as a string.
	 */
	public String getProductEdition();

	/**
	 * Return the platform.
	 */
	public String getAppServerPlatform();

	/**
	 * Return the startup directory for the server.
	 * Return null if not relevant
	 */
	public String getStartupDirectory();

	/**
	 * Return the transports on which this
	 * application server offers services.
	 */
	public ArrayList getTransports();

	/**
	 * Returns the binaries that are contained in the "root" of an AppServer
	 * installation, depending on the parameter "appserver_type".
	 * @param appserver_type Type of the AppServer
	 * @return an <code>ArrayList</code> of the binaries
	 */
	public ArrayList getRootBinaries(int appserver_type);
	
	/**
	 * Returns a <code>RemoteFile</code> object representing a file (or directory) on
	 * the system where this Application Server is hosted.
	 * @param absolutePathName Absolute path name (always)
	 * @return RemoteFile object
	 */
	public RemoteFile getRemoteFile(String absolutePathName, int application_server_type);
	
	/** 
	 * Returns a <code>RemoteFile</code> object for the given parent
	 * <code>RemoteFile</code> on the system where this Application Server is hosted.
	 * @param parentRemoteFile <code>RemoteFile</code> object.
	 * @param application_server_type Type of AppServer
	 * @return a RemoteFile object
	 */
	public RemoteFile getRemoteFile(RemoteFile parentRemoteFile,
		 int application_server_type, boolean flag);
	
	/**
	 * The <code>dump</code> method. The AppServer does its best to dump or
	 * summarize its intercomponent messaging queues, thread pools, and other
	 * interesting data structures, to facilitate debugging.
	 */
	public void dumpInfo();

	/**
	 * Return the number of Enterprise Archive (EAR) files
	 * associated with the application server.
	 */
	public int getNumberOfEARs();

	/**
	 * Return the number of servlets loaded in the server.
	 */
	public int getNumberOfServlets();

	/**
	 * Return the number of Enterprise JavaBeans (EJBs)
	 * loaded in the server.
	 */
	public int getNumberOfEJBs();

	/**
	 * Return the number of connection pools registered
	 * with the server.
	 */
	public int getNumberOfConnectionPools();

	/**
	 * Return an array containing the data sources
	 * loaded in the server.
	 *
	 * @return an array of the data sources
	 */
	public Object[] getDataSources();

	/**
	 * Stop the server.
	 *
	 * @param immediately whether the server should be stopped immediately
	 */
	public void stopServer(boolean immediately);

	/**
	 * Enable or disable probing for this AppServer object.
	 */
	public void setProbeEnabled(boolean shouldProbe);

	/**
	 * Process a monitoring summary request
	 * and return the results in a <code>PerfSummary</code> value object.
	 */
	public PerfSummary getPerfSummary(boolean reset);

	/**
	 * Process a request
	 * and return the results in a <code>PerfSnapshot</code> value object.
	 */
	public PerfSnapshot getPerfSnapshot();

    /**
     * Get the monitoring facade for this App Server
     */
    public MonitoringFacade getMonitoringFacade();
    
    /**
     * Given an httpServletRequest, returns a String containing the 
     * user ID associated with the request.
     */
    public String getUserId( HttpServletRequest req );
    
    /**
     * Returns the absolute path of the root directory where the application is
     *  installed.
     */
    public String getAppInstallRoot();
    
    /**
     * Returns server configuration information as a set. The element type depends on the
     * implementation.
     */
    public Set getServerConfigInfo();

	/**
	 * Get the JMX data
	 */
	public Set getJMXData(String MBeanCategory) throws Exception;

	/**
	 * Get MBeans from all categories
	 */
	public Set getMBeanCategories() throws Exception;

	/**
	 * Get custom MBeans categories.
	 *
	 */
	public Set getCustomCategories() throws Exception;	

	/**
	 * Returns identity information for this server as a set. The element type depends on the
	 * implementation.
	 */
	public Set getIdentityInfo();

	/**
	 *  Notifies the server that the CA has started.
	 */
	public void caStarted();

	/**
	 *  Notifies the server that the CA is stopping.
	 */
	public void caStopping();

    /**
     * Notification callback for the queue identified by <code>queueHandle</code>.
     */
    public void notify(int queueHandle, Object[] entries, Object[] entriesOut);

} // AppServer
