/*
 * Instruments "custom request" methods: the static before, after and exception callbacks hand off
 * to one shared instance built in the static initializer, which registers the "CUSTOM" aspect and
 * its transaction definition. The before callback pushes a marker on the thread's context and
 * looks up the edge request by key. It then works out the request name and a bounded context
 * string, stores chosen parameters as context info, and starts either a turbo transaction with
 * listener start events or a standard transaction. The CustomRequestContextSave it returns comes
 * back to the after or exception callback, which unwinds to the marker, sends end events in turbo
 * mode and pops.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.callbacks.generic;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ICustomRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IRememberedContextObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectBase;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObjectAccessor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboCustomRequestEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboTransactionGenerator;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObjectLookupClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObjectSet;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextData;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * NOTE: the callbacks are static
 * 
 */
public class CustomRequestCallback extends AspectBase implements IAspectConstants, ITurboTransactionGenerator {

	public final static String COPYRIGHT =
		"Licensed Materials - Property of IBM" + "\n" + "\n" +
		"5724-L62" + "\n" + "\n" +
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved." + "\n" + "\n" +
		"US Government Users Restricted Rights - Use, duplication or" + "\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";

	public final static String ID = "@(#)00 1.14.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/callbacks/generic/CustomRequestCallback.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/4/11 13:58:19"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 179065,180800,180964,181073,181667,190669,196142,196765,197447,198287,198661,196070,207736.1,208604,210939";
	/**
	 * Logger name requested in the static initializer; its trace level drives traceEnabled.
	 */
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.callbacks.generic.CustomRequestCallback";
	private static ITraceLogger traceLogger = null;
	/**
	 * Character budget for the context string built in beforeCustomRequestMethodInstance, counting
	 * the quotes and commas added around each piece.
	 */
	private final static int MAX_PARMS_STRING_SIZE = 256;
	/**
	 * Cached DEBUG_MAX flag that the hot-path callbacks test instead of asking the logger each
	 * time. It is refreshed under the class lock whenever the logger reports that it has finished
	 * initializing.
	 */
	private static boolean traceEnabled = false;
	// enabled is volatile.
	public volatile static boolean enabled = false;
	// assign instance to aspect.
	IAspectManagerBoot mgr;
	/**
	 * Thread context store taken from the aspect manager in the constructor. It supplies each
	 * thread's context, holds the context-info slots filled during the before callback, and starts
	 * standard transactions.
	 */
	IThreadContextStore tcs;
	// instance of this class, used when calling non-static methods.
	private static CustomRequestCallback instance;
	// Map from String rememberedObjectClassName to RememberedObjectLookupClass
	private static HashMap mapOfLookupClasses = new HashMap();
	/**
	 * Guards mapOfLookupClasses, a plain HashMap. The get, the null check and the put all run
	 * under the exclusive lock, so each class name gets at most one lookup class even when threads
	 * race.
	 */
	private static Lock mapOfLookupClassesLock = new Lock(
			"CustomRequestCallback mapOfLookupClasses");
	/**
	 * Passed as the blocked-consumer list to every standard transaction start; no code in this
	 * class ever changes it from an empty array.
	 */
	protected static int[] blockedConsumers = new int[0];

	// Turbo Mode related attributes
	private boolean turboMode;
	/**
	 * Filled lazily by getArmApplicationName; if the system property is unset it stays null and
	 * the property is read again on the next event.
	 */
	private volatile String armApplicationName; // no need to sync this


	/**
	 * Looked up at the end of the constructor, so it stays null if an earlier step there threw;
	 * the before callback checks it for null before it resolves request mappers.
	 */
	private IRuntimeConfiguration runtimeConfig; // Used to access Configuration Items


	/**
	 * Carries what the before callback learned to the matching after or exception callback;
	 * parmToStrings holds the bounded context string, and parms is the same array the instrumented
	 * method received.
	 */
	private static class CustomRequestContextSave {
		String callingClassName;
		String methodName;
		String requestName;
		String parmToStrings;
		Object[] parms;

