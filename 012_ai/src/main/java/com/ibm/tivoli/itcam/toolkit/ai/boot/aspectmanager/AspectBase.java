package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.text.DateFormat;
import java.util.Date;

/**
 * This abstract base class provides methods useful for all aspect
 * classes.  Some of them have default implementations which can be
 * overridden.
 *
 */
public abstract class AspectBase implements IAspect
{
   public  static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
   public  static final String ID = "@(#)94 1.25 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/AspectBase.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 6/11/10 19:27:38";
   public  static final String MAINT = "@(#) 151044,154203,158280,159654,160441,162863,165942,165187,166975,179065,180012,180800,180964,181667,182926,184117,F188444,192360,F196184,200735,200496.1,206687,207736.1";

   static
   {
      BcmBootstrap.registerProductClass(AspectBase.class);
   }

   public static final String TRACE_LOGGER =
      "CYN.trc.toolkit.ai.boot.aspectmanager.AspectBase";


   private static ITraceLogger traceLogger =
      ProxyLogger.getTraceLogger(TRACE_LOGGER);
   private static boolean      traceEnabled =
      traceLogger.isLogging(LogLevel.DEBUG_MAX);

   //This turns on and off using reflected fields to implement remembered objects.
   //the default is as now true
   private static final String REMEMBERED_FIELDS_ENABLED_PROP_KEY = "com.ibm.tivoli.itcam.toolkit.ai.createRememberedObjectField";
   protected static boolean gotRememberedFields = true;

   //a list of consumers, which are known to potentially block the first transaction
   protected static int[] blockedConsumers = new int[]{};

   // Transaction types names, indexed by transaction type
   public static final String[] transactionNames = new String[23];
   /**
    * Array slots that are not set here, such as 0, 20 and 21, stay null, so callers should check
    * before using a name.
    */
   static
   {
       transactionNames[1] = "ServletMethod";
       transactionNames[2] = "EJBBusinessMethod";
       transactionNames[4] = "J2Cexecute";
       transactionNames[3] = "JNDIlookup";
       transactionNames[5] = "JDBCgetConnection";
       transactionNames[6] = "JDBCcreateStatement";
       transactionNames[7] = "JDBCexecute";
       transactionNames[8] = "JDBCexecuteQuery";
       transactionNames[9] = "JDBCexecuteUpdate";
       transactionNames[10] = "JDBCprepareStatement";
       transactionNames[11] = "JMSreceive";
       transactionNames[12] = "JMSsend";
       transactionNames[13] = "JMSbrowse";
       transactionNames[14] = "JMSpublish";
       transactionNames[22] = "JMSonmessage";
       transactionNames[15] = "CUSTOMrequest";
       transactionNames[16] = "ORBClientSend";
       transactionNames[17] = "ORBServerReceive";
       transactionNames[19] = "WebServicesClientRequest";
       transactionNames[18] = "WebServicesProviderRequest";

   }

   static {
       String gotRememberedFieldsString = (String)java.security.AccessController.doPrivileged(
    	   new java.security.PrivilegedAction(){
    	       public Object run(){
    	    	   return System.getProperty(REMEMBERED_FIELDS_ENABLED_PROP_KEY);
    	       }
    	   }
       );
       // Set again here as well as at declaration; only an explicit "false" property clears it.
       gotRememberedFields = true;
   	  //will default to true, but if this system property is set
	  //will examine it to see if it says "false"
       if (gotRememberedFieldsString != null){
    	if (gotRememberedFieldsString.equalsIgnoreCase("FALSE"))
    	   gotRememberedFields = false;
       }
   }


   /**
    * The interestedPartiesString is used by the aspect manager
    * to determine whether or not to create and build a
    * context.  We have 2 separate partiesOfInterest String
    * values but really we only flip between 2 single values.
    * The partiesOfInterest String is a bit mask.
    * Low order two bytes apply to edge requests where there
    * is no parent request.  High order two bytes apply to
    * child requests.  If there is a context, then the high
    * order bytes are used.
    * These are volatile because the config stuff will change
    * them if the config is reread.
    */
   protected volatile int edgeInterestedPartiesString;
   /**
    * Edge and nested values are two separate volatile writes, so a reader may briefly see a new
    * edge value paired with an old nested one.
    */
   protected volatile int nestedInterestedPartiesString;

