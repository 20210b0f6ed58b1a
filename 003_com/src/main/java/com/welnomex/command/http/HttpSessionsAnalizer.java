/*
 * Static entry points that forward HTTP session queries and invalidation to the helper returned by
 * ProbeUtils.getHttpHelper(). Each method traces entry and exit at DEBUG_MID when that level is
 * on. Each checks for a helper first; with none, the two query methods return an empty set and
 * invalidation returns null.
 */
package com.welnomex.command.http;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpSessionsAnalizer {
	public static final java.lang.String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+"@(#)12 1.3 itcam.dc/ppe.probe/java/com/welnomex/command/http/HttpSessionsAnalizer.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/26/06 19:28:48\n\n";

  /**
   * The fully qualified class name recorded in every entry and exit trace.
   */
  public static final String CLASS_NAME = "com.welnomex.command.http.HttpSessionsAnalizer";
  public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
  public static final IExtendedLogger TRC_LOGGER=LogUtil.getTraceLogger(TRACE_COMPONENT);

  public static Set functionGetHttpSession(Map inputs) {
	String METHOD = "functionGetHttpSession(Map inputs)";
    // The level check skips building the trace record when DEBUG_MID tracing is off.
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, inputs);
    }

    // Starts as an empty set so callers get a non-null set when no helper is registered; the
    // helper's own result replaces it otherwise.
    Set result = new HashSet();
    if (ProbeUtils.getHttpHelper() != null)
      result = ProbeUtils.getHttpHelper().functionGetHttpSession(inputs);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, result);
    }
    return result;
  }

  public static Set functionGetHttpSessionAttribute(Map inputs) {
	String METHOD = "functionGetHttpSessionAttribute";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, inputs);
    }

    Set result = new HashSet();
    if (ProbeUtils.getHttpHelper() != null)
      result = ProbeUtils.getHttpHelper().functionGetHttpSessionAttribute(inputs);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, result);
    }
    return result;
  }

  public static Set functionInvalidateHttpSession(Map inputs) {
	String METHOD = "functionInvalidateHttpSession";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, inputs);
    }

    // Unlike the two query methods, this starts as null, so with no helper the caller receives
    // null rather than an empty set.
    Set result = null;
    if (ProbeUtils.getHttpHelper() != null)
      result = ProbeUtils.getHttpHelper().functionInvalidateHttpSession(inputs);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
      // Unlike the other two methods, this exit trace records no result.
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
    }
    return result;
  }
}
