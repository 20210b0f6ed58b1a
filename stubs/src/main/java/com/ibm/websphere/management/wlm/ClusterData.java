// Stand-in for the application server's workload-management class com.ibm.websphere.management.wlm.ClusterData (a cluster's name and MBean).
package com.ibm.websphere.management.wlm;

import java.io.Serializable;
import javax.management.ObjectName;

public class ClusterData implements Serializable {

    public String clusterName;
    public ObjectName clusterObjectName;
}
