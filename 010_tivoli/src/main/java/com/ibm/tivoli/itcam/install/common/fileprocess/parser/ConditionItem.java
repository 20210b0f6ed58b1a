/*
 * One name/value pair read from the attributes of a condition-item element; parse stores both
 * strings as given and untrimmed, and either is null when its attribute is missing.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Node;

public class ConditionItem {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    private String name;
    private String value;
    
    public String getName() {
        return name;
    }
    public String getValue() {
        return value;
    }
    
    /**
     * Calling parse again overwrites both fields, so an instance reflects only the last node it
     * read.
     */
    void parse(Node n){
        Map atrs = ParserUtil.getNodeAttributes(n);

        name = (String)atrs.get("name");
        value = (String)atrs.get("value");
    }
}
