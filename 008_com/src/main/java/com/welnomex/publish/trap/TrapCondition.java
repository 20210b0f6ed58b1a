package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;

/**
 * This interface describes a condition that triggers a trap.
 * 
 * @see ThresholdTrapCondition for an example of an implmentation
 * of this interface.
 *
 */
public interface TrapCondition
{
	
    public final static String COPYRIGHT =
        "(c) 2002 Fabrikam Inc.\n" +
        "All Rights Reserved\n";
 
    /**
     * Returns a description for the class
     */
    public String getDescription();
    
    /**
     * Determines if this Trap Condition is satisfied
     * @param event a SystemEvent for the TrapCondition
     * @return a boolean value indicating if this TrapCondition
     * is satisfied
     */
    public boolean satisfiesCondition(SystemEvent event);
    
    /**
     * returns a normalized description of the contents of the trap
     * @return normalized description of the trap, or null if the
     * trap condition has no content.
     */
    public String getSatisfyingContent();
    
    /**
     * returns a normalized value of the trap or 0 if the
     * trap condition does not accumulate a value.
     * @return normalized value of the trap
     */
    public double getSatisfyingValue();
    
    /**
     * Returns the ConditionDesc associated with this TrapCondition
     * @return ConditionDesc used in this condition
     */
    public ConditionDesc getDescriptor();
    
}
