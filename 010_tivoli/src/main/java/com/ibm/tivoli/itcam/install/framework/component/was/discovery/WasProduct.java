/*
 * Reads the products installed under an application server directory from the XML files in its
 * properties/version directory, one WasProduct per file whose name ends in .product. parse walks
 * the directory, parses each such file and fills a new product with the name attribute, the id and
 * version texts and the directory it was found in; the getters only return those values. A file
 * that fails to parse is traced and skipped, so the other products are still returned.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A product installed in an application server directory, read from its
 * properties/version/*.product file: &lt;product name="..."&gt;&lt;id&gt;ND&lt;/id&gt;&lt;version&gt;6.1.0.0&lt;/version&gt;.
 */
public class WasProduct {

    private static final String CLASSNAME = WasProduct.class.getName();

    private String pID;
    private String pName;
    private String pVersion;
    private String pHome;

    /**
     * @param type the server type the discovery looks for (traced only: every product is returned)
     * @return the products of the directory (WasProduct), or null when it has none
     */
    public static Vector parse(String wasHome, int type) {
        final String METHOD = "parse(String, int)";
        // listFiles gives null when the directory is missing or can't be read; the loop condition
        // checks for that, so such a home yields no products.
        File[] files = new File(wasHome, "properties" + File.separator + "version").listFiles();
        Vector products = new Vector();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().endsWith(".product")) {
                continue;
            }
            try {
                Element root = new XmlDomParseUtil(files[i].getPath()).getDocument().getDocumentElement();
                WasProduct product = new WasProduct();
                product.pName = root.getAttribute("name");
                product.pID = text(root, "id");
                product.pVersion = text(root, "version");
                product.pHome = wasHome;
                products.add(product);
            } catch (Exception e) {
                WASlog.writeTraceException(LogLevel.DEBUG_MID, CLASSNAME, METHOD, files[i].getPath(), e);
            }
        }
        WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, wasHome + " (type " + type + "): " + products.size() + " products");
        // An empty result becomes null, so callers must test for null rather than for a size of 0.
        return products.isEmpty() ? null : products;
    }

    public String getPID() {
        return pID;
    }

    public String getPName() {
        return pName;
    }

    public String getPVersion() {
        return pVersion;
    }

    public String getPHome() {
        return pHome;
    }

    /**
     * Takes the first element of the tag anywhere under the root, trimmed; a missing tag gives ""
     * rather than null, so a product file without a version element gets version "".
     */
    private static String text(Element root, String tag) {
        NodeList nodes = root.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
