package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.AppServer;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import ttapi4j.Server;
import ttapi4j.ServerFactory;
import ttapi4j.TTAPI4JException;
import ttapi4j.impl.ServerImpl;

public class TTAPIUtil extends DefaultTTAPIImpl {

	private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	
	private static TTAPIUtil instance_ = null;

	private String ttapiServerConnection = null;
	
	private static String TTAPI_QUEUE_SIZE_PROPERTY = "com.ibm.tivoli.itcam.dc.ttapi.queue.size";
	private int ttapiQueueSize = 0;
	
	private Server ttasServer = null;
	
	private String appName = null;		
	private String componentName = null;
	private String serverName = null;	
	private String serverIP = "127.0.0.1";	
	private String hostName = null;	
	private String serverShortName = null;
	private int processId = -1; 

	private Map processCtxMap = new HashMap();		
	private boolean bEnabled = false;
	private boolean ttasServerReady = false;
	private boolean bUniqueVLinkID = true;	
	private String VLINK_ID_PREFIX = null;		
	private int GPE_listenerID=-1;
	private TTAPIConsumer ttapiConsumer=null;
	
        // z/OS details
        private boolean isZos = false;
        private String zSysPlexName = "";
        private String zSMFID = "";
        private String zASID = "";

	private void initializeAndRegisterTTAPIConsumer(){
		// Register the consumer with the Aspect Manager
		ttapiConsumer = new TTAPIConsumer();
		AspectManager mgr = AspectManager.getInstance();
		// The listener is registered only once per instance; later calls reuse the stored ID so
		// the Aspect Manager does not gain duplicate listeners.
		if (GPE_listenerID==-1){
			 int listenerID = mgr.registerListener(this.getClass().getName(), ttapiConsumer);
			 GPE_listenerID = listenerID;
		}
		TTAPIConsumer.setGPEListenerId(GPE_listenerID);
		
	}
	
	//Enabling the various aspect families
	private void enableAspects(){
		String METHOD="enableAspects";
		AspectManager mgr = AspectManager.getInstance();
		// Enabling happens between startReconfiguration and reconfigurationFinished; the finally
		// block closes the reconfiguration even when enabling a family throws.
		mgr.startReconfiguration(ttapiConsumer);
		try {
			// One exception stops the remaining families from being enabled, since all calls share
			// a single try.
			mgr.enableForFamily(true , "SERVLET", GPE_listenerID, (byte) 1);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "SERVLET"+ " enabled: " + 1);
			
			mgr.enableForFamily(true , "EJB", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "EJB"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "MQASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "MQASPECTS"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "CTGASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "CTGASPECTS"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "IMSASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "IMSASPECTS"+ " enabled: " + 3);
			
		}
		catch (Exception e){
			TRC_LOGGER.exception(LogLevel.INFO, this, METHOD , e);
			TRC_LOGGER.log(LogLevel.WARN,this, METHOD, "Exception While enabling Aspect Families; One or more Aspect Families were not " +
					"successfully enabled");
		}
		finally {
			mgr.reconfigurationFinished(ttapiConsumer);
		}
		
	}

