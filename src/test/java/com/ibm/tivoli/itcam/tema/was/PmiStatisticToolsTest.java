package com.ibm.tivoli.itcam.tema.was;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.tivoli.itcam.tema.was6.Was6StatsWrapper;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.ws.pmi.stat.CountStatisticImpl;
import com.ibm.ws.pmi.stat.StatsImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * How queryStats picks entries from a statistics tree: the wanted types at exactly the given
 * depth, only below the names a filter allows, each with the names of its parents.
 */
class PmiStatisticToolsTest {

  @Test
  void picksTypesAtTheDepthBelowTheFilteredNames() {
    WSStats webContainer = pool("WebContainer");
    WSStats orb = pool("ORB.thread.pool");
    WSStats module = new StatsImpl("threadPoolModule", "threadPoolModule", new WSStatistic[0],
      new WSStats[] { webContainer, orb });
    WasStatsWrapper[] tree = Was6StatsWrapper.getArrayOfStats(new WSStats[] { module }, "threadPoolModule");

    ArrayList addFields = new ArrayList();
    WasStatsWrapper[] found = PmiStatisticTools.findStatsInTree(tree, Arrays.asList(new String[] { "threadPoolModule#" }),
      2, null, addFields);
    assertEquals(2, found.length);
    assertEquals("WebContainer", found[0].getName());
    assertEquals("ORB.thread.pool", found[1].getName());
    Map parents = new HashMap();
    parents.put("L1", "threadPoolModule");
    assertEquals(Arrays.asList(new Object[] { parents, parents }), addFields);

    // the module itself is of another type; a filter on level 1 lets only that name through
    Map filter = new HashMap();
    filter.put(new Integer(1), "otherModule");
    assertEquals(0, PmiStatisticTools.findStatsInTree(tree, Arrays.asList(new String[] { "threadPoolModule#" }),
      2, filter, new ArrayList()).length);
    assertEquals(0, PmiStatisticTools.findStatsInTree(tree, Arrays.asList(new String[] { "threadPoolModule#" }),
      1, null, new ArrayList()).length);

    Map statistics = found[0].getStatistics();
    assertEquals("WebContainer", statistics.get("Name"));
    Map active = (Map) statistics.get("ActiveCount");
    assertEquals(Long.valueOf(4), active.get("Count"));
    // a statistic without a name is known by its module and id
    assertEquals(Long.valueOf(9), ((Map) statistics.get("threadPoolModule.7")).get("Count"));
  }

  private static WSStats pool(String name) {
    return new StatsImpl(name, "threadPoolModule#", new WSStatistic[] {
      new CountStatisticImpl(3, "ActiveCount", 4), new CountStatisticImpl(7, null, 9) }, new WSStats[0]);
  }
}
