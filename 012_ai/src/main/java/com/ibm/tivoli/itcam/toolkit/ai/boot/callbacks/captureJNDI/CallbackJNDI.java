package com.ibm.tivoli.itcam.toolkit.ai.boot.callbacks.captureJNDI;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectBase;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IArmTranDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IArmTranWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObjectAccessor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJNDIEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboTransactionGenerator;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObjectLookupClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObjectSet;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.Utilities;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IJNDILookup;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import javax.naming.Context;
import javax.naming.Name;

/**
 * This aspect performs interception around calls to the Context#lookup
 * methods. It captures information about the JNDI lookup request (the lookup
 * string and the provider URL) as a JNDIlookup transaction, or, in turbo mode,
 * sends JNDI start and end events to the interested turbo listeners.
 * <p>
 * After a lookup returns, the returned object is checked against the
 * configured JNDI lookup objects. If its class implements one of the
 * configured interfaces, a remembered object is built for it and stored either
 * in the configured link field of the object or in a RememberedObjectSet.
 */
public class CallbackJNDI extends AspectBase implements IAspectConstants, ITurboTransactionGenerator {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n"
            + "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule"
            + " Contract with IBM Corp.\n";

    public static final String ID = "@(#)94 1.20 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/callbacks/captureJNDI/CallbackJNDI.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:53";

    public static final String MAINT = "@(#) 179065,180800,181667,182926,184117,F188444,188786,190669,F196184,196765,198287,205808,205844,205909,206082,206330,207748,207736.1,203350";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.callbacks.captureJNDI.CallbackJNDI";

    private static ITraceLogger traceLogger = null;
    private static boolean traceEnabled = false;
    /**
     * The flag is volatile so that enable() takes effect on all interception threads without
     * locking.
     */
    public static volatile boolean enabled = false;

    IAspectManagerBoot mgr;
    IThreadContextStore tcs;
    private static volatile List listOfLookupObjects;
    private static HashMap mapOfLookupClasses = new HashMap();
    String familyName;

    volatile IArmTranDefinition tranDef;
    private boolean turboMode;

    /**
     * This holds the single instance that all static callbacks forward to. It is null if static
     * initialization failed.
     */
    private static CallbackJNDI instance;

    /**
     * Here we add the list of classes that we KNOW are not going to match. Why?
     * This is our quickest way to determine if we need to get extra work done,
     * like a remembered object lookup, or an unnecessary check for interfaces to
     * make sure that we are on an object to keep track of.
     * <p>
     * The WeakHashMap does not hold its Class keys strongly, so it does not
     * prevent Class objects from being garbage-collected when loaded
     * application bytecode is unloaded.
     */
    private static WeakHashMap classesToIgnore = new WeakHashMap();
    private static Lock classToIgnoreLock = new Lock("CallbackJNDI classesToIgnore lock");

    /**
     * Caches, per "className*interfaceName" key, whether the class implements
     * the interface.
     */
    private static HashMap mapOfClassesImplementingInterfaces = new HashMap();
    private static Lock mapOfClassesImplementingInterfacesLock = new Lock(
            "CallbackJNDI mapOfClassesImplementingInterfaces lock");

    /**
     * This is incremented without synchronization, so under concurrent lookups the count is
     * approximate.
     */
    private volatile long numEntries;

    static Class callbackJNDIClass;

