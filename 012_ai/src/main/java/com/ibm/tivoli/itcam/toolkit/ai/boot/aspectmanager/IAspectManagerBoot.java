package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.util.List;

/**
 * Specification for the entity that is responsible for receiving requests to
 * register application aspects, as well as some other boot-strapping operations
 * and commands (i.e. enabling/disabling aspects).
 */
public interface IAspectManagerBoot {

    /**
     * A boot interface returns only types from this package and java.util, so holders can call it
     * without the rest of the manager.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)03 1.15 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAspectManagerBoot.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/15/09 15:40:28";

    /**
     * MAINT lists the most entries of these files because the boot surface changes whenever a new
     * instrumentation kind is added.
     */
    public static final String MAINT = "@(#) 151044,151612,159654,160441,162863,169178,179065,180616,181388,183075,187889,F196184,198287";

    /**
     * Attempts to get a correlatorHolder and start an ARM tran. This method does
     * not actually create the ArmTran. Instead, it returns an interface that
     * provides access to an ArmTran so that calling aspects can take advantage
     * of the ArmTran. This allows for efficient (Zero-Object) management of
     * ArmTran objects. The calling aspect must call the returnTran method of
     * the IArmTranWrapper to return the tran to the ArmTran pool. The
     * identityPropertyValues array should match the names and order of the
     * values for the identity properties of the transaction.
     * 
     * This method must not alter the state of the upper correlatorHolder (if one
     * exists) nor of the ArmTran that is returned. It is the responsibility of
     * the requester to do all of that.
     * 
     * 
     * @param familyName
     * @param tranName
     * @param identityPropertyValues
     * 
     * @return IArmTranWrapper
     */
    public IArmTranWrapper getTransaction(String familyName, String tranName,
                                          String[] identityPropertyValues);

    /**
     * Given a family name and transaction name, return the transaction
     * definition.
     * 
     * @param familyName
     * @param tranName
     * 
     * @return the IArmTranDefinition object
     */
    public IArmTranDefinition getArmTransactionDefinition(String familyName,
                                                          String tranName);

    /**
     * Transaction type used when the interested transaction type does not
     * matter.
     */
    public final static byte INTERESTED_TRAN_TYPE_DONTCARE = (byte) -1;

    /**
     * Transaction type for retrieving an ITurboListener that listens to
     * transactions that have edge affinity.
     */
    public final static byte INTERESTED_TRAN_TYPE_EDGE = (byte) 1;

    /**
     * Transaction type for retrieving an ITurboListener that listens to
     * transactions that have nested affinity.
     */
    public final static byte INTERESTED_TRAN_TYPE_NESTED = (byte) 2;

    /**
     * Transaction type for retrieving an ITurboListener that listens to
     * transactions that have both edge affinity and nested affinity. This is
     * not recommended, by performance will be severely impacted.
     */
    public final static byte INTERESTED_TRAN_TYPE_BOTH = (byte) 3;

    /**
     * Consumer ID that stands for any consumer.
     */
    public static final int UNIVERSAL_CONSUMER_ID = 32767;

    /**
     * Creates an instance of IArmTranDefinition. An IArmTranDefinition encapsulates the
     * definition of an ArmTran and provides methods working with an Arm Transaction.
     * Use of the IArmTranDefinition allows the aspect manager to minimize the
     * creation of objects on the heap when providing wrapped ArmTrans to
     * callers.
     * 
     * @param familyName
     * @param transactionName
     * @param tranId
     * 
     * @return the new IArmTranDefinition
     * @param identityPropertyNames
     * @param identityPropertyValues
     * @param contextPropertyNames
     */
    public abstract IArmTranDefinition createArmTransactionDefinition(String familyName,
                                                                          String transactionName,
                                                                          short tranId,
                                                                          String[] identityPropertyNames,
                                                                          String[] identityPropertyValues,
                                                                          String[] contextPropertyNames);

    /**
     * Registers a new named aspect with this aspect manager. If, for some
     * reason, this family name has been used already, this method will return
     * false. Otherwise, if this aspect is already registered, no action is
     * taken.
     * 
     * @param familyName
     * @param anAspect
     * 
     * @return Boolean for success of operation
     */
    public abstract boolean registerNewAspect(String familyName,
                                              IAspect anAspect);
    
    /**
     * Returns true if there are aspects registered with the specified family name.
     * @param familyName
     */
    public abstract boolean isAspectRegisteredInFamily(String familyName);

    /**
     * Enables the aspects on the supplied familyName.
     * 
     * @param enable
     * @param familyName
     * @param consumer
     */
    public abstract void enableForFamily(boolean enable, String familyName,
                                         int consumer);

    /**
     * Enables the aspects for familyName. interestedTranType must be one of the
     * INTERESTED_TRAN_TYPE_* values. interestedTranType will be ignored for
     * non-Turbo-enabled aspects, such as Entry-Exit.
     * 
     * @param enable
     * @param familyName
     * @param consumer
     * @param interestedTranType
     */
    public abstract void enableForFamily(boolean enable, String familyName,
                                         int consumer,
                                         byte interestedTranType);