   /**
    * An array of helper classes.  This is null for classes
    * which don't need them.
    */
   protected volatile IAspectHelper[] aspectHelpers;

   /**
    * An array of ITurboAspectEventListeners to notify so that turbo
    * mode data to make decisions about how to handle events can be
    * refetched.
    */
   protected volatile ITurboListenerWrapper[] turboListeners;

   /**
    * The request mapper for this aspect.
    */
   protected IRequestMapper requestMapper;

   /**
    * Timestamp of class construction or last reset of statistics
    */
   private long startTime;

   /**
    * Our lock manager.
    */
   private static Lock turboListenersSyncLock = new Lock("AspectBase turboListenersSyncLock");


   /**
    * Constructor.
    */
   public AspectBase()
   {
      // The request mapper stays null if the anchor, the config or the callback class is not
      // available. Subclasses must allow for that.
      String METHOD = "AspectBase()";

      // Locate the callback class of this aspect to access the request mapper
      BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
      if (bcmAnchor != null)
      {
         try {
            // Get the BCM root object
            IGPEConfigInfoRoot configRoot = bcmAnchor.getConfigInfoRoot();

            // Get the corresponding callback class object and request mapper
            ICallbackClass callbackClass =
               configRoot.getBCMConfigRoot().getCallbackClass(getClass().getName());
            if (callbackClass != null) {
               requestMapper = callbackClass.locateRequestMapper();
            }
         } catch (ConfigurationNotAvailable cna) {
            // Ignore the exception, but remember that we don't know the request mapper
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               // A missing configuration is not fatal. Construction goes on without a request
               // mapper.
               traceLogger.log(LogLevel.ERROR, this, METHOD, "Unable to locate request mapper because " + cna.toString());
            }
         }
      }

