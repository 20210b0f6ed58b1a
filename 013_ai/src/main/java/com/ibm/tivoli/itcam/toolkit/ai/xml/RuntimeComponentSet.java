/*
 * Holds the list of runtime components parsed from configuration and sorts it once every entry is
 * prepared. Before any sort, prepare runs each entry's own prepare, so the sort sees parsed
 * priorities. getComponentList then hands out a copy of the list, made once and cached.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.ArrayList;
import java.util.List;

class RuntimeComponentSet implements XMLParser.ParsableObject {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String ID = "@(#)29 1.2.2.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RuntimeComponentSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:15";

    public static final String MAINT = "@(#) 150689,182741,189922,203350";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.RuntimeComponentSet";

    private final static ITraceLogger traceLogger = ProxyLogger
            .getTraceLogger(TRACE_LOGGER);

    /**
     * @summary Hidden class version field
     */

    private static final long serialVersionUID = 1;

    /**
     * Filled by the XML object builder. getcomponentClassName tells the builder which class each
     * element must be, and prepare casts each one to RuntimeComponent.
     */
    public SortableList component = new SortableList();


    public void prepare() throws Exception {

        // Each entry must be prepared before the sort below. Otherwise every priority would still
        // read 0. The first entry that fails stops the loop, and the list is left unsorted.
        for (int i = 0; i < component.size(); i++) {

            RuntimeComponent next = (RuntimeComponent) component.get(i);
            next.prepare();
        }

        // Sort based on priority
        component.sort();

    }


    /**
     * Follows the get<field>ClassName pattern that names the element type for the component list.
     */
    public String getcomponentClassName() {
        return ("com.ibm.tivoli.itcam.toolkit.ai.xml.RuntimeComponent");
    }


    /**
     * Any two sets are equal regardless of contents. hashCode returns a per-class constant to
     * match.
     */
    public boolean equals(Object o) {
        return (o instanceof RuntimeComponentSet);
    }

    public int hashCode() {
        return RuntimeComponentSet.class.hashCode();
    }

    /**
     * Cached copy of component, created on first request and never rebuilt.
     */
    private transient volatile List componentList;


    List getComponentList() {

        if (componentList == null) {
            // The copy is taken once. Later changes to component do not show here, and a call made
            // before prepare caches the unsorted order. Two threads racing here may each build a
            // copy, and either copy may be kept.
            componentList = new ArrayList(component);
        }

        return componentList;
    }
}
