/*
 * A lazily initialized singleton that gives the data collector one access point to the local MBean
 * server, to an admin client for the deployment manager and to the WebSphere configuration
 * service. getInstance builds the object and reads the process, cell and node names. The first
 * method that finds isInitialized_ false runs initialize, which creates the admin client, then the
 * config service, and then looks up the Perf MBean. Local queries and invokes go through
 * mbeanServer, cluster queries go through adminClient_, and configuration reads go through
 * configService_ with the one shared session. Most public methods catch and trace failures and
 * return null, an empty array or an empty list instead of throwing.
 */
package com.welnomex.ws6;

import com.welnomex.was.JMXDelegateBase;
import com.ibm.CORBA.iiop.ORB;
import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JMXEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigDataId;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.websphere.management.configservice.ConfigServiceProxy;
import com.ibm.websphere.management.repository.ConfigRepository;
import com.ibm.websphere.management.repository.ConfigRepositoryFactory;
import com.ibm.websphere.management.repository.DocumentContentSource;
import com.ibm.websphere.management.wlm.ClusterData;
import com.ibm.websphere.models.config.appdeployment.ApplicationDeployment;
import com.ibm.websphere.pmi.stat.MBeanLevelSpec;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.ws.orb.GlobalORBFactory;
import com.ibm.ws.security.util.AccessController;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotificationFilterSupport;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
* JMXDelegate - Wrapper for WebSphere/ITCAM JMX Admin Client.
*/
public class JMXDelegate extends JMXDelegateBase {
	/** Copyright information. */
	public static final String COPYRIGHT =
"Licensed Materials - Property of IBM\n" +
"\n" +
"5724-L62\n" +
"\n" +
"(C) Copyright IBM Corp. 2004, 2012 All Rights Reserved.\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
"\n" +
"@(#)77 1.16.2.2 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/JMXDelegate.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/1/12 15:35:32\n"; //$NON-NLS-1$

	/** IDENTITY version information. */
	public static final String ID = "@(#) 77 1.16.2.2 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/JMXDelegate.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/1/12 15:35:32"; //$NON-NLS-1$

	/** Maintenance ticket information. */
    public static final String MAINT = "@(#) PK16656,PK48702,178721,PK54561,PK69184,F195104,200178,200570,201757,203447,207914,207914.1,209389,PM62657,212941"; //$NON-NLS-1$

	/** Component to use for messages. */
	public static final String MSGS_COMPONENT =
	    "CYN.msg.datacollector.JMXDelegate"; //$NON-NLS-1$

	/** Component to use for traces. */
	public static final String TRACE_COMPONENT =
	    "CYN.trc.datacollector.JMXDelegate"; //$NON-NLS-1$

	/** Resource bundle for messages. */
    public static final String DATACOLLECTOR_MSGS =
        "com.ibm.tivoli.probe.resource.LogMessages";
    /** Logger for messages. */
	public static final IExtendedLogger MSG_LOGGER =
	    LogUtil.getMessageLogger(
	        MSGS_COMPONENT, DATACOLLECTOR_MSGS);

	/** Logger for traces. */
	public static final IExtendedLogger TRC_LOGGER =
	    LogUtil.getTraceLogger(TRACE_COMPONENT);

    // System property and default (in seconds) for how long to wait for the Dmgr admin client.
    private static final String ITCAM_DISCOVERING_TIMEOUT_PROPERTY_NAME = "itcam.init.max.dmgr.wait";
    /**
     * Default wait for the deployment manager admin client, used when the property above is
     * missing or not a whole number; initializeAdminClient multiplies either value by 1000 to get
     * milliseconds.
     */
    private static final long   ITCAM_DISCOVERING_DEFAULT_TIMEOUT_SECONDS = 60; 

	// Flag to turn on extra debug messages.
	private boolean debug_ = true;

	// Singleton.
	private static volatile JMXDelegate instance_ = null;

	// ITCAM/WAS AdminService for interacting with WAS admin MBeans.
	private AdminService adminService_;

	/**
	 * Set by initializeConfigService: a local config service for an unmanaged process, a proxy
	 * over adminClient_ otherwise, and null when a managed process has no admin client. The
	 * config-reading methods check getConfigService() for null before using it.
	 */
	private ConfigService configService_;

	/**
	 * Admin client connected to the address initializeAdminClient chose; it stays null when no
	 * client could be created within the wait. remoteQuery, getClusterName, getAvailability,
	 * checkClusterForDynamic and setNotify skip their remote call while it is null.
	 */
	private AdminClient adminClient_;

	//      WAS process name.
	private  String processName_;

	// WAS process type (NodeAgent, ServerProcess, DeploymentManager, "UnManagedProcess" for unmanaged system).
	private  String processType_;

	// Flag to indicate whether this is initialized.
	private boolean isInitialized_ = false;

	// AppServer port.
	private int adminPort_ = -1;

	// User install directory.
	private String  userInstallDir_  = null;

	// Cell name.
	private String cell_ = null;

	// Managed node name.
	private String nodeName_ = null;

	// Application Install root.
	private String appInstallRoot_ = null;

	// Property object for storing config properties.
	private static Properties configprops = null;

	private Vector   nopmi_datasource = new Vector();

	/**
	 * Single configuration session passed to every config service call in this class and handed
	 * out by getSession, so callers outside can discard it, as main does when it finishes.
	 */
	private Session session = new Session();

	/**
	 * Perf MBean name, filled once by initializePerfMBean; setStatisticSet and setCustomSetString
	 * return without doing anything while it is null.
	 */
	private ObjectName perfOName_ = null;
	/**
	 * Local MBean server taken from JMXEngine in the constructor; local queries, attribute reads
	 * and Perf invocations go here, while cluster queries use adminClient_.
	 */
	private  MBeanServer mbeanServer = null;

	/**
	 * Result of the last retrieveClusterByMember call, reset to null at the start of each
	 * three-argument getClusterName call; checkForCluster reads its clusterObjectName.
	 */
	private  ClusterData  m_clusterData = null;
    /**
     * Server and node last passed to checkForCluster, kept so connectToDmgr can repeat the cluster
     * check after reconnecting.
     */
    private  String       m_appServerName = null;
    private  String       m_nodeName      = null;
    /**
     * Whether the cluster found by the last checkForCluster call is dynamic.
     */
    private  boolean      m_dynamic       = false;
    /**
     * Set after checkAdminClient traces one failed liveness check, so an outage is traced once,
     * and cleared with a single recovery message when the connection answers again.
     */
    private  boolean      dmgrConnectExceptionLogged = false;
    /**
     * Cached result of getClusterName(); only a non-null name is kept, so a failed or unclustered
     * lookup is tried again on the next call.
     */
    private  String clusterName_ = null;

    /**
	 * Builds a file:/ URL from the part of the given URL after the scheme and its leading slashes.
	 * @param url
	 * @return url
	 */
	static String validateURL(String url) {
        final String METHOD = "validateURL";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD, url);
        
