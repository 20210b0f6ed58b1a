/*
 * Carries a trap on the event bus as a SystemEvent whose topic doubles as the trap name. It also
 * holds mutable trap details: a value, instance and definition ids, and the TrapCondition behind
 * the trap. The constructors set only the topic and, optionally, the condition; callers fill in
 * the rest through setters, and nothing here checks the values.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;

/**
 * This class implements the trap event
 *
 */
public class TrapEvent 
    extends SystemEvent
{
    private static final String COPYRIGHT =
        "(c) 2002 Fabrikam Inc.\n" +
        "All Rights Reserved\n";

    // Trap detail data
    private Object mTrapValue; 
    private String mTrapInstanceId;   
    private String mTrapDefnId;
    private TrapCondition mTrapCondition;
    
    /**
     * Forwarding constructor.
     */
    public TrapEvent() {
	// With no name given, the event topic and therefore the trap name is "TRAP".
	super("TRAP"); 
    }
        
    /**
     * Forwarding constructor.
     */
    public TrapEvent(String trapName) {
	super(trapName);
    }
    
    /**
     * Parameterized Constructor.
     */
    public TrapEvent(String trapName, TrapCondition trapCond) {
	super(trapName);
	mTrapCondition = trapCond;   
    }
    
    /**
     * The trap name is not stored separately: it is the topic passed to the superclass
     * constructor.
     */
    public String getTrapName() {
        return super.getEventTopic();
    }
    
    public String getTrapInstanceId() {
        return mTrapInstanceId;
    }
    
    public void setTrapInstanceId(String trapInstance)
    {
        mTrapInstanceId = trapInstance;
    }
    
    public String getTrapDefnId() {
        return mTrapDefnId;
    }
    
    public void setTrapDefnId(String trapDesc) 
    {
        mTrapDefnId =  trapDesc;
    }
    
    public Object getTrapValue() {
        return mTrapValue;
    }
    
    /**
     * The value is untyped, so readers must know which type the producer stored.
     */
    public void setTrapValue(Object trapValue)
    {
        mTrapValue = trapValue;
    }
    
    public TrapCondition getTrapCondition() {
        return mTrapCondition;
    }
    
    /**
     * Replaces any condition passed to the three-argument constructor.
     */
    public void setTrapCondition(TrapCondition trapCond)
    {
        mTrapCondition = trapCond;
    }
 
}  // EOC
