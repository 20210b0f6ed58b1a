/*
 * Collects startup class entries, prepares each one, and reports the class names of those that are
 * enabled. All StartupClassSet instances are equal to each other and share one hash code, so a
 * hash based collection holds at most one set.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.ArrayList;
import java.util.Vector;

class StartupClassSet implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)34 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/StartupClassSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:36";
    public static final String MAINT = "@(#) 150689,189922";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.StartupClassSet";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Elements are cast to StartupClass in both prepare and getClassNames, so any other type fails
     * with a ClassCastException.
     */
    public Vector startupClass = new Vector();
    
    public void prepare() throws Exception
    {
        // Stops at the first entry whose prepare throws, which leaves the later entries
        // unprepared.
        for(int i = 0; i < startupClass.size(); i++)
        {
            StartupClass next = (StartupClass)startupClass.get(i);

            next.prepare();
        }
    }
    
    public String getstartupClassClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.StartupClass";
    }

    public boolean equals(Object obj)
    {
        // Equality ignores the contents, so any two sets are equal.
        return (obj instanceof StartupClassSet);
    }

    public int hashCode()
    {
        return StartupClassSet.class.hashCode();
    }
    
    /**
     * Returns names in vector order. Duplicates are kept, and disabled entries or entries with a
     * null name are skipped. For example, entries A (enabled), B (disabled) and A (enabled) give
     * {A, A}. An empty or all-disabled set gives a zero-length array.
     */
    String[] getClassNames()
    {
        ArrayList listOfEnabledStartupClasses = new ArrayList();
        
        for(int i = 0; i < startupClass.size(); i++)
        {
            StartupClass next = (StartupClass)startupClass.get(i);
            
            if(next.isEnabled() && next.className != null)
            {
                listOfEnabledStartupClasses.add(next.className);
            }
        }
        
        String[] enabledClassNames = new String[listOfEnabledStartupClasses.size()];
        
        for(int i = 0; i < enabledClassNames.length; i++)
        {
            enabledClassNames[i] = (String)listOfEnabledStartupClasses.get(i);
        }
        
        return enabledClassNames;
    }    
}
