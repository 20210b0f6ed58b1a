package com.welnomex.common.audit;

import com.welnomex.common.log.Log;

/**
 * Audit trail of administrative events: each event is written as one log line with its key and
 * parameters.
 */
public class Audit {

	private static Log cLog = new Log(Audit.class);

	/**
	 * @param event the event key, e.g. "trap.deactivate"
	 * @param parms the event's details, in the order the event key defines
	 */
	public void add(String event, Object[] parms) {
		cLog.info(event, parms);
	}
}
