package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>Main Context Data sent on most Server-side events.
 *  <UL>
 *      <LI>Contains ExecutionContext
 *      <LI>Contains MethodRecord <b>OR</b> RequestLevelRecord
 *  </UL>
 * <LI>This is the primary data instance sent across the
 *      Trap framework and is usually accessed by Filters and Examiners
 *      that need to use the data in the ExecutionContext, Request Records, and/or 
 *      Method Records for analysis and reporting.
 * </UL>
 */
public class ContextEvent extends SystemEvent
{
    /**
     * Not referenced by any code in this class.
     */
    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Ltd.\n" +
                                                "All Rights Reserved\n";
    /** Instance of MethodLevelRecord containing data on Method. */
    private MethodRecord mMethodRecord;

    /** Instance of RequestLevelRecord containing high level request data. */
    private RequestLevelRecord mRequestRecord;
    
    /** Instance of Execution Context containing context data. */
    private ExecutionContext mExecutionContext;

    /** Can be used as a key for caching the "current" context object. */
    private Object mContextObject;
    
    /** Can be used as a key or an ID of the context object to be used as event match criteria. */
    private int mId = -1;
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name and 
     * ExecutionContext instance.
     * @param topicName <String> the topic name, set by caller.
     * @param execCtx <ExecutionContext> the execution context instance.
	 */
    public ContextEvent(String topicName, ExecutionContext execCtx) 
    {
        super(topicName);

        // Neither record is set, so isRequest and isMethod both return false and matchesEvent
        // never matches this event.
        mExecutionContext = execCtx;
    }
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name,
     * RequestLevelRecord instance, and ExecutionContext instance.
     * If the Request record is null, just set null.
     * @param topicName <String> the topic name, set by caller.
     * @param execCtx <ExecutionContext> the execution context instance.
     * @param rlrInstance <RequestLevelRecord> the rlr instance this *contains*.
	 */
    public ContextEvent(String topicName, ExecutionContext execCtx, RequestLevelRecord rlrInstance)
    {
        super(topicName);

        mExecutionContext = execCtx;
        mRequestRecord = rlrInstance;
        mMethodRecord = null;
        mContextObject = rlrInstance;
        if (mRequestRecord != null)
        {
            if (mRequestRecord.getRequestName() != null)
            {
                // The request name's hashCode becomes the ID; a null name leaves the ID at -1,
                // while setContextObject uses 0 for that case.
                mId = mRequestRecord.getRequestName().hashCode();
            }
        }
    }
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name,
     * MethodRecord instance, and ExecutionContext instance.
     * @param topicName <String> the topic name, set by caller.
     * @param execCtx <ExecutionContext> the execution context instance.
     * @param mlrInstance <MethodRecord> the mlr instance this *contains*.
	 */
    public ContextEvent(String topicName, ExecutionContext execCtx, MethodRecord mlrInstance)
    {
        super(topicName);
        
        mExecutionContext   = execCtx;
        mMethodRecord       = mlrInstance;
        mRequestRecord      = null;
        mContextObject      = mlrInstance;
        if (mMethodRecord != null)
        {
            mId = mMethodRecord.getMethodID();
        }
    }
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name,
     * no data contained in this instance at this time.
     * @param topicName <String> the topic name, set by caller.
	 */
    public ContextEvent(String topicName)
    {
        super(topicName);
    }
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name,
     * and RequestLevelRecord instance.
     * @param topicName <String> the topic name, set by caller.
     * @param rlrInstance <RequestLevelRecord> the rlr instance this *contains*.
	 */
    public ContextEvent(String topicName, RequestLevelRecord rlrInstance)
    {
        super(topicName);

        mRequestRecord = rlrInstance;
        mMethodRecord = null;
        mContextObject = rlrInstance;
        if (mRequestRecord != null)
        {
            // The context comes from the record, so a null record leaves it null.
            mExecutionContext = mRequestRecord.getExecutionContext();
        }
    }
    
    /**
	 * Creates a new instance of ContextEvent using passed topic name,
     * MethodRecord instance.
     * NOTE: The ExecutionContext instance is taken from the MethodRecord instance.
     * @param topicName <String> the topic name, set by caller.
     * @param mlrInstance <MethodRecord> the mlr instance this *contains*.
	 */
    public ContextEvent(String topicName, MethodRecord mlrInstance)
    {
        super(topicName);
        
        mMethodRecord = mlrInstance;
        mRequestRecord = null;
        mContextObject = mlrInstance;
        if (mMethodRecord != null)
        {
            mExecutionContext = mMethodRecord.getExecutionContext();
            // Both method-record constructors and setContextObject take the method ID.
            mId = mMethodRecord.getMethodID();
        }
    }

    /** Returns instance of current ExecutionContext object. */
    public ExecutionContext getExecutionContext() { return (mExecutionContext); }
    
    /** Replaces current ExecutionContext object with passed value. */
    public void setExecutionContext(ExecutionContext execCtx) { mExecutionContext = execCtx; }

