/*
 * Holds one interface name read from a single-string XML tag; prepare checks that the name is
 * present, and equality and hashing are based on it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class NewImplementedInterface implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Co.\n\n5724-L62\n\n(C) Copyright Example Software Co. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\n";
    public static final String ID =
        "@(#)44 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/NewImplementedInterface.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:51";
	public static final String MAINT="@(#) 179065,179600,203350";

    public String newImplementedInterface;

    /**
     * Rejects a tag without a value by throwing XML2ObjectException with a localized message;
     * equals relies on the field being non-null after this.
     */
    public void prepare() throws Exception
    {
        if (newImplementedInterface==null)
            throw new XML2ObjectException(MessageFormatter.getString("NEWIMPLEMENTEDINTERFACE_NEWIMPLEMENTEDINTERFACE_MISSING"));
    }

    /**
     * Two instances are equal when their newImplementedInterface strings are equal. This matches
     * hashCode, which hashes the same string or returns 0 when it is null.
     */
    public boolean equals(Object o)
    {
        boolean bReturn=false;
        if (o instanceof NewImplementedInterface)
        {
        	NewImplementedInterface other=(NewImplementedInterface)o;
            bReturn=(newImplementedInterface.equals(other.newImplementedInterface));
        }
        return bReturn;
    }

    public int hashCode()
    {
        return (newImplementedInterface!=null ? newImplementedInterface.hashCode() : 0);
    }
    /**
     * Appends the interface name to the default Object form, the class name and hash, only when
     * the name is set.
     */
    public String toString()
    {
        StringBuffer SB=new StringBuffer(super.toString());
        if (newImplementedInterface!=null) SB.append("  newImplementedInterface:").append(newImplementedInterface);
        return SB.toString();
    }
}
