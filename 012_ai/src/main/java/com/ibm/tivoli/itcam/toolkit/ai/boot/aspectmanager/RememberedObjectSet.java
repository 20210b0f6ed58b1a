package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A named, weakly keyed set that associates arbitrary objects with an
 * IRememberedObject, so that state stored at one point (for example on
 * method entry) can be looked up again later (for example on method exit).
 * 
 * Sets are obtained by name through getRememberedObjectSet(); the same
 * instance is returned for the same name.
 * 
 * Usage:
 * ---------------------
 *  RememberedObjectSet set = RememberedObjectSet.getRememberedObjectSet("someSetName");
 *  set.rememberThis(keyObject, rememberObj);
 *  ...
 *  IRememberedObject found = set.locate(keyObject);
 *  set.remove(keyObject);
 * ---------------------
 */
public class RememberedObjectSet extends WeakHashMap implements WeakReferenceMonitor.IDeletedNotificationTarget{

    public static final String MAINT = "@(#) 151044,160441,166522,165187,180964,190669,192346,193972,198315,198635,193222.1"; 
    public static final String ID     = "@(#)14 1.11 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/RememberedObjectSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/16/09 12:41:47"; 
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" + 
        "\n" + 
        "5724-L62\n" + 
        "\n" + 
        "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n" + 
        "\n" + 
        "US Government Users Restricted Rights - Use, duplication or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; 
	
	public interface RememberedSetTraveller{
		void nextSet(String setName, RememberedObjectSet rSet);
	}


	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.aspect.utility.RememberedObjectSet"; 
    private static ITraceLogger traceLogger; 
    
    private static boolean debugMaxEnabled = false;
    private static boolean debugMidEnabled = false;
    private static boolean debugMinEnabled = false;
    
	private static HashMap rememberedSets = new HashMap();
	
	private String nameOfSet;
	
	private static final String INITIAL_CAPACITY_PROP_KEY = "am.camtoolkit.gpe.remembered.object.map.init.capacity";//$NON-NLS-1$
	private static final int INITIAL_CAPACITY_DEFAULT = 512;
	// negative means "not configured"; replaced by the default below
	private static int initialCapacity = -1;
	
