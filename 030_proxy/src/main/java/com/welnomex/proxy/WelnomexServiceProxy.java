package com.welnomex.proxy;

import com.welnomex.kernel.common.WelnomexServiceIntfRMI;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * <i>WelnomexService</i> that provides methods not already present in the 
 * <i>WelnomexServiceIntfRMI</i> class for managing registered services.
 *
 */
public interface WelnomexServiceProxy extends WelnomexServiceIntfRMI
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n\n(C) Copyright Acme Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)77   1.2   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/WelnomexServiceProxy.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 1/11/05 13:01:06\n";

	// ======================================================================
	// Constants
	// ======================================================================	
	public static final String DEFAULT_CONFIGURATION_PROFILE_NAME = "welnomex";

	
    /**
     * Request for the proxy to start one of its registered services.
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @throws RemoteException
     */
    public void startService (String PSServiceId) throws RemoteException;
   

    /**
     * Stop the service represented by the PSServiceId.
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @throws RemoteException
     */
    public void stopService (String PSServiceId) throws RemoteException;


    /**
     * Dumps the current state of the service
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @return Object representing this service
     * @throws RemoteException
     */
    public Object dumpState(String PSServiceId) throws RemoteException;

    /**
     * Re-start the service represented by the PSServiceId.
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @throws RemoteException
     */
    public void restartService(String PSServiceId) throws RemoteException;


    /**
     * Tells us if this service is still UP
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @return the ping response
     * @throws RemoteException
     */
	public String ping(String PSServiceId) throws RemoteException;
    
    /**
     * Method that sets the logging level for the specified service
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @param level new level to set for the specified service.
     * @throws RemoteException
     */
    public void changeLogLevel (String PSServiceId, int level) throws RemoteException;


    /**
     * Returns the monitored resources for the service id specified.
     *
     * @param PSServiceId the PSServiceId of WelnomexService to which this call applies.  
     * @return the monitored resources for the service id specified
     * @throws RemoteException
     */
    public ArrayList getMonitoredResources (String PSServiceId) throws RemoteException;
   
    
}