	public void enable(boolean enabled) {
		String methodName = "enable(boolean enabled)";
		this.bEnabled = enabled;		
		if (bEnabled) {				
			/*
			 * To obtain app server related information
			 */
			AppServer as = ProbeSystem.getAppServer();
	        
	        // appserver.platform must be set; a null value would throw here.
	        String appPlatform = System.getProperty("appserver.platform");
	        if (appPlatform.startsWith("was")) {
	        	String wasCompName = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.websphere.component.name");
	        	if (wasCompName != null && wasCompName.length()>0 ){
	        		componentName = wasCompName ;
	        	}else {
	        		componentName = "WebSphere:APPLICATION_SERVER";	        		
	        	}
	        }
	        else {
	            componentName = as.getProductName() + ":" + as.getProductVersion();
	        }

	        // By default the admin server name prefixes the app server name;
	        // this property selects the app server name alone.
	        boolean bShouldUseShortName = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.appname.shortname");
	        if (bShouldUseShortName){
	        	appName = as.getAppServerName() ;
	        }else{
	        	appName = as.getAdminServerName()+ "." + as.getAppServerName();
	        }  

	        // obtain the process id of the current process
	        processId = ProbeSystem.getProcessId();
	       	        	        
	        // When a bind address for the primary data collector is set, its host name is used as
	        // the server name; any lookup failure falls back to "localhost".
	        String primaryDCBinding = System.getProperty("am.socket.bindip");
	        if ( primaryDCBinding != null ){	        	
	    		try{
	    			InetAddress temp = InetAddress.getByName(primaryDCBinding);
	    			if (temp != null){
	    				serverName = temp.getHostName();
	    			}else {
	    				serverName = InetAddress.getLocalHost().getHostName();
	    			}
	    		}
	    		catch(Exception e){
	    			serverName = "localhost";
	    		}	        	
	        }else {        	
	        	try {
	        		serverName = InetAddress.getLocalHost().getHostName();
	        	} catch (Exception e) {
	        		serverName ="localhost";
	        	}
	        }    	
	        serverIP = Utils.getIPAddress(serverName);
	        
	        calculateShortServerName();

	        // Check if using unique vertical link ID for storing call stack is enabled
	        String strVLinkFlag = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.unique.vertical.id");	        
	        // The unique vertical link ID stays enabled unless the property is present; when
	        // present, only a value of "true" keeps it enabled.
	        if (strVLinkFlag != null)
	            bUniqueVLinkID = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.unique.vertical.id");
	        
	        if (!bUniqueVLinkID){
	        	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Use Thread ID as veritcal link id");
	        }
	        else {
	        	// Prefix is short server name, process id and a dot, e.g. host "app1" and process
	        	// 4321 give "app1.4321.".
	        	VLINK_ID_PREFIX = serverShortName + "." + processId + ".";	        
	        	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Vertical Link ID prefix is "+VLINK_ID_PREFIX);
	        }

            // Check if running on zOS
            String osName= System.getProperty("os.name");
            // The z/OS name is matched in several spellings, ignoring case.
            isZos = (  (osName !=null) && 
                     ( (osName.equalsIgnoreCase("ZOS")) || (osName.equalsIgnoreCase("OS390")) || (osName.equalsIgnoreCase("z/OS")) ) 
                    );	        
            if (isZos) {
                zSysPlexName  = (ProbeSystem.getSysplexName() ).trim().toUpperCase();
                zSMFID        = (ProbeSystem.getSmfID()       ).trim().toUpperCase();
                // The ASID is the process id in upper-case hex padded to 4, e.g. 42 gives "2A"
                // padded to width 4.
                zASID         = padString(Integer.toHexString( processId).toUpperCase(),4);
                hostName      = zSysPlexName + "/" + zSMFID;
            } else {
                hostName = serverName;
            }

	        // Put process context into a map. The key is an attribute of DC, and the value is obtained above	        
	        if ( TTAPITools.addHostToVContext()){	        	
	        	// Appending "" turns a null hostName into the string "null" rather than storing
	        	// null.
	        	processCtxMap.put("Host", hostName + ""); 
	        }
	        	processCtxMap.put("ApplicationName" , appName );
	        	processCtxMap.put("ComponentName" , componentName );

                if (isZos) {
                    // On z/OS the server name is sysplex/SMF ID, matching hostName, instead of the
                    // short host name.
                    processCtxMap.put("ServerName" , zSysPlexName + "/" + zSMFID );
                } else {
                    processCtxMap.put("ServerName" , serverShortName );
                }

	        	processCtxMap.put("ServerAddress" , serverIP );
	        	processCtxMap.put("ProcessID" , processId + "" );
                processCtxMap.put("probe_id", ProbeSystem.getCommandAgentId());	        	
	        	// veHost and vePort are always present in the context, with empty values.
	        	processCtxMap.put("veHost" , "");
	        	processCtxMap.put("vePort" , "");
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Process Context Information: "+processCtxMap.toString() );				
	        // initialize() runs only after the process context map is filled.
	        initialize();
		}
	}

