/*
 * Gives the agent classes one shared trace logger, fetched once at class load under the component
 * name below.
 */
package com.ibm.tivoli.itcam.tema.log;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

/**
 * Trace logger of the monitoring-agent classes.
 */
public class LogUtils
{
    public static final String TRACE_COMPONENT = "CYN.trc.kyn";

    public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
}
