/*
 * Instruments the WAS 7 message-driven bean container through static callbacks that run around
 * each bean method invocation, turning onMessage calls into tracked EJB transactions on the
 * calling thread's context. The static initializer builds a single instance and registers it with
 * the aspect manager, and every static entry point forwards to that instance. The before-invoke
 * callback pushes an EJB frame, starts the transaction and stores the method name in context slot
 * 5. The normal and throwing after-invoke callbacks check that mark, record any exception and pop
 * the frame, so they rely on a matching before-invoke on the same thread.
 */
package com.ibm.tivoli.itcam.was.ejb.callbacks;

import com.ibm.ejs.container.EJBMethodInfoImpl;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.was.ejb.access.IEJSWrapperBase;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Callback for the WAS 7 message-driven bean container; tracks
 * onMessage invocations as EJB transactions.
 */
public class CallbackWAS7MDBContainer extends CallbackWASEJBContainerBase
{

   /* 
    * ===============================
    *         Static data
    * ===============================
    */

   public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
      
   public static final String ID = "@(#)45 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/callbacks/CallbackWAS7MDBContainer.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 6/11/10 16:02:01";
    
   public static final String MAINT = "@(#) " + "207990";

   /**
    * Name passed to ProxyLogger in the static initializer to obtain this class's trace logger.
    */
   public static final String TRACE_LOGGER =
      "CYN.trc.was.ejb.callbacks.CallbackWAS7MDBContainer";
      
   private static ITraceLogger traceLogger;
   
   /**
    * Cached results of the debug level checks, so the hot callback paths test a field instead of
    * calling isLogging. They stay false until the logger-initialized notification runs, and until
    * then DEBUG_MAX entry and exit tracing is skipped.
    */
   private static boolean debugMax;
   private static boolean debugMid;
   private static boolean debugMin;
   
   /**
    * Static, so one flag is shared by every caller. The constructor sets it from the aspect
    * registration result, and enable() overwrites it later.
    */
   public volatile static boolean enabled = false;
   
   // a global instance of us...
   private static CallbackWAS7MDBContainer instance;
   
   // invocation counters
   private volatile long numEntries;
   /**
    * numEntries counts every pre-invoke callback, while numMDBEntries counts only those whose
    * method name is onMessage.
    */
   private volatile long numMDBEntries;
   
   /**
    * Compared on entry against the invoked method name, and on exit against context slot 5. Only
    * an exact match is handled as a message-driven bean call.
    */
   private static final String ON_MESSAGE_METHOD_NAME = "onMessage";
      
