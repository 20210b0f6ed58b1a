package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStartupComponent;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * During start of a GPE-enabled product, execute any "startup components" as 
 * specified in the GPE configuration here.
 */
abstract class StartupComponentInitializer {
	public static final String ID = "@(#)75 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/StartupComponentInitializer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:15";
	public static final String MAINT = "@(#) F188265,191238,203350";
	public final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5724-L62\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.bootstrap.StartupComponentInitializer";
	/**
	 * One logger is shared by the outer class and the nested thread; every trace call is guarded
	 * by isLogging so that no argument work is done when tracing is off.
	 */
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);

	/**
	 * This thread:
	 * <ul>
	 *    <li>Loads the startup component classes</li>
	 *    <li>Initializes the start service instances</li>
	 * </ul>
	 * and then registers the initialized services.
	 */
    private static class InitializerThread extends Thread {
    	/**
    	 * Elements are expected to be IStartupComponent; any other type makes run throw a
    	 * ClassCastException outside the per-component try and stops all remaining work.
    	 */
    	private List startupComponentDefs;
    	private ClassLoader bcmClassLoader;
    	
    	InitializerThread(List startupComponentDefs, ClassLoader bcmClassLoader) {
    		super("ITCAM Startup Component Initializer Thread");
    		final String METHOD = "InitializerThread(List startupComponentDefs, ClassLoader bcmClassLoader)";
        	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        		traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, startupComponentDefs, bcmClassLoader);
        	}
        	
    		this.startupComponentDefs = startupComponentDefs;
    		this.bcmClassLoader = bcmClassLoader;
        	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        		traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        	}
    	}
    	
    	public void run() {
    		final String METHOD = "InitializerThread.run()";
        	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        		traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        	}
        	
    		/* 
    		 * Startup services are only registered once all of them
    		 * have been initialized.
    		 */
    		List listOfStartupServices = new ArrayList();
    		BcmBootstrap bcmBootstrap = BcmBootstrap.getBcmBootstrap();
    		
    		// Components are handled in list order, and a failure in one is logged without
    		// stopping the rest.
    		for (Iterator iter = startupComponentDefs.iterator(); iter.hasNext(); ) {
    			IStartupComponent nextDef = (IStartupComponent)iter.next();
    			if (nextDef.isEnabled()) {
    				try {
        				String className = nextDef.getClassName();
        				URL[] classPath = nextDef.getClassPath();
        				Class startupClass = null;
        				// A null or empty class path both fall through to the non-URL loaders.
        				if (classPath != null && classPath.length > 0) {
        					/*
        					 * When a class path is defined for the startup
        					 * component, use a URL class loader to load
        					 * the startup class from that class path,
        					 * and use the class loader that loaded the
        					 * bcm GPE core as this URL class loader's
        					 * parent.
        					 */
	        				startupClass = (Class)AccessController.doPrivileged(
				    			new PrivilegedExceptionAction()
				    			{
				    				// Creating a class loader needs privilege, so it is done
				    				// inside doPrivileged; a loading failure comes back wrapped in
				    				// PrivilegedActionException and is logged by the catch below.
				    				public Object run()
				    					throws Exception
				    				{
				    					Class returnClass = null;
				           				// A new loader is made for each component, so two
				           				// components with the same class path still get separate
				           				// class instances.
				           				ClassLoader classLoader =
				        					new URLClassLoader(classPath, bcmClassLoader);                     		
				        				returnClass = (Class)classLoader.loadClass(className);
				        				return returnClass;
				    				}
				    			});
        				} else {
        					/*
        					 * When no class path entry is present, load
        					 * this class with the GPE class loader
        					 * unless the startup component requests
        					 * that the XML classloader should be used.
        					 * BcmAnchor can be null.
        					 */
        					if (nextDef.useXMLClassLoader()) {
        						// With no anchor or no XML parser loader, startupClass stays null
        						// and the component is skipped with a warning instead of an error.
        						BcmAnchorIntf bcmAnchor = bcmBootstrap.getBcmAnchor();
        						if (bcmAnchor != null) {
	        						ClassLoader xmlClassLoader = bcmAnchor.getXMLParserClassLoader();
	        						if (xmlClassLoader != null) {
	        							startupClass = xmlClassLoader.loadClass(className);
	        						}
        						} 
        					} else {
        						// On this path a null bcmClassLoader throws NullPointerException,
        						// which the catch logs as an error for this component.
        						startupClass = (Class)bcmClassLoader.loadClass(className);        						
        					}        					
        				}
        				
        				/*
        				 * Assuming we found the class, instantiate
        				 * and initialize the IStartupService.
        				 */
    					if (startupClass != null) {
	        				// The class needs an accessible no-argument constructor and must
	        				// implement IStartupService; otherwise the exception is logged and the
	        				// component is dropped.
	        				IStartupService nextStartupService = 
	        					(IStartupService)startupClass.newInstance();
	        				nextStartupService.setName(nextDef.getName());
	        				nextStartupService.initialize(nextDef.getInitConfigurationParms());
	        				// Added only after initialize returns normally, so a service whose
	        				// initialize throws is never registered.
	        				listOfStartupServices.add(nextStartupService);
	        				
	        	        	if (traceLogger.isLogging(LogLevel.INFO)) {
	        	        		traceLogger.log(LogLevel.INFO, this, METHOD, "Successfully loaded startup class " + className); //$NON-NLS-1$
	        	        	}
    					} else {
    						if (traceLogger.isLogging(LogLevel.WARN)) {
    		        			 traceLogger.log(LogLevel.WARN, this, METHOD, "Unable to load startup class " + className + " because no class loader is available"); //$NON-NLS-1$
    		        		}
    					}
        			} catch (Throwable t) {
    					if (traceLogger.isLogging(LogLevel.ERROR)) {
    						traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
    	 	     		}
        			}
        		}
    		}
    		
    		/*
    		 * Now register the services as available.
    		 */
    		for (Iterator iter = listOfStartupServices.iterator(); iter.hasNext(); ) {
    			IStartupService nextStartupService = (IStartupService)iter.next();
    			bcmBootstrap.registerServiceProvider(nextStartupService);
    		}
        	
        	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        		traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        	}
    	}
    }

    /**
     * Initialize the startup components for the BCM-enabled product by
     * starting a thread that loads and registers the configured startup
     * components.
     * @param config the GPE configuration
     * @param bcmClassLoader the class loader used to load startup classes
     */
	static void initialize(IGPEConfigInfoRoot config, ClassLoader bcmClassLoader) {
		final String METHOD = "initialize(IGPEConfigInfoRoot config, ClassLoader bcmClassLoader)";
    	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
    		traceLogger.entry(LogLevel.DEBUG_MIN, StartupComponentInitializer.class, METHOD, config, bcmClassLoader);
    	}        	
    	
    	// A missing runtime configuration or startup list means no thread is started and nothing
    	// is registered.
    	IRuntimeConfiguration runtimeConfig = config.getRuntimeConfiguration();
    	if (runtimeConfig != null) {
	    	List startupComponentDefs = runtimeConfig.getStartupComponents();
	    	if (startupComponentDefs != null) {
	    		InitializerThread newThread = 
	    			new InitializerThread(startupComponentDefs, bcmClassLoader);
	    		// Runs asynchronously; initialize returns before any startup service is loaded or
	    		// registered.
	    		newThread.start();
	    	}
    	}
    	
    	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
    		traceLogger.exit(LogLevel.DEBUG_MIN, StartupComponentInitializer.class, METHOD);
    	}        	
	}
}
