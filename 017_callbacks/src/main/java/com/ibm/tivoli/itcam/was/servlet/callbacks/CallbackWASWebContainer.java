/*
 * Connects the web container's servlet-invocation hooks to ServletCallback, so each servlet call
 * is reported when it starts and when it ends. The static hook methods hand off to one instance,
 * which is built at the end of the second static initializer; that initializer also reads two
 * system properties, and the constructor registers the instance with the aspect manager. Before a
 * call, the code picks the servlet name, or optionally the target class name, and optionally an
 * application#module name, then calls fastStartOfServlet. After a normal return or a caught
 * exception it calls endOfServlet with the servlet name and either null or the throwable. Trace
 * flags live in static fields that logger-initialization callbacks refresh, and each hook catches
 * and logs every Throwable instead of passing it on.
 */
package com.ibm.tivoli.itcam.was.servlet.callbacks;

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
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboTransactionGenerator;
import com.ibm.tivoli.itcam.toolkit.ai.callbacks.captureServlet.ServletCallback;
import com.ibm.ws.webcontainer.servlet.ServletWrapper;
import com.ibm.ws.webcontainer.webapp.WebApp;
import com.ibm.wsspi.webcontainer.webapp.WebAppConfig;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This class is hooked into the WAS Web Container request processing before and after servlet invocation.
 */

