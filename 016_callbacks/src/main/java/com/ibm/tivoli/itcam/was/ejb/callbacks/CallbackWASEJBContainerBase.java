/*
 * Instruments EJB container method calls for monitoring by starting and finishing a transaction on
 * the current thread's context. The constructor reads shared settings from the aspect manager and
 * builds an ARM transaction definition for the bean family. startEJBTransaction may work out an
 * application name, then takes one of two paths: in turbo mode it starts a turbo transaction,
 * stores the key, app, class and method in context slots 0–3 and sends start events to matching
 * listeners; otherwise it starts an ARM transaction wrapper. afterEJBMethodThrowingInstance puts a
 * throwable in slot 4, and postTurboTransactionComplete reads slots 0–4 back to send stop events.
 * All of this depends on the per-thread context slots, so the start must run before the throw and
 * completion calls on the same thread context.
 */
package com.ibm.tivoli.itcam.was.ejb.callbacks;

import com.ibm.ejs.container.EJBMethodInfoImpl;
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
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboEJBEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboTransactionGenerator;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.was.ejb.access.IBeanMetaData;
import com.ibm.tivoli.itcam.was.ejb.access.IEJSWrapperBase;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Abstract, so only subclasses are created, and getClass().getName() in the constructor looks up
 * the aspect definition of that concrete subclass rather than this base.
 */
