package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration;

import java.util.List;
import java.util.Vector;

/**
 * Container for the defined MBeans and their default settings parsed from XML.
 */
class DefinedMBeanSet implements XMLParser.ParsableObject, IMBeanConfiguration
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)21 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/DefinedMBeanSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:21"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 150689,189922"; //$NON-NLS-1$
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.DefinedMBeanSet"; //$NON-NLS-1$
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Each element must be a DefinedMBean, because prepare casts without checking.
	 */
	public Vector mbean = new Vector();
	public String defaultMBeanType;
	public String defaultMBeanServerClassName;
	public String registrationEngineClassName;

    /**
     * Preparing each MBean validates its required fields. The first invalid one throws and stops
     * the loop.
     */
    public void prepare() throws Exception
    {
    	// Prepare each contained mbean
    	for (int i = 0; i < mbean.size(); ++i)
        {
    		DefinedMBean dmb = (DefinedMBean)mbean.get(i);
    		dmb.prepare();
        }
    }

    /**
	 * This class will be equal to any other instance of this class.
	 *
	 * {@inheritDoc}
	 */
	public boolean equals(Object o)
	{
		return (o instanceof DefinedMBeanSet);
	}

	/**
	 * All instances are equal, so all share the same hash code.
	 *
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		return DefinedMBeanSet.class.getName().hashCode();
	}

	/**
     * returns the class name of included mbeans
     * @return Name of the class
     */
    public String getmbeanClassName()
    {
    	return "com.ibm.tivoli.itcam.toolkit.ai.xml.DefinedMBean"; //$NON-NLS-1$
    }

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration#getDefinedMBeans()
	 */
	public List getDefinedMBeans()
	{
		return this.mbean;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration#getDefaultMBeanType()
	 */
	public String getDefaultMBeanType()
	{
		return this.defaultMBeanType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration#getDefaultMBeanServerClassName()
	 */
	public String getDefaultMBeanServerClassName()
	{
		return defaultMBeanServerClassName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration#getRegistrationEngineClassName()
	 */
	public String getRegistrationEngineClassName()
	{
		return this.registrationEngineClassName;
	}
}
