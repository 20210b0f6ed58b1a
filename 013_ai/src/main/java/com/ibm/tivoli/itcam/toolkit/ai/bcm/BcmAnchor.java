/*
 * Keeps one shared instance that receives class bytes at load time. It decides whether each class
 * is a system class or an application class, and it passes a ClassInfo to a bytecode engine that
 * may return rewritten bytes. The engine factory lives in its own URLClassLoader and is created
 * lazily; a timer task can drop it after a configured idle time, and the next use rebuilds it.
 * Configuration is parsed once by initialize and is later served through a ConfigInfoManager.
 * Loading certain configured classes can trigger start-up or shutdown of a separately loaded data
 * collector. Shared maps, lists and engine fields are guarded by one Lock, taken shared for reads
 * and exclusive for writes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassToDefineToSystemClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IReInstrumentationInfo;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ClassToRedefine;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.FakeBootClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IAppInstrumentationDecider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IDynamicInstrumenter;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser.FastClassParser;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.BCMHelper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousEventPostProcessor;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousTriggerWaiter;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.Messages;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.NotificationObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.EntryExitInstrumentationManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IFieldSetter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.InstrumentationManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAppClassLoaderClassNames;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextMethodInvoker;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParserClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * This class takes control once a class is to be loaded.  If it thinks it can
 * instrument this class, it will do so and return the modified byte array,
 * otherwise it will return the original byte array.
 */
public class BcmAnchor implements BcmAnchorIntf, IAsynchronousEventPostProcessor {

   public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

   public static final String ID =
      "@(#)16 1.68 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/BcmAnchor.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:56";

   public static final String MAINT =
         "@(#) 150689,154859,154756,155983,157059,157061.1,157912,158827,158674,159252,159278,159358,159529,162475,165187,167440,157956"
         + ",169134,169135,169484,171452,172084,176135,PK50738,179065,179367,180800,180964,181388,182874,183075,184067,F185972"
         + ",187276,187889,F188444,189922,190669,191238,191439,193218,193953,F194097,195696,197460,199650,200174,200180,200455"
         + ",189476.1,202010,PM02947,196070,206272,207227,208604,203350";

   // Constants for the trace and message loggers.
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.BcmAnchor";
   /**
    * Assigned from the proxy logger in initialize. Most methods here, and the nested classes, use
    * it without a null check, so initialize must run before other instance methods are called.
    */
   private static ITraceLogger traceLogger = null;

   public static final String MSGS_LOGGER = "CYN.msg.toolkit.ai.bcm.BcmAnchor";
   public static final String MSGS = "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages";
   /**
    * Message logger, also assigned in initialize. instrumentClass uses it to report, by message
    * key, a class whose weaving threw.
    */
   static ITraceLogger msgLogger = null;


   /**
    * This key is looked up in the toolkit properties from the bootstrap, not in system properties.
    * When the key is absent the mask falls back to XML_FILE_MASK_DEFAULT.
    */
   private static final String XML_FILE_MASK_PROPERTY_NAME =
                     "com.ibm.tivoli.itcam.toolkit.ai.bcm.filemasks";
   private static final String XML_FILE_MASK_DEFAULT =
                     "toolkit_config*.xml";

   private static volatile BcmAnchor theOneAndOnly;       // An object we want to share between threads
   private IGPEConfigInfoRoot xmlRootObject = null;              // An object we also want to share between threads
   private IAsynchronousTriggerWaiter initializationWaiter;     
   /**
    * Loader of the class whose load fired the start trigger. notifyStartDataCollectorClassLoader
    * sets it, and eventPostProcessor reads it, using the system class loader when it is still
    * null.
    */
   private ClassLoader starupDCClassLoader;
   private HashMap mapOfCustomEdgeRequests;            // Map of custom edge requests
   private WeakHashMap rememberedClassLoaders;         // WeakHashMap of remembered class loaders
   /**
    * Set from the bootstrap in initialize. Configuration is read from homeName/etc, while
    * pre-weave and post-weave class files are written under runtimeDirectoryName.
    */
   private String homeName;                                    
   private String runtimeDirectoryName;                        
   private Properties props;
   /**
    * Prefix of property keys that parseXML hands to the XML reader for naming extra configuration
    * files.
    */
   private static final String ADDITIONAL_XML_PROP_KEY_PREFIX = "am.camtoolkit.gpe.customxml.";

   private static final String USE_SYS_CLASS_LOADER_PROP_NAME =
                          "am.camtoolkit.gpe.bcm.uses.sys.class.loader";
   private static final String WRITE_PRE_POST_WEAVE_PROP_NAME =
                          "am.camtoolkit.gpe.write.pre.post.weave";

   /**
    * Boolean.getBoolean is true only when the system property exists and equals "true" ignoring
    * case. It is read once at class initialization, so changing the property later has no effect
    * on these two flags.
    */
   private static boolean bUseSysClassLoader =
                          Boolean.getBoolean(USE_SYS_CLASS_LOADER_PROP_NAME);
   private static boolean bWritePrePostWeave =
                          Boolean.getBoolean(WRITE_PRE_POST_WEAVE_PROP_NAME);

   /**
    * Per-thread class name set by markAsApplicationClass and read, then cleared, by
    * isApplicationClass. This lets a class marked just before its load on the same thread be
    * classified as an application class.
    */
   private ThreadLocal classNameLoadedOnCurrentThread;
   private String writeClassFileAfterDirectoryName;
   private String writeClassFileBeforeDirectoryName;

   /**
    * Set when initialize throws. instrumentClass then skips the triggers, the classification and
    * the weaving, and returns only the trimmed bytes.
    */
   private boolean initFailure;

   private static final String CACHE_CLASSES_PROPERTY_NAME =
                             "am.camtoolkit.gpe.cacheclasses";
   private static final String STARTUP_SHUTDOWN_PERMISSION_PROPERTY_NAME =
                             "am.camtoolkit.gpe.start.shutdown.permission";
   private static final String SUPPORT_DYNAMIC_REINSTRUMENTATION_PROPERTY_NAME =
                             "am.camtoolkit.gpe.dynamic.reinstrumentation";
   private static final String INITIAL_APP_INSTRUMENTATION_PROPERTY_NAME =
                             "am.camtoolkit.gpe.initial.app.instrumentation";
   private static final String DISABLE_ALL_BCI_PROPERTY_NAME = 
                             "am.camtoolkit.gpe.disable.all.bci";
   private static final String BCI_ENGINE_TIMEOUT_PROPERTY_NAME =
                             "am.camtoolkit.gpe.bci.engine.stale";
   /**
    * These flags come from system properties read during initialize, not at class initialization
    * like the two static flags above.
    */
   private boolean bCacheClasses;
   private boolean bStartupShutdownPermissionRequired;
   private boolean bDynamicReinstrumentation;
   private boolean bInitialAppInstrumentation;
   private boolean bdefinedDynamicClassesToSysClassLoader;
   private boolean bBCIDisabled;
   /**
    * Holds every number handed out by getNextCustomEdgeRequestNumber. Entries are never removed,
    * so no value is given out twice during this object's life.
    */
   private HashSet customEdgeRequestNumbers;
   /**
    * Weak reference to the loader seen on the previous rememberClassLoader call. It lets repeated
    * loads from one loader skip the map lookup and the configuration query, without keeping that
    * loader reachable.
    */
   private WeakReference lastClassLoaderRef;

   /**
    * Single object lock for the maps, lists and engine fields of this instance. It is
    * package-visible because the stale detector takes it on a pool thread.
    */
   Lock lock;
   private ClassLoader runtimeClassLoader;
   /**
    * Maps a ReInstrumentationInfoKey, built from a class name and its loader, to info registered
    * ahead of a re-instrumentation. The first getReInstrumentationInfo call for that class removes
    * the entry.
    */
   Map reInstrumentationInfoMap;
   /**
    * URLClassLoader over the engine jars. disableBCI and the stale detector clear it together with
    * probifierFactory.
    */
   private ClassLoader bciEngineClassLoader;
   private IProbifierFactory probifierFactory;
   /**
    * Created by the first getConfigInfoRoot call from the parsed xmlRootObject. Once it is set,
    * reads of it take no lock.
    */
   private ConfigInfoManager configInfoManager;

   // The ProbifierFactory class may be specified by a property
   private static final String PROBIFIER_FACTORY_CLASS_PROP_NAME =
                             "am.camtoolkit.gpe.bci.probifier.factory";
   private static final String PROBIFIER_FACTORY_CLASS_DEFAULT_NAME =
                             "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.ProbifierFactory";

   /**
    * Copied from each new factory in getProbifierFactory. They stay false until a factory exists,
    * and they keep their last values after the factory is dropped.
    */
   private boolean bAllowedToDefineClassFields;
   private boolean bAllowedToDefineSerialVersionField;
   private boolean bAllowedToDefineClassMethods;
   /**
    * Volatile so that the unlocked null test in getDynamicDefinerHistory sees a map that was fully
    * built under the lock.
    */
   private volatile IDynamicClassDefinerHistoryMap dynamicClassDefinerHistoryMap;
   /**
    * Idle limit in milliseconds, derived from a value in seconds in initialize. A value of 0 means
    * no stale detector is ever scheduled.
    */
   private long bciEngineStale;
   /**
    * Stamped on every getProbifierFactory call, including calls that only return the existing
    * factory. The stale detector measures idle time from this stamp.
    */
   private long timeOfLastBCI;
   /**
    * Loader that parseXML used to load the XML reader. It is reset to this class's own loader
    * after a successful serialized copy.
    */
   private ClassLoader xmlClassLoader;
   /**
    * Maps a family name to an ArrayList of deciders. registerAppInstrumentationDecider fills it,
    * and instrumentAppClass and isInstrumentationNecessary read it under the shared lock.
    */
   private Map appInstrumentationDeciders;
   private List bciEngineStatusListeners;
   /**
    * Key-to-object store behind persistObject and getPersistedObject, accessed only under the
    * exclusive lock.
    */
   private Map persistedBCIEngineObjects;
   /**
    * Thread pool that runs the stale detector. It is fetched from the bootstrap the first time a
    * detector has to be scheduled.
    */
   ThreadPoolManager tpm;


   static {
      // Runs once, when the class is initialized, before any instance can exist.
      com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap.checkEnabled();
   }


   /**
    * This constructor is private to enforce the singleton pattern we intent to
    * use for this object.
    */
   private BcmAnchor() {
   }

