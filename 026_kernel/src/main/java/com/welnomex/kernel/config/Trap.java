/*
 * Holds one trap: its trap, probe and user ids plus a Property array built from a Properties
 * object. The constructor and update both rebuild the array by walking the names that
 * propertyNames() lists. clone gives a copy whose array holds cloned Property objects, and
 * toStringBuffer writes a trap element with the three ids as attributes, followed by each
 * property's own output.
 */
package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

public class Trap implements Serializable,Cloneable
{
	private static final String copyright = 
	"(c) 2002 Northwind Labs Ltd.\n" +
	"All Rights Reserved\n";
	public String trapid;
  	public String probeid;
	public String userid;
	public Property property[]; 

	public Trap() 
	{	
		trapid=null;
		probeid=null;
		userid=null;
	}

	/**
	 * prop must not be null. The array is sized by the names propertyNames() lists, defaults
	 * included.
	 */
	public Trap(String trapid, String probeid, String userid, Properties prop) 
	{
		this.trapid=trapid;
		this.userid=userid;
		this.probeid=probeid;
    	property = new Property [Collections.list(prop.propertyNames()).size()];
    	int i=0;
		Enumeration e = prop.propertyNames();
		while (e.hasMoreElements()) {
		     String key = (String)e.nextElement();
		     String value = prop.getProperty(key);				 	     
		     Property item = new Property(key,value);
		     property[i++]=item;
		}
	}

	public Object clone() throws CloneNotSupportedException {
		Trap config = (Trap)super.clone();
		if (property != null) {
		    // Each Property is cloned, so edits to the copy's properties do not reach this trap; a
		    // null array stays null.
		    config.property = new Property[property.length];
		    for (int i=0; i < property.length; i++)
			config.property[i] = (Property)property[i].clone();
		    return config;
		}
		else {
		    config.property = null;
		    return config;
		}
	    }
	 
	public StringBuffer toStringBuffer()
	{
		StringBuffer result = new StringBuffer();
	  	// Ids are appended as they are, so a null id is written as the text "null".
	  	result.append("<trap trapid=\""); result.append(trapid); result.append("\"");
	  	result.append(" probeid=\""); result.append(probeid); result.append("\"");
		result.append(" userid=\""); result.append(userid); result.append("\">");
	        if (property != null) {	
			for (int i=0;i<property.length; i++)
		        result.append (property[i].toStringBuffer());
	        }
		result.append("</trap>");
		return result;
	}

    /**
     * trapid is kept, and the old properties are dropped rather than merged; prop must not be
     * null.
     */
    public void update(String probeID, String userID, Properties prop) 
    {
		this.probeid=probeID;
		this.userid=userID;
     	property = new Property [Collections.list(prop.propertyNames()).size()];
     	int index=0;
     	Enumeration e = prop.propertyNames();
     	while (e.hasMoreElements()) 
     	{
	     String name = (String)e.nextElement();
	     String value = prop.getProperty(name);     	     
	     Property p = new Property(name,value);
	     property[index++] = p;
     	}
    }
}
