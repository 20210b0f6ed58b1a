/*
 * Holds the configured thread pool definitions, prepares each one, and looks them up by name or
 * returns them all. Elements must implement both XMLParser.ParsableObject and IThreadPoolConfig,
 * because the methods cast to each of these.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadPoolConfig;

import java.util.Vector;

public class ThreadPoolSet implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID = "@(#)45 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ThreadPoolSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/17/09 12:46:38";
    public static final String MAINT = "@(#) F194097";
    
    public Vector threadPool = new Vector();
    
    public void prepare() throws Exception
    {
        // Stops at the first pool that fails validation.
        for(int i = 0; i < threadPool.size(); i++)
        {
            XMLParser.ParsableObject next = 
                (XMLParser.ParsableObject)threadPool.get(i);
            
            next.prepare();
        }
    }
    
    public String getthreadPoolClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.ThreadPoolConfig";
    }
    
    /**
     * Linear search that returns the first pool whose name equals the argument exactly, case
     * included. When names are duplicated, later entries are never returned. No match, or a null
     * argument, gives null. Relies on prepare having rejected pools without a name.
     */
    IThreadPoolConfig getThreadPoolConfig(String name)
    {
        IThreadPoolConfig returnObject = null;
        
        for(int i = 0; i < threadPool.size(); i++)
        {
            IThreadPoolConfig next = 
                (IThreadPoolConfig)threadPool.get(i);
            
            if(next.getName().equals(name))
            {
                returnObject = next;
                break;
            }
        }
        
        return returnObject;
    }
    
    IThreadPoolConfig[] getAllThreadPoolConfigs()
    {
        // Builds a new array in vector order on each call, so changes callers make to the array do
        // not affect the set. An empty set gives a zero-length array.
        IThreadPoolConfig[] returnArray = new IThreadPoolConfig[threadPool.size()];
        threadPool.toArray(returnArray);
        
        return returnArray;
    }
    
}
