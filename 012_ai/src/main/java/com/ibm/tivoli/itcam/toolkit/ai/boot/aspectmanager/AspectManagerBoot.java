/*
 * Keeps one shared instance that records aspect families and their aspects, the consumer bits each
 * family is enabled for, turbo and transaction listeners, and ARM transaction definitions. It
 * passes consumer and trace calls on to four instrumentation managers. Registering an aspect or
 * changing a family's enablement pushes the family's edge and nested masks, the aspect helpers and
 * the current turbo listeners into the aspects, so aspects registered early and late end up with
 * the same state. Each collection is guarded by locking the collection itself, and calls into
 * aspects and listeners run on copies taken under that lock. Transaction lookups return null until
 * registerAspectManager has been called.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The boot side of the aspect manager: the registry of aspect families and
 * their aspects, the per-consumer enablement of each family, the turbo
 * listeners, the ARM transaction definitions and the application
 * instrumentation managers (entry/exit, heap, lock, catch) with the thread
 * context store.  The data collector's aspect manager registers itself with
 * registerAspectManager; transactions are then obtained through it.
 *
 * Consumers are bits of an int mask; a family keeps the mask of the
 * consumers interested in its edge requests and the mask of those interested
 * in its nested requests, and hands both to each of its aspects.
 */
public class AspectManagerBoot implements IAspectManagerBoot
{
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.AspectManagerBoot";
    /**
     * Built once when the class initializes, so every instance and nested class logs through the
     * same logger.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * How long (ms) the instrumentation managers wait for a lock.
     */
    public static final long WAIT_FOR_LOCK_TIME = 5000;

    /**
     * The consumer mask used when a consumer registers without one.
     */
    private static final int DEFAULT_CONSUMER_MASK = 1;

    /**
     * Two volatile fields give a double-checked start: instance can be seen before the managers
     * exist, and instanceReady turns true only once they do.
     */
    private static volatile AspectManagerBoot instance;
    /**
     * While this is false, getInstance goes through the synchronized getInstanceSync, so other
     * threads block until the managers are built.
     */
    private static volatile boolean instanceReady;

    /** familyName -> Family, in registration order of the ids */
    private final HashMap families = new HashMap();
    /** familyName/transactionName -> IArmTranDefinition */
    private final HashMap armTranDefinitions = new HashMap();
    /**
     * Holds TurboListenerWrapper objects in registration order; the same listener registered twice
     * gives two wrappers.
     */
    private final List turboListeners = new ArrayList();
    /**
     * Deduplicated by equals in startReconfiguration; nothing in this class removes entries.
     */
    private final List transactionListeners = new ArrayList();
    private IAspectHelper[] aspectHelpers = new IAspectHelper[0];
    /**
     * Volatile because it is written once by registerAspectManager and read on request threads
     * without a lock.
     */
    private volatile IAspectManager aspectManager;
    /**
     * Set by the managers and cleared by forceReinstrumentation, possibly on different threads,
     * hence volatile.
     */
    private volatile boolean appInstrumentationModified;

    private EntryExitInstrumentationManager entryExitManager;
    private HeapInstrumentationManager heapManager;
    private LockInstrumentationManager lockManager;
    private CatchEventInstrumentationManager catchManager;

    /**
     * One aspect family.
     */
    private static class Family implements IAspectFamilyInfo
    {
        final String name;
        final int id;
        String definingApplication;
        final List aspects = new ArrayList();
        /**
         * Bit mask of the consumers that want edge requests from this family; zero in both masks
         * means the family's aspects are disabled.
         */
        int edgeConsumers;
        int nestedConsumers;

        Family(String name, int id)
        {
            this.name = name;
            this.id = id;
        }

        public String getFamilyName()
        {
            return name;
        }

        public String getDefiningApplication()
        {
            return definingApplication;
        }

        public List getListOfAspects()
        {
            return aspects;
        }

        /**
         * Example: edge 0b01 and nested 0b10 give enable(true); once both masks drop to 0 the
         * aspect is disabled again.
         */
        void applyEnablement(IAspect aspect)
        {
            aspect.setInterestedPartiesString(edgeConsumers, nestedConsumers);
            aspect.enable((edgeConsumers | nestedConsumers) != 0);
        }
    }