    /**
     * Enable the specified aspects in the family, using interestedTranType and the
     * updated interestedParties String.  This is usually called by the MBean.
     * 
     * @param enable
     * @param familyName
     * @param consumer
     * @param interestedTranType
     * @param interestedParties
     */
    public abstract void enableForFamily(boolean enable, String familyName,
                                         int consumer, byte interestedTranType,
                                         String interestedParties);

    /**
     * Returns the IThreadContextStore where this object attaches its data.
     * 
     * @return the IThreadContextStore
     */
    public IThreadContextStore getThreadContextStore();

    /**
     * Retrieves the heap instrumentation manager for this aspect manager. The Heap
     * Instrumentation Manager will manage all instrumentation operations for Heap
     * instrumentation.
     * 
     * @return a HeapInstrumentationManager instance;
     */
    public HeapInstrumentationManager getHeapInstrumentationManager();

    /**
     * Retrieves the entry-exit instrumentation manager for this aspect manager.
     * The Entry-Exit Instrumentation Manager will manage all instrumentation
     * operations for Entry-Exit instrumentation: registering consumers, destroying
     * consumers, and enabling and disabling Entry-Exit aspects.
     * 
     * @return an EntryExitInstrumentationManager instance.
     */
    public EntryExitInstrumentationManager getEntryExitManager();

    /**
     * Retrieves the Lock instrumentation manager for this aspect manager. The Lock
     * Instrumentation Manager will manage all instrumentation operations for Lock
     * instrumentation.
     * 
     * @return a LockInstrumentationManager instance.
     */
    public LockInstrumentationManager getLockInstrumentationManager();

    /**
     * Retrieves the Catch instrumentation manager for this aspect manager. The
     * Catch Instrumentation Manager will manage all instrumentation operations
     * for Catch instrumentation.
     * 
     * @return a CatchEventInstrumentationManager instance.
     */
    public CatchEventInstrumentationManager getCatchEventManager();

    /**
     * Registers an object that extends IEntryExitConsumer so that it is notified
     * of class load events. The IInstrumentedApplicationClass objects it gets
     * back will know how to respond to events for the methods in the
     * application class.
     * 
     * @param consumer
     */
    public void registerEntryExitConsumer(IEntryExitConsumer consumer);

    /**
     * Registers an object that extends IEntryExitConsumer so that it is notified
     * of class load events as well as being registered in entry and exit
     * aspects if the consumerMask set when the consumer was registered is
     * supported by the entry and exit instrumentation point.
     * 
     * @param consumer
     * @param consumerMask
     *            The mask that identifies this consumer. This mask must be set
     *            in the instrumentation to send events to the consumer.
     */
    public void registerEntryExitConsumer(IEntryExitConsumer consumer,
                                          int consumerMask);

    /**
     * Registers an object that extends IHeapConsumer so that it is notified of
     * heap events .
     * 
     * @param consumer
     */
    public void registerHeapConsumer(IHeapConsumer consumer);

    /**
     * Registers an object that extends IHeapConsumer so that it is notified of
     * heap events associated with mask.
     * 
     * @param consumer
     *            The statistics consumer
     * @param consumerMask
     *            The consumer mask
     */
    public void registerHeapConsumer(IHeapConsumer consumer, int consumerMask);

    /**
     * Enables entry-exit tracing on all aspects with the same consumerMask as one
     * specified if the aspect supports it.
     * 
     * @param consumerMask
     *            - consumer mask to enable for entry-exit tracing
     */
    public void enableEntryExitTrace(int consumerMask);

    /**
     * Disables entry-exit tracing on all aspects with the same consumerMask as one
     * specified if the aspect supports it.
     * 
     * @param consumerMask
     *            - consumer mask to disable for entry-exit tracing
     */
    public void disableEntryExitTrace(int consumerMask);

    /**
     * Enables heap tracing on all aspects with the same consumerMask as one
     * specified if the aspect supports it.
     * 
     * @param consumerMask
     *            - consumer mask to enable for heap tracing
     */
    public void enableHeapTrace(int consumerMask);

    /**
     * Disables heap tracing on all aspects with the same consumerMask as one
     * specified if the aspect supports it.
     * 
     * @param consumerMask
     *            - consumer mask to disable for heap tracing
     */
    public void disableHeapTrace(int consumerMask);

    /**
     * Lock and catch tracing take a consumer mask like entry-exit and heap tracing, and each
     * enable has a matching disable.
     */
    public void enableLockTrace(int consumerMask);

    /**
     * Catch tracing affects only aspects whose consumer mask matches the one given.
     */
    public void enableCatchTrace(int consumerMask);

