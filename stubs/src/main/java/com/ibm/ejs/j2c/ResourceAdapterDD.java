// Stand-in for the application server's connector class com.ibm.ejs.j2c.ResourceAdapterDD (a resource adapter's deployment descriptor).
package com.ibm.ejs.j2c;

public class ResourceAdapterDD {

    private final String managedConnectionFactoryClass;

    public ResourceAdapterDD(String managedConnectionFactoryClass) {
        this.managedConnectionFactoryClass = managedConnectionFactoryClass;
    }

    public String getManagedConnectionFactoryClass() {
        return managedConnectionFactoryClass;
    }
}
