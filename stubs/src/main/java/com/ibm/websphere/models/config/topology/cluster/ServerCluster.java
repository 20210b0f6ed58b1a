// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.topology.cluster.ServerCluster (a cluster and its members, cluster.xml).
package com.ibm.websphere.models.config.topology.cluster;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ServerCluster extends EObjectImpl {

    private final String name;
    private final EList members = new BasicEList();

    public ServerCluster(String name, ClusterMember[] members) {
        this.name = name;
        for (int i = 0; i < members.length; i++) {
            this.members.add(members[i]);
        }
    }

    public String getName() {
        return name;
    }

    public EList getMembers() {
        return members;
    }
}
