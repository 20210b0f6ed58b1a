/*
 * Shares one MethodContextListener among all handles that describe the same bus, topic and method
 * or request, using a static map from each handle's descriptive name to a reference-counted
 * holder. activate() raises the count, or for the first user creates the listener, stores it and
 * registers it with the bus. deactivate() lowers the count, and when it reaches zero it
 * unregisters and discards the listener. All map access happens while holding the map's own lock.
 * Each handle counts at most once, because its active flag makes a repeated activate or deactivate
 * call do nothing.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;

import java.util.HashMap;

public class MclHandle {
	private static final String COPYRIGHT = "(c) 2002 Northwind Labs\nAll Rights Reserved\n";
	private static Log cLog = new Log(MclHandle.class);
	private boolean mIsActive = false;
	private String mUniqueName;
	private String mListenTopic;
	private String mMethodName;
	private String mRequestName;
	private int mMethodId;
	private EventBus mBus;
	/**
	 * Shared by every MclHandle instance; the lock on this object also guards each holder's count.
	 */
	private static HashMap mMclRepository = new HashMap();
	private boolean mIsMethodLevel;
	
	/**
	 * Holder stored in the map: the shared listener plus how many active handles use it.
	 */
	class MclReference {
		MethodContextListener mMethodListener;
		int mRefCnt;
	}
	
	public MclHandle(EventBus bus, String listenTopic, String methodName, int methodId) {
		// The name is the map key, so handles built from equal values share a listener; for
		// example bus text B, topic T, method m and id 3 give "Bus B:: ListenTopic = T ::
		// MethodName = m :: MethodID = 3".
		mUniqueName = new StringBuffer().append("Bus ").append(bus.toString()).append(":: ListenTopic = ").append(listenTopic).append(" :: MethodName = ").append(methodName).append(" :: MethodID = ").append(methodId).toString();
		mBus = bus;
		mListenTopic = listenTopic;
		mMethodName = methodName;
		mMethodId = methodId;
		mIsMethodLevel = true;
	}
	
	public MclHandle(EventBus bus, String listenTopic, String requestName) {
		mUniqueName = new StringBuffer().append("Bus ").append(bus.toString()).append(":: ListenTopic = ").append(listenTopic).append(" :: RequestName = ").append(requestName).toString();
		mBus = bus;
		mListenTopic = listenTopic;
		mRequestName = requestName;
		mIsMethodLevel = false;
	}
	
	public void activate() {
		if (mIsActive)
			return;
			
		if (cLog.isDebugEnabled())
			cLog.debugMessage(new StringBuffer().append(" Activating handle ").append(mUniqueName).append(" BUS = ").append(mBus).toString());
		synchronized (mMclRepository) {				
			MclReference mclRef = (MclReference) mMclRepository.get(mUniqueName);
			if (mclRef != null) {
				mclRef.mRefCnt++;
				if (cLog.isDebugEnabled())
					cLog.debugMessage(new StringBuffer().append(" RefCnt is now  ").append(mclRef.mRefCnt).toString());
			}
			else {
				if (cLog.isDebugEnabled())	cLog.debugMessage("Creating Reference");		
				mclRef = new MclReference();
				
				if (mIsMethodLevel) {
					mclRef.mMethodListener = new MethodContextListener(mBus, mListenTopic, mMethodName, mMethodId);
				    mclRef.mRefCnt = 1;
					mMclRepository.put(mUniqueName, mclRef);
				    mclRef.mMethodListener.activate();
				}
				else {
					mclRef.mMethodListener = new MethodContextListener(mBus, mListenTopic, mRequestName);
				    mclRef.mRefCnt = 1;
					mMclRepository.put(mUniqueName, mclRef);
				    mclRef.mMethodListener.activate();
				}
			}
			mIsActive = true;
		}
	}
	
	public void deactivate() {
		if (!mIsActive)
			return;
			
		if (cLog.isDebugEnabled())
			cLog.debugMessage(new StringBuffer().append(" Deactivating handle ").append(mUniqueName).toString());	
		synchronized (mMclRepository) {
			MclReference mclRef = (MclReference) mMclRepository.get(mUniqueName);
			if (mclRef != null) {
				mclRef.mRefCnt--;
				if (cLog.isDebugEnabled())
					cLog.debugMessage(new StringBuffer().append(" RefCnt is now  ").append(mclRef.mRefCnt).toString());
				// Only the last user removes the entry and unregisters the listener from the bus;
				// earlier users just lower the count.
				if (mclRef.mRefCnt == 0) {
					if (cLog.isDebugEnabled())	cLog.debugMessage(" Removing Reference");					
					mclRef.mMethodListener.deactivate();
					mclRef.mMethodListener = null;
					mMclRepository.remove(mUniqueName);
				}
			}
			
			mIsActive = false;
		}
	}
	
	/**
	 * Reads the map under the lock, and returns null when no handle with this name is active.
	 */
	public MethodContextListener getMethodContextListener() {		
		synchronized (mMclRepository) {
			MclReference mclRef = (MclReference) mMclRepository.get(mUniqueName);
			if (mclRef != null)
				return mclRef.mMethodListener;
			else
				return null;
		}
	}
	
}
