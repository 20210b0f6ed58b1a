/*
 * Watches, per probe id, for the probe's DC to appear in the kernel. registerProbe schedules a
 * repeating task on one shared Timer and records it in mProbeMap, and unRegisterProbe removes and
 * cancels that task. On each run the task finds the probe's data source through getDataSource,
 * which scans the ProbeDataSourceFactory's socket addresses for a matching id. The watch ends when
 * there is no data source, when the kernel lookup returns a controller stub, on an unexpected
 * exception, or on the task's eighth run. An invalid socket also ends it, after every data source
 * the factory lists is stopped.
 */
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
 * The DC Availablity checker is
 * a timer based task to observe the availability of the DCs by the Kernel
 */

public class DCAvailabilityChecker
{
  private static Log cLog = new com.welnomex.common.log.Log(
      DCAvailabilityChecker.class);
  private final static IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
  private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
  "5724-L62\n\n" +
  "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
  "@(#)28  1.2  ppe.publish/src/java/com/welnomex/publish/DCAvailabilityChecker.java, am_ppe.publish, itcam6 6/21/05 02:22:27\n";

  /**
   * Lazily created in the synchronized getInstance, so only one instance with one Timer is built.
   */
  static DCAvailabilityChecker instance = null;
  /**
   * One Timer serves every probe, and java.util.Timer runs all its tasks one after another on a
   * single background thread, so a slow kernel lookup for one probe delays the checks of the
   * others.
   */
  Timer mTimer = null;
  /**
   * Maps each registered probe id to its scheduled task so unRegisterProbe can cancel it; its keys
   * also stop registerProbe from scheduling a second task for the same id.
   */
  Hashtable<String,DCAvailabilityTimerTask> mProbeMap = new Hashtable<String,DCAvailabilityTimerTask>();
  long mInitialDelay;
  long mInterval;

  private DCAvailabilityChecker()
  {
    String METHOD = "DCAvailabilityChecker()";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
    }

    mTimer = new Timer();

