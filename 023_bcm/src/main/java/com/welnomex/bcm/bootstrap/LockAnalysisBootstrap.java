package com.welnomex.bcm.bootstrap;

/**
 * This class contains the initialization code for the Lock Analysis Collection feature.
 */
public class LockAnalysisBootstrap
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)15   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapAnalysisBootstrap.java, am_bcm, claret 12/10/04 18:59:13\n";

    /**
     * Lazy singleton; the getter is synchronized so only one instance is ever built.
     */
    private static LockAnalysisBootstrap theOneAndOnly = null;
       
    /**
     * A plain flag with no volatile and no lock. A value written on one thread may not be seen
     * right away on another.
     */
    private boolean lockAnalysisInstrumentationPerformed;
    
    /**
     * Constructor.  Private so all access is through getLockAnalysisBootstrap.
     */
    private LockAnalysisBootstrap()
    {
    }
    
    /**
     * This is the entry point to this class.
     * This class should not be instantiated directly.
     * Use this assessor method to get a pointer to the one and only instance
     * of this singleton class.  This call creates the instance if it does not
     * exist, and returns the previous instance if one was previously created.
     * 
     * @return LockAnalysisBootstrap The instance of LockAnalysisBootstrap.
     */
    public static synchronized LockAnalysisBootstrap getLockAnalysisBootstrap()
    {
        if (theOneAndOnly == null)
        {
            theOneAndOnly = new LockAnalysisBootstrap();
        }
        return theOneAndOnly;
    }

    /**
     * Return if the instrumentation was performed for lock analysis.
     * 
     * @return boolean where true means the instrumentation was performed for lock analysis.
     */
    public boolean wasLockAnalysisInstrumentationPerformed()
    {
        return lockAnalysisInstrumentationPerformed;
    }
    
    /**
     * Set if the instrumentation was performed for lock analysis.
     * 
     * @param set where true means the instrumentation was performed for lock analysis.
     */
    public void setLockAnalysisInstrumentationPerformed(boolean set)
    {
        lockAnalysisInstrumentationPerformed = set;
    }
}
