/*
 * Describes one runtime component read from configuration: a required name, a required class name
 * and an optional numeric priority. prepare validates the two names, turns the priority text into
 * an int (5 when absent), and then runs the parent tag's own preparation. Equality and hashing use
 * the name alone, and getPriority supplies the value that the enclosing set sorts on.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeComponentConfigInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISortableTag;

class RuntimeComponent extends EnableableXMLTag implements XMLParser.ParsableObject,
        IRuntimeComponentConfigInfo, ISortableTag {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String ID = "@(#)28 1.2.2.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RuntimeComponent.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:14";

    public static final String MAINT = "@(#) 150689,182741,189922,203350";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.RuntimeComponent";

    private final static ITraceLogger traceLogger = ProxyLogger
            .getTraceLogger(TRACE_LOGGER);

    /**
     * @summary Hidden class version field
     */

    private static final long serialVersionUID = 1;

    public String name;

    public String className;

    /**
     * Kept as text because it comes straight from configuration. prepare turns it into iPriority.
     */
    public String priority; // Optional value

    /**
     * Holds 0 until prepare runs, because int fields start at zero. After prepare it holds either
     * DEFAULT_PRIORITY or the parsed value.
     */
    private transient int iPriority; // Parsed priority value

    private static final int DEFAULT_PRIORITY = 5;

    public void prepare() throws Exception {

        // Validate first

        if (name == null)
        {
            throw (new XML2ObjectException(MessageFormatter
                    .getString("MISSING_RUNTIME_COMPONENT_NAME")));
        }

        if (className == null)
        {
            throw (new XML2ObjectException(MessageFormatter
                    .getString("MISSING_RUNTIME_COMPONENT_CLASS_NAME")));
        }

        // The default is set on every call, so an absent priority always ends up as 5.
        iPriority = DEFAULT_PRIORITY;

        // Validate priority if it exists

        if (priority != null)
        {

            try {
                // Integer.parseInt accepts signed decimal text, so "08" gives 8 and "-2" gives -2.
                // Text such as "high" or " 3" with a space throws and becomes an
                // XML2ObjectException.
                iPriority = Integer.parseInt(priority);
            } catch (NumberFormatException nfe) {
                throw (new XML2ObjectException("Invalid priority value: "
                        + priority));
            }
        }

        // Runs only after this tag's own fields have passed validation, so a missing name or class
        // name is reported before anything the parent checks.
        super.prepare();

    }


    public String getComponentName() {
        return (name);
    }


    public String getClassName() {
        return (className);
    }


    /**
     * Two components are equal when their names match, whatever their class names or priorities.
     * If this component's name is null, the resulting exception is caught and printed, and the
     * result is false.
     */
    public boolean equals(Object o) {

        boolean bReturn = false;

        if (o instanceof RuntimeComponent) {

            try {

                RuntimeComponent other = (RuntimeComponent) o;

                bReturn = name.equals(other.name);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (bReturn);
    }


    /**
     * Hashes the same single field that equals compares, and uses 0 for a null name.
     */
    public int hashCode() {
        return (name != null ? name.hashCode() : 0);
    }


    public int getPriority() {
        return (iPriority);
    }
}
