/*
 * Holds one external-class symbol definition, made of a symbol name and a class name, both kept in
 * public fields. prepare() rejects a definition that is missing either value. Equality and hashing
 * use only the name, so two definitions with the same name but different class names compare
 * equal.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * Contains configuration data for an external class symbol definition.
 */
public class ExternalClassSymbolDefinition implements XMLParser.ParsableObject {

    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)39 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/ExternalClassSymbolDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:20";
    public static final String MAINT = "@(#)  181667,203350";

    // *****************************
    // Instance Fields
    // *****************************
    /** The symbol name */
    public String name;
    
    /** Name of class for external symbol */
    public String className;
    
    // *****************************
    // Public Methods
    // *****************************
    
    /**
     * Implements method of interface ParsableObject.
     */
    public void prepare() throws Exception {
        // The name is checked first, so a definition lacking both values reports the missing
        // symbol name.
        if (name == null) {
            throw new XML2ObjectException(MessageFormatter.getString(
                    "REQUEST_MAPPER_MISSING_SYMBOL_NAME"));
        }
        if (className == null) {
            throw new XML2ObjectException(MessageFormatter.getString(
                    "REQUEST_MAPPER_MISSING_CLASS_NAME"));
        }
    }
    
    /**
     * @return name of symbol
     */
    String getName() {
        return name;
    }

    /**
     * @return name of class for external symbol
     */
    String getClassName() {
        return className;
    }
    
    // *****************************
    // Object Method Overrides
    // *****************************

    public boolean equals(Object obj) {
        boolean bReturn = false;
        
        if (obj instanceof ExternalClassSymbolDefinition) {
            ExternalClassSymbolDefinition other = (ExternalClassSymbolDefinition)obj;                        
            // this.name must be non-null here or a NullPointerException is thrown; a definition
            // that has passed prepare() meets this. A null obj fails instanceof and yields false.
            bReturn = this.name.equals(other.name);
        }

        return bReturn;
    }

    public int hashCode() {
        // Uses 0 for a null name and otherwise the name's hash, matching equals, which compares
        // names only.
        return name != null ? name.hashCode() : 0;
    }

    public String toString() {
        // Starts with Object's default class-name-and-hash text, then appends both fields, giving
        // for example "...  name=$x  className=a.B".
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("  name=").append(name).
            append("  className=").append(className);
        
        return sb.toString();
    }
}
