package com.welnomex.command.mdd;

import com.ibm.jvm.Dump;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.osutils.OsUtils;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimerTask;

/**
* Manages the Java heap dump function.  There are a variety of possible actions available
* including the ability to trigger/capture a heapdump, delete previously generated
* heapdumps and programmatically specify a heapdump.
*/

public class MDDMgr {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n\n5724-L62\n\n(C) Copyright Acme Software 2005, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
  public static final String ID = "@(#)01 1.18.1.3 itcam.dc/ppe.probe/java/com/welnomex/command/mdd/MDDMgr.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/16/09 10:50:36";
  public static final String MAINT = "@(#) 176713,PK50738,PK46059,185525,180451,PK71604,F194097";

  public static final String MSGS_COMPONENT = "CYN.msg.datacollector";
  public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
  public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";
  public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
  public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

  static final int DEFAULT_SAFEGUARD_TIME = 2000;

  static final int DEFAULT_WAIT_TIMEOUT = 30;

  static MDDMgr instance = null;
  /**
   * Gets the singleton instance of MDDMgr.
   */
  public static synchronized MDDMgr getInstance() {
    if (instance == null) {
      instance = new MDDMgr();
    }
    return instance;
  }

  // Obtain threadpool manager
  ThreadPoolManager tpm;
  
  long lastDumpTime;
  File lastDumpFile;
  
  /**
   * Creates a new MDDMgr instance.
   */
  private MDDMgr() {
    final String METHOD = "MDDMgr()";
    // tpm may stay null. generateHeapDump does not use it, but the expire daemon needs it.
    tpm  = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
    if(tpm == null && TRC_LOGGER.isLogging(LogLevel.WARN))
        TRC_LOGGER.log(LogLevel.WARN , this , METHOD , "Thread Pool Manager is not available - unable to schedule MDDMgr");
 
  }

  /**
  * Generates a heapdump of the running JVM.  If GC is requested then garbage collection
  * will run just prior to heap generation.</p>
  * <p>The behavior of this method is as follows: 
  * <p>- If a heap dump has been generated within the "safeguardTime" then the file from
  *      the last generated heap is returned.
  * <p>- If no heap dump has been generated within the safeguard period of time the
  *      generateHeapDump method will block until the heap dump has completed.</p>
  * @param gc true if GC is to be run.</br>
  *      false if GC is to be bypassed.</br>
  * @return the file name of the generated heap dump
  * @throws IOException Thrown if the the heap dump cannot be generated within a reasonable
  *          time or is not found.
  */
  public String generateHeapDump(boolean gc) throws IOException {
    return generateHeapDump(gc,DEFAULT_SAFEGUARD_TIME);
  }

