/*
 * Adapts a PMI Stats object to the agent's WasStatsWrapper type, delegating name, type, sub-stats
 * and config to the wrapped object. getStatistics turns each statistic into a nested HashMap of
 * named values. Statistic names are replaced by entries from s_statsAliases when one exists.
 * getArrayOfStats wraps a whole array and drops null entries.
 */
package com.ibm.tivoli.itcam.tema.was5;

import com.ibm.tivoli.itcam.tema.was.WasStatsWrapper;
import com.ibm.websphere.management.statistics.BoundedRangeStatistic;
import com.ibm.websphere.management.statistics.CountStatistic;
import com.ibm.websphere.management.statistics.TimeStatistic;
import com.ibm.websphere.pmi.PmiModuleConfig;
import com.ibm.websphere.pmi.stat.BoundedRangeStatisticImpl;
import com.ibm.websphere.pmi.stat.Statistic;
import com.ibm.websphere.pmi.stat.Stats;
import com.ibm.websphere.pmi.stat.TimeStatisticImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Was5StatsWrapper extends WasStatsWrapper {

	private Stats stat = null;

	public Was5StatsWrapper(Stats stat) {
		this.stat = stat;
	}

	public String getName() {
		return stat.getName();
	}

	public String getStatsType() {
		return stat.getStatsType();
	}

	/**
	 * Only the first statistic name is checked, for a substring match: a first name "PoolSize"
	 * matches type "Pool". An empty or null name array gives false.
	 */
	public boolean isTypeEqualsTo(String type) {
		String[] names = stat.getStatisticNames();
		if (names != null && names.length > 0 && names[0] != null)
			return (names[0].indexOf(type) != -1);
		else
			return false;
	}

	public WasStatsWrapper[] getSubStats() {
		return getArrayOfStats(stat.getSubStats());
	}

	public void setConfig(PmiModuleConfig config) {
		stat.setConfig(config);
	}
	
	/**
	 * A null array gives null; null entries are skipped, so [a, null, b] yields two wrappers.
	 */
	public static WasStatsWrapper[] getArrayOfStats(Stats[] stats) {
		if (stats != null) {
			ArrayList result = new ArrayList();
			for (int i = 0; i < stats.length; i++)
				if (stats[i] != null)
					result.add(new Was5StatsWrapper(stats[i]));
			return (WasStatsWrapper[]) result.toArray(new WasStatsWrapper[0]);
		} else
			return null;
	}

	/**
	 * The top-level map holds "Name" mapped to the stats name, plus one nested map per non-null
	 * statistic. Each is keyed by its alias or its own name, and a later statistic with the same
	 * key replaces an earlier one.
	 */
	public HashMap getStatistics() {

		Statistic[] statistics = (Statistic[]) stat.getStatistics();

		HashMap result = new HashMap();

		result.put("Name", stat.getName());

		if (statistics != null) {
			for (int i = 0; i < statistics.length; i++) {
				if (statistics[i] != null)
					result.put(getNameOfStat(statistics[i]),
							getStatisticsRepresentation(statistics[i]));
			}
		}

		return result;
	}

	/**
	 * Falls back to the statistic's own name when the alias table is null or has no entry for it.
	 */
	private Object getNameOfStat(Statistic statistic) {
		String oName = statistic.getName();
		String nName = null;
		if (s_statsAliases != null)
			nName = (String) s_statsAliases.get(oName);
		if (nName != null) {
			return nName;
		}
		return oName;
	}

	/**
	 * A statistic implementing several of these interfaces gets all their fields, merged in count,
	 * time, bounded-range order; a shared key such as "Count" keeps the value from the later map.
	 */
	private Object getStatisticsRepresentation(Statistic statistic) {

		HashMap result = new HashMap();

		result.put("Name", getNameOfStat(statistic));

		if (statistic instanceof CountStatistic) {
			result.putAll(getCountStatisticsRepresentation((CountStatistic) statistic));
		}

		if (statistic instanceof TimeStatistic) {
			result.putAll(getTimeStatisticRepresentation((TimeStatistic) statistic));
		}

		if (statistic instanceof BoundedRangeStatistic) {
			result.putAll(getBoundedRangeStatisticRepresentation((BoundedRangeStatistic) statistic));
		}

		return result;
	}

	private Map getBoundedRangeStatisticRepresentation(
			BoundedRangeStatistic statistic) {
		HashMap result = new HashMap();

		result.put("HighWaterMark", new Long(statistic.getHighWaterMark()));
		result.put("LowWaterMark", new Long(statistic.getLowWaterMark()));

		long current = statistic.getCurrent();
		long lastTime = statistic.getLastSampleTime();
		// The integral is read through BoundedRangeStatisticImpl, so the statistic must be that
		// class or the cast throws ClassCastException.
		double integral = ((BoundedRangeStatisticImpl) statistic).getIntegral();

		result.put("Current", new Long(current));
		result.put("Integral", new Double(integral));
		result.put("TimeStamp", new Long(lastTime));

		result.put("LowerBound", new Long(statistic.getLowerBound()));
		result.put("UpperBound", new Long(statistic.getUpperBound()));

		return result;
	}

	private Map getTimeStatisticRepresentation(TimeStatistic statistic) {
		HashMap result = new HashMap();

		result.put("TotalTime", new Long(statistic.getTotalTime()));
		// Total and Mean are read through TimeStatisticImpl, which has the same cast requirement.
		result.put("Total", new Long(((TimeStatisticImpl) statistic).getTotal()));

		result.put("MinTime", new Long(statistic.getMinTime()));
		result.put("MaxTime", new Long(statistic.getMaxTime()));

		result.put("Count", new Long(statistic.getCount()));
		result.put("Mean", new Double(((TimeStatisticImpl)statistic).getMean()));

		return result;
	}

	private Map getCountStatisticsRepresentation(CountStatistic statistic) {

		HashMap result = new HashMap();

		result.put("Count", new Long(statistic.getCount()));

		return result;
	}

	public String toString() {
		return stat.toString();
	}

}