   static
   {
      // start of static init...
      try
      {
         // The notification can arrive after this call returns, so the flags are refreshed under
         // the class lock whenever the logger reports itself initialized.
         traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER,
            new ITraceLoggerInitNotifyRecipient()
            {
               public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
               {
                  synchronized (CallbackWAS7MDBContainer.class)
                  {
                     debugMax = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                     debugMid = traceLogger.isLogging(LogLevel.DEBUG_MID);
                     debugMin = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                  }
               }
            }
         );

         // Building the instance also registers it as an aspect, and the constructor itself stores
         // the new object in instance.
         instance = new CallbackWAS7MDBContainer();
         
      }
      catch (Throwable t)
      {
         // A failure during static setup is only logged, never rethrown, so the class still loads.
         // A failure while logging is swallowed as well.
         try
         {
            String METHOD = "static initializer";
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR,
                  CallbackWAS7MDBContainer.class,
                  METHOD, t);
            }
         }
         catch (Throwable t2)
         {
         }

      }
   }  // end static init
     
   
   
   /* 
    * ===============================
    *         Constructors
    * ===============================
    */

   private CallbackWAS7MDBContainer()
   {
      String METHOD = "CallbackWAS7MDBContainer()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      
      instance = this;
      
      // Registration runs inside doPrivileged, so it is checked against this class's permissions
      // rather than those of the callers on the stack.
      AccessController.doPrivileged(new PrivilegedAction()
      {
         public Object run()
         {
            enabled = mgr.registerNewAspect(familyName, CallbackWAS7MDBContainer.this);
            return null;
         }
      });

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
   }
   
   

   
   
   /* 
    * ===============================
    *      Instrumentation methods
    * ===============================
    */
   
   public static void beforePreInvokeActivate(int consumerMask, EJBMethodInfoImpl methodInfo, 
      IEJSWrapperBase wrapperBase)
   {
      // The static hook the container calls before invoking a bean method; the real work happens
      // on the shared instance.
      instance.beforePreInvokeActivateInstance( consumerMask, methodInfo, wrapperBase);
   } 

   private void beforePreInvokeActivateInstance(int consumerMask, EJBMethodInfoImpl methodInfo, 
      IEJSWrapperBase wrapperBase)
   {
      String METHOD = "beforePreInvokeActivateInstance()";
      try
      {
         if (debugMax)
         {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
               new Object[] {new Integer(consumerMask), methodInfo, wrapperBase});
         }
         
         // Counted before the name check, so every container invocation is included, not just
         // message deliveries.
         numEntries++;
         
         String methName = methodInfo.getMethodName();
         if (ON_MESSAGE_METHOD_NAME.equals(methName))
         {
            numMDBEntries++;
            
            IPerThreadContext currentThread = 
               tcs.pushReturningCurrentThread(CALLBACK_ID_EJB);

            // Zero means no consumer wants this call. In that case no transaction starts and slot
            // 5 is not set, so the after-invoke callbacks later ignore the call.
            int interestedParties = getInterestedPartiesString(consumerMask, currentThread);
            if (interestedParties != 0)
            {             
               String clsName = methodInfo.getBeanClassName();
               // Message-driven beans are tracked with an empty key and an empty third name
               // argument, unlike container callbacks that have a bean identity.
               String ejbKey = "";

               startEJBTransaction(currentThread,
                  clsName,
                  methName,
                  "",
                  ejbKey, // ejb key is ""
                  wrapperBase._itcam_getbmd(),
                  interestedParties,
                  methodInfo, wrapperBase);

               // the method name stored in context slot 5 lets the afterPostInvoke
               // callbacks recognize that they are exiting an MDB onMessage call
               currentThread.setContextInfo(5, methName);

            }
         }

         if (debugMax)
         {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
         }
      }
      catch (Throwable t)
      {
         try
         {
            BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
         catch (Throwable t2)
         {
         }
      }      
   }   
   
   public static void afterPostInvoke()
   {
      instance.afterPostInvokeInstance();
   }   
   
   private void afterPostInvokeInstance()
   {
      String METHOD = "afterPostInvokeInstance()";
      try
      {
         if (debugMax)
         {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
         }
         
         IPerThreadContext currentThread = 
            tcs.getContextForCurrentThread();

         // Slot 5 holds whatever the before-invoke callback stored there. Here it acts as the
         // marker that this thread is leaving an onMessage call that started a transaction.
         Object maybeMethodName = 
            currentThread.getContextInfo(5);

         // should we be dealing with this context?
         if (ON_MESSAGE_METHOD_NAME.equals(maybeMethodName))
         {
            // Only when this call returns true is the EJB frame treated as found and closed.
            // Otherwise the exit is logged at DEBUG_MIN as unmatched and the stack is left alone.
            if (currentThread.flushRequestsOnStackTo(
                  CALLBACK_ID_EJB, false, true))
            {                      
               boolean callPopToTxnFrame = true;        
               // With turbo mode on, an id of 2 first completes the turbo transaction with 0 and
               // then pops. Any other nonzero id (for example 5) logs a warning and skips the pop.
               // An id of 0, or turbo mode off, simply pops.
               short turboTranId = currentThread.getTurboTransactionId();
               if (turboMode)
               {
                  // "Container Turbo Mode" handling
                  if (turboTranId == 2)
                  {
                     postTurboTransactionComplete(0, currentThread);
                  }
                  else if (turboTranId != 0)
                  {
                     callPopToTxnFrame = false;
                     if (traceLogger.isLogging(LogLevel.WARN))
                     {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                           new StringBuffer("Unbalanced calls to CallbackWAS7MDBContainer.afterPostInvokeInstance().  Current top tran id is ").append(
    		                  Integer.toString(turboTranId)).toString());
                     }
                  }
               }
            
               if (callPopToTxnFrame)
               {               
                  // Closes the frame pushed in beforePreInvokeActivateInstance, balancing that
                  // push.
                  currentThread.pop(true);
               }
            }
            else
            {
               if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
               {
                  traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                     "Unmatched CallbackWAS7MDBContainer callback");
               }
            }
         }

         if (debugMax)
         {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
         }
      }
      catch (Throwable t)
      {
         // Any failure is reported to BcmBootstrap and logged but never propagates, so the
         // instrumented container call always carries on.
         try
         {
            BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
         catch (Throwable t2)
         {
         }
      }
   }  
   
   /**
    * Static hook for an invocation that ended with an exception; it follows the same path as
    * afterPostInvoke but also records the throwable.
    */
   public static void afterPostInvokeThrowing(Throwable throwable)
   {
      instance.afterPostInvokeThrowingInstance(throwable);
   }

   private void afterPostInvokeThrowingInstance(Throwable throwable)
   {
      String METHOD = "afterPostInvokeThrowingInstance()";
      try
      {
         
         if (debugMax)
         {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, throwable);
         }
         
         IPerThreadContext currentThread = 
            tcs.getContextForCurrentThread();
      
         Object maybeMethodName = 
            currentThread.getContextInfo(5);

         // should we be dealing with this context?
         if (ON_MESSAGE_METHOD_NAME.equals(maybeMethodName))
         {
            if (currentThread.flushRequestsOnStackTo(
                  CALLBACK_ID_EJB, false, true))
            { 
               // The exception is attached before the pop, so it lands on the transaction frame
               // being closed.
               currentThread.setException(throwable);
                    
               boolean callPopToTxnFrame = true;        
               short turboTranId = currentThread.getTurboTransactionId();
               if (turboMode)
               {
                  // "Container Turbo Mode" handling
                  if (turboTranId == 2)
                  {
                     postTurboTransactionComplete(0, currentThread);
                  }
                  else if (turboTranId != 0)
                  {
                     callPopToTxnFrame = false;
                     if (traceLogger.isLogging(LogLevel.WARN))
                     {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                           new StringBuffer("Unbalanced calls to CallbackWAS7MDBContainer.afterPostInvokeInstance().  Current top tran id is ").append(
      		                  Integer.toString(turboTranId)).toString());
                     }
                  }
               }
            
               if (callPopToTxnFrame)
               {               
                  currentThread.pop(true);
               }
            }
            else
            {
               if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
               {
                  traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                     "Unmatched CallbackWAS7MDBContainer callback");
               }
            }
         }

         if (debugMax)
         {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
         }
      }
      catch (Throwable t)
      {
         try
         {
            BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
         catch (Throwable t2)
         {
         }
      }      
   }
   
   /**
    * Delegates to an instance method inherited from the base class, using the same shared instance
    * as the other hooks.
    */
   public static void afterEJBMethodThrowing(Throwable throwable)
   {
      instance.afterEJBMethodThrowingInstance(throwable);
   }   
   
   
   /**
    * An instance method that writes the static flag, so the change affects every caller of this
    * class.
    */
   public void enable(boolean setEnabled)
   {
      enabled = setEnabled;
   }
}
