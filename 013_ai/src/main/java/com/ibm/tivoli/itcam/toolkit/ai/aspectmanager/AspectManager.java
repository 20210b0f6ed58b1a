/*
 * Provides the one process-wide aspect manager. getInstance creates it lazily and hands it to the
 * boot manager's registerAspectManager. After that, nearly every interface call is passed
 * unchanged to the boot instance captured at construction. Only two pieces of state are its own: a
 * name-to-bit map that gives consumer bits in registration order, and a list of ARM listeners,
 * each guarded by synchronizing on that collection. The bits from registerListener are the values
 * callers later pass as consumer or consumerMask to the forwarded enable, disable and register
 * methods, and getTransaction answers null without asking the boot manager.
 */
package com.ibm.tivoli.itcam.toolkit.ai.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.CatchEventInstrumentationManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.EntryExitInstrumentationManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.HeapInstrumentationManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IArmTranDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IArmTranWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectHelper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ICatchConsumer;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IEntryExitConsumer;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IHeapConsumer;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ILockConsumer;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.LockInstrumentationManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data collector's aspect manager.  It adds listener registration to
 * the boot aspect manager and passes everything else to it.  A listener
 * gets one consumer bit per name; that bit is the consumer mask the
 * collector enables families with.  The toolkit runs in turbo mode: requests
 * reach the turbo listeners and no ARM transactions are made here.
 */
