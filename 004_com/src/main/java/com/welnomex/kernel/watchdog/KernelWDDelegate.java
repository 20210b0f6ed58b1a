package com.welnomex.kernel.watchdog;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Properties;

/**
 * Watchdog for one managed kernel: reads its settings, gets a kernel stub and starts a
 * WatcherThread, which reports back through kernelRestart and notifyRMIProcess.
 */
public class KernelWDDelegate implements KernelWDDelegateIntf {

	private Properties props_;

	private Kernel kernel_;

	/**
	 * Passed to the WatcherThread; stays 3 unless kernelwd.renewal.failure parses as an int.
	 */
	private int pingCount_ = 3;

	private WatcherThread watcher_;

	/**
	 * Log of the watchdog process, handed to the WatcherThread.
	 */
	private Log log_;

	private boolean stop_ = false;
	
	//Proxy to get notified for Child Process termination
	private KernelWDRMI proxy_;
	
	//Welnomex home
	private String welnomexHome_=null;
	
	//Managed Kernel name
	private String managedKernel_=null;

	static final public String MSGS_COMPONENT = "CYN.msg.kernel";
	static final public String TRACE_COMPONENT = "CYN.trc.kernel";
	static final public String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";

	final static public String COPYRIGHT = ("Licensed Materials - "
			+ "Property of IBM\n5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
			+ "\n@(#)88  1.10  itcam.ms/kernel.core/java/com/welnomex/kernel/watchdog/KernelWDDelegate.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 10/17/06 03:21:19\n");

	private static final IExtendedLogger MSG_LOGGER;

	private static final IExtendedLogger TRC_LOGGER;
	