    /**
     * A transaction definition kept by the boot side; its transactions come
     * from the registered aspect manager.
     */
    private class ArmTranDefinition implements IArmTranDefinition
    {
        /**
         * The definition fields are fixed at creation; only the aspect manager behind
         * getTransaction can change.
         */
        private final String familyName;
        private final String transactionName;
        private final short tranId;
        private final String[] identityPropertyNames;
        private final String[] identityPropertyValues;
        private final String[] contextPropertyNames;

        ArmTranDefinition(String familyName, String transactionName, short tranId,
                          String[] identityPropertyNames, String[] identityPropertyValues,
                          String[] contextPropertyNames)
        {
            this.familyName = familyName;
            this.transactionName = transactionName;
            this.tranId = tranId;
            this.identityPropertyNames = identityPropertyNames;
            this.identityPropertyValues = identityPropertyValues;
            this.contextPropertyNames = contextPropertyNames;
        }

        public String getFamilyName()
        {
            return familyName;
        }

        public String getTransactionName()
        {
            return transactionName;
        }

        public String[] getIdentityPropertyNames()
        {
            return identityPropertyNames;
        }

        public String[] getIdentityPropertyValues()
        {
            return identityPropertyValues;
        }

        public String[] getContextPropertyNames()
        {
            return contextPropertyNames;
        }

        public void returnTran(IArmTranWrapper theWrapper)
        {
            theWrapper.returnTran();
        }

        /**
         * Reads the outer aspectManager at each call, so a definition made before
         * registerAspectManager starts to return transactions once a manager is registered.
         */
        public IArmTranWrapper getTransaction(String[] identityValues)
        {
            IAspectManager manager = aspectManager;
            if (manager == null) {
                return null;
            }
            return manager.getTransaction(familyName, transactionName, identityValues);
        }

        public short getTranId()
        {
            return tranId;
        }
    }

    /**
     * A turbo listener with the consumer id it was registered for.
     */
    private static class TurboListenerWrapper implements ITurboListenerWrapper
    {
        private final ITurboAspectEventListener listener;
        private final int listenerId;

        TurboListenerWrapper(ITurboAspectEventListener listener, int listenerId)
        {
            this.listener = listener;
            this.listenerId = listenerId;
        }

        public ITurboAspectEventListener getEventListener()
        {
            return listener;
        }

        public int getListenerId()
        {
            return listenerId;
        }
    }

    private AspectManagerBoot()
    {
    }

    /**
     * The instance is published before the managers are created, because
     * they register their aspects with it while they are built.
     */
    public static AspectManagerBoot getInstance()
    {
        // The thread that is building the managers re-enters getInstanceSync (the lock is
        // reentrant), finds instance set and returns it, so the managers can call getInstance from
        // their constructors without deadlock.
        if (!instanceReady) {
            getInstanceSync();
        }
        return instance;
    }

    private static synchronized void getInstanceSync()
    {
        // The null check inside the lock keeps a second thread that waited for the lock from
        // creating another instance.
        if (instance == null) {
            AspectManagerBoot newInstance = new AspectManagerBoot();
            instance = newInstance;
            newInstance.createinstrumentationManagers();
            // Set even when createinstrumentationManagers caught a failure, so later calls never
            // retry the creation.
            instanceReady = true;
        }
    }

