package com.welnomex.kernel.core;
import com.welnomex.common.database.DbAccess;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.avm.PSAVMData;
import com.welnomex.kernel.avm.ProbeAVMData;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant
{

    /**
     * Registration database:
     * Key =  RegistrationKey(ServiceAttribute,
     *                      ServiceContract)
     * Value = MarshalledObject of the registered service
     */
    Hashtable regDB;

    /**
     * Probe Info Database:
     * Key =  component id
     * Value = ControllerAVMData
     */
    Hashtable probeInfoDB;

    /**
     * Unavailable Probe Database:
     * Key =  genericProbeId
     */
    Hashtable unavailProbesDB;

    /**
     * Indexes for the registry
     */
    Hashtable indexByComponentID;
    Hashtable indexByServiceID;

    /**
     * ProbeAVM storage
     */
    Hashtable rawProbeAVMStore;

    /**
     * PSAVM storage
     */
    Hashtable rawPSAVMStore;

    /**
     * List of componentIDs of PA which connected to MS previously
     */
    Hashtable indexByPAId = new Hashtable();

	Hashtable imsPStable = null;




	private Map controllerDBMap = Collections.synchronizedMap(new HashMap());
	
	private static int duration;

	private static String driver;
	private static String url;
	private static String dbUser;
	private static String dbPassword;

	private long firstPSJoinTime  =  -1;

	private AutoConfiguration autoConfig_ = null;


    private LookupPSAgent psAgent;
	private boolean disableProbeStartFromMS_ = false;

    /**
     * join - Called by the service, this method will cause the registrar to
     * add the service and duration to it's internal database
     * @param mObject MarshalledObject the service that is joining
     * @param attr ServiceAttribute the ServiceAttributr that describes the service
     * @param leaseExt an optional leaseExtension object that could be interpreted by the 
     *        corresponding RMI Delegate
     * @param first Indicates if this is the first join by the service
     * @return ServiceContract contract representing the lease of a join 
     */
    public ServiceContract join(MarshalledObject mObject, ServiceAttribute attr, Object leaseExt, boolean first) throws RemoteException
    {
    	String METHOD = "join";
    	Hashtable controllerInfo = null;

    	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { attr, leaseExt, new Boolean(first)});

    	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    		TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, new Object[] { attr, leaseExt, new Boolean(first)});

		//clock difference between DC and Kernel above which a message is logged (5 min)
		final int OUT_OF_SYNC_LIMIT = 1000*60*5;

        // These certainly need to be checked on entry
        // Check the name
        if (   (attr.getServiceName() == null)
            ||
               (attr.getServiceName().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
        // Check the Component ID

        if (   (attr.getComponentID() == null)
            ||
               (attr.getComponentID().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
        // Check the service ID

        if (   (attr.getServiceID() == null)
            ||
               (attr.getServiceID().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
		if (   (attr.getHost() == null)
			   ||
			   (attr.getHost().equals("")))
			throw new RemoteException(
				   new InvalidServiceAttributeException(
				   "Empty Host Name for the component: " + attr.getComponentID() ).toString() );
		
		
        if ( attr.getServiceName().equals("PPECONTROLLER") )
        {
            this.setProbeInfoDB(attr, leaseExt);
        }

        if (first)
        {
			String svcname = attr.getServiceName();
			if ( svcname.equals("KERNELPROXY") || svcname.equals("PROBECONTROLLERPROXY")
				 || svcname.equals("COMMANDAGENTPROXY") || svcname.equals("PPEPROBE")
				 || svcname.equals("PPECONTROLLER") || svcname.equals("PPEPUBLISH")
				 || svcname.equals("ARCHIVEAGENT") || svcname.equals("ARCHIVEAGENT")
				 || svcname.equals("AVAILMANAGER") || svcname.equals("EMAILENGINE")
				 || svcname.equals("MESSAGEDISPATCHER") || svcname.equals("SAMGPS")
				 || svcname.equals("POLLINGAGENT") )
				 ;
			else
				//reject if unsupported serviuce
				throw new RemoteException("rejecting service "+attr.getServiceName()+" is not supported.");
			
			long clientTime = attr.getLocalTimeStamp();
			long localTime = new Date().getTime();

			//log only when out of sync threshold exceeded
			if ( Math.abs(localTime-clientTime ) > OUT_OF_SYNC_LIMIT )
			{
				DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
					if ( MSG_LOGGER.isLogging(LogLevel.INFO) )
						MSG_LOGGER.message(LogLevel.INFO, this, "join", "CYNK0018I",
						new String[] {df.format(new Date(clientTime)), df.format(new Date(localTime))} );
			}
        }

        // regularize probe proxies before persisting store now /
		if ( attr.getServiceName().equals("PPECONTROLLER") )
		{
			// check if already registered
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());

			// if first join or re regsitartion, refresh delegate at Kernel side
			if ( first || key == null )
			{
				mObject = getDelegateIfLoginStub(mObject);
				
				controllerInfo = this.updateServerInfo( attr, mObject, leaseExt);
			}
		}
        
        // Now conditionally replace the registered proxy with a "smart proxy"
        if ( attr.getServiceName().equals("KERNELPROXY") ||
             attr.getServiceName().equals("PROBECONTROLLERPROXY") ||
             attr.getServiceName().equals("COMMANDAGENTPROXY") 
             )
        {
			// check if already registered
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());

			// if first join or re regsitartion, refresh delegate at Kernel side
			if ( first || key == null )
			{
				mObject = getDelegateIfLoginStub(mObject);
			}
        }

		// on the first join of a PPEPROBE
        if (first && attr.getServiceName().equals("PPEPROBE")) 
		{
			String componentID = attr.getComponentID();
			//remove from MS-PSAgent cache if exists
			rawProbeAVMStore.remove(componentID);
			rawPSAVMStore.remove(componentID);

			//read detailed identity info from DC db and populate at PS side
			try
			{
				this.updateIdentifyInfo(attr, mObject, leaseExt);
			}
			catch ( Exception ex)
			{
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while populating identity info from DC: "+componentID);
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
			}
		}

        if ( attr.getServiceName().equals("PPEPROBE") )
        {
            String componentID = attr.getComponentID();
            String genericID   = ServiceAttribute.getGenericID(componentID);
			// if the probe was unavailable earlier, intimate PS On rejoin
			boolean psAlerted = false;

			if ( unavailProbesDB.containsKey(genericID) )
			{
				//alert PS for probe availability now!
				psAlerted = this.alertPS(componentID, true);

				//remove from list if PS intimated
				if ( psAlerted )
				{
					unavailProbesDB.remove(genericID);
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD,
					"PS notified of probe availability and removed probe "+componentID+" from unavailProbesDB.");
				}
				else
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD,
					"PS could not be notified of probe availability for probe "+componentID+" will try again at next heartbeat.");
				}
			}

            // check if already registered
            RegistrationKey key = this.findKeyByServiceID(attr.getServiceID());

            // if first join or re regsitartion, record the server start time
            if ( first || key == null )
            {
                try
                {
                    this.updateServerStartTime(genericID, new Timestamp(System.currentTimeMillis()));
                }
                catch ( Exception ex)
                {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while updating server start time info from DC: "+componentID);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                }
            }

        }

		// if service is Polling Agent
		if ( first && attr.getServiceName().equals("POLLINGAGENT") )
		{
			String componentID = attr.getComponentID();
			indexByPAId.remove(componentID);

			//read all information about the PA's webservers
			this.manageWebServerOnFirstJoin(mObject, attr);
		}
	
		if ( leaseExt != null )
		{
			if (attr.getServiceName().equals("PPEPROBE")) 
			{
				ProbeAVMData probeAVMData = ProbeAVMData.extractProbeAVMData(leaseExt);
				String componentID = probeAVMData.getProbeComponentID();

				rawProbeAVMStore.put(componentID, probeAVMData);           
			}

			if (attr.getServiceName().equals("PPEPUBLISH")) 
			{
				ArrayList psAVMDataList = PSAVMData.extractPSAVMData(leaseExt);

				for ( int i = 0; i< psAVMDataList.size(); i++ )
				{
					PSAVMData psAVMData = (PSAVMData)psAVMDataList.get(i) ;
					
					String componentID = psAVMData.getProbeComponentID();
					if ( rawPSAVMStore.containsKey(componentID) )
					{
						// put rawPSAVMdata from previous join
						PSAVMData old = (PSAVMData)rawPSAVMStore.get(componentID);
						old.refresh(psAVMData);
					}
					else
					{
						// 1st time join, set the previous server ttl completed to itself
						psAVMData.setLastServerTTLCompletedReq(
							psAVMData.getServerTTLCompletedReq() );
						// first inc is always going to be constant
						psAVMData.setServerIncCompletedReq(
							psAVMData.getServerTTLCompletedReq() );
						
						rawPSAVMStore.put(componentID, psAVMData); 
					}
				}
			}
		}
		


		//if this is second or subsequent join of a PA service
		// AND PA has sent the managed webservers arraylist piggy backed
		// At this point, PAstore must contain the condition of PA
		if ( attr.getServiceName().equals("POLLINGAGENT") )
		{
			Set paIDKeys = this.indexByPAId.keySet();

			if ( ! first && ! paIDKeys.contains(attr.getComponentID()) )
			{
				try
				{
					Object paService = mObject.get();
					Class c = paService.getClass();
					
					Method paService_getWSList = c.getMethod("getManagedWebServers",  null);
					ArrayList lwsList = (ArrayList)paService_getWSList.invoke(paService, null);

					this.addToPAManagedList(
							new ServiceProxy(mObject, attr, null),	lwsList);
				}
				catch ( Exception exc)
				{
					TRC_LOGGER.exception(LogLevel.ERROR, this, "join", exc );
				}
			}

		}

		// Check for a key and if it exists just extend the duration
		RegistrationKey key = findKeyByServiceID(attr.getServiceID());
		if (key != null)
		{
			ServiceContract contract = key.getServiceContract();
			contract.renew(duration);

			//Specify PS start up time from 1st join of PS
			if ( attr.getServiceName().equals("PPEPUBLISH") )
			{
				if (firstPSJoinTime  ==  -1 )
				{
					firstPSJoinTime = System.currentTimeMillis();
				}
			}

			//Reconnect non-Configured probe if enabled
			if ( attr.getServiceName().equals("PPECONTROLLER"))
			{
				joinProbe(attr);
				
				//if secodary DC and AM heart beat available
				this.joinOnSecondaryHeartBeat(mObject, attr, leaseExt, first);
			}
			
			return contract;
		}

		//fix multiple component and service ids
		RegistrationKey tmpKey = findKeyByComponentID(attr.getComponentID());
		if ( tmpKey != null)
		{
			indexByComponentID.remove(tmpKey.getServiceAttribute().getComponentID());
			indexByServiceID.remove(tmpKey.getServiceAttribute().getServiceID());
			regDB.remove(tmpKey);

			// remove stale PID entry
			if ( tmpKey.getServiceAttribute().getServiceName().equals("PPEPUBLISH") )
			{
				String cid = tmpKey.getServiceAttribute().getComponentID();
				if ( imsPStable.containsValue(cid) )
				{
					Hashtable clone = (Hashtable) imsPStable.clone();
					Enumeration e = clone.keys();
					while (e.hasMoreElements())
					{
						String ikey = (String) e.nextElement();
						if ( ((String)imsPStable.get(ikey)).equals(cid) )
							imsPStable.remove(ikey);
					}
				}
			}

			removePIDStoreElement(tmpKey.getServiceAttribute().getComponentID());
		}

        // always update the DB !!!
        ServiceContract newContract = new ServiceContract(duration);
        RegistrationKey newKey = new RegistrationKey(attr, newContract);
        indexByComponentID.put(attr.getComponentID(), newKey);
        indexByServiceID.put(attr.getServiceID(), newKey);
        regDB.put(newKey, mObject);

        //Update persistent store 
        if ( attr.getServiceName().equals("PPECONTROLLER") || attr.getServiceName().equals("PPEPROBE") )
		{
			addPIDStoreElement(attr.getComponentID());
		}

    	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, newContract);

		//Specify PS start up time from 1st join of PS
		if ( attr.getServiceName().equals("PPEPUBLISH") )
		{
			if (firstPSJoinTime  ==  -1 )
			{
				firstPSJoinTime = System.currentTimeMillis();
			}
		}		

		if (this.autoConfig_.isAutoConfigEnabled() &&
			controllerInfo != null && attr.getServiceName().equals("PPECONTROLLER") )
		{
			this.autoConfig_.autoConfigureDC(controllerInfo, mObject, attr, first);
		}

		//create PS Groups and SubnetGroups if enabled from config file
		if ( psAgent.ifSubnetPolicy() && attr.getServiceName().equals("PPEPUBLISH") && first ) 
		{
				if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MAX,  this, METHOD, "Creating psGroup & psSubnetGroup");
				}

			psAgent.createPSGroups(regDB);
		}

		//Reconnect probe if DC Kernel services available 
		//but Proxy not visible externally
		if (attr.getServiceName().equals("PPECONTROLLER"))
		{
			joinProbe(attr);
			
			//if secodary DC and AM heart beat available
			this.joinOnSecondaryHeartBeat(mObject, attr, leaseExt, first);
		}

        return newContract;
    }
      
    /**
     * This method is invoked from join method of kernel for setting the
	 * ProbeInfo details.
	 */
	private void setProbeInfoDB( ServiceAttribute attr, Object leaseExt )
	{
		if( leaseExt == null || attr == null)
            return ;

		String compID = attr.getComponentID();
		ControllerAVMData ctrlAVMData = ControllerAVMData.extractControllerAVMData(leaseExt);
		
		Hashtable dcDBInfoTable = ctrlAVMData.getDCInfoTable();
		if( dcDBInfoTable == null )
		{
			//Previos table Resetup
			ControllerAVMData prev = (ControllerAVMData)probeInfoDB.get(compID);
			
			if( prev != null )
			{
				Hashtable prevDCTbl = prev.getDCInfoTable();
				if( prevDCTbl != null )
					ctrlAVMData.setDCInfoTable(prevDCTbl);
			}
		}
		probeInfoDB.put(compID, ctrlAVMData);
	}

	/**
	 * joinOnSecondaryHeartBeat
	 *
	 * inspect if the CommandAgent heartbeat was sent along with the
	 * ProbeController heartbeat
	 * If yes then join that proxy
	 *
	 * @param mObject MarshalledObject the service that is joining
	 * @param attr ServiceAttribute the ServiceAttributr that describes the service
	 * @param leaseExt an optional leaseExtension object that could be interpreted by the
	 *        corresponding RMI Delegate
	 * @param first indicating if its first joinIs by the service
	 */
	private void joinOnSecondaryHeartBeat(	MarshalledObject mObject,
											ServiceAttribute attr,
											Object leaseExt,
											boolean first )
	{
		String METHOD = "joinOnSecondaryHeartBeat";
		try
		{
			Hashtable heartBeatInfo = null;
			ControllerAVMData data =  null;
			
			data = (ControllerAVMData)this.probeInfoDB.get(attr.getComponentID());
			if( data != null )
				heartBeatInfo = data.getCommandAgentHB();
			
			if ( heartBeatInfo == null )
				return;
			
			ServiceAttribute dcAttr = (ServiceAttribute)heartBeatInfo.get("ProbeServiceAttribute");
			Object dcLease = heartBeatInfo.get("ProbeLeaseObject");
			MarshalledObject dcProxy =  (MarshalledObject)heartBeatInfo.get("ProbeMarshalledObject");

			boolean firstDC = data.isFirstDCJoin();
			
			//just return if not availale important info
			if ( dcAttr == null || dcLease == null || dcProxy == null )
			{
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"CommandAgent heart beat info returned via ProbeController heart beat is null: "+attr);
				return;
			}
			
			join( dcProxy, dcAttr, dcLease, firstDC );
			
		}
		catch ( Throwable exc )
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
		}
	}


	/**
	 * leaveOnSecondaryHeartBeat
	 *
	 * Checks if the DC CommandAgent is present on Secondary Heatbeat, then do
	 * leave on the DC via MS Kernel
	 *
	 * @param contServiceID ProbeController CompId of whose CommandAgent is to
	 *  be removed
	 */
	private void leaveOnSecondaryHeartBeat(String contServiceID)
	{
		String METHOD = "leaveOnSecondaryHeartBeat";
		String commandAgentCompID = null;
		try
		{
			ControllerAVMData contAVMData =  null;
			contAVMData = (ControllerAVMData)this.probeInfoDB.get(contServiceID);

			if( contAVMData != null )
				commandAgentCompID = contAVMData.getCommandAgentCompID();

			if ( commandAgentCompID != null )
			{
				RegistrationKey key = findKeyByServiceID(commandAgentCompID);
				if ( key != null )
					leave(commandAgentCompID);
			}
			
		}
		catch ( Throwable exc )
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "joinOnSecondaryHeartBeat", exc);
		}
	}

	/**
     * joinProbe
	 *	
     * Check non-configured probe on MSKernel DB on DC Kernel Joins
     * and generate a Notify if found one
     *
     * @param attr ServiceAttribute the ServiceAttributr that describes the service
     */
    private void joinProbe(ServiceAttribute attr) throws RemoteException
    {
		String METHOD = "joinProbe(ServiceAttribute attr)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);

		if ( attr.getServiceName().equals("PPECONTROLLER") )
		{
			if( this.disableProbeStartFromMS_ == false )
			{			
				ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(attr.getComponentID());

				if( avmData != null && avmData.isNewVersion() )
				{
					//Confirgure probe through this ProbeConfig3 API
					controllerDBMap.put(attr.getComponentID(), new Boolean(false));
					return;
				}
				else
				{
					if( avmData != null )
					{
						String prbEnabled = avmData.getDCInfoProperty("PROBE_ENABLED");
						if( prbEnabled != null && prbEnabled.equalsIgnoreCase("true") )
						{
							//DC does support starting unconfirgured probe from MS
							return;
						}
					}
				}
			}

			Boolean needProbeJoin = (Boolean) controllerDBMap.get( attr.getComponentID() ); 
			if ( needProbeJoin == null ) 
			{	 
				// initially for a controller, set flag set flas true
				needProbeJoin = new Boolean(true);
				// remove the controller id from the map that primary component id is same & differs from suffix only
				removeExpiredController( attr.getComponentID() );
				controllerDBMap.put( attr.getComponentID(), needProbeJoin );
			}
			
			//not initially connected so join probe
			if (needProbeJoin ) 
			{
				kickOffProbeJoin(attr);
			}
		}


		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

	/**
     * removeExpiredController
	 *	
     * Remove the expired controller id from the map
	 *
	 * @param componentId	componentId of newly discovered controller
     */
	private void removeExpiredController(String componentId)
	{
		String METHOD = "removeExpiredController(String componentId)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentId);

		String controllerId = componentId.substring(0, componentId.indexOf("."));
		Set set =  controllerDBMap.keySet();
		Iterator iter = set.iterator() ; 
		String oldId = null;
		while(iter.hasNext())
		{
			String temp = (String)iter.next();
			if(temp.startsWith(controllerId))
			{	
				oldId = temp;
				break;
			} 
		}
		if(oldId != null)
			controllerDBMap.remove(oldId);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

    /**
     * kickOffProbeJoin
	 *	
     * Check non-configured probe on MSKernel DB on DC Kernel Joins
     * and generate a Notify if found one
     *
     * @param attr ServiceAttribute: componentId of the newly discovered controller
     */
    private void kickOffProbeJoin(ServiceAttribute attr) throws RemoteException
    {
		String METHOD = "kickOffProbeJoin(ServiceAttribute attr)";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);

		String probeId = null;
		boolean isConfigured = false;
		String configUser = null;
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		DbAccess db = new DbAccess(driver,url,dbUser,dbPassword);

		String controllerId = attr.getComponentID().substring(0, attr.getComponentID().indexOf("."));
		try
		{
			conn = db.getDbConn();
			st = conn.prepareStatement("select * from servers where controllerid=?");
			st.setString(1, controllerId);
			rs = st.executeQuery();
			if ( rs.next() )
			{	
				probeId = rs.getString("probeid");
				int isConfiguredInt = rs.getInt("isconfigured");
				isConfigured = (1 == isConfiguredInt);
				if ( isConfigured )
				{	
					configUser = rs.getString("configuser");
				}
			}
		}
		catch ( SQLException e )
		{	
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			throw new RemoteException("DB of MS is not available!");
		}
		finally
		{
			if ( rs != null )
			{
				try
				{
					rs.close();
				}
				catch ( SQLException e ) {}
			}
			if ( st != null )
			{
				try
				{
					st.close();
				}
				catch ( SQLException e ) {}
			}
			if ( conn != null )
			{
				try
				{
					conn.close();
				}
				catch ( SQLException e ) {}
			}
		}

		// append ".x" suffix to probe id
		String idSuffix = attr.getComponentID().substring(attr.getComponentID().indexOf("."));
		if ( isConfigured && probeId != null
			 && !rawProbeAVMStore.containsKey(new StringBuffer().append(probeId).append(idSuffix).toString()) ) //use probe-id
		{	
				ProbeConfig pc = getProbeConfigByControllerID(controllerId, configUser);
				//Confirgure probe through this ProbeConfig3 API
				notifyProbeConfig3(pc, configUser, attr );
				controllerDBMap.put(attr.getComponentID(), new Boolean(false));
		}
		else //not an error, go ahead to setup
		{	
			controllerDBMap.put(attr.getComponentID(), new Boolean(false));
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

	/**
	 * getDelegateIfLoginStub
	 *
	 * Helper method to convert Login Stub to Delegate(downloaded code)
	 *
	 * @param mObject MarshalledObject of registering Service
	 * @exception RemoteException
	 */
	private MarshalledObject getDelegateIfLoginStub(MarshalledObject mObject) throws RemoteException
	{
		MarshalledObject result = mObject;
		Object loginStub = null;
		String stubClassName = null;
		try
		{
			loginStub = mObject.get();
			stubClassName = loginStub.getClass().getName();

			if ( stubClassName.indexOf("com.welnomex.probe.nodeauth.ProbeControllerLogin") != -1
				|| stubClassName.indexOf("com.welnomex.proxy.nodeauth.ProxyLoginStubImpl") != -1
				|| stubClassName.indexOf("LoginStubImpl") != -1
			 )
			{
				ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid", "mgmtcomp"));
				ServerLoginHelper helper = ServerLoginHelper.getInstance();
				result = helper.getServerStub((Remote)loginStub);
			}
		}
		catch (Throwable exc)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getDelegateIfLoginStub", exc);
			throw new RemoteException(exc.getMessage(), exc);
		}

		return result;
	}

}
