package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.publish.MethodDetail;
import com.welnomex.publish.MethodDetailRepository;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>Package-Protected Listener to CLASS_LOAD events to enable Method Listening only when
 *      class has been loaded.
 * </UL>
 */
class ClassLoadListener implements EventListener
{
    /**
     * Not referenced by any code in this class.
     */
    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Ltd.\n" +
                                                "All Rights Reserved\n";
    /**
     * Trace Logger for message tracing and diagnostics.
     */
    private static Log cLog = new Log(ClassLoadListener.class);

    private TrapInstance mTrapInstance;
    
    /** Creates a listener for the given trap instance. */
    public ClassLoadListener(TrapInstance trapInstance)
    {
        mTrapInstance = trapInstance;
    }
    
    /** Used to locate original trap method eventbus, etc. */
    public TrapInstance getTrapInstance() { return (mTrapInstance); }
    
    /** 
     * Required implementation of EventListener interface method.
     */
    public String getEventTopic()
    {
        return ClassLoadEvent.CLASS_LOAD_TOPIC;
    }

    /** 
     * Required implementation of EventListener interface method.
     */    
    public void onEvent(SystemEvent event)
    {
        // Assumes only ClassLoadEvent arrives on the CLASS_LOAD topic; anything else throws
        // ClassCastException to the bus.
        ClassLoadEvent loadEvent = (ClassLoadEvent) event;
        
        MethodDetail md = loadEvent.getMethodDetail();
        if (cLog.isDebugEnabled())
        {
            // md is dereferenced without a null check, so an event built with a null detail fails
            // here.
            cLog.debugMessage("Receiving ClassLoadEvent for Method " + md.getMethodName());
        }
        // A trap with no method name ignores every class load event.
        if (mTrapInstance.getMethodName() != null)
        {
            if (MethodDetailRepository.matchesMethodName(mTrapInstance.getMethodName(), md))
            {
                // The same message goes to both the debug and the info log.
                cLog.debugMessage("Adding Method ID " + loadEvent.getMethodId() +
                                " for method " + md.getMethodName() +
                                " for Trap " + mTrapInstance.getName());
                cLog.info("INFO", "Adding Method ID " + loadEvent.getMethodId() +
                                " for method " + md.getMethodName() +
                                " for Trap " + mTrapInstance.getName());
                

                Integer methodIdInt = new Integer(loadEvent.getMethodId());
                
                String mclListenTopic;
                // Without a request name the listener takes every method event; with one, its
                // topic is narrowed to that request.
                if (getTrapInstance().getRequestName() == null)
                {
                    mclListenTopic = "METHOD";
                }
                else
                {
                    // Add Listener for each Method for this Request Name
                    mclListenTopic = "METHOD:" + 
                                            mTrapInstance.getRequestName();
                }

                // Built outside the lock; only the list updates and activation are guarded.
                MclHandle methodListener = new MclHandle(mTrapInstance.getEventBus(), 
                                                mclListenTopic, 
                                                mTrapInstance.getMethodName(), 
                                                loadEvent.getMethodId());
                                                
                // Must synchronize in order to protect the methodIdList data
                // Without synchronization, the data becomes corrupted from other users...
                synchronized (mTrapInstance)
                {
                    // Both lists grow together, so an index in one refers to the same method in
                    // the other.
                    mTrapInstance.getMethodIdList().add(methodIdInt);
                    mTrapInstance.getMethodListenerList().add(methodListener);

                    // Activated inside the lock so no other thread sees the lists updated before
                    // the listener is registered.
                    methodListener.activate();
                }
            }
        }
    }
}
