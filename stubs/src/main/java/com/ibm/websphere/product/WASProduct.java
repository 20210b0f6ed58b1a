// Stand-in for the application server's com.ibm.websphere.product.WASProduct: the products installed in the running server's folder (system property was.install.root), as WASDirectory reads them.
package com.ibm.websphere.product;

import com.ibm.websphere.product.xml.product.product;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WASProduct {

    public Iterator getProducts() {
        WASProductInfo[] infos = new WASDirectory(System.getProperty("was.install.root")).getWASProductInfoInstances();
        List products = new ArrayList();
        for (int i = 0; i < infos.length; i++) {
            products.add(new product(infos[i].getId(), infos[i].getVersion()));
        }
        return products.iterator();
    }
}
