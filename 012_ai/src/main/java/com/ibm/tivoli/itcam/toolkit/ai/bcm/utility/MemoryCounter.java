package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IDynamicInstrumenter;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Uses reflection to count objects or bytes starting from a specified target object. The object graph is traversed, counting references.
 * Each count uses its own map 'mapAlreadyExamined' of references already processed, so that objects reached through
 * several references are counted only once.
 * Usage:
 *
 * Call MemoryCounter.countObjectsFrom(targetObject); // to count objects from the target object, or
 * Call MemoryCounter.countBytesFrom(targetObject);   // to count bytes from the target object
 *  
 * The MemoryCounter performs traversal of a target object and reads each class in the object graph, and
 *  each object in the object graph is compared to the 'mapAlreadyExamined' as a means of ensuring the target 
 *  object graph is counted only once.
 *
 * The traversal runs inside AccessController.doPrivileged because it calls setAccessible() on the declared fields
 * of the traversed classes.
 */
public class MemoryCounter {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
	 		"5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; 

    public final static String ID = "@(#)27 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/MemoryCounter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:30";
    
    public final static String MAINT = "@(#) F188403,190442,193972,203350";
    
    /*  
     *  ********************** Tracing definitions **********************
     */
    public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.MemoryCounter";
    
    /* @(#) ###FN=static ITraceLogger traceLogger### Tracing provides entry/exit trace points with 
     * minimal parameters in methods. */
    static ITraceLogger traceLogger;
    static boolean debugMaxEnabled = false; // variable for tracing DEBUG_MAX
    static boolean debugMidEnabled = false; // variable for tracing DEBUG_MID
    static boolean debugMinEnabled = false; // variable for tracing DEBUG_MIN


	/*
	 * ********************** MemoryCounter class method and data member
	 * definitions **********************
	 */
    
	/* @(#) ###FN=static int classSize### the size of a non-array, non-String Java class. */
	static int classSize = System.getProperty("sun.arch.data.model", "32").equalsIgnoreCase("32") ? 8 : 16;
	
	/* @(#) ###FN=static int pointerSize### the size of a pointer on the current platform. */
	private static final int pointerSize = System.getProperty("sun.arch.data.model", "32").equalsIgnoreCase("32") ? 4 : 8;

    /* @(#) ###FN=private Map mapAlreadyExamined### the map of references contained in the target object */
	private Map mapAlreadyExamined = new IdentityHashMap();

	/* @(#) ###FN=private ICounter counter### defines the counter strategy (counting objects, string, bytes, etc.) */
	private ICounter counter;

	/* @(#) ###FN=private IObjectFilter filter### defines the object filter */
	private IObjectFilter filter;

	/* @(#) ###FN=private int maxDepth### defines the maximum traversal depth */
	private int maxDepth; // Use 0 if no depth checking is to be performed

    /* @(#) ###FN=private static IDynamicInstrumenter inst### hold a reference to the dynamic instrumenter, if available. */
    private static IDynamicInstrumenter inst;
    
    /* @(#) ###FN=private static boolean instrumenterSupportsObjectSize### can we get the object size from the instrumenter */
    private static boolean instrumenterSupportsObjectSize = false;

