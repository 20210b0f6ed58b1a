package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;

import java.util.HashMap;

/**
 * 
 *         <p>
 * 
 *         This Class Defines a DependencyMgr for the Event Publications. For
 *         every Event Publisher available in the system this registers a
 *         reference count for each individual resource, keyed by resource
 *         name.
 * 
 *         All the resources that are available should have a unique resource
 *         name and each of these resources should have a registered
 *         ResourceRefCnt the ResourceRefCounts help decide when to start and
 *         stop and individual publisher based on resource names. Please refer
 *         to the registerAllRefCnts() method for more information
 *         </p>
 *  
 */
public class DependencyMgr
{
	private static Log cLog = new Log(DependencyMgr.class);

	/**
	 * <p>
	 * map from resource names to the reference counter of the resource
	 * </p>
	 *  
	 */
	private HashMap mRefCntMap;

	/**
	 * <p>
	 * the event bus for subscriptions
	 * </p>
	 *  
	 */
	private EventBus mBus;

	/**
	 * <p>
	 * The constructor creates a new DepedencyMgr Class with event bus passed in
	 * as a arugument
	 * </p>
	 * 
	 * @param bus
	 *            the event bus the publishers work on
	 *  
	 */
	public DependencyMgr(EventBus bus)
	{
		mBus = bus;
		mRefCntMap = new HashMap();
		// The map must exist before this call, because registerAllRefCnts writes to it. Every
		// resource is registered here, before any subscribe can reach the map.
		registerAllRefCnts();
	}

	/**
	 * <p>
	 * returns the event bus that the dependency mgr holds
	 * </p>
	 * 
	 * @return the event bus
	 *  
	 */
	public EventBus getEventBus()
	{
		return mBus;
	}

	/**
	 * <p>
	 * subscribes to the named resource if a reference count is registered for it
	 * </p>
	 *  
	 */
	public void subscribe(String resourceName)
	{
		if (cLog.isDebugEnabled())
			cLog.debugMessage(" Subscribing to resource " + resourceName);
		ResourceRefCnt resRefCnt = (ResourceRefCnt) mRefCntMap.get(resourceName);
		// An unknown resource name is silently ignored, so a misspelled name never starts a
		// publisher.
		if (resRefCnt != null)
			resRefCnt.subscribe();
	}

	/**
	 * <p>
	 * unsubscribes from the named resource if a reference count is registered for it
	 * </p>
	 *  
	 */
	public void unsubscribe(String resourceName)
	{
		if (cLog.isDebugEnabled())
			cLog.debugMessage(" Un-Subscribing to resource " + resourceName);
		ResourceRefCnt resRefCnt = (ResourceRefCnt) mRefCntMap.get(resourceName);
		// As in subscribe, an unregistered name is a no-op.
		if (resRefCnt != null)
			resRefCnt.unsubscribe();
	}

	/**
	 * <p>
	 * registers a particular resource handler class in the resource collector
	 * </p>
	 *  
	 */
	void registerRefCnt(ResourceRefCnt resRefCnt)
	{
		// A second counter with the same resource name replaces the first in the map without
		// deactivating it.
		mRefCntMap.put(resRefCnt.getResourceName(), resRefCnt);
	}

	/**
	 * <p>
	 * un-registers a particular resource handler class in the resource
	 * collector
	 * </p>
	 *  
	 */
	void unRegisterRefCnt(String resourceName)
	{
		// Removes the counter first and then stops its publisher, so a later subscribe to this
		// name finds nothing and does nothing.
		ResourceRefCnt resRefCount = (ResourceRefCnt) mRefCntMap.remove(resourceName);
		if (resRefCount != null)
			resRefCount.deactivate();
	}