   /**
    * This method initializes this object.  It should be called shortly after
    * calling the constructor.  Any fatal errors will be reported to the caller.
    *
    * @return true if initialization was successful; false otherwise
    */
   public boolean initialize() {

      String METHOD = "initialize()";

      // Every step sits inside one try block. Any Throwable, including a null configuration root,
      // therefore ends in the catch below and sets initFailure instead of escaping to the
      // class-loading caller.
      try {
         // The collections are created first, so the listener, decider and persistence methods
         // find them even if a later step fails.
         customEdgeRequestNumbers = new HashSet();
         reInstrumentationInfoMap = new HashMap();
         appInstrumentationDeciders = new HashMap();
         bciEngineStatusListeners = new ArrayList();
         persistedBCIEngineObjects = new HashMap();


         // Force our Proxy loggers into usage

         ProxyLogger.getInstance().registerFactory(LoggerFactoryImpl.getInstance());

         // This is the object lock we will use to protect objects as we work with them
         // We use the class name BcmAnchor for tracing - leave it set as "BcmAnchor"
         // as the CAM Toolkit class name

         lock = new Lock("BcmAnchor");


         homeName = BcmBootstrap.getBcmBootstrap().getHomeDirectoryName();
         runtimeDirectoryName = BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
         classNameLoadedOnCurrentThread = new ThreadLocal();

         // Trace Logger intialization
         traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

         // Message Logger Initialization
         msgLogger = ProxyLogger.getMessageLogger(MSGS_LOGGER,MSGS);

         props = BcmBootstrap.getBcmBootstrap().getToolkitProperties();
         // The mask list is handed unchanged to parseXML together with the base file name
         // toolkit_config.xml.
         String xmlFileClassMasks = props.getProperty(XML_FILE_MASK_PROPERTY_NAME,
                  XML_FILE_MASK_DEFAULT);


         // The base configuration directory is homeName plus File.separator plus etc; for example
         // /opt/dc with '/' gives /opt/dc/etc.
         String directoryName = new StringBuffer().append(homeName).append(
                  File.separator).append("etc").toString();

         // Post-weave output directory: runtimeDirectoryName plus the bootstrap's post-weave
         // subdirectory name. getInstrumentedCacheDirectoryName also returns it as the cache
         // directory.
         writeClassFileAfterDirectoryName = new StringBuffer().append(runtimeDirectoryName).append(
                  File.separator).append(
                  BcmBootstrap.getBcmBootstrap().getPostWeaveDirectoryName()).toString();
         // Pre-weave directory. savePreWeaveClass and writePrePostClassFile write into it, and
         // getPreWeaveClassInputStream reads from it during re-instrumentation.
         writeClassFileBeforeDirectoryName = new StringBuffer().append(runtimeDirectoryName).append(
                  File.separator).append(
                  BcmBootstrap.getBcmBootstrap().getPreWeaveDirectoryName()).toString();

         Properties installProperties = BcmBootstrap.getBcmBootstrap().getProductInstallProperties();

         // If parseXML returns null, the next line throws. The catch below then sets initFailure,
         // so every later instrumentClass call leaves the bytes unwoven.
         xmlRootObject = parseXML(
                           runtimeDirectoryName,
                           directoryName,
                           "toolkit_config.xml",
                           xmlFileClassMasks,
                           installProperties,
                           ADDITIONAL_XML_PROP_KEY_PREFIX);

         // getConfigInfoRoot has not run yet at this point, so the freshly parsed root is read
         // directly.
         IBCMConfigRoot bcmConfig = xmlRootObject.getBCMConfigRoot();
         IAsynchronousTriggerConfigInfo dcStartupInfo = bcmConfig.getDCStartupInfo();
         if (dcStartupInfo != null) {
            // A waiter is obtained only when a start-up trigger is configured. It receives this
            // object as its IAsynchronousEventPostProcessor, whose eventPostProcessor method loads
            // and initializes the collector.
            initializationWaiter = BcmBootstrap.getBcmBootstrap().obtainAsynchronousTriggerWaiter();
            // We've got to wait until the data collector is ready
            initializationWaiter.waitUntilReady(dcStartupInfo, this);
         }


         mapOfCustomEdgeRequests = new HashMap();
         bCacheClasses=Boolean.getBoolean(CACHE_CLASSES_PROPERTY_NAME);
         bBCIDisabled=Boolean.getBoolean(DISABLE_ALL_BCI_PROPERTY_NAME);
         
         bStartupShutdownPermissionRequired =
            Boolean.getBoolean(STARTUP_SHUTDOWN_PERMISSION_PROPERTY_NAME);

         bDynamicReinstrumentation =
            Boolean.getBoolean(SUPPORT_DYNAMIC_REINSTRUMENTATION_PROPERTY_NAME);

         bInitialAppInstrumentation =
            Boolean.getBoolean(INITIAL_APP_INSTRUMENTATION_PROPERTY_NAME);

         rememberedClassLoaders = new WeakHashMap();

         // The value is in seconds; for example "120" becomes 120000 ms. Because a default is
         // given, getProperty never returns null here, and the default of 0 keeps the detector
         // off.
         String strBCIEngineStale = System.getProperty(BCI_ENGINE_TIMEOUT_PROPERTY_NAME,
               "0");
         if (strBCIEngineStale!=null) {
            try {
               bciEngineStale = Long.parseLong(strBCIEngineStale) * 1000;
            } catch (NumberFormatException nfe) {
               if (traceLogger.isLogging(LogLevel.ERROR)) {
                  traceLogger.log(LogLevel.ERROR,
                        this,
                        METHOD,
                        "Property " + BCI_ENGINE_TIMEOUT_PROPERTY_NAME +
                              " has a non-numeric value " + strBCIEngineStale +
                              ".  Ignored");
               }
               // Text that does not parse, such as "2m", falls back to 0, which also keeps the
               // detector off.
               bciEngineStale = 0;
            }
         }


         // Make sure the probifier factory is available
         getProbifierFactory();
         LoadedClassMapManager.getInstance();
         LoggerFactoryImpl.safeToBindLoggers();

         // Dynamic classes are defined to the system loader before any weaving. The flag is set
         // whatever defineDynamicClassesToSysClassLoader returned, so invokeProbifier retries only
         // when initialize threw before reaching this line.
         defineDynamicClassesToSysClassLoader();
         bdefinedDynamicClassesToSysClassLoader = true;

      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
         this.initFailure = true;
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, !initFailure);
      }

