package com.welnomex.command.monitoring;

import java.util.Properties;

/**
 *  Implementation of PerfSummary for collecting the performance info
 */
public class PerfSummaryImpl implements PerfSummary 
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n" +
                                          "5724-L62\n\n" +
                                          "(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
                                          "@(#)40 1.6.1.1 itcam.dc/ppe.probe/java/com/welnomex/command/monitoring/PerfSummaryImpl.java, " +
                                          "itcam.dc-ppe.probe, " +
                                          "itcam_wr_7102, 201102241319 10/16/08 16:53:29\n\n";

   private long    totalMemory;
   private long    freeMemory;
   private double  cpuUtilization_;
   private int     sessionCount_;
   private long	  pagingRate_;
   private double  jvmCPU_ = -1.0;

   private Properties sysprop=null;
   private boolean propsGiven_=false;

   /**
    * The population flag is never read. Memory and paging rate are sampled once here, so later
    * getters return these snapshot values rather than live ones.
    */
   public PerfSummaryImpl(boolean population)
   {
	   totalMemory 	  = Runtime.getRuntime().totalMemory();
      	   // Read separately from totalMemory, so the two values come from two runtime calls and
      	   // the heap may change in between.
      	   freeMemory  	  = Runtime.getRuntime().freeMemory();
      	   // Calls into native code, so the native library must already be loaded before any
      	   // instance is built.
      	   pagingRate_ 	  = getPageRate();
   	   sysprop = new Properties();
   }

   /**
    * Holds the values that the z/OS CommandAgentHelper has sampled: the platform CPU as the CPU
    * utilization, the region CPU as the JVM CPU time, and its memory properties (null when the
    * native call gave none), which getProperties returns as given.
    */
   public PerfSummaryImpl(int sessionCount, long pagingRate, double platformCpu, double regionCpu,
                          long totalMemory, long freeMemory, Properties props)
   {
	   sessionCount_   = sessionCount;
	   pagingRate_     = pagingRate;
	   cpuUtilization_ = platformCpu;
	   jvmCPU_         = regionCpu;
	   this.totalMemory = totalMemory;
	   this.freeMemory  = freeMemory;
	   sysprop         = props;
	   propsGiven_     = true;
   }

   public  long getTotalMemory(){
        return  totalMemory;
   }

   public  long getFreeMemory(){
	return  freeMemory;
   }

   /**
    * -1 marks a count this class does not collect; the servlet count below does the same.
    */
   public  long getTotalEJBExecutionCount(){
		return -1;
   }

   public  long getTotalServletExecutionCount(){
		return -1;
   }

   /**
    * Always null, so callers must handle a missing pool list.
    */
   public  ConnectionPoolInfo [] getConnectionPools(){
		return  null;
   }

   /**
    * The boolean constructor never assigns this, so it stays at the field default 0.0; the session
    * count likewise stays 0.
    */
   public  double getCPUUtilization(){
		return  cpuUtilization_;
   }

   public  int getSessionCount(){
       		return  sessionCount_;
   }

   public  long getPagingRate(){
                return  pagingRate_;
   }

   public static long getPageRate(){
	return getNativePagingRate();
   }

   /**
    * The CPU time of the current JVM process is not available here.
    * @return  double  -1.0, or the region CPU given to the z/OS constructor
    */
   public double   getJVMCPUTime(){
	return jvmCPU_;
   }

   /**
    * Refreshes the four keys on the same Properties object every call and returns that shared
    * object, so callers see later updates.
    */
   public Properties getProperties(){
	if (propsGiven_)
	   return sysprop;
	// Each native result is divided by 1024 with integer division, so 2047 becomes "1" and
	// anything below 1024 becomes "0".
	sysprop.setProperty("diskspace",Long.toString(getDiskSpace()/1024));
	sysprop.setProperty("diskio",Long.toString(getDiskIO()/1024));
	sysprop.setProperty("networkio",Long.toString(getNetworkIO()/1024));
       	sysprop.setProperty("physicalmemory",Long.toString(getTotalPhysicalMemory()/1024));
     	return sysprop;
   }
   /**
    * The local is always null at the check, so every call returns a new, empty Properties.
    */
   public static Properties getProps(){
   	Properties sprop = null;
	if(sprop == null)
           sprop = new Properties();
	return sprop;
   }

   private native static synchronized long getNativePagingRate();
   private native static long getDiskSpace();
   private native static long getDiskIO();
   private native static long getNetworkIO();
   private native static long getVM();
   private native static long getTotalPhysicalMemory();
}
