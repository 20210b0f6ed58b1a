// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.topology.cluster.ClusterMember (a server of a cluster and its weight).
package com.ibm.websphere.models.config.topology.cluster;

public class ClusterMember {

    private final String memberName;
    private final String nodeName;
    private final int weight;

    public ClusterMember(String memberName, String nodeName, int weight) {
        this.memberName = memberName;
        this.nodeName = nodeName;
        this.weight = weight;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getWeight() {
        return weight;
    }
}
