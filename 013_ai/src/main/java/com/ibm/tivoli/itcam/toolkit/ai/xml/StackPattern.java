/*
 * Holds one parsed stack pattern, made of a list of include elements and a required thread name
 * mask set, and exposes both as arrays. prepare validates the children first, the include entries
 * and then the mask set, and fails if the mask set is absent. The getters assume prepare
 * succeeded, and they build their arrays on first use and reuse them afterwards.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStackElement;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStackPattern;

import java.util.Vector;

public class StackPattern implements IStackPattern, XMLParser.ParsableObject
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
      + "5724-L62\n\n"
      + "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)20 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/StackPattern.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:45";
    public static final String MAINT = "@(#) 209797";
    
    /**
     * Raw elements. prepare casts each one to XMLParser.ParsableObject and getIncludes copies them
     * into an IStackElement array, so every element must be both, as the type named by
     * getincludeClassName is.
     */
    public Vector include = new Vector();
    private IStackElement[] m_includes;
    
    public String getincludeClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.StackElement";
    }

    /**
     * Builds the array on the first call and returns that same array afterwards, so entries added
     * to include later are not seen. The method is synchronized so that two first callers cannot
     * both build it.
     */
    public synchronized IStackElement[] getIncludes()
    {
        if(m_includes == null)
        {
            m_includes = new IStackElement[include.size()];
            include.toArray(m_includes);
        }
        return m_includes;
    }
    
    public ThreadNameMasksSet threadNameMasks;
    
    /**
     * Relies on prepare having rejected a null threadNameMasks.
     */
    public synchronized String[] getThreadNameMasks()
    {
        return threadNameMasks.getThreadNameMasks();
    }
    
    public void prepare() throws Exception
    {
        for(int i = 0; i < include.size(); i++)
        {
            XMLParser.ParsableObject next =
                (XMLParser.ParsableObject)include.get(i);
            next.prepare();
        }   
        
        // The check comes after the include loop, so an invalid include entry is reported before a
        // missing mask set.
        if(threadNameMasks == null)
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_THREAD_NAME_MASKS_TAG"));
        
        threadNameMasks.prepare();
    }  
}
