/*
 * Provides the single heap-memory module that the memory monitor service polls; the instance is
 * created when the class loads and registers itself if the monitor provider is found. Other
 * objects register either to be counted or to be asked to shrink. getMemoryData sums the counted
 * objects only while collection is started, and reduceMemoryUsed forwards a severity to every
 * reducable object. The monitor sets the collection level and the active flag through the setter
 * and the start and stop calls.
 */
package com.welnomex.probe.heap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;

import java.util.ArrayList;
import java.util.Properties;

public class HeapModule implements IMemoryModule
{

  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"
		+ "\n5724-L62\n"
		+ "\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."
		+ "\n"
		+ "\nUS Government Users Restricted Rights - Use, duplication or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = "@(#)18 1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/heap/HeapModule.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 12/11/08 10:51:34";

  public static final String MAINT = "@(#) 189740, 189741, 189742, 189743";

  /**
   * Created eagerly, so the module exists and is registered before anyone calls getInstance.
   */
  private static HeapModule instance = new HeapModule();

  private ArrayList monitoredList = new ArrayList(); // monitored objects
  private ArrayList reducableList = new ArrayList(); // reducable objects
  private int collectionLevel;

  /**
   * Volatile, so a start or stop made on one thread is seen by the next getMemoryData on another
   * thread without taking the lock.
   */
  private volatile boolean memoryCollectionActive = false;

  /**
   * Instance field initializers run before the constructor body, so this lookup is finished when
   * the constructor checks it. A null result leaves the module unregistered but still usable.
   */
  private IMemoryMonitor memoryMonitor = (IMemoryMonitor) BcmBootstrap.getBcmBootstrap()
      .obtainServiceProvider(IMemoryMonitor.class.getName());

  /**
   * A private constructor; prevents any other class from instantiating.
   */
  private HeapModule()
  {
 	// register with memoryMonitor
    if (memoryMonitor != null)
    {
      memoryMonitor.registerModule(this);
    }
  }

  /**
   * The static method that controls access to the instance.
   */
  public static HeapModule getInstance()
  {
    return instance;
  }

  public synchronized void register(IMemoryCounted imc)
  {
    monitoredList.add(imc);
  }

  public synchronized void register(IReducable ir)
  {
    reducableList.add(ir);
  }

  public synchronized void unregister(IMemoryCounted imc)
  {
    monitoredList.remove(imc);
  }

  public synchronized void unregister(IReducable ir)
  {
    reducableList.remove(ir);
  }

  public int getCollectionLevel()
  {
    return collectionLevel;
  }

  /**
   * Returns null while collection is stopped. Otherwise a fresh counter, tagged with the current
   * collection level, is passed to each monitored object in registration order, and the returned
   * data reads that counter's totals.
   */
  public synchronized IMemoryData getMemoryData()
  {
    if (!isActive())
    {
      return null;
    }
    final MemoryCounter mc = new MemoryCounter();

    mc.setSeverity(getCollectionLevel());
    for (int i = 0; i < monitoredList.size(); i++)
    {
      ((IMemoryCounted) monitoredList.get(i)).countMemoryUsed(mc);
    }

    return new IMemoryData()
    {

      /*
       * @see
       * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData#getAdditionalData()
       */
      public Properties getAdditionalData()
      {
        return null;
      }

      /*
       * @see
       * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData#getNumberOfObjects
       * ()
       */
      public int getNumberOfObjects()
      {

  	  	return mc.getNumberOfObjects();
      }

      // The total is reported only for severity 1; any other severity gets 0.
      public int getNumberOfObjects(int severity)
      {

  	  	if (severity == 1)
  	  	{
          return mc.getNumberOfObjects();
  	  	}
  	  	else
  	  	{
          return 0;
  	  	}
      }

      /*
       * @see
       * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData#getTotalBytesConsumed
       * ()
       */
      public long getTotalBytesConsumed()
      {

  	  	return mc.getTotalBytesConsumed();
      }

      // Follows the same severity rule as the object count: 1 gives the total bytes, anything else
      // gives 0.
      public long getTotalBytesConsumed(int severity)
      {

  	  	if (severity == 1)
  	  	{
          return mc.getTotalBytesConsumed();
  	  	}
  	  	else
  	  	{
          return 0;
  	  	}
      }

    };
  }

  public String getName()
  {
    return "HeapModule";
  }


  public boolean initialize()
  {

    return true;
  }

  public boolean isActive()
  {

    return memoryCollectionActive;
  }

  /*
   * @see
   * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#reduceMemoryUsed(int)
   */
  public synchronized boolean reduceMemoryUsed(int severityLevel)
  {
    // Each reducable object is called even if earlier ones have already freed memory, and the
    // method returns true regardless.
    for (int i = 0; i < reducableList.size(); i++)
    {
      ((IReducable) reducableList.get(i)).reduceMemoryUsed(severityLevel);
    }

    return true;
  }

  /*
   * @see
   * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#reduceMemoryUsed(int,
   * int)
   */
  public boolean reduceMemoryUsed(int severityLevel, int percent)
  {
    // The percent is not used; the request is handled as a plain severity reduction.
    return reduceMemoryUsed(severityLevel);
  }

  /*
   * @see
   * com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#setCollectionLevel(int)
   */
  public boolean setCollectionLevel(int severity)
  {
    collectionLevel = severity;

    return true;
  }

  /**
   * Once active, getMemoryData returns counts instead of null.
   */
  public boolean startCollection()
  {
    memoryCollectionActive = true;
    return true;
  }

  public boolean stopCollection()
  {

    memoryCollectionActive = false;
    return true;
  }
}
