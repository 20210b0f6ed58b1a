package com.ibm.tivoli.itcam.dc.zwas.orbinterpretor;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.event.EJBEventListener;
import com.ibm.tivoli.itcam.dc.event.OrbInterceptorListener;
import com.ibm.tivoli.itcam.dc.serviceprovider.ICommandAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.ws390.orb.ORBEJSBridge;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class GPSUtilsOnZOS extends OrbInterceptorListener implements EJBEventListener{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Example Corp. 2009 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
			"\n" +
			"@(#)20 1.7 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/dc/zwas/orbinterpretor/GPSUtilsOnZOS.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 3/16/10 19:39:06\n" +
			"\n";

	public static final String ID = "@(#)20 1.7 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/dc/" +
			"zwas/orbinterpretor/GPSUtilsOnZOS.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 3/16/10 19:39:06";

	public static final String MAINT = "@(#) 196210,204357,206163";

	public static final String GPSUTILSONZOS = "com.ibm.tivoli.itcam.dc.zwas.orbinterpretor.GPSUtilsOnZOS";
    public static final String TRACE_COMPONENT = "CYN.trc.dc.zwas.orbinterpretor.GPSUtilsOnZOS";
    
	public final static ITraceLogger TRC_LOGGER = ProxyLogger.getTraceLogger(GPSUtilsOnZOS.TRACE_COMPONENT);

	protected ICommandAgentServiceProvider commandAgent;
	
	
	/**
	 * Holds a per-thread int that reads as zero until first set, so each thread starts with no
	 * nesting depth.
	 */
	private static class ThreadInt {
	    private ThreadLocal entryCount = null;
	    
	    ThreadInt() {
	        entryCount = new ThreadLocal();
	    }

	    int get() {
	        if (entryCount.get() == null) {
	            set(0);
	        }
	        return ((Integer) entryCount.get()).intValue();
	    }
	    
	    void set (int count) {
	        entryCount.set(Integer.valueOf(count));
	    }
	}
	
	public static void main(String argv[]) {
		System.out.println(getInstance().counter.get());
	}

	/**
	 * Lazy creation is not synchronized, so threads racing here may each build an instance, each
	 * with its own per-thread counter.
	 */
	public static GPSUtilsOnZOS getInstance() {
		if(instance==null)
			instance = new GPSUtilsOnZOS();
		return instance;
	}
	
	private static boolean isProbeEnabled() {
		return ProbeSystem.isProbeEnabled();
	}

	ThreadInt counter = new ThreadInt();
	// Class initializer, it is invoked when the class is loaded.
	// We need to determine whether it is running on z/OS.
	private static boolean isZOS;
	static {
		// Read in a privileged block so the property lookup works when the caller's protection
		// domain lacks permission.
		String osName =  (String) AccessController.doPrivileged(new PrivilegedAction(){
		      public Object run() {
		        return System.getProperty("os.name");
		      }
		    });
		// Compared ignoring case; any other OS name leaves isZOS false and all handling becomes a
		// no-op.
		if(osName != null && osName.equalsIgnoreCase("z/OS")) {
			isZOS = true;
		}
	}
		
	
	/**
	 * On z/OS, starts the GPS request for the outermost entry on this thread
	 * when a GPS token is present in the service context.
	 */
	public void handleReceiveRequest(String className, String methodName) {
		final String METHOD = "handleReceiveRequest()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD,new Object[]{className,methodName});
		}
		// Only handled on z/OS.
		if(isZOS) {
			// The count is per thread, so only the outermost receive on a thread starts GPS work
			// and nested EJB or ORB entries just raise the depth. It is raised before the probe
			// check, so every call here must be paired with handleSendReply or the depth stays
			// high and later requests on the thread are skipped.
			counter.set(counter.get()+1);
			// Tracing exit is not logged on this early return; only the outermost entry reaches
			// the token lookup.
			if(counter.get()>1 || !GPSUtilsOnZOS.isProbeEnabled()) {
				return;
			}
			try {
				byte[] token = getServiceContext();
				if(token!=null && token.length>0) {
					if(className==null)
						className = "GPSUtilsOnZOS";
					if(methodName==null)
						methodName = METHOD;
					// Server-side tracking starts before the GPS connect, and handleSendReply
					// undoes it in the reverse order: complete first, then after.
					beforeIIOP_ServerRequest(className,methodName);
					// The lookup caches into the commandAgent field; its return value is unused
					// because the field is read directly.
					locateCommandAgentServiceProvider();
					// Manage GPS request
					if (commandAgent != null)
					    commandAgent.connectGpsRequest(getTokenInt(token));
					if (ProbeUtils.isTTAPIEnabled) {
						ProbeUtils.ttapiInterface.generateIIOPServerInBoundStart(true, className, methodName,token);
					}
				} else {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD,"token is null");
					}
				}
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD);
				}
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD, e);
			}
		}
	}
	
	
	/**
	 * On z/OS, completes the GPS request when the outermost entry on this thread
	 * exits and a GPS token is present in the service context.
	 */
	public void handleSendReply(String className, String methodName) {
		final String METHOD = "handleSendReply(ServerRequestInfo ri)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD,new Object[]{className,methodName});
		}
		if(isZOS) {
			// Lowers the per-thread depth; only the call that brings it back to zero completes the
			// request. A reply without a matching receive makes the depth negative, which also
			// passes the check below.
			counter.set(counter.get()-1);
			if(counter.get()>0 || !GPSUtilsOnZOS.isProbeEnabled()) {
				return;
			}
			try {
				byte[] GPSToken = getServiceContext();
				if(GPSToken!=null && GPSToken.length>0) {
					// Manage GPS complete request
					locateCommandAgentServiceProvider();
					if (commandAgent != null)
					    commandAgent.completeGpsRequest(getTokenInt(GPSToken));
					if(className==null)
						className = "GPSUtilsOnZOS";
					if(methodName==null)
						methodName = METHOD;
					afterIIOP_ServerRequest(className,methodName);
					if (ProbeUtils.isTTAPIEnabled) {
						ProbeUtils.ttapiInterface.generateIIOPServerOutBoundEnd(true, className, methodName,GPSToken);
					}
				} else {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD,"GPSToken is null, send reply exit");
					}
				}
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MIN, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD);
				}
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, GPSUtilsOnZOS.GPSUTILSONZOS, METHOD, e);
			}
		}
	}
	
	/**
	 * Look for our ZOS service context, if it is absence, just return.
	 * 
	 * @return the four byte long GPS token if has, null or it does not.
	 */
	private static byte[] getServiceContext() {
		byte[] serviceContext = null;
				
		int contextId = getContextId();			
 		serviceContext = ORBEJSBridge.getServiceContext(contextId);

		// Only length 4 is valid. Any other size is ignored.
		if (serviceContext == null || serviceContext.length != 4) {
			serviceContext = null;
		}
		 
		return serviceContext;
	} 	
 	/** 
 	* Method getContextId returns the <code>int</code> value of the 
 	* Context ID given by the CONTEXT_ID system property, or the default 
 	* one if the property is unset, blank or not a number. 
 	* 
 	* @return The service context ID 
 	*/ 
 		private static int getContextId() { 
 			// default Service Context ID
 			int contextId = 0x49424D22; 
 			String sContexId = System.getProperty("CONTEXT_ID"); 
 			try { 
 				if (null != sContexId) { 
 					sContexId = sContexId.trim(); // remove space 
 					// A blank property would make parseInt throw, so it is skipped and the default
 					// stays; a non-numeric value is caught below with the same result.
 					if (0 < sContexId.length()) // make sure "" is avoided 
 						contextId = Integer.parseInt(sContexId); 
 			     } 
 			} catch (Exception e) { 
 				// keep the default ID
 			} 
 			return contextId; 
 		}
	/**
	 * Converts a four-byte GPS token to the int passed to the command agent.
	 */
	private static int getTokenInt(byte[] token) {
		int result = 0;
 		if(isZOS)
 		{
		    byte[] gpsToken = new byte[4];
		    // Any length but four yields zero, as does running off z/OS, so a zero result is not a
		    // real token value.
		    if (token== null || token.length != 4)
			return 0;
		
		    for (int i=0;i<token.length;i++)
		    	{
		      // Packs the four token bytes big-endian; masking with 0xFF stops a negative byte
		      // from sign-extending over the higher bits. For example, bytes 0x01 0x02 0x03 0x04
		      // give 0x01020304, and 0xFF 0x00 0x00 0x01 gives 0xFF000001, a negative int.
		      result = result << 8;
		      result = result | (token[i] & 0xFF);
		    }
		}
		return result;
	}
	public void handleEJBEventStart(String className, String methodName) {
		handleReceiveRequest(className,methodName);
	}
	public void handleEJBEventStop(String className, String methodName) {
		handleSendReply(className,methodName);
		
	}
	/**
	 * Connects to the Command Agent service provider on the first invocation and
	 * then caches the connection for future use.
	 * 
	 * @return the Command Agent service provider, or null if it is not available
	 */
	private ICommandAgentServiceProvider locateCommandAgentServiceProvider() {
		final String methodName = "locateCommandAgentServiceProvider()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// Once a provider is found it is kept for the life of the instance; a failed lookup leaves
		// the field null, so the next call tries again.
		if (commandAgent == null) {

			try {
				commandAgent = (ICommandAgentServiceProvider) BcmBootstrap
						.getBcmBootstrap().obtainServiceProvider(
								ICommandAgentServiceProvider.class.getName());
			} catch (Throwable t) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, methodName,
							t);
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, commandAgent);
		}

		return commandAgent;
	}
	
	/**
	 * Singleton instance
	 */
	static GPSUtilsOnZOS instance = null;
}
