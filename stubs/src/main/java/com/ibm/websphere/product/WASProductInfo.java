// Stand-in for the application server's com.ibm.websphere.product.WASProductInfo (an installed product as WASDirectory lists it: id and version).
package com.ibm.websphere.product;

public class WASProductInfo {

    private final String id;
    private final String version;

    public WASProductInfo(String id, String version) {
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