    /* @(#) ###FN=static int basicStringSize### The size in bytes of a new, non-null String object. Initialized lazily.*/
    static volatile int basicStringSize = -1;
    
	
	static{
     /*
      * ********************** MemoryCounter class tracing initialization **********************
	  */
		try {

			/*
			 * Instantiate the trace logger and add a callback to initialize the trace variables if the log level changed.
			 */
			traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT,
					new ITraceLoggerInitNotifyRecipient() {
						public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
							// Re-reading the three levels under one lock keeps a level change from
							// being applied halfway against another update.
							synchronized (MemoryCounter.class){
								debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX); 
								debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID); 
								debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
							}
						}
					});
			// get a reference to the dynamic instrumenter if present
			inst = BcmBootstrap.getBcmBootstrap().getDynamicInstrumenter();
			// With no instrumenter, or one that cannot size objects, classSize keeps its
			// data-model default and basicStringSize stays -1 until the first String is sized.
			if (inst != null){
			    instrumenterSupportsObjectSize = inst.canCalculateObjectSize();
			    if (instrumenterSupportsObjectSize){
                    // The size of a bare Object becomes the header size used in place of the 8 or
                    // 16 byte default.
                    classSize = (int) inst.getObjectSize(new Object());
                    basicStringSize = (int) inst.getObjectSize("");
			    }
			}
		} catch (Throwable t) {
	        // Failures while reporting a static-initializer failure are swallowed, so class
	        // loading never fails because of tracing or the instrumenter.
	        try
            {
	            String METHOD = "static initializer";    
                if (traceLogger != null    
                        && traceLogger.isLogging(LogLevel.ERROR)) {    
                    traceLogger                                  
                            .exception(LogLevel.ERROR, MemoryCounter.class, METHOD, t);    
                }
            } catch (Throwable t1){} // no need to do anything else here
		} // end try-catch
	}
	
    /**
     * Constructor for MemoryCounter
     * 
     * @param counter
     *            the way to count 
     * @param filter
     *            used to determine whether an object should be traversed
     * @param maxDepth
     *            maximum depth of object traversal
     */
    private MemoryCounter(ICounter counter, IObjectFilter filter, int maxDepth) {
    	this.counter = counter;
        this.filter = filter;
        this.maxDepth = maxDepth;
    }

    /**
     * Interface used to decide whether objects/fields are counted and/or
     * traversed
     */
    public static interface IObjectFilter {
        /**
         * Determine whether an object should be counted. Strings are counted
         * but not traversed
         * 
         * @param o
         *            the reference being counted
         * @param strObjectReferenceFieldName
         *            the field name of the reference (with an index suffix for
         *            array elements), null for the target object
         * @param nDepth
         *            current traversal depth
         * @return true The object should be counted
         */
        public boolean shouldObjectBeCounted(Object o,
                                             String strObjectReferenceFieldName,
                                             int nDepth);

        /**
         * Determine whether an object should be traversed. If an object is
         * counted, but not traversed, none of its references are followed. If
         * an object is a String it will never be passed to this method
         * 
         * @param o
         *            the reference being checked
         * @param strObjectReferenceFieldName
         *            the field name of the reference (with an index suffix for
         *            array elements), null for the target object
         * @param nDepth
         *            current traversal depth
         * @return true The object should be traversed
         */
        public boolean shouldObjectBeTraversed(Object o,
                                               String strObjectReferenceFieldName,
                                               int nDepth);
    }

    /**
     * Interface used to introduce single-pass semantics into traversal.
     * 
     * For example, if you wanted to determine the amount of memory rooted to a
     * reference that is accessed via multiple concrete classes, then you would
     * use this interface to force single-pass semantics and thus prevent
     * duplicate counting.
     */
    public static interface ICountableObject {
        /**
         * Instances that implement ICountableObject are asked whether the
         * reference field is actually owned and should be counted. This method
         * will only be called for objects that have non-null references and
         * whose classes implement the ICountableObject interface
         * 
         * @param strObjectReferenceFieldName
         *            the field name containing the reference to the object to
         *            check
         * @param objectToCheck
         *            the object whose ownership is to checked.
         * @return true true if the object in the reference field should be
         *         counted false otherwise
         */
        public boolean isObjectOwned(String strObjectReferenceFieldName,
                                     Object objectToCheck);

        /**
         * Instances that implement ICountableObject are asked whether the
         * array-held reference element is actually owned and should be counted.
         * This method will only be called for objects that have non-null
         * references and whose classes implement the ICountableObject interface
         * 
         * @param strObjectReferenceFieldName
         *            the name of field referencing the array
         * @param nIndex
         *            the index into the array
         * @param objectToCheck
         *            the object whose ownership is to be checked
         * @return true if the object in the reference field should be counted
         *         false otherwise
         */
        public boolean isArrayObjectOwned(String strObjectReferenceFieldName,
                                          int nIndex,
                                          Object objectToCheck);
    }

    /**
     * Count the objects rooted (no limit on depth) from a target object
     * 
     * @param targetObject
     *            the target object
     * @return the objects rooted from a target object.
     */
    public static int countObjectsFrom(Object targetObject) {
        // A maxDepth of 0 means no depth limit.
        return countObjectsFrom(targetObject, null, 0);
    }

    /**
     * Count the objects rooted (no limit on depth) from a target object
     * 
     * @param targetObject
     *            the target object
     * @param filter
     *            used to determine whether counting or traversal should occur
     * @return the objects rooted from a target object.
     */
    public static int countObjectsFrom(Object targetObject, IObjectFilter filter) {
        return countObjectsFrom(targetObject, filter, 0);
    }

    /**
     * Count the objects rooted from a target object
     * 
     * @param targetObject
     *            the target object
     * @param filter
     *            used to determine whether counting or traversal should occur
     * @param maxDepth
     *            defines the traversal depth
     * @return the objects rooted from a target object.
     */
    public static int countObjectsFrom(final Object targetObject, 
            final IObjectFilter filter, 
            final int maxDepth) {
        String METHOD = "countObjectsFrom(final Object o, final IObjectFilter filter, final int maxDepth)";
        if (debugMinEnabled == true){
            // if min trace enabled for this class then calling traceEntry
            traceLogger.entry(
                    LogLevel.DEBUG_MIN,
                    MemoryCounter.class,
                    METHOD,
                    new Object[] {targetObject, filter, new Integer(maxDepth)});
            }
    	
                // The whole traversal runs privileged so that setAccessible succeeds under a
                // security manager. Any Throwable inside is caught and logged, and the count
                // becomes 0 whenever the traversal throws.
                Integer iCount = (Integer) AccessController.doPrivileged(
                    new PrivilegedAction(){
                        public Object run(){
                            Integer iReturnObject = null;
                            int iCount = 0;
                            try{
                                // A new MemoryCounter per call gives each count its own examined
                                // map, so separate calls never share state and an object counted
                                // in one call is counted again in the next.
                                MemoryCounter mc = new MemoryCounter(new ObjectCounter(), filter, maxDepth);
                                iCount = mc.traverseObjectsFrom(targetObject, null, 0);
                            }catch (Throwable t) {
                                if (traceLogger.isLogging(LogLevel.ERROR)) {    
                                    traceLogger.exception(LogLevel.ERROR, MemoryCounter.class, METHOD, t);    
                                } // END if (traceLogger.isLogging(LogLevel.ERROR))
                            }
                            iReturnObject = new Integer(iCount);
                            return iReturnObject;
                        }
                    }
                );
                if (debugMinEnabled == true){
                    // if min trace enabled for this class then calling traceExit
                    traceLogger.exit(
                            LogLevel.DEBUG_MIN,
                            MemoryCounter.class,
                            METHOD,
                            iCount.intValue());
                    }
                // The returned value is the count from a fresh traversal; with a null target or a
                // failure it is 0.
                return iCount.intValue();
    }
    
    /**
     * Count the bytes rooted (no limit on depth) from a target object
     * 
     * @param targetObject
     *            the target object
     * @return the bytes rooted from a target object.
     */
    public static int countBytesFrom(Object targetObject) {
        return countBytesFrom(targetObject, null, 0);
    }

    /**
     * Count the bytes rooted (no limit on depth) from a target object
     * 
     * @param targetObject
     *            the target object
     * @param filter
     *            used to determine whether counting or traversal should occur
     * @return the bytes rooted from a target object.
     */
    public static int countBytesFrom(Object targetObject, IObjectFilter filter) {
        return countBytesFrom(targetObject, filter, 0);
    }

    /**
     * Count the bytes rooted from a target object
     * 
     * @param targetObject
     *            the target object
     * @param filter
     *            used to determine whether counting or traversal should occur
     * @param maxDepth
     *            defines the traversal depth
     * @return the bytes rooted from a target object.
     */
    public static int countBytesFrom(
            final Object targetObject, 
            final IObjectFilter filter, 
            int maxDepth) {
        String METHOD = "countBytesFrom(final Object o, final IObjectFilter filter, int maxDepth)";
        if (debugMinEnabled == true){
            // if min trace enabled for this class then calling traceEntry
            traceLogger.entry(
                    LogLevel.DEBUG_MIN,
                    MemoryCounter.class,
                    METHOD,
                    new Object[] {targetObject, filter, new Integer(maxDepth)});
            }
                // Same privileged, catch-all pattern as countObjectsFrom; a failed traversal
                // yields 0 bytes rather than an exception.
                final Integer returnValue = (Integer) AccessController.doPrivileged(
                        new PrivilegedAction(){
                            public Object run(){
                                Integer iReturnObject = null;
                                int iCount = 0;
                                try{
                                    MemoryCounter mc = new MemoryCounter(new ByteCounter(), filter, maxDepth);
                                    iCount = mc.traverseObjectsFrom(targetObject, null, 0);
                                }catch (Throwable t) {
                                    if (traceLogger.isLogging(LogLevel.ERROR)) {    
                                        traceLogger.exception(LogLevel.ERROR, MemoryCounter.class, METHOD, t);    
                                    } // END if (traceLogger.isLogging(LogLevel.ERROR))
                                }
                                iReturnObject = new Integer(iCount);
                                return iReturnObject;
                            }
                        }
                );

                int count = returnValue.intValue();

                if (debugMinEnabled == true){
                    // if min trace enabled for this class then calling traceExit
                    traceLogger.exit(
                            LogLevel.DEBUG_MIN,
                            MemoryCounter.class,
                            METHOD,
                            count);
                    }
                
                return count;
    }
    
    /**
     * Traverses (counts) the target object
     * 
     * @param o
     *            the target object to traverse
     * @param strObjectReferenceFieldName
     *            the field name of the reference to this object (with an index
     *            suffix for array elements), or null for the target object
     * @param nDepth
     *            current traversal depth
     * @return the number of objects rooted from this object traversal
     */
    int traverseObjectsFrom(Object o,
    		String strObjectReferenceFieldName,
    		int nDepth)
    throws SecurityException, IllegalAccessException {
        return traverseObjectsFrom(o,
    			strObjectReferenceFieldName,
    			nDepth,
    			null);
    }

    /**
     * Traverses (counts) the target object
     * 
     * @param o
     *            the target object to traverse
     * @param strObjectReferenceFieldName
     *            the field name of the reference to this object (with an index
     *            suffix for array elements), or null for the target object
     * @param nDepth
     *            current traversal depth
     * @param oUnderlyingObjectOwner
     *            the object holding the field reference, or null for the
     *            target object and array elements; used for tracing and
     *            for asking ownership of array elements
     * @return the number of objects rooted from this object traversal
     */
    private int traverseObjectsFrom(Object o,
                                   String strObjectReferenceFieldName,
                                   int nDepth,
                                   Object oUnderlyingObjectOwner)
            throws SecurityException,
                IllegalAccessException {

        String METHOD = "traverseObjectsFrom(Object o, String fieldName, int depth, Object parentObject)";
        if (debugMaxEnabled == true){
            // if max trace enabled for this class then calling traceEntry
            traceLogger.entry(
                    LogLevel.DEBUG_MAX,
                    MemoryCounter.class,
                    METHOD,
                    new Object[] {
                            o,
                            strObjectReferenceFieldName,
                            new Integer(nDepth),
                            oUnderlyingObjectOwner });
            }
        int count = 0;
        // Identity comparison decides "already examined", so two equal but distinct objects are
        // both counted, while one object reached through several fields is counted once. The
        // object is recorded before its fields are visited, so a cycle back to it ends the
        // recursion there.
        if (!mapAlreadyExamined.containsKey(o)){
            // put this object into the map so that it is not counted again.
            mapAlreadyExamined.put(o, o);

        	// Ask the object filter should this object be counted
            if (filter == null
                    || filter.shouldObjectBeCounted(o, strObjectReferenceFieldName, nDepth)) {
            	// Get the byte count or object count of this object (String is a special case because it has an internal char[])
                if (o instanceof String) {
                	// Strings are sized by a formula instead of being traversed, so their internal
                	// array is covered here and not visited again.
                	count += counter.countString((String) o);
                } else {
                	count += counter.countObject(o);
                }
            }
            // Traversal happens even when the filter declined to count the object, so objects
            // below an uncounted parent can still be counted. With maxDepth 2, the target (depth
            // 0) and depth-1 objects are traversed, and depth-2 objects are counted but not
            // traversed.
            if ( // may traverse if: either no max depth or depth less than max depth
                    (maxDepth == 0 || nDepth < maxDepth)
                    // may traverse if: not a WeakReference
                    && (!(o instanceof WeakReference))
                    // may traverse if: not a String
                    && (!(o instanceof String))
                    // may traverse if: object does not choose not to be traversed
                    && (filter == null || filter.shouldObjectBeTraversed(
                    		o, strObjectReferenceFieldName, nDepth)) ) {
                // Non-array objects are walked through all superclasses so inherited fields are
                // followed; arrays follow their elements instead.
                Class currentClass = o.getClass(); // default is class of 'o'
                if (!currentClass.isArray()) {
                	// get the class of the concrete object and all of its superclasses and read the declared fields of more derived and base classes
                    for (; currentClass != null; currentClass = currentClass
                            .getSuperclass()) {
                    	// get the fields of the concrete class instance
                        Field[] fields = currentClass.getDeclaredFields();
                        for (int i = 0; i < fields.length; i++) {
                            // Made accessible before the static check because private fields of
                            // any class must be readable; this is why every public entry point
                            // runs the traversal inside doPrivileged.
                            fields[i].setAccessible(true);
                            // ignore static fields
                            if ((fields[i].getModifiers() & Modifier.STATIC) == 0) {
                                Class typeOfField = fields[i].getType();

                                // ignore primitive fields
                                if (!typeOfField.isPrimitive()) {
                                	// get the object inside the reference
                                    Object refObj = fields[i].get(o);

                                    if (refObj != null) {
                                    	// determine if 'o' is an ICountableObject
                                        if (o instanceof ICountableObject) {
                                            ICountableObject countable = (ICountableObject) o;
                                            if (!countable.isObjectOwned(
                                            		fields[i].getName(),
                                                    refObj)) {
                                                // A field the owner says it does not own is skipped
                                                // entirely, so nothing reachable only through it is
                                                // counted or recorded as examined. It can still be
                                                // counted later if reached through another
                                                // reference.
                                                continue;
                                            }
                                        }
                                        // Traverse the object
                                        count += traverseObjectsFrom(
                                        		refObj, 
                                                fields[i].getName(), 
                                                nDepth + 1, 
                                                o);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Class componentType = currentClass.getComponentType();
                    // no primitive arrays are traversed (e.g. int[], double[], boolean[], etc.)
                    if (!componentType.isPrimitive()) {
                        // Only reference arrays are walked; primitive array contents are already
                        // in the array's own size.
                        int nLength = Array.getLength(o);
                        // traverse each element in this array reference
                        for (int i = 0; i < nLength; ++i) {
                            Object refObj = Array.get(o, i);
                            
                            if (refObj != null) {    // null references are not traversed
                            	// determine if the field 'o' is an ICountableObject
                                if (oUnderlyingObjectOwner instanceof ICountableObject) {
                                    ICountableObject countable = (ICountableObject) oUnderlyingObjectOwner;
                                    // For arrays, ownership is asked of the object holding the
                                    // field that referenced the array, using that field's name
                                    // plus the element index.
                                    if (!countable.isArrayObjectOwned(
                                    		strObjectReferenceFieldName,
                                            i,
                                            refObj)) {
                                        continue;
                                    }
                                }
                            	// determine non-null field name for reference
                                String strNewFieldName = strObjectReferenceFieldName;
                                // The target object has a null name, so its elements keep a null
                                // name; for a field named "items", element 3 becomes "items[3]".
                                if (strNewFieldName != null)
                                    strNewFieldName = strNewFieldName + "[" + Integer.toString(i) + "]";

                                // Traverse an element of the array (FYI: no underlying object owner for arrays)
                                count += traverseObjectsFrom(refObj,
                                        strNewFieldName, 
                                        nDepth + 1, 
                                        null);
                            }
                        }
                    }
                }
            }
        }
        
        if (debugMaxEnabled == true){
            // if max trace enabled for this class then calling traceExit
            traceLogger.exit(
                    LogLevel.DEBUG_MAX,
                    MemoryCounter.class,
                    METHOD,
                    count);
            }
        return count;
    }
    
    /**
     * Gets the size of the instance wrapped by the target object Includes
     * superclass' fields.
     * 
     * @param o
     *            the target object
     * @return the size of the instance wrapped by the target object.
     */
    private static long getObjectSize(Object o) {
        String METHOD = "getObjectSize(Object o)";
        if (debugMidEnabled == true){
            // if mid trace enabled for this class then calling traceEntry
            traceLogger.entry(
                    LogLevel.DEBUG_MID,
                    MemoryCounter.class,
                    METHOD,
                    o);
            }
        long lSize = 0;
        // The instrumenter size, when available, replaces the whole field-based estimate below.
        if (instrumenterSupportsObjectSize){
            lSize = inst.getObjectSize(o);
        }else{
            Class currentClass = o.getClass();

            // The estimate is header plus each instance field's slot size, summed over the class
            // and all superclasses, with no padding or alignment. Example on a 64-bit VM for an
            // object with one int and one reference field: 16 + 4 + 8 = 28.
            if (!currentClass.isPrimitive()) {
                // add header size
                lSize += classSize;
                
                // special processing for array objects
                if (!currentClass.isArray()) {
                    // process non-array objects
                    for (; currentClass != null; currentClass = currentClass
                            .getSuperclass()) {
                        // get concrete class fields and all superclass fields
                        Field[] fields = currentClass.getDeclaredFields();
                        // for each field ...
                        for (int i = 0; i < fields.length; i++) {
                            fields[i].setAccessible(true);
                            // do not process static fields
                            if ((fields[i].getModifiers() & Modifier.STATIC) == 0) {
                                Class typeOfField = fields[i].getType();
                                lSize += getLength(typeOfField);
                            } // end if non-static field
                        } // end for each field
                    } // end for each class
                } // end if non-array object
                else{
                    // added array basic element length size for all element
                    lSize += Array.getLength(o)*getLength(currentClass.getComponentType());
                }
            } // end if non-primitive
        }// end if object size not supported by instrumenter
        
        if (debugMidEnabled == true){
            // if mid trace enabled for this class then calling traceExit
            traceLogger.exit(
                    LogLevel.DEBUG_MID,
                    MemoryCounter.class,
                    METHOD,
                    lSize);
            }
        return lSize;
    }

    /**
     * Slot sizes: boolean and byte 1, char and short 2, int and float 4, long and double 8; any
     * reference takes pointerSize.
     */
    private static int getLength(Class c) {
        int iLength = 4;  // default length, used for int and float
        if (c.isPrimitive()) {
            if (c == boolean.class || c == byte.class) {
                iLength = 1;
            } else if (c == char.class || c == short.class) {
                iLength = 2;
            } else if (c == long.class || c == double.class) {
                iLength = 8;
            }
        } else {
            iLength = pointerSize;
        }
        return iLength;
    }

    /**
     * Interface to count objects
     */
    private static interface ICounter {
        /**
         * Gets the number of bytes corresponding to the number of instances of
         * the target object
         * 
         * @param o
         *            the object to count
         * @return the number of bytes corresponding to the number of instances
         *         of the target object
         */
        public long countObject(Object o); 
        
        /**
         * Determines the size of the supplied String
         * 
         * @param s
         *            the string whose size to get
         * @return the number of bytes corresponding to the String
         */
        public long countString(String s);
    }

    /**
     * The class which determines the actual number of bytes corresponding to
     * objects
     */
    private static class ByteCounter implements ICounter {
        ByteCounter() {}

        /**
         * Gets the number of bytes corresponding to the number of instances of
         * the target object
         * 
         * @param o
         *            the object to count
         * @return the number of bytes corresponding to the number of instances
         *         of the target object
         */
        public long countObject(Object o) {
            return getObjectSize(o);
        }

        /**
         * Determines the size of the supplied String
         * 
         * @param s
         *            the string whose size to get
         * @return the number of bytes corresponding to the String
         */
        public long countString(String s) {
        	/*
        	 * The formula for the number of bytes in a string is the basic string size, the class size, and 2*length of the characters array.
        	 */
            return getBasicStringSize(s) + classSize + 2*s.length();
        }
        
        /**
         * The size in bytes of a new, non-null String object.
         * 
         * @param s
         *            the string from which to determine the base class size,
         *            
         * @return the basicStringSize
         */
        private int getBasicStringSize(String s) {
        	// The first String measured sets the shared size for all later strings, so it should
        	// not depend on the string's content; when the instrumenter is present this was
        	// already set at class load.
        	if (basicStringSize < 0) {
        		basicStringSize = (int)getObjectSize(s);
        	}
        	return basicStringSize;
        }
    }

    private static class ObjectCounter implements ICounter {
        ObjectCounter() {}

        /**
         * Gets the number of bytes corresponding to the number of instances of
         * the target object
         * 
         * @param o
         *            the object to count
         * @return 1 indicating one instance of this object
         */
        public long countObject(Object o) {
            // Every counted non-String object counts as one, arrays included.
            return 1;
        }

        /**
         * Determines the number of objects making up the supplied String
         * 
         * @param s
         *            the string to count
         * @return 2, one for the String and one for its char[]
         */
        public long countString(String s) {
        	/*
        	 * The counter 2 is to track count 1 for the string class and count 1 for char[].
        	 */
            return 2;
        }
    }
    
}
