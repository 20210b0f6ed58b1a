// Stand-in for the application server's 5.0 performance-monitoring client com.ibm.websphere.pmi.client.PmiClient: the stand-in server has no 5.0 admin connector, so it answers no statistics (null).
package com.ibm.websphere.pmi.client;

import com.ibm.websphere.pmi.stat.MBeanStatDescriptor;
import com.ibm.websphere.pmi.stat.Stats;

public class PmiClient {

    public PmiClient(String host, String port, String version, boolean init, String connectorType) {
    }

    public Stats[] getStats(String nodeName, String serverName, MBeanStatDescriptor[] descriptors, boolean recursive) {
        return null;
    }
}
