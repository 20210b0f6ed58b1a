package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.publish.trap.ArchiveQueueHandle;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
  *  AAProducerResetTimer
  *   
  *   Timer that periodically resets the Archive Agent producer queues
  * 
  */
public class AAProducerResetTimer
{
	public static Log cLog = new Log(AAProducerResetTimer.class);
	
	//Create the Logger for the log messages
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");

	//Use the Trace Logger to log Trace messages.
	private static final IExtendedLogger TRC_LOGGER =  LogUtil.getTraceLogger("CYN.trc.publishserver");
	
	private static AAProducerResetTimer mResetTimer = null;
		
	Timer resetTimer = null;
	
    private AAProducerResetTimer()
    {
       //do nothing    	
    }
    
    public static AAProducerResetTimer getInstance()
    {
    	final String METHOD = "getInstance()";
		final String CLASS = "com.welnomex.publish.AAProducerResetTimer";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD );
		}
		
		//if reset timer is already created then return
		if ( mResetTimer != null )
	 	{
	 		return mResetTimer;
	 	}
		
		mResetTimer = new AAProducerResetTimer();
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD );
		}
		
		return mResetTimer;
    }
    
    public void startTimer()
    {
    	final String METHOD = "startTimer ()";

        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
    	}

    	// Any failure reading config or scheduling is logged and swallowed, so the caller carries
    	// on with no timer running.
    	try
    	{	    		   
    	   //Create the TimerTask...
    	   AAProducerResetTimerTask resetTask = new AAProducerResetTimerTask(this);
    	
    	   boolean enableLoadBalancing = Configurator.getInstance().getPropertyBoolean("aa.loadbalancing.enable", false );
    	   
     	   if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
     		   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Got : "+enableLoadBalancing+ " For AA Loadbalancing"); 
     	  
     	   cLog.info("INFO", "Got : "+enableLoadBalancing+ " For AA Loadbalancing");
     	   
     	   // Without aa.loadbalancing.enable set true no timer is created, resetTimer stays null
     	   // and producers are never reset.
     	   if ( enableLoadBalancing == true )
     	   {
     	   
	    	   //Initial wait and repeat interval, both in minutes
	    	   long startTime = Configurator.getInstance().getPropertyLong("aa.loadbalancing.start",10);
	    	   long delay = Configurator.getInstance().getPropertyLong( "aa.loadbalancing.delay",90);
	    	   
	    	   //Daemon timer, so it does not keep the VM alive
	    	   resetTimer = new Timer(true);
	    	   
	    	   if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
	        		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	        				"Starting AAProducerResetTimer: startTime: " + startTime + " Delay: " + delay);
	        	}
	    	   
	    	   cLog.info("INFO", "Starting AAProducerResetTimer: startTime: " + startTime + " Delay: " + delay);	    	   
	    	 
	    	   // Config values are minutes; multiplied to milliseconds, so the defaults 10 and 90
	    	   // mean a first run after 600000 ms, then every 5400000 ms.
	    	   resetTimer.schedule(resetTask, startTime*(60*1000), delay*(60*1000));
     	   }
    	   
    	   
    	}
    	catch(Exception exception)
    	{
    		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "got exception while starting AAResetTimer");
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exception);
    		
    		cLog.warn("WARN", "got exception while starting AAResetTimer : "+exception);
    		
    	}    	
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
    	}
    }
    
  

    /**
     * AAProducerResetTimerTask class 
     * 
     * Resets the producer sinks of all active servers, the trap queue,
     * the heap dump queue and the MP queue each time it runs.
     */
    static class AAProducerResetTimerTask extends TimerTask
    {
        private final AAProducerResetTimer timer;

        AAProducerResetTimerTask (AAProducerResetTimer timer)
        {
            super();
            this.timer = timer;
        }
   
        /**
         * run the timer task...
         */
    	public void run() 
        {
		 	final String METHOD = "run()";
		 	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
		 		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		 	}

		 	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
	     		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Resetting the AA Producer queues");
	     	}
	     	
	     	cLog.info("INFO", "Resetting the AA Producer queues");
	     	
	     	QueuedProducer aaQueue=null; 
	     	
	     	//Get all the Active Servers
		    ArrayList serverList= BasePsVisitor.getActiveServers();
		    BasePsVisitor visitor = null;
		    String psId = null;
		    
		    for ( int i=0; i < serverList.size(); i++)
		    {
		         psId = (String)serverList.get(i);
		         visitor = BasePsVisitor.getInstanceForServer(psId);
		         
		         //check for if visitor is not null
		         if (visitor != null)
		         {
		             //Get the gateway object from the visitor
		        	 AaGateway aa = visitor.getAaGateway();
		        	 
		        	 // Here aa is used unchecked, so a visitor with no gateway throws and ends
		        	 // this run before the trap, heap and MP queues are reset.
		        	 aaQueue = (QueuedProducer)aa.getProducer("method"); 
		        	 if(aaQueue != null)
		        		 aaQueue.resetProducerSink();
		        	 
		        	 //The PMI producer is reset only for the first server
		        	 if ( i == 0 )
		        	 {
		        	   aaQueue = (QueuedProducer)aa.getProducer("pmi"); 
		        	   if ( aaQueue != null )
		        		   aaQueue.resetProducerSink();
		        	 }
		        	 
		         }
		    }
		    
		    //Reset the trap AA queue as well
		    aaQueue = ArchiveQueueHandle.getQueuedProducer();
		    if ( aaQueue != null )
		       aaQueue.resetProducerSink();
		    
		    //Reset the heap dump producer
		    aaQueue = AAHeapGateWay.getInstance().getHeapProducer();
		    if ( aaQueue != null )
		       aaQueue.resetProducerSink();
		   
            //Get the globalProducer sink from the AAMPGateway and do a reset on it                 
		    AAMPGateWay mpPoducer = AAMPGateWay.getInstance();
		    aaQueue = mpPoducer.getMPProducer();
		    
		    if ( aaQueue != null )
		      aaQueue.resetProducerSink();
             
            
        	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
        	{
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
        	}
        } //end of the run method...
        
    } //end of the Inner class....
  
} //end of the Timer Class..
