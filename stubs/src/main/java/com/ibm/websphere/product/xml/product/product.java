// Stand-in for the application server's com.ibm.websphere.product.xml.product.product (an installed product as WASProduct lists it: id and version).
package com.ibm.websphere.product.xml.product;

public class product {

    private final String id;
    private final String version;

    public product(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