    static {
        try {
            traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
                public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
                    // The lock uses the Class object, created if needed, so the flag is written
                    // under the same monitor that synchronized static code of this class would
                    // use.
                    synchronized (CallbackJNDI.class) {
                        // The flag is cached so the hot lookup paths test a field instead of
                        // asking the logger.
                        traceEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                    }
                }
            });
            callbackJNDIClass = CallbackJNDI.class;
            BcmBootstrap.registerProductClass(callbackJNDIClass);
            // The single instance is built last. If any step above throws, instance stays null and
            // the static entry points fail with NullPointerException.
            instance = new CallbackJNDI();
        }
        catch (Throwable t1) {
            try {
                final String METHOD = "static initializer";
                BcmBootstrap.exceptionOccurred(CallbackJNDI.class,
                        METHOD, t1);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, CallbackJNDI.class,
                            METHOD, t1);
                }
            }
            catch (Throwable t2) {
            }
        }
    }

    /**
     * Constructs this aspect.
     */
    public CallbackJNDI() {
        final String METHOD = "CallbackJNDI()";
        try {
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            }

            mgr = AspectManagerBoot.getInstance();
            tcs = mgr.getThreadContextStore();
            turboMode = mgr.turboModeEnabled();

            // Lookup the family name from the associated aspect definition,
            // using the class name as the key.
            // If the definition was not found, use our default family name.

            IAspectManagerBoot.IAspectFamilyInfo aspectDef;
            // The aspect definition is keyed by the runtime class name, so a subclass would look
            // up its own definition.
            aspectDef = mgr.getAspectDefinitionForClass(this.getClass().getName());
            if (aspectDef != null) {
                familyName = aspectDef.getFamilyName();
            }
            if (familyName == null) {
                familyName = "JNDI";
            }

            AccessController.doPrivileged(new PrivilegedAction() {
                public java.lang.Object run() {
                    // The enabled flag is static, so registering a second instance would overwrite
                    // the first instance's state.
                    enabled = mgr.registerNewAspect(familyName, CallbackJNDI.this);

                    // Form the definition of the JNDI transactions that this
                    // aspect will manage
                    String s[] = new String[0];
                    // The two context value names fix the order used by setContextValue: index 0
                    // is the lookup string and index 1 is the provider URL.
                    tranDef = mgr.createArmTransactionDefinition(familyName, "JNDIlookup",
                            ASPECT_CONSTANT_JNDI_TRAN_ID, s, s, new String[] { "LookupString",
                                    "JNDIProviderURL" });
                    return null;
                }
            });

            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
        } catch (Throwable t) {
            try {
                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }
            catch (Throwable t2) {
            }
        }
    }

    /**
     * @param consumerMask
     * @param className
     * @param methodName
     * @param context
     * @param lookupString
     * @return if processing should continue
     */
    public static boolean beforeContextLookupString(int consumerMask, String className, String methodName,
            Context context, String lookupString) {
        return instance.beforeContextLookupInstance(consumerMask, className, methodName, context, lookupString);

    }

    /**
     * @param consumerMask
     * @param className
     * @param methodName
     * @param context
     * @param lookupName
     */
    public static void beforeContextLookupName(int consumerMask, String className, String methodName, Context context,
            Name lookupName) {
        final String METHOD = "beforeContextLookupName(int consumerMask, String className, String methodName, Context context, Name lookupName)";
        String lookupString = "";
        try {
            if (lookupName != null) {
                // A failed toString is replaced by "unknown", so the lookup is still recorded.
                lookupString = lookupName.toString();
            }
        } catch (Throwable t) {
            try {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                            CallbackJNDI.class, METHOD, t);
                }
            }
            catch (Throwable t2) {
            }
            // A null Name keeps the empty string, and a failing toString gives "unknown".
            lookupString = "unknown";
        }
        instance.beforeContextLookupInstance(consumerMask, className, methodName, context, lookupString);
    }

    /**
     * @param consumerMask
     * @param className
     * @param methodName
     * @param context
     * @param lookupString
     * @return if processing should continue
     */
    private boolean beforeContextLookupInstance(int consumerMask, String className, String methodName, Context context,
            String lookupString) {
        final String METHOD = "beforeContextLookupString(int consumerMask, String className, String methodName, Context context, String lookupString)";
        try {
            if (traceEnabled) {
                traceLogger.entry(
                        LogLevel.DEBUG_MAX,
                        this,
                        METHOD,
                        new Object[] { new Integer(consumerMask), className, methodName, context, lookupString });
            }
            numEntries++;

            // This push happens for every intercepted lookup, even when the aspect is disabled, so
            // every path out of a lookup must reach the matching flush and pop in the after
            // callbacks.
            IPerThreadContext currentThread = tcs.pushReturningCurrentThread(CALLBACK_ID_JNDI);

            if (enabled) {
                int interestedPartiesString = getInterestedPartiesString(consumerMask, currentThread);
                if (interestedPartiesString != 0) {
                    // Only one JNDIlookup transaction is created per thread. A lookup that runs
                    // inside another lookup is only traced.
                    if (!currentThread.locateTransactionId(ASPECT_CONSTANT_JNDI_TRAN_ID)) {
                        // check if should create JNDIlookup transaction (only create one
                        // per thread)

                        // Launch a new JNDIlookup transaction
                        if (tranDef == null) {
                            tranDef = mgr.getArmTransactionDefinition(familyName, "JNDIlookup");
                        }
                        if (tranDef != null) {
                            // Before launching this transaction, check to see if
                            // any specific request mapping rules are set up for
                            // this request. If so, we get back an engine to check
                            // those rules. Otherwise, the engine stays null
                            IRequestMapperContextEngine rmContextEngine = null;
                            if (requestMapper != null) {
                                rmContextEngine = requestMapper.createContextEngine("JNDIlookup", context,
                                        new Object[] { lookupString });
                            }

                            String lurl = "unknown";
                            try {
                                // The cast assumes the environment stores the provider URL as a
                                // String. A null environment or a wrong type throws, and the
                                // handler below deals with it.
                                lurl = (String) context.getEnvironment().get(javax.naming.Context.PROVIDER_URL);
                            } catch (Exception ex) {
                                // Certain types of objects don't support the "get
                                // environment" method.
                                // These show up here as exceptions thrown in the
                                // getEnvironment() call.
                                // Get the URL from the exception message if we can

                                String[] urlPrefix = { "provider URL: \"", "default provider URL of \"" };
                                boolean found = false;
                                String msg = ex.getMessage();
                                if (msg != null) {
                                    for (int i = 0; i < urlPrefix.length; i++) {
                                        int nStart = msg.indexOf(urlPrefix[i]);
                                        if (nStart >= 0) {
                                            nStart += urlPrefix[i].length();
                                            int nEnd = msg.indexOf('"', nStart);
                                            if (nEnd > 0) {
                                                lurl = msg.substring(nStart, nEnd);
                                                found = true;
                                            }
                                            // Only the first prefix found in the message is tried,
                                            // even when its closing quote is missing; the later
                                            // prefixes are not searched after that.
                                            break; // out of for
                                        }
                                    }
                                }

                                // When no URL can be parsed from the message, the portal context
                                // class named here gets a fixed URL; other contexts keep
                                // "unknown".
                                if (!found) {
                                    if (context.getClass().getName().equals("com.ibm.wps.jndi.portal.PortalContext")) {
                                        // this is a lookup of portal extensions
                                        lurl = "portal:extensions";
                                    }
                                    else {
                                        if (traceEnabled) {
                                            traceLogger.exception(LogLevel.DEBUG_MAX, this, METHOD, ex);
                                        }
                                    }
                                }
                            }

                            if (turboMode) {
                                sendStartTurboTransaction(interestedPartiesString, currentThread, className,
                                        methodName, lookupString, lurl, rmContextEngine);
                            }
                            else {
                                // Create and start a new JNDI transaction, saving
                                // the lookup string and the lookup URL as its
                                // context values.
                                IArmTranWrapper tran = tranDef.getTransaction(null);
                                tran.setContextValue(0, lookupString);
                                tran.setContextValue(1, lurl);
                                // The lookup string and URL are stored at context indexes 0 and 1,
                                // in the order of the context value names given in the
                                // constructor.
                                currentThread.startTransaction(tran, blockedConsumers, interestedPartiesString);
                            }
                        }
                    }
                    else {
                        // This is a JNDIlookup call nested within another JNDIlookup
                        // call.
                        if (traceEnabled) {
                            traceLogger
                                    .log(LogLevel.DEBUG_MAX,
                                            this,
                                            METHOD,
                                            new StringBuffer()
                                                    .append("Class ")
                                                    .append(className)
                                                    .append("  Method ")
                                                    .append(methodName)
                                                    .append(
                                                            " will not create JNDIlookup transaction - nested within duplicate transaction")
                                                    .toString());
                        }
                    }
                }
            }

            if (traceEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, true);
            }
            // This always returns true, even on failure, so the intercepted lookup itself is never
            // blocked by monitoring.
            return true;
        } catch (Throwable t) {
            try {
                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }
            catch (Throwable t2) {
            }
            // Errors are swallowed here so the application's lookup goes ahead whatever happens in
            // the monitoring code.
            return true;
        }

    }

    /**
     * Called after a lookup by string has returned. Ends the turbo JNDI
     * transaction of this thread, if any, and checks whether the returned
     * object is one that needs to be remembered.
     *
     * @param lookupString
     * @param returnObj
     */
    public static void afterContextLookupString(String lookupString, Object returnObj) {
        instance.afterContextLookupInstance(lookupString, returnObj);
    }

    /**
     * @param lookupName
     * @param returnObj
     */
    public static void afterContextLookupName(Name lookupName, Object returnObj) {
        // Unlike the Name-based before callback, this call has no null check on lookupName.
        instance.afterContextLookupInstance(lookupName.toString(), returnObj);
    }

    /**
     * @param lookupString
     * @param obj
     */
    private void afterContextLookupInstance(String lookupString, Object obj) {
        final String METHOD = "afterContextLookupInstance(String lookupString, Object returnObj)";
        try {
            if (traceEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, lookupString, obj);
            }

            IPerThreadContext currentThread = tcs.getContextForCurrentThread();

            // The stack is unwound only if a frame pushed by the before-lookup callback is still
            // present. Otherwise the stack is left as it is, but the returned object is still
            // tested below.
            if (currentThread.flushRequestsOnStackTo(CALLBACK_ID_JNDI)) {
                short turboTranId = currentThread.getTurboTransactionId();
                // Only a thread with a positive turbo transaction id gets an end event, so lookups
                // nested within another lookup, which started nothing, send none.
                if (turboMode && turboTranId > 0) {
                    // Status 0 is passed for a normal return, and 2 is used for failures.
                    postTurboTransactionComplete(0, currentThread, lookupString, obj);
                }

                // leave stack in consistent state
                currentThread.pop(true);
            }

            // check if the return object is one that we need to remember....
            testReturnedObject(obj, lookupString);

            if (traceEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
        } catch (Throwable t) {
            try {
                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }
            catch (Throwable t2) {
            }
        }
    }

    /**
     * Handles a lookup that has thrown an exception.
     *
     * @param t
     */
    public static void afterContextLookupThrowing(Throwable t) {
        instance.afterContextLookupThrowingInstance(t);
    }

    /**
     * Handles a lookup that has thrown an exception.
     *
     * @param t
     */
    private void afterContextLookupThrowingInstance(Throwable t) {
        final String METHOD = "afterContextLookupThrowingInstance(Throwable t)";
        try {
            if (traceEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, t);
            }
            IPerThreadContext currentThread = tcs.getContextForCurrentThread();

            if (currentThread.flushRequestsOnStackTo(CALLBACK_ID_JNDI)) {
                // The exception is recorded before the end event and the pop, so both can see the
                // failure.
                currentThread.setException(t);
                short turboTranId = currentThread.getTurboTransactionId();
                if (turboMode && turboTranId > 0) {
                    // Status 2 marks a failed completion, the same value turboTransactionFailed
                    // sends.
                    postTurboTransactionComplete(2, currentThread, null, null);
                }

                // leave the stack in a consistent state.
                currentThread.pop(false);
            }

            if (traceEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
        } catch (Throwable t1) {
            try {
                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t1);
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t1);
                }
            }
            catch (Throwable t2) {
            }
        }
    }

    /**
     * Used to determine if the object returned by a lookup method is one that we
     * should remember. In order to save processing overhead, two data
     * structures are kept: a map caching which classes implement which
     * configured interfaces, and a set of classes that implement none of them
     * and can be ignored.
     *
     * @param obj
     * @param lookupName
     */
    public static void testReturnedObject(Object obj, String lookupName) {
        final String METHOD = "testReturnedObject(Object obj, String lookupName)";
        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                    CallbackJNDI.class,
                    METHOD, obj, lookupName);
        }

        try {
            if (obj != null) {
                // do we know to ignore this class ?
                boolean ignoreClass = false;
                classToIgnoreLock.obtainShared();
                try {
                    // Negative results are cached per Class so that repeated lookups of unrelated
                    // objects skip the interface scan. The WeakHashMap keeps that cache from
                    // pinning the classes.
                    ignoreClass = classesToIgnore.containsKey(obj.getClass());
                }
                finally {
                    classToIgnoreLock.release();
                }

                if (ignoreClass == false) {
                    List lookupObjectList = getLookupObjectList();
                    // A null list means configuration was not yet available without a
                    // ConfigurationNotAvailable error, so it is fetched again on the next call.
                    if (lookupObjectList != null) {
                        boolean classImplementsInterface;
                        String interfaceImplemented;
                        Iterator iter = lookupObjectList.iterator();
                        classImplementsInterface = false;
                        while (iter.hasNext()) {
                            IJNDILookup nextLookupObject = (IJNDILookup) iter.next();
                            interfaceImplemented = nextLookupObject.getImplementedInterfaceName();
                            if (interfaceImplemented == null) {
                                continue;
                            }

                            // Have we seen this class/interface combo before ?
                            // If not, do the lookup to see if the class supports
                            // the interface
                            StringBuffer classAndInterfaceKey = new StringBuffer(obj.getClass().getName());
                            classAndInterfaceKey.append("*").append(interfaceImplemented);

                            Boolean implementsThisInterface = null;

                            mapOfClassesImplementingInterfacesLock.obtainShared();
                            try {
                                implementsThisInterface = (Boolean) mapOfClassesImplementingInterfaces
                                        .get(classAndInterfaceKey.toString());
                            }
                            finally {
                                mapOfClassesImplementingInterfacesLock.release();
                            }

                            // Two threads can both miss and compute the same value. Both then put
                            // the same Boolean, so the race does no harm.
                            if (implementsThisInterface == null) {
                                if (Utilities.doesClassImplement(obj.getClass(), interfaceImplemented)) {
                                    implementsThisInterface = new Boolean(true);
                                }
                                else {
                                    implementsThisInterface = new Boolean(false);
                                }
                                mapOfClassesImplementingInterfacesLock.obtainExclusive();
                                try {
                                    mapOfClassesImplementingInterfaces.put(classAndInterfaceKey.toString(),
                                            implementsThisInterface);
                                }
                                finally {
                                    mapOfClassesImplementingInterfacesLock.release();
                                }
                            }

                            // A cached false skips this configuration only; the next configured
                            // interface is still checked.
                            if (implementsThisInterface.booleanValue() == false) {
                                continue;
                            }

                            // If we're here, then that means that we're
                            // dealing with a class that implements the
                            // desired interface.
                            classImplementsInterface = true;

                            // Is this a remembered object ? Check its fields to
                            // see if we're tracking it using one of those
                            IRememberedObject ro = locateRememberedObject(obj,
                                    nextLookupObject.getRememberedObjectClassType(), nextLookupObject);

                            // If null, then no remembered object is attached to
                            // this object yet. Create one and save it.
                            if (ro == null) {
                                String rememberedObjectClassName = nextLookupObject.getRememberedObjectClassName();
                                // mapOfLookupClasses is read and written while holding its own
                                // monitor. Each entry is built from a configured class name and a
                                // fixed (Object, String) constructor signature.
                                RememberedObjectLookupClass lookupClass;
                                synchronized (mapOfLookupClasses) {
                                    lookupClass = (RememberedObjectLookupClass) mapOfLookupClasses
                                            .get(rememberedObjectClassName);
                                }
                                if (lookupClass == null) {
                                    // The class is loaded with this class's own loader. A
                                    // ClassNotFoundException reaches the outer catch and is
                                    // reported, and the object is not remembered.
                                    Class rememberedObjectClass = Class.forName(rememberedObjectClassName);
                                    lookupClass = new RememberedObjectLookupClass(
                                            rememberedObjectClass,
                                            new Class[] { Object.class, 
                                                            String.class });
                                    synchronized (mapOfLookupClasses) {
                                        mapOfLookupClasses.put(rememberedObjectClassName, lookupClass);
                                    }
                                }

                                // The arguments must match the (Object, String) signature used to
                                // build the lookup class: the looked-up object and its name.
                                ro = lookupClass.buildObject(new Object[] { obj, lookupName });
                                saveRememberedObject(obj, nextLookupObject.getRememberedObjectClassType(),
                                        nextLookupObject, ro);
                            }

                            // Only the first matching configuration is used for an object. Any
                            // later matching entries are ignored.
                            break; // out of while loop
                        }

                        // If no configured interface matched, remember to
                        // ignore this class from now on.
                        if (classImplementsInterface == false) {
                            classToIgnoreLock.obtainExclusive();
                            try {
                                classesToIgnore.put(obj.getClass(), null);
                            }
                            finally {
                                classToIgnoreLock.release();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            BcmBootstrap.exceptionOccurred(
                    CallbackJNDI.class,
                    METHOD, e);
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,
                        CallbackJNDI.class,
                        METHOD, e);
            }
        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                    CallbackJNDI.class,
                    METHOD);
        }
    }

    private static List getLookupObjectList() {
        final String METHOD = "getLookupObjectList()";

        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                    CallbackJNDI.class,
                    METHOD);
        }

        // The list is loaded lazily and cached in a volatile field. Concurrent first calls may
        // each load it, and the last write wins.
        if (listOfLookupObjects == null) {
            BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
            try {
                IGPEConfigInfoRoot gpeConfigRoot = bcmAnchor.getConfigInfoRoot();
                if (gpeConfigRoot != null) {
                    IRuntimeConfiguration config = gpeConfigRoot.getRuntimeConfiguration();
                    if (config != null) {
                        listOfLookupObjects = config.getJNDILookupObjects();
                    }
                }
            } catch (ConfigurationNotAvailable cna) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger
                            .log(LogLevel.ERROR,
                                    CallbackJNDI.class,
                                    METHOD,
                                    new StringBuffer()
                                            .append("Unable to resolve JNDI lookup objects because ")
                                            .append(cna.toString()).toString());
                }
                // An empty list is cached after a configuration error, so later calls neither
                // retry nor match anything.
                listOfLookupObjects = new ArrayList();
            }

        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                    CallbackJNDI.class,
                    METHOD, listOfLookupObjects);
        }
        return listOfLookupObjects;
    }

    /**
     *
     * @param obj
     * @param rememberedObjectSetName
     * @param lookupConfig
     * @return IRememberedObject
     */
    private static IRememberedObject locateRememberedObject(final Object obj, String rememberedObjectSetName,
            final IJNDILookup lookupConfig) {
        final String METHOD = "locateRememberedObject(Object obj, String rememberedObjectSetName, IJNDILookup lookupConfig)";
        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                    CallbackJNDI.class,
                    METHOD, new Object[] { obj, rememberedObjectSetName, lookupConfig });
        }
        IRememberedObject ro = null; // By default: result is null

        // Obtain the name of the field in which remembered object links are
        // kept.
        final String fieldName = lookupConfig.getRememberedObjectLinkFieldName();
        boolean fieldExists = false;
        // Direct field or accessor storage is only tried when gotRememberedFields is set and a
        // non-empty field name is configured. Otherwise the set is always used.
        if (gotRememberedFields && (fieldName != null) && (fieldName.length() > 0)) {
            if (obj instanceof IRememberedObjectAccessor) {
                try {
                    ro = ((IRememberedObjectAccessor) obj)._cyn_getRememberedObject();
                    // The accessor path marks the field as present even when it returns null.
                    // After that, the RememberedObjectSet is not searched for this object.
                    fieldExists = true;
                } catch (AbstractMethodError e) {
                    // The accessor is not implemented by the object itself;
                    // try to reach it through the object's Proxy handler
                    traceLogger
                            .log(
                                    LogLevel.DEBUG_MAX,
                                    CallbackJNDI.class,
                                    METHOD,
                                    "AbstractMethodError invoking  _cyn_getRememberedObject\nTrying to use Connection as Proxy");
                    try {
                        InvocationHandler invh = Proxy.getInvocationHandler(obj);
                        Method groMeth = IRememberedObjectAccessor.class
                                .getMethod("_cyn_getRememberedObject", null);
                        // The accessor is invoked through the proxy's handler with the interface
                        // Method, so the handler decides how the call is served.
                        ro = (IRememberedObject) invh.invoke(obj, groMeth, null);
                        fieldExists = true;
                        traceLogger.log(LogLevel.DEBUG_MAX,
                                 CallbackJNDI.class,
                                METHOD,
                                "Proxy invocation of _cyn_getRememberedObject succeeded\n");
                    } catch (Throwable t) {
                        traceLogger
                                .log(LogLevel.WARN,
                                         CallbackJNDI.class,
                                        METHOD,
                                        "Proxy invocation of _cyn_getRememberedObject failed\n");
                        traceLogger.exception(LogLevel.WARN,
                                 CallbackJNDI.class,
                                METHOD, t);
                    }
                } // try
            } else {
                Object returnedObject = AccessController.doPrivileged(new PrivilegedAction() {
                    public java.lang.Object run() {
                        Object returnObject = null;
                        Class currentClass = obj.getClass();
                        do {
                            try {
                                Field field = currentClass.getDeclaredField(fieldName);
                                field.setAccessible(true);
                                returnObject = field.get(obj);
                                break;
                            } catch (NoSuchFieldException nsfe) {
                                currentClass = currentClass.getSuperclass();
                                if (currentClass == null) {
                                    // Only when the whole superclass chain lacks the field does
                                    // the exception become the result. This is what makes the
                                    // caller fall back to the RememberedObjectSet.
                                    returnObject = nsfe;
                                }
                            } catch (Throwable t) {
                                // Any other failure, such as an access error from get, also ends
                                // the loop and is treated like a missing field by the caller.
                                returnObject = t;
                            }
                        } while ((returnObject == null) && (currentClass != null));
                        return returnObject;
                    }
                }); // end PrivilegedAction

                // A Throwable result means the field could not be read, so fieldExists stays false
                // and the set lookup below is used instead.
                if (returnedObject instanceof Throwable) {
                    // Don't report errors if we're not at debugMid
                    if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                        BcmBootstrap.exceptionOccurred(CallbackJNDI.class,
                                METHOD, (Throwable) returnedObject);
                        traceLogger.exception(LogLevel.DEBUG_MID, CallbackJNDI.class,
                                METHOD, (Throwable) returnedObject);
                    }
                } else {
                    // Reaching here means the field was found, even if it held null or a value of
                    // another type. ro then stays null and the RememberedObjectSet is not
                    // consulted.
                    fieldExists = true;
                    if ((returnedObject != null) && (returnedObject instanceof IRememberedObject)) {
                        ro = (IRememberedObject) returnedObject;
                    }
                }
            }
        }

        // If we've concluded that the remembered object field does not exist in
        // the object that we're testing, then we need to rely on RememberedObjectSet
        if (fieldExists == false) {
            // This is the fallback store, keyed by the configured remembered object class type,
            // used when the object has no usable link field.
            RememberedObjectSet set = RememberedObjectSet.getRememberedObjectSet(rememberedObjectSetName);
            ro = set.locate(obj);
        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                     CallbackJNDI.class,
                    METHOD, ro);
        }

        return ro;
    }

    /**
     * Stores the remembered object against the object.
     *
     * @param obj
     * @param rememberedObjectSetName
     * @param lookupConfig
     * @param rememberedObject
     */
    private static void saveRememberedObject(final Object obj, String rememberedObjectSetName,
            final IJNDILookup lookupConfig, final IRememberedObject rememberedObject) {
        final String METHOD = "saveRememberedObject(Object obj, String rememberedObjectSetName, IJNDILookup lookupConfig, IRememberedObject rememberedObject)";

        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                     CallbackJNDI.class,
                    METHOD, new Object[] { obj, rememberedObjectSetName, lookupConfig, rememberedObject });
        }

        // Obtain the name of the field in which remembered object links are
        // kept.
        final String fieldName = lookupConfig.getRememberedObjectLinkFieldName();
        boolean fieldExists = false;
        if (gotRememberedFields && (fieldName != null) && (fieldName.length() > 0)) {
            if (obj instanceof IRememberedObjectAccessor) {
                try {
                    ((IRememberedObjectAccessor) obj)._cyn_setRememberedObject(rememberedObject);
                    // The save path must choose the same storage as locateRememberedObject, field
                    // or set, or later lookups will not find what is stored here.
                    fieldExists = true;
                } catch (AbstractMethodError e) {
                    // The accessor is not implemented by the object itself;
                    // try to reach it through the object's Proxy handler
                    traceLogger
                            .log(
                                    LogLevel.DEBUG_MAX,
                                     CallbackJNDI.class,
                                    METHOD,
                                    "AbstractMethodError invoking  _cyn_setRememberedObject\nTrying to use Connection as Proxy");
                    try {
                        InvocationHandler invh = Proxy.getInvocationHandler(obj);
                        Method groMeth = IRememberedObjectAccessor.class
                                .getMethod("_cyn_setRememberedObject", rememberedObject.getClass());
                        // If this proxy call throws, fieldExists stays false and the object is
                        // stored in the RememberedObjectSet instead.
                        invh.invoke(obj, groMeth, new Object[] { rememberedObject });
                        fieldExists = true;
                        traceLogger.log(LogLevel.DEBUG_MAX,
                                 CallbackJNDI.class,
                                METHOD,
                                "Proxy invocation of _cyn_setRememberedObject succeeded\n");
                    } catch (Throwable t) {
                        traceLogger
                                .log(LogLevel.WARN,
                                         CallbackJNDI.class,
                                        METHOD,
                                        "Proxy invocation of _cyn_setRememberedObject failed\n");
                        traceLogger.exception(LogLevel.WARN,
                                 CallbackJNDI.class,
                                METHOD, t);
                    }
                } // try
            } else {
                Object returnedObject = AccessController.doPrivileged(new PrivilegedAction() {
                    public java.lang.Object run() {
                        Object returnObject = null;
                        Class currentClass = obj.getClass();
                        do {
                            try {
                                Field field = currentClass.getDeclaredField(fieldName);
                                field.setAccessible(true);
                                field.set(obj, rememberedObject);
                                break;
                            } catch (NoSuchFieldException nsfe) {
                                currentClass = currentClass.getSuperclass();
                                if (currentClass == null) {
                                    returnObject = nsfe;
                                }
                            } catch (Throwable t) {
                                returnObject = t;
                            }
                        } while ((returnObject == null) && (currentClass != null));
                        return returnObject;
                    }
                }); // end PrivilegedAction

                if (returnedObject instanceof Throwable) {
                    // Don't report errors if we're not at debugMid
                    if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                        BcmBootstrap.exceptionOccurred(CallbackJNDI.class,
                                METHOD, (Throwable) returnedObject);
                        traceLogger.exception(LogLevel.DEBUG_MID, CallbackJNDI.class,
                                METHOD, (Throwable) returnedObject);
                    }
                } else {
                    // The field was written, so the RememberedObjectSet is left untouched for this
                    // object.
                    fieldExists = true;
                }
            }
        }

        // If we've concluded that the remembered object field does not exist in
        // the object that we're testing, then we need to rely on RememberedObjectSet
        if (fieldExists == false) {
            // This is reached when no link field name is configured, gotRememberedFields is false,
            // or the field could not be reached.
            RememberedObjectSet set = RememberedObjectSet.getRememberedObjectSet(rememberedObjectSetName);
            set.rememberThis(obj, rememberedObject);
        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                     CallbackJNDI.class,
                    METHOD);
        }
    }

    /**
     * Enables or disables this aspect.
     *
     * @param setEnabled
     */
    public void enable(boolean setEnabled) {
        // This writes the shared static flag that every interception reads.
        enabled = setEnabled;
    }

    /**
     * Starts a turbo JNDI transaction and sends the start event to the
     * interested turbo listeners.
     *
     * @param interestedPartiesString
     * @param currentThread
     * @param className
     * @param methodName
     * @param lookupText
     * @param lurl
     * @param requestMapperContextEngine
     */
    public void sendStartTurboTransaction(int interestedPartiesString, IPerThreadContext currentThread,
            String className, String methodName, String lookupText, String lurl,
            IRequestMapperContextEngine requestMapperContextEngine) {
        final String METHOD = "sendStartTurboTransaction(IPerThreadContext currentThread,  JoinPoint.StaticPart joinPointStaticPart, String lookupText, IRequestMapperContextEngine requestMapperContextEngine)";

        if (traceEnabled) {
            traceLogger
                    .entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { currentThread, className,
                            methodName, lookupText, requestMapperContextEngine });
        }
        byte requestType = 2;

        // A top transaction level of -1 means no transaction is open on this thread, so the lookup
        // is treated as an edge request (type 1). Otherwise it is nested (type 2).
        if (currentThread.getTopTransactionStackLevel() == -1) {
            requestType = 1;
        }

        // Locally Processed, Create start edge trans
        if (currentThread.startTurboTransaction(ASPECT_CONSTANT_JNDI_TRAN_ID, this, interestedPartiesString)) {
            // The listener array is copied to a local so the loop works on one consistent array
            // even if the field is replaced during the loop.
            final ITurboListenerWrapper[] tempTurboListeners = turboListeners;
            if (tempTurboListeners != null && tempTurboListeners.length > 0) {
                boolean shouldPass;
                // The URL is kept at context slot 0 so that postTurboTransactionComplete can read
                // it back for the end event.
                currentThread.setContextInfo(0, lurl);

                final int iNumListeners = tempTurboListeners.length;
                for (int i = 0; i < iNumListeners; i++) {
                    // Each listener id is a bit in the consumer mask. An event is sent only to
                    // listeners whose bit is set.
                    if ((interestedPartiesString & tempTurboListeners[i].getListenerId()) > 0) {
                        // If we get here then we need to send an event
                        ITurboJNDIEventListener nextListener = (ITurboJNDIEventListener) tempTurboListeners[i]
                                .getEventListener();

                        if (requestType == 1) {
                            // edge (incoming)
                            shouldPass = nextListener.edgeRequestsVisible(ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    "JNDIlookup");
                        }
                        else {
                            // nested or internal
                            shouldPass = nextListener.nestedRequestsVisible(ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    "JNDIlookup");
                        }

                        if (shouldPass) {
                            nextListener.jndiStartEvent(requestType, ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    currentThread, className, methodName, lookupText, lurl,
                                    requestMapperContextEngine, null, null);
                        }

                    }
                }
            }
        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Post completion of JNDI invocation and send END event to turbo listeners
     *
     * @param txnStatus
     * @param currentThread
     * @param lookupString
     * @param returnObject
     */
    public void postTurboTransactionComplete(int txnStatus, IPerThreadContext currentThread, String lookupString,
            Object returnObject) {
        final String METHOD = "postTurboTransactionComplete(int txnStatus, IPerThreadContext currentThread, String lookupString, Object returnObject)";

        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Integer(txnStatus), currentThread,
                    lookupString, returnObject });
        }

        try {
            final ITurboListenerWrapper[] tempTurboListeners = turboListeners;
            if (tempTurboListeners != null && tempTurboListeners.length > 0) {
                boolean shouldPass;
                final int iNumListeners = tempTurboListeners.length;
                // Determine the direction of the request.
                byte requestType = 2;

                // An edge request here is one whose top transaction sits at the current stack
                // level. This must agree with the start test so that start and end events go to
                // the same visibility check.
                if (currentThread.getTopTransactionStackLevel() == currentThread.getStackLevel()) 
                {
                    requestType = 1;
                }
                // The mask is read back from the thread rather than passed in, so the end event
                // reaches the same listeners that were chosen at start.
                int interestedPartiesString = currentThread.getTurboConsumerMask();
                String lurl = (String) currentThread.getContextInfo(0);

                for (int i = 0; i < iNumListeners; i++) {
                    if ((interestedPartiesString & tempTurboListeners[i].getListenerId()) > 0) {
                        // If we get here then we need to send an event
                        ITurboJNDIEventListener nextListener = (ITurboJNDIEventListener) tempTurboListeners[i]
                                .getEventListener();

                        if (requestType == 1) {
                            // edge (incoming)
                            shouldPass = nextListener.edgeRequestsVisible(ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    "JNDIlookup");
                        }
                        else {
                            // nested or internal
                            shouldPass = nextListener.nestedRequestsVisible(ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    "JNDIlookup");
                        }

                        if (shouldPass) {
                            nextListener.jndiEndEvent(requestType, ASPECT_CONSTANT_JNDI_TRAN_ID,
                                    currentThread, lookupString, lurl, returnObject, txnStatus, null, null);
                        }

                    }
                }
            }
        } catch (Throwable t) {
            BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }

        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Turbo mode is supported when it is enabled and the listener is a JNDI
     * turbo event listener.
     */
    public boolean isTurboModeSupported(ITurboAspectEventListener listener) {
        boolean bReturn = false;

        // Turbo events are only routed to listeners that implement the JNDI listener interface,
        // since the event code casts to it.
        if (turboMode && (listener instanceof ITurboJNDIEventListener)) {
            bReturn = true;
        }
        return bReturn;
    }

    /**
     * Sends a failed end event to the turbo listeners for a transaction that
     * never completed.
     *
     * @param tranId
     * @param currentThread
     */
    public void turboTransactionFailed(short tranId, IPerThreadContext currentThread) {
        // An empty lookup string and null result are sent, because the original lookup values are
        // not available here.
        postTurboTransactionComplete(2, currentThread, "", null);
    }

    /**
     * @return boolean - true if enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

}
