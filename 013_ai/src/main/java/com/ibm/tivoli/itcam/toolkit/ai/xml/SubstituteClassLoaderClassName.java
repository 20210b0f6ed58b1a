/*
 * Wraps one configured class loader class name and turns it into a SortableStringMask during
 * prepare. SubstituteParentClassLoaderSet collects these masks for matching, so getMask returns a
 * usable value only after prepare has succeeded.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskInterface;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableStringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class SubstituteClassLoaderClassName
    implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"
        + "5724-L62\n\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)88 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SubstituteClassLoaderClassName.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:59";
    public static final String MAINT = "@(#) 169971,189922";
    
    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.xml.SubstituteClassLoaderClassName";
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Raw configured value. It is required, because prepare throws when it is null.
     */
    public String classLoaderClassName;

    private SortableStringMask mask;

    public void prepare() throws Exception
    {
        if(classLoaderClassName != null)
        {
            // Calling prepare again replaces the mask with a new one built from the current name.
            mask = new SortableStringMask(classLoaderClassName, true);
        }
        else
            throw new XML2ObjectException(
                MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
    }

    /**
     * Returns null if prepare has not run or has thrown.
     */
    SortableMaskInterface getMask()
    {
        return mask;
    }
}
