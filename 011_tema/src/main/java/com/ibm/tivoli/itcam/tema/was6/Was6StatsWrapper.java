package com.ibm.tivoli.itcam.tema.was6;

import com.ibm.tivoli.itcam.tema.was.WasStatsWrapper;
import com.ibm.websphere.pmi.PmiModuleConfig;
import com.ibm.websphere.pmi.stat.WSAverageStatistic;
import com.ibm.websphere.pmi.stat.WSBoundedRangeStatistic;
import com.ibm.websphere.pmi.stat.WSCountStatistic;
import com.ibm.websphere.pmi.stat.WSRangeStatistic;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.websphere.pmi.stat.WSTimeStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper for WSStats objects
 */
public class Was6StatsWrapper extends WasStatsWrapper {

  private WSStats stat;
  /** String specifying the module currently being worked on. */
  private final String m_module;

  public Was6StatsWrapper(WSStats stat, String module) {
    this.stat = stat;
    m_module = module;
  }

  /**
   * Gets stats name
   */
  public String getName() {
    return stat.getName();
  }

  /**
   * Get Sub stats
   */
  public WasStatsWrapper[] getSubStats() {
    // Sub stats inherit this wrapper's module name for building fallback ids.
    return getArrayOfStats(stat.getSubStats(), m_module);
  }

  /**
   * Gets the stats type of the wrapped object
   */
  public String getStatsType() {
    return stat.getStatsType();
  }

  /**
   * Answers if this object is of the given type.  This uses a substring
   * match.
   * @param type String to compare the type of against
   * @return TRUE if the type information of this stats object matches
   *   the type passed in; FALSE if not
   */
  public boolean isTypeEqualsTo(String type) {
    // Substring match, so a type of "Servlet" also matches a longer type name containing it; an
    // empty type always matches.
    return stat.getStatsType().indexOf(type) != -1;
  }

  // Set the new config object.
  public void setConfig(PmiModuleConfig config) {
    stat.setConfig(config);
  }

  /**
   * Get array of stats wrapped into WasStatsWrapper objects
   * @param stats Array of WSStats to wrap
   * @param module Name of the module containing these stats
   * @return Array of WasStatsWrapper objects
   */
  public static WasStatsWrapper[] getArrayOfStats(WSStats[] stats,
    String module) {
    if (stats != null) {
      ArrayList result = new ArrayList();
      for (int i = 0; i < stats.length; i++) {
	// Null entries are dropped, so the result may be shorter than the input array.
	if (stats[i] != null)
          result.add(new Was6StatsWrapper(stats[i], module));
      }
      return (WasStatsWrapper[]) result.toArray(new WasStatsWrapper[0]);
    }
    // Null input gives null rather than an empty array, which callers must check.
    return null;
  }

  /**
   * @see com.ibm.tivoli.itcam.tema.was.WasStatsWrapper#getStatistics()
   */
  public HashMap getStatistics() {
    WSStatistic[] statistics = stat.getStatistics();
    HashMap result = new HashMap();
    // The "Name" key holds the stats name; a statistic that resolves to "Name" would overwrite it.
    result.put("Name", stat.getName());
    if (statistics != null) {
      for (int i = 0; i < statistics.length; i++) {
	if (statistics[i] != null) {
          // Statistics resolving to the same name or alias overwrite one another, the later
          // winning.
          result.put(getNameOfStat(statistics[i]),
            getStatisticsRepresentation(statistics[i]));
	}
      }
    }

    return result;
  }

  private Object getNameOfStat(WSStatistic statistic) {
    Object oName = statistic.getName();

    if (oName == null) {
      // Unnamed statistics get an id of module plus numeric id, e.g. module "x" and id 4 give
      // "x.4".
      oName = createId(statistic.getId());
    }

    String nName = null;

    if (s_statsAliases != null) {
      // Aliases are looked up by the original or generated name; with no alias table the name is
      // returned unchanged.
      nName = (String) s_statsAliases.get(oName);
    }

    if (nName != null) {
      return nName;
    }

    return oName;
  }

  private String createId(int id) {
    return m_module + '.' + id;
  }

  private HashMap getStatisticsRepresentation(WSStatistic statistic) {
    HashMap result = new HashMap();
    result.put("Name", getNameOfStat(statistic));
    // Count Statistic
    if (statistic instanceof WSCountStatistic) {
      result.putAll(getCountStatisticsRepresentation((WSCountStatistic)
        statistic));
    }
    // Average statistic
    if (statistic instanceof WSAverageStatistic) {
      result.putAll(getAverageStatisticsRepresentation(
        (WSAverageStatistic) statistic));
    }
    // Time statistic
    if (statistic instanceof WSTimeStatistic) {
      result.putAll(getTimeStatisticRepresentation(
        (WSTimeStatistic) statistic));
    }
    // Range statistic
    if (statistic instanceof WSRangeStatistic) {
      result.putAll(getRangeStatisticRepresentation(
        (WSRangeStatistic) statistic));
    }
    // BoundedRange statistic
    if (statistic instanceof WSBoundedRangeStatistic) {
      result.putAll(getBoundedRangeStatisticRepresentation(
        (WSBoundedRangeStatistic) statistic));
    }
    return result;
  }

  private Map getBoundedRangeStatisticRepresentation(
    WSBoundedRangeStatistic statistic) {
    HashMap result = new HashMap();
    result.put("LowerBound", new Long(statistic.getLowerBound()));
    result.put("UpperBound", new Long(statistic.getUpperBound()));
    return result;
  }

  private Map getRangeStatisticRepresentation(WSRangeStatistic statistic) {
    HashMap result = new HashMap();
    result.put("HighWaterMark", new Long(statistic.getHighWaterMark()));
    result.put("LowWaterMark", new Long(statistic.getLowWaterMark()));

    long current =statistic.getCurrent();
    long lastTime =statistic.getLastSampleTime();
    // Current, integral and sample time are read together so the entries describe one sample.
    double integral = statistic.getIntegral();

    result.put("Current", new Long(current));
    result.put("Integral", new Double(integral));
    result.put("TimeStamp", new Long(lastTime));

    return result;
  }

  private Map getAverageStatisticsRepresentation(WSAverageStatistic
    statistic) {
    HashMap result = new HashMap();
    result.put("Count", new Long(statistic.getCount()));
    result.put("Total", new Long(statistic.getTotal()));
    result.put("Mean", new Double(statistic.getMean()));
    result.put("Min", new Long(statistic.getMin()));
    result.put("Max", new Long(statistic.getMax()));
    result.put("SumOfSquares", new Double(statistic.getSumOfSquares()));
    return result;
  }

  private Map getTimeStatisticRepresentation(WSTimeStatistic statistic) {
    HashMap result = new HashMap();
    result.put("TotalTime", new Double(statistic.getTotalTime()));
    result.put("MinTime", new Long(statistic.getMinTime()));
    result.put("MaxTime", new Long(statistic.getMaxTime()));
    return result;
  }

  private Map getCountStatisticsRepresentation(WSCountStatistic statistic) {
    HashMap result = new HashMap();
    result.put("Count", new Long(statistic.getCount()));
    return result;
  }

  /**
   * Returns string representation of Stats object
   */
  public String toString() {
    return stat.toString();
  }

}
