/*
 * Gathers the LookupObject entries parsed from one XML tag into the lookupObject list and prepares
 * them all in one pass. Equality carries no data, so any two instances are equal and share one
 * hash code.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Vector;

class JNDILookupObjects implements XMLParser.ParsableObject
{
    public static final String ID = "@(#)25 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/JNDILookupObjects.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:23";
    public static final String MAINT = "@(#) 150689,189922";
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.JNDILookupObjects";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Names LookupObject, the type that prepare casts each list element to.
     */
    public String getlookupObjectClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.LookupObject";
    }
    
    public void prepare( ) throws Exception
    {
        // Each element must be a LookupObject, or the cast throws ClassCastException; the first
        // entry whose prepare throws ends the loop.
        for (int i=0 ; i<lookupObject.size() ; i++)
        {
            LookupObject next = (LookupObject)lookupObject.get(i); 
            next.prepare();
        }
    }
    
    public JNDILookupObjects()
    {
		lookupObject = new Vector();
	}

    public boolean equals(Object o)
    {
        boolean bReturn = o instanceof JNDILookupObjects;
        return bReturn;
    }

    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with equals, which treats every instance as
        // equal.
        return JNDILookupObjects.class.hashCode();
    }
    
    public Vector lookupObject; 

}
