package com.welnomex.publish.trap;

/**
 * This class provides a description of TrapConditions
 *
 */
public abstract class TrapCondDesc
    implements TrapConstants
{
    private String mId;
    /**
     * Stays the char 0 until setConditionType is called.
     */
    private char   mConditionType;
    
    /**
     * Constructor
     *
     */
    public TrapCondDesc () 
    {
    }

    /**
     * returns Id for the TrapCondDesc
    */
    public String getId() {
        return mId;
    }
    
    /**
     * sets Id for the TrapCondDesc
    */
    public void setId(String id) {
        mId = id;
    }
    
    /**
     * returns Condition Type for the TrapCondDesc
    */
    public char getConditionType() {
        return mConditionType;
    }
    
    /**
     * sets Condition Type
    */
    public void setConditionType(char t) {
        mConditionType = t;
    }
       
}
