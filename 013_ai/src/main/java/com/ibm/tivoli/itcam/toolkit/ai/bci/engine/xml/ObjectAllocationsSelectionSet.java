/*
 * Decides which classes get heap-allocation instrumentation from a list of
 * ObjectAllocationSelection masks. prepare validates each entry. finalPrep, or else the first
 * query, turns the list into a cached ExcludableSortableMaskCollection in which a leading '!'
 * marks an exclusion. shouldInstrumentHeapAllocation asks that collection about one class name,
 * while modifyClassForHeapAllocations scans the raw list for any inclusion.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class ObjectAllocationsSelectionSet implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Co.\n\n5724-L62\n\n(C) Copyright Example Software Co. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\n";
    public static final String ID =
        "@(#)46 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ObjectAllocationsSelectionSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:53";
	public static final String MAINT="@(#) 179065,191238,203350";

    private static final long serialVersionUID = 1L;

    /**
     * Entries are cast to ObjectAllocationSelection; their strings must be non-null, which prepare
     * checks, before the mask build or the inclusion scan runs.
     */
    public Vector allocateClass=new Vector();
    /**
     * Transient, so it is null after deserialization and is rebuilt by getClassMasks on the next
     * query.
     */
    private transient ExcludableSortableMaskCollection classMasks;

    public String getallocateClassClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.ObjectAllocationSelection";
    }

    public void prepare() throws Exception
    {
        for(int i=0;i<allocateClass.size();i++)
        {
            ((XMLParser.ParsableObject)allocateClass.get(i)).prepare();
        }
    }
    
    /**
     * Returns whether a particular class name should be modified for
     * heap allocation instrumentation, as decided by the class masks.
     */
    boolean shouldInstrumentHeapAllocation(String className)
    {
    	boolean bReturn = false;
    	// Builds the collection on demand, so a query also works when finalPrep has not run.
    	getClassMasks();
    	bReturn = classMasks.findMatchingMask(className, false);
    	return bReturn;
    }
    
    private synchronized void getClassMasks()
    {
    	// Built only once; later changes to allocateClass are not seen by the cached collection.
    	if (classMasks == null)
    	{
	    	classMasks = new ExcludableSortableMaskCollection();
	    	for(int i=0;i<allocateClass.size();i++)
	        {
	        	ObjectAllocationSelection next = (ObjectAllocationSelection)allocateClass.get(i);
	        	String nextMask = next.allocateClass;
	        	boolean excluded = false;
	        	// a leading '!' marks an exclusion
	        	if (nextMask.startsWith("!"))
	        	{
	        		// Example: '!java.util.*' becomes the mask 'java.util.*' with excluded true,
	        		// while 'java.util.*' is kept as is with excluded false.
	        		nextMask = nextMask.substring(1);
	        		excluded = true;
	        	}
	        	classMasks.put(ExcludableSortableMaskCollection.createMaskStatic(nextMask, true, excluded));
	        }
        }
    }
   
    /**
     * Returns whether the list contains at least one inclusion, that is
     * a non-empty mask not starting with '!'.
     */
    boolean modifyClassForHeapAllocations()
    {
    	boolean bReturn = false;
    	for(int i=0;i<allocateClass.size();i++)
        {
        	ObjectAllocationSelection next = (ObjectAllocationSelection)allocateClass.get(i);
        	// Example: ['!a.B'] gives false, while ['!a.B', 'c.*'] stops at 'c.*' and gives true;
        	// an empty string never counts as an inclusion.
        	if (next.allocateClass.length() > 0 && !next.allocateClass.startsWith("!"))
        	{
        		bReturn = true;
        		break;
        	}
        }
    	return bReturn;
    }
    
    /**
     * Any two instances are equal whatever their lists hold, consistent with the constant hashCode
     * of 0.
     */
    public boolean equals(Object o)
    {
        boolean bReturn=false;
        if (o instanceof ObjectAllocationsSelectionSet)
            bReturn=true;
        return bReturn;
    }
    public int hashCode()
    {
        return 0;
    }

    /**
     * Builds the mask collection eagerly; the parent argument is not used.
     */
    public void finalPrep(Object parent) 
    {
    	getClassMasks();
    }
}
