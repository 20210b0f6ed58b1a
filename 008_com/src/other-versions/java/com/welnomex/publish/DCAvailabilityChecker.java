package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class keeps track of all the probes(DC's) that have been 
 * registered with this server and periodically checks for availability of the DC, 
 * after a particular no. of trials of availability check, it unregisters the probe.  
 * 
 *
 */

public class DCAvailabilityChecker
{
	
  /**
   * Holds the Class object for the logger below; it is filled lazily by classForName on first use.
   */
  static Class dcAvailabilityCheckerClass;

	/** For Logging */
  private static Log cLog = new Log(dcAvailabilityCheckerClass == null
    ? (dcAvailabilityCheckerClass = classForName("com.welnomex.publish.DCAvailabilityChecker"))
    : dcAvailabilityCheckerClass);

  /**
   * for logging
   * **/
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    
    public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"+
    "5724-L62\n\n"+
	"(C) Copyright IBM Corp. 2004 All Rights Reserved.\n"+
	"\nUS Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
	"\n@(#)28" +
		 "  1.2" +
		 "  ppe.publish/src/java/com/welnomex/publish/DCAvailabilityChecker.java, am_ppe.publish, itcam6" +
		 " 6/21/05" +
         " 02:22:27\n";
   
  /**
   * Holds one TimerTask per registered probe, so every probe's periodic check runs on this one
   * background thread.
   */
  Timer mTimer;
  /**
   * Map containing probe id as key , and DCAvailabilityTimerTask as value
   */
  Hashtable mProbeMap = new Hashtable() ;
  long mInitialDelay;
  long mInterval;
  /**
   * This field is set lazily by getInstance, which is synchronized so only one instance is built.
   */
  static DCAvailabilityChecker instance ;
  
  private DCAvailabilityChecker(){
  	
  	final String METHOD ="DCAvailabilityChecker()";
    
  	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
  	{
  		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,METHOD);
  	}
  	
  	mTimer = new Timer() ;
  	// The first check runs this many milliseconds after registration (30000 by default), and later
  	// checks follow every mInterval milliseconds (120000 by default).
  	mInitialDelay = Configurator.getInstance().getPropertyLong("availabilityCheckInitialDelay",30000);
  	mInterval = Configurator.getInstance().getPropertyLong("availabilityCheckInterval",120000);
  	
  	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
  	{
  		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,METHOD);
  	}
  	
  	
  	
  }
  
  
	/**
	 * Builds the checker on first call; the constructor reads both timer settings from
	 * Configurator at that moment.
	 */
	public static synchronized DCAvailabilityChecker getInstance() {
      if (instance ==null){
          instance = new DCAvailabilityChecker() ;
      }    
      return instance;
	}


	/**
	 * Returns the datasource associated with the probeId,
	 * by iterating through the datasources that are started with this server.
	 * 
	 * @see com.welnomex.publish.ProbeDataSourceFactory#getSocketAddresses()
	 */
	public IProbeDataSource getDataSource(String probeID){
		
		final String METHOD = "getDataSource(String probeID)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
        
        /**
         * iterate through all socket addresses and get the probe data source and check whether the octigate id matches the given id.
         */
        ProbeDataSourceFactory pdsFactory  = ProbeDataSourceFactory.getInstance() ;
        ArrayList socketAddrs = pdsFactory.getSocketAddresses();
        String ipAddr = null ;
        
        for (int i = 0 ; i < socketAddrs.size() ; i++){
            ipAddr = (String) socketAddrs.get(i) ;
            IProbeDataSource dataSource  = ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);
            
            if (dataSource !=null){
        		WasName wasName = dataSource.getWasName() ;
                if (wasName !=null && wasName.getOctigateId()!=null){
                    if (wasName.getOctigateId().equals(probeID)){
                        return dataSource;
                    }    
                }
            }    
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
        /**
         * return null if no data source found for the given probe id
         */
		return null;
	}
	
    /**
     * Returns the live key view of the probe map, not a copy, so it changes as probes are
     * registered and unregistered.
     */
    public Set getProbeIdSet(){
        if (mProbeMap!= null){
            return mProbeMap.keySet() ;
        }
        return null ;
    }
	
	/**
	 * Schedules a fixed-rate availability check for the probe. An empty id, or an id that is
	 * already in the map, is ignored, so each probe has at most one task.
	 */
	public synchronized void registerProbe(String probeId){	


		
		final String METHOD = "registerProbe(String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
		
		if( MSG_LOGGER.isLogging(LogLevel.INFO)){

			MSG_LOGGER.message(LogLevel.INFO, this, METHOD , "CYNP0071I", probeId) ;
		}
		
		DCAvailabilityTimerTask task = null ;
		try{
			
			if ( StringUtil.isEmpty(probeId) || mProbeMap.containsKey(probeId)){
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				{
		    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							"This probe is already registered or null, so returning : "+probeId) ;
				}
				return;
			}
			
			task = new DCAvailabilityTimerTask(this) ;
			task.mProbeId = probeId ;
			// The task is scheduled before it is put in the map; if scheduling throws, the catch
			// cancels the task and removes any entry for this id.
			mTimer.scheduleAtFixedRate(task,mInitialDelay,mInterval);
			mProbeMap.put(probeId,task) ;
			
		}catch(Exception ex){
			if (task !=null){
				task.cancel();
				mProbeMap.remove(probeId) ;
			}    
		
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							"Exception while registering the probe: "+probeId);

			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);

			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD , "CYNP0072E");

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
		
	}
    
	/**
	 * Removes the probe and cancels its task. Calling this for an unknown or already removed id
	 * only logs, so it is harmless to call more than once.
	 */
	public synchronized void unRegisterProbe(String probeId) {

		final String METHOD = "unRegisterProbe(String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
		
		if( MSG_LOGGER.isLogging(LogLevel.INFO)){

			MSG_LOGGER.message(LogLevel.INFO, this, METHOD , "CYNP0073I", probeId) ;
		}		
        
        Object obj =  mProbeMap.remove(probeId); 
        if ( obj != null){
            ((DCAvailabilityTimerTask)obj).cancel() ;
        }else{
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
	    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"This probe is  not registered or unRegistered already, so returning : "+probeId) ;
			}
        }
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD ) ;
		}
	}    

    /**
     * A periodic check for one probe. It ends by unregistering the probe when the data source is
     * gone, the socket is invalid, the DC stub is found, an error occurs, or the check limit is
     * passed.
     */
    static class DCAvailabilityTimerTask extends TimerTask{

        private final DCAvailabilityChecker checker ;    
        public String mProbeId;
        /**
         * Counts how many times run has been entered. It is changed only from the single Timer
         * thread.
         */
        int count ;
        
        /**
         * Constructor
         */
        DCAvailabilityTimerTask(DCAvailabilityChecker checker){
            this.checker = checker ;
            count = 0 ;
        }    

        /**
         * This method checks whether the data collector has started or not,
         * if started, it unregisters the probe.
         */
        
    	public void run() {
    		final String METHOD ="run()";
    		
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		  	{
		  		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,METHOD);
		  	}
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
	    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
					"Checking for the probeId: "+mProbeId);
        	}
    		
            // The post-increment makes this true from the eighth run onward, for example count 7
            // becomes 8. The probe is then unregistered, but the check below still runs once more
            // on that pass.
            if (count++ > 6){
            	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				{
		    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							" The no. of times to check for this DC is reached: "+mProbeId);
	        	}
                checker.unRegisterProbe(mProbeId); // if the DC is not started, don't run forever
            }    
            
            // With no probe id there is nothing to look up, so the task only cancels itself and
            // stays out of the map.
            if ( StringUtil.isEmpty(mProbeId)){
                //cancel the timer task
                cancel() ;
            }else{
				/**
				 * If the probe data source is not present in the 
				 * ProbeDataSourceFactory then unregister the probe.
				 */
            	try{
    				IProbeDataSource dataSource = checker.getDataSource(mProbeId);
    				if ( dataSource == null ){
    					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    					{
    			    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
    								"There is no datasource for the probe: "+mProbeId);
    		        	}
    					
    					checker.unRegisterProbe(mProbeId) ;
    				}else{
    					/**
    					 * if the socket that is linked with the data source is null or 
    					 * is not valid then stop the data source and run 
    					 * unregister for the probe.
    					 */
						Socket socket = dataSource.getSocket(); 
    					if ( socket == null || !psHelper.isSocketValid(socket)){
	    					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    					{
	    			    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	    								"Socket is invalid or null for the probe: "+mProbeId);
	    		        	}
    						// The data source is stopped before the probe is unregistered, and
    						// return skips the kernel lookup because that probe is no longer
    						// tracked.
    						dataSource.stopDataSource();
	    					checker.unRegisterProbe(mProbeId) ;
    						return;
	    				}
    					
	    				/**
	    				 * Try to get the DC stub using the lookup agent from 
	    				 * the kernel, if found, unregister the probe.
	    				 * Otherwise keep on trying looking for the DC.
	    				 */
	    				try{
	    					LookupAgent la =LookupAgentFactory.getInstance().getLookupAgent();
	        	            ServiceProxy sp = la.lookup(new ServiceAttribute("PPECONTROLLER",mProbeId));
	        	            // A stub found in the kernel means the DC has started, so there is no
	        	            // reason to keep polling.
	        	            if (sp!=null){
		    					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		    					{
		    			    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
		    								"Got the DC stub from Kernel for the probe: "+mProbeId);
		    		        	}
	        	            	checker.unRegisterProbe(mProbeId) ;
	        	            	return;
	        	            }  
	        	            
	        	            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    					{
	    			    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	    								"No stub for the DC in Kernel, so keep trying: "+mProbeId);
	    		        	}
	        	            	
	    				}catch(KernelException ex){
	    					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
								"Got exception from kernel while retrieving the stub for probeId:"+mProbeId);
					
	    					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
	    				}
    				}
            	}catch(Exception ex){
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							"Error while running availability checker for probe, so cancelling this task: "+mProbeId);
				
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
					/**
					 * if any exception happened, let's unRegister
					 */
					checker.unRegisterProbe(mProbeId) ; 
            	}
            }    
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		  	{
		  		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,METHOD);
		  	}
    	}    
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError so it can run from a static initializer
     * without a checked exception.
     */
    static Class classForName(String className) {
        try {
          return Class.forName(className);
        }
        catch (ClassNotFoundException exception) {
          throw new NoClassDefFoundError(exception.getMessage());
        }
      }
}
