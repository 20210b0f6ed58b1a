package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class is an internal implementation of a Least Recently Used (LRU) cache.  The sort only occurs when the
 * number of objects reaches 2 * maxCapacity.
 */
public class LRUCache implements IMemoryModule {

   public final static String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

   public final static String ID="@(#)13 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/LRUCache.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:46:55";
   public final static String MAINT="@(#) 184905,F188437,197223,201591,206272"; 

   /**
    * Trace identifier for this class.
    */
   public final static String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.LRUCache";

   /**
    * We will use a trace logger for "this" class.
    */
   private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);

   /**
    * This is the hash map that we use internally.
    */
   private HashMap internalHashMap;

   /**
    * This is the lock used for synchronization purposes.
    */
   private Lock lock = new Lock("LRUCache lock");

   /**
    * This is the maximum size that we would like to be to hold our cache.  We actually will hold twice this number before we sort.
    */
   private int maxCapacity;

   /**
    * This is the number of get requests.  It is used for statistics only.
    */
   private int numGets;

   /**
    * This is the number of put requests.  It is used for statistics only.
    */
   private int numPuts;

   /**
    * This is the number of times the object was found in the cache.  It is used for statistics only.
    */
   private int numCacheHits;

   /**
    * This is the number of times the object was not found in the cache.  It is used for statistics only.
    */
   private int numCacheMisses;

   /**
    * This is the total number of objects removed either because they passed the maximum size or their soft references
    * were cleared.  It is used for statistics only.
    */
   private int numObjectsDeleted;

   /**
    * Holds the value of the name used by this object when memory monitoring is active.
    */
   private String nameToMemoryMonitor;

   /**
    * If true, informs this object whether the memory data collection mechanism is active.
    */
   boolean memoryDataCollectionActive;

   /**
    * Indicates the current memory monitor data collection level
    */
   int memoryDataCollectionLevel = 0;

   /**
    * This is the memory monitor.
    */
   private IMemoryMonitor memoryMonitor;

   /**
    * Flag to indicate if we are registered with the memory monitor.
    */
   private boolean registeredWithMemoryMonitor;

   /**
    * Constructor.
    *
    * @param maxCapacity This is the maximum size that we would like to be to hold our cache.  We actually will hold twice this number
    *                    before we sort.
    */
   public LRUCache(int maxCapacity) {

      this.maxCapacity = maxCapacity;

      // Create the internal hash map
      this.internalHashMap = new HashMap();

   }

   /**
    * Constructor.
    *
    * @param maxCapacity This is the maximum size that we would like to be to hold our cache.  We actually will hold twice this number
    *                    before we sort.
    *
    * @param initialCapacity This is the capacity parameter passed into the HashMap constructor
    */
   public LRUCache(int maxCapacity, int initialCapacity) {

      this.maxCapacity = maxCapacity;

      // Create the internal hash map
      this.internalHashMap = new HashMap(initialCapacity);

   }

   /**
    * Constructor.
    *
    * @param maxCapacity This is the maximum size that we would like to be to hold our cache.  We actually will hold twice this number
    *                    before we sort.
    *
    * @param initialCapacity This is the capacity parameter passed into the HashMap constructor
    *
    * @param loadFactor This is the load factor parameter passed into the HashMap constructor.  
    */
   public LRUCache(int maxCapacity, int initialCapacity, float loadFactor) {

      this.maxCapacity = maxCapacity;

      // Create the internal hash map
      this.internalHashMap = new HashMap(initialCapacity, loadFactor);

   }

   /**
    * This method gets an object from the cache.  If it doesn't exist, it could have been reclaimed.
    *
    * @param key the key of the object we are looking for
    */
   public IEntry getCachedObject(Object key) {

      // Trace
      final String METHOD_NAME = "getCachedObject(Object key)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME, key);
      }

      // Look for it in the hashmap
      IEntry returnObject = null;

      try {
   
         lock.obtainExclusive();
      
         try {
   
            // Add to our number of gets
            numGets++;
      
            // A null SoftReference means the key was never cached or was already removed. A
            // non-null reference whose referent is null means the value was reclaimed, so the
            // stale mapping is removed here.
            SoftReference sr = (SoftReference)internalHashMap.get(key);
      
            if (sr != null) {
               returnObject = (IEntry)sr.get();
               if (returnObject == null) {
         
                  // Remove the item from our hash map
                  internalHashMap.remove(key);
         
                  // Increment the number of objects removed
                  numObjectsDeleted++;
               }
            }
      
         } finally {
            lock.release();      
         }
      } catch (Throwable e) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, e);
         }
      }
   
      // The access time is refreshed outside the lock. This is the time manage() uses to decide
      // which entries survive.
      if (returnObject != null) {
         returnObject.refreshAccessTime();
   
         // Increment the number of cache hits
         numCacheHits++;
   
      } else {
   
         // Increment the number of cache misses
         numCacheMisses++;
   
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME, returnObject);
      }

      return returnObject;

   }

   /**
    * Saves an object in the cache
    *
    * @param cachedObject the object to be cached
    */
   public void saveCachedObject(IEntry cachedObject) {

      // Trace
      final String METHOD_NAME = "saveCachedObject(IEntry cachedObject)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME, cachedObject);
      }

      // When no memory monitor is registered, every save is allowed.
      boolean okToSave = true;

      // Ask the memory monitor if it's ok to save both the entry and its key
      if (memoryMonitor != null) {

         // Both the entry and its key must be approved. If either is refused, the object is
         // silently dropped and numPuts is not incremented.
         okToSave = memoryMonitor.okToSave(1, cachedObject.getSize(memoryDataCollectionLevel), this)
                    && memoryMonitor.okToSave(1, cachedObject.getKey().getSize(memoryDataCollectionLevel), this);
      }

      // If it's not ok to save, we'll just throw it away.
      if (okToSave) {

         try {
   
            lock.obtainExclusive();
      
            try {
   
               // Add to our number of puts
               numPuts++;
      
               // Save the object
               internalHashMap.put(cachedObject.getKey(), new SoftReference(cachedObject));
      
               // See if we are over capacity
               if (maxCapacity > 0 && internalHashMap.size() >= (2*maxCapacity)) {
      
                  // Manage
                  manage();
      
               }
            } finally {
               lock.release();
            }
         } catch (Throwable e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, e);
            }
         }
      }   
      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME);
      }

   }

   /**
    * This method manages the cache when it goes over capacity.
    *
    * @throws Exception if any problems occur
    */
   private void manage()
      throws Exception
   {

      // Trace
      final String METHOD_NAME = "manage()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME);
      }

      // Every caller already holds the exclusive lock when it calls this method, so this is a
      // nested acquisition on the same thread. The finally below releases only this inner hold.
      lock.obtainExclusive();
   
      try {
         // We will need to sort.  To do this, we need the entryset - we will use a List to do the sort
         List listOfCacheEntries = new ArrayList(internalHashMap.entrySet());
      
         // Sort
         Collections.sort(listOfCacheEntries, 
                          new Comparator() {
                             // Entries are ordered newest first: a larger access time sorts
                             // earlier. Entries whose soft reference has been cleared sort to the
                             // end, so the removal loop below drops them before any live entry. If
                             // both are cleared, they compare as equal.
                             public int compare(Object o1, Object o2) {
                                int iReturn = 0;
                                // Equal access times, and non-Map.Entry arguments, return 0 and
                                // keep their relative order.
                                if (o1 instanceof Map.Entry && o2 instanceof Map.Entry) {
            
                                   // Grab the cache item
                                   SoftReference sr1 = (SoftReference)((Map.Entry)o1).getValue();
                                   SoftReference sr2 = (SoftReference)((Map.Entry)o2).getValue();
            
                                   // We want to make sure that the objects at the end of the list
                                   // are the ones that don't still have cache objects
                                   IEntry cn1 = (IEntry)sr1.get();
                                   IEntry cn2 = (IEntry)sr2.get();
                                   if (cn1 == null) {
                                      iReturn = (cn2 == null) ? 0 : 1;
                                   } else if (cn2 == null) {
                                      iReturn = -1;
                                   } else {
                                      if (cn1.getTimeOfLastAccess() > cn2.getTimeOfLastAccess()) {
                                         iReturn = -1;
                                      } else if (cn1.getTimeOfLastAccess() < cn2.getTimeOfLastAccess()) {
                                         iReturn = 1;
                                      }
                                   }
                                }
                                return iReturn;
                             }
                          }
                         );
      
         // Now, we will delete all objects from maxCapacity to listOfCacheEntries.size()-1
         for (int i=maxCapacity; i<listOfCacheEntries.size(); i++) {
      
            // Grab the next item to delete
            Map.Entry nextEntryToDelete = (Map.Entry)listOfCacheEntries.get(i);
      
            // Delete from the hashmap
            internalHashMap.remove(nextEntryToDelete.getKey());
      
            // Increment the number of objects deleted
            numObjectsDeleted++;
         }
      } finally {
         lock.release();
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME);
      }
   }

   public int getMaxCapacity() {
      return maxCapacity;
   }
   
   /**
    * This method sets the max capacity under the cache lock.  The new value takes effect on the next save.
    *
    * @param maxCapacity The number of entries at which reclamation should occur.  0 or less means no reclamation.
    */
   public void setMaxCapacity(int maxCapacity) {
   
      // Trace
      final String METHOD_NAME = "setMaxCapacity(int maxCapacity)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME, new Integer(maxCapacity));
      }
   
      try {
         lock.obtainExclusive();
      
         try {
            // The new value is first used on the next save that reaches twice the capacity.
            // Entries already over the new limit stay until then.
            this.maxCapacity = maxCapacity;
         } finally {
            lock.release();
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, t);
         }
      }
   
      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME);
      }
   }

   /**
    * This method gets interesting statistics about the use of the cache.
    *
    * @return The stats
    */
   public String getStats() {

      // The header is Object.toString(), the class name and identity hash, which tells apart
      // multiple caches in the output.
      StringBuffer sb = new StringBuffer(super.toString());
      sb.append("\n    numGets = ").append(Integer.toString(numGets));
      sb.append("\n    numPuts = ").append(Integer.toString(numPuts));
      sb.append("\n    numCacheHits = ").append(Integer.toString(numCacheHits));
      sb.append("\n    numCacheMisses = ").append(Integer.toString(numCacheMisses));
      sb.append("\n    numObjectsDeleted = ").append(Integer.toString(numObjectsDeleted));
      sb.append("\n    currentSize = ").append(Integer.toString(internalHashMap.size()));
      sb.append("\n    maxCapacity = ").append(Integer.toString(maxCapacity));
      return sb.toString();
   }

   /**
    * This method resets the numbers used for the "getStats" method call.
    */
   public void resetStats() {
      numObjectsDeleted = 0;
      numCacheMisses = 0;
      numCacheHits = 0;
      numPuts = 0;
      numGets = 0;
   }

   /**
    * Register this cache for memory monitoring
    *
    * @param name This is the name used by this object when memory monitoring is active
    */
   public void registerWithMemoryMonitor(String name) {

      // If no memory monitor service is available, the cache stays unregistered and saves are
      // never gated by okToSave.
      memoryMonitor = (IMemoryMonitor)BcmBootstrap.getBcmBootstrap().
                                                      obtainServiceProvider(IMemoryMonitor.class.getName());

      if (memoryMonitor != null) {
         
         nameToMemoryMonitor = name;
         memoryMonitor.registerModule(this);
         registeredWithMemoryMonitor = true;
      }

   }

   /**
    * Deregister this cache for memory monitoring
    */
   public void deregisterWithMemoryMonitor() {
   
      // Deregistering clears only the flag. memoryMonitor stays set, so okToSave checks continue
      // on later saves.
      if (registeredWithMemoryMonitor && memoryMonitor != null) {
         memoryMonitor.unregisterModule(this);
         registeredWithMemoryMonitor = false;      
      }

   }


   /**
    * Returns the value passed into the registerWithMemoryMonitor method.
    * @return name to memory monitor
    */
   public String getName() {
      return nameToMemoryMonitor;
   }

   /**
    * Initializes LRUCache, returning true if successful.
    * @return true always
    **/
   public boolean initialize() {
      return true;
   }

   /**
    * Starts the LRUCache data collection mechanism, returning true if successful.
    * @return true always
    **/
   public boolean startCollection() {
      memoryDataCollectionActive = true;
      return true;
   }

   /**
    * Determines whether the LRUCache data collection mechanism is currently active.
    * @return true if collector active, false if not
    */
   public boolean isActive() {
      return memoryDataCollectionActive;
   }

   /**
    * Stops the LRUCache data collection mechanism, returning true if successful.
    * @return true always
    **/
   public boolean stopCollection() {
      memoryDataCollectionActive = false;
      return true;
   }

   /**
    * Sets the collection level for data collection.
    * @param level the level to set
    * @return true always
    **/
   public boolean setCollectionLevel(int level) {
      memoryDataCollectionLevel = level;
      return true;
   }

   /**
    * Returns the current data collection level
    * @return the current collection level
    **/
   public int getCollectionLevel() {
      return memoryDataCollectionLevel;
   }


   /**
    * Returns an IMemoryData object containing collected data
    * @return the memory data collected, or null if collection is not active
    */
   public IMemoryData getMemoryData() {
      IMemoryData iReturn = null;
      if (memoryDataCollectionActive) {
         // A new view is returned on each call. It reads the live map whenever it is queried, not
         // a snapshot taken here.
         iReturn = new MemoryData();
      }
      return iReturn;
   }

   /**
    * Reduces the memory used by the memory module until the reduction requested
    * in the supplied severity has been met, or no more reduction being possible
    * @param severityLevel the level of reduction to occur
    * @return true if the severity level requested was met
    */
   public boolean reduceMemoryUsed(int severityLevel) {

      // Trace
      final String METHOD_NAME = "reduceMemoryUsed(int severityLevel)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD_NAME, new Integer(severityLevel));
      }

      boolean bReturn = false;
   
      // Only severity 1 while active clears the map. Cleared entries are not added to
      // numObjectsDeleted.
      if (memoryDataCollectionActive && severityLevel == 1) {
   
         // Clearing the whole cache is the simplest way to reduce usage for this module.
         try {
   
            lock.obtainExclusive();
      
            try {
               internalHashMap.clear();
               bReturn = true;
            } finally {
               lock.release();
            }
            
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, t);
            }
         }
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD_NAME, bReturn);
      }

      return bReturn;
   }

   /**
    * Reduces the memory used by the memory module until the reduction requested
    * in the supplied severity has been met, or no more reduction being possible
    * @param severityLevel the level of reduction to occur
    * @param percent the percent of memory to reduce
    * @return true if the severity level requested was met
    */
   public boolean reduceMemoryUsed(int severityLevel, int percent) {

      // Trace
      final String METHOD_NAME = "reduceMemoryUsed(int severityLevel, int percent)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD_NAME, new Integer(severityLevel), new Integer(percent));
      }

      boolean bReturn = false;
   
      // Only severity 1 is handled, and only while collection is active. Every other case returns
      // false.
      if (memoryDataCollectionActive && severityLevel == 1) {
   
         // Convert percent to percent usage to retain
         int percentToRetain = 100 - percent;

         // A percent of 0 means nothing should be retained less, so the method returns false
         // without touching the cache.
         if (percentToRetain != 100) {

            // A percent of 100 leaves nothing to retain, so this delegates to the full clear
            // instead of trimming step by step.
            if (percentToRetain == 0) {

               // Nothing to retain, so clear everything
               bReturn = reduceMemoryUsed(severityLevel);
               
            } else {

               // Shoot for percentToRetain%
               try {
   
                  lock.obtainExclusive();
   
                  long currentUse;
                  long target;
                  // maxCapacity is lowered step by step inside the loop below. The finally block
                  // puts the saved value back, so a memory reduction never changes the configured
                  // capacity.
                  int saveMaxCapacity = maxCapacity;
                  try {
         	
                     // We will manage the cache by calling manage until we get down
                     // to where we want to be.
         
                     // Get our current use
                     MemoryData memData = new MemoryData();
                     // This is called while the exclusive lock is held. The measurement then takes
                     // the shared lock on the same Lock, so this path depends on Lock letting the
                     // exclusive holder also obtain it shared.
                     currentUse = memData.getTotalBytesConsumed(severityLevel);
         
                     long originalUse = currentUse;
         
                     // Compute the target number of bytes to reach
                     target = currentUse * percentToRetain / 100;
         
                     // Each pass calls manage() with a capacity one lower than the last, so it
                     // trims to the newest maxCapacity entries and then re-measures. If
                     // maxCapacity was 5, the passes keep 5, 4, 3, 2, 1 and then 0 entries, and
                     // the loop ends once the capacity goes below 0 or usage reaches the target.
                     while (maxCapacity >= 0 && currentUse > target) {

                        // Manage the cache            
                        manage();
            
                        // Check again to see how we're doing
                        currentUse = memData.getTotalBytesConsumed(severityLevel);

                        // Reduce the max capacity by 1
                        maxCapacity = maxCapacity - 1;
                     }
   
                     // Trace
                     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                        traceLogger.log(LogLevel.DEBUG_MIN, 
                                        this, 
                                        METHOD_NAME,
                                        new StringBuffer("reduceMemoryUsed(int severityLevel, int percent) method has reduced usage for severity ").
                                           append(Integer.toString(severityLevel)).
                                           append(" memory for LRUCache ").
                                           append(nameToMemoryMonitor).
                                           append(" from ").
                                           append(Long.toString(originalUse)).
                                           append(" bytes to ").
                                           append(Long.toString(currentUse)).
                                           append(" bytes").
                                           toString());
                     }

                  } finally {
                     // Restore maxCapacity
                     maxCapacity = saveMaxCapacity;
                     lock.release();
                  }
                  // Set the return value
                  bReturn = (currentUse <= target);
               } catch (Throwable t) {
                  if (traceLogger.isLogging(LogLevel.ERROR)) {
                     traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, t);
                  }
               }
            }
         }
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD_NAME, bReturn);
      }
      return bReturn;
   }

   /**
    * Get approx how much memory is consumed by cache data.  Entries whose references
    * have been cleared only count their key.
    *
    * @return the number of bytes used by cached data
    */
   long getTotalBytesConsumed() {

      // Trace
      final String METHOD_NAME = "getTotalBytesConsumed()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD_NAME);
      }

      // Initialize
      long lReturn = 0;
   
      // When collection is inactive, this returns 0 without scanning.
      if (memoryDataCollectionActive) {
   
         // Get a shared lock.  This should allow others to get cache data
         // while we are scanning
         try {
   
            // A shared lock is enough because this method only reads the map.
            lock.obtainShared();
   
            try {
      
               // Loop through our collection.  This isn't an attempt to be 100% correct,
               // it's just an approximation
               java.util.Iterator iter = internalHashMap.entrySet().iterator();
               while (iter.hasNext()) {
                  Map.Entry nextEntry = (Map.Entry)iter.next();
                  // Keys are cast to ISizeQueriableObject, so every key in the map must implement
                  // it. In saveCachedObject, keys come from IEntry.getKey(), which guarantees
                  // this.
                  ISizeQueriableObject key = (ISizeQueriableObject)nextEntry.getKey();
                  SoftReference srValue = (SoftReference)nextEntry.getValue();
                  ISizeQueriableObject value = (ISizeQueriableObject)srValue.get();
      
                  // Add to our count
                  // Add 80 as a rough allowance for the per-entry overhead; the sizes
                  // of keys and values are asked of each object
                  lReturn += key.getSize(memoryDataCollectionLevel) + 80;
                  if (value != null) {
                     lReturn += value.getSize(memoryDataCollectionLevel);
                  }
               }
      
            } finally {
               lock.release();
            }
         
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, t);
            }
            // On any failure the total reported is 0 instead of a partial sum.
            lReturn = 0;
         }         
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD_NAME, lReturn);
      }

      return lReturn;
   }

   /**
    * Private internal class used to return memory data
    */
   private class MemoryData implements IMemoryData {


      /**
       * Returns the number of objects at severity level 1
       * @return the number of objects
       */
      public int getNumberOfObjects(){
         return getNumberOfObjects(1);
      }

      /**
       * Returns the number of objects held for the given severity level
       * @param severityLevel - severity level to query
       * @return the number of objects, or 0 for any level other than 1
       */
      public int getNumberOfObjects(int severityLevel){
         int iReturn = 0;
         if(severityLevel==1){
            // The count is only reported for severity 1. For 10 entries it reports 2*(1+10) = 22.
            iReturn = 2*(1+internalHashMap.size());
         }
         return iReturn;

      }

      /**
       * Returns the number of bytes required to hold the elements of the cache.
       * This may be slow to get depending on the size of the cache
       * @return the number of bytes required to hold all the objects managed by
       * the memory monitor module at severity level 1
       */
      public long getTotalBytesConsumed(){
         return getTotalBytesConsumed(1);

      }

      /**
       * Returns the approximate number of bytes required to hold the elements of the cache.
       * This may be slow to get depending on the size of the cache
       * @return the number of bytes required to hold all the objects managed by
       * the memory monitor module, or 0 for any level other than 1
       * @param severityLevel - severity level to query
       */
      public long getTotalBytesConsumed(int severityLevel){
         long lReturn = 0;
         if(severityLevel==1){
            // This delegates to the outer cache, so the result is 0 while collection is inactive.
            lReturn = LRUCache.this.getTotalBytesConsumed();
         }
         return lReturn;
      }

      /**
       * Not used
       * @return null always
       */
      public Properties getAdditionalData(){
         return null;
      }

   }

   /**
    * This interface is used to scan cached entries with the scan interface
    */
   public interface IScanListener {

      /**
       * This method will be called for each object in the cache.  If it returns true, the object
       * will be removed from the cache.
       *
       * @param entry The entry
       *
       * @return true if the entry should be removed from the cache
       */
      public boolean examineEntry(IEntry entry);
   }

   /**
    * This method is used to scan the cache.
    *
    * @param listener the listener for scan events
    */
   public void scan(IScanListener listener) {

      // Trace
      final String METHOD_NAME = "scan()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD_NAME, listener);
      }

      try {

         lock.obtainExclusive();
         try {
            Iterator iter = internalHashMap.entrySet().iterator();
            while (iter.hasNext()) {
               Map.Entry entry = (Map.Entry)iter.next();

               // Retrieve the object
               SoftReference ref = (SoftReference)entry.getValue();
               IEntry iEntry = (IEntry)ref.get();

               // References cleared by the collector are purged during the scan and are never
               // shown to the listener.
               if (iEntry == null) {

                  // Remove the object because it has been gc'ed
                  iter.remove();

               } else {

                  // Pass this object to the listener
                  if (listener.examineEntry(iEntry)) {
                     // Removal goes through the iterator so the map can be changed safely during
                     // the scan.
                     iter.remove();
                  }
               }
            }
         } finally {
            lock.release();
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD_NAME, t);
         }
      }

      // Trace
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD_NAME);
      }

   }

   /**
    * This interface defines a method for classes that wish to implement their
    * own method to determine the memory used by an element of the cache.
    */
   public interface ISizeQueriableObject {

      /**
       * This method should return the number of bytes used by an object in the cache
       *
       * @param severityLevel The severity level
       *
       * @return the number of bytes used by this object
       */
      public int getSize(int severityLevel);
   }

   /**
    * This interface defines the methods for cache entries.
    */
   public interface IEntry extends ISizeQueriableObject {

      /**
       * This method returns the time of last access.
       *
       * @return time of last access
       */
      public long getTimeOfLastAccess();

      /**
       * This method refreshes the access time to be "now".
       */
      public void refreshAccessTime();

      /**
       * This method gets the key for this entry.
       *
       * @return the key
       */
      public ISizeQueriableObject getKey();
   }

   /**
    * Base implementation of the IEntry class
    */
   public abstract static class DefaultEntry implements IEntry {

      /**
       * The time of last access
       */
      long timeOfLastAccess;

      /**
       * This constructor does nothing but set the time of last access to "now".
       */
      public DefaultEntry() {
         // A new entry starts as the most recently used, so it outranks older entries in the next
         // trim.
         refreshAccessTime();
      }

      /**
       * refresh the access time
       */
      public void refreshAccessTime() {
         timeOfLastAccess = System.currentTimeMillis();
      }

      /**
       * Get the time of last access
       *
       * @return the time of last access
       */
      public long getTimeOfLastAccess() {
         return timeOfLastAccess;
      };

      /**
       * Get the key for this entry
       *
       * @return the key for this entry
       */
      public abstract ISizeQueriableObject getKey();
   }
}
