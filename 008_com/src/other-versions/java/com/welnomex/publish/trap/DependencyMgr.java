/*
 * Keeps a name-keyed table of reference-counted resources, each of which creates and activates a
 * publisher on the shared EventBus when its count goes from zero to one, and deactivates and drops
 * it when the count falls back to zero. The constructor fills the table through
 * registerAllRefCnts, so subscribe and unsubscribe only act on names registered there; any other
 * name is silently ignored. Some resources list names they depend on, and every subscribe or
 * unsubscribe of such a resource repeats the same call through the manager for each of those
 * names. This keeps a source publisher alive while an average built on it is in use.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;

import java.util.HashMap;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>DependencyMgr - Manages the dependencies between server resources to enable help location of any
 *      actively used ServerResources.
 * </UL>
 */
public class DependencyMgr
{
    /**
     * Shared by all instances; used here only for debug tracing of subscribe and unsubscribe.
     */
    private static Log cLog = new Log(DependencyMgr.class);
    
    /**
     * Raw map from resource name to its ResourceRefCnt, with one entry per name; registering a
     * second entry under the same name replaces the first, because HashMap.put overwrites.
     */
    private HashMap mRefCntMap;
    private EventBus mBus;
    
    /** Constructor, assigns Bus & "prepares" HashMap of ref counts. */
    public DependencyMgr(EventBus bus)
    {
        mBus = bus;
        mRefCntMap = new HashMap();
    
        // The map must exist before this call because each registration puts into it. No publisher
        // is built here; the anonymous subclasses only create theirs when activate runs on a first
        // subscribe.
        registerAllRefCnts();
    }
    
    /** Accessors to EventBus used to hook publishers, listeners, etc. */
    public EventBus getEventBus(){ return (mBus); }
    
    /**
     * Subscribes specified resource.
     * Increments usage reference count, activates if need be.
     * @param resourceName <String> 
     */
    public void subscribe(String resourceName)
    {
        if (cLog.isDebugEnabled()) cLog.debugMessage(" Subscribing to resource " + resourceName);
        // Exact-name lookup; a name not registered in registerAllRefCnts returns null, so the call
        // does nothing and reports nothing beyond the debug line.
        ResourceRefCnt resRefCnt = (ResourceRefCnt) mRefCntMap.get(resourceName);
        if (resRefCnt!= null)
        {
            // The entry decides whether to activate, and it also subscribes its own dependencies
            // through this manager.
            resRefCnt.subscribe();
        }
    }
    
    /**
     * Un-Subscribes specified resource.
     * Deactivates resource and any EventPublisher associated with resource
     * if reference count is now zero (0) or less.
     * Resource cannot be reactivated w/o calling subscribe() to add to reference count.
     * @param resourceName <String> 
     */
    public void unsubscribe(String resourceName)
    {
        if (cLog.isDebugEnabled()) cLog.debugMessage(" Un-Subscribing to resource " + resourceName);
        // Same lookup as subscribe; an unknown name is ignored rather than treated as an error.
        ResourceRefCnt resRefCnt = (ResourceRefCnt) mRefCntMap.get(resourceName);
        if (resRefCnt!= null)
        {
            resRefCnt.unsubscribe();
        }
    }
    
    /** Used internally by this class during setup. */
    void registerRefCnt(ResourceRefCnt resRefCnt)
    {
        // The key is the name given to the ResourceRefCnt constructor, so callers of subscribe
        // must use exactly that string.
        mRefCntMap.put(resRefCnt.getResourceName(), resRefCnt);
    }

    /** Removes the specified resource and deactivates it. */
    void unRegisterRefCnt(String resourceName)
    {
        // Removes the entry and deactivates it whatever its count is; later subscribes to this
        // name find no entry and do nothing. Dependencies it subscribed are not unsubscribed here.
        ResourceRefCnt resRefCount = (ResourceRefCnt) mRefCntMap.remove(resourceName);
        if (resRefCount!= null)
        {
            resRefCount.deactivate();
        }
    }
    
