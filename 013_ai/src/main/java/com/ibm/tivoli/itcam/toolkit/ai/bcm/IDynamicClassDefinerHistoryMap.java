package com.ibm.tivoli.itcam.toolkit.ai.bcm;

/**
 * Maps each class loader to the names of the classes defined on it. Callers can take the lock
 * themselves so that a get followed by a put happens as one step.
 */
public interface IDynamicClassDefinerHistoryMap {
	 static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"\n5724-L62\n" +
	"\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	static final String ID = "@(#)63 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IDynamicClassDefinerHistoryMap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/30/08 11:47:45"; 

	static final String MAINT = "@(#) F185972";


	/**
	 * Returns the IDynamicClassDefinerHistory associated with the specified ClassLoader.
	 */
	public IDynamicClassDefinerHistory get(ClassLoader cl);
	
	/**
	 * Associates the specified IDynamicClassDefinerHistory with the specified ClassLoader.
	 */
	public void put(ClassLoader cl, IDynamicClassDefinerHistory history);
	
	/**
	 * Creates an empty IDynamicClassDefinerHistory.
	 */	
	public IDynamicClassDefinerHistory createDynamicClassDefinerHistory();

	/**
	 * Obtains an exclusive lock.
	 */
	public void lockExclusive() throws Exception;

	/**
	 * Obtains a shared lock.
	 */
	public void lockShared() throws Exception;
	
	/**
	 * Releases a lock.
	 */
	public void lockRelease() throws Exception;
	
	/**
	 * This interface represents a set of Strings containing the names of classes that 
	 * have been dynamically defined.
	 */
	public static interface IDynamicClassDefinerHistory {
		/**
		 * Adds the specified class name to the history.
		 */
		public void add(String className);
		
		/**
		 * Returns true if the specified class name is in the history.
		 */
		public boolean contains(String className);
	}

}
