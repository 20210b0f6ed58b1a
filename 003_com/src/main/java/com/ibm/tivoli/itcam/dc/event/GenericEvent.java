package com.ibm.tivoli.itcam.dc.event;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.List;
import java.util.Vector;

/**
 * POJO to represent the GenericEvent element of a parsed XML configuration file.
 */
public class GenericEvent implements XMLParser.ParsableObject
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + "5724-L62\n\n" + "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" + "@(#)58 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/GenericEvent.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/7/06 11:48:43\n\n";

    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** 
     * The version, family and platform of the supported app server type
     */
    public String version;
    public String family;
    public String platform;
    
    /**
     * The Type child elements.
     */
    public Vector Type;

    /**
     * Constructor
     */
    public GenericEvent()
    {
        // The trace name says Type() though this is the GenericEvent constructor, so trace entries
        // show that name.
        String methodName = "Type()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        // Starts empty so prepare() and getTypes() work even when the element has no Type
        // children.
        Type = new Vector();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * This method is required by the XMLParser.ParsableObject interface.
     * 
     * @throws Exception 
     */
    public void prepare() throws Exception
    {
        final String methodName = "prepare()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        // Every child must implement XMLParser.ParsableObject or the cast throws
        // ClassCastException; the first child that fails to prepare stops the loop and its
        // exception propagates.
        for (int i = 0; i < Type.size(); i++)
        {
            ((XMLParser.ParsableObject)Type.get(i)).prepare();
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * Returns the class name of this tag's Type child elements.
     * 
     * @return The class name of this class's tag's child class.
     */
    public String getTypeClassName()
    {
        String methodName = "getTypeClassName()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }


        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, "com.ibm.tivoli.itcam.dc.event.Type");
        }

        // Fully qualified so the parser can load the child class by name; renaming or moving Type
        // must update this string.
        return "com.ibm.tivoli.itcam.dc.event.Type";
    }

    /**
     * Checks whether this object is equal to another object.
     * 
     * @param o An Object that may or may not be a GenericEvent.
     * 
     * @return true if o is equivalent to this.
     */
    public boolean equals(Object o)
    {
        String methodName = "equals(Object o)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }

        // Equality ignores version, family, platform and the Type list, and hashCode is not
        // overridden to match.
        return o instanceof GenericEvent;
    }

    /**
     * Retrieves the group of Type objects.
     * 
     * @return The 0 or more Type objects encapsulated in this GenericEvent.
     */
    public List getTypes()
    {
        String methodName = "getContextObjects()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }

        // Returns the live Vector rather than a copy, so callers' changes alter this object's Type
        // list.
        return Type;
    }

    /**
     * Returns the tag name corresponding to this class, which for obvious
     * reasons is "GenericEvent".
     * 
     * @return "GenericEvent", per the name of this class.
     */
    protected String getTagName()
    {
        String methodName = "getTagName()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, "GenericEvent");
        }

        return "GenericEvent";
    }
}
