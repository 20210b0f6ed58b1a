package com.ibm.tivoli.itcam.install.framework.configurator.was.util;

/**
 * A name/value parameter of a server's JVM in server.xml (an environment entry or a system
 * property), with its xmi:id and description.
 */
public class JvmParameter {

    private String xmiId;
    private String name;
    private String value;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setXmiId(String xmiId) {
        this.xmiId = xmiId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toString() {
        return name + "=" + value + " (" + xmiId + (desc == null ? "" : ", " + desc) + ")";
    }
}
