package com.welnomex.pmi;

import com.welnomex.command.CaiExtended;
import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.model.JMXEngineStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The publish server's access to the resource (PMI) data of its data collectors: each call
 * asks the command agent of the collector with the given octigate id, reached through the
 * kernel by CommandAgentProxyFactory. A call that fails in transport drops the kept proxy, so
 * the next call looks the collector up again.
 */
public class PmiAgentFactory
{

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    private static PmiAgentFactory instance = null;

    /** Creation time put on the JMX engine records. */
    private Date mCreationTime = null;

    private PmiAgentFactory()
    {
    }

    private static synchronized void createInstance()
    {
        if (instance == null)
            instance = new PmiAgentFactory();
    }

    public static PmiAgentFactory getInstance()
    {
        if (instance == null)
            createInstance();

        return instance;
    }

    /**
     * @return the collector's command agent, or null if the kernel knows no such collector
     */
    public cai getCommandAgent(String octigateId) throws KernelException
    {
        return CommandAgentProxyFactory.getInstance().getCommandAgent(octigateId);
    }

    /**
     * Asks the collector's command agent for its performance summary.
     * @param populate true to have the activity (execution count) data filled in as well
     * @return null if the collector is unknown to the kernel
     */
    public PerfSummary getPerfSummary(String octigateId, boolean populate) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getPerfSummary(populate);
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getPerfSnapshot()}).
     * @return null if the collector is unknown to the kernel
     */
    public PerfSnapshot getPerfSnapshot(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getPerfSnapshot();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getClusterRuntime()}).
     * @return null if the collector is unknown to the kernel
     */
    public ClusterRuntime getClusterRuntime(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getClusterRuntime();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getServerRuntime()}).
     * @return null if the collector is unknown to the kernel
     */
    public ServerRuntime getServerRuntime(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getServerRuntime();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getApplications()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getApplications(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getApplications();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getEJBComponents()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getEJBComponents(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getEJBComponents();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getWebAppComponents()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getWebAppComponents(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getWebAppComponents();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getServletSessions()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getServletSessions(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getServletSessions();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getConnectorConnectionPools()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getConnectorConnectionPools(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getConnectorConnectionPools();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getConnectorConnections()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getConnectorConnections(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getConnectorConnections();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getExecuteQueues()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getExecuteQueues(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getExecuteQueues();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getJDBCConnectionPools()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getJDBCConnectionPools(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getJDBCConnectionPools();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getJMSRuntime()}).
     * @return null if the collector is unknown to the kernel
     */
    public JMSRuntime getJMSRuntime(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getJMSRuntime();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getJTARuntime()}).
     * @return null if the collector is unknown to the kernel
     */
    public JTARuntime getJTARuntime(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getJTARuntime();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getJTARuntimes()}).
     * @return null if the collector is unknown to the kernel
     */
    public Set getJTARuntimes(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getJTARuntimes();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getORBData()}).
     * @return null if the collector is unknown to the kernel
     */
    public ORBData getORBData(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getORBData();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Asks the collector's command agent ({@link cai#getDataSource()}).
     * @return null if the collector is unknown to the kernel
     */
    public Object[] getDataSource(String octigateId) throws KernelException, RemoteException
    {
        cai commandAgent = getCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getDataSource();
        }
        catch (RemoteException e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * Sets the creation time that getJmxEngineStats puts on its records.
     */
    public void setCreationTime(Date creationTime)
    {
        mCreationTime = creationTime;
    }

    /**
     * Reads the JMX attributes of the collector's server, one record per category: the keys
     * of categories name the categories (e.g. "THREADPOOL", "JVM"). For each category the
     * command agent is asked for the category's object names ("getObjectName") and then for
     * their attributes ("getAttributes"). A category the collector cannot serve is skipped.
     *
     * @param octigateId the collector's octigate id
     * @param getActivityData not used: JMX attributes carry no activity data
     * @param categories the categories, as keys
     * @return the records, or null if there are none or the collector is unknown or cannot
     *         serve named requests
     */
    public JMXEngineStatRecord[] getJmxEngineStats(String octigateId, boolean getActivityData, Map categories)
        throws KernelException, RemoteException
    {
        final String METHOD = "getJmxEngineStats(String octigateId, boolean getActivityData, Map categories)";

        cai commandAgent = getCommandAgent(octigateId);
        if (!(commandAgent instanceof CaiExtended) || categories == null)
            return null;

        CaiExtended extended = (CaiExtended) commandAgent;
        Date creationTime = (mCreationTime != null) ? mCreationTime : new Date();
        ArrayList records = new ArrayList();

        Iterator iterator = categories.keySet().iterator();
        while (iterator.hasNext())
        {
            String category = (String) iterator.next();
            try
            {
                HashMap parameters = new HashMap();
                parameters.put("category", category);
                Set names = extended.returnData("getObjectName", parameters);
                if (names == null || names.isEmpty())
                    continue;

                String[] objectNames = new String[names.size()];
                int i = 0;
                for (Iterator n = names.iterator(); n.hasNext(); i++)
                    objectNames[i] = String.valueOf(n.next());
                parameters.put("objectnames", objectNames);

                Set attributes = extended.returnData("getAttributes", parameters);
                if (attributes == null)
                    continue;

                for (Iterator a = attributes.iterator(); a.hasNext();)
                {
                    Object attribute = a.next();
                    if (attribute == null)
                        continue;
                    JMXEngineStatRecord record = new JMXEngineStatRecord();
                    record.setProbeId(octigateId);
                    record.setCreationTime(creationTime);
                    record.setCategory(category);
                    record.setAttributes(attribute.toString());
                    records.add(record);
                }
            }
            catch (ServerException refused)
            {
                // The command agent itself failed the request: skip this category.
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "No JMX data of category " + category + " from " + octigateId + ": " + refused);
            }
            catch (RemoteException e)
            {
                CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
                throw e;
            }
        }

        if (records.isEmpty())
            return null;

        return (JMXEngineStatRecord[]) records.toArray(new JMXEngineStatRecord[records.size()]);
    }
}
