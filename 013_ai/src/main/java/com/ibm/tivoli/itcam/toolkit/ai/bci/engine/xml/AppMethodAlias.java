/*
 * Pairs one method name with an alias name read from XML. prepare() rejects a tag that lacks
 * either value, and identity depends on methodName alone.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class AppMethodAlias implements XMLParser.ParsableObject {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)20 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppMethodAlias.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:27";
    public static final String MAINT = "@(#) 179065,179600,203350";
    
    public String methodName;
    /**
     * Not part of equals or hashCode, so two aliases for the same method with different alias
     * names compare equal.
     */
    public String aliasName;
    
    public boolean equals(Object o)
    {
        boolean bReturn = false;
        if (o instanceof AppMethodAlias)
        {
            AppMethodAlias other = (AppMethodAlias)o;
            bReturn = methodName.equals(other.methodName);
        }
        return bReturn;
    }
    
    public int hashCode() 
    {
        return (methodName != null) ? methodName.hashCode() : 0;
    }   
    public void prepare()
        throws Exception
    {
        // methodName is checked first, so a tag missing both values reports only the missing
        // method name.
        if (methodName == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPMETHODALIAS_METHODNAME_MISSING"));
        }
        if (aliasName == null) 
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPMETHODALIAS_ALIASNAME_MISSING"));
        }        
    }    
}
