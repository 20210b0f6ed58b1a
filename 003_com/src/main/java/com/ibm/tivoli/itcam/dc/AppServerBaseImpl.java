/*
 * Implements the AppServer interface for a data collector that runs inside the monitored JVM.
 * Simple identity answers come from system properties such as am.nodename and am.appserver. Server
 * details are delegated to an optional AppServerLite, whose class name is read from a property,
 * and fixed defaults are used when none loads. The constructor starts a JMX engine from two
 * configuration files; if that fails, jmxService stays null and every JMX query retries the
 * startup. initialize() must run after construction, because it loads the delegate, the DC flags,
 * the DC services, the MonitoringFacade and the ccmAgent behind the file, config and MBean
 * operations. caStarted and caStopping attach and detach a shared listener on an IdentityManager
 * MBean, and that listener forwards node-name changes to the lookup agent.
 */
package com.ibm.tivoli.itcam.dc;

import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.MonitoringFacade;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.PerfSummaryImpl;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.AppServerInfoImpl;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.RemoteFileSystem;
import com.welnomex.command.runtime.Transport;
import com.welnomex.kernel.common.KernelConfigUtil;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.probe.AppServer;
import com.welnomex.probe.AppServerLite;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.event.TurboEventListener;
import com.ibm.tivoli.itcam.dc.monitoring.PerfSnapshotImplLite;
import com.ibm.tivoli.itcam.dc.monitoring.PerfSummaryImplLite;
import com.ibm.tivoli.itcam.dc.util.FileLocator;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.management.MBeanManager;
import com.ibm.tivoli.itcam.toolkit.im.RegistryChangeNotification;
import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JMXEngine;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JMXService;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JmxData;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.management.Attribute;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

/**
 * Base implementation of the AppServer interface used by the data collector.
 */

