package com.welnomex.bcm.bootstrap;

/**
 * This class contains the initialization code for the Heap Analysis Collection feature.
 */
public class HeapAnalysisBootstrap
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)15   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapAnalysisBootstrap.java, am_bcm, claret, 20050427010014 12/10/04 18:59:13\n";
    
    /**
     * Starting capacity of the enable array; it grows in expandEnabledClassArray once an index
     * reaches the current length.
     */
    private static final short INITIAL_SIZE_OF_ENABLE_ARRAY = 1000;
    
    /**
     * Indexed by the class index from getHeapAnalysisIndexForClass. Readers may hold an old array
     * after a grow or a stop, because only the field is swapped, never the contents copied back.
     */
    public static volatile boolean[] isHeapAnalysisEnabledForClass = 
        new boolean[INITIAL_SIZE_OF_ENABLE_ARRAY];

    /**
     * Holds the enable array saved by stopCollection so resumeCollection can put it back; it stays
     * null until the first stop.
     */
    private boolean[] resumeHeapAnalysisEnabledForClass;

    /**
     * Guards array growth and writes to single entries. The swaps done by stop and resume do
     * not take this lock.
     */
    private static Object LockObject = new Object();
    
    private static HeapAnalysisBootstrap theOneAndOnly = null;
    
    private HeapCollectionClassTable heapCollectionClassTable = new HeapCollectionClassTable();
    
    private boolean heapAnalysisCollectionIsStopped;

    private boolean heapAnalysisInstrumentationPerformed;
    
    /**
     * Constructor.  Private so all access is through getHeapAnalysisBootstrap.
     */
    private HeapAnalysisBootstrap()
    {
    }
    
    /**
     * This is the entry point to this class.
     * This class should not be instantiated directly.
     * Use this assessor method to get a pointer to the one and only instance
     * of this singleton class.  This call creates the instance if it does not
     * exist, and returns the previous instance if one was previously created.
     * 
     * @return HeapAnalysisBootstrap The instance of HeapAnalysisBootstrap.
     */
    public static synchronized HeapAnalysisBootstrap getHeapAnalysisBootstrap()
    {
        // The check and the create are synchronized, so only one instance is ever built.
        if (theOneAndOnly == null)
        {
            theOneAndOnly = new HeapAnalysisBootstrap();
        }
        return theOneAndOnly;
    }

    /**
     * This function is called to get the class index associated with the specified class name.
     * If the class is not currently know to this package, it is added to our internal tables and
     * a new class index is created.
     * This call will always return a valid index.
     * 
     * The className is the VM specific class name.
     * 
     * This is the first of two paths that will lead to the enablement of a class.
     * 
     * The returned index is either the existing index or the value of the next class index to be
     * assigned.
     * 
     * @param className  The name of the class.
     * @return int       The index associated with className.
     */
    public int getHeapAnalysisIndexForClass(String className)
    {
        // The table add returns the existing index for a name it already holds, so repeated calls
        // with the same name never use up a new slot.
        int iClassIndex = heapCollectionClassTable.add(className);
        // The table may hand out an index past the end of the enable array; growing here keeps the
        // index valid for enableHeapAnalysisForClass.
        if (iClassIndex >= isHeapAnalysisEnabledForClass.length)
        {
            // Need to expand the array of enabled classes...
            expandEnabledClassArray(iClassIndex);
        }
        return iClassIndex;
    }
    
    /**
     * Get the class name associated with a certain class index.
     * The returned name is a VM specific class name.
     * 
     * @param index  The class index we are looking for.
     * @return String The class name, or null if the index is not found.
     */
    public String getClassNameForIndex(int index)
    {
        return heapCollectionClassTable.getClassNameForIndex(index);
    }
    
    /**
     * Loop through all current class index's and enable or disable them as 
     * reported by the shouldHeapAnalysisBeEnabledForClass call for each class.
     * 
     * The class name used for reporting to the shouldHeapAnalysisBeEnabledForClass is a VM
     * specific class name.
     * 
     * This is the second of two paths that enables classes.
     * 
     * @param e The HeapAnalysisEnabler used to enable or disable the class.
     */
    public void enable(HeapAnalysisEnabler e)
    {
        // Once collection is stopped no enable bits change, so the state saved for resume stays as
        // it was.
        if (heapAnalysisCollectionIsStopped)
            return;
        
        if (heapCollectionClassTable != null)
            heapCollectionClassTable.enable(e);
        
        return;
    }
    
    /**
     * Set the enable bit for the class with a certain index.
     * 
     * @param classIndex The index for the class.
     * @param enabled    The value to set the enable bit to.
     */
    public static void enableHeapAnalysisForClass(int classIndex, boolean enabled)
    {
        // Out-of-range and stopped cases are dropped quietly, not thrown. A negative index is not
        // checked and would throw ArrayIndexOutOfBoundsException.
        if (    (getHeapAnalysisBootstrap().heapAnalysisCollectionIsStopped)   ||
                (isHeapAnalysisEnabledForClass == null)                         ||
                (classIndex >= isHeapAnalysisEnabledForClass.length) )
        
            return;
        
        synchronized(LockObject)
        {
            isHeapAnalysisEnabledForClass[classIndex] = enabled;
        }
    }
    
    /**
     * This function expands the isHeapAnalysisEnabledForClass array.  Expansion happens if a
     * newly added class index is out of range of the current bounds of the array.
     * 
     * @param index The expansion criteria.  If the index is larger than the size of the array
     *              then the array size is expanded by index + 50%.
     */
    private static void expandEnabledClassArray(int index)
    {
        // The length is checked again under the lock, so two threads growing for the same index
        // grow the array only once.
        synchronized(LockObject)
        {
            if (index >= isHeapAnalysisEnabledForClass.length)
            {
                boolean[] newIsHeapAnalysisEnabledForClass;
                
                // The new size is 1.5 times the index, for example index 1000 gives 1500. Any
                // index from 1 up is always covered.
                int NewSize = index + (index / 2);
                newIsHeapAnalysisEnabledForClass = new boolean[NewSize];
                
                // Entries are copied before the field is swapped, so readers see either the old
                // array or a complete new one.
                System.arraycopy(isHeapAnalysisEnabledForClass, 0, newIsHeapAnalysisEnabledForClass, 0, isHeapAnalysisEnabledForClass.length);
                
                isHeapAnalysisEnabledForClass = newIsHeapAnalysisEnabledForClass;
            }
        }
    }
    
    /**
     * Calling this function will stop Heap Analysis collection.  
     * This function turns off collection for all classes and will halt any further changes to 
     * the classes flagged for collection.
     */
    public void stopCollection()
    {
        if (heapAnalysisCollectionIsStopped)
            return;
        
        // Set first, so enable calls arriving during the swap are turned away.
        heapAnalysisCollectionIsStopped = true;
        
        // The live array is kept for resume; the new all-false array below turns collection off
        // for every class.
        resumeHeapAnalysisEnabledForClass = isHeapAnalysisEnabledForClass;
        
        isHeapAnalysisEnabledForClass = new boolean[isHeapAnalysisEnabledForClass.length];  
                                            // array begins in a zero'ed state for all entries.
        return;
    }
    
    /**
     * Calling this function resumes Heap Analysis collection.  Since the collection must have
     * been stopped for this function to be called, the previous state of collection for each
     * class is restored.
     */
    public void resumeCollection()
    {
        // Resume without an earlier stop leaves the array as it is and only clears the stopped
        // flag.
        if (resumeHeapAnalysisEnabledForClass != null)
        {
            if (resumeHeapAnalysisEnabledForClass.length < isHeapAnalysisEnabledForClass.length)
            {
                boolean[] grownResume = new boolean[isHeapAnalysisEnabledForClass.length];
                System.arraycopy(resumeHeapAnalysisEnabledForClass, 0, grownResume, 0, resumeHeapAnalysisEnabledForClass.length);
                resumeHeapAnalysisEnabledForClass = grownResume;
            }
            isHeapAnalysisEnabledForClass = resumeHeapAnalysisEnabledForClass;
        }
        
        heapAnalysisCollectionIsStopped = false;
    }
    
    /**
     * Return true if collection is stopped.
     * 
     * @return true if collection is stopped.
     */
    public boolean isCollectionStopped()
    {
        return heapAnalysisCollectionIsStopped;
    }

    /**
     * Return if the instrumentation was performed for heap analysis.
     * 
     * @return boolean where true means the instrumentation was performed for heap analysis.
     */
    public boolean wasHeapAnalysisInstrumentationPerformed()
    {
        return heapAnalysisInstrumentationPerformed;
    }
    
    /**
     * Set if the instrumentation was performed for heap analysis.
     * 
     * @param set where true means the instrumentation was performed for heap analysis.
     */
    public void setHeapAnalysisInstrumentationPerformed(boolean set)
    {
        heapAnalysisInstrumentationPerformed = set;
    }
}
