/*
 * Wraps one method-name pattern from XML for AppClassMethodSelectionSet, which reads the method
 * field directly and treats a leading "!" as an exclusion. prepare only checks that the pattern is
 * present. Equality and hashing use the raw string, so "foo" and "!foo" are different entries.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class AppClassMethodSelection implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)15 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassMethodSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:22";
    public static final String MAINT = "@(#) 179065,179600,203350";

    /**
     * May carry the leading "!" marker; it is stored unchanged here and stripped only when the set
     * builds its masks.
     */
    public String method;

    /**
     * Rejects a missing method attribute with a localized XML2ObjectException; an empty value
     * passes.
     */
    public void prepare() throws Exception
    {
        if (method == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSMETHODSELECTION_METHODNAME_MISSING")); //$NON-NLS-1$
        }

    }

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppClassMethodSelection) {
            AppClassMethodSelection other = (AppClassMethodSelection)o;
            bReturn = method.equals(other.method);
        }
        return bReturn;
    }

    public int hashCode() {
        return method.hashCode();
    }
    
    /**
     * Appends the pattern, including any "!" prefix, after the inherited text.
     */
    public String toString()
    {
        StringBuffer SB = new StringBuffer(super.toString());
        if (method != null)
        {
            SB.append("  method:").append(method); //$NON-NLS-1$
        }

        return SB.toString();
    }

}
