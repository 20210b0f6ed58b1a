/*
 * Takes a one-time snapshot of JVM and container state when constructed. Heap figures come from
 * the Java runtime and CPU use from ProbeSystem, and only after those are set does the native
 * update run. The getters just return the stored values, so fresh figures need a new instance. The
 * pool counters combine into an in-use count.
 */
package com.welnomex.command;

import com.welnomex.probe.ProbeSystem;

public class RegionInfo implements RegionInfoIntf {
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
         + "\n(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
         + "@(#)11   1.2   ppe.zprobe/src/java/com/welnomex/command/RegionInfo.java, am_ppe.zprobe, claret, 20051209150500 "+
         "12/31/04 10:05:16\n";

   public RegionInfo() {
      totalMemory = Runtime.getRuntime().totalMemory();
      // Used heap is total minus free, so 64 MB total with 24 MB free gives 40 MB used.
      usedMemory = totalMemory - Runtime.getRuntime().freeMemory();
      cpuUtil = ProbeSystem.getAppServerCPU();
      // If the native library is not loaded, this call throws UnsatisfiedLinkError and the object
      // is never built.
      update();
   }

    double cpuUtil;
    long totalMemory;
    long usedMemory;
    private int workerThread;
    private int numTx;
    private int maxJdbc;
    private int pooledJdbc;
    private int availableJdbc;
    /**
     * Starts null and nothing in Java code here assigns it, so callers must allow for a null
     * result.
     */
    private Db2JdbcPooledConnectionInfoIntf[] pooledConnectionInfo = null;

    public double getJvmCpuUtilization() {
        return cpuUtil;
    }
    public long getJvmHeapSize() {
        return totalMemory;
    }
    public long getUsedJvmHeapSize() {
        return usedMemory;
    }
    public int getNumContainerWorkerThread() {
        return workerThread;
    }
    public int getCurrentNumTransaction() {
        return numTx;
    }
    public int getMaxDb2JdbcPoolSize() {
        return maxJdbc;
    }
    public int getDb2JdbcPoolSize() {
        return pooledJdbc;
    }
    public int getNumDb2JdbcPooledConnectionInuse() {
        // For example, 10 pooled connections with 3 available gives 7 in use.
        return pooledJdbc - availableJdbc;
    }
    public Db2JdbcPooledConnectionInfoIntf[] getDb2JdbcPooledConnectionInfo() {
        // Returns the field itself, so any change a caller makes to the array is seen by this
        // object.
        return pooledConnectionInfo; 
    }

   // Fills the thread, transaction and JDBC pool fields natively
   private native void update();
}
