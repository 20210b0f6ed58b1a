package com.welnomex.kernel.core;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigNotification;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.HeapScheduleConfigUtil;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Kernel-side RMI delegate: keeps heap-dump schedules in the database and pushes each change to
 * the probe's service, and reads controller properties from probeInfoDB, keyed by controller ID.
 */
public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant{
	
	Hashtable probeInfoDB;

    /**
     * Returns 1 when the schedule is stored and sent to the probe, 0 on any failure after argument
     * checks. A null config or empty probeId is thrown to the caller as RemoteException instead.
     */
    public int newHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId) throws RemoteException{
		String METHOD="newHeapDumpScheduleConfig(ScheduleConfig scheduleConfig, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
		int iReturn=0;
		if (scheduleConfig == null) {
            throw new RemoteException("Kernel.newHeapScheduleConfig(): The parameter scheduleconfig is null");
        }
        if(StringUtil.isEmpty(probeId)){
            throw new RemoteException("Kernel.newHeapScheduleConfig(): The parameter probeId is empty");	        	        	
        }

        try
        {
            String scheduleID = scheduleConfig.getScheduleID();
            java.util.Properties prop = scheduleConfig.getDetail();
        	// Both a schedule ID and detail properties are needed; the exception thrown here is
        	// caught below and turned into a return value of 0.
        	if (scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }
        	// The database write happens before the probe is told. If invokeDCForHeapDumpSchedule
        	// then throws, the row stays saved but the method still returns 0.
        	HeapScheduleConfigUtil.newHeapScheduleConfig(scheduleConfig, null, probeId);
        	invokeDCForHeapDumpSchedule(probeId, "NEW_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNK0035I", "heap schedule created");
        	iReturn = 1;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
        	return iReturn;
        }catch(SQLException e)        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
        	iReturn = 0;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
        	return iReturn;
        }
        catch(Exception e){
        	TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
        	iReturn=0;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));        	
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
        	return iReturn;
        }
	}
	
	/**
	 * Method invoked for updating the Heap Schedule details in db.
	 * @return type int
	 */
	public int updateHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId)throws RemoteException{
		String METHOD="updateHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
        try
        {
            // A null scheduleConfig fails on this call, and the general catch turns that into 0.
            String scheduleID = scheduleConfig.getScheduleID();
            java.util.Properties prop = scheduleConfig.getDetail();
    		if (scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }
    		HeapScheduleConfigUtil.updateHeapScheduleConfig(scheduleConfig, null, probeId);
            invokeDCForHeapDumpSchedule(probeId, "UPDATE_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNK0035I", "heap schedule updated");
    		int iReturn = 1;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }catch(SQLException e){
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
			int iReturn = 0;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
			return iReturn;
		}
        catch(Exception e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
			int iReturn=0;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
		}
	}
	
	/**
	 * Method Invoked for removing the Heap Schedule details from db.
	 * @return type int
	 */
	public int removeHeapScheduleConfig(ScheduleConfig scheduleConfig,String probeId)throws RemoteException{
		String METHOD="removeHeapScheduleConfig(ScheduleConfig scheduleConfg, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
        String scheduleID = null;
		try
        {
			// Only the schedule ID is required for removal; the detail properties are not checked.
			int iReturn = 0;
            scheduleID = scheduleConfig.getScheduleID();
            if (scheduleID == null) {
                throw new InvalidConfigurationObjectException();
            }
			// probeId is not passed to the database removal; it is used only to find the probe to
			// notify.
			HeapScheduleConfigUtil.removeHeapScheduleConfig(scheduleConfig, null);
                
    		invokeDCForHeapDumpSchedule(probeId, "DELETE_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
    		if (MSG_LOGGER.isLogging(LogLevel.INFO))
    			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0035I", "heap schedule removed");
            
    		iReturn = 1;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }
        catch(RemoteException re){
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, re);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Exception while parsing Log service Level");
        }
        catch(SQLException e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
			int iReturn=0;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }
		catch(Exception e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,"removeScheduleConfig",e);			
		}
		return 0;
	}
	
	/**
	 * Invokes returnData on the service of the probe with the given probeId.
	 * The ScheduleConfig is put into the map under SCHEDULECONFIG so that
	 * the DC can pull it out and work on it accordingly.
	 */
	protected void invokeDCForHeapDumpSchedule(String probeId,
			String functionRequired,Map map,ScheduleConfig config) throws RemoteException{
		String METHOD="invokeDCForHeapDumpSchedule(String probeId, String functionRequired, Map map, ScheduleConfig config)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
		
		ServiceAttribute sa = new ServiceAttribute(
				"PPEPROBE", probeId);
		ServiceProxy proxy = lookup(sa);
		if (map == null) {			
			map = new HashMap();
		}
		// Any entry the caller already put under SCHEDULECONFIG is overwritten. When map is null a
		// new HashMap is made, so the caller never sees the added entry.
		map.put("SCHEDULECONFIG",config);
		
		if (proxy == null) {
			// log error
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
						"Could not retrieve proxy for probeId  : " + probeId);
			}

			// The map is filled before this check, so a missing proxy still leaves the caller's
			// map changed.
			throw new RemoteException("Could not retrieve proxy for probeId : "
					+  probeId);
		}
		Object dcObj = proxy.getService();

		Class cls = proxy.getService().getClass();
		
		// look up returnData(String, Map) on the service
		Method meth;
		Set result;
		try {
			// returnData is found by reflection because the service object is only known at
			// runtime as whatever lookup returned; the parameter types must be exactly String and
			// Map, or getMethod throws NoSuchMethodException.
			meth = cls
					.getMethod(
							"returnData",
							new Class[] {
									class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
											: class$java$lang$String, 
									class$java$util$Map == null ? (class$java$util$Map = class$("java.util.Map"))
											: class$java$util$Map });
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"INvoking DC : " + probeId
						+ " FUNCTION " + functionRequired + " config : " + config + " map : " + map);
			};			
			
			// The Set returned by returnData is cast but never read; a non-Set return value would
			// still make this cast throw ClassCastException.
			result = (Set) meth.invoke(dcObj, new Object[] {
					functionRequired, map });

		} catch (NoSuchMethodException nsme) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,nsme);	
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while accesing returnData method in Command Agent");
			// All three reflection failures are rethrown as RemoteException carrying only the
			// exception's text, so the callers' catch blocks turn them into a return value of 0.
			throw new RemoteException(nsme + "");

		} catch (InvocationTargetException ite) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ite);
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while invoking returnData method in Command Agent");
			throw new RemoteException(ite + "");

		} catch (IllegalAccessException iae) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,iae);
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while invoking returnData method in Command Agent");

			throw new RemoteException(iae + "");
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
		};
		return;
	}

    public Properties getPropertiesByControllerID(String controllerID)
            throws RemoteException {
        final String METHOD="getPropertiesByControllerID";
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,controllerID);
		};
        Properties result=null;
        ControllerAVMData avmData=null;
        try{
            // A missing controller ID returns null. Any exception during the lookup also returns
            // null, so callers can't tell a failure from an unknown ID.
            avmData = (ControllerAVMData) probeInfoDB.get(controllerID); 
            if (avmData==null){
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
        			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
        		};
                return result;
            }
            result = avmData.getProperties();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
    		};
            return result;
        }catch (Exception e1){
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
    		};
            return result;
        }
    }
    
	public void notifyProbeConfig3(ProbeConfig probeConfig, String user,ServiceAttribute attr) throws RemoteException
    {
        final String METHOD="notifyProbeConfig3(ProbeConfig probeConfig, String user)";       
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);      
        } 
        
        
 	    try {
 	    	if (probeConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                    // A null config is reported through an exit trace at ERROR level, then the
                    // method returns without notifying anyone.
                    TRC_LOGGER.exit(LogLevel.ERROR, this, METHOD, "Received null probeConfig");      
                }
                return;
            }
            ServiceProxy proxy = lookup(attr);
            
            if (proxy == null) {
        		// log error
        		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
        			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"No ServerProxy Object found for the ProbeConfig  : " + probeConfig);        			
        		}
        
        		// A missing proxy is logged only, not thrown, so the RemoteException in the
        		// signature is never raised from here.
        		return;
        	}
            Object obj = proxy.getService();
            // A service that is not a ProbeConfigNotification throws ClassCastException, which the
            // catch below logs and swallows; the caller never sees the failure.
            ProbeConfigNotification broadcast = (ProbeConfigNotification) obj;
            broadcast.updatedProbeConfig(probeConfig);
            
 	    } catch(Exception e){
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);      
        }         
        
    }

    public void notifyProbeConfig2(ProbeConfig probeConfig, String user) throws RemoteException
    {
        final String METHOD="notifyProbeConfig2(ProbeConfig probeConfig, String user)";       
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);      
        } 
        
        
 	    try {
 	    	if (probeConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                    TRC_LOGGER.exit(LogLevel.ERROR, this, METHOD, "Received null probeConfig");      
                }
                return;
            }
 	    	// The controller is found by the probe config's controller component ID;
 	    	// notifyProbeConfig3 takes the attribute from its caller instead.
 	    	ServiceAttribute attr = new ServiceAttribute("PPECONTROLLER", probeConfig.getControllerComponentID());
            ServiceProxy proxy = lookup(attr);
            
            if (proxy == null) {
        		// log error
        		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
        			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"No ServerProxy Object found for the ProbeConfig  : " + probeConfig);        			
        		}
        
        		return;
        	}
            Object obj = proxy.getService();
            ProbeConfigNotification broadcast = (ProbeConfigNotification) obj;
            broadcast.updatedProbeConfig(probeConfig);
            
 	    } catch(Exception e){
	        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
	    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);      
        } 
        
    }

    public Properties getPropertiesByGenericID(String genericID)
            throws RemoteException {
        final String METHOD="getPropertiesByGenericID";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,genericID);
		}
        
        // Defaults to an empty Properties object, never null, when no enabled controller matches
        // genericID.
        Properties result=new Properties();

        //take the clone of the AVMDB to avoid synch
        Hashtable clone=(Hashtable) probeInfoDB.clone();

        // iterate through the list of controllers
        Enumeration e=clone.keys();
        while (e.hasMoreElements()){
            String probeControllerID=(String)e.nextElement();
            String probeControllerGenericID=ServiceAttribute.getGenericID(probeControllerID);
            // if the probe generic ID match then extract properties
            if (probeControllerGenericID.equals(genericID)){
                // Reads from the live table, not the clone, so an entry removed after cloning
                // gives null here and a NullPointerException on isEnabled.
                ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(probeControllerID);
				// Disabled controllers are skipped so that a later enabled controller with the
				// same generic ID can still match; the first enabled match wins.
				if (!avmData.isEnabled()) {
					continue;
				}
                result=avmData.getProperties();
                break;
            }
        }
        // The guard checks DEBUG_MIN while the message is written at INFO.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0016D", new String[] {genericID,String.valueOf(result) });	        	
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
		}
        
        return result;
        
    }

	/**
	 * Cached Class objects for String and Map, filled on first use in invokeDCForHeapDumpSchedule.
	 */
	static Class class$java$lang$String;
	static Class class$java$util$Map;
}