	/**
	 * <p>
	 * This method creates reference counters for all the event publications
	 * available and registers them in the resource collector
	 * </p>
	 *  
	 */
	void registerAllRefCnts()
	{
		// request rate
		ResourceRefCnt reqRate = new ResourceRefCnt(this, "request.requestRate")
		{
			RequestRatePublisher mRequestRatePublisher;

			public void activate()
			{
				if (mRequestRatePublisher == null)
				{
					mRequestRatePublisher = new RequestRatePublisher(this.getEventBus(), "request.requestRate", 60000L);
					mRequestRatePublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mRequestRatePublisher != null)
				{
					mRequestRatePublisher.deactivate();
					mRequestRatePublisher = null;
				}
			}
		};
		registerRefCnt(reqRate);

		// error rate
		ResourceRefCnt errRate = new ResourceRefCnt(this, "request.errorRate")
		{
			ErrorRatePublisher mErrorRatePublisher;

			public void activate()
			{
				if (mErrorRatePublisher == null)
				{
					mErrorRatePublisher = new ErrorRatePublisher(this.getEventBus(), "request.errorRate", 60000L);
					mErrorRatePublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mErrorRatePublisher != null)
				{
					mErrorRatePublisher.deactivate();
					mErrorRatePublisher = null;
				}
			}
		};
		registerRefCnt(errRate);

		// garbage.gcRate
		ResourceRefCnt gcRate = new ResourceRefCnt(this, "garbage.gcRate")
		{
			GarbageRatePublisher mGcRatePublisher;

			public void activate()
			{
				if (mGcRatePublisher == null)
				{
					mGcRatePublisher = new GarbageRatePublisher(this.getEventBus(), "garbage.gcRate", 60000L);
					mGcRatePublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mGcRatePublisher != null)
				{
					mGcRatePublisher.deactivate();
					mGcRatePublisher = null;
				}
			}
		};
		registerRefCnt(gcRate);

		// garbage.collectionTime
		ResourceRefCnt gcCollectTime = new ResourceRefCnt(this, "garbage.collectionTime")
		{
			GcTimePublisher mGcTimePublisher;

			public void activate()
			{
				if (mGcTimePublisher == null)
				{
					mGcTimePublisher = new GcTimePublisher(this.getEventBus(), "garbage.collectionTime");
					mGcTimePublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mGcTimePublisher != null)
				{
					mGcTimePublisher.deactivate();
					mGcTimePublisher = null;
				}
			}
		};
		registerRefCnt(gcCollectTime);

		// garbage.percentHeapUsed
		ResourceRefCnt heapUsed = new ResourceRefCnt(this, "garbage.percentHeapUsed")
		{
			GarbageStatPublisher mGcStatPublisher;

			public void activate()
			{
				if (mGcStatPublisher == null)
				{
					mGcStatPublisher = new GarbageStatPublisher(this.getEventBus());
					mGcStatPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mGcStatPublisher != null)
				{
					mGcStatPublisher.deactivate();
					mGcStatPublisher = null;
				}
			}
		};
		registerRefCnt(heapUsed);

		// garbage.avgPercentHeapUsed
		ResourceRefCnt avgHeapUsed = new ResourceRefCnt(this, "garbage.avgPercentHeapUsed", new String[]
		{ "garbage.percentHeapUsed" })
		{
			AvgPublisher mAvgPublisher;

			public void activate()
			{
				if (mAvgPublisher == null)
				{
					mAvgPublisher = new AvgPublisher(this.getEventBus(), "garbage.avgPercentHeapUsed",
							"garbage.percentHeapUsed");
					mAvgPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mAvgPublisher != null)
				{
					mAvgPublisher.deactivate();
					mAvgPublisher = null;
				}
			}
		};
		registerRefCnt(avgHeapUsed);

		// request.responseTime
		ResourceRefCnt respTime = new ResourceRefCnt(this, "request.responseTime")
		{
			ResponseTimePublisher mResponseTimePublisher;

			public void activate()
			{
				if (mResponseTimePublisher == null)
				{
					mResponseTimePublisher = new ResponseTimePublisher(this.getEventBus());
					mResponseTimePublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mResponseTimePublisher != null)
				{
					mResponseTimePublisher.deactivate();
					mResponseTimePublisher = null;
				}
			}
		};
		registerRefCnt(respTime);

		// request.avgResponseTime
		ResourceRefCnt avgRespTime = new ResourceRefCnt(this, "request.avgResponseTime", new String[]
		{ "request.responseTime" })
		{
			AvgPublisher mAvgPublisher;

			public void activate()
			{
				if (mAvgPublisher == null)
				{
					mAvgPublisher = new AvgPublisher(this.getEventBus(), "request.avgResponseTime",
							"request.responseTime");
					mAvgPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mAvgPublisher != null)
				{
					mAvgPublisher.deactivate();
					mAvgPublisher = null;
				}
			}
		};
		registerRefCnt(avgRespTime);

		// cpu.usage.avgPlatform
		ResourceRefCnt avgPlatformCpu = new ResourceRefCnt(this, "cpu.usage.avgPlatform", new String[]
		{ "cpu.usage.platform" })
		{
			AvgPublisher mAvgPublisher;

			public void activate()
			{
				if (mAvgPublisher == null)
				{
					mAvgPublisher = new AvgPublisher(this.getEventBus(), "cpu.usage.avgPlatform", "cpu.usage.platform",
							300000L);
					mAvgPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mAvgPublisher != null)
				{
					mAvgPublisher.deactivate();
					mAvgPublisher = null;
				}
			}
		};
		registerRefCnt(avgPlatformCpu);

		// cpu.usage.avgJvm
		ResourceRefCnt avgJvmCpu = new ResourceRefCnt(this, "cpu.usage.avgJvm", new String[]
		{ "cpu.usage.jvm" })
		{
			AvgPublisher mAvgPublisher;

			public void activate()
			{
				if (mAvgPublisher == null)
				{
					mAvgPublisher = new AvgPublisher(this.getEventBus(), "cpu.usage.avgJvm", "cpu.usage.jvm",
							300000L);
					mAvgPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mAvgPublisher != null)
				{
					mAvgPublisher.deactivate();
					mAvgPublisher = null;
				}
			}
		};
		registerRefCnt(avgJvmCpu);

		// pmi.percentHeapUsed
		ResourceRefCnt pmiHeapUsed = new ResourceRefCnt(this, "pmi.percentHeapUsed")
		{
			HeapUsedPublisher mHeapUsedPublisher;

			public void activate()
			{
				if (mHeapUsedPublisher == null)
				{
					mHeapUsedPublisher = new HeapUsedPublisher(this.getEventBus());
					mHeapUsedPublisher.activate();
				}
			}

			public void deactivate()
			{
				if (mHeapUsedPublisher != null)
				{
					mHeapUsedPublisher.deactivate();
					mHeapUsedPublisher = null;
				}
			}
		};
		registerRefCnt(pmiHeapUsed);
	}

