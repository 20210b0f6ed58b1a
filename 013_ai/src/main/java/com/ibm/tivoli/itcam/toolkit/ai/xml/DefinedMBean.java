/*
 * Validates and exposes one MBean definition parsed from XML: its class name, type, name and an
 * optional thread filter. prepare() requires className and name, prepares the filter if present,
 * then runs the inherited enablement preparation. Two definitions are equal when class name and
 * name both match.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IDefinedMBean;
import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadsFilter;

class DefinedMBean extends EnableableXMLTag implements XMLParser.ParsableObject, IDefinedMBean
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)20 1.2.1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/DefinedMBean.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:17:09"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 150689,189922,203350"; //$NON-NLS-1$
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.DefinedMBean"; //$NON-NLS-1$
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	public String className;
	public String type;
	public String name;

    /**
     * Optional; null means no thread filter and is returned as such by getThreadsFilter().
     */
    public ThreadsFilter threadsFilter;

    public void prepare() throws Exception
    {
    	if (className == null)
    	{
    		throw new XML2ObjectException(MessageFormatter.getString("MISSING_DEFINEDMBEAN_CLASS")); //$NON-NLS-1$
    	}
        if (name == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_DEFINEDMBEAN_NAME")); //$NON-NLS-1$
        }
        if(threadsFilter != null) {
           threadsFilter.prepare();
        }
        // Runs after this class's own checks, so a missing class name or name fails before the
        // inherited preparation.
        super.prepare();
    }

    /**
	 * Two instances are equal when both class name and name match.
	 *
	 * {@inheritDoc}
	 */
	public boolean equals(Object o)
	{
		boolean bReturn = false;
		if (o instanceof DefinedMBean)
		{
			Object other = o;
			// Type and thread filter play no part, so two definitions differing only in type are
			// equal.
			bReturn = className.equals(((DefinedMBean) other).className) && name.equals(((DefinedMBean)other).name);
		}
		return bReturn;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes only className, which equal definitions share, so the hash agrees with equals();
		// names do not affect it.
		return className != null ? className.hashCode() : 0;
	}

	/**
     * @return the className
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public IThreadsFilter getThreadsFilter()
    {
        return threadsFilter;
    }
}
