/*
 * Holds one configured thread name mask string and requires it to be present and non-empty.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class ThreadNameMask implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
      + "5724-L62\n\n"
      + "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)21 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ThreadNameMask.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:47";
    public static final String MAINT = "@(#) 209797";
    
    public String mask;
    
    public void prepare() throws Exception
    {
        // Only null and the empty string are rejected, so a value made only of spaces passes.
        if(mask == null || mask.equals(""))
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_THREAD_NAME_MASK_OR_EMPTY")); 
    }
    
    public String getMask()
    {
        // Returns the raw string; no matching is done here.
        return mask;
    }

}