public class AspectManager implements IAspectManager
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.aspectmanager.AspectManager";
   /**
    * Shared by every instance; only registerListener writes to it, and only at DEBUG_MIN.
    */
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Set on the first getInstance call and read or written only inside that synchronized method,
    * so it is guarded by the class lock.
    */
   private static AspectManager instance;

   /**
    * Fetched during construction, so the boot singleton must be obtainable before the first
    * getInstance; every forwarding method below uses this single reference.
    */
   private final AspectManagerBoot boot = AspectManagerBoot.getInstance();
   /** listener name -> Integer consumer bit */
   private final HashMap listenerIds = new HashMap();
   /**
    * Holds distinct listener objects in insertion order; defineNewArmListener rejects any object
    * already present according to equals.
    */
   private final List armListeners = new ArrayList();

   /**
    * Private, so the only instance comes from getInstance, which also registers it with the boot
    * manager.
    */
   private AspectManager()
   {
   }

   public static synchronized AspectManager getInstance()
   {
      // The check and the assignment both happen under the class lock, so concurrent first calls
      // create and register a single instance.
      if (instance == null) {
         instance = new AspectManager();
         // Registration happens in the same synchronized block, so the boot manager has the
         // instance before any caller receives it.
         instance.boot.registerAspectManager(instance);
      }
      return instance;
   }

   public int registerListener(String id)
   {
      // A null listener is passed on; the two-argument form never reads the listener, so both
      // overloads assign bits by name alone.
      return registerListener(id, null);
   }

   /**
    * The same name gets the same bit again; there are 15 bits (those of
    * UNIVERSAL_CONSUMER_ID).
    *
    * @return the listener's consumer bit, or 0 when all are taken
    */
   public int registerListener(String id, ITransactionListener listener)
   {
      final String METHOD = "registerListener(String id, ITransactionListener listener)";
      int bit;
      // Lookup and insert share one lock, so two threads registering the same new name cannot get
      // two bits, and two different new names cannot get the same bit.
      synchronized (listenerIds) {
         Integer known = (Integer) listenerIds.get(id);
         // A repeated name returns its stored bit at once, without logging and without using up a
         // new bit.
         if (known != null) {
            return known.intValue();
         }
         // The next bit comes from how many names are mapped: with 0 names mapped it is 1, with 3
         // mapped it is 8. Names are never removed, so the count only grows and a bit is never
         // handed out twice.
         bit = 1 << listenerIds.size();
         // Once the shifted bit falls outside UNIVERSAL_CONSUMER_ID, the name is not stored and
         // the map size stops growing. Every later new name, and a retry of the same name, then
         // computes the same bit and gets 0.
         if ((bit & UNIVERSAL_CONSUMER_ID) == 0) {
            bit = 0;
         } else {
            listenerIds.put(id, new Integer(bit));
         }
      }
      // Logging happens outside the lock, and the level check avoids building the message string
      // when debug tracing is off.
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Listener " + id + " has consumer bit " + bit);
      }
      return bit;
   }

   public boolean defineNewArmListener(Object listener)
   {
      // All three ARM listener methods lock the list itself, so this contains check and the add
      // below cannot interleave with another add or remove.
      synchronized (armListeners) {
         if (armListeners.contains(listener)) {
            return false;
         }
         // ArrayList.add returns true, so a new listener yields true, while a duplicate is
         // answered false by the check above.
         return armListeners.add(listener);
      }
   }

   public boolean removeArmListener(Object listener)
   {
      synchronized (armListeners) {
         // Removes the first element equal to the argument and reports whether one was found; an
         // unknown listener gives false.
         return armListeners.remove(listener);
      }
   }

   public boolean isRegisteredArmListener(Object listener)
   {
      synchronized (armListeners) {
         return armListeners.contains(listener);
      }
   }

   /**
    * Turbo mode makes no ARM transactions.
    */
   public IArmTranWrapper getTransaction(String familyName, String tranName, String[] identityPropertyValues)
   {
      // Callers must handle null; the family, transaction name and identity values are not read.
      return null;
   }

   // ------------------------------------------------------------------
   // The rest is the boot aspect manager's
   // ------------------------------------------------------------------

   public IArmTranDefinition getArmTransactionDefinition(String familyName, String tranName)
   {
      // From here on, each method hands its arguments to the boot manager and returns its result
      // unchanged, so behaviour on null or unknown family names is the boot manager's.
      return boot.getArmTransactionDefinition(familyName, tranName);
   }

   public IArmTranDefinition createArmTransactionDefinition(String familyName, String transactionName, short tranId,
                                                            String[] identityPropertyNames, String[] identityPropertyValues,
                                                            String[] contextPropertyNames)
   {
      return boot.createArmTransactionDefinition(familyName, transactionName, tranId, identityPropertyNames,
            identityPropertyValues, contextPropertyNames);
   }

   public boolean registerNewAspect(String familyName, IAspect anAspect)
   {
      return boot.registerNewAspect(familyName, anAspect);
   }

   public boolean isAspectRegisteredInFamily(String familyName)
   {
      return boot.isAspectRegisteredInFamily(familyName);
   }

   public void enableForFamily(boolean enable, String familyName, int consumer)
   {
      // The consumer value is expected to be a bit obtained from registerListener.
      boot.enableForFamily(enable, familyName, consumer);
   }

   public void enableForFamily(boolean enable, String familyName, int consumer, byte interestedTranType)
   {
      boot.enableForFamily(enable, familyName, consumer, interestedTranType);
   }

   public void enableForFamily(boolean enable, String familyName, int consumer, byte interestedTranType,
                               String interestedParties)
   {
      boot.enableForFamily(enable, familyName, consumer, interestedTranType, interestedParties);
   }

   public IThreadContextStore getThreadContextStore()
   {
      return boot.getThreadContextStore();
   }

   public HeapInstrumentationManager getHeapInstrumentationManager()
   {
      return boot.getHeapInstrumentationManager();
   }

   public EntryExitInstrumentationManager getEntryExitManager()
   {
      return boot.getEntryExitManager();
   }

   public LockInstrumentationManager getLockInstrumentationManager()
   {
      return boot.getLockInstrumentationManager();
   }

   public CatchEventInstrumentationManager getCatchEventManager()
   {
      return boot.getCatchEventManager();
   }

   public void registerEntryExitConsumer(IEntryExitConsumer consumer)
   {
      boot.registerEntryExitConsumer(consumer);
   }

   public void registerEntryExitConsumer(IEntryExitConsumer consumer, int consumerMask)
   {
      boot.registerEntryExitConsumer(consumer, consumerMask);
   }

   public void registerHeapConsumer(IHeapConsumer consumer)
   {
      boot.registerHeapConsumer(consumer);
   }

   public void registerHeapConsumer(IHeapConsumer consumer, int consumerMask)
   {
      boot.registerHeapConsumer(consumer, consumerMask);
   }

   public void enableEntryExitTrace(int consumerMask)
   {
      boot.enableEntryExitTrace(consumerMask);
   }

   public void disableEntryExitTrace(int consumerMask)
   {
      boot.disableEntryExitTrace(consumerMask);
   }

   public void enableHeapTrace(int consumerMask)
   {
      boot.enableHeapTrace(consumerMask);
   }

   public void disableHeapTrace(int consumerMask)
   {
      boot.disableHeapTrace(consumerMask);
   }

   public void enableLockTrace(int consumerMask)
   {
      boot.enableLockTrace(consumerMask);
   }

   public void enableCatchTrace(int consumerMask)
   {
      boot.enableCatchTrace(consumerMask);
   }

   public void disableLockTrace(int consumerMask)
   {
      boot.disableLockTrace(consumerMask);
   }

   public void disableCatchTrace(int consumerMask)
   {
      boot.disableCatchTrace(consumerMask);
   }

   public void registerLockConsumer(ILockConsumer consumer)
   {
      boot.registerLockConsumer(consumer);
   }

   public void registerLockConsumer(ILockConsumer consumer, int consumerMask)
   {
      boot.registerLockConsumer(consumer, consumerMask);
   }

   public void registerCatchConsumer(ICatchConsumer consumer)
   {
      boot.registerCatchConsumer(consumer);
   }

   public void registerCatchConsumer(ICatchConsumer consumer, int consumerMask)
   {
      boot.registerCatchConsumer(consumer, consumerMask);
   }

   public IAspectFamilyInfo getAspectDefinitionForClass(String className)
   {
      return boot.getAspectDefinitionForClass(className);
   }

   public List getAllAspectFamilyDefinitions()
   {
      return boot.getAllAspectFamilyDefinitions();
   }

   public void registerAspectManager(IAspectManager theAspectManager)
   {
      // getInstance already makes this call with the singleton; a further call passes whatever
      // manager it is given straight on to the boot manager.
      boot.registerAspectManager(theAspectManager);
   }

   public IAspectHelper[] getAspectHelpers()
   {
      return boot.getAspectHelpers();
   }

   public void registerTurboListener(ITurboAspectEventListener theListener, int consumerID)
   {
      // consumerID is the kind of bit registerListener returns; the one-argument form leaves the
      // consumer to the boot manager.
      boot.registerTurboListener(theListener, consumerID);
   }

   public void registerTurboListener(ITurboAspectEventListener theListener)
   {
      boot.registerTurboListener(theListener);
   }

   public boolean turboModeEnabled()
   {
      return boot.turboModeEnabled();
   }

   public void startReconfiguration(ITransactionListener newListener)
   {
      boot.startReconfiguration(newListener);
   }

   public void reconfigurationFinished(ITransactionListener newListener)
   {
      boot.reconfigurationFinished(newListener);
   }

   public void deregisterTurboListener(ITurboAspectEventListener theListener)
   {
      boot.deregisterTurboListener(theListener);
   }

   public void notifyListenersTransactionCorrupt()
   {
      boot.notifyListenersTransactionCorrupt();
   }

   public void notifyListenersTransactionOK()
   {
      boot.notifyListenersTransactionOK();
   }

   public int registerInstrumentedClassForFamily(Class aClass, String applicationName)
   {
      return boot.registerInstrumentedClassForFamily(aClass, applicationName);
   }

   public void resetInstrumentedClassMasks(String familyName, int consumerIdMask, byte tranType,
                                           String[] rulePropertyNames, String[] rulePropertyValues,
                                           boolean forceApplyRules)
   {
      boot.resetInstrumentedClassMasks(familyName, consumerIdMask, tranType, rulePropertyNames,
            rulePropertyValues, forceApplyRules);
   }

   public boolean forceReinstrumentation()
   {
      return boot.forceReinstrumentation();
   }

   public int getIdForFamily(String aspectFamily)
   {
      return boot.getIdForFamily(aspectFamily);
   }

   public int getConsumerMaskForFamily(String aspectFamily)
   {
      // Woven methods call the boot manager's version of this method directly, so the masks that
      // instrumented code reads do not pass through this class.
      return boot.getConsumerMaskForFamily(aspectFamily);
   }

   public boolean defineDynamicCallbacks(Class theClass, String[] theCallbacks)
   {
      return boot.defineDynamicCallbacks(theClass, theCallbacks);
   }
}
