package com.ibm.tivoli.itcam.tema.was6;

import com.ibm.tivoli.itcam.tema.was.WasMBeanAccessor;
import com.ibm.tivoli.itcam.tema.was.WasStatsWrapper;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is the MBeanAccessor specialized for WebSphere 6.
 *
 */
public class Was6MBeanAccessor extends WasMBeanAccessor {

  /**
   * Get the PMI statistics
   * @return Array of WS stats objects
   */
  public WasStatsWrapper[] getPmiStats(List modules) {
    // One descriptor per module name, each a single-element path; every element of modules must be
    // a String.
    StatDescriptor[] sdArray = new StatDescriptor[modules.size()];
    for (int i=0; i<sdArray.length; i++) {
      sdArray[i] = new StatDescriptor(new String[] {(String) modules.get(i) });
    }

    String method = "getStatsArray";
    // Boolean.TRUE is passed as the second operation argument.
    Object[] params = {sdArray, Boolean.TRUE};
    // The signature strings must match the MBean operation's parameter types exactly, including
    // the JVM array form for StatDescriptor[].
    String[] signature = {"[Lcom.ibm.websphere.pmi.stat.StatDescriptor;",
      "java.lang.Boolean"};

    PerfInvokePrivilegedAction act =
      new PerfInvokePrivilegedAction(method, params, signature);
    WSStats[] wsStatsResult = (WSStats[]) act.perform();

    WasStatsWrapper[] result = null;
    if (wsStatsResult != null) {
      // The stats come in the order of the descriptors; each is tagged with its own module name,
      // which prefixes the ids of its unnamed statistics.
      ArrayList wrappers = new ArrayList();
      for (int i = 0; i < wsStatsResult.length; i++) {
        wrappers.addAll(Arrays.asList(Was6StatsWrapper.getArrayOfStats(
          new WSStats[] { wsStatsResult[i] }, (String) modules.get(i))));
      }
      result = (WasStatsWrapper[]) wrappers.toArray(new WasStatsWrapper[0]);
    }

    // Null when the invocation returned no stats.
    return result;
  }

  /**
   * Get the PMI level
   * @return -1 if the PMI level could not be discerned; 0=OFF in server;
   * 10=Basic in server; 11=Extended in server; 12=All in server;
   * 13=Custom in server;
   */
  public int getPmiLevel(String module) {
    // The level comes from the server-wide statistic set, so the module argument does not affect
    // the result.
    String stSet = (String) invokePerfMBean("getStatisticSet",
      new Object[0], new String[0]);
    // Any unrecognised or null set name leaves -1.
    int result = -1;

    // Map the server's statistic set name to a level
    if ("none".equals(stSet))
      result = 0;
    else if ("basic".equals(stSet))
      result = 10;
    else if ("extended".equals(stSet))
      result = 11;
    else if ("all".equals(stSet))
      result = 12;
    else if ("custom".equals(stSet))
      result = 13;

    return result;
  }

  /**
   * Handle a change in PMI level.  Does nothing here.
   */
  public void handlePmiLevelChanges() {
  }

}