	static {
        traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
            public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
                // Locking on the class makes the flag updates happen under the class monitor.
                // Readers of these flags do not lock, so they may briefly see stale values.
                synchronized (RememberedObjectSet.class) {
                	debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                	debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
                	debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                }
            }
        }); 
    
        BcmBootstrap.registerProductClass(RememberedObjectSet.class);
        
		String sInitCapacity = System.getProperty(INITIAL_CAPACITY_PROP_KEY);
		if (sInitCapacity != null)
		{
			try
			{
				initialCapacity = Integer.parseInt(sInitCapacity);
			}
			catch(NumberFormatException nfe)
			{
				if(traceLogger.isLogging(LogLevel.ERROR))
	        	{
	        		traceLogger.exception(LogLevel.ERROR, RememberedObjectSet.class, 
	        				"static initializer" , nfe);
	        	}
			}
		}
		// A missing or unparseable property, or a negative value, falls back to 512; zero is
		// accepted as given.
		if (initialCapacity < 0) {
			initialCapacity = INITIAL_CAPACITY_DEFAULT;
		}
		
	}
	
	/*
	 * Duplicate Object Logic
	 * 
	 * When locate() finds a remembered object whose original object is a different
	 * instance than the one passed in, the passed-in instance is recorded in the
	 * dupObjectMap, keyed by a DuplicateObjectKey (weak reference plus the object's
	 * hash code).  A WeakReferenceMonitor calls objectDeleted() once that instance
	 * is garbage collected, which removes the entry again.
	 * 
	 * When locate() finds nothing in the main set, the dupObjectMap is searched.
	 * A match is promoted into the main set using the current object as key, removed
	 * from the dupObjectMap, and monitoring of the object is stopped.
	 */
	/**
	 * Storage for duplicate objects described in the dup object logic note above.
	 */
	Map dupObjectMap;
	/**
	 * Use getRememberedObjectSet to retrieve a set by its key.  If it's not yet
	 * defined, a new instance is created and associated with the key.
	 */
	private RememberedObjectSet(String nameOfSet) {
		// All sets share one capacity, read once in the static initializer; it cannot change for
		// sets created later.
		super(initialCapacity);
		final String METHOD = "RememberedObjectSet(String nameOfSet)"; //$NON-NLS-1$
		if(debugMidEnabled){
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, nameOfSet);
		}
		this.nameOfSet = nameOfSet;
        String journalTag = nameOfSet;
        if(journalTag == null)
        {
            journalTag = "";
        }
		if(debugMidEnabled){
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	public String getName() {
		return nameOfSet;
	}
	
	public synchronized Object remove(Object key) {
		return super.remove(key);
	}
	
	/**
	 * This method associates the rememberedObject with the originalObject. 
	 * It should do nothing other than register this object as a remembered object,
	 * since it runs on frequently used paths.
	 * 
	 * @param originalObject
	 * @param rememberedObject
	 */
	public synchronized void rememberThis(Object originalObject, IRememberedObject rememberedObject) {
		final String METHOD = "rememberThis(Object originalObject, RememberedObject rememberedObject)"; //$NON-NLS-1$
		if(debugMaxEnabled){
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, originalObject, rememberedObject);
		}
		try {
			// Putting a key that equals an existing one replaces the stored value. Any Throwable,
			// including one from the key's hashCode or equals, is logged and swallowed, so a
			// failed put leaves the caller without notice.
			put(originalObject, rememberedObject);
        } 
		catch (Throwable t) {
		    if(traceLogger.isLogging(LogLevel.ERROR)){
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
		if(debugMaxEnabled){
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}


	
	/**
	 * This method attempts to locate the RememberedObject assocated with the
	 * originalObject.  If not defined, or the originalObject is gc'd, no
	 * object is returned.
	 *
	 * @param originalObject
	 */
	public synchronized IRememberedObject locate(Object originalObject) {
		final String METHOD = "locate(Object originalObject)"; //$NON-NLS-1$
		if(debugMaxEnabled){
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, originalObject);
		}
		IRememberedObject returnObj = null;
		try{
	        // WeakHashMap matches keys by equals() and hashCode(), not identity, so an equal but
	        // distinct instance finds the same entry.
	        returnObj = (IRememberedObject)get(originalObject);
	        if(returnObj != null){
	            Object linkedToRememberedObject = returnObj.getOriginalObject();
	            if(linkedToRememberedObject != null){
	                // The WeakHashMap found an entry through equals(), but for a different
	                // instance; that instance is recorded so that a later lookup can still succeed
	                // once the stored original is gone.
	                if(linkedToRememberedObject != originalObject){
	                    // the remembered object was stored for a different instance
	                    defineDuplicateObject(originalObject, linkedToRememberedObject, returnObj);
	                }
	            }
	        }
	        else
	        {
	        	// Reached when no entry matches, including after the original key was collected; a
	        	// duplicate recorded earlier is promoted to the main set.
	        	returnObj = searchForDuplicateObject(originalObject);
	        }
	        			
			if(debugMaxEnabled){
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObj);
			}
        } 
		catch (Throwable t) {
		    if(traceLogger.isLogging(LogLevel.ERROR)){
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
		return returnObj;
	}
	
	public static RememberedObjectSet getRememberedObjectSet(String key) {
		final String METHOD = "getRememberedObjectSet(String key)"; //$NON-NLS-1$
		if(debugMaxEnabled){
			traceLogger.entry(LogLevel.DEBUG_MAX, RememberedObjectSet.class, METHOD, key);
		}
		RememberedObjectSet returnSet = null;
		// Creation happens inside the lock, so concurrent callers with the same name always
		// receive the same instance. Sets are never removed from this strongly held map, and a
		// null name is a valid key.
		synchronized(rememberedSets) {
			returnSet = (RememberedObjectSet)rememberedSets.get(key);
			if(returnSet == null){
				returnSet = new RememberedObjectSet(key);
				rememberedSets.put(key,returnSet);
			}
		}
		if(debugMaxEnabled){
			traceLogger.exit(LogLevel.DEBUG_MAX, RememberedObjectSet.class, METHOD, returnSet);
		}
		return returnSet;
	}
	
	static void travelThroughSets(RememberedSetTraveller traveller) {
		final String METHOD = "travelThroughSets(RememberedSetTraveller traveller)"; //$NON-NLS-1$
		if(debugMaxEnabled){
			traceLogger.entry(LogLevel.DEBUG_MAX, RememberedObjectSet.class, METHOD, traveller);
		}
		// The traveller runs while the registry is locked; creating a new set from nextSet on
		// another thread would block until the walk ends.
		synchronized (rememberedSets) {
            for (Iterator iter = rememberedSets.entrySet().iterator(); iter.hasNext();) {
                Map.Entry nextEntry = (Map.Entry)iter.next();
                String key = (String)nextEntry.getKey();
                RememberedObjectSet set = (RememberedObjectSet)nextEntry.getValue();
                traveller.nextSet(key, set);
            }
        }
		if(debugMaxEnabled){
			traceLogger.exit(LogLevel.DEBUG_MAX, RememberedObjectSet.class, METHOD);
		}
	}

	
	private synchronized void defineDuplicateObject(Object dupObject, Object originalObject, IRememberedObject rememberedObj){
	    final String METHOD = "defineDuplicateObject()"; //$NON-NLS-1$
        if(debugMaxEnabled){
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,new Object[]{dupObject, originalObject, rememberedObj});
        }
		try{
			if(dupObjectMap == null){
				dupObjectMap = new HashMap();
			}
			// Built before the containsKey check, so a duplicate already in the map is neither
			// stored nor monitored again; the first remembered object recorded for that instance
			// is kept.
			DuplicateObjectKey key = new DuplicateObjectKey(dupObject);
			if(!dupObjectMap.containsKey(key)){
				dupObjectMap.put(key, rememberedObj);
				// The key is passed as the associated object so that objectDeleted receives
				// exactly the DuplicateObjectKey that was stored, and can remove the entry once
				// the duplicate is collected.
				WeakReferenceMonitor.getInstance().monitor(dupObject, this, key);
				if(debugMidEnabled){
					traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, 
							"Duplicate key object defined.  Original Key = " + originalObject.toString() //$NON-NLS-1$
							+ "  Duplicate Object = " + dupObject.toString()  //$NON-NLS-1$
							+ " IRememberedObject = " + rememberedObj.toString()); //$NON-NLS-1$
				}

			}
        } 
		catch (Throwable t) {
		    if(traceLogger.isLogging(LogLevel.ERROR)){
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        if(debugMaxEnabled){
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }    
	}
	/**
	 * See the dup object logic note above for the lookup of dupObjectMap.
	 * If found, the object is promoted to the main remembered object Map, the
	 * duplicate entry is removed from the duplicate map and monitoring of the
	 * object is stopped.
	 * 
	 * @param keyObject
	 * @return the promoted IRememberedObject, or null if none was found
	 */
	private synchronized IRememberedObject searchForDuplicateObject(Object keyObject){
	    final String METHOD = "searchForDuplicateObject(Object keyObject)"; //$NON-NLS-1$
        if(debugMaxEnabled){
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, keyObject);
        }
    	IRememberedObject returnObj = null;
		try{
			if(dupObjectMap != null){
				DuplicateObjectKey key = new DuplicateObjectKey(keyObject);
				returnObj = (IRememberedObject)dupObjectMap.get(key);
				if(returnObj != null){
					// The entry is promoted before it is removed from dupObjectMap, so the
					// remembered object is held by one of the two maps at every point. Monitoring
					// stops because the main set now holds the object weakly itself.
					put(keyObject, returnObj);
					dupObjectMap.remove(key);
					WeakReferenceMonitor.getInstance().stopMonitoring(keyObject);
					if(debugMidEnabled){
						traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, 
								"Duplicate key object promoted.    Duplicate Object = " + keyObject.toString()  //$NON-NLS-1$
								+ " IRememberedObject = " + returnObj.toString()); //$NON-NLS-1$
					}

				}
			}
		}
        catch (Throwable t) {
            if(traceLogger.isLogging(LogLevel.ERROR)){
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        if(debugMaxEnabled){
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObj);
        }
    	return returnObj;
    	        
	}
	
    /**
     * Holds its referent only weakly, so that being stored in dupObjectMap does not keep a
     * duplicate alive.
     */
    private static class DuplicateObjectKey {
        WeakReference refToKey;
        private int hashVal;
        DuplicateObjectKey(Object key){
        	refToKey = new WeakReference(key);
        	// The hash is taken while the object is still strongly reachable; a null key would
        	// throw here, and the exception is caught and logged by the calling method.
        	hashVal = key.hashCode();
        }
        
        /**
         * Uses the hash captured at construction, so the key keeps its bucket after the referent
         * is collected; objectDeleted can still find and remove it through the same instance
         * registered with the monitor.
         */
        public int hashCode() {
        	return hashVal;
        }
        public boolean equals(Object o) {
        	boolean bReturn = false;
        	if(o instanceof DuplicateObjectKey){
        		// Identity of the referents, not equals(): a lookup matches only the very instance
        		// recorded. Once the referent is collected, get() returns null on both sides, so
        		// two cleared keys with the same stored hash compare equal.
        		bReturn = refToKey.get() == ((DuplicateObjectKey)o).refToKey.get();
        	}
        	return bReturn;
        }
        
    }
    
	public synchronized void objectDeleted(WeakReferenceMonitor.Ref ref, Object associatedObject) {
	    final String METHOD = "objectDeleted(WeakReferenceMonitor.Ref ref, Object associatedObject)"; //$NON-NLS-1$
        if(debugMidEnabled){
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, ref, associatedObject);
        }
		try{
			// The map is null until the first duplicate is recorded, so there is nothing to remove
			// before that.
			if(dupObjectMap != null){
				/*
				 * associatedObject is the DuplicateObjectKey registered with the
				 * monitor; drop its entry now that the duplicate object is gone.
				 */
				dupObjectMap.remove(associatedObject);
			}
		}
        catch (Throwable t) {
            if(traceLogger.isLogging(LogLevel.ERROR)){
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        if(debugMidEnabled){
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }	


}
