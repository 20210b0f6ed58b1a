/*
 * Loads classes for the XML parser through a URL class path whose parent is the system class
 * loader. Names starting with the toolkit prefix go through this loader's inherited loadClass
 * chain, and all other names go straight to the parent. The only shared state is the static trace
 * logger, and each call is traced at debug levels.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * ClassLoader used to gateway the Xerces parser for the Boot Classloader on the BCI thread.
 * 
 * Only Toolkit classes are loaded through this class loader.  All other classes
 * are delegated to the parent, the system class loader.
 */
public class XMLParserClassLoader extends URLClassLoader {
    /**
     * TRACE_LOGGER is a compile-time constant, so its value is already set here even though it is
     * declared further down.
     */
    private static final ITraceLogger traceLogger = 
       ProxyLogger.getTraceLogger(XMLParserClassLoader.TRACE_LOGGER);  

    private static final String ITCAM_CLASS_NAME_PREFIX = "com.ibm.tivoli.itcam.toolkit";
    
    /**
     * @see URLClassLoader
     * 
     * Parent of this ClassLoader is ClassLoader.getSystemClassLoader()
     */
    public XMLParserClassLoader(URL[] classPath) {        
        // The parent is fixed to the system class loader, not the loader that created this one.
        super(classPath, ClassLoader.getSystemClassLoader());
    	final String METHOD = "XMLParserClassLoader(URL[] classPath)";    	
    	if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, classPath);
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    	}
    }
    
    /**
     * A ClassNotFoundException from either branch reaches the caller without an exit trace, and a
     * null className throws a NullPointerException at the prefix test.
     */
    public Class loadClass(String className) throws ClassNotFoundException {
        final String METHOD = "loadClass(String className)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, className);
        }
        Class returnObject = null;
        if (className.startsWith(ITCAM_CLASS_NAME_PREFIX)) {
	    // The debug message is written only while BcmBootstrap reports an active class load on the
	    // current thread.
	    if (BcmBootstrap.classLoadActiveOnThread() && traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
		traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
		                "XMLParserClassLoader.loadClass() called for class name "+
						   className+" on BCI Thread");
	    }
            // The inherited loadClass still asks the parent first, so a toolkit class is defined
            // from this loader's URLs only when the system class loader cannot find it.
            returnObject = super.loadClass(className);
        }
        else {
            // non-Toolkit classes are left to the parent class loader
            returnObject = getParent().loadClass(className);
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }
        return returnObject;
    }
    
	@SuppressWarnings("unused")
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.XMLParserClassLoader";
	@SuppressWarnings("unused")
	public static final String ID = "@(#)02 1.1 "+
        "itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XMLParserClassLoader.java, "+
        "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/9/08 19:22:15";
    @SuppressWarnings("unused")
    public static final String MAINT = "@(#) 191238";			
    @SuppressWarnings("unused")
    public final static String COPYRIGHT =
	    "Licensed Materials - Property of Acme Software\n\n"+
	    "5724-L62\n\n"+
	    "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n"+
	    "US Government Users Restricted Rights - Use, duplication or\n"+
	    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
}
