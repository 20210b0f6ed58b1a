/*
 * Records an exception thrown from an EJB method onto the current thread's context, but only while
 * that context's turbo transaction id equals ASPECT_CONSTANT_EJB_TRAN_ID. One shared instance is
 * built in the static initializer; its constructor fetches the aspect manager and its thread
 * context store, and the static afterEJBMethodThrowing forwards to it. Nothing here pushes or pops
 * the per-thread stack, so it relies on another callback already having set the context up.
 */
package com.ibm.tivoli.itcam.was.ejb.callbacks;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectBase;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;

public class CallbackWASEJB6Exception extends AspectBase implements IAspectConstants
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n"; //$NON-NLS-1$
    public static final String ID = "@(#)73 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/callbacks/CallbackWASEJB6Exception.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 12/13/10 13:29:51"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 210390"; //$NON-NLS-1$                    
   
    // Trace logger
    static final String TRACE_LOGGER = "CYN.trc.was.ejb.callbacks.CallbackWASEJB6Exception"; //$NON-NLS-1$
    static ITraceLogger traceLogger;
    static boolean debugMax;
    static boolean debugMid;
    static boolean debugMin;   
    
    // The aspect manager
    private IAspectManagerBoot mgr;
    // Thread context store fetched from the aspect manager
    private IThreadContextStore tcs;
    
    /**
     * Set only by the static initializer; it stays null if the constructor throws there.
     */
    private static CallbackWASEJB6Exception instance;
    
    static
    {     
        try
        {
            // The debug flags are filled here once the logger reports that it is initialized, and
            // until then they read false.
            traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient()
            {                 
                public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
                {
                    // This synchronizes on the Class object so the debug flags are
                    // updated together after late logger initialization.
                    synchronized (CallbackWASEJB6Exception.class)
                    {
                        debugMax = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                        debugMid = traceLogger.isLogging(LogLevel.DEBUG_MID);
                        debugMin = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                    }
                }
            });
            
            instance = new CallbackWASEJB6Exception();
        }
        catch (Throwable t)
        {
            // The inner try covers a null traceLogger when getTraceLogger itself failed.
            try
            {
                String METHOD = "static initializer";  //$NON-NLS-1$
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, CallbackWASEJB6Exception.class.getName(), METHOD, t); //$NON-NLS-1$
            }
            catch (Throwable t1)
            {
            }
        }
    }
    
    // The constructor. Fetches the aspect manager and its thread context store.
    private CallbackWASEJB6Exception() 
    {
    	String METHOD = "CallbackWASEJB6Exception()"; //$NON-NLS-1$

        if (debugMin)
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // The manager and the store are fetched once and reused for every call, so
        // AspectManagerBoot must be available when this class is initialized.
        mgr = AspectManagerBoot.getInstance();
        tcs = mgr.getThreadContextStore();

        if (debugMin)
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);

    } 
    
    /**
     * The static entry point delegates to the shared instance.
     */
    public static void afterEJBMethodThrowing(Throwable throwable)
    {
    	instance.afterEJBMethodThrowingInstance(throwable);
    }
    
    protected void afterEJBMethodThrowingInstance(Throwable throwable) 
    {
    	String METHOD = "afterEJBMethodThrowingInstance(Throwable throwable)"; //$NON-NLS-1$

        try
        {
            if (debugMax)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, throwable);
            
            IPerThreadContext perThreadContext = tcs.getContextForCurrentThread();
            
            // Any other id, including 0, leaves the context unchanged.
            if (perThreadContext.getTurboTransactionId() == ASPECT_CONSTANT_EJB_TRAN_ID)
            {
            	// The throwable is stored under context-info key 4, and the stack is left just as
            	// the container callbacks arranged it.
            	perThreadContext.setContextInfo(4, throwable);
            }
        } 
        catch (Throwable t) 	
        {
            // Failures are reported and logged, then swallowed, so the EJB method's own exception
            // continues unchanged.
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
     * The argument is ignored, so nothing in this class changes what
     * afterEJBMethodThrowingInstance does.
     */
    public void enable(boolean enable) 
    {        
    }
    
}