abstract class CallbackWASEJBContainerBase extends AspectBase
implements IAspectConstants, ITurboTransactionGenerator
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public final static String ID = "@(#)46 1.2 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/callbacks/CallbackWASEJBContainerBase.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 6/24/10 15:59:06";

    public final static String MAINT = "@(#) 207990,208325";

    /**
     * Logger name passed to ProxyLogger in the static initializer to get this class's trace
     * logger.
     */
    static final String TRACE_LOGGER =
        "CYN.trc.was.ejb.callbacks.CallbackWASEJBContainerBase";

    /**
     * Shared by all instances and assigned once in the static initializer.
     */
    private static ITraceLogger traceLogger = null;

    /**
     * The debug flags start false, so no debug tracing happens until the logger calls
     * notifyTraceLoggerInitialized; hot paths then test these cached booleans instead of calling
     * isLogging each time.
     */
    private static boolean debugMax = false;
    private static boolean debugMid = false;
    private static boolean debugMin = false;

    /**
     * Name of the system property that turns on application-name lookup; Boolean.getBoolean makes
     * it true only when the property equals "true", ignoring case.
     */
    static final String PROP_GET_APP_NAME = "am.camtoolkit.gpe.obtain.app.name";

    /**
     * Copied from the aspect manager at construction; it picks the turbo or ARM branch in
     * startEJBTransaction and gates isTurboModeSupported.
     */
    protected boolean turboMode;

    protected IAspectManagerBoot mgr;
    protected IThreadContextStore tcs;

    // Transaction definition for EJB family
    protected String familyName;
    /**
     * Volatile because startEJBTransaction may replace it lazily from any request thread, and
     * other threads must see the new reference.
     */
    protected volatile IArmTranDefinition tranDef;

    /**
     * Set once in the static initializer; when false, startEJBTransaction skips all lookup and
     * records a null application name.
     */
    static boolean bGetAppName;

    /**
     * Any failure here is caught below, so class initialization itself never fails and the flags
     * keep their defaults.
     */
    static
    {
        try
        {
            traceLogger =
                ProxyLogger.getTraceLogger(
                  TRACE_LOGGER,
                  new ITraceLoggerInitNotifyRecipient()
                  {
                    public void notifyTraceLoggerInitialized (
                               final ITraceLogger traceLogger)
                    {
                        // The callback may arrive on another thread after class initialization, so
                        // the three flags are updated together under the class lock.
                        synchronized(CallbackWASEJBContainerBase.class)
                        {
                          debugMax = traceLogger.isLogging(LogLevel.DEBUG_MAX);

                          debugMid = traceLogger.isLogging(LogLevel.DEBUG_MID);

                          debugMin = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                        }
                    }

                  }
                 );

            // Runs the property read as a privileged action so it can succeed under a security
            // manager even when the calling code lacks property permission.
            AccessController.doPrivileged(new PrivilegedAction()
            {
                public Object run()
                {
                 	bGetAppName = Boolean.getBoolean(PROP_GET_APP_NAME);
                 	return null;
                }
            });
        }
        catch (Throwable t)
        {
          // Logging the failure is wrapped again, since the logger itself may be unusable here;
          // the second throwable is dropped.
          try
          {
            final String METHOD = "static initializer";

            if (traceLogger.isLogging(LogLevel.ERROR))
              traceLogger.exception(LogLevel.ERROR, CallbackWASEJBContainerBase.class,
                                    METHOD, t);

          } catch (Throwable t2) {}

        } // end catch
    }


    /**
     * Every instance shares the boot manager's thread context store, so contexts written here are
     * seen by all EJB aspects.
     */
    protected CallbackWASEJBContainerBase()
    {
        final String METHOD = "CallbackWASEJBContainerBase()";

        if (debugMin)
            traceLogger.entry(LogLevel.DEBUG_MIN,
                              this,
                              METHOD
                              );

        mgr = AspectManagerBoot.getInstance();
        tcs = mgr.getThreadContextStore();
        turboMode = mgr.turboModeEnabled();

        // The family comes from the aspect definition registered for the concrete class name; a
        // null result leaves familyName unset.
        IAspectManagerBoot.IAspectFamilyInfo info = mgr.getAspectDefinitionForClass(getClass().getName());
        if( null != info )
        {
            familyName = info.getFamilyName();
        }

        // Falls back to "EJB" when there is no definition or it supplies no family name.
        if( null == familyName )
        {
            // use default family name
            familyName = "EJB";
        }

        // An empty array is passed for both list arguments of the definition.
        String[] nullStringArray = new String[] { };

        // Context names are in the order ClassName, MethodName, EJBKey, which matches indices 0, 1
        // and 2 used with setContextValue in the non-turbo branch of startEJBTransaction.
        tranDef = mgr.createArmTransactionDefinition(familyName,
                                                     "EJBBusinessMethod",
                                                     ASPECT_CONSTANT_EJB_TRAN_ID,
                                                     nullStringArray,
                                                     nullStringArray,
                                                     new String[] { "ClassName", "MethodName", "EJBKey" }
                                                     );
        if (debugMin)
            traceLogger.exit(LogLevel.DEBUG_MIN,
                             this,
                             METHOD
                             );
    }



    /**
     * Records a throwable raised by the bean method so the completion path can report the
     * transaction as failed.
     */
    protected void afterEJBMethodThrowingInstance(Throwable throwable)
    {
        final String METHOD = "afterEJBMethodThrowingInstance(Throwable throwable)";

        try
        {
            if (debugMax)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, throwable);

            IPerThreadContext ptc = tcs.getContextForCurrentThread();

            // Exceptions are only recorded on EJB transactions
            if(ptc.getTurboTransactionId() == ASPECT_CONSTANT_EJB_TRAN_ID)
            {
                // Slot 4 is read by postTurboTransactionComplete, which then forces the
                // notification to 2 and sets the exception on the context.
                ptc.setContextInfo(4, throwable);
            }
        }
        catch (Throwable t)
        {
            // Every failure is swallowed so the instrumentation never changes how the
            // application's own exception propagates.
            try
            {
                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);

                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            catch (Throwable t2) { }
        }
    }



    /**
     * Begins the monitoring transaction for one EJB call; alertMask selects which turbo listeners
     * hear of it, and emii and bmd are used only for finding the application name.
     */
    protected void startEJBTransaction(IPerThreadContext ptc,
                                       String className,
                                       String methodName,
                                       String signature,
                                       String EJBKey,
                                       IBeanMetaData bmd,
                                       int alertMask,
                                       EJBMethodInfoImpl emii,
                                       IEJSWrapperBase ejbWrapper
                                    )
    {
        final String METHOD = "startEJBTransaction()";

        if (debugMax) {
            traceLogger.entry(
                    LogLevel.DEBUG_MAX,
                    this,
                    METHOD,
                    new Object[] {ptc,
                                  className,
                                  methodName,
                                  signature,
                                  EJBKey,
                                  bmd,
                                  new Integer(alertMask),
                                  emii,
                                  ejbWrapper
                                 }
             );
        }

        String appName = null;

        // The name is tried first from the J2EE name of the method info, then from the aspect
        // helpers.
        if (bGetAppName)
        {
        	// Take the application name from the J2EE name of the method info
        	try
        	{
                if (emii != null)
                {
                    appName = emii.getJ2EEName().toString();
                    if (appName != null)
                    {
                        if (debugMid)
                        {
                            traceLogger.log(LogLevel.DEBUG_MID,
                                    this,
                                    METHOD,
                                    "Original appName = " + appName
                                    );
                        }
                        // Example: "App#mod.jar#Bean" gives first 3 and last 11, so the name
                        // becomes "App#mod.jar"; with one '#' first equals last, and with none
                        // first is -1, so the name is kept whole.
                        int lastHashLocation = appName.lastIndexOf("#");
                        int firstHashLocation = appName.indexOf('#');

                        if (firstHashLocation >= 0 && firstHashLocation != lastHashLocation)
                        {
                        	// There were two #s so take out the last part
                        	appName = appName.substring(0, lastHashLocation);
                            if (debugMid)
                            {
                                traceLogger.log(LogLevel.DEBUG_MID,
                                        this,
                                        METHOD,
                                        "Resulting appName = " + appName
                                        );
                            }
                        }
                    }
                }
        	}
        	catch (Throwable tt)
        	{
                // Any failure, such as a null J2EE name, discards a partial result so the fallback
                // below gets a chance.
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, tt);

                appName = null;
        	}

        	// Fall back to asking the aspect helpers with the bean meta data
        	if (appName == null && aspectHelpers != null)
        	{
	            if (bmd != null)
	            {
                    try
                    {
                        Class enterpriseBeanClass =
                            bmd._itcam_getenterpriseBeanClass();
            		    //Keep trying until we find the app name
		                if (enterpriseBeanClass != null)
		                {
		                	int iNumHelpers = aspectHelpers.length;
		                	for (int i = 0; i < iNumHelpers && appName == null; i++)
		                	{
		                		appName = aspectHelpers[i].getApplicationName(familyName,
	                                className,
	                                methodName,
	                                signature,
	                                null,
	                                enterpriseBeanClass);
		                	}
                        }
		                else if (traceLogger.isLogging(LogLevel.WARN))
                        {
                            String msg =
                                "Unable to determine application name for call of "
                                + "EJB method " + className + '.' + methodName
                                + "()" + " because enterprise bean class is not "
                                + "available from " + bmd.toString();

                            traceLogger.log(LogLevel.WARN, this, METHOD, msg);
                        }
                    }
		            catch (Throwable t2)
		            {
		                BcmBootstrap.exceptionOccurred(getClass(), METHOD, t2);

		                if (traceLogger.isLogging(LogLevel.ERROR))
		                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t2);
		            }
                }
                else if (traceLogger.isLogging(LogLevel.WARN))
                {
                    String msg =
                        "Unable to determine application name for call of "
                        + "EJB method " + className + '.' + methodName
                        + "()" + " because beanMetaData is not "
                        + "available";

                    traceLogger.log(LogLevel.WARN, this, METHOD, msg);
                }
        	}
    	}

        // Created only when a request mapper is present and passed to listeners with the start
        // event; it stays null otherwise.
        IRequestMapperContextEngine requestMapperContextEngine = null;
        if (requestMapper != null) {
            requestMapperContextEngine = requestMapper.
            		createContextEngine("EJBBusinessMethod",
                            null,
                            new Object[] {});
        }

        if (turboMode)
        {
            // Request type 1 marks an edge request with no enclosing transaction (top stack level
            // -1); 2 marks a call nested in another transaction.
            byte requestType = 2;

            if (ptc.getTopTransactionStackLevel() == -1)
                //this is an edge request
                requestType = 1;
            else
                requestType = 2;

            // When the context refuses to start the turbo transaction, nothing is stored and no
            // listener is notified.
            if( ptc.startTurboTransaction(ASPECT_CONSTANT_EJB_TRAN_ID,
                                          this,
                                          alertMask) )
            {
                // started this turbo transaction
                // we will initialize this transaction context
                // always capture this information
                ptc.setContextInfo(0, EJBKey);
                // Slot layout 0 key, 1 app name, 2 class, 3 method must match the reads in
                // postTurboTransactionComplete; appName may be null.
                ptc.setContextInfo(1, appName);
                ptc.setContextInfo(2, className);
                ptc.setContextInfo(3, methodName);

                // Inform any registered turbo listeners
                ITurboListenerWrapper [] tempTurboListeners = this.turboListeners;
                if( (null != tempTurboListeners) && (tempTurboListeners.length > 0) )
                {
                    int iNumListeners = tempTurboListeners.length;

                    for( int i = 0; i < iNumListeners; i++ )
                    {
                        // Listener ids are bit flags tested against alertMask: with mask 6 (binary
                        // 110), id 4 gives 4 and is notified, while id 1 gives 0 and is skipped.
                        if( (alertMask & tempTurboListeners[i].getListenerId()) > 0 )
                        {
                            ITurboEJBEventListener nextListener =
                                    (ITurboEJBEventListener)tempTurboListeners[i].getEventListener();
                            boolean passHierarchyInfo = false;

                            // Each listener chooses whether it wants edge or nested EJB requests;
                            // only then does it get the start event.
                            if( requestType == 1 )
                                passHierarchyInfo = nextListener.edgeRequestsVisible(ASPECT_CONSTANT_EJB_TRAN_ID, "EJBBusinessMethod");
                            else
                                passHierarchyInfo = nextListener.nestedRequestsVisible(ASPECT_CONSTANT_EJB_TRAN_ID, "EJBBusinessMethod");

                            if( passHierarchyInfo )
                                nextListener.ejbMethodStartEvent(requestType,
                                                                 ASPECT_CONSTANT_EJB_TRAN_ID,
                                                                 ptc,
                                                                 className,
                                                                 methodName,
                                                                 EJBKey,
                                                                 appName,
                                                                 requestMapperContextEngine,
                                                                 null,
                                                                 null);
                        }
                    }
                }
            }
        }
        else
        {
            // If the definition built in the constructor is missing, it is looked up again by
            // family and name on each call until one is found.
            if( tranDef == null )
            {
                tranDef = mgr.getArmTransactionDefinition(familyName, "EJBBusinessMethod");
            }

            if( tranDef != null )
            {
                // A new wrapper is made for every call, filled with the four values and started on
                // the thread context with the inherited blockedConsumers.
                IArmTranWrapper tran = tranDef.getTransaction( null );

                tran.setContextValue(0, className);
                tran.setContextValue(1, methodName);
                tran.setContextValue(2, EJBKey);
                tran.setContextValue(3, appName);

                ptc.startTransaction(tran,
                                     blockedConsumers,
                                     alertMask);
            }
        }

        if (debugMax)
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             this,
                             METHOD
                             );
    }


    /**
     * Turbo support is claimed only when turbo mode is on and the listener can take EJB events;
     * any other listener gets false.
     */
    public boolean isTurboModeSupported(ITurboAspectEventListener listener)
    {
        boolean bReturn = false;

        if( turboMode )
        {
            if( listener instanceof ITurboEJBEventListener )
                bReturn = true;
        }

        return bReturn;
    }



    /**
     * Reports a failed turbo transaction by sending stop events with notification 2 through the
     * same completion path.
     */
    public void turboTransactionFailed(short transactionId, IPerThreadContext threadInfo)
    {
        postTurboTransactionComplete(2, threadInfo);
    }



    /**
     * Sends stop events for the turbo transaction built by startEJBTransaction, using the values
     * kept in the thread context.
     */
    protected void postTurboTransactionComplete(int notification, IPerThreadContext ptc)
    {
        final String METHOD = "postTurboTransactionComplete()";

        if (debugMax)
            traceLogger.entry(LogLevel.DEBUG_MAX,
                              this,
                              METHOD,
                              new Integer(notification),
                              ptc);

        try
        {
            ITurboListenerWrapper [] tempTurboListeners = this.turboListeners;
            if( (null != tempTurboListeners) && (tempTurboListeners.length > 0) )
            {
                int iNumListeners = tempTurboListeners.length;
                byte requestType = 2;

                // At completion, the request counts as an edge when this transaction's stack level
                // is the top transaction level; otherwise it is nested.
                if( ptc.getTopTransactionStackLevel() == ptc.getStackLevel())
                    requestType = 1;
                else
                    requestType = 2;

                // The alert mask is taken from the context, so the same listener set that was
                // chosen at start is used here.
                int alertMask = ptc.getTurboConsumerMask();

                // The casts need slots 0–3 to hold Strings or null, as startEJBTransaction stores
                // them.
                String EJBKey = (String)ptc.getContextInfo(0);
                String appName = (String)ptc.getContextInfo(1);
                String className = (String)ptc.getContextInfo(2);
                String methodName = (String)ptc.getContextInfo(3);

                // A recorded exception marks the transaction as failed
                Object exceptionObject = ptc.getContextInfo(4);
                // A throwable stored by afterEJBMethodThrowingInstance overrides the caller's
                // notification with 2 and is set as the context's exception.
                if (exceptionObject instanceof Throwable) {
                    notification = 2;
                    ptc.setException((Throwable)exceptionObject);
                }

                for( int i = 0; i < iNumListeners; i++ )
                {
                    if( (alertMask & tempTurboListeners[i].getListenerId()) > 0 )
                    {
                        ITurboEJBEventListener nextListener =
                                (ITurboEJBEventListener)tempTurboListeners[i].getEventListener();
                        boolean passHierarchyInfo = false;

                        if( requestType == 1 )
                            passHierarchyInfo = nextListener.edgeRequestsVisible(ASPECT_CONSTANT_EJB_TRAN_ID, "EJBBusinessMethod");
                        else
                            passHierarchyInfo = nextListener.nestedRequestsVisible(ASPECT_CONSTANT_EJB_TRAN_ID, "EJBBusinessMethod");


                        // Stop events use the same edge or nested visibility check as the start
                        // events, so a listener that saw the start also sees the stop when the
                        // request type is unchanged.
                        if( passHierarchyInfo )
                            nextListener.ejbMethodStopEvent(requestType,
                                                            ASPECT_CONSTANT_EJB_TRAN_ID,
                                                            ptc,
                                                            className,
                                                            methodName,
                                                            EJBKey,
                                                            appName,
                                                            notification,
                                                            null,
                                                            null
                                                           );
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Failures are reported and traced but never thrown to the container.
            BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);

            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }

        if (debugMax)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}
