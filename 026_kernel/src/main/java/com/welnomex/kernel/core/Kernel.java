package com.welnomex.kernel.core;

import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
    The interface to the kernel. It extends Remote, as RMI calls through the kernel's stub
    only the methods of remote interfaces.
*/
public interface Kernel extends Remote
{
    //---------------------------------------------------------
    //Attribute Accessors
    //---------------------------------------------------------

    /**
    * Obtain the TCP port number to which the service is bound
    */
        public String getTCPPort () throws RemoteException;

    /**
    * Get the port number of the codebase server
    */
        public String getCodebaseServerPortNumber () throws RemoteException;

    /**
    * Get the local path to the codebase dir
    */
        public String getCodebaseLibPath () throws RemoteException;

     /**
     * Get the interval for which the service contract is issued
     */
        public String getContractRenewalInterval () throws RemoteException;

	/**
	 * Get the Security Policy file path
	 */
		public String getSecurityPolicyFilePath () throws RemoteException;

	/**
	 * Get the JDBC driver name
	 */
		public String getJDBCDriverName () throws RemoteException;

	/**
	 * Get the Database URL
	 */
		public String getDbURL () throws RemoteException;

   /**
    * Get the number of services currently available
    */
        public long getAvailableCount() throws RemoteException;

    /**
    * Get the number of services currently unavailable
    */
        public long getUnavailableCount() throws RemoteException;

    /**
    * Get the number of services currently disabled
    */
        public long getDisabledCount() throws RemoteException;

    /**
    * Get the start time of the Kernel
    */
        public Date getStartTime() throws RemoteException;


    /**
    * Get the OS desc of the platform where service is running
    */
        public String getPlatformDesc() throws RemoteException;

    /**
    * Get the IP address of the host where service is running
    */
        public String getIPAddress() throws RemoteException;

    /**
    * Get the RMI port where service is running
    */
        public String getRMIPort() throws RemoteException;

    //---------------------------------------------------------
    //Service Availability
    //---------------------------------------------------------
        /**
        * ping this component to see if it is running.
        */
        public String ping() throws RemoteException;

        /**
        * Changes the current log level for the component.
        * @param newLogLevel int designating the new log level
        */
        public void changeLogLevel(int newLogLevel) throws RemoteException;

	/**
	 * stops the component.
	 */
		public void stop() throws RemoteException;

    //---------------------------------------------------------
    //Kernel Methods
    //---------------------------------------------------------
        /**
        * The service calls this method to get registered with the kernel.
        * If registration is granted, a ServiceContract is returned.
        */ 
        public ServiceContract join(MarshalledObject bytes, ServiceAttribute attr, Object key,
                boolean isNonDynamicProxy) throws RemoteException;


        /**
        * Returns a registered service proxy matching the given attribute.
        * @param attr Service Attribute to be looked for service proxy.
	* @return ServiceProxy that represents the service.
        */
        public ServiceProxy lookup(ServiceAttribute attr) throws RemoteException;

    /**
        The service calls this method to revoke it's service contract.
    */
        public void leave(String componentID ) throws RemoteException;

	/**
	 * Returns proxies for every registered service.
	 */
	public ServiceProxyList getAllProxies() throws RemoteException;
	
	/**
	 * Returns only the proxies registered under the given service name.
	 */
	public ServiceProxyList getAllProxies(String serviceName ) throws RemoteException;

    //---------------------------------------------------------
    //get all clones of the serviceName, who are registered
    //---------------------------------------------------------

	public ServiceProxyList getAllClones( String serviceName ) throws RemoteException;



    //---------------------------------------------------------
    //get the IDs of all registered clones of the serviceName
    //---------------------------------------------------------

	public ArrayList getAllClonesID( String serviceName) throws RemoteException;
	


	/**
	 * get the MOD level for the controllerID requested.
	 */

	public int getMODLevelByControllerID(String controllerID) throws RemoteException;




    //---------------------------------------------------------
    //get the mod level for the genericID requested
    //---------------------------------------------------------

	public int getMODLevelByGenericID( String genericIDStr ) throws RemoteException;




	/**
	 * get the MOD levels for the list set of Contrller IDs.
	 * @return the hashtable controllerID and Mod Levels
	 */
	public Hashtable getMODLevelByControllerID(ArrayList controllerIDs) throws RemoteException;



