package com.welnomex.probe.l3trace;

import com.welnomex.bcm.bootstrap.BcmEventWriter;
import com.welnomex.bcm.bootstrap.BcmRoot;
import com.welnomex.bcm.bootstrap.InstrumentedClass;
import com.welnomex.bcm.bootstrap.InstrumentedMethod;
import com.welnomex.probe.log.ProbeLogger;

import java.util.ArrayList;

/**
 * Runtime for instrumented methods. It forwards method events to the native
 * layer and issues them to the registered BCMCallbacks.
 */
public class BcmRuntime implements BcmEventWriter {
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n"
            + "\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n"
            + "\n@(#)63   1.1   ppe.zprobe/src/java/com/welnomex/probe/l3trace/BcmRuntime.java, am_ppe.zprobe, claret, 20050113010003 12/17/04 13:46:28\n";

    /**
     * The singleton is created lazily without synchronization, so two threads racing on the first
     * call can each build an instance and register a writer twice.
     */
    private static BcmRuntime theOneAndOnly = null;

    /**
     * This is a raw list guarded by its own monitor. The event paths copy it under that monitor and
     * call the copied callbacks outside the lock.
     */
    private static ArrayList registeredBCMCallbacks = new ArrayList();

    /**
     * This is a public mutable flag that only setTracingLevel writes in this class. It is not
     * volatile, so other threads may see a change late.
     */
    public static boolean level3TracingEnabled = false;

    public static boolean level2TracingEnabled = false;

    /**
     * This flag is set after the list is added to, outside the lock. It lets the event paths skip
     * the callback loop with no synchronization until a callback has been registered.
     */
    private static boolean isBCMCallbacks = false;

    private static int numberBCMCallbacks = 0;

    // Appender events
    private static final byte L3_METHOD_ENTRY = 0;

    private static final byte L3_METHOD_EXIT = 1;

    private BcmRuntime() {
        // The constructor registers with BcmRoot as its event writer, so the first getBcmRuntime
        // call has that side effect.
        BcmRoot.getBcmRoot().registerBcmEventWriter(this);
    }

    /**
     * Method to get the singleton BcmRuntime object.
     * 
     * @return BcmRuntime - singleton BcmRuntime class.
     */
    public static BcmRuntime getBcmRuntime() {
        if (theOneAndOnly == null) {
            theOneAndOnly = new BcmRuntime();
        }
        return theOneAndOnly;
    }

    /**
     * Native method that appends L3 event.
     * 
     * @param type - type of event.
     * @param methodId id of method being entered/exited.
     * @return boolean - true if native call succeeded. False otherwise.
     */
    public native boolean appendL3Event(byte type, int methodId);

    /**
     * Native method that sends class event to agent.
     * 
     * @param classId - id of the class.
     * @param className - name of the class.
     * @param methodIds - array of method IDs.
     * @param methodNames - array of method names.
     * @param methodSignatures - array of signatures.
     * 
     * @return boolean - whether or not this call was ok.
     */
    private native boolean sendClassEventNative(int classId, String className, int[] methodIds, String[] methodNames,
            String[] methodSignatures);

    /**
     * Native method for th class unload event.
     * 
     * @param classId - id of the class being unloaded.
     * @param className - name of the class being unloaded.
     * @param methodIds - array of method ids for this class.
     * 
     * @return boolean - whether or not this call was ok.
     */
    private native boolean sendClassUnloadEventNative(int classId, String className, int[] methodIds);

