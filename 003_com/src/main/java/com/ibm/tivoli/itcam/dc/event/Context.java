package com.ibm.tivoli.itcam.dc.event;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * POJO to represent a Context element of a parsed XML configuration file.
 */
public class Context implements XMLParser.ParsableObject {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
            "@(#)57 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/Context.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/7/06 11:48:42\n\n";

    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * The index of the Context.
     */
    public String index;

    /**
     * A description of the Context.
     */
    public String description;

    /**
     * The type.
     */
    public String type;

    public String fieldName;

    /**
     * The name of the ARM 4 name/value pair for this context.
     */
    public String arm4ContextPropertyName;

    /**
     * Constructor
     */
    public Context() {
    		// Construction does nothing beyond tracing; all fields stay null until the XML parser
    		// fills them.
    		String methodName = "Context()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * This method is required by the XMLParser.ParsableObject interface.
     *
     * @throws Exception
     */
    public void prepare() throws Exception {
    		String methodName = "prepare()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        // No additional work is required to prepare this object.

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * Checks whether this object is equal to another object.
     *
     * @param o An Object that may or may not be a Context.
     * @return true if o is equivalent to this.
     */
    public boolean equals(Object o) {
    		// Any two Context objects compare equal whatever their field values, and hashCode is
    		// not overridden to match.
    		String methodName = "equals(Object o)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
        return o instanceof Context;
    }

    /**
     * Returns the tag name corresponding to this class, which for obvious
     * reasons is "Context".
     *
     * @return "Context", per the name of this class.
     */
    protected String getTagName() {
    		String methodName = "getTagName()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, "Context");
        }
        // Must match the XML element name the parser maps to this class.
        return "Context";
    }
}