    /**
     * The disable call reverses enableLockTrace for the same consumer mask.
     */
    public void disableLockTrace(int consumerMask);

    /**
     * The disable call reverses enableCatchTrace for the same consumer mask.
     */
    public void disableCatchTrace(int consumerMask);

    /**
     * Registers an object that extends ILockConsumer so that it is notified of
     * Lock events.
     * 
     * @param consumer
     */
    public void registerLockConsumer(ILockConsumer consumer);

    /**
     * Registers an object that extends ILockConsumer so that it is notified of
     * Lock events as well as being registered in the Lock aspect if the
     * consumerMask is supported by the lock instrumentation point.
     * 
     * @param consumer
     * @param consumerMask
     *            The mask that identifies this consumer. This mask must be set
     *            in the instrumentation to send events to the consumer.
     */
    public void registerLockConsumer(ILockConsumer consumer, int consumerMask);

    /**
     * Registers an object that extends ICatchConsumer so that it is notified of
     * catch events.
     * 
     * @param consumer
     */
    public void registerCatchConsumer(ICatchConsumer consumer);

    /**
     * Registers an object that extends ICatchConsumer so that it is notified of
     * catch events as well as being registered in the Catch aspect if the
     * consumerMask is supported by the catch instrumentation point.
     * 
     * @param consumer
     * @param consumerMask
     *            The mask that identifies this consumer. This mask must be set
     *            in the instrumentation to send events to the consumer.
     */
    public void registerCatchConsumer(ICatchConsumer consumer, int consumerMask);

    /**
     * Gives the family info recorded for className; the signature does not say what an unknown
     * class returns.
     */
    IAspectFamilyInfo getAspectDefinitionForClass(String className);

    /**
     * The list is raw, and each element is expected to be an IAspectFamilyInfo.
     */
    List getAllAspectFamilyDefinitions();

    /**
     * Connects the full manager to the boot view, so the boot side can pass work to the richer
     * interface.
     */
    public void registerAspectManager(IAspectManager theAspectManager);

    /**
     * A nested interface is implicitly static and public, so callers name it as
     * IAspectManagerBoot.IAspectFamilyInfo.
     */
    public interface IAspectFamilyInfo {
        /**
         * The family name matches the names used by registerNewAspect and enableForFamily.
         */
        String getFamilyName();

        /**
         * Reports which application defined the family, so a family can be traced back to the
         * application that owns it.
         */
        String getDefiningApplication();

        /**
         * The raw List holds the aspects registered in this family.
         */
        List getListOfAspects();
    }

    /**
     * These are the global helpers; locally registered aspects get theirs through
     * IAspect.setIAspectHelpers instead.
     */
    public IAspectHelper[] getAspectHelpers();

    /**
     * Registers an ITurboListener with the Turbo-supporting aspects, filtered
     * by consumerID.
     * 
     * @param theListener
     * @param consumerID
     */
    public void registerTurboListener(ITurboAspectEventListener theListener,
                                      int consumerID);

    /**
     * Registers an ITurboListener with the Turbo-supporting aspects.
     * 
     * @param theListener
     */
    public void registerTurboListener(ITurboAspectEventListener theListener);

    /**
     * interestedTranType on enableForFamily applies only to Turbo-enabled aspects, so this flag
     * decides whether it has any effect.
     */
    public boolean turboModeEnabled();

    /**
     * Must be paired with reconfigurationFinished for the same listener.
     */
    public void startReconfiguration(ITransactionListener newListener);

    /**
     * Closes the window that startReconfiguration opened for newListener.
     */
    public void reconfigurationFinished(ITransactionListener newListener);

    /**
     * Takes the same listener object that was passed to registerTurboListener.
     */
    public void deregisterTurboListener(ITurboAspectEventListener theListener);

    /**
     * Corrupt and OK notifications are paired, letting listeners mark transaction data invalid and
     * then valid again.
     */
    public void notifyListenersTransactionCorrupt();

    public void notifyListenersTransactionOK();

    /**
     * The int result is a mask or id for the class within its family.
     */
    public int registerInstrumentedClassForFamily(Class aClass,
                                                  String applicationName);

    /**
     * The two rule arrays are parallel: the value at index i belongs to the name at index i.
     */
    public void resetInstrumentedClassMasks(String familyName,
                                            int consumerIdMask,
                                            byte tranType,
                                            String[] rulePropertyNames,
                                            String[] rulePropertyValues,
                                            boolean forceApplyRules);

    /**
     * Returns whether reinstrumentation was carried out.
     */
    public boolean forceReinstrumentation();

    /**
     * The id and the consumer mask are two separate per-family values; do not swap one for the
     * other.
     */
    public int getIdForFamily(String aspectFamily);
    
    public int getConsumerMaskForFamily(String aspectFamily);
    
    /**
     * The callback strings are attached to theClass; false means they were not defined.
     */
    public boolean defineDynamicCallbacks(Class theClass, String[] theCallbacks);
}