      return !initFailure;

   }

   /**
    * This method is used to obtain the one and only instance of this singleton class.
    *
    * @return the one and only instance of the BcmAnchor object
    */
   public static BcmAnchor getBcmAnchor() {

      // Creates the instance lazily but does not initialize it, so callers must call initialize
      // once before other methods. The volatile field lets other threads see the published
      // reference.
      if (theOneAndOnly == null) {
         theOneAndOnly = new BcmAnchor();
      }

      return theOneAndOnly;

   }


   /**
    * This method performs the instrumentation of a whole class file image.
    *
    * @param classFileImage the actual class bytes (before instrumentation)
    * @param className the java class name being loaded
    * @param classLoader the class loader of the class being loaded
    *
    * @see #instrumentClass(String,byte[],ClassLoader,byte,int,int,Class)
    *
    */
  public byte[] instrumentClass(byte[] classFileImage, String className, ClassLoader classLoader) {
    // Delegates with the whole array (offset 0, full length) and no re-instrumented class. The
    // type 0 tells the main overload to decide the class kind itself.
    return instrumentClass(className, classFileImage, classLoader, (byte) 0, 0, classFileImage.length, null);
  }

  /**
   * This method instruments class bytes.
   *
   * @param className the java class name being loaded
   * @param classFileImage the actual class bytes (before instrumentation)
   * @param classLoader the class loader of the class being loaded
   * @param offset An offset used to address the usable part of the class bytes
   * @param length A length used to address the usable part of the class bytes
   * @param reinstrumentedClass the class being re-instrumented, or null
   *
   * @return The class bytes (after instrumentation), or the original class bytes if
   * no instrumentation was done.
   *
   */
  public byte[] instrumentClass(String className,
                                byte[] classFileImage,
                                ClassLoader classLoader,
                                int offset,
                                int length,
                                Class reinstrumentedClass) {

    // Passes type 0, so the main overload classifies the class as a system class or an application
    // class.
    return instrumentClass(className, classFileImage, classLoader, (byte) 0, offset, length, reinstrumentedClass);

  }

    /**
     * This method instruments class bytes.
     *
     * @param className the java class name being loaded
     * @param classFileImage the actual class bytes (before instrumentation)
     * @param classLoader the class loader of the class being loaded
     * @param isSystemClass a value of 1 signifies that this is a system class; a value of
     * 2 signifies that this is an application class.  A value of 0 means we need to decide
     * if this class is a system class or an application class
     * @param offset An offset used to address the usable part of the class bytes
     * @param length A length used to address the usable part of the class bytes
     * @param reinstrumentedClass the class being re-instrumented, or null
     *
     * @return The class bytes (after instrumentation), or the original class bytes if
     * no instrumentation was done.
     *
     */
    public byte[] instrumentClass(String className,
                                  byte[] classFileImage,
                                  ClassLoader classLoader,
                                  byte isSystemClass,
                                  int offset,
                                  int length,
                                  Class reinstrumentedClass) {

       String METHOD = "instrumentClass(String className, byte[] classFileImage, byte isSystemClass, int offset, int length, Class reinstrumentedClass)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.entry(LogLevel.DEBUG_MID,
                         this,
                         METHOD,
                         new Object[] {className, classFileImage, new Byte(isSystemClass), new Integer(offset), new Integer(length), reinstrumentedClass});
     }

    // Every branch below assigns this variable, so the caller gets either the woven bytes or an
    // unwoven image.
    byte[] newClassFileImage = null;

    // With BCI disabled, everything is skipped: loader remembering, start and shutdown triggers,
    // classification and weaving.
    if (!bBCIDisabled) {
       if (BcmBootstrap.bciPermission()) {

          // A null loader and any FakeBootClassLoader are never remembered.
          if (classLoader != null &&
                (classLoader instanceof FakeBootClassLoader) == false) {
             rememberClassLoader(classLoader, className);
          }

          // Building the ClassInfo trims the bytes to offset and length, so later steps work on an
          // array that starts at 0. For example, offset 8 and length 500 from a 600-byte buffer
          // give a new 500-byte array holding bytes 8 to 507.
          ClassInfo CI = new ClassInfo(className, classFileImage, offset, length, isSystemClass, classLoader, reinstrumentedClass);

          if (initFailure == false) {

             // Add a check to see if the class being loaded triggers the start of the Data
             // Collector.

             try {
                IGPEConfigInfoRoot xmlRootObject = getConfigInfoRoot();
                IBCMConfigRoot bcmConfig = xmlRootObject.getBCMConfigRoot();
                IAsynchronousTriggerConfigInfo startupInfo
                   = bcmConfig.getDCStartupInfo();
                // The start trigger fires only when the configured event is a class load and the
                // dotted name passed in equals the configured class name.
                if (startupInfo != null &&
                      startupInfo.getWaitForEvent() == IAsynchronousTriggerConfigInfo.WAIT_FOR_EVENT_CLASSLOAD &&
                      className.equals(startupInfo.waitForClassLoadClass())) {

                   // This is it.  Data Collector should be started
                   if (classLoader != null) {
                      // The loader is handed over before the start notice, so eventPostProcessor
                      // can load the collector through it. A class defined by a null loader still
                      // fires the start but supplies no loader.
                      notifyStartDataCollectorClassLoader(classLoader);
                   }

                   // With waiting on, this class load blocks until the notification object is
                   // signalled. notifyStartDataCollector signals it itself when no waiter exists
                   // or the waiter refuses, and eventPostProcessor signals whatever object it
                   // receives. An interrupt ends the wait early and is swallowed.
                   if (startupInfo.shouldWait()) {
                      // Turn on notifcation object and wait
                      NotificationObject notificationObject = new NotificationObject();
                      notifyStartDataCollector(notificationObject);
                      try {
                         notificationObject.waitForNotification();
                      } catch (InterruptedException ie) { }

                   } else {
                      // Notify the data collector to start, but don't wait
                      notifyStartDataCollector(null);
                   }

                   // Delay if requested
                   if (startupInfo.getPostNotifyDelay() > 0) {
                      // Sleep until the delay expires
                      try {
                         // Thread.sleep takes milliseconds, so the configured delay is in
                         // milliseconds. A value of 0 or less skips the sleep.
                         Thread.sleep(startupInfo.getPostNotifyDelay());
                      } catch (InterruptedException ie) { }
                   }
                }
                
                IAsynchronousTriggerConfigInfo shutdownInfo
                   = bcmConfig.getDCShutdownInfo();
                // Unlike the start trigger, the shutdown trigger requires a non-null loader, so a
                // class with a null loader never fires it.
                if (shutdownInfo != null &&
                      shutdownInfo.getWaitForEvent() == IAsynchronousTriggerConfigInfo.WAIT_FOR_EVENT_CLASSLOAD &&
                      className.equals(shutdownInfo.waitForClassLoadClass()) &&
                      classLoader != null) {
                   
                   BcmBootstrap bcmBootstrap = BcmBootstrap.getBcmBootstrap();

                   if (shutdownInfo.shouldWait()) {
                      // Turn on notifcation object and wait
                      NotificationObject notifyObject = new NotificationObject();
                      bcmBootstrap.notifyShutdownEvent(notifyObject);
                      try {
                        // Blocks this class load until the shutdown side signals the notification
                        // object. An interrupt ends the wait and is ignored.
                        notifyObject.waitForNotification();
                      } catch (InterruptedException ie) { }

                   } else {
                      // Notify the data collector to be shutdown, but don't wait
                      bcmBootstrap.notifyShutdownEvent(null);
                   }

                   // Delay if requested
                   if (shutdownInfo.getPostNotifyDelay() > 0) {
                      // Sleep until the delay expires
                      try {
                         Thread.sleep(shutdownInfo.getPostNotifyDelay());
                      } catch (InterruptedException ie) { }
                   }
                }


             } catch (ConfigurationNotAvailable cna) {
                // A configuration failure skips only the two triggers; classification and weaving
                // still go ahead.
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                   traceLogger.log(LogLevel.ERROR,
                                   this,
                                   METHOD,
                                   "Unable to obtain startup/shutdown configuration information because " +
                                   cna.toString());
                }
             }

             // Decide whether this is a system class (1) or an application class (2)
             if (className != null && className.length() > 0 &&
                 CI.sysClassType == 0) {

                // Classification runs only for a named class whose type is still 0. The default is
                // 1 (system), and any of three checks, tried in order, raises it to 2: the thread
                // mark or a re-instrumented class, the configured application loaders, and then
                // the bootstrap's helper. If a check throws, the last value set is kept.
                try {
                   CI.sysClassType = 1;

                   if (isApplicationClass(CI)) {
                      CI.sysClassType = 2;
                   } else if (classLoader != null &&
                              isApplicationClassLoader(classLoader)) {
                      CI.sysClassType = 2;
                   } else {
                      BCMHelper bcmHelper = BcmBootstrap.getBcmBootstrap().getBCMHelper();
                      if (bcmHelper != null) {
                         // The helper is given the trimmed bytes held in CI, not the caller's
                         // possibly larger buffer.
                         if (bcmHelper.isThisApplicationClass(className, CI.classFileImage, classLoader)) {
                            CI.sysClassType = 2;
                         }
                      }
                   }
                } catch (Throwable e) {
                   if (traceLogger.isLogging(LogLevel.ERROR)) {
                      traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                   }
                }
             }

             try {
                // classType is the string form passed to the engine. Any type other than 2,
                // including a 0 left by an empty class name, is reported as system.
                CI.classType = "application";
                if (CI.sysClassType != 2) {
                   CI.classType = "system";
                }
                // invokeProbifier returns null on any failure, and a null leaves CI's bytes as
                // they were.
                newClassFileImage = invokeProbifier(CI);

                // Use the new image if the probifier returned a different array

                if (newClassFileImage != null &&
                      newClassFileImage != CI.classFileImage) {
                   CI.classFileImage = newClassFileImage;
                }

                // Offset and length were applied when the ClassInfo was built, so
                // we should always either have the same array we started with or
                // a new smaller array.

                newClassFileImage = CI.classFileImage;

             } catch (Throwable e) {
                // Reflection wrappers are unwrapped so that the logged stack is the engine's own
                // exception. The class still loads, with its unwoven bytes.
                Throwable t = e;
                if (t instanceof InvocationTargetException) {
                   t = ((InvocationTargetException) t).getTargetException();
                }
                msgLogger.message(LogLevel.INFO,
                                  this,
                                  METHOD,
                                  "BCM_MAIN_APPLCLASS_INSTRUMENTATION_EXCEPTION",
                                  className);
                //The stack is output here (after the MessageID),since it could contain useful debug information
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                   traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
             }

          } else {
             // Even after a failed initialize, the trimmed copy built by ClassInfo is returned,
             // not the caller's buffer.
             newClassFileImage = CI.classFileImage;
          }  

       }else {
          // BCI is not permitted in this environment; return the image unchanged.
          newClassFileImage = classFileImage;
       }

    } else {
       newClassFileImage = classFileImage;
    }

    if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, newClassFileImage);
    }

    return newClassFileImage;
  }


   /**
    * This method retrieves a message string.
    *
    * @param key the key by which the string is identified.
    *
    * @return the message string.
    */
   public String getMessageString(String key) {
     return Messages.getString(key);
   }

   /**
    * Mark this class as loaded from an application class loader
    *
    * @param classFileImage The image of the class
    */
   public byte[] markAsApplicationClass(
      String className,
      byte[] classFileImage,
      ClassLoader classLoader,
      byte isSystemClass,
      int offset,
      int length) {

      String METHOD = "markAsApplicationClass(byte[] classBytes)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.entry(LogLevel.DEBUG_MIN,
                           this,
                           METHOD,
                           new Object[] {className, classFileImage, classLoader, new Byte(isSystemClass), new Integer(offset), new Integer(length)});
      }


      // Only trimming and the thread mark happen here; no weaving is done. With BCI disabled,
      // neither step happens.
      byte[] returnClass = classFileImage;
      if (!bBCIDisabled) {

         // Trim example: a 1000-byte buffer with offset 0 and length 800 yields a new 800-byte
         // array. Offset 0 with the full length returns the same array.
         if (offset > 0 || length < classFileImage.length) {
            returnClass = new byte[length];
            System.arraycopy(classFileImage, offset, returnClass, 0, length);
         }

         // The mark must be set on the same thread that then calls instrumentClass for this class.
         // The next isApplicationClass call on this thread consumes it, whether or not the names
         // match.
         if (initFailure == false && classNameLoadedOnCurrentThread != null) {
            classNameLoadedOnCurrentThread.set(className);
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnClass);
      }

      return returnClass;
   }

   /**
    * This method returns true if the class described by the ClassInfo object
    * is a class being re-instrumented that has a class loader, or if its name
    * matches the class marked as an application class on the current thread.
    *
    * @param CI The ClassInfo object for the class being loaded
    */
   private boolean isApplicationClass(ClassInfo CI) {
     String METHOD = "isApplicationClass(ClassInfo CI)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.entry(LogLevel.DEBUG_MID,
                         this,
                         METHOD,
                         CI);
     }

     boolean bReturn = false;

     // Re-instrumenting a class with a non-null loader counts as an application class without
     // reading the thread mark, and leaves that mark in place.
     if (CI.originalClass != null) {
        if (CI.originalClass.getClassLoader() != null) {
           // A re-instrumented class with a class loader is treated as
           // an application class
           bReturn = true;
        }
     }

     if (!bReturn && classNameLoadedOnCurrentThread != null) {
        try {
           // Example: after markAsApplicationClass for "a.B", a load of "a.B" on this thread
           // returns true. A load of "a.C" returns false and still clears the mark, so a later
           // "a.B" load is treated as a system class unless another check says otherwise.
           String appClassBeingLoaded =(String) classNameLoadedOnCurrentThread.get();
           if (appClassBeingLoaded != null &&
                 appClassBeingLoaded.equals(CI.className)) {
             bReturn = true;
           }
           // Reset so "false" is determined for a duplicate class load or
           // re-instrumentation
           classNameLoadedOnCurrentThread.set(null);
        } catch (Throwable t) {
           if (traceLogger.isLogging(LogLevel.ERROR)) {
              traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
           }
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
     }

     return bReturn;

   }


   /**
    * Weaves one class. It obtains the factory, which also refreshes the idle timestamp, makes sure
    * the dynamic classes are defined, and then asks the factory for a probifier. It returns null
    * when there is no factory or probifier, or when anything throws.
    */
   private byte[] invokeProbifier(ClassInfo CI) {

      String METHOD = "invokeProbifier(ClassInfo CI)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, CI);
      }

      byte[] newClassFileImage = null;

      try {
         IProbifierFactory probifierFactory = getProbifierFactory();
         if (probifierFactory != null) {

            //If we haven't defined the dynamic classes yet,
            //do it here before getProbifier is called, so they are
            //known to the system class loader before we instrument anything.

            if (bdefinedDynamicClassesToSysClassLoader == false) {
               // The flag is tested again under the exclusive lock, so that concurrent first loads
               // define the dynamic classes only once. A thread may still take the lock
               // needlessly, but the inner test stops repeated work.
               lock.obtainExclusive();
               try {
                  //need to test again for potential processing by
                  //another thread
                  if (bdefinedDynamicClassesToSysClassLoader == false) {
                     defineDynamicClassesToSysClassLoader();
                     bdefinedDynamicClassesToSysClassLoader = true;
                  }
               } finally {
                  lock.release();
               }
            }

            // A probifier is requested from the factory for every class; whether one is reused
            // between calls is left to the factory.
            IProbifier probifier = probifierFactory.getProbifier();
            if (probifier != null) {
               newClassFileImage = probifier.weaveClass(CI);
            }
         }
      } catch (Throwable e) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, newClassFileImage);
      }

      return newClassFileImage;

   }


   /**
    * Writes bytes to a file under writeClassFileName, one directory per package level. The path is
    * returned whenever it can be formed, even if the directory cannot be made or the write fails.
    * IOExceptions from the write are logged here, and only a failure while closing reaches the
    * caller.
    */
   private String writeClassFile(String className, String writeClassFileName, byte[] newClassFileImage)
         throws IOException {

      String METHOD = "writeClassFile(String className, String writeClassFileName, byte[] newClassFileImage)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX,
                           this,
                           METHOD,
                           new Object[] {className, writeClassFileName, newClassFileImage});
      }

      String returnFileName = null;
      BufferedOutputStream BOS = null;

      try {

         // convert the className to a string that will work for a file name

         String ClassFileName;

         // Example: class a.b.C with directory /r/post gives /r/post/a/b/C.class. A nested class
         // keeps its $ part, so a.B$C becomes a/B$C.class.
         ClassFileName = className.replace('.', File.separatorChar);

         returnFileName = new StringBuffer().append(writeClassFileName).append(
                  File.separatorChar).append(ClassFileName).append(".class").toString();

         File f = new File(returnFileName);
         File parentDirectory = f.getParentFile();

         // Just in case we haven't already created the parent directory, go ahead and try it one more time

         if (!parentDirectory.exists()) {
            // mkdirs creates every missing level. On failure f is set to null, so no write is
            // attempted and both error messages are logged.
            if (!parentDirectory.mkdirs()) {
          	   if (traceLogger.isLogging(LogLevel.ERROR)) {
          		  traceLogger.log(LogLevel.ERROR, this, METHOD,
                              "Unable to create new directory " + f.getParent() +
                              ".  Class file " + returnFileName + " cannot be written");
        	   }
               f = null;
            }
         }

         if (f != null) {
            BOS = new BufferedOutputStream(new FileOutputStream(returnFileName));
            BOS.write(newClassFileImage, 0, newClassFileImage.length);
         } else {
         	if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, METHOD,
							 "Unable to create new directory " + parentDirectory.getAbsolutePath() +
                             ".  Class file " + returnFileName + " cannot be written");
         	}
         }

      } catch (IOException e) {
         if (traceLogger.isLogging(LogLevel.ERROR))
           traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
      } finally {
         if (BOS != null) {
            BOS.close();
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnFileName);
      }

      return returnFileName;

   }

   /**
    * This method returns the BCM part of the configuration information.
    *
    * @return Returns a IBCMConfigRoot object containing XML config file information
    */
   public IBCMConfigRoot getXMLRootObject() throws ConfigurationNotAvailable {
      // Throws ConfigurationNotAvailable when the managed configuration is absent or cannot be
      // obtained.
      return getConfigInfoRoot().getBCMConfigRoot();
   }

   /**
    * This method is called when it is considered bad form to continue until the
    * data collector is notified that it should be ready.  This will cause the
    * data collector to begin the start-up process.
    */
   public void notifyStartDataCollector(NotificationObject notifyWhenComplete) {

      String METHOD = "notifyStartDataCollector()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      boolean notifyOK = false;
      // The waiter is told only when one exists and, if permission is required, the runtime
      // permission check passes.
      if (initializationWaiter != null &&
            (bStartupShutdownPermissionRequired == false ||
                  BcmBootstrap.runtimePermission()) ) {

         notifyOK = initializationWaiter.notifyReady(notifyWhenComplete);
      }

      // When the waiter was not told, or returned false, the caller's object is signalled here so
      // that a thread blocked in waitForNotification is released.
      if (!notifyOK && notifyWhenComplete != null) {
         notifyWhenComplete.notifyDone();
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }

   }

   /**
    * This method passes the ClassLoader of the class whose loading caused the
    * data collector to start.  That ClassLoader can then be used by
    * the data collector to load other classes.  This should not be called
    * by most users.
    *
    * @param cl the ClassLoader used to load the class whose loading caused the data
    * collector to be started.
    */
   public void notifyStartDataCollectorClassLoader(ClassLoader cl) {

      String METHOD = "notifyStartDataCollectorClassLoader(ClassLoader cl)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, cl);
      }

      // Without the required permission the loader is ignored silently, and eventPostProcessor
      // later falls back to the system loader.
      if (bStartupShutdownPermissionRequired == false ||
            BcmBootstrap.runtimePermission()) {

         starupDCClassLoader = cl;

      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }


   }

   /**
    * This method allocates a unique custom edge request number.
    *
    * @return a number not handed out before by this method
    *
    * @throws LockException if the object lock cannot be obtained
    */
   public long getNextCustomEdgeRequestNumber() throws LockException {

      String METHOD = "getNextCustomEdgeRequestNumber()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      // The number starts at the current time in milliseconds and steps up past values already
      // used. For example, at 5000 with 5000 and 5001 already taken, 5002 is returned and
      // recorded.
      long returnVal = System.currentTimeMillis();
      lock.obtainExclusive();
      try {
         Long longObj;
         while (customEdgeRequestNumbers.contains(
               longObj = new Long(returnVal))) {
            // Our currentTimeMillis number picked a
            // value that was already used.  Increment by
            // one and try again.

            returnVal++;
         }
         customEdgeRequestNumbers.add(longObj);
      } finally {
         lock.release();
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnVal);
      }

      return returnVal;

   }

   /**
    *
    * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousEventPostProcessor#eventPostProcessor(com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.NotificationObject)
    */
   public void eventPostProcessor(NotificationObject notificationObject) {

      String METHOD = "eventPostProcessor()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, notificationObject);
      }
      //We want to break the compile-time dependency with the data collector
      //code, so we use reflection to get our work done.

      String className = "com.ibm.tivoli.itcam.toolkit.ai.management.Base";
      String initializeMethodName = "initialize";
      String getInstanceMethodName = "getInstance";

      try {
         // The loader comes from the start trigger if one was given, otherwise the system loader.
         // The bootstrap's helper may substitute another, and the result is stored for
         // getRuntimeClassLoader.
         runtimeClassLoader = starupDCClassLoader;
         if (runtimeClassLoader == null) {
            runtimeClassLoader = ClassLoader.getSystemClassLoader();
         }

         BCMHelper bcmHelper = BcmBootstrap.getBcmBootstrap().getBCMHelper();
         if (bcmHelper != null) {
            runtimeClassLoader =
               bcmHelper.getClassLoaderForRuntime(runtimeClassLoader);
         }
         // The current thread's context loader is set and not restored, so code that runs later on
         // this thread sees the runtime loader.
         java.security.AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
               Thread.currentThread().setContextClassLoader(runtimeClassLoader);
               return null;
            }
         });
         // Loading by name keeps this class from referring to Base at compile time. getInstance
         // must be a public static no-argument method, and initialize a public no-argument
         // instance method.
         Class baseClass  = runtimeClassLoader.loadClass(className);

         Method getInstanceMethod =
            baseClass.getMethod(getInstanceMethodName,null);
         Object baseObject = getInstanceMethod.invoke(null);

         Method initializeMethod =
            baseClass.getMethod(initializeMethodName,null);

         initializeMethod.invoke(baseObject);
      } catch (Throwable e) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
         }
      } finally {
         // The object is always signalled, even after a failure, so a class load waiting on the
         // start trigger is not left blocked.
         if (notificationObject != null) {
            notificationObject.notifyDone();
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }

   }


   /**
    * This method will compare the class loader with the configured
    * application class loaders to determine if the newly loaded class is
    * an application class.
    *
    * @param cl The java.lang.ClassLoader against which the comparison must be done
    *
    * @return true if there is a match
    */
   private boolean isApplicationClassLoader(ClassLoader cl) {
      String METHOD = "isApplicationClassLoader(ClassLoader cl)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX,
                           this,
                           METHOD,
                           cl);
      }

      boolean bReturn = false;

      try {
         // Returns false when there is no configuration or no loader list, or when the
         // configuration cannot be fetched.
         IBCMConfigRoot bcmConfig = getXMLRootObject();
         if (bcmConfig != null) {
            IAppClassLoaderClassNames appClassLoaderInfo = bcmConfig.getAppClassLoaderConfigInfo();
            if (appClassLoaderInfo != null) {
               bReturn = appClassLoaderInfo.isApplicationClassLoader(cl);
            }
         }
      } catch (ConfigurationNotAvailable cna) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.log(LogLevel.ERROR,
                            this,
                            METHOD,
                            "Unable to determine if application class loader because " +
                            cna.toString());
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      }

      return bReturn;

   }

   /**
    * This is a convenience method to allow the registration of an IEdgeRequest
    * where a String key is used for identification.
    *
    * @param key The key for the IEdgeRequest object
    * @param request The IEdgeRequest object to be stored
    */
   public void registerEdgeRequest(String key, IEdgeRequest request) {

      String METHOD = "registerEdgeRequest(int key, IEdgeRequest request)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD ,
                           key,
                           request);
      }

      // Without runtime permission the registration is dropped silently. A later registration
      // under the same key replaces the earlier request.
      if (BcmBootstrap.runtimePermission()) {
         synchronized(mapOfCustomEdgeRequests) {
            mapOfCustomEdgeRequests.put(key, request);
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
      }

   }

   /**
    * This method will return the String that is keyed to this IEdgeRequest.
    *
    * @param edgeRequest The IEdgeRequest that the caller wishes to key
    *
    * @return The key, or null if the IEdgeRequest was not found
    */
   public String getKeyForEdgeRequest(IEdgeRequest edgeRequest) {

      String METHOD = "getKeyForEdgeRequest(IEdgeRequest edgeRequest)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,
                           edgeRequest);
      }

      String returnKey = null;
      synchronized(mapOfCustomEdgeRequests) {
         // A linear scan that compares by identity, not equals. When one request is stored under
         // several keys, whichever key the HashMap yields first is returned.
         Iterator iter = mapOfCustomEdgeRequests.entrySet().iterator();
         while (iter.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iter.next();
            if (nextEntry.getValue() == edgeRequest) {
               returnKey = (String) nextEntry.getKey();
               break;
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnKey);
      }

      return returnKey;

   }

   /**
    * This is a convenience method to allow the retrieval of an IEdgeRequest
    * where a String key is used for identification.
    *
    * @param key The String key used to identify the IEdgeRequest object
    *
    * @return The IEdgeRequest object, or null if not found
    */
   public IEdgeRequest getEdgeRequest(String key) {

      String METHOD = "getEdgeRequest(String key)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, key);
      }

      IEdgeRequest returnObject = null;

      synchronized(mapOfCustomEdgeRequests) {
         // Returns null for an unknown key, and also for a key that was registered with a null
         // request.
         returnObject = (IEdgeRequest) mapOfCustomEdgeRequests.get(key);
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
      }

      return returnObject;

   }


   /**
    * This is method determines if the data collector should be told to shutdown.
    *
    * @return A valid IAsynchronousTriggerConfigInfo object if there is one, else
    *         a null
    */
   public IAsynchronousTriggerConfigInfo getShutdownConfigInfo() {

      String METHOD = "getShutdownConfigInfo()";

      try {

         // See if the BCM XML contains shutdown configuration information

         IBCMConfigRoot bcmConfig = getXMLRootObject();
         // Returns null when no shutdown trigger is configured or when the configuration cannot be
         // read.
         return bcmConfig.getDCShutdownInfo();

      } catch (ConfigurationNotAvailable e) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.log(LogLevel.ERROR,
                           this,
                           METHOD,
                           "Unable to obtain shutdown configuration information because " +
                           e.toString());
        }
        return null;
      }

   }


   /**
    * This method returns a IGPEConfigInfoRoot object to be used by the data collector
    *
    * @return A IGPEConfigInfoRoot object containing XML config file information
    */
   public IGPEConfigInfoRoot getConfigInfoRoot() throws ConfigurationNotAvailable {

      // If the configInfoManager object exists, retrieve the current configuration
      // Information without taking the lock

      if (configInfoManager != null) {
         // Fast path: once the manager exists, no lock is taken. A null managed object is reported
         // as ConfigurationNotAvailable.
         IGPEConfigInfoRoot configRoot =
            (IGPEConfigInfoRoot) configInfoManager.getManagedObject();
         if (configRoot == null) {
            throw new ConfigurationNotAvailable();
         }
         return configRoot;
      }

      // The configInfoManager object has not yet been created - create it now
      try {
         lock.obtainExclusive();
         try {
            // The first caller hands the parsed root to the manager and drops its own reference.
            // From then on, the manager is the only holder of the configuration in this object.
            if (configInfoManager == null) {
               configInfoManager = new ConfigInfoManager(xmlRootObject,
                                                         "toolkit.configuration.xml",
                                                         true);
               xmlRootObject = null;
            }
            IGPEConfigInfoRoot configRoot =
               (IGPEConfigInfoRoot) configInfoManager.getManagedObject();
            if (configRoot == null) {
               throw new ConfigurationNotAvailable();
            }
            return configRoot;
         } finally {
            lock.release();
         }
      } catch (ConfigurationNotAvailable cna) {
         // ConfigurationNotAvailable is rethrown unchanged. Any other failure, including a lock
         // error, is logged and turned into a new ConfigurationNotAvailable.
         throw cna;
      } catch (Throwable t) {
         String METHOD = "getConfigInfoRoot()";
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
         throw new ConfigurationNotAvailable();
      }
   }

   /**
    * This method is only intended for calling during development for the purpose of
    * capturing stack traces
    *
    * @return a String containing the current stack trace
    *
    */
   private static String getStackTrace() {
      String METHOD = "getStackTrace()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, BcmAnchor.class, METHOD);
      }

      // The new Throwable captures the current stack, with this method as its first frame.
      Throwable t = new Throwable();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);
      pw.close();

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, BcmAnchor.class, METHOD, sw.toString());
      }
      return sw.toString();
   }

   /**
    * This method is only intended for calling during development for the purpose of
    * capturing stack traces
    *
    * @param classLoader the ClassLoader for whom we want a hierarchy
    *
    * @return a String containing information about the specified ClassLoader
    */
   private static String getClassLoaderChain(ClassLoader classLoader) {

      String METHOD = "getClassLoaderChain(ClassLoader classLoader)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, BcmAnchor.class, METHOD, classLoader);

      }

      // The output lists each loader from the given one up to the top parent, numbered from 0. A
      // URLClassLoader is followed by the file part of each class path URL; any other loader is
      // followed by its class name.
      StringBuffer sb = new StringBuffer();

      try {
         int classLoaderNum = 0;
         while (classLoader != null) {
            sb.append("   ").append(Integer.toString(classLoaderNum)).append(" ").append(classLoader.toString()).append("\n");
            classLoaderNum++;

            if (classLoader instanceof URLClassLoader) {
               URLClassLoader URLCL = (URLClassLoader) classLoader;
               URL[] urls = URLCL.getURLs();
               if (urls != null && urls.length > 0) {
                  sb.append("      class path URLS follow:\n");
                  for (int i=0; i<urls.length; i++) {
                     sb.append("        ").append(urls[i].getFile()).append("\n");
                  }
               } else {
                  sb.append("      No URLS on class path\n");
               }
            } else {
               sb.append("      ClassLoader class is ").append(classLoader.getClass().getName()).append("\n");
            }
            // The walk ends when getParent returns null, that is, above the topmost non-bootstrap
            // loader.
            classLoader = classLoader.getParent();
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, BcmAnchor.class, METHOD, t);
         }
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, BcmAnchor.class, METHOD, sb.toString());
      }
      return sb.toString();
   }


   /**
    * This method is only intended for calling during development for the purpose of
    * capturing diagnostics for fatal class load problems
    *
    * @param className the name of the class being loaded
    * @param cl the ClassLoader loading the class
    * @param classFileImage the class file image
    */
   public void logClassDiagnostics(
      String className,
      ClassLoader cl,
      byte[] classFileImage) {

      String METHOD = "logClassDiagnostics(String className, ClassLoader cl, byte[] classFileImage)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {className, cl, classFileImage} );
      }

      // These INFO lines are written without an isLogging check, so whether they appear depends
      // only on the logger.
      traceLogger.log(LogLevel.INFO, this, METHOD,
            "class " + className + " special diagnostic messages follow: ");

      traceLogger.log(LogLevel.INFO, this, METHOD, getStackTrace());

      if (cl != null) {
         traceLogger.log(LogLevel.INFO, this, METHOD, "Class Loaders follow:");
         traceLogger.log(LogLevel.INFO, this, METHOD, getClassLoaderChain(cl));
      }

      ClassLoader contextCL = Thread.currentThread().getContextClassLoader();

      if (contextCL != null) {
         traceLogger.log(LogLevel.INFO, this, METHOD, "Context Class Loaders follow:");
         traceLogger.log(LogLevel.INFO, this, METHOD, getClassLoaderChain(contextCL));
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }

   }

   /**
    * This method writes the post-weave class file if tracing, pre/post weave
    * writing or class caching is turned on. This method may also write the
    * pre-weave class file.
    *
    * @param className The class name and its package that is expected to be loaded.
    *        The formatting forms is a qualified class name using periods.
    * @param preClassFileImage the pre-weave class file image
    * @param postClassFileImage the post-weave class file image
    *
    * @return If a post-weave class file was written, return the fully-qualified
    *         file name (including path) - null otherwise
    *
    */
   public String writePrePostClassFile(
            String className,
            byte[] preClassFileImage,
            byte[] postClassFileImage) {
      String METHOD = "writePrePostClassFile(String className, byte[] preClassFileImage, byte[] postClassFileImage)";
      String returnFileName = null;

      // The method does nothing and returns null unless DEBUG_MIN tracing, the pre/post weave
      // property or class caching is on.
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN) ||
             bWritePrePostWeave ||
             bCacheClasses) {
         if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN,
                     this,
                     METHOD,
                     new Object[] {className, preClassFileImage, postClassFileImage});
         }

         if (BcmBootstrap.bciPermission()) {

            try {
               // The post-weave file is written in all three enabling cases, which is how the
               // cache directory gets filled.
               if (writeClassFileAfterDirectoryName != null &&
                     postClassFileImage != null) {
                  returnFileName = writeClassFile(className, writeClassFileAfterDirectoryName, postClassFileImage);
                  if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                     traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                                     "Post-weave class file " + className + " has been written to " +
                                     writeClassFileAfterDirectoryName);
                  }
               }

               // Pre-weave class files are only written if tracing is at
               // DEBUG_MIN or bWritePrePostWeave is true.

               if ((traceLogger.isLogging(LogLevel.DEBUG_MIN) || bWritePrePostWeave) &&
                     writeClassFileBeforeDirectoryName != null &&
                     preClassFileImage != null) {
                  // The path returned by this write is ignored; only the post-weave path is
                  // returned to the caller.
                  writeClassFile(className,
                                 writeClassFileBeforeDirectoryName,
                                 preClassFileImage);
                  traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                                                  "Pre-weave class file " + className + " has been written to " +
                                                  writeClassFileBeforeDirectoryName);
               }
            } catch (Throwable t) {
               if (traceLogger.isLogging(LogLevel.ERROR)) {
                  traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
               }
            }
         }

         traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnFileName);

     }

     return returnFileName;

  }

   /**
    * Both cache queries return the same flag, taken from the cacheclasses system property during
    * initialize.
    */
   public boolean shouldCacheClasses() {
      return bCacheClasses;
   }

   public boolean isClassCacheAvailableForFetch() {
      return bCacheClasses;
   }

   /**
    * The instrumented cache is the post-weave directory built in initialize.
    */
   public String getInstrumentedCacheDirectoryName() {
      return writeClassFileAfterDirectoryName;
   }


   /**
    * Records the loaders that the configuration says should be remembered, once each. The
    * WeakHashMap key lets a loader be collected, and the value is only this object, used as a
    * marker.
    */
   private void rememberClassLoader(ClassLoader classLoader, String className) {
      String METHOD = "rememberClassLoader(ClassLoader classLoader, String className)";
      try {
         lock.obtainExclusive();
         try {
            // Consecutive loads from one loader skip all work. lastClassLoaderRef is updated even
            // when the configuration declines, so that loader is not asked about again until a
            // different loader comes in between.
            if (lastClassLoaderRef == null ||
                  classLoader != lastClassLoaderRef.get()) {
               if (rememberedClassLoaders.containsKey(classLoader) == false) {
                  // Looks like this is the first time we've ever seen this class loader
                  // Write it to the hashmap if the environment says we should
                  IBCMConfigRoot bcmConfig = getXMLRootObject();
                  if (bcmConfig.shouldClassLoaderBeRemembered(classLoader, className)) {
                     rememberedClassLoaders.put(classLoader, this);
                  }
               }
               lastClassLoaderRef = new WeakReference(classLoader);
            }
         } finally {
            lock.release();
         }
      } catch (ConfigurationNotAvailable e) {
         // Failures are logged and swallowed, so the class load that called this method continues.
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.log(LogLevel.ERROR, this, METHOD,
                            "Unable to remember ClassLoader because " + e.toString());
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

   }

   /**
    * Returns a snapshot array of the remembered loaders, or null if the lock or the copy fails.
    * Later changes to the map do not affect the returned array.
    */
   public ClassLoader[] getRememberedClassLoaders() {

      String METHOD = "getRememberedClassLoaders()";
      ClassLoader[] returnObject = null;
      try {
         // We obtain a Shared lock because we intend to copy the rememberedClassLoaders object

         lock.obtainShared();
         try {
            List listOfRememberedLoaders = new ArrayList();
            // The keySet of a WeakHashMap holds only loaders that have not been collected.
            listOfRememberedLoaders.addAll(rememberedClassLoaders.keySet());
            returnObject = new ClassLoader[listOfRememberedLoaders.size()];
            listOfRememberedLoaders.toArray(returnObject);
         } finally {
            lock.release();
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

      return returnObject;

   }

   public boolean startupShutdownPermissionRequired() {
      return bStartupShutdownPermissionRequired;
   }

   /**
    * Returns true only when the dynamic instrumenter reports success for a non-empty batch. It
    * returns false when re-instrumentation is off, when the instrumenter is missing or
    * unsupported, when permission is missing, when there is no entry/exit manager, or when no
    * class needs a change.
    */
   public boolean reinstrumentClasses(List listOfClasses) {
      String METHOD = "reinstrumentClasses(List listOfClasses)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, listOfClasses);
      }

      boolean bReturn = false;
      IDynamicInstrumenter dynamicInstrumenter =
         BcmBootstrap.getBcmBootstrap().getDynamicInstrumenter();
      if (bDynamicReinstrumentation && dynamicInstrumenter != null &&
            dynamicInstrumenter.isDynamicReinstrumentationSupported() &&
            BcmBootstrap.bciPermission()) {

         // The entry/exit manager supplies, for each loaded class, the record that carries its
         // current instrumentation mask. Classes without a record are logged and skipped.
         EntryExitInstrumentationManager eeim =
            AspectManagerBoot.getInstance().getEntryExitManager();

         if (eeim != null) {
            try {

               List listOfClassesToDefine = new ArrayList();
               Iterator classIterator = listOfClasses.iterator();
               while (classIterator.hasNext()) {
                  // Every list element must be a Class. Any other type throws ClassCastException,
                  // which the outer catch handles by abandoning the whole batch.
                  final Class nextClass = (Class) classIterator.next();
                  IInstrumentedApplicationClass iiac =
                     eeim.getInstrumentedClass(nextClass);
                  if (iiac != null) {
                     // Classes whose current mask already matches what the deciders need are left
                     // alone.
                     if (isReinstrumentationNecessary(iiac)) {
                        // Reading files, switching the context loader and fetching resources all
                        // run inside doPrivileged. The action returns null when the class has no
                        // loader or its bytes cannot be read.
                        ClassToRedefine newClassToRedefine =
                           (ClassToRedefine) AccessController.doPrivileged(new PrivilegedAction() {
                              public Object run() {
                                 ClassToRedefine newClassToRedefine = null;
                                 if (nextClass.getClassLoader() != null) {
                                    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                                       traceLogger.log(LogLevel.DEBUG_MIN,
                                              this, METHOD,
                                              "Re-instrumentation requested for class " +
                                              nextClass.getName() +
                                              ".  ClassLoader " +
                                              nextClass.getClassLoader().toString());
                                    }

                                    InputStream is = null;
                                    BufferedInputStream bis = null;
                                    ByteArrayOutputStream baos = null;
                                    BufferedOutputStream bos = null;

                                    // If the class file cache is available, try it - method will return null
                                    // if not found or not available
                                    is = getPreWeaveClassInputStream(nextClass.getName());

                                    // Otherwise read the class file as a resource of the
                                    // class's own ClassLoader.

                                    if (is == null) {
                                       // Fallback: the class file is read as a resource of the
                                       // class's own loader, which is briefly made the context
                                       // loader and restored in finally. For a.b.C the resource
                                       // name is a/b/C.class.
                                       ClassLoader currentContextClassLoader = Thread.currentThread().getContextClassLoader();
                                       String resourceName = nextClass.getName().replace('.','/') + ".class";
                                       try {
                                          Thread.currentThread().setContextClassLoader(nextClass.getClassLoader());
                                          is = nextClass.getClassLoader().getResourceAsStream(resourceName);
                                       } finally {
                                          Thread.currentThread().setContextClassLoader(currentContextClassLoader);
                                       }
                                    }

                                    if (is != null) {
                                       // If we obtain a class file, we redefine the class from it
                                       // regardless of whether it differs from the current JVM image.

                                       boolean error = false;
                                       try {
                                          bis = new BufferedInputStream(is);
                                          baos = new ByteArrayOutputStream();
                                          bos = new BufferedOutputStream(baos);
                                          while (true) {
                                             // available() may be 0 while data remains, so at
                                             // least one byte is requested each time, and only -1
                                             // ends the loop. For example, an available count of
                                             // 400 reads up to 400 bytes in one call.
                                             int available = bis.available();
                                             if (available == 0) {
                                                available = 1;
                                             }

                                             byte[] readArray = new byte[available];
                                             int bytesRead = bis.read (readArray);
                                             if (bytesRead == -1) {
                                                break;
                                             }
                                             if (bytesRead > 0) {
                                                bos.write (readArray,0,bytesRead);
                                             }
                                          }
                                       } catch (Throwable t) {
                                          error = true;
                                          if (traceLogger.isLogging(LogLevel.ERROR)) {
                                             traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                                          }
                                       } finally {
                                          try {
                                             // Closing the buffered input also closes the file or
                                             // resource stream beneath it. Closing bos flushes its
                                             // buffer into baos before toByteArray runs.
                                             bis.close();
                                             bos.close();
                                             if (!error) {
                                                byte[] classFileImage = baos.toByteArray();
                                                // The unwoven bytes just read are handed to the
                                                // redefinition for this class.
                                                newClassToRedefine =
                                                   new ClassToRedefine(nextClass,
                                                                       classFileImage);
                                             }
                                          } catch (Throwable t) {
                                             if (traceLogger.isLogging(LogLevel.ERROR)) {
                                                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                                             }
                                          }
                                       }
                                    } else {
                                       // For some reason obtaining the .class file didn't work.
                                       if (traceLogger.isLogging(LogLevel.WARN)) {
                                          traceLogger.log(LogLevel.WARN,
                                                          this,
                                                          METHOD,
                                                          "Class " + nextClass.getName() +
                                                          " cannot be re-instrumented.  Unable to find class file image");
                                       }
                                    }
                                 } else {
                                    // A class without a class loader cannot be re-instrumented
                                    if (traceLogger.isLogging(LogLevel.WARN)) {
                                       traceLogger.log(LogLevel.WARN,
                                                       this,
                                                       METHOD,
                                                       "Class " + nextClass.getName() +
                                                       " cannot be re-instrumented.  Has no class loader");
                                    }
                                 }
                              return newClassToRedefine;
                              }
                           });

                        // Classes that could not be read are left out, and the rest of the batch
                        // still goes ahead.
                        if (newClassToRedefine != null) {
                           listOfClassesToDefine.add(newClassToRedefine);
                        }
                     } else {
                        // Nothing more to do for this class because it is already
                        // instrumented with the needed instrumentation

                        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                           traceLogger.log(LogLevel.DEBUG_MIN,
                                           this,
                                           METHOD,
                                           "Re-Instrumentation is not required for class " +
                                           iiac.getClassName() + " instrumentation mask is " +
                                           Byte.toString(iiac.getInstrumentationTypeMask()));
                        }
                     }
                  } else {
                     if (traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.log(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "Re-Instrumentation cannot be performed for " +
                                        nextClass.getName() +
                                        " because IInstrumentedApplicationClass cannot be found");
                     }

                  }
               }

               // With an empty list, no redefinition is attempted and false is returned.
               if (listOfClassesToDefine.size() >0) {

                  // Convert our list into a simple array to make the JVM happy

                  ClassToRedefine[] arrayOfClassesToRedefine =
                     new ClassToRedefine[listOfClassesToDefine.size()];
                  listOfClassesToDefine.toArray(arrayOfClassesToRedefine);

                  // bReturn is whatever redefineClasses reports for the whole batch.
                  bReturn = dynamicInstrumenter.redefineClasses(arrayOfClassesToRedefine);

               }


            } catch (Throwable t) {
               if (traceLogger.isLogging(LogLevel.ERROR)) {
                  traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
               }
            }
         }

      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
      }

      return bReturn;
   }

   public boolean isReinstrumentationSupported() {
      String METHOD = "isReinstrumentationSupported()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      }
      IDynamicInstrumenter dynamicInstrumenter =
         BcmBootstrap.getBcmBootstrap().getDynamicInstrumenter();
      // The property flag, the presence of an instrumenter and its support must all hold; BCI
      // permission is not checked here.
      boolean bReturn = (bDynamicReinstrumentation && dynamicInstrumenter != null &&
                   dynamicInstrumenter.isDynamicReinstrumentationSupported());
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      }
      return bReturn;
   }

   /**
    * Decides whether one application class should be instrumented for one family. When
    * re-instrumentation is unsupported, the answer is always true.
    */
   public boolean instrumentAppClass(String familyName, String className,
         boolean reInstrumentation) {
      String METHOD =
            "instrumentAppClass(String familyName, String className,  boolean reInstrumentation)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
               new Object[] {familyName, className, new Boolean(reInstrumentation) });
      }
      boolean bReturn = true;
      if (isReinstrumentationSupported()) {
         try {
            lock.obtainShared();
            try {
               // The starting value is the initial-app-instrumentation property. A family with a
               // decider list switches to false, and only a yes from one of its deciders, asked in
               // registration order and stopping at the first yes, sets it back to true.
               bReturn = bInitialAppInstrumentation;
               List listOfDeciders =
                     (List)appInstrumentationDeciders.get(familyName);
               if (listOfDeciders != null) {
                  bReturn = false;
                  Iterator iter = listOfDeciders.iterator();
                  while (iter.hasNext() && bReturn == false) {
                     IAppInstrumentationDecider nextDecider =
                           (IAppInstrumentationDecider) iter.next();
                     if (nextDecider.shouldAppClassBeInstrumented(className,
                           reInstrumentation)) {
                        bReturn = true;
                     }
                  }
               }

            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            // On an error, whatever value bReturn already held is returned.
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      }
      return bReturn;
   }

   public void registerReInstrumentationInfo(String className,
                                             ClassLoader classLoader,
                                             IReInstrumentationInfo reinstrumentationInfo) {
      String METHOD = "registerReInstrumentationInfo(String className, ClassLoader classLoader, IReInstrumentationInfo reinstrumentationInfo)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,
               new Object[] {className, classLoader, reinstrumentationInfo});
      }

      if (BcmBootstrap.bciPermission()) {
         // The class loader must be non-null, since the key takes its hashCode.
         ReInstrumentationInfoKey key = new ReInstrumentationInfoKey(className, classLoader);
         try {
            lock.obtainExclusive();
            try {
               // A second registration for the same class name and loader replaces the first.
               reInstrumentationInfoMap.put(key, reinstrumentationInfo);
            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }

   public IReInstrumentationInfo getReInstrumentationInfo(final Class clazz) {

      String METHOD = "getReInstrumentationInfo(Class clazz)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, clazz);
      }

      // The lookup removes the entry, so the info is handed out once; a second call for the same
      // class returns null.
      IReInstrumentationInfo returnObject =
         (IReInstrumentationInfo)AccessController.doPrivileged(new PrivilegedAction() {
              public Object run() {
                IReInstrumentationInfo returnObject = null;
                ReInstrumentationInfoKey key = new ReInstrumentationInfoKey(
                    clazz.getName(), clazz.getClassLoader());
                try {
                  lock.obtainExclusive();
                  try {
                     returnObject = (IReInstrumentationInfo)reInstrumentationInfoMap.remove(key);
                  } finally {
                     lock.release();
                  }
                } catch (Throwable t) {
                  if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                  }
                }
                return returnObject;
         }});

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
      }
      return returnObject;
   }

   /**
    * Hash map key made of a class name and a weakly held loader, so the map does not by itself
    * keep a loader alive. The hash is fixed at construction as the XOR of the name's hash and the
    * loader's hash.
    */
   private static class ReInstrumentationInfoKey {

      private String className;
      private WeakReference refToClassLoader;
      private int hashValue;

      ReInstrumentationInfoKey(String className, ClassLoader classLoader) {
         this.className = className;
         this.refToClassLoader = new WeakReference(classLoader);
         hashValue = className.hashCode() ^ classLoader.hashCode();
      }

      public int hashCode() {
         return hashValue;
      }

      public boolean equals(Object o) {
         boolean bReturn = false;
         if (o instanceof ReInstrumentationInfoKey) {
            ReInstrumentationInfoKey other = (ReInstrumentationInfoKey) o;
            // Keys are equal only when the names match and both references yield the same loader.
            // After that loader has been collected, both yield null, so two keys with the same
            // name still compare equal.
            if (this.hashValue == other.hashValue &&
                  this.className.equals(other.className)) {
               bReturn = this.refToClassLoader.get() ==
                         other.refToClassLoader.get();
            }
         }
         return bReturn;
      }
   }

   /**
    * These three reflect the factory most recently created by getProbifierFactory, and they are
    * false before one exists.
    */
   public boolean allowedToDefineClassFields() {
      return bAllowedToDefineClassFields;
   }

   public boolean allowedToDefineSerialVersionField() {
      return bAllowedToDefineSerialVersionField;
   }

   public boolean allowedToDefineClassMethods() {
      return bAllowedToDefineClassMethods;
   }

   //This method returns true if the Dynamic Class definitions
   //completed without doing anything unexpected (such as an exception.)
   private boolean defineDynamicClassesToSysClassLoader() {

      // Returns true once the configuration was read, whether or not each definition worked. It
      // returns false only when the configuration is unavailable or something throws. Disabled
      // entries and entries with no definer are skipped.
      String METHOD = "defineDynamicClassesToSysClassLoader()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      boolean defineOK = false;

      try {
         IBCMConfigRoot bcmConfig = getXMLRootObject();
         if (bcmConfig != null) {
            IClassToDefineToSystemClassLoader[] classesToDefine = bcmConfig.getDynamicClassesToDefine();
            if (classesToDefine != null) {
               IProbifierFactory probifierFactory = getProbifierFactory();
               if (probifierFactory != null) {
                  for (int i = 0; i < classesToDefine.length; i++) {
                     if (classesToDefine[i].isEnabled()) {
                        IDynamicClassDefiner definer = probifierFactory.getDynamicClassDefiner(classesToDefine[i], ClassLoader.getSystemClassLoader());
                        if (definer != null) {
                           // Each entry's class name is used as a mask, so one entry may define
                           // several classes.
                           if (definer.defineClassesMatchingMask(classesToDefine[i].getClassName()) == true) {
                              if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                                 StringBuffer jarFileNames = new StringBuffer();
                                 File[] jarFiles = classesToDefine[i].getJarFile();
                                 if (jarFiles != null) {
                                    for (int j=0; j<jarFiles.length; j++) {
                                       jarFileNames.append(jarFiles[j].getName());
                                       // Joins the file names with commas and none after the last,
                                       // as in a.jar,b.jar.
                                       if (j<(jarFiles.length-1)) {
                                          jarFileNames.append(",");
                                       }
                                    }
                                 }
                                 traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class " +
                                       classesToDefine[i].getClassName() +
                                       " from jar file(s) " +
                                       jarFileNames.toString() +
                                       " has been dynamically defined to Java system class loader");
                              }
                           } else {
                              String jarFileNames = classesToDefine[i].getJarFileNames();
                              if (traceLogger.isLogging(LogLevel.WARN)) {
                                 traceLogger.log(LogLevel.WARN, this, METHOD, "Class " +
                                       classesToDefine[i].getClassName() +
                                       " was not dynamically defined from jar file(s) " +
                                       jarFileNames);
                              }
                           }
                        }
                     }
                  }
               }
            }
            defineOK = true;
         }
      } catch (ConfigurationNotAvailable cna) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.log(LogLevel.ERROR, this, METHOD,
                            "Unable to define dynamic classes because " + cna.toString());
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, defineOK);
      }

      return defineOK;

   }

   /**
    * Creates the bytecode engine factory on demand under the exclusive lock and returns it. It
    * returns null when BCI was disabled before any factory existed or when no engine jars are
    * known. Every call refreshes timeOfLastBCI, including one that only returns the existing
    * factory.
    */
   private IProbifierFactory getProbifierFactory() throws Exception {
      String METHOD = "getProbifierFactory()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      }

      lock.obtainExclusive();
      try {
         if (probifierFactory == null &&
               bBCIDisabled == false) {

            ClassLoader classLoader = getBCIEngineClassLoader();
            if (classLoader != null) {
               // A system property can replace the factory class. That class needs a public
               // no-argument constructor and must implement IProbifierFactory.
               String probifierFactoryClassName = System.getProperty(PROBIFIER_FACTORY_CLASS_PROP_NAME, PROBIFIER_FACTORY_CLASS_DEFAULT_NAME);

               Class probifierFactoryClass = classLoader.loadClass(probifierFactoryClassName);
               // we are using the default constructor
               probifierFactory = (IProbifierFactory)probifierFactoryClass.newInstance();
               if (probifierFactory != null) {
                  // Since we are using the default constructor, we must initialize explicitly
                  probifierFactory.initialize(this);
                  bAllowedToDefineClassFields = probifierFactory.allowedToDefineClassFields();
                  bAllowedToDefineSerialVersionField = probifierFactory.allowedToDefineSerialVersionField();
                  bAllowedToDefineClassMethods = probifierFactory.allowedToDefineClassMethods();

                  notifyBCIEngineCreated();
               }
               // Each creation schedules a new detector whose initial delay and period are a
               // quarter of the limit; for example, a 120000 ms limit is checked every 30000 ms.
               if (bciEngineStale > 0) {
                  if (tpm == null) {
                     tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
                  }
                  if (tpm != null) {
                     tpm.scheduleAtFixedRate(new BCIEngineStaleDetector(this),
                           bciEngineStale / 4,
                           bciEngineStale / 4);
                  } else {
                     if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                              "ThreadPoolManager not available - BCIEngineStaleDetector cannot be run");
                     }
                  }
               }
            }
         }
         timeOfLastBCI = System.currentTimeMillis();
      } finally {
         lock.release();
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, probifierFactory);
      }

      return probifierFactory;

   }

   /**
    * Timer task that drops the engine once it has been idle too long. With a 120 s limit checked
    * every 30 s, an engine last used at time 0 survives the check at 120 s, because the test is
    * strictly greater, and is dropped at 150 s.
    */
   private static class BCIEngineStaleDetector extends TimerTask {
      private final BcmAnchor anchor;

      BCIEngineStaleDetector(BcmAnchor anchor) {
         this.anchor = anchor;
      }

      public void run() {
         String METHOD = "BCIEngineStaleDetector.run()";
         try {
            anchor.lock.obtainExclusive();
            try {
               if (anchor.probifierFactory != null) {
                  long timeSinceUse = System.currentTimeMillis() - anchor.timeOfLastBCI;
                  if (timeSinceUse > anchor.bciEngineStale) {
                     if (traceLogger.isLogging(LogLevel.INFO)) {
                        traceLogger.log(LogLevel.INFO, this, METHOD,
                              "BCI Engine is being deleted because it has not "
                              + "been used in "
                              + Long.toString(timeSinceUse / 1000)
                              + " seconds");
                     }

                     // Listeners are told while the fields still hold the engine's loader and
                     // factory, so they receive the live objects.
                     anchor.notifyBCIEngineDeleted();

                     anchor.probifierFactory = null;
                     anchor.bciEngineClassLoader = null;

                     if (anchor.tpm != null) {
                        // The task hands itself to tpm.cancelWork. Unless BCI has been disabled,
                        // the next getProbifierFactory call rebuilds the engine and schedules a
                        // new task.
                        anchor.tpm.cancelWork(this);
                     }
                  }
               }
            } finally {
               anchor.lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }
   }

   /**
    * Builds the engine loader once from the bootstrap's jar URLs. It returns null when no URLs are
    * known, and then no factory is made.
    */
   private ClassLoader getBCIEngineClassLoader() throws Exception {
      String METHOD = "getBCIEngineClassLoader()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      }

      lock.obtainExclusive();
      try {
         if (bciEngineClassLoader == null) {
            // The parent is this class's own loader, so classes loaded from the engine jars
            // resolve the interfaces used here through that parent.
            URL[] bciEngineClasspath = BcmBootstrap.getBcmBootstrap().getBCIEngineJarFiles();
            if (bciEngineClasspath != null) {
               bciEngineClassLoader = new URLClassLoader(bciEngineClasspath,this.getClass().getClassLoader());
            }
         }
      } finally {
         lock.release();
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bciEngineClassLoader);
      }

      return bciEngineClassLoader;
   }

   /**
    * Sets the disabled flag and drops the engine, so instrumentClass returns bytes unchanged and
    * getProbifierFactory creates nothing until enableBCI. Without BCI permission, nothing changes.
    */
   public void disableBCI() {
      String METHOD = "disableBCI()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      if (BcmBootstrap.bciPermission()) {
         try {
            lock.obtainExclusive();
            try {
               bBCIDisabled = true;
               // Clean up loader objects that could reference JAR files
               probifierFactory = null;
               bciEngineClassLoader = null;
            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }

   /**
    * Clears only the flag. The next getProbifierFactory call rebuilds the engine lazily.
    */
   public void enableBCI() {
      String METHOD = "enableBCI()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      if (BcmBootstrap.bciPermission()) {
         try {
            lock.obtainExclusive();
            try {
               bBCIDisabled = false;
            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }

   public IDynamicClassDefinerHistoryMap getDynamicDefinerHistory() {
      String METHOD = "getDynamicDefinerHistory()";

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      }

      // Double-checked creation under the exclusive lock. If taking the lock fails, null may be
      // returned.
      if (dynamicClassDefinerHistoryMap == null) {
         try {
            lock.obtainExclusive();
            try {
               if (dynamicClassDefinerHistoryMap == null) {
                  dynamicClassDefinerHistoryMap = new DynamicClassDefinerHistoryMap();
               }
            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, dynamicClassDefinerHistoryMap);
      }

      return dynamicClassDefinerHistoryMap;
   }

   public ClassLoader getRuntimeClassLoader() {
      return runtimeClassLoader;
   }

   /**
    * Defines one callback class into the given loader and then loads it through the factory, so
    * true means both steps succeeded. It returns false without BCI permission, without a factory
    * or definer, or when either step fails.
    */
   public boolean defineCallbackClass(IDynamicallyDefinedClass callbackClass,
                                      ClassLoader classLoader) {
      String METHOD = "defineCallbackClass(IDynamicallyDefinedClass callbackClass, ClassLoader classLoader)";

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      boolean defineOK = false;
      if (BcmBootstrap.bciPermission()) {
         try {
            IProbifierFactory probifierFactory = getProbifierFactory();
            if (probifierFactory != null) {
               IDynamicClassDefiner definer =
                  probifierFactory.getDynamicClassDefiner(callbackClass,
                                                          classLoader);
               if (definer != null) {
                  // A false result here skips the load step; a successful define followed by a
                  // failed load also ends as false.
                  defineOK = definer.defineClass(callbackClass.getClassName());
                  if (defineOK) {
                     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                        traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class " +
                              callbackClass.getClassName() +
                              " has been dynamically defined to class loader " +
                              classLoader.toString());
                     }

                     // We need to load the class now so that probifier will know it exists
                     defineOK = probifierFactory.loadCallbackClass(callbackClass, classLoader);
                  }
               }
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, defineOK);
      }

      return defineOK;
   }

    /**
     * Loads the XML reader's ConfigInfoRoot by name and calls its static getConfigInfo with five
     * String arguments and one Properties argument, in that order. On any failure it logs the
     * underlying cause and returns null.
     */
    private IGPEConfigInfoRoot parseXML
            (String runtimeDirectoryName,
             String baseConfigDirectoryName,
             String resourceName,
             String fileMaskList,
             Properties installProductProperties,
             String additionalConfigFilePropPrefix) {
       String METHOD =
               "parseXML(" +
               "String runtimeDirectoryName, " +
               "String baseConfigDirectoryName, " +
               "String resourceName, " +
               "String fileMaskList, " +
               "Properties installProductProperties, " +
               "String additionalConfigFilePropPrefix" +
               ")";

       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,
                  new Object[]{
                     runtimeDirectoryName,
                     baseConfigDirectoryName,
                     resourceName,
                     fileMaskList,
                     installProductProperties,
                     additionalConfigFilePropPrefix
                  });
       }

       IGPEConfigInfoRoot returnObject = null;
       try {
          // With the system-loader property on, the reader runs in a separate XMLParserClassLoader
          // over the bootstrap's URLs. Its result is then copied by serialization so that its
          // types come from this class's loader.
          if (bUseSysClassLoader) {
             xmlClassLoader =
                new XMLParserClassLoader(BcmBootstrap.getBcmBootstrap().getURLs());
          } else {
             xmlClassLoader = 
                BcmAnchor.class.getClassLoader();
          }

          Class clazz =
             xmlClassLoader.loadClass("com.ibm.tivoli.itcam.toolkit.ai.xml.ConfigInfoRoot");
          Class stringClass = String.class;
          Method method = clazz.getMethod("getConfigInfo",
                                stringClass, stringClass, stringClass,
                                stringClass,
                                Properties.class,
                                stringClass);
          returnObject = (IGPEConfigInfoRoot) method.invoke(null,
             runtimeDirectoryName,
             baseConfigDirectoryName,
             resourceName,
             fileMaskList,
             installProductProperties,
             additionalConfigFilePropPrefix);


          if (returnObject != null && bUseSysClassLoader) {
             IGPEConfigInfoRoot newConfigInfoRootObj = (IGPEConfigInfoRoot)
                   convertToLocalClassLoader(returnObject);
             // When the copy fails, the object from the separate loader is kept, and
             // xmlClassLoader still points at that loader.
             if (newConfigInfoRootObj != null) {
                returnObject = newConfigInfoRootObj;
                xmlClassLoader = BcmAnchor.class.getClassLoader();
           }
          }
       } catch (Throwable e) {
          Throwable t = e;
          if (t instanceof InvocationTargetException) {
             t = ((InvocationTargetException) t).getCause();
          }
          if (traceLogger.isLogging(LogLevel.ERROR)) {
             traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
          }
       }

       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
       }

       return returnObject;
    }

    public ClassLoader getXMLParserClassLoader() {
       return xmlClassLoader;
    }


    /**
     * Makes a deep copy by serializing the object to a byte array and reading it back.
     * ObjectInputStream resolves classes through the latest user-defined loader on the call stack,
     * which here normally makes the copy use this class's types. The object and everything it
     * reaches must be Serializable; any failure returns null.
     */
    static Serializable convertToLocalClassLoader(Serializable obj) {
       String METHOD = "convertToLocalClassLoader(Serializable obj)";

       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID, BcmAnchor.class, METHOD, obj);
       }

       Serializable returnObject = null;
       ObjectOutputStream OOS = null;
       ObjectInputStream OIS = null;
       try {
          ByteArrayOutputStream BAOS = new ByteArrayOutputStream();
          OOS = new ObjectOutputStream(new BufferedOutputStream(BAOS));
          OOS.writeObject(obj);
          // Flushing pushes the buffered bytes into BAOS before toByteArray reads them.
          OOS.flush();
          ByteArrayInputStream BAIS = new ByteArrayInputStream(BAOS.toByteArray());
          OIS = new ObjectInputStream(new BufferedInputStream(BAIS));
          returnObject = (Serializable) OIS.readObject();
       } catch (Throwable t) {
          if (traceLogger.isLogging(LogLevel.ERROR)) {
             traceLogger.exception(LogLevel.ERROR, BcmAnchor.class, METHOD, t);
          }
       } finally {
          if (OOS != null) {
             try {
                OOS.close();
             } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                   traceLogger.exception(LogLevel.ERROR, BcmAnchor.class, METHOD, t);
                }
             }
          }
          if (OIS != null) {
             try {
                OIS.close();
             } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                   traceLogger.exception(LogLevel.ERROR, BcmAnchor.class, METHOD, t);
                }
             }
          }
       }

       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID, BcmAnchor.class, METHOD, returnObject);
       }

       return returnObject;

    }


  /**
   * Returns null when no factory can be made. Getting the factory here also refreshes the idle
   * timestamp.
   */
  public IFieldSetter createFieldSetter(Class clazz, String fieldName) throws Exception {
     IFieldSetter returnObject = null;
     IProbifierFactory factory = getProbifierFactory();
     if (factory != null) {
        returnObject = factory.createFieldSetter(clazz, fieldName);
     }
     return returnObject;
  }

  /**
   * Groups deciders by family name. A decider equal to one already in its family's list is not
   * added twice. BCI permission is required, and failures are traced only at DEBUG_MID.
   */
  public void registerAppInstrumentationDecider(IAppInstrumentationDecider newDecider) {
      String METHOD =
            "registerAppInstrumentationDecider(IAppInstrumentationDecider newDecider)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, newDecider);
      }

      if (BcmBootstrap.bciPermission()) {
         try {
            lock.obtainExclusive();
            try {
               List listOfFamilyDeciders =
                     (List)appInstrumentationDeciders.get(newDecider.getFamilyName());
               if (listOfFamilyDeciders == null) {
                  listOfFamilyDeciders = new ArrayList();
                  appInstrumentationDeciders.put(newDecider.getFamilyName(), listOfFamilyDeciders);
               }
               if (!listOfFamilyDeciders.contains(newDecider)) {
                  listOfFamilyDeciders.add(newDecider);
               }
            } finally {
               lock.release();
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
               traceLogger.exception(LogLevel.DEBUG_MID, this, METHOD, t);
            }
         }
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
      }
  }

  /**
   * Same pattern as createFieldSetter: null when no factory exists, and the idle timestamp is
   * refreshed.
   */
  public IContextMethodInvoker createContextMethodInvoker(String newClassName,
        Method methodBeingAccessed,
        ClassLoader classLoader) throws Exception {
     IContextMethodInvoker returnObject = null;
     IProbifierFactory factory = getProbifierFactory();
     if (factory != null) {
        returnObject = factory.createContextMethodInvoker(newClassName,
              methodBeingAccessed, classLoader);
     }
     return returnObject;
  }

  private boolean isReinstrumentationNecessary(final IInstrumentedApplicationClass iiac) {

     boolean bReturn = isInstrumentationNecessary(iiac.getClassName(),
                                                  iiac.getInstrumentationTypeMask());

     return bReturn;
  }

  /**
   * Compares the mask the deciders require with the class's current mask. Each family with at
   * least one decider saying yes adds its family mask by OR. Example: families with masks 1 and 4
   * both saying yes give 5; a current mask of 5 needs no work, while a current mask of 1 needs
   * re-instrumentation.
   */
  public boolean isInstrumentationNecessary(String className, byte currentInstrumentationMask) {
     String METHOD = "isInstrumentationNecessary()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, className, new Byte(currentInstrumentationMask));
     }

     byte requiredInstrumentationMask = 0;
     // Starts as true, so an error during the decider scan still asks for instrumentation.
     boolean bReturn = true;

     if (isReinstrumentationSupported()) {
        try {
           lock.obtainShared();
           try {
              Iterator deciderFamilyIterator =
                    appInstrumentationDeciders.entrySet().iterator();
              while (deciderFamilyIterator.hasNext()) {
                 Map.Entry nextDeciderFamilyMapEntry =
                       (Map.Entry)deciderFamilyIterator.next();
                 List listOfDeciders =
                       (List)nextDeciderFamilyMapEntry.getValue();
                 String familyName =
                       (String)nextDeciderFamilyMapEntry.getKey();
                 boolean shouldInstrumentForFamily = false;
                 if (listOfDeciders != null) {
                    Iterator iter = listOfDeciders.iterator();
                    while (iter.hasNext() && !shouldInstrumentForFamily) {
                       IAppInstrumentationDecider nextDecider
                          = (IAppInstrumentationDecider) iter.next();
                       if (nextDecider.shouldAppClassBeInstrumented(className, true)) {
                          shouldInstrumentForFamily = true;
                       }
                    }
                 }

                 if (shouldInstrumentForFamily) {
                    // Because the masks are combined with OR, a family counts once however many of
                    // its deciders agree.
                    requiredInstrumentationMask |=
                          InstrumentationManager.getInstrumentationMaskForFamilyName(
                                familyName);
                 }
              }
           } finally {
              lock.release();
           }

           // We need re-instrumentation if "deciders" indicate they need re-instrumentation

           bReturn = requiredInstrumentationMask != currentInstrumentationMask;

        } catch (Throwable t) {
           if (traceLogger.isLogging(LogLevel.ERROR)) {
              traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
           }
        }
     } else {
        // Ask for re-instrumentation if current instrumentation mask is not completely
        // populated

        bReturn = currentInstrumentationMask != 15;
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
     }

     return bReturn;
  }

  /**
   * A listener equal to one already registered is not added again.
   */
  public void registerBCIEngineListener(IBCIEngineListener newListener) {

     String METHOD = "registerBCIEngineListener(IBCIEngineListener newListener)";
     if (traceLogger != null &&
           traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, newListener);
     }

     try {
        lock.obtainExclusive();
        try {
           if (bciEngineStatusListeners.contains(newListener) == false) {
              bciEngineStatusListeners.add(newListener);
           }
        } finally {
           lock.release();
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger != null &&
           traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
     }
  }

  public void deregisterBCIEngineListener(IBCIEngineListener listener) {
     String METHOD =
        "deregisterBCIEngineListener(IBCIEngineListener listener)";
     if (traceLogger != null &&
           traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, listener);
     }

     try {
        lock.obtainExclusive();
        try {
           bciEngineStatusListeners.remove(listener);
        } finally {
           lock.release();
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger != null &&
           traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
     }
  }

  /**
   * Listeners are copied under the lock and called after it is released, so a listener that
   * registers or deregisters during its callback does not change the list being iterated. An
   * exception from one listener stops the calls to the rest.
   */
  private void notifyBCIEngineCreated() {
     String METHOD = "notifyBCIEngineCreated()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
     }

     List copyListeners = null;

     try {
        lock.obtainExclusive();
        try {
           copyListeners = new ArrayList(bciEngineStatusListeners);
        } finally {
           lock.release();
        }

        Iterator iter = copyListeners.iterator();
        while (iter.hasNext()) {
           IBCIEngineListener nextListener = (IBCIEngineListener) iter.next();
           nextListener.bciEngineCreated(bciEngineClassLoader, probifierFactory);
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
     }
  }


  /**
   * Package-private so the stale detector can call it. It uses the same copy-then-call pattern as
   * notifyBCIEngineCreated.
   */
  void notifyBCIEngineDeleted() {
     String METHOD = "notifyBCIEngineDeleted()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
     }

     List copyListeners = null;

     try {
        lock.obtainExclusive();
        try {
           copyListeners = new ArrayList(bciEngineStatusListeners);
        } finally {
           lock.release();
        }

        Iterator iter = copyListeners.iterator();
        while (iter.hasNext()) {
           IBCIEngineListener nextListener = (IBCIEngineListener) iter.next();
           nextListener.bciEngineDeleted(bciEngineClassLoader, probifierFactory);
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
       traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
     }
  }

  /**
   * A later call with the same key replaces the earlier object. Objects persist across engine
   * drops because this map is never cleared.
   */
  public void persistObject(String key, Object objectToSave) {
     String METHOD = "persistObject()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key, objectToSave);
     }
     try {
        lock.obtainExclusive();
        try {
           persistedBCIEngineObjects.put(key, objectToSave);
        } finally {
           lock.release();
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
     }
  }

  /**
   * With shouldRemove set, the entry is taken out, so a second call for the same key returns null.
   */
  public Object getPersistedObject(String key, boolean shouldRemove) {
     String METHOD = "getPersistedObject()";

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key, new Boolean(shouldRemove));
     }

     Object returnObject = null;
     try {
        lock.obtainExclusive();
        try {
           if (shouldRemove) {
              returnObject = persistedBCIEngineObjects.remove(key);
           } else {
              returnObject = persistedBCIEngineObjects.get(key);
           }
        } finally {
           lock.release();
        }
     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
     }

     return returnObject;
  }

  /**
   * Writes the untouched original bytes of CI into the pre-weave directory, where
   * getPreWeaveClassInputStream looks for them during re-instrumentation. It returns true once
   * writeClassFile has returned, which also happens when that method only logged a write error.
   */
  public boolean savePreWeaveClass(ClassInfo CI) {
     String METHOD = "savePreWeaveClass(ClassInfo CI)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, CI);
     }

     boolean bReturn = false;
     
     if (BcmBootstrap.bciPermission()) {
        try {
           if (writeClassFileAfterDirectoryName != null &&
                 CI.originalClassFileImage != null) {
              writeClassFile(CI.className,
                             writeClassFileBeforeDirectoryName,
                             CI.originalClassFileImage);
              bReturn = true;
              traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                              "Pre-weave class file " + CI.className + " has been written to " +
                              writeClassFileBeforeDirectoryName);
           }
        } catch (Throwable t) {
           if (traceLogger.isLogging(LogLevel.ERROR)) {
              traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
           }
        }
     }
     
     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bReturn);
     }
     return bReturn;
  }

  /**
   * Opens the file for class a.b.C at the pre-weave directory plus a/b/C.class. The caller owns
   * the stream and must close it. Returns null when the file is absent or cannot be opened.
   */
  InputStream getPreWeaveClassInputStream(String className) {
     String METHOD = "getPreWeaveClassInputStream(String className)";

     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, className);
     }

     InputStream returnObject = null;
     try {
        String classFileName = className.replace('.', File.separatorChar);
        String fileName = new StringBuffer().append(writeClassFileBeforeDirectoryName).append(
                 File.separatorChar).append(classFileName).append(".class").toString();
        File f = new File(fileName);
        if (f.exists()) {
           returnObject = new FileInputStream(f);
        } else {
           if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
              traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                              "Could not locate preweave file " + fileName);
           }
        }

     } catch (Throwable t) {
        if (traceLogger.isLogging(LogLevel.ERROR)) {
           traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
     }

     if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
        traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnObject);
     }

     return returnObject;
  }

  /**
   * Uses a new parser for each call; any exception reaches the caller.
   */
  public IQuicklyParsedClass parseClass(InputStream is) throws Exception {
     IQuicklyParsedClass returnObject = null;
     returnObject = new FastClassParser().parseClass(is);
     return returnObject;
  }

  /**
   * Uses a new descriptor parser for each call; any exception reaches the caller.
   */
  public IEJBJarXML parseEJBXMLDescriptor(InputStream is) throws Exception {
     IEJBJarXML returnObject = null;
     returnObject = new Parser().parse(is);
     return returnObject;
  }

   /**
    * This class is used to keep track of information about the class being loaded.
    * This information is used to help us judge how to instrument the class and will
    * also be passed to the ProbifierFactory for further processing. 
    */
  public static class ClassInfo {
     
     /**
      * className is the dotted name. classFileImage holds the current, possibly woven bytes, while
      * originalClassFileImage keeps the trimmed input.
      */
     public String className;
     public byte[] classFileImage;
     public byte[] originalClassFileImage;
     public ClassLoader classLoader;
     public boolean markedAsAppClass;
     /**
      * 1 means system, 2 means application, and 0 means undecided; instrumentClass turns 0 into 1
      * or 2 for classes with a name.
      */
     public byte sysClassType;
     public IQuicklyParsedClass parsedClass;
     public LoadedClassMap.LoadedClassBase loadedClassBase;
     public String classType;
     /**
      * Cached CRC of the original bytes, valid only while the flag below is true.
      */
     private long classFileCRCValue;
     private boolean classFileCRCValueCalculated;
     
     // This field is set when re-instrumenting a class
     public Class originalClass;
     
     public ClassInfo(String className) {
        // No bytes, loader or original class, and type 0. originalClassFileImage stays null.
        this(className, null, 0, 0, (byte) 0, null, null);
     }
     
     public ClassInfo(String className, byte[] classBytes, int offset, int length, byte sysClassType, ClassLoader classLoader, Class originalClass) {
        String METHOD = "ClassInfo(String className, byte[] classBytes, int offset, int length, byte sysClassType, ClassLoader classLoader, Class originalClass)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
           traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {className, classBytes, new Integer(offset), new Integer(length), new Byte(sysClassType), classLoader, originalClass} );
        }

       this.className = className;
       this.classFileImage = classBytes;

       // If necessary, copy the usable part of the byte array
       if (classFileImage != null) {
          // The array is copied only when the range is not the whole array; otherwise the caller's
          // array is shared, not copied.
          if (offset > 0 || length < classBytes.length) {
             classFileImage = new byte[length];
             System.arraycopy(classBytes, offset, classFileImage, 0, length);
          }
          // Both fields start as the same array. instrumentClass may later point classFileImage at
          // woven bytes, while this field keeps the input.
          this.originalClassFileImage = classFileImage;
       }

       // We make no copies of the ClassLoader or origianlClass object
       this.classLoader = classLoader;

       this.sysClassType = sysClassType;
       this.originalClass = originalClass;

       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
       }

     }

    public ClassInfo(String className, byte[] classBytes, ClassLoader classLoader) {
       // Whole array, undecided type, and not a re-instrumentation.
       this(className, classBytes, 0, classBytes.length, (byte) 0, classLoader, null);
    }

    public String toString() {
       // super.toString adds the class name and hash code, so instances can be told apart in
       // traces.
       StringBuffer sb = new StringBuffer(super.toString());

       sb.append(" className = ").append(className).
          append("  classLoader = ").append( classLoader != null ? classLoader.toString() : null);
       if (originalClass != null) {
          sb.append("  originalClass = ").append(originalClass.getName());
       }

       return sb.toString();
    }

    public long getClassFileCRCValue() {
       String METHOD = "getClassFileCRCValue()";

       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
       }

       // The CRC is computed once, over the original bytes. While classFileImage is null, or after
       // an attempt throws, the flag stays false and 0 is returned, and a later call tries again.
       if (classFileImage != null && !classFileCRCValueCalculated) {
          try {
             // The CRC value is always calculated for the ORIGINAL class file
             // image (before instrumentation).
             classFileCRCValue = DirectorySearcher.getCRCValueForByteArray(originalClassFileImage);
             classFileCRCValueCalculated = true;
          } catch (Throwable t) {
             if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
             }
          }
       }

       if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
          traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, classFileCRCValue);
       }

       return classFileCRCValue;
    }
  }
  
}
