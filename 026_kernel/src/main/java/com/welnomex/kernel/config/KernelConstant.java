package com.welnomex.kernel.config;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

/**
 * Loggers of the kernel. Classes of the kernel that implement this interface pick up
 * MSG_LOGGER and TRC_LOGGER.
 */
public interface KernelConstant
{
    public static final String MSGS_COMPONENT = "CYN.msg.kernel";

    public static final String TRACE_COMPONENT = "CYN.trc.kernel";

    public static final String KERNEL_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";

    public static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(MSGS_COMPONENT, KERNEL_MSGS);

    public static final IExtendedLogger TRC_LOGGER =
        LogUtil.getTraceLogger(TRACE_COMPONENT);
}
