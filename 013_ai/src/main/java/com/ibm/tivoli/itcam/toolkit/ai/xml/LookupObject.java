/*
 * Describes one JNDI lookup entry read from XML: the class of the remembered object, the interface
 * it implements and the name of the field that links to it, all exposed through the IJNDILookup
 * getters. prepare checks that the class and the interface are present and derives the class's
 * simple name. getRememberedObjectClassType can return that simple name only after prepare has
 * run.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IJNDILookup;

class LookupObject implements XMLParser.ParsableObject, IJNDILookup
{

    public static final String ID = "@(#)26 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/LookupObject.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:25";
    public static final String MAINT = "@(#) 150689,160441,189922";
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.LookupObject";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * The class is checked before the interface, so an entry missing both reports the missing
     * class; rememberedObjectFieldName is never checked.
     */
    public void prepare( ) throws Exception
    {
        if (rememberedObjectClass != null)
        {
            // Simple class name without the package prefix
            int idx = rememberedObjectClass.lastIndexOf('.');
            // For example, "com.x.Widget" gives idx 5 and the type "Widget"; a name with no dot,
            // such as "Widget", is used whole.
            if (idx >= 0) rememberedObjectClassType = rememberedObjectClass.substring(idx+1);
            else rememberedObjectClassType = rememberedObjectClass;

            if (implementsInterface == null)
            {
                throw new XML2ObjectException(MessageFormatter.getString("MISSING_IMPLEMENTSINTERFACE"));
            }
        }
        else
        {
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_REMEMBEREDOBJECTCLASS"));
        }
    }
    
    private boolean getClassFailed, getConstructorFailed; 

   
    public String getImplementedInterfaceName()
    {
    	return implementsInterface;
    }
	 
    public String getRememberedObjectClassName()
    {
    	return rememberedObjectClass;
    }
    public String getRememberedObjectClassType()
    {
    	return rememberedObjectClassType;
    }
    public String getRememberedObjectLinkFieldName() 
    {
    	return rememberedObjectFieldName;
    }
    /**
     * Set only by prepare, so it stays null until prepare has run.
     */
    private String rememberedObjectClassType;
    
    
    public String implementsInterface;
	public String rememberedObjectClass;
	public String rememberedObjectFieldName;
}
