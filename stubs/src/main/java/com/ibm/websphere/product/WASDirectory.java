// Stand-in for the application server's com.ibm.websphere.product.WASDirectory: the products installed in a server folder, read from its properties/version/*.product files (<product><id>..</id><version>..</version></product>).
package com.ibm.websphere.product;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WASDirectory {

    private final String wasHome;

    public WASDirectory(String wasHome) {
        this.wasHome = wasHome;
    }

    public WASProductInfo[] getWASProductInfoInstances() {
        List result = new ArrayList();
        File[] files = wasHome == null ? null : new File(wasHome, "properties" + File.separator + "version").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().endsWith(".product")) {
                continue;
            }
            try {
                Element product = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[i]).getDocumentElement();
                result.add(new WASProductInfo(text(product, "id"), text(product, "version")));
            } catch (Exception e) {
                // not a product file
            }
        }
        return (WASProductInfo[]) result.toArray(new WASProductInfo[result.size()]);
    }

    private static String text(Element e, String name) {
        NodeList list = e.getElementsByTagName(name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