    //---------------------------------------------------------
    //retrieve the list of the mod level by generic ids
    //---------------------------------------------------------
	/**
	 * @return Hashtable containing the list of MOD levels for the generic IDs.
	 * @param genericIDs set of genericIDs that want to know the MOD levels
	 */
	public Hashtable getMODLevelByGenericID( ArrayList genericIDs ) throws RemoteException;



     //---------------------------------------------------------
     //set the relationship for the client ID and the server ID
     //---------------------------------------------------------
	/**
	 * set the relationship between the client ID and the serverID
	 */

	public void setRelationship(String clientID, String serverID ) throws RemoteException;



      //---------------------------------------------------------
      //get the relationship by the clientID of the requested
      //---------------------------------------------------------

        public String getRelationshipByClientID   ( String clientID) throws RemoteException;


	/**
	 * This method will list of all the ServiceNames and Platform Types that
	 * implement a certain Service Model Feature (SMF).
	 */
	public ArrayList getAllSMFProviders( String ServerName, String FeatureName ) throws RemoteException;



    //---------------------------------------------------------
    //import/export the configuration into a xml stream
    //---------------------------------------------------------

     public StringBuffer exportConfig(String user) throws RemoteException;
     
	 /**
	  *Update the configuration from the xml stream
	  */
	 public void updateConfig( StringBuffer xml,String user ) throws RemoteException;



	/**
	 * removes the configuration of the user.
	 */
	public void removeConfig( String user ) throws RemoteException;

     //---------------------------------------------------------
     //Add/Update/Remove/Get/GetAll/Notify system configurations
     //---------------------------------------------------------

     public int newSystemConfig(SystemConfig conf, String user) throws RemoteException;

     /**
      * The user argument picks whose configuration is affected; the Trap, Probe and Schedule
      * groups below follow the same pattern.
      */
     public int updateSystemConfig(SystemConfig conf, String user) throws RemoteException;

     /**
      * Removes the system configuration for the given user.
      */
     public int removeSystemConfig(SystemConfig conf, String user) throws RemoteException;

     /**
      * Returns the system configuration owned by the given user.
      */
     public SystemConfig getSystemConfig(String user) throws RemoteException;

     /**
      * Tells interested components that this user's system configuration has changed.
      */
     public void notifySystemConfig(String user) throws RemoteException;

     //---------------------------------------------------------
     //Add/Update/Remove/Get/GetAll/Notify Probe Configuration
     //---------------------------------------------------------

     public int newProbeConfig(ProbeConfig conf, String user) throws RemoteException;

     /**
      * Replaces an existing probe configuration for the user.
      */
     public int updateProbeConfig(ProbeConfig conf, String user) throws RemoteException;

     /**
      * Deletes a probe configuration for the user.
      */
     public int removeProbeConfig(ProbeConfig conf, String user)  throws RemoteException;

     //by controller id
     public ProbeConfig getProbeConfigByControllerID
         (String controllerComponentID, String user) throws RemoteException;

     /**
      * Looks up a probe configuration through its application component ID.
      */
     public ProbeConfig getProbeConfigByAppID( String appComponentID, String user) throws RemoteException;
     /**
      * get the one probe by the probe's personalized (or default probe id)   
      */
     public ProbeConfig getProbeConfigByProbeID( String probeID,String user) 
	 throws RemoteException;
     

     /**
      * Returns every probe configuration that uses the given schedule.
      */
     public ProbeConfigList getProbeConfigByScheduleID
         (String schedConfigID, String user) throws RemoteException;



	 /**
	  * get the list of probe objects by configID (configuration)
	  */
	 public ProbeConfigList getProbeConfigByConfigID
     (String configID, String user) throws RemoteException;




	 /**
	  * Returns all probe configurations owned by the user.
	  */
	 public ProbeConfigList getAllProbeConfig(String user)throws  RemoteException;

	 /**
	  * The first argument names which prober should be notified of the change.
	  */
	 public void notifyProbeConfig(String notifyProber, String user) throws RemoteException;


     //---------------------------------------------------------
     //Add/Update/Remove/Get/GetAll/Notify Trap Configuration
     //---------------------------------------------------------


