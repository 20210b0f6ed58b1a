// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSStats (the statistics of one monitored module).
package com.ibm.websphere.pmi.stat;

public interface WSStats {
}
