/*
 * Collects the method patterns configured for one class selection and answers two questions:
 * whether a class should be modified at all for method entry/exit, and whether a given method name
 * should be instrumented. prepare validates each AppClassMethodSelection in the method Vector. The
 * name check compiles all entries into an ExcludableSortableMaskCollection on first use, so
 * entries added after that call are not seen.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class AppClassMethodSelectionSet implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)16 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassMethodSelectionSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:23";
    public static final String MAINT = "@(#) 179065,203350";
    private static final long serialVersionUID = 1L;

    /**
     * Holds AppClassMethodSelection entries; both query methods cast each element to that type.
     */
    public Vector method;
    private transient ExcludableSortableMaskCollection methodMasks;

    public AppClassMethodSelectionSet()
    {
        method = new Vector();
    }

    /**
     * Names the class of the entries kept in method.
     */
    public String getmethodClassName()
    {
        return("com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppClassMethodSelection");
    }
    
    public void prepare() throws Exception
    {
        for (int i=0; i < (method.size()); i++)
        {
            ((XMLParser.ParsableObject)method.get(i)).prepare();
        }
    }

    // should we instrument methods in this class based on their names?
    synchronized boolean shouldInstrumentMethodEntryExit(String name, String signature)
    {
        // On the first call each entry becomes a mask, with a leading "!" removed and the mask
        // flagged as excluded. For example, "get*" and "!getClass" yield an included get* mask and
        // an excluded getClass mask. The answer then comes from findMatchingMask on the name
        // alone; signature is not consulted.
        boolean bReturn = false;
        if (methodMasks == null)
        {
            methodMasks = new ExcludableSortableMaskCollection();
            for (int i = 0; i < method.size(); i++)
            {
                AppClassMethodSelection next = (AppClassMethodSelection) method.get(i);
                String nextMask = next.method;
                boolean excluded = false;
                if (nextMask.startsWith("!")) //$NON-NLS-1$
                {
                    nextMask = nextMask.substring(1);
                    excluded = true;
                }
                methodMasks.put(ExcludableSortableMaskCollection.createMaskStatic(nextMask, true, excluded));
            }
        }

        // Find a matching mask for the method name
        bReturn = methodMasks.findMatchingMask(name, false);

        return bReturn;
    }

    // should we instrument this class?
    boolean modifyClassForMethodEntryExit()
    {
        // Returns true as soon as one non-empty entry lacks the "!" prefix; a set holding only
        // exclusions such as "!foo", or no entries at all, yields false.
        boolean bReturn = false;
        for (int i=0; i < method.size(); i++)
        {
            AppClassMethodSelection nextMethod = (AppClassMethodSelection) method.get(i);
            if (nextMethod.method.length() > 0)
            {
                if (!nextMethod.method.startsWith("!")) //$NON-NLS-1$
                {
                    bReturn = true;
                    break;
                }
            }
        }
        return bReturn;
    }

    /**
     * Any two sets compare equal regardless of their entries, and hashCode returns a constant to
     * stay consistent with that.
     */
    public boolean equals(Object o) {
        boolean bReturn = (o instanceof AppClassMethodSelectionSet);
        return bReturn;
    }

    public int hashCode() {
        return 1;
    }
}
