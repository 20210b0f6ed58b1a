/*
 * Holds one catchClass pattern from XML and tests class names against it. prepare requires
 * catchClass, and matches compiles the pattern into a StringMask on first use and reuses it
 * afterwards. Equality and hashing use the raw catchClass string, not the compiled mask.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class AppClassCatchToInstrument
                                      implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)13 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassCatchToInstrument.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:20";
    public static final String MAINT = "@(#) 179065,179600,203350";
    private static final long serialVersionUID = 1L;

    public String catchClass;
    /**
     * Transient and built lazily, so a deserialized instance starts with null here and rebuilds
     * the mask on its next matches call.
     */
    private transient StringMask stringMask;

    /**
     * Rejects an element without catchClass; an empty string passes this check.
     */
    public void prepare() throws Exception
    {
        if (catchClass == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSCATCHTOINSTRUMENT_CATCHCLASS_MISSING")); //$NON-NLS-1$
        }
    }

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppClassCatchToInstrument) {
            AppClassCatchToInstrument other = (AppClassCatchToInstrument)o;
            bReturn = this.catchClass.equals(other.catchClass);
        }
        return bReturn;
    }

    public int hashCode() {
        return catchClass.hashCode();
    }
    
    /**
     * Synchronized so the null check and creation of the mask happen once even with concurrent
     * callers; after that each call only delegates to the cached mask. The mask is built from
     * catchClass as it stood at the first call, so later changes to the field are not seen.
     */
    synchronized boolean matches(String className)
    {
        if (stringMask == null)
        {
            stringMask = new StringMask(this.catchClass, true);
        }
        return stringMask.matches(className);
    }

    public String toString()
    {
        StringBuffer SB = new StringBuffer(super.toString());
        if (catchClass != null)
        {
            SB.append("  catchClass:").append(catchClass); //$NON-NLS-1$
        }

        return SB.toString();
    }
}
