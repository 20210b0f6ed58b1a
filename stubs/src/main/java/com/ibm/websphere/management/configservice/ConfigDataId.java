// Stand-in for the application server's com.ibm.websphere.management.configservice.ConfigDataId (the id of a configuration object).
package com.ibm.websphere.management.configservice;

public class ConfigDataId {

    private final String id;

    public ConfigDataId(String id) {
        this.id = id;
    }

    /** An id that names its document and object is resolved. */
    public boolean isResolved() {
        return id != null && id.indexOf('|') >= 0;
    }
}
