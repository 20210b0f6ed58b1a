package com.welnomex.pmi.smf;

import com.welnomex.command.RegionInfoIntf;
import com.welnomex.command.SMFIntf;
import com.welnomex.command.ZOScai;
import com.welnomex.command.cai;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.pmi.CommandAgentProxyFactory;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.SRData;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The publish server's access to the SMF data of its z/OS data collectors, whose command
 * agents (ZOScai) are reached through the kernel by CommandAgentProxyFactory.
 * <p>
 * The SMF records come back as an SRCollection named "smf": "ejbmethodvolume" (bean method
 * invocations), "servletvolume" (servlet requests) and every plain value of the records
 * (getter name in lower case, e.g. "hostname"), then one nested collection per section: a
 * section got by getServerSection becomes "serversection" holding "serversection.numglobaltransaction"
 * and so on; each element of a list of sections (getBeanSections) becomes a collection named
 * "beansection", and the sections inside those follow the same rule.
 */
public class SmfAgentFactory
{

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    /** Sections nest no deeper than this. */
    private static final int MAX_DEPTH = 8;

    private static SmfAgentFactory instance = null;

    private SmfAgentFactory()
    {
    }

    private static synchronized void createInstance()
    {
        if (instance == null)
            instance = new SmfAgentFactory();
    }

    public static SmfAgentFactory getInstance()
    {
        if (instance == null)
            createInstance();

        return instance;
    }

    /**
     * @param octigateId the collector's octigate id
     * @return the collector's current SMF records, or null if the collector is unknown, is no
     *         z/OS collector or has no SMF data
     */
    public SRCollection getCollection(String octigateId) throws Exception
    {
        ZOScai commandAgent = getZOSCommandAgent(octigateId);
        if (commandAgent == null)
            return null;

        SMFIntf smf = null;
        try
        {
            smf = commandAgent.getSMFRecords();
        }
        catch (Exception e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
        if (smf == null)
            return null;

        SRCollection collection = toCollection(smf);
        collection.setDate(new Date());
        return collection;
    }

    /**
     * The SMF records counted since the last resetData (the daily poll resets them at
     * midnight).
     * @param probeID the collector's octigate id
     * @return as getCollection
     */
    public SRCollection getDailyCollection(String probeID) throws Exception
    {
        return getCollection(probeID);
    }

    /**
     * Has the collector start its SMF counts anew.
     * @param probeID the collector's octigate id
     */
    public void resetData(String probeID) throws Exception
    {
        ZOScai commandAgent = getZOSCommandAgent(probeID);
        if (commandAgent == null)
            return;
        try
        {
            commandAgent.resetSMFData();
        }
        catch (Exception e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(probeID);
            throw e;
        }
    }

    /**
     * @param octigateId the collector's octigate id
     * @return the region summary of the collector's server, or null if the collector is unknown
     *         or is no z/OS collector
     */
    public RegionInfoIntf getRegionSummary(String octigateId) throws Exception
    {
        ZOScai commandAgent = getZOSCommandAgent(octigateId);
        if (commandAgent == null)
            return null;
        try
        {
            return commandAgent.getRegionInfo();
        }
        catch (Exception e)
        {
            CommandAgentProxyFactory.getInstance().removeCommandAgent(octigateId);
            throw e;
        }
    }

    /**
     * The region summaries of every z/OS collector (PPEPROBE service) whose octigate id, less its
     * last dot-separated part, is genericProbeId.
     * @return octigate id -> RegionInfoIntf, empty if there are none
     */
    public HashMap getRegionSummaryForGenericID(String genericProbeId) throws Exception
    {
        final String METHOD = "getRegionSummaryForGenericID(String genericProbeId)";
        HashMap summaries = new HashMap();

        LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
        ServiceProxyList proxies = lookup.getAllProxies("PPEPROBE");
        if (proxies == null || genericProbeId == null)
            return summaries;

        while (proxies.hasNext())
        {
            ServiceProxy proxy = proxies.next();
            String octigateId = proxy.getServiceAttribute().getComponentID();
            if (octigateId == null || octigateId.lastIndexOf('.') < 0
                || !genericProbeId.equals(octigateId.substring(0, octigateId.lastIndexOf('.'))))
                continue;

            try
            {
                RegionInfoIntf summary = getRegionSummary(octigateId);
                if (summary != null)
                    summaries.put(octigateId, summary);
            }
            catch (Exception e)
            {
                // One unreachable collector does not hide the others.
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "No region summary from " + octigateId + ": " + e);
            }
        }
        return summaries;
    }

    /**
     * @return the collector's command agent if it is a z/OS one, else null
     */
    private ZOScai getZOSCommandAgent(String octigateId) throws KernelException
    {
        final String METHOD = "getZOSCommandAgent(String octigateId)";

        cai commandAgent = CommandAgentProxyFactory.getInstance().getCommandAgent(octigateId);
        if (commandAgent instanceof ZOScai)
            return (ZOScai) commandAgent;

        if (commandAgent != null && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "The command agent of " + octigateId + " serves no SMF data");
        return null;
    }

    /**
     * Turns SMF records into the "smf" collection described on the class.
     */
    static SRCollection toCollection(SMFIntf smf)
    {
        SRCollection collection = new SRCollection("smf");
        collection.addData(new SRData("ejbmethodvolume", String.valueOf(smf.getTotalBeanMethodInvocation())));
        collection.addData(new SRData("servletvolume", String.valueOf(smf.getTotalServlet())));
        collection.setProbeStartTime(new Date(smf.getProbeStartTime()));
        addSection(collection, "", smf, 0);
        return collection;
    }

    /**
     * Adds the values got by the public getters of section to collection, each named prefix plus
     * the getter name in lower case, and a nested collection for each section or list of sections
     * it holds.
     */
    private static void addSection(SRCollection collection, String prefix, Object section, int depth)
    {
        Method[] getters = section.getClass().getMethods();
        // Method order is not fixed by the class file: sort so the collection comes out the same
        // way each time.
        Arrays.sort(getters, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return ((Method) a).getName().compareTo(((Method) b).getName());
            }
        });

        for (int i = 0; i < getters.length; i++)
        {
            Method getter = getters[i];
            String name = getter.getName();
            if (!name.startsWith("get") || name.length() == 3 || name.equals("getClass")
                || getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers()))
                continue;

            Object value = null;
            try
            {
                value = getter.invoke(section, new Object[0]);
            }
            catch (Exception e)
            {
                continue;
            }
            if (value == null)
                continue;

            String key = name.substring(3).toLowerCase();
            if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Date)
            {
                collection.addData(new SRData(prefix + key, String.valueOf(value)));
            }
            else if (depth < MAX_DEPTH && value instanceof Collection)
            {
                // getBeanSections -> one "beansection" per element
                String elementName = key.endsWith("s") ? key.substring(0, key.length() - 1) : key;
                for (Iterator elements = ((Collection) value).iterator(); elements.hasNext();)
                {
                    Object element = elements.next();
                    if (element != null)
                        collection.addCollection(toSection(elementName, element, depth + 1));
                }
            }
            else if (depth < MAX_DEPTH && value.getClass().getName().startsWith("com.welnomex."))
            {
                collection.addCollection(toSection(key, value, depth + 1));
            }
        }
    }

    private static SRCollection toSection(String name, Object section, int depth)
    {
        SRCollection collection = new SRCollection(name);
        addSection(collection, name + ".", section, depth);
        return collection;
    }
}
