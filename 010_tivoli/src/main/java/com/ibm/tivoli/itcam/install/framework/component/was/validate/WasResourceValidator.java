package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the resources of a node of the application server's configuration.
 */
public class WasResourceValidator {

    /**
     * The data source the managing server's install creates.
     */
    public static final String JNDI_NAME = "jdbc/WelnomexDataSource";

    /**
     * @return whether the node's resources.xml already has a resource of the JNDI name
     *         jdbc/WelnomexDataSource
     */
    public static boolean isJNDIExist(String profileHome, String cellName, String nodeName) {
        final String METHOD = "isJNDIExist(String, String, String)";
        File resources = new File(profileHome + File.separator + "config" + File.separator + "cells" + File.separator + cellName
                + File.separator + "nodes" + File.separator + nodeName + File.separator + "resources.xml");
        if (!resources.isFile()) {
            return false;
        }
        try {
            NodeList all = new XmlDomParseUtil(resources.getPath()).getDocument().getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                if (JNDI_NAME.equals(((Element) all.item(i)).getAttribute("jndiName"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, WasResourceValidator.class.getName(), METHOD, resources.getPath(), e);
        }
        return false;
    }
}
