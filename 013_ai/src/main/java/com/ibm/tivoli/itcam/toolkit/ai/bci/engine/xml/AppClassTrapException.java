package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

/**
 * Lists the exception classes whose catch points should get an instrumented trap.
 */
public class AppClassTrapException implements XMLParser.ParsableObject {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)19 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassTrapException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:26";
    public static final String MAINT = "@(#) 179065,203350";
    
    public Vector catchClass = new Vector();
    
    public String getcatchClassClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppClassCatchToInstrument";
    }
    
    /**
     * Checks the supplied exception type to find out if it is specified as an 
     * exception to try to instrument.
     * @param className the class name that is trying to load
     * @param exceptionClassName the name of the exception that was caught.
     * @return true if an instrumented catch-exception bci trap should be installed. 
     */
    boolean shouldInstrumentCatchPoint(String className, String exceptionClassName)
    {
        // Stops at the first entry that matches, so order only affects cost; an empty list never
        // instruments. className is not used in the decision.
        boolean bReturn = false;
        int i = 0;
        // Just need to find out if any one of the exceptions matches the specified exception name.
        while ( (i < catchClass.size()) && (bReturn == false))
        {
            bReturn = ( (AppClassCatchToInstrument) catchClass.get(i)).matches(exceptionClassName);
            i++;
        }
        return bReturn;
    }

    /**
     * All instances compare equal and share hash 0, so a collection keyed on them keeps at most
     * one.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppClassTrapException) {
            bReturn = true;
        }
        return bReturn;
    }

    public int hashCode() {
        return 0;
    }
    
    public void prepare()
        throws Exception
    {        
        int i;
        for (i = 0; i < catchClass.size(); i++) {
            ((XMLParser.ParsableObject)catchClass.get(i)).prepare();
        }
    }
}