	/**
	 * Reference count for one resource. The first subscribe activates it and the last unsubscribe
	 * deactivates it. Each call also passes on to every dependency, so dependencies are counted
	 * once per subscribe, not once per activation.
	 */
	public abstract class ResourceRefCnt
	{
		DependencyMgr mDepMgr;
		int mRefCnt = 0;
		private String mResourceName;
		private String[] mResourceDepends;

		public ResourceRefCnt(DependencyMgr depMgr, String resourceName)
		{
			mDepMgr = depMgr;
			mResourceName = resourceName;
			mResourceDepends = null;
		}

		public ResourceRefCnt(DependencyMgr depMgr, String resourceName, String[] resourceDepends)
		{
			mDepMgr = depMgr;
			mResourceName = resourceName;
			mResourceDepends = resourceDepends;
		}

		public String getResourceName()
		{
			return mResourceName;
		}

		public EventBus getEventBus()
		{
			return mDepMgr.getEventBus();
		}

		public void subscribe()
		{
			// Activation happens before the increment, so a re-entrant subscribe during activate
			// still sees a count of 0.
			if (mRefCnt == 0)
			{
				activate();
			}
			mRefCnt ++ ;
			if (mResourceDepends != null)
			{
				for (int i = 0; i < mResourceDepends.length; i++)
				{
					String depResource = mResourceDepends[i];
					mDepMgr.subscribe(depResource);
				}
			}
		}

		public void unsubscribe()
		{
			mRefCnt -- ;
			// The count is clamped at 0. An unmatched unsubscribe calls deactivate again and does
			// not go negative; the deactivate implementations above ignore a second call.
			if (mRefCnt <= 0)
			{
				deactivate();
				mRefCnt = 0;
			}
			// Dependencies are released on every call, even an unmatched one, so surplus
			// unsubscribes also lower the dependency counts.
			if (mResourceDepends != null)
			{
				for (int i = 0; i < mResourceDepends.length; i++)
				{
					String depResource = mResourceDepends[i];
					mDepMgr.unsubscribe(depResource);
				}
			}

		}

		abstract void activate();

		abstract void deactivate();

	}

}
