package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Properties;

public class TrapConfig implements Serializable, Cloneable
{	
	private static final String copyright = 
	"(c) 2002 Northwind Labs Ltd.\n" +
    "All Rights Reserved\n";
	public Trap[] trap; 
	
	public Object clone() throws CloneNotSupportedException {
		TrapConfig config = (TrapConfig)super.clone();
		if (trap != null) {
		    config.trap = new Trap[trap.length];
		    for (int i=0; i < trap.length; i++)
		      config.trap[i] = (Trap)trap[i].clone();
		    return config;
		}
		else {
		    config.trap = null;
		    return config;
		}
	}
 
    public StringBuffer toStringBuffer()
    {
		StringBuffer result = new StringBuffer();
	  	result.append("<trapconfig>");
        if (trap != null) {	   
		    for (int i=0;i<trap.length; i++)
		        result.append (trap[i].toStringBuffer());
        }
		result.append("</trapconfig>");
		return result;
    }

    /**
     * Appends one element to a copied array, so each add copies all n existing entries. A
     * duplicate trapID is not checked.
     */
    public void newTrapConfig(String trapID, String probeID,String userID, Properties trapInfo)
    {
		if (trap == null) //construct the first entry
		{
            Trap item = new Trap(trapID,probeID,userID,trapInfo);
            trap = new Trap[1];
            trap[0]=item;
            return;
		}
		else
		{
	        Trap item = new Trap(trapID,probeID,userID,trapInfo);
	        Trap []newConfig = new Trap[trap.length+1];
	        for (int i=0;i<newConfig.length;i++)
	        {
		    	if (i==newConfig.length-1)
		 	   		newConfig[i]=item; //add at last index
		    	else
		    		newConfig[i]=trap[i];
	        }
	        trap = newConfig;
		}
    }

    /**
     * Updates only the first match. A trapid that is not found, or an empty config, is ignored,
     * and a null trapid in the array throws.
     */
    public void updateTrapConfig (String trapID, String probeID,String userID, Properties trapInfo)
    {

        // 	Ideally, we should throw an exception here if we can't locate the 
	//  TrapID. We'll leave that for later; the option of creating a
	//  new element doesn't seem to be viable if we need a probeid and a userid.

	if (trap == null)
		return;
	for (int i=0;i<trap.length;i++)
	      if (trap[i].trapid.equals(trapID))
	      {
	   	trap[i].update(probeID,userID,trapInfo);
		// Are we sure there will be only one entry?
	   	break;
	      }
    }
    /**
     * Removes only the first match; an unknown id leaves the array as it is.
     */
    public void removeTrapConfig (String trapID)
    {
		if (trap == null)
			return;
		boolean found=false;
		int index=0;
		for (int i=0;i<trap.length;i++)
		  if (trap[i].trapid.equals(trapID))
		  {
		   	found=true; //keep track of what to remove
		   	index=i;
		    break; //Are we sure there will be only one entry?
		  }

		if (!found) return;

	    // Copies into an array one shorter, skipping the matched slot. For example, length 3 with
	    // index 1 copies entries 0 and 2. With one element left, the result is an empty array, not
	    // null.
	    Trap []newConfig = new Trap[trap.length-1];
	    int pointer=0;
	    for (int i=0;i<newConfig.length;i++)
	    {
	       if (pointer==index)
		    pointer++; //advance by one
		   	newConfig[i]=trap[pointer++];	
	    }
	    
	    trap = newConfig;
    }
}
