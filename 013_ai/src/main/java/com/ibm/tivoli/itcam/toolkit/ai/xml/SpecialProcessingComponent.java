package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISpecialProcessingComponentConfigInfo;

/**
 * REPRESENTS ONE SPECIAL PROCESSING COMPONENT, consisting of a set of targets and a configuration property; this class parses the XML
 */
class SpecialProcessingComponent extends EnableableXMLTag implements XMLParser.ParsableObject,
		ISpecialProcessingComponentConfigInfo {

    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)31 1.3.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SpecialProcessingComponent.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:26";
    public static final String MAINT = "@(#) 150689,163180,189922,203350";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SpecialProcessingComponent";

    /**
     * Trace logger for this class; no method in this class writes to it.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/******************************************************************************/
	/* CLASS DATA MEMBERS                                                         */
	/* These values are available to all methods at runtime                       */
	/******************************************************************************/
	public String componentName;
	/**
	 * Optional; it is returned as is and may be null.
	 */
	public String configProperty;
	/**
	 * Optional; when it is absent, doesItApply always returns false.
	 */
	public TargetSet targets;

	/************************************************************************/
	/* NAME: prepare                                   ENTRY POINT CLASS    */
	/*                                                 METHOD EXTERNAL      */
	/*                                                 AVAILABILITY SELECT  */
	/* PURPOSE:                                                             */
	/*   Called after the full object graph is populated from XML data      */
	/* INPUT: none                                                          */
	/* OUTPUT: none                                                         */
	/* PSEUDOCODE: See source code                                          */
	/************************************************************************/
	public void prepare() throws Exception
	{
		// The base class is prepared first, so its enabled state is in place before this component
		// is used.
		super.prepare();
		// A component name is required. equals and hashCode key on it, and without it parsing
		// fails with a message.
		if (componentName == null)
			throw new XML2ObjectException(
					MessageFormatter.getString("MISSING_SPECIAL_PROCESSING_COMPONENT_NAME"));

		// Only a targets element that is present is prepared; a missing one is allowed.
		if (this.targets != null)
			targets.prepare();
	}

	/************************************************************************/
	/* NAME: doesItApply                                                    */
	/*                                                 METHOD EXTERNAL      */
	/*                                                 AVAILABILITY SELECT  */
	/* PURPOSE:                                                             */
	/*   If the component is enabled,                                       */
	/*   return true if and only if the targets apply                       */
	/* INPUT:                                                               */
	/*   className - the name of the class being loaded                     */
	/*   classFileImage - the class file image of the class being loaded    */
	/*   classLoader - the class loader which is loading the class          */
	/*   classType - the kind of item being loaded                          */
	/* OUTPUT:                                                              */
	/*   bReturn -  returns true if the component is enabled and the       */
	/*          targets indicate that the special processing applies,       */
	/*          and false otherwise                                         */
	/************************************************************************/
	public boolean doesItApply(String className, byte[] classFileImage, ClassLoader classLoader, String classType)
	{
		// The result stays false unless the component is enabled and has targets.
		boolean bReturn = false;

		// The enabled check comes first, so a disabled component never consults its targets.
		if (isEnabled() && (targets!=null))
			bReturn = targets.doesItApply(className, classFileImage, classLoader, classType);

		return bReturn;
	}
	
	/************************************************************************/
	/* NAME: getSpecialProcessingComponentName                              */
	/*                                                 METHOD EXTERNAL      */
	/*                                                 AVAILABILITY SELECT  */
	/* PURPOSE:                                                             */
	/*    Returns the name of the special-processing component              */
	/* INPUT:                                                               */
	/* OUTPUT:                                                              */
	/*    componentName - the component name                                */
	/************************************************************************/
	public String getSpecialProcessingComponentName() {
		return componentName;
	}


    /**
     * Components are equal by name alone, whatever their targets or config property.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof SpecialProcessingComponent) {
        	SpecialProcessingComponent other = (SpecialProcessingComponent)o;
        	// Relies on componentName being non-null, which prepare enforces.
        	bReturn = (this.componentName.equals(other.componentName));
        }
        return bReturn;
    }
    
    /**
     * Uses the name, so it is consistent with equals; it returns 0 when the name is null.
     */
    public int hashCode() {
    	return (this.componentName!=null?this.componentName.hashCode():0);
    }

	/************************************************************************/
	/* NAME: getSpecialProcessingComponentConfigPropName                    */
	/*                                                 METHOD EXTERNAL      */
	/*                                                 AVAILABILITY SELECT  */
	/* PURPOSE:                                                             */
	/*    If specified, returns the config property name of the            */
	/*    special-processing component                                      */
	/* INPUT:                                                               */
	/* OUTPUT:                                                              */
	/*    configProperty - the config property name                         */
	/************************************************************************/
	public String getSpecialProcessingComponentConfigPropName() {
		return configProperty;
	}

}
