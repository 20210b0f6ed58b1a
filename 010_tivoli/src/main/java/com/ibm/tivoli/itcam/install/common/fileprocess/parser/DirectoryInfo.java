/*
 * Describes a directory target: its path from the element text, plus an optional permission, a
 * file pattern and whether subdirectories are included. The constructor sets the defaults and
 * parse overwrites all four fields from one element.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Node;

public class DirectoryInfo {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    private String name;

    private boolean includeSubdir;

    private String permission;

    private String pattern;

    public DirectoryInfo() {
        super();
        this.includeSubdir = true;
        this.permission = null;
        this.pattern = null;
    }

    public boolean isIncludeSubdir() {
        return includeSubdir;
    }

    public String getName() {
        return name;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * @return Returns the permission.
     */
    public String getPermission() {
        return permission;
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);

        // Permission and pattern are trimmed and otherwise kept as raw strings, null when absent.
        permission = (String) atrs.get("permission");
        if (permission != null) {
            permission = permission.trim();
        }

        pattern = (String) atrs.get("pattern");
        if (pattern != null) {
            pattern = pattern.trim();
        }

        // With no include-subdir attribute the default true holds; otherwise only the exact "true"
        // keeps it, so "false" or "yes" give false.
        if (atrs.get("include-subdir") == null) {
            includeSubdir = true;
        } else {
            includeSubdir = "true".equals((String) atrs.get("include-subdir"));
        }

        // the name is the value of the element's first child.
        this.name = n.getFirstChild().getNodeValue();
        if (name != null) {
            name = name.trim();
        }
    }

}