public class CallbackWASWebContainer extends AspectBase implements
																	IAspectConstants, ITurboTransactionGenerator{

	public static final String ID = "@(#)04   1.9   itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/servlet/callbacks/CallbackWASWebContainer.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 1/19/10 22:27:49";
	public static final String MAINT = "@(#) PK71604,192056,198635.1,200978,201981,203690,204498";
	/**
	 * Logger name that both static initializers pass to ProxyLogger.getTraceLogger.
	 */
	public static final String TRACE_LOGGER =
		"CYN.trc.was.servlet.callbacks.CallbackWASWebContainer";
	private static ITraceLogger traceLogger = null;
	static {
		try {
			// The recipient is called when the logger finishes initializing and records, under the
			// class lock, whether DEBUG_MAX output is on.
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient(){
				public void notifyTraceLoggerInitialized(ITraceLogger p_traceLogger){
					synchronized(CallbackWASWebContainer.class){
						traceEnabled = p_traceLogger.isLogging(LogLevel.DEBUG_MAX);
					}
				}
			});
		}
		catch(Throwable t){
			try{
				final String METHOD = "static initializer";
				// Setup failures are first reported to BcmBootstrap and then logged, and the inner
				// catch swallows anything the reporting itself throws.
				BcmBootstrap.exceptionOccurred(CallbackWASWebContainer.class,
						METHOD, t);
				if (traceLogger.isLogging(LogLevel.ERROR))
				  traceLogger.exception(LogLevel.ERROR, CallbackWASWebContainer.class,
						METHOD, t);
			}
			catch(Throwable ex){ // ignore if possible
			}
		}
	}
	
	private static boolean traceEnabled;
	/**
	 * debugMin, debugMid and debugMax are refreshed by the second initializer's logger callback,
	 * and the hook methods read them to decide whether to trace.
	 */
	private static boolean debugMin;
	private static boolean debugMid;
	private static boolean debugMax;

	//Whether the probe is enabled; set on registration and by enable().
	public static volatile boolean enabled = false;

	/**
	 * Target of every static hook; it is assigned only after property reading and registration
	 * succeed, so a Throwable in the second initializer leaves it null.
	 */
	private static CallbackWASWebContainer instance;

	//Whether the aspect manager runs in turbo mode.
	private boolean        turboMode = false;
	private IAspectManagerBoot mgr;
	private IThreadContextStore tcs;

	private String familyName ;

    private ServletCallback servletCallback;

    //Setting the property am.camtoolkit.gpe.obtain.app.name will allow
    //the application and module name to be passed on each servlet start.
    final static String PROP_GET_APP_NAME =
    "am.camtoolkit.gpe.obtain.app.name";
    /**
     * Set once in the static initializer; Boolean.getBoolean yields true only when the property's
     * value is "true", ignoring case.
     */
    static boolean bGetAppName;

    //Setting the property com.ibm.tivoli.itcam.dc.get.target.servlet will allow
    //the target servlet class name to be used in place of the servlet name.
    final static String PROP_GET_TARGET_SERVLET_NAME =
    "com.ibm.tivoli.itcam.dc.get.target.servlet";
    private static boolean bShouldGetTargetServletName = false;
    
    /**
     * Limits the NoSuchMethodError report to one per instance; it is set only when the error was
     * actually logged, which requires ERROR logging.
     */
    private boolean noSuchMethodErrorMessageIssued;

	private CallbackWASWebContainer() {
		final String METHOD = "CallbackWASWebContainer()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
		  traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Collaborators are fetched once here and kept for the instance's life.
		servletCallback = ServletCallback.getInstance();
		mgr = AspectManagerBoot.getInstance();
		tcs = mgr.getThreadContextStore();
		turboMode = mgr.turboModeEnabled();
		//Determine the family ID
		IAspectManagerBoot.IAspectFamilyInfo aspectFamilyInfo =
			mgr.getAspectDefinitionForClass(this.getClass().getName());
		// The family name falls back to "SERVLET" when there is no aspect definition for this
		// class or when that definition returns no name.
		if (aspectFamilyInfo!=null) {
          familyName = aspectFamilyInfo.getFamilyName();
        }
        if (familyName == null) {
          //We use a default name
          familyName = "SERVLET";
        }

		// Registration runs inside doPrivileged so it uses this class's permissions whatever code
		// is on the calling stack; the returned flag becomes the static enabled value.
		AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				enabled = mgr.registerNewAspect(familyName, CallbackWASWebContainer.this);
				return null;
			}
		});
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
		  traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	// static initialization
	static{
		final String METHOD = "static initializer";
		try{
      traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient(){
        public void notifyTraceLoggerInitialized(ITraceLogger p_traceLogger){
          synchronized(CallbackWASWebContainer.class){
            debugMin = p_traceLogger.isLogging(LogLevel.DEBUG_MIN);
            debugMid = p_traceLogger.isLogging(LogLevel.DEBUG_MID);
            debugMax = p_traceLogger.isLogging(LogLevel.DEBUG_MAX);
          }
        }
      });
      BcmBootstrap.registerProductClass(CallbackWASWebContainer.class);
      // Reading system properties can require a permission under a security manager, hence the
      // privileged block.
      AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          bGetAppName = Boolean.getBoolean(PROP_GET_APP_NAME);
          bShouldGetTargetServletName =
            Boolean.getBoolean(PROP_GET_TARGET_SERVLET_NAME);
          return null;
        }
      });

			// Created last so both property flags are already set; a Throwable here or earlier is
			// reported by the catch below.
			instance = new CallbackWASWebContainer();
		}
		catch(Throwable t){
			try{
				BcmBootstrap.exceptionOccurred(CallbackWASWebContainer.class,
						METHOD, t);
				if (traceLogger.isLogging(LogLevel.ERROR))
				  traceLogger.exception(LogLevel.ERROR, CallbackWASWebContainer.class,
						METHOD, t);
			}
			catch(Throwable ex){ // ignore if possible
			}
		}
	}

	/**
	 * Static entry point; every argument is passed unchanged to the singleton.
	 */
	public static boolean beforeServletCall(int consumerMask, String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper){
	  return instance.beforeServletCallInstance(consumerMask, className, methodName, request, response, servletWrapper);
	}
	private boolean beforeServletCallInstance(int consumerMask, String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper){	  
		final String METHOD = "beforeServletCallInstance(int consumerMask,  String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper)";
		try{
		  if (debugMax)
		    traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {new Integer(consumerMask), className, methodName, request, response, servletWrapper});

		  //Get the target servlet name if the system property com.ibm.tivoli.itcam.dc.get.target.servlet is set
		  String servletName = servletWrapper.getServletName();
		  String servletCName = null;
		  // With the target-servlet property set, the reported name becomes the target's class
		  // name, so a servlet named "Dispatcher" whose target is a com.example.MyServlet is
		  // reported as com.example.MyServlet; a null target keeps the servlet name.
		  if (bShouldGetTargetServletName)
		  {
		    Object targetServlet = servletWrapper.getTarget();
		    if (targetServlet != null) 
		      servletCName = targetServlet.getClass().getName();
		      if(servletCName != null)
		      	servletName = servletCName;
		  }
		  String appName = null;
		  // The name is built as application#module with a missing part left empty, so application
		  // "Shop" with no module gives "Shop#", and no application with module "web.war" gives
		  // "#web.war".
		  if (bGetAppName) {
		    //Build the name as application#module
		    try{
		    WebApp webApp = servletWrapper.getWebApp();
		    if (webApp != null) {
		      WebAppConfig webAppConfig = webApp.getWebAppConfig();
		      if (webAppConfig != null) {
		        appName = webAppConfig.getApplicationName();
		        String moduleName = webAppConfig.getModuleName();

		        if (appName == null) {
		          appName = "";
		        }
		        //Append the module name
		        appName += "#";
		        if (moduleName != null) {
		          appName += moduleName ;
		        }
		        if (debugMid) {
		          traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,"Servlet appName = " + appName );
		        }
		      }
		    }
		    }catch(NoSuchMethodError e){
		    	//The web container may lack these methods; log once and
		    	//continue without an application name.
		    	if (traceLogger.isLogging(LogLevel.ERROR))
		    		if(!noSuchMethodErrorMessageIssued){
		    			traceLogger.exception(LogLevel.ERROR, this, METHOD,e);
		    			noSuchMethodErrorMessageIssued = true;
		    		}
		    	
		    	// Cleared because the error can come from getModuleName after appName was already
		    	// assigned, and a partial name should not be passed on.
		    	appName = null;
		    }
		  }
		  // The two empty strings are fixed arguments, and appName stays null unless the
		  // application-name property is set.
		  servletCallback.fastStartOfServlet(consumerMask, servletName, "", "", servletWrapper, request, response, appName);

		  if (debugMax)
		    traceLogger.exit(LogLevel.DEBUG_MAX, this,  METHOD, true);

		}
		catch(Throwable t){
		  try{
		    if (traceLogger.isLogging(LogLevel.ERROR))
		      traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
		  }
		  catch(Throwable ex){
		  }
		}
		// Returns true whether or not recording succeeded, because any Throwable above has already
		// been logged and swallowed.
		return true;
	}

	/**
	 * Hook for a servlet call that returned normally; it hands off to the singleton.
	 */
	public static void afterServletCall(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper){

	  instance.afterServletCallInstance(className, methodName, request, response, servletWrapper);
	}
	private void afterServletCallInstance(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper){
		final String METHOD = "afterServletCallInstance(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper)";
		try{
		  if (debugMax)
		    traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {className, methodName, request, response, servletWrapper});

		  // The name comes from getServletName even when the start hook reported the target class
		  // name instead.
		  String servletName = servletWrapper.getServletName();
		  // A null throwable marks a normal end.
		  servletCallback.endOfServlet(servletName, "", null);

		  if (debugMax)
		    traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);

		}
		catch(Throwable t){
		  try{
		    if (traceLogger.isLogging(LogLevel.ERROR))
		      traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
		  }
		  catch(Throwable ex){
		  }
		}
	}

	/**
	 * Hook for a servlet call that ended with an exception; the caught throwable is passed on to
	 * the singleton.
	 */
	public static void afterServletExceptionCaught(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper, Throwable t){

		instance.afterServletExceptionCaughtInstance(className, methodName,  request,response, servletWrapper, t);
	}
	private void afterServletExceptionCaughtInstance(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper, Throwable t){
		final String METHOD = "afterServletExceptionCaughtInstance(String className, String methodName, HttpServletRequest request, HttpServletResponse response, ServletWrapper servletWrapper) Throwable t)";
		try{
		  if (debugMax)
		    traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {className, methodName, request, response, servletWrapper,t});

		  String servletName = servletWrapper.getServletName();
		  // Passing the throwable lets ServletCallback record the call as ending with that
		  // exception.
		  servletCallback.endOfServlet(servletName, "", t);

		  if (debugMax)
		    traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);

		}
		catch(Throwable in_exc){
		  try{
		    if (traceLogger.isLogging(LogLevel.ERROR))
		      traceLogger.exception(LogLevel.ERROR, this, METHOD, in_exc);
		  }
		  catch(Throwable ex){
		  }
		}
	}


	//enable/disable the probe
	public void enable(boolean setEnabled){
	  // Writes the same static volatile flag the constructor set from registration.
	  enabled = setEnabled;
	}
  /**
   * Reports the failed turbo transaction through postTurboTransactionComplete, passing the
   * transaction index and current thread context along with two nulls and the fixed value 2.
   */
  public void turboTransactionFailed(short transactionIdx, IPerThreadContext curThreadContext) {
    servletCallback.postTurboTransactionComplete(null,
                                                 null,
                                                 2,
                                                 curThreadContext,
                                                 transactionIdx);
  }
}
