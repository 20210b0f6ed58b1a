package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.BCMHelper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Map of class name to a stack of references to the ClassLoaders that loaded
 * it. Used to be able to return a ClassLoader instance for a class name.
 * <p>
 * Each instance of ClassLoadMap is private to a thread and is obtained
 * through {@link ClassLoadMap#getClassLoadMap()}.
 * <p>
 * When the system property am.camtoolkit.gpe.verifyclassloader is set, the
 * ClassLoader returned by {@link ClassLoadMap#getClassLoader(String)} is
 * verified to be able to load the class, and a small cache of recently used
 * ClassLoaders is consulted when no entry is found.
 */
public class ClassLoadMap extends WeakHashMap {
	
	/**
	 * Copyright notice.
	 */
	public final static String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

	/**
	 * Identification of the file. Release, version and service level.
	 */
	public final static String ID =
		"@(#)21 1.12.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/ClassLoadMap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:12";

	/**
	 * Defect and feature numbers for this source file.
	 */
	public final static String MAINT =
		"@(#) 150689,F152645,153342.1,165187,168727,169971,184243,203350";
		
	/**
	 * Used in creating a trace logger for this class, and also for exception
	 * logging.
	 */
	public static final String TRACE_COMPONENT =
		"CYN.trc.toolkit.ai.bcm.bootstrap.ClassLoadMap";
	
	/**
	 * Used to trace and log information about this class.
	 */
	private static ITraceLogger traceLogger = 
		ProxyLogger.getTraceLogger(TRACE_COMPONENT);
	
	/**
	 * Holds the instance of ClassLoadMap associated with the current thread.
	 */
	private static ThreadLocal thisThreadsClassLoadMap =
		new ThreadLocal();
	
	/**
	 * JVM System property name used to trigger verification of the ClassLoaders
	 * returned by the {@link ClassLoadMap#getClassLoader(String)} method. By default
	 * this property should not be set and no verification should be done.
	 */
	private static final String VERIFY_PROP_NAME =
		"am.camtoolkit.gpe.verifyclassloader";	
	
	/**
	 * If true then every call to {@link ClassLoadMap#getClassLoader(String)}
	 * will do some verification work to determine if the ClassLoader being
	 * returned is the correct one or not before returning it.
	 */
	private static boolean bVerifyClassLoader = false;
	
	/**
	 * Maximum number of ClassLoaders that should be kept in the cache
	 * of ClassLoaders.
	 */
	private static final byte CACHE_LIMIT = 10;
	
	/**
	 * The last stack of ClassLoaders created by a save on this map. Only 
	 * used if bVerifyClassLoader = true and there is no matching entry in 
	 * the map.
	 */
	private Stack lastClassStackSavedOnThisThread;

	/**
	 * Most recently used ClassLoaders, consulted when verification is on and
	 * no ClassLoader was found for a class name.
	 */
	private ClassLoaderCache classLoaderCache = new ClassLoaderCache();

    /**
     * Maps a ClassLoader to weak references of the ClassLoaders that later
     * defined a class previously saved for it.
     */
    private static ClassLoadMap routeTable = null;		

	static {
		// The Class object is also the lock for the shared route table.
		BcmBootstrap.registerProductClass(ClassLoadMap.class);
		// Boolean.getBoolean is true only when the property holds "true" ignoring case; the value
		// is read once, at class initialization.
		bVerifyClassLoader = Boolean.getBoolean( VERIFY_PROP_NAME );
		routeTable = null;
	}
    
	 
	/**
	 * ClassLoadMap is private
	 */
	private ClassLoadMap() {
	}

	/**
	 * Return a ClassLoadMap for the current thread. This method uses the thread
	 * local map to see if an instance of a ClassLoadMap has been associated with
	 * the current thread. If so the instance is returned. If no such instance is
	 * found a new instance is created and associated with the current thread.
	 */
	public static ClassLoadMap getClassLoadMap() {
		final String METHOD = "getClassLoadMap()";
		
		if ( traceLogger.isLogging(LogLevel.DEBUG_MID ) ) {
			traceLogger.entry(
					LogLevel.DEBUG_MID,
					ClassLoadMap.class,
					METHOD
				);
		}
		
		ClassLoadMap returnObject = getClassLoadMapWithoutLogging();
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(
					LogLevel.DEBUG_MID, 
					ClassLoadMap.class,
					METHOD,
					returnObject
				);
		}			
		
		return returnObject;
	}
	
	/**
	 * Returns the ClassLoadMap for the current thread, creating it if needed,
	 * without any tracing.
	 */
	static ClassLoadMap getClassLoadMapWithoutLogging() {

		// Each thread gets its own map, so the synchronized instance methods mostly see no
		// contention; the static route table is the only state shared across threads.
		ClassLoadMap returnObject = (ClassLoadMap)thisThreadsClassLoadMap.get();
		if (returnObject == null) {
			returnObject = new ClassLoadMap();
			thisThreadsClassLoadMap.set(returnObject);
        }
		
		return returnObject;
	}

	/**
	 * Save a mapping between the passed in class name and the class loader.
	 * 
	 * @param classLoader ClassLoader that loaded the passed in class.
	 * @param className name of the class.
	 */
	public synchronized void save(ClassLoader classLoader, String className) {
		
        final String METHOD = "save(ClassLoader classLoader, String className)";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classLoader, className);
		}
		
		saveWithoutLogging(classLoader, className);
		
		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * @see ClassLoadMap#save(ClassLoader, String)
	 */
	public synchronized void saveWithoutLogging(ClassLoader classLoader, String className) {
		
		Stack stackForClassName = (Stack)get(className);
		if (stackForClassName == null) {
			stackForClassName = new Stack();
			put(className, stackForClassName);
			// Only the first save that creates a stack records it, so a later save onto an
			// existing stack leaves this pointing at the stack created most recently.
			lastClassStackSavedOnThisThread = stackForClassName;  // save the last class stack save.
		}

		// Pushing, not replacing, keeps nested loads of the same name in order; remove pops back
		// down to the matching ClassLoader.
		stackForClassName.push(new RefToClassLoader(classLoader));
	}
	
	/**
	 * Save a mapping between the passed in class name and the class loader
	 * which is defining the class. The saved entry needs no verification.
	 * If another ClassLoader is on top of the stack for the class, the route
	 * between the two ClassLoaders is recorded.
	 * 
	 * @param classLoader ClassLoader that defined the passed in class.
	 * @param className name of the class.
	 */
	public synchronized void saveDefinedClass(ClassLoader classLoader, String className ) {

        final String METHOD = "saveDefinedClass(ClassLoader classLoader, String className)";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classLoader, className);
		}

		Stack stackForClassName = (Stack)get(className);
		if (stackForClassName == null) {
			stackForClassName = new Stack();
			put(className, stackForClassName);
		}
	    
        if (!stackForClassName.isEmpty()) {
            // The top entry is read through a weak reference and may be null if its ClassLoader
            // was collected; traceClassloaderRouting then records no route.
            ClassLoader classLoaderOnTopofStack = (ClassLoader)( (RefToClassLoader)stackForClassName.peek()).get();
            if ( classLoaderOnTopofStack != classLoader ) {
                traceClassloaderRouting( classLoader, classLoaderOnTopofStack );
            }

		}

        // Passing false marks this entry as coming from a define, so getClassLoader returns it
        // without calling verify.
        stackForClassName.push(new RefToClassLoader(classLoader,false));  // define operation.

		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Remove the entry in this WeakHashMap that contains the passed in class
	 * name and class loader. If the stack becomes empty in this process
     * remove the stack from the HashMap.
	 * 
	 * @param classLoader ClassLoader that loaded the class being removed from the 
	 * WeakHashMap. 
	 * @param className name of the class being removed from the WeakHashMap.
	 */
	public synchronized void remove(ClassLoader classLoader, String className) {
		
        final String METHOD = "remove(ClassLoader classLoader, String className)";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classLoader, className);
		}
		
		removeWithoutLogging(classLoader, className);
		
		if ( traceLogger.isLogging( LogLevel.DEBUG_MID ) ) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * @see ClassLoadMap#remove(ClassLoader, String)
	 */
	public synchronized void removeWithoutLogging(ClassLoader classLoader, String className) {
		
		
		Stack stackForClassName = (Stack)get(className);
		
		if (stackForClassName != null) {
			
			// Entries above the matching ClassLoader are discarded along with it, including
			// cleared references; if no entry matches, the whole stack is emptied.
			while(stackForClassName.size() > 0) {
				RefToClassLoader wr = (RefToClassLoader)stackForClassName.pop();
				ClassLoader testClassLoader = (ClassLoader)wr.get();
				if (testClassLoader == classLoader) {
					break;
				}
			}
			
			if (stackForClassName.size() == 0) {
				// This is the WeakHashMap remove(Object), not the two-argument overload, so the
				// empty stack is dropped from the map.
				remove(className);
				
				// Clearing the fallback stops getClassLoader from peeking into a stack that is no
				// longer in the map.
				if (stackForClassName == lastClassStackSavedOnThisThread) {
					lastClassStackSavedOnThisThread = null;
				}
			}
		} 
	}
	
	/**
	 * Return the ClassLoader most recently saved for the class name. If
	 * verification is enabled the ClassLoader is verified, and when none is
	 * found the cache of recently used ClassLoaders is searched.
	 * 
	 * @param className name of the class.
	 * @return the ClassLoader for the class, or null if none was found.
	 */	
	public synchronized ClassLoader getClassLoader(String className) {
		
		final String METHOD = "getClassLoader(String className)";
		if ( traceLogger.isLogging(LogLevel.DEBUG_MID) ) {
			traceLogger.entry(
					LogLevel.DEBUG_MID, 
					this, 
					METHOD,
					className
				);
		}
		
		ClassLoader returnObject = null;
		Stack stackForClassName = (Stack)get(className);
		if (stackForClassName == null) {
			if (bVerifyClassLoader) {
				// The fallback is the last stack created on this thread and may belong to a
				// different class name; verify is what rejects a wrong ClassLoader.
				stackForClassName = lastClassStackSavedOnThisThread; // use only if not found
			}
		}
		
		if (stackForClassName != null && stackForClassName.size() > 0) {
			RefToClassLoader wr = (RefToClassLoader)stackForClassName.peek();
			returnObject = (ClassLoader)wr.get();
			
			// A collected ClassLoader leaves returnObject null here, and verify is not reached
			// with it because it is skipped below only when verification applies; a null result
			// falls through to the cache search.
			if (bVerifyClassLoader && wr.verificationRequired) { // entries saved by a define skip
				                                                 // the ClassLoader verification
				returnObject = verify(returnObject, className);
			}
		}
		
		if (returnObject == null && bVerifyClassLoader) {
			// try the recently used ClassLoaders until one is verified

			Iterator iter = classLoaderCache.iterator();
			// The cache iterator yields only live ClassLoaders, so the null check below is a
			// guard; the first one that verify accepts stops the search.
			while( iter.hasNext() && returnObject == null) {
				returnObject = (ClassLoader)iter.next();
			
				if (returnObject != null) {
					returnObject = verify(returnObject, className);
				} 
			}
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				if (returnObject != null) {
					traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "A Class Loader:" + returnObject.toString() + " was found in the cache");
				} else {
					traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Could not find a Class Loader in the cache");
				}
			}
		}
		
		if (returnObject != null && bVerifyClassLoader) {
			// insert it back into the cache as the first member.
			classLoaderCache.defineNew(returnObject);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(
					LogLevel.DEBUG_MID, 
					this, 
					METHOD,
					returnObject
				);
		}
		
		return returnObject;
	}
	
	/**
	 * Verify that the passed in ClassLoader loads the passed in className.
	 * 
	 * @param loaderToTest a ClassLoader which is to be verified as loading the
	 * class specified in className
	 * @param className the fully qualified class name.
	 * @return the topmost ClassLoader in the parent chain of the passed in
	 * ClassLoader that can find the class, or possibly some other ClassLoader
	 * returned from BCMHelper.verifyCorrectClassLoader(...), or null if the
	 * classloader cannot be verified.
	 */
    static ClassLoader verify(ClassLoader loaderToTest, String className) {
        final String METHOD = "verify(ClassLoader loaderToTest, String className)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, 
                    ClassLoadMap.class,
                    METHOD, loaderToTest, className);
        }
        ClassLoader returnObject = null;
        BCMHelper bcmHelper = BcmBootstrap.getBcmBootstrap().getBCMHelper();
        boolean bcmHelperVerified = false;
        // A helper result is trusted as given; only a null result or a thrown error falls back to
        // the resource walk below.
        if (bcmHelper != null && bcmHelper.canVerifyClassLoaders()) {
            try {
                returnObject = bcmHelper.verifyCorrectClassLoader(loaderToTest, className);
                if (returnObject != null) bcmHelperVerified = true;
            } catch (Throwable t) {
                BcmBootstrap.exceptionOccurred(
                        ClassLoadMap.class,
                        METHOD,
                        t);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                            ClassLoadMap.class,
                                    METHOD,
                                    t
                            );
                }
            }
        }
        if (!bcmHelperVerified) {
            // Verify that the correct ClassLoader is being returned
            // i.e. that the ClassLoader can load the resource.
            String resourceName = className.replace('.', '/') + ".class";
            try {
                ClassLoader nextClassLoader = loaderToTest;
                // The walk climbs parents while each one still finds the resource, so the topmost
                // ClassLoader that can see the class is returned; if loaderToTest itself cannot
                // find it, null is returned. A null parent ends the walk at the bootstrap
                // boundary.
                while (nextClassLoader != null) {
                    if (nextClassLoader.getResource(resourceName) == null) {
                        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                            traceLogger.log(LogLevel.DEBUG_MAX, 
                                    ClassLoadMap.class,
                                    METHOD, "ClassLoader " + nextClassLoader.toString() + " cannot load class " + className);
                        }
                        break;
                    } else {
                        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                            traceLogger.log(LogLevel.DEBUG_MAX, 
                                    ClassLoadMap.class,
                                    METHOD, "ClassLoader " + nextClassLoader.toString() + " was able to load class " + className);
                        }
                        returnObject = nextClassLoader;
                        nextClassLoader = nextClassLoader.getParent();
                    }
                }
            } catch (Throwable t) {
                BcmBootstrap.exceptionOccurred(
                        ClassLoadMap.class,
                                METHOD,
                                t);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                            ClassLoadMap.class,
                                    METHOD,
                                    t
                            );
                }
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, 
                    ClassLoadMap.class,
                    METHOD, returnObject);
        }
        return returnObject;
    }

	/**
	 * Return whether this will verify the ClassLoaders returned by the
	 * {@link ClassLoadMap#getClassLoader(String)} call.
	 * @return True if the ClassLoader will be verified during this run.
     * Determined by whether or not the am.camtoolkit.gpe.verifyclassloader jvm
     * system property is set.
	 */
	static boolean shouldVerifyClassLoader() {
		return bVerifyClassLoader;
	}
	
	/**
	 * Return the ClassLoaders recorded as next hops for the passed in
	 * ClassLoader, or null if none were recorded.
	 */
	public static List getNextHopClassLoaders(ClassLoader loader) {
		List returnRefList = null;

        // Same lock as traceClassloaderRouting, so the list is read while no writer is adding to
        // it; iteration below runs outside the lock on a copy of the list taken under the lock.
        synchronized(ClassLoadMap.class) {
        	  if (routeTable != null) {
        		      List refs = (List)routeTable.get(loader);
        		      returnRefList = refs == null ? null : new ArrayList(refs);
        	  }
        }
        if (returnRefList == null) {
        	  return null;
        }
        List returnList = new ArrayList();
        Iterator it = returnRefList.iterator();
        while(it.hasNext()) {
        	  WeakReference item = (WeakReference)it.next();
        	  if (item != null) {
        		  // A collected referent adds null to the result, so callers can receive null
        		  // elements while the list size still counts the dead hop.
        		  returnList.add(item.get());
        	  }
        }
        return returnList;
    }
    
    private static void traceClassloaderRouting( ClassLoader currentloader, ClassLoader lastLoaderInStack ){

        final String METHOD = "traceClassloaderRouting(ClassLoader currentloader, ClassLoader lastLoaderInStack)";
		if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) ) {
			traceLogger.entry(
					LogLevel.DEBUG_MAX, 
                    ClassLoadMap.class,
					METHOD,
					currentloader,
                    lastLoaderInStack
				);
		}
        
        // can only route between 2 distinct (non-null) ClassLoaders
        if (lastLoaderInStack != null && currentloader != null && lastLoaderInStack != currentloader) {
            List nextHopClassLoaders     = null;  // list of registered ClassLoaders for the entry
            // The route table is static and shared by all threads, so it is guarded by the class
            // object, not by any per-thread map's monitor.
            synchronized(ClassLoadMap.class) {
                if (routeTable == null) {
                    // The route table reuses ClassLoadMap only as a WeakHashMap keyed by
                    // ClassLoader; entries vanish when the earlier ClassLoader is collected, and
                    // its per-thread fields stay unused.
                    routeTable = new ClassLoadMap();  // lazy creation
                }                
                nextHopClassLoaders = (List)routeTable.get(lastLoaderInStack);
                if (nextHopClassLoaders == null) {
                    nextHopClassLoaders = new ArrayList();
                    routeTable.put(lastLoaderInStack,nextHopClassLoaders);
                }
                // The candidate reference is built first so contains can compare it by referent
                // against the existing entries; a ClassLoader already recorded for this hop is
                // added only once.
                WeakReference refToClassLoader = new EqualableWeakReference(currentloader);
                if (!nextHopClassLoaders.contains(refToClassLoader)) {
                    nextHopClassLoaders.add(refToClassLoader);
                }
            }
        } 

		if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) ) {
			traceLogger.exit(
					LogLevel.DEBUG_MAX, 
                    ClassLoadMap.class,
					METHOD
				);
		}
		
    }

    /**
     * WeakReference that compares equal to another WeakReference whose
     * referent is equal, so that references can be searched in the next hop
     * table.
     */  
    private static class EqualableWeakReference extends WeakReference {
        private int hashValue;
                               
        public boolean equals(Object obj) {
            boolean bReturn = false;
            
            if (obj instanceof WeakReference) {
                // Equality compares referents with equals, not identity; once the referent is
                // collected this reference equals nothing, so a cleared entry is never matched by
                // contains and stays in the next hop list.
                Object thisRef = get();
                Object otherRef = ((WeakReference)obj).get();
                bReturn = thisRef != null ? thisRef.equals(otherRef) : false;
            }
            return bReturn;
        }
    
        public int hashCode() {
            return hashValue;
        }
        public EqualableWeakReference(Object referent, ReferenceQueue q) {
            super(referent, q);
            // The hash is taken from the referent at construction because after collection get()
            // returns null and the hash could no longer be computed; a null referent throws
            // NullPointerException here.
            hashValue = referent.hashCode();
        }
        public EqualableWeakReference(Object referent) {
            // This constructor leaves hashValue at 0, so every reference built here hashes alike;
            // equals still decides matches, and list contains in the route table never uses the
            // hash.
            super(referent);
        }
    }    
    
    /**
     * Most-recently-used cache of weak references to class loaders.
     * 
     * Requirements:
     * 1. Maximum number of ClassLoaders for cache is CACHE_LIMIT
     * 2. Iterator - Return the non-null objects from the WeakReferences.
     *               When a null (GCed) object is found, it is
     *               removed from the parent collection.
     *               Iterator is synchronized externally via the enclosing ClassLoadMap.
     * 3. defineNew always adds at the head of the list.
     *               If the reference already exists, it is
     *               repositioned as the first.
     */
    private static class ClassLoaderCache extends LinkedList {
        /**
         * Iterator over the objects still reachable from the cache's
         * weak references.
         */
        private static class CacheIterator implements Iterator {

            private Iterator internalIterator;
            private Object nextObjectToReturn;

            CacheIterator(Iterator parentIterator) {
                internalIterator = parentIterator;
                primeNextObject();  // prime the next object
            }

            private void primeNextObject() {
                nextObjectToReturn = null;
                // Cleared references are dropped from the underlying list while priming, so
                // iterating the cache also prunes it.
                while (internalIterator.hasNext() && nextObjectToReturn == null) {
                    WeakReference wr = (WeakReference)internalIterator.next();
                    nextObjectToReturn = wr.get();
                    if (nextObjectToReturn == null) {
                        // remove the null object
                        internalIterator.remove();
                    }
                }
            }
            public boolean hasNext() {
                return nextObjectToReturn != null;
            }
            public Object next() {
                Object returnObject = nextObjectToReturn;
                primeNextObject();
                return returnObject;
            }
            /**
             * This removes the element last passed by the inner iterator, which after priming can
             * be a later element than the one returned by next.
             */
            public void remove() {
                internalIterator.remove();
            }
        }

        ClassLoaderCache() {
            super();
        }
        
        /**
         * If the ClassLoader already exists, remove and reposition the reference
         * at the front of the collection. Each ClassLoader is only present once
         * but the most recently used class loader is at the head of the collection.
         * @param cl ClassLoader for define and ordering
         */
        public void defineNew(ClassLoader cl) {
            Iterator iter = super.iterator();
            WeakReference wrToAdd = null;
            while (iter.hasNext()) {
                WeakReference wrtcl = (WeakReference)iter.next();
                ClassLoader testcl = (ClassLoader)wrtcl.get();
                // Cleared entries met before the match are pruned during the search.
                if (testcl == null) {
                    iter.remove();
                    continue;
                }
                if (testcl == cl) {
                    // The existing reference is reused so the ClassLoader appears only once after
                    // it is moved to the head.
                    wrToAdd = wrtcl;
                    iter.remove();
                    break;
                }
            }
            if (wrToAdd == null) {
                wrToAdd = new WeakReference(cl);
            }
            addFirst(wrToAdd);
            trim();
        }
        
        public Iterator iterator() {
            return new CacheIterator(super.iterator());
        }
        
        private void trim() {
            // With CACHE_LIMIT of 10, adding an 11th ClassLoader evicts the least recently used
            // one at the tail.
            while (this.size() > CACHE_LIMIT) {
                removeLast();
            }
        }
    }
            
    private static class RefToClassLoader extends WeakReference {
	    /**
	     * True for entries recorded by save, false for those recorded by saveDefinedClass.
	     */
	    boolean verificationRequired;

		RefToClassLoader(Object classLoader) {
			this(classLoader,true);
		}	
	
		RefToClassLoader(Object classLoader, boolean verificationRequired) {
			super(classLoader);
			this.verificationRequired = verificationRequired;
		}
	}
	
}
