package com.welnomex.proxy;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.SystemConfig;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Remote proxy interface for the probe controller operations, on top of the 
 * methods of <i>WelnomexServiceProxy</i>.
 *
 */
public interface ProbeControllerProxy extends WelnomexServiceProxy
{
	/**
	 * The sessionId parameter here uses a lower-case d, while the other proxies use sessionID.
	 * Only the spelling differs; since Java binds arguments by position, the change has no effect
	 * on callers. getAdminServerName, getAppServerName, getAppServerInfo, getJREInfo and
	 * getServiceState have the same signatures as in CommandAgentProxy. A class that implements
	 * both interfaces therefore satisfies each of these with a single method. getInfo returns a
	 * raw Hashtable, whose content depends on the type string passed in. Being a Hashtable, it
	 * cannot hold null keys or null values.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n\n(C) Copyright Acme Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)81   1.2   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/ProbeControllerProxy.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 1/11/05 13:01:16\n";


      
    /**
     * Get the name of the administrative server that the resident probe 
     * controller is connected to.  
     *
     * @param sessionId the session ID to which this call applies.  
     * @return String name of the administrative server returned
     * @throws RemoteException
     */
    public String getAdminServerName(String sessionId) throws RemoteException;



    /**
     * Get the name of the application server that the resident probe 
     * controller is connected to.  
     *
     * @param sessionId the session ID to which this call applies.  
     * @return String name of the application server returned
     * @throws RemoteException
     */
    public String getAppServerName(String sessionId) throws RemoteException;


    /**
     * Get the application server information.
     *
     * @param sessionId the session ID to which this call applies.  
     * @return AppServerInfo information of the app server.
     * @throws RemoteException
     */
    public AppServerInfo getAppServerInfo (String sessionId) throws RemoteException;


    /**
     * Get JRE related information for the TCPPE service represented by the sessionId.
     *
     * @param sessionId the session ID to which this call applies.  
     * @return JREInfo
     * @throws RemoteException
     */
    public JREInfo getJREInfo (String sessionId) throws RemoteException;


    /**
     * Get the listening port for the probe control service exposed through the RMI.
     *
     * @param sessionId the session ID to which this call applies.  
     * @return String listening port for the RMI
     * @throws RemoteException
     */
    public String getListeningPort (String sessionId) throws RemoteException;


	
	 /**
     * Get the unique Probe Id associated with this probe controller.
     *
     * @param sessionId - the unique identification of the TCPPE service handle
     * @return the unique probe id associated with this probe controller
     * @throws RemoteException
     */
    public String getProbeId(String sessionId) throws RemoteException;


    /**
     * Return the monitoring level of the underlying probe being controlled.
     *
     * @param sessionId the session ID to which this call applies.  
     * @return int representing the monitoring level
     * @throws RemoteException
     */
    public int getMonitoringLevel (String sessionId) throws RemoteException;

	
	 /**
     * Sets the monitoring level of the underlying probe being controlled.
     *
     * @param sessionId the session ID to which this call applies.  
     * @param newMonitoringLevel the new monitoring level
     * @throws RemoteException
     */
    public void setMonitoringLevel (String sessionId, int newMonitoringLevel) throws RemoteException;


    /**
     * Updated the probe config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetProbeConfig config bean to be updated. 
     * @throws RemoteException
     */
    public void updatedProbeConfig (String sessionId, ProbeConfig targetProbeConfig) throws RemoteException;
    

    /**
     * Remove the probe config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetProbeConfig config bean to be removed.
     * @throws RemoteException
     */
    public void removedProbeConfig (String sessionId, ProbeConfig targetProbeConfig) throws RemoteException;
    

    /**
     * Updated the schedule config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetScheduleConfig config bean to be updated. 
     * @throws RemoteException
     */
    public void updatedScheduleConfig (String sessionId, ScheduleConfig targetScheduleConfig) throws RemoteException;

    
    /**
     * Remove the schedule config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetScheduleConfig config bean to be removed.
     * @throws RemoteException
     */
    public void removedScheduleConfig (String sessionId, ScheduleConfig targetScheduleConfig) throws RemoteException;


    /**
     * Updated the system config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetSystemConfig config bean to be updated. 
     * @throws RemoteException
     */
    public void updatedSystemConfig (String sessionId, SystemConfig targetSystemConfig) throws RemoteException;


    /**
     * Remove the system config. 
     *
     * @param sessionId the session ID to which this call applies.  
     * @param targetSystemConfig config bean to be removed.
     * @throws RemoteException
     */
    public void removedSystemConfig (String sessionId, SystemConfig targetSystemConfig) throws RemoteException;


    /**
     * Return the service state.
     * @return code returned
     * @throws RemoteException
     */
    public int getServiceState() throws RemoteException;


    /**
     * Return a Hashtable of information.
     * @param sessionId the session ID to which this call applies.  
     * @param type type of the information requested
     * @return the information returned
     * @throws RemoteException
     */
    public Hashtable getInfo(String sessionId, String type) throws RemoteException;



}
