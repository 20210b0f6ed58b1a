/*
 * Holds one serializable configuration object and lets a memory monitor have it written to a file
 * and dropped from memory, then read back on demand. Callers reach the object only through
 * getManagedObject, which restores it from the file when needed and when the monitor allows. The
 * class registers with the monitor as a module, and retries on the thread pool if the monitor is
 * not available yet. The monitor reads sizes through MemoryData and asks for relief through
 * reduceMemoryUsed. One lock guards the object reference, the file and the cached counts.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.TimerTask;

/**
 * This class manages a particular part of the BCM configuration tree. It may simply maintain a reference to the fully-realized
 * configuration object if, for example, this class determines that it is in a constrained memory situation and it has the option
 * to reduce memory usage. If so, this class will first serialize the configuration object and keep a reference to the serialized
 * file. When the object is requested again and the memory monitor allows it, the object is deserialized back into memory. Users will access
 * the configuration object only through getManagedObject().
 */
class ConfigInfoManager implements IMemoryModule
{

  /**
   * Constant strings carried by the class; no code here reads them.
   */
  public final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n" +
    "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

  public static final String ID = "@(#)35 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/ConfigInfoManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:59";

  public static final String MAINT = "@(#) F188444,189922,191439,194097,203350";
  
  /**
   * Component name used to obtain the shared trace logger below.
   */
  public final static String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.ConfigInfoManager";
  
