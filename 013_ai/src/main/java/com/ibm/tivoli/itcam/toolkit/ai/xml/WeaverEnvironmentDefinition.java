/*
 * Describes one named weaver environment with a priority and a list of class-type patterns, and
 * answers whether a given class type falls within it. After parsing fills name, priority and
 * classType, prepare() checks the name, converts the priority text to an int with a default of 5,
 * and prepares each class-type entry. Matching builds StringMask objects from the entries once, on
 * first use, and caches the array; toString also caches its text. Equality and hashing use only
 * the name.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISortableTag;
import com.ibm.tivoli.itcam.toolkit.ai.config.IWeaverEnvironmentDefinition;

import java.util.Vector;

public class WeaverEnvironmentDefinition implements XMLParser.ParsableObject, ISortableTag, IWeaverEnvironmentDefinition
{
	/* Trace Info */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
		+"5724-L62\n\n"
    	+ "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
    	+ "US Government Users Restricted Rights - Use, duplication or\n"
    	+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)99 1.1.2.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/WeaverEnvironmentDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:33";
    public static final String MAINT = "@(#) 157956,180473,203350";
        
	public String name;
	public String priority;
	public Vector classType = new Vector();
	/**
	 * Holds 0 until prepare() runs, then either 5 or the parsed value.
	 */
	private int iPriority;
	private static final int DEFAULT_PRIORITY = 5;
	/**
	 * volatile so that the double-checked lazy fill in getClassTypes publishes the finished array
	 * to other threads.
	 */
	private volatile StringMask[] arrayOfClassTypes;
	/**
	 * Built once, so later changes to classType never show up in toString().
	 */
	private String toStringValue;
	
	/**
	 * Creates a new instance of a WeaverEnvironmentDefinition object
	 */
	public WeaverEnvironmentDefinition()
	{
		super();
	}
	
	public void prepare() throws Exception
	{
		if (this.name == null)
		{
			throw new XML2ObjectException("Missing Weave Environment name");
		}
		// Examples: priority "10" gives 10, an absent priority gives 5, and "high" throws
		// XML2ObjectException.
		this.iPriority = DEFAULT_PRIORITY;
		if (this.priority != null)
		{
			try
			{
				// parseInt accepts a leading sign, so "-3" gives -3, but surrounding spaces such
				// as " 7" throw.
				this.iPriority = Integer.parseInt(this.priority);
			}
			catch (NumberFormatException nfe)
			{
				throw new XML2ObjectException("Invalid priority value: " + priority);
			}
		}
		for (int i=0; i<this.classType.size(); i++)
		{
			XMLParser.ParsableObject next = (XMLParser.ParsableObject)this.classType.get(i);
			next.prepare();
		}
	}

	public String getclassTypeClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.WeaverClassType";
	}

	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof WeaverEnvironmentDefinition) 
		{
			WeaverEnvironmentDefinition other = (WeaverEnvironmentDefinition)o;
			// Two definitions that both lack a name are never equal, even though both hash to 0.
			bReturn = (this.name != null) && (other.name != null) && this.name.equals(other.name); 
		}
		return bReturn;
	}

	public int hashCode()
	{
		return this.name != null ? this.name.hashCode() : 0;
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IWeaverEnvironmentDefinition#getPriority()
	 */
	public int getPriority() {
		return iPriority;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IWeaverEnvironmentDefinition#getEnvironmentName()
	 */
	public String getEnvironmentName()
	{
		return this.name;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IWeaverEnvironmentDefinition#doesClassTypeApply(java.lang.String)
	 */
	public boolean doesClassTypeApply(String classType)
	{
		boolean bReturn = false;
		// With no classType entries the array is empty and the result is false; the loop stops at
		// the first mask that matches.
		StringMask[] smArray = getClassTypes();
		for (int i=0; i<smArray.length; i++)
		{
			if (smArray[i].matches(classType))
			{
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}
	
	private StringMask[] getClassTypes()
	{
		// The first check avoids locking once the array exists; the second check, made under the
		// lock, keeps two threads from both building it.
		if (this.arrayOfClassTypes == null)
		{
			synchronized (this)
			{
				if (this.arrayOfClassTypes == null)
				{
					// Built in a local array and assigned only when complete, so readers never see
					// a partly filled array.
					StringMask[] smArray = new StringMask[this.classType.size()];
					for (int i=0; i<smArray.length; i++)
					{
						WeaverClassType nextClassType = (WeaverClassType)this.classType.get(i);
						smArray[i] = new StringMask(nextClassType.classType);
					}
					this.arrayOfClassTypes = smArray;

				}
			}
		}
		return this.arrayOfClassTypes;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (this.toStringValue == null)
		{
			StringBuffer sb = new StringBuffer();
			// Starts with Object's default class@hash text, then three spaces and the class types
			// joined by commas; for example, types A and B give "...   A, B".
			sb.append(super.toString());
			sb.append("   ");
			for (int i=0; i<this.classType.size(); i++)
			{
				if (i > 0)
				{
					sb.append(", ");
				}
				WeaverClassType nextClassType = (WeaverClassType)this.classType.get(i);
				sb.append(nextClassType.classType);
			}
			this.toStringValue = sb.toString();
		}
		return this.toStringValue;
	}

}