public class AppServerBaseImpl implements AppServer
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                         "\n" +
                                         "5724-L62\n" +
                                         "\n" +
                                         "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
                                         "\n" +
                                         "US Government Users Restricted Rights - Use, duplication or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
                                         "\n" +
                                         "@(#)23 1.34.1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/AppServerBaseImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/4/10 12:49:47\n" +
                                         "\n";

  public static final  String ID = "@(#)23   1.34.1.2   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/AppServerBaseImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/4/10 12:49:47";
  public static final  String MAINT = "@(#) 186129,188215,189240,191151,191239,191338,PK69184,192782,PK81336,209562,209562.1" ;

  private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
  /**
   * Shared by every instance and by both nested classes. Each method checks isLogging before its
   * entry, exit or detail calls, so the strings and wrapper objects built for those calls are
   * created only when that level is on.
   */
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

  /**
   * Stays null unless initialize() finds the MONITORING_FACADE_IMPL property and can instantiate
   * that class. getPerfSummary reads it and falls back to ProbeUtils for the session count while
   * it is null.
   */
  private MonitoringFacade monitoringFacade = null;

  private boolean isJMXEngineInialized = false;

  /**
   * Static, unlike jmxService. It holds the engine from the most recent initializeJMXEngine call
   * that got past its early return, or null if that call failed. listAllMBeans, queryMBeans,
   * getAttributeList and getMemoryMonitorObjName test this field, not jmxService, to decide
   * whether the engine is available.
   */
  private static JMXEngine jmxEngine = null;
  /**
   * Per instance. Null means the engine is not running, so getJMXService, getJMXEngineRef and
   * every JMX query method call initializeJMXEngine again before use.
   */
  private JMXService jmxService = null;

  /**
   * Optional delegate created in initialize() from the APPSERVER_LITE_IMPL property. While it is
   * null, each server-detail getter returns its own default: an UNDEFINED constant, the user.dir
   * directory, an empty collection, a new AppServerInfoImpl or null.
   */
  private AppServerLite appServerLite = null;

  /**
   * Null until initialize() runs loadDCServices. After that it is an array with one slot per
   * matching property, and a slot stays null when its class could not be created.
   */
  private IDCService[] dcServices = null;

  /**
   *  These boolean flags indicate which EIs should be created by the DC. The default
   *  value for the first flag is true, and for the second flag is false. They can be
   *  overridden through system properties.
   */
  public static boolean shouldUseLegacyEvent = true;
  public static boolean shouldUseAppDefName = false;

  /**
   * Created on the first registerTurboListeners call that finds turbo mode enabled, then reused.
   * This way deregisterTurboListeners removes the same object that was registered.
   */
  private TurboEventListener turboEventListener_ = null;

  private static final String DEFAULT_SESSION_COUNT_ENABLED_PROP_NAME = "com.ibm.tivoli.itcam.toolkit.ai.enablesessioncount"; //$NON-NLS-1$
  /**
   * Defaults to true. The static block below replaces it only when the property is present.
   */
  private static boolean defaultSessionCountingEnabled = true;
  
  /**
   * Created at the end of initialize(). getDCHome, getDCVersion, getRuntimeName, the config-file,
   * binary-update and file-list methods and the MBean listing methods all dereference it, so they
   * need initialize() to have completed.
   */
  private CCMAgent ccmAgent;

  /**
   * Caches which of the two memory-monitor query patterns found an MBean. It is null until a
   * lookup succeeds and is reset to null when both patterns miss, so the next lookup tries both
   * again.
   */
  private String m_mmType = null;
  /**
   * Two ObjectName patterns that differ only in the case of the type key. JMX key names are
   * case-sensitive, so an MBean registered with one spelling is not matched by the other pattern.
   */
  private static String m_type = "*:type=ITCAMToolkit.Memory.Monitor,*";
  private static String m_Type = "*:Type=ITCAMToolkit.Memory.Monitor,*";
  
  
  static {
      // Boolean.getBoolean returns true only if the property text equals true, ignoring case. A
      // value of yes or 1 therefore turns default session counting off, while an absent property
      // leaves the default of true.
      if(System.getProperty(DEFAULT_SESSION_COUNT_ENABLED_PROP_NAME) != null)
          defaultSessionCountingEnabled = Boolean.getBoolean(DEFAULT_SESSION_COUNT_ENABLED_PROP_NAME);
      // One listener object is shared by all instances, so caStopping removes exactly the object
      // that caStarted added. The imnl declaration further down has no initializer, so the value
      // assigned here is not reset when class initialization reaches that declaration.
      imnl = new IMNotificationListener();
  }

  /**
   * Constructor for AppServerBaseImpl
   *
   */
  public AppServerBaseImpl()
  {
    final String methodName = "AppServerBaseImpl()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Starts the JMX engine at construction, before initialize(). If the configuration properties
    // are missing or startup fails, jmxService stays null and later JMX calls retry.
    initializeJMXEngine();

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
  }

  /**
   * Loads the AppServerLite implementation, the DC flags, the DC services
   * and the MonitoringFacade implementation.
   */
  public void initialize()
  {
    final String methodName = "initialize()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // initialise application_server_lite
    String appServerLiteImplClassName = System.getProperty(DCConstants.APPSERVER_LITE_IMPL);
    // The named class must have a public no-argument constructor and must implement AppServerLite.
    // The object is stored in the field before its own initialize() runs, so if that call throws,
    // the field still holds the instance and the delegating getters keep using it.
    if (appServerLiteImplClassName != null) {
      TRC_LOGGER.log(LogLevel.INFO, this, methodName, "AppServerLite implementation class name: " + appServerLiteImplClassName);
      try {
        Class appServerLiteImplClass = Class.forName(appServerLiteImplClassName);
        appServerLite = (AppServerLite)appServerLiteImplClass.newInstance();
        appServerLite.initialize();
        TRC_LOGGER.log(LogLevel.INFO, this, methodName, "AppServerLite implementation class name was created.");
      }
      catch (java.lang.ClassNotFoundException cnfe) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, cnfe);
      }
      catch (java.lang.InstantiationException ie) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ie);
      }
      catch (java.lang.IllegalAccessException iae) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, iae);
      }
      catch (Exception e) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
      }
    }
    else {
      TRC_LOGGER.log(LogLevel.INFO, this, methodName, "AppServerLite implementation class is not specified.");
    }

    // see if the DC should use the legacy event
    String legacyEvent =System.getProperty(DCConstants.DC_USE_LEGACY_PROP);
    // Boolean.valueOf gives true only for the text true, ignoring case, so any other value, such
    // as yes, sets the flag false. Both flags are static and so apply to every instance.
    if (legacyEvent != null) {
      try {
        shouldUseLegacyEvent = Boolean.valueOf(legacyEvent).booleanValue();
      }
      catch (Exception e) { }
    }

    // see if the DC should use the ARM 4.0 EI with the name taken from the
    // application definition.
    String armEi4AppDefName = System.getProperty(DCConstants.DC_USE_ARM4_APPDEF_PROP);
    // Parsed the same way as the legacy flag: TRUE or true sets it, and any other text clears it.
    if (armEi4AppDefName != null) {
      try {
        shouldUseAppDefName = Boolean.valueOf(armEi4AppDefName).booleanValue();
      }
      catch (Exception e) { }
    }

    // load the DC services
    loadDCServices();

    // Services are loaded before the facade. The catch blocks in initializeMonitoringFacadeImpl
    // cover only the three reflection exceptions. A ClassCastException from a class that does not
    // implement MonitoringFacade therefore propagates out of initialize(), and the ccmAgent line
    // below is not reached.
    initializeMonitoringFacadeImpl();

    // Created only here, so the methods that forward to ccmAgent work only after initialize() has
    // returned normally.
    ccmAgent = new CCMAgent();

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }

  }

  /**
   *  Creates an instance of the MonitoringFacade implementation class named
   *  by the MONITORING_FACADE_IMPL system property.
   */
  private void initializeMonitoringFacadeImpl(){
    final String methodName = "initializeMonitoringFacadeImpl()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String monitoringFacadeImplClassName = System.getProperty(DCConstants.MONITORING_FACADE_IMPL);
    // Without the property, monitoringFacade stays null, and getPerfSummary then counts sessions
    // through ProbeUtils.
    if (monitoringFacadeImplClassName != null) {
      TRC_LOGGER.log(LogLevel.INFO, this, methodName, "MonitoringFacade implementation class name: " + monitoringFacadeImplClassName);
      try {
        Class monitoringFacadeImplClass = Class.forName(monitoringFacadeImplClassName);
        monitoringFacade = (MonitoringFacade)monitoringFacadeImplClass.newInstance();
        TRC_LOGGER.log(LogLevel.INFO, this, methodName, "MonitoringFacade implementation class name was created.");
      }
      catch (java.lang.ClassNotFoundException cnfe) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, cnfe);
      }
      catch (java.lang.InstantiationException ie) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ie);
      }
      catch (java.lang.IllegalAccessException iae) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, iae);
      }
    }
    else {
      TRC_LOGGER.log(LogLevel.INFO, this, methodName, "MonitoringFacade implementation class is not specified");
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
  }

  /**
   * Method that returns a reference to the JMXService.
   *
   * @return a reference to the JMXService.
   */
  public JMXService getJMXService()
  {
    final String methodName = "getJMXService()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Retries engine startup on each call while no service exists. The result can still be null if
    // the retry also fails.
    if (jmxService == null) {
      initializeJMXEngine();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
    return jmxService;
  }

  /***
   * This method will initialize the JMX Engine by reading in two configuration files.
   *
   */
  private void initializeJMXEngine()
  {
    final String methodName = "initializeJMXEngine()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String engineCfgFile = System.getProperty(DCConstants.JMX_ENGINE_CONFIG_FILE);
    String mbeanCfgFile = System.getProperty(DCConstants.JMX_ENGINE_MBEAN_CONFIE_FILE);
    String absoluteEngineCfgFile = null;
    String absoluteMBeanCfgFile = null;
     	 
    // Both properties are required. If either is missing, the method returns before touching the
    // engine and leaves jmxService as it was.
    if((engineCfgFile == null) || (mbeanCfgFile == null))
    {
       TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "Could not locate the configuration files for the JMX Engine");
       if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
       }
       return;
    }
       
    // get am.home from system properties
    String dcEtcDirRoot = System.getProperty("am.home") + File.separator + "etc";

    // Each name is resolved in the same order. An absolute path is used as given; otherwise the
    // runtime directory is searched, and only if that returns null is a matching file looked for
    // under am.home/etc. If am.home is unset, string concatenation puts the literal text null in
    // front of the separator and etc.
    try {
    	File tempEngineFile = new File(engineCfgFile);
        File tempMBeanFile = new File(mbeanCfgFile);

        if(tempEngineFile.isAbsolute())
           absoluteEngineCfgFile = engineCfgFile;
        else {
            absoluteEngineCfgFile = FileLocator.locateFileAtRuntimeDir(engineCfgFile);
            if(absoluteEngineCfgFile == null)
               absoluteEngineCfgFile = FileLocator.locateMatchingFile(dcEtcDirRoot, engineCfgFile);
        }

        if(tempMBeanFile.isAbsolute())
                  absoluteMBeanCfgFile = mbeanCfgFile;
           else {
               absoluteMBeanCfgFile = FileLocator.locateFileAtRuntimeDir(mbeanCfgFile);
               if(absoluteMBeanCfgFile == null)
                  absoluteMBeanCfgFile = FileLocator.locateMatchingFile(dcEtcDirRoot, mbeanCfgFile);
           }
    }
    catch (NullPointerException e) {
          // A NullPointerException from the locator is logged and the unresolved names stay null.
          // Those null names are then passed to the JMXEngine constructor below.
          TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
    }

    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
       TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMX Engine Config File: " + absoluteEngineCfgFile);                     	 
       TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMX MBeans Config File: " + absoluteMBeanCfgFile);
    }

    try {
      // The guard keeps an existing service from being replaced. On any failure, both the shared
      // static engine and this instance's service are cleared, so the lazy retries in the getters
      // start over from nothing.
      if (jmxService == null) {
         jmxEngine = new JMXEngine(absoluteEngineCfgFile, absoluteMBeanCfgFile);
         jmxService = jmxEngine.initialize();
         TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMX Engine was initialized ok.");
      }
    } catch(Exception e) {
      jmxEngine = null;
      jmxService = null;
      TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
  }

  /**
   * Method that returns the node name of this JVM.
   *
   * @return the value of the am.nodename property, or a placeholder if unset
   */
  public String getAdminServerName()
  {
    final String methodName = "getAdminServerName()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Falls back to the fixed text NULL.NODENAME, so callers always receive a non-null name.
    // getAppServerName follows the same pattern with am.appserver and NULL.APPSERVERNAME.
    String adminServerName = System.getProperty("am.nodename");
    if (adminServerName == null) {
      adminServerName = "NULL.NODENAME";
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, adminServerName);
    }
    return adminServerName;
  }

  /**
   * Method that returns the name that was specified in the
   * AppServer configuration.
   *
   * @return the name of this AppServer
   */
  public String getAppServerName()
  {
    final String methodName = "getAppServerName()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String appServerName = System.getProperty("am.appserver");
    if (appServerName == null) {
      appServerName = "NULL.APPSERVERNAME";
    }


    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, appServerName);
    }
    return appServerName;
  }

  /**
   * Method that returns the platform on which
   * AppServer resides
   *
   * @return a string representing the AppServer platform
   */
  public String getAppServerPlatform()
  {
    final String methodName = "getAppServerPlatform()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // The order of the tests sets the precedence. An unset property gives NULL.PLATFORM even when
    // an AppServerLite exists. A value containing wls in any case, such as WLS10 lowercased to
    // wls10, takes the SERVER_WL kernel constant, which is null if that key is absent. Only after
    // that does the AppServerLite answer, and without one the property text is returned unchanged.
    String platform = System.getProperty("appserver.platform");
    if (platform == null) {
      platform = "NULL.PLATFORM";
      TRC_LOGGER.log(LogLevel.WARN, this, methodName, "JVM appserver.platform property is not set properly.");
    }
    else if (platform.toLowerCase().indexOf("wls") != -1) {
      // For Weblogic take the platform name from the kernel constants
      HashMap contants = KernelConfigUtil.getKernelConstants();
      platform = (String)contants.get("SERVER_WL");
    }
    else if (appServerLite != null) {
      // If there is an AppServerLite implementation then get the platform name.
      platform = appServerLite.getAppServerPlatform();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, platform);
    }
    return platform;
  }

  /**
   * Method that return the name of the cluster to which
   * this AppServer belongs
   *
   * @return a string representing the name of the Cluster
   */
  public String getClusterName()
  {
    final String methodName = "getClusterName()";

    // No cluster lookup is done; the result is always DCConstants.UNDEFINED_STRING.
    String ret = DCConstants.UNDEFINED_STRING;

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, ret);
    }
    return ret;
  }

  /**
   * This method returns the ID of the user making
   * the request.
   *
   * @param req servlet request object
   * @return userID
   */
  public String getUserId(HttpServletRequest req)
  {
    // Always returns an empty string, whatever request is passed, including null.
    return "";
  }

  /**
   * Method that returns the port on which the admin server
   * is running
   *
   * @return the port number for the admin server
   */
  public int getAdminServerPort()
  {
    final String methodName = "getAdminServerPort()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }
    // Returns UNDEFINED_INT unless an AppServerLite supplies the port.
    int adminServerPort = DCConstants.UNDEFINED_INT;
    if (appServerLite != null) {
      adminServerPort = appServerLite.getAdminServerPort();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Integer(adminServerPort));
    }
    return adminServerPort;
  }

  /**
   * Method that returns the version and edition of AppServer
   *
   * @return the AppServerInfo of this server
   */
  public AppServerInfo getAppServerInfo()
  {
    final String methodName = "getAppServerInfo()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // A new empty AppServerInfoImpl is built on every call and discarded when an AppServerLite is
    // present. The delegate's result is then returned as is, including null.
    AppServerInfo serverInfo = new AppServerInfoImpl();
    if (appServerLite != null) {
      serverInfo = appServerLite.getAppServerInfo();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, serverInfo);
    }
    return serverInfo;
  }

  /**
   * Method to obtain AppServer Name
   *
   * @return String product name
   */
  public String getProductName ()
  {
    final String methodName = "getProductName()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // The product name, version and edition getters share one shape: UNDEFINED_STRING by default,
    // replaced by the AppServerLite value whenever a delegate exists.
    String productName = DCConstants.UNDEFINED_STRING;
    if (appServerLite != null) {
      productName = appServerLite.getProductName();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, productName);
    }
    return productName;
  }

  /**
   * Method to obtain AppServer Version
   *
   * @return String product version
   */
  public String getProductVersion ()
  {
    final String methodName = "getProductVersion()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String version = DCConstants.UNDEFINED_STRING;
    if (appServerLite != null) {
      version = appServerLite.getProductVersion();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, version);
    }
    return version;
  }


  /**
   *  Method to obtain detailed product info like PTF
   */
   public String getProductEdition()
   {
    final String methodName = "getProductEdition()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String edition = DCConstants.UNDEFINED_STRING;
    if (appServerLite != null) {
      edition = appServerLite.getProductEdition();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, edition);
    }
    return edition;
  }

  /**
   * Get the AppServer startup directory
   *
   * @return string representing the AppServer startup directory
   */
  public String getStartupDirectory()
  {
    final String methodName = "getStartupDirectory()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Defaults to the JVM working directory from user.dir. getAppInstallRoot uses the same default
    // before asking the delegate.
    String startupDir = System.getProperty("user.dir");
    if (appServerLite != null) {
      startupDir = appServerLite.getStartupDirectory();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, startupDir);
    }
    return startupDir;
  }


  /**
   * Method that return all connector transports for the appserver instance.
   *
   * @return ArrayList of ITransports
   */
   public ArrayList getTransports()
   {
    final String methodName = "getTransports()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Each element is cast to Transport for the INFO trace, so when INFO logging is on the
    // delegate's list must contain only Transport objects.
    ArrayList transports = new ArrayList();
    if (appServerLite != null) {
      transports = appServerLite.getTransports();
    }

    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
      Transport temp = null;
      for (int i = 0; i<transports.size(); i++) {
        temp = (Transport)transports.get(i);
        // The index is joined directly to the host name. For example, transport 0 on host h1, port
        // 9080, protocol http logs as Transport: 0h1 9080 http.
        TRC_LOGGER.log(LogLevel.INFO,this, methodName, "Transport: " + i + temp.getHostname() + " "
                + temp.getPort() + " " + temp.getProtocol() );
      }
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, transports);
    }
    return transports;
  }

  /**
   * Method that returns all the directories where binaries are to be found
   * for the JVM, including AppServer classes.
   *
   * Without an AppServerLite implementation the class path entries are used.
   *
   * @return an ArrayList of RemoteFile structures
   */
  public ArrayList getRootBinaries(int depth)
  {
    final String methodName = "getRootBinaries(int depth)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // get all directories from the AppServer
    ArrayList results = new ArrayList();
    if (appServerLite != null) {
      results = appServerLite.getRootBinaries(depth);
    }
    else {
      // Without a delegate, depth 1 yields an empty list, and any other depth turns each class
      // path entry into a RemoteFile. For example, the class path a.jar:lib, split on the Unix
      // path separator, gives two entries, each passed with the same depth.
      if (depth != 1) {
        String classPath = System.getProperty("java.class.path");
        StringTokenizer tok=new StringTokenizer(classPath, File.pathSeparator);
        while (tok.hasMoreTokens()) {
          String pathEntry = tok.nextToken();
          // The canonical path is computed only to detect entries whose resolution throws, and its
          // result is discarded. An exception from either call drops that entry silently while the
          // loop continues.
          try {
            // getCanonicalPath may throw IOException, skipping the entry
            File f = new File(pathEntry);
            f.getCanonicalPath();

            RemoteFile rf = RemoteFileSystem.getRemoteFile(pathEntry, depth);
            results.add(rf);
          } catch (Exception e) { }
        }
      }
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, results.toString());
    }

    return results;
  }

  /**
   * Method that returns the RemoteFile structure for a file
   * present in this AppServers file system.
   *
   * @return RemoteFile containing file system information, or null
   *         without an AppServerLite implementation
   */
  public RemoteFile getRemoteFile(String filename, int depth)
  {
    final String methodName = "getRemoteFile(String filename, int depth)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Returns null without a delegate, so callers must handle a null RemoteFile.
    RemoteFile rf = null;
    if (appServerLite != null) {
      rf = appServerLite.getRemoteFile(filename, depth);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, rf);
    }
    return rf;
  }

  /**
   * Method that returns the RemoteFile structure for a file
   * present in this AppServers file system.
   *
   *  "performMD5" is a flag indicating if calculating the MD5 is needed.
   *
   * @return RemoteFile containing file system information, or null
   *         without an AppServerLite implementation
   */
  public RemoteFile getRemoteFile(RemoteFile file, int depth, boolean performMD5)
  {
    final String methodName = "getRemoteFile(RemoteFile file, int depth, boolean performMD5)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Delegates the same way as the two-argument overload, passing performMD5 through. Unlike that
    // overload, this method traces entry but not exit.
    RemoteFile rf = null;
    if (appServerLite != null) {
      rf = appServerLite.getRemoteFile(file, depth, performMD5);
    }

    return rf;
  }


  /**
   * Method that returns the installation directory of the JVM.
   *
   * @return returns a string representing the directory where the server is installed
   */
  public String getAppInstallRoot()
  {
    final String methodName = "getAppInstallRoot()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    String installDir = System.getProperty("user.dir");
    if (appServerLite != null) {
      installDir = appServerLite.getAppInstallRoot();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, installDir);
    }
    return installDir;
  }

  /**
   * Method that returns the server configuration information provided by
   * the AppServerLite implementation.
   *
   * @return a Set of ServerConfig structures, empty without an AppServerLite implementation
   */
  public Set getServerConfigInfo()
  {
    final String methodName = "getAppInstallRoot()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Returns an empty HashSet without a delegate; otherwise the delegate's own Set is returned
    // directly.
    Set serverConfig = new HashSet();
    if (appServerLite != null) {
      serverConfig = appServerLite.getServerConfigInfo();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, serverConfig.toString());
    }
    return serverConfig;
  }

  /**
   * Method to dump some of the getXXXInfo methods
   */
  public void dumpInfo()
  {
    // Writes to standard output, not the trace logger. Each line calls the matching getter, so the
    // platform line can also log a warning when appserver.platform is unset.
    System.out.println("NodeName = " + getAdminServerName());
    System.out.println("AppServer Name = " + getAppServerName());
    System.out.println("Platform = " + getAppServerPlatform());
  }

  /**
   *  Method to query the number of EARs in this instance of
   *  the AppServer
   */
  public int getNumberOfEARs ()
  {
    final String methodName = "getNumberOfEARs()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Integer(DCConstants.UNDEFINED_INT));
    }
    // The EAR, servlet, EJB and connection-pool counters do no counting here and always return
    // UNDEFINED_INT.
    return DCConstants.UNDEFINED_INT;
  }

  /**
   *  Method to query the number of servlets deployed in this instance of
   *  the AppServer
   */
  public int getNumberOfServlets ()
  {
    final String methodName = "getNumberOfServlets()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Integer(DCConstants.UNDEFINED_INT));
    }
    return DCConstants.UNDEFINED_INT;
  }

  /**
   *  Method to query the number of EJBs deployed in this instance of
   *  the AppServer
   */
  public int getNumberOfEJBs ()
  {
    final String methodName = "getNumberOfEJBs()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Integer(DCConstants.UNDEFINED_INT));
    }
    return DCConstants.UNDEFINED_INT;
  }

  /**
   *  Method to query the number of connection pools deployed in this instance of
   *  the AppServer
   */
  public int getNumberOfConnectionPools ()
  {
    final String methodName = "getNumberOfConnectionPools()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Integer(DCConstants.UNDEFINED_INT));
    }
    return DCConstants.UNDEFINED_INT;
  }

  /**
   *  Method to query the Data Sources
   */
  public Object[] getDataSources ()
  {
    final String methodName = "getDataSources()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Always returns null, so callers must not assume an array.
    return null;
  }

  /**
   * Stops the native probe when the stop is caused by a level change.
   *
   * @param isLevelChange indicating if the stop is caused by a level change
   */
  public void stopServer(boolean isLevelChange)
  {
    // A stop that is not caused by a level change does nothing.
    if (isLevelChange)
    {
      ProbeSystem.stopNative();
    }
  }

  /**
   * Accepts the flag and ignores it.
   */
  public void setProbeEnabled(boolean flag) { }

  /**
   * Method that builds a performance summary from the ProbeSystem
   * and PerfSummaryImpl values.
   *
   * @param populate not used
   * @return object containing performance summary
   */
  public PerfSummary getPerfSummary (boolean populate)
  {
    final String methodName = "getPerfSummary(boolean populate)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    PerfSummaryImplLite summ = null;

    // Two CPU figures come from ProbeSystem. The platform value fills the cpuUtilization argument,
    // and the app-server value read below fills the jvmCPU argument of PerfSummaryImplLite.
    double cpuUtilization = ProbeSystem.getPlatformCPU();

    int sessionCount = 0;
    // The session count comes from ProbeUtils by default, and also when there is no
    // monitoringFacade, which exists only if initialize() successfully created the class named by
    // the MONITORING_FACADE_IMPL property.
    if (defaultSessionCountingEnabled || monitoringFacade == null) {
    	sessionCount = ProbeUtils.getLiveServletSessionCount();
    } else {
    	sessionCount = monitoringFacade.getLiveHTTPSessionsCount();
    }

    // Properties and paging rate come from static PerfSummaryImpl helpers. populate is never read,
    // so true and false produce the same summary.
    Properties sysprop = PerfSummaryImpl.getProps();

    double jvmCPU = ProbeSystem.getAppServerCPU();

    long pagingRate = PerfSummaryImpl.getPageRate();

    // create the custom server PerfSummary
    long ejbCount = DCConstants.UNDEFINED_INT;
    // EJB and servlet counts are left at UNDEFINED_INT and the pool array at null, matching the
    // getNumberOf methods, which also report UNDEFINED_INT.
    long servletCount = DCConstants.UNDEFINED_INT;
    ConnectionPoolInfo[] pools = null;

    summ = new PerfSummaryImplLite(ejbCount, servletCount, pools,
                                   cpuUtilization, sessionCount,
                                   pagingRate, jvmCPU, sysprop);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, methodName, "PerfSummary: \n cpuUtilization = " + summ.getJVMCPUTime() +
              " sessionCount = " + summ.getSessionCount() + " total JVM Heap = "+
              summ.getTotalMemory() + " free JVM Heap = "+ summ.getFreeMemory() +
              " page rate = " + summ.getPagingRate()  );

    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, summ);
    }
    return summ;
  }

  /**
   * Method that builds a performance snapshot from the
   * current performance summary.
   *
   * @return object containing performance snapshot
   */
  public PerfSnapshot getPerfSnapshot()
  {
    final String methodName = "getPerfSnapshot()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    PerfSnapshotImplLite result = null;
    // Each snapshot calls getPerfSummary, so it samples fresh CPU, session and paging values. The
    // snapshot then copies the summary's fields one by one, including the undefined counts and the
    // null pool array.
    PerfSummary perfSum = getPerfSummary(true);

    result = new PerfSnapshotImplLite(perfSum.getTotalEJBExecutionCount(), perfSum.getTotalServletExecutionCount(),
                                  perfSum.getConnectionPools(), perfSum.getCPUUtilization(),
                                  perfSum.getSessionCount(), perfSum.getPagingRate(), perfSum.getJVMCPUTime(),
                                  perfSum.getProperties());

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, methodName, "PerfSnapshot: \n cpuUtilization = " + result.getJVMCPUTime() +
              " sessionCount = " + result.getSessionCount() + " total JVM Heap = "+
              result.getTotalMemory() + " free JVM Heap = "+ result.getFreeMemory() +
              " page rate = " + result.getPagingRate() +
              "Platform CPU = " + result.getAppServerCPUUtilization() );
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, result);
    }
    return result;
  }

  /**
   *  Returns a reference to MonitoringFacade.
   *
   *  @return a reference to MonitoringFacade.
   *
   */
  public MonitoringFacade getMonitoringFacade()
  {
    final String methodName = "getMonitoringFacade()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
    // May be null if initialize() was not called or the facade class could not be created.
    return monitoringFacade;
  }

  /**
   * Instantiates the DC services whose class names are given by the system
   * properties starting with DC_SERVICE_PROP.
   */
  private void loadDCServices() {
    final String methodName = "loadDCServices()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    ArrayList serviceClassNames = new ArrayList();
    // Every system property whose name starts with DC_SERVICE_PROP contributes its value as a
    // class name. The properties are enumerated from a hash table, so the order of the resulting
    // array does not follow the property names.
    Enumeration e = System.getProperties().propertyNames();
    while (e.hasMoreElements()) {
      String propName = (String)e.nextElement();
      if ( propName.startsWith(DCConstants.DC_SERVICE_PROP)) {
        String propVal = System.getProperty(propName);
        if (propVal != null) {
          serviceClassNames.add(propVal);
        }
      }
    }

    // The array is sized before any class is loaded. For example, two matching properties give
    // length 2 even if one class fails; that slot stays null and the logged count is still 2.
    dcServices = new IDCService[serviceClassNames.size()];

    for (int i=0; i<serviceClassNames.size(); i++) {
      try {
        Class aDCService = Class.forName((String)serviceClassNames.get(i));
        dcServices[i] = (IDCService)aDCService.newInstance();
      }
      catch (java.lang.ClassNotFoundException ex) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ex);
      } catch (java.lang.InstantiationException ex) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ex);
      } catch (java.lang.IllegalAccessException ex) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ex);
      } catch(Throwable ex) {
        TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, ex);
      }

    }
    TRC_LOGGER.log(LogLevel.INFO,this,methodName, "There are " + dcServices.length + " registered IDCService.");
    TRC_LOGGER.log(LogLevel.INFO,this,methodName, "Service Classes: " + serviceClassNames.toString() );
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
    }
  }

  /**
   * This method will return all the add-on data collection services.
   *
   * @return returns a object containing all add-on data collection services or null.
   */
  public IDCService[] getDCServices() {
    final String methodName = "getDCServices()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, dcServices);
    }
    // Returns the internal array itself, which is null before initialize(). Callers must skip null
    // slots.
    return dcServices;
  }

  /**
   * This method will return all the JMX data for specified categories.
   *
   * @return returns a Set containing the JMX data as an object or as XML.
   */
  public Set getJMXData(String categories) throws Exception {
    final String methodName = "getJMXData(String categories)";
    String returned = null;
    JmxData objData = null;

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Every JMX query method opens with the same two steps: retry engine startup if the service is
    // missing, then throw a plain Exception if it is still unavailable.
    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    Set returnSet = new HashSet();

    // Only the exact lowercase text true selects the JmxData object form. TRUE, yes or an absent
    // property return the XML string instead, and either way the set holds a single element.
    String propName = System.getProperty("am.jmxe.use.object");
    if ((propName != null) && (propName.equals("true"))) {
      objData = jmxService.getDataInObject(categories);
      returnSet.add(objData);
    }
    else {
      returned = jmxService.getDataInXML(categories);
      returnSet.add(returned);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }

  /**
   * This method will return all the categories.
   *
   * @return returns a Set containing all categories.
   */
  public Set getMBeanCategories() throws Exception {
    final String methodName = "getMBeanCategories()";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    ArrayList alist = jmxService.getCategories();

    Set returnSet = new HashSet();
    // Copying into a HashSet drops duplicate categories and any order the service returned.
    returnSet.addAll(alist);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
   }

  /**
   * This method will return all the custom categories.
   *
   * @return returns a sorted Set containing all custom categories.
   */
  public Set getCustomCategories() throws Exception {
    final String methodName = "getCustomCategories()";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    ArrayList alist = jmxService.getCustomCategories();

    // A TreeSet sorts the custom categories in natural order. The elements must therefore be
    // non-null and mutually comparable, such as Strings, or addAll throws.
    Set returnSet = new TreeSet();
    returnSet.addAll(alist);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
   }

  /**
   * This method will return one set of all the JMX Object names for specified category.
   *
   * @return returns a Set containing all Object names.
   */
  public Set getJmxObjectNames(String category) throws Exception {
    final String methodName = "getJmxObjectNames(String category)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, category);
    }

    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    ArrayList aList = jmxService.getObjectNames(category);
    Set returnSet = new HashSet();
    // Duplicate object names collapse to one entry, and the service's order is not kept.
    returnSet.addAll(aList);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }

  /**
   * This method will return attributes of object names as specified.
   *
   * @return returns a Set containing the attributes as an object or as a string.
   */
  public Set getJmxAttributes(String category, String[] objNames) throws Exception {
    final String methodName = "getJmxAttributes(String category, String[] objNames)";
    String returned = null;
    JmxData objData = null;


    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, category, objNames);
    }

    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    Set returnSet = new HashSet();
    String propName = System.getProperty("am.jmxe.use.object");
    // Uses the same case-sensitive am.jmxe.use.object switch as getJMXData.
    if ((propName != null) && (propName.equals("true"))) {
      objData = jmxService.getAttributesInObject(category, objNames);
      returnSet.add(objData);
    }
    else {
      returned = jmxService.getAttributes(category, objNames);
      returnSet.add(returned);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;

  }


  /**
   * This method will return the attributes with duration as specified.
   *
   * @return returns a Set containing the attributes as an object or as a string.
   */
  public Set getJmxAttributes(int repeat, String type, String category, String[] objNames) throws Exception {
    final String methodName = "getJmxAttributes(String category, String[] objNames)";

    String returned = null;
    JmxData objData = null;

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, new Object[] {new Integer(repeat), type, category, objNames});
    }

    if (jmxService == null) {
      initializeJMXEngine();
    }

    if (jmxService == null) {
      throw new Exception("JMX Service is not available");
    }

    Set returnSet = new HashSet();

    // Here the format comes from the type argument, not the system property. Null, or object after
    // trimming (so ' object ' also matches), gives the JmxData form; any other text, such as xml,
    // gives the string form. repeat is passed to the service unchanged.
    if ((type == null) || (type.trim().equals("object"))) {
      objData = jmxService.getAttributesInObject(repeat, category, objNames);
      returnSet.add(objData);
    }
    else {
      returned = jmxService.getAttributes(repeat, category, objNames);
      returnSet.add(returned);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }

  /**
   * This method will return identity related information: the probe controller id,
   * the probe id and, if known, the TEMA subnode name.
   *
   * @return returns a Set with entries.
   */
  public Set getIdentityInfo() {
    final String methodName = "getIdentityInfo()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    Set returnSet = new HashSet();
    // Each entry is a key=value string. The two probe ids are always present, and the subnode
    // entry is added only when the identity lookup returns a non-null name.
    returnSet.add("itcam61.ppe.probecontroller.id=" + ProbeSystem.getProbeControllerId());
    returnSet.add("itcam61.ppe.probe.id=" + ProbeSystem.getCommandAgentId());
    String temaOriginNodeName = getTEMAOriginNodeName();
    if(temaOriginNodeName!=null)
        returnSet.add("itcam61.tema.subnode.name=" + temaOriginNodeName);
    
    TRC_LOGGER.log(LogLevel.INFO,this, methodName, "returned identify info: " + returnSet.toString());
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }

  /**
   * This method will return information about all the files in the directory as specified.
   *
   * @return returns a Set containing one map of file properties per file.
   */
  public Set getFilesInfo(String dirName){
    final String methodName = "getFilesInfo(String dirName)";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    Set returnSet = new HashSet();

    try {
       // A null dirName makes the File constructor throw NullPointerException, which is caught
       // below and yields an empty set. listFiles returns null for a path that is not a readable
       // directory, which also yields an empty set.
       File dir = new File(dirName);
       File[] files = dir.listFiles();
       if (files != null) {
         for (int i = 0; i < files.length; i++) {
           // Builds one map per file, with every value a string: the name, the absolute path, the
           // length in bytes and the last-modified time from Date.toString. A time that cannot be
           // read comes back as 0 and so prints as the epoch date.
           HashMap map = new HashMap();
           map.put("file.name", files[i].getName());
           map.put("file.path", files[i].getAbsolutePath());
           map.put("file.size", new Long(files[i].length()).toString());
           map.put("last.modified", new Date(files[i].lastModified()).toString());
           returnSet.add(map);
         }
       }
    }
    catch (Exception e) {
       TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }
  
  /**
   * Holds the MBeanServer and ObjectName of the IdentityManager MBean, created on first use and
   * shared by the whole class. getInstance publishes an instance only when both values were found,
   * using double-checked locking on the volatile imTraits field.
   */
  private static class IdentityManagerTraits {

    private javax.management.MBeanServer imMBeanServer = null;
    private ObjectName imObjectName = null;
    
    /**
     * volatile lets the unsynchronized first null check in getInstance see only a fully
     * constructed instance.
     */
    private static volatile IdentityManagerTraits imTraits = null;

    protected IdentityManagerTraits() {
        final String methodName = "IdentityManagerTraits()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);

        try {
            imMBeanServer = MBeanManager.getInstance().getMBeanServer();
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "MBeanServer: " + imMBeanServer);
            
            // Two patterns are needed because JMX key names are case-sensitive: the first matches
            // lowercase name and type keys, the second capitalized Name and Type. The leading *
            // and trailing ,* let any domain and any extra keys match.
            ObjectName onIdenMgrMBeanJMX = new ObjectName("*:name=IdentityManager,type=ITCAMToolkit,*");
            ObjectName onIdenMgrMBeanNonJMX = new ObjectName("*:Name=IdentityManager,Type=ITCAMToolkit,*");
            
            Set ons = null;
            try {
                ons = imMBeanServer.queryNames( onIdenMgrMBeanJMX, null);
                if( ons == null || ons.size() == 0 )
                    ons = imMBeanServer.queryNames( onIdenMgrMBeanNonJMX, null);
            } catch( java.lang.UnsupportedOperationException ex) {
                // queryNames is not supported, fall back to queryMBeans
                ons = imMBeanServer.queryMBeans( onIdenMgrMBeanJMX, null);
                // queryMBeans returns ObjectInstance elements rather than ObjectName, which is why
                // the first element is unwrapped below with an instanceof test.
                if( ons == null || ons.size() == 0 )
                    ons = imMBeanServer.queryMBeans( onIdenMgrMBeanNonJMX, null);
            }  // if
            
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "IdentityManagers: " + ons);
            
            // Only the first element is used. If several MBeans match, which one comes first
            // depends on the Set's iteration order.
            if(ons!=null && ons.size()>0) {
                Iterator i = ons.iterator();
                Object o = i.next();
                imObjectName = (o instanceof ObjectInstance) ? ((ObjectInstance)o).getObjectName() : (ObjectName)o;
            } // if 
     
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "IdentityManager's MBeanServer: " + imMBeanServer + " ObjectName: " + imObjectName);
            
        } catch (Exception e) {
          // Any failure, including MBeanManager or the MBeanServer throwing, leaves one or both
          // fields null, and getInstance then does not publish this instance.
          TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
        } // try-catch

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
          TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);

      }  // constructor

      /**
       * Returns null while the IdentityManager cannot be found. Callers check for null before
       * using the server or the name.
       */
      public static IdentityManagerTraits getInstance() {

        final String METHOD = "getInstance()";
        final String CLASS = IdentityManagerTraits.class.getName();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
          TRC_LOGGER.entry(LogLevel.DEBUG_MIN, CLASS, METHOD);

        if( imTraits == null) {
            // need to initialize
            synchronized (IdentityManagerTraits.class) {
                if( imTraits == null ) {
                    // create new instance of the class
                    IdentityManagerTraits traits = new IdentityManagerTraits();
                    // A failed lookup is not cached. imTraits stays null, so every later
                    // getInstance() call tries the MBeanServer query again, until an
                    // IdentityManager is registered.
                    if (traits.getMBeanServer() == null) {
                      TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, 
                           "Identity Manager was not found (imTraits.getMBeanServer() == null)");
                    } else if( traits.getObjectName() == null) {
                      TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, 
                           "Identity Manager was not found (imTraits.getObjectName() == null)");
                    } else {
                      imTraits = traits;
                      TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "IdentityManagerTraits was successfully created");
                    }
                } // if
            }  // synchronized            
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
          TRC_LOGGER.exit(LogLevel.DEBUG_MIN, CLASS, METHOD, imTraits);

        return imTraits;
      }

      public javax.management.MBeanServer getMBeanServer() {
        return imMBeanServer;
      }

      public ObjectName getObjectName() {
        return imObjectName;
      }
  }
  
  /**
   * Asks the IdentityManager MBean for the data registered under ITCAMTEMADC and returns its
   * IdentityName value. Returns null when the traits are unavailable, when the map is null or
   * empty, when the key is absent, or when any step throws. Every exception is caught and logged,
   * including a ClassCastException from a non-String value.
   */
  private String getTEMAOriginNodeName() {
      final String methodName = "getTEMAOriginNodeName()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
      }

      String originNodeName = null;
      try {
          // obtain operation signature parameters
          Object[] params = new Object[1];
          // params and sig must stay aligned: one argument and one signature entry naming its
          // class, which MBeanServer.invoke uses to select the operation.
          params[0] = new String("ITCAMTEMADC");

          String[] sig = new String[1];
          sig[0] = "java.lang.String";

          IdentityManagerTraits imt = IdentityManagerTraits.getInstance();
          if( imt != null ) {
              Map map = (Map)imt.getMBeanServer().invoke(imt.getObjectName(), "obtainAllRegistedData", params, sig);
              
              if(map!=null && map.size()>0) {
                  originNodeName = (String)map.get("IdentityName");
              } // if 
          } // if
          
      } catch( java.lang.Exception e ) {
          TRC_LOGGER.exception(LogLevel.ERROR,this, methodName, e);
      }

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, originNodeName);
      }

      return originNodeName;
    
  }

  /**
   * Attaches the shared listener to the IdentityManager MBean with no filter and no handback, then
   * registers turbo listeners. The second step runs even if the first one fails or the MBean is
   * not found.
   */
  public void caStarted() {
      final String methodName = "caStarted()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
      }
      
      try {
          IdentityManagerTraits imt = IdentityManagerTraits.getInstance();
          if( imt != null ) {
              imt.getMBeanServer().addNotificationListener(imt.getObjectName(), imnl, null, null);
          } // if
      } catch( java.lang.Exception e ) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
      }
      
      registerTurboListeners();
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
      }

  }

  /**
   * Mirrors caStarted in the same order. Removing a listener that was never added throws
   * ListenerNotFoundException, which the catch logs. The two-argument removeNotificationListener
   * removes every registration of imnl on that MBean.
   */
  public void caStopping() {
      final String methodName = "caStopping()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
      }
      
      try {
          IdentityManagerTraits imt = IdentityManagerTraits.getInstance();
          if( imt != null ) {
              imt.getMBeanServer().removeNotificationListener(imt.getObjectName(), imnl);
          } // if
      } catch( java.lang.Exception e ) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
      }
      
      deregisterTurboListeners();
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
      }

  }
  
  /**
   * Method to register any TurboEventListeners with the AspectManagerBoot class
   */
  public void registerTurboListeners() {
      final String methodName = "registerTurboListeners()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
      }
      
      AspectManagerBoot bootAspMgr = AspectManagerBoot.getInstance();
      // Registers only when an AspectManagerBoot instance exists and turbo mode is on. The
      // listener is created once, and the same object is registered on each call.
      if ((bootAspMgr != null) && bootAspMgr.turboModeEnabled()) {
         if (turboEventListener_ == null)
             turboEventListener_ = new TurboEventListener();
         bootAspMgr.registerTurboListener(turboEventListener_);
         TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Registration of TurboListeners complete");
      }


      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
      }      

  }
  
  public void deregisterTurboListeners() {
      final String methodName = "deregisterTurboListeners()";

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
      }

      AspectManagerBoot bootAspMgr = AspectManagerBoot.getInstance();
      // Deregisters only when a listener was created earlier. The completion message is logged
      // whenever turbo mode is on, even if there was nothing to remove.
      if ((bootAspMgr != null) && bootAspMgr.turboModeEnabled()) {
          if (turboEventListener_ != null)
             bootAspMgr.deregisterTurboListener(turboEventListener_);
         TRC_LOGGER.log(LogLevel.INFO,this, methodName, "De-registration of TurboListeners complete");
       }
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
      }      
  }
  
  /**
   * This method returns the handle to the JMX engine.
   */
  public JMXEngine getJMXEngineRef()
  {
    final String METHOD = "getInstance()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }

    // Retries engine startup like the JMX query methods but does not throw. It returns the shared
    // static engine, which is null if startup failed.
    if (jmxService == null) {
      initializeJMXEngine();
    }

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this,METHOD, jmxEngine);
    }
    return jmxEngine;
  }
  
  /**
   * Receives IdentityManager notifications and forwards a new node name to the lookup agent. It
   * acts only on a RegistryChangeNotification for application ITCAMTEMADC with modification type
   * 1, the same application name that getTEMAOriginNodeName queries.
   */
  private static class IMNotificationListener implements NotificationListener {
      
      public void handleNotification( Notification n, Object cbo) {
          
          final String methodName = "handleNotification(Notification n, Object cbo)";

          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, n, cbo);
          }

          try {
              
              if ( n instanceof RegistryChangeNotification ) {
                  
                  RegistryChangeNotification rcn = (RegistryChangeNotification)n;
                  
                   if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "ITCAMTEMADC compare with " + rcn.getModifyingApplication() +
                            " and modification type = "+ rcn.getModificationType());
                   }
                  
                  // The literal is placed first in equals, so a null modifying application simply
                  // fails the test.
                  if( "ITCAMTEMADC".equals(rcn.getModifyingApplication()) &&
                          rcn.getModificationType() == 1 ) {

                      Map m = rcn.getModificationMap();
                      
                      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "ModificationMap: " + m);
                      }
                      
                      // containsKey is checked before get, so a key that is present with a null
                      // value is logged separately from a key that is missing.
                      if( m != null && m.containsKey("IdentityName") ) {
                          String newNodeName = (String)m.get("IdentityName");

                          if( newNodeName == null ) {
                              if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                TRC_LOGGER.log(LogLevel.INFO, this, methodName, "new temaNodeName is null, so skipping it");
                              }
                          } else {
                              // We have a new nodeName. push it to LookupAgent
                              Map parameters = new HashMap();
                              // The pushed parameters pair the new node name with this probe's
                              // command agent id.
                              parameters.put("temaNodeName", (Object)newNodeName);
                              parameters.put("probeID",     (Object)ProbeSystem.getCommandAgentId());
                              
                              if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Calling LookupAgentFactory.getInstance().getLookupAgent().executeFunction(\"PUSH_TEMA_NODENAME\", " + parameters + ")");
                              }
                              
                              LookupAgentFactory.getInstance().getLookupAgent().executeFunction("PUSH_TEMA_NODENAME", parameters);
                              
                              if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                TRC_LOGGER.log(LogLevel.INFO, this, methodName, "new temaNodeName: \"" + newNodeName + "\"");
                              }
                          }  // if/else  
                      } else if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                          TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Modificatiom map doesn't contain IdentityName key");
                      }
                  } // if
                  
              } // if
              
          } catch( java.lang.Exception e ) {
              // Exceptions are logged here and not passed back to the notification sender,
              // including a ClassCastException if IdentityName is not a String and any failure
              // from the lookup agent.
              TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
          }

          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
          }
          
      }
  }          
  
  /**
   * Assigned in the static block near the top of the class; as a static field it is shared by
   * every instance.
   */
  private static IMNotificationListener imnl;
  
  /**
   *  This method returns the DC Home Directory
   */
  public Set getDCHome()
  {
    final String methodName = "getDCHome()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // Wraps the single value from ccmAgent in a one-element HashSet, so a null value gives a set
    // containing null. getDCVersion and getRuntimeName follow the same pattern.
    String dcHome = ccmAgent.getDcHome();
    // create a set to hold the DC home
    Set returnSet = new HashSet();
    returnSet.add(dcHome);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }
  
  /**
   *  This method returns the DC Version
   */
  public Set getDCVersion()
  {
    final String methodName = "getDCVersion()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }
    
    String dcVersion = ccmAgent.getDcVersion();
    // create a set to hold the DC version
    Set returnSet = new HashSet();
    returnSet.add(dcVersion);

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }
  
  /**
   *  This method returns the runtime name
   */
  public Set getRuntimeName()
  {
    final String methodName = "getRuntimename()";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
    }

    // get the runtime name
    String runtime = ccmAgent.getRuntimeName();
    // create a set to hold it
    Set returnSet = new HashSet();
    returnSet.add(runtime);
    
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;    
  }

  /**
   * This method returns the bytes of the config file
   */
  public Set getConfigFile(String filename) throws Exception
  {
    final String methodName = "getConfigFile(String filename)";
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, filename);
    }

     // get the bytes of the config file into an array
    byte[] fileBytes = ccmAgent.getConfigFile(filename);

    Set returnSet = new HashSet();
    // The whole boxed array is added as one element, so the result is either empty (null bytes) or
    // holds exactly one Byte array. For example, a three-byte file yields a set containing one
    // Byte array of length 3.
    if (fileBytes != null) {
       // bytes[] cannot be converted directly to Set<Object>, so must convert each of them to an object
       Byte[] bytes = new Byte[fileBytes.length];
       // convert to objects:
       for (int i = 0; i < fileBytes.length; i++)
          bytes[i] = new Byte(fileBytes[i]);
       // add the array of Byte objects into the set to return
       returnSet.add((Object[])bytes);     
       }
    else if (TRC_LOGGER.isLogging(LogLevel.INFO))
       TRC_LOGGER.log(LogLevel.INFO, this, methodName, "File Bytes is null");
     
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
       TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
  
    return returnSet;
  }

  /**
   * This method sets the bytes for a config file
   */
  public Set setConfigFile(String filename, byte[] bytes) throws Exception {
    final String methodName = "setConfigFile(String filename, byte[] bytes)";
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, filename);
    }
    
    // set the config file with the bytes array
    ccmAgent.setConfigFile(filename, bytes);
    // An empty set signals success; any failure surfaces as an exception thrown by ccmAgent.
    Set returnSet = new HashSet();
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }
  
  
  /**
   * This method updates the binary code of the agent
   */
  public Set updateBinaryCode(String filename, byte[] bytes) throws Exception {
    final String methodName = "updateBinaryCode(String filename, byte[] bytes)";
          
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this,methodName, filename);
    }
    
    // update the binary code
    ccmAgent.updateBinaryCode(filename, bytes);
    // Same contract as setConfigFile: an empty set on success, and exceptions from ccmAgent
    // propagate unchanged.
    Set returnSet = new HashSet();
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }

    return returnSet;
  }


  // ccm agent
  public Set getFileList(String dirName) throws Exception {

    final String methodName = "getFileList(String dirName)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, dirName);
    }

    Set returnSet = new HashSet();

    // get an array of the file names:
    String[] fileList = ccmAgent.getFileList(dirName);

    // Names are copied into a HashSet, so duplicates collapse and order is lost; a null list gives
    // an empty set.
    if (fileList != null) {
       for (int i = 0; i < fileList.length; i++) {
           returnSet.add(fileList[i]);
       }
    }
    else if (TRC_LOGGER.isLogging(LogLevel.INFO))
        TRC_LOGGER.log(LogLevel.INFO, this, methodName, "File list is null");

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
       TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, returnSet);
    }
    return returnSet;
  }
  
  /**
   * This method returns a set of all the mbeans
   */
  public Set listAllMBeans() throws Exception {

    final String methodName = "listAllMBeans()";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

     Set returnSet = new HashSet();
       
     // The MBean listing methods test the static jmxEngine rather than jmxService and do not retry
     // startup. They therefore throw when the engine was never created or its startup failed.
     if (jmxEngine != null) {
        // get an mbean server
        MBeanServer mbeanServer = JMXEngine.getMbeanServer();
        // get all mbeans
        returnSet = ccmAgent.listAllMBeans(mbeanServer);
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
        }        
        
        return returnSet;
     }
      
        if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMXEngine is null");
        }
        throw new Exception("JMXEngine is not initialized");   
     
  }


  /**
   * This method queries the mbeans with the specified query
   */
  public Set queryMBeans(String query) throws Exception {

    final String methodName = "queryMBeans(String query)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, query);
    }

    Set returnSet = new HashSet();
    
    if (jmxEngine == null) {
       if (TRC_LOGGER.isLogging(LogLevel.INFO))
           TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMXEngine is null");
       throw new Exception("JMXEngine is not initialized");
    }
    
    // get an mbean server
    MBeanServer mbeanServer = JMXEngine.getMbeanServer();
    
    // The query string is passed to ccmAgent unparsed, together with the engine's MBeanServer. The
    // set it returns replaces the empty one created above.
    returnSet = ccmAgent.queryMBeans(query, mbeanServer);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
    }        
    
    return returnSet;
  }
  
  /**
   * This method gets an attribute list for an ObjectName
   */
  public Set getAttributeList(ObjectName on) throws Exception{

    final String methodName = "getAttributeList(ObjectName on)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, on);
    }

    Set returnSet = new TreeSet();

    if (jmxEngine == null) {
          if (TRC_LOGGER.isLogging(LogLevel.INFO))
               TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMXEngine is null");
        throw new Exception("JMXEngine is not initialized");
    }

    // get an mbean server
    MBeanServer mbeanServer = JMXEngine.getMbeanServer();

    // The TreeSet created above is replaced by ccmAgent's result, so the returned set is whatever
    // type ccmAgent builds.
    returnSet = ccmAgent.getAttributeList(on, mbeanServer);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
    }

    return returnSet;
 }

  /**
   * This method sets the memory monitor "Enabled" attribute
   */
  public Set setMemoryMonitor(Boolean flag) throws Exception {

    final String methodName = "setMemoryMonitor(Boolean flag)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, flag);
    }

    Set returnSet = new HashSet();  
    
    // Every memory-monitor getter and setter starts from this lookup. A missing MBean ends in the
    // exception thrown at the bottom, while a missing engine throws from the lookup itself.
    ObjectName mmObjName = getMemoryMonitorObjName();
    if (mmObjName != null) {
       // get an mbean server
       MBeanServer mbeanServer = JMXEngine.getMbeanServer();
    
       Attribute attr = new Attribute("Enabled", flag);
       // Setters return an empty set on success. Exceptions from setAttribute, such as for an
       // unknown attribute or a value of the wrong type, propagate to the caller.
       mbeanServer.setAttribute(mmObjName, attr);
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
       }        
    
       return returnSet;            
    }
    else {
        if(TRC_LOGGER.isLogging(LogLevel.INFO)) {      
          TRC_LOGGER.log(LogLevel.INFO,this, methodName, "ObjectName for memory monitor does not exist");
        }
    }

    throw new Exception("ObjectName for memory monitor does not exist");
  }
  
  /**
   *  This method gets the memory monitor enabled flag
   */
  public Set getMemoryMonitor() throws Exception {

    final String methodName = "getMemoryMonitor()";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    Set returnSet = new HashSet();  
    
    ObjectName mmObjName = getMemoryMonitorObjName();
    if (mmObjName != null) {
       // get an mbean server
       MBeanServer mbeanServer = JMXEngine.getMbeanServer();
    
       // The attribute value becomes the set's only element.
       Object status = mbeanServer.getAttribute(mmObjName, "Enabled");
       returnSet.add(status);
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
       }        
    
       return returnSet;
    }
    else {
        if(TRC_LOGGER.isLogging(LogLevel.INFO)) {      
          TRC_LOGGER.log(LogLevel.INFO,this, methodName, "ObjectName for memory monitor does not exist");
        }
    }

    throw new Exception("ObjectName for memory monitor does not exist");
 }
  
  
  /**
   * This method sets the memory monitor measurement frequency
   */
  public Set setMeasureFreqMM(Integer frequency) throws Exception {

    final String methodName = "setMeasureFreqMM(Integer frequency)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, frequency);
    }

    Set returnSet = new HashSet();  
    
    ObjectName mmObjName = getMemoryMonitorObjName();
    if (mmObjName != null) {
       // get an mbean server
       MBeanServer mbeanServer = JMXEngine.getMbeanServer();
    
       // Same steps as setMemoryMonitor, but writes MeasureFrequency instead of Enabled.
       Attribute attr = new Attribute("MeasureFrequency", frequency);
       mbeanServer.setAttribute(mmObjName, attr);
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
       }        
    
       return returnSet;            
    }
    else {
        if(TRC_LOGGER.isLogging(LogLevel.INFO)) {      
          TRC_LOGGER.log(LogLevel.INFO,this, methodName, "ObjectName for memory monitor does not exist");
        }
    }

    throw new Exception("ObjectName for memory monitor does not exist");
  }
  
  /**
   *  This method gets the memory monitor measurement frequency
   */
  public Set getMeasureFreqMM() throws Exception {
    final String methodName = "getMeasureFreqMM()";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    Set returnSet = new HashSet();  
    
    ObjectName mmObjName = getMemoryMonitorObjName();
    if (mmObjName != null) {
       // get an mbean server
       MBeanServer mbeanServer = JMXEngine.getMbeanServer();
    
       // Mirrors getMemoryMonitor for the MeasureFrequency attribute.
       Object status = mbeanServer.getAttribute(mmObjName, "MeasureFrequency");
       returnSet.add(status);
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, returnSet);
       }        
    
       return returnSet;
    }
    else {
        if(TRC_LOGGER.isLogging(LogLevel.INFO)) {      
          TRC_LOGGER.log(LogLevel.INFO,this, methodName, "ObjectName for memory monitor does not exist");
        }
    }

    throw new Exception("ObjectName for memory monitor does not exist");
  }
  
  /**
   *  This method gets the ObjectName for the memory monitor Mbean
   */
  private ObjectName getMemoryMonitorObjName() throws Exception {
    final String methodName = "getMemoryMonitorObjName()";

    ObjectName mmObjName = null;
      
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    Set objSet = new HashSet();
    
    if (jmxEngine != null) {
       JMXEngine.getMbeanServer();
       
       // The first successful lookup decides the pattern: the lowercase type key is tried first,
       // then the capitalized Type key. m_mmType is set before each query so that it names the
       // pattern that produced objSet, and it is cleared again when both queries come back empty.
       if (m_mmType == null) {
          // try all MBeans to find the one we are looking for 
          // there are two possible values for type key letter case.
          m_mmType = m_type;   
          objSet = queryMBeans(m_type);
          if ((objSet == null) || (objSet.size() == 0)) {
             if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                 TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                     "Memory Monitor type ( " + m_type + ") Not found - trying type (" + m_Type + ")");   
             }
             m_mmType = m_Type;
             objSet = queryMBeans(m_Type);
          }
          
          if ((objSet == null) || (objSet.size() == 0)) {
              m_mmType = null;
              if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                  TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                      "No mbean for Memory Monitor - " + m_type + "/" + m_Type);   
              }
          }
          else {
              if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                  TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                    "Memory Monitor mbean found - type ( " + m_mmType + ")");   
              }
          }
       }   
       else {
           // Later calls query only the cached pattern. If that MBean has since gone, the result
           // is null, and the other spelling is not tried.
           objSet = queryMBeans(m_mmType);
       }
        
       // The first element is cast to ObjectName, so queryMBeans must return ObjectName elements.
       // With several matches, which one is chosen depends on iteration order.
       if (objSet != null) {
          Iterator itr = objSet.iterator();
          if ((itr != null) && (itr.hasNext()))
             mmObjName = (ObjectName)itr.next();
       }
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, mmObjName);
       }            
       
       return mmObjName;
    }
       
    // Reached only when jmxEngine is null.
    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
        TRC_LOGGER.log(LogLevel.INFO, this, methodName, "JMXEngine is not initialized");
    }
       
    throw new Exception("JMXEngine is not initialized");
  }

  /**
   * Returns the cached query pattern, which is null before the first successful memory-monitor
   * lookup.
   */
  public String getMMType () {
	  
      final String METHOD_NAME = "getMMType()";
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME);
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME, m_mmType);
        }

        return m_mmType;

  }
  
  /**
   *  Notification callback; does nothing.
   */
  public void notify(int notification, Object[] newVal, Object[] oldVal) {
  }
  
}
