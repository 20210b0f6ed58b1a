/*
 * Carries one appClassInstrumenter class name read from XML and checks in prepare that it was
 * supplied. That string is the whole identity for equals and hashCode, so two entries naming the
 * same class collapse to one in hashed collections.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class AppClassInstrumenterClassName
                                      implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)14 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassInstrumenterClassName.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:21";
    public static final String MAINT = "@(#) 179065,179600,203350";

    /**
     * Filled from XML; required by prepare and the only field compared by equals.
     */
    public String appClassInstrumenter;

    /**
     * Only null is rejected; an empty name passes and is kept unchanged.
     */
    public void prepare() throws Exception
    {
        if (appClassInstrumenter == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSINSTRUMENTERCLASSNAME_APPCLASSINSTRUMENTER_MISSING")); //$NON-NLS-1$
        }
    }

    /**
     * Compares only appClassInstrumenter, the same field hashCode uses, so equal objects share a
     * hash code.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppClassInstrumenterClassName) {
            AppClassInstrumenterClassName other = (AppClassInstrumenterClassName)o;
            bReturn = this.appClassInstrumenter.equals(other.appClassInstrumenter);
        }
        return bReturn;
    }

    public int hashCode() {
        return appClassInstrumenter.hashCode();
    }

    /**
     * Appends the name to the inherited text only when it is set.
     */
    public String toString()
    {
        StringBuffer SB = new StringBuffer(super.toString());
        if (appClassInstrumenter != null)
        {
            SB.append("  appClassInstrumenter:").append(appClassInstrumenter); //$NON-NLS-1$
        }

        return SB.toString();
    }
}