    /** 
     * Returns "true" if this Event has the same criteria as the "other" passed event.
     * Can be overridden by other ContextEvent classes to differentiate between event types.
     * In this case - handles the difference between Method & Request events.
     */
    public boolean matchesEvent(ContextEvent otherEvent)
    {
        boolean returnMatch = false;
        if (otherEvent != null)
        {
            // Request Event is differentiated from a Method Event by a positive Request Record
            if (this.isRequest())
            {
                // A request event only ever matches another request event.
                if (otherEvent.isRequest())
                {
                	// In order to handle multiple trap managers to use "*" and other combos
                    int checkMatch = -1;
                    String thisName = this.getRequestRecord().getRequestName();
                    String otherName = otherEvent.getRequestRecord().getRequestName();
                    // Substring test, longer name searched for the shorter. Example: "/shop/cart"
                    // and "cart" match because indexOf returns 6.
                    if (thisName != null && otherName != null)
                    {
                        // Match if either name contains the other
                        if (otherName.length() > thisName.length())
                        {
                        	checkMatch = otherName.indexOf(thisName);
                        }
                        else
                        {
                            checkMatch = thisName.indexOf(otherName);
                        }
                        // "*" on either side matches everything, even if the other name doesn't
                        // contain it.
                        if (thisName.equals("*") || otherName.equals("*")) checkMatch = 0;
                    }
                    else if (thisName == null) checkMatch = 0; // if this is null, all events acceptable
                	
                	// When this name is set but the other is null, checkMatch stays -1 and there
                	// is no match.
                	if (checkMatch != -1)
                	{
                	    returnMatch = true;
                	}
                }
            }
            else if (this.isMethod())
            {
                if (otherEvent.isMethod())
                {
                    // check the method ID of both events
                    // Make sure to ignore this event if for some reason it wasn't properly initialized.
                    if (otherEvent.getMethodRecord().getMethodID() == this.getMethodRecord().getMethodID()
                    && this.getMethodRecord().getMethodID() != -1)
                    {
                        // Both IDs must be equal and not -1, so two unset method records never
                        // match each other.
                        returnMatch = true;
                    }
                }
            }
        }
        return (returnMatch);
    }
        
    /** Returns gen'l data object. */
    public Object getContextObject() { return (mContextObject); }
    
    /** Returns instance of current RequestLevelRecord object, can return null. */
    public RequestLevelRecord getRequestRecord() { return (mRequestRecord); }

    /** Returns instance of current MethodRecord object, can return null. */
    public MethodRecord getMethodRecord() { return (mMethodRecord); }
         
    /** Returns "true" if this object is a Request-Level Event. */
    public boolean isRequest()  { return ((mRequestRecord != null)? true: false); }

    /** Returns "true" if this object is a Method-Level Event. */
    public boolean isMethod()   { return ((mMethodRecord != null)? true: false); }

    /**
     * Sets the context object.
     * Will also "fill-in" appropriate members
     * (eg. mMethodRecord, mRequestRecord based upon object instance (type of))
     */
    public void setContextObject(Object obj) 
    { 
        // Null clears only the context object; the previously set records, context and ID stay as
        // they were.
        mContextObject = obj; 
        if (mContextObject != null)
        {
            // Fill in appropriate members based upon type of context object. 
            if (mContextObject instanceof MethodRecord)
            {
                mMethodRecord = (MethodRecord) mContextObject;
                mExecutionContext = mMethodRecord.getExecutionContext();
                mRequestRecord = null;
                mId = mMethodRecord.getMethodID();
            }
            else if (mContextObject instanceof RequestLevelRecord)
            {
                mRequestRecord = (RequestLevelRecord) mContextObject;
                mExecutionContext = mRequestRecord.getExecutionContext();
                mMethodRecord = null;
                // Set the ID of this object & used to match when identifying events
                if (mRequestRecord.getRequestName() != null)
                {
                    mId = mRequestRecord.getRequestName().hashCode();
                }
                else
                {
                   // Unlike the constructors, a nameless request record gets ID 0 here, not -1.
                   mId = 0;
                }
            }
        }
    }
    
    /**
     * Returns an ID of this object instance based upon the object name and/or an ID.
     * Useful when attempting to match to other events. 
     * If this ID matches, then this event may match the target event. (if both requestNames match).
     */
    public int getId() { return (mId); } 

    /** Returns "true" if this event is an "ENTER" event (type 1). */
    public final boolean isEntry()
    {
        if (this.isRequest())
        {
            // Codes 1, 2 and 3 are tested against the request's getEnterExit and the method's
            // getMethodType.
            return (this.getRequestRecord().getEnterExit() == 1);
        }
        else if (this.isMethod())
        {
            return (this.getMethodRecord().getMethodType() == 1);
        }
        return (false);
    }
    
    /** Returns "true" if this event is an "EXIT" event (type 2). */
    public final boolean isExit()
    {
        if (this.isRequest())
        {
            return (this.getRequestRecord().getEnterExit() == 2);
        }
        else if (this.isMethod())
        {
            return (this.getMethodRecord().getMethodType() == 2);
        }
        return (false);    }

    /** Returns "true" if this event is an "ERROR" event (type 3). */
    public final boolean isError()
    {
        if (this.isRequest())
        {
            return (this.getRequestRecord().getEnterExit() == 3);
        }
        // Method events are never reported as errors.
        return (false);
    }

    /** 
     * Returns nice printable name of this event.
     * Good for display in grid Component rows to put the name of the event.
     */
    public final String getEventName()
    {
        if (this.isRequest())
        {
            return (this.getRequestRecord().getRequestName());
        }
        else if (this.isMethod())
        {
            return (this.getMethodRecord().getClassName() + '.' + this.getMethodRecord().getMethodName());
        }
        // Placeholder name when the event holds neither record.
        return ("????");
    }

    /** 
     * Returns generic wall clock time in microseconds.
     * Used for responseTime, elapsedTime, etc. 
     */
    public final long getEventWallClockMicroSecond()
    {
        if (this.isRequest())
        {
            return (this.getRequestRecord().getWallClockInMicroSecond());
        }
        else if (this.isMethod())
        {
            // For method events the value comes from getElapsedClock, which this method treats as
            // microseconds.
            return (this.getMethodRecord().getElapsedClock());
        }
        return (0);
    }
}
