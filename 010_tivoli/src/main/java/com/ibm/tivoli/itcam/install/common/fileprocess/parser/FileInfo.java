/*
 * Describes one file target: its name from the element text, a permission string, and expand and
 * escape flags read from attributes. The constructor presets expand and escape to true, but parse
 * then resets both from the element.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Node;

public class FileInfo {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    private String name;

    private boolean expand;

    private boolean escape;

    private String permission;

    public FileInfo() {
        super();
        this.expand = true;
        this.escape = true;
        this.permission = null;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isEscape() {
        return escape;
    }

    public String getName() {
        return name;
    }

    /**
     * @return Returns the permission.
     */
    public String getPermission() {
        return permission;
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);

        // expand defaults to true when the attribute is absent; when it is present, only the exact
        // "true" keeps it true.
        if (atrs.get("expand") == null) {
            expand = true;
        } else {
            expand = "true".equals((String) atrs.get("expand"));
        }

        // Unlike expand, escape has no branch for an absent attribute, so after parse it is false
        // unless the attribute is exactly "true", even though the constructor set it to true.
        escape = "true".equals((String) atrs.get("escape"));

        permission = (String) atrs.get("permission");
        if (permission != null) {
            permission = permission.trim();
        }

        // the name is the value of the element's first child.
        this.name = n.getFirstChild().getNodeValue();
        if (name != null) {
            name = name.trim();
        }
    }
}
