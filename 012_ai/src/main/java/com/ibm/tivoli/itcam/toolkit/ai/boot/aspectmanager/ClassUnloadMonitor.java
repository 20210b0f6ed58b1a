package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.WeakHashMap;

class ClassUnloadMonitor implements
   DeferredInstrumentedClassBinder.INotifyRecipient,
   WeakReferenceMonitor.IDeletedNotificationTarget, IMemoryModule
{

   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "\n"
      + "5697-J18\n"
      + "\n"
      + "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
      + "\n";
   public static final String ID = "@(#)96 1.11 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ClassUnloadMonitor.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/22/08 17:07:46";
   public static final String MAINT = "@(#) 151044,165187,169134,180800,180964,183075,184556,186199,188304,188543";
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.ClassUnloadMonitor";
   private static ITraceLogger traceLogger = ProxyLogger
      .getTraceLogger(TRACE_LOGGER);

   EntryExitInstrumentationManager entryExitManager;
   HashSet instrumentedClassHashSet;
   WeakHashMap instrumentedClassHashMap;
   Lock lock;

   /** The memory monitor. */
   private IMemoryMonitor memoryMonitor;

   /** Are we collecting memory data and reporting it? */
   private boolean memoryMonitoringActive;

   /** The level at which we're collecting data from the instrumented classes. */
   private int memoryMonitoringLevel;

   ClassUnloadMonitor( EntryExitInstrumentationManager entryExitManager,
         Lock lock )
   {

      String METHOD = "ClassUnloadMonitor(EntryExitInstrumentationManager entryExitManager, Lock lock)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,
               entryExitManager, lock);

      this.entryExitManager = entryExitManager;
      this.lock = lock;
      instrumentedClassHashSet = new HashSet();
      // The keys are Class objects held weakly, so an entry goes away once its Class is collected.
      instrumentedClassHashMap = new WeakHashMap();

      // Find the memory monitor to see if it's been started
      memoryMonitor = (IMemoryMonitor) BcmBootstrap.getBcmBootstrap()
         .obtainServiceProvider(IMemoryMonitor.class.getName());

      // Without a memory monitor, this module is never registered. memoryMonitoringActive then
      // stays false, so every class is kept.
      if (memoryMonitor != null)
      {
         memoryMonitor.registerModule(this);

         if (traceLogger.isLogging(LogLevel.DEBUG_MIN))

            traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                  "ClassUnloadMonitor is registered with Memory Monitor");
      }  
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))

         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

   boolean monitorClass(IInstrumentedApplicationClass instrumentedClass,
         ClassLoader classLoader)
   {
      String METHOD = "monitorClass(IInstrumentedApplicationClass instrumentedClass, ClassLoader classLoader)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
               instrumentedClass, classLoader);

      boolean bReturn = true;

      // Check with the memory monitor to see if it's ok to save
      // this data
      if ((memoryMonitor == null)
            || !memoryMonitoringActive
            || memoryMonitor.okToSave(3,
                  instrumentedClass.getSize(memoryMonitoringLevel), this))
      {

         // The class is bound later, once its class loader has loaded it
         DeferredInstrumentedClassBinder.getInstance().monitorForClassLoad(
               instrumentedClass, classLoader, this);

         // We add this class to the hash set so that when Garbage collection
         // occurs
         // the instrumentation of the class will be removed
         try
         {
            lock.obtainExclusive();
            try
            {
               instrumentedClassHashSet.add(instrumentedClass);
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
            // Only an exception while updating the set makes this method return false.
            bReturn = false;
         }  
      }  

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      return bReturn;
   }

   boolean monitorClass(Class theClass,
         IInstrumentedApplicationClass instrumentedClass)
   {
      String METHOD = "monitorClass(Class theClass, IInstrumentedApplicationClass instrumentedClass)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, theClass,
               instrumentedClass);

      boolean bReturn = true;
      // Check with the memory monitor to see if it's ok to save
                    // this data
      if ((memoryMonitor == null)
            || (!memoryMonitoringActive)
            || (memoryMonitor.okToSave(3,
                  instrumentedClass.getSize(memoryMonitoringLevel), this) == true))
      {

         // We add this class to the hash set so that when Garbage collection
         // occurs
         // the instrumentation of the class will be removed
         try
         {
            lock.obtainExclusive();
            try
            {

               WeakReferenceMonitor refMon = WeakReferenceMonitor
                     .getInstance();

               // The weak reference reports collection of theClass through objectDeleted, with
               // instrumentedClass as the associated object.
               WeakReferenceMonitor.Ref ref = refMon.monitor(theClass, this,
                     instrumentedClass);
               instrumentedClass.setReferencedClass(ref);
               instrumentedClassHashSet.add(instrumentedClass);

               // Add a reverse mapping for when we want to obtain an
               // instrumented
               // application class from a loaded class
               lock.obtainExclusive();
               try
               {
                  instrumentedClassHashMap.put(theClass, instrumentedClass);
               }  
               finally
               {
                  lock.release();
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
            bReturn = false;
         }  
      }  

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      return bReturn;
   }

   Iterator getIteratorForMonitoredClasses()
   {
      String METHOD = "getIteratorForMonitoredClasses()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

      // The iterator runs over the live set without the lock. Callers should not iterate while
      // classes are being added or released.
      Iterator returnValue = instrumentedClassHashSet.iterator();
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnValue);
      return (returnValue);
   }

   // Get the instrumented application class for a loaded class
   IInstrumentedApplicationClass getInstrumentedApplicationClass( Class clazz )
   {
      String METHOD = "getInstrumentedApplicationClass(Class clazz)";

      IInstrumentedApplicationClass returnObject = null;
      try
      {
         // An exclusive hold is needed because a lookup may also drop stale entries. Returns null if
         // the class is unknown or an error occurs.
         lock.obtainExclusive();
         try
         {
            returnObject = (IInstrumentedApplicationClass) instrumentedClassHashMap
               .get(clazz);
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

      return (returnObject);
   }

   /**
    * @see DeferredInstrumentedClassBinder.INotifyRecipient#classHasBeenLoaded(IInstrumentedApplicationClass,
    *      java.lang.Class,java.lang.ClassLoader)
    */
   public void classHasBeenLoaded(IInstrumentedApplicationClass instrumentedClass,
         Class clazz, ClassLoader classLoader)
   {
      String METHOD = "classHasBeenLoaded(IInstrumentedApplicationClass instrumentedClass, Class clazz, "
         + "ClassLoader classLoader)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]
         { instrumentedClass, clazz, classLoader });

      try
      {
         WeakReferenceMonitor refMon = WeakReferenceMonitor.getInstance();

         WeakReferenceMonitor.Ref ref = refMon.monitor(clazz, this,
               instrumentedClass);
         instrumentedClass.setReferencedClass(ref);

         // Add a reverse mapping for when we want to obtain an
         // instrumented
         // application class from a loaded class
         lock.obtainExclusive();
         try
         {
            instrumentedClassHashMap.put(clazz, instrumentedClass);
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
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
   }

   /**
    * @see DeferredInstrumentedClassBinder.INotifyRecipient#classLoaderNoLongerExists(IInstrumentedApplicationClass)
    */
   public void classLoaderNoLongerExists(
         IInstrumentedApplicationClass instrumentedClass)
   {
      String METHOD = "classLoaderNoLongerExists(IInstrumentedApplicationClass instrumentedClass)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, instrumentedClass);

      // Notify entryExitManager that this class no longer is loaded
      entryExitManager.notifyClassUnloaded(instrumentedClass);
      try
      {
         lock.obtainExclusive();
         try
         {
            // Remove this class from our hash set that contains all the
            // instrumented classes
            instrumentedClassHashSet.remove(instrumentedClass);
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

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
   }

   /**
    * @see WeakReferenceMonitor.IDeletedNotificationTarget#objectDeleted(WeakReferenceMonitor.Ref,java.lang.Object)
    */
   public void objectDeleted(WeakReferenceMonitor.Ref ref,
         Object associatedObject)
   {
      String METHOD = "objectDeleted(WeakReferenceMonitor.Ref ref, Object associatedObject)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, ref,
               associatedObject);

      try
      {
         // Inside the try since the cast may throw a class cast exception
         IInstrumentedApplicationClass instrumentedClass = (IInstrumentedApplicationClass) associatedObject;
         lock.obtainExclusive();
         try
         {
            // The unload notice and the removal from the set happen under one exclusive hold.
            entryExitManager.notifyClassUnloaded(instrumentedClass);

            // Remove this class from our hash set that contains all the
            // instrumented classes
            instrumentedClassHashSet.remove(instrumentedClass);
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

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))

         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);

   }
   
   // ---------------------------------------------------------------------
   // IMemoryModule methods
   // ---------------------------------------------------------------------

   public String getName()
   {
     return "ClassUnloadMonitor";
   }

   /*
           Invoked to initialize the state of this memory module
       */
   public boolean initialize()
   {
     // Nothing to do here; collection starts only when requested

     return true;
   }

   /*
           Invoked to allow the memory module to start operation.
       */
   public boolean startCollection()
   {
     // Collection changes only whether okToSave is consulted and whether memory can be reduced.
     // Already monitored classes stay monitored.
     this.memoryMonitoringActive = true;
     return true;
   }

   /*
           Returns true if the memory module is active;
           that is, if it is monitoring and reporting some set of metrics
       */
   public boolean isActive()
   {
     return this.memoryMonitoringActive;
   }

   /*
           Invoked to disable the memory module and stop its collection.
       */
   public boolean stopCollection()
   {
     this.memoryMonitoringActive = false;
     return true;
   }

   /**
    * Sets the level of memory data collected.
    * 
    * @param level the level of data collection
    */
   public boolean setCollectionLevel(int level)
   {
     // The level is passed unchecked to getSize and getNumberObjects.
     this.memoryMonitoringLevel = level;
     return true;
   }

   public int getCollectionLevel()
   {
     return memoryMonitoringLevel;
   }

   /**
    * Returns an {@link IMemoryData} object containing the relevant memory data,
    * or null if no data is available.
    */
   public IMemoryData getMemoryData()
   {
     if (memoryMonitoringActive)
     {
       // Each MemoryData reads live totals on every call, so the figures reflect the set at the
       // time they are asked for.
       return new MemoryData();
     }  

     return null;
   }

   /**
    * Releases all instrumented classes held by this module.
    */
   public boolean reduceMemoryUsed( int severityLevel )
   {
     String METHOD = "reduceMemoryUsed(int severityLevel)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
       traceLogger.entry(
          LogLevel.DEBUG_MIN, 
          this, 
          METHOD, 
          new Integer(severityLevel) );

     boolean bReturn = false;
     // Nothing is released while collection is inactive, and the method then returns false.
     if ( memoryMonitoringActive == true )
     {
       // Only severity 3 memory is released
       if ( severityLevel == 3 )
       {
         try
         {
            lock.obtainExclusive();
            try
            {
              Iterator iter = instrumentedClassHashSet.iterator();
              IInstrumentedApplicationClass instrumentedClass;
              while ( iter.hasNext() )
              {
                instrumentedClass = (IInstrumentedApplicationClass) iter.next();

                WeakReferenceMonitor refMon = WeakReferenceMonitor
                  .getInstance();

                // Notification and map removal happen only when this call actually ended the
                // monitoring.
                if ( refMon.stopMonitoring(instrumentedClass.getReferencedClass()) )
                {
                  entryExitManager.notifyClassUnloaded(instrumentedClass);
                  Class keyClass = instrumentedClass.getReferencedClass();
                  if (keyClass != null)
                  {
                    instrumentedClassHashMap.remove(keyClass);
                  }
                }

              }

              // Empty the hashset
              instrumentedClassHashSet.clear();

              bReturn = true;
            } finally
            {
              lock.release();
            }
         } catch (Throwable t)
         {
           if (traceLogger.isLogging(LogLevel.ERROR))
           {
             traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
           }
         }  
       }
     }
     
     if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
       traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bReturn);
     return (bReturn);
   }
   
   /**
    * Releases instrumented classes until the given percentage of the memory
    * used at the given severity level has been freed.
    */
   public boolean reduceMemoryUsed( int severityLevel, int percent )
   {
     String METHOD = "reduceMemoryUsed(int severityLevel, int percent)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
       traceLogger.entry(
          LogLevel.DEBUG_MIN, 
          this, 
          METHOD, 
          new Integer(severityLevel), 
          new Integer(percent) );

     boolean bReturn = false;
     if ( memoryMonitoringActive == true )
     {
       // Only severity 3 memory is released
       if ( severityLevel == 3 )
       {
         int percentToRetain = 100 - percent;
         // A percent of 0 leaves everything in place, and the method returns false.
         if ( percentToRetain == 100 )
         {
           // Do nothing
         } 
         else
         {
           if ( percentToRetain == 0 )
           {
            // A percent of 100 delegates to the full release. That call takes the lock itself, so
            // it is made before this method obtains the lock.
            bReturn = reduceMemoryUsed( severityLevel );
           }
           else
           {
             try
             {
               lock.obtainExclusive();
               try
               {
                 MemoryData memData = new MemoryData();
                 long currentUse = memData.getTotalBytesConsumed( severityLevel );
                 long originalUse = currentUse;
                 // Worked example: with currentUse 1000 bytes and percent 30, percentToRetain is
                 // 70 and target is 700. Classes are then released until usage is at or below 700
                 // bytes. If percent is above 100, percentToRetain is negative, so target is
                 // negative and the loop runs until the set is empty.
                 long target = (currentUse * percentToRetain)/100L;
                 
                 Iterator iter = instrumentedClassHashSet.iterator();
                 IInstrumentedApplicationClass instrumentedClass;
                 while ( (iter.hasNext()) && (currentUse > target) ) 
                 {
                  instrumentedClass = (IInstrumentedApplicationClass) iter.next();

                  WeakReferenceMonitor refMon = WeakReferenceMonitor
                     .getInstance();

                  // Monitoring may already have been stopped elsewhere
                  if ( refMon.stopMonitoring(instrumentedClass.getReferencedClass()))
                  {
                    entryExitManager.notifyClassUnloaded(instrumentedClass);
                  }
                  
                  // The entry is removed through the iterator so the set can be changed while it
                  // is being walked. It is dropped even when stopMonitoring returns false.
                  iter.remove();
                  
                  Class keyClass = instrumentedClass.getReferencedClass();
                  if (keyClass != null)
                  {
                    instrumentedClassHashMap.remove(keyClass);
                  }
                  
                  currentUse -= instrumentedClass.getSize(memoryMonitoringLevel);
                 }

                 // This is true only if usage fell to the target. It is false if the set ran out
                 // first.
                 bReturn = (currentUse <= target);
                 
                 if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) )
                 {
                   traceLogger.log(
                     LogLevel.DEBUG_MIN,
                      this,
                      METHOD,
                      "reduceMemoryUsed(int severityLevel, int percent) method has reduced usage for severity " 
                      + Integer.toString(severityLevel)
                      + " memory from " 
                      + Long.toString(originalUse)
                      + " bytes to " 
                      + Long.toString(currentUse)
                      + " bytes");
                 }
               } finally
               {
                 lock.release();
               }
             } catch (Throwable t)
             {
               if (traceLogger.isLogging(LogLevel.ERROR))
               {
                 traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
               }
             }  
           }
         }  
       }
     }
     if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
       traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bReturn);
     return ( bReturn );
   }

   // ---------------------------------------------------------------------
   // Internal methods

   int getNumberOfObjects()
   {

     String METHOD = "getNumberOfObjects()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID))

       traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

     int iReturn = 0;

     try
     {
       lock.obtainShared();
       try
       {
         Iterator iter = instrumentedClassHashSet.iterator();
         IInstrumentedApplicationClass next;
         while (iter.hasNext())
         {
           next = (IInstrumentedApplicationClass) iter.next();
           // Counts are taken at the current collection level, not at a severity.
           iReturn += next.getNumberObjects(memoryMonitoringLevel);
         }  
       } finally
       {
         lock.release();
       }  
     } catch (Throwable t)
     {
       if (traceLogger.isLogging(LogLevel.ERROR))
       {
         traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
       }  
     }  

     if (traceLogger.isLogging(LogLevel.DEBUG_MID))

       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, iReturn);

     return (iReturn);

   }
   

   long getTotalBytesConsumed()
   {
     String METHOD = "getTotalBytesConsumed()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID))

       traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

     long lReturn = 0;

     try
     {
       lock.obtainShared();
       try
       {
         Iterator iter = instrumentedClassHashSet.iterator();
         IInstrumentedApplicationClass next;
         while (iter.hasNext())
         {
           next = (IInstrumentedApplicationClass) iter.next();
           // Sizes are summed at the current collection level. An exception leaves the partial sum
           // as the result.
           lReturn += next.getSize(memoryMonitoringLevel);
         }  
       } finally
       {
         lock.release();
       }  
     } catch (Throwable t)
     {
       if (traceLogger.isLogging(LogLevel.ERROR))
       {
         traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
       }  
     }  

     if (traceLogger.isLogging(LogLevel.DEBUG_MID))

       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, lReturn);

     return (lReturn);

   }

   // ---------------------------------------------------------------------
   // Class that encapsulates the memory data
   // ---------------------------------------------------------------------

   private class MemoryData implements IMemoryData
   {
     /**
      * Returns the number of severity 3 objects that are known.
      * 
      * @return the number of objects
      */
     public int getNumberOfObjects()
     {
       // Without an argument, the figures for severity 3 are reported.
       return getNumberOfObjects(3);
     }

     public int getNumberOfObjects( int severity )
     {
       int iReturn = 0;

       // Any severity other than 3 reports zero objects.
       if (severity == 3)
       {
         iReturn = ClassUnloadMonitor.this.getNumberOfObjects();
       }  
      
       return (iReturn);
     }

     /**
      * Returns the total memory bytes consumed by objects monitored by the
      * module, or 0, if this cannot be computed at the defined level of
      * detail.
      * 
      * @return the number of bytes
      */
     public long getTotalBytesConsumed()
     {
       return getTotalBytesConsumed(3);
     }

     public long getTotalBytesConsumed( int severity )
     {
       long lReturn = 0;

       // Any severity other than 3 reports zero bytes.
       if (severity == 3)
       {
         lReturn = ClassUnloadMonitor.this.getTotalBytesConsumed();
       }  

       return (lReturn);
     }

     /**
      * Returns the properties containing additional description of the memory
      * data, or null if this detailed information is unavailable.
      * 
      * @return a <tt>Properties</tt> object whose keys and values are strings
      */
     public Properties getAdditionalData()
     {
       return null;
     }
   }
   static {
     // The class registers itself with the bootstrap when it is initialised.
     BcmBootstrap.registerProductClass(ClassUnloadMonitor.class);
   }
}
