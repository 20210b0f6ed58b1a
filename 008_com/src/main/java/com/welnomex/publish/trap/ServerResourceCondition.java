package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

public class ServerResourceCondition implements TrapCondition, TrapConstants
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";
	
	/* 
	 * The resource name we're tracking for this condition
	 */
	private String mResourceName;
		
	/*
	 * The compare value indicating an upper or lower limit break 
	 */
	private double mCompareValue;

	/* 
	 * The descriptor for this condition
	 */
	private ConditionDesc mDescriptor;

	/*
 	 * Upper ('U') or lower boundary flag
 	 */
	private char mUpperLowerBoundaryFlag;

	/*
	 * Satisfying value for the condition.
	 * Only to be valid when satisfiesCondition call has 
	 * been made (a bit ugly, yes)
	 */
	private double mSatisfyingValue;
	/*
	 * The satisfying content of the condition.
	 */
	private String mSatisfyingContent;
		
	public ServerResourceCondition(String resourceName, double compareValue, char upperLowerBoundaryFlag)
	{
		mResourceName = resourceName;
		mCompareValue = compareValue;
		mUpperLowerBoundaryFlag = upperLowerBoundaryFlag;
	}
			

	/* Get description 
 	 */
	public String getDescription()
	{
		return "Server Resource Condition ";
	}

			
	/*Get compare value 
 	 */
	public double getCompareValue()
	{
		return mCompareValue;
	}

	/* Get topic name
 	 */
	public String getTopicName()
	{
		return mResourceName;
	}	

	/* Get resource name
 	 */
	public String getResourceName()
	{
		return mResourceName;
	}	

	/* Get upper lower boundary flag
	 */
	public char getUpperLowerBoundaryFlag()
	{
		return mUpperLowerBoundaryFlag;
	}

	/* Check to see if an event states a particular condition violation
 	 * analyze Server Resource Data. Return true if the event amounts to 
 	 * a condition violation and false if it does not
 	 */
	public boolean satisfiesCondition(SystemEvent event)
	{
		// Any event that is not a server resource event never satisfies the condition.
		if(event instanceof ServerResourceEvent)
		{
			ServerResourceEvent resEvent = (ServerResourceEvent)event;
			SRData systemMetric = resEvent.getSRData();
			// Now compare the new system metric against the limit value
			if(getUpperLowerBoundaryFlag() == 'U')
			{
				// Check for upper boundary value
				if(systemMetric.getValue() >= getCompareValue())
				{
					mSatisfyingValue = systemMetric.getValue();
					mSatisfyingContent = null;
					if(event instanceof ComponentResourceEvent)
					{
						// get the component name
						ComponentResourceEvent compResEv = (ComponentResourceEvent)event;
						// Set only for component events on the upper bound; otherwise the content
						// is null.
						mSatisfyingContent = compResEv.getComponentName();	
					}
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				// Check for lower boundary value
				if(systemMetric.getValue() <= getCompareValue())
				{
					mSatisfyingValue = systemMetric.getValue();
					mSatisfyingContent = null;
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			return false; 
		}
	}

	/* Get descriptor
 	 */
	public ConditionDesc getDescriptor()
	{
		return mDescriptor;
	}

	/* Set descriptor
 	 */
	void setDescriptor(ConditionDesc desc)
	{
		mDescriptor = desc;
	}

	/**
 	 * Returns the satisfyingContent if applicable or null if not applicable
 	 */
	public String getSatisfyingContent()
	{
		return mSatisfyingContent;
	}

	/**
 	 * Return the value that satisfied the condition; only valid after
 	 * satisfiesCondition has returned true
 	 */
	public double getSatisfyingValue()
	{
		return mSatisfyingValue;
	}
}