	private void calculateShortServerName() {
		String methodName = "calculateShortServerName()";
		try {
			InetAddress tempAddr = InetAddress.getByName(serverName);
			String hostName = tempAddr.getHostName();
			// The dot position is found in the resolved host name but applied to serverName, so
			// both are expected to share the same leading label.
			int dotStartPos = hostName.indexOf(".");
			if ( dotStartPos == -1){
				serverShortName = serverName;
			}else{
				String tmpShortName = serverName.substring(0, dotStartPos);
				InetAddress shortAddr = InetAddress.getByName(tmpShortName);
				// Use the short name only if it resolves to the same address as the full name
				if (tempAddr.equals(shortAddr))
					serverShortName = tmpShortName;
				else serverShortName = serverName;
			}											
		}catch(Exception e){
			// Any resolution failure keeps the full server name as the short name.
			serverShortName = serverName;
		}		
		TRC_LOGGER.log(LogLevel.INFO, this, methodName, "short hostname is " + serverShortName);
	}

	public void shutdown() {
		String methodName = "shutdown()";
		try {
			// Throws if the server was never created; the exception is only logged.
			ttasServer.close();
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
		}
	}

	public static TTAPIUtil getInstance() {
		// Double-checked locking on the class; instance_ is not volatile.
		if (instance_ == null) {
            synchronized( TTAPIUtil.class )
            {
                if (instance_ == null) 			
                {
                    instance_ = new TTAPIUtil();
                }
            }
		}
		return instance_;
	}
	
	private void createTTASServer(){
		String methodName = "createTTASServer()";
		this.ttasServerReady = false;
		this.ttapiServerConnection = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.ttas.transport", 
				"tcp:127.0.0.1:5455");
				
