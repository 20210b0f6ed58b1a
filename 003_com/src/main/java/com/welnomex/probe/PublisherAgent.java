/*
 * Looks up the service registered under the attribute "PPEPUBLISH" and forwards memory dump info
 * to it through reflection. Each getInstance call constructs a new agent, and construction runs
 * initialize to resolve the service and its sendMemoryDumpInfo(Serializable) method. When the file
 * downloader is in use, initialize runs with an HTTP class loader over the kernel.codebase
 * property set as the thread context loader. Construction failures are logged and turn into a null
 * instance; send failures are logged and swallowed.
 */
package com.welnomex.probe;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.MemoryDumpInfo;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;

class PublisherAgent 
	implements ProbeConstants 
{
	Object		service;
	java.lang.reflect.Method sendMemoryDumpInfoMethod;
	HTTPClassLoader httpClassLoader_ = null;
	
	void initialize() throws Exception {
        LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();

        ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", null);
        ServiceProxy proxy = lookupAgent.lookup(sa);
        
		service = proxy.getService();
		
		// getMethod sees only public methods, so a service without a public
		// sendMemoryDumpInfo(Serializable) makes construction fail and getInstance return null.
		sendMemoryDumpInfoMethod =
			service.getClass().getMethod( "sendMemoryDumpInfo",
				new Class[]{java.io.Serializable.class } );
	}
		
    private PublisherAgent() throws Exception {
    	
    	if ( FileDownLoader.useFileDownLoader() ) {
    		/*
    		 * Load the kernel classes from the kernel codebase
    		 */
	        Thread thr = Thread.currentThread();
	        ClassLoader prevLoader = thr.getContextClassLoader();

			if (httpClassLoader_==null) {
	            String kernelCodebase = System.getProperty("kernel.codebase");
	            httpClassLoader_ = new HTTPClassLoader(kernelCodebase, prevLoader);
			}
	
        	thr.setContextClassLoader(httpClassLoader_);
        	
	        try {
	            initialize();
	        }
	        finally {
	            // The finally block restores the caller's context loader even when the lookup
	            // throws.
	            thr.setContextClassLoader(prevLoader);
	        }
    	}
    	else
    		initialize();
    }

	public synchronized void sendMemoryDumpInfo(MemoryDumpInfo mdi) 
	{
		String METHOD = "sendMemoryDumpInfo( )";
		
		try {
			// Sends through one agent are serialized by synchronized. Invocation errors are logged
			// at error level and not rethrown.
			sendMemoryDumpInfoMethod.invoke( service, new Object[]{mdi} );
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
	}

	public static PublisherAgent getInstance()
	{
		String METHOD = "getInstance( )";
		PublisherAgent instance = null;
		
		try {
			instance = new PublisherAgent();
		} 
		catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, PublisherAgent.class, METHOD, e);
		}
		
		// This is null when construction failed, so callers must check it before sending.
		return instance;
	}
	
}
