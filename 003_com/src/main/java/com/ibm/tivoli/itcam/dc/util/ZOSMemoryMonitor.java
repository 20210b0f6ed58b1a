/*
 * Samples native memory statistics for the current process at a fixed interval and appends them as
 * comma-separated rows to a per-process log in the runtime directory. getInstance builds one
 * instance, whose constructor opens the log, writes the header and schedules the instance on the
 * bootstrap thread pool manager. The pool then calls run, which fetches a ZOSMemory snapshot
 * through the native getMemStats and writes one row.
 */
package com.ibm.tivoli.itcam.dc.util;

import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.TimerTask;

  public class ZOSMemoryMonitor extends TimerTask {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  public static final String ID = "@(#)36 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/util/ZOSMemoryMonitor.java, am_ppe.probe, itcam_wr_7102, 201102241319 10/2/09 13:51:50";
  public static final String MAINT = "@(#)" + "200008";

	public static final String TRACE_LOGGER =
		       "CYN.trc.shared.datacollector.ZOSMemoryMonitor";
	
	/**
	 * Stays null if obtaining the proxy logger throws, since the static block below swallows every
	 * Throwable.
	 */
	private static ITraceLogger traceLogger = null;

	/**
	 * CLASS holds the fully qualified class name.
	 */
	private static final String CLASS = ZOSMemoryMonitor.class.getName();
	
	
	private static final String ZOSMemoryMonitor_FILE = "ZOSMemoryMonitor.log";
	public static final String DEFAULT_INTERVAL_STRING = "300";
	private static final long DEFAULT_INTERVAL = 300; // seconds, = 5 minutes
	
	static {
		try{
		traceLogger = ProxyLogger.getTraceLogger(ZOSMemoryMonitor.TRACE_LOGGER);
		}catch(Throwable t) { /* we can't allow init failures here! */ }
	}
	
	/**
	 * True when os.name equals ZOS, OS390 or z/OS, ignoring case; a failure reading the property
	 * leaves it false.
	 */
	private static boolean isZos = false;
	static {
		try {
			String osName = System.getProperty("os.name");
			isZos = (null != osName && (osName.equalsIgnoreCase("ZOS") ||
					osName.equalsIgnoreCase("OS390") ||
					osName.equalsIgnoreCase("z/OS")));
		}
		catch (Throwable x) { /* we can't allow init failures here! */ }
	}
	
	private File file = null;
	private PrintWriter pw;
	
	private ThreadPoolManager tpm = null;
	
	private native static ZOSMemory getMemStats();
	private int asid;
	
	private ZOSMemoryMonitor() {
		
		final String METHOD = "ZOSMemoryMonitor()";
		long interval = DEFAULT_INTERVAL; // seconds
		
		asid = ProbeSystem.getProcessId();
		
		// The interval is in seconds: "60" becomes 60000 ms; a non-numeric value keeps the 300
		// second default after printing the stack trace, and 0 also becomes 300000 ms.
		String string_interval = System.getProperty("com.ibm.tivoli.itcam.native.memory.monitor.interval",DEFAULT_INTERVAL_STRING);
		try {
			interval = Long.parseLong(string_interval);
		}
		catch (NumberFormatException x) { x.printStackTrace(); }
				
		if (interval==0)
			interval = DEFAULT_INTERVAL;
		
		interval *= 1000; // make it mili sec
		
		try {
			String runtime = BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
			
			file = new File(runtime + File.separator + ZOSMemoryMonitor_FILE + "-" + Integer.toString(asid));
			// The header's column order must match the order in which run writes the four
			// ZOSMemory fields.
			pw = new PrintWriter( new OutputStreamWriter( new FileOutputStream(file), "IBM1047") );
			pw.println( "Timestamp, Total bytes, Total ELSQA/ESWA, >16M Region High Value, Free bytes" );
			pw.flush();
		}
		catch (IOException x) {
			traceLogger.exception(LogLevel.ERROR, this, METHOD, x);
			// On an I/O failure the constructor returns before scheduling, so the pool never runs
			// this instance.
			return;
		}

		
		long timerValue = interval;
		
		if (tpm == null) {
			tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
		}
		
		// Without a thread pool manager the task is not scheduled; the interval is both the first
		// delay and the period, and scheduling errors are only printed.
		if (tpm != null) {
			try {
				tpm.scheduleAtFixedRate(this, timerValue, timerValue);
				traceLogger.log(LogLevel.INFO, this, METHOD, "ZOSMemoryMonitor timer task scheduled every " + timerValue);
			}
			catch (Exception x) { 
				x.printStackTrace(); 			
			}
		}
	}
	
	private static ZOSMemoryMonitor instance = null;
	
	/**
	 * This method is synchronized, so only one monitor is built and scheduled.
	 */
	public static synchronized ZOSMemoryMonitor getInstance() {
		if (instance == null)
			instance = new ZOSMemoryMonitor();
		return instance;
	}
	
	public void run() {
		
		ZOSMemory mem = getMemStats();
		Date tm = new Date();
		
		try {
			// Rows are written only while the log file still exists; a deleted file is not
			// recreated, and exceptions are printed rather than rethrown.
			if (file.exists()) {
				pw.println( tm.toString() + ", " + mem.ldaeloal + ", " + mem.ldaehial + ", " + mem.ldaevvrg + ", " + mem.freebytes );
				pw.flush();
			}
		}
		catch (Exception x) { x.printStackTrace(); }
	}
	
		public static class ZOSMemory {
		int ldaeloal;
		int ldaehial;
		int ldaevvrg;
		int freebytes;

		public ZOSMemory(int ldaeloal, int ldaehial, int ldaevvrg, int freebytes) {
			this.ldaeloal = ldaeloal;
			this.ldaehial = ldaehial;
			this.ldaevvrg = ldaevvrg; 
			this.freebytes = freebytes;
		}		
	}

}
