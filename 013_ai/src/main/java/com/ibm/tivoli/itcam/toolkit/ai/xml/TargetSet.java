/*
 * Groups class selection rules and answers whether a class being loaded matches any of them.
 * prepare validates each ClassSelection. doesItApply then asks the selections in order, passing
 * the class name, bytes, loader and type through unchanged. All TargetSet instances compare equal
 * and share one hash code.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Vector;

class TargetSet implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)35 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/TargetSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:37";
    public static final String MAINT = "@(#) 150689,189922";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.TargetSet";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);    
    
    public Vector selectClass = new Vector();

    public void prepare() throws Exception
    {
        // Propagates the first failure and leaves the later selections unprepared.
        for(int i = 0; i < selectClass.size(); i++)
        {
            ClassSelection next = (ClassSelection)selectClass.get(i);
            
            next.prepare();
        }
    }

    public String getselectClassClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.ClassSelection";
    }
    
    /**
     * A logical OR over the selections in vector order. It returns true at the first selection
     * whose shouldClassBeModified is true, and the later selections are not evaluated. An empty
     * set returns false.
     */
    boolean doesItApply(String className, byte[] classBytes, ClassLoader
        classLoader, String classType)
    {
        boolean bReturn = false;
        ClassSelection next;
        
        for(int i = 0; i < selectClass.size(); i++)
        {
            next = (ClassSelection)selectClass.get(i);
            
            if(next.shouldClassBeModified(className, classBytes, classLoader, classType))
            {
                bReturn = true;
                break;
            }            
        }
 
        return bReturn;
    }
    
    public boolean equals(Object o)
    {
        // Equality ignores the selections held.
        return o instanceof TargetSet;
    }    

    public int hashCode()
    {
        return TargetSet.class.hashCode();
    }
}
