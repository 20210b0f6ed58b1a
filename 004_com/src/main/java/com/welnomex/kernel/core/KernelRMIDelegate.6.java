package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.avm.PSAVMData;
import com.welnomex.kernel.avm.ProbeAVMData;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {

	// DC server name alias map
	public static long dcServerNameMapLastUpdate = 0;
	public static Hashtable dcServerNameMap = null;
	public static boolean dcServerNameMapUpdate = false;
	
	// Cache variables
	//Transient keys registered by Probes
	Hashtable regDB; //key = RegistrationKey
	//Semi-Permanent Controller info registered by DC
	Hashtable probeInfoDB; //key = controller componentID, value = ControllerAVMData
	//Values being collected from Probes and stored
	Hashtable rawProbeAVMStore; //key = ServiceAttribute probe componentID, value = ProbeAVMData (raw)
	//Values being collected from PS and stored
	Hashtable rawPSAVMStore; //key = ServiceAttribute probe componentID, value = PSAVMData (raw)

	// Database parameters 
	private static String driver;
	private static String url;
	private static String dbUser;
	private static String dbPassword;
	
	// GPS Token Mode related fields
	private GPSTokenModeManager gpsTokenMgr_;
	
    public void loadDcServerNameMap()
    {
    	try{
    		String METHOD = "loadDcServerNameMap";
    		// When a previous load has not finished (or none has run yet), wait five seconds
    		// before checking the reload interval.
    		if(!dcServerNameMapUpdate)
    		{
    			//The config file is not ready. We need to sleep.
    			try{Thread.sleep(5000);}catch(Exception e){} //Sleep to allow the file to get updated
    		}
    		long t1 = System.currentTimeMillis();
    		// Reload at most once every 60 seconds; inside that window the current map is left as
    		// it is. The timestamp is set before loading, so a failed load still blocks a retry
    		// for 60 seconds.
    		if(t1-60000L > dcServerNameMapLastUpdate)
    		{
    			dcServerNameMapLastUpdate = t1;
    			dcServerNameMapUpdate = false;
    			// The map is replaced with an empty table before parsing, so readers can see it
    			// empty or partly filled until the load ends.
    			dcServerNameMap = new Hashtable();
    			//Load the names.
    			String welnomexHome_ = System.getProperty("am.home");
    			if(welnomexHome_ == null)
				{
    				throw new Exception ("Define System property am.home");
				}
    			File f = new File(welnomexHome_ + File.separator +"etc" + File.separator + "dcServerNameMap.properties");
    			if(f.exists())
    			{
    				//Parse the file and populate the hashtable
    				FileInputStream fis = new FileInputStream(f);
    				// The file is read one byte at a time, so each byte becomes one char;
    				// multi-byte characters do not survive. A line counts only once a '\r' or '\n'
    				// follows it, so a last line with no trailing newline is never parsed.
    				String str = "",key="",nodename="",appserver="";
    				int c;
    				while((c=fis.read())!=-1)
    				{
    					if(c=='\r'||c=='\n')
    					{
    						if(str.startsWith("#")||str.equals(""))
    						{
    							str="";
    						}
    						else
    						{
	    						// A line splits at the first '=' into key and value, and the value
	    						// at its first ':' into nodename and appserver. For
	    						// "abc=node1:srv1" this gives key "abc", nodename "node1",
	    						// appserver "srv1". Key and nodename are trimmed, appserver keeps
	    						// its spaces.
	    						int k = str.indexOf('=');
	    						key = (k!=-1)?str.substring(0,k).trim():"";
	    						String value = (k!=-1)?str.substring(k+1):"";
	    						int n = value.indexOf(':');
	    						nodename = (n!=-1)?value.substring(0,n).trim():"";
	    						appserver = (n!=-1)?value.substring(n+1):"";
	    						// A line missing '=' or ':' or with an empty part is logged and
	    						// dropped; the rest of the file still loads. A repeated key
	    						// replaces the earlier entry.
	    						if(key.equals("")||nodename.equals("")||appserver.equals(""))
	    						{
	    							TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Skipping an entry with empty controllerID/AdminServer/AppServer in dcServerNameMap.properties");
	    							str = "";
	    							continue;
	    						}
	    						ArrayList arr = new ArrayList();
	    						arr.add(nodename);
	    						arr.add(appserver);
	    						dcServerNameMap.put(key,arr);
	    						str = "";
    						}
    					}
    					else
    					{
    						str = str + (char)c;
    					}
    				}
    				fis.close();
    			}
    			else
    			{
    				//create the file
    				f.createNewFile();
    				// With no file present, a commented template is written and the map stays
    				// empty until the next reload after one is added.
    				FileOutputStream fos = new FileOutputStream(f);
    				String str = "## Date 06/29/2007 \n";
    				str += "## DC Server Name Map file\n";
    				str += "##\n";
    				str += "## This file is used to map the dc Server names to custom defined alias names\n";
    				str += "## The controller id defined here can be obtained from the runtime dir\n";
    				str += "## under DC_HOME.\n";
    				str += "## eg: DC_HOME/runtime/was51.samplehost.samplenode/was51.samplehost.samplenode.id\n";
    				str += "##\n";
    				str += "## The usage of the key value pairs in this file should be as follows:\n";
    				str += "## eg: <controllerid>=<new_nodename>:<new_servername>\n";
    				str += "##\n";
    				str += "##a04b310e-69f7-db01-65fa-01005e000001=testNode01:testserver1\n";
    				str += "##\n";
    				fos.write(str.getBytes());
    				fos.close();
    			}
    			// Only set when the load completes; any exception leaves it false, so the next
    			// call sleeps first.
    			dcServerNameMapUpdate = true;    			
    		}
    	}	
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }

	public AVMData getAVMDataByProbeComponentID(String probeID)
		throws RemoteException
	        {
		String METHOD = "getAVMDataByProbeComponentID";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  METHOD, probeID);
			
                AVMData result = null;
                // Data is returned only for a probe whose registration key is still present;
                // otherwise the result is null.
                RegistrationKey key = this.findKeyByComponentID(probeID);
                if (key == null) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  METHOD);
                    return result;
                }
                ProbeAVMData probeAVMData =
                    (ProbeAVMData) rawProbeAVMStore.get(probeID);
                PSAVMData psAVMData =
                    (PSAVMData) rawPSAVMStore.get(probeID);
                
                // Without raw probe data the result stays null, and PS data alone is ignored.
                if (probeAVMData != null) {
                    ServiceContract contract = key.getServiceContract();
                    long firstIssued = contract.getContractFirstIssued();
                    long lastIssued = contract.getContractIssued();
                    result = new AVMData();
                    result.setProbeComponentID(probeID);
                    result.setControllerComponentID(probeAVMData.getControllerComponentID());
                    result.setProbeStartTime(new Date(firstIssued));
                    // Uptime is now minus the first contract issue time, e.g. issued at 1000 ms
                    // and now 61000 ms gives 60000 ms.
                    result.setProbeUpTime(new Date().getTime() - firstIssued);
                    result.setLastContractRenewalTime(new Date(lastIssued));

                    result.setServerStartTime(probeAVMData.getServerStartTime());
                    result.setServerUpTime(probeAVMData.getServerUpTime());
                    result.setServerDiffMemoryUsage(probeAVMData.getServerDiffMemoryUsage());
                    result.setServerMemoryUsage(probeAVMData.getServerMemoryUsage());
                    result.setServerIncCPUTime(probeAVMData.getServerIncCPUTime());
                    result.setPlatformIncCPUTime(probeAVMData.getPlatformIncCPUTime());
                    result.setServerCPUUtil(probeAVMData.getServerCPUUtil());
                    result.setPlatformTTLCPUUtil(probeAVMData.getPlatformTTLCPUUtil());
                    result.setCicsDsaMemoryUsage(probeAVMData.getCicsDsaMemoryUsage());
                    result.setCicsEdsaMemoryUsage(probeAVMData.getCicsEdsaMemoryUsage());
                    result.setZAPPSupported(probeAVMData.isZAPPSupported());
                    // The three CP/IFA times are copied only when the probe reports ZAPP support;
                    // otherwise they keep the AVMData defaults.
                    if(probeAVMData.isZAPPSupported())
                    {
                        result.setIncrementalTimeIFAOnCP(probeAVMData.getIncrementalTimeIFAOnCP());
                        result.setIncrementalTimeOnCP(probeAVMData.getIncrementalTimeOnCP());
                        result.setIncrementalTimeOnIFA(probeAVMData.getIncrementalTimeOnIFA());
                    }
                }
                //If data also been sent from PS.... add it in
                if (psAVMData != null && result!=null) {
                	result.setServerIncCompletedReq(psAVMData.getServerIncCompletedReq());
                	result.setServerTTLCompletedReq(psAVMData.getServerTTLCompletedReq());
                	result.setPagingRate(psAVMData.getPagingRate());
                	result.setActiveSessions(psAVMData.getActiveSessions());
                	result.setAverageResponseTime(psAVMData.getAverageResponseTime());
                }
                
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  METHOD);
                return result;
        }

    public AVMDataList getAllAliveProbe() throws RemoteException
    {
    	String METHOD = "getAllAliveProbe";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        
        AVMDataList result = new AVMDataList();
        try{
        // Iterates a clone so registrations added or removed meanwhile do not disturb the
        // enumeration.
        Hashtable clone = (Hashtable) regDB.clone();
        Enumeration e = clone.keys();
        while (e.hasMoreElements()) {
            RegistrationKey key = (RegistrationKey)e.nextElement();
            String serviceName = key.getServiceAttribute().getServiceName();
            // Only registrations with service name "PPEPROBE" are reported.
            if (serviceName.equals("PPEPROBE")){
                String probeComponentID =
                    key.getServiceAttribute().getComponentID();
                AVMData element = getAVMDataByProbeComponentID(probeComponentID);
                if (element != null) {
                    result.add(element);
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        catch(Exception e)
        {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllAliveProbe", e);
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        	return result;
        }
        return result;
    }
    
    public ArrayList getAllDisabledProbeID(String user) throws RemoteException{
		String METHOD = "getAllDisabledProbeID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);
        ArrayList result = new ArrayList();
        //Only return disabled probes
        ArrayList processedID = new ArrayList();//Generic IDs already handled
        // Several controller IDs can share one generic ID; only the first one met per generic ID
        // is checked, and which one that is depends on hash order.
        Hashtable clone = (Hashtable) probeInfoDB.clone();
        Enumeration e = clone.keys();
        while(e.hasMoreElements()) {
            String probeControllerID = (String) e.nextElement();
            String probeControllerGenericID = 
                ServiceAttribute.getGenericID(probeControllerID);
            if(! processedID.contains(probeControllerGenericID)){
                processedID.add(probeControllerGenericID);
                // Reads the live table, not the clone, so an entry removed after cloning gives
                // null here.
                ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(probeControllerID);
                if(!avmData.isEnabled())
                	result.add(ServiceAttribute.getGenericID(avmData.getProbeComponentID()));
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        return result;
    }
    
    /**
     * Updates server table
     */
    private void updateServers(String controllerID, String configID, String probeID){
    	String METHOD = "updateServers";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID, configID);
    	
    	String sql = "update servers set configid = ?, probeid = ?, isconfigured = ?  where controllerid = ?";

    	DbAccess dba = null;
    	DbPreparedStatement pstmt = null;
		ConnectionCache cache = null;
		Connection conn = null;
        try {
        	dba = new DbAccess(driver, url, dbUser, dbPassword);
    		cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
    		conn = cache.getConnection();
    		pstmt = dba.prepareStatement(conn, sql);
    		// The row is updated only with a non-empty probe ID and a configID above zero; a
    		// non-numeric configID throws and is only logged. A successful update always marks the
    		// server as configured.
    		if (probeID != null && ! probeID.equals("") && Integer.parseInt(configID) >0) {
    			pstmt.setInt(1, Integer.parseInt(configID));
    			pstmt.setString(2, probeID);
    			pstmt.setInt(3, 1);	// call to this routine marks  "IS_CONFIGURED" to true (or 1)
    			pstmt.setString(4, controllerID);
    			pstmt.executeUpdate();
    		} else {
    		  	TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to set Configured status for DC: ProbeId = "+probeID+
                	   ", configId="+configID);
    		}
        
        } catch (Exception exc){
        	TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServers", exc);
        } finally {
        	// Errors in cleanup are swallowed so the connection release below still runs.
        	try { pstmt.close(); pstmt = null;} catch (Exception exc) { /* ok */ } 
            try { cache.releaseConnection(conn); } catch (Exception exc) { /* ok */ } 
        }
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    /**
     * Deletes the DC's rows from the SERVERS table unless the server is marked as configured.
     * @param controllerID
     */
    private void deleteProbeDataFromServerTable(String controllerID){
    	String METHOD = "deleteProbeDataFromServerTable";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID);
    	
		if (controllerID == null) {
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return;
		}
		
        // Rows are keyed by the generic form of the controller ID.
        controllerID = ServiceAttribute.getGenericID(controllerID);
  		
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        DbPreparedStatement configQueryStmt = null;
		ConnectionCache cache = null;

        try {
        	
        	dba = new DbAccess(driver, url, dbUser, dbPassword);
    		cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
    		boolean delete = false;
            String configSql = "SELECT ISCONFIGURED,SERVERID FROM SERVERS WHERE CONTROLLERID=?";
            conn = cache.getConnection();
            configQueryStmt = dba.prepareStatement(conn, configSql);
            configQueryStmt.setString(1, controllerID);
            ResultSet rs = configQueryStmt.executeQuery();
            int lcon = -1;
            int serverId = -1;
            // If any matching row is not configured, all rows for this controller are deleted,
            // including configured ones. With no rows nothing is deleted.
            while(rs.next()){
            	lcon = rs.getInt("ISCONFIGURED");
            	serverId = rs.getInt("SERVERID");
				if (lcon != 1) {
					delete = true;
				}
            }
            if(delete){		//DON'T DELETE the record if server was configured. 
            	String delSql = "DELETE FROM SERVERS WHERE CONTROLLERID=?";
	            pstmt = dba.prepareStatement(conn, delSql);
	            pstmt.setString(1, controllerID);
	            pstmt.executeUpdate();
	            pstmt.close();
	            pstmt = null;
            }
        } catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "deleteProbeDataFromServerTable", exc);
        } finally {
            try { if (pstmt != null) pstmt.close(); } catch (Throwable exc) { /* Okay */ }
            try { if (configQueryStmt != null) configQueryStmt.close(); } catch (Throwable exc) { /* Okay */ }
            try { if (conn != null) cache.releaseConnection(conn); } catch (Throwable exc) { /* Okay */ }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}    
    
	/**
	 * Fills in the probe config from the controller's info.
	 */
	private void populateProbeConfig(ProbeConfig config) 
		throws RemoteException
	        {
		String METHOD = "populateProbeConfig";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, config);

			try{
                if(config == null)
                   throw new RemoteException("Improper config is null");
				String controllerID = config.getControllerComponentID();
				if (controllerID == null)
                    throw new RemoteException("Improper  ControllerID is null");	
				// Only the first clone of the controller is used; with none, the config is left as
				// it came in.
				ServiceProxyList proxyList = getAllClones(controllerID);
				if (! proxyList.hasNext()) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
					return;
				}
				ServiceProxy proxy = proxyList.next();
				if (proxy != null) {
					ServiceAttribute serAtt = proxy.getServiceAttribute();
					Object controllerObj = proxy.getService();
					try {
						// Any failure from here on, including a missing or non-numeric heap value,
						// ends the method quietly with the config partly filled and no error
						// raised.
						Hashtable dcProps = getControllerInfo(controllerObj, serAtt, null);
						Properties prop = config.getDetail();
						
						//Add Token for GPS track mode...
						if(gpsTokenMgr_ != null) {
							gpsTokenMgr_.updateGPSCorrelator(dcProps, prop);
						}
							
						// These detail settings are forced each time, overwriting values already
						// in the config.
						prop.setProperty("ENABLED", "1");
						prop.setProperty("DEF_SAMPLING_RATE_USED", "1");
						prop.setProperty("OVERRIDDEN_MOD_LEVEL", String.valueOf(1010));
						prop.setProperty("L1_SAMPLING_RATE", "");
						prop.setProperty("L2_SAMPLING_RATE", "");
						prop.setProperty("L3_SAMPLING_RATE", "");
						
						String appsPlatform = (String)dcProps.get("APPS_PLATFORM");
						// APPS_PLATFORM is split at the first comma, e.g. "WAS,p" gives "WAS" and
						// "p". Without a comma the array has one entry; without the property both
						// entries stay null.
						String[] appPlatform= new String[2];
						if(appsPlatform!= null)
						{	
							int ind = appsPlatform.indexOf(",");
							if(ind!=-1)
							{
								appPlatform[0]= appsPlatform.substring(0,ind);
								appPlatform[1]= appsPlatform.substring(ind+1);
							}
							else
							{
								appPlatform = new String[] { appsPlatform } ;
							}
						}
						// The "WS,P" flag is set only when the second part is "p" in any case. If
						// APPS_PLATFORM is missing, the second entry is null and this throws,
						// which the catch below absorbs.
						if(appPlatform.length > 1)
							if(appPlatform[1].equalsIgnoreCase("p"))
								prop.setProperty("WS,P","1");
						
						config.setProbeComponentID((String)dcProps.get("PROBE_ID"));
						config.setAdminServer((String)dcProps.get("ADMIN_SERVER_NAME"));
						config.setAppServer((String)dcProps.get("APPSERVER_NAME"));
						config.setPort((String)dcProps.get("CONTROLLER_PORT_RANGE"));
						config.setPlatform((String)dcProps.get("PLATFORM"));
						config.setIpAddr((String)dcProps.get("IP_ADDRESS"));
						config.setAppServerPlatform(appPlatform[0]);
						config.setAppServerVersion((String)dcProps.get("PRODUCT_VERSION"));
						//Min Heap, Max Heap
						String tmp;
						tmp = (String)dcProps.get("MIN_HEAP");
						config.setMinHeap(Integer.parseInt(tmp));
						tmp = (String)dcProps.get("MAX_HEAP");
						config.setMaxHeap(Integer.parseInt(tmp));	
					}
					catch (Throwable exc) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
							TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
						return;
					}
				}
			}
			catch (Throwable exc) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "populateProbeConfig", exc);
				throw new RemoteException("Unable to get Controller.DCInfo", exc);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
	

}
