package com.welnomex.ws6;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.ws.security.util.AccessController;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * One call of JMXDelegate on the server's admin, MBean or configuration services. act() holds the
 * call; perform() runs it in a privileged block of the server, so that it works whatever the
 * permissions of the application code on the stack.
 */
public abstract class CynAction implements PrivilegedExceptionAction {

	public static final String TRACE_COMPONENT =
	    "CYN.trc.datacollector.JMXDelegate.CynAction";

	public static final IExtendedLogger TRC_LOGGER =
	    LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * The call to make.
	 */
	public abstract Object act() throws Exception;

	public Object run() throws Exception {
		return act();
	}

	/**
	 * Runs act() and returns its result. An exception that act() throws is traced and gives null,
	 * which the callers take as "no answer".
	 */
	public Object perform() {
		final String METHOD = "perform";
		try {
			return AccessController.doPrivileged(this);
		} catch (PrivilegedActionException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e.getException());
			return null;
		}
	}
}