  /**
  * Generates a heapdump of the running JVM.  If GC is requested then garbage collection
  * will run just prior to heap generation. </br>
  * <p>The behavior of this method is configurable with the safeguardTime parameter:
  * <p>- If a heap dump has been generated within the "safeguardTime" then the file from
  *      the last generated heap is returned.
  * <p>- If no heap dump has been generated within the safeguard period of time the
  *      generateHeapDump method will block until the heap dump has completed.
  * @param gc true if GC is to be run.</br>
  *      false if GC is to be bypassed.</br>
  * @param safeguardTime safeguard time in milliseconds.
  * @return String the name of the generated heapdump file.
  * @throws IOException Thrown if the the heap dump cannot be generated within a reasonable
  *          time or is not found.
  */
  public synchronized String generateHeapDump(boolean gc, int safeguardTime) throws IOException {
    final String METHOD = "generateHeapDump(boolean gc, int safeguardTime)";
    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, "gc=" + gc + " safeguardTime=" + safeguardTime);
    final long now = new Date().getTime();
    // Inside the safeguard window the previous file is returned with no new dump. lastDumpTime
    // starts at 0, so the first call always dumps. lastDumpFile is set only on success, so a
    // timed-out call leaves both fields unchanged.
    if (now < lastDumpTime + safeguardTime) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "too soon, returning previous dump");
      String lastDumpPath = null;
      try {
        lastDumpPath = lastDumpFile.getCanonicalPath();
      } catch (Exception e) {
        lastDumpPath = lastDumpFile.getPath();
      }
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, lastDumpPath);
      return lastDumpPath;
    }
    final HeapDumpFilter flt = new HeapDumpFilter() {
        public boolean accept(long date, long pid) {
          // Compares whole seconds so a dump whose file time is truncated to the second still
          // matches when it lands in the same second as the request. For example, with now =
          // 12,345,678 ms, any file dated at 12,345 s or later is accepted.
          return (date/1000) >= (now/1000);
        }
      };
    if (gc) {
      System.gc();
    }
    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "About to call Dump.HeapDump()");
    // Setting the welnomex.mdd.brokenJ9Ras property selects the alternate HeapDump path.
    if(System.getProperty("welnomex.mdd.brokenJ9Ras") == null) {
      Dump.HeapDump();
    } else {
      HeapDump dump = new HeapDump();
      dump.generate();
    }
    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Finished calling Dump.HeapDump()");
    try {
      for (int i=0;i<DEFAULT_WAIT_TIMEOUT; i++) {
        // Polls once per second for up to DEFAULT_WAIT_TIMEOUT tries, about 30 seconds, because
        // the dump file may appear after the call returns. Only the first match is recorded, in
        // search-path order.
        final File[] files = dumpDirs.scan(flt);
        if (files.length > 0) {
          // Time and file are recorded together, only once a file is found, so the safeguard path
          // never sees a time without a file.
          lastDumpTime = now;
          lastDumpFile = files[0];
          String dumpPath;
          try {
            dumpPath = lastDumpFile.getCanonicalPath();
          } catch (Exception e) {
            dumpPath = lastDumpFile.getPath();
          }
          MSG_LOGGER.log(LogLevel.INFO, this, METHOD, "Generated heapdump file " + dumpPath + ". GC is " + gc);
          TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, dumpPath);
          return dumpPath;
        }
        Thread.sleep(1000);
      }
    } catch(InterruptedException e) {
      TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unexpected interrupt waiting for heap dump file");
      TRC_LOGGER.exception(LogLevel.WARN, this, METHOD, e);
    }
    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Timeout waiting for heap dump file");
    throw new IOException("Timeout waiting for heapdump file");
  }

  /**
  * Returns a list of the names of heap dump files.
  * @return a list of heap dump files
  */
  public String[] getHeapDumpFilenames() {
    final String METHOD = "getHeapDumpFilenames()";
    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    final File[] files = dumpDirs.scan();
    final String[] names = new String[files.length];
    for (int i=0; i<files.length; i++) {
      try {
        names[i] = files[i].getCanonicalPath();
      } catch (Exception e) {
        names[i] = files[i].getPath();
      }
    }
    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD,names);
    return names;
  }

  /**
  * Deletes a heapdump file.
  * @param  absolutePath path to the heapdump
  * @return boolean true if the file was deleted</br>
  * false if the file was not deleted.
  */
  public boolean deleteHeapDumpFile(String absolutePath) {
    final String METHOD = "deleteHeapDumpFile()";
    boolean deleted = false;
    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, "path=" + absolutePath);
    try {
      // A path outside the dump directories throws FileNotFoundException, which is logged here,
      // and false is returned.
      File dumpFile = getFile(absolutePath);
      if (null != dumpFile) {
        deleted = dumpFile.delete();
      }
    } catch (IOException e) {
      TRC_LOGGER.exception(LogLevel.WARN, this, METHOD, e);
    }
    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, deleted);
    return deleted;
  }

  static class SearchPathVector extends LinkedList {
    private final MDDMgr owner;

    SearchPathVector(MDDMgr mgr) {
      owner = mgr;
      final String METHOD = "SearchPathVector()";
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      // Search order decides which file generateHeapDump picks when several match. Unset variables
      // are skipped by addPath, so the list may hold fewer entries.
      addPath(mgr.getEnv("_CEE_DMPTARG"));
      addPath(mgr.getEnv("IBM_HEAPDUMPDIR"));
      addPath(".");
      addPath(mgr.getEnv("TMPDIR"));
      if (isWindows()) {
        addPath("C:\\TEMP");
      } else {
        addPath("/tmp");
      }
      TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
        "Directories searched for heap dump are: " + this.toString());
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    void addPath(String s) {
      if (s == null) {
        return;
      }
      final File f = new File(s);
      add(f);
    }

    File[] scan(HeapDumpFilter flt) {
      final String METHOD = "scan(HeapDumpFilter)";
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, flt);
      // The first pass lists and counts files and the second copies them, so the result array is
      // sized exactly.
      final File[][] scans = new File[size()][];
      Iterator iter = iterator();
      int idx=0;
      int count=0;
      for (;idx<scans.length; idx++) {
        final File f = (File)iter.next();
        // A directory must be readable and writable to be scanned. Skipped entries stay null in
        // scans and are passed over when the results are merged.
        if (f.exists() && f.isDirectory() && f.canRead() && f.canWrite()) {
          scans[idx] = f.listFiles(flt);
          count += scans[idx].length;
        }
      }
      File[] result = new File[count];
      idx=0; count=0;
      for (;idx<scans.length; idx++) {
        if (scans[idx] != null) {
          for (int k=0; k<scans[idx].length;k++) {
            // Each result is resolved to an absolute file so callers can compare canonical paths.
            result[count++] = getAbsFile(scans[idx][k]);
          }
        }
      }
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
      return result;
    }

    File[] scan() {
      return scan(new HeapDumpFilter());
    }
  }

  //
  // on z/OS, core files are not placed in absolute directories
  // so we have to munge the results returned directly from a "list()".
  //
  static File getAbsFile(File f) {
    if (f.isAbsolute()) {
      return f;
    }
    //
    // Construct an absolute file path, try relative to user.home,
    // then user.dir, then java.io.tmpdir
    //
    if (isZ) {
      final String fileName = f.getName();
      for (int i=0;i<zAbsDirs.length;i++) {
        final String absolutePath = zAbsDirs[i] + java.io.File.separator + fileName;
        final File coreFile = new File(absolutePath);
        if (coreFile.exists() && coreFile.canRead()) {
          return coreFile;
        }
      }
    }
    return f.getAbsoluteFile();
  }

  static String[] zAbsDirs = {
    System.getProperty("user.home"),
    System.getProperty("user.dir"),
    System.getProperty("java.io.tmpdir")
  };

  static boolean isZ;
  static {
    String osArch = System.getProperty("os.name");
    // A null os.name means not z/OS. isWindows below has no such guard and throws
    // NullPointerException when os.name is absent.
    isZ = (osArch != null && osArch.trim().equalsIgnoreCase("z/OS"));
  }

  static boolean isWindows() {
    return System.getProperty("os.name").toLowerCase().indexOf("windows") != -1;
  }

  /**
   * Field initializers run before the constructor body, so the search list is built before tpm is
   * set; SearchPathVector must not use tpm.
   */
  SearchPathVector dumpDirs = new SearchPathVector(this);
  
  /**
   * Static while the manager is a singleton, so at most one expiry task is scheduled at a time;
   * start and stop are synchronized on the instance to guard it.
   */
  static ExpireThread expireThread;

	/**
	 * Only files found by the dump search can be matched, so delete requests are limited to those
	 * directories. The canonical path is compared first, and the plain path is used if
	 * canonicalization fails. No match throws FileNotFoundException.
	 */
	File getFile(String absolutePath) throws IOException {
    File[] files = dumpDirs.scan();
    for (int i=0; i<files.length; i++) {
      try {
        if (files[i].getCanonicalPath().equals(absolutePath)) {
          return files[i];
        }
      } catch (Exception e) {
        if (files[i].getPath().equals(absolutePath)) {
          return files[i];
        }
      }
    }
		throw new FileNotFoundException(absolutePath);
	}

  private String getEnv(String name) {
    try {
      final String[] vars = OsUtils.getEnvVars();
      if (vars == null) {
        return null;
      }
      for (int i=0; i<vars.length; i++) {
        // Matches on "name=" so a variable whose name only begins with the same text is not taken.
        // Any failure reading the environment is treated as unset.
        if (vars[i].startsWith(name + "=")) {
          return vars[i].substring(vars[i].indexOf('=')+1);
        }
      }
      return null;
    } catch(Exception e) {
      return null;
    }
  }
  /**
   * Core lifetime is 48 hours
   */
  long coreLifetime = 48*3600*1000;
  
  static class ExpireThread extends TimerTask {

    static final String AM_MDDMGR_POLL_DELAY_PROP = "am.mddmgr.poll.delay";
    static final String AM_MDDMGR_POLL_DELAY_DEFAULT = "43200"; //default poll delay = 12 hours
    
	  boolean quit = false;
    
    int expirePollDelay = 43200000;  // default poll time of 12 hours

    private final MDDMgr owner;

    ExpireThread(MDDMgr mgr) {
      owner = mgr;
      final String METHOD = "ExpireThread( )";
      
      // The property is in seconds and is multiplied by 1000. A value above about 2,147,483
      // seconds overflows the int, and a non-numeric value leaves the 12-hour default.
      String pollDelay = System.getProperty(AM_MDDMGR_POLL_DELAY_PROP, AM_MDDMGR_POLL_DELAY_DEFAULT);
      try {
        int tmp = Integer.parseInt(pollDelay);
        expirePollDelay = tmp * 1000;
      } catch (NumberFormatException x) {
        //ignore the invalid string and use the default poll time value
        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Invalid am.mddmgr.pool.delay:" + pollDelay);
      }
      TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Heap dump poll delay=" + expirePollDelay);
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "coreLifetime=" + mgr.coreLifetime);
      try{
    	// The task runs at once, then every expirePollDelay ms. Scheduling errors are only logged,
    	// so the task may never run while still being referenced as started.
    	mgr.tpm.scheduleAtFixedRate(this,0,expirePollDelay);
      } catch(Exception e){
    	  if(TRC_LOGGER.isLogging(LogLevel.ERROR))
    		  TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
      }
    }

    public void run() {
      final String METHOD = "MDDMgr.ExpireThread.run()";
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      final File[] cores = owner.dumpDirs.scan();
      final long rightNow = System.currentTimeMillis();
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "scanned for core files time=" + rightNow);
      for (int i=0; i<cores.length;i++) {
        long modTime = cores[i].lastModified();
        // Ages files by last-modified time, so every file the search finds, not just dumps from
        // this process, is deleted once it is older than coreLifetime.
        if (rightNow > (modTime + owner.coreLifetime)) {
          boolean del = cores[i].delete();
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Deleting " + cores[i] + " lastMod=" + modTime + " result=" + del);
        } else {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Keeping " + cores[i] + " lastMod=" + modTime);
        }
      }
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    //cancel work / task
    void cancelWork(){
    	owner.tpm.cancelWork(this);
    }
  }
  /**
   * Starts the MDDMgr expire daemon.
   */
  public synchronized void startExpireDaemon() {
    final String METHOD = "MDDMgr.ExpireThread.startExpireDaemon()";
    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    if (expireThread == null) {
      // Without a thread pool manager no task is created, and a later call tries again.
      if(tpm != null)
        expireThread = new ExpireThread(this);
    }
    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
  }

  /**
   * Stops the MDDMgr expire daemon.
   */
  public synchronized void stopExpireDaemon() {
    final String METHOD = "MDDMgr.ExpireThread.stopExpireDaemon()";
    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    if (expireThread != null) {
      expireThread.cancelWork();
      // Cleared after cancelling so startExpireDaemon can schedule a new task.
      expireThread = null;
    }
    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
  }

}