		// The -1 default marks the property as unset; any other value must parse to 1..65535 or it
		// is logged and ignored, leaving ttapiQueueSize at 0.
		String ttQueueSizeStr = System.getProperty(TTAPI_QUEUE_SIZE_PROPERTY,"-1"); //Initialized to invalid "default" value
		if ( ! "-1".equals(ttQueueSizeStr) ) { //-1 means not set
			try {
				int queueSizeWrk = Integer.parseInt(ttQueueSizeStr);
				if (queueSizeWrk > 0 && queueSizeWrk <= 65535) {
					this.ttapiQueueSize = queueSizeWrk;
				} else {
					TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Invalid property value: "+TTAPI_QUEUE_SIZE_PROPERTY+"="+ttQueueSizeStr+" : Should be a numeric value 1-65535. Property ignored, TT default value will be used");
				}
			} catch (NumberFormatException nfe) {
				TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Invalid property value: "+TTAPI_QUEUE_SIZE_PROPERTY+"="+ttQueueSizeStr+" : Should be numeric value 1-65535. Property ignored, TT default value will be used");
			}
		}
		/*
		 * Create a TTAS from api in TTAPIUtil
		 */
		try{    
			
	        ttasServer = ServerFactory.getServer(this.ttapiServerConnection);

			// ttapiQueueSize is never -1 here (it is 0 when unset or rejected), so setQueueSize is
			// always attempted, with 0 when no valid property was given.
			if ( ttapiQueueSize != -1 ) {
				try {
					ttasServer.setQueueSize(ttapiQueueSize);
				} catch ( Exception e ) {
					TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI threw Exception when trying to set queue size to: "+ttapiQueueSize+". Exception log follows");
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
				}
			}
			// Set only after the server was obtained; a failure in setQueueSize alone still leaves
			// the server marked ready.
			this.ttasServerReady = true;
		}
		catch(UnsatisfiedLinkError e){
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
				TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI could not locate the TT JNI/C module; TT library not found; verify installation and confirm that platform is supported");
			}
			loadTTAPINative();
		}
		catch(TTAPI4JException e){
			TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI4JException received when trying to create " +
					"server with connection string: \""+this.ttapiServerConnection+ "\"");
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
		}
        finally{
            // The finally block reports readiness on every path, including the native-load retry,
            // which sets ttasServerReady itself.
            if (this.ttasServerReady) {
                TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is ready, using connection: \""+this.ttapiServerConnection+"\""
                               + " and queueSize: "+ttasServer.getQueueSize());
            } else { 
            	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is NOT ready, TT Server could not be created; see earlier messages for details");
            }
        }
	}

	private void loadTTAPINative(){
		String methodName = "loadTTAPINative()";
		try{
			if ( maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			String dcNativeLibPath = System.getProperty("native.lib.path");
			// native.lib.path is assumed to be set; a null value throws inside the try and is only
			// logged by the Throwable handler.
			StringTokenizer stPaths = 
				new StringTokenizer(dcNativeLibPath, File.pathSeparator);
			int numPaths = stPaths.countTokens();
			String[] nativeLibPaths = new String[numPaths];
			int i = 0;
			String ttapiPath = null; 
			String absolutePathToTTAPI = null;
			while (stPaths.hasMoreTokens()){
				java.lang.String nextEntry = stPaths.nextToken() ;				
				// The first entry ending in "ttapi" wins; later matching entries are ignored.
				if ( nextEntry.endsWith("ttapi")  ){
					ttapiPath = nextEntry;
					break;
				}	
			}		
			if ( ttapiPath != null){
				String ttapiLibName = System.getProperty("com.ibm.tivoli.tt.api.libname");
				if (ttapiLibName == null || ttapiLibName.length() == 0)
					ttapiLibName = "dc_ttapi";

				String osStr = System.getProperty("os.name");
				// The library file name follows the platform convention, e.g. libname dc_ttapi
				// gives dc_ttapi.dll on Windows, libdc_ttapi.sl on HP-UX and libdc_ttapi.so
				// elsewhere.
				if ( osStr != null && osStr.toLowerCase().indexOf("win") != -1  ){
					absolutePathToTTAPI = 
						ttapiPath + File.separator + ttapiLibName+".dll";

				}else if ( osStr.toLowerCase().indexOf("hp-ux") != -1 ){
					
					absolutePathToTTAPI = 
						ttapiPath+ File.separator +"lib"+ttapiLibName+".sl";					
				}
				else {
					absolutePathToTTAPI = 
						ttapiPath+ File.separator +"lib"+ttapiLibName+".so";					
				}	
				
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "ttapi native lib absolute path "+absolutePathToTTAPI);

				boolean bLoaded = ServerImpl.load(absolutePathToTTAPI);
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "status of loading ttapi native lib " + bLoaded);
				/*
				 * Create a TTAS from api in TTAPIUtil
				 */
				ttasServer = ServerFactory.getServer(this.ttapiServerConnection);

				// Mirrors createTTASServer so the retried server gets the same queue size
				// handling.
				if ( ttapiQueueSize != -1 ) {
					try {
						ttasServer.setQueueSize(ttapiQueueSize);
					} catch ( Exception e ) {
						TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI threw Exception when trying to set queue size to: "+ttapiQueueSize+". Exception log follows");
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
					}
				}
				this.ttasServerReady = true;
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is ready, using connection: \""+this.ttapiServerConnection+"\""
	                           + " and queueSize: "+ttasServer.getQueueSize());
			}
			else {
				TRC_LOGGER.log(LogLevel.WARN, this, methodName, "It seems that path to ttapi native lib was not properly configured. " +
						"Please check DC configuration");
			}
		}
		catch(Throwable t){
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, t);
		}
		finally{
			if ( maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}
	
	public Server getTTAS(){
		// Callers get null until a server was created, so they must check the result before use.
		if ( ttasServerReady )
			return this.ttasServer;
		else
			return null;
	}

}