    /**
     * This Method sets up all dependency objects and related references for 
     * the dependency framework.
     */
    void registerAllRefCnts()
    {
        // Setup Dependencies for the different kind of Publishers
        ResourceRefCnt reqRate = new ResourceRefCnt(this, "request.requestRate")
        {
            // Null until the first activate and set back to null by deactivate, so each
            // zero-to-one cycle builds a fresh publisher instead of reusing the old one.
            RequestRatePublisher mRequestRatePublisher;
            public void activate()
            {
                // The null check stops a second activate from creating and registering a duplicate
                // publisher on the bus.
                if (mRequestRatePublisher == null)
                {
                    // The period argument is 60*1000 = 60000 milliseconds.
                    mRequestRatePublisher = new RequestRatePublisher(getEventBus(), 
                                                            "request.requestRate",
                                                            60*1000);      // Average over 1 minute
                    mRequestRatePublisher.activate();
                }
            }
            public void deactivate()
            {
                // Returns without action when nothing is active, so repeated deactivate calls are
                // allowed.
                if (mRequestRatePublisher != null)
                {
                    mRequestRatePublisher.deactivate();
                    mRequestRatePublisher = null;
                }
            }
        };
        this.registerRefCnt(reqRate);
        
        ResourceRefCnt errRate = new ResourceRefCnt(this, "request.errorRate")
        {
            ErrorRatePublisher mErrorRatePublisher;
            public void activate()
            {
                if (mErrorRatePublisher == null)
                {
                    mErrorRatePublisher = new ErrorRatePublisher(getEventBus(), 
                                                            "request.errorRate",
                                                            60*1000);      // Average over 1 minute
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
        this.registerRefCnt(errRate);
        
        ResourceRefCnt gcRate = new ResourceRefCnt(this, "garbage.gcRate")
        {
            GarbageRatePublisher mGcRatePublisher;
            public void activate()
            {
                if (mGcRatePublisher == null)
                {
                    mGcRatePublisher = new GarbageRatePublisher(getEventBus(), 
                                                            "garbage.gcRate",
                                                            60*1000);      // Average over 1 minute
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
        this.registerRefCnt(gcRate);
        
        ResourceRefCnt gcCollectTime = new ResourceRefCnt(this, "garbage.collectionTime")
        {
            GcTimePublisher mGcTimePublisher;
            public void activate()
            {
                if (mGcTimePublisher == null)
                {
                    // Built with only the bus and topic name, with no period argument, unlike the
                    // rate publishers above.
                    mGcTimePublisher = new GcTimePublisher(getEventBus(), 
                                                            "garbage.collectionTime");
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
        this.registerRefCnt(gcCollectTime);
        
        ResourceRefCnt heapUsed = new ResourceRefCnt(this, "garbage.percentHeapUsed")
        {
            GarbageStatPublisher mGcStatPublisher;
            public void activate()
            {
                if (mGcStatPublisher == null)
                {
                    // Built with the bus alone; the resource name it serves is fixed only by this
                    // table entry.
                    mGcStatPublisher = new GarbageStatPublisher(getEventBus());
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
        this.registerRefCnt(heapUsed);
        
        // Lists "garbage.percentHeapUsed" as a dependency. The AvgPublisher below listens on that
        // same topic name, and subscribing this entry also subscribes the resource registered
        // under that name.
        ResourceRefCnt avgHeapUsed = new ResourceRefCnt(this, "garbage.avgPercentHeapUsed",
                                        new String[] {
                                            "garbage.percentHeapUsed"    })
        {
            AvgPublisher mAvgPublisher;
            public void activate()
            {
                if (mAvgPublisher == null)
                {
                    // The three-argument constructor averages over
                    // AvgPublisher.DEFAULT_AVG_PERIOD, 60000 ms. A new average goes out only when
                    // an input event arrives after the period has passed, so a silent topic
                    // publishes nothing.
                    mAvgPublisher = new AvgPublisher(getEventBus(), 
                                            "garbage.avgPercentHeapUsed",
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
        this.registerRefCnt(avgHeapUsed);
         
        ResourceRefCnt respTime = new ResourceRefCnt(this, "request.responseTime")
        {
            ResponseTimePublisher mResponseTimePublisher;
            public void activate()
            {
                if (mResponseTimePublisher == null)
                {
                    mResponseTimePublisher = new ResponseTimePublisher(getEventBus());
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
        this.registerRefCnt(respTime);
        
        // Depends on "request.responseTime", the same name the AvgPublisher below listens to, so
        // subscribing here also counts one use of the response-time publisher.
        ResourceRefCnt avgRespTime = new ResourceRefCnt(this, "request.avgResponseTime", 
                                        new String[] {
                                            "request.responseTime"    })
        {
            AvgPublisher mAvgPublisher;
            public void activate()
            {
                if (mAvgPublisher == null)
                {
                    mAvgPublisher = new AvgPublisher(getEventBus(), 
                                                     "request.avgResponseTime",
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
        this.registerRefCnt(avgRespTime);
        
        ResourceRefCnt avgPlatformCpu = new ResourceRefCnt(this, "cpu.usage.avgPlatform",
                                        new String[] {
                                            "cpu.usage.platform"   })
        {
            AvgPublisher mAvgPublisher;
            public void activate()
            {
                if (mAvgPublisher == null)
                {
                    // The period is 5*60*1000 = 300000 ms, so with steady input an average goes
                    // out at most about once every five minutes.
                    mAvgPublisher = new AvgPublisher(getEventBus(), 
                                            "cpu.usage.avgPlatform",
                                            "cpu.usage.platform",
                                            5*60*1000);     // Send out average every 5 minutes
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
        this.registerRefCnt(avgPlatformCpu);
        
        ResourceRefCnt avgJvmCpu = new ResourceRefCnt(this, "cpu.usage.avgJvm",
                                        new String[] {
                                            "cpu.usage.jvm"    })
        {
            AvgPublisher mAvgPublisher;
            public void activate()
            {
                if (mAvgPublisher == null)
                {
                    // Same pattern as the platform average, listening on "cpu.usage.jvm" with a
                    // 300000 ms period.
                    mAvgPublisher = new AvgPublisher(getEventBus(), 
                                            "cpu.usage.avgJvm",
                                            "cpu.usage.jvm",
                                            5*60*1000);     // Send out average every 5 minutes 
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
        this.registerRefCnt(avgJvmCpu);
        
        ResourceRefCnt pmiHeapUsed = new ResourceRefCnt(this, "pmi.percentHeapUsed")
        {
            HeapUsedPublisher mHeapUsedPublisher;
            public void activate()
            {
                if (mHeapUsedPublisher == null)
                {
                    // Registered under "pmi.percentHeapUsed", a name separate from
                    // "garbage.percentHeapUsed", so the two heap entries keep independent counts.
                    mHeapUsedPublisher = new HeapUsedPublisher(getEventBus());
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
        this.registerRefCnt(pmiHeapUsed);
    }
    
    /**
     * <H1>Description</H1>
     * <UL>
     * <LI>ResourceRefCnt - Dependency class used to start up and maintain a "live" pool of ServerResources.
     * </UL>
     */

    public abstract class ResourceRefCnt
    {
        /**
         * Back-reference used to reach the bus and to forward dependency subscriptions by name.
         */
        DependencyMgr mDepMgr;
        /**
         * Number of outstanding subscribes; unsubscribe clamps it so it never stays below zero.
         */
        int mRefCnt        = 0;
    
        private String mResourceName;
        /**
         * Null when the resource has no dependencies, which skips the cascade loops.
         */
        private String[] mResourceDepends;
        
        /** Construct object given the Manager & Resource name. */
        public ResourceRefCnt(DependencyMgr depMgr, String resourceName)
        {
            mDepMgr = depMgr;
            mResourceName = resourceName;
            mResourceDepends = null;
        }
        
        /** 
         * Construct object given the Manager, Resource name, and the 
         * ServerResource this object relies on (dependencies).
         */
        public ResourceRefCnt(DependencyMgr depMgr, String resourceName, String[] resourceDepends)
        {
            mDepMgr = depMgr;
            mResourceName = resourceName;
            mResourceDepends = resourceDepends;
        }
        
        public String getResourceName() { return (mResourceName); }
        
        /** Retrieves EventBus from Dependency Manager */
        public EventBus getEventBus() { return (mDepMgr.getEventBus()); }
        
        /** Adds a use/reference to specified resource. Activates if need be. */
        public void subscribe()
        {
            // The test runs before the increment, so activate fires only on the zero-to-one step;
            // three subscribes activate once and leave the count at 3.
            if (mRefCnt == 0) 
            {
                activate();
            }           
            mRefCnt++;
            if (mResourceDepends != null)
            {
                // The cascade runs on every subscribe, not just the first. For example, two
                // subscribes to "request.avgResponseTime" raise "request.responseTime" by two, so
                // two matching unsubscribes are needed to release it.
                for (int i = 0; i<mResourceDepends.length; i++)
                {
                    String depResource = mResourceDepends[i];
                    // Goes back through the manager by name, so a dependency that is not
                    // registered is skipped silently.
                    mDepMgr.subscribe(depResource);
                }
            }
        }
        
        /** Removes a use/reference to specified resource. Deactivates if need be. */
        public void unsubscribe()
        { 
            // Decrementing first means a count of 1 reaches 0 and deactivates. Calling at 0 gives
            // -1, deactivates again, and resets to 0; the subclass deactivate methods here do
            // nothing when no publisher is held.
            mRefCnt--;
            if (mRefCnt <= 0)
            {
                deactivate();
                mRefCnt = 0;
            }
            // The dependencies are released on every call, even when this entry's count was
            // already zero before the decrement.
            if (mResourceDepends != null)
            {
                for (int i = 0; i<mResourceDepends.length; i++)
                {
                    String depResource = mResourceDepends[i];
                    mDepMgr.unsubscribe(depResource);
                }
            }
        }
    
        /** To be implemented by children, used to activate a resource when needed. */
        abstract void activate();
        /** To be implemented by children, used to de-activate a resource when needed. */
        abstract void deactivate();
    }    
}
