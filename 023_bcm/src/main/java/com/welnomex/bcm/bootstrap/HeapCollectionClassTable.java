package com.welnomex.bcm.bootstrap;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class contains data on all classes for which the heap collection package
 * specifies a class for collection.
 * The class name is stored, along with an integer index for the class.
 * 
 */
public class HeapCollectionClassTable extends Hashtable
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)18   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapCollectionClassTable.java, am_bcm, claret, 20050427010014 12/10/04 18:59:15\n";

	/**
	 * This is the Entry in the table.  Each entry defines an allocated class and its
	 * index value in the table.
	 * 
	 */
	private class Entry
	{
		//The name of the allocated class, in VM specific format.
		private String AllocatedClassName;
		
		//The index of this entry in the table.
		private int Index;
				
		/**
		 * Constructor.
		 * @param className: The name of the allocated class.  
		 * @param index: The assigned index value for this entry.
		 */
		public Entry(String className, int index)
		{
			AllocatedClassName = className;
			Index = index;
		}
		
        protected void enable(HeapAnalysisEnabler e)
        {
            boolean EnableFlag = e.shouldHeapAnalysisBeEnabledForClass(AllocatedClassName);
            e.enableHeapAnalysisForClass(Index, EnableFlag);
        }
	}
	
	//The next index value
	private int NextIndex = 0;
			
	/**
	 * Constructor.  Empty table is created with default capacity.
	 */
	protected HeapCollectionClassTable() 
	{
		super();
	}

	/**
	 * Constructor.  Empty table is created with the given initial capacity.
	 */
	protected HeapCollectionClassTable(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	private static final int DEFAULT_ARRAY_SIZE = 1000;	// Allocate 1000 entries to start with.

	private volatile Entry[] entryArray = new Entry[DEFAULT_ARRAY_SIZE];		

	
    /**
     * This function can be used by outside code to add a new entry to the collection list
     * or to return an existing entry.  This is used for programmatically adding things to the collection list.
     * 
     * @param allocatedClassName  String representing the full class path
     * @return int                The index associated with a class
     */    
    public synchronized int add(String allocatedClassName)
    {
        Entry FoundEntry = (HeapCollectionClassTable.Entry)get(allocatedClassName);
        
        //If the entry is not found, create one.
        if (FoundEntry == null)
        {
            // Indexes are handed out in order starting at 0 and are never reused, because no
            // remove is defined here.
            FoundEntry = new Entry(allocatedClassName, NextIndex++);
            put(allocatedClassName, FoundEntry);
            
            // Expand the size of the array, if needed.
			if (FoundEntry.Index >= entryArray.length)
			{
				// There is not room in the array to hold this new entry, copy old array to new
				// and up size by 50%.
				Entry [] newEntryArray = new Entry[FoundEntry.Index + (FoundEntry.Index / 2)];
				System.arraycopy(entryArray, 0, newEntryArray, 0, entryArray.length);
				entryArray = newEntryArray;
			}		
            // The array mirrors the hash table so an index can be turned back into a name without
            // a search.
            entryArray[FoundEntry.Index] = FoundEntry;
        }

        // Return the current index value.
        return FoundEntry.Index;
    }
	
	/**
	 * Return the name of the class with the provided class index.
	 * 
	 * This returns the class name in VM specific format.
	 * 
	 * @param index  The index of the class we want a name for.
	 * @return Name  of the class corresponding to the input index, or null if the index does not exist.
	 */
	protected String getClassNameForIndex(int index)
	{
		String returnName = null;
		
		// No lock is taken here. The volatile array field lets this read see a grown array. A
		// negative index is not checked and will throw.
		if ((index < entryArray.length) && (entryArray[index] != null))
		{
			returnName = entryArray[index].AllocatedClassName;
		}
		
		return returnName;
	}
	
	/**
	 * This function looks through the collection of classes and, based on 
	 * the enable filter, turns on collection for each class that is to be 
	 * enabled.
	 * 
	 * The class name passed to the enable filter for checking is the VM specific
	 * class name.
	 * 
	 * @param e  The filter for enabling Collection.
	 */
	protected synchronized void enable(HeapAnalysisEnabler e)
	{
		Entry NextEntry;
			
		//Loop through all the entries in the table.
		Iterator Iter = values().iterator();

		while (Iter.hasNext())
		{
			NextEntry = (Entry)Iter.next();
            NextEntry.enable(e);
		}
		
		return;
	}

	/**
	 * This function looks for the named entry in the set of classes.  If found, the
	 * entry updates it's enable for collection flag.
	 * @param className           The name of the class to set collection status for.
	 * @param e                   The filter for enabling collection.
	 */
	protected synchronized void enable(String className, HeapAnalysisEnabler e)
	{
		Entry EntryToEnable = (Entry)get(className);
		
		//If the entry is found, enable collection for it.
		if (EntryToEnable != null)
		{
		    EntryToEnable.enable(e);
		}
		
		return;
	}

}