      // Remember when construction occurred
      startTime = System.currentTimeMillis();
   }

   /**
    * Set the AspectBase interestedPartiesString value.  The 
    * interestedPartiesString is used by the aspect manager to 
    * determine whether or not to create and build a context.  
    * We have two separate interestedPartiesStrings but really
    * we only flip between one of two single values.
    *
    * @param edgeInterestedPartiesString  The value to be set
    *   when there is no parent transaction.
    * @param nestedInterestedPartiesString The value to be set
    *   when there is a parent transaction.
    *
    */
   public void setInterestedPartiesString(int edgeInterestedPartiesString,
                                          int nestedInterestedPartiesString)
   {
      this.edgeInterestedPartiesString = edgeInterestedPartiesString;
      this.nestedInterestedPartiesString = nestedInterestedPartiesString;
   }
   /**
    * Obtains the interestedPartiesString that is appropriate for
    * this aspect and is dependent upon whether there is a context. 
    *
    * @return The appropriate int from edge, which will be the low 
    *   value, and nested, which will be the high value.
    *
    */
   public int getInterestedPartiesString()
   {
      int interestedPartiesString = 0;
      IThreadContextStore tcs =
        AspectManagerBoot.getInstance().getThreadContextStore();
      
      // Until the store exists, 0 is returned no matter what values were set.
      if(tcs == null) return interestedPartiesString; // for some reason store is not yet initialized
      // A depth of -1 means no parent transaction, so the edge value applies; any other depth uses
      // the nested value.
      if (tcs.getTopTransactionStackDepth() == -1)
      {
         // This is an edge TransactionInfo.
         interestedPartiesString = edgeInterestedPartiesString;
      }
      else
      {
         // This is a nested TransactionInfo.
         interestedPartiesString = nestedInterestedPartiesString;
      }

      return interestedPartiesString;
   }
   /**
    * Obtains the interestedPartiesString that is appropriate for
    * this aspect and is dependent upon whether there is a context. 
    *
    * @param currentThread The current IPerThreadContext  This can't
    *   be null.
    * @return The appropriate int from edge, which will be the low 
    *   value, and nested, which will be the high value.
    */
   public int getInterestedPartiesString(IPerThreadContext currentThread)
   {
      int interestedPartiesString = 0;

      // currentThread must not be null; a level of -1 selects the edge value, any other level the
      // nested one.
      if (currentThread.getTopTransactionStackLevel() == -1)
      {
         // This is an edge TransactionInfo.
         interestedPartiesString = edgeInterestedPartiesString;
      }
      else
      {
         // This is a nested TransactionInfo.
         interestedPartiesString = nestedInterestedPartiesString;
      }

      return interestedPartiesString;
   }
   /**
    * Obtains the interested parties values based upon a
    * single AspectsForByteCodeIndex value which is a composite
    * of the edge and nested AspectsForByteCode values.
    *
    * @param consumerMask The AspectsForByteCode int to
    *   be tested.
    * @return The appropriate int from edge, which will be the low
    *   value, and nested, which will be the high value.
    */
   public int getInterestedPartiesString(int consumerMask)
   {
      int interestedPartiesString = 0;
      IThreadContextStore tcs =
        AspectManagerBoot.getInstance().getThreadContextStore();
      // Until the store exists, 0 is returned, so no aspect asks for a context.
      if(tcs == null) return interestedPartiesString; // for some reason store is not yet initialized
      // Same split as the overload taking a thread context, but the depth comes from the thread
      // context store. A store that does not exist yet gives 0, meaning no interested parties.
      if (tcs.getTopTransactionStackDepth() == -1)
      {
         // This is an edge TransactionInfo.
         interestedPartiesString = consumerMask & 0x0000FFFF;
      }
      else
      {
         // This is a nested TransactionInfo.
         interestedPartiesString = consumerMask >> 16;
      }

      return interestedPartiesString;
   }
   /**
    * Obtains the interested parties values based upon a
    * single AspectsForByteCodeIndex value which is a composite
    * of the edge and nested AspectsForByteCode values.
    *
    * @param consumerMask The AspectsForByteCode int to
    *   be tested.
    * @param currentThread The current IPerThreadContext  This can't
    *   be null.
    * @return The appropriate int from edge, which will be the low
    *   value, and nested, which will be the high value.
    */
   public int getInterestedPartiesString(int consumerMask,
                                         IPerThreadContext currentThread)
   {
      int interestedPartiesString = 0;

      // A top transaction stack level of -1 means no parent transaction, so the low 16 bits apply;
      // any other level takes the high 16 bits. For 0x00030005 that is 5 at the edge and 3 when
      // nested. currentThread must not be null.
      if (currentThread.getTopTransactionStackLevel() == -1)
      {
         // This is an edge TransactionInfo.
         interestedPartiesString = consumerMask & 0x0000FFFF;
      }
      else
      {
         // This is a nested TransactionInfo.
         interestedPartiesString = consumerMask >> 16;
      }

      return interestedPartiesString;
   }
   /**
    * Obtains the interested parties values based upon a
    * single AspectsForByteCodeIndex value which is a composite
    * of the edge and nested AspectsForByteCode values.
    *
    * @param consumerMask The AspectsForByteCode int to
    *   be tested.
    * @param requestType  The request type flag; 1 marks an edge
    *   request, anything else a nested one.
    * @return The appropriate int from edge, which will be the low
    *   value, and nested, which will be the high value.
    */
   public int getInterestedPartiesString(int consumerMask,
                                         byte requestType)
   {
      int interestedPartiesString = 0;

      if (requestType == 1)
      {
         // This is an edge TransactionInfo.
         interestedPartiesString = consumerMask & 0x0000FFFF;
      }
      else
      {
         // This is a nested TransactionInfo.
         interestedPartiesString = consumerMask >> 16;
      }

      return interestedPartiesString;
   }

   /**
    * Set the array of IAspectHelpers.
    *
    */
   public void setIAspectHelpers(IAspectHelper[] aspectHelpers)
   {
      this.aspectHelpers = aspectHelpers;
   }

   /**
    * Obtain the array of IAspectHelpers.
    *
    * @return The array of IAspectHelpers.
    */
   public IAspectHelper[] getAspectHelpers()
   {
      return aspectHelpers;
   }

   //This method will be overriden on a class by class basis
   public boolean isTurboModeSupported(ITurboAspectEventListener listener){
      return false;
   }

   public void deregisterTurboListener(ITurboListenerWrapper listener){
      String METHOD = "deregisterTurboListener(ITurboListenerWrapper listener)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, listener);

      // Listeners are removed only when turbo mode is supported for them. That mirrors
      // registration, so a listener that was never added is never searched for.
      if(isTurboModeSupported(listener.getEventListener())){
         try{
            // The lock serialises all writers. Readers see the volatile array reference, and the
            // array is replaced, never changed in place, so a reader never sees a half-updated
            // list.
            turboListenersSyncLock.obtainExclusive();
            try{
               int idxToRemove = -1;
               // This loop assumes the array is not null. A Throwable from it, including a
               // NullPointerException, is caught below and only traced.
               for (int i=0; i<turboListeners.length; i++)
               {
                  // Matching is by identity, not equals(), to mirror the duplicate check in
                  // registerTurboListener.
                  if (turboListeners[i] == listener)
                  {
                     idxToRemove = i;
                     break;
                  }
               }

               // Did we find the listener?  If so, we'll create a copy of the
               // list with the listener removed.
               if (idxToRemove >= 0)
               {
                  ITurboListenerWrapper[] newTurboListeners = null;

                  // Removing the only listener leaves turboListeners null, not an empty array.
                  // Readers must handle null.
                  if (turboListeners.length > 1)
                  {
                     newTurboListeners =
                        new ITurboListenerWrapper[turboListeners.length - 1];

                     // Copies the listeners before the removed index and then the ones after it.
                     // For length 4 and index 1: element 0 is copied, then elements 2 and 3 move
                     // to positions 1 and 2.
                     if (idxToRemove > 0)
                        System.arraycopy(turboListeners, 0, newTurboListeners,
                                         0, idxToRemove);

                     if (idxToRemove < (turboListeners.length - 1))
                        System.arraycopy(turboListeners, idxToRemove+1,
                                         newTurboListeners, idxToRemove,
                                         (turboListeners.length-idxToRemove-1));
                  }

                  // Assign the new array of listeners
                  turboListeners = newTurboListeners;
               }
            }
            finally{
               turboListenersSyncLock.release();
            }
         }
         catch(Throwable t){
            if (traceLogger.isLogging(LogLevel.ERROR))
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
   }

   public void registerTurboListener(ITurboListenerWrapper newListener){
      String METHOD = "registerTurboListener(ITurboListenerWrapper newListener)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newListener);

      boolean bDuplicate = false;
      // Only listeners for which turbo mode is supported are stored; the base class supports none,
      // so nothing is registered unless a subclass overrides isTurboModeSupported.
      if(isTurboModeSupported(newListener.getEventListener())){
         try{
            turboListenersSyncLock.obtainExclusive();
            try{
               ITurboListenerWrapper[] newTurboListeners = null;
               // Copy-on-write: a new array one element longer is built and published in one
               // assignment, so readers iterating the old array are not disturbed.
               if (turboListeners != null)
               {
                  // First check to see if the listener we're trying to add
                  // is a duplicate.
                  for (int i=0; i<turboListeners.length; i++)
                  {
                     // Duplicates are found by identity; registering the same wrapper twice keeps
                     // a single entry.
                     if (turboListeners[i] == newListener)
                     {
                        bDuplicate = true;
                        break;
                     }
                  }

                  if (!bDuplicate)
                  {
                     // Create a new array which combines the existing listeners
                     // with the new listener.
                     newTurboListeners =
                        new ITurboListenerWrapper[turboListeners.length+1];
                     System.arraycopy(turboListeners, 0,
                                      newTurboListeners, 0,
                                      turboListeners.length);
                  }
               }
               else
               {
                  newTurboListeners = new ITurboListenerWrapper[1];
               }

               if (!bDuplicate)
               {
                  // Add the new listener to the end of the list
                  newTurboListeners[newTurboListeners.length-1] = newListener;
                  // Publishing the new array only after it is fully filled keeps readers from
                  // seeing a null slot.
                  turboListeners = newTurboListeners;
               }
            }
            finally{
               turboListenersSyncLock.release();
            }
         }
         catch(Throwable t){
            if (traceLogger.isLogging(LogLevel.ERROR))
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
   }

   /**
    * @param fromObject Object to have reflection applied.
    * @param fieldName The name of the field which we need the value of.
    * @return  The value of the field in fromObject named fieldName,
    *   searched in the class of fromObject and its superclasses.
    * @throws Throwable If reflection fails.
    *  This method does reflection in an AccessController.
    */
   protected static Object getReflectedFieldValue(final Object fromObject,
                                           final String fieldName)
          throws Throwable
   {
      String METHOD = "getReflectedFieldValue(Object fromObject, String fieldName)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, AspectBase.class, METHOD, fromObject, fieldName);

      Object returnObject = AccessController.doPrivileged(new PrivilegedAction() {
         public Object run() {
            Object returnObject = null;
            Class currentClass = fromObject.getClass();
            // Walks from the object's own class up through its superclasses and stops at the first
            // class that declares the field. So a subclass field hides a superclass field with the
            // same name.
            do
            {
               try
               {
                  Field theField = currentClass.getDeclaredField(fieldName);
                  theField.setAccessible(true);
                  returnObject = theField.get(fromObject);

                  // If we get here, then the value of the field was returned
                  break;
               }
               catch (NoSuchFieldException nsfe)
               {
                  // Look at the superclass of the class
                  currentClass = currentClass.getSuperclass();
                  if (currentClass == null)
                  {
                     // Storing the exception here ends the loop; a field missing from every class
                     // is rethrown to the caller as NoSuchFieldException.
                     returnObject = nsfe;
                  }
               }
               catch (Throwable t)
               {
                  returnObject = t;
               }
            } while ((returnObject == null) && (currentClass != null));
            return returnObject;
         }
      });

      // The privileged action cannot throw checked exceptions, so failures come back as the return
      // value and are rethrown here.
      if (returnObject instanceof Throwable)
         throw (Throwable)returnObject;

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, AspectBase.class, METHOD, returnObject);

      return returnObject;
   }

   /**
    * Set the value of the field named fieldName in fromObject to be
    * value.
    * @param fromObject Object to have reflection applied.
    * @param fieldName The name of the field for which we want to set a value.
    * @param value The value that we want set in the field.
    * This method does reflection in an AccessController.
    */
   protected static void setReflectedFieldValue(Object fromObject,
                                         String fieldName,
								         Object value) throws Throwable
   {
      setReflectedFieldValue(fromObject, fieldName, value, false);
   }

   /**
    * Set the value of the field named fieldName in fromObject to be
    * value.
    * @param fromObject Object to have reflection applied.
    * @param fieldName The name of the field for which we want to set a value.
    * @param value The value that we want set in the field.
    * @param setInAllSuperClasses If true, set the field value in every
    *    superclass that has that field.
    * This method does reflection in an AccessController.
    */
   protected static void setReflectedFieldValue(final Object fromObject,
                                         final String fieldName,
								         final Object value,
                                         final boolean setInAllSuperClasses) throws Throwable
   {
      String METHOD = "setReflectedFieldValue(Object fromObject, String fieldName, Object value)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, AspectBase.class, METHOD,
                           new Object[] {fromObject, fieldName, value,
                                         new Boolean(setInAllSuperClasses)});

      Throwable thrownObject =
         (Throwable)AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
               Object returnObject = null;
               Class currentClass = fromObject.getClass();
               boolean fieldSet = false;
               // With setInAllSuperClasses false, only the nearest declaring class is set. With it
               // true, every class in the hierarchy that declares the name gets the value.
               do
               {
                   try
                   {
             		   Field theField = currentClass.getDeclaredField(fieldName);
         	           theField.setAccessible(true);
        			   theField.set(fromObject,value);
        			   fieldSet = true;
        			   if (!setInAllSuperClasses) break;
        			   currentClass = currentClass.getSuperclass();
                   }
                   catch (NoSuchFieldException nsfe)
                   {
                       // Look at the superclass of the class
                       currentClass = currentClass.getSuperclass();
         		   // NoSuchFieldException is reported only if no class at all had the field;
         		   // misses after one successful set are ignored.
         		   if ((currentClass == null) && !fieldSet)
         			returnObject = nsfe;
                   }
                   catch (Throwable t)
                   {
                       returnObject = t;
                   }
               } while ((returnObject == null) && (currentClass != null));
               return returnObject;
            }
         });

      if (thrownObject != null)
         throw thrownObject;

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, AspectBase.class, METHOD);
   }

   /**
    * @return The array of CallbackConsumer classes that will block
    *     the first transaction that calls them.  It is not blocked when
    *     they are called a second time.
    */
   public int[] getBlockedConsumers()
   {
      return blockedConsumers;
   }


   /**
    * Here we save a remembered object.  If we are using a field for this
    * then the realObject must be an instance of a class into which this
    * field has been added.
    * @param realObject The real object on which we set a remembered object.
    * @param rememberedObject The GPEInfo or TransactionInfo that we want to
    *     attached to the realObject.
    * @param fieldName The name of the field that may be used to store the
    *     remembered object.
    * @param rememberedObjectSetName The key name for this type of remembered
    *     object.  This value is only used if the remembered object could not
    *     be stored directly on realObject.
    */
    protected static void saveRememberedObject(Object realObject,
                IRememberedObject rememberedObject,
                String fieldName,
                String rememberedObjectSetName)
   {
      String METHOD = "saveRememberedObject(Object realObject, IRememberedObject rememberedObject, String fieldName, String rememberedObjectSetName)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, AspectBase.class, METHOD,
                           new Object[] {realObject, rememberedObject, fieldName,
                                         rememberedObjectSetName});

      boolean fieldExists = false;
      // The system property is read once at class load. Only a value equal to "false", ignoring
      // case, turns off direct storage; any other value, or none, leaves it on.
      if (gotRememberedFields) {
    	  //Remembered fields are enabled, so try to store the object
    	  //directly on realObject.
    	  if (realObject instanceof IRememberedObjectAccessor) {
          //Here we can try to set the remembered object on the IRememberedObjectAccessor
    		try {
    			((IRememberedObjectAccessor) realObject)._cyn_setRememberedObject(rememberedObject);
    			fieldExists = true;
    	    } catch (AbstractMethodError e){
                traceLogger.log(LogLevel.DEBUG_MAX, AspectBase.class, METHOD,
                "AbstractMethodError invoking" +
                " _cyn_setRememberedObject\n" + "Trying to use Connection" +
                " as Proxy");
    			//Now try invoking the call through the proxy's invocation handler
    	        try {
                    InvocationHandler invh = Proxy.getInvocationHandler(realObject);
                    // The lookup uses the declared parameter type IRememberedObject, so it
                    // succeeds whatever the runtime class of rememberedObject is.
                    Method groMeth = IRememberedObjectAccessor.class.getMethod("_cyn_setRememberedObject", new Class[] {IRememberedObject.class});
                    invh.invoke(realObject, groMeth, new Object[] {rememberedObject});
                    fieldExists = true;
                    traceLogger.log(LogLevel.DEBUG_MAX, AspectBase.class, METHOD, "Proxy invocation of"
                    + " _cyn_setRememberedObject succeeded\n");
                } catch (Throwable t) {
                    traceLogger.log(LogLevel.WARN, AspectBase.class, METHOD,
                        "Proxy invocation of" +
                        " _cyn_setRememberedObject failed\n");
                    traceLogger.exception(LogLevel.WARN, AspectBase.class, METHOD,
                            t);
                 }

            }
          } else {
          //We're going to set this the old way, using reflection
    	    try {
                setReflectedFieldValue(realObject, fieldName, rememberedObject);
                fieldExists = true;
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, AspectBase.class, METHOD,
                        t);
            }


    	  }
      }
      //If the field doesn't exist or not using gotRememberedFields, put this one in
      // the RememberedObjectSet.
      // if fieldExists is now true, don't use the map
      if (!fieldExists) {
          RememberedObjectSet set =
             RememberedObjectSet.getRememberedObjectSet(rememberedObjectSetName);
          set.rememberThis(realObject, rememberedObject);
      }

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, AspectBase.class, METHOD);
   }

   /**
    * Returns the object remembered, if any, on realObject.
    * @param realObject The object for which we want to obtain an attached
    *    remembered object.
    * @param fieldName The name of the field in which the remembered object
    *    may be found.
    * @param rememberedObjectSetName The key name for this type of remembered
    *    object.   If the remembered object could not be read directly from
    *    realObject then this key name will be used to do a lookup into the
    *    overflow map for realObject.
    * @return IRememberedObject The remembered object if any, may be null.
    */
   protected static IRememberedObject getRememberedObject (Object realObject,
                                        String fieldName,
                                        String rememberedObjectSetName)
   {
      String METHOD = "getRememberedObject(Object realObject, String fieldName, String rememberedObjectSetName)";

      if (traceEnabled)
         traceLogger.entry(LogLevel.DEBUG_MAX, AspectBase.class, METHOD,
                           new Object[] {realObject, fieldName,
                                         rememberedObjectSetName});

      IRememberedObject returnObject = null;
      boolean fieldExists = false;
      // This must follow the same path as saveRememberedObject, or a value stored in one place
      // would be looked for in the other.
      if (gotRememberedFields) {
    	  //Remembered fields are enabled, so try to read the object
    	  //directly from realObject.

    	  if (realObject instanceof IRememberedObjectAccessor) {
          //Here we can try to get the remembered object from the IRememberedObjectAccessor
    		try {
    			 returnObject = ((IRememberedObjectAccessor) realObject)._cyn_getRememberedObject();
                 fieldExists = true;
    	    } catch (AbstractMethodError e){
                traceLogger.log(LogLevel.DEBUG_MAX, AspectBase.class, METHOD,
                "AbstractMethodError invoking" +
                " _cyn_getRememberedObject\n" + "Trying to use Connection" +
                " as Proxy");
    			//Now try invoking the call through the proxy's invocation handler
    	        try {
                    InvocationHandler invh = Proxy.getInvocationHandler(realObject);
                    Method groMeth = IRememberedObjectAccessor.class.getMethod("_cyn_getRememberedObject", new Class[] {});
                    // A null argument array is used because _cyn_getRememberedObject takes no
                    // arguments.
                    returnObject = (IRememberedObject)invh.invoke(realObject, groMeth, null);
                    fieldExists = true;
                    traceLogger.log(LogLevel.DEBUG_MAX, AspectBase.class, METHOD, "Proxy invocation of"
                    + " _cyn_getRememberedObject succeeded\n");
                } catch (Throwable t) {
                    traceLogger.log(LogLevel.WARN, AspectBase.class, METHOD,
                        "Proxy invocation of" +
                        " _cyn_getRememberedObject failed\n");
                    traceLogger.exception(LogLevel.WARN, AspectBase.class, METHOD,
                            t);
                 }

            }
          } else {
          //We're going to get this the old way, using reflection
    	    try {
    	    	// A null field value counts as found, so the overflow set is not consulted in that
    	    	// case.
    	    	returnObject =  (IRememberedObject)getReflectedFieldValue(realObject,
                                               fieldName);
                fieldExists = true;
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, AspectBase.class, METHOD,
                        t);
            }


    	  }


      }

      //If the field doesn't exist , get it out of the RememberedObjectSet.
      // if fieldExists is now true, don't use the map
      if (!fieldExists) {
          //Now, if we didn't find it directly, look in the map
          RememberedObjectSet set =
             RememberedObjectSet.getRememberedObjectSet(rememberedObjectSetName);
          returnObject = set.locate(realObject);
      }

      if (traceEnabled)
         traceLogger.exit(LogLevel.DEBUG_MAX, AspectBase.class, METHOD, returnObject);

      return returnObject;
   }

   /**
    * Obtain statistics on the usage of this aspect since the previous reset.
    *
    * This method can be overridden in the event that non-long fields
    * are used to track statistics.   This method will work however for any
    * subclass who tracks statistics using long fields with name prefix num and
    * suffix Entries.
    *
    * @return String
    */
   public String getStatistics()
   {
      String METHOD = "getStatistics()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
         traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

      // Statistics are read from whatever getObjectContainingStats returns, which must not be
      // null.
      final Object statObject = getObjectContainingStats();
      final Class clazz = statObject.getClass();

      // Default return value
      String returnString = "";

      try
      {
         // Perform statistics investigation within a privilege block
         returnString = (String)AccessController.doPrivileged(new PrivilegedExceptionAction() {
            public Object run()
               throws Exception
            {
               StringBuffer returnString = new StringBuffer();

               // Consider the class and all superclasses
               Class nextClass = clazz;
               // Walks the whole class hierarchy. Counters are read as static or instance as each
               // field requires.
               while (nextClass != null)
               {
                  // Fields declared by this class, both static and instance
                  Field fields[] = nextClass.getDeclaredFields();

                  // Duration over which these statistics were gathered
                  long duration = System.currentTimeMillis() - startTime;

                  // For each field...
                  for (int i=0; i<fields.length; i++)
                  {
                     // Ensure there are no security restrictions preventing access
                     fields[i].setAccessible(true);

                     // Only interested in long fields
                     if (fields[i].getType() == Long.TYPE)
                     {
                        String fieldName = fields[i].getName();

                        // If the field is one that begins with "num" and ends "Entries" and is greater than 0 then report it
                        if (isEntryCountFieldName(fieldName))
                        {
                           long value = 0;
                           if ((fields[i].getModifiers() & Modifier.STATIC) > 0)
                           {
                              value = fields[i].getLong(null);
                           }
                           else
                           {
                              value = fields[i].getLong(statObject);
                           }

                           // Zero counters are left out, and the start-time header is written only
                           // before the first counter reported.
                           if (value > 0)
                           {
                              if (returnString.length() == 0)
                                 returnString.append("Start of measurement: ").append(DateFormat.getDateTimeInstance().format(new Date(startTime))).append("\n");

                              returnString.append("  ").append(fieldName).append(" = ");
                              returnString.append(Long.toString(value)).append(".   Duration = ");
                              returnString.append(Long.toString(duration)).append(" milli-seconds.  Rate = ");
                              returnString.append(Float.toString(getRate(value, duration))).append(" per second\n");
                           }
                        }
                     }
                  }

                  nextClass = nextClass.getSuperclass();
               }

               // Message if no statistics...
               if (returnString.length() == 0)
                  returnString.append("No statistics available for callback ").append(clazz.getName());

               return returnString.toString();
            }
         });
      }
      catch (Exception e)
      {
         if (traceLogger.isLogging(LogLevel.ERROR))
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
         traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnString);

      return returnString;
   }

   /**
    * @param fieldName
    * @return true if the fieldName satisfies the entry count criteria
    * Designed so that it can be overriden for those aspects where the counters do not meet the format num value Entries
    */
   protected boolean isEntryCountFieldName(String fieldName)
   {
      // Matches names such as numFooEntries; subclasses whose counters are named differently
      // override this.
      return fieldName.startsWith("num") && fieldName.endsWith("Entries");
   }
  
   /**
    * @return an the object that holds the statistics counts
    * Default implementation returns this object.   Provided if the statistics required by getStatistics() are
    * not in this instance.
    */
   protected Object getObjectContainingStats()
   {
      return this;
   }
            
   /**
    * Discards statistics on the usage of this aspect to date and records time of reset.  
    */
   public void resetStatistics()
   {
      String METHOD = "resetStatistics()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
         traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

      final Object statObject = getObjectContainingStats();
      final Class clazz = statObject.getClass();

      try
      {
         // Perform statistics investigation within a privilege block
         AccessController.doPrivileged(new PrivilegedExceptionAction() {
            public Object run()
               throws Exception
            {
               // Consider the class and all superclasses
               Class nextClass = clazz;
               while (nextClass != null)
               {
                  // Fields declared by this class, both static and instance
                  Field fields[] = nextClass.getDeclaredFields();

                  // For each field...
                  for (int i=0; i<fields.length; i++)
                  {
                     // Ensure there are no security restrictions preventing access
                     fields[i].setAccessible(true);

                     // Only interested in long fields
                     if (fields[i].getType() == Long.TYPE)
                     {
                        String fieldName = fields[i].getName();

                        // If the field is one that begines with "num" and ends "Entries" then reset it
                        if (isEntryCountFieldName(fieldName))
                        {
                           // Static counters are zeroed once for the class, so a reset on one
                           // instance clears them for every instance that shares them.
                           if ((fields[i].getModifiers() & Modifier.STATIC) > 0)
                           {
                              fields[i].setLong(null, 0);
                           }
                           else
                           {
                              fields[i].setLong(statObject, 0);
                           }
                        }
                     }
                  }

                  nextClass = nextClass.getSuperclass();
               }

               return null;
            }
         });
      }
      catch (Exception e)
      {
         if (traceLogger.isLogging(LogLevel.ERROR))
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      }
      
      // Record the time of the reset (construction is same as a reset)
      startTime = System.currentTimeMillis();

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
         traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
   }

   /**
    * @return The hit rate in hits/sec
    */
   protected float getRate(long hitCount, long duration)
   {
      float returnRate = 0.0f;
      // Converts hits per millisecond to hits per second. A duration of 0 gives Infinity, or NaN
      // when hitCount is also 0, rather than an exception, because this is float arithmetic.
      returnRate = (hitCount * 1000.0f) / duration;
      return returnRate;
   }

}
