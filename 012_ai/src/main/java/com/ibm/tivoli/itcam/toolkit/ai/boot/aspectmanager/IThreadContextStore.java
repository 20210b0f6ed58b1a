/*
 * Keeps per-thread transaction state as a stack: push and pop add and remove levels, and
 * startTransaction attaches a transaction using a context index array and a lookup id. Context
 * values are set and read by lookup id. The current thread's IPerThreadContext comes from
 * getContextForCurrentThread or a returning push variant. Other methods cover the thrown
 * exception, a remembered-object cache, turbo transactions, request flushing and reconfiguration.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.util.Collection;
import java.util.Iterator;

public interface IThreadContextStore
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5697-J18\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

	public static final String ID = "@(#)11 1.9.2.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IThreadContextStore.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/16/09 17:42:02"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 151044,155215,160441,162863,169178,176411,176471,192557,196765,F201557"; //$NON-NLS-1$

	/**
	 * These status codes have the same values, 0 and 2, as the ARM constants in
	 * ITurboAspectEventListener.
	 */
	public static final int ARM_STATUS_GOOD = 0;
	public static final int ARM_STATUS_FAILED = 2;

	public void startTransaction(String methodClassName, String methodName, String[] methodDescriptor, int[] perThreadContextIndex,
			int lookupId);

	public void setContextInfo(int lookupId, Object context);

	public Object getContextInfo(int lookupId);

	/**
	 * Unlike the void push methods, these also return the current thread's IPerThreadContext,
	 * which saves a separate getContextForCurrentThread call.
	 */
	public IPerThreadContext pushReturningCurrentThread();

	public IPerThreadContext pushReturningCurrentThread(short lookupId);

	public void push();

	public void push(short lookupId);

	public IPerThreadContext getContextForCurrentThread();

	public void pop();

	public void pop(boolean keepRequestFlushDescriptor);

	public Throwable getException();

	public void setException(Throwable thrownException);

	public int getCurrentStackDepth();

	public int getTopTransactionStackDepth();
	
	public boolean isThisMyTransaction(int stackLevel);

	public IArmTranWrapper getLowestTransaction();
	
	public IArmTranWrapper getEdgeTransaction();

	public short getLowestTransactionId();

	public long getCurrentTransactionDuration();

	public void addToRememberedObjectCache(IRememberedObject objectInfo);

	public Collection getRememberedObjectCache();
	
	public Iterator getStackIterator();

	public void startTransaction(IArmTranWrapper armTranWrapper, int[] perThreadContextIndex, int lookupId);

	boolean startTurboTransaction(short key, ITurboTransactionGenerator transactionGenerator);

	void startReconfiguration();

	void reconfigurationFinished();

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

	String getStackIntegrityCheck();

	void setStackIntegrityCheck(String string);

	/**
	 * Describes one stack level: whether a transaction is defined there, whether it is an edge
	 * transaction, its level number, the transaction wrapper, context values by lookup id and a
	 * short turbo id.
	 */
	public interface IThreadStackLevel
	{		
		public boolean isTranDefined();

		public boolean isEdgeTransaction();

		public int getStackLevel();

		public IArmTranWrapper getTranDef();

		public Object getContextInfo(int lookupId);

		public short getTurboTranId();
	}
}
