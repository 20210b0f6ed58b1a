/*
 * Decides the unified correlator token mode to hand to data collectors (DCs) and, on its own
 * thread, tells 128-bit DCs to revert when a DC below release 7.2 connects while the default is
 * 128-bit. updateGPSCorrelator writes each DC's release level and mode into its detail table. When
 * it sees an old DC under a 128-bit default, it sets isOldDCConnected_ and signals the thread
 * through lock_. The thread, started by the constructor, waits on lock_, sleeps the back-off time,
 * and then runs doTask. doTask rewrites every probe config still in mode 1 to 0 and notifies its
 * controller, and stop sets a flag that ends the loop.
 */
package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Hashtable;
import java.util.Properties;

public class GPSTokenModeManager implements Runnable
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
    "5724-L62\n\n" +
    "(C) Copyright Example Vendor 2005,2009 " +
    "All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n\n";

    private Object lock_ = new Object();
    /**
     * Always replaced in the constructor by gpstokenmode.waittime, whose default is 30 seconds.
     */
    private long gpswaitTime_ = 5 * 60 * 1000; //5 minutes
    private boolean stopped_ = false;
    private boolean use32BitCorr_ = true;
    /**
     * No shown code sets this back to false, so after the first old DC every later DC is given
     * mode 0.
     */
    private boolean isOldDCConnected_ = false;
    private Thread thr_;
    /**
     * Set by broadCastNotification and cleared by run just before doTask; it tells run whether a
     * wake-up asks for a broadcast.
     */
    private boolean processNotfication_ = false;

	// Message data used for logging
	public static final String MSGS_COMPONENT="CYN.msg.kernel";
	public static final String TRACE_COMPONENT="CYN.trc.kernel";
	public static final String KERNEL_MSGS="com.ibm.tivoli.kernel.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, KERNEL_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	public GPSTokenModeManager(Properties properties)
	{
	     // Only 128, in any case, selects 128-bit mode; the default 32 or any other value keeps
	     // 32-bit mode.
	     use32BitCorr_ = !properties.getProperty("default.correlator.mode", "32").equalsIgnoreCase("128");
	     /*
	      * Back off wait time before sending a notification
	      */
	     int cfgWaitTime = Integer.parseInt(properties.getProperty("gpstokenmode.waittime","30")) * 1000 ; //seconds
	     // A value of "30" gives 30000 ms; a non-numeric value makes parseInt throw out of the
	     // constructor before the thread is started.
	     gpswaitTime_ = cfgWaitTime;
	     // The thread starts inside the constructor, after every field it reads has been set.
	     start(); // Spawn the thread;
	}

	private void start()
	{
	     thr_ = new Thread(this, "GPSTokenModeManager Thread");
	     thr_.start();
	}

	public boolean isOldDCConnected()
	{
		return isOldDCConnected_;
	}

	/**
	 * Wakes the thread if it is waiting; if it is in the back-off sleep, the loop ends only after
	 * that sleep and any pending doTask.
	 */
	public synchronized void stop()
	{
	     final String METHOD = "initializeProperties";
	     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	     }
	     stopped_ = true;
	     synchronized (lock_)
	     {
	       try
	       {
	             lock_.notify();
	       }catch(Throwable t){}
	     }
	     TRC_LOGGER.log(LogLevel.INFO, this, "GPSTokenModeManager thread is being stopped");

	     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	     }
	}

	/**
	 * Only a boolean records the request, so several calls before the thread wakes lead to a
	 * single doTask pass.
	 */
	public synchronized void broadCastNotification()
	{
	     TRC_LOGGER.log(LogLevel.INFO, this, "Operating in 128 bit unified correlator token mode. " +
	                       "Broadcasting to revert to 32 bit as an old DC (pre 7.2) is connected to MS");

	     synchronized (lock_)
	     {
	       try
	       {
	           processNotfication_ = true;
	           lock_.notify();
	       }catch(Throwable t){}
	     }

	}

	public void run()
	{
	     TRC_LOGGER.log(LogLevel.INFO, this, "Starting GPSTokenModeManager thread");
	     while(!stopped_)
	     {
	         try
	         {
	             try
	             {
	                 synchronized (lock_)
	                 {
	                     // Skip waiting if a notification or stop was already signalled
	                     if(!stopped_ && !processNotfication_)
	                         lock_.wait();
	                 }
	                 // The sleep follows every wake-up, including one from stop, so stopping can
	                 // take up to gpswaitTime_; broadcasts arriving during it are folded into the
	                 // same pass.
	                 Thread.sleep(gpswaitTime_); //back off
	             }catch(Throwable t){}
	             if(processNotfication_)
	             {
	                 // Cleared before doTask, so a broadcast arriving while doTask runs sets it
	                 // again and causes another pass.
	                 processNotfication_ = false;
	                 doTask();
	             }
	         }catch(Throwable exc)
	         {
	             TRC_LOGGER.exception(
	                 LogLevel.ERROR,
	                 this,
	                 new StringBuffer()
	                 .append("Exception occured in GPSTokenManager thread, ")
	                 .append(exc.getLocalizedMessage())
	                 .toString(),
	                 exc);
	         }
	     }
	     TRC_LOGGER.log(LogLevel.INFO, this,"Exiting GPSTokenModeManager thread");
	}


	private void doTask() throws Exception
	{
	     final String METHOD = "doTask";
	     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	     }
         TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Sending unified correlator notification to DCs");
         // A null or empty list leaves only the start and end log lines.
         ProbeConfigList list = KernelRMIDelegate.getInstance().getAllProbeConfig(null);
		 if(list != null && list.size() > 0)
		 {
		     while(list.hasNext())
		     {
		          try
		          {
				       ProbeConfig  conf = list.next();
				       Properties props = conf.getDetail();
				       if(props == null)
				           continue;

				       String tokenMode = props.getProperty("unified.correlator.mode");

				       // Only configs in mode 1 are changed; configs already at 0 or without a
				       // mode are skipped, so a repeated pass sends nothing to DCs already
				       // reverted.
				       if(tokenMode == null || !tokenMode.equalsIgnoreCase("1"))
				           continue;

				       // The mode is changed in the details before updateProbeConfig sends conf; a
				       // failure on one config is logged and the loop moves on to the next.
				       props.put("unified.correlator.mode", "0");

				       //Send a revert mode to 32 bit correlator
				       KernelRMIDelegate.getInstance().updateProbeConfig(conf, null);

				       if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				       {
				           TRC_LOGGER.log(LogLevel.DEBUG_MID,
				              this,
				              METHOD,
				              new StringBuffer()
				                  .append("Sending revert to 32 bit correlator notification to DC: ")
				                  .append(conf.getControllerComponentID())
				                  .append(" IP: ")
				                  .append(conf.getIpAddr())
				                  .append(" App: ")
				                  .append(conf.getAppServer())
				                  .toString());
				       }

				       /*
				        * Notify the DC
				        */
				       KernelRMIDelegate.getInstance().notifyProbeConfig(conf.getControllerComponentID(), null);
		          }catch(Throwable exc)
		          {
		             TRC_LOGGER.exception(
			                    LogLevel.ERROR,
			                    this,
			                    METHOD,
			                    exc);
		          }
		     }
		 }
	     TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "End of unified correlator notification to DCs");
	     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	     }
	}

	/*
	 * inputProbeConfProps - hashtable that contains the DC release level and controller id
	 * outputProbeConfProps - hashtable that receives the release level and correlator mode
	 */
	public void updateGPSCorrelator(Hashtable inputProbeConfProps, Hashtable outputProbeConfProps)
	{
	     final String METHOD = "updateGPSCorrelator(Hashtable inputProbeConfProps, Hashtable outputProbeConfProps)";
	     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	     }
	     // Both keys are read as Strings; a missing release level becomes "0" in the next method.
	     String dcRelVersion  = (String)inputProbeConfProps.get("RELEASE_LEVEL");
	     String contID = (String)inputProbeConfProps.get("CONTROLLER_ID");
	     updateGPSCorrelator(dcRelVersion ,outputProbeConfProps,contID);
	     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	     }
	}

	/**
	 * Writes RELEASE_LEVEL and unified.correlator.mode into detailProps, which must be non-null.
	 * Under a 128-bit default, "7.1" is below 7.2, so it triggers a broadcast and gets 0. "7.2"
	 * gets 1 if no old DC was seen. "7.2.1" or "" fails to parse or is skipped, leaves the version
	 * at 0, and so counts as old.
	 */
	public void updateGPSCorrelator(String dcRelVersion,Hashtable detailProps,String contID)
	{
	     final String METHOD = "updateGPSCorrelator";
	     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     {
	         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	     }

	     float dcVersionNumber = 0;

	     //A missing release level is treated as an old DC
	     if(dcRelVersion == null)
	       dcRelVersion ="0";

	     try
	     {
	       if(dcRelVersion !=null && !dcRelVersion.equals(""))
	           dcVersionNumber = Float.parseFloat(dcRelVersion);
	     }catch(Throwable exc)
	     {

	        TRC_LOGGER.exception(
	                    LogLevel.DEBUG_MID,
	                    this,
	                    METHOD,
	                    exc);
	     }

      //Record the release level in the probe config details.
      detailProps.put("RELEASE_LEVEL", dcRelVersion );

	     /*
	      * Update the correlator token mode based on the DC version
	      */
      if(dcVersionNumber < 7.2f && !use32BitCorr_)
	    {
			//old DC connected and default mode is configured to 128-bit
			String mesg = "Default unified correlator mode is 128 bit, resetting to 32 bit as an old DC connected to MS";

			if(contID == null) contID = "";

			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, new StringBuffer().append(mesg).append(": ").append(contID).toString());

			isOldDCConnected_ = true;

			//request the thread to do a mode update -- notify the DCs
			broadCastNotification();
	    }

	    /*
	     * Under these conditions, we update ...
	     * - 32 bit mode => 32
        * - old DC connected => 32
        * - regular  => 128
        */
	    if(use32BitCorr_)
	    {
	     detailProps.put("unified.correlator.mode", "0");
	    }
	    else
	    {
	         // Once any old DC has been seen, every later DC gets 0, even one at release 7.2 or
	         // above.
	         if(isOldDCConnected_)
	             detailProps.put("unified.correlator.mode", "0");
	         else
	             detailProps.put("unified.correlator.mode", "1");
	    }

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	}
}
