/*
 * Keeps the record of one application class chosen for instrumentation: its id, its name, a weak
 * reference to its Class object, and its instrumented methods. The methods are held twice, in a
 * map keyed by name plus signature and in an array in definition order. getMethodId resolves a
 * method id by array index, or by name and signature lookup when the class was bound through
 * reflection. If reinstrumentation is requested before the Class reference is known, a pending
 * flag is set under the lock, and a later setReferencedClass call submits a thread-pool task that
 * reinstruments the class. The four consumer-mask getters read this class's entry, indexed by
 * class id, from static arrays in four instrumentation managers. The size methods give cheap
 * estimates or cached graph counts.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class InstrumentedClass implements IInstrumentedApplicationClass {
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +  //$NON-NLS-1$
   "\n" + //$NON-NLS-1$
   "5724-L62\n" + //$NON-NLS-1$
   "\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +  //$NON-NLS-1$
	"\n" +  //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or\n" +  //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
	
    public static final String ID = "@(#)07 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/InstrumentedClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:46";  //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,183075,186199,F188543,197223,200174,203350";  //$NON-NLS-1$

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.InstrumentedClass";
    
    static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    /**
     * Read once when the class loads, so a later change of trace level does not affect the
     * DEBUG_MAX entry and exit tracing in getMethodId. Other methods query the logger on every
     * call.
     */
    static boolean debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);

    private String className;
    private int classId;
    /**
     * Weak, so that keeping this record does not keep the Class object reachable. It is null when
     * the record was built from a name only, and its target may be cleared once the class is
     * collected.
     */
    private WeakReference refToClass;
    /**
     * Maps each InstrumentedMethod to itself, so a lookup with a fresh key of the same name and
     * signature returns the stored instance that carries the method id.
     */
    private HashMap setOfMethods;

    /**
     * Cache for the level-2 byte count, where 0 means not yet measured; saveNumObjects plays the
     * same role for the object count.
     */
    private int savedSize;
    private int saveNumObjects;
    
    
    /**
     * Filter for MemoryCounter that counts every object it reaches but stops traversal at the
     * refToClass field, so the Class object and everything reachable from it stay out of the
     * measured footprint.
     */
    private static class ObjectFilter implements MemoryCounter.IObjectFilter {
    	ObjectFilter()
        {
        	
        }
		public boolean shouldObjectBeCounted(Object o, String fieldName,
				int depth) {
         	return true;
		}

		public boolean shouldObjectBeTraversed(Object o, String fieldName,
				int depth) {
			if ((fieldName != null) && fieldName.equals("refToClass")) {
				// The referenced class object is not counted as part of this object's footprint.
				return false;
			}
			return true;
		}
    	
    }
    
    /**
     * Method entry whose equality and hash use only the name and signature, never the method id.
     * Two definitions with the same name and signature are therefore the same key.
     */
    private static class InstrumentedMethod implements IInstrumentedApplicationMethod {
        private String methodName;
        private String methodSignature;
        private int methodId;
        private int hashValue;
        
        /**
         * Used alone by locateMethod to build a lookup key, so methodId stays 0 here.
         */
        InstrumentedMethod(String methodName, String methodSignature) {
            this.methodName = methodName;
            this.methodSignature = methodSignature;
            // XOR of the two string hashes, cached for hashCode and equals; for example, hashes 6
            // and 3 give 5. A null name or signature throws NullPointerException.
            hashValue = methodName.hashCode() ^ methodSignature.hashCode();
        }
        
        InstrumentedMethod(EntryExitInstrumentationManager.AppMethodDef methodDef) {
            this(methodDef.methodName, methodDef.methodSignature);
            this.methodId = methodDef.methodId;
        }
        
        public int hashCode() {
            return hashValue;
        }
        
        public boolean equals(Object o) {
        	boolean bReturn = false;
            
        	if (o instanceof InstrumentedMethod) {
        		InstrumentedMethod other = (InstrumentedMethod) o;
        		
        		// Comparing the cached hashes first rejects most mismatches before the string
        		// comparisons run.
        		bReturn = (hashValue==other.hashValue &&
        				   methodName.equals(other.methodName) &&
        				   methodSignature.equals(other.methodSignature));
        	}
        	
            return bReturn;
        }

        public String getMethodName() {
            return methodName;
        }
        
        public String getMethodSignature() {
            return methodSignature;
        }
        
        public int getMethodId() {
            return methodId;
        }
    }

    /**
     * One filter shared by all instances, since it holds no state.
     */
    private static ObjectFilter objectFilter = new ObjectFilter();

    /**
     * Guards the class reference and the pending reinstrumentation flag.
     */
    private Lock lock;
    /**
     * Set when reinstrumentation was asked for while refToClass was still null; setReferencedClass
     * clears it once a live Class is available.
     */
    private boolean reinstrumentationPending;

    /**
     * When false, getMethodId indexes methodArray by the relative id; when true, it looks the
     * method up by name and signature. It is package-visible and not guarded by the lock.
     */
    boolean boundThroughReflection;
    private IInstrumentedApplicationMethod[] methodArray;
    private byte instrumentationMask;
    
    /**
     * For an already loaded class, the weak reference is set at once, so a reinstrumentation
     * request never has to wait on the pending flag.
     */
    InstrumentedClass(int classId, final Class theClass,
                      EntryExitInstrumentationManager.AppMethodDef[] methodDefs,
                      byte instrumentationMask) 
    {
        this.classId = classId;
        this.className = theClass.getName();
        this.refToClass = new WeakReference(theClass);
        
        this.lock = new Lock(new StringBuffer().append("InstrumentedClass.for.class.")
                                               .append(this.className).toString());
        
        saveMethods(methodDefs);
        this.instrumentationMask=instrumentationMask;
    }

    /**
     * For a class known only by name, refToClass stays null until setReferencedClass is called.
     * Until then getReferencedClass returns null and reinstrumentation requests are deferred.
     */
    InstrumentedClass(int classId, String className, EntryExitInstrumentationManager.AppMethodDef[] methodDefs, 
    		byte instrumentationMask) {
        this.classId = classId;
        this.className = className;
        
        this.lock = new Lock(new StringBuffer().append("InstrumentedClass.for.class.")
                                               .append(className).toString());
        
        saveMethods(methodDefs);
        this.instrumentationMask=instrumentationMask;
    }

    /**
     * Builds the method lookup map and the method array in definition order.
     */
    private void saveMethods(EntryExitInstrumentationManager.AppMethodDef[] methodDefs) {
        setOfMethods = new HashMap();
        methodArray = new IInstrumentedApplicationMethod[methodDefs.length];
        for (int i=0; i<methodDefs.length; i++) {
            IInstrumentedApplicationMethod newMethod = new InstrumentedMethod(methodDefs[i]);
            // Index i of methodArray matches position i of methodDefs, which is the relative id
            // getMethodId uses. A duplicate name and signature overwrites the earlier map entry,
            // while the array still keeps both.
            setOfMethods.put(newMethod, newMethod);
            methodArray[i] = newMethod;
        }
    }
    
    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }
    
    /**
     * @return a List containing all application methods in this class
     */
    public List getMethods() {
        // A new list is built on every call, so callers may change it freely; its order follows
        // the HashMap, not definition order.
        List listOfMethods = new ArrayList(setOfMethods.values());
        return listOfMethods;
    }
    
    public Class getReferencedClass() {
        Class returnObject = null;
        
        if (refToClass != null) {
            // Can still be null if the class has been garbage collected after the reference was
            // set.
            returnObject = (Class) refToClass.get();
        }
        
        return returnObject;
    }
    
    /**
     * Runs under the lock, so checking refToClass and setting the pending flag cannot interleave
     * with setReferencedClass. A null result means either no reference yet, which leaves the
     * request pending, or a collected class, which sets no flag.
     */
    public Class getReferencedClassForReinstrumentation() {
        final String METHOD = "getReferencedClassForReinstrumentation()";
        Class returnObject = null;
        
        try {
        	lock.obtainExclusive();
        	try {
	            if (refToClass == null) {
	                reinstrumentationPending = true;
	            } else {
	                returnObject = getReferencedClass();
	            }
            }
            finally {
            	lock.release();
            }
        }
        catch (Throwable t) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        	}
        }
        
        return returnObject;
    }
    
    public IInstrumentedApplicationMethod locateMethod(String methodName, String methodSignature) {
        InstrumentedMethod key = new InstrumentedMethod(methodName, methodSignature); 
        IInstrumentedApplicationMethod returnObject = (IInstrumentedApplicationMethod) setOfMethods.get(key);
        return returnObject;
    }

    /**
     * Sets the reference to the class. If a reinstrumentation was requested while no
     * reference was available, a task to reinstrument the class is scheduled.
     * @param refToClass
     */
    public void setReferencedClass(final WeakReference refToClass) {
        final String METHOD = "setReferencedClass(WeakReference refToClass)";
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
    		traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, refToClass);
    	}
        
        try {
        	lock.obtainExclusive();
        	try {
	            this.refToClass = refToClass;
	            // The pending request is served only if the new reference still points to a live
	            // Class; if clazz is null, the flag stays set for a later call.
	            if (reinstrumentationPending) {
	                final Class clazz = (Class) refToClass.get();
	                if (clazz != null) {
	                	ThreadPoolManager tpm=BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
	                	// Cleared before the pool check, so when no ThreadPoolManager exists the
	                	// request is dropped after the warning rather than kept pending.
	                	this.reinstrumentationPending = false;
	                	
	                	if (tpm != null) {
		                	// The reinstrumentation runs later on a pool thread, outside the lock,
		                	// and the task holds a strong reference to clazz until it runs.
		                	Runnable r = new Runnable() {
		                		public void run() {
		                			BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
		                			// If the anchor is unavailable when the task runs, the task
		                			// ends quietly without reinstrumenting.
		                			if (bcmAnchor != null) {
		                				List listOfClasses = new ArrayList();
		                				listOfClasses.add(clazz);
		                				
		                				bcmAnchor.reinstrumentClasses(listOfClasses);
		                				
		            					if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
		    		                		traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
		    		                				new StringBuffer("Class ").append(clazz.getName())
		    		                								.append(" has been re-instrumented").toString());
		    		                	}
		                			}
		                		}
		                	};
		                	tpm.submit(r);
		                	
		                	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
		                		traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
		                				new StringBuffer("Task to reinstrument class ").append(className)
		                								.append(" has been scheduled").toString());
		                	}
	                	}
	                	else if (traceLogger.isLogging(LogLevel.WARN)) {
	                		traceLogger.log(LogLevel.WARN, this, METHOD, 
	                				new StringBuffer("Cannot schedule task to reinstrument class ")
	                												.append(className)
	                												.append(" because ThreadPoolManager is not available").toString());
	                	}
	                }
	            }
            }
            finally {
            	lock.release();
            }
        }
        catch (Throwable t) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        	}
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
    		traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    	}
    }
    
    public int getMethodConsumerMask() {
        final String METHOD = "getMethodConsumerMask()";
        
        int iReturn=0;
        try {
           // A negative classId gives 0 without indexing the array. An id past the end of the
           // array is caught and logged, and also gives 0.
           if (classId >= 0)
            iReturn = EntryExitInstrumentationManager.appClassEnabledFields[classId];
        } catch (IndexOutOfBoundsException ex) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, ex);
        	}
        }
        
        return iReturn;
    }

    public int getLockConsumerMask() {
        final String METHOD = "getLockConsumerMask()";
        
        int iReturn=0;
        try {
        	// Same bounds handling as getMethodConsumerMask, reading the lock instrumentation
        	// manager's array.
        	if (classId >=0)
        	{
        		iReturn = LockInstrumentationManager.appClassEnabledFields[classId];
        	}
        } catch (IndexOutOfBoundsException ex) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, ex);
        	}
        }
        
        return iReturn;
    }

    public int getLeakConsumerMask() {
        final String METHOD = "getLeakConsumerMask()";
        
        int iReturn=0;
        try {
        	// Same bounds handling, reading the heap instrumentation manager's array.
        	if (classId >=0)
      			iReturn = HeapInstrumentationManager.appClassEnabledFields[classId];
        } catch (IndexOutOfBoundsException ex) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, ex);
        	}
        }
        
        return iReturn;
    }
    
    public int getCatchConsumerMask() {
        final String METHOD = "getCatchConsumerMask()";
        
        int iReturn=0;
        try {
        	// Same bounds handling, reading the catch-event instrumentation manager's array.
        	if (classId >=0)
        	{
        		iReturn = CatchEventInstrumentationManager.appClassEnabledFields[classId];
        	}
        } catch (IndexOutOfBoundsException ex) {
        	if (traceLogger.isLogging(LogLevel.ERROR)) {
        		traceLogger.exception(LogLevel.ERROR, this, METHOD, ex);
        	}
        }
        
        return iReturn;
    }

    public int getMethodId(int relativeMethodId, String methodName, String methodSignature)
    {
        final String METHOD = "getMethodId(int relativeMethodId, String methodName, String methodSignature)";
        
        if (debugMaxEnabled) {
        	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(relativeMethodId), methodName, methodSignature });
        }
        
        // Stays -1 when a reflection-bound class has no method with this name and signature.
        int iReturnValue = -1;
        
        if (!boundThroughReflection) {
        	// relativeMethodId must be a valid index into methodArray; an out-of-range value
        	// throws ArrayIndexOutOfBoundsException, which is not caught here.
        	iReturnValue = methodArray[relativeMethodId].getMethodId();
        }
        else {
        	IInstrumentedApplicationMethod method = locateMethod(methodName, methodSignature);
        	if (method != null) {
        		iReturnValue = method.getMethodId();
        	}
        }
        
        if (debugMaxEnabled) {
        	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturnValue);
        }
        
        return iReturnValue;
    }
    
    public int getSize(int level) {
    	int iReturn=0;
    	// For levels 0 and 1, a class name of 20 characters with 3 methods gives 124 + 20 + 540 =
    	// 684 bytes. Level 2 and above walk the object graph once and reuse the result.
    	if (level<2) {
    		// Rough estimate based on the class name length and the number of methods
    		iReturn = 124 +
    		          className.length() +
    		          (setOfMethods.size() * 180);
    	}
    	else
    	{
    		// The cached count is never reset, so later changes such as a new instrumentation mask
    		// do not trigger a recount.
    		if (savedSize == 0) 
    			savedSize = MemoryCounter.countBytesFrom(this, objectFilter);
    		
    		iReturn = savedSize;
    	}
    	
    	return iReturn;
    }
    
    public int getNumberObjects(int level) {
    	int iReturn=0;
    	
    	// For example, 3 methods give 4 + 9 = 13 objects at levels below 2.
    	if (level<2) {
    		// Rough estimate based on the number of methods
    		iReturn = 4 +
    		          (setOfMethods.size() * 3);

    	}
    	else {
    		// Counted once and cached like savedSize; a count of 0 would be repeated on every
    		// call.
    		if (saveNumObjects == 0) {
    			saveNumObjects = MemoryCounter.countObjectsFrom(this, objectFilter);
    		}
    		iReturn = saveNumObjects;
    	}

    	return iReturn;
    }

	public byte getInstrumentationTypeMask() {
		return instrumentationMask;
	}

	/**
	 * Replaces the whole mask rather than merging bits, and is not guarded by the lock.
	 */
	public void setInstrumentationTypeMask(byte newMask) {
		instrumentationMask = newMask;
	}

}
