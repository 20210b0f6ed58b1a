package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.publish.MethodDetail;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>Simple Java Object to notify listeners of a new class loaded.
 * </UL>
 */
public class ClassLoadEvent extends SystemEvent
{
    /**
     * Not referenced by any code in this class.
     */
    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Ltd.\n" +
                                                "All Rights Reserved\n";
    
    /** Specify Class Load Method ID */
    private int mMethodId;
    
    /** Topic Name of Class Load Events */
    static final String CLASS_LOAD_TOPIC = "CLASS_LOAD";

    /**
     * Kept as passed in, possibly null; listeners such as ClassLoadListener read its method name
     * without a null check.
     */
    private MethodDetail mMethodDetail;
    
    /**
	 * Creates a new instance of ClassLoadEvent
	 * @param methodId <int> the ID of the class load method.
	 * @param detail <MethodDetail> the detailed information on the loaded method.
	 */
    public ClassLoadEvent(int methodId, MethodDetail detail)
    {
        // Every instance uses the same fixed topic, so a single listener on CLASS_LOAD receives
        // all class loads.
        super(CLASS_LOAD_TOPIC);
        mMethodId = methodId;
        mMethodDetail = detail;
    }
    
    /**
	 * Returns the newly loaded method ID.
	 * @returns <int> the ID of the method loaded.
	 */
    public int getMethodId() { return (mMethodId); }
    
    /**
     * Gives access to the detailed information on this new class load.
     * @return <MethodDetail> object.
     */
    
    public MethodDetail getMethodDetail() { return (mMethodDetail);    }
}
