// Stand-in for the application server's performance-monitoring class com.ibm.websphere.pmi.stat.MBeanLevelSpec (the instrumentation level to set on an MBean's statistics).
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;
import javax.management.ObjectName;

public class MBeanLevelSpec implements Serializable {

    private final ObjectName mbean;
    private final StatDescriptor descriptor;
    private final int level;

    public MBeanLevelSpec(ObjectName mbean, StatDescriptor descriptor, int level) {
        this.mbean = mbean;
        this.descriptor = descriptor;
        this.level = level;
    }
}
