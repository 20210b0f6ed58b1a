package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

public interface IMemoryModule
{
    public static String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2008 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static String ID =
        "@(#)71 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/IMemoryModule.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/27/08 02:53:15";
    public static String MAINT =
        "@(#) 188403";
   
    /**
     * Ordered levels: a higher value means more pressure. MemoryCounter compares against
     * SEVERITY_MEDIUM to choose between sampling and a full traversal.
     */
    public static final int SEVERITY_LOW    = 1;
    public static final int SEVERITY_MEDIUM = 2;
    public static final int SEVERITY_HIGH   = 3;
    
    public String getName();
    
    /**
     * Each boolean return reports whether the call succeeded. Callers are expected to call
     * initialize before startCollection.
     */
    public boolean initialize();
    
    public boolean startCollection();
    
    public boolean isActive();
    
    public boolean stopCollection();
    
    public boolean setCollectionLevel(int level);
    
    public int getCollectionLevel();
    
    public IMemoryData getMemoryData();
    
    
    /*
     * For example,  you implement a memory pool which
     * can allocate as much memory as possible,
     * however, if you are running low in memory,
     * you may be asked to reduce some memory usage.
     */
    public boolean reduceMemoryUsed(int size);
    
    /**
     * Takes a percentage to reduce by and a SEVERITY_LOW through SEVERITY_HIGH level, so the
     * module can scale how much it frees.
     */
    public boolean reduceMemoryUsed(int percentage, int severity);

}
