package com.welnomex.probe;

import com.welnomex.kernel.common.WelnomexService;
import com.ibm.tivoli.itcam.dc.IAgentFactory;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JMXEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.ObjectName;

public class ProbeController extends WelnomexService
        implements ProbeControllerIntf, ProbeControllerIntfExtended,
        Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {

    private static final IExtendedLogger traceLogger = LogUtil
            .getTraceLogger(
                    "CYN.trc.shared.ProbeController");
    private boolean topServletL1Enabled = false;
    private boolean topServletL2Enabled = false;
    private boolean nestedServletEnabled = false;
    private boolean topEjbL1Enabled = false;
    private boolean topEjbL2Enabled = false;
    private boolean nestedEjbEnabled = false;
    private boolean mqEnabled = false;
    private boolean ctgEnabled = false;
    private boolean imsEnabled = false;
    private boolean j2cEnabled = false;
    private boolean jdbcEnabled = false;
    private boolean jmsEnabled = false;
    private boolean jndiEnabled = false;
    private boolean jdoEnabled = false;
    private boolean methodEnabled = false;
    private boolean lockEnabled = false;
    private boolean heapEnabled = false;
    private boolean topCustomL1Enabled = false;
    private boolean topCustomL2Enabled = false;
    private boolean nestedCustomEnabled = false;
    private boolean orbInterceptorEnabled = false;
    private boolean topSCAL1Enabled = false;
    private boolean topSCAL2Enabled = false;
    private boolean nestedSCAEnabled = false;

    private ObjectName cmdAgentObjName = null;

    private IAgentFactory agentFactory = null;

    /**
     * Rebuilds every request-type flag from config on each call. All flags are cleared first so no
     * setting from an earlier call survives. Each of the three levels is parsed in its own try
     * block, so a failure in one level falls back to that level's defaults and does not stop the
     * others.
     */
    private void setRequestMask(Properties config) {
        final String METHOD = "setRequestMask(Properties config)";

        String mask = null;
        StringTokenizer token;

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        // This reset must come before the L1 block. The L1 and L2 masks both set mqEnabled,
        // ctgEnabled and imsEnabled, so those three end up as the OR of both levels, and only a
        // clean start makes that OR correct.
        topServletL1Enabled = false;
        topServletL2Enabled = false;
        nestedServletEnabled = false;
        topEjbL1Enabled = false;
        topEjbL2Enabled = false;
        nestedEjbEnabled = false;
        mqEnabled = false;
        ctgEnabled = false;
        imsEnabled = false;
        j2cEnabled = false;
        jdbcEnabled = false;
        jndiEnabled = false;
        jmsEnabled = false;
        jdoEnabled = false;
        heapEnabled = false;
        methodEnabled = false;
        lockEnabled = false;
        topCustomL1Enabled = false;
        topCustomL2Enabled = false;
        nestedCustomEnabled = false;
        orbInterceptorEnabled = false;
        topSCAL1Enabled = false;
        topSCAL2Enabled = false;
        nestedSCAEnabled = false;

        // L1 Request Mask
        try {
            // An absent key turns on all L1 types. A key that is present but empty, or holds only
            // unknown tokens, turns them all off, because the tokenizer yields nothing usable and
            // the flags stay cleared.
            String requestMask1 = config.getProperty("REQUEST_TYPE_MASK_L1");

            if (requestMask1 != null) {
                // The raw string is passed on before parsing, so ProbeSystem sees exactly what was
                // configured, unknown tokens included.
                ProbeSystem.setRequestMaskL1(requestMask1);

                token = new StringTokenizer(requestMask1, ",");

                while (token.hasMoreTokens()) {
                    // Tokens are trimmed and matched without regard to case. For example, "
                    // topservlet , Mq " enables topServletL1Enabled and mqEnabled. Unknown tokens
                    // are ignored without a warning.
                    mask = token.nextToken().trim();
                    if (mask.equalsIgnoreCase("TOPSERVLET")) {
                        topServletL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("TOPEJB")) {
                        topEjbL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("TOPCUSTOM")) {
                        topCustomL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("MQ")) {
                        mqEnabled = true;
                    } else if (mask.equalsIgnoreCase("CTG")) {
                        ctgEnabled = true;
                    } else if (mask.equalsIgnoreCase("IMS")) {
                        imsEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPSCA")) {//SCA Support
                        topSCAL1Enabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L1 ");
                }
                // This default matches the exception branch below. Keep the two lists in step when
                // adding a type.
                topServletL1Enabled = true;
                topEjbL1Enabled = true;
                mqEnabled = true;
                ctgEnabled = true;
                imsEnabled = true;
                topCustomL1Enabled = true;
                topSCAL1Enabled = true;     //SCA support
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        ("Error while setting request mask for L1 - " + e));
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }

            // If L1 parsing fails, every L1 type is turned on, just as when no mask is set. Flags
            // already set to true before the failure stay on.
            topServletL1Enabled = true;
            topEjbL1Enabled = true;
            mqEnabled = true;
            ctgEnabled = true;
            imsEnabled = true;
            topCustomL1Enabled = true;
            topSCAL1Enabled = true;     //SCA support
        }

        // L2 Request Mask

        try {
            // The L2 mask can also turn on mqEnabled, ctgEnabled and imsEnabled. So an L1 mask
            // that leaves them out does not keep them off if L2 names them or falls back to its
            // default.
            String requestMask2 = config.getProperty("REQUEST_TYPE_MASK_L2");

            if (requestMask2 != null) {
                // L2 accepts more tokens than L1: the nested, resource and ORB types. LOCK is
                // accepted here, while METHOD and HEAP are accepted only at L3.
                ProbeSystem.setRequestMaskL2(requestMask2);
                token = new StringTokenizer(requestMask2, ",");

                while (token.hasMoreTokens()) {
                    mask = token.nextToken().trim();

                    if (mask.equalsIgnoreCase("TOPSERVLET")) {
                        topServletL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDSERVLET")) {
                        nestedServletEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPEJB")) {
                        topEjbL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDEJB")) {
                        nestedEjbEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPCUSTOM")) {
                        topCustomL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDCUSTOM")) {
                        nestedCustomEnabled = true;
                    } else if (mask.equalsIgnoreCase("MQ")) {
                        mqEnabled = true;
                    } else if (mask.equalsIgnoreCase("CTG")) {
                        ctgEnabled = true;
                    } else if (mask.equalsIgnoreCase("IMS")) {
                        imsEnabled = true;
                    } else if (mask.equalsIgnoreCase("J2C")) {
                        j2cEnabled = true;
                    } else if (mask.equalsIgnoreCase("JDBC")) {
                        jdbcEnabled = true;
                    } else if (mask.equalsIgnoreCase("JMS")) {
                        jmsEnabled = true;
                    } else if (mask.equalsIgnoreCase("JNDI")) {
                        jndiEnabled = true;
                    } else if (mask.equalsIgnoreCase("JDO")) {
                        jdoEnabled = true;
                    } else if (mask.equalsIgnoreCase("LOCK")) {
                        lockEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPSCA")) {//SCA Support
                        topSCAL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDSCA")) {//SCA Support
                        nestedSCAEnabled = true;
                    } else if (mask.equalsIgnoreCase("ORB")) {
                        orbInterceptorEnabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L2 ");
                }

                // The L2 default is not "all on". The top servlet, top EJB, top custom and top SCA
                // types stay off, and their nested forms and all resource types turn on. Keep this
                // list identical to the one in the exception branch.
                topServletL2Enabled = false;
                nestedServletEnabled = true;
                topEjbL2Enabled = false;
                nestedEjbEnabled = true;
                topCustomL2Enabled = false;
                nestedCustomEnabled = true;
                mqEnabled = true;
                ctgEnabled = true;
                imsEnabled = true;
                j2cEnabled = true;
                jdbcEnabled = true;
                jndiEnabled = true;
                jmsEnabled = true;
                jdoEnabled = true;
                lockEnabled = true;
                orbInterceptorEnabled = true;
                topSCAL2Enabled = false;
                nestedSCAEnabled = true;
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        "Error while setting request mask for L2 - " + e);
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }

            // This repeats the no-mask L2 default. The explicit false values override any
            // top-level L2 flag that parsing had set before the exception.
            topServletL2Enabled = false;
            nestedServletEnabled = true;
            topEjbL2Enabled = false;
            nestedEjbEnabled = true;
            topCustomL2Enabled = false;
            nestedCustomEnabled = true;
            mqEnabled = true;
            ctgEnabled = true;
            imsEnabled = true;
            j2cEnabled = true;
            jdbcEnabled = true;
            jndiEnabled = true;
            jmsEnabled = true;
            jdoEnabled = true;
            lockEnabled = true;
            orbInterceptorEnabled = true;
            topSCAL2Enabled = false;
            nestedSCAEnabled = true;
        }

        // L3 Request Mask
        try {
            // L3 recognises only METHOD and HEAP. An absent key turns both on, and an empty value
            // leaves both off.
            String requestMask3 = config.getProperty("REQUEST_TYPE_MASK_L3");
            if (requestMask3 != null) {
                ProbeSystem.setRequestMaskL3(requestMask3);
                token = new StringTokenizer(requestMask3, ",");

                while (token.hasMoreTokens()) {
                    mask = token.nextToken().trim();
                    if (mask.equalsIgnoreCase("METHOD")) {
                        methodEnabled = true;
                    } else if (mask.equalsIgnoreCase("HEAP")) {
                        heapEnabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L3 ");
                }
                heapEnabled = true;
                methodEnabled = true;
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        "Error while setting request mask for L3 - " + e);
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
            // A parse failure at L3 turns both L3 types on, the same as an absent key.
            heapEnabled = true;
            methodEnabled = true;
        }

        // The combined result of all three levels is logged once here. For the types shared by L1
        // and L2, this log is the only place the merged value appears.
        if (traceLogger.isLogging(LogLevel.INFO)) {
            traceLogger.entry(LogLevel.INFO, this, METHOD,
                    "Top Servlet L1:  " + topServletL1Enabled +
                            "  Top Servlet L2: " + topServletL2Enabled +
                            "  Nested Servlet: " + nestedServletEnabled +
                            "  Top EJB L1: " + topEjbL1Enabled +
                            "  Top EJB L2: " + topEjbL2Enabled +
                            "  Nested EJB: " + nestedEjbEnabled +
                            "  Top Custom L1: " + topCustomL1Enabled +
                            "  Top Custom L2: " + topCustomL2Enabled +
                            "  Nested Custom: " + nestedCustomEnabled +
                            "  MQ: " + mqEnabled +
                            "  CTG: " + ctgEnabled +
                            "  IMS: " + imsEnabled +
                            "  J2c: " + j2cEnabled +
                            "  Jdbc: " + jdbcEnabled +
                            "  Jms: " + jmsEnabled +
                            "  Jndi: " + jndiEnabled +
                            "  Jdo: " + jdoEnabled +
                            "  Method: " + methodEnabled +
                            "  Lock: " + lockEnabled +
                            "  Heap: " + heapEnabled +
                            "  ORB: " + orbInterceptorEnabled +
                            "  TOP SCA L1:" + topSCAL1Enabled +    //SCA Support
                            "  TOP SCA L2:" + topSCAL2Enabled +     //SCA Support
                            "  Nested SCA:" + nestedSCAEnabled);    //SCA Support

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Publishes VE_HOST and VE_PORT in three places: ProbeSystem, the TTAPI interface and the
     * DataCollector MBean. Either value may be null. Any exception is logged and swallowed, so a
     * later step can be skipped after an earlier one succeeded.
     */
    private void setVEInfo(Properties config) {
        final String METHOD = "setVEInfo(Properties config)";
        MBeanServer mbeanServer = null;
        ObjectName objName = null;
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        try {
            String veHost = config.getProperty("VE_HOST");
            String vePort = config.getProperty("VE_PORT");

            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "vehost: " + veHost + "   veport: " + vePort);
            }

            ProbeSystem.setVeHost(veHost);
            ProbeSystem.setVePort(vePort);

            // The TTAPI interface is updated only when both values are non-empty. ProbeSystem and
            // the MBean still receive null or empty values unchanged.
            if (ProbeUtils.isTTAPIEnabled &&
                    ProbeUtils.ttapiInterface != null &&
                    veHost != null && veHost.length() > 0 &&
                    vePort != null && vePort.length() > 0) {
                ProbeUtils.ttapiInterface.setVEInfo(veHost, vePort, config);
            }

            mbeanServer = JMXEngine.getMbeanServer();

            if (mbeanServer != null) {
                // The MBean name is looked up once and cached in cmdAgentObjName. If the lookup
                // finds nothing, it is retried on the next call. If the query matches several
                // MBeans, only the first one the iterator returns is used.
                if (cmdAgentObjName == null) {
                    objName = new ObjectName("*:type=ITCAM.DIAG.DataCollector,*");
                    Set set = mbeanServer.queryNames(objName, null);
                    if (set != null && set.size() > 0) {
                        Iterator iter = set.iterator();
                        if (iter.hasNext()) {
                            cmdAgentObjName = (ObjectName) iter.next();
                        }
                    }
                }

                if (cmdAgentObjName != null) {
                    // VeHost is set before VePort. If the first setAttribute throws, VePort is not
                    // updated.
                    mbeanServer.setAttribute(cmdAgentObjName,
                            new Attribute("VeHost", veHost));
                    mbeanServer.setAttribute(cmdAgentObjName,
                            new Attribute("VePort", vePort));
                } else {
                    if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                                "Object name for CommandAgentServiceMBean not found");
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.WARN)) {
                    traceLogger.log(LogLevel.WARN, this, METHOD,
                            "MBean server is null");
                }
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Reads the system property propKey as a lock filter level.  Valid values are:
     *      true = 2
     *      false = 0
     *      justone = 1
     * An unset property gives the default; any other value gives the default with a warning.
     */
    private static byte getLockPropByte(byte defaultValue, String propKey) {
        final String METHOD = "getLockPropByte(byte defaultLevel, String propKey)";

        byte bReturn = defaultValue;
        String propValue = System.getProperty(propKey);

        if (propValue != null) {
            if (propValue.equalsIgnoreCase("true")) {
                bReturn = 2;
            } else if (propValue.equalsIgnoreCase("false")) {
                bReturn = 0;
            } else if (propValue.equalsIgnoreCase("justone")) {
                bReturn = 1;
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                    TRC_LOGGER.log(LogLevel.WARN, ProbeController.class, METHOD,
                            (("Undefined value ") + propValue + (" for property ") + propKey + (".  Default used")));
                }
            }
        }
        return bReturn;
    }

    /**
     * Reads the system property propKey as a boolean flag.  Valid values are:
     *      true
     *      false
     * An unset property gives the default; any other value gives the default with a warning.
     */
    private static boolean getLockPropBoolean(boolean defaultValue, String propKey) {
        final String METHOD = "getLockPropBoolean(boolean defaultLevel, String propKey)";

        boolean bReturn = defaultValue;
        String propValue = System.getProperty(propKey);

        if (propValue != null) {
            if (propValue.equalsIgnoreCase("true")) {
                bReturn = true;
            } else if (propValue.equalsIgnoreCase("false")) {
                bReturn = false;
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                    TRC_LOGGER.log(LogLevel.WARN, ProbeController.class, METHOD,
                            (("Undefined value ") + propValue + (" for property ") + propKey + (".  Default used")));
                }
            }
        }
        return bReturn;
    }

    /**
     * Acts only for newLevel 1010, 1001 or 1. Any other level is ignored, and no reconfiguration
     * is started.
     */
    private void setupTtapiJdbcAspectProbes(boolean enable, int listenerID, int newLevel) {
        final String METHOD =
                "setupTtapiJdbcAspectProbes(boolean enable, int listenerID, int newLevel)";
        if (newLevel == 1010 ||
                newLevel == 1001 ||
                newLevel == 1) {

            AspectManager mgr = AspectManager.getInstance();
            ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
            // Reconfiguration is bracketed: the finally block always calls reconfigurationFinished
            // for the same listener, even if enableForFamily throws. The exception still
            // propagates to the caller.
            mgr.startReconfiguration(tranListener);
            try {
                // JDBC aspect probe
                mgr.enableForFamily(enable, "JDBC", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JDBC enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
                // JNDI aspect probe
                mgr.enableForFamily(enable, "JNDI", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JNDI enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
            } finally {
                mgr.reconfigurationFinished(tranListener);
            }
        }
    }

    private void setupTtapiJmsAspectProbes(boolean enable, int listenerID, int newLevel) {
        final String METHOD =
                "setupTtapiJmsAspectProbes(boolean enable, int listenerID, int newLevel)";
        // Uses the same level gate and the same start/finish bracket as
        // setupTtapiJdbcAspectProbes. Here only the JMS family is switched.
        if (newLevel == 1010 ||
                newLevel == 1001 ||
                newLevel == 1) {

            AspectManager mgr = AspectManager.getInstance();
            ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
            mgr.startReconfiguration(tranListener);
            try {
                mgr.enableForFamily(enable, "JMS", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JMS enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
            } finally {
                mgr.reconfigurationFinished(tranListener);
            }
        }
    }

    /**
     * Returns null when no agent factory can be obtained. Callers must handle a null result.
     */
    private IEventAgentServiceProvider createEventAgent() {
        final String METHOD = "createEventAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        IEventAgentServiceProvider returnObj = null;
        // initialises agentFactory as a side effect
        getAgentFactory();
        if (agentFactory != null) {
            returnObj = agentFactory.getEventAgent();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            // The exit is logged through entry() with the result as its argument.
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, returnObj);
        }
        return returnObj;
    }

    /**
     * Mirrors createEventAgent. It returns null when no factory is available.
     */
    private INetworkAgentServiceProvider createNetworkAgent() {
        final String METHOD = "createNetworkAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        INetworkAgentServiceProvider returnObj = null;
        // initialises agentFactory as a side effect
        getAgentFactory();
        if (agentFactory != null) {
            returnObj = agentFactory.getNetworkAgent();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, returnObj);
        }
        return returnObj;
    }
}
