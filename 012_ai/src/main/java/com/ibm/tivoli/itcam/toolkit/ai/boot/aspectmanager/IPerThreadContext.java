package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.util.Collection;

/**
 * This is a per-thread stack of levels. Each push is expected to be matched by a pop, or later
 * stack levels will no longer line up.
 */
public interface IPerThreadContext
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)35 1.11 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IPerThreadContext.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 6/1/10 15:11:15"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 160441,162863,165942,169178,169971,179065,192557,196765,207021,207748"; //$NON-NLS-1$

	/**
	 * The returned int comes from the stack operation itself.
	 */
	public int push();

	public int push(short lookupId);

	/**
	 * When keepRequestFlushDescriptor is true, the request flush descriptor is kept across the
	 * pop.
	 */
	public int pop(boolean keepRequestFlushDescriptor);

	/**
	 * Start a transaction
	 * 
	 * @param methodClassName
	 * @param methodName
	 * @param methodDescriptor
	 * @param perThreadContextIndex
	 * @param lookupId
	 */
	public void startTransaction(String methodClassName, String methodName, String[] methodDescriptor, int[] perThreadContextIndex,
			int lookupId);

	/**
	 * Set context information at a specified stack level for this thread. Specific stack levels are obtained by calling getStackLevel().
	 * 
	 * @param stackLevel
	 * @param contextInfo
	 */
	public void setContextInfo(int stackLevel, Object contextInfo);

	/**
	 * Set the thrown exception
	 * 
	 * @param thrownException
	 */
	public void setException(Throwable thrownException);

	/**
	 * Get the current stack entry index
	 * 
	 * @return
	 */
	public int getStackLevel();

	/**
	 * Get the stack entry index of the top transaction
	 * 
	 * @return
	 */
	public int getTopTransactionStackLevel();

	/**
	 * Get the context information at a stack level
	 * 
	 * @param lookupId
	 * 
	 * @return
	 */
	public Object getContextInfo(int lookupId);

	/**
	 * Get the context information at a stack level
	 * 
	 * @param lookupId
	 * 
	 * @return
	 */
	public Object getHigherContextInfo(int lookupId, int stackLevel);

	/**
	 * Get the ARM lowest (top) transaction
	 * 
	 * @return
	 */
	public IArmTranWrapper getLowestTransaction();

	public short getLowestTransactionId();

	/**
	 * Returns whether the given transaction id is present on this thread's stack.
	 */
	public boolean locateTransactionId(short transactionId);

	public Collection getRememberedObjectCache();

	public void startTransaction(IArmTranWrapper armTranWrapper, int[] perThreadContextIndex, int lookupId);

	/**
	 * Returns whether the turbo transaction was started. Without freeDimensionRank, the other
	 * overload is used.
	 */
	boolean startTurboTransaction(short key, ITurboTransactionGenerator transactionGenerator);

	boolean startTurboTransaction(short key, ITurboTransactionGenerator transactionGenerator, int freeDimensionRank);

	/**
	 * @return the Turbo transaction id for this transaction
	 */
	short getTurboTransactionId();

	/**
	 * @return A mask of all the aspect types required by the currently running transaction
	 */
	int getTurboConsumerMask();

	/**
	 * Save the current time as the transaction start time
	 */
	void saveTurboTransactionStartTime();

	/**
	 * @return The start time of the Turbo transaction
	 */
	long getTurboTransactionStartTime();

	/**
	 * Static context info is set and read by contextInfoId and is kept apart from the stack-level
	 * context info that is looked up by lookupId.
	 */
	Object getStaticContextInfo(int contextInfoId);

	void setStaticContextInfo(int contextInfoId, Object value);

	/**
	 * Perform a Request Flooding flush of any transactions on the stack until a particular parent transaction id is reached
	 */
	boolean flushRequestsOnStackTo(short transactionId);

	/**
	 * Perform a Request Flooding flush of any transactions on the stack until a particular parent transaction id is reached
	 */
	boolean flushRequestsOnStackTo(short transactionId, boolean includeEdgeRequests, boolean includeNestedRequests);

	/**
	 * Gives the callback id held at the given index.
	 */
	short getCallbackId(int index);
}