    // **************************************************************************
    // Callbacks for entry to and exit from instrumented user methods
    // **************************************************************************
    public static boolean userMethodEnter(int methodId) {

        // see if we need to exclude!
        BcmRoot theOneAndOnlyRoot = BcmRoot.getBcmRoot();
        // A filtered-out method returns false early, so no native event is appended and no
        // callbacks are called.
        if (theOneAndOnlyRoot.isMethodFilteredOut(methodId)) {
            return false;
        }

        InstrumentedClass myclass = theOneAndOnlyRoot.getInstrumentedClassForMethodId(methodId);
        boolean isNativeCalledOk = false;
        if (myclass != null) {
            // The class event is written before the first method entry event, so the receiver
            // knows the class before it sees its method IDs.
            if (!myclass.getIsClassEventSent()) {
                theOneAndOnlyRoot.writeClassEventForMethod(methodId);
            }
            // A class that is not found makes this method return false. It is the same result as a
            // failed native call.
            isNativeCalledOk = getBcmRuntime().appendL3Event(L3_METHOD_ENTRY, methodId);
            if (isBCMCallbacks) {
                // The list is copied under its lock, and the callbacks are called outside the lock.
                Object[] callbacks;
                synchronized (registeredBCMCallbacks) {
                    callbacks = registeredBCMCallbacks.toArray();
                }
                for (int i = 0; i < callbacks.length; i++) {
                    ((BCMCallback) callbacks[i]).methodEntry(myclass.getName(), theOneAndOnlyRoot
                            .getMethodNameForMethodId(methodId), theOneAndOnlyRoot.getMethodSignatureForMethodId(methodId),
                            null, null);
                }
            }
        }

        return isNativeCalledOk;
    }

    public static void userMethodExit(int methodId) {
        // The exit event is appended even when the method's entry was filtered out, because there
        // is no filter check on exit.
        getBcmRuntime().appendL3Event(L3_METHOD_EXIT, methodId);
        if (isBCMCallbacks) {
            BcmRoot theOneAndOnlyRoot = BcmRoot.getBcmRoot();
            InstrumentedClass myclass = theOneAndOnlyRoot.getInstrumentedClassForMethodId(methodId);
            if (myclass != null) {
                Object[] callbacks;
                synchronized (registeredBCMCallbacks) {
                    callbacks = registeredBCMCallbacks.toArray();
                }
                for (int i = 0; i < callbacks.length; i++) {
                    ((BCMCallback) callbacks[i]).methodExitNormal(myclass.getName(), theOneAndOnlyRoot
                            .getMethodNameForMethodId(methodId), theOneAndOnlyRoot.getMethodSignatureForMethodId(methodId),
                            null, null);
                }
            }
        }

    }

    public static void userMethodExceptionExit(Throwable e, int methodId) {
        // Exception exits use the same native event code as normal exits. Only the callbacks see
        // the difference, and even then the throwable passed to them is null.
        getBcmRuntime().appendL3Event(L3_METHOD_EXIT, methodId);
        if (isBCMCallbacks) {
            BcmRoot theOneAndOnlyRoot = BcmRoot.getBcmRoot();
            InstrumentedClass myclass = theOneAndOnlyRoot.getInstrumentedClassForMethodId(methodId);
            if (myclass != null) {
                Object[] callbacks;
                synchronized (registeredBCMCallbacks) {
                    callbacks = registeredBCMCallbacks.toArray();
                }
                for (int i = 0; i < callbacks.length; i++) {
                    ((BCMCallback) callbacks[i]).methodExitException(myclass.getName(), theOneAndOnlyRoot
                            .getMethodNameForMethodId(methodId), theOneAndOnlyRoot.getMethodSignatureForMethodId(methodId),
                            null, null);
                }
            }
        }
    }

    /**
     * Method to send the class event to the agent.
     * 
     * @param ic - instrumented class.
     * @param instrumentedMethods - array of methods.
     * 
     * @return boolean - true if instrumented methods are sent. False otherwise.
     */
    public boolean writeClassLoadEvent(InstrumentedClass ic, Object[] instrumentedMethods) {
        // A null array throws NullPointerException here.
        int iNumMethods = instrumentedMethods.length;
        if (iNumMethods > 0) {
            int[] IDs = new int[iNumMethods];
            String[] names = new String[iNumMethods];
            String[] sigs = new String[iNumMethods];
            InstrumentedMethod temp = null;
            for (int i = 0; i < iNumMethods; i++) {
                temp = ((InstrumentedMethod) instrumentedMethods[i]);
                IDs[i] = temp.getMethodId();
                names[i] = temp.getName();
                sigs[i] = temp.getSignature();
            }
            return sendClassEventNative(ic.getClassId(), ic.getName(), IDs, names, sigs);
        } else {
            // When there are no methods, empty arrays are passed so the native side never receives
            // null arrays.
            return sendClassEventNative(ic.getClassId(), ic.getName(), new int[0], new String[0], new String[0]);
        }

    }

