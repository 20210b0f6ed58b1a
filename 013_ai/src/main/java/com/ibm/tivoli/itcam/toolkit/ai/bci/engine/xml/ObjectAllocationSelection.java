/*
 * Holds one class mask string for allocation selection, read from a single-string XML tag;
 * ObjectAllocationsSelectionSet treats a leading '!' in it as an exclusion.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class ObjectAllocationSelection implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Co.\n\n5724-L62\n\n(C) Copyright Example Software Co. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\n";
    public static final String ID =
        "@(#)45 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ObjectAllocationSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:52";
	public static final String MAINT="@(#) 179065,179600,203350";

    public String allocateClass;

    /**
     * Rejects a tag without a value by throwing XML2ObjectException with a localized message;
     * equals and the set's mask scans rely on the field being non-null after this.
     */
    public void prepare() throws Exception
    {
        if (allocateClass==null)
            throw new XML2ObjectException(MessageFormatter.getString("OBJECTALLOCATIONSELECTION_ALLOCATECLASS_MISSING"));
    }

    /**
     * Two instances are equal when their allocateClass strings are equal, matching hashCode, which
     * hashes the same string or returns 0 when it is null.
     */
    public boolean equals(Object o)
    {
        boolean bReturn=false;
        if (o instanceof ObjectAllocationSelection)
        {
        	ObjectAllocationSelection other=(ObjectAllocationSelection)o;
            bReturn=(allocateClass.equals(other.allocateClass));
        }
        return bReturn;
    }

    public int hashCode()
    {
        return (allocateClass!=null ? allocateClass.hashCode() : 0);
    }
    /**
     * Appends the mask to the default Object form only when it is set.
     */
    public String toString()
    {
        StringBuffer SB=new StringBuffer(super.toString());
        if (allocateClass!=null) SB.append("  allocateClass:").append(allocateClass);
        return SB.toString();
    }
}