	static	{
		
		MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,
				ARCHIVEAGENT_MSGS);
		TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	}

	/**
	 * This constructor is called with the watchdog properties and starts the watchdog
	 * @param log Log
	 * @param props Propeties
	 * @param proxy RMI proxy
	 * @throws Exception
	 */
	public KernelWDDelegate(Log log, Properties props ,KernelWDRMI proxy) throws Exception {

		TRC_LOGGER.log(LogLevel.INFO, this, "KernelWDDelegate",
				"### Starting Kernel Watchdog service..");
		props_ = props;
		log_ = log;
		
		//Proxy to the parent for child termination notification
		proxy_ =proxy;
		
		// The constructor does all the work, so building this object already gets the stub and
		// starts the watcher thread; any failure there comes out as a constructor exception.
		start();
	}
	
	
	public void logMessage(String msg) {
		
		StringBuffer buff = new StringBuffer();
		buff.append("## KernelWatchDog: ").append(msg);
	}

	public void logMessage(Throwable exc) {
		
		
	}
	
	public void start() throws Exception  {
		
		final String METHOD = "start";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
        //STEP 1: Perform basic initialization 
        
        initialize();
         
             
        //STEP 2: Monitor the kernel
        try {
            // Runs after initialize, because it needs props_ and pingCount_ already read.
            monitorKernel();
        } catch (Exception exc) {
        	
        
        		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"## Exception occured when monitoring kernel, stopping process..");
        		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,exc);
        		System.out.println(exc);
        		// Rethrown after logging, so the failure reaches the constructor's caller and no
        		// watcher is left running.
        		throw exc;
      
        }
        
      
        
		if (MSG_LOGGER.isLogging(LogLevel.INFO)) {

			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0071I");
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

	}
	
	/**
	 * Initializes the KernelWD from its properties
	 * @exception Exception
	 */
	private void initialize() throws Exception {
		
		final String METHOD = "initialize";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		String pingCnt = null;
		
		//Get the managed kernel name
        managedKernel_ = props_.getProperty("kernelwd.managedkernel");
        // An empty name counts as missing, so isGraceFullExit never builds a stop file name from
        // it.
        if(managedKernel_ == null || managedKernel_.length() <= 0)  {
            throw new Exception("kernelwd.managedkernel property not defined");
        }
        
        //Get the ping count
        pingCnt = props_.getProperty("kernelwd.renewal.failure");
        if(pingCnt != null) {
            try {
                // A value such as "abc" only logs the parse error; the default is kept.
                pingCount_ = Integer.parseInt(pingCnt);
            } catch (Exception e) {
            	//use default pingCount_ =3
            	TRC_LOGGER.exception(LogLevel.ERROR, this, "initialize", e);
            }
        }
        
        welnomexHome_=System.getProperty("am.home");
        // Unlike the other settings, am.home is only read from system properties here, not from
        // props_.
        if(welnomexHome_ == null) throw new Exception("Define System property am.home or put the prop in wdkl.proeprties");
        
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

	}
	
	/**
	 * Get the kernel executable path that the kernel watchdog would exec upon kernel failure
	 * @return String Pathname of executable
	 */
	private String getExecutablePath() {
		
		//./cyaneactl.sh kernel_name start 
		String cyaHome = props_.getProperty("am.home");
		// Reads am.home from props_, not the system property used in initialize; if it is absent
		// the path contains "null".
		String mgkrl = props_.getProperty("kernelwd.managedkernel");
		
		// Example: am.home=/opt/am, managed kernel k1 gives "/bin/sh /opt/am/bin/cyaneactl.sh k1
		// start" on Unix.
		String result = "/bin/sh " + cyaHome + File.separator + "bin" + File.separator + "cyaneactl.sh" + " "
            + mgkrl + " start";
		return result;
	}

	/**
	 * Get the Kernel stub from KernelManager
	 * @return Kernel
	 * @throws Exception on error
	 */
	public Kernel getKernel() throws Exception{
		
		final String METHOD = "getKernel";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		kernel_ = null;
		
	     // The port is looked up in system properties before props_; the host lookup below uses
	     // the opposite order.
	     String portStr = System.getProperty("kernel.rfs.port");
	     if(portStr == null) {
	         portStr = props_.getProperty("kernel.rfs.port");
	         if(portStr == null) throw new Exception("kernel.rfs.port not defined");
	     }
	    
	     // A non-numeric port throws NumberFormatException to the caller and no retry is made.
	     int port = Integer.parseInt(portStr.trim());
	     
	     String hostName = props_.getProperty("kernel.rfs.host");
	     if(hostName == null) {
	         hostName = System.getProperty("kernel.rfs.host");
	         if(hostName == null) throw new Exception("kernel.rfs.host not defined");
	     }
	     // Up to 3 tries with no pause in between; Throwable is caught so even errors from the
	     // stub lookup lead to a retry.
	     for(int i=0;i<3;i++)  {
	    	 try {
					kernel_ = KernelManager.getKernel(hostName.trim(), port); 					
					break;
	    	 }catch(Throwable e) { 	
	    		 TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Retrying to get Kernel Stub..");
	    		 TRC_LOGGER.exception(LogLevel.ERROR, this, "getKernel", e);
	    		}			
	     }
	     //Could not get stub of kernel for some reason, log error messages here
	     if(kernel_== null) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Could not get the kernel stub, check kernellogs..");
			}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,kernel_);
		}

	     return kernel_;
	}
	

	/**
	 * This method starts a thread that monitors the kernel for availability
	 * @throws Exception on error
	 */
	public void monitorKernel() throws Exception {
		
		final String METHOD = "monitorKernel";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		kernel_ = getKernel();
		// This object is passed as the delegate to call back.
		watcher_ = new WatcherThread(kernel_, props_, log_, this, pingCount_);
		watcher_.start();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}		
	}
	
	/**
	 * This method is called to stop the watchdog process
	 * Stops the watchdog thread
	 * @ throws Exception on error
	 */	
	public void stop() throws Exception {
		
		final String METHOD = "stop";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try {
			
			// Set before the thread calls so the flag holds even if watcher_ is null or the calls
			// throw.
			stop_ = true;	
			// watcher_ is null if stop() runs before monitorKernel; the resulting exception is
			// caught below.
			watcher_.stopThread();
			// Interrupt is needed so a watcher blocked in a ping returns at once rather than
			// waiting the ping out.
			watcher_.interrupt();  //Ensure that watcher thread does not wait for ping to complete
						
		}catch(Throwable e) {
        //Since the process is stopping, proceed with whatever we have
			TRC_LOGGER.exception(LogLevel.ERROR, this, "stop", e);

		}
		
		if (MSG_LOGGER.isLogging(LogLevel.INFO)) {

			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0072I");
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	
	public void notifyRMIProcess()  {
		
		final String METHOD = "notifyRMIProcess";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try {
			
			//Call to parent proxy
			proxy_.notifyChildProcessTermination();
		}catch(Throwable e) {
			//Just go ahead and exit, don't log 
			
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * This method is called when the kernel has been detected as not available.
	 * Exits the process with code 0 on a graceful stop, otherwise with code 12.
	 * @return Process
	 * @throws Exception on error
	 */
	public Process kernelRestart() throws Exception{
		
		final String METHOD = "kernelRestart";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
        // Decided before exiting: the exit code tells the parent whether to restart the kernel (0
        // no, 12 yes).
        boolean gracefulExit=isGraceFullExit();
        try {
            
        	if(gracefulExit) {				
				//Log msg and exit with code 0. This is usually response to stop action
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Watchdog: Kernel was stoppped gracefully, watchdog won't restart Kernel");
				// System.exit does not return in normal use, so the trace exit and return null
				// below run only if exit throws, for example a SecurityException.
				System.exit(0);				
			}
			else {			
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Watchdog: Kernel exited or hung, Watchdog will be restarting kernel..");		
				System.exit(12);
			}		
          		
        } catch (Throwable e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "kernelRestart", e);

        }
		
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}		
		return null;
	}
	
	/**
	 * Return true if kernel shutdown resulted from a user executed shutdown
	 * @return boolean true if kernel shutdown was graceful
	 */
	public boolean isGraceFullExit() {
		
		final String METHOD="isGraceFullExit";
		boolean gracefulExit = false;

		try {
			if(welnomexHome_ != null) {
				//$am.home/logs/klstop.<kernelname>
				File fl = new File(welnomexHome_+"/logs/klstop."+managedKernel_);
				if(fl.exists()) {
					TRC_LOGGER.log(LogLevel.INFO, this, "isGraceFullExit", "Kernel was stopped gracefully, stop file located");
					gracefulExit=true;
				}
			}
		} catch (Throwable exc) {
			//ignore
		}
		return gracefulExit;
	}

}
