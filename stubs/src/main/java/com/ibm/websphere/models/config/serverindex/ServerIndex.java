// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.serverindex.ServerIndex (the servers of a node, serverindex.xml).
package com.ibm.websphere.models.config.serverindex;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ServerIndex extends EObjectImpl {

    private final EList serverEntries = new BasicEList();

    public ServerIndex(ServerEntry[] entries) {
        for (int i = 0; i < entries.length; i++) {
            serverEntries.add(entries[i]);
        }
    }

    public EList getServerEntries() {
        return serverEntries;
    }
}
