/*
 * Holds one named thread pool definition, read as strings, and exposes it as numbers through
 * IThreadPoolConfig. prepare checks that the name exists and that every supplied value parses. The
 * getters then parse all values once into cached fields on first access and return them. Any value
 * that was not supplied reads as 0.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadPoolConfig;

public class ThreadPoolConfig implements XMLParser.ParsableObject, IThreadPoolConfig
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)83 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ThreadPoolConfig.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:31";
    public static final String MAINT = "@(#) F194097,203350";

    private static final long serialVersionUID = 1L;
    
    /**
     * Raw configured values; only name is required.
     */
    public String name;
    public String initialPoolSize;
    public String minimumPoolSize;
    public String maximumPoolSize;
    public String idleThreadDeleteTimeout;
    public String excessiveRunTimeout;
    public String minimumDispatchScan;
    
    /**
     * Numeric copies, filled together by convertValues and valid only once convertedValues is
     * true.
     */
    private transient int iInitialPoolSize;
    private transient int iMinimumPoolSize;
    private transient int iMaximumPoolSize;
    private transient long lIdleThreadDeleteTimeout;
    private transient long lExcessiveRunTimeout;
    private transient long lMinimumDispatchScan;
    private transient boolean convertedValues;
    
    public void prepare() throws Exception
    {
        if(name == null)
            throw new XML2ObjectException("threadPool name is missing");
        
        // The pool sizes go through confirmNumeric, so they must fit in an int. For example, "30"
        // and "-5" pass, while "3000000000" and "30s" fail.
        if(initialPoolSize != null && ! confirmNumeric(initialPoolSize))
            throw new XML2ObjectException("Invalid initialPoolSize value: " + initialPoolSize);
        
        if(minimumPoolSize != null && ! confirmNumeric(minimumPoolSize))
            throw new XML2ObjectException("Invalid minimumPoolSize value: " + minimumPoolSize);
        
        if(maximumPoolSize != null && ! confirmNumeric(maximumPoolSize))
            throw new XML2ObjectException("Invalid maximumPoolSize value: " + maximumPoolSize);
        
        // This timeout is validated as an int even though convertValues parses it as a long, so
        // values above 2147483647 are rejected here.
        if(idleThreadDeleteTimeout != null && ! confirmNumeric(idleThreadDeleteTimeout))
            throw new XML2ObjectException("Invalid idleThreadDeleteTimeout value: " + idleThreadDeleteTimeout);
        
        // minimumDispatchScan is checked as a long, matching how it is stored later.
        if(minimumDispatchScan != null)
        {
            try
            {
                // Validated with the same long parse that convertValues uses, so any long value is
                // accepted.
                Long.parseLong(minimumDispatchScan);
            }
            catch(NumberFormatException nfe)
            {
                throw new XML2ObjectException("Invalid minimumDispatchScan value: " + minimumDispatchScan);
            }
        }
        
        // Validated as an int, like the idle timeout, although it is stored as a long.
        if(excessiveRunTimeout != null && ! confirmNumeric(excessiveRunTimeout))
            throw new XML2ObjectException("Invalid excessiveRunTimeout value: " + excessiveRunTimeout);
    }
    
    private boolean confirmNumeric(String testValue)
    {
        boolean bReturn = true;
        
        try
        {
            // Integer.parseInt accepts only an optional sign followed by decimal digits, so
            // surrounding spaces or an empty string make the result false.
            Integer.parseInt(testValue);
        }
        catch(NumberFormatException nfe)
        {
            bReturn = false;
        }
        
        return bReturn;
    }
    
    // Parses the string values once, on first access
    private synchronized void convertValues()
    {
        // The flag is set last inside the synchronized block, so no caller reads half-converted
        // values. Values that prepare accepted cannot fail to parse here. Calling a getter without
        // prepare lets a bad value throw NumberFormatException.
        if(! convertedValues)
        {
            if(initialPoolSize != null)
                iInitialPoolSize = Integer.parseInt(initialPoolSize);
            
            if(minimumPoolSize != null)
                iMinimumPoolSize = Integer.parseInt(minimumPoolSize);
            
            if(maximumPoolSize != null)
                iMaximumPoolSize = Integer.parseInt(maximumPoolSize);
            
            if(idleThreadDeleteTimeout != null)
                lIdleThreadDeleteTimeout = Long.parseLong(idleThreadDeleteTimeout);
            
            if(excessiveRunTimeout != null)
                lExcessiveRunTimeout = Long.parseLong(excessiveRunTimeout);
            
            if(minimumDispatchScan != null)
            	lMinimumDispatchScan = Long.parseLong(minimumDispatchScan);
            
            convertedValues = true;
        }
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getInitialSize()
    {
        // Each numeric getter calls convertValues first, so whichever getter is called first does
        // the parsing for all of them.
        convertValues();
        
        return iInitialPoolSize;
    }
    
    public int getMaximumSize()
    {
        convertValues();
        
        return iMaximumPoolSize;
    }
    
    public int getMinimumSize()
    {
        convertValues();
        
        return iMinimumPoolSize;
    }
    
    public long getIdleThreadDeleteTimeout()
    {
        convertValues();
        
        return lIdleThreadDeleteTimeout;
    }
    
    public boolean equals(Object o)
    {
        boolean bReturn = false;
        
        if(o instanceof ThreadPoolConfig)
            bReturn = this.name.equals(((ThreadPoolConfig)o).name);
        
        return bReturn;
    }
    
    public int hashCode()
    {
        return name != null ? name.hashCode() : 0;
    }
    
    public long getExcessiveWorkUnitTimeWarnValue()
    {
        convertValues();
        
        // Backed by the excessiveRunTimeout value.
        return lExcessiveRunTimeout;
    }
    
    public long getMinimumDispatchScanValue()
    {
        convertValues();
        
        // A value of 0 means minimumDispatchScan was absent or explicitly configured as 0.
        return lMinimumDispatchScan;
    }    

    
}
