/*
 * Maps each class loader to a history, a set of names of classes defined on it, with the loaders
 * held only weakly. get, put and every history's add and contains each take the single lock
 * exclusively and release it in a finally block. Any failure, from the lock or the operation, is
 * logged at error level and swallowed, so get then returns null and contains returns false.
 * lockExclusive, lockShared and lockRelease hand the same lock to callers so they can bracket
 * several steps.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * A WeakHashMap, keyed weakly by class loader, that records which classes have
 * been dynamically defined on which class loaders.
 * Access to the map and its histories is guarded by a Lock.
 */
public class DynamicClassDefinerHistoryMap
extends WeakHashMap
implements IDynamicClassDefinerHistoryMap {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)61 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/DynamicClassDefinerHistoryMap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/30/08 16:24:20";
	public static final String MAINT = "@(#) F185972,189922";
	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.bcm.DynamicClassDefinerHistoryMap";
	private static final ITraceLogger traceLogger =
		ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * One lock for the map and every history created from it.
	 */
	Lock lock = new Lock("DynamicClassDefinerHistoryMap lock");

	/**
	 * Holds only class-name strings and its map, never the class loader.
	 */
	private static class History
	extends HashSet
	implements IDynamicClassDefinerHistory {

		/**
		 * Kept for its lock, so history updates are serialised with map lookups.
		 */
		private final DynamicClassDefinerHistoryMap map;
		
		History(DynamicClassDefinerHistoryMap map){
			this.map = map;
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap.IDynamicClassDefinerHistory#add(java.lang.String)
		 */
		public void add(String className) {
			// Overloads HashSet.add(Object) rather than overriding it, so only calls whose
			// argument has static type String take the lock.
			final String METHOD = "add(String className)"; 
				
			if (traceLogger.isLogging(LogLevel.DEBUG_MID))
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, className);
				
			try {
				this.map.lock.obtainExclusive();
				try {
					super.add(className);
				} finally {
					this.map.lock.release();
				}
			} catch( Throwable t )
			{
				if (traceLogger.isLogging( LogLevel.ERROR )) {
					traceLogger.exception( LogLevel.ERROR, this, METHOD, t);
				}
			} 	

			if (traceLogger.isLogging(LogLevel.DEBUG_MID))
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);

		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap.IDynamicClassDefinerHistory#contains(java.lang.String)
		 */
		public boolean contains(String className) {
			final String METHOD = "contains(String className)"; 
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MID))
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, className);
				
			// Stays false when obtaining the lock or the lookup fails.
			boolean bReturn = false;
			
			try {
				this.map.lock.obtainExclusive();
				try {
					bReturn = super.contains(className);
				} finally {
					this.map.lock.release();
				}
			} catch( Throwable t )
			{
				if (traceLogger.isLogging( LogLevel.ERROR )) {
					traceLogger.exception( LogLevel.ERROR, this, METHOD, t);
				}
			} 	
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MID))
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);

			return bReturn;
		}
		
	}

	
	/**
	 * Package-private, so instances are created only within this package.
	 */
	DynamicClassDefinerHistoryMap() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#get(java.lang.ClassLoader)
	 */
	public IDynamicClassDefinerHistory get(ClassLoader cl) {
		final String METHOD = "get(ClassLoader cl)"; 
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, cl);
			
		// Stays null both for an unknown loader and after a failure.
		IDynamicClassDefinerHistory returnObject = null;
		try {
			// The exclusive lock is taken even for this read, because the weak map's lookup
			// also removes entries whose keys have been collected.
			lock.obtainExclusive();
			try {
				returnObject = (IDynamicClassDefinerHistory)super.get(cl);
			} finally {
				lock.release();
			}
		} catch( Throwable t )
		{
			if (traceLogger.isLogging( LogLevel.ERROR )) {
				traceLogger.exception( LogLevel.ERROR, this, METHOD, t);
			}
		} 	
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);

		return returnObject;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#put(java.lang.ClassLoader, com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap.IDynamicClassDefinerHistory)
	 */
	public void put(ClassLoader cl, IDynamicClassDefinerHistory history) {
		final String METHOD = "put(ClassLoader cl, IDynamicClassDefinerHistory history)"; 
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, cl, history);
			
		try {
			lock.obtainExclusive();
			try {
				// Replaces any history already stored for the same loader.
				super.put(cl,history);
			} finally {
				lock.release();
			}
		} catch( Throwable t )
		{
			if (traceLogger.isLogging( LogLevel.ERROR )) {
				traceLogger.exception( LogLevel.ERROR, this, METHOD, t);
			}
		} 	

		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#lockExclusive()
	 */
	public void lockExclusive() throws Exception {
		// Every call must be paired with lockRelease, since the internal operations use this same
		// lock.
		lock.obtainExclusive();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#lockShared()
	 */
	public void lockShared() throws Exception {
		lock.obtainShared();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#lockRelease()
	 */
	public void lockRelease() throws Exception {
		this.lock.release();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.IDynamicClassDefinerHistoryMap#createDynamicClassDefinerHistory()
	 */
	public IDynamicClassDefinerHistory createDynamicClassDefinerHistory() {
		// The new history is not stored; the caller must put it against a loader.
		return new History(this);
	}

}
