package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.BCMHelper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousTriggerWaiter;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.NotificationObject;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.boot.classloader.ParentLastClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.IThreadPoolManager;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * This is the class that bootstraps the BCM runtime in the system
 * 
 * @implements IShutdownNotifier
 */
public class BcmBootstrap implements IShutdownNotifier
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of Example Corp\n\n\n"+
	"(C) Copyright Example Corp. 2004,2009 All Rights Reserved."+
	"\n\nUS Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * ID marker for identification by 'what': @(#)ID
	 */
	public static final String ID = "@(#)20 1.84.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/BcmBootstrap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/28/11 13:36:45";

	/**
	 * Maintenance marker.
	 */
	public static final String MAINT = "@(#)138657,138915,139369,154756,155473,155685,158050,162475,165187,167440,168231,168727,169134,169251,169971,PK37446,171452,178571,179065,180800,181239,181388,182874,184067,184867,184905,F185972,187206,F188265,186036,188373,F188444,189922,190280,190925,191225,191238,191439,191540,191595,193413,193024,F194097,195439,195696,196648,197009,196984,197864,198051,197103,198661,200174,200221,200406,201383,PM02947,196070,205746,205874,PM11442,208534,203350,PM51458";
	
	/**
	 * The trace component name for this component
	 */
	public final static String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.bootstrap.BcmBootstrap";

	/**
	 * The logger/tracer object used by this class and all other classes in this
	 * package.
	 */
	static ITraceLogger TraceLogger;
	
	/**
	 * String indicating the name of the file that contains the internal 
	 * configuration parameters for the BCM runtime.
	 */
	private static final String INTERNAL_PROP_FILE_NAME = "com.ibm.tivoli.bootstrap.properties";
	
	/**
	 * String indicating the name of the JVM property that will be used to 
	 * indicate the name of the class to use as the helper class.
	 */
	private static final String HELPER_CLASS_PROPERTY_NAME = "com.ibm.tivoli.itcam.toolkit.ai.bcm.helper.class";

	/**
	 * String indicating the name of the JVM property that will be used to 
	 * indicate the classpath that will be used to locate the helper class.
	 */
	private static final String HELPER_CLASSPATH_PROPERTY_NAME = "com.ibm.tivoli.itcam.toolkit.ai.bcm.helper.classpath";

	/**
	 * The prefix that all JVM properties that indicate additional file names
	 * to be added to the BCM Runtime classpath must use.
	 */
	private static final String EXTRA_BCM_CLASSPATH_PROP_NAME = "am.camtoolkit.gpe.bcm.extra.classpath";

	/**
	 * JVM property indicating that the BCM Runtime must not be initialized
	 * by staticInit().
	 */
	private static final String DEFERRED_INIT_PROP_NAME = "am.camtoolkit.gpe.deferred.init";

	/**
	 * The prefix that all JVM properties that indicate the BCM Runtime must 
	 * instrument classes that are part of the boot classLoader must use.
	 */
	private static final String INSTRUMENT_BOOT_CLASS_PROP_KEY = "am.camtoolkit.gpe.boot.instrument";

	/**
	 * Key in the internal properties file that indicates the name of the
	 * itcam framework properties file.
	 */
	private static final String ITCAM_PROP_FILE_NAME_PROP_KEY = "itcam.prop.file.name";

	/**
	 * Key in the internal properties file that indicates the name of the
	 * toolkit subdirectory under the itcam framework directory.
	 */
	private static final String TOOLKIT_NAME_PROP_KEY = "tookit.name";

	/**
	 * Key in the internal properties file that indicates the name of the
	 * runtime subdirectory under the itcam framework directory.
	 */
	private static final String RUNTIME_HOME_PROP_KEY = "runtime.home";
	
	/**
	 * Key in the internal properties file that indicates the name of the
	 * etc subdirectory under the toolkit directory.
	 */
	private static final String TOOLKIT_CONFIG_PROP_KEY = "toolkit.config";
	
	/**
	 * Key in the internal properties file that indicates the name of the 
	 * jar file subdirectory under the toolkit directory.
	 */
	private static final String TOOLKIT_JARS_PROP_KEY = "toolkit.jars";

	/**
	 * Key in the internal properties file that indicates the name of the XML
	 * library to be used under the toolkit directory.
	 */
	private static final String TOOLKIT_PROP_XML_LIB = "toolkit.xmlparser.lib";

	/**
	 * Key in the internal properties file that indicates the name of the XML
	 * jar file in the XML library subdirectory of the toolkit directory.
	 */
	private static final String TOOLKIT_PROP_XML_JARS = "toolkit.xmlparser.jars";
	
	/**
	 * Key for the default name of the BCM helper class.
	 */
	private static final String TOOLKIT_PROP_DEFAULT_BCM_HELPER = "toolkit.default.bcm.helper.class";

	/**
	 * Key for the suffix that indicates that a file is a properties file.
	 */
	private static final String TOOLKIT_PROP_PROPERTY_FILE_SUFFIX = "toolkit.property.file.suffix";
	
	/**
	 * JVM Property name for java vendor.
	 */
	private static final String JAVA_VENDOR_PROP_KEY = "java.vendor";
	
	/**
	 * JVM Property name for java version.
	 */
	private static final String JAVA_VERSION_PROP_KEY = "java.version";
	
	/**
	 * Key for the name of the custom subdirectory where a set of properties
	 * files can be placed to be added to the JVM properties during processing.
	 * All files ending with the proper file suffix within this directory will
	 * be searched for properties
	 */
	private static final String TOOLKIT_PROP_CUSTOM_DIRECTORY = "toolkit.custom.dir.name";

	/**
	 * Key for the name of the custom file where a set of properties can 
	 * be placed to be added to the JVM properties during processing.
	 */
	private static final String TOOLKIT_PROP_CUSTOM_PROP_FILE_NAME = "toolkit.custom.prop.file.name";

	/**
	 * A property that can be used for diagnostic purposes to verify that a
	 * class is not being loaded by the boot class loader.  This adds a 
	 * resource lookup for each class whose ClassLoader is not supplied.  This
	 * should only be used for diagnostic purposes.
	 */
	private static final String VERIFY_BOOT_CLASS_LOADER_PROP_NAME = "am.camtoolkit.gpe.verifybootclassloader";

	/**
	 * Property naming the post-weave directory.
	 */
	private static final String TOOLKIT_WRITE_POST_WEAVE_PROP_NAME = "am.camtoolkit.gpe.postweave";
	
	/**
	 * Property naming the pre-weave directory.
	 */
	private static final String TOOLKIT_WRITE_PRE_WEAVE_PROP_NAME="am.camtoolkit.gpe.preweave";
	
	/**
	 * The name of a property to use for a filter class name file (instead of using
	 * a properties file resource found on the class path).
	 */
	private static final String FILTER_FILE_NAME_PROP_KEY="am.camtoolkit.gpe.probeinjectorfilterfile";
			
	/**
	 * The name of the property naming the filter properties resource.  This
	 * resource lists class name prefixes that are not examined for
	 * instrumentation.
	 */
	private static final String FILTER_RESOURCE_NAME_PROP_KEY="am.camtoolkit.gpe.probeinjectorresource";

	/**
	 * The name of the custom subdirectory where a set of properties files can 
	 * be placed to be added to the JVM properties during processing. All files
	 * ending with the proper file suffix within this directory will be searched
	 * for properties. This is for all nodes and servers.
	 */
	private static final String GLOBAL_CUSTOM_SUBDIRECTORY_PROP_KEY = "am.camtoolkit.gpe.global.custom";
		
	private static final String GLOBAL_CUSTOM_FILENAME_PROP_KEY = "am.camtoolkit.gpe.global.propfilename";
	
	private static final String ADDITIONAL_XML_PROP_KEY_PREFIX_PROP_KEY = "am.cantoolkit.gpe.additional.xml.keyprefix";
	
	private static final String BCI_PERMISSION_NAME_PROP_KEY="am.camtoolkit.gpe.bci.permission.name"; 
	
	private static final String RUNTIME_PERMISSION_NAME_PROP_KEY="am.camtoolkit.gpe.runtime.permission.name";

	private static final String SHARED_CLASS_SUPPORTED_HELPER_CLASS_PROP_KEY="am.camtoolkit.gpe.sharedclasshelper.supported.class";

	private static final String SHARED_CLASS_NOTSUPPORTED_HELPER_CLASS_PROP_KEY="com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.DefaultSharedClassHelper";

	private static final String SHARED_CLASS_JAVA_VENDOR_PROP_KEY="am.camtoolkit.gpe.shareclasses.supporting.vendor";

	private static final String SHARED_CLASS_JAVA_VERSION_PROP_KEY="am.camtoolkit.gpe.shareclasses.supporting.version";
	
	private static final String SHARED_CLASS_NO_SUPPORT_OS_PROP_KEY="am.camtoolkit.gpe.shareclasses.not.supporting.os";
	
	private static final String FILTER_CLASS_LOADER_NAME_PROP_KEY="am.camtoolkit.gpe.filter.class.loader";
	
	private static final String TOOLKIT_RESET_FILE_PERMISSIONS_PROP_KEY="am.camtoolkit.gpe.reset.file.permissions";

	/**
	 * The name of the ITCAM framework properties file.
	 */
	private static final String ITCAM_PROP_FILE_NAME_DEFAULT_VALUE="itcam.properties";

	/**
	 * The name of the ITCAM toolkit subdirectory under the ITCAM framework
	 * directory.
	 */
	private static final String TOOLKIT_NAME_DEFAULT_VALUE="toolkit";

	/**
	 * The name of the ITCAM runtime subdirectory under the ITCAM framework
	 * directory.
	 */
	private static final String RUNTIME_HOME_DEFAULT_VALUE="runtime";

	private static final String TOOLKIT_CONFIG_DEFAULT_VALUE="etc";
	private static final String TOOLKIT_JARS_DEFAULT_VALUE="lib/ext";
	private static final String TOOLKIT_PROP_XML_LIB_DEFAULT_VALUE="lib";
	private static final String TOOLKIT_PROP_XML_JARS_DEFAULT_VALUE="xmlParserAPIs.jar";
	private static final String TOOLKIT_PROP_DEFAULT_BCM_HELPER_DEFAULT_VALUE = "com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DefaultBCMHelper";

	private static final String TOOLKIT_PROP_PROPERTY_FILE_SUFFIX_DEFAULT_VALUE = ".properties";
	private static final String TOOLKIT_PROP_CUSTOM_DIRECTORY_DEFAULT_VALUE = "custom";
	private static final String TOOLKIT_PROP_CUSTOM_PROP_FILE_NAME_DEFAULT_VALUE = "toolkit_custom.properties";
	private static final String TOOLKIT_PROP_POST_WEAVE_DEFAULT_VALUE = "postweave";
	private static final String TOOLKIT_PROP_PRE_WEAVE_DEFAULT_VALUE = "preweave";
	private static final String FILTER_FILE_NAME_DEFAULT_VALUE = "";
	private static final String FILTER_RESOURCE_NAME_DEFAULT_VALUE = "com.ibm.tivoli.probeinjectormanager.properties";
	private static final String GLOBAL_CUSTOM_SUBDIRECTORY_PROP_VALUE = "custom";
	private static final String GLOBAL_CUSTOM_FILENAME_PROP_VALUE = "toolkit_global_custom.properties";
	private static final String ADDITIONAL_XML_PROP_KEY_PREFIX_PROP_VALUE = "am.camtoolkit.gpe.customxml";
	private static final String BCI_PERMISSION_NAME_PROP_DEFAULT_VALUE = "BCIPermission"; 
	private static final String RUNTIME_PERMISSION_NAME_PROP_DEFAULT_VALUE = "RuntimePermission";
	private static final String SHARED_CLASS_SUPPORTED_HELPER_CLASS_DEFAULT_VALUE="com.ibm.tivoli.itcam.toolkit.ai.bcm.sharedclasshelper.SharedClassHelper";
	private static final String SHARED_CLASS_NOTSUPPORTED_HELPER_CLASS_DEFAULT_VALUE="com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.DefaultSharedClassHelper";
	private static final String SHARED_CLASS_JAVA_VENDOR_DEFAULT_VALUE="IBM*";
	private static final String SHARED_CLASS_JAVA_VERSION_DEFAULT_VALUE="1.5*;1.6*";
	private static final String SHARED_CLASS_NO_SUPPORT_OS_DEFAULT_VALUE="OS*400";
	private static final String FILTER_CLASS_LOADER_NAME_DEFAULT_VALUE="sun.misc.Launcher$ExtClassLoader";
	
	/**
	 * Table indicating with values used to obtain values for internal
	 * configuration parameters accessed via JVM properties
	 */
	private static final String INTERNAL_PROPS[][] = {
			{ITCAM_PROP_FILE_NAME_PROP_KEY, ITCAM_PROP_FILE_NAME_DEFAULT_VALUE,"itcamPropFileName"},
			{TOOLKIT_NAME_PROP_KEY, TOOLKIT_NAME_DEFAULT_VALUE,"toolkitHome"},
			{RUNTIME_HOME_PROP_KEY, RUNTIME_HOME_DEFAULT_VALUE, "runtimeHome"},
			{TOOLKIT_CONFIG_PROP_KEY, TOOLKIT_CONFIG_DEFAULT_VALUE, "toolkitConfig"},
			{TOOLKIT_JARS_PROP_KEY, TOOLKIT_JARS_DEFAULT_VALUE, "toolkitJars"},
			{TOOLKIT_PROP_XML_LIB, TOOLKIT_PROP_XML_LIB_DEFAULT_VALUE, "toolkitXMLLib"},
			{TOOLKIT_PROP_XML_JARS, TOOLKIT_PROP_XML_JARS_DEFAULT_VALUE, "toolkitXMLJars"},
			{TOOLKIT_PROP_DEFAULT_BCM_HELPER, TOOLKIT_PROP_DEFAULT_BCM_HELPER_DEFAULT_VALUE, "toolkitBCMHelper"},
			{TOOLKIT_PROP_PROPERTY_FILE_SUFFIX, TOOLKIT_PROP_PROPERTY_FILE_SUFFIX_DEFAULT_VALUE, "toolkitPropertyFileSuffix"},
			{TOOLKIT_PROP_CUSTOM_DIRECTORY, TOOLKIT_PROP_CUSTOM_DIRECTORY_DEFAULT_VALUE, "toolkitCustomDirectory"},
			{TOOLKIT_PROP_CUSTOM_PROP_FILE_NAME, TOOLKIT_PROP_CUSTOM_PROP_FILE_NAME_DEFAULT_VALUE, "toolkitCustomPropertiesFileName"},
			{TOOLKIT_WRITE_POST_WEAVE_PROP_NAME, TOOLKIT_PROP_POST_WEAVE_DEFAULT_VALUE, "toolkitPostWeaveDirectoryName"},
			{TOOLKIT_WRITE_PRE_WEAVE_PROP_NAME, TOOLKIT_PROP_PRE_WEAVE_DEFAULT_VALUE, "toolkitPreWeaveDirectoryName"},
			{FILTER_FILE_NAME_PROP_KEY, FILTER_FILE_NAME_DEFAULT_VALUE, "toolkitFilterFileName"},
			{FILTER_RESOURCE_NAME_PROP_KEY, FILTER_RESOURCE_NAME_DEFAULT_VALUE, "toolkitFilterResourceName"},
			{GLOBAL_CUSTOM_SUBDIRECTORY_PROP_KEY,GLOBAL_CUSTOM_SUBDIRECTORY_PROP_VALUE, "globalCustomSubdirectory"},
			{GLOBAL_CUSTOM_FILENAME_PROP_KEY,GLOBAL_CUSTOM_FILENAME_PROP_VALUE, "globalCustomPropFileName"},
			{ADDITIONAL_XML_PROP_KEY_PREFIX_PROP_KEY,ADDITIONAL_XML_PROP_KEY_PREFIX_PROP_VALUE, "additionalConfigFilePropPrefix"},
			{BCI_PERMISSION_NAME_PROP_KEY,BCI_PERMISSION_NAME_PROP_DEFAULT_VALUE,"bciPermissionName"},
			{RUNTIME_PERMISSION_NAME_PROP_KEY,RUNTIME_PERMISSION_NAME_PROP_DEFAULT_VALUE, "runtimePermissionName"},
			{SHARED_CLASS_SUPPORTED_HELPER_CLASS_PROP_KEY,SHARED_CLASS_SUPPORTED_HELPER_CLASS_DEFAULT_VALUE, "shareClassSupportedHelperClassName"},
			{SHARED_CLASS_NOTSUPPORTED_HELPER_CLASS_PROP_KEY,SHARED_CLASS_NOTSUPPORTED_HELPER_CLASS_DEFAULT_VALUE, "shareClassNotSupportedHelperClassName"},
			{SHARED_CLASS_JAVA_VENDOR_PROP_KEY,SHARED_CLASS_JAVA_VENDOR_DEFAULT_VALUE, "shareClassSupportingVendors"},
			{SHARED_CLASS_JAVA_VERSION_PROP_KEY,SHARED_CLASS_JAVA_VERSION_DEFAULT_VALUE, "shareClassSuportingVersion"},
			{SHARED_CLASS_NO_SUPPORT_OS_PROP_KEY,SHARED_CLASS_NO_SUPPORT_OS_DEFAULT_VALUE, "shareClassNotSupportingOS"},
			{FILTER_CLASS_LOADER_NAME_PROP_KEY,FILTER_CLASS_LOADER_NAME_DEFAULT_VALUE, "toolkitFilterClassLoaderNames"}
	};
	
 	private static final String EXCLUDE_PROP_KEY_PREFIX ="com.ibm.tivoli.probeinjectormanager.exclude";
 	
	/**
	 * JVM property to get the name of the native library.
	 */
	public static final String TOOLKIT_PROP_NATIVE_LIBRARY_NAME = "toolkit.native.library.name";

	
	private static final String TOOLKIT_COMBINED_PLATFORM_NODE_SERVERNAME_PROPERTY_KEY="itcamdc.name"; 
	
	private static final String TOOLKIT_SYNC_BCM_CLASS_LOADER_PROPERTY_KEY = "am.camtoolkit.gpe.syncbcmclassloader";
	
	private static final String TOOLKIT_INSTRUMENT_BOOT_CLASSES_PROP_KEY = "am.camtoolkit.gpe.instrument.boot.classes";

	private static boolean dynamicInstrumenterIsActive;
	boolean synchronizeBcmClassLoader;
	private static final byte INSTRUMENT_BOOT_CLASSES_NO = 0;
	private static final byte INSTRUMENT_BOOT_CLASSES_REINSTRUMENT = 1;
	private static final byte INSTRUMENT_BOOT_CLASSES_YES = 2;
	private byte instrumentBootClasses;
	boolean bVerifyBootClassLoader=false;
	ClassLoader dummyClassLoader;
	public static final String TOOLKIT_HOME_PROPERTY = "toolkit.home";
	private URL[] classLoaderUrls;
	BcmBootstrapClassLoader internalClassLoader;
	static BcmBootstrap theOneAndOnly;
	static BcmAnchorIntf bcmAnchorObject;
	private Class bcmAnchorClass;
	private static HashSet activeThreads=new HashSet();
	private static boolean iszOS=false;
	private static boolean resetFilePermissions=true;
	private BCMHelper helperObject;
	volatile boolean isInitialized=false;
	private boolean loggerInitialized=false;
	private boolean errorGettingXMLClasspath=false;
	private IAsynchronousTriggerWaiter shutdownWaiter;

	private DirectorySearcher.PropertySet props;
	String homeName;
	private String runtimeDirectoryName;
	private Properties installProperties;
	static String toolkitXMLLib;
	
	private static String itcamPropFileName;
	private static String toolkitHome;
	private static String runtimeHome;
	private static String toolkitConfig;
	private static String toolkitJars;
	private static String toolkitXMLJars;
	private static String toolkitBCMHelper;
	private static String toolkitPropertyFileSuffix;
	private static String toolkitCustomDirectory;
	private static String toolkitCustomPropertiesFileName;
	private static String toolkitPostWeaveDirectoryName;
	private static String toolkitPreWeaveDirectoryName;
	private static String toolkitFilterFileName;
	private static String toolkitFilterResourceName;
	private static String globalCustomSubdirectory;
	private static String globalCustomPropFileName;
	private static String additionalConfigFilePropPrefix;
	private static String bciPermissionName;
	private static String runtimePermissionName;
	private static String shareClassSupportedHelperClassName;
	private static String shareClassNotSupportedHelperClassName;
	private static String shareClassSupportingVendors;
	private static String shareClassSuportingVersion;
	private static String shareClassNotSupportingOS;
	private static String toolkitFilterClassLoaderNames;
	
	private static volatile boolean internalPropsLoaded=false;
	
	
	private String itcamHomeDirectory;
	private String toolkitJarDirectoryName;
	private String customDirectoryName;
	private URL[] toolkitXMLClassPath;
	volatile int classLoadsInProcess;
	private static final AtomicIntegerFieldUpdater<BcmBootstrap> classLoadsInProcessUpdater=
		AtomicIntegerFieldUpdater.newUpdater(BcmBootstrap.class, "classLoadsInProcess");
	
	private String runtimeFilePrefix;
	static boolean isDebugMidEnabled=false;
	static boolean bDeferredInit=false;
	static String[] diagClasses;
	private static final String DIAG_CLASS_PROP_KEY = "am.camtoolkit.gpe.diagclasses";
	private static final String SECURITY_PROP_KEY = "am.camtoolkit.gpe.security";
	private static final String DYNAMIC_REINSTRUMENTATION_PROP_KEY = "am.camtoolkit.gpe.dynamic.reinstrumentation.enabled";
	private static boolean bSecurityEnabled;
	private static boolean dcEnabled=true;

	/**
	 * the PID property name
	 */
 	private static String PID_PROPERTY = "com.ibm.tivoli.itcam.processid";	

	public static native int getCurrentProcessIdNative();
	public static native boolean isProcessAliveNative(int pid);
	public static native String getEnvNative(String environVar);
	
	private StringMask filterClassLoaderNameMasks[];
	
	private Set instrumentedBootClasses;

	private static final String[] predefinedClassFilters={"com.ibm.tivoli.itcam.toolkit"};
	private static volatile String[] classFilters=null;
	private static volatile boolean classFilterTableInProcess=false;
	private static boolean classInitInProgress=true;
	
	private volatile IDynamicInstrumenter dynamicInstrumenter;
	
	private ISharedClassHelper sharedClassHelper;
	private Lock serviceProviderLock;
	private HashMap serviceProviders;
	private IShutdownNotifier shutdownNotifier;
	private Object shutdownNotifierLock;
	private List shutdownNotifierPendingList;
	
	private ExcludableSortableMaskCollection excludeMasks;
	static FakeBootClassLoader fakeBootClassLoader;
	
	/**
	 * Runs once per class load. classInitInProgress stays true until the finally block, so every
	 * instrumentation entry point returns the class image unchanged while this block runs.
	 */
	static
	{
		try {
			// Any architecture containing "390" counts as the mainframe platform, except when the
			// OS name says Linux. iszOS only affects the "_64" suffix of the native library name.
			if(System.getProperty("os.arch").indexOf("390") >= 0) 
				iszOS=true; 
			if(System.getProperty("os.name").indexOf("Linux") >= 0)
				iszOS=false; 
			// Only the exact string "false" turns the data collector off. Once dcEnabled is false,
			// the constructor throws and every instrumentation path passes classes through
			// unchanged.
			if(System.getProperty("ITCAM_DC_ENABLED","true").equals("false"))
				dcEnabled=false;
			
			// Must run before the logger and anything else that reads the INTERNAL_PROPS-backed
			// static fields.
			loadInternalProperties(INTERNAL_PROP_FILE_NAME);

			// The callback can fire later, on another thread. It updates isDebugMidEnabled under the
			// class lock.
			TraceLogger=ProxyLogger.getTraceLogger(TRACE_COMPONENT,new ITraceLoggerInitNotifyRecipient() {
				public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
				{
					synchronized(BcmBootstrap.class) {
						isDebugMidEnabled=traceLogger.isLogging(LogLevel.DEBUG_MID);
					}
				}
			});
			bDeferredInit=Boolean.getBoolean(DEFERRED_INIT_PROP_NAME);
			
			fakeBootClassLoader=(FakeBootClassLoader) AccessController.doPrivileged(
					new PrivilegedAction() {
						public Object run()
						{
							return new FakeBootClassLoader();
						}
					}
				);
		} finally {
			// Cleared even when initialization throws, so a failed static init does not leave
			// instrumentation blocked for good.
			classInitInProgress=false;
		}
	}
	
	/**
	 * Throws DCDisabledException when the data collector has been disabled through
	 * ITCAM_DC_ENABLED or disable().
	 */
	public static void checkEnabled()
	{
		if(!dcEnabled)
			throw new DCDisabledException();
	}
	
	/**
	 * create the bcm bootstrap
	 */
	private BcmBootstrap()
	{
		checkEnabled();
	}
	


	/**
	 * Initialize the BcmBootstrap object and the BCM Runtime.
	 */
	@SuppressWarnings("unchecked")
	void initialize()
	{
		// Safe to call repeatedly. It does nothing after a successful pass. If the install or
		// toolkit properties cannot be loaded, it leaves isInitialized false so the next class
		// load retries.
		final String METHOD="initialize()";

		if(!isInitialized&&dcEnabled) 
		{
			// Sets itcamHomeDirectory, which loadProperties needs. Without the itcam61.home
			// property, both stay null and initialization is retried later.
			getProductInstallProperties();
			Properties additionalProperties = null;
			// The dynamic reinstrumentation flag is passed into the property search so that
			// configuration files can see it.
			if(dynamicInstrumenter!=null&&dynamicInstrumenter.isDynamicReinstrumentationSupported())
			{
				additionalProperties = new Properties();
				additionalProperties.put(DYNAMIC_REINSTRUMENTATION_PROP_KEY, "true");
			}
			
			props=loadProperties(additionalProperties);
			
			if(installProperties!=null&&props!=null) {
				// System properties are promoted before anything below reads them through
				// System.getProperty or Boolean.getBoolean.
				promoteProperties(props);
				// Set before the helper and the anchor are created. Class loads triggered by that
				// work then see the object as initialized and do not re-enter initialize().
				isInitialized=true;
				getInstrumentBootClassMasks();
				setNativeLibraryNameProperty();
				int pid= getCurrentProcessIdNative(); 
				String pidStr= Integer.toString(pid);
				System.setProperty(PID_PROPERTY, pidStr);
				
				shutdownNotifierLock=new Object();
				shutdownNotifierPendingList=new ArrayList();

				synchronizeBcmClassLoader = Boolean.getBoolean(TOOLKIT_SYNC_BCM_CLASS_LOADER_PROPERTY_KEY);
				bSecurityEnabled = Boolean.getBoolean(SECURITY_PROP_KEY);
				resetFilePermissions = System.getProperty(TOOLKIT_RESET_FILE_PERMISSIONS_PROP_KEY,"true").equalsIgnoreCase("true");
				// Accepted values are "false", "reinstrument" and "true", case-insensitive. A
				// missing or unrecognized value means no boot class instrumentation.
				instrumentBootClasses=INSTRUMENT_BOOT_CLASSES_NO;
				String strInstrumentBootClasses=System.getProperty(TOOLKIT_INSTRUMENT_BOOT_CLASSES_PROP_KEY);
				if(strInstrumentBootClasses!=null&&(!strInstrumentBootClasses.equalsIgnoreCase("false"))) {
					if(strInstrumentBootClasses.equalsIgnoreCase("reinstrument"))
						instrumentBootClasses=INSTRUMENT_BOOT_CLASSES_REINSTRUMENT;
					else if(strInstrumentBootClasses.equalsIgnoreCase("true"))
						instrumentBootClasses=INSTRUMENT_BOOT_CLASSES_YES;
					else
						System.err.println("Invalid value: "+strInstrumentBootClasses+" for "+TOOLKIT_INSTRUMENT_BOOT_CLASSES_PROP_KEY+" property.  FALSE assumed");
				}
				bVerifyBootClassLoader = Boolean.getBoolean(VERIFY_BOOT_CLASS_LOADER_PROP_NAME);
				if (bVerifyBootClassLoader) {
					// Create a dummy ClassLoader whose parent is the parent of the
					// system ClassLoader, used to look up class resources that are
					// visible above the system ClassLoader.
					dummyClassLoader = (ClassLoader) AccessController.doPrivileged(
							new PrivilegedAction() {
								public Object run()
								{
									return new URLClassLoader(new URL[0], ClassLoader.getSystemClassLoader().getParent());
								}
							}
						);
				} // End verifyBootClassLoader
				// Now, load the BCM helper class itself.  The location of the helper class
				// and classpath can be specified via JVM properties.
				String helperClassName= System.getProperty(HELPER_CLASS_PROPERTY_NAME, 
						toolkitBCMHelper);
				String helperClassPath= System.getProperty(HELPER_CLASSPATH_PROPERTY_NAME);
				// If the helper fails to load, it returns null. Then no internal class loader and
				// no anchor are created, and instrumentClass returns images unchanged.
				helperObject=loadBCMHelper(helperClassName, helperClassPath);

				if (helperObject!=null) {
					classLoaderUrls=helperObject.getURLs();
							if (classLoaderUrls!=null)
							{
								internalClassLoader=createClassLoader(classLoaderUrls);
							}
				}
				if (internalClassLoader!=null) {
					try {
						// Holding the internal loader's monitor serializes anchor creation with
						// the per-loader locking done by syncInstrumentClass.
						synchronized(internalClassLoader) {
							bcmAnchorClass=internalClassLoader.loadClass("com.ibm.tivoli.itcam.toolkit.ai.bcm.BcmAnchor");
							Method createBcmAnchorMethod=bcmAnchorClass.getMethod("getBcmAnchor",null);
							bcmAnchorObject=(BcmAnchorIntf) createBcmAnchorMethod.invoke(null);
							// Initialize the BCM Runtime before returning to the caller.
							bcmAnchorObject.initialize();
							try
							{
								String diagClassPropValue=System.getProperty(DIAG_CLASS_PROP_KEY);
								// The value is a semicolon-separated list of class names whose
								// images are passed to logClassDiagnostics. For example, "a.B;c.D"
								// gives two entries.
								if((diagClassPropValue!=null)&&(diagClassPropValue.length()>0)) {
									TraceLogger.log(LogLevel.INFO, this,METHOD,DIAG_CLASS_PROP_KEY+" value is "+diagClassPropValue);
									StringTokenizer st=new StringTokenizer(diagClassPropValue,";");
									diagClasses=new String[st.countTokens()];
									int i=0;
									while(st.hasMoreTokens())
										diagClasses[i++]=st.nextToken();
								}
							}
							catch(Throwable t)
							{
								if(TraceLogger.isLogging(LogLevel.ERROR))
									TraceLogger.exception(LogLevel.ERROR, this,METHOD, t);
								// Any parse failure disables diagnostics entirely rather than
								// leaving a partial list.
								diagClasses=null;
							}
							createSharedClassHelper();
							serviceProviderLock=new Lock("BcmBootstrap serviceProviderLock");
							serviceProviders=new HashMap();
				    		registerProductClass(getClass());
							if (classLoaderUrls!=null && TraceLogger.isLogging(LogLevel.DEBUG_MID)) {
								StringBuffer sb=new StringBuffer("\nBCM Class path \n");
								for(int i=0;i<classLoaderUrls.length;i++)
									sb.append("     ").append(classLoaderUrls[i].getFile()).append("\n");
								TraceLogger.log(LogLevel.DEBUG_MID, this,METHOD,sb.toString());
							}
							// Must exist before the first boot class is instrumented, because
							// instrumentedBootClass synchronizes on it.
							instrumentedBootClasses=new HashSet();
				    		ParentLastClassLoader.okToInitializeTrace();
				    		if(dynamicInstrumenter!=null)
				    			dynamicInstrumenter.okToInitializeTrace();
				    		// Start the default ThreadPoolManager now
			    			com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager tpm=getThreadPoolManager();
			    			if(tpm!=null)
			    				tpm.start();
				    		StartupComponentInitializer.initialize(bcmAnchorObject.getConfigInfoRoot(),internalClassLoader);
				    		IBCMConfigRoot bcmConfigRoot=bcmAnchorObject.getConfigInfoRoot().getBCMConfigRoot();
				    		// isClassExcluded treats a null collection as "nothing excluded".
				    		// Classes seen before this point are therefore not filtered by it.
				    		excludeMasks=bcmConfigRoot.getClassExcludeCollection();
				    		
				    		String[] bootClassesToRedefine=bcmConfigRoot.getBootClassesToRedefine();
				    		if(bootClassesToRedefine!=null&&bootClassesToRedefine.length>0)
				    		{
				    			if(dynamicInstrumenter!=null&&dynamicInstrumenter.isDynamicReinstrumentationSupported())
				    			{
					    			// Relies on the ordering NO < REINSTRUMENT < YES. Any value
					    			// other than NO allows boot classes to be redefined.
					    			if(instrumentBootClasses>INSTRUMENT_BOOT_CLASSES_NO) {
					    				new BootClassRedefiner(bootClassesToRedefine);
					    			}
					    			else if(TraceLogger.isLogging(LogLevel.WARN))
					    				TraceLogger.log(LogLevel.WARN, this, METHOD, "am.camtoolkit.gpe.instrument.boot.classes=no is specified, but <redefineBootClasses> classes are specified");
				    			}
				    			else if(TraceLogger.isLogging(LogLevel.WARN))
				    				TraceLogger.log(LogLevel.WARN, this, METHOD, "<redefineBootClasses> classes are specified, but dynamic instrumentation is disabled");
				    		}
						}

					} catch (Throwable t) {
						// Report the failure on System.err and the boot logger.
						System.err.println("Exception " + t.toString() + " caught " +
										"attempting to create class loader for " +
										"BcmAnchor");
						t.printStackTrace(System.err);
						BootLogger.logException("Exception caught attempting to create " +
								"class loader for BcmAnchor", t);

					}
				}
			}
			else
			{
				System.err.println("ITCAM Toolkit unable to load Properties - will retry next class load");
				if(System.getProperty("ITCAM_DC_ENABLED","true").equals("false"))
					dcEnabled=false;
			}
		}
	}

	/**
	 * Marks the dynamic instrumenter as active, so later calls through instrumentClassFromJVMTI
	 * pass images through and a class is not instrumented twice.
	 */
	static byte[] instrumentClassFromDynamicInstrumenter(byte[] classFileImage, String className, ClassLoader classLoader
			, Class reinstrumentClass)
	{
		dynamicInstrumenterIsActive=true;
		return instrumentForJava15(classFileImage, className, classLoader, reinstrumentClass);
	}

	/**
	 * Shared path for the dynamic instrumenter and JVMTI. A per-thread flag stops nested class
	 * loads caused by instrumentation itself from being instrumented.
	 */
	private static byte[] instrumentForJava15(byte[] classFileImage, String className, ClassLoader classLoader
			,Class reinstrumentClass)
	{
		final String methodName="instrumentForJava15(byte[] classFileImage, String className, ClassLoader classLoader, Class reinstrumentClass)";
		byte[] newClassFileImage=null;
		if(!classInitInProgress&&dcEnabled&&className!=null&&(!classLoadActiveOnThread())) {
			setClassLoadActiveOnThread();
			try
			{
				// A null loader means the boot loader. Such classes are instrumented only when
				// boot instrumentation is YES and a boot mask matches, or when it is REINSTRUMENT
				// and the class is being reinstrumented. The fake boot loader then stands in for
				// the boot loader.
				if(classLoader==null&&theOneAndOnly!=null&&theOneAndOnly.isInitialized) {
					if((theOneAndOnly.instrumentBootClasses==INSTRUMENT_BOOT_CLASSES_YES&&
							shouldBootClassBeInstrumented(className)) ||
							(theOneAndOnly.instrumentBootClasses==INSTRUMENT_BOOT_CLASSES_REINSTRUMENT && reinstrumentClass!=null)) {
						classLoader=fakeBootClassLoader;
					}
				}
				final ClassLoader finalClassLoader=classLoader;
				if (finalClassLoader!=null) {
					// We have to check whether the class should be examined.
					if (!shouldClassBeExamined(className)) {
						newClassFileImage=classFileImage;
					}
					else
					{
						getBcmBootstrap();
						if (!theOneAndOnly.isInitialized)
							getBcmBootstrapSync();
						// The whole image is passed (offset 0, full length).
						newClassFileImage=theOneAndOnly.instrumentClass(className, classFileImage, finalClassLoader, 0, classFileImage.length, reinstrumentClass);
					}
				} else {
					newClassFileImage=classFileImage;
				}
			}
			finally
			{
				// Always cleared, even if instrumentation throws, so the thread is not left
				// permanently excluded.
				setClassLoadNotActiveOnThread();
			}
		}
		else
		{			
			newClassFileImage=classFileImage;
		}
		return newClassFileImage;
		
	}
	static byte[] instrumentClassFromJVMTI(byte[] classFileImage, String className, ClassLoader classLoader)
	{
		// Once a dynamic instrumenter is registered, the JVMTI path becomes a pass-through.
		if(!dynamicInstrumenterIsActive)
			return instrumentForJava15(classFileImage, className, classLoader, null);
		else
			return classFileImage;
	}

	/**
	 * A static method to instrument the class. It will instrument the class using
	 * the instrumentClassStatic method with no class loader.
	 * 
	 * @param classFileImage byte[] containing the class to be instrumented
	 * @param className String containing the name of the class to be instrumented
	 * @return byte[] Instrumented class or the original class
	 */
	public static byte[] instrumentClassFromJVMPI(byte[] classFileImage, String className)
	{

		// The loader is null here, so instrumentClass has to find it through the ClassLoadMap or
		// fall back to the system loader.
		return instrumentClassStatic(null,className,classFileImage,0, classFileImage.length);
	}
	
	/**
	 * This method is used as a tie-in to allow instrumentation of classes
	 * on behalf of the given class loader.
	 * 
	 * @param classLoader	The class loader that wants the class to be instrumented
	 * @param className		The name of the class
	 * @param classFileImage	The image to be instrumented
	 * @param offset			The offset of the class in the image
	 * @param length			The number of bytes to instrument
	 * @return						Instrumented image of the class
	 */	
	public static byte[] instrumentClassStatic(final ClassLoader classLoader, final String className, final byte[] classFileImage, final int offset, final int length)
	{
		// When security is enabled, the caller needs the BCI permission. Without it, the image
		// comes back unchanged.
		if (!classInitInProgress&&dcEnabled&&className!=null&&
				bciPermission())
		{
			byte[] newClassFileImage=(byte[]) AccessController.doPrivileged(
						new PrivilegedAction() {
							public Object run()
							{
								if(diagClasses!=null&&bcmAnchorObject!=null)
								{
									for(int i=0;i<diagClasses.length;i++)
									{
										if(className.equals(diagClasses[i]))
										{
											bcmAnchorObject.logClassDiagnostics(className, classLoader, classFileImage);
											break;
										}
									}
								}
								// We have to check whether the class should be examined.
								if (!shouldClassBeExamined(className)) {
									return classFileImage;
								}
								// Reentrancy guard: a class loaded while this thread is already
								// instrumenting is returned as is.
								if (classLoadActiveOnThread()) {
									return classFileImage;
								}
								
								setClassLoadActiveOnThread();
								getBcmBootstrap();
								if (!theOneAndOnly.isInitialized)
									getBcmBootstrapSync();
								byte[] newClassFileImage;
								if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
									TraceLogger.entry(LogLevel.DEBUG_MIN, BcmBootstrap.class,
											"instrumentClassStatic(ClassLoader classLoader, String className, byte[] classFileImage, int offset, int length)",
											new Object[]{classFileImage,className,classLoader});
								}
								// The offset and length describe the class within classFileImage.
								// The result is always a complete class image.
								newClassFileImage=theOneAndOnly.instrumentClass(className, classFileImage, classLoader, offset, length,null);
								setClassLoadNotActiveOnThread();
								if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
									TraceLogger.exit(LogLevel.DEBUG_MIN, BcmBootstrap.class,
											"instrumentClassStatic(ClassLoader classLoader, String className, byte[] classFileImage, int offset, int length)",newClassFileImage);
								}
								return newClassFileImage;
							}
						}
					);
			return newClassFileImage;
		}
		return classFileImage;
	}
	
	
	/**
	 * This method is designed to be called when the BCM Runtime has initialized 
	 * and is ready to start instrumenting classes needed by the application.
	 * 
	 * @param className		The name of the class to be instrumented
	 * @param classFileImage	The image of the class to be instrumented.
	 * @return				Instrumented image of the class.  If the class
	 * 							is not instrumented, the passed in image is
	 * 							returned.
	 * @see java.lang.ClassLoader#defineClass(String, byte[], int, int, ProtectionDomain)
	 */
	byte[] instrumentClass(final String className, final byte[] classFileImage, 
			final ClassLoader loadingClassLoader, final int offset, final int length, final Class reinstrumentedClass)
	{
		// Returns either the instrumented image or the original bytes for offset and length. It
		// never returns null.
		final String METHOD="instrumentClass(String className, byte[] classFileImage, ClassLoader loadingClassLoader, int offset, int length, Class reinstrumentedClass)";
		if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			TraceLogger.entry(LogLevel.DEBUG_MIN,this, METHOD,
							new Object[]{className,classFileImage,loadingClassLoader,new Integer(offset),new Integer(length),reinstrumentedClass});
		}
		byte[] returnClassFileImage=null;
		// Counter read by getClassLoadsInProcess to see how many instrumentations are running.
		classLoadsInProcessUpdater.incrementAndGet(this);
		try {
			// Excluded classes, and any run before the anchor exists, fall through to the
			// unchanged image below.
			if ((bcmAnchorObject!=null)&&!isClassExcluded(className)) {
				returnClassFileImage=(byte[]) AccessController.doPrivileged(
					new PrivilegedAction() {
						public Object run()
						{
							byte[] replacedClassFileImage=null;
							ClassLoader classLoader=loadingClassLoader;
							// No class loader was supplied, so look it up in our map,
							// falling back to the system ClassLoader.
							if (classLoader==null) {
								try {
									classLoader=ClassLoadMap.getClassLoadMap().getClassLoader(className);
									if(TraceLogger.isLogging(LogLevel.DEBUG_MIN) && classLoader!=null) {
										TraceLogger.log(LogLevel.DEBUG_MIN, this,METHOD,
												"BcmBootstrap got ClassLoader "+classLoader.toString()+" from ClassLoadMap for class "+className);
									}
									if (classLoader==null) {
										classLoader=ClassLoader.getSystemClassLoader();
										if(classLoader!=null && ClassLoadMap.shouldVerifyClassLoader()) {
											ClassLoader verfiedClassLoader = ClassLoadMap.verify(classLoader, className);
											if (verfiedClassLoader== null && TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
												TraceLogger.log(LogLevel.DEBUG_MIN, this,METHOD,
														"BcmBootstrap could not verify that system ClassLoader "+classLoader.toString()+" could load class "+className+".  The class cannot be instrumented");
											}
											classLoader = verfiedClassLoader;
										}
										if(TraceLogger.isLogging(LogLevel.DEBUG_MIN) && classLoader!=null) {
											TraceLogger.log(LogLevel.DEBUG_MIN, this,METHOD,
													"BcmBootstrap is using system ClassLoader "+classLoader.toString()+" for class "+className);
										}
									}
									if (bVerifyBootClassLoader)	{
										// The ClassLoader needs to be verified as not the boot 
										// class loader, so lets look for a resource with the class's name.
										String classAsResource=className.replace('.', '/')+".class";
										// The dummy loader sees only classes above the system
										// loader. A hit means the class comes from the boot path,
										// so it is skipped.
										if(dummyClassLoader.getResource(classAsResource)!=null) {
											// The class is treated as loaded by the boot class loader
											// and is not instrumented.
											classLoader=null;
											if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
												TraceLogger.log(LogLevel.DEBUG_MIN, this,METHOD,
														"Class "+className+" appears to be being loaded by bootstrap class loader");
											}
										}
									}	
								} catch (Throwable t)			{
									exceptionOccurred(getClass(),METHOD,
											t);
									if(TraceLogger.isLogging(LogLevel.ERROR)) {
										TraceLogger.exception(LogLevel.ERROR, this, METHOD, 
												t);
									}
								}
							}
							// Classes loaded by the BCM internal loader itself, and loaders whose
							// class name matches toolkitFilterClassLoaderNames, are never
							// instrumented.
							if (classLoader!=null&&classLoader!=internalClassLoader&&
									!isClassLoaderNameFilteredOut(classLoader.getClass().getName())) {
								if(synchronizeBcmClassLoader&&internalClassLoader!=null)
									replacedClassFileImage=
										syncInstrumentClass(classLoader,className,classFileImage,classLoader, offset, length,reinstrumentedClass);					
								else
									replacedClassFileImage = bcmAnchorObject.instrumentClass(className, classFileImage, classLoader,offset,length,reinstrumentedClass);					
								// Only boot classes whose image actually changed are recorded, for
								// isInstrumentedBootClass.
								if(replacedClassFileImage!=null&&replacedClassFileImage!=classFileImage&&classLoader==fakeBootClassLoader) {
									instrumentedBootClass(className);
								}
								if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
									TraceLogger.exit(LogLevel.DEBUG_MIN,this, METHOD,replacedClassFileImage);
								}
							}
							else
							{
								if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
									TraceLogger.log(LogLevel.DEBUG_MIN, this,METHOD,
											"Class "+className+" cannot be instrumented because ClassLoader is missing or filtered out");
								}
							}
							return replacedClassFileImage;
						}
					}
				);
			}
		}
		catch (Throwable t1) {
			exceptionOccurred(getClass(),METHOD,t1);
			if(TraceLogger.isLogging(LogLevel.ERROR))
				TraceLogger.exception(LogLevel.ERROR, this,METHOD,t1);
		}	
		// A null result (excluded, skipped or failed) becomes the original bytes. The array is
		// trimmed to offset and length if needed.
		if (returnClassFileImage==null)
			returnClassFileImage=createCompleteClassFileImage(classFileImage, offset, length);
		classLoadsInProcessUpdater.decrementAndGet(this);
		if(TraceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			TraceLogger.exit(LogLevel.DEBUG_MIN, this,METHOD,returnClassFileImage);
		}
		return returnClassFileImage;	
	}

	/**
	 * Locks toLock and then each parent in turn, from the loading loader up to the root.
	 * Instrumentation then runs while every loader in the chain is held, so locks are always taken
	 * child first. This keeps the lock order consistent across threads.
	 */
	byte[] syncInstrumentClass(ClassLoader toLock,String className, byte[] classFileImage, ClassLoader classLoader, int offset, int length
			,Class reinstrumentedClass)
	{
		final String METHOD="syncInstrumentClass(ClassLoader toLock, String className, byte[] classFileImage, ClassLoader classLoader, int offset, int length)";
		if(TraceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			TraceLogger.entry(LogLevel.DEBUG_MAX, this,METHOD,
					new Object[]{toLock,className,classFileImage,classLoader,new Integer(offset),new Integer(length),reinstrumentedClass});
		}
		byte[] replacedClassFileImage=null;
		if(toLock!=null) 
		{
			synchronized(toLock) 
			{	
				ClassLoader parentClassLoader=null;
				if (helperObject!=null) {
					// When the helper is present, it decides the parent, since some loaders do not
					// report their real parent through getParent.
					parentClassLoader=helperObject.getClassLoaderParent(toLock);
				}
				else
					parentClassLoader=toLock.getParent();
				replacedClassFileImage = syncInstrumentClass(parentClassLoader,className,classFileImage,classLoader,offset,length,reinstrumentedClass);
			}
		}
		else
			replacedClassFileImage = bcmAnchorObject.instrumentClass(className, classFileImage, classLoader,offset,length,reinstrumentedClass);
		if(TraceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			TraceLogger.exit(LogLevel.DEBUG_MAX, this,METHOD,replacedClassFileImage);
		}
		return replacedClassFileImage;
	}
	
	/**
	 * Returns the original array when it already is exactly the class. Otherwise it copies the
	 * slice. For example, offset 16 and length 200 on a 300-byte buffer gives a new 200-byte
	 * array.
	 */
	static private byte[] createCompleteClassFileImage(byte[] originalClassFileImage, int offset, int length)
	{
		if ((offset==0)&&(length==originalClassFileImage.length))
			return originalClassFileImage;
		byte[] newClassFileImage=new byte[length];
		System.arraycopy(originalClassFileImage, offset, newClassFileImage, 0, length);
		return newClassFileImage;
	}
	
	private BcmBootstrapClassLoader createClassLoader(URL[] classLoaderUrls)
	{
		BcmBootstrapClassLoader returnClassLoader=null;
		try 
		{
			// A null parent means only the bootstrap loader is consulted above the BCM jar URLs,
			// which keeps the BCM classes separate from the application classpath.
			returnClassLoader=new BcmBootstrapClassLoader(classLoaderUrls,null);
		}
		catch (Throwable e)
		{
			// Report the failure on System.err and the boot logger.
			System.err.println("Exception " + e.toString() + " caught " +
							"attempting build class loader for " +
							"BcmAnchor ");
			e.printStackTrace(System.err);
			BootLogger.logException("Exception caught attempting to build " +
							"class loader for BcmAnchor ", e);
						}
			return returnClassLoader;
	}
		
	//----------------------------------------------------------------
	// Method: defineNativeMethodsForClass
	// Recreates the native methods for the given class and class name
	//----------------------------------------------------------------
	public static void	defineNativeMethodsForClass(Class c) 
	{
		// Needs the runtime permission when security is enabled. Otherwise the call silently does
		// nothing.
		if (runtimePermission())
			defineNativeMethodsForClassNative(c,c.getName());
	}

	private static native int setFileReadWriteNative(String fullName);
	public static int setFileReadWrite(String fullName)
	{
		int rc=0;
        // When am.camtoolkit.gpe.reset.file.permissions is anything other than "true", no change
        // is made and 0 is returned.
        if(resetFilePermissions)
        	rc=setFileReadWriteNative(fullName);
		return rc;
	}
	
	private static native void	defineNativeMethodsForClassNative(Class c, String className);

	/**
	 * Each thread is tracked by identity in a shared set. All access synchronizes on that set.
	 */
	public static boolean classLoadActiveOnThread()
	{
		synchronized(activeThreads)
		{
			return activeThreads.contains(Thread.currentThread());
		}
	}
	
	static void setClassLoadActiveOnThread()
	{
		synchronized(activeThreads)
		{
			activeThreads.add(Thread.currentThread());
		}
	}
	
	static void setClassLoadNotActiveOnThread()
	{
		synchronized(activeThreads)
		{
			activeThreads.remove(Thread.currentThread());
		}
	}
	
	public BcmAnchorIntf getBcmAnchor()
	{
		return bcmAnchorObject;
	}
	
	/**
	 * Unsynchronized fast path. It can return an instance whose isInitialized is still false,
	 * which is why callers check and then call getBcmBootstrapSync.
	 */
	public static BcmBootstrap getBcmBootstrap()
	{
		if(theOneAndOnly==null)
			getBcmBootstrapSync();
		return theOneAndOnly;
	}
	
	/**
	 * Creates or finishes initializing the singleton under the class lock. The thread is marked as
	 * loading for the duration, so classes loaded during initialization are not instrumented. A
	 * mark that already existed is left in place.
	 */
	static synchronized BcmBootstrap getBcmBootstrapSync()
	{
		boolean isClassLoadActiveOnThread;
		if(theOneAndOnly==null)
		{
			isClassLoadActiveOnThread=classLoadActiveOnThread();
			if(!isClassLoadActiveOnThread)
				setClassLoadActiveOnThread();
			theOneAndOnly = new BcmBootstrap();
			theOneAndOnly.initialize();
			if(!isClassLoadActiveOnThread)
				setClassLoadNotActiveOnThread();
		}
		else if(!theOneAndOnly.isInitialized)
		{
			isClassLoadActiveOnThread=classLoadActiveOnThread();
			if(!isClassLoadActiveOnThread)
				setClassLoadActiveOnThread();
			theOneAndOnly.initialize();
			if(!isClassLoadActiveOnThread)
				setClassLoadNotActiveOnThread();
		}
		return theOneAndOnly;
	}
	
	/**
	 * Skipped when am.camtoolkit.gpe.deferred.init is true. The first instrumented class load then
	 * creates the runtime instead.
	 */
	public static void staticInit()
	{
		if(!bDeferredInit)
			getBcmBootstrap();
	}
	
	public BcmBootstrapClassLoader getBCMInternalClassLoader()
	{
		return internalClassLoader;
	}

	/**
	 * Load the BCM helper object.  This loads the BCM helper class and 
	 * constructs an instance of the object.  The initialize() method is then 
	 * called on that object.  If the instantiation or initialization of the 
	 * object fails, no BCM helper object is returned.
	 * 
	 * @param helperClassName		The name of the BCM helper class.
	 * @param helperClassPath		The classpath for finding the helper class.
	 * @return	An initialized instance of the helper class.  If instantiation
	 * 		or initialization fails, null is returned.
	 */
	private BCMHelper loadBCMHelper(String helperClassName, String helperClassPath)
	{
		// Start by loading the helper class itself.  First get a class object.
		Class helperClass=null;
		BCMHelper returnObject=null;
		try {
			// With no helper classpath, the helper comes from this class's loader. Otherwise it
			// comes from an isolated loader over the path-separator list, each entry normalized
			// first.
			if(helperClassPath==null)
				helperClass=Class.forName(helperClassName);
			else
			{
				ArrayList listOfURLs=new ArrayList();
				StringTokenizer tokenizer=new StringTokenizer(helperClassPath, File.pathSeparator);
				while(tokenizer.hasMoreTokens())
				{
					String nextToken=tokenizer.nextToken();
		        	String normalizedFileName=DirectorySearcher.normalizePropertyValue(nextToken);
					File newFile=new File(normalizedFileName);
					listOfURLs.add(newFile.toURL());
				}
				URL[] urls=new URL[listOfURLs.size()];
				for(int i=0;i<urls.length;i++)
					urls[i]=(URL) listOfURLs.get(i);
				// A null parent keeps the helper isolated from the application classpath.
				URLClassLoader helperClassLoader=new URLClassLoader(urls, null);
				helperClass=helperClassLoader.loadClass(helperClassName);
			}
			
			// Got a helper class - now we need to create an instance of the
			// helper class object.
			returnObject=(BCMHelper) helperClass.newInstance();
			returnObject.initialize();
		} catch (Throwable t) {
			// Error occurred in loading/initializing helper - no helper is used
			t.printStackTrace(System.err);
			BootLogger.logException("Exception ", t);
			returnObject=null;
		} 

		return returnObject;
	}
	
	public BCMHelper getBCMHelper()
	{
		return helperObject;
	}
	
	public URL[] getURLs()
	{
		return classLoaderUrls;
	}
	
	public IAsynchronousTriggerWaiter obtainAsynchronousTriggerWaiter() 
	{
		if (runtimePermission())
			return new AsynchrounousTriggerWaiter();
		else
			return null;
	}
	
	public void registerShutdownTriggerWaiter(IAsynchronousTriggerWaiter shutdownWaiter) {
		// Only the first waiter is kept. Later registrations are ignored.
		if (this.shutdownWaiter==null &&//only the first time
				runtimePermission())
			this.shutdownWaiter=shutdownWaiter;
	}

	public void notifyShutdownEvent(NotificationObject notifyObject)
	{
		// The caller has notified the framework that shutdown has 
		// been initiated - pass it on to the registered shutdownWaiter.
		if (shutdownWaiter!=null&&(
				(bcmAnchorObject!=null&&!bcmAnchorObject.startupShutdownPermissionRequired())||
				runtimePermission())
			) 
			shutdownWaiter.notifyReady(notifyObject);
	}
	
	public Properties getToolkitProperties()
	{
		return props;
	}

	private DirectorySearcher.PropertySet loadProperties(Properties additionalProperties)
	{
		DirectorySearcher.PropertySet loadedProperties=null;
		// Returns null when itcam61.home is unset or any directory step fails. initialize() then
		// retries on a later class load.
		if(itcamHomeDirectory!=null)
		{
			homeName=itcamHomeDirectory+File.separator+toolkitHome;
			if(homeName!=null&&homeName.length()>0)
			{
				try
				{
					// The result can be empty, in which case the runtime directory is the runtime
					// home itself.
					String runtimeDirectorySuffix=createRuntimeDirectorySuffix();
					runtimeFilePrefix=runtimeDirectorySuffix;
					String globalCustomDirectoryName=itcamHomeDirectory+File.separator+runtimeHome+
							File.separator+globalCustomSubdirectory;
					File globalCustomDirectory=new File(globalCustomDirectoryName);
					// The global custom directory is created if absent. Failure to create it is
					// not checked.
					if(!globalCustomDirectory.exists())
						globalCustomDirectory.mkdir();
					String fullGlobalCustomPropFileName=globalCustomDirectoryName+File.separator+globalCustomPropFileName;
					runtimeDirectoryName=itcamHomeDirectory+File.separator+runtimeHome+File.separator+runtimeDirectorySuffix;
					File runtimeDirectoryFile=new File(runtimeDirectoryName);
					if(!runtimeDirectoryFile.exists()&&!runtimeDirectoryFile.mkdir())
						System.err.println("Unable to create runtime directory "+runtimeDirectoryFile.getAbsolutePath());
					if(runtimeDirectoryFile.exists())
					{
						customDirectoryName=runtimeDirectoryName+File.separator+toolkitCustomDirectory;
						File customDirectory=new File(customDirectoryName);
						if(!customDirectory.exists()&&!customDirectory.mkdir())
							System.err.println("Unable to create custom directory "+customDirectory.getAbsolutePath());
						if(customDirectory.exists())
						{
							String customPropertiesFileName=customDirectoryName+File.separator+toolkitCustomPropertiesFileName;
							// The first entry is the toolkit config directory; the rest come from
							// the install properties.
							String[] directories=getConfigurationDirectories();
							loadedProperties=DirectorySearcher.getProductProperties("toolkit.properties",
									"toolkit*.properties", null, null, directories, customPropertiesFileName,
									fullGlobalCustomPropFileName, false, additionalConfigFilePropPrefix,
									additionalProperties);
						}
					}
				}
				catch(Throwable e)
				{
					BootLogger.logException("ERROR", e);
					e.printStackTrace(System.err);
				}
			}
		}
		return loadedProperties;
	}

	public String getRuntimeFilePrefix()
	{
		return runtimeFilePrefix;
	}

	public Properties getProductInstallProperties()
	{
		if(installProperties==null)
		{
			itcamHomeDirectory=System.getProperty("itcam61.home");
			if(itcamHomeDirectory!=null&&itcamHomeDirectory.length()>0)
			{
				String propFileName=itcamHomeDirectory+File.separator+itcamPropFileName;
				try
				{
					installProperties=promotePropertiesFromFile(new File(propFileName));
				}
				catch(Throwable e)
				{
					BootLogger.logException("ERROR", e);
					e.printStackTrace(System.err);
				}
			}
		}
		return installProperties;
	}

	public String getRuntimeDirectoryName()
	{
		return runtimeDirectoryName;
	}

	public String getHomeDirectoryName()
	{
		return homeName;
	}

	/**
	 * Build the runtime directory suffix from the combined platform;node;server
	 * property or, failing that, from the individual platform, node and server
	 * properties.
	 */
	private String createRuntimeDirectorySuffix()
	{
		// The combined property must hold exactly three semicolon-separated tokens. "WAS;n1;s1"
		// gives "WAS.n1.s1" and also sets the three separate properties. Any other count falls
		// back to the separate properties.
		String runtimeDirectoryName="";
		String combinedPropValue=System.getProperty(TOOLKIT_COMBINED_PLATFORM_NODE_SERVERNAME_PROPERTY_KEY);
		if(combinedPropValue!=null)
		{
			StringTokenizer tokenizer=new StringTokenizer(combinedPropValue,";");
			if(tokenizer.countTokens()==3)
			{
				String appserverPlatform=tokenizer.nextToken();
				String nodeName=tokenizer.nextToken();
				String serverName=tokenizer.nextToken();
				runtimeDirectoryName=createRuntimeDirectoryName(appserverPlatform, nodeName, serverName);
				System.setProperty("appserver.platform", appserverPlatform);
				System.setProperty("am.nodename", nodeName);
				System.setProperty("am.appserver", serverName);
			}
		}
		if(runtimeDirectoryName.length()==0)
		{
			// Without appserver.platform, the suffix stays empty. Empty node or server names are
			// left out: platform "P" with server "S" gives "P.S".
			String appserverPlatform=System.getProperty("appserver.platform");
			if(appserverPlatform!=null)
			{
				String nodeName=System.getProperty("am.nodename");
				String serverName=System.getProperty("am.appserver");
				StringBuffer sbRuntimeDirectoryName=new StringBuffer(appserverPlatform);
				if(nodeName!=null&&nodeName.length()>0)
					sbRuntimeDirectoryName.append(".").append(nodeName);
				if(serverName!=null&&serverName.length()>0)
					sbRuntimeDirectoryName.append(".").append(serverName);
				runtimeDirectoryName=sbRuntimeDirectoryName.toString();
			}
		}
		return runtimeDirectoryName;
	}

	private String createRuntimeDirectoryName(String platformName, String nodeName, String serverName)
	{
		StringBuffer sbRuntimeDirectoryName=new StringBuffer(platformName);
		if(nodeName!=null&&nodeName.length()>0)
			sbRuntimeDirectoryName.append(".").append(nodeName);
		if(serverName!=null&&serverName.length()>0)
			sbRuntimeDirectoryName.append(".").append(serverName);
		return sbRuntimeDirectoryName.toString();
	}

	/**
	 * Set the internal configuration fields listed in INTERNAL_PROPS from JVM
	 * properties, the internal properties resource or the default values.
	 */
	private static void loadInternalProperties(String propFileName)
	{
		// Runs once. Each field named in column 3 of INTERNAL_PROPS takes the JVM property if set,
		// then the resource value, then the default. Every '/' becomes the platform separator, so
		// "lib/ext" becomes "lib\ext" on Windows.
		if(!internalPropsLoaded)
		{
			Class bcmBootstrapClass=BcmBootstrap.class;
			Properties internalProps=new Properties();
			InputStream is=null;
			try
			{
				is=ClassLoader.getSystemResourceAsStream(propFileName);
				// A missing resource makes the stream null and the load throws. The catch block
				// then fills every field still null with its default.
				internalProps.load(is);
				for(int i=0;i<INTERNAL_PROPS.length;i++)
				{
					// Column 3 must name a static String field of this class exactly. A typo
					// throws and drops into the default fallback.
					Field field=bcmBootstrapClass.getDeclaredField(INTERNAL_PROPS[i][2]);
					field.setAccessible(true);
					String nextPropValue=System.getProperty(INTERNAL_PROPS[i][0]);
					if(nextPropValue==null)
						nextPropValue=internalProps.getProperty(INTERNAL_PROPS[i][0], INTERNAL_PROPS[i][1]);
					nextPropValue=nextPropValue.replace('/', File.separatorChar);
					field.set(null, nextPropValue);
				}
			}
			catch(Throwable t)
			{
				BootLogger.logException("ERROR", t);
				t.printStackTrace(System.err);
				// Fall back to the default values for any field not yet set.
				try
				{
					for(int i=0;i<INTERNAL_PROPS.length;i++)
					{
						Field field=bcmBootstrapClass.getDeclaredField(INTERNAL_PROPS[i][2]);
						field.setAccessible(true);
						Object currentValue=field.get(null);
						if(currentValue==null)
						{
							String nextPropValue=INTERNAL_PROPS[i][1].replace('/', File.separatorChar);
							field.set(null, nextPropValue);
						}
					}
				}
				catch(Throwable t1)
				{
					t1.printStackTrace(System.err);
					BootLogger.logException("Exception ", t1);
				}
			}
			finally
			{
				try
				{
					if(is!=null)
						is.close();
				}
				catch(Throwable t)
				{
					t.printStackTrace(System.err);
					BootLogger.logException("Exception ", t);
				}
			}
			// Set even after a failure, so the lookup is never repeated.
			internalPropsLoaded=true;
		}
	}

	public String getToolkitJarDirectoryName()
	{
		// Computed once homeName is known. It stays null before loadProperties succeeds.
		if(toolkitJarDirectoryName==null&&homeName!=null)
			toolkitJarDirectoryName=homeName+File.separator+toolkitJars;
		return toolkitJarDirectoryName;
	}

	public URL[] getToolkitXMLClassPath()
	{
		final String METHOD="getToolkitXMLClassPath()";
		// A failure is remembered, so the path is never rebuilt. The jar list is
		// semicolon-separated, for example "a.jar;b.jar", giving two URLs under
		// homeName/toolkitXMLLib.
		if(toolkitXMLClassPath==null&&!errorGettingXMLClasspath)
		{
			if(homeName!=null&&toolkitXMLLib!=null&&toolkitXMLJars!=null)
			{
				try
				{
					String toolkitXMLLibDirectoryName=homeName+File.separator+toolkitXMLLib;
					StringTokenizer tokenizer=new StringTokenizer(toolkitXMLJars,";");
					toolkitXMLClassPath=new URL[tokenizer.countTokens()];
					int index=0;
					while(tokenizer.hasMoreTokens())
					{
						File file=new File(toolkitXMLLibDirectoryName+File.separator+tokenizer.nextToken());
						toolkitXMLClassPath[index++]=file.toURL();
					}
				}
				catch(Throwable e)
				{
					if(loggerInitialized)
					{
						exceptionOccurred(getClass(), METHOD, e);
						if(TraceLogger.isLogging(LogLevel.ERROR))
							TraceLogger.exception(LogLevel.ERROR, this, METHOD, e);
					}
					toolkitXMLClassPath=null;
					errorGettingXMLClasspath=true;
				}
			}
			else
				errorGettingXMLClasspath=true;
		}
		return toolkitXMLClassPath;
	}

	public int getClassLoadsInProcess()
	{
		return classLoadsInProcess;
	}

	/**
	 * Copy the given properties and the properties files found in the custom,
	 * global custom, runtime and configuration directories into the JVM
	 * properties, without overriding properties that are already set.
	 */
	private void promoteProperties(Properties props)
	{
		// Existing system properties are never overwritten, so whichever source sets a key first
		// wins. The order is: the given properties, the custom directory, the global custom
		// directory, the runtime directory, then the config directories. Files within one
		// directory come in listFiles order.
		if(props!=null)
		{
			Iterator iter=props.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry mapEntry=(Map.Entry) iter.next();
				String key=(String) mapEntry.getKey();
				String value=(String) mapEntry.getValue();
				if(System.getProperty(key)==null)
				{
					BootLogger.log("Setting props "+key+"="+value);
					System.setProperty(key, value);
				}
			}
		}
		if(customDirectoryName!=null)
		{
			File customDirectory=new File(customDirectoryName);
			if(customDirectory.exists()&&customDirectory.isDirectory())
			{
				try
				{
					File[] listOfFiles=customDirectory.listFiles();
					if(listOfFiles!=null)
					{
						for(int i=0;i<listOfFiles.length;i++)
						{
							// Only plain files whose canonical path ends with the configured
							// suffix (".properties" by default) are read. A bad file is logged and
							// skipped.
							if(!listOfFiles[i].isDirectory()&&listOfFiles[i].getCanonicalPath().endsWith(toolkitPropertyFileSuffix))
							{
								try
								{
									promotePropertiesFromFile(listOfFiles[i]);
								}
								catch(Throwable e)
								{
									BootLogger.logException("ERROR", e);
									e.printStackTrace(System.err);
								}
							}
						}
					}
				}
				catch(Throwable e)
				{
					BootLogger.logException("ERROR", e);
					e.printStackTrace(System.err);
				}
			}
		}
		String globalCustomDirectoryName=itcamHomeDirectory+File.separator+runtimeHome+File.separator+globalCustomSubdirectory;
		File globalDirectory=new File(globalCustomDirectoryName);
		if(globalDirectory.exists()&&globalDirectory.isDirectory())
		{
			try
			{
				File[] listOfFiles=globalDirectory.listFiles();
				if(listOfFiles!=null)
				{
					for(int i=0;i<listOfFiles.length;i++)
					{
						BootLogger.log("globalCustomSubdirectory file:"+listOfFiles[i]);
						if(!listOfFiles[i].isDirectory()&&listOfFiles[i].getCanonicalPath().endsWith(toolkitPropertyFileSuffix))
						{
							try
							{
								promotePropertiesFromFile(listOfFiles[i]);
							}
							catch(Throwable e)
							{
								BootLogger.logException("ERROR", e);
								e.printStackTrace(System.err);
							}
						}
					}
				}
			}
			catch(Throwable e)
			{
				BootLogger.logException("ERROR", e);
				e.printStackTrace(System.err);
			}
		}
		if(runtimeDirectoryName!=null)
		{
			File runtimeDirectory=new File(runtimeDirectoryName);
			if(runtimeDirectory.exists()&&runtimeDirectory.isDirectory())
			{
				try
				{
					File[] listOfFiles=runtimeDirectory.listFiles();
					if(listOfFiles!=null)
					{
						for(int i=0;i<listOfFiles.length;i++)
						{
							if(!listOfFiles[i].isDirectory()&&listOfFiles[i].getCanonicalPath().endsWith(toolkitPropertyFileSuffix))
							{
								try
								{
									promotePropertiesFromFile(listOfFiles[i]);
								}
								catch(Throwable e)
								{
									BootLogger.logException("ERROR", e);
									e.printStackTrace(System.err);
								}
							}
						}
					}
				}
				catch(Throwable e)
				{
					BootLogger.logException("ERROR", e);
					e.printStackTrace(System.err);
				}
			}
		}
		String[] configDirectories=getConfigurationDirectories();
		if(configDirectories!=null)
		{
			File[] allDirectories=DirectorySearcher.getDirectoriesMatchingPlatformSet(configDirectories);
			if(allDirectories!=null)
			{
				// The first directory is skipped.
				for(int i=1;i<allDirectories.length;i++)
				{
					if(allDirectories[i].exists()&&allDirectories[i].isDirectory())
					{
						try
						{
							File[] listOfFiles=allDirectories[i].listFiles();
							if(listOfFiles!=null)
							{
								for(int j=0;j<listOfFiles.length;j++)
								{
									if(!listOfFiles[j].isDirectory()&&listOfFiles[j].getCanonicalPath().endsWith(toolkitPropertyFileSuffix))
										promotePropertiesFromFile(listOfFiles[j]);
								}
							}
						}
						catch(Throwable e)
						{
							BootLogger.logException("ERROR", e);
							e.printStackTrace(System.err);
						}
					}
				}
			}
		}
	}

	private static Properties loadPropsFromFile(File file) throws Exception
	{
		// The stream is handed to DirectorySearcher and is not closed here.
		BufferedInputStream bis=new BufferedInputStream(new FileInputStream(file));
		Properties props=DirectorySearcher.loadPropsFromFile(bis);
		return props;
	}

	/**
	 * Also returns the full file contents, including keys that were not promoted because they were
	 * already set.
	 */
	private static Properties promotePropertiesFromFile(File file) throws Exception
	{
		BootLogger.log("promotePropertiesFromFile("+file.toString()+")");
		Properties props=loadPropsFromFile(file);
		if(props!=null)
		{
			Iterator iter=props.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry mapEntry=(Map.Entry) iter.next();
				String key=(String) mapEntry.getKey();
				if(System.getProperty(key)==null)
					System.setProperty(key, (String) mapEntry.getValue());
			}
		}
		return props;
	}

	/**
	 * Return the toolkit configuration directory followed by every install
	 * property value whose key ends with ".product.config".
	 */
	public String[] getConfigurationDirectories()
	{
		final String METHOD="getConfigurationDirectories()";
		if(TraceLogger.isLogging(LogLevel.DEBUG_MID))
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		ArrayList directoryList=new ArrayList();
		directoryList.add(getToolkitConfigDirectoryName());
		if(installProperties!=null)
		{
			Iterator iter=installProperties.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry mapEntry=(Map.Entry) iter.next();
				String key=(String) mapEntry.getKey();
				String value=(String) mapEntry.getValue();
				// Any install property key ending in ".product.config" adds its value as a
				// directory, in map iteration order.
				if(key.endsWith(".product.config"))
					directoryList.add(value);
			}
		}
		String[] directories=new String[directoryList.size()];
		for(int i=0;i<directories.length;i++)
			directories[i]=(String) directoryList.get(i);
		if(TraceLogger.isLogging(LogLevel.DEBUG_MID))
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, directories);
		return directories;
	}

	public String getToolkitConfigDirectoryName()
	{
		// Gives "null" path segments if itcamHomeDirectory has not been set yet.
		return itcamHomeDirectory+File.separator+toolkitHome+File.separator+toolkitConfig;
	}

	public String getCustomDirectoryName()
	{
		return customDirectoryName;
	}

	/**
	 * This class is the BCM Bootstrap ClassLoader.  It allows the correct
	 * jar files needed by the BCM bootstrap and Runtime code to be loaded in 
	 * addition to the jar files loaded by the tool or product.
	 */
	public static class BcmBootstrapClassLoader extends ParentLastClassLoader
	{
		/**
		 * Create and initialize the internal ClassLoader using the set of URLs
		 * provided.
		 * 
		 * @param setOfURLs	The set of URLs to provide to the constructor.
		 * @param parent		The parent ClassLoader for the new ClassLoader.
		 */
		private BcmBootstrapClassLoader(URL[] setOfURLs, ClassLoader parent)
		{
			super(setOfURLs,parent);
		}
		
		/**
		 * Simple public method for testing if a class has been loaded by this
		 * ClassLoader.  In essence, this method will mimic the behavior of 
		 * the final method findLoadedClass, but will be an instance method on the
		 * ClassLoader.
		 * 
		 * @param name	The full java name of the class to check as loaded.
		 * @return		The Class object if loaded, null if not loaded.
		 */
		public Class hasClassBeenLoaded(String name)
		{
			return this.findLoadedClass(name);
		}
		
		/**
		 * Records this loader and class name in the ClassLoadMap while loading. instrumentClass
		 * can then find the loader when the JVM hook supplies none. The entry is removed
		 * afterwards, even on failure.
		 */
		public Class loadClass(String name) throws ClassNotFoundException
		{
			Class returnClass=null;
			try {
				ClassLoadMap.getClassLoadMapWithoutLogging().saveWithoutLogging(this, name);
			} catch (Throwable t) {
				try{
					t.printStackTrace(System.err);
				} catch (Throwable t1) {
				}
			}
			try {
				returnClass=super.loadClass(name);
			} 
			finally {
				try {
					ClassLoadMap.getClassLoadMapWithoutLogging().removeWithoutLogging(this, name);
				} catch (Throwable t) {
					try{
						t.printStackTrace(System.err);
						BootLogger.logException("Exception ", t);
					} catch (Throwable t1) {
					}
				}
			}
			return returnClass;
		}
	}

	public static native String[] getJavaCommandLineArgs();

	private boolean isIBMJ9Active()
	{
		
		boolean bReturn = false;

		// Returns true only if "-Xj9" appears among the JVM arguments, case-insensitive. It is
		// used to pick the j9 library variant.
		String[] javaCommandLineArgs=getJavaCommandLineArgs();
		if (javaCommandLineArgs !=null) {
			for (int i=0; i<javaCommandLineArgs.length; i++) {
				if(javaCommandLineArgs[i].equalsIgnoreCase("-Xj9")) {
					bReturn = true;
					break;
				}
			}
		}
		return bReturn;
	}


	public static native long getCurrentThreadCPUTime();

	static void disable()
	{
		BcmBootstrap.dcEnabled=false;
	}
	
	void instrumentedBootClass(String className)
	{
		synchronized(instrumentedBootClasses)
		{	
			instrumentedBootClasses.add(className);
		}
	}
	
	public boolean isInstrumentedBootClass(String className)
	{
		boolean bReturn=false;
		synchronized(instrumentedBootClasses)
		{
			bReturn=instrumentedBootClasses.contains(className);
		}
		return bReturn;
	}
	private static StringMask[] instrumentBootClassMasks;
	
	private static void getInstrumentBootClassMasks()
	{
		List listOfBootClassMasks=new ArrayList();
		Properties sysProps=new Properties();
		// Works on a copy so that concurrent System.setProperty calls cannot disturb the
		// iteration. Every property whose key starts with am.camtoolkit.gpe.boot.instrument
		// contributes its value as a class mask.
		sysProps.putAll(System.getProperties());
		Iterator iter=sysProps.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry nextProp=(Map.Entry) iter.next();
			String key=(String) nextProp.getKey();
			String value=(String) nextProp.getValue();
			if(key.startsWith(INSTRUMENT_BOOT_CLASS_PROP_KEY))
			{
				listOfBootClassMasks.add(new StringMask(value));
			}
		}
		instrumentBootClassMasks=new StringMask[listOfBootClassMasks.size()];
		listOfBootClassMasks.toArray(instrumentBootClassMasks);
	}
	
	private static boolean shouldBootClassBeInstrumented(String className)
	{
		boolean bReturn=false;
		if(instrumentBootClassMasks!=null)
		{
			for(int i=0;i<instrumentBootClassMasks.length;i++)
			{
				if(instrumentBootClassMasks[i].matches(className))
				{
					bReturn=true;
					break;
				}
			}
		}
		return bReturn;
	}

	public static boolean bciPermission()
	{
		// With security disabled, every caller passes. With it enabled, the named permission is
		// checked against the current access control context.
		boolean bReturn = !bSecurityEnabled
        				||
						permission(bciPermissionName);
		return bReturn;
	}
	public static boolean runtimePermission()
	{
		boolean bReturn = !bSecurityEnabled
						||
						permission(runtimePermissionName);
		return bReturn;
	}
	private static boolean permission(String name)
	{
		final String METHOD="permission(String name)";
		boolean bReturn=true;
		try
		{
			AccessController.checkPermission(new Permission(name));
		}
		catch(AccessControlException ace)
		{
			if(TraceLogger.isLogging(LogLevel.ERROR))
				TraceLogger.exception(LogLevel.ERROR, BcmBootstrap.class, METHOD, ace);
			// A denial is logged and reported as false, never thrown.
			bReturn=false;
		}
		return bReturn;
	}
	
	/**
	 * Return the URLs of the files in the toolkit XML library directory whose
	 * names match the values of the extra-classpath JVM properties.
	 *
	 * @return  The matching URLs, or null if there are none.
	 */
	public URL[] getBCIEngineJarFiles()
	{
		URL[] returnObject = null;
		if (bciPermission())
		{
			// Runs privileged so that file listing and property reads succeed under a security
			// manager. Returns null rather than an empty array when nothing matches.
			List listOfExtraURLs = (List) AccessController.doPrivileged(
				new PrivilegedAction() {
					public Object run()
					{
						List listOfExtraURLs=new ArrayList();
						// First obtain the toolkitExtraBCMDirectory and check
						// if it exists.
						if(homeName!=null&&toolkitXMLLib!=null)
						{
							String toolkitExtraBCMDirectoryName=homeName+File.separator+
												toolkitXMLLib;
							File file=new File(toolkitExtraBCMDirectoryName);
							if (file.exists()&&file.isDirectory())
							{
								// Now list all the files in the directory.
								File[] listOfFilesInDirectory=file.listFiles();
								
								// Now scan the properties looking for the 
								// extra-classpath keys and values.
								Properties sysProps=System.getProperties();
								if (sysProps!=null&&listOfFilesInDirectory!=null)
								{
									// Locks the live system properties while iterating, to keep
									// concurrent setProperty calls out. A file matching several
									// masks is added once per mask.
									synchronized(sysProps)
									{
										//The file globbing algorithm
										//1. Iterate through all the am.camtoolkit.gpe.bcm.extra.classpath keys
										//2. Retrieve the non-null value for each key - the value is a file name mask
										//3. Match the name of each file in the directory against the mask
										//4. Every matching file is added
										Iterator iter = sysProps.entrySet().iterator();
										while(iter.hasNext())
										{
											Map.Entry nextPropEntry=(Map.Entry) iter.next();
											String propKey=(String) nextPropEntry.getKey();
											if (propKey.startsWith(EXTRA_BCM_CLASSPATH_PROP_NAME) &&
													nextPropEntry.getValue() != null)
											{
												StringMask mask = new StringMask((String) nextPropEntry.getValue(), true);
												for (int i=0; i<listOfFilesInDirectory.length;i++)
												{
													try
													{
														String fileName = listOfFilesInDirectory[i].getName();
														if(mask.matches(fileName))
															listOfExtraURLs.add(listOfFilesInDirectory[i].toURL());
													}
													catch(Throwable t)
													{
														t.printStackTrace(System.err);
														BootLogger.logException("Exception ",t);
													}
												}
											}
											
										}
									}
								}
								
							}
						}
						return listOfExtraURLs;
					}
				}
				);
			if(listOfExtraURLs!=null&&listOfExtraURLs.size()>0)
			{
				returnObject = new URL[listOfExtraURLs.size()];
				listOfExtraURLs.toArray(returnObject);
			}
		}
		return returnObject;
		
	}
	
	public void registerDynamicInstrumenter(IDynamicInstrumenter dynamicInstrumenter)
	{
		// Only the first instrumenter is kept. Registering it also switches the JVMTI path to
		// pass-through.
		if(this.dynamicInstrumenter==null)//only the first time
		{
			this.dynamicInstrumenter=dynamicInstrumenter;
			dynamicInstrumenterIsActive=true;
		}
	}
	
	public IDynamicInstrumenter getDynamicInstrumenter()
	{
		if(dynamicInstrumenter==null)
			return null;
		else if (bciPermission())
			return dynamicInstrumenter;
		else
			return null;
	}

	private ISharedClassHelper createSharedClassHelper()
	{
		if (sharedClassHelper==null)
		{
			try
			{
				// The supported helper is chosen only when the vendor and the version each match a
				// mask, and the OS matches none. By default, vendor "IBM*" with version "1.6*" on
				// Linux picks the supported helper, and "OS*400" does not. On failure the field
				// stays null and the check is retried on the next call.
				String className=shareClassNotSupportedHelperClassName;
				boolean supportedByJavaVendor=false;
				boolean supportedByJavaVersion=false;
				String javaVendor=System.getProperty(JAVA_VENDOR_PROP_KEY);
				String javaVersion=System.getProperty(JAVA_VERSION_PROP_KEY);
				String operatingSystem=System.getProperty("os.name");
				StringTokenizer tokenizer=new StringTokenizer(shareClassSupportingVendors,";");
				while(tokenizer.hasMoreTokens())
				{
					StringMask nextMask=new StringMask(tokenizer.nextToken());
					if(nextMask.matches(javaVendor))
					{
						supportedByJavaVendor=true;
						break;
					}
				}
				if(supportedByJavaVendor)
				{
					tokenizer=new StringTokenizer(shareClassSuportingVersion,";");
					StringMask nextMask;
					while(tokenizer.hasMoreTokens())
					{
						nextMask=new StringMask(tokenizer.nextToken());
						if(nextMask.matches(javaVersion))
						{
							supportedByJavaVersion=true;
							break;
						}
					}
					if(supportedByJavaVersion)
					{
						className=shareClassSupportedHelperClassName;
						tokenizer=new StringTokenizer(shareClassNotSupportingOS,";");
						StringMask nextOSMask;
						while(tokenizer.hasMoreTokens())
						{
							nextOSMask=new StringMask(tokenizer.nextToken());
							if(nextOSMask.matches(operatingSystem))
							{
								className=shareClassNotSupportedHelperClassName;
								break;
							}
						}
					}
				}
				Class sharedClassHelperClass;
				sharedClassHelperClass=Class.forName(className);
				sharedClassHelper=(ISharedClassHelper) sharedClassHelperClass.newInstance();
			}
			catch (Throwable t)
			{
				final String METHOD="createSharedClassHelper()";
				if(TraceLogger.isLogging(LogLevel.ERROR))
					TraceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
		return sharedClassHelper;
	}	

	/**
	 * Return true if class sharing is activated.
	 * @return boolean True if class sharing is activated, false otherwise.
	 */
	public boolean isClassSharingActive()
	{
		boolean bReturn=false;
		if(sharedClassHelper==null)
			createSharedClassHelper();
		if(sharedClassHelper!=null)	
			bReturn=sharedClassHelper.isClassSharingActive();
		return bReturn;
	}

	public void registerServiceProvider(IServiceProvider newServiceProvider)
	{
		final String METHOD="registerServiceProvider(IServiceProvider newServiceProvider)";

		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, newServiceProvider);

		if(serviceProviders!=null&&runtimePermission())
		{
			try
			{
				serviceProviderLock.obtainExclusive();
				try
				{
					// Names must be unique. A duplicate is logged and not stored.
					if(serviceProviders.get(newServiceProvider.getServiceProviderName())!=null)
						throw new Exception ("Duplicate service provider: "+newServiceProvider.getServiceProviderName());
					else
						serviceProviders.put(newServiceProvider.getServiceProviderName(), newServiceProvider);
				} finally {
					serviceProviderLock.release();
				}
			}
			catch(Throwable t)
			{
				if(TraceLogger.isLogging(LogLevel.ERROR))
					TraceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	public void deregisterServiceProvider(IServiceProvider serviceProvider)
	{
		final String METHOD="deregisterServiceProvider(IServiceProvider serviceProvider)";

		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, serviceProvider);

		if(serviceProviders!=null&&runtimePermission())
		{
			try
			{
				serviceProviderLock.obtainExclusive();
				try
				{
					// Removing a name that is not registered is logged, and nothing changes.
					if(serviceProviders.get(serviceProvider.getServiceProviderName())==null)
						throw new Exception ("Duplicate service provider: "+serviceProvider.getServiceProviderName());
					else
						serviceProviders.remove(serviceProvider.getServiceProviderName());
				} finally {
					serviceProviderLock.release();
				}
			}
			catch(Throwable t)
			{
				if(TraceLogger.isLogging(LogLevel.ERROR))
					TraceLogger.exception(LogLevel.ERROR,this, METHOD, t);
			}
				
		}
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	public IServiceProvider obtainServiceProvider(String name)
	{
		final String METHOD="obtainServiceProvider(String name)";
		
		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this,METHOD, name);
		
		IServiceProvider returnObject=null;
		if(serviceProviders!=null)
		{
			try
			{
				// Shared mode lets lookups run in parallel, while registration takes the exclusive
				// lock.
				serviceProviderLock.obtainShared();
				try {
					returnObject = (IServiceProvider) serviceProviders.get(name);
				} finally {
					serviceProviderLock.release();
				}
			}
			catch(Throwable t)
			{
				if(TraceLogger.isLogging(LogLevel.ERROR))
					TraceLogger.exception(LogLevel.ERROR,this, METHOD, t);
			}
		}
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		return returnObject;
	}
	
	public byte[] getPropertyConfigValue()
	{
		// Throws NullPointerException if called before properties were loaded.
		return props.getCRCValue();
	}

	public void registerShutdownInterestedParty(IBootShutdownInterestedParty interestedParty)
	{
		final String METHOD="registerShutdownInterestedParty(IBootShutdownInterestedParty interestedParty)";

		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, interestedParty);
		
		// Parties registered before a notifier exists are queued. registerShutdownNotifier hands
		// them over under the same lock, so none is lost or passed on twice.
		synchronized(shutdownNotifierLock)
		{
			if(shutdownNotifier!=null)
				shutdownNotifier.registerShutdownInterestedParty(interestedParty);
			else
			shutdownNotifierPendingList.add(interestedParty);
		}
		
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);

	}
	
	public void registerShutdownNotifier(IShutdownNotifier shutdownNotifier)
	{
		final String METHOD="registerShutdownNotifier(IShutdownNotifier shutdownNotifier)";

		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, shutdownNotifier);

		synchronized(shutdownNotifierLock)
		{
			// Only the first notifier is accepted, and only with the runtime permission.
			if(this.shutdownNotifier==null&&//only the first time
					runtimePermission())
			{
				this.shutdownNotifier=shutdownNotifier;
				Iterator pendingRequestsIter=shutdownNotifierPendingList.iterator();
				while(pendingRequestsIter.hasNext())
				{
					IBootShutdownInterestedParty nextIP=(IBootShutdownInterestedParty) pendingRequestsIter.next();
					shutdownNotifier.registerShutdownInterestedParty(nextIP);
				}
				shutdownNotifierPendingList.clear();
			}
		}
		
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);

	}
	
	boolean isClassLoaderNameFilteredOut(String classLoaderClassName)
	{
		boolean bReturn=false;
		// The masks are built lazily from the semicolon-separated list. The default filters the
		// extension class loader by class name.
		if(filterClassLoaderNameMasks==null&&toolkitFilterClassLoaderNames!=null)
		{
			StringTokenizer tokenizer=new StringTokenizer(toolkitFilterClassLoaderNames, ";");
			StringMask[] newFilterClassLoaderNameMasks=new StringMask[tokenizer.countTokens()];
			int index=0;
			while(tokenizer.hasMoreTokens())
			{
				String nextMask=tokenizer.nextToken();
				newFilterClassLoaderNameMasks[index++]=new StringMask(nextMask);
			}
			filterClassLoaderNameMasks=newFilterClassLoaderNameMasks;
		}
		if(filterClassLoaderNameMasks!=null)
		{
			for(int i=0;i<filterClassLoaderNameMasks.length;i++)
			{
				if(filterClassLoaderNameMasks[i].matches(classLoaderClassName))
				{
					bReturn = true;
					break;
				}
			}
		}
		return bReturn;
	}
	
	public ThreadPoolManager getThreadPoolManager(){
	   	   return ThreadPoolManager.getThreadPoolManager("default");
	    }

	public IThreadPoolManager getThreadPoolManagerFacade(){
	       return ThreadPoolManager.getThreadPoolManager("default");
	    }
	    
	public ThreadPoolManager getThreadPoolManager(String threadPoolName){ 
		    return ThreadPoolManager.getThreadPoolManager(threadPoolName);
	    }
	public IThreadPoolManager getThreadPoolManagerFacade(String threadPoolName){
	        return ThreadPoolManager.getThreadPoolManager(threadPoolName);
	    }

	public static void loadNativeLibrary(String libName) throws LinkageError
	{
		if(runtimePermission())
			System.loadLibrary(libName); 
	}
	
	private static String nativeLibName;
	
	private void setNativeLibraryNameProperty()
	{
		// Build the native library name from the JVM vendor, version and
		// addressing mode.
		if (nativeLibName!=null) {
			System.setProperty(TOOLKIT_PROP_NATIVE_LIBRARY_NAME, nativeLibName);
			return;
		}
			String javaVendor=System.getProperty(JAVA_VENDOR_PROP_KEY);
		String javaVersion=System.getProperty(JAVA_VERSION_PROP_KEY);
		String amode=System.getProperty("sun.arch.data.model");
		String vendorPortion="sun";
		if(javaVendor.startsWith("BEA"))
			vendorPortion="bea";
		else if(javaVendor.startsWith("IBM"))
			vendorPortion="ibm";
		else if (javaVendor.startsWith("Hewlett-Packard"))
			vendorPortion="hp";
		String versionPortion="";
		String amodePortion="";
		// "1.x..." gives "1x"; from Java 9 on the major version comes first, so "17.0.2" gives
		// "17". Any other form leaves the version part empty and prints a message.
		if (javaVersion.length()>=3&&javaVersion.charAt(1)=='.')
			versionPortion=javaVersion.substring(0,1)+javaVersion.substring(2,3);
		else if (javaVersion.indexOf('.')>0)
			versionPortion=javaVersion.substring(0,javaVersion.indexOf('.'));
		else
			System.err.println("Invalid java.version = "+javaVersion);
		if((iszOS)&&("64".equals(amode)))	
			amodePortion="_64";
		StringBuffer libName=new StringBuffer("am_"+vendorPortion);
			if (vendorPortion.equals("ibm")&&versionPortion.equals("14")&&isIBMJ9Active())
			libName.append("j9");
		libName.append("_").append(versionPortion).append(amodePortion);
		System.out.println("LIBRARY_NAME="+libName.toString());
		System.setProperty(TOOLKIT_PROP_NATIVE_LIBRARY_NAME, libName.toString());
	}
	
	private boolean isClassExcluded(String className)
	{
		final String METHOD="isClassExcluded(String className)";
		if(isDebugMidEnabled)
			TraceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, className);
		boolean bReturn=false;
		if(excludeMasks!=null)
			bReturn=!excludeMasks.findMatchingMask(className, false);
		if(isDebugMidEnabled)
			TraceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
		return bReturn;
	}

	public String getPostWeaveDirectoryName() {
		return toolkitPostWeaveDirectoryName;
	}
	public String getPreWeaveDirectoryName() {
		return toolkitPreWeaveDirectoryName;
	}
	
    public static void registerProductClass(Class theClass)
    {
		// Intentionally empty.
    }

    public static void exceptionOccurred(Class theClass,String methodName,Throwable t)
    {
		// Intentionally empty.
    }
	
	/**
	 * Classes under the predefined prefixes are never examined. While the filter table is being
	 * built, every class is skipped, which stops recursion through the loads the build itself
	 * triggers.
	 */
	static boolean shouldClassBeExamined(String className)
	{
		boolean bReturn=true;
		// First check against the "built-in" filters.
		if(classFilters==null)
		{	
			for(int i=0;i<predefinedClassFilters.length;i++)
			{
				if(className.startsWith(predefinedClassFilters[i]))
					bReturn=false;
			}
			if(bReturn)
			{
				if(classFilterTableInProcess) {
					bReturn=false;
				}
				else {
					// The filter list hasn't been built yet, so build it now.
					buildClassFilterTable();
				}
			}
		}
		if(bReturn)
		{
			// classFilters is non-null here. Either it was already set, or buildClassFilterTable
			// has just set it, since the in-process case returns false above.
			for(int i=0;i<classFilters.length;i++)
			{
				if(className.startsWith(classFilters[i])) {
					bReturn=false;
					break;
				}
			}
		}
		return bReturn;
	}
	
	/**
	 * Synchronized and double-checked, so the table is built once. An explicit filter file takes
	 * precedence over the resource on the system classpath.
	 */
	private static synchronized void buildClassFilterTable()
	{
		classFilterTableInProcess=true;
		if(classFilters==null) 
		{
			InputStream propInputStream=null;
			// First check if there is a filter file to read.  If there is,
			// then open it.
			Properties props=new Properties();
			if ((toolkitFilterFileName!=null)&&(toolkitFilterFileName.length()>0)) {
				// Obtain the InputStream using an absolute file name
				try
				{
					File propFile=new File(toolkitFilterFileName);
					if (propFile.exists()) {
						propInputStream=new FileInputStream(propFile);
					}
				} catch (Throwable t) {
					// Exception attempting to obtain proper properties
					// resource from the specified file.
					BootLogger.logException("Exception ", t);
					t.printStackTrace(System.err);
				}
			}
			ArrayList excludeNames=new ArrayList();
			try
			{
				// If my inputstream is null, then attempt to find the resource
				// on the system class path.
					if (propInputStream==null)
					propInputStream=ClassLoader.getSystemResourceAsStream(toolkitFilterResourceName);
					// A missing file and resource make the load throw. The table then holds only
					// the predefined prefixes.
					props.load(propInputStream);
					Iterator iter=props.entrySet().iterator();
					while(iter.hasNext())
					{
						Map.Entry nextEntry=(Map.Entry) iter.next();
						String propKey=(String)nextEntry.getKey();
						String propValue=(String) nextEntry.getValue();
						if(propKey.startsWith(EXCLUDE_PROP_KEY_PREFIX)) {
							excludeNames.add(propValue);
						}
					}		
			} catch (Throwable t) {
				t.printStackTrace(System.err);
				BootLogger.logException("Exception ",t);
			} finally {
				if (propInputStream!=null) {
					try {
						propInputStream.close();
					} catch (IOException ioe) {
						BootLogger.logException("ERROR", ioe);
						ioe.printStackTrace(System.err);
					}
						}
					}
			// Predefined prefixes come first, followed by every resource value whose key starts
			// with the exclude prefix, in map order.
			String[] newClassFilters=new String[predefinedClassFilters.length+excludeNames.size()];
			int classFilterIndex=0;
			for(int i=0;i<predefinedClassFilters.length;i++)
				newClassFilters[classFilterIndex++]=predefinedClassFilters[i];
			for(Iterator filterIter=excludeNames.iterator();filterIter.hasNext();)
				newClassFilters[classFilterIndex++]=(String) filterIter.next();
			classFilters=newClassFilters;
		}
		classFilterTableInProcess=false;
	}
    
	public String getITCAMHomeDirectory()
	{
		return itcamHomeDirectory;
	}
	
}
