/*
 * Presents one connector's pool statistics through the Connector interface, backed by a map that
 * the caller supplies. Each getter looks up a fixed string key and casts the stored object to the
 * count, range or time stat type. A missing key yields null, except in getPercentUsed, which
 * returns a zero-valued range stat instead. The map is held by reference, so entries the owner
 * changes later show through the getters.
 */
package com.welnomex.ws6.monitoring;

import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;
import com.welnomex.was.monitoring.CynRangeStatImpl;
import com.welnomex.was.monitoring.CynTimeStat;
import com.welnomex.ws50.monitoring.Connector;

import java.util.HashMap;
import java.util.HashSet;

public class ConnectorImpl implements Connector {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)79 1.1 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/monitoring/ConnectorImpl.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 3/20/06 03:05:01\n\n";

	// map containing the statistics for this connector
	private HashMap table_ = null;
	/**
	 * The connector set is stored as passed and handed back unchanged by the package-private
	 * getConnectors.
	 */
	private HashSet connectors_ = null;
	// name of connector for which we are capturing connection data
	private String name_ = null;

	/**
	 * Each key in table must map to an object of the type its getter casts to, otherwise the
	 * getter throws ClassCastException.
	 */
	public ConnectorImpl(HashMap table, String name, HashSet connectors) {
		table_ = table;
		connectors_ = connectors;
		name_ = name;
	}

	private void initialize() {
	}

	public String getName() {
		initialize();
		return name_;
	}

	HashSet getConnectors() {
		initialize();
		return connectors_;
	}

	/**
	 * Total connections created, the counterpart of CloseCount below.
	 */
	public CynCountStat getNumConnectionsCreated() {
		initialize();
		String key = "CreateCount";
		return (CynCountStat) table_.get(key);
	}

	/**
	 * Reads "CloseCount", the partner of "CreateCount" above; returns null if the key is absent.
	 */
	public CynCountStat getNumConnectionsDestroyed() {
		initialize();
		String key = "CloseCount";
		return (CynCountStat) table_.get(key);
	}

	public CynCountStat getNumConnectionsAllocated() {
		initialize();
		String key = "AllocateCount";
		return (CynCountStat) table_.get(key);
	}

	public CynCountStat getNumConnectionsFreed() {
		initialize();
		String key = "FreedCount";
		return (CynCountStat) table_.get(key);
	}

	/**
	 * Pool sizes are range stats rather than counts, so they carry a spread of values instead of a
	 * single total.
	 */
	public CynRangeStat getPoolSize() {
		initialize();
		String key = "PoolSize";
		return (CynRangeStat) table_.get(key);
	}

	public CynRangeStat getFreePoolSize() {
		initialize();
		String key = "FreePoolSize";
		return (CynRangeStat) table_.get(key);
	}

	public CynRangeStat getConcurrentWaiters() {
		initialize();
		String key = "WaitingThreadCount";
		return (CynRangeStat) table_.get(key);
	}

	public CynCountStat getNumFaults() {
		initialize();
		String key = "FaultCount";
		return (CynCountStat) table_.get(key);
	}

	public CynRangeStat getPercentUsed() {
		initialize();
		String key = "PercentUsed";
		CynRangeStat st = (CynRangeStat) table_.get(key);
		// The fallback stat is named after this connector and is all zeros, so callers of this
		// getter never receive null.
		if (st == null) {
			st = new CynRangeStatImpl(this.name_, " ",
					"", 0L, 0L, 0L, 0L, 0L, 0L, 0.0);
		}
		return st;
	}

	public CynRangeStat getPercentMaxed() {
		initialize();
		String key = "PercentMaxed";
		return (CynRangeStat) table_.get(key);
	}

	/**
	 * Returns the stored "UseTime" stat unchanged, so any averaging is done by that object, not
	 * here.
	 */
	public CynTimeStat getAvgUseTime() {
		initialize();
		String key = "UseTime";
		return (CynTimeStat) table_.get(key);
	}

	public CynTimeStat getAvgWaitTime() {
		initialize();
		String key = "WaitTime";
		return (CynTimeStat) table_.get(key);
	}

	public CynCountStat getNumManagedConnections() {
		initialize();
		String key = "ManagedConnectionCount";
		return (CynCountStat) table_.get(key);
	}

	/**
	 * Counts connection handles under "ConnectionHandleCount", a separate key from the managed
	 * connections above.
	 */
	public CynCountStat getNumConnections() {
		initialize();
		String key = "ConnectionHandleCount";
		return (CynCountStat) table_.get(key);
	}

	/**
	 * Writes straight to standard output, bypassing the trace logger, and flushes at once so the
	 * line is not held in a buffer.
	 */
	private void logMessage(String msg) {
		System.out.println("ConnectorImpl: " + msg);
		System.out.flush();
	}

	/**
	 * Prints both the exception message and its toString, which normally adds the class name.
	 */
	private void logMessage(Exception exc) {
		System.out.println("ConnectorImpl: " + exc.getMessage() + " " + exc);
		System.out.flush();
	}
}