    private void createinstrumentationManagers()
    {
        final String METHOD = "createinstrumentationManagers()";
        try {
            // Construction stops at the first failing manager, leaving that manager and those
            // after it null; instrumentationManagers skips null entries.
            entryExitManager = new EntryExitInstrumentationManager(this);
            heapManager = new HeapInstrumentationManager(this);
            lockManager = new LockInstrumentationManager(this);
            catchManager = new CatchEventInstrumentationManager(this);
        } catch (Throwable t) {
            BcmBootstrap.exceptionOccurred(AspectManagerBoot.class, METHOD, t);
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
    }

    private Family getFamily(String familyName, boolean create)
    {
        synchronized (families) {
            Family family = (Family)families.get(familyName);
            if (family == null && create) {
                // Ids are handed out in order of creation, 1, 2, 3 and so on; no family is ever
                // removed, so an id is never reused.
                family = new Family(familyName, families.size() + 1);
                families.put(familyName, family);
            }
            return family;
        }
    }

    // ------------------------------------------------------------------
    // ARM transactions
    // ------------------------------------------------------------------

    public IArmTranWrapper getTransaction(String familyName, String tranName,
                                          String[] identityPropertyValues)
    {
        IAspectManager manager = aspectManager;
        if (manager != null) {
            return manager.getTransaction(familyName, tranName, identityPropertyValues);
        }
        return null;
    }

    public IArmTranDefinition getArmTransactionDefinition(String familyName, String tranName)
    {
        synchronized (armTranDefinitions) {
            // Keys join family and transaction name with a slash, matching
            // createArmTransactionDefinition; an unknown pair returns null.
            return (IArmTranDefinition)armTranDefinitions.get(familyName + "/" + tranName);
        }
    }

    /**
     * The definitions are kept here; their transactions come from the
     * registered aspect manager.
     */
    public IArmTranDefinition createArmTransactionDefinition(String familyName,
                                                             String transactionName,
                                                             short tranId,
                                                             String[] identityPropertyNames,
                                                             String[] identityPropertyValues,
                                                             String[] contextPropertyNames)
    {
        // The definition is built outside the lock, and a later call with the same family and
        // transaction name replaces the stored one.
        IArmTranDefinition definition = new ArmTranDefinition(familyName, transactionName, tranId,
                identityPropertyNames, identityPropertyValues, contextPropertyNames);
        synchronized (armTranDefinitions) {
            armTranDefinitions.put(familyName + "/" + transactionName, definition);
        }
        return definition;
    }

    // ------------------------------------------------------------------
    // Aspect families
    // ------------------------------------------------------------------

    /**
     * Adds the aspect to its family and gives it the family's current
     * enablement, the aspect helpers and the turbo listeners.
     *
     * @return true when the family is enabled for some consumer
     */
    public boolean registerNewAspect(String familyName, IAspect anAspect)
    {
        Family family = getFamily(familyName, true);
        ITurboListenerWrapper[] listeners;
        // The listeners are copied under their own lock before the families lock is taken, so the
        // two locks are never held together here.
        synchronized (turboListeners) {
            listeners = (ITurboListenerWrapper[])turboListeners.toArray(new ITurboListenerWrapper[turboListeners.size()]);
        }
        boolean enabled;
        synchronized (families) {
            // Registering the same aspect again does not add it twice, but it still receives the
            // enablement, helpers and listeners again.
            if (!family.aspects.contains(anAspect)) {
                family.aspects.add(anAspect);
            }
            family.applyEnablement(anAspect);
            enabled = (family.edgeConsumers | family.nestedConsumers) != 0;
        }
        // Helpers and listeners are handed over outside the families lock, so an aspect that calls
        // back into this class cannot block other registrations.
        anAspect.setIAspectHelpers(getAspectHelpers());
        for (int i = 0; i < listeners.length; i++) {
            anAspect.registerTurboListener(listeners[i]);
        }
        return enabled;
    }

    public boolean isAspectRegisteredInFamily(String familyName)
    {
        // Passes false, so asking about an unknown family does not create it.
        Family family = getFamily(familyName, false);
        synchronized (families) {
            return family != null && !family.aspects.isEmpty();
        }
    }

    public void enableForFamily(boolean enable, String familyName, int consumer)
    {
        enableForFamily(enable, familyName, consumer, INTERESTED_TRAN_TYPE_DONTCARE);
    }

    public void enableForFamily(boolean enable, String familyName, int consumer,
                                byte interestedTranType)
    {
        enableForFamily(enable, familyName, consumer, interestedTranType, null);
    }

    /**
     * Sets (or clears) the consumer's bits in the family's edge and nested
     * masks, as the transaction type asks (DONTCARE and BOTH mean both), and
     * passes the masks on to every aspect of the family.
     */
    public void enableForFamily(boolean enable, String familyName, int consumer,
                                byte interestedTranType, String interestedParties)
    {
        // The family is created even when disabling, so aspects that register later already get
        // the current masks.
        Family family = getFamily(familyName, true);
        synchronized (families) {
            // Example: consumer 4 with EDGE sets bit 4 in edgeConsumers only; NESTED touches only
            // nestedConsumers; any other type touches both.
            boolean edge = interestedTranType != INTERESTED_TRAN_TYPE_NESTED;
            boolean nested = interestedTranType != INTERESTED_TRAN_TYPE_EDGE;
            if (edge) {
                // Disabling clears only this consumer's bits and keeps the bits of other
                // consumers.
                family.edgeConsumers = enable ? (family.edgeConsumers | consumer) : (family.edgeConsumers & ~consumer);
            }
            if (nested) {
                family.nestedConsumers = enable ? (family.nestedConsumers | consumer) : (family.nestedConsumers & ~consumer);
            }
            Iterator iter = family.aspects.iterator();
            while (iter.hasNext()) {
                family.applyEnablement((IAspect)iter.next());
            }
        }
    }

    public IAspectFamilyInfo getAspectDefinitionForClass(String className)
    {
        synchronized (families) {
            Iterator iter = families.values().iterator();
            while (iter.hasNext()) {
                Family family = (Family)iter.next();
                Iterator aspects = family.aspects.iterator();
                while (aspects.hasNext()) {
                    // Matches on the runtime class name of each registered aspect and returns the
                    // first family found in the map's iteration order.
                    if (aspects.next().getClass().getName().equals(className)) {
                        return family;
                    }
                }
            }
        }
        return null;
    }

    public List getAllAspectFamilyDefinitions()
    {
        synchronized (families) {
            // A copy, so callers can iterate it without the lock; the Family objects in it are the
            // live ones.
            return new ArrayList(families.values());
        }
    }

    public int getIdForFamily(String aspectFamily)
    {
        Family family = getFamily(aspectFamily, false);
        // -1 for a family never created by registration or enablement.
        return family != null ? family.id : -1;
    }

    /**
     * The consumers of the family's edge requests in the low 16 bits and of
     * its nested requests in the high 16 bits, the form the callbacks take
     * as their consumer mask.
     */
    public int getConsumerMaskForFamily(String aspectFamily)
    {
        Family family = getFamily(aspectFamily, false);
        synchronized (families) {
            // Example: edge 0x3 and nested 0x5 give 0x00050003. Only the low 16 bits of each mask
            // survive the packing.
            return family != null ? ((family.edgeConsumers & 0xFFFF) | (family.nestedConsumers << 16)) : 0;
        }
    }

    /**
     * Records the application that defines the family of the class's aspect.
     *
     * @return the family id, or -1 when the class is no aspect
     */
    public int registerInstrumentedClassForFamily(Class aClass, String applicationName)
    {
        Family family = (Family)getAspectDefinitionForClass(aClass.getName());
        if (family == null) {
            return -1;
        }
        // Written outside the families lock; the last application to register a class of the
        // family wins.
        family.definingApplication = applicationName;
        return family.id;
    }

    /**
     * Enables the family for the consumers of the mask; the rule properties
     * are not used by this runtime.
     */
    public void resetInstrumentedClassMasks(String familyName, int consumerIdMask, byte tranType,
                                            String[] rulePropertyNames, String[] rulePropertyValues,
                                            boolean forceApplyRules)
    {
        // Only ever sets bits; clearing a consumer needs enableForFamily with enable false.
        enableForFamily(true, familyName, consumerIdMask, tranType);
    }

    // ------------------------------------------------------------------
    // Instrumentation managers and consumers
    // ------------------------------------------------------------------

    public IThreadContextStore getThreadContextStore()
    {
        // Not held in a field; each call asks ThreadContextStore for its instance.
        return ThreadContextStore.getInstance();
    }

    public HeapInstrumentationManager getHeapInstrumentationManager()
    {
        return heapManager;
    }

    public EntryExitInstrumentationManager getEntryExitManager()
    {
        return entryExitManager;
    }

    public LockInstrumentationManager getLockInstrumentationManager()
    {
        return lockManager;
    }

    public CatchEventInstrumentationManager getCatchEventManager()
    {
        return catchManager;
    }

    public void registerEntryExitConsumer(IEntryExitConsumer consumer)
    {
        // Consumers registered without a mask get bit 1, so they share a bit and are enabled and
        // disabled together.
        registerEntryExitConsumer(consumer, DEFAULT_CONSUMER_MASK);
    }

    public void registerEntryExitConsumer(IEntryExitConsumer consumer, int consumerMask)
    {
        entryExitManager.registerConsumer(consumer, consumerMask);
    }

    public void registerHeapConsumer(IHeapConsumer consumer)
    {
        registerHeapConsumer(consumer, DEFAULT_CONSUMER_MASK);
    }

    public void registerHeapConsumer(IHeapConsumer consumer, int consumerMask)
    {
        heapManager.registerConsumer(consumer, consumerMask);
    }

    public void registerLockConsumer(ILockConsumer consumer)
    {
        registerLockConsumer(consumer, DEFAULT_CONSUMER_MASK);
    }

    public void registerLockConsumer(ILockConsumer consumer, int consumerMask)
    {
        lockManager.registerConsumer(consumer, consumerMask);
    }

    public void registerCatchConsumer(ICatchConsumer consumer)
    {
        registerCatchConsumer(consumer, DEFAULT_CONSUMER_MASK);
    }

    public void registerCatchConsumer(ICatchConsumer consumer, int consumerMask)
    {
        catchManager.registerConsumer(consumer, consumerMask);
    }

    public void enableEntryExitTrace(int consumerMask)
    {
        entryExitManager.enableTrace(consumerMask);
    }

    public void disableEntryExitTrace(int consumerMask)
    {
        entryExitManager.disableTrace(consumerMask);
    }

    public void enableHeapTrace(int consumerMask)
    {
        heapManager.enableTrace(consumerMask);
    }

    public void disableHeapTrace(int consumerMask)
    {
        heapManager.disableTrace(consumerMask);
    }

    public void enableLockTrace(int consumerMask)
    {
        lockManager.enableTrace(consumerMask);
    }

    public void disableLockTrace(int consumerMask)
    {
        lockManager.disableTrace(consumerMask);
    }

    public void enableCatchTrace(int consumerMask)
    {
        catchManager.enableTrace(consumerMask);
    }

    public void disableCatchTrace(int consumerMask)
    {
        catchManager.disableTrace(consumerMask);
    }

    /**
     * Called by the instrumentation managers when the set of enabled
     * consumers changed, so instrumented classes need new masks.
     */
    void setAppInstrumentationModified()
    {
        appInstrumentationModified = true;
    }

    /**
     * Sets a static int field of an instrumented class (its consumer mask).
     */
    void setClassIntField(final Class theClass, final String fieldName, final int value)
    {
        final String METHOD = "setClassIntField(Class theClass, String fieldName, int value)";
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run()
            {
                try {
                    // getDeclaredField finds only fields declared by the class itself, not
                    // inherited ones; setAccessible lets private fields be written.
                    Field field = theClass.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    // The null receiver works only for a static field; any failure is logged and
                    // swallowed, so the caller never sees it.
                    field.setInt(null, value);
                } catch (Throwable t) {
                    if (traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.exception(LogLevel.ERROR, AspectManagerBoot.this, METHOD, t);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Re-instruments the application classes when their instrumentation was
     * modified since the last call.
     *
     * @return true when classes were re-instrumented
     */
    public boolean forceReinstrumentation()
    {
        if (!appInstrumentationModified) {
            return false;
        }
        // Cleared before the classes are fetched, so a change made while reinstrumentation runs
        // sets the flag again for the next call; an empty list still leaves it cleared.
        appInstrumentationModified = false;
        List classes = InstrumentationManager.getAppClassesForReinstrumentation();
        if (classes == null || classes.isEmpty()) {
            return false;
        }
        return BcmBootstrap.getBcmBootstrap().getBcmAnchor().reinstrumentClasses(classes);
    }

    /**
     * Callbacks are defined by the BCI engine when the classes that use them
     * are woven; nothing is defined on request.
     */
    public boolean defineDynamicCallbacks(Class theClass, String[] theCallbacks)
    {
        return false;
    }

    public void registerAspectManager(IAspectManager theAspectManager)
    {
        aspectManager = theAspectManager;
    }

    public IAspectHelper[] getAspectHelpers()
    {
        return aspectHelpers;
    }

    // ------------------------------------------------------------------
    // Turbo listeners and transaction listeners
    // ------------------------------------------------------------------

    public void registerTurboListener(ITurboAspectEventListener theListener, int consumerID)
    {
        // The wrapper is stored before it is pushed to existing aspects; aspects registered later
        // pick it up from the copy taken in registerNewAspect.
        ITurboListenerWrapper wrapper = new TurboListenerWrapper(theListener, consumerID);
        synchronized (turboListeners) {
            turboListeners.add(wrapper);
        }
        Iterator iter = allAspects().iterator();
        while (iter.hasNext()) {
            ((IAspect)iter.next()).registerTurboListener(wrapper);
        }
    }

    /**
     * A listener registered without a consumer id hears every consumer's events.
     */
    public void registerTurboListener(ITurboAspectEventListener theListener)
    {
        registerTurboListener(theListener, UNIVERSAL_CONSUMER_ID);
    }

    public void deregisterTurboListener(ITurboAspectEventListener theListener)
    {
        List removed = new ArrayList();
        synchronized (turboListeners) {
            Iterator iter = turboListeners.iterator();
            while (iter.hasNext()) {
                ITurboListenerWrapper next = (ITurboListenerWrapper)iter.next();
                // Compared by identity, and every wrapper of that listener is removed, whatever
                // consumer id it was registered with.
                if (next.getEventListener() == theListener) {
                    removed.add(next);
                    iter.remove();
                }
            }
        }
        Iterator aspects = allAspects().iterator();
        while (aspects.hasNext()) {
            IAspect aspect = (IAspect)aspects.next();
            for (int i = 0; i < removed.size(); i++) {
                // Aspects get the very wrapper objects they were given, so they can drop them by
                // reference.
                aspect.deregisterTurboListener((ITurboListenerWrapper)removed.get(i));
            }
        }
    }

    private List allAspects()
    {
        // A snapshot taken under the families lock, so aspect callbacks run without holding it.
        List returnObject = new ArrayList();
        synchronized (families) {
            Iterator iter = families.values().iterator();
            while (iter.hasNext()) {
                returnObject.addAll(((Family)iter.next()).aspects);
            }
        }
        return returnObject;
    }

    /**
     * This runtime hands its request events to the turbo listeners.
     */
    public boolean turboModeEnabled()
    {
        return true;
    }

    public void startReconfiguration(ITransactionListener newListener)
    {
        synchronized (transactionListeners) {
            // Adding the same listener for a second reconfiguration keeps one entry.
            if (!transactionListeners.contains(newListener)) {
                transactionListeners.add(newListener);
            }
        }
        Iterator iter = instrumentationManagers().iterator();
        while (iter.hasNext()) {
            ((InstrumentationManager)iter.next()).reconfigurationInProgress();
        }
    }

    public void reconfigurationFinished(ITransactionListener newListener)
    {
        // The listener argument is not used here, and the listener stays registered after the
        // reconfiguration ends.
        Iterator iter = instrumentationManagers().iterator();
        while (iter.hasNext()) {
            ((InstrumentationManager)iter.next()).reconfigurationComplete();
        }
    }

    private List instrumentationManagers()
    {
        List returnObject = new ArrayList();
        if (entryExitManager != null) returnObject.add(entryExitManager);
        if (heapManager != null) returnObject.add(heapManager);
        if (lockManager != null) returnObject.add(lockManager);
        if (catchManager != null) returnObject.add(catchManager);
        return returnObject;
    }

    public void notifyListenersTransactionCorrupt()
    {
        // Listeners are called on a copy, so one that registers or reconfigures during the
        // callback does not disturb the iteration.
        Iterator iter = transactionListenersCopy().iterator();
        while (iter.hasNext()) {
            ((ITransactionListener)iter.next()).notifyTransactionDataCorrupt();
        }
    }

    public void notifyListenersTransactionOK()
    {
        Iterator iter = transactionListenersCopy().iterator();
        while (iter.hasNext()) {
            ((ITransactionListener)iter.next()).notifyTransactionDataOK();
        }
    }

    private List transactionListenersCopy()
    {
        synchronized (transactionListeners) {
            return new ArrayList(transactionListeners);
        }
    }
}