        StringBuffer s = new StringBuffer();
		String c = null;
		int i = 0;
		// k is the index just after the first ':', or 0 when there is none, so the scan starts at
		// the path part.
		int k = url.indexOf(':',0) + 1;
		// Skips the '/' and '\' characters after the scheme and keeps the index of the first other
		// character in i. If only slashes follow, i stays 0 and the whole input is appended.
		for (int j = k; j < url.length(); j++) {
			c = url.substring(j,j+1);
			if (!(c.equals("/") || c.equals("\\"))) {
				i = j;
				break;
			}
		}
		s.append("file:/");
		s.append(url.substring(i));
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD, s);
		return s.toString();
	}

	/**
	 * Reads the file named by the com.ibm.CORBA.ConfigURL system property into configprops, first
	 * with the URL as given and then with the form built by validateURL. After any call
	 * configprops is non-null, so getUsername and getPassword do not load again.
	 */
	private static void loadProperties() {

		final String METHOD = "loadProperties";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD);

	    //get property config file from system property
		final String propertiesURL = System.getProperty("com.ibm.CORBA.ConfigURL"); //$NON-NLS-1$
		// Create the properties object.
		String propertiesURL_retry = "";
		// Created before the null check, so a missing property still leaves an empty, non-null
		// object and the lookups return null instead of failing.
		configprops = new Properties();
		if (propertiesURL == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD);
			return;
		}

		try {
			// The catches below handle either a PrivilegedActionException or any other exception
			// from this call, and both build the retry URL.
			AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws Exception {
					// Load the properties.
					InputStream conf_props = null;
					// Load failures inside run() are logged here and rethrown, so the retry
					// below runs with the rebuilt URL.
					try {
						URL url = new URL(propertiesURL);
						conf_props = url.openStream();
						configprops.load(conf_props);
	      			} catch (Exception e2) {
	      				TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, e2);
	      				throw e2;
	      			} finally {
	      				if (conf_props != null)
	      					conf_props.close();
	      			}
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			                TRC_LOGGER.exit(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD);
					return null;
				}
				});
	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	            TRC_LOGGER.exit(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD);
			// Success returns here, so the retry is reached only after the first attempt failed.
			return;
		} catch (PrivilegedActionException pe) {
			TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, pe);
			propertiesURL_retry = validateURL(propertiesURL);
		} catch (Exception exception) {
			TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, exception);
			propertiesURL_retry = validateURL(propertiesURL);
		}

		final String retryURL = propertiesURL_retry;
		try {
			AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws Exception {
					// Load the properties.
					InputStream conf_props = null;
					try {
						URL url = new URL(retryURL);
						conf_props = url.openStream();
						configprops.load(conf_props);
	 				} catch (Exception exception2) {
	 				    TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, exception2);
	 				} finally {
	 					if (conf_props != null)
	 						conf_props.close();
	 				}
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
 			                TRC_LOGGER.exit(LogLevel.DEBUG_MID, JMXDelegate.class.getName(), METHOD);
 					return null;
				}
				});
		} catch (PrivilegedActionException pe) {
			TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, pe);
		} catch (Exception e1) {
			TRC_LOGGER.exception(LogLevel.ERROR, JMXDelegate.class.getName(), METHOD, e1);
		}
	}

	/**
	 * Returns com.ibm.CORBA.loginUserid from the loaded file, or null when no file was configured
	 * or it could not be read; getPassword works the same way for the password key.
	 */
	private static String getUsername() {
		if (configprops == null) {
			loadProperties();
		}
		return (configprops.getProperty("com.ibm.CORBA.loginUserid")); //$NON-NLS-1$
	}

	private static String getPassword() {
		if (configprops == null) {
			loadProperties();
		}
		return (configprops.getProperty("com.ibm.CORBA.loginPassword")); //$NON-NLS-1$
	}

	private static boolean isSecurityEnabled() {
		return false;
	}

	/**
	 * Constructor
	 */
	private JMXDelegate() {
		// Reads only the process identity and paths; the admin client, config service and Perf
		// MBean are left to initialize. Any failure is traced and logged as CYND4066E, the
		// remaining fields stay null, and the instance is still returned.
		try {
			adminService_ = AdminServiceFactory.getAdminService();
			processName_ = adminService_.getProcessName();
			processType_ = adminService_.getProcessType();
			TRC_LOGGER.log(LogLevel.INFO, this, "JMXDelegate", "ProcessName = "+processName_+" processType = "+processType_); //$NON-NLS-1$ //$NON-NLS-2$

			// CY_APP_EXT_DIR, when set and non-empty, replaces user.install.root as the base for
			// appInstallRoot_.
			userInstallDir_ = System.getProperty("CY_APP_EXT_DIR");
			if (userInstallDir_ == null || userInstallDir_.equals(""))
			    userInstallDir_ = System.getProperty("user.install.root");
			cell_ = adminService_.getCellName();
			nodeName_ = adminService_.getNodeName();

			// Example: base /opt/prof and cell c1 give /opt/prof/installedApps/c1;
			// getAppInstallRoot returns it only while that path exists.
			appInstallRoot_ =	"" //$NON-NLS-1$
					+ userInstallDir_ + "/installedApps" + "/" //$NON-NLS-1$ //$NON-NLS-2$
					+ cell_;
	    	mbeanServer = JMXEngine.getMbeanServer();
		} catch (Throwable ignore) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, "JMXDelegate", ignore); //$NON-NLS-1$
			MSG_LOGGER.message(
	            LogLevel.ERROR,
	            this,
	            "JMXDelegate", //$NON-NLS-1$
	            "CYND4066E", ignore //$NON-NLS-1$
			);
		}
	}

	/**
	 * Returns the single instance of this class.
	 */
    public static JMXDelegate getInstance() {
		// Double-checked creation. The lock is the JMXDelegate Class object, and instance_ is
		// tested again inside the lock.
		if (instance_ == null) {
			synchronized (JMXDelegate.class) {
				if (instance_ == null) {
					// Only this call creates the singleton, and it does not run initialize.
					// Because instance_ is volatile, a thread that skips the lock still sees a
					// fully constructed object.
					instance_ = new JMXDelegate();
				}
			}
		}
		return instance_;
	}

    /**
	 * Resets this to uninitialized state and initializes it again.
	 */
	protected void reinitialize() {
	    final String METHOD = "reinitizlize()"; //$NON-NLS-1$
		// Clearing the flag makes initialize redo every step. perfOName_ is not cleared, so a Perf
		// MBean name found earlier is kept.
		isInitialized_ = false;
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Reinitializing JMXDelegate"); //$NON-NLS-1$
		initialize();
	}

	/**
	 * Initializes the admin parameters, the Dmgr admin client, the config
	 * service and the Perf MBean name.
	 */
	private synchronized void initialize() {
		// The check sits inside the synchronized method, so concurrent first callers run the steps
		// only once; callers test isInitialized_ without the lock and may simply wait here.
		if (isInitialized_) {
			return;
		}
		final String METHOD = "initialize"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// initAdminParams runs first. The admin client must exist before initializeConfigService,
		// because a managed process builds its config service as a proxy over adminClient_.
		initAdminParams();
	    // Set the admin client.
		initializeAdminClient();

		initializeConfigService();

		// Set before initializePerfMBean because that step calls getMBeanObjectName, which calls
		// initialize while isInitialized_ is false; setting the flag first ends that recursion at
		// the check above.
		isInitialized_ = true;

		initializePerfMBean();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);		
	}

	private void initializePerfMBean() {
	    final String METHOD = "initializePerfMBean"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "initializePerfMBean"); //$NON-NLS-1$
	    try {
	        // Runs the lookup only while perfOName_ is null, so repeated initialization keeps the
	        // first name found.
	        if (perfOName_ == null) {
	            // A managed process queries with cell, node and process; an unmanaged process, or
	            // a null processType_, uses the shorter query without cell.
	            if (processType_ != null && !processType_.equalsIgnoreCase("UnManagedProcess")) {
	                perfOName_ = getMBeanObjectName("Perf", nodeName_, processName_);
	            } else {
	                perfOName_ = getMBeanObjectName("Perf");
	            }
	        }
	    } catch (Throwable exc) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, "initializePerfMBean", exc); //$NON-NLS-1$
	    }
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "initializePerfMBean"); //$NON-NLS-1$
	}

	/**
	 * Get MBean ObjectName
	 *
	 * @param String type name
	 * @return String MBean ObjectNames (return 1st, if not found, return null)
	 */
	public ObjectName getMBeanObjectName(String typeName) {
		final String METHOD = "getMBeanObjectName"; //$NON-NLS-1$
	    ObjectName on = null;
		try {
			if (!isInitialized_) {
				initialize();
			}

	        // Example: type Perf, node n1 and process server1 give
	        // WebSphere:type=Perf,node=n1,process=server1,*. The trailing * lets the pattern match
	        // names that carry further keys such as cell.
	        String query = "WebSphere:type="+ typeName+
                    ",node="+ nodeName_+
                    ",process="+ processName_+",*";

	        Set nameSet = null;
	        	final String query_ = query;
	        	// The query runs through CynAction.perform on the local MBean server; act traces
	        	// its own failure and returns null.
	        	nameSet = (Set)new CynAction() {
	        		public Object act() throws Exception{
	        			try {
	        			return mbeanServer.queryNames(new ObjectName(query_), null);
	        			} catch(Exception e) {
	        	            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	        			}
	        			return null;
	        		};
	        	}.perform();


	            // A null nameSet from a failed query throws here; the catch below logs CYND4067E
	            // and null is returned. A Set has no defined order, so with several matches the
	            // result is whichever name the iterator yields first.
	            Iterator it = nameSet.iterator();
	            if (it.hasNext()) {// Use first MBean.
	                on = (ObjectName) it.next();
	            }
		} catch (Exception ex) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
			MSG_LOGGER.message(
					LogLevel.FATAL,
					this,
					"getMBeanObjectName", //$NON-NLS-1$
					"CYND4067E", ex //$NON-NLS-1$
			);
		}

		return on;
	}

	/**
	 * Get MBean ObjectName
	 *
	 * @param String type name
	 * @param String node name
	 * @param String server name
	 * @return String MBean ObjectNames (return 1st, if not found, return null)
	 */
	public ObjectName getMBeanObjectName(String typeName,String nodeName,String serverName) {
		final String METHOD = "getMBeanObjectName"; //$NON-NLS-1$
	    ObjectName on = null;

		try {
			if (!isInitialized_) {
				initialize();
			}

			StringBuffer sbuf = new StringBuffer();
        	sbuf.append("WebSphere:type=").append(typeName).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        	// Unlike the one-argument form, this pattern adds cell=cell_ and takes node and
        	// process from the caller, for example
        	// WebSphere:type=Perf,cell=c1,node=n1,process=server1,*.
        	sbuf.append("cell=").append(cell_).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        	sbuf.append("node=").append(nodeName).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        	sbuf.append("process=").append(serverName).append(",*"); //$NON-NLS-1$ //$NON-NLS-2$
        	final String query = sbuf.toString();


	        Set nameSet = null;

        	nameSet = (Set)new CynAction() {
        		public Object act() throws Exception{
        			try {
        			return mbeanServer.queryNames(new ObjectName(query), null);
        			} catch(Exception e) {
        			    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        			}
        			return null;
        		};
        	}.perform();

	        Iterator it = nameSet.iterator();
	        if (it.hasNext()) {// Use first MBean.
	            on = (ObjectName) it.next();
	        }

		} catch (Exception ex) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
			MSG_LOGGER.message(
					LogLevel.FATAL,
					this,
					"getMBeanObjectName", //$NON-NLS-1$
					"CYND4067E", ex //$NON-NLS-1$
			);
		}

		return on;
	}

	/**
	 * Invokes getStatsArray on the given Perf MBean with the params and signature the caller
	 * built, and these must match an operation the MBean exposes. The parameter perfOName_ hides
	 * the field of the same name. Returns null when the invoke fails.
	 */
	public WSStats[] getStatsArray(final ObjectName perfOName_, final Object[] params, final String[] signature) {

		final String METHOD = "getStatsArray"; //$NON-NLS-1$

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[] {perfOName_, params, signature} ); //$NON-NLS-1$
		if (!isInitialized_) {
			initialize();
		}
		WSStats[] webs = null;

		try {
			webs = (WSStats[])new CynAction() {
				public Object act() throws Exception{
					try {
					return mbeanServer.invoke(perfOName_, "getStatsArray", params, signature); //$NON-NLS-1$
					} catch(Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					}
					return null;
				};
			}.perform();
		} catch (Exception e) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, webs);
		return webs;
	}


	public ObjectName[] getMBeanObjects(String objType) {
		final String METHOD = "getMBeanObjects"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, objType);
		if (!isInitialized_) {
			initialize();
		}

		// The pattern names only type and process, for example
		// WebSphere:type=Server,process=server1,*, so no node or cell key is required.
		final String query = "WebSphere:type="+ objType+
		",process="+ processName_+",*";

		Set mbeanSet = null;

		try {
			mbeanSet = (Set)new CynAction() {
		        public Object act() throws Exception{
		        	try {
		        		ObjectName queryName=null;
		        		try {
		        			queryName = new ObjectName(query);
		        		}catch(Throwable ignore){
		        	        MSG_LOGGER.message(
		        	                LogLevel.FATAL,
		        	                this,
		        	                METHOD, //$NON-NLS-1$
		        	                "CYND4067E", ignore //$NON-NLS-1$
		        	        );
		        			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		        			return new ObjectName[0];
		        		}
            			return mbeanServer.queryNames(queryName, null);
		        	}catch(Exception e) {
		        	    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
		        	    MSG_LOGGER.message(
		        	            LogLevel.FATAL,
		        	            this,
		        	            METHOD, //$NON-NLS-1$
		        	            "CYND4067E", e //$NON-NLS-1$
		        	    );
		        		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	            			return null;
		        	}
		        };
				}.perform();
		} catch (Throwable t0) {
		        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t0); //$NON-NLS-1$
		}

		// Reached after a failed query, an unusable name or any exception caught above, so callers
		// always get an array, never null.
		if (mbeanSet == null) {
			MSG_LOGGER.message(LogLevel.FATAL, this, METHOD, "CYND4068I", objType, processName_);
			if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return new ObjectName[0]; //no objects.
		}

		// Copies the set into an array sized from its size, in the set's iteration order.
		ObjectName[] objNames = new ObjectName[mbeanSet.size()];
		Iterator iter = mbeanSet.iterator();
		int i = 0;
		while(iter.hasNext()) {
			objNames[i] = (ObjectName)iter.next();
			i++;
		}
		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, objNames);
		return objNames;
	}


	public AttributeList getAttributes(final ObjectName mbean,final String[] params, boolean log) {
		final String METHOD = "getAttributes"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, mbean, params); //$NON-NLS-1$
		if (!isInitialized_) {
			initialize();
		}
		AttributeList result = null;

		// Reads the named attributes of one MBean from the local server; act traces a failure and
		// returns null.
		result = (AttributeList) new CynAction() {
			public Object act() throws Exception{
				try {
				return mbeanServer.getAttributes(mbean, params);
				} catch(Exception e) {
				    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				}
				return null;
			};
		}.perform();

		// A failed read yields an empty list, so callers can iterate without a null check.
		if (result == null) {
			result = new AttributeList(0);
		}
		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result); //$NON-NLS-1$
		}
		return result;

	}


    public AttributeList getAttributes(String objType, String[] params, boolean log) {
		final String METHOD = "getAttributes"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, objType, params); //$NON-NLS-1$
		if (!isInitialized_) {
			initialize();
		}
		AttributeList result = null;
		// Only the first MBean of the type is read. Example: if two Server MBeans match, the
		// second is ignored; with no match an empty list is returned.
		ObjectName[] mbeans = getMBeanObjects(objType);
		if (mbeans.length > 0) {
			result = getAttributes(mbeans[0], params, log);
		} else {
			result = new AttributeList(0);
		}

		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result); //$NON-NLS-1$
		return result;
    }


	public Object invoke(final ObjectName mbean,final String operName,final Object[] params,final String[] signature) {
		final String METHOD = "invoke"; //$NON-NLS-1$
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{mbean, operName, params, signature}); //$NON-NLS-1$
        }

		if (!isInitialized_) {
			initialize();
		}
		Object result = null;
		// A failed invoke is traced and gives null, the same value a void operation returns, so
		// callers cannot tell the two apart from the result.
		result = new CynAction() {
		    public Object act() throws Exception{
		        try {
		        return mbeanServer.invoke(mbean, operName, params, signature);
		        } catch(Exception e) {
		            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		        }
		        return null;
		    };
		}.perform();
		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result); //$NON-NLS-1$
		}
		return result;
	}

	public Object invoke(String mbeanName, String operName,Object[] params,String[] signature) {

		final String METHOD = "invoke"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{mbeanName, operName, params, signature}); //$NON-NLS-1$
		if (!isInitialized_) {
			initialize();
		}
		Object result = null;

		// Resolves the type through getMBeanObjects and invokes the first match; with no match
		// null is returned and nothing is invoked.
		ObjectName[] objType =getMBeanObjects(mbeanName);
		if(objType.length > 0) {
			result = invoke(objType[0], operName, params, signature);
		}

		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result); //$NON-NLS-1$
		return result;
	}


	/*
	 * Connect a SOAP admin client and query the server MBean.
	 */
	private void connectToClientService() {

		final String METHOD = "connectToClientService"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); //$NON-NLS-1$

		// Builds SOAP connector properties for localhost on a fixed port, creates a client and
		// queries the Server MBean of this process. Failures are traced and logged as CYND4069E.
		Properties connectProps = new Properties();
		connectProps.setProperty(
				AdminClient.CONNECTOR_TYPE,
				AdminClient.CONNECTOR_TYPE_SOAP);
		connectProps.setProperty(AdminClient.CONNECTOR_HOST,"localhost"); //$NON-NLS-1$

		connectProps.setProperty(AdminClient.CONNECTOR_PORT, "8880"); //$NON-NLS-1$

		AdminClient adminClient = null;
		try {
			adminClient = AdminClientFactory
				.createAdminClient(connectProps);
			String nodeName = "devhost.example";
			String query = "WebSphere:type=Server"+ ",process="+ processName_+",*";
			ObjectName queryName = new ObjectName(query);
			ObjectName nodeAgent = null;
			ObjectName nodeAgent1 = adminClient.getServerMBean();

			Set s = adminClient.queryNames(queryName, null);
			if (!s.isEmpty()) {
				nodeAgent = (ObjectName) s.iterator().next();

			}
		} catch (Exception e) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
			MSG_LOGGER.message(
					LogLevel.FATAL,
					this,
					METHOD, //$NON-NLS-1$
					"CYND4069E", e //$NON-NLS-1$
			);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	private void logMessage(String msg) {
	}

	/**
	 *
	 * @return ObjectNames array
	 * @exception Exception
	 */
	private ObjectName[] getConfigObjList(String type,String scopeName, boolean resolve) throws Exception {
		final String METHOD = "getConfigObjList"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, type,new Boolean(resolve)); //$NON-NLS-1$
		if (!isInitialized_) {
		    initialize();
		}

		// Returns null when no config service exists; getMBeanConfigObjects turns that into an
		// empty array.
		if (getConfigService() == null)  {
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return null;
		}
		ObjectName[] oList = null;
		ObjectName typeON   = null;
		ObjectName scopeON  = null;
		java.util.Hashtable table = new Hashtable();
		oList = null;

		// The type pattern has only the data type key, for example
		// WebSphere:_Websphere_Config_Data_Type=DataSource.
		table.put("_Websphere_Config_Data_Type",type);
		typeON =  new ObjectName("WebSphere",table);

		// A scope path such as Cell=c1:Node=n1 is resolved and its first match is used; if resolve
		// returns no objects, indexing [0] throws to the caller.
		if (scopeName != null) {
			scopeON = configService_.resolve(session,scopeName)[0];
		}


		// Exceptions from the config service are not caught here; getMBeanConfigObjects catches
		// what comes back through CynAction.perform and returns an empty array.
		oList = getConfigService().queryConfigObjects(
				session,
				scopeON,
				typeON,
				null);

		// With resolve set, each unresolved id is replaced by the first object of a follow-up
		// query that uses that id as the pattern, so the output keeps the length and order of the
		// query result.
		if (resolve) {
			java.util.Vector newList = new java.util.Vector();
			for (int i=0; i<oList.length; i++) {
				ConfigDataId id = ConfigServiceHelper.getConfigDataId(oList[i]);
				if (id.isResolved()) {
					newList.add(oList[i]);
				} else {
					ObjectName[] tList= getConfigService().queryConfigObjects(
						session,
						null,
						oList[i],
						null);
					newList.add(tList[0]);
				}
			}
			oList = new ObjectName[newList.size()];
			oList = (ObjectName[])newList.toArray(oList);
		}

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,oList);
		return oList;
	}

    public String getClusterName() {
        if (clusterName_ != null)
            return clusterName_;
        ObjectName tmpLocSrv = null;
        try {
            // Resolves this server's config object from its containment path, for example
            // Cell=c1:Node=n1:Server=server1, and reads its clusterName attribute. configService_
            // is used directly, not through getConfigService, so without a config service the call
            // fails into the catch and returns null.
            tmpLocSrv = 
                configService_.resolve(
                        session,
                        "Cell="+cell_+
                        ":Node="+nodeName_+
                        ":Server="+processName_)[0];
        
            clusterName_ = (String)configService_.getAttribute(
                session,
                tmpLocSrv,
                "clusterName");
        
        } catch(Throwable ignore){
            TRC_LOGGER.exception(LogLevel.ERROR, this, "getClusterName", ignore); //$NON-NLS-1$
            MSG_LOGGER.message(
                LogLevel.ERROR,
                this,
                "getClusterName", //$NON-NLS-1$
                "CYND4066E", ignore //$NON-NLS-1$
            );
            
        }
        return clusterName_;
    }
	/**
	 *
	 * @return ObjectNames array
	 * @exception Exception
	 */
	private ObjectName[] getServerConfigObjList(String type,boolean resolve) throws Exception {
		final String METHOD = "getServerConfigObjList"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, type,new Boolean(resolve)); //$NON-NLS-1$

		if (!isInitialized_) {
		    initialize();
		}

		if (getConfigService() == null)  {
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return null;
		}
		ObjectName[] oList = null;
		java.util.Vector newList = new java.util.Vector();
		ObjectName typeON   = null;
		ObjectName scopeON  = null;
		Hashtable   scopetable = null;
		java.util.Hashtable table = new java.util.Hashtable();
		oList = null;
		// Besides the data type, the type pattern carries this process's cell, node and process
		// keys.
		table.put("_Websphere_Config_Data_Type",type);
		table.put("cell",cell_);
		table.put("node",nodeName_);
		table.put("process",processName_);
		try {
		    // An invalid key value makes the ObjectName constructor throw; that case logs
		    // CYND4070E and returns null.
		    typeON =  new ObjectName("WebSphere",table);
		} catch(Exception ex) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
		    MSG_LOGGER.message(
		            LogLevel.FATAL,
		            this,
		            METHOD, //$NON-NLS-1$
		            "CYND4070E", type, ex //$NON-NLS-1$
		            );
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return null;
		}


		// Exceptions from this query are not caught here and go to the caller.
		oList = getConfigService().queryConfigObjects(
				session,
				scopeON,
				typeON,
				null);
		try {
		    // Fills clusterName_ for the cluster-scope pass below; it may be null.
		    clusterName_ = getClusterName();

		    //
			// Data sources: server scope first, then cluster, node and cell scope
			//
			java.util.Vector objs = new java.util.Vector();
			java.util.Vector ds   = new java.util.Vector();
			String dsname        = null;
			// Data sources can be defined at several scopes under one name. The four passes add
			// them in the order server, cluster, node, cell, and the last three skip a name
			// already taken, so each name after the first pass comes from its narrowest
			// definition.
			if ("DataSource".equals(type) ||
				"WAS40DataSource".equals(type)) {
				scopeON = configService_.resolve(
					session,
					"Cell="+cell_)[0];
				for (int i = 0; i < oList.length; i++) {
				    // The '|' ends the containment part of the id, so each pattern matches only
				    // documents at exactly that level. Example: cells/c1/nodes/n1| does not match
				    // ids of servers under that node. Entries of other servers match none of the
				    // four patterns and are dropped.
				    if ((oList[i].toString().indexOf("cells/" + cell_ + "/nodes/" + nodeName_ + "/servers/" + processName_ + "|")) != -1) { // only data sources defined directly at server level
						objs.add(oList[i]);
						dsname = oList[i].toString();
						// The name used for duplicate checks is the text between the first '=' and
						// the first ',' of the name string; for WebSphere:a=DS1,b=x it is DS1. A
						// string without ',' makes substring throw into the catch below.
						int start = dsname.indexOf('=') + 1 ;
						int stop  = dsname.indexOf(',');
						dsname  = dsname.substring(start,stop);
						ds.add(dsname);
					}
				}
				for (int i = 0; i < oList.length; i++) {
					if ((oList[i].toString().indexOf("cells/" + cell_ + "/clusters/" + clusterName_ + "|")) != -1) {
						dsname = oList[i].toString();
						int start = dsname.indexOf('=') + 1 ;
						int stop  = dsname.indexOf(',');
						dsname  = dsname.substring(start,stop);
						if (!ds.contains(dsname)) {
							ds.add(dsname);
							objs.add(oList[i]);
						}
					}
				}
				for (int i = 0; i < oList.length; i++) {
					// Node level: ids whose path ends at this node, with no /servers/ part.
					if ((oList[i].toString().indexOf("cells/" + cell_ + "/nodes/" + nodeName_ + "|")) != -1) {
						dsname = oList[i].toString();
						int start = dsname.indexOf('=') + 1 ;
						int stop  = dsname.indexOf(',');
						dsname  = dsname.substring(start,stop);
						if (!ds.contains(dsname)) {
							ds.add(dsname);
							objs.add(oList[i]);
						}
					}
				}
				for (int i = 0; i < oList.length; i++) {
					// Cell level: only ids whose path ends at the cell itself.
					if ((oList[i].toString().indexOf("cells/" + cell_ + "|")) != -1) {
						dsname = oList[i].toString();
						int start = dsname.indexOf('=') + 1 ;
						int stop  = dsname.indexOf(',');
						dsname  = dsname.substring(start,stop);
						if (!ds.contains(dsname)) {
							ds.add(dsname);
							objs.add(oList[i]);
						}
					}
				}
				oList = new ObjectName[objs.size()];
				oList = (ObjectName[])objs.toArray(oList);
				}
			else {
				// Other types skip the scope filtering and only apply the optional resolve step,
				// which works as in getConfigObjList.
				scopeON = configService_.resolve(
					session,
					"Cell="+cell_+
					":Node="+nodeName_+
					":Server="+processName_)[0];
					if (resolve) {
						for (int i=0; i<oList.length; i++) {
							ConfigDataId id = ConfigServiceHelper.getConfigDataId(oList[i]);
							if (id.isResolved()) {
								newList.add(oList[i]);
							} else {
								ObjectName[] tList = getConfigService().queryConfigObjects(
									session,
									null,
									oList[i],
									null);
								newList.add(tList[0]);
							}
						}
						oList = new ObjectName[newList.size()];
						oList = (ObjectName[])newList.toArray(oList);
					}
				}
		    }catch (Exception exc) {
		        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		        MSG_LOGGER.message(
		                LogLevel.FATAL,
		                this,
		                METHOD, //$NON-NLS-1$
		                "CYND4070E", type, exc //$NON-NLS-1$
		        );
		    }



	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,oList);
		return oList;
	}



	public ObjectName[] getMBeanServerConfigObjects(String type) {
		final String METHOD = "getMBeanServerConfigObjects"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, type);
	    if (!isInitialized_) {
		    initialize();
		}
	    final  String t = type;
	    ObjectName[] ret = null;
	    ObjectName[] oList = null;
	    try {
	        // Calls getServerConfigObjList with resolve on; a null result or any exception becomes
	        // an empty array, so callers never see null.
	        oList = (ObjectName[]) new CynAction() {
	            public Object act() throws Exception {
	                return getServerConfigObjList(t,true);
	            }
	        }.perform();

	        if (oList == null){
			if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				return new ObjectName[0]; //no objects.
			}
	    } catch (Exception se) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se); //$NON-NLS-1$
	        MSG_LOGGER.message(
	                LogLevel.FATAL,
	                this,
	                METHOD, //$NON-NLS-1$
	                "CYND4070E", type, se //$NON-NLS-1$
	        );
            if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            return new ObjectName[0]; //no objects.
	    }

		ret = oList;

		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
		return ret;

	}

	public ObjectName[] getMBeanConfigObjects(String type) {
	    // A null scope passes no scope object to the query.
	    return getMBeanConfigObjects(type,null);
	}

	public ObjectName[] getMBeanConfigObjects(String type,String scopeName) {
		final String METHOD = "getMBeanConfigObjects"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, type);
	    if (!isInitialized_) {
		    initialize();
		}
	    final  String t = type;
	    final  String s = scopeName;
	    ObjectName[] ret = null;
	    ObjectName[] oList = null;
	    try {
	        // Same wrapping as getMBeanServerConfigObjects but over getConfigObjList, with the
	        // caller's scope path passed through.
	        oList = (ObjectName[]) new CynAction() {
	            public Object act() throws Exception {
	                return getConfigObjList(t,s,true);
	            }
	        }.perform();

	        if (oList == null){
			if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				return new ObjectName[0]; //no objects.
			}
			if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, oList);
	    } catch (Exception se) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se); //$NON-NLS-1$
	        MSG_LOGGER.message(
	                LogLevel.FATAL,
	                this,
	                METHOD, //$NON-NLS-1$
	                "CYND4070E", type, se //$NON-NLS-1$
	        );
            if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            return new ObjectName[0]; //no objects.
	    }

		ret = oList;

		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
		return ret;

	}

	/**
	 *
	 * build the list name via the reference display name
	 *
	 * @param ObjectName
	 *
	 * @return String
	 */

	private String getListingName(ObjectName objName) {
		final String METHOD = "getListingName"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, objName);
		String ret = null;
		if (objName != null) {
			String dispName = null;
			String configId = null;

			dispName = objName.getKeyProperty("_Websphere_Config_Data_Display_Name");
			configId = objName.getKeyProperty("_Websphere_Config_Data_Id");
			if (dispName != null) {
				// Example: display name My DS and id x1 give My DS(x1), which is then wrapped in
				// double quotes because it contains a blank; with no display name the result is
				// (x1). A null objName returns null.
				ret = dispName + "(" + configId + ")";
			} else {
				ret = "(" + configId + ")";
			}
			if (ret.indexOf(" ") >= 0) {// quote names containing blanks
			    ret = "\"" + ret + "\"";
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
		return ret;
	}

	/**
	 *
	 * get the attributes of one config object
	 *
	 * @param ConfigObjectName
	 * @param String[] attribute set
	 *
	 * @return AttributeList
	 */
	public AttributeList getConfigObjAttributes(final ObjectName objName,final String[] attrArray) {
		final String METHOD = "getConfigObjAttributes"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if (!isInitialized_) {
			initialize();
		}

		// Null is returned for a null name, for a missing config service and for a failed read, so
		// callers must check for it. A null attrArray is passed on as is, as main does.
		if (objName == null) {
			if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return null;
		}

		if (getConfigService() == null)  {
	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			    return null;
		}

		AttributeList result = null;

		try {
		    result = (AttributeList) new CynAction() {
		        public Object act() throws Exception {
		            return getConfigService().getAttributes(session, objName, attrArray, true);
		        }
		    }.perform();
		} catch (Exception se) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se); //$NON-NLS-1$
	        MSG_LOGGER.message(
	                LogLevel.FATAL,
	                this,
	                METHOD, //$NON-NLS-1$
	                "CYND4071E", se //$NON-NLS-1$
	        );
		}

		if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);

		return result;
	}


	public Set getRootBinaries() {
	    // Delegates to the inherited getDeployedApplications.
	    return getDeployedApplications();
	}

	private String getBinaryURL(String deploymentURI) {
		String result = null;
		// Uses user.install.root directly, not the CY_APP_EXT_DIR override that the constructor
		// applies.
		String dir1 = System.getProperty("user.install.root");
		String appInstallRoot =	"" + dir1 + "/installedApps";
		String cell = adminService_.getCellName();
		try {
		    ConfigRepository repository = ConfigRepositoryFactory.getConfigRepository();
		    DocumentContentSource documentcontentsource = repository.extract(deploymentURI);
		    InputStream inputstream = documentcontentsource.getSource();
		    ApplicationDeployment applicationdeployment = loadDeployment(inputstream);
		    if (applicationdeployment == null) {
		        return null;
		    }
		    String binURL = applicationdeployment.getBinariesURL();
		    final String appInstStr = "$(APP_INSTALL_ROOT)";
		    final String cellStr = "$(CELL)";
		    int ind;
		    // Each token is replaced only at its first occurrence. Example:
		    // $(APP_INSTALL_ROOT)/$(CELL)/a.ear with root /opt/prof and cell c1 becomes
		    // /opt/prof/installedApps/c1/a.ear.
		    if ((ind = binURL.indexOf(appInstStr)) != -1) {
		        StringBuffer strBuff = new StringBuffer(binURL);
		        strBuff.replace(ind, ind + appInstStr.length(), appInstallRoot);
		        binURL = strBuff.toString();
		    }
		    if ((ind = binURL.indexOf(cellStr)) != -1) {
		        StringBuffer strBuff = new StringBuffer(binURL);
		        strBuff.replace(ind, ind + cellStr.length(), cell);
		        binURL = strBuff.toString();
		    }
		    result = binURL;
		} catch (Throwable ignore){
		}
		return result;
	}

	private ApplicationDeployment loadDeployment(InputStream inputstream) {
		ApplicationDeployment applicationdeployment = null;
		return applicationdeployment;
	}

	/**
	 * Returns the Deployment Manager RMI port: the bootstrap port for an
	 * unmanaged process, otherwise the deploymentmgr.rmi.port system property.
	 *
	 * @return      int
	 */
	private int getDeploymentMgrRMIPort() {
		final String METHOD = "getDeploymentMgrRMIPort"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// 2809 stays the result when the property is missing or not a number, or when processType_
		// is null and the comparison throws.
		int port = 2809;
		try {
			// An unmanaged process uses its own bootstrap port, which is -1 when the ORB lookup
			// failed.
			if (this.processType_.equalsIgnoreCase("UnManagedProcess"))
			    port = getAdminServerPort();
			else {
				String portStr = System.getProperty("deploymentmgr.rmi.port");

				try {
					if (portStr != null) {
						port = Integer.parseInt(portStr);
					} else {
						MSG_LOGGER.message(
								LogLevel.ERROR,
								this,
								METHOD, //$NON-NLS-1$
								"CYND4072E"
						);
					}
				} catch (Exception ignore) {
				    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ignore); //$NON-NLS-1$
				}
			}
		} catch (Exception exc) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return port;
	}

	/**
	 * Returns the Deployment Manager RMI host: the local host name for an
	 * unmanaged process, otherwise the deploymentmgr.rmi.host system property.
	 *
	 * @return String
	 */
	private String getDeploymentMgrRMIHost() {
		final String METHOD = "getDeploymentMgrRMIHost"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// localhost stays the result when the property is missing, when the local name cannot be
		// found, or when processType_ is null.
		String hostName = "localhost";

		try {
			if (this.processType_.equalsIgnoreCase("UnManagedProcess")) {
				hostName = InetAddress.getLocalHost().getHostName();
			}
			else {
				String hostStr = System.getProperty("deploymentmgr.rmi.host");
				if (hostStr != null) {
					hostName = hostStr;
				} else {
				    MSG_LOGGER.message(
				            LogLevel.ERROR,
				            this,
				            METHOD, //$NON-NLS-1$
				            "CYND4073E"
				    );
				}
			}
		} catch (Exception exc) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return hostName;
	}

	public String getAdminServerName() {
		// Reads the node name from the admin service only while nodeName_ is still null.
		if (nodeName_ != null)
			return nodeName_;

		nodeName_ = adminService_.getNodeName();
		return nodeName_;
	}

	/*
	 * Returns the bootstrap port of the ORB found in JNDI.
	 */
	public int getAdminServerPort() {
	    ORB orb = null;
	    // if already set, just return it
	    if (adminPort_ != -1)
	        return adminPort_;

	    try {
	        Context initialContext = new InitialContext();
	        orb = (ORB) initialContext.lookup("java:comp/ORB");
	    } catch (NamingException x) {
	        x.printStackTrace();
	    }
	    if (orb != null)
	        adminPort_ = orb.getBootstrapPort();

	    return adminPort_;
	}


	private synchronized void initializeAdminClient() {
		final String METHOD = "initializeAdminClient"; //$NON-NLS-1$
		String connType = null;
		AdminClient adminClient = null;
		String cstr;
	    Properties props = null;

		// Inverted logic: try SOAP client connection when user specifies SOAP.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "initializeAdminClient"); //$NON-NLS-1$

		// SOAP is chosen only when the property equals SOAP, ignoring case; any other value, or
		// none, selects the RMI connection string.
		connType = System.getProperty("deploymentmgr.connection.type");
		if (connType != null && connType.equalsIgnoreCase("SOAP")) {
			cstr = getDeploymentMgrSOAPConn();
	    }
		else {//Default to RMI client connection
			cstr = getDeploymentMgrRMIConn();
		}

		try {
			if (cstr != null && cstr.length() > 0) {

			    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			        TRC_LOGGER.log(LogLevel.DEBUG_MID, this, "initializeAdminClient", "cstr: "+cstr); //$NON-NLS-1$ //$NON-NLS-2$
				// cstr is host:port split at the first ':'; hostA:9809 gives host hostA and port
				// 9809. A string without ':' or with a non-numeric port throws, the catch logs
				// CYND4069E, and adminClient_ keeps its previous value.
				int i = cstr.indexOf(":");
                String nodeName = cstr.substring(0, i);
                int rmiConnPort = Integer.parseInt(cstr.substring(i + 1, cstr.length()));

				props = new Properties();
				props.put(AdminClient.CONNECTOR_HOST, nodeName);
				props.put(AdminClient.CONNECTOR_PORT, new Integer(rmiConnPort).toString());
				if (connType != null && connType.trim().equalsIgnoreCase
				("SOAP")) {
					props.put(AdminClient.CONNECTOR_TYPE,AdminClient.CONNECTOR_TYPE_SOAP);
					if (TRC_LOGGER.isLogging(LogLevel.INFO))
					    TRC_LOGGER.log(LogLevel.INFO, this, "initializeAdminClient", "AdminClientFactory will be used to obtain Dmgr AdminClient using SOAP."); //$NON-NLS-1$
				} else {
					props.put(AdminClient.CONNECTOR_TYPE,AdminClient.CONNECTOR_TYPE_RMI);
					if (TRC_LOGGER.isLogging(LogLevel.INFO))
					    TRC_LOGGER.log(LogLevel.INFO, this, "initializeAdminClient", "AdminClientFactory will be used to obtain Dmgr AdminClient using RMI."); //$NON-NLS-1$
				}
			} else {
				// With no connection string props stays null, and the loop below asks the admin
				// service for the deployment manager client instead.
				if (TRC_LOGGER.isLogging(LogLevel.INFO))
				    TRC_LOGGER.log(LogLevel.INFO, this, "initializeAdminClient", "AdminService will be used to obtain Dmgr AdminClient.");
			}
			final Properties prop = props;
			adminClient = (AdminClient)
			new CynAction() {
				public Object act() throws Exception {
				    // Retries until a client exists or the deadline passes. Example:
				    // itcam.init.max.dmgr.wait=30 gives a 30000 ms window, about 20 attempts 1.5 s
				    // apart; a missing value makes parseLong throw NumberFormatException, so the
				    // 60 s default applies.
				    final long startTime = System.currentTimeMillis();
                    // waiting for AdminClient Connection.
                    String waitingTimeStr = System.getProperty(ITCAM_DISCOVERING_TIMEOUT_PROPERTY_NAME);
					long waitingTime;
					try {
						waitingTime = Long.parseLong(waitingTimeStr) * 1000;
					}catch (NumberFormatException nfe) {
						waitingTime = ITCAM_DISCOVERING_DEFAULT_TIMEOUT_SECONDS * 1000;
					}
					final long endTime = startTime+waitingTime;
					AdminClient innerAdminClient = null;
					while (endTime > System.currentTimeMillis() && innerAdminClient == null) {
						try{
							if (cstr != null && cstr.length() > 0) {
								innerAdminClient = AdminClientFactory
										.createAdminClient(prop);
							} else {
								innerAdminClient = adminService_.getDeploymentManagerAdminClient();
							}
						} catch(Exception tooEarly) {
							//nothing to do, will sleep the thread and have another pass at it.
						}
						// The sleep also follows a successful attempt, so a connected client is
						// returned only after one more 1.5 s pause.
						try {
							Thread.currentThread();
							Thread.sleep(1500);
						} catch (InterruptedException interrupted) {
							// An interrupt restores the thread's interrupt flag and ends the wait
							// with whatever client exists so far.
							Thread.currentThread().interrupt();
							break;
						}
					}
					return innerAdminClient == null ? null : innerAdminClient ;
				}
			}.perform()
			;
			// Overwritten even with null, so a reconnect that times out drops an earlier client.
			adminClient_ = adminClient;

			if (adminClient_ != null) {
				TRC_LOGGER.log(LogLevel.INFO, this, "initializeAdminClient", "Dmgr Admin Client Created: "+adminClient_);
			}
			else {
				TRC_LOGGER.log(LogLevel.ERROR, this, "initializeAdminClient", "Dmgr Admin Client was NOT created as it could be down or unreachable.");
			}
		} catch (Exception exc) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
			MSG_LOGGER.message(
					LogLevel.FATAL,
					this,
					METHOD, //$NON-NLS-1$
					"CYND4069E", exc //$NON-NLS-1$
			);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "initializeAdminClient", adminClient_);

	}

	public AdminService getAdminService() {
		// These getters start initialization on first use, so the first call may block for the
		// whole admin client wait; getAdminClient can still return null afterwards.
		if (!isInitialized_) {
			initialize();
		}
		return adminService_;
	}

	public AdminClient getAdminClient() {
		if (!isInitialized_) {
			initialize();
		}
		return adminClient_;
	}

	private synchronized void initializeConfigService() {

	    final String METHOD = "initializeConfigService"; //$NON-NLS-1$
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "initializeConfigService"); //$NON-NLS-1$
	    try {
	        ConfigService cfg = null;

	        // An unmanaged process uses the local config service from ConfigServiceFactory. A null
	        // processType_ throws here, and the catch leaves configService_ unchanged.
	        if (processType_.equalsIgnoreCase("UnManagedProcess")) {
	            final AdminClient client = adminClient_;
	            cfg = (ConfigService)
	            new CynAction() {
	                public Object act() throws Exception {
	                    try {
	                        return ConfigServiceFactory.getConfigService();
	                    } catch (Exception e) {
	                        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	                        return null;
	                    }
	                }
	            }.perform();

	            TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "ConfigService for Unmanaged system: "+cfg); //$NON-NLS-1$

	        } else {
	            // A managed process needs adminClient_; without it cfg stays null and
	            // configService_ is set to null below.
	            if (adminClient_ != null) {
	                final AdminClient client = adminClient_;
	                if (client != null) {
	                    cfg = (ConfigService)
	                    new CynAction() {
	                        public Object act() throws Exception {
	                            try {
	                                return new ConfigServiceProxy(client);
	                            } catch (Exception e) {
	                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	                                return null;
	                            }
	                        }
	                    }.perform();
	                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "ConfigService for managed system: "+cfg); //$NON-NLS-1$
	                }
	            }
	        }
	        // Assigned on every pass that reaches it, replacing any earlier service, so
	        // connectToDmgr picks up a proxy over the new client.
	        configService_ = cfg;
	    } catch (Exception ignore) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ignore); //$NON-NLS-1$
	    }
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public ConfigService getConfigService() {
		if (!isInitialized_) {
			initialize();
		}
		return configService_;
	}

	/**
	 * Get the SOAP connection string (host:port) for the Deployment Manager
	 * from the deploymentmgr.soap.connection system property.
	 * @return connection string or null
	 */
	private String getDeploymentMgrSOAPConn() {
		final String METHOD = "getDeploymentMgrSOAPConn"; //$NON-NLS-1$
		String connString = null;
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			connString = System.getProperty("deploymentmgr.soap.connection");

			// Null is returned as is, and initializeAdminClient then falls back to the admin
			// service.
			if (connString == null) {
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "deploymentmgr.soap.connection is not defined"); //$NON-NLS-1$
				MSG_LOGGER.message(
						LogLevel.INFO,
						this,
						METHOD, //$NON-NLS-1$
						"CYND4074E"
				);
			}
		} catch (Exception exc) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, connString);
		return connString;
	}

	/**
	 * Get the RMI connection string (host:port): the local host and bootstrap
	 * port for an unmanaged process, otherwise the
	 * deploymentmgr.rmi.connection system property.
	 * @return connection string or null
	 */
	private String getDeploymentMgrRMIConn() {
		final String METHOD = "getDeploymentMgrRMIConn"; //$NON-NLS-1$
		String connString = null;
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			// Example for an unmanaged process: with appserver.rmi.host unset, local name hostA
			// and bootstrap port 2809, the result is hostA:2809.
			if (processType_.equalsIgnoreCase("UnManagedProcess")) {
				String hostName = System.getProperty("appserver.rmi.host");

				if ((hostName == null) || (hostName.length() == 0)){
 				    hostName = InetAddress.getLocalHost().getHostName();
				}

               int port = getAdminServerPort();
               connString = hostName;
               connString =  connString+":"+Integer.toString(port);
			} else {
				// Managed processes take the whole host:port string from
				// deploymentmgr.rmi.connection; null makes initializeAdminClient use the admin
				// service instead.
				connString = System.getProperty("deploymentmgr.rmi.connection");
				if (connString == null) {
					TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "deploymentmgr.rmi.connection is not defined");
	                MSG_LOGGER.message(
	                		LogLevel.DEBUG_MID,
	                        this,
	                        METHOD, //$NON-NLS-1$
	                        "CYND4074E"
	                );
				}
			}
		} catch (Exception exc) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, connString);
		return connString;
	}

	private String getORBlocalHost() {

		final String METHOD = "getORBlocalHost"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// Asks the process-wide ORB for its local host name, and returns null when globalORB gives
		// none.
		final ORB orb = GlobalORBFactory.globalORB();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		if (orb != null) {
			return orb.getLocalHost();
		}
		return null;
	}

	public String getProcessName() {
		return processName_;
	}

	public String getProcessType() {
		return processType_;
	}

	/**
	 * get Application Install Root (installedApps/cell under the user install
	 * directory), or null if it does not exist
	 */
	public String getAppInstallRoot() {

		// Returns the path only while it exists on disk, checking again on every call, so a
		// missing install tree gives null.
		if (appInstallRoot_ != null) {
			File appRoot = new File(appInstallRoot_);
			if (appRoot != null && appRoot.exists()) {
				return appRoot.getPath();
			}
			else
				return null;
		}
		return appInstallRoot_;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// Standalone walk: initializes the singleton, fetches this server's Transport config
		// objects and reads all attributes of each HTTPTransport.
		JMXDelegate jmx = JMXDelegate.getInstance();
		jmx.initialize();
		ArrayList hosts = new ArrayList();

		try {
			ObjectName[] tranConfObjs = jmx.getMBeanServerConfigObjects("Transport");
			if (tranConfObjs != null && tranConfObjs.length > 0) {
				String transType = null;
				for (int i = 0;i<tranConfObjs.length;i++) {
					if (tranConfObjs[i] != null) {
						transType = tranConfObjs[i].getKeyProperty("_Websphere_Config_Data_Type");
						if (transType != null && transType.equalsIgnoreCase("HTTPTransport")) {
							AttributeList attList = jmx.getConfigObjAttributes(tranConfObjs[i],null);
							if (attList != null) {
							   String host = null;
							   String attName = null;
							   Object attVal = null;
							   String scheme = null;
							   java.util.Iterator iter = attList.iterator();
							   int port = 0;
							   while(iter.hasNext()) {
								   final Attribute attr =  (Attribute)iter.next();
								   attName = attr.getName();
								   attVal = attr.getValue();
								   if (attVal != null && attName != null) {
									   // sslEnabled picks https or http, and address holds a
									   // nested AttributeList whose host and port entries give the
									   // endpoint.
									   if (attName.equalsIgnoreCase("sslEnabled")) {
										   if (((Boolean)attVal).booleanValue())
											   scheme = "https";
										   else
											   scheme = "http";
									   }
									   else if (attName.equalsIgnoreCase("address")) {
										   AttributeList addList = (AttributeList)attVal;
										   java.util.Iterator aiter = addList.iterator();
										   while(aiter.hasNext()) {
												Attribute addAtt = (Attribute)aiter.next();
												String addName = addAtt.getName();
												if (addName != null) {
													if (addName.equalsIgnoreCase("host")) {
														String hostVal = (String)addAtt.getValue();
														if (hostVal != null) {
															host = hostVal;
														}
													} else if (addName.equalsIgnoreCase("port")) {
														Integer portStr = (Integer)addAtt.getValue();
														if (portStr != null) {
															port = portStr.intValue();
														}
													}
												}
										   }
									   }
								   }
								}
							}
						}
					}
				}
			}
		} catch (Exception exc) {
			// ignored; the session is discarded below
		} finally {
			try {
		    	// The shared session is discarded whether or not the walk succeeded; with no
		    	// config service this call throws and the trace is printed.
		    	jmx.getConfigService().discard(jmx.getSession());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	public Set queryNames(final ObjectName objectname,final QueryExp queryexp)
	{
		final String METHOD = "queryNames";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, objectname, queryexp);
		Set mbeanSet = null;
		try {
			// Runs the caller's pattern and query against the local MBean server. Null means
			// failure, which callers must tell apart from an empty set.
			mbeanSet = (Set)new CynAction() {
				public Object act() throws Exception{
					try {
						return mbeanServer.queryNames(objectname, queryexp);
					}catch(Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					}
					return null;
				}
			}.perform();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, mbeanSet);
			return mbeanSet;
		} catch (Exception ignore) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ignore); //$NON-NLS-1$
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return null;
	}

	public WSStats[] getStatsByNames(final ObjectName perfOName_,final boolean flag, final String[] statnames) {
		final String METHOD = "getStatsByNames"; //$NON-NLS-1$
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{perfOName_, statnames,new Boolean(flag)});
		final Object params[] = new Object[2];
		// Wraps the stat path in one StatDescriptor and passes it as a one-element array together
		// with the flag. The signature strings must name the JVM types exactly, hence the [L...;
		// array form.
		StatDescriptor sd = new StatDescriptor(statnames);
		StatDescriptor[] sdarray = new StatDescriptor[1];
		sdarray[0] = sd;
		params[0] = sdarray;
		params[1] = new Boolean(flag);
		final String[] signature= { "[Lcom.ibm.websphere.pmi.stat.StatDescriptor;",
									"java.lang.Boolean",};
		WSStats[] wsStatsArray = null;
		try {
			// Unlike the other Perf calls, this invoke is made directly rather than through
			// CynAction; a failure is traced and null is returned.
			wsStatsArray = (WSStats[])mbeanServer.invoke(perfOName_, "getStatsArray", params, signature);
		}catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
		}
		return wsStatsArray;
	}

	public WSStats[] getStatsAdmin(final ObjectName perfOName_, final String appServerName, final ObjectName[] mbsd, final boolean flag) {
		final String METHOD = "getStatsAdmin";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{perfOName_, appServerName, mbsd, new Boolean(flag)});
		// Passes the MBean names as ObjectName[] with the flag; appServerName is only traced.
		// Returns null on failure.
		final Object params[] = new Object[2];
		params[0] = mbsd;
		params[1] = new Boolean(flag);
		final String[] signature= { "[Ljavax.management.ObjectName;",
									"java.lang.Boolean",};
		WSStats[] wsStatsArray = null;
		try {
			wsStatsArray = (WSStats[])new CynAction() {
				public Object act() throws Exception {
					try {
						return mbeanServer.invoke(perfOName_, "getStatsArray", params, signature);
					} catch (Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					}
					return null;
				}
			}.perform();
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, wsStatsArray);
		return wsStatsArray;
	}

	private String populateQueryString(String moduleType) {
		// Adds each key only when its value is known and always ends with *. Example: type Perf,
		// cell c1, node n1, process s1 give WebSphere:type=Perf,cell=c1,node=n1,process=s1,*; with
		// all four null the pattern is WebSphere:*, which matches every MBean in that domain.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("WebSphere:");
    	if(moduleType != null) {
    		sbuf.append("type=").append(moduleType).append(",");
    	}
    	if (cell_ != null) {
    		sbuf.append("cell=").append(cell_).append(",");
    	}
    	if(nodeName_ != null) {
    		sbuf.append("node=").append(nodeName_).append(",");
    	}
    	if(processName_ != null) {
    		sbuf.append("process=").append(processName_).append(",");
    	}
    	sbuf.append("*");
    	String query = sbuf.toString();
    	return query;
	}

	private void printAllMBeans(){
		final String METHOD = "printAllMBeans()";
		try {
			// A null type leaves the pattern limited to this cell, node and process, and each
			// match is printed to standard output.
			final ObjectName onQuery = new ObjectName(populateQueryString(null));
			Set objectNameSet = mbeanServer.queryNames(onQuery, null);
			if (objectNameSet != null) {
				ObjectName on=null;
				Iterator i = objectNameSet.iterator();
				while (i.hasNext()) {
					on = (ObjectName)i.next();
					if (on != null) {
						System.out.println("## Mbean: " + on);
					}
				}
			}
		}catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
		}
	}

	public boolean setInstrumentationLevel(final ObjectName perfOName_,final String moduleType,final String modPath, final int pmiLevel,final boolean recursive) {
		final String METHOD = "setInstrumentationLevel()";
		// A null Perf name or module type returns false before any work.
		if (perfOName_ == null || moduleType == null) {
			return false;
		}
		boolean result = true;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	    if (!isInitialized_) {
	    	initialize();
	    }

	    try {
	    	// Applies the level to every local MBean of the given type in this cell, node and
	    	// process through the per-MBean overload. The results of those calls and failures
	    	// inside act are not checked, so true means only that the action ran.
	    	final ObjectName onQuery = new ObjectName(populateQueryString(moduleType));
	    	new CynAction() {
	    		public Object act() throws Exception {
	    			try {
						Set objectNameSet = mbeanServer.queryNames(onQuery, null);
						if (objectNameSet != null) {
						   ObjectName on=null;
						   Iterator i = objectNameSet.iterator();
						   while (i.hasNext()) {
								on = (ObjectName)i.next();
								if (on != null) {
									setInstrumentationLevel(perfOName_, on, modPath, pmiLevel,recursive);
								}
							}
						}
	    			} catch (Exception e) {
	    				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	    			}
	    			return null;
	    		}
	    	}.perform();
	    } catch (Throwable exc) {
	    	// false comes only when building the pattern or running the action throws.
	    	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
	    	result = false;
	    }
	     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	     return result;
	 }

	public boolean setInstrumentationLevel(final ObjectName perfOName_,final ObjectName mbean, final String moduleName, final int pmiLevel, final boolean recursive) {
		final String METHOD = "setInstrumentationLevel";
		boolean result = true;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		if (!isInitialized_) {
		    initialize();
		}
		if (perfOName_ == null || mbean == null) {
			return false;
		}
		try {
			StatDescriptor sd = null;
			
			// A non-empty moduleName becomes a one-element StatDescriptor path; otherwise sd stays
			// null in the spec.
			if(moduleName != null && !moduleName.equals("")) {
				String[] fullPath = new String[1];
				fullPath[0]=moduleName;	
				sd = new StatDescriptor(fullPath);		
			}			
			final Object params[] = new Object[2];
			// The spec bundles the MBean, the optional descriptor and the level, and recursive
			// goes as a separate Boolean to match the two-entry signature.
			params[0] = new MBeanLevelSpec(mbean, sd, pmiLevel);
			params[1] = new Boolean(recursive);
			final String[] signature= { "com.ibm.websphere.pmi.stat.MBeanLevelSpec",
								  "java.lang.Boolean",};
			new CynAction() {
				public Object act() throws Exception {
					try {
						// The invoke's exception is traced inside act, so the method still returns
						// true; false comes only from failures outside it.
						mbeanServer.invoke(perfOName_, "setInstrumentationLevel", params, signature);
					}catch(Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this,METHOD, e);
					}
					return null;
				}
			}.perform();
		} catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);  //$NON-NLS-1$
			result = false;
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return result;
	}

	public void setStatisticSet(final String statisticSet) {
		final String METHOD = "setStatisticSet";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); //$NON-NLS-1$

	    if (!isInitialized_) {
	    	initialize();
	    }
	    // Nothing happens without a Perf MBean or for a null or empty set name.
	    if (perfOName_ == null || statisticSet == null || statisticSet.equals("")) {
	    	return;
	    }
	    try {
			final Object params[] = new Object[1];
			params[0] = statisticSet;
			final String[] signature = {"java.lang.String"};

			new CynAction() {
				public Object act() throws Exception {
					try {
						// The set name is read before and after the change only to trace it;
						// setStatisticSet is the call that changes state.
						String curr = (String)mbeanServer.invoke(perfOName_, "getStatisticSet", null, null);
						TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Old PMI Statistic Set: "+curr);
						mbeanServer.invoke(perfOName_, "setStatisticSet", params, signature);
						String newStr = (String)mbeanServer.invoke(perfOName_, "getStatisticSet", null, null);
						TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "New PMI Statistic Set: "+newStr);
					} catch (Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					}
					return null;
				}
			}.perform();
		} catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

    public void setCustomSetString(final String statisticSet, final boolean recursive) {
		final String METHOD = "setCustomSetString";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); //$NON-NLS-1$

	    if (!isInitialized_) {
	    	initialize();
	    }
	    if (perfOName_ == null || statisticSet == null || statisticSet.equals("")) {
	    	return;
	    }
	    try {
			final Object params[] = new Object[2];
			params[0] = statisticSet;
			params[1] = new Boolean(recursive);
			final String[] signature = {"java.lang.String", "java.lang.Boolean"};

			new CynAction() {
				public Object act() throws Exception {
					try {
						setStatisticSet("custom"); //need to set to custom before this takes effect;
						String curr = (String)mbeanServer.invoke(perfOName_, "getCustomSetString", null, null);
						TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Old PMI Custom Statistic Set: "+curr);
						// The set string and the recursive flag go in as String and Boolean. The
						// setStatisticSet call above catches its own errors, so this step runs
						// even when switching to custom failed.
						mbeanServer.invoke(perfOName_, "setCustomSetString", params, signature);
						String newStr = (String)mbeanServer.invoke(perfOName_, "getCustomSetString", null, null);
						TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "New PMI Custom Statistic Set: "+newStr);
					} catch (Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
					}
					return null;
				}
			}.perform();
		} catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc); //$NON-NLS-1$
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}


    public String getCellName() {
    	return cell_;
    }

	public String getNodeName() {
		return nodeName_;
	}

	public Session getSession(){
		return session;
	}

	public ClusterData getClusterData() {
		// Returns the ClusterData from the last three-argument getClusterName call, or null.
		return m_clusterData;
	}

    /**
     * Checks whether the server belongs to a cluster and returns the cluster
     * name marked "(Dynamic)" or "(Static)", or null.
     * @param appServerName
     * @param nodeName
     * @return String
     */
    public String checkForCluster(String appServerName, String nodeName){
       	final String METHOD = "checkForCluster(String appServerName, String nodeName)";
    	String clusterName = null;
    	String query = null;
    	ObjectName clusterMgrObjName = null;
    	ObjectName  clusterObjName = null;
    	Set objNameSet= null;
    	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "checkForCluster(String appServerName, String nodeName)", appServerName, nodeName); //$NON-NLS-1$

    	try {
			if(!isInitialized_){
				initialize();
			}
			// Only a managed process is checked; an unmanaged process, or a null processType_,
			// returns null.
			if (processType_ != null && !processType_.equalsIgnoreCase("UnManagedProcess")) { // managed process, running under a dmgr.

				// Stored for connectToDmgr, which repeats this check after a reconnect.
				m_appServerName = appServerName;
				m_nodeName = nodeName;
				// find the ClusterMgr MBean
				query =	"WebSphere:type=ClusterMgr,*"; 
				// The ClusterMgr lookup goes through adminClient_, and null comes back when there
				// is no client or the query fails.
				objNameSet = remoteQuery(query); 
				if (objNameSet != null) {
					Iterator it = objNameSet.iterator();
					if (it.hasNext()) { // Use first MBean.
				    	// The first ClusterMgr found is asked which cluster holds appServerName on
				    	// nodeName; the three-argument getClusterName also stores the ClusterData
				    	// in m_clusterData for the dynamic branch below.
				    	clusterMgrObjName = (ObjectName) it.next();

				    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "checkForCluster(String appServerName, String nodeName)",
							    "ClusterMgr OBJNAME: " + clusterMgrObjName); //$NON-NLS-1$
						//
				    	// check ClusterMgr for a cluster containing the server
				    	clusterName = getClusterName(appServerName,	nodeName, clusterMgrObjName);
				    		
					}		
				} else {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "checkForCluster(String appServerName, String nodeName)",
						    "Mbean ClusterMgr does not exist"); //$NON-NLS-1$				
				}

				// Step 2: check if this server belongs to a cluster and, if so,
				// determine if it is dynamic
			    	if ( clusterName != null  )
			    	{
					    // Example results: cl1(Dynamic) or cl1(Static); null when the server is in
					    // no cluster.
					    m_dynamic = checkClusterType(clusterName);
				    if ( m_dynamic )
				    {
						clusterName = clusterName+ "(Dynamic)";
		          
						OdcListener odcListener = null;
						boolean isMaintenanceMode = false;
						try {
							// The ODC listener is tried first; if getting it or its state throws,
							// odcListener is null and the cluster MBean path below is used
							// instead.
							odcListener = OdcListener.getInstance();
							isMaintenanceMode = odcListener.isInMaintenanceMode();
						} catch (Throwable ex){
							TRC_LOGGER.log(LogLevel.WARN, this, "checkForCluster(String appServerName, String nodeName)",
							    "Unable to obtain ODC Listener due to " + ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
							odcListener = null;
						}
						
						//Determine if it's in maintenance mode
						//We have to rely on the MBean method when ODC isn't available
						if (odcListener == null && m_clusterData.clusterObjectName != null) {
							// getAvailability returning false counts as maintenance mode, while
							// true or null count as not. setNotify then registers a listener on
							// the cluster MBean for later usable and unusable events.
							Boolean available =
								getAvailability(appServerName, nodeName, m_clusterData.clusterObjectName);
							isMaintenanceMode = available != null && !available.booleanValue();
							setNotify(appServerName, nodeName, m_clusterData.clusterObjectName);
						}
						if(odcListener == null && m_clusterData.clusterObjectName == null)  {
							if (TRC_LOGGER.isLogging(LogLevel.WARN))
								TRC_LOGGER.log(LogLevel.WARN, this, "checkForCluster(String appServerName, String nodeName)",
						            "Dynamic server status cannot be monitored since both ODC and Cluster MBeans are not available."); //$NON-NLS-1$						
						}
						else {
							if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
								StringBuffer traceBuff = new StringBuffer();
								traceBuff.append(odcListener != null ? "On Demand Configuration (ODC)"  : "Cluster MBean")
										.append(" will be used to obtain server maintenance mode status.")
										.append(" Server ").append(appServerName)
										.append(" is currently ").append(isMaintenanceMode ? "" : " NOT ")
										.append("in maintenance mode.");
								TRC_LOGGER.log(LogLevel.INFO, this,
									"checkForCluster(String appServerName, String nodeName)", traceBuff.toString());
							}
						}
                    // availability is 0 in maintenance mode, else 1
						if (isMaintenanceMode){
					        // Written as a JVM-wide system property on every dynamic check, so
					        // other code in the process can read the latest state.
					        System.setProperty("am.availability", "0");
						}
						else
						{
	  	    			System.setProperty("am.availability", "1");
					    }
					    } else {
					      clusterName = 	clusterName + "(Static)";
					    }
				        }
			}
		} catch (Exception ex) {
		    // Any failure is traced and the name found so far is returned, possibly without its
		    // (Dynamic) or (Static) suffix.
		    TRC_LOGGER.exception(LogLevel.ERROR, this, "checkForCluster(String appServerName, String nodeName)", ex); //$NON-NLS-1$
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "checkForCluster(String appServerName, String nodeName)", clusterName); //$NON-NLS-1$

		return clusterName;
    
    }
    /**
     * Call the ClusterMgr Mbean to determine if this server is running in a cluster and, if so, it's name.
     * @param appServerName
     * @param nodeName
     * @return
     */
    public String getClusterName(String appServerName, String nodeName, ObjectName clusterObjName) {
    	final String METHOD = "getClusterName(final String appServerName, final String nodeName, final ObjectName clusterObjName)";//$NON-NLS-1$
    	String clusterName = null;
         
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{appServerName, nodeName, clusterObjName});

    	try {
    		// Cleared first so a failed or skipped lookup does not leave ClusterData from an
    		// earlier call.
    		m_clusterData = null;
            
    		if (adminClient_ != null){
	    		m_clusterData = (ClusterData) new CynAction() {
	    			public Object act() throws Exception {
        				try {
        					final Object[] params = new Object[2];
        					params[0] = appServerName;
        					params[1] = nodeName;

        					final String[] signature = { "java.lang.String", "java.lang.String" };
        					// clusterObjName here is the ClusterMgr MBean; retrieveClusterByMember
        					// takes the server and node names, and the clusterName of the returned
        					// ClusterData becomes the result.
        					return adminClient_.invoke(clusterObjName, "retrieveClusterByMember", params, signature);
        				}catch (Exception e){
        					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
        					return null;
        				}
       				}
	    		}.perform();
    		}
            
    		if (m_clusterData != null) {
	    		clusterName = m_clusterData.clusterName;
	    	}
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"ClusterData Object: " + m_clusterData + "  Cluster Name: " + clusterName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    	} catch (Exception ex){
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
 
    	}

    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, clusterName); //$NON-NLS-1$

    	return clusterName;
    }

    /**
     * Invokes getAvailable on the cluster MBean to determine whether this
     * server is available.
     * @param appServerName
     * @param nodeName
     * @param ObjectName to query on
     * @return Boolean indicating if this server (running in a cluster) is "up" or "down"
     */
    public Boolean getAvailability(String appServerName, String nodeName,ObjectName clusterObjName) {
    	final String METHOD = "getAvailability(final String appServerName, final String nodeName, final ObjectName clusterObjName)";//$NON-NLS-1$
		Boolean avail = null;
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{appServerName, nodeName, clusterObjName});

    	try {
 
    		// Without an admin client, or when getAvailable fails, null is returned, which
    		// checkForCluster treats as not in maintenance.
    		if (adminClient_ != null) {
	    		avail = (Boolean) new CynAction() {
	    			public Object act() throws Exception{
			    		try {
		    				Object[]   params  = new Object[2];
		    				params[0] = appServerName;
		    				params[1] = nodeName;
		    				String[] signature = { "java.lang.String",
		    						               "java.lang.String"};
				
		    				return adminClient_.invoke(
		    						clusterObjName,
									"getAvailable",//$NON-NLS-1$
									params,
									signature);
			    		}catch(Exception e) {
			    			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
				    		return null;			
			    		}
	    			}
    	    	}.perform();
    		}
    		
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Availability: " + avail); //$NON-NLS-1$

 
    	} catch (Exception ex){
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
		}

    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, avail); //$NON-NLS-1$

    	return avail;
   }


    /**
     * This will determine if the clustername passed in is a dynamic cluster.
     * @param  clusterName name
     * @return  boolean indicating dynamic or static
     */
    public boolean checkClusterType(String clusterName){
    	final String METHOD = "checkClusterType(String clusterName)";//$NON-NLS-1$
    	String  dynClusterNames = null;
    	String  query = null;
    	Set objNameSet= null;
    	ObjectName on = null;
    	boolean dynamic = false;
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clusterName);

    	try {
		    query =	"WebSphere:type=DynamicClusterConfigUtil,*"; //$NON-NLS-1$
		    // Looks up DynamicClusterConfigUtil through the admin client and asks the first match.
		    // Returns false when there is no such MBean or no admin client.
		    objNameSet = remoteQuery(query); 
			if (objNameSet != null) {
				Iterator it = objNameSet.iterator();
				if (it.hasNext()) { // Use first MBean.
				    	on = (ObjectName) it.next();
				    	
				    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
								    "DynamicClusterConfigUtil OBJNAME: " + on); //$NON-NLS-1$
					//
				   	// check if cluster is dynamic
				    dynamic = checkClusterForDynamic(clusterName, on);
				    
					}
			    	
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					    "Mbean DynamicClusterConfigUtil does not exist"); //$NON-NLS-1$
				
		    }
		    
		} catch (Exception ex){
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
		}
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(dynamic));

		return dynamic;
   }

    /**
     * This will determine if the clustername passed in is a dynamic cluster.
     * @param String clusterName name
     * @param  ObjectName clusterConfigUtilObjName
     * @return boolean indicating dynamic or static
     */
    public boolean checkClusterForDynamic(String clusterName, ObjectName clusterConfigUtilObjName){
    	final String METHOD = "checkClusterForDynamic(final String clusterName, finalal ObjectName clusterConfigUtilObjName)";//$NON-NLS-1$
    	boolean dynamic = false;
     	String[] dynClusters = null;
     	   	
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clusterName, clusterConfigUtilObjName);
    	 	
    	try {
    		if (adminClient_ != null)  { 
    			dynClusters = (String[]) (new CynAction() {
    				public Object act() throws Exception{
 			    		try {		    				
		    				return adminClient_.invoke(
		    							clusterConfigUtilObjName,
										"getDynamicClusterNames",//$NON-NLS-1$
										null,
										null);
			    		}catch(Exception e) {
			    			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e); //$NON-NLS-1$
				    		return null;			
			    		}
	    			}
    	    	}.perform());
    			
    		} 
    		
			if (dynClusters != null) {
				for(int i=0; i < dynClusters.length; i++)
				{
						// Names are compared trimmed and ignoring case, so ' Cl1' matches 'cl1',
						// and the loop stops at the first match. A null entry reached before a
						// match throws, the catch traces it, and false is returned.
						if(dynClusters[i].trim().equalsIgnoreCase(clusterName.trim()))
						{
							dynamic = true;
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD,
								"Cluster Name " + clusterName + " matched"); //$NON-NLS-1$ //$NON-NLS-2$
							break;
						}
				}
		    }
    	} catch (Exception ex) {
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
		}
	
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(dynamic));

    	return dynamic;
    }
    
    /**
     * Query the MBeans.
     * @param String query
     * @return set
     */
    public Set remoteQuery(String query) {
    	final String METHOD = "remoteQuery(String query)";
    	final String query_ = query;
    	Set objNameSet= null;
    	
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, query);
    	    	
    	try {
    		if(!isInitialized_) {
				initialize();
			}
        	// Unlike queryNames, this runs against adminClient_, not the local MBean server.
        	// Returns null without a client or on failure.
        	if (adminClient_ != null)  { 
        		objNameSet = (Set)(new CynAction() {
       			public Object act() throws Exception{
       				try {
		                return adminClient_.queryNames(new ObjectName(query_), null);
       				} catch(Exception e) {
       					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
       				}
       				return null;
       			}
           	}.perform()); 
        	}
    	} catch (Exception ex) {
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
    	}
    	
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, objNameSet);
        
        return objNameSet;
    }

    /**
     * Set the notification listener.
     * @param String appServerName
     * @param  String nodeName
     * @param  OBjectName clusterObjName
     */
    public void setNotify(String appServerName, String nodeName, ObjectName clusterObjName) {
        final String METHOD = "setNotify(final String appServerName, final String nodeName, final ObjectName clusterObjName)";//$NON-NLS-1$
        final String appServerName_ = appServerName;
        final String nodeName_ = nodeName;
        final ObjectName clusterObjName_ = clusterObjName;
        Object object = null;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{appServerName, nodeName,clusterObjName});

        try {
        	if (adminClient_ != null) {
            	object = new CynAction() {
        			public Object act() throws Exception{
        	            try {
        	                // Only cluster.member.usable and cluster.member.unusable notifications
        	                // pass the filter. Each call registers another listener object, and
        	                // none is removed here.
        	                final NotificationFilterSupport notificationFilter = new NotificationFilterSupport();
        	                notificationFilter.enableType("cluster.member.usable");//$NON-NLS-1$
        	                notificationFilter.enableType("cluster.member.unusable");//$NON-NLS-1$
        	                adminClient_.addNotificationListener(
        	                		clusterObjName_,
                        			new DynamicNotificationListener(appServerName_, nodeName_),
			                    	notificationFilter,
			                    	null);
	            	    	if (TRC_LOGGER.isLogging(LogLevel.INFO))
	            	    		TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
	            	    			"Notification Listener registered successfully for " + appServerName_ + "  " + nodeName_); //$NON-NLS-1$ //$NON-NLS-2$
	        	        } catch (Exception e) {
	        	        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	        	        }	
            		return null;
            	}
        	}.perform();		
        } 	
        
        } catch(Exception ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     * Check for AdminClient connection. Re-establish connection, if down.
     */

    public void checkAdminClient() {

        final String METHOD = "checkAdminClient()";//$NON-NLS-1$
        boolean stat = false;
        // This local variable hides the shared session field and only holds the isAlive result.
        Session session       = null;
        final long maxAdminClientWaitTime = 15000L;//in milliseconds
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // Only managed processes are checked. With a client, isAlive is polled every 2 s for up to
        // 15 s; without one, connectToDmgr rebuilds it.
        if (processType_ != null && !processType_.equalsIgnoreCase("UnManagedProcess")) {
        try {

        	if (adminClient_ != null) {
        		final long startTime = System.currentTimeMillis();
        		final long endTime = startTime+maxAdminClientWaitTime;
        		do {
	    			try {
						session = adminClient_.isAlive();
		                if (dmgrConnectExceptionLogged) {
		                    if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
		                        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Dmgr connection reestablished."); //$NON-NLS-1$
		                    }
		                    dmgrConnectExceptionLogged = false;
		                }
	    			} catch (Exception ex) {
                        // Only the first failure of an outage is traced; when isAlive later
                        // succeeds, the flag is cleared and one recovery line is logged.
                        if (!dmgrConnectExceptionLogged) {
                            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                            dmgrConnectExceptionLogged = true;
                        }
		            }
                    // A client that does not answer within 15 s is kept as it is; only a null
                    // adminClient_ leads to a reconnect.
                    if(session == null) {
                        try {
                            // InterruptedException is ignored here, so the loop goes on until the
                            // deadline.
                            Thread.sleep(2000);
                        }catch(InterruptedException iex){
                            //nothing.
                        }
                    }
        		}while( session == null && System.currentTimeMillis() <  endTime);
        	} else {
        		connectToDmgr();
        	}

        } catch(Exception ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex); //$NON-NLS-1$
        }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }
 
 	/**
 	 * Reconnect
 	 */
     private void connectToDmgr() {
         //Re-initialize connection and discover cluster
         initializeAdminClient();
     	          	

     	// initializeAdminClient may block for the whole discovery wait. Only when a client exists
     	// are the config service proxy and the cluster check redone, with the server and node
     	// stored by the last checkForCluster call; before any such call both are null.
     	if (adminClient_ !=null) {
     		// Initialize config service and proxy.
     		initializeConfigService();
     		
     		checkForCluster(m_appServerName, m_nodeName);
 		} 	
 	}
     
}
