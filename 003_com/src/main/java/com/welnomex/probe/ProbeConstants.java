/*
 * Constants shared by implementing probe classes: the trace and message loggers, numeric log
 * levels, configuration file names, operation mode names and bit flags, keys for overrides,
 * decomposition, configuration, sampling and SCA settings, and callback IDs. The two loggers are
 * created once, when the interface is initialized, and every implementer shares those instances.
 */
package com.welnomex.probe;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

public interface ProbeConstants {
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + 
                                         "5724-L62\n\n" + 
                                         "(C) Copyright Example Corp. 2004, 2009-2010 All Rights Reserved.\n\n" + 
                                         "US Government Users Restricted Rights - Use, duplication or\n" + 
                                         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" + 
                                         "@(#)67 1.10.2.1 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/14/10 12:44:41\n\n";
  public static final String ID =  "@(#)67 1.10.2.1 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/14/10 12:44:41\n";

  public static final String MAINT = "@(#) 209689";

  public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
  /**
   * Trace logger for the trace component; implementers call it unqualified, as JoinProxyTask does.
   */
  public static final IExtendedLogger TRC_LOGGER =
      LogUtil.getTraceLogger(TRACE_COMPONENT);

  public static final String MSGS_COMPONENT = "CYN.msg.datacollector";
  public static final String DATACOLLECTOR_MSGS =
      "com.ibm.tivoli.probe.resource.LogMessages";
  /**
   * Message logger whose message keys resolve against the DATACOLLECTOR_MSGS resource bundle.
   */
  public static final IExtendedLogger MSG_LOGGER =
      LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

  /**
   * ERROR, WARN and INFO match Logger's values; the three debug levels rise in detail from 1 to 3.
   */
  public static final int ERROR = -2;
  public static final int WARN = -1;
  public static final int INFO = 0;
  public static final int DEBUG_MIN = 1;
  public static final int DEBUG_MID = 2;
  public static final int DEBUG_MAX = 3;

  // Configuration file name
  public static final String NEW_CONFIG_FILE_NAME = "new_config.properties";
  public static final String CONFIG_FILE_NAME = "config.properties";
  
  /**
   * Key of the property whose value names the operation mode, given as one of the four strings
   * below.
   */
  public static final String DC_MODE_PROPERTY = "dc.operation.mode";
  public static final String WR = "wr";
  public static final String MS = "ms";
  public static final String DIAG = "diag";
  public static final String ECAM = "ecam";

  /**
   * Each mode is a separate bit so several can be OR'd into one int, for example WR_MODE_1 |
   * DIAGNOSTIC_MODE_1 = 1 | 4 = 5, and each is tested with a bitwise AND.
   */
  public static final int WR_MODE_1 = 1;
  public static final int MS_MODE_1 = 1 << 1;
  public static final int DIAGNOSTIC_MODE_1 = 1 << 2;
  public static final int ECAM_MODE_1 = 1 << 3;

  // Override properties
  public static final String REQUEST_MASK_L1 = "REQUEST_TYPE_MASK_L1";
  /**
   * Level 2 and level 3 request type mask keys, alongside the level 1 key above.
   */
  public static final String REQUEST_MASK_L2 = "REQUEST_TYPE_MASK_L2";
  public static final String REQUEST_MASK_L3 = "REQUEST_TYPE_MASK_L3";
  /**
   * Request type names used with the override property keys; top and nested variants are kept
   * apart for servlets, EJBs, custom requests and SCA.
   */
  public static final String TOP_SERVLET = "TOPSERVLET";
  public static final String NESTED_SERVLET = "NESTEDSERVLET";
  public static final String TOP_EJB = "TOPEJB";
  public static final String NESTED_EJB = "NESTEDEJB";
  public static final String MQ = "MQ";
  public static final String CTG = "CTG";
  public static final String IMS = "IMS";
  public static final String J2C = "J2C";
  public static final String JDBC = "JDBC";
  public static final String JMS = "JMS";
  public static final String JNDI = "JNDI";
  public static final String JDO = "JDO";
  public static final String METHODS = "METHOD";
  public static final String LOCK = "LOCK";
  public static final String ORB = "ORB";
  public static final String HEAP = "HEAP";
  public static final String DIAGNOSTIC = "DIAGNOSTIC";
  /**
   * Values that switch an override on or off.
   */
  public static final String ENABLE = "ENABLE";
  public static final String DISABLE = "DISABLE";
  public static final String TOP_CUSTOM = "TOPCUSTOM";
  public static final String NESTED_CUSTOM = "NESTEDCUSTOM";
  public static final String INCLUDE_TRAN_NAME = "INCLUDE_TRAN_NAME";

  // transaction decomposition
  public static final String EXCLUDE_LOW_CPU = "EXCLUDE_LOW_CPU";
  public static final String EXCLUDE_LOW_RESP_TIME = "EXCLUDE_LOW_RESP_TIME";
  public static final String EXCLUDE_METHOD_ELAPSE_TIME = 
      "EXCLUDE_METHOD_ELAPSE_TIME";
  public static final String MAX_METHOD_RECORD_PER_REQUEST = 
      "MAX_METHOD_RECORD_PER_REQUEST";

  // Configuration tags
  public static final String INSTRUMENT_INCLUDE_LIST = "INSTRUMENT_INCLUDE_LIST";
  public static final String INSTRUMENT_EXCLUDE_LIST = "INSTRUMENT_EXCLUDE_LIST";
  public static final String OVERRIDDEN_MOD_LEVEL = "OVERRIDDEN_MOD_LEVEL";
  
  /**
   * Tag names for an enabled flag and its include and exclude lists.
   */
  public static final String ENABLED = "ENABLED";
  public static final String INCLUDED_LIST = "INCLUDED_LIST";
  public static final String EXCLUDED_LIST = "EXCLUDED_LIST";
  
  /**
   * Keys that switch method profiling on and set its interval.
   */
  public static final String METHOD_PROFILING_ENABLED = "METHOD_PROFILING_ENABLED";
  public static final String METHOD_PROFILING_INTERVAL = "METHOD_PROFILING_INTERVAL";
  
  /**
   * Keys for MQ configuration: an exclude override, the exclude setting and the enabled flag.
   */
  public static final String CONFIG_MQ_EXCLUDE_OVERRIDE = "CONFIG_MQ_EXCLUDE_OVERRIDE";
  public static final String CONFIG_MQ_EXCLUDE = "CONFIG_MQ_EXCLUDE";
  public static final String CONFIG_MQ_ENABLED = "CONFIG_MQ_ENABLED";
  
  // Sampling rate keys
  public static final String L1_SAMPLING_RATE = "L1_SAMPLING_RATE";
  /**
   * One sampling rate key per request level, matching the three mask levels.
   */
  public static final String L2_SAMPLING_RATE = "L2_SAMPLING_RATE";
  public static final String L3_SAMPLING_RATE = "L3_SAMPLING_RATE";

  /**
   * Keys for a host and a port setting.
   */
  public static final String VE_HOST = "VE_HOST";
  public static final String VE_PORT = "VE_PORT";
  
  // SCA
  public static final String TOP_SCA = "TOPSCA";
  /**
   * Nested counterpart of the top SCA request type.
   */
  public static final String NESTED_SCA = "NESTEDSCA";

  // Callback IDs
  public static final short CALLBACK_ID_CTG = 100;
  /**
   * Each callback ID is a distinct short value.
   */
  public static final short CALLBACK_ID_MQ  = 101;
  public static final short CALLBACK_ID_JDO = 102;
  public static final short CALLBACK_ID_IMS = 103;  
  public static final short CALLBACK_ID_JMQI = 200;
}