     public int newTrapConfig(TrapConfig conf, String user) throws RemoteException;
     /**
      * Replaces an existing trap configuration, matched on its trap ID.
      */
     public int updateTrapConfig(TrapConfig conf, String user) throws RemoteException;
     /**
      * Deletes the trap configuration that has this trap ID and user.
      */
     public int removeTrapConfig(TrapConfig conf, String user) throws RemoteException;

	 /**
	  * Get the trap configuration by its trap ID
	  */
     public TrapConfig getTrapConfigByTrapID
         (String trapID, String user) throws RemoteException;
     /**
      * Returns a list because one probe can own several traps.
      */
     public TrapConfigList getTrapConfigByProbeID
         (String probeID, String user) throws RemoteException;

    /**
     * Filters on the int user ID stored inside the trap configuration, not on the owning user
     * string.
     */
    public TrapConfigList getTrapConfigByUserID
        (int userID, String user) throws RemoteException;

    /**
     * Returns every trap configuration owned by the user.
     */
    public TrapConfigList getAllTrapConfig(String user) throws RemoteException;

    /**
     * Notifies listeners that this trap configuration has changed.
     */
    public void notifyTrapConfig(TrapConfig conf, String user) throws RemoteException;

     //---------------------------------------------------------
     //Add/Update/Remove/Get/GetAll/Notify Schedule Configuration
     //---------------------------------------------------------

        public int newScheduleConfig(ScheduleConfig conf, String user) throws RemoteException;

        /**
         * Replaces an existing schedule configuration for the user.
         */
        public int updateScheduleConfig(ScheduleConfig conf, String user) throws RemoteException;

        /**
         * Deletes a schedule configuration for the user.
         */
        public int removeScheduleConfig(ScheduleConfig conf, String user) throws RemoteException;

    /**
     * The component ID passed in is the schedule ID to look up.
     */
    public ScheduleConfig getScheduleConfigByScheduleID
        (String componentID, String user) throws RemoteException;

    /**
     * Returns all schedule configurations owned by the user.
     */
    public ScheduleConfigList getAllScheduleConfig(String user) throws RemoteException;

    /**
     * The first argument names which scheduler should be notified.
     */
    public void notifyScheduleConfig
        (String notifyScher, String user) throws RemoteException;

    //---------------------------------------------------------
    // get all the list of disabled probe ids
    //---------------------------------------------------------

    public ArrayList getAllDisabledProbeID(String param) throws RemoteException;

    /**
     * Returns availability data for every probe that is currently alive.
     */
    public AVMDataList getAllAliveProbe() throws RemoteException;

    /**
     * Returns availability data for one probe, picked by its component ID.
     */
    public AVMData    getAVMDataByProbeComponentID(String probeComponentID)
        throws RemoteException;

    /**
     * Returns the web servers known to the kernel.
     */
    public ArrayList getWebServersList() throws RemoteException;

    /**
     * Finds the polling agent bound to the given port.
     */
    public ServiceProxy getPollingAgent(int port) throws RemoteException;
    /**
     * Same lookup, narrowed to the given user name.
     */
    public ServiceProxy getPollingAgent(String userName, int port) throws RemoteException;

    /**
     * Registers a web server under its proxy port and registry port.
     */
    public void addWebServer(String proxy_port, int reg_port)
		throws RemoteException;

    /**
     * Removes the web server matching both ports.
     */
    public void removeWebServer(String proxy_port, int reg_port)
		throws RemoteException;

    /**
     * Removes web servers matching the registry port alone.
     */
    public void removeWebServer(int reg_port)
		throws RemoteException;

    /**
     * The pool properties are passed and returned as a single string.
     */
    public void setRFSCBSPoolProps(String inpProps) throws RemoteException;

    /**
     * Returns the string last stored by setRFSCBSPoolProps.
     */
    public String getRFSCBSPoolProps() throws RemoteException;

    /**
     * Runs a named kernel function (e.g. "PUSH_TEMA_NODENAME") with its parameters and returns
     * its output.
     */
    public Set executeFunction(String functionRequired, Map parameters) throws RemoteException;

    /**
     * Returns the heap dump schedules of the probe with this probe ID.
     */
    public ScheduleConfigList getHeapScheduleConfig(String probeId) throws RemoteException;

}
