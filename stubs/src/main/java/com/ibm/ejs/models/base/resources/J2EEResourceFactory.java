// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.J2EEResourceFactory (a resource factory, e.g. a data source: display name and JNDI name).
package com.ibm.ejs.models.base.resources;

public class J2EEResourceFactory {

    private final String name;
    private final String jndiName;

    public J2EEResourceFactory(String name, String jndiName) {
        this.name = name;
        this.jndiName = jndiName;
    }

    public String getName() {
        return name;
    }

    public String getJndiName() {
        return jndiName;
    }
}
