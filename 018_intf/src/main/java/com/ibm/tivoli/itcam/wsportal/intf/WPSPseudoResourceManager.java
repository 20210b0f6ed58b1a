/*
 * Keeps one process-wide map from string keys to holders, where each holder carries one remembered
 * object. Callers get the manager through getInstance, then fetch or create the holder for a key
 * with getPseudoResourceForString and drop it with deletePseudoResourceForString. Both of these
 * methods lock the manager, so the map is only touched under that lock. A holder stays in the map
 * until its key is deleted, and a remembered object set on it remains visible to later lookups of
 * the same key.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

import java.util.HashMap;

public class WPSPseudoResourceManager {
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	public static final String ID = "@(#)16 1.2 ppe.probe_ws/src/java/com/ibm/tivoli/itcam/wsportal/WPSPseudoResourceManager.java, am_ppe.probe_ws, itcam61_refresh, 20080313IF10 1/15/07 11:33:29";
	public static final String MAINT = "@(#) 155211,168114,PK72644";
	public static final String TRACE_LOGGER = "CYN.trc.wasportal.WPSPseudoResourceManager";
	/**
	 * A single static logger is shared by the manager and its nested holder class.
	 */
	public static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	private static volatile WPSPseudoResourceManager instance;

	/**
	 * Holder keyed by a string. Equality and hash come only from the key, so the remembered object
	 * it carries has no effect on how it compares.
	 */
	private static class PseudoResource implements IWPSPseudoResource {
		
		private String key;
		/**
		 * Cached at construction. Because key is never reassigned, this value stays consistent
		 * with equals.
		 */
		private int hashValue;
		/**
		 * Volatile because holders are shared between threads, and setRememberedObject and
		 * getRememberedObject run without any lock.
		 */
		private volatile IRememberedObject ro;

		PseudoResource(String key){
			String METHOD = "PseudoResource(String key)";
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, key);
			}
			this.key = key;
			// A null key fails here with NullPointerException, so no holder can be built for null.
			this.hashValue = key.hashCode();
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
		}
	
		public void setRememberedObject(IRememberedObject ro){
			String METHOD = "setRememberedObject(IRememberedObject ro)";
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, ro);
			}
			this.ro = ro;
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
		}
		
		public IRememberedObject getRememberedObject(){
			String METHOD = "getRememberedObject()";
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
				if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
					traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, ro);
				}
			}
			return ro;
		}
		
		public int hashCode(){
			return hashValue;
		}
		
		/**
		 * A holder also counts as equal to a String with the same key, so a holder for "home"
		 * equals "home". The reverse, "home".equals(holder), is false. The map itself is keyed by
		 * the plain String.
		 */
		public boolean equals(Object o){
			String METHOD = "equals(Object o)";
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, o);
			}
			boolean bReturn = false;
			if(o instanceof PseudoResource)
			{
				PseudoResource other = (PseudoResource)o;
				bReturn = this.key.equals(other.key);
			}
			else if(o instanceof String)
			{
				String otherKey = (String)o;
				bReturn = this.key.equals(otherKey);				
			}
			if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
			}
			return bReturn;
		}
		
		public String toString(){
			// Starts from Object's class-name-and-hex-hash form, which calls the overridden
			// hashCode and so shows the key's hash. "key is" follows it with no separator.
			StringBuffer sb = new StringBuffer(super.toString());
			sb.append("key is ").append(key);
			return sb.toString();
		}
	}
	/**
	 * Raw map from String key to PseudoResource. HashMap is not thread-safe, so after construction
	 * every access goes through the synchronized methods below.
	 */
	private HashMap pseudoResourceHashMap;

	private WPSPseudoResourceManager(){
		String METHOD = "WPSPseudoResourceManager()";
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		pseudoResourceHashMap = new HashMap();
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * The first null check is made without the lock, and the synchronized getInstanceSync checks
	 * again, so only one instance is ever built. The field is volatile, so under the Java
	 * memory model no thread sees the instance before its map is fully set up.
	 */
	public static WPSPseudoResourceManager getInstance(){
		if(WPSPseudoResourceManager.instance == null){
			getInstanceSync();
		}
		return WPSPseudoResourceManager.instance;
	}
	
	private synchronized static WPSPseudoResourceManager getInstanceSync(){
		if(WPSPseudoResourceManager.instance == null){
			WPSPseudoResourceManager.instance = new WPSPseudoResourceManager();
		}
		return WPSPseudoResourceManager.instance; 
	}
	
	
	/**
	 * Returns the PseudoResource stored in the map for the key, building and storing one if none
	 * is there. Two calls with the same key give the same instance, so a remembered object set
	 * on one is seen through the other.
	 */
	public synchronized IWPSPseudoResource getPseudoResourceForString(String key){
		String METHOD = "getPseudoResourceForString(String key)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);
		}
		IWPSPseudoResource returnObject = null;
		returnObject = (IWPSPseudoResource)pseudoResourceHashMap.get(key);
		// A key that is absent reaches this branch. A null key also reaches it, because get
		// returns null for it, and it then fails in the holder's constructor.
		if(returnObject == null){
			returnObject = new PseudoResource(key);
			pseudoResourceHashMap.put(key, returnObject);
		}
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * Removes the key from the map, so the next getPseudoResourceForString call for the key
	 * builds a new PseudoResource.
	 */
	public synchronized void deletePseudoResourceForString(String key){
		String METHOD = "deletePseudoResourceForString(String key)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);
		}
		// Any caller still holding the removed holder keeps it, along with its remembered object.
		// Removing a key that is absent does nothing.
		pseudoResourceHashMap.remove(key);
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
}
