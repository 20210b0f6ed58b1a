/*
 * Holds one heap allocation rule from configuration XML: a mask for the allocating class plus a
 * Vector of child objects, each carrying one allocated class mask. XML2Object creates the children
 * using the class name from getallocatedClassNameClassName and fills the public fields. prepare
 * validates this object first, then each child. getAllocatedClassNameMasks later flattens the
 * children into a list of plain strings, cached on the first call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAbstractAspectHeapAllocationSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// IAbstractAspectHeapAllocationSelection implementation
public class AbstractAspectHeapAllocationSelection implements IAbstractAspectHeapAllocationSelection,
			XMLParser.ParsableObject
{
	public static final String COPYRIGHT =  "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID         =   "@(#)28 1.2.1.1 "+
	          "itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AbstractAspectHeapAllocationSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:35";
	public static final String MAINT       =    "@(#) 151612,154203,203350";

	AbstractAspectHeapAllocationSelection()
	{
	}

	// Simple value field
	public String allocatingClassName;

	// A collection of AbstractAspectHeapAllocationClassSelection objects
	public Vector allocatedClassName = new Vector();

	// Tells XML2Object which class to create for each allocatedClassName
	// element.
	public String getallocatedClassNameClassName()
	{
		// Must stay the fully qualified name of AbstractAspectHeapAllocationClassSelection; the
		// cast in getAllocatedClassNameMasks depends on every element being of that type.
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AbstractAspectHeapAllocationClassSelection";
	}

	// Prepare all of the objects
	public void prepare()
		throws Exception
	{
		if (allocatingClassName==null)
		{
			throw new XML2ObjectException(MessageFormatter.getString(
				"ALLOCATING_CLASS_NAME_MISSING"));
		}

		// Children are prepared in list order; the first one without a name throws, and the
		// remaining children are not checked.
		for (int i=0; i<allocatedClassName.size(); i++)
		{
			XMLParser.ParsableObject po = (XMLParser.ParsableObject)(allocatedClassName.get(i));
			po.prepare();
		}
	}

	// A cache of the allocated class name masks
	private ArrayList listOfAllocatedClassNameMasks;

	// Implementation of the IAbstractAspectHeapAllocationSelection methods
	public String getAllocatingClassNameMask()
	{
		return allocatingClassName;
	}

	public synchronized List getAllocatedClassNameMasks()
	{
		// Built once under the lock and then reused, so elements added to allocatedClassName after
		// the first call never appear; children named "A*" and "B" give the list ["A*", "B"].
		if (listOfAllocatedClassNameMasks == null)
		{
			listOfAllocatedClassNameMasks = new ArrayList();
			for (int i=0; i<allocatedClassName.size(); i++)
			{
				AbstractAspectHeapAllocationClassSelection classSelect =
					(AbstractAspectHeapAllocationClassSelection)(allocatedClassName.get(i));
				listOfAllocatedClassNameMasks.add(classSelect.allocatedClassName);
			}
		}
		// The same ArrayList goes to every caller, so changes made through it change the cache.
		return listOfAllocatedClassNameMasks;
	}
	
	// equals: 'equal' comparison is if the two allocatingClassName are equal
	public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof AbstractAspectHeapAllocationSelection)
		{
			AbstractAspectHeapAllocationSelection other =
				(AbstractAspectHeapAllocationSelection)o;
			// Only the allocating mask counts: two rules for the same allocating class but with
			// different allocated lists are equal.
			bReturn = this.allocatingClassName.equals(other.allocatingClassName);
		}

		return bReturn;
	}

	// Hash code consistent with equals
	public int hashCode()
	{
		return this.allocatingClassName != null ? this.allocatingClassName.hashCode() : 0;
	}
}
