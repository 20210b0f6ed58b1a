/*
 * Decides whether a class loader, identified by its class name, is one whose parent should be
 * substituted, by matching that name against masks built from the configured names. prepare builds
 * each child's mask. The first call to shouldSubstituteParentClassLoader then gathers those masks
 * into one collection, which later calls reuse. prepare must therefore finish before any lookup,
 * and names added after the first lookup are ignored.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskCollection;

import java.util.Vector;

public class SubstituteParentClassLoaderSet
    implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)89 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SubstituteParentClassLoaderSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:07:00";
    public static final String MAINT = "@(#) 169971,189922";
    
    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.xml.SubstituteParentClassLoaderSet";
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);

    public Vector classLoaderClassName = new Vector();
    
    /**
     * The field is volatile, so a thread that sees a non-null value also sees the fully built
     * collection published by buildClassNameMaskList.
     */
    private volatile SortableMaskCollection classNameMasks;
    
    public void prepare() throws Exception
    {
        for(int i = 0; i < classLoaderClassName.size(); i++)
        {
            XMLParser.ParsableObject next =
                (XMLParser.ParsableObject)classLoaderClassName.get(i);
            
            next.prepare();
        }
    }
    
    public String getclassLoaderClassNameClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.SubstituteClassLoaderClassName";
    }
    
    boolean shouldSubstituteParentClassLoader(String classLoaderClassName)
    {
        boolean bReturn;
        
        // Unsynchronized fast path; only callers that find the collection unbuilt take the lock.
        if(classNameMasks == null)
            buildClassNameMaskList();
        
        // Any non-null mask returned counts as a match.
        bReturn = (classNameMasks.findMatchingMask(classLoaderClassName) != null);
        
        return bReturn;
    }
    
    private synchronized void buildClassNameMaskList()
    {
        // Only need to do this once, return immediately if it
        // was already done by another thread.
        if(classNameMasks != null)
            return;
        
        // The masks go into a local collection that is assigned only when complete, so readers on
        // the fast path never see a partly filled set.
        SortableMaskCollection newMasks = new SortableMaskCollection();
        
        for(int i = 0; i < classLoaderClassName.size(); i++)
        {
            // Here elements are cast to SubstituteClassLoaderClassName, whereas prepare only needs
            // XMLParser.ParsableObject.
            SubstituteClassLoaderClassName nextClassName =
                (SubstituteClassLoaderClassName)classLoaderClassName.get(i);
            
            newMasks.put(nextClassName.getMask());
        }
        
        classNameMasks = newMasks;
    }
    
}
