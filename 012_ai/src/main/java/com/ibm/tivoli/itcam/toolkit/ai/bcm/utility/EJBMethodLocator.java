/*
 * Answers whether a method with a given name and descriptor is declared by a class, or by its
 * superclass chain or an interface's superinterfaces, as seen through one class loader.
 * isMethodDefinedInClass takes the shared lock and calls getClassInfo. On a cache miss,
 * getClassInfo reads the class file bytes from the loader and has the bootstrap anchor parse them.
 * It then caches a ClassInfo, or a placeholder when the class cannot be read, under a key that
 * holds the loader weakly. ClassInfo.isMethodDefined checks its own method list and calls back
 * into isMethodDefinedInClass for parent types. A cache miss also starts, once, a timer task that
 * scans the cache for entries whose loader has been collected.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IField;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class EJBMethodLocator {

    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
      "@(#)33 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/" +
      "utility/EJBMethodLocator.java, itcam.toolkit, itcam_wr_7103, " +
      "20120727FP3LA2 4/16/10 13:51:46\n\n";

    public static final String MAINT = "@(#) 206272,206377";

    private static final String TRACE_LOGGER =
                            "CYN.trc.toolkit.ai.bcm.utility.EJBMethodLocator";
    static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Keyed by ClassKey and holding ClassInfo entries, including placeholders for unreadable
     * classes; the scanner task reads it from its own thread.
     */
    LRUCache classCache;
    /**
     * Held exclusively around the lookup in isMethodDefinedInClass; getClassInfo itself takes no
     * lock.
     */
    private Lock lock;
    /**
     * Created at most once, on a cache miss that finds a thread pool manager; it stays null while
     * none is available, so scheduling is tried again on later misses.
     */
    private CacheScanner scanner;

    /**
     * Result codes of isMethodDefinedInClass; CLASS_NOT_FOUND is also what a lookup that throws
     * reports.
     */
    static final byte CLASS_NOT_FOUND = 1;
    static final byte METHOD_NOT_FOUND = 2;
    static final byte METHOD_FOUND = 3;

    EJBMethodLocator() {
        final String METHOD = "EJBMethodLocator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN,
                              this,
                              METHOD);
        }
        lock = new Lock("EJBMethodLocator");
        classCache = new LRUCache(50);
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN,
                             this,
                             METHOD);
        }
    }

    ClassInfo getClassInfo(String className,
                           ClassLoader classLoader) throws Exception {
        final String METHOD = "getClassInfo()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                              this,
                              METHOD,
                              new Object[] {className, classLoader});
        }
        // The key pairs the name with the loader, so one class name seen through two loaders gets
        // two entries; a null loader fails here, because ClassKey calls its hashCode.
        ClassKey lookupKey = new ClassKey(className, classLoader);
        ClassInfo ci = (ClassInfo)classCache.getCachedObject(lookupKey);
        if (ci == null) {
            // The class file is read only on a miss; a hit returns the cached entry, placeholder
            // or not, without touching the loader again.
            InputStream is = getInputStreamForClass(className, classLoader);
            if (is == null) {
                // No resource was found: a placeholder is cached so the same missing class is not
                // searched for again on later calls.
                ci = new ClassInfo(this, lookupKey);
                if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                    traceLogger.log(LogLevel.DEBUG_MIN,
                                    this,
                                    METHOD,
                           "Class " + className +
                           " cannot be located in ClassLoader " +
                           classLoader.toString());
                }
            } else {
                BcmAnchorIntf bcmAnchor =
                            BcmBootstrap.getBcmBootstrap().getBcmAnchor();
                IQuicklyParsedClass parsedClass;
                // The stream is closed whether parsing succeeds or throws; a parse exception
                // propagates out and nothing is cached for this key.
                try {
                    parsedClass = bcmAnchor.parseClass(is);
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {
                        // A failure to close the resource does not affect the parsed result.
                    }
                }
                if (parsedClass != null) {
                    ci = new ClassInfo(this, lookupKey, parsedClass);
                    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                        traceLogger.log(LogLevel.DEBUG_MIN,
                                        this,
                                        METHOD,
                                "Class " + className +
                                " was successfully loaded from " +
                                classLoader.toString());
                    }
                } else {
                    // The parser returned nothing, which is handled the same way as a missing
                    // class.
                    ci = new ClassInfo(this, lookupKey);
                }
            }
            // Real and placeholder entries are both cached, then the periodic scan is started if
            // it is not running yet.
            classCache.saveCachedObject(ci);
            schedulePeriodicScan();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             this,
                             METHOD,
                             ci
                            );
        }
        return ci;
    }

    private static InputStream getInputStreamForClass(final String className,
                              final ClassLoader classLoader) throws Exception {
        final String METHOD = "getInputStreamForClass()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                              EJBMethodLocator.class.getName(),
                              METHOD,
                              new Object[] {className, classLoader});
        }
        // Maps a binary class name to its resource path, e.g. a.b.Outer$Inner becomes
        // a/b/Outer$Inner.class.
        final String resourceName = className.replace('.', '/') + ".class";
        //A PrivilegedExceptionAction lets exceptions thrown while reading the
        //resource propagate to the caller:
        InputStream is = (InputStream)AccessController.doPrivileged(new PrivilegedExceptionAction() {
            // Runs inside doPrivileged, so reading the resource is checked against this code's own
            // permissions rather than those of every caller on the stack; checked exceptions come
            // out wrapped in PrivilegedActionException.
            public Object run() throws Exception {
                InputStream is = null;
                // Switch the context class loader to the target loader
                // while loading the resource.
                ClassLoader originalContextCL =
                                          Thread.currentThread().getContextClassLoader();
                try {
                    Thread.currentThread().setContextClassLoader(classLoader);
                    is = classLoader.getResourceAsStream(resourceName);
                } finally {
                    // Restored in finally, so the thread does not keep the target loader as its
                    // context loader if getResourceAsStream throws.
                    Thread.currentThread().setContextClassLoader(originalContextCL);
                }
                // Null when the loader has no such resource, which getClassInfo turns into a
                // placeholder.
                return is;
            }
        });
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             EJBMethodLocator.class.getName(),
                             METHOD,
                             is);
        }
        return is;
    }

    byte isMethodDefinedInClass(String className,
                                ClassLoader classLoader,
                                String methodName,
                                String methodSignature) {
        final String METHOD = "isMethodDefinedInClass()";
        // Stays CLASS_NOT_FOUND when the class is unreadable or a placeholder, or when a Throwable
        // is caught below.
        byte bReturn = CLASS_NOT_FOUND;
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD,
                              new Object[] {className,
                                            classLoader,
                                            methodName,
                                            methodSignature});
        }
        try {
            // The exclusive lock covers the cache lookup and ClassInfo.isMethodDefined, whose
            // recursive calls for parent types run while this call still holds it.
            lock.obtainExclusive();
            try {
                ClassInfo ci = getClassInfo(className, classLoader);
                // A placeholder means the class file could not be read, so the result stays
                // CLASS_NOT_FOUND.
                if (ci != null &&
                    !ci.isDummy) {
                    bReturn = ci.isMethodDefined(methodName, methodSignature);
                }
            } finally {
                lock.release();
            }
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,
                                      this,
                                      METHOD,
                                      t);
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,
                             this,
                             METHOD,
                             new Byte(bReturn));
        }
        return bReturn;
    }

    /**
     * Synchronized so that concurrent first misses create and schedule only one scanner.
     */
    private synchronized void schedulePeriodicScan() {
        final String METHOD = "schedulePeriodicScan";
        if (scanner == null) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
            }
            try {
                ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
                if (tpm != null) {
                    scanner = new CacheScanner(this);
                    // The first run comes five minutes (300000 ms) after scheduling, and later
                    // runs every five minutes.
                    tpm.scheduleAtFixedRate(scanner, 300000L, 300000L);
                }
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Timer task run through the thread pool manager; it passes itself to the cache's scan so that
     * each entry reaches examineEntry.
     */
    private static class CacheScanner extends TimerTask
                                  implements LRUCache.IScanListener {
        private final EJBMethodLocator locator;

        CacheScanner(EJBMethodLocator locator) {
            this.locator = locator;
        }

        public void run() {
            locator.classCache.scan(this);
        }

        public boolean examineEntry(LRUCache.IEntry entry) {
            boolean bReturn = false;
            ClassKey key = (ClassKey)entry.getKey();
            // True only when the key's class loader has been garbage collected; entries for live
            // loaders give false.
            if (key.refToClassLoader.get() == null) {
                bReturn = true;
            }
            return bReturn;
        }
    }

    /**
     * Cached summary of one parsed class, kept together with a size estimate for the cache: method
     * names and descriptors, superclass and interface names, and copied fields. Placeholders have
     * isDummy set and carry no parsed data.
     */
    static class ClassInfo extends LRUCache.DefaultEntry {

        ClassKey key;
        /**
         * Null for placeholders; otherwise one MethodInfo per declared method, excluding
         * constructors and static initializers.
         */
        List listOfMethods;
        /**
         * Estimated cost reported to the cache: 16 plus each MethodInfo's size; a class with one
         * method foo ()V gives 16 + (16 + 3 + 3) = 38.
         */
        private int objectSize;
        boolean isDummy;
        boolean isInterface;
        String superClassName;
        String[] implementedInterfaceNames;
        IField[] fields;
        private final EJBMethodLocator locator;

        ClassInfo(EJBMethodLocator locator,
                  ClassKey key) {
            // Placeholder: no parsed data, so the lists and names stay null and the size stays at
            // the base 16.
            this(locator, key, null);
            isDummy = true;
        }

        ClassInfo(EJBMethodLocator locator,
                  ClassKey key,
                  IQuicklyParsedClass parsedClass) {
            this.locator = locator;
            final String METHOD = "ClassInfo()";
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.entry(LogLevel.DEBUG_MID,
                                  this,
                                  METHOD,
                                  key,
                                  parsedClass);
            }
            this.key = key;
            objectSize = 16;    //Base size of this ClassInfo instance, not
                                //including the size of the ClassKey.
            if (parsedClass != null) {
                superClassName = parsedClass.getSuperClassName();
                implementedInterfaceNames = parsedClass.getInterfaceNames();
                isInterface = parsedClass.isInterface();
                listOfMethods = new ArrayList();
                IMethod[] methods = parsedClass.getMethods();
                for (int i = 0; i < methods.length; i++) {
                    String methodName = methods[i].getName();
                    // Constructors and static initializers are skipped, so a lookup for <init> or
                    // <clinit> never matches in this list.
                    if (!methodName.equals("<clinit>")  &&
                        !methodName.equals("<init>")) {
                        MethodInfo mi = new MethodInfo(methodName,
                                                       methods[i].getDescriptor());
                        listOfMethods.add(mi);
                        objectSize += mi.getSize(0);
                        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                            traceLogger.log(LogLevel.DEBUG_MID,
                                            this,
                                            METHOD,
                                            "EJB Business Method " +
                                            methodName + " " +
                                            methods[i].getDescriptor() +
                                            " identified for class " +
                                            key.className);
                        }
                    }
                }
                // Fields are copied into FieldInfo objects, so the entry keeps only name,
                // descriptor and flags and holds no reference to the parsed class.
                IField[] originalFields = parsedClass.getFields();
                if (originalFields != null) {
                    fields = new IField[originalFields.length];
                    for (int i = 0; i < originalFields.length; i++) {
                        fields[i] = new FieldInfo(originalFields[i]);
                    }
                }
            }
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.exit(LogLevel.DEBUG_MID,
                                 this,
                                 METHOD);
            }
        }

        /**
         * Matches name and descriptor exactly against this class's own methods, then asks the
         * locator about the superclass and, for interfaces only, each superinterface in order,
         * stopping at the first METHOD_FOUND. A parent's result replaces the local one, so an
         * unreadable superclass turns METHOD_NOT_FOUND into CLASS_NOT_FOUND.
         */
        byte isMethodDefined(String methodName, String methodSignature) {
            byte bReturn = EJBMethodLocator.METHOD_NOT_FOUND;
            if (listOfMethods != null) {
                Iterator iter = listOfMethods.iterator();
                MethodInfo nextMI;
                while (iter.hasNext()) {
                    nextMI = (MethodInfo)iter.next();
                    if (methodName.equals(nextMI.methodName) &&
                        methodSignature.equals(nextMI.methodSignature)) {
                        bReturn = EJBMethodLocator.METHOD_FOUND;
                        break;
                    }
                }
            }
            if (bReturn != EJBMethodLocator.METHOD_FOUND) {
                // Once the loader has been collected the search ends here with the local result,
                // because parents can only be looked up through the same loader.
                ClassLoader classLoader = key.getClassLoader();
                if (classLoader != null) {
                    if (superClassName != null) {
                        bReturn = locator.isMethodDefinedInClass(superClassName,
                                                         classLoader,
                                                         methodName,
                                                         methodSignature);
                    }
                    // A class does not search its implemented interfaces; only an interface's
                    // superinterfaces are searched.
                    if (bReturn != EJBMethodLocator.METHOD_FOUND &&
                        isInterface &&
                        implementedInterfaceNames != null) {
                        for (int i=0;
                             i<implementedInterfaceNames.length &&
                             bReturn != EJBMethodLocator.METHOD_FOUND;
                             i++) {
                            bReturn = locator.isMethodDefinedInClass(
                                            implementedInterfaceNames[i],
                                            classLoader,
                                            methodName,
                                            methodSignature);
                        }
                    }
                }
            }
            return bReturn;
        }

        public LRUCache.ISizeQueriableObject getKey() {
            return key;
        }

        public int getSize(int level) {
            return objectSize;
        }

        public long getTimeOfLastAccess() {
            // Once the loader is collected the entry reports 0 instead of its recorded last-access
            // time.
            if (key.refToClassLoader.get() == null) {
                return 0;
            }
            return timeOfLastAccess;
        }

        IField[] getFields() {
            return fields;
        }

    }

    private static class FieldInfo implements IField {

        private String name;
        private String descriptor;
        private short accessFlags;

        FieldInfo(IField fieldToCopy) {
            name = fieldToCopy.getName();
            descriptor = fieldToCopy.getDescriptor();
            accessFlags = fieldToCopy.getAccessFlags();
        }

        public String getName() {
            return name;
        }

        public short getAccessFlags() {
            return accessFlags;
        }

        public String getDescriptor() {
            return descriptor;
        }

        public IAttribute[] getAttributes() {
            //Attributes are not copied.
            return null;
        }
    }

    private static class MethodInfo implements LRUCache.ISizeQueriableObject {
        String methodName;
        String methodSignature;
        MethodInfo(String methodName, String methodSignature) {
            this.methodName = methodName;
            this.methodSignature = methodSignature;
        }
        public int getSize(int level) {
            return 16 +
                   methodName.length() +
                   methodSignature.length();
        }
    }

    private static class ClassKey implements LRUCache.ISizeQueriableObject {
        String className;
        /**
         * Held weakly, so a cached key does not by itself keep the loader reachable.
         */
        WeakReference refToClassLoader;
        private int hashValue;
        ClassKey(String className, ClassLoader classLoader) {
            this.className = className;
            refToClassLoader = new WeakReference(classLoader);
            // Computed once while the loader is alive, so the hash stays the same after the loader
            // is collected.
            hashValue = className.hashCode() ^ classLoader.hashCode();
        }
        public int hashCode() {
            return hashValue;
        }

        public boolean equals(Object o) {
            boolean bReturn = false;
            if (o instanceof ClassKey) {
                ClassKey other = (ClassKey)o;
                // Loaders compare by identity; a lookup key always has a live loader, so it never
                // matches an entry whose loader reference has been cleared.
                bReturn = hashValue == other.hashValue &&
                          refToClassLoader.get() ==
                                                 other.refToClassLoader.get() &&
                          className.equals(other.className);
            }
            return bReturn;
        }

        public ClassLoader getClassLoader() {
            return (ClassLoader)refToClassLoader.get();
        }

        public String toString() {
            StringBuffer SB = new StringBuffer(super.toString());
            SB.append("   class name = ")
              .append(className);
            ClassLoader cl = (ClassLoader)refToClassLoader.get();
            if (cl != null) {
              SB.append("  ClassLoader = ")
                .append(cl.toString());
            }
            return SB.toString();
        }
        public int getSize(int level) {
            // 16 plus the name length, e.g. a.b.C gives 21; ClassInfo's own size leaves this out.
            return 16 + className.length();
        }
    }

}
