/*
 * Collects thread name masks, validates each one, requires at least one, and hands them out as a
 * cached string array. StackPattern requires this set and forwards its getThreadNameMasks call
 * here.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.Vector;

public class ThreadNameMasksSet implements XMLParser.ParsableObject
{
    
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
      + "5724-L62\n\n"
      + "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)22 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ThreadNameMasksSet.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:49";
    public static final String MAINT = "@(#) 209797";
    
    public Vector mask = new Vector();
    private String[] m_masks;
    
    public String getmaskClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.ThreadNameMask";
    }
    
    public void prepare() throws Exception
    {
        for(int i = 0; i < mask.size(); i++)
        {
            XMLParser.ParsableObject next =
                (XMLParser.ParsableObject)mask.get(i);
            next.prepare();
        }
        
        // Once prepared, a set always holds at least one mask.
        if(mask.isEmpty())
            throw new XML2ObjectException(MessageFormatter.getString("NO_THREAD_NAME_MASKS"));
    }
    
    public synchronized String[] getThreadNameMasks()
    {
        // Copies the mask strings on the first call and returns the same array afterwards. Masks
        // added later are therefore not seen, and all callers share one array.
        if(m_masks == null)
        {
            m_masks = new String[mask.size()];
            
            for(int i = 0; i < mask.size(); i++)
            {
                // Reads the field directly, so elements must be ThreadNameMask instances or the
                // cast fails.
                m_masks[i] = ((ThreadNameMask)mask.get(i)).mask;
            }
        }
        return m_masks;
    }
    
}
