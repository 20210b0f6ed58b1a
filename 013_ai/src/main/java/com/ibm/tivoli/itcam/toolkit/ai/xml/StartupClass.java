/*
 * Represents one startup class entry whose className is required; its enablement handling comes
 * from EnableableXMLTag. Equality and hashing are keyed on className only, so two entries that
 * name the same class compare equal whatever their other state.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

class StartupClass extends EnableableXMLTag
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)33 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/StartupClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:27";
    public static final String MAINT = "@(#) 150689,189922,203350";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.StartupClass";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);    
    
    public String className;
    
    public void prepare() throws Exception
    {
        // The name is checked before the superclass prepare runs, so a missing name is reported
        // first.
        if(className == null)
            throw new XML2ObjectException(MessageFormatter.getString(
                "MISSING_STARTUP_CLASS_NAME"));
        
        super.prepare();
    }
    
    public boolean equals(Object o)
    {
        boolean bReturn = false;
        
        if(o instanceof StartupClass)
        {
            StartupClass other = (StartupClass)o;
            
            // Assumes this.className is non-null, which prepare enforces. An argument that is not
            // a StartupClass, including null, gives false.
            bReturn = this.className.equals(other.className);
        }
        
        return bReturn;
    }
    
    public int hashCode()
    {
        // Returns 0 for a null name so that hashing works before prepare. Equal names give equal
        // hashes, which matches equals.
        return className != null ? className.hashCode() : 0;
    }
}
