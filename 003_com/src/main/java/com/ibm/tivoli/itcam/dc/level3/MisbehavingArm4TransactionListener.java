package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboServletEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.arm.common.Arm4EventInterface;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import javax.servlet.http.HttpServletRequest;

/************************************************************************
 * Listens for ARM and turbo servlet events and starts or stops the
 * misbehaving transaction trace for top level requests.
************************************************************************/
public class MisbehavingArm4TransactionListener implements Arm4EventInterface, 
      IAspectConstants, ITurboServletEventListener{
	  
	/** The trace component name to use for our TRACE logger */
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.level3";

	private static LogLevel logLevel = LogLevel.DEBUG_MID;
	
	/**
	 * Trace logger.
	 */

	final static IExtendedLogger logger = LogUtil
			.getTraceLogger(TRACE_COMPONENT);
	
	/**
	 * Read once when the class loads, so a later change to the trace level does not switch this
	 * tracing on or off.
	 */
	static private boolean logEnabled = logger.isLogging(logLevel);

	// holds data for timing misbehaving transactions by thread
	private IMisbehavingTxnTraceManager misbehavingManager = 
		MisbehavingTxnTraceManager.getInstance(); // singleton

	/**
	 * Thread context store whose stack depths and lowest transaction id decide whether an ARM
	 * event is the top-level transaction.
	 */
	private IThreadContextStore tcs = ThreadContextStore.getInstance();  //singleton
	
	/**
	 * Set lazily by getInstance using double-checked locking. The field is volatile.
	 */
	static private volatile MisbehavingArm4TransactionListener instance = null;	// singleton
	
	/** Hold a reference to the AspectManager that is associated with the ARM consumer. */
	private IAspectManager aspectManager = AspectManager.getInstance();
	
    // This is number of times that the ARM listener has been registered using
    // its registerAsArmListener() method.
    // The ARM listener will remain registered so long as this counter is greater than zero.
    private int armRegistrationCount = 0;


	public void armApplicationCreationEvent(String applicationDefinitionName,
			String applicationGroupName, String applicationInstanceName,
			String[] identityPropertyNames, String[] identityPropertyValues,
			String[] contextPropertyNames, String[] contextPropertyValues) {

	}
	
	public void armStartEvent(String applicationDefinitionName,
			String transactionDefinitionName,
			String transactionContextURI,
			String[] transactionInstanceIdentity,
			String[] transactionInstanceValue,
			String[] contextParameterNames,
			String[] transactionContextData,
			String[] statefulParameterNames,
			Object[] statefulParameterValues ){
		
		String METHOD = "armStartEvent()"; // trace variables
		if(logEnabled) logger.entry(logLevel, this, METHOD, transactionContextData);
		
		// This is the first (top) misbehaving trace call then get transaction name
		// and start the misbehaving trace 
		if (tcs.getCurrentStackDepth() == tcs.getTopTransactionStackDepth() 
		    &&tcs.getLowestTransactionId() == 1) {
			
			// use same method as tracer to get name of transaction
			String requestName = getRequestName(transactionContextData);

			// Start the misbehaving trace.
			misbehavingManager.startTransaction(requestName);
			
		}
	
		if(logEnabled) logger.exit(logLevel, this, METHOD);

	}
	
	public void armStopEvent(String applicationDefinitionName,
			String transactionDefinitionName,
			String transactionContextURI,
			String[] transactionInstanceIdentity,
			String[] transactionInstanceValue,
			String[] contextParameterNames,
			String[] transactionContextData,
			String[] statefulParameterNames,
			Object[] statefulParameterValues,
			int			rc,
			String		rcParm){
		
		final String METHOD = "armStopEvent()"; // trace variables
		if(logEnabled) logger.entry(logLevel, this, METHOD, transactionContextData);

		// if stack depth is now the top stack depth and the lowest transaction id is 1
		// then this was the top level transaction
		if(tcs.getCurrentStackDepth() == tcs.getTopTransactionStackDepth() 
		    &&tcs.getLowestTransactionId() == 1){

			// This is the top level misbehaving trace.  Stop the trace.
			misbehavingManager.stopTransaction();
		}
				
		if(logEnabled) logger.exit(logLevel, this, METHOD);

	}
	
	/**
	 * Kept for synchronicity with tracer
	 * Extract the transaction name from the context.
	 * 
	 * @param transactionContextData
	 */
	private String getRequestName(String[] transactionContextData) {
			
			final String METHOD = "getRequestName()";
			if(logEnabled) logger.entry(logLevel, this, METHOD, transactionContextData);
		
			String requestName = null;
			
			// Context 0 is the servlet class name
			// Context 3 is request URI
			// Thread context info 4 is the RequestMapper context
			tcs.getContextInfo(0);
			
			// transactionContextData needs at least 4 entries, or this method throws
			// ArrayIndexOutOfBoundsException. Entry 0 is read but never used.
			String servletClassName = transactionContextData[0];
			
			String reqURI = transactionContextData[3]; // the request name from request URI without encoding
			
			IRequestMapperContextEngine mapperContext = (IRequestMapperContextEngine)tcs.getContextInfo(4);
				
			// RequestMapper Context should not be null but check anyway
			if (mapperContext != null){
				// get the request mapper context as stored by request services
				try {
					// A failure in the mapper is logged and treated as absent, so naming falls
					// back to the URI rather than aborting the ARM event.
					Object requestNameObject = mapperContext.getContextDataForKey("requestName"); //$NON-NLS-1$
					
					//if found set new request name
					if(requestNameObject!= null){
							requestName = requestNameObject.toString();
					}

				} catch (Throwable ex) {
					if(logger.isLogging(LogLevel.ERROR)) logger.exception(LogLevel.ERROR,
							this, METHOD, ex);
					requestName = null;
				}
			}
						
			// If we failed to get it from the requestMapper Context or it is not present use the request URI
			if (requestName == null){
				// The result can still be null when entry 3 of the context data is null.
				requestName = reqURI;
			}
			
			if(logEnabled) logger.exit(logLevel, this, METHOD, requestName);
			
			return requestName;
				
	}
	
	/* Factory method*/
	static MisbehavingArm4TransactionListener getInstance() {
		if (instance == null) {
			synchronized (MisbehavingArm4TransactionListener.class) {
				if (instance == null) {
					instance = new MisbehavingArm4TransactionListener();
				}
			}
		}
		return instance;
	}
	
	
	synchronized boolean registerAsArmListener() {
		boolean bReturn = false;

		armRegistrationCount++;
		// A second registration after an unmatched deregister does not register again. The same
		// happens if the aspect manager already knows this listener; the count still rises.
		if ((armRegistrationCount == 1)
				&& (null != aspectManager)
				&& !aspectManager.isRegisteredArmListener(this)) {

			// Register ourself as a listener to receive events from the ARM API.				
			bReturn = aspectManager.defineNewArmListener(this);
			
			// If Turbo mode is enabled then also register as a turbo servlet listener.
			if (aspectManager.turboModeEnabled()) {
				aspectManager.registerTurboListener(this);
			}
		}
		
		return bReturn;
	}
	
	
     synchronized boolean deregisterAsArmListener() {
		boolean bReturn = false;
		
		armRegistrationCount--;
		// If deregister calls outnumber registers, the count goes below zero and later registers
		// never reach 1 again.
		if ((0 == armRegistrationCount) && (null != aspectManager)) {
			// Deregister ourself as a listener.
			
			bReturn = aspectManager.removeArmListener(this);
			// Checks turbo mode again at removal, so a change in that mode between register and
			// remove can leave the turbo listener registered, or remove one that was never added.
			if (aspectManager.turboModeEnabled())
				aspectManager.deregisterTurboListener(this);
		}
		return bReturn;
	}


	public boolean edgeRequestsVisible(short requestId, String requestName) {
		
		// Only request id 1 makes edge requests visible to this listener, and nested requests are
		// never visible.
		if (requestId==1) {
			return true;
		} else {
			return false;
		}
	}


	public boolean nestedRequestsVisible(short requestId, String requestName) {
		
		return false;
	}


	public void servletStartEvent(byte enterpriseOrNestedComponent,
			short requestId, IPerThreadContext perThreadContext,
			String className, String methodName, String sourceIPAddress,
			String URI, String queryString, Object httpRequestRef,
			String applicationName,
			IRequestMapperContextEngine requestMapperContextEngine,
			String[] contextPropertyNames, Object[] contextValues) {
			
			// A value of 1 marks the edge (top-level) component. Nested servlet events are
			// ignored, so each request starts only one trace.
			if (enterpriseOrNestedComponent == 1) {  // Edge
													
				// A cast to HttpServletRequest throws ClassCastException for a request object of
				// any other non-null type.
				String requestName = getRequestNameTurbo(className, URI,
					(HttpServletRequest) httpRequestRef,
					 requestMapperContextEngine);
			
				// Start the misbehaving trace.
				misbehavingManager.startTransaction(requestName);
				
			}
			
	}

	public void servletStopEvent(byte enterpriseOrNestedComponent,
			short requestId, IPerThreadContext perThreadContext,
			String className, String methodName, String sourceIPAddress,
			String URI, String queryString, String applicationName,
			int rc, String[] contextPropertyNames,
			Object[] contextValues) {
			
			// Stops only for edge events, matching servletStartEvent.
			if(enterpriseOrNestedComponent == 1) {// Edge						
								
				// Stop the misbehaving trace.
				misbehavingManager.stopTransaction();
				
			}

	}
	
	/**
	 * Kept for synchronicity with tracer
	 * Extract the transaction name from the request mapper context or the request URI.
	 */
	private String getRequestNameTurbo(String className, String reqURI, HttpServletRequest req, IRequestMapperContextEngine requestMapperContextEngine) {
		
		final String METHOD = "getRequestNameTurbo(String className, HttpServletRequest req, IRequestMapperContextEngine requestMapperContextEngine)";
		
		if(logEnabled) logger.entry(logLevel, this, METHOD, new Object[]{className, reqURI, req, requestMapperContextEngine});
	
		String requestName = null;
									
		if (requestMapperContextEngine != null){
			// get the request mapper context as stored by request services
			try {
				// Mapper failures are logged and the name falls back to the URI, the same as in
				// getRequestName.
				Object requestNameObject = requestMapperContextEngine.getContextDataForKey("requestName");
				
				//if found set new request name
				if(requestNameObject!= null){
						requestName = requestNameObject.toString();
				}

			} catch (Throwable ex) {
				if(logger.isLogging(LogLevel.ERROR)) logger.exception(LogLevel.ERROR,
						this, METHOD, ex);
				requestName = null;
			}
		}
		
		if (requestName == null){
	                requestName = reqURI; // default	if RequestMapper context fails
				
		}
		
		if(logEnabled) logger.exit(logLevel, this, METHOD, requestName);
		
		return requestName;
			
	}
	
}
