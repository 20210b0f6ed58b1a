/*
 * Records timing context around EJB container invocations on each thread. beforePreInvokeActivate
 * pushes an EJB frame onto the calling thread's context and, when any consumer is interested,
 * starts an EJB transaction with the bean class and method names. afterPostInvoke or
 * afterPostInvokeThrowing later flushes the stack back to that frame, may complete the turbo
 * transaction, and pops it, so the before and after calls must come in pairs on the same thread.
 * The static entry points forward to one shared instance built in the static initializer; its
 * constructor registers the aspect with the aspect manager and stores whether registration enabled
 * it. Every callback catches all Throwables, so a failure in the instrumentation is reported and
 * logged but never reaches the container.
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
 * The unqualified names mgr, familyName, tcs, turboMode and CALLBACK_ID_EJB are not declared here,
 * so they come from CallbackWASEJBContainerBase or its supertypes.
 */
public class CallbackWASEJB6Container extends CallbackWASEJBContainerBase
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n"; //$NON-NLS-1$
    public static final String ID = "@(#)35 1.2.1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/callbacks/CallbackWASEJB6Container.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 12/13/10 15:55:07"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 206377.2,207990,210390"; //$NON-NLS-1$   

    // Trace logger
    public static final String TRACE_LOGGER = "CYN.trc.was.ejb.callbacks.CallbackWAS6EJBContainer"; //$NON-NLS-1$
    private static ITraceLogger traceLogger;
    /**
     * The three debug flags are written only by the logger callback, which holds the class lock,
     * and are read without a lock on the hot path; they stay false until the logger reports itself
     * initialized, so entry and exit tracing is skipped until then.
     */
    private static boolean debugMax;
    private static boolean debugMid;
    private static boolean debugMin;

    // Set from the aspect manager registration result and from enable(boolean).
    public static volatile boolean enabled = false;

    // An instance of this class
    private static CallbackWASEJB6Container instance;

    public static final String EJB_CONTEXT_KEY = "$WASEJBContext"; //$NON-NLS-1$

    // Number of calls to beforePreInvokeActivateInstance.
    private volatile long numEntries;

    // Initialize...
    static 
    {
        try
        {
            // The recipient may be notified after this initializer has returned, which is why the
            // flags are computed in the callback rather than read once here.
            traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient()
            {                 
                public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
                {
                    // Runs when the trace logger finishes initializing, which may happen after
                    // class init. Locking the Class object keeps the three debug flags updated
                    // together.
                    synchronized (CallbackWASEJB6Container.class)
                    {
                        debugMax = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                        debugMid = traceLogger.isLogging(LogLevel.DEBUG_MID);
                        debugMin = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                    }
                }
            });

            // Building the instance runs the constructor, which registers the aspect, so
            // registration happens once, during class initialization.
            instance = new CallbackWASEJB6Container();
        }
        catch (Throwable t)
        {
            // If getTraceLogger itself threw, traceLogger is still null and isLogging fails; the
            // inner catch swallows that so class initialization still completes.
            try
            {
                String METHOD = "static initializer"; //$NON-NLS-1$
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, CallbackWASEJB6Container.class, METHOD, t); //$NON-NLS-1$
            }
            catch (Throwable t1)
            {
            }
        }
    }

    // The constructor. Registers with the Aspect Manager.
    CallbackWASEJB6Container() 
    {
    	String METHOD = "CallbackWASEJB6Container()"; //$NON-NLS-1$

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // The instance field is set here as well as in the static initializer, so it already holds
        // this object while registerNewAspect runs.
        instance = this;
        
        // Registration runs in a privileged block, so it is checked against this class's own
        // permissions and not against those of the callers on the stack.
        AccessController.doPrivileged(new PrivilegedAction()
        {
            public Object run()
            {
                // enabled takes the registration result; a later enable(boolean) call overwrites
                // it.
                CallbackWASEJB6Container.enabled = mgr.registerNewAspect(familyName, CallbackWASEJB6Container.this);
                return null;
            }
        });

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }   



    /**
     * The static entry point forwards to the shared instance, so instance state such as numEntries
     * is used.
     */
    public static void beforePreInvokeActivate(int consumerMask, EJBMethodInfoImpl methodInfo, IEJSWrapperBase wrapperBase) 
    {
    	instance.beforePreInvokeActivateInstance(consumerMask, methodInfo, wrapperBase);
    }

    private void beforePreInvokeActivateInstance(int consumerMask, EJBMethodInfoImpl methodInfo, IEJSWrapperBase wrapperBase) 
    {
        String METHOD = "beforePreInvokeActivateInstance(int consumerMask, EJBMethodInfoImpl methodInfo, IEJSWrapperBase wrapperBase)"; //$NON-NLS-1$

        try
        {
            if (debugMax)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, (new Object[] {new Integer(consumerMask),  methodInfo, wrapperBase}));

            // Counts every entry, including calls where no consumer is interested.
            ++numEntries;

            // Push onto the per-thread aspect stack...
            IPerThreadContext perThreadContext = tcs.pushReturningCurrentThread(CALLBACK_ID_EJB);
            
            // The frame is pushed before this test and whatever its result, so a later
            // after-callback always finds a CALLBACK_ID_EJB frame to flush to and pop; zero means
            // no consumer in consumerMask wants this call for this context, so no transaction is
            // started.
            int interestedPartiesString = getInterestedPartiesString(consumerMask, perThreadContext);
            if (interestedPartiesString != 0) 
            {
                String clsName = methodInfo.getBeanClassName();
                String methName = methodInfo.getMethodName();
                // The key string and the fourth argument passed to startEJBTransaction are both
                // empty; the other identifying data comes from methodInfo and from
                // wrapperBase._itcam_getbmd().
                String ejbKeyString = "";
                
                // Start the EJB transaction on the context...
       	    	startEJBTransaction(perThreadContext,
       	    			clsName,
       	    			methName,
       	    			"",
       	    			ejbKeyString,
       	    			wrapperBase._itcam_getbmd(),
       	    			interestedPartiesString,
       	    			methodInfo,
       	    			wrapperBase);
            }

            if (debugMax)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        } 
        catch (Throwable t) 	
        {
            // Reporting goes to BcmBootstrap before the trace log, and any failure while reporting
            // is swallowed so nothing reaches the container.
            try
            {
                BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            catch (Throwable t1)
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
    	String METHOD = "afterPostInvokeInstance()"; //$NON-NLS-1$

        try
        {
            if (debugMax)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

            // Only proceed when flushRequestsOnStackTo reports a matching request on the stack...
            IPerThreadContext perThreadContext = tcs.getContextForCurrentThread();

            // When no matching frame is found, nothing is stored or popped, and the mismatch is
            // only logged at DEBUG_MIN.
            if (perThreadContext.flushRequestsOnStackTo(CALLBACK_ID_EJB, false, true)) {

                // The id is read once, before any completion or pop can change the top of the
                // stack.
                short currentTransactionId = perThreadContext.getTurboTransactionId();

                // In non-turbo mode, always pop
                boolean pop = true;

                // In turbo mode, decide whether to pop based on the current transaction id
                if (turboMode) 
                {
                    // In turbo mode an id of 2 completes the turbo transaction and then pops, 0
                    // pops without completing, and any other id keeps the frame; for example an id
                    // of 5 sets pop to false and logs "Current top tran id is 5".
                    if (currentTransactionId == 2)
                    {
                        postTurboTransactionComplete(0, perThreadContext);
                    }
                    else if (currentTransactionId != 0)
                    {
                        // Unbalanced call: do not pop
                        pop = false;

                        if (traceLogger.isLogging(LogLevel.WARN))
                            traceLogger.log(LogLevel.WARN, this, METHOD, "Unbalanced calls to CallbackWASEJB6Container.afterPostInvokeInstance().  Current top tran id is " + Integer.toString(currentTransactionId));
                    }
                }

                if (pop) 
                {
                    // In non-turbo mode this pop always runs once a matching frame was flushed to.
                    perThreadContext.pop(true);
                }
            }
            else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            {
                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Unmatched CallbackWASEJB6Container callback"); //$NON-NLS-1$
            }

            if (debugMax)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        } 
        catch (Throwable t) 	
        {
            try
            {
                BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            catch (Throwable t1)
            {
            }
        }
    }

    public static void afterPostInvokeThrowing(Throwable throwable)
    {
    	instance.afterPostInvokeThrowingInstance(throwable);    
    }    
    
    private void afterPostInvokeThrowingInstance(Throwable throwable) 
    {
    	String METHOD = "afterPostInvokeThrowingInstance(Throwable throwable)"; //$NON-NLS-1$

        try
        {
            if (debugMax)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, throwable);

            // Only proceed when flushRequestsOnStackTo reports a matching request on the stack...
            IPerThreadContext perThreadContext = tcs.getContextForCurrentThread();

            // This follows the same matching and pop rules as afterPostInvokeInstance, plus it
            // records the throwable.
            if (perThreadContext.flushRequestsOnStackTo(CALLBACK_ID_EJB, false, true)) {

                // Store the exception on the context
                perThreadContext.setException(throwable); 

                short currentTransactionId = perThreadContext.getTurboTransactionId();

                // In non-turbo mode, always pop
                boolean pop = true;

                // In turbo mode, decide whether to pop based on the current transaction id
                if (turboMode) 
                {
                    if (currentTransactionId == 2)
                    {
                        postTurboTransactionComplete(0, perThreadContext);
                    }
                    else if (currentTransactionId != 0)
                    {
                        // Unbalanced call: do not pop
                        pop = false;

                        if (traceLogger.isLogging(LogLevel.WARN))
                            traceLogger.log(LogLevel.WARN, this, METHOD, "Unbalanced calls to CallbackWASEJB6Container.afterPostInvokeInstance().  Current top tran id is " + Integer.toString(currentTransactionId));
                    }
                }

                if (pop) 
                {
                    perThreadContext.pop(true);
                }
            }
            else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            {
                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Unmatched CallbackWASEJB6Container callback"); //$NON-NLS-1$
            }

            if (debugMax)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        } 
        catch (Throwable t) 	
        {
            try
            {
                BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t);
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            catch (Throwable t1)
            {
            }
        }
    }

    /**
     * This only sets the shared volatile flag; nothing in this class reads it.
     */
    public void enable(boolean enable) 
    {
        enabled = enable;
    }
    
}