    // Values are in milliseconds. By default the first check runs 30 s after registration and then
    // every 120000 ms, so a probe that never resolves is dropped on the eighth run, at about 30 +
    // 7 × 120 = 870 s.
    mInitialDelay = Configurator.getInstance().getPropertyLong("availabilityCheckInitialDelay",
                    30*1000l);
    mInterval = Configurator.getInstance().getPropertyLong("availabilityCheckInterval",
                    2*60*1000l);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }
  }

  /**
   * returns the single instance of the DCAvailabilityChecker, which is going to be
   * used by all the classes
   * @return DCAvailabilityChecker
  */
  public static synchronized DCAvailabilityChecker getInstance()
  {
    if(instance == null)
    {
      instance = new DCAvailabilityChecker();
    }
    return instance;
  }

  /**
   * Fetches the data source for each socket address in turn and returns the first whose WasName
   * octigate id equals probeID. Returns null when nothing matches, which includes an empty address
   * list and a null probeID, since equals(null) is false.
   */
  public IProbeDataSource getDataSource(String probeID)
  {
    String METHOD = "getDataSource(String probeID)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
    }

    ProbeDataSourceFactory pdsFactory = ProbeDataSourceFactory.getInstance();
    ArrayList socketAddrs = pdsFactory.getSocketAddresses();

    for(int i=0; i<socketAddrs.size(); i++)
    {
      String ipAddr = (String)(socketAddrs.get(i));
      IProbeDataSource dataSource = ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);

      if(dataSource != null)
      {
        WasName wasName = dataSource.getWasName();
        if(wasName != null && wasName.getOctigateId() != null &&
            wasName.getOctigateId().equals(probeID))
        {
          return dataSource;
        }
      }
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }
    return null;
  }

  /**
   * Returns the Hashtable's live key view, so ids registered or removed later show up in the
   * returned set.
   */
  public Set getProbeIdSet()
  {
    if (mProbeMap != null)
      return mProbeMap.keySet();
    else
      return null;
  }

  /**
   * Synchronized with unRegisterProbe, so the duplicate check, the scheduling and the map insert
   * happen as one step. An empty or null id, or one already in mProbeMap, is ignored.
   */
  public synchronized void registerProbe(String probeId)
  {
    String METHOD = "registerProbe(String probeId)";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
    }
    if (MSG_LOGGER.isLogging(LogLevel.INFO))
    {
      MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0071I",probeId);
    }

    DCAvailabilityTimerTask task = null;
    try
    {
      if(StringUtil.isEmpty(probeId) || mProbeMap.containsKey(probeId))
      {
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                        "This probe is already registered or null, so "+
                        "returning : "+probeId);
        }
        return;
      }

      task = new DCAvailabilityTimerTask(this);
      task.mProbeId = probeId;

      // The task is scheduled before the map insert. If scheduling throws, for example
      // IllegalArgumentException for a non-positive configured interval or IllegalStateException
      // for a cancelled timer, the id is never put in the map.
      mTimer.scheduleAtFixedRate(task,
                          mInitialDelay,
                          mInterval);

      mProbeMap.put(probeId, task);

    }
    catch(Exception ex)
    {
      // Cancels the task created above so it can never run. The id stays out of mProbeMap, so a
      // later registerProbe can try again.
      if(task != null)
      {
        task.cancel();
        mProbeMap.remove(probeId);
      }
      TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                        "Exception while registering the probe: "+probeId);
      TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ex);
      MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,"CYNP0072E");
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }
  }

  /**
   * Called both by clients and by a task on the Timer thread; an unknown id only logs at debug
   * level. When a task cancels itself from inside its own run, its later runs stop but the current
   * run finishes.
   */
  public synchronized void unRegisterProbe(String probeId)
  {
    String METHOD = "unRegisterProbe(String probeId)";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
    }
    if (MSG_LOGGER.isLogging(LogLevel.INFO))
    {
      MSG_LOGGER.message(LogLevel.INFO,this,METHOD,"CYNP0073I",probeId);
    }

    Object obj = mProbeMap.remove(probeId);
    if (obj != null)
    {
      ((DCAvailabilityTimerTask)obj).cancel();
    }
    else
    {
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                      "This probe is  not registered or "+
                      "unRegistered already, so returning : "+probeId);
      }
    }
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }
  }

  /* This class is used to check for the availability of the DCs once in a specific time
   */
  static class DCAvailabilityTimerTask extends TimerTask
  {
    /**
     * Set by registerProbe right after construction and before the task is scheduled.
     */
    public String mProbeId;
    /**
     * Number of runs so far. After scheduling it is changed only on the Timer thread.
     */
    int count;
    private final DCAvailabilityChecker checker;

    DCAvailabilityTimerTask(DCAvailabilityChecker checker)
    {
      this.checker = checker;
      count = 0;
    }

    /* This method is called once in some time
     * It checks on the status of the dataSource for the probe:
     * 1. Checks for the dataSource
     * 2. If the dataSource is null, unregisters the probe
     * 3. If the socket of the dataSource is null or invalid, stops all the
     *    dataSources and unregisters the probe
     * 4. If the Kernel has the DC stub, unregisters the probe, otherwise keeps trying
     */
    public void run()
    {
      String METHOD = "run()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
          "Checking for the probeId: "+mProbeId);
      }
      // gives up on the probe after more than 6 checks
      if(count++ > 6)
      {
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
            " The no. of times to check for this DC is reached: "+mProbeId);
        }
        // count is read before it is incremented, so runs one to seven see 0 to 6 and continue,
        // and the eighth run sees 7 and ends the watch.
        checker.unRegisterProbe(mProbeId);
        return;
      }

      if(!StringUtil.isEmpty(mProbeId))
      {
        try
        {
          // The scan is repeated on every run, so a data source that appeared after registration
          // is found, and one that has gone away ends the watch.
          IProbeDataSource dataSource = checker.getDataSource(mProbeId);
          if(dataSource == null)
          {
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            {
              TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                          "There is no datasource for the probe: "+mProbeId);
            }
            checker.unRegisterProbe(mProbeId);
          }
          else
          {
            Socket socket = dataSource.getSocket();
            // isSocketValid is reached only with a non-null socket, because || stops at the first
            // true test.
            if(socket == null || !psHelper.isSocketValid(socket))
            {
              if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
              {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                       "Socket is invalid or null for the probe: "+mProbeId);
              }
              // Stops the data source of every address the factory lists, not only this probe's,
              // before dropping the watch.
              ProbeDataSourceFactory pdsFactory = ProbeDataSourceFactory.getInstance();
              ArrayList socketAddrs = pdsFactory.getSocketAddresses();

              for(int i=0; i<socketAddrs.size(); i++)
              {
                String ipAddr = (String)(socketAddrs.get(i));
                dataSource = ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);

                if(dataSource != null)
                {
                  dataSource.stopDataSource();
                }
              }
              checker.unRegisterProbe(mProbeId);
              return;
            }
            try
            {
              // A stub found under the PPECONTROLLER service attribute for this id means the DC is
              // now known to the kernel, so the watch ends. If there is none, the task stays
              // scheduled for its next run.
              LookupAgent la = LookupAgentFactory.getInstance().getLookupAgent();
              ServiceProxy sp = la.lookup(new ServiceAttribute("PPECONTROLLER",mProbeId));
              if(sp != null)
              {
                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                {
                  TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                      "Got the DC stub from Kernel for the probe: "+mProbeId);
                }
                checker.unRegisterProbe(mProbeId);
                return;
              }
              if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
              {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                    "No stub for the DC in Kernel, so keep trying: "+mProbeId);
              }
            }
            catch(KernelException ex)
            {
              // A KernelException is only logged and the task stays scheduled, unlike the outer
              // catch, which ends the watch.
              TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                    "Got exception from kernel while retrieving the stub for probeId:"+mProbeId);
              TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ex);
             }
          }
        }
        catch(Exception ex)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                "Error while running availability checker for probe, so cancelling this task: "+mProbeId);
          TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ex);
          checker.unRegisterProbe(mProbeId);
        }
      }
      else
      {
        // A task without an id cancels itself without touching mProbeMap.
        this.cancel();
      }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
    }
  }
}
