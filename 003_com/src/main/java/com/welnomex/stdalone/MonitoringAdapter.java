package com.welnomex.stdalone;

/**
 * Counts the requests of a stand-alone adapter that the collector monitors: its doVerbFor calls
 * and its event pollings.
 */
public class MonitoringAdapter {

	private static MonitoringAdapter instance = null;

	private int doVerbForCount = 0;
	private int pollForEventsCount = 0;

	private MonitoringAdapter() {
	}

	public static synchronized MonitoringAdapter getInstance() {
		if (instance == null) {
			instance = new MonitoringAdapter();
		}
		return instance;
	}

	public synchronized void addDoVerbForCount() {
		doVerbForCount++;
	}

	public synchronized void addPollForEventsCount() {
		pollForEventsCount++;
	}
}
