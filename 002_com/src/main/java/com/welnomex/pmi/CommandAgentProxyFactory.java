package com.welnomex.pmi;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Hashtable;

/**
 * Keeps the command agent proxy of each data collector, looked up at the kernel as the
 * "PPEPROBE" service of the collector's octigate id. A proxy is looked up once and kept until
 * removeCommandAgent drops it (the collector disconnected or a call on it failed).
 */
public class CommandAgentProxyFactory
{

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    private static CommandAgentProxyFactory instance = null;

    /** octigate id -> cai */
    private Hashtable mAgents = new Hashtable();

    private CommandAgentProxyFactory()
    {
    }

    private static synchronized void createInstance()
    {
        if (instance == null)
            instance = new CommandAgentProxyFactory();
    }

    public static CommandAgentProxyFactory getInstance()
    {
        if (instance == null)
            createInstance();

        return instance;
    }

    /**
     * @param octigateId the collector's octigate id
     * @return the collector's command agent, or null if the kernel knows no such collector
     * @throws KernelException if the kernel cannot be asked
     */
    public cai getCommandAgent(String octigateId) throws KernelException
    {
        final String METHOD = "getCommandAgent(String octigateId)";

        if (octigateId == null)
            return null;

        cai commandAgent = (cai) mAgents.get(octigateId);
        if (commandAgent != null)
            return commandAgent;

        LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
        ServiceProxy proxy = lookup.lookup(new ServiceAttribute("PPEPROBE", octigateId));
        if (proxy == null)
        {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "No command agent at the kernel for " + octigateId);
            return null;
        }

        commandAgent = (cai) proxy.getService();
        if (commandAgent != null)
            mAgents.put(octigateId, commandAgent);

        return commandAgent;
    }

    /**
     * Drops the kept proxy of the collector; the next getCommandAgent looks it up again.
     * @param octigateId the collector's octigate id
     */
    public void removeCommandAgent(String octigateId)
    {
        if (octigateId != null)
            mAgents.remove(octigateId);
    }
}
