/*
 * Holds one class name, parsed from an XML tag into the include field, and checks it after
 * parsing. prepare rejects a missing name with an XML2ObjectException. equals and hashCode both
 * key on that name, so instances can be compared or collected by it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class IncludeClass implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public static final String ID = "@(#)75 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/IncludeClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:07";
    public static final String MAINT = "@(#) 162475,189922,203350";
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.IncludeClass";
        private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Runs after the fields are filled; a null include means the tag gave no class name.
     */
    public void prepare( ) throws Exception
    {
	if (include == null)
	{
	    throw new XML2ObjectException(MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
	}
    }
    
    public IncludeClass()
    {
    }

    public boolean equals(Object o)
    {
        boolean bReturn = false;
        final String METHOD = "equals(Object o)";
        
        if (o instanceof IncludeClass)
        {
            try {
                IncludeClass other = (IncludeClass)o;
                // When include is null this throws NullPointerException, which the catch logs at
                // ERROR level, so the result stays false.
                bReturn = include.equals(other.include);
            } catch (Exception e)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                {
                        traceLogger.exception(LogLevel.ERROR, this, "equals(Object o)", e);
                }
            }
        }
        return bReturn;
    }
    
    public int hashCode()
    {
        // Null-safe: an instance with no include hashes to 0.
        return (include != null ? include.hashCode() : 0);
    }

    public String include;
}
