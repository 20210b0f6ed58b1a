// Stand-in for the application server's Perf MBean (WebSphere:type=Perf): its operations getStatsArray(StatDescriptor[], Boolean) and getStatisticSet() answer the statistics of the JVM module (jvmRuntimeModule: HeapSize and UsedMemory in KB, UpTime in seconds, from this JVM) and the "basic" statistic set.
package com.ibm.ws.pmi.server;

import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.ws.pmi.stat.BoundedRangeStatisticImpl;
import com.ibm.ws.pmi.stat.CountStatisticImpl;
import com.ibm.ws.pmi.stat.StatsImpl;
import java.lang.management.ManagementFactory;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;

public class Perf implements DynamicMBean {

    public static final String JVM_MODULE = "jvmRuntimeModule";

    private static final String STATS_ARRAY_SIGNATURE = "[Lcom.ibm.websphere.pmi.stat.StatDescriptor;";

    /**
     * The statistics of each module named by a descriptor, null for an unknown module.
     */
    public WSStats[] getStatsArray(StatDescriptor[] descriptors, Boolean recursive) {
        WSStats[] result = new WSStats[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            String[] path = descriptors[i].getPath();
            // Only a one-element path naming jvmRuntimeModule gets statistics here, and the
            // recursive flag is ignored; the server's Perf MBean also answers its other modules,
            // and their sub-modules when recursive is true.
            if (path.length == 1 && JVM_MODULE.equals(path[0])) {
                result[i] = jvmStats();
            }
        }
        return result;
    }

    /**
     * "none", "basic", "extended", "all" or "custom".
     */
    public String getStatisticSet() {
        // A fixed value here; the server's Perf MBean returns the statistic set configured for the
        // server.
        return "basic";
    }

    public Object invoke(String operation, Object[] params, String[] signature) throws ReflectionException {
        int count = signature == null ? 0 : signature.length;
        if (operation.equals("getStatsArray") && count == 2 && signature[0].equals(STATS_ARRAY_SIGNATURE)) {
            return getStatsArray((StatDescriptor[]) params[0], (Boolean) params[1]);
        }
        if (operation.equals("getStatisticSet") && count == 0) {
            return getStatisticSet();
        }
        throw new ReflectionException(new NoSuchMethodException(operation), "No such operation: " + operation);
    }

    public MBeanInfo getMBeanInfo() {
        MBeanOperationInfo[] operations = {
            new MBeanOperationInfo("getStatsArray", "statistics of modules", new MBeanParameterInfo[] {
                new MBeanParameterInfo("descriptors", STATS_ARRAY_SIGNATURE, ""),
                new MBeanParameterInfo("recursive", "java.lang.Boolean", "") },
                "[Lcom.ibm.websphere.pmi.stat.WSStats;", MBeanOperationInfo.INFO),
            new MBeanOperationInfo("getStatisticSet", "statistic set in force", new MBeanParameterInfo[0],
                "java.lang.String", MBeanOperationInfo.INFO) };
        return new MBeanInfo(getClass().getName(), "Perf MBean", new MBeanAttributeInfo[0],
                new MBeanConstructorInfo[0], operations, new MBeanNotificationInfo[0]);
    }

    public Object getAttribute(String attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute);
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute.getName());
    }

    public AttributeList getAttributes(String[] attributes) {
        return new AttributeList();
    }

    public AttributeList setAttributes(AttributeList attributes) {
        return new AttributeList();
    }

    private static WSStats jvmStats() {
        Runtime rt = Runtime.getRuntime();
        long now = System.currentTimeMillis();
        WSStatistic[] statistics = {
            new BoundedRangeStatisticImpl(1, "HeapSize", rt.totalMemory() / 1024, now, 0, rt.maxMemory() / 1024),
            new CountStatisticImpl(3, "UsedMemory", (rt.totalMemory() - rt.freeMemory()) / 1024),
            new CountStatisticImpl(4, "UpTime", ManagementFactory.getRuntimeMXBean().getUptime() / 1000)
        };
        return new StatsImpl(JVM_MODULE, JVM_MODULE, statistics, new WSStats[0]);
    }
}
