// Stand-in for the application server's 5.0 performance-monitoring class com.ibm.websphere.pmi.stat.MBeanStatDescriptor (the statistics of an MBean, named by its ObjectName).
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;
import javax.management.ObjectName;

public class MBeanStatDescriptor implements Serializable {

    private final ObjectName objectName;

    public MBeanStatDescriptor(ObjectName objectName) {
        this.objectName = objectName;
    }

    public ObjectName getObjectName() {
        return objectName;
    }
}
