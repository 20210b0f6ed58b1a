package com.welnomex.probe;

import com.welnomex.probe.log.MvsPrint;
import com.welnomex.probe.log.ProbeLogger;

import java.io.ByteArrayOutputStream;

public class ProbeSvc
{
   public static boolean controllerStarted = true;
   static MvsPrint mvsPrint;

   /**
    * Registers the CICS setup info if the system is not set up yet
    */
   public static void setUpCics(String appname, String adminname, String sysplexName, String lparName, long mptr)
   {
      // Only the first registration takes effect; once the system pointer is nonzero, later CICS
      // or IMS setup calls are ignored.
      if (ProbeSystem.getPtr() == 0)
      {	  
         ProbeSystem.setUpCics(appname, adminname, sysplexName, lparName, mptr);
      }
   }
   
   public static void setUpIms(String complexName, String appname, String adminname, String sysplexName, String lparName, long mptr)
   {
      if (ProbeSystem.getPtr() == 0)
      {	  
         ProbeSystem.setUpIms(complexName, appname, adminname, sysplexName, lparName, mptr);
      }
   }
   
	public void start()
	{		
		/**
		 * Start the Probe controller
		 */
		try
		{
            /**
             * Set System.out/err to MvsPrint
             */
            ProbeSystem.initialize();
            // From here on, anything written to System.out or System.err goes to this MvsPrint,
            // including the failure output in the catch below.
            mvsPrint = new MvsPrint(new ByteArrayOutputStream());
            System.setOut(mvsPrint);
            System.setErr(mvsPrint);   			
			ProbeSystem.startProbeController();
           
		}
		catch (Throwable e)
		{
           		ProbeLogger.newInstance("PROBE_DEBUG").add("In ProbeSvc.start()").writeLog(ProbeLogger.ERROR);
			ProbeLogger.newInstance("PROBE_CONTROLLER_START_FAIL").writeLog(ProbeLogger.ERROR);
			System.out.println("Throwable object = "+e.getClass().getName());
			System.out.println("Throwable message = "+e.getMessage());
			System.out.println("Throwable stack trace = ");
			e.printStackTrace();
			// A failed start still stops the MVS side, so it is not left waiting on a controller
			// that never ran.
			ProbeController.stopMVS(ProbeSystem.getPtr());
			return;
		}	
		
		while (true)
		{
			try
			{
				// Polls every two seconds; an exception during the wait or check is printed and
				// the loop keeps going.
				Thread.currentThread().sleep(2000);
				
				/**
				 * When the system is terminated or the controller is no longer
				 * started, stop the threads and terminate the probe.
				 */
				if (isTerminated(ProbeSystem.getPtr()) || !ProbeSvc.controllerStarted)
				{
					Thread.currentThread().sleep(1000);
					try
					{
						stop();
					}
					catch (Throwable st)
					{
						st.printStackTrace();
					}
					ProbeController.stopMVS(ProbeSystem.getPtr());
					return;
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	}
	
	public void stop()
	{
		/**
		 * Stop other threads
		 */
		ProbeLogger.newInstance("STOPPING_THREADS").writeLog(ProbeLogger.INFO);
	   	ProbeSystem.stopProbeController();
		ProbeLogger.newInstance("STOPPED_THREADS").writeLog(ProbeLogger.INFO);
	}
	
	/**
	 * Is the system terminated?
	 */
	private native static boolean isTerminated(long ptr);
	
	public static void main(String[] args) 
	{
	    ProbeSvc probeSvc = new ProbeSvc();
	    /**
	     * The while loop will wait until the Probe system pointer is set
	     */	
	    while(ProbeSystem.getPtr() == 0)
	    {
	        try
	        {
	            Thread.currentThread().sleep(2000);
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }	
	    probeSvc.start();
	    // Reached only after start() returns.
	    if (mvsPrint != null)
	    {
	        mvsPrint.close();
	    }
	}
}
