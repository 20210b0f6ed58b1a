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
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.was.ejb.access.IEJSWrapperBase;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class CallbackWASEJBContainer extends AspectBase implements
		IAspectConstants {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" 
		+ "\n5724-L62\n\n" 
		+ "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" 
		+ "\nUS Government Users Restricted Rights - Use, duplication or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public final static String ID ="@(#)36 1.13 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/callbacks/CallbackWASEJBContainer.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/5/10 16:47:49";
	
	public static final String MAINT = "@(#) 179605,180028,180800,184117,192056,191920,196104,196385,196184,"
		+ "196765,198287,200978,207021";

	// Name of the trace logger
	public static final String TRACE_LOGGER = "CYN.trc.was.ejb.callbacks."
			+ "CallbackWASEJBContainer";

	// Trace logger
	private static ITraceLogger traceLogger;      

	// Cached trace level flags
	private static boolean debugMax = false;
	private static boolean debugMid = false;
	private static boolean debugMin = false;
	

	// Property passed in if it is necessary to get the full application name.
	static final String PROP_GET_APP_NAME = "am.camtoolkit.gpe.obtain.app.name";

    // Uniquely identifies this callback for Turbo
    public static final short CALLBACK_ID_WAS_EJB_CONTAINER = 99;
    
    // Positional constants for the context array 
    public static final byte APPNAME_CONTEXT_INDEX = 4;

    // True iff the aspect is enabled
	public static volatile boolean enabled = false;

	// Pointer to singleton
	private static CallbackWASEJBContainer instance;

	/** Pointer to the thread context store */
	private IThreadContextStore tcs;
	
	/** Family name. */
	String familyName;
	
	/** Context info tree definition. */
    private volatile IArmTranDefinition tranDef;
    
    public static final String EJB_CONTEXT_KEY = "$WASEJBContext";
    
    private volatile long numEntries;

	static boolean bGetAppName;

	static {

		try {

			// Initialize the trace logger
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
				public void notifyTraceLoggerInitialized(
						ITraceLogger tl) {
					// The flags are refreshed under the class object's monitor because the logger
					// may finish initializing on another thread after the static block has already
					// run.
					synchronized (CallbackWASEJBContainer.class) {
						debugMax = tl.isLogging(LogLevel.DEBUG_MAX);
						debugMid = tl.isLogging(LogLevel.DEBUG_MID);
						debugMin = tl.isLogging(LogLevel.DEBUG_MIN);
					}
				}
			});

			AccessController.doPrivileged(
					new PrivilegedAction() {
						public Object run() {
							// Read inside doPrivileged so that a security manager which blocks
							// system property access does not stop the class from loading;
							// Boolean.getBoolean is true only for the text "true", ignoring case.
							bGetAppName = Boolean.getBoolean(PROP_GET_APP_NAME);
							return null;
						}
					}
			);
			
			// Instantiate ourself as a singleton
			instance = new CallbackWASEJBContainer(); 

		}
		catch (Throwable t) {
			// Any failure during static setup is only logged, so instance may stay null and the
			// static callbacks will then throw NullPointerException, which the caller sees.
			try {

				final String METHOD = "static initializer";

				// Log the exception to the trace logger

				if (traceLogger.isLogging(LogLevel.ERROR)) {
					// The class object is loaded here if the notify callback never ran, so the
					// error can still be tagged with this class.
					traceLogger.exception(LogLevel.ERROR,
										  CallbackWASEJBContainer.class, 
											  METHOD, t);
				}
			}
			catch (Throwable t2) {
				// If we had a problem while logging, just eat the exception
			}

		}

	} // static initializer  


	// Can only be instantiated internally
	CallbackWASEJBContainer() {

		final String METHOD = "CallbackWASEJBContainer()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

        // Save this as the singleton instance
        instance = this;

        // Retrieve the aspect manager and tell it that we are an aspect
        final IAspectManagerBoot mgr = AspectManagerBoot.getInstance();

        // Get the thread context store
        tcs = mgr.getThreadContextStore();

		// Ask the Aspect Manager to find out the name of this Aspect's
		// Family.

		IAspectManagerBoot.IAspectFamilyInfo info =
				mgr.getAspectDefinitionForClass(this.getClass().getName());
        
        // Get the aspect's family name
		if (info != null) {
			familyName = info.getFamilyName();
		}
		// Covers both a missing aspect definition and a definition without a family name.
		if (familyName == null) {
			// Set a default name in case none was specified
			familyName = "EJB";
		}

		// Register this Aspect.  Use AccessController
        // to run the registration step as a priviliged operation
        enabled = ((Boolean) AccessController.doPrivileged(
            new PrivilegedAction() {
        		public Object run() {
                     // Registration runs privileged, and its result sets enabled, so enabled is
                     // false whenever the aspect manager refuses the registration.
                     return new Boolean(
                    		 mgr.registerNewAspect(familyName, CallbackWASEJBContainer.this));
                }
            })).booleanValue();
        
    	
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}

    }	// constructor

	// Entry callback before the EJB method is invoked
	public static void beforePreInvokeActivate(int consumerMask, EJBMethodInfoImpl methodInfo, IEJSWrapperBase wrapperBase )
	{
		// instance used so that context in BaseAspect is visible
		instance.beforePreInvokeActivateInstance( consumerMask, methodInfo, wrapperBase );
	}
	
	// Called from static method beforePreInvokeActivate()
	private void beforePreInvokeActivateInstance(int consumerMask, EJBMethodInfoImpl mthd, IEJSWrapperBase wrapper)
	{
		// The method signature text is used only as the tag in trace and error records.
		final String METHOD = "beforePreInvokeActivateInstance(int consumerMask, EJBMethodInfoImpl methodInfo, IEJSWrapperBase wrapperBase)";

		// Every Throwable is caught so that a failure in monitoring never escapes into the EJB
		// container's invocation path.
		try {

		if (debugMax) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object [] {Integer.valueOf(consumerMask), mthd, wrapper});	
		}

		// Plain increment of a volatile long, so concurrent callbacks on different threads can
		// lose counts; the value is a rough tally only.
		numEntries++;

		// Handle interaction with Turbo, if it is running.  Associates 
		// this callback with a thread and push onto the received-List the call.
		IPerThreadContext pThrContext = tcs.pushReturningCurrentThread(CALLBACK_ID_WAS_EJB_CONTAINER);

		// Find out if anybody has processed the event before us, and if necessary,
    	// let the other interested parties know that we are doing so as well.
    	//
    	// Even if there are no interested non-turbo aspects, we must still log the
    	// callback, if Turbo is running, to signal that it happened. Note that it is
    	// ok if there are no interested parties at all, in which case we take no
    	// further action, but Turbo may still take some action based on the received
    	// List.
    	if (getInterestedPartiesString(consumerMask, pThrContext) != 0 ) {
    		// 	If warranted, look up the application name
    		String appName = null;

    		// The application name is looked up only when the system property asks for it, which
    		// keeps the cost of toString off the normal path.
    		if (bGetAppName) {
 
    			// Change payload depending on configuration
    			try {
	
    				if (mthd != null) {
    					// A null J2EEName here throws, and the catch below then leaves appName
    					// null, so no context info is set.
    					appName =  mthd.getJ2EEName().toString();
	
    					if (appName != null) {
        					if (debugMid) {
        						traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Original appName = " + appName);
        					}

        					// If the appName contains more than one "#" character,
        					// remove the last "#" and all characters to the right of it.

        					int  posFirstPound = appName.indexOf("#");
        					// Only a second '#' changes the name: for "App#Mod.jar#Bean" the last
        					// '#' is at 11, so the result is "App#Mod.jar". "App#Mod.jar" has one
        					// '#' (first and last index equal) and stays whole, and a name with no
        					// '#' gives -1 and is kept.
        					int  posSecondPound = appName.lastIndexOf("#");
        					// Remove second # and all that follows (if there's one)
        					if ((posFirstPound >= 0) &&
        							(posFirstPound != posSecondPound))
        					{
	        					appName = appName.substring(0, posSecondPound);
	        					if (debugMid) {
	        						traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "Resulting appName = " + appName);
        						}
        					}
    					}	// appName != null
    				}	// methodInfo != null
    			}// try
    			catch (Throwable t) {
    				if (traceLogger.isLogging(LogLevel.ERROR)) {
    					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
    				}

    				// Make sure appName is null if an exception occurs.
    				appName = null;

    			}
   			}	// bGetAppName
    		
        	// Tell the interested parties that we are processing the event.
        	if (appName != null) {
        		// The name is stored in the slot at APPNAME_CONTEXT_INDEX (4) of the per-thread
        		// context array.
        		pThrContext.setContextInfo( APPNAME_CONTEXT_INDEX, appName );
        	}

    	}

		if (debugMax) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	} catch (Throwable t) {

		try 
		{
			BcmBootstrap.exceptionOccurred(this.getClass(), 
                                    METHOD, t);

			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		} 
		catch (Throwable t2) 
		{
		}

		}
	} // end of method
				
	// Exit callback after the EJB method has been invoked
	public static void afterPostInvoke()
	{
		// instance used so that context in BaseAspect is visible
		instance.afterPostInvokeInstance();
	}
	
	// Called from static method afterPostInvoke()
	private void afterPostInvokeInstance()
	{
		final String METHOD = "afterPostInvokeInstance()";

		// As on entry, every Throwable is caught so the container's post-invoke path is never
		// interrupted.
		try {

		if (debugMax)
		{
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);	
		}

        // Retrieve the PerThreadContext
        final IPerThreadContext pThrContext = tcs.getContextForCurrentThread();

		// We only need to worry about this if turbo is running.
		if (pThrContext.flushRequestsOnStackTo(
				this.CALLBACK_ID_WAS_EJB_CONTAINER, false, true)) 
		{
			// The top of the received-List was a callback for
			// this callback. As we don't perform transform calls, update
    		// the turbo context store now.
			pThrContext.pop(true);
		}
		else {
			// Oops!  No match found for this callback instance call.
			if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
				traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Unmatched CallbackWASEJBContainer callback");
			}
		}
		
		if (debugMax) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	} catch (Throwable t) {

		try 
		{
			BcmBootstrap.exceptionOccurred(this.getClass(), 
										   METHOD, t);

			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		} 
		catch (Throwable t2) 
		{
		}

	}
	} // end of method
	
	
	
	
	/** Called by Turbo to determine whether the aspect supports it */
	public boolean isTurboModeSupported(ITurboAspectEventListener listener) {
	
		// Always false: this aspect never takes part in Turbo transforms, and it only records
		// entries on the received-List.
		return false;
	
	} // isTurboModeSupported
	
	
	
	/** 
	 * Called by the agent to enable or disable the aspect.
	 */
	public void enable(boolean enable) {
		// Sets only the flag. The callbacks shown here never read enabled, so they keep running
		// after a disable.
		enabled = enable;
	}
	
	

}