  static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);
  
  /**
   * Null while the object lives only in serializedFile; it is volatile so that getManagedObject
   * can read it without the lock on its fast path.
   */
  private volatile Serializable configObject;
  private String name;
  private Lock lock;
  /**
   * File holding the last written copy; it is null until a write succeeds and is reset to null if
   * a write fails.
   */
  private File serializedFile;
  /**
   * Stored and returned for the monitor; nothing else here reads it.
   */
  int memoryCollectionLevel = 0;
  /**
   * Set after the first failed write and never cleared, so later calls to serializeConfigObject
   * skip writing and keep the object in memory.
   */
  private boolean errorCreatingFile;
  /**
   * Marks an object that is written to a file only once and whose size and object count are
   * computed once and then cached.
   */
  private boolean isStaticObject;
  private boolean memoryDataBeingCollected;
  /**
   * Last measured size in bytes, or -1 before the first measurement; it is also passed to the
   * monitor when asking to restore.
   */
  private long sizeOfObject;
  private int objectCount;
  /**
   * Retries left for delayed registration; it is set to 20 before the first attempt.
   */
  int registrationIterationsLeft;
  /**
   * Set here or later by RegistrationTimerTask; it stays null until a monitor is found.
   */
  IMemoryMonitor memoryMonitor;
  
  
  ConfigInfoManager(Serializable configObject, String knownToMemoryMonitor)
  {
    // Treats the object as non-static, so it is rewritten on each reduction and recounted on each
    // query.
    this(configObject, knownToMemoryMonitor, false);
  }
  
  
  ConfigInfoManager(Serializable configObject, String knownToMemoryMonitor, boolean isStaticObject)
  {
    final String METHOD = "ConfigInfoManager(Serializable configObject, String knownToMemoryMonitor, boolean isStaticObject)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
    {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{configObject, knownToMemoryMonitor, new Boolean(isStaticObject)});
    }
    
    this.configObject = configObject;
    this.isStaticObject = isStaticObject;
    // -1 marks both counts as not yet measured, so the first countSize and the first
    // getObjectCount always measure.
    this.sizeOfObject = -1;
    this.objectCount = -1;
    this.lock = new Lock("ConfigInfoManager lock");
    
    this.name = knownToMemoryMonitor;
    // With a null name, no registration is attempted, either now or later.
    if (this.name != null)
    {
      BcmBootstrap myBootstrap = BcmBootstrap.getBcmBootstrap();
      this.memoryMonitor = (IMemoryMonitor)myBootstrap.obtainServiceProvider(IMemoryMonitor.class.getName());
      
      if (this.memoryMonitor != null)
      {
        /*
         * Memory Monitor is available, so just register with it.
         */
        this.memoryMonitor.registerModule(this);
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
        {
          traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "ConfigInfoManager for " + this.name + " is registered with Memory Monitor");
        }
      }
      else
      {
        // The monitor may not exist yet, so registration is retried from the thread pool.
        delayMemoryMonitorRegistration();
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
    {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
  }
  
  
  Serializable getManagedObject()
  {
    final String METHOD = "getManagedObject()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
    {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    // Fast path: a non-null object is returned without taking the lock.
    Serializable returnObject = this.configObject;
    
    if (returnObject == null)
    {
      try
      {
        this.lock.obtainExclusive();
        try
        {
          // Checked again under the lock because another thread may have restored the object
          // between the unlocked read and the lock.
          if (this.configObject == null)
          {
            /*
             * Next check with memory monitor to see if it is okay to reconstitute this object
             */
            boolean okToRestore = true;
            // The monitor is asked only while it is collecting data; otherwise the restore goes
            // ahead. The size passed is the last one measured, or -1 if none was.
            if (this.memoryMonitor != null && this.memoryDataBeingCollected)
            {
              okToRestore = this.memoryMonitor.okToSave(2, this.sizeOfObject, this);
            }
            
            if (okToRestore)
            {
              // If the restore is refused or fails, configObject stays null and the caller
              // receives null.
              this.configObject = deserializeConfigObject();
            }
          }
          returnObject = this.configObject;
        }
        finally
        {
          this.lock.release();
        }
      }
      catch (Throwable t)
      {
        // Errors are logged, not thrown; the caller then gets null unless the object had already
        // been assigned.
        if (traceLogger.isLogging(LogLevel.ERROR))
        {
          traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
    {
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
    }
    
    return returnObject;
  }
  
  
  private Serializable deserializeConfigObject()
  {
    final String METHOD = "deserializeConfigObject()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    Serializable returnObject = null;
    
    try
    {
      ObjectInputStream OIS = null;
      this.lock.obtainExclusive();
      try
      {
        // A missing file yields null rather than an error.
        if (this.serializedFile != null && this.serializedFile.exists())
        {
          OIS = new ObjectInputStream(new BufferedInputStream(new FileInputStream(this.serializedFile)));
          // The file stays in place after reading, so a static object that is later reduced again
          // can reuse it without writing.
          returnObject = (Serializable)OIS.readObject();
        }
      }
      finally
      {
        // The lock is released before the stream is closed; a failure while closing still reaches
        // the handlers below and turns the result into null.
        this.lock.release();
        if (OIS != null)
        {
          OIS.close();
        }
      }
    }
    catch (OutOfMemoryError oome)
    {
      // Running out of memory while reading tells the monitor that memory is short, and the object
      // stays unloaded.
      if (this.memoryMonitor != null)
      {
        this.memoryMonitor.notifyMemoryShortage();
      }
      
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, oome);
      }
      returnObject = null;
    }
    catch (Throwable t)
    {
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
      }
      returnObject = null;
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnObject);
    }
    
    return returnObject;
  }
  
  
  /**
   * Writes the object to its file and then drops the in-memory reference. A static object that
   * already has a file is not written again, because its contents cannot differ. After one write
   * failure, later calls write nothing and keep the reference.
   */
  private boolean serializeConfigObject()
  {
    final String METHOD = "serializeConfigObject()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    boolean bReturn = false;
    
    try
    {
      this.lock.obtainExclusive();
      try
      {
        if (this.configObject != null)
        {
          if (!errorCreatingFile && (this.serializedFile == null||!this.isStaticObject))
          {
            ObjectOutputStream OOS = null;
            try
            {
              // The name is rebuilt on each write, so for a non-static object every reduction
              // overwrites the same file.
              this.serializedFile = new File(createSerializedFileName());
              // An old file is removed first; a failed delete is only logged, and the write below
              // still proceeds.
              if (this.serializedFile.exists())
              {
                if (!this.serializedFile.delete())
                {
                  if (traceLogger.isLogging(LogLevel.ERROR))
                  {
                    traceLogger.log(LogLevel.ERROR, this, METHOD, "Unable to delete file " + this.serializedFile.getAbsolutePath());
                  }
                }
              }
              // Registers the file to be removed when the JVM exits normally.
              serializedFile.deleteOnExit();
              OOS = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(this.serializedFile)));
              OOS.writeObject(this.configObject);
              bReturn = true;
            }
            catch (Throwable t)
            {
              // Clearing the file keeps the object in memory, because the reference is dropped
              // only when a file exists.
              serializedFile = null;
              errorCreatingFile = true;
              // Rethrown after the stream is closed in finally; the outer handler logs it and the
              // method returns false.
              throw t;
            }
            finally
            {
              if (OOS != null)
              {
                OOS.close();
              }
            }
          }
          // The reference is cleared only when a file exists to restore it from, which may be an
          // earlier file when no write took place.
          if (this.serializedFile != null)
          {
            this.configObject = null;
          }
        }
      }
      finally
      {
        this.lock.release();
      }
    }
    catch (Throwable t)
    {
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bReturn);
    }
    
    return bReturn;
  }
  
  
  private String createSerializedFileName()
  {
    final String METHOD = "createSerializedFileName()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    String fileName = null;
    
    String runtimeDirectoryName = BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
    // Builds directory/prefix.name.ser, or directory/prefix.name.pid.ser when several servants
    // run, so each process has its own file. For example, directory /var/rt, prefix rt, name cfg
    // and process 4711 give /var/rt/rt.cfg.4711.ser where the separator is /.
    StringBuffer fileNameBuf = new StringBuffer(runtimeDirectoryName);
    fileNameBuf.append(File.separatorChar).append(BcmBootstrap.getBcmBootstrap().getRuntimeFilePrefix());
    if (LoadedClassMapManager.isMultipleServants())
    {
      fileNameBuf.append(".").append(this.name).append(".").append(Integer.toString(BcmBootstrap.getCurrentProcessIdNative())).append(".ser");
    }
    else
    {
      fileNameBuf.append(".").append(this.name).append(".ser");
    }
    
    fileName = fileNameBuf.toString();
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, fileName);
    }
    
    return fileName;
  }
  
  
  long countSize()
  {
    final String METHOD = "countSize()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    long lSize = 0;
    
    try
    {
      this.lock.obtainShared();
      
      try
      {
        if (this.configObject != null)
        {
          // A static object is measured once and later calls reuse the cached value; a non-static
          // object is measured every time. The result is 0 while the object is written out.
          if (sizeOfObject>=0 && isStaticObject)
          {
            lSize = sizeOfObject;
          } else {
            lSize = MemoryCounter.countBytesFrom(this.configObject);
            sizeOfObject = lSize;
          }
        }
      }
      finally
      {
       this.lock.release();
      }
    }
    catch (Throwable t)
    {
      // Any failure while measuring reports 0 bytes.
      lSize = 0;
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, lSize);
    }
    
    return lSize;
  }

  
  /*************************************************************************************************
   * Method for IMemoryModule implementation
   *************************************************************************************************/
  public String getName()
  {
    return this.name;
  }

  
  public boolean initialize()
  {
    return true;
  }

  
  public boolean startCollection()
  {
    // While collection is active, getManagedObject asks the monitor before restoring, and
    // getMemoryData returns a reader.
    this.memoryDataBeingCollected = true;
    return true;
  }
  
  
  public boolean isActive()
  {
    return this.memoryDataBeingCollected;
  }
  
  
  public boolean stopCollection()
  {
    this.memoryDataBeingCollected = false;
    return true;
  }

  
  public boolean setCollectionLevel(int level)
  {
    this.memoryCollectionLevel = level;
    return true;
  }
  
  
  public int getCollectionLevel()
  {
    return this.memoryCollectionLevel;
  }
  

  public IMemoryData getMemoryData()
  {
    if (this.memoryDataBeingCollected)
    {
      // A new view whose methods measure at each call instead of capturing values now.
      return new MemoryData();
    }
    return null;
  }
  
  
  /**
   * Only severity 2 causes serialization; other levels return false. The return value is true even
   * if the write failed.
   */
  public boolean reduceMemoryUsed(int severityLevel)
  {
    final String METHOD = "reduceMemoryUsed(int severityLevel)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(severityLevel));
    }
    
    boolean bReturn = false;
    
    if (severityLevel == 2)
    {
      try
      {
        // serializeConfigObject takes this same lock again while it is held here. If the object is
        // already written out, nothing happens and false is returned.
        lock.obtainExclusive();
        try
        {
          if (this.configObject != null)
          {
            serializeConfigObject();
            bReturn = true;
          }
        }
        finally
        {
          lock.release();
        }
      }
      catch (Throwable t)
      {
        if (traceLogger.isLogging(LogLevel.ERROR))
        {
          traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
    }
    
    return bReturn;
  }
  
  
  public boolean reduceMemoryUsed(int severityLevel, int percent)
  {
    // The percentage is not used; only the severity decides.
    return reduceMemoryUsed(severityLevel);
  }
  
  
  int getObjectCount()
  {
    final String METHOD = "getObjectCount()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    int iCount = 0;
    
    try
    {
      this.lock.obtainShared();
      
      try
      {
        if (this.configObject != null)
        {
          // Uses the same caching rule as countSize: fixed for static objects and recomputed
          // otherwise; the result is 0 when the object is written out or on error.
          if (objectCount>=0 && isStaticObject)
          {
            iCount = objectCount;
          } else {
            iCount = MemoryCounter.countObjectsFrom(this.configObject);
            objectCount = iCount;
          }
        }
      }
      finally
      {
       this.lock.release();
      }
    }
    catch (Throwable t)
    {
      iCount = 0;
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
      }
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, iCount);
    }
    
    return iCount;
  }
  
  
  private void delayMemoryMonitorRegistration()
  {
    final String METHOD = "delayMemoryMonitorRegistration()";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    // With the first attempt this allows up to 21 lookups. The counter is tested before it is
    // decremented, so values 20 down to 1 each reschedule, and 0 ends with a warning.
    this.registrationIterationsLeft = 20;
    (new RegistrationTimerTask(this)).schedule();
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }
  
  
  private class MemoryData implements IMemoryData
  {
    public int getNumberOfObjects()
    {
      return getNumberOfObjects(2);
    }
    
    
    public int getNumberOfObjects(int severity)
    {
      int iReturn = 0;
      // Only severity 2 is reported, and any other severity gives 0; the null check avoids taking
      // the lock when the object is written out.
      if (severity == 2 && ConfigInfoManager.this.configObject != null)
      {
        iReturn = ConfigInfoManager.this.getObjectCount();
      }
      return iReturn;
    }
    
    
    public long getTotalBytesConsumed()
    {
      return getTotalBytesConsumed(2);
    }
    
    
    public long getTotalBytesConsumed(int severity)
    {
      long lReturn = 0L;
      if (severity == 2)
      {
        // countSize returns 0 by itself when the object is written out, so no null check is needed
        // here.
        lReturn = ConfigInfoManager.this.countSize();
      }
      return lReturn;
    }
    
    
    public Properties getAdditionalData()
    {
      return null;
    }
  }
  
  
  /**
   * Retries registration: each run looks up the monitor again, and on failure schedules a new task
   * instead of repeating itself.
   */
  private static class RegistrationTimerTask extends TimerTask
  {
    private final ConfigInfoManager owner;
    
    
    RegistrationTimerTask(ConfigInfoManager manager)
    {
      this.owner = manager;
    }
    
    
    public void run()
    {
      final String METHOD = "RegistrationTimerTask.run()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      }
      
      BcmBootstrap myBootstrap = BcmBootstrap.getBcmBootstrap();
      // Assigned straight to the owner's field, so once a monitor is found getManagedObject and
      // later calls see it.
      this.owner.memoryMonitor = (IMemoryMonitor)myBootstrap.obtainServiceProvider(IMemoryMonitor.class.getName());
      if (this.owner.memoryMonitor != null)
      {
        this.owner.memoryMonitor.registerModule(this.owner);
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
        {
          traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "ConfigInfoManager for " + this.owner.name + " is registered with Memory Monitor");
        }
      }
      else
      {
        // Post-decrement: the test uses the value before it drops by one.
        if (this.owner.registrationIterationsLeft-- > 0)
        {
          (new RegistrationTimerTask(owner)).schedule();
        }
        else
        {
          if (traceLogger.isLogging(LogLevel.WARN))
          {
            traceLogger.log(LogLevel.WARN, this, METHOD, "ConfigInfoManager for " + this.owner.name + " was not able to register with Memory Monitor");
          }
        }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
    }
    
    
    void schedule()
    {
      final String METHOD = "schedule()";
      
      try
      {
        ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
        if (tpm != null)
        {
          // 500 is the delay passed to the thread pool manager before this task runs.
          tpm.schedule(this, 500L);
        }
        else
        {
          // Without a thread pool manager the retry chain stops here, and the owner stays
          // unregistered.
          if (traceLogger.isLogging(LogLevel.WARN))
          {
            traceLogger.log(LogLevel.WARN, this, METHOD, "ThreadPoolManager is not available - ConfigInfoManager cannot be scheduled");
          }
        }
      }
      catch (Throwable t)
      {
        if (traceLogger.isLogging(LogLevel.ERROR))
        {
          traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
      }
    }
  }
}