		CustomRequestContextSave(String callingClassName,
				String methodName, String requestName, String parmToStrings,
				Object[] parms) {
			this.callingClassName = callingClassName;
			this.methodName = methodName;
			this.requestName = requestName;
			this.parmToStrings = parmToStrings;
			this.parms = parms;
		}
	}
	
	static {
		// The logger is obtained first so the catch block below can report failures. Any Throwable
		// is reported and swallowed, so class initialization never fails, although instance may
		// then stay null.
		try {
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
				public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
						synchronized (CustomRequestCallback.class) {
							// Runs when the real logger is ready and recomputes the cached flag
							// under the class lock.
							traceEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);		
						}	
				}
			});
			BcmBootstrap.registerProductClass(CustomRequestCallback.class);
			// The single instance to which every static callback delegates.
			instance = new CustomRequestCallback();
			
		} catch (Throwable e) {
			try {
				String METHOD = "static initializer";
				BcmBootstrap.exceptionOccurred(CustomRequestCallback.class, METHOD, e);
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, CustomRequestCallback.class, METHOD, e);
				}
			} catch (Throwable e2) {
			}			
		}

	}

	public CustomRequestCallback() {
		String METHOD = "CustomRequestCallback()"; //$NON-NLS-1$

		try {
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger
						.entry(LogLevel.DEBUG_MAX, this, METHOD);
			}

			// The manager and thread context store are fetched before registration because the
			// privileged block and all later callbacks use them; turboMode is read once here, so a
			// later change to the mode is not seen by this instance.
			mgr = AspectManagerBoot.getInstance();
			tcs = mgr.getThreadContextStore();

			// Save the runtime mode in turboMode attribute
			turboMode = mgr.turboModeEnabled();

			// Runs registration and definition creation with this class's own permissions rather
			// than those of the code that triggered construction.
			AccessController.doPrivileged(new PrivilegedAction() {
				public Object run() {
					// The aspect's enabled flag becomes whatever the manager's registration
					// returns.
					enabled = mgr.registerNewAspect("CUSTOM",
							CustomRequestCallback.this);

					String[] nullStringArray = new String[] {};
					// The four field names line up, in order, with the values passed to
					// tcs.startTransaction in the standard path: request name, calling class,
					// method name and context string.
					mgr.createArmTransactionDefinition(
							"CUSTOM",
							"CUSTOMrequest",
							ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID,
							nullStringArray,
							nullStringArray,
							new String[] { "CustomRequestName","ClassName","MethodName","CustomParmString"});
					return null;
				}
			}); // END doPrivileged Call

			// Find the RuntimeConfiguration from BcmAnchor
			BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
			runtimeConfig = bcmAnchor.getConfigInfoRoot().getRuntimeConfiguration();
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); //$NON-NLS-1$
			}		

		} catch (Throwable t) {
			try {
				// Constructor failures are reported and swallowed; fields assigned before the
				// failing step keep their values and later ones stay at their defaults.
				BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t); 
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t); 
				}
			} catch (Throwable t2) {

			}			
		}
	}

	/**
	 * 
	 * @param consumerMask
	 * @param customRequestKey
	 * @param callingClassName
	 * @param methodName
	 * @param callingThisObject
	 * @param originalParms
	 * @return Object This returned object will be passed unchanged as the
	 *         second parm to afterCustomRequestMethod() if an
	 *         'after'-Callback-Binding exists, or to
	 *         customRequestMethodException() if a 'catch'-Callback-Binding
	 *         exists.
	 */
	public static CustomRequestContextSave beforeCustomRequestMethod(
			int consumerMask, String customRequestKey,
			String callingClassName, String methodName,
			Object callingThisObject, Object[] originalParms) {
		// Static entry point used by the bindings; the non-static body does the work so it can use
		// the instance's manager, store and turbo state.
		return instance.beforeCustomRequestMethodInstance(consumerMask,
				customRequestKey, callingClassName, methodName,
				callingThisObject, originalParms);
	}

	// Non-static version.
	private CustomRequestContextSave beforeCustomRequestMethodInstance(
			int consumerMask, String customRequestKey,
			String callingClassName, String methodName,
			Object callingThisObject, Object[] originalParms) {
		String METHOD = "beforeCustomRequestMethodInstance(int consumerMask, String customRequestKey, String callingClassName, String methodName, Object callingThisObject, Object[] originalParms)";

		CustomRequestContextSave returnObject = null;
		ICustomRequestMapper customMapperInstance = null;

		try {
			
			if (traceEnabled) {
				traceLogger.entry(LogLevel.DEBUG_MAX, this,
						METHOD, new Object[] { new Integer(consumerMask),
								customRequestKey, callingClassName, methodName,
								callingThisObject, originalParms });
			}

			BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap()
					.getBcmAnchor();

			// The marker is pushed before any check, even when the anchor or request is missing,
			// because the after and exception callbacks always flush the stack back to this marker
			// and then pop it.
			IPerThreadContext currentThread = tcs.getContextForCurrentThread();
			currentThread.push(CALLBACK_ID_CUSTOM);

			// Process this only if the bcmAnchor is started
			if ( bcmAnchor != null ) {			
				// An unknown key gives a null request; then no transaction starts and null is
				// returned as the start context.
				IEdgeRequest request = bcmAnchor.getEdgeRequest(customRequestKey);
	
				if (request != null) {
					// Bit mask of the consumers that want this event; zero means nobody is
					// interested, so nothing is recorded and null is returned.
					int interestedPartiesString = getInterestedPartiesString(consumerMask, currentThread);
					String requestName = request.getRequestName();
					
					if (interestedPartiesString != 0) { 
						// Slot 0 of the thread's context info holds the edge request itself;
						// remembered objects go into the slots their definitions name.
						tcs.setContextInfo(0, request);
		
						String contextString = ""; //$NON-NLS-1$
						String customMapper = request.getCustomMapper();
		
						if (traceEnabled) {
							traceLogger.log(LogLevel.DEBUG_MAX,
									this, METHOD, 
									"Custom Mapper="
											+ customMapper);
						}
	
						// A custom mapper is loaded once, through the calling object's class
						// loader, and cached on the request; its mapRequest result replaces the
						// configured request name. If loading or mapping throws, the error is
						// reported and the configured name is kept.
						if (customMapper != null) {
							try {
								customMapperInstance = request
										.getCustomMapperInstance();
								
								if (customMapperInstance == null) {
									ClassLoader cl = callingThisObject.getClass().getClassLoader();
									Class mapperClass = cl.loadClass(customMapper);
										
									customMapperInstance = (ICustomRequestMapper) mapperClass
											.newInstance();
			
									request.setCustomMapperInstance(customMapperInstance);
					
								}
		
								if (customMapperInstance != null) {
		
									if (traceEnabled) {
										traceLogger.log(
												LogLevel.DEBUG_MAX,
												this, METHOD, 
												"Calling custom request mapper " + customMapper); //$NON-NLS-1$
									}
									requestName = customMapperInstance.mapRequest(
											callingClassName, methodName,
											callingThisObject, originalParms);
								}
		
							} catch (Throwable t) {
								
								BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t);
								if (traceLogger.isLogging(LogLevel.ERROR)) {
									traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
								}
							}
						}
		
						// Build context information for adapters
		
						IRequestMapperContextEngine contextEngine = null;
						// The request mapper's context engine runs after the custom mapper, so a
						// non-empty customRequestName from the engine overrides both the
						// configured name and the custom mapper's name.
						String requestMapperName = request.getRequestMapperName();
						if (requestMapperName != null && requestMapperName.length() > 0) {
							if (runtimeConfig != null) {
								IRequestMapper requestMapper = runtimeConfig
										.getRequestMapper(requestMapperName);
								if (requestMapper != null) {
									try {
										contextEngine = requestMapper
												.createContextEngine(request
														.getRequestName(),
														callingThisObject,
														originalParms);
										if (contextEngine != null) {
											Object replaceRequestObject = contextEngine
													.getContextDataForKey("customRequestName");
											String replaceRequestName = (replaceRequestObject != null)
													? replaceRequestObject.toString() : null;
											// A mapper-supplied customRequestName replaces the
											// name only when non-empty; a missing key leaves
											// the earlier name.
											if (replaceRequestName != null && replaceRequestName.length() > 0) {
												requestName = replaceRequestName;
											}
						
		
											// Example: the calling object's toString is "Order@1a"
											// (8 characters), so the buffer gets it quoted (10
											// characters) and roomLeft drops from 256 to 246. Each
											// context entry then costs a comma plus its quoted
											// "key=value" text.
											if (request
													.shouldProvideContextStringToConsumers()) {
												StringBuffer ParmStringBuffer = new StringBuffer();
												int roomLeft;
												
												IContextData[] contextData = contextEngine
														.getAllContextData();
												
												// Add the object for the current class
												roomLeft = concatenateStringRepresentationOfObject(
														ParmStringBuffer,
														(callingThisObject != null)
																? callingThisObject.toString() : null,
														MAX_PARMS_STRING_SIZE);
		
												if (contextData != null) {
													// The loop needs more than 3 characters left, so
													// after the comma is counted at least 3 remain for
													// two quotes and one character of text; otherwise
													// concatenateStringRepresentationOfObject would add
													// nothing.
													for (int i = 0; i < contextData.length
															&& roomLeft > 3; i++) {
														ParmStringBuffer.append(",");
														roomLeft--;															
														roomLeft = concatenateStringRepresentationOfObject(
																ParmStringBuffer,
																contextData[i].getKey()
																		+ "="
																		+ contextData[i].getValue()
																				.toString(),
																roomLeft);
		
													}
												}
												contextString = ParmStringBuffer.toString();
											}
		
										}
		
									} catch (Throwable e) {
										if (traceLogger.isLogging(LogLevel.ERROR)) {
											traceLogger.exception(LogLevel.ERROR,
													this, METHOD, e);
										}
									}
								} else {
									if (traceLogger.isLogging(LogLevel.WARN)) {
										traceLogger
												.log(LogLevel.WARN,
														this, METHOD, 
														"Unable to locate Request Mapper "
																+ requestMapperName
																+ " for custom request "
																+ request.getRequestName());
									}
								}
							}
						}
		
						// See if we need to remember parms as context info.
						List listOfRememberedObjects = request
								.getRememberedContextObjects();
						if (listOfRememberedObjects != null
								&& listOfRememberedObjects.size() > 0) {
							try {
								// Input parm number 0 selects the calling object and n selects
								// originalParms[n-1]; an index past the end, or a null argument,
								// leaves parmObject null and the entry is skipped. One try block
								// wraps the whole loop, so a failure on one entry also skips the
								// entries after it.
								Iterator iter = listOfRememberedObjects.iterator();
								while (iter.hasNext()) {
									IRememberedContextObject contextObject = (IRememberedContextObject) iter
											.next();
									Object parmObject = null;
									int parmIndex = contextObject.getInputParmNumber();
									
									if (parmIndex == 0) { // 0 means "this"
										parmObject = callingThisObject;
									} else if (originalParms != null
													&& parmIndex <= originalParms.length) {
										parmObject = originalParms[parmIndex - 1];
									}										

									// parmObject == null means it's out of range or null.
									if (parmObject != null) { 
										
										String rememberedObjectClassName = contextObject
												.getRememberedObjectClassName();
										IRememberedObject ro = null;
										
										RememberedObjectSet set = null;
										
										// Objects that implement the accessor interface keep their
										// remembered object themselves. When the direct call
										// raises AbstractMethodError, the call is retried through
										// the object's proxy invocation handler, and if that also
										// fails ro stays null so a new one is built below.
										if (parmObject instanceof IRememberedObjectAccessor) {
											// Direct accessor calls are available for this specific object.
											try {
												ro = ((IRememberedObjectAccessor)parmObject)._cyn_getRememberedObject();
											} catch (AbstractMethodError e) {
												traceLogger.log(LogLevel.DEBUG_MAX, CustomRequestCallback.class, METHOD, 
										                "AbstractMethodError invoking  _cyn_getRememberedObject\n" +
										                "Trying to use Connection as Proxy");
												
												// Treat it as a proxy (much less efficient, but the best we can do)
												try {

												    InvocationHandler invh = Proxy.getInvocationHandler( parmObject );
												    Method groMeth = IRememberedObjectAccessor.class.getMethod("_cyn_getRememberedObject", new Class[0]);
												    ro = (IRememberedObject) invh.invoke(parmObject, groMeth, null);
												      
												    traceLogger.log(LogLevel.DEBUG_MAX, CustomRequestCallback.class, METHOD, 
												                "Proxy invocation of _cyn_getRememberedObject succeeded\n" );
    
												} catch (Throwable t) {
													traceLogger.log(LogLevel.WARN, CustomRequestCallback.class, METHOD, 
											                "Proxy invocation of _cyn_getRememberedObject failed\n" );
													traceLogger.exception(LogLevel.WARN, CustomRequestCallback.class, METHOD, t);
												}
											}
										} else {
										
											// Get the target set for this object
											set =
												RememberedObjectSet.getRememberedObjectSet(rememberedObjectClassName);

											// See if this object already has been processed:
											ro = set.locate(parmObject);
										}

										// The lookup class is built with the parameter types
										// {Object.class} and is then called with the parameter
										// object alone, so the remembered-object class named in
										// the definition must fit that signature.
										if (ro==null) {
											// No. Need to create one. Find the right class.
											// First, see in our map
											RememberedObjectLookupClass lookupClass = null;
											mapOfLookupClassesLock.obtainExclusive();
											try {
												lookupClass = 
													(RememberedObjectLookupClass) mapOfLookupClasses.get(rememberedObjectClassName);
												if (lookupClass==null) {
													// create a new one
													Class rememberedObjectClass = Class.forName(rememberedObjectClassName);
													lookupClass =
														new RememberedObjectLookupClass(rememberedObjectClass,
																new Class[] {Object.class});
													mapOfLookupClasses.put(rememberedObjectClassName,
																			lookupClass);
												}
											} finally {
												mapOfLookupClassesLock.release();
											}
											//lookupClass is now set.  Call it to create the new Remembered Object
											ro = lookupClass.buildObject(new Object[]{parmObject});

											// The new remembered object is stored back through the
											// same route used to find it, so the next call for the
											// same parameter object finds it and does not build
											// another.
											if (parmObject instanceof IRememberedObjectAccessor) {
												// fast w/direct calls
												try {
													((IRememberedObjectAccessor)parmObject)._cyn_setRememberedObject(ro);
												} catch (AbstractMethodError e) {
													traceLogger.log(LogLevel.DEBUG_MAX, CustomRequestCallback.class, METHOD, 
											                "AbstractMethodError invoking  _cyn_setRememberedObject\n" +
											                "Trying to use Connection as Proxy");
													
													// Treat it as a proxy (much less efficient, but the best we can do)
													try {
													    InvocationHandler invh = Proxy.getInvocationHandler( parmObject );
													    Method groMeth = IRememberedObjectAccessor.class.getMethod("_cyn_setRememberedObject", new Class[] { IRememberedObject.class });
													      invh.invoke(parmObject, groMeth, new Object[] { ro });
													      
													      traceLogger.log(LogLevel.DEBUG_MAX, CustomRequestCallback.class, METHOD, 
													                "Proxy invocation of _cyn_setRememberedObject succeeded\n" );
    
													} catch (Throwable t) {
														traceLogger.log(LogLevel.WARN, CustomRequestCallback.class, METHOD, 
												                "Proxy invocation of _cyn_setRememberedObject failed\n" );
														traceLogger.exception(LogLevel.WARN, CustomRequestCallback.class, METHOD, t);
													}
												}
												//"standard" calls (use weak references)
											} else {
												set.rememberThis(parmObject,ro);												
											}
										}
										// Whether found or newly built, the remembered object goes
										// into the context slot that the definition's context parm
										// number names.
										tcs.setContextInfo(contextObject.getContextParmNumber(),
												ro);
									}
								}
							} catch (Throwable t) {
								BcmBootstrap.exceptionOccurred(this.getClass(), METHOD, t);
								if (traceLogger.isLogging(LogLevel.ERROR)) {
									traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
								}
							}
						}
		
						// Created only when some consumer is interested, after every naming step,
						// so it records the final request name and context string.
						returnObject = new CustomRequestContextSave(
								callingClassName, methodName, requestName,
								contextString, originalParms);
		
						if (turboMode) {
							// Type 1 marks an edge request, which applies when no transaction is
							// on the thread's stack yet; type 2 marks a request nested inside
							// another transaction.
							byte requestType = 2;
							if (currentThread.getTopTransactionStackLevel() == -1)
								requestType = 1;
		
							// Listeners are notified only when the thread accepts the new turbo
							// transaction. The listener array is copied to a local first, so the
							// loop keeps using one array even if the field is replaced meanwhile.
							boolean transactionStarted = currentThread
									.startTurboTransaction(ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID,
											this, interestedPartiesString);
		
							if (transactionStarted) {
								ITurboListenerWrapper[] tempTurboListeners = super.turboListeners;
								if (tempTurboListeners != null
										&& tempTurboListeners.length > 0) {
									int iNumListeners = tempTurboListeners.length;
									for (int i = 0; i < iNumListeners; i++) {
										// A listener gets the event only when its id bit is set in
										// the interest mask and it accepts edge or nested requests
										// of this kind.
										if ((interestedPartiesString & tempTurboListeners[i]
												.getListenerId()) > 0) {
											ITurboCustomRequestEventListener nextListener = (ITurboCustomRequestEventListener) tempTurboListeners[i]
													.getEventListener();
											boolean shouldPass;
											if (requestType == 1)
												shouldPass = nextListener
														.edgeRequestsVisible(
																ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID, "CUSTOMrequest");
											else
												shouldPass = nextListener
														.nestedRequestsVisible(
																ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID,
																"CUSTOMrequest");
		
											if (shouldPass) {
												nextListener.customRequestStartEvent(
														requestType,
														ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID,
														currentThread,
														getArmApplicationName(),
														"CUSTOMrequest",
														callingClassName,													
														methodName,
														requestName,
														contextString,
														originalParms,
														contextEngine,
														null,
														null);
											}
										}
									}
								}
							}
						} else { // Do ITM GPE Transaction processing
							// Standard path: the values follow the field order of the definition
							// created in the constructor.
							tcs.startTransaction("CUSTOM", "CUSTOMrequest",
									new String[] { requestName, callingClassName, methodName, contextString},
									blockedConsumers, interestedPartiesString);
						}
					}

				}
			}
			
			if (traceEnabled) {
				traceLogger
						.exit(LogLevel.DEBUG_MAX,this,METHOD,returnObject); //$NON-NLS-1$
			}
	
	

		} catch (Throwable t) {
			// Every failure is reported and swallowed so the instrumented method never sees an
			// exception from here; the return value is whatever returnObject held at that moment,
			// which can be null.
			try {
				BcmBootstrap.exceptionOccurred(this.getClass(),
						METHOD, t);
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
				}
			} catch (Throwable t2) {

			}
		}

		return returnObject;
	}

	public static void afterCustomRequestMethod(
			CustomRequestContextSave startContext) {
		// Static entry point for the after binding; startContext is the before callback's return
		// value and may be null.
		instance.afterCustomRequestMethodInstance(startContext);

	}

	private void afterCustomRequestMethodInstance(
			CustomRequestContextSave startContext) {
		String METHOD = "afterCustomRequestMethodInstance(CustomRequestContextSave startContext)"; //$NON-NLS-1$
		try {
			
			if (traceEnabled) {
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
						startContext); //$NON-NLS-1$
			}

			IPerThreadContext currentThread = tcs.getContextForCurrentThread();

			// need to unwind stack to depth pushed at beginning of request
			// (to get rid of shadow requests)
			if (currentThread.flushRequestsOnStackTo(CALLBACK_ID_CUSTOM)) {

				short turboTranId = currentThread.getTurboTransactionId();

				// End events go out only in turbo mode and only when the thread has a turbo
				// transaction id above zero; status 0 marks a normal completion.
				if (turboMode && turboTranId > 0) // there's a transaction to
													// end
					postTurboTransactionComplete(0, currentThread, startContext);

				currentThread.pop(true);

			}

			if (traceEnabled) {
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); //$NON-NLS-1$
			}
		} catch (Throwable t) {
			try {
				BcmBootstrap.exceptionOccurred(CustomRequestCallback.class,METHOD, t);
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this,METHOD, t);
				}
			} catch (Throwable t2) {

			}
		}

	}

	/**
	 * If a try/catch Binding exists for a method bound to the "CustomRequest"
	 * Consumer, this method will be called when the method throws a Throwable.
	 * 
	 * @param t
	 * @param startContext 
	 */
	public static void customRequestMethodException(Throwable t, CustomRequestContextSave startContext) {
		// Static entry point for the catch binding; t is the Throwable the instrumented method
		// threw.
		instance.customRequestMethodExceptionInstance(t, startContext);
	}

	// Non-static version.
	private void customRequestMethodExceptionInstance(Throwable t, CustomRequestContextSave startContext) {

		String METHOD = "customRequestMethodExceptionInstance(Throwable t, CustomRequestContextSave startContext)"; //$NON-NLS-1$

		try {
			if (traceEnabled) {
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, t, startContext); //$NON-NLS-1$
			}

			IPerThreadContext currentThread = tcs.getContextForCurrentThread();

			// need to unwind stack to depth pushed at beginning of request
			// (to get rid of shadow requests)
			if (currentThread.flushRequestsOnStackTo(CALLBACK_ID_CUSTOM)) {

				// The exception is stored on the thread before the end event, which reports status
				// 2, and the pop passes false, unlike the normal-completion path.
				currentThread.setException(t);

				short turboTranId = currentThread.getTurboTransactionId();

				if (turboMode && turboTranId > 0) // there's a transaction to
													// end
					postTurboTransactionComplete(2, currentThread, startContext);

				currentThread.pop(false);

			}

			if (traceEnabled) {
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); //$NON-NLS-1$
			}
			
		} catch (Throwable e) {
			try {

				BcmBootstrap.exceptionOccurred(CustomRequestCallback.class,METHOD, e); 
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this,METHOD, e); //$NON-NLS-1$
				}
			} catch (Throwable e2) {

			}
		}

	}

	/**
	 * Appends o in quotes, cut to fit, and returns the budget left; null prints as "?", and a
	 * budget below 3 appends nothing and returns 0. Example: with a budget of 10 and
	 * "abcdefghijkl", the text is cut to 8 characters, ends as "abcde...", is appended with its
	 * quotes (10 characters) and 0 is returned.
	 */
	private int concatenateStringRepresentationOfObject(StringBuffer sb, String o, int maxSize) {
		String thisString;
		int maxSizeOfString;
		int maxSizeLeft = maxSize;
		String METHOD = "concatenateStringRepresentationOfObject(StringBuffer sb, String o, int maxSize)"; //$NON-NLS-1$

		if (traceEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
					new Object[] { sb, o, new Integer(maxSize) }); //$NON-NLS-1$
		}
		
		if (maxSizeLeft < 3) { // Nothing can be added
			maxSizeLeft = 0;
		} else {
			thisString = (o != null) ? o : "?"; //$NON-NLS-1$

			if (thisString.length() > maxSizeLeft - 2) {

				// String is too big... subtract 2 chars for quotes
				maxSizeOfString = maxSizeLeft - 2;

				thisString = thisString.substring(0, maxSizeOfString);

				// now that we have beginning of string, replace its last 3
				// chars with "..."
				if (thisString.length() > 3) {
					// The ellipsis is added only when more than 3 characters survive the cut; with
					// a budget of 4, for example, 2 characters are kept and no "..." is added.
					thisString = thisString
							.substring(0, thisString.length() - 3)
							+ "..."; //$NON-NLS-1$
				}
			}

			sb.append("\"").append(thisString).append("\""); //$NON-NLS-1$ //$NON-NLS-2$

			maxSizeLeft -= (thisString.length() + 2);

		}
		
		if (traceEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD,
					maxSizeLeft); //$NON-NLS-1$
		}

		return maxSizeLeft;

	}

	/**
	 * Writes the static volatile flag, so the change applies to the aspect as a whole and not only
	 * to this instance.
	 */
	public void enable(boolean setEnabled) {
		enabled = setEnabled;
	}

	/**
	 * Returns true only in turbo mode and only for listeners that can take custom request events;
	 * every other listener gets false.
	 */
	public boolean isTurboModeSupported(
			ITurboAspectEventListener listener) {

		boolean bReturn = false;

		// Note: This aspect generates Turbo Mode events only.
		// Therefore, if the listener is anything other than a Turbo Mode
		// listener, it is eligible for no events, and there is no purpose to
		// enabling the aspect
		if (turboMode && listener instanceof ITurboCustomRequestEventListener)
			bReturn = true;

		return bReturn;
	}

	/**
	 * Sends the end event to every interested listener. A null startContext gives empty names and
	 * strings and null parms. Type 1 is chosen when the top transaction sits at the current stack
	 * level, and the interest mask comes from the thread's turbo state instead of being
	 * recomputed.
	 */
	public void postTurboTransactionComplete(int txnStatus,
			IPerThreadContext currentThread,
			CustomRequestContextSave startContext) {

		String METHOD = "postTurboTransactionComplete(int txnStatus, IPerThreadContext currentThread, CustomRequestContextSave startContext)"; //$NON-NLS-1$
		
		if (traceEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
					new Object[] { new Integer(txnStatus), currentThread, startContext }); //$NON-NLS-1$
		}

		try {

			String callingClassName = "";
			String methodName = "";
			String parmToString = "";
			String requestName = "";
			IEdgeRequest request = null;
			Object[] parms = null;
			if ( startContext != null ) {
				callingClassName = startContext.callingClassName;
				methodName = startContext.methodName;
				parmToString = startContext.parmToStrings;
				requestName = startContext.requestName;
				parms = startContext.parms;
			}
			
			ITurboListenerWrapper[] tempTurboListeners = super.turboListeners;
			if (tempTurboListeners != null && tempTurboListeners.length > 0) {
				int iNumListeners = tempTurboListeners.length;

				
				byte requestType = 2;
				if (currentThread.getTopTransactionStackLevel() == currentThread
						.getStackLevel())
					requestType = 1;

				int interestedPartiesString = currentThread
						.getTurboConsumerMask();

				for (int i = 0; i < iNumListeners; i++) {
					if ((interestedPartiesString & tempTurboListeners[i]
							.getListenerId()) > 0) {
						ITurboCustomRequestEventListener nextListener = (ITurboCustomRequestEventListener) tempTurboListeners[i]
								.getEventListener();
						boolean shouldPass;
						if (requestType == 1)
							shouldPass = nextListener.edgeRequestsVisible(
									ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID, "CUSTOMrequest");
						else
							shouldPass = nextListener.nestedRequestsVisible(
									ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID, "CUSTOMrequest");
						
						if (shouldPass) {
							nextListener.customRequestEndEvent(
									requestType,
									ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID,
									currentThread, getArmApplicationName(), "CUSTOMrequest",
									callingClassName, methodName,
									requestName, parmToString,parms, txnStatus, null, null);
						}
					}
				}
			}

		} catch (Throwable e) {
			BcmBootstrap.exceptionOccurred(this.getClass(),METHOD, e);
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR,this, METHOD, e); 
			}
		}

		if (traceEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); //$NON-NLS-1$
		}

	}

	public void turboTransactionFailed(short tranId,
			IPerThreadContext currentThread) 
	{
		// Reports a failed turbo transaction with status 2 and no saved context, so the listeners
		// receive empty class, method and request names.
		postTurboTransactionComplete(2, 
				currentThread, 
				null);
	
	}

	private String getArmApplicationName() {
		// Reads the system property in a privileged block so the read does not depend on the
		// permissions of the instrumented code on the stack.
		if (armApplicationName == null)
			armApplicationName = (String) AccessController
					.doPrivileged(new PrivilegedAction() {
						public Object run() {
							return System.getProperty("am.camtoolkit.gpe.armapplicationname");
						}
					});
		return armApplicationName;
	}
	
}
