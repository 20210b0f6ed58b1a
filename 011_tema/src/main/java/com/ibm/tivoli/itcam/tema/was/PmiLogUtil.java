/*
 * Gives the PMI collector classes their own trace logger, fetched once at class load under a
 * separate component name.
 */
package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

/**
 * Trace logger of the PMI collector.
 */
public class PmiLogUtil
{
    public static final String TRACE_COMPONENT = "CYN.trc.kyn.pmi";

    public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
}