    /**
     * Method to send class unloading event to the probe.
     * 
     * @param ic - class being unloaded.
     * @param instrumentedMethods - instrumented methods of this class.
     * 
     * @return boolean - true if all went ok. False otherwise.
     */
    public boolean writeClassUnloadEvent(InstrumentedClass ic, Object[] instrumentedMethods) {
        int iNumMethods = instrumentedMethods.length;
        if (iNumMethods > 0) {
            int[] IDs = new int[iNumMethods];
            InstrumentedMethod temp = null;
            for (int i = 0; i < iNumMethods; i++) {
                temp = ((InstrumentedMethod) instrumentedMethods[i]);
                IDs[i] = temp.getMethodId();
            }
            return sendClassUnloadEventNative(ic.getClassId(), ic.getName(), IDs);
        } else {
            return sendClassUnloadEventNative(ic.getClassId(), ic.getName(), new int[0]);
        }
    }

    /**
     * Methods to register an BCMCallback. After which, method events are
     * also sent to the registered callback.
     * 
     * @param newBCMCallback new callback to register.
     */
    public void registerBCMCallback(BCMCallback newBCMCallback) {
        synchronized (registeredBCMCallbacks) {
            registeredBCMCallbacks.add(newBCMCallback);
            // The add and the count increment happen together under the lock, so the count never
            // runs ahead of the list.
            numberBCMCallbacks++;
        }
        isBCMCallbacks = true;
    }

    /**
     * Method that indicates whether or not BCM callbacks are registered.
     * 
     * @return boolean true - if at least one callback is registered. False
     * otherwise.
     */
    public boolean registeredBCMCallbacks() {
        // This reads the list size without the lock.
        return (registeredBCMCallbacks.size() > 0);
    }

    /**
     * Method to walk through each registered BCM callback.
     * 
     * @param walker - BCMcallback walker.
     */
    public void walkBCMCallbacks(BCMCallbackWalker walker) {
        synchronized (registeredBCMCallbacks) {
            int iSize = registeredBCMCallbacks.size();
            for (int i = 0; i < iSize; i++) {
                walker.gotBCMCallback(((BCMCallback) registeredBCMCallbacks.get(i)));
            }
        }
    }

    /**
     * Method to set the trace level for any further tracing.
     * 
     * @param newLevel - level number from the agent.
     * @param isProbeEnabled - whether or not the probe is enabled.
     */
    public void setTracingLevel(int newLevel, boolean isProbeEnabled) {
        // A disabled probe turns off both levels whatever level is requested, and logs the
        // resulting pair of states.
        if (!isProbeEnabled) {
            // set everything to false!
            level3TracingEnabled = false;
            level2TracingEnabled = false;
            ProbeLogger.newInstance("PROBE_L3TRACE_BCMRUNTIME").add((new Boolean(level2TracingEnabled)).toString()).add(
                    (new Boolean(level3TracingEnabled)).toString()).writeLog(ProbeLogger.INFO);
            return;
        }

        // strip an offset of 1000 from the level
        if (newLevel >= 1000) {
            // Levels of 1000 and above are reduced by 1000. For example, 1003 becomes 3, which
            // enables both levels, and 1001 becomes 1, which enables neither.
            newLevel -= 1000;
        }
        // Level 2 or higher enables level 2, and level 3 or higher also enables level 3. Every
        // branch sets both flags, so no earlier state carries over.
        if (newLevel >= 2) {
            level2TracingEnabled = true;
            if (newLevel >= 3) {
                level3TracingEnabled = true;
            } else {
                // just to make sure...
                level3TracingEnabled = false;
            }
        } else {
            // just to make sure...
            level3TracingEnabled = false;
            level2TracingEnabled = false;
        }

        // The log always records level 2 first, then level 3.
        ProbeLogger.newInstance("PROBE_L3TRACE_BCMRUNTIME").add((new Boolean(level2TracingEnabled)).toString()).add(
                (new Boolean(level3TracingEnabled)).toString()).writeLog(ProbeLogger.INFO);
    }
}
