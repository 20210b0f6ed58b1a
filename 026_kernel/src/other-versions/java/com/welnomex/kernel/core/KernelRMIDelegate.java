/*
 * Keeps the kernel's registry of components and serves their configuration. A component joins with
 * a MarshalledObject stub and a ServiceAttribute, gets back a ServiceContract, and renews it by
 * joining again; other components find it through lookup and the getAll* queries. Registry state
 * lives in in-memory Hashtables keyed by RegistrationKey, component ID and service ID. Probe,
 * trap, schedule and system configurations, SERVERS rows, SMF ownership, polling web servers and
 * GPS masks live in the database, reached through DbAccess with the static JDBC settings that
 * initKernel reads. The constructor runs initKernel before it starts the contract monitor,
 * codebase server, availability reporter and RFS server threads, because they use the static ports
 * and durations it sets. A leave, or an expiry that the contract monitor passes to
 * removeRegisteredServiceProxy, undoes the join's bookkeeping, and the notify methods push
 * configuration changes to the registered services.
 */
package com.welnomex.kernel.core;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;
import com.welnomex.common.uuid.UUIDGenerator;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.avm.PSAVMData;
import com.welnomex.kernel.avm.ProbeAVMData;
import com.welnomex.kernel.codebase.HTTPCodebaseServer;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ProbeConfigNotification;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ScheduleConfigNotification;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.common.TrapConfigNotification;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.config.OctigateConfig;
import com.welnomex.kernel.config.ProbeConfigUtil;
import com.welnomex.kernel.config.ScheduleConfigUtil;
import com.welnomex.kernel.config.SystemConfigUtil;
import com.welnomex.kernel.config.TrapConfigUtil;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.welnomex.kernel.rfs.RFSServer;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;
import com.welnomex.kernel.rmi.CynExpThreadPool;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.welnomex.kernel.util.Logger;
import com.welnomex.model.ServerStatRecord;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf {

	public final static String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft"
			+ "\n5724-L62\n\n(C) Copyright Examplesoft 2005 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"
			+ "@(#)53   1.5   kernel.core/src/java/com/welnomex/kernel/core/KernelRMIDelegate.java, am_kernel.core, claret 12/31/04 00:53:53\n";

	/**
	 * Method names invoked by reflection on controller stubs; each must match the remote method
	 * name exactly, since getMethod throws NoSuchMethodException otherwise and the caller then
	 * logs the error or falls back.
	 */
	private final String PPECONTROLLER_GETADMINSERVERNAME_METHOD_NAME = "getAdminServerName";
	private final String PPECONTROLLER_GETAPPSERVERNAME_METHOD_NAME = "getAppServerName";
	private final String PPECONTROLLER_GETLISTENINGPORT_METHOD_NAME = "getListeningPort";
	private final String PPECONTROLLER_GETMONITORINGLEVEL_METHOD_NAME = "getMonitoringLevel";
	private final String PPECONTROLLER_GETAPPSERVERINFO_METHOD_NAME = "getAppServerInfo";
	private final String PPECONTROLLER_GETJREINFO_METHOD_NAME = "getJREInfo";

	/**
	 * Getters on the app server info and JRE info objects that a controller returns; only
	 * getOldProbeInfo uses them.
	 */
	private final String APPSERVERINFO_GETPRODUCTVERSION_METHOD_NAME = "getProductVersion";
	private final String JREINFO_GETMINIMUMHEAPSIZE_METHOD_NAME = "getMinimumHeapSize";
	private final String JREINFO_GETMAXIMUMHEAPSIZE_METHOD_NAME = "getMaximumHeapSize";

	/**
	 * alertPS calls this on a publisher with (componentID, false) to tell it that one of its
	 * probes left.
	 */
	private final String PPEPUBLISH_SENDAVAILABILITYNOTIFICATION_METHOD_NAME =
		"sendAvailablityNotification";

	/**
	 * Used by AvailabilityReporter: setComponentID gives the archive agent this kernel's ID, and
	 * getProducer("availability") returns the queue object whose enqueue method takes the status
	 * records.
	 */
	private final String AASERVICE_SETCOMPONENTID_METHOD_NAME = "setComponentID";
	private final String AASERVICE_GETPRODUCER_METHOD_NAME = "getProducer";

	private final String PRODUCER_ENQUEUE_METHOD_NAME = "enqueue";
	
	/**
	 * Polling agent operations: manage and unmanage take an ArrayList of WebServerInfo,
	 * getManagedWebServers returns one, and addWebServer, removeWebServer and isWebServerManaged
	 * act on a single server.
	 */
	private final String POLLINGAGENT_MANAGE_METHOD_NAME = "manage";
	private final String POLLINGAGENT_UNMANAGE_METHOD_NAME = "unmanage";
	private final String POLLINGAGENT_GETWEBSERVERSLIST_METHOD_NAME = "getManagedWebServers";
	private final String POLLINGAGENT_ADDWEBSERVER_METHOD_NAME = "addWebServer";
	private final String POLLINGAGENT_REMOVEWEBSERVER_METHOD_NAME = "removeWebServer";
	private final String POLLINGAGENT_ISWEBSERVERMANAGED_METHOD_NAME = "isWebServerManaged";


	/**
	 * RegistrationKey to the MarshalledObject stub of each registered service; a rejoin under a
	 * new service ID creates a new key, so each key stands for one registration.
	 */
	Hashtable regDB;

	/**
	 * Generic component ID to a Vector of the dynamic IDs of the controllers and probes registered
	 * under it; getAllClonesID and isPresentInPIDStore read it.
	 */
	Hashtable pidDB;

	/**
	 * Controller component ID to the ControllerAVMData from the controller's last lease extension;
	 * the enabled flag is cleared when one of the controller's probes leaves.
	 */
	Hashtable probeInfoDB;

	/**
	 * Component ID to RegistrationKey; indexByServiceID below maps service ID to the same key.
	 * join, leave and removeRegisteredServiceProxy keep both indexes in step with regDB.
	 */
	Hashtable indexByComponentID;

	Hashtable indexByServiceID;

	/**
	 * Service name to the ServiceProvider that remembers which service IDs lookup has handed out
	 * for name-only lookups.
	 */
	Hashtable roundRobin;

	/**
	 * Probe component ID to the latest ProbeAVMData from the probe's lease extension; a probe's
	 * entry is cleared on its first join.
	 */
	Hashtable rawProbeAVMStore;

	/**
	 * Probe component ID to the PSAVMData reported by publishers; an existing entry is refreshed
	 * in place, so its incremental counts stay relative to the previous report.
	 */
	Hashtable rawPSAVMStore;
	
	/**
	 * Polling agent component ID to the ArrayList of WebServerInfo it manages; a list is locked on
	 * itself while it changes, and a new list is created under pollingLock.
	 */
	Hashtable indexByPAId = new Hashtable();
	
	/**
	 * IMS complex component ID to the component ID of the publisher that lookup assigned to it, so
	 * later IMS lookups return the same publisher; entries that point at a publisher are dropped
	 * when that publisher leaves.
	 */
	Hashtable imsPStable = null;
	
	/**
	 * Polling agent that lookupPollingAgent handed out last, read and written only under
	 * pollingLock; null makes the next call start at the first agent.
	 */
	ServiceProxy lastPollingAgent;
	
	Object pollingLock = new Object();
	
	/**
	 * GPS mask settings: a probe configuration's detail holds the mask under GPSMASK as a binary
	 * string of gps.gpsMaskLength digits, 10 when that property is unset.
	 */
	public final static int DEFAULT_GPS_MASK_LENGTH = 10;
	public final static String GPS_MASK_PROP_NAME = "GPSMASK";
	public final static String GPS_ENABLED_PROP_NAME = "gps.enableGPS";
	public final static String GPS_MASK_LENGTH_PROP_NAME = "gps.gpsMaskLength";

	// default value in milliseconds
	public final static int DEFAULT_STATUS_UPDATE_TIME = 60000;

	// used for synchronizing firstjoin of polling agents
	Object firstJoinPALock = new Object(); 
	
	/**
	 * Kernel properties; initKernel reads the ports, durations and JDBC settings from them once,
	 * and the GPS settings are read from them on each use.
	 */
	private Properties properties;

	//the port number for the codebase server
	private static int codebasePort;

	//the location of the codebase jar file
	private static String codebaseLibPath;

	//the port number for the RMI server
	private static int rmiPort;
	//the port number for the RFS server
	private static int rfsPort;
	//the duration in msec. to give contractMonitor to check for expired contract
	private static int duration;

	//the count specifying the maximum number contract expiration detections
	//before removing the Kernel's clients.
	private static int maxFailureCount;

	/**
	 * stop sets this before it interrupts the availability reporter; it is volatile so the
	 * reporter's loop and catch block see the change at once. It is static, so every delegate in
	 * the JVM shares it.
	 */
	private static volatile boolean shutdown = false;

	private static Thread thread = null;

	/**
	 * JDBC settings set by initKernel; each database method opens its own DbAccess with them, and
	 * initKernel also hands them to the four configuration utility classes.
	 */
	private static String driver;
	
	private static String url;
	
	private static String dbUser;
	
	private static String dbPassword;

	/**
	 * component.id of this kernel; the availability reporter sends it to the archive agent.
	 */
	private static String kernelID;

	private static Date startTime;

	/**
	 * Running totals of the records the availability reporter has enqueued as available,
	 * unavailable and disabled; they grow each round and are never reset.
	 */
	private static long availableCount;

	private static long unavailableCount;

	private static long disabledCount;

	/**
	 * RMI proxy that exposes this kernel; the delegating getters near the end and RFSServer use
	 * it, and it must be a KernelRMIImpl for the casts in init and setThreadPoolProps.
	 */
	private WelnomexRMIProxy proxy_;

	private Log log_;

	/**
	 * Thread that expires contracts; init starts it and stop ends it, and setRFSCBSPoolProps tunes
	 * its pool under option A.
	 */
	private ContractMonitor monitor_;

	/**
	 * Codebase HTTP server thread; its pool is option B of setRFSCBSPoolProps.
	 */
	private HTTPCodebaseServer cbsServer_;

	/**
	 * RFS server thread; its pool is option C of setRFSCBSPoolProps.
	 */
	private RFSServer rfsserver_;

	private AvailabilityReporter avmReporter_;

	/**
	 * Sleep of UpdateManagingServerStatus in ms: status.updateTime in seconds times 1000, e.g. 30
	 * gives 30000.
	 */
	private static int statusUpdateTime;

	/**
	 * Constructor
	 * @param proxy
	 * @param log
	 * @throws Exception
	 * @throws IOException
	 */
	public KernelRMIDelegate(WelnomexRMIProxy proxy, Log log, Properties props)
		throws Exception, IOException {

		// The tables must exist before init runs, because init starts threads, such as the
		// availability reporter, that call back into this object.
		this.properties = props;
		this.regDB = new Hashtable();
		this.pidDB = new Hashtable();
		this.probeInfoDB = new Hashtable();
		this.indexByComponentID = new Hashtable();
		this.indexByServiceID = new Hashtable();
		this.roundRobin = new Hashtable();
		this.rawProbeAVMStore = new Hashtable();
		this.rawPSAVMStore = new Hashtable();
		this.imsPStable = new Hashtable();

		// The log must be set before init, because initKernel reports missing properties through
		// log_.
		setRMIProxy(proxy);
		setLog(log);
		init();
	}

	/**
	 *
	 * @param proxy
	 */
	public void setRMIProxy(WelnomexRMIProxy proxy) {
		this.proxy_ = proxy;
	}

	/**
	 *
	 * @return
	 */
	public WelnomexRMIProxy getRMIProxy() {
		return this.proxy_;
	}

	/**
	 *
	 * @param log
	 */
	public void setLog(Log log) {
		this.log_ = log;
	}

	/**
	 * Only the settings read on each use, such as the GPS settings, follow a change here; the
	 * ports and JDBC settings were read once by initKernel.
	 */
	public void setProperties(Properties props) {
		this.properties = props;
	}

	/**
	 *
	 * @throws Exception
	 */
	private void init() throws Exception {
		// initKernel must come first: the monitor is built with the static duration and
		// maxFailureCount and the codebase server with codebasePort, all set there. A missing or
		// bad property throws KernelInitializationException before any thread starts.
		this.initKernel();

		monitor_ =
			new ContractMonitor(
				this,
				duration,
				maxFailureCount,
				log_,
				this.properties);
		monitor_.setPriority(Thread.MAX_PRIORITY);
		monitor_.setName("CONTRACTMTR");
		monitor_.start();

		cbsServer_ =
			new HTTPCodebaseServer(codebasePort, codebaseLibPath, this.properties);
		cbsServer_.setName("CBSERVER");
		cbsServer_.start();

		AvailabilityReporter avmReporter = new AvailabilityReporter(this);
		avmReporter_ = avmReporter;
		avmReporter.setPriority(Thread.MAX_PRIORITY);
		avmReporter.setName("AVMMANAGER");
		avmReporter.start();

		Thread.currentThread().sleep(2000);

		// The cast requires proxy_ to be a KernelRMIImpl; another class fails here with
		// ClassCastException after the first three threads have already started.
		rfsserver_ =
			new RFSServer((KernelRMIImpl) proxy_, rfsPort, this.properties);
		rfsserver_.setName("RFSSERVER");
		rfsserver_.start();

		log_.info("CYNK0019I");

		// Set the kernel RMI thread pool props.
		setThreadPoolProps();

	}

	/**
	 * This method is used to obtain the thread pool props from the properties object
	 * and set them for the kernel RMI thread pool.
	 */
	private void setThreadPoolProps() {

		// Builds
		// maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut
		// from the KernelRMIThreadPool.threadpool.* properties, in that order, which
		// setThreadPoolProperties expects. With every property unset the string is
		// 30,5,5,5,180000,600000. Any failure is printed and not thrown.
		String props = "";
		String temp = null;
		String name = "KernelRMIThreadPool";

		try {
			if (this.properties != null) {

				// MaxPoolSize
				temp =
					this.properties.getProperty(
						name + ".threadpool.maxPoolSize",
						"30");
				// getProperty with a default never returns null, so this only trims spaces around
				// the value.
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp + ",";

				// MinPoolSize
				temp =
					this.properties.getProperty(
						name + ".threadpool.minPoolSize",
						"5");
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp + ",";

				// PoolSizeIncrement
				temp =
					this.properties.getProperty(
						name + ".threadpool.poolSizeIncrement",
						"5");
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp + ",";

				// ThreadPriority
				temp =
					this.properties.getProperty(
						name + ".threadpool.threadPriority",
						"5");
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp + ",";

				// ThreadTaskTimeOut
				temp =
					this.properties.getProperty(
						name + ".threadpool.threadTaskTimeOut",
						"180000");
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp + ",";

				// IdleThreadTimeOut
				temp =
					this.properties.getProperty(
						name + ".threadpool.idleThreadTimeOut",
						"600000");
				if (temp != null) {
					temp = temp.trim();
				}
				props += temp;

			} else {
				// Without properties the same default string is sent.
				props = "30,5,5,5,180000,600000";
			}

			((KernelRMIImpl)proxy_).setThreadPoolProperties(props);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 *
	 * @param componentID
	 */
	private void alertPS(String componentID) {
		try {
			// Finds the probe's publisher in the RELATIONSHIP table, looks up that publisher's
			// PPEPUBLISH registration and tells it the probe is unavailable. A probe with no
			// relationship, or a publisher that is no longer registered, gets no call; reflection
			// and lookup errors are logged, not thrown.
			String psID = this.getRelationshipByClientID(componentID);
			if (psID != null) {
				log_.info("CYNK0020I", new String[] { psID, componentID });

				ServiceProxy proxy =
					lookup(new ServiceAttribute("PPEPUBLISH", psID));
				if (proxy != null) {
					Object obj = proxy.getService();
					// stringClass is filled by classForName on first use and reused by later
					// calls.
					Method method1 =
						obj.getClass().getMethod(
							PPEPUBLISH_SENDAVAILABILITYNOTIFICATION_METHOD_NAME,
							new Class[] {
								stringClass == null
									? (stringClass =
										classForName("java.lang.String"))
									: stringClass,
								Boolean.TYPE });
					method1.invoke(obj, new Object[] { componentID, Boolean.FALSE });
				}
			}
		} catch (InvocationTargetException ite) {
			log_.error("CYNK0001E", ite.getTargetException());
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
	}

	/**
	 *
	 * @param componentID
	 * @return
	 */
	private RegistrationKey findKeyByComponentID(String componentID) {
		RegistrationKey result = null;
		result = (RegistrationKey) indexByComponentID.get(componentID);
		return result;
	}

	/**
	 *
	 * @param serviceID
	 * @return
	 */
	private RegistrationKey findKeyByServiceID(String serviceID) {
		RegistrationKey result = null;
		result = (RegistrationKey) indexByServiceID.get(serviceID);
		return result;
	}

	/**
	 *
	 * @param probeControllerID
	 * @param state
	 */
	private void updateAVMControllerData(
		String probeControllerID,
		boolean state) {
		// Sets the enabled flag of the controller's AVM entry; a controller that is not in
		// probeInfoDB is skipped. getAllDisabledProbeID and getMODLevelByGenericID read this flag.
		if (probeControllerID == null) {
			return;
		}
		ControllerAVMData avmData =
			(ControllerAVMData) probeInfoDB.get(probeControllerID);
		//Set the enabled state of the controller
		if (avmData != null) {
			avmData.setIsEnabled(state);
			log_.info(
				"CYNK0091I",
				"Probe left the kernel, disabled Probe, compID: "
					+ avmData.getProbeComponentID());
		}

	}

	/* =========== Kernel implementation =========== */

	/**
	 * exit
	 *
	 * @param serviceID
	 */
	public void leave(String serviceID) throws RemoteException {
		// Only a known service ID has any effect; an unknown one, or one the contract monitor
		// already removed, returns without doing anything.
		RegistrationKey key = this.findKeyByServiceID(serviceID);
		if (key != null) {
			// The two indexes and regDB are cleared first, so lookups stop returning the service
			// before the database cleanup below runs.
			this.indexByComponentID.remove(
				key.getServiceAttribute().getComponentID());
			this.indexByServiceID.remove(
				key.getServiceAttribute().getServiceID());
			this.regDB.remove(key);
			
			if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
				String cid = key.getServiceAttribute().getComponentID();

				// Drops every IMS complex mapped to this publisher, so the next IMS lookup for
				// those complexes picks a publisher again. The keys come from a clone, so the live
				// table can be changed during the enumeration.
				if (this.imsPStable.containsValue(cid)) {
					Hashtable clone = (Hashtable) this.imsPStable.clone();
					Enumeration e = clone.keys();

					while (e.hasMoreElements()) {
						String ikey = (String) e.nextElement();
						if (((String)this.imsPStable.get(ikey)).equals(cid)) {
							this.imsPStable.remove(ikey);
						}
					}
				}
			}
			
			// Removes this clone's dynamic ID; the generic entry goes once its last clone has
			// left.
			removePIDStoreElement(key.getServiceAttribute().getComponentID());
			
			if ((key
				.getServiceAttribute()
				.getServiceName()
				.equals("PPECONTROLLER"))) {
				// if probe controller is leaving then remove from servers as well
					probeInfoDB.remove(
						key.getServiceAttribute().getComponentID());
				// Deletes the controller's SERVERS rows only if one of them is not configured;
				// configured controllers keep their rows.
				this.deleteProbeDataFromServerTable(
					key.getServiceAttribute().getComponentID());
			}
			if ((key
				.getServiceAttribute()
				.getServiceName()
				.equals("PPEPROBE"))) {

				// The order matters: alertPS reads the RELATIONSHIP row that the next call
				// deletes.
				this.alertPS(key.getServiceAttribute().getComponentID());
				this.removeRelationshipByClientID(
					key.getServiceAttribute().getComponentID());

				//Disable the controller of the leaving probe for AVM
				String compID = key.getServiceAttribute().getComponentID();
				// The probe's last AVM report names its controller, which is then marked disabled.
				if (compID != null) {
					ProbeAVMData probeAVMData =
						(ProbeAVMData) rawProbeAVMStore.get(compID);
					if (probeAVMData != null) {
						String probeControllerID =
							probeAVMData.getControllerComponentID();
						updateAVMControllerData(probeControllerID, false);
					}
				}

			}
			
			if (key.getServiceAttribute().getServiceName().equals("POLLINGAGENT"))
			{
				// Resetting lastPollingAgent keeps the round robin from going on from an agent
				// that is gone. Unlike removeRegisteredServiceProxy, leave drops the agent's
				// managed list without handing its web servers to another agent.
				synchronized(this.pollingLock)
				{
					this.lastPollingAgent = null; // set lastPollingAgent to null;
				}
				this.indexByPAId.remove(key.getServiceAttribute().getComponentID());
			}
			
			log_.info(
				"CYNK0021I",
				key.getServiceAttribute().toStringArray());
		}
	}

	/**
	 * Returns the proxies of all registered services.
	 *
	 * @return
	 */
	public ServiceProxyList getAllProxies() throws RemoteException {
		// Works on a shallow clone so that concurrent joins and leaves do not change the table
		// during the enumeration; the proxies still share the stored MarshalledObject, attribute
		// and contract.
		Hashtable clone = (Hashtable) this.regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		while (e.hasMoreElements()) {
			RegistrationKey key = (RegistrationKey) e.nextElement();
			ServiceProxy proxy =
				new ServiceProxy(
					(MarshalledObject) clone.get(key),
					key.getServiceAttribute(),
					key.getServiceContract());
			result.add(proxy);
			log_.debug("CYNK0022I", key.getServiceAttribute().toStringArray());
		}
		return result;
	}

	/**
	 *
	 * @param serviceName
	 * @return
	 */
	public ServiceProxyList getAllProxies(String serviceName)
		throws RemoteException {
		Hashtable clone = (Hashtable) this.regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		while (e.hasMoreElements()) {
			RegistrationKey key = (RegistrationKey) e.nextElement();
			// The service name must match exactly and with the same case, unlike lookup, which
			// ignores case.
			if (key.getServiceAttribute().getServiceName().equals(serviceName)) {
				ServiceProxy proxy =
					new ServiceProxy(
						(MarshalledObject) clone.get(key),
						key.getServiceAttribute(),
						key.getServiceContract());
				result.add(proxy);
				log_.debug(
					"CYNK0022I",
					key.getServiceAttribute().toStringArray());
			}
		}
		return result;
	}

	/**
	 *
	 * @param genericID
	 * @return
	 */
	public ServiceProxyList getAllClones(String genericID)
		throws RemoteException {
		ServiceProxyList result = new ServiceProxyList();
		if (genericID == null) {
			return result;
		}
		Hashtable clone = (Hashtable) this.regDB.clone();
		Enumeration e = clone.keys();
		while (e.hasMoreElements()) {
			RegistrationKey key = (RegistrationKey) e.nextElement();
			// Prefix match on the component ID, so every clone whose ID starts with genericID is
			// returned; a null genericID returns an empty list.
			if (key.getServiceAttribute().getComponentID().startsWith(genericID)) {
				ServiceProxy proxy =
					new ServiceProxy(
						(MarshalledObject) clone.get(key),
						key.getServiceAttribute(),
						key.getServiceContract());
				result.add(proxy);
				ServiceAttribute attr = key.getServiceAttribute();
				log_.debug(
					"CYNK0023I",
					new String[] {
						genericID,
						attr.getServiceName(),
						attr.getComponentID(),
						attr.getPlatform(),
						attr.getHost() + ":" + attr.getPort()});
			}
		}
		if (result.size() == 0) {
			log_.debug("CYNK0024I", genericID);
		}
		return result;
	}

	/**
	 *
	 * @param genericID
	 * @return
	 */
	public ArrayList getAllClonesID(String genericID) throws RemoteException {
		ArrayList result = new ArrayList();
		if (genericID == null) {
			return result;
		}
		// Full IDs are rebuilt as genericID + "." + pid from the PID store, so this finds only
		// controllers and probes, the only services join adds there.
		Hashtable clone = (Hashtable) this.pidDB.clone();
		Object obj = clone.get(genericID);
		if (obj != null) {
			Vector pidList = (Vector) obj;
			Enumeration e = pidList.elements();
			while (e.hasMoreElements()) {
				String pid = (String) e.nextElement();
				result.add(genericID + "." + pid);
				log_.debug(
					"CYNK0025I",
					new String[] {
						genericID,
						(genericID + pid)});
			}
		}
		if (result.size() == 0) {
			log_.debug("CYNK0026I", genericID);
		}
		return result;
	}

	public int getMODLevelByControllerID(String controllerID)
		throws RemoteException {
		// A controller with no AVM entry gives -1: the lookup returns null, and the exception from
		// calling getMODLevel on it is caught.
		int result = -1;
		ControllerAVMData avmData = null;
		try {
			avmData = (ControllerAVMData) probeInfoDB.get(controllerID);
			result = avmData.getMODLevel();
		} catch (Exception e1) {
			return result;
		}
		return result;
	}

	public int getMODLevelByGenericID(String genericID)
		throws RemoteException {
		int result = -1;
		// Returns the MOD level of the first enabled controller found with this generic ID.
		// Hashtable order is unspecified, so with several enabled clones any one of them may
		// answer; -1 when none is enabled.
		Hashtable clone = (Hashtable) probeInfoDB.clone();
		Enumeration e = clone.keys();

		while (e.hasMoreElements()) {
			String probeControllerID = (String) e.nextElement();
			String probeControllerGenericID =
				ServiceAttribute.getGenericID(probeControllerID);
			if (!probeControllerGenericID.equals(genericID)) {
				continue;
			}
			ControllerAVMData avmData =
				(ControllerAVMData) probeInfoDB.get(probeControllerID);

			if (avmData.isEnabled()) {

				result = avmData.getMODLevel();
				break;
			}
		}

		log_.debug("CYNK0027I", new String[] { genericID, String.valueOf(result)});
		return result;
	}

	/**
	 * Maps each listed ID to its level as an Integer, -1 for an unknown one; a duplicate ID ends
	 * up as a single entry.
	 */
	public Hashtable getMODLevelByControllerID(ArrayList controllerIDList)
		throws RemoteException {
		Hashtable result = new Hashtable();
		for (int i = 0; i < controllerIDList.size(); i++) {
			String controllerID = (String) controllerIDList.get(i);
			int tmp = getMODLevelByControllerID(controllerID);
			result.put(controllerID, new Integer(tmp));
		}
		return result;
	}

	public Hashtable getMODLevelByGenericID(ArrayList genericIDList)
		throws RemoteException {
		Hashtable result = new Hashtable();
		for (int i = 0; i < genericIDList.size(); i++) {
			String genericID = (String) genericIDList.get(i);
			int tmp = getMODLevelByGenericID(genericID);
			result.put(genericID, new Integer(tmp));
		}
		return result;
	}

	/**
	 * 
	 * @param clientComponentID
	 * @param serverComponentID
	 * @throws RemoteException
	 */
	public void setRelationship(
		String clientComponentID,
		String serverComponentID)
		throws RemoteException {
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		String sql = null;
		// Replaces the client's row in one transaction: select, delete if a row exists, insert,
		// commit. On any failure the transaction is rolled back, and the error is logged, not
		// thrown.
		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();
			sql = "SELECT * FROM RELATIONSHIP WHERE CLIENT_ID=?";
			conn.setAutoCommit(false);

			DbPreparedStatement queryStmt = dba.prepareStatement(conn, sql);
			queryStmt.setString(1, clientComponentID);
			DbRowSet rs = queryStmt.getRowSet();
			queryStmt.close();
			if (rs.getRowCount() != 0) {
				sql = "DELETE FROM RELATIONSHIP WHERE CLIENT_ID=?";
				DbPreparedStatement deleteStmt = dba.prepareStatement(conn, sql);
				deleteStmt.setString(1, clientComponentID);
				deleteStmt.executeUpdate();
				deleteStmt.close();
			}
			sql = "INSERT INTO RELATIONSHIP ( CLIENT_ID, SERVER_ID ) VALUES (?,?)";
			pstmt = dba.prepareStatement(conn, sql);
			pstmt.setString(1, clientComponentID);
			pstmt.setString(2, serverComponentID);
			pstmt.executeUpdate();
			conn.commit();

			log_.info(
				"CYNK0011I",
				new String[] {
					clientComponentID,
					serverComponentID});
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			log_.error("CYNK0001E", e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception pstmte) {
				log_.error("CYNK0001E", pstmte);
			}
			try {
				conn.close();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
		}
	}

	public void removeRelationshipByClientID(String clientComponentID)
		throws RemoteException {
		try {
			DbAccess dba = null;
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			String sql = "DELETE FROM RELATIONSHIP WHERE CLIENT_ID=?";
			// Runs without an explicit transaction; count is the number of rows deleted, and the
			// removal is logged only when it is above zero.
			DbPreparedStatement pstmt = dba.prepareStatement(sql);
			pstmt.setString(1, clientComponentID);
			int count = pstmt.executeUpdate();
			pstmt.close();
			if (count > 0) {
				log_.info("CYNK0013I", clientComponentID);
			}
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
	}

	public String getRelationshipByClientID(String clientComponentID)
		throws RemoteException {
		try {
			DbAccess dba = null;
			String result = null;
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			String sql = "SELECT * FROM RELATIONSHIP WHERE CLIENT_ID=?";
			DbPreparedStatement pstmt = dba.prepareStatement(sql);
			pstmt.setString(1, clientComponentID);
			DbRowSet rs = pstmt.getRowSet();
			pstmt.close();
			// Returns null when the client has no row, and also on any error; if there are several
			// rows, the first one is used.
			if (rs.getRowCount() == 0)
				return null;
			rs.next();
			result = (String) rs.getObject("SERVER_ID");
			log_.info(
				"CYNK0012I",
				new String[] {
					clientComponentID,
					result});
			return result;
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return null;
		}
	}

	/**
	 * Assigns to the requester the SMF collection of every z/OS probe (not running
	 * on IMS or CICS) that has no collector yet for the given collect time.
	 * @param requesterID the id of the requesting PS
	 * @param key the collect time, formatted as yyyy.MM.dd hh:mm a
	 * @return List of probe component IDs that were handed off to requester
	 * @throws RemoteException
	 */
	public ArrayList getAllSMFProviders(String requesterID, String key)
		throws RemoteException {

		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		Date keyDate = null;

		ArrayList result = new ArrayList();
		ArrayList processedID = new ArrayList();

		// The collect time is parsed with this pattern and stored as COLLECT_TIME in SMFCOLLECTOR;
		// hh is the 12-hour hour, so the AM/PM marker a is needed to tell morning from afternoon.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd hh:mm a");

		// An empty requester or key gives an empty list, not an exception.
		if (requesterID == null || (requesterID != null
				&& requesterID.equals(""))) {
			log_.error("CYNK0074E");
			return result;
		}
		if (key == null || (key != null && key.equals(""))) {
			log_.error("CYNK0090E");
			return result;
		}

		try {
			keyDate = sdf.parse(key);
		} catch (ParseException e) {
			log_.error("CYNK0001E", e);
		}

		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();
			// Every insert and delete below runs in one transaction committed at the end, so one
			// failure undoes every assignment of this call.
			conn.setAutoCommit(false);
		} catch (Exception e) {
			// unable to continue
			try {
				conn.close();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			return result;
		}

		String sql;
		// Only registered probes are considered. SMF ownership is per generic ID, so processedID
		// makes sure several clones of one probe are handled once.
		ServiceProxyList proxyList = this.getAllProxies("PPEPROBE");
		ServiceProxy proxy;
		ServiceAttribute attr;
		String componentID;
		String platform;
		String genericID;
		String appServerPlatform;

		while (proxyList.hasNext()) {

			proxy = proxyList.next();
			attr = proxy.getServiceAttribute();
			componentID = attr.getComponentID();
			genericID = ServiceAttribute.getGenericID(componentID);
			platform = attr.getPlatform();
			appServerPlatform = attr.getAppServerPlatform();

			if (processedID.contains(genericID)) {
				continue;
			}
			// IMS and CICS probes are left out whatever their platform; only ZOS and OS390 probes
			// get past the tests below.
			if (appServerPlatform.equals("IMS")) {
				//skip Probes running on IMS
				continue;
			}

			if (appServerPlatform.equals("CICS")) {
				//skip Probes running on CICS
				continue;
			}

			else if (platform.equals("ZOS") || platform.equals("OS390")) {
				try {
					sql =
						"SELECT * FROM SMFCOLLECTOR WHERE COLLECT_TIME=? AND PROBEID=?";
					if (pstmt != null) {
						pstmt.close();
					}
					pstmt = dba.prepareStatement(conn, sql);
					pstmt.setTimestamp(1, new Timestamp(keyDate.getTime()));
					pstmt.setString(2, genericID);

					DbRowSet rs = pstmt.getRowSet();
					// A row for this probe and collect time means a publisher already collects it,
					// so the probe is skipped and not returned.
					if (rs.getRowCount() != 0) {
						rs.next();
						log_.info(
							"CYNK0072I",
							new String[] {(String) rs.getObject("PSID"), genericID});
						continue;
					} else {
						//if ProbeID was present for other time then we will have to change the owner.
						sql = "DELETE FROM SMFCOLLECTOR WHERE PROBEID=?";
						pstmt.close();
						pstmt = dba.prepareStatement(conn, sql);
						pstmt.setString(1, genericID);
						pstmt.executeUpdate();
					}
					sql =
						"INSERT INTO SMFCOLLECTOR ( PROBEID, PSID, COLLECT_TIME ) VALUES (?,?,?)";
					pstmt.close();
					pstmt = dba.prepareStatement(conn, sql);
					pstmt.setString(1, genericID);
					pstmt.setString(2, requesterID);
					pstmt.setTimestamp(3, new Timestamp(keyDate.getTime()));
					pstmt.executeUpdate();

					log_.debug(
						"CYNK0073I",
						new String[] {genericID, requesterID});
					// The list gets the component ID of the clone handled, while the table stores
					// the generic ID.
					result.add(componentID);
					//Track the GenericID, since several component IDs can share it
					processedID.add(genericID);
				} catch (Exception e) {
					// Any database failure rolls back the whole call and returns an empty list,
					// since none of its assignments were committed.
					log_.error("CYNK0001E", e);
					try {
						conn.rollback();
					} catch (Exception dbae) {
						log_.error("CYNK0001E", dbae);
					}
					try {
						if (pstmt != null) {
							pstmt.close();
						}
					} catch (Exception pstmte) {
						log_.error("CYNK0001E", pstmte);
					}
					try {
						conn.close();
					} catch (Exception dbae) {
						log_.error("CYNK0001E", dbae);
					}
					//clear the results, since they won't be committed to the DB
					result.clear();
					return result;
				}
			}
		}

		//if everything went ok, lets commit to the database, otherwise we roll back
		try {
			conn.commit();
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			try {
				conn.rollback();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception pstmte) {
				log_.error("CYNK0001E", pstmte);
			}
			try {
				conn.close();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			//clear the results, since they won't be committed to the DB
			result.clear();
			return result;
		}

		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (Exception pstmte) {
			log_.error("CYNK0001E", pstmte);
		}
		try {
			conn.close();
		} catch (Exception dbae) {
			log_.error("CYNK0001E", dbae);
		}
		return result;
	}

	/**
	 *
	 * @param attr
	 * @return
	 */
	public ServiceProxy lookup(ServiceAttribute attr) throws RemoteException {
		try {
			ServiceProxy result = null;
			// An attribute needs a service name or a component ID; with both missing,
			// InvalidServiceAttributeException is thrown, and the outer catch turns it into
			// RemoteException.
			if (attr == null) {
				throw new InvalidServiceAttributeException();
			}

			if (attr.getServiceName() == null
				&& attr.getComponentID() == null) {
				throw new InvalidServiceAttributeException();
			}

			String componentID = attr.getComponentID();
			String imscomplexID = null;
			
			
			// IMS publisher lookups carry the IMS complex's component ID. A complex seen before
			// maps to its publisher's ID; a new one is kept in imscomplexID and looked up by host,
			// then by name, below.
			if (attr.getAppServerPlatform().equals("IMS") &&
					attr.getServiceName().equals("PPEPUBLISH")) {
				
				if (this.imsPStable.containsKey(componentID)) {
					componentID = (String)this.imsPStable.get(attr.getComponentID());
				} else {
					imscomplexID = componentID;
					componentID = null;
				}
			}
			
			// Name and component ID: both match without regard to case. The loop does not break,
			// so with duplicates the last match in enumeration order wins; no match returns null.
			if ((attr.getServiceName() != null) && (componentID != null)) {
				RegistrationKey target = null;
				Hashtable clone = (Hashtable) regDB.clone();
				Enumeration e = clone.keys();
				while (e.hasMoreElements()) {
					RegistrationKey key = (RegistrationKey) e.nextElement();
					if (key
						.getServiceAttribute()
						.getServiceName()
						.equalsIgnoreCase(attr.getServiceName())
						&& key
							.getServiceAttribute()
							.getComponentID()
							.equalsIgnoreCase(componentID)) {
						target = key;
					}
				}
				if (target == null) {
					return null;
				} else {
					result =
						new ServiceProxy(
							(MarshalledObject) this.regDB.get(target),
							target.getServiceAttribute(),
							target.getServiceContract());
				}
				log_.info(
					"CYNK0028I",
					target.getServiceAttribute().toStringArray());
				return result;
			}
			
			// Reached without a component ID: takes the first registration on the attribute's host
			// with the same service name. Only IMS publishers use this result, and the choice is
			// then recorded for the complex.
			RegistrationKey rKey = null;
			//for IMS ProbeStore
			Hashtable clone = (Hashtable) regDB.clone();
			Enumeration e = clone.keys();
			while (e.hasMoreElements()) {
				RegistrationKey tempKey = (RegistrationKey) e.nextElement();
				if (tempKey.getServiceAttribute().getHost().equalsIgnoreCase(attr.getHost()) &&
						tempKey.getServiceAttribute().getServiceName().equalsIgnoreCase(attr.getServiceName())) {
					rKey = tempKey;
					break;
				}
			}
			
			if (rKey != null && attr.getAppServerPlatform().equals("IMS") &&
					attr.getServiceName().equals("PPEPUBLISH")) {
				
				result =
					new ServiceProxy(
							(MarshalledObject) this.regDB.get(rKey),
							rKey.getServiceAttribute(),
							rKey.getServiceContract());
				
				log_.info(
					"CYNK0028I",
					rKey.getServiceAttribute().toStringArray());
				
				if (imscomplexID != null) {
					if (this.imsPStable.containsKey(imscomplexID)) {
						this.imsPStable.remove(imscomplexID);
					}
					this.imsPStable.put(imscomplexID, rKey.getServiceAttribute().getComponentID());
				}
				
				return result;
			} 
			
			RegistrationKey key = null;
			
			//look up by service name only
			if ((attr.getServiceName() != null) && (componentID == null)) {

				// Polling agents have their own round robin over all registered agents, in
				// lookupPollingAgent.
				if (attr.getServiceName().equals("POLLINGAGENT")) {
					return lookupPollingAgent();
				}
				
				ArrayList target = new ArrayList();
				Hashtable lclone = (Hashtable) regDB.clone();
				Enumeration e1 = lclone.keys();
				while (e1.hasMoreElements()) {
					key = (RegistrationKey) e1.nextElement();
					if (key
						.getServiceAttribute()
						.getServiceName()
						.equalsIgnoreCase(attr.getServiceName())) {
						target.add(key.getServiceAttribute().getServiceID());
					}
				}
				if (target.isEmpty()) {
					return null;
				}

				// Round robin by service ID: hand out the first ID not yet in lastWorker and
				// record it; when every ID is in it, clear the record and start over. With s1 and
				// s2 registered, calls return s1, then s2, then s1 again. Hashtable order is
				// unspecified, so the order of target may differ between calls.
				if (this.roundRobin.containsKey(attr.getServiceName())) {
					ServiceProvider provider =
						(ServiceProvider) roundRobin.get(attr.getServiceName());
					Vector lastWorker = provider.lastWorker();
					String firstServiceID = null;
					int j = 0;
					while (j < target.size()) {
						String serviceID = (String) target.get(j);
						if (!lastWorker.contains(serviceID)) {
							key = findKeyByServiceID(serviceID);
							result =
								new ServiceProxy(
									(MarshalledObject) this.regDB.get(key),
									key.getServiceAttribute(),
									key.getServiceContract());
							provider.addWorker(serviceID);
							log_.info(
								"CYNK0028I",
								key.getServiceAttribute().toStringArray());
							break;
						} else if (firstServiceID == null) {
							firstServiceID = serviceID;
						}
						j++;
					}
					if (result == null) {
						provider.removeAll();
						key = findKeyByServiceID(firstServiceID);
						result =
							new ServiceProxy(
								(MarshalledObject) this.regDB.get(key),
								key.getServiceAttribute(),
								key.getServiceContract());
						provider.addWorker(firstServiceID);
						log_.info(
							"CYNK0028I",
							key.getServiceAttribute().toStringArray());
					}
				} else {
					// First name lookup for this service: the first ID found is returned, and a
					// ServiceProvider is created for later calls.
					String serviceID = (String) target.get(0);
					ServiceProvider provider = new ServiceProvider();
					key = findKeyByServiceID(serviceID);
					result =
						new ServiceProxy(
							(MarshalledObject) this.regDB.get(key),
							key.getServiceAttribute(),
							key.getServiceContract());
					log_.info(
						"CYNK0028I",
						key.getServiceAttribute().toStringArray());
					provider.addWorker(serviceID);
					roundRobin.put(attr.getServiceName(), provider);
				}
			}
			
			// Records the publisher chosen by name for a new IMS complex, so that complex keeps
			// getting the same publisher.
			if (attr.getAppServerPlatform().equals("IMS") &&
					attr.getServiceName().equals("PPEPUBLISH")) {

				if (imscomplexID != null) {
					if (this.imsPStable.containsKey(imscomplexID)) {
						this.imsPStable.remove(imscomplexID);
					}
					if (key != null) {
						this.imsPStable.put(imscomplexID, key.getServiceAttribute().getComponentID());
					}
				}
				
			} 
			
			return result;
		} catch (Exception e) {
			// Every failure, including an invalid attribute, reaches the caller as a
			// RemoteException that carries only the text of the cause.
			log_.error("CYNK0001E", e);
			throw new RemoteException(e.toString());
		}

	}

	/**
	 *
	 * @param mObject
	 * @param attr
	 * @param leaseExt
	 * @param first
	 * @return
	 * @throws RemoteException
	 */
	public ServiceContract join(
		MarshalledObject mObject,
		ServiceAttribute attr,
		Object leaseExt,
		boolean first)
		throws RemoteException {

		//kernel server host has passed client host + 5 minute
		final int OUT_OF_SYNC_LIMIT = 300000;

		// Service name, component ID and service ID are all required and must not be empty. The
		// service ID identifies this registration; the component ID identifies the component
		// across rejoins.
		if (attr.getServiceName() == null || attr.getServiceName().equals("")) {
			throw new RemoteException(
				new InvalidServiceAttributeException().toString());
		}
		if (attr.getComponentID() == null || attr.getComponentID().equals("")) {
			throw new RemoteException(
				new InvalidServiceAttributeException().toString());
		}
		if (attr.getServiceID() == null || attr.getServiceID().equals("")) {
			throw new RemoteException(
				new InvalidServiceAttributeException().toString());
		}

		//first time?
		if (first) {
			// On a first join, a client clock more than OUT_OF_SYNC_LIMIT (300000 ms, five
			// minutes) away from the kernel's clock is only logged with both times; the join goes
			// on.
			long clientTime = attr.getLocalTimeStamp();
			long localTime = new java.util.Date().getTime();
			if (Math.abs(localTime - clientTime) > OUT_OF_SYNC_LIMIT) {
				// the check is done only on the first join
				// to advise that the time is out-of-sync
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
				log_.info(
					"CYNK0029I",
					new String[] {
						df.format(new java.util.Date(clientTime)),
						df.format(new java.util.Date(localTime))});
			}
		}

		// A controller on its first join, or one this kernel does not know (for example after a
		// kernel restart), may register a login stub. It is swapped for the real stub before
		// updateServerInfo calls it and before it is stored in regDB.
		if (attr.getServiceName().equals("PPECONTROLLER")) {
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());
			if (first || key == null) {
					mObject = getDelegateIfLoginStub(mObject);
				// let's get the server info on the first join.
				updateServerInfo(attr, mObject);
			}
		}

		// Kernel proxies get the same login stub swap, but no server info update.
		if (attr.getServiceName().equals("KERNELPROXY")) {
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());
			if (first || key == null) {
					mObject = getDelegateIfLoginStub(mObject);
			}
		}

		if (first) {
			// whenever a new Probe comes in, clear out stale entries
			// from the rawProbeAVMStore and the PS store.
			if (attr.getServiceName().equals("PPEPROBE")) {
				String componentID = attr.getComponentID();
				rawProbeAVMStore.remove(componentID);
				rawPSAVMStore.remove(componentID);
			}
		}

		if (first && attr.getServiceName().equals("POLLINGAGENT"))
		{
			// A polling agent's first join discards any managed list kept under its ID and gives
			// it web servers: half of a single running agent's servers, or all servers in
			// POLLINGWEBSERVER when it is the first agent.
			String componentID = attr.getComponentID();
			this.indexByPAId.remove(componentID);
			manageWebServerOnFirstJoin(mObject, attr);
		}
				
		// update the rawProbeAVMStore if any new AVM data comes in.
		if (leaseExt != null) {
			// Lease extensions carry AVM data, parsed by service type: a probe replaces its own
			// entry, a controller replaces its entry in probeInfoDB, and a publisher reports a
			// list of per-probe entries.
			if (attr.getServiceName().equals("PPEPROBE")) {

				ProbeAVMData probeAVMData =
					ProbeAVMData.extractProbeAVMData(leaseExt);
				String componentID = probeAVMData.getProbeComponentID();
				rawProbeAVMStore.put(componentID, probeAVMData);

			}

			if (attr.getServiceName().equals("PPEPUBLISH")) {

				ArrayList psAVMDataList = PSAVMData.extractPSAVMData(leaseExt);
				String componentID;
				for (int i = 0; i < psAVMDataList.size(); i++) {
					PSAVMData psAVMData = (PSAVMData) psAVMDataList.get(i);
					componentID = psAVMData.getProbeComponentID();
					if (log_.isDebugEnabled())
					{
						log_.debug("CYNK0030I", new String[] { componentID,
								String.valueOf(psAVMData.getServerIncCompletedReq()),
								String.valueOf(psAVMData.getServerTTLCompletedReq())});
					}
					// A probe already known is refreshed in place. A new one starts with its total
					// as both the last total and the increment, so its first increment equals its
					// total, e.g. a total of 120 gives an increment of 120.
					if (rawPSAVMStore.containsKey(componentID)) {
						PSAVMData old =
							(PSAVMData) rawPSAVMStore.get(componentID);
						old.refresh(psAVMData);

					} else {
						psAVMData.setLastServerTTLCompletedReq((psAVMData.getServerTTLCompletedReq()));
						psAVMData.setServerIncCompletedReq(psAVMData.getServerTTLCompletedReq());
						rawPSAVMStore.put(componentID, psAVMData);
					}

				}

			}
			if (attr.getServiceName().equals("PPECONTROLLER")) {
				ControllerAVMData ctrlAVMData =
					ControllerAVMData.extractControllerAVMData(leaseExt);
				probeInfoDB.put(attr.getComponentID(), ctrlAVMData);
			}

		}

		/**
		 * Will add to an existing pollingagents list in case of Restart of this Kernel- which
		 * would lead to clearing out of the index table.
		 */
		if (attr.getServiceName().equals("POLLINGAGENT"))
		{
			Set paIDKeys = this.indexByPAId.keySet();
			// The agent's own list from getManagedWebServers is taken as it is; failures are
			// logged and the join goes on.
			if (first == false && !paIDKeys.contains(attr.getComponentID()))
			{
				try
				{
					Object paService = mObject.get();
					Method paService_getWSList = paService.getClass().getMethod(POLLINGAGENT_GETWEBSERVERSLIST_METHOD_NAME, new Class[]{});
					ArrayList lwsList = (ArrayList)paService_getWSList.invoke(paService, new Object[]{});
					addToPAManagedList(new ServiceProxy(mObject, attr, null), lwsList);
				}catch(Exception exc) {log_.error("CYNK0001E", exc);}
			}
		}
		
			// Renewal: a known service ID gets its contract renewed for duration ms, and the same
			// contract is returned. The mObject sent with the renewal is not stored; the stub from
			// the first registration stays in regDB.
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());
			if (key != null) {
				ServiceContract contract = key.getServiceContract();
				contract.renew(duration);
				if (log_.isDebugEnabled()) {
					log_.debug("CYNK0031I", attr.toStringArray());
				}

				return contract;
			} else {
				// A new service ID for a known component ID means the component registers again.
				// Its old registration is dropped from the maps, the IMS table and the PID store
				// before the new one is added; unlike leave, this does no database cleanup, alert
				// or AVM change.
				RegistrationKey tmpKey =
					findKeyByComponentID(attr.getComponentID());
				if (tmpKey != null) {
					if (log_.isDebugEnabled()) {
						log_.debug("CYNK0032I", attr.getComponentID());
					}

					this.indexByComponentID.remove(
						tmpKey.getServiceAttribute().getComponentID());
					this.indexByServiceID.remove(
						tmpKey.getServiceAttribute().getServiceID());
					this.regDB.remove(tmpKey);
					
					
					if (tmpKey.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
						String cid = tmpKey.getServiceAttribute().getComponentID();
						
						if (this.imsPStable.containsValue(cid)) {
							Hashtable clone = (Hashtable) this.imsPStable.clone();
							Enumeration e = clone.keys();
							
							while (e.hasMoreElements()) {
								String ikey = (String) e.nextElement();
								if (((String)this.imsPStable.get(ikey)).equals(cid)) {
									this.imsPStable.remove(ikey);
								}
							}
						}
					}
					
					//remove from pid store
					removePIDStoreElement(tmpKey.getServiceAttribute().getComponentID());
				}

				// New registration: a new contract of duration ms, the key entered in both
				// indexes, and regDB given the stub, unwrapped above if it was a login stub.
				ServiceContract newContract = new ServiceContract(duration);
				RegistrationKey newKey =
					new RegistrationKey(attr, newContract);
				this.indexByComponentID.put(attr.getComponentID(), newKey);
				this.indexByServiceID.put(attr.getServiceID(), newKey);
				this.regDB.put(newKey, mObject);

				// add to pid store
				if (attr.getServiceName().equals("PPECONTROLLER") || attr.getServiceName().equals("PPEPROBE")) {
					// Only controllers and probes go into the PID store, so getAllClonesID and
					// isPresentInPIDStore see only those.
					addPIDStoreElement(attr.getComponentID());
				}

				if (log_.isDebugEnabled()) {
					log_.debug("CYNK0033I", attr.toStringArray());
				}

				return newContract;
			}
	}

	/**
	 * This will return the delegate object from the Login Stub , otherwise returns the same object
	 * 
	 * @param mObject
	 * @return
	 * @throws RemoteException
	 */
	private MarshalledObject getDelegateIfLoginStub(MarshalledObject mObject) throws RemoteException
	{
		// Any stub whose class name contains one of the two login class names is treated as a
		// login stub; any other stub is returned unchanged.
		MarshalledObject result = mObject ;
		try
		{
			Object loginStub = mObject.get() ;
			String stubClassName = loginStub.getClass().getName() ; 
			if(stubClassName.indexOf( "com.welnomex.probe.nodeauth.ProbeControllerLogin" ) != -1 ||
				stubClassName.indexOf("com.welnomex.proxy.nodeauth.ProxyLoginStubImpl") != -1)
			{
			// The user ID is set before getInstance on every call, with nodeauth.userid defaulting
			// to mgmtcomp. getServerStub signs a login with this kernel's key and returns the stub
			// that the remote login hands back.
			ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid","mgmtcomp")) ;				
				ServerLoginHelper helper = ServerLoginHelper.getInstance() ;
				result = helper.getServerStub( (Remote)loginStub ) ;				
			}
		}catch(Throwable exc)
		{
			// Any failure, including a refused login, makes the join fail with a RemoteException.
			Logger.log(exc) ;
			throw new RemoteException(exc.getMessage(), exc) ;
		}
		return result;
	}
	
	/**
	 * This will add the componentID to the pidDB, if the componentID already exists 
	 * then  it won't add the componentID.
	 * 
	 * @param componentID
	 */
	private void addPIDStoreElement(String componentID) {
		// Splits the component ID into generic and dynamic parts; a dynamic ID already in the list
		// is not added again.
		String genericID = ServiceAttribute.getGenericID(componentID);
		String pID = ServiceAttribute.getDynamicID(componentID);
		
		if (this.pidDB.containsKey(genericID)) {
			Vector pidList = (Vector)(this.pidDB.get(genericID));
			if (pidList.contains(pID) == false) {
				pidList.add(pID);
			}
		} else {
			Vector pidList = new Vector();
			pidList.add(pID);
			this.pidDB.put(genericID, pidList);
		}
	}
	
	/**
	 * This will remove the dynamic ID of the componentID from the pidDB and drop
	 * the generic ID entry once no dynamic IDs are left for it.
	 * @param componentID
	 */
	private void removePIDStoreElement(String componentID) {
		String genericID = ServiceAttribute.getGenericID(componentID);
		String pID = ServiceAttribute.getDynamicID(componentID);

		//only remove when the componentID carries a dynamic ID
		if (pID != null && this.pidDB.containsKey(genericID)) {
			Vector pidList = (Vector)(this.pidDB.get(genericID));
			pidList.remove(pID);
			if (pidList.size() <= 0) {
				this.pidDB.remove(genericID);
			}
		}
	}
	
	/**
	 * This will search whether the given componentID exists in the pidDB
	 * @param fullComponentID
	 * @return
	 */
	private boolean isPresentInPIDStore(String fullComponentID) {
		boolean result = false;

		try
		{
			// With a dynamic ID, true only if that clone is listed; without one, true if any clone
			// of the generic ID is listed. Errors give false.
			String genericID = ServiceAttribute.getGenericID(fullComponentID);
			String pID = ServiceAttribute.getDynamicID(fullComponentID);
			
			if (pID != null) {
				if (this.pidDB.containsKey(genericID)) {
					Vector pidList = (Vector)(this.pidDB.get(genericID));
					result = pidList.contains(pID);
				}
			} else {
				if (this.pidDB.containsKey(genericID)) {
					result = true;
				}
			}
		}catch(Throwable exc)
		{
			log_.error("CYNK0001E", exc);			
		}
		return result;
	}
	
	/**
	 *
	 * @param key
	 * @param attr
	 * @throws RemoteException
	 */
	public void removeRegisteredServiceProxy(
		RegistrationKey key,
		ServiceAttribute attr)
		throws RemoteException {
		try
		{

		// The contract monitor calls this for an expired registration. attr gives the index keys
		// and key gives the regDB entry, so both must describe the same registration.
		String serviceName = attr.getServiceName();

		this.indexByComponentID.remove(attr.getComponentID());
		this.indexByServiceID.remove(attr.getServiceID());
		// mObj is null when the registration was already removed, for example by leave; the probe
		// alert and the polling agent handover below are then skipped, so they are not repeated
		// for that registration.
		Object mObj = this.regDB.remove(key);
		if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
			String cid = key.getServiceAttribute().getComponentID();
			
			if (this.imsPStable.containsValue(cid)) {
				Hashtable clone = (Hashtable) this.imsPStable.clone();
				Enumeration e = clone.keys();
				
				while (e.hasMoreElements()) {
					String ikey = (String) e.nextElement();
					if (((String)this.imsPStable.get(ikey)).equals(cid)) {
						this.imsPStable.remove(ikey);
					}
				}
			}
		}
		
		removePIDStoreElement(attr.getComponentID());
		
		if (serviceName.equals("PPECONTROLLER")) {
			probeInfoDB.remove(attr.getComponentID());
			this.deleteProbeDataFromServerTable(attr.getComponentID());
		}
		if (mObj != null && serviceName.equals("PPEPROBE")) {
			this.alertPS(attr.getComponentID());
			this.removeRelationshipByClientID(attr.getComponentID());
		}
		
		if (mObj != null && serviceName.equals("POLLINGAGENT"))
		{
			// The agent's managed list is taken out of the index and, if exactly one agent
			// remains, handed to it by reassignWSToPA.
			ArrayList wsList = (ArrayList)this.indexByPAId.remove(attr.getComponentID());
			synchronized(this.pollingLock)
			{
				this.lastPollingAgent = null; // set lastPollingAgent to null;
			}
			ServiceProxy sp = new ServiceProxy((MarshalledObject)mObj, key.getServiceAttribute(), key.getServiceContract());
			reassignWSToPA(sp, wsList);
		}
		
		log_.info("CYNK0014I", attr.toStringArray());
		}catch(Throwable exc)
		{
			// Errors are logged, not thrown, so the monitor can go on with other registrations.
			log_.error("CYNK0001E", exc);
		}
	}

	/**
	 *
	 * @param key
	 * @return
	 */
	public MarshalledObject getMarshalledObject(RegistrationKey key) {
		return (MarshalledObject) regDB.get(key);
	}
	/**
	 *
	 * @return
	 */
	public Hashtable getRegistrationDB() {
		// Returns a shallow clone, so the monitor can iterate while joins change regDB; removals
		// it makes go through removeRegisteredServiceProxy.
		return (Hashtable) this.regDB.clone();
	}

	/**
	 
	 * @param attr
	 * @param mObject
	 */
	private void updateServerInfo(
		ServiceAttribute attr,
		MarshalledObject mObject) {

		String adminServerName = null;
		String appServerName = null;
        String port = null;
        
		// SERVERS rows are keyed by the controller's generic ID, so all clones of one controller
		// share one row.
		String controllerID =
			ServiceAttribute.getGenericID(attr.getComponentID());
		if (controllerID == null) {
			log_.error(
				"CYNK0091I",
				"Controller ID is null");
			return;
		} else
			controllerID = controllerID.trim();
		
		String platform = attr.getPlatform();
		String ipAddr = attr.getHost();
		
        String appServerPlatform = attr.getAppServerPlatform();

        String appServerVersion = null;
		long minHeap = 0;
		long maxHeap = 0;

		boolean configured = false;
        String user = "";

		try {

			Object proxyObject = mObject.get();
			proxyObject.getClass();
			// getControllerInfo already falls back to the old getters; null means both ways
			// failed, and the table is left as it is.
			Hashtable contInfo = this.getControllerInfo(proxyObject, attr);
			if(contInfo ==null)
			{
				log_.error(
				"CYNK0091I",
						"No info from ProbeController, not updating the servers table");
				return;
			}
			
			adminServerName = (String) contInfo.get("ADMIN_SERVER_NAME");
			appServerName = (String) contInfo.get("APPSERVER_NAME");
			port = (String) contInfo.get("CONTROLLER_PORT_RANGE");
			appServerVersion = (String) contInfo.get("PRODUCT_VERSION");
			try {
				// MIN_HEAP and MAX_HEAP are divided by 1024*1024 for the table, e.g. 268435456
				// gives 256. A missing or bad value leaves both at 0.
				minHeap =
					Long.parseLong((String) contInfo.get("MIN_HEAP"));
				maxHeap =
					Long.parseLong((String) contInfo.get("MAX_HEAP"));
				// lets report these values in MB
				minHeap /= (1024 * 1024);
				maxHeap /= (1024 * 1024);

			} catch (Throwable mexc) {
				// heap sizes are optional
			}

			user = (String) contInfo.get("CONFIG_USER");
            
			try {
				// configured is true when a probe configuration exists for the controller under
				// the controller's CONFIG_USER.
				if (this.getProbeConfigByControllerID(controllerID, user)
					!= null)
					configured = true;
			} catch (Throwable uexc) {
				log_.error("CYNK0001E", uexc);
			}

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return;
		}

		boolean doUpdate = false;
		String sql =
			"SELECT * FROM SERVERS WHERE CONTROLLERID=?";
		String sqlUpdate =
			"UPDATE SERVERS SET ADMIN_SERVER=?, APP_SERVER=?, PORT_NUMBER=?, PLATFORM=?, IP_ADDRESS=?, APPS_PLATFORM=?, APPS_VERSION=?, MIN_HEAP_SIZE=?, MAX_HEAP_SIZE=?, ISCONFIGURED=?, CONFIGUSER=?  WHERE CONTROLLERID=?";

		DbAccess dba = null;
		DbPreparedStatement pstat = null;
		Connection conn = null;

		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			DbPreparedStatement queryStat = dba.prepareStatement(sql);
			queryStat.setString(1, controllerID);
			DbRowSet rs = queryStat.getRowSet();
			queryStat.close();
			// An existing row is updated only when some column differs from the current values;
			// any failure while reading the row, such as a null column, forces the update.
			if (rs.getRowCount() > 0) {
				doUpdate = true;
				rs.next();
			}
			if (doUpdate) {
				try {
					doUpdate = true;
					String dbAdminServerName =
						rs.getObject("ADMIN_SERVER").toString();
					String dbAppServerName =
						rs.getObject("APP_SERVER").toString();
					String dbPort =
						rs.getObject("PORT_NUMBER").toString();
					String dbPlatform =
						rs.getObject("PLATFORM").toString();
					String dbIpaddr =
						rs.getObject("IP_ADDRESS").toString();
					String dbAppServerPlatform =
						rs.getObject("APPS_PLATFORM").toString();
					String dbAppServerVersion =
						rs.getObject("APPS_VERSION").toString();
					int dbMinHeap =
						Integer
							.parseInt(
								rs.getObject("MIN_HEAP_SIZE").toString());
					int dbMaxHeap =
						Integer
							.parseInt(
								rs.getObject("MAX_HEAP_SIZE").toString());
					int dbConfiguredInt =
						Integer
							.parseInt(
								rs.getObject("ISCONFIGURED").toString());
					boolean dbConfigured;
					if (dbConfiguredInt == 1)
						dbConfigured = true;
					else
						dbConfigured = false;
					String dbUserId =
						rs.getObject("CONFIGUSER").toString();
					String dbControllerId =
						rs.getObject("CONTROLLERID").toString();
					if (dbAdminServerName.equals(adminServerName)
						&& dbAppServerName.equals(appServerName)
						&& dbPort.equals(port)
						&& dbPlatform.equals(platform)
						&& dbIpaddr.equals(ipAddr)
						&& dbAppServerPlatform.equals(appServerPlatform)
						&& dbAppServerVersion.equals(appServerVersion)
						&& dbMinHeap == minHeap
						&& dbMaxHeap == maxHeap
						&& dbConfigured == configured
						&& dbUserId.equals(user)
						&& dbControllerId.equals(controllerID)) {
						doUpdate = false;
					}
				} catch (Exception ex) {
					doUpdate = true;
				}
				if (doUpdate) {
					pstat = dba.prepareStatement(sqlUpdate);
					pstat.setString(1, adminServerName);
					pstat.setString(2, appServerName);
					pstat.setString(3, port);
					pstat.setString(4, platform);
					pstat.setString(5, ipAddr);
					pstat.setString(6, appServerPlatform);
					pstat.setString(7, appServerVersion);
					pstat.setInt(8, (int) minHeap);
					pstat.setInt(9, (int) maxHeap);
					if (configured)
						pstat.setInt(10, 1);
					else
						pstat.setInt(10, 0);
					pstat.setString(11, user);
					pstat.setString(12, controllerID);
                    pstat.execute();
                    pstat.close();
				}
			} else {
                // No row yet: insert one with a SERVERID from the SERVERS sequence. A SQLException
                // is taken to mean another kernel inserted the row first, and is only logged.
                String insertSql = "INSERT INTO SERVERS (CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, ISCONFIGURED, CONFIGUSER, SERVERID) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                try
                {
                    conn = dba.getDbConn();
                    conn.setAutoCommit(false);
				pstat = dba.prepareStatement(conn, insertSql);
                pstat.setString(1, controllerID) ;
                pstat.setString(2, adminServerName) ;
                pstat.setString(3, appServerName) ;
                pstat.setString(4, port) ;
                pstat.setString(5, platform) ;
                pstat.setString(6, ipAddr) ;
                pstat.setString(7, appServerPlatform) ;
                pstat.setString(8, appServerVersion) ;
                pstat.setInt(9, (int)maxHeap) ;
                pstat.setInt(10, (int)minHeap) ;
                if(configured)
                    pstat.setInt(11, 1) ;
                else
                    pstat.setInt(11, 0) ;
                pstat.setString(12, user) ;
                SequenceGen gen = new SequenceGen(dba, "SERVERS") ; // get the SERVERID from sequence
                pstat.setInt(13, gen.getNextKey()) ;
                pstat.executeUpdate() ;
					conn.commit();
                }
                catch(SQLException es)
                {
                    log_.info("CYNK0091I","Other Kernel may have inserted the record into servers table");
	}
			}
		} catch (SQLException e) {
			log_.error("CYNK0001E", e);
		} finally {
			try {
				if(pstat!=null)
				pstat.close();
			} catch (Exception pstate) {
			}
			try {
				 if(conn != null)
					 conn.close();
			} catch (Exception pstate) {
			}
		}
	}
	/**
	 * 
	 * @param probeID
	 * @return
	 * @throws RemoteException
	 */
	public AVMData getAVMDataByProbeComponentID(String probeID)
		throws RemoteException {
		AVMData result = null;
		// Only a registered probe has AVM data. Its contract gives the start time (first issued)
		// and the last renewal; e.g. a contract first issued 600000 ms ago gives an up time of
		// 600000.
		RegistrationKey key = findKeyByComponentID(probeID);
		if (key == null) // probe registration key is not found, no AVM data available.
			return result;

		ProbeAVMData probeAVMData =
			(ProbeAVMData) rawProbeAVMStore.get(probeID);

		PSAVMData psAVMData = (PSAVMData) rawPSAVMStore.get(probeID);

		if (probeAVMData != null) {
			ServiceContract contract = key.getServiceContract();
			long firstIssued = contract.getContractFirstIssued();
			long lastIssued = contract.getContractIssued();

			result = new AVMData();
			result.setProbeComponentID(probeID);
			result.setControllerComponentID(
				probeAVMData.getControllerComponentID());
			result.setProbeStartTime(new Date(firstIssued));
			result.setProbeUpTime(new Date().getTime() - firstIssued);
			result.setLastContractRenewalTime(new Date(lastIssued));
			result.setServerStartTime(probeAVMData.getServerStartTime());
			result.setServerUpTime(probeAVMData.getServerUpTime());
			result.setServerDiffMemoryUsage(
				probeAVMData.getServerDiffMemoryUsage());
			result.setServerMemoryUsage(probeAVMData.getServerMemoryUsage());
			result.setServerIncCPUTime(probeAVMData.getServerIncCPUTime());
			result.setPlatformIncCPUTime(
				probeAVMData.getPlatformIncCPUTime());
            result.setServerCPUUtil(
                probeAVMData.getServerCPUUtil());                
            result.setPlatformTTLCPUUtil(
                    probeAVMData.getPlatformTTLCPUUtil());
            
            result.setCicsDsaMemoryUsage(probeAVMData.getCicsDsaMemoryUsage());
            result.setCicsEdsaMemoryUsage(probeAVMData.getCicsEdsaMemoryUsage());
            
            
            // New AVM for ZAAP CP/IFA
            result.setZAPPSupported(probeAVMData.isZAPPSupported());
            
			// The zAAP times are copied only when the probe reports ZAPP support.
			if(probeAVMData.isZAPPSupported()){
			result.setIncrementalTimeIFAOnCP(
				probeAVMData.getIncrementalTimeIFAOnCP());
			result.setIncrementalTimeOnCP(
				probeAVMData.getIncrementalTimeOnCP());
			result.setIncrementalTimeOnIFA(
				probeAVMData.getIncrementalTimeOnIFA());
			}
		}
		// Publisher counts are added only when probe data exists, because result is null
		// otherwise.
		if (psAVMData != null && result != null) {
			result.setServerIncCompletedReq(
				psAVMData.getServerIncCompletedReq());
			result.setServerTTLCompletedReq(
				psAVMData.getServerTTLCompletedReq());
			result.setPagingRate(psAVMData.getPagingRate());
			result.setActiveSessions(psAVMData.getActiveSessions());
			result.setAverageResponseTime(
				psAVMData.getAverageResponseTime());
		}
		return result;
	}

	/**
	 *
	 * @return
	 * @throws RemoteException
	 */
	public AVMDataList getAllAliveProbe() throws RemoteException {

		AVMDataList result = new AVMDataList();
		try {

			// One AVMData for each registered probe clone that has AVM data; probes that never
			// sent any are left out. An error ends the scan, and the partial list is returned.
			Hashtable clone = (Hashtable) regDB.clone();
			Enumeration e = clone.keys();
			while (e.hasMoreElements()) {
			RegistrationKey key = (RegistrationKey) e.nextElement();
			String serviceName = key.getServiceAttribute().getServiceName();
			if (serviceName.equals("PPEPROBE")) {
			String probeComponentID =
			key.getServiceAttribute().getComponentID();
			AVMData element = getAVMDataByProbeComponentID(probeComponentID);
				if(element != null)
				{
					result.add(element);
				}
					}
			}
			log_.debug("CYNK0034I", String.valueOf(result.size()));
		} catch(Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	/**
	 * <code>getAllDisabledProbeID</code> retrieves
	 * the generic IDs of the probes whose controllers are disabled.
	 *
	 * @param user
	 * @exception RemoteException if an error occurs
	 * @return an <code>ArrayList</code> value
	 */
	public ArrayList getAllDisabledProbeID(String user)
		throws RemoteException {
		ArrayList result = new ArrayList();
		ArrayList processedID = new ArrayList();

		Hashtable clone = (Hashtable) probeInfoDB.clone();
		Enumeration e = clone.keys();

		while (e.hasMoreElements()) {
			String probeControllerID = (String) e.nextElement();
			String probeControllerGenericID =
				ServiceAttribute.getGenericID(probeControllerID);
			// Only the first controller seen for each generic ID is checked; if it is disabled,
			// the generic ID of its probe goes into the result.
			if (processedID.contains(probeControllerGenericID)) {
				continue;
			}
			processedID.add(probeControllerGenericID);

			ControllerAVMData avmData =
				(ControllerAVMData) probeInfoDB.get(probeControllerID);

			if (!avmData.isEnabled()) {

				result.add(
					ServiceAttribute.getGenericID(
						avmData.getProbeComponentID()));
			}
		}

		log_.debug("CYNK0035I", String.valueOf(result.size()));
		return result;
	}

	/**
	 * Sets the CONFIGID of the servers row of the given controller
	 * @param controllerID
	 * @param configID 
	 */
	private void updateServers(String controllerID, String configID)
	{
		String sql = "update servers set configid = ? where controllerid = ?";
		DbAccess dba = null;
		DbPreparedStatement pstmt = null;
		try
		{
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			pstmt = dba.prepareStatement(sql);
			// configID must be numeric; otherwise the NumberFormatException is logged and the row
			// stays as it was.
			pstmt.setInt(1, Integer.parseInt(configID));
			pstmt.setString(2, controllerID);
			pstmt.executeUpdate();
		}
		catch (Exception e)
		{
			log_.error("CYNK0001E", e);
		}
		finally
		{
			try { pstmt.close(); pstmt = null ; } catch(Exception e) {}
		}
	}
	
	/**
	 * This function will delete the rows of the controller from the servers table
	 * when one of them is not configured
	 * @param controllerID
	 */
	private void deleteProbeDataFromServerTable(String controllerID) {
		if (controllerID == null)
		return;
		// Works on the generic ID, as updateServerInfo does. All rows of the controller are
		// deleted if any of them has ISCONFIGURED other than 1.
		controllerID = ServiceAttribute.getGenericID(controllerID);
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement configQueryStmt = null;
		String delSql;

		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);

			boolean delete = false;
			String configSql =
				"SELECT ISCONFIGURED,SERVERID FROM SERVERS WHERE CONTROLLERID=?";
			configQueryStmt = dba.prepareStatement(configSql);
			configQueryStmt.setString(1, controllerID);
			ResultSet rs = configQueryStmt.executeQuery();
			int serverId = -1;
			while (rs.next()) {
				int lcon = rs.getInt("ISCONFIGURED");
				serverId = rs.getInt("SERVERID");
				if (lcon != 1) {
					delete = true;
				}
			}

			if (delete) {
				delSql =
					"DELETE FROM SERVERS WHERE CONTROLLERID=?";
				conn = dba.getDbConn();
				pstmt = dba.prepareStatement(conn, delSql);
				pstmt.setString(1, controllerID);
				pstmt.executeUpdate();
				pstmt.close();
				pstmt = null;
			}
		} catch (Throwable exc) {
			log_.error("CYNK0091E", exc);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Throwable exc) {
			}

			try {
				if (configQueryStmt != null)
					configQueryStmt.close();
			} catch (Throwable exc) {
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Throwable exc) {
			}
		}
	}

	/**
	 * This method gets the info about server from controller and populates the probeConfig
	 * object given as  argument
	 * @param config
	 * @throws RemoteException
	 */
	private void populateProbeConfig(ProbeConfig config)
		throws RemoteException {
		try {
			String controllerID = config.getControllerComponentID();
		if (config == null
				|| controllerID == null) {
			// no probeConfig or controller componentID is given
			throw new RemoteException(
					"Improper config, ControllerID is null");
		}

			// DC info is read from the first registered clone of the controller; with none
			// registered, the config is left as it is and no error is raised.
			ServiceProxyList proxyList = getAllClones(controllerID);
			if (!proxyList.hasNext()) {
			// unavailable controller
			return;
		}
			ServiceProxy proxy = (ServiceProxy) proxyList.next();
		if (proxy == null) {
			// unavailable controller
			return;
		}

			ServiceAttribute serAtt = proxy.getServiceAttribute();
			Object controllerObj = proxy.getService();

			try {
				Hashtable dcProps = getControllerInfo(controllerObj, serAtt);

					// Fixed values written into the config's detail: ENABLED and
					// DEF_SAMPLING_RATE_USED set to 1, OVERRIDDEN_MOD_LEVEL set to 1010, and empty
					// L1 to L3 sampling rates.
					Properties prop = config.getDetail();
				prop.setProperty("ENABLED", "1");
					prop.setProperty("DEF_SAMPLING_RATE_USED", "1");
					prop.setProperty(
						"OVERRIDDEN_MOD_LEVEL",
						String.valueOf(1010));
					prop.setProperty("L1_SAMPLING_RATE", "");
					prop.setProperty("L2_SAMPLING_RATE", "");
					prop.setProperty("L3_SAMPLING_RATE", "");
			
				try {
                    // REQ_SAMPLING_RATE_L1 to L3 are copied from the system configuration of the
                    // config's CONFIG_USER, welnomex when unset; a failure here is logged only as
                    // a warning.
                    String usr = prop.getProperty("CONFIG_USER","welnomex");
                    SystemConfig sysCfg = getSystemConfig(usr);
					if (sysCfg != null) {
						Properties prs = sysCfg.getDetail();
						if (prs != null) {
							String sysprop =
								prs.getProperty("REQ_SAMPLING_RATE_L1");
							if (sysprop != null)
								prop.setProperty(
									"REQ_SAMPLING_RATE_L1",
									sysprop);
							sysprop =
								prs.getProperty("REQ_SAMPLING_RATE_L2");
							if (sysprop != null)
								prop.setProperty(
									"REQ_SAMPLING_RATE_L2",
									sysprop);
							sysprop =
								prs.getProperty("REQ_SAMPLING_RATE_L3");
							if (sysprop != null)
								prop.setProperty(
									"REQ_SAMPLING_RATE_L3",
									sysprop);
						}
					}
				} catch (Throwable intex) {
					log_.warn("CYNK0091E", intex);
				}

				// split the app server platform list
				String appsPlatform =
					(String) dcProps.get("APPS_PLATFORM");
				// APPS_PLATFORM may list two platforms separated by a comma, e.g. "A,B" gives [A,
				// B]. The first becomes the app server platform; a second sets the WS,P marker,
				// which newProbeConfig stores as ISPORTAL=1.
				String appPlatform[] = new String[1];
				if (appsPlatform != null) {
					int ind = appsPlatform.indexOf(",");
					if (ind != -1) {
						appPlatform = new String[2];
						appPlatform[0] =
							appsPlatform.substring(0, ind);
						appPlatform[1] =
							appsPlatform.substring(ind + 1);
					} else {
						appPlatform = new String[] { appsPlatform };
					}
				}
				if (appPlatform.length > 1) {
					prop.setProperty("WS,P", "1");
				}

					config.setProbeComponentID(
						(String) dcProps.get("PROBE_ID"));
					config.setAdminServer(
						(String) dcProps.get("ADMIN_SERVER_NAME"));
					config.setAppServer(
						(String) dcProps.get("APPSERVER_NAME"));
					config.setPort(
						(String) dcProps.get("CONTROLLER_PORT_RANGE"));
					config.setPlatform((String) dcProps.get("PLATFORM"));
					config.setIpAddr((String) dcProps.get("IP_ADDRESS"));
					config.setAppServerPlatform(appPlatform[0]);
					config.setAppServerVersion(
						(String) dcProps.get("PRODUCT_VERSION"));

				// The heap values are stored as read; newProbeConfig divides them by 1024*1024 for
				// SERVERS.
				String tmp = (String) dcProps.get("MIN_HEAP");
					config.setMinHeap(Long.parseLong(tmp));
				tmp = (String) dcProps.get("MAX_HEAP");
					config.setMaxHeap(Long.parseLong(tmp));

				// A failure inside the inner try, such as a missing heap value, ends the method
				// silently with the fields set so far. Only failures before it, such as a null
				// controller ID, reach the outer catch and become a RemoteException.
				return;
			} catch (Throwable exc) {
			}

		} catch (Throwable exc) {
			log_.error("CYNK0091E", exc);
			throw new RemoteException(
				"Unable to get Controller.DCInfo",
				exc);
		}
	}

	public int newProbeConfig(ProbeConfig probeConfig, String user)
		throws RemoteException {
		final int FRAGMENT_SIZE = 3000;
		ArrayList xmlFragment = null;
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		String controllerID = null;
		String probeID = null;
		StringBuffer xmlString = null;
		ResultSet rs = null;
		Properties prop = null;

		int intConfigID = -1;

		// get the DC INFO from the controller and populate the probeconfig.
		try {

            // When the controller is registered, its DC info fills in the probe ID and server
            // fields, so the generic probe ID below comes from the controller.
            populateProbeConfig(probeConfig);
			
            controllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
            probeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
            
            // Each new configuration gets a fresh UUID, in hex, as its app ID.
            UUIDGenerator idGen = UUIDGenerator.getInstance() ;
			String appID = idGen.generateHexRep(idGen.generateUUID());
			String configID = probeConfig.getConfigID();
			String scheduleID = probeConfig.getScheduleID();
			prop = probeConfig.getDetail();

			if (StringUtil.isEmpty(controllerID)
				|| StringUtil.isEmpty(probeID)
				|| appID == null
				|| configID == null
				|| scheduleID == null
				|| prop == null) {
				throw new InvalidConfigurationObjectException();
			}
			controllerID = controllerID.trim();

            // first check whether the controller already has a config
			// if YES reject
			if (ProbeConfigUtil.getProbeConfigByControllerID(controllerID, user) != null) {
				// A controller may have only one probe configuration for a user; a second one
				// fails here, and the method returns 0.
				throw new ConfigurationConflictException();

			}
			try {
				// A non-numeric config ID leaves intConfigID at -1, and that is the value the
				// SERVERS row then gets.
				intConfigID = Integer.parseInt(configID);
			} catch (Throwable et) {
				log_.error("CYNK0001E", et);
			}

            // With GPS on, a configuration without a mask gets one: the probe's stored mask or a
            // new one from the counter, written as a binary string. A mask too large for the
            // configured length is not set.
            if(isGPSEnabled())
			{
				String strMask = prop.getProperty(GPS_MASK_PROP_NAME);
				
				if(StringUtil.isEmpty(strMask))
				{
					log_.debug("CYNK0093I");
					int mask = generateGPSMask(probeID);
					String maskString = validateMask(mask);

					if(!StringUtil.isEmpty(maskString))
						prop.setProperty(GPS_MASK_PROP_NAME, maskString);

				}
			}
			
            probeConfig.setAppID(appID);
            probeConfig.setConfigID(configID);
			probeConfig.setScheduleID(scheduleID);
			probeConfig.setDetail(prop);

            // The configuration is stored here. The SERVERS change below runs in its own
            // transaction, so a failure there returns 0 while the configuration stays stored.
            ProbeConfigUtil.newProbeConfig(probeConfig, user);
		} catch (Throwable ext) {
			log_.error("CYNK0001E", ext);
			return 0;
		}

		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();
			conn.setAutoCommit(false);

			String sql4 = null;
			String querySql ="SELECT * FROM SERVERS WHERE CONTROLLERID=?";

			boolean doUpdate = false;
			DbPreparedStatement queryStmt = dba.prepareStatement(querySql);
			queryStmt.setString(1, controllerID);
			DbRowSet cynRs = queryStmt.getRowSet();
			queryStmt.close();
			if (cynRs.getRowCount() > 0)
				doUpdate = true;

			// insert or update the servers row of the controller
				
			if (probeID == null || probeID.equals(""))
				log_.error("CYNK0091I", "Probe ID is null");
				
				
			// No SERVERS row: insert one marked configured, with a new SERVERID and heap sizes in
			// MB, e.g. 536870912 gives 512. An existing row only gets the probe ID, ISPORTAL,
			// ISCONFIGURED=1, the config ID and the user.
			if (!doUpdate) {

				sql4 = "INSERT INTO SERVERS (PROBEID, CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, SERVERID,ISPORTAL,ISCONFIGURED,CONFIGID) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				pstmt = dba.prepareStatement(conn, sql4);
				pstmt.setString(1, probeID);
				pstmt.setString(2, controllerID);
				pstmt.setString(3, probeConfig.getAdminServer());
				pstmt.setString(4, probeConfig.getAppServer());
				pstmt.setString(5, probeConfig.getPort());
				pstmt.setString(6, probeConfig.getPlatform());
				pstmt.setString(7, probeConfig.getIpAddr());
				pstmt.setString(8, probeConfig.getAppServerPlatform());
				pstmt.setString(9, probeConfig.getAppServerVersion());
				pstmt.setInt(10, (int)(probeConfig.getMaxHeap()/(1024*1024)));
				pstmt.setInt(11, (int)(probeConfig.getMinHeap()/(1024*1024)));
				SequenceGen gen = new SequenceGen(dba, "SERVERS"); // get the SERVERID from sequence
				pstmt.setInt(12, gen.getNextKey());

			if (prop.getProperty("WS,P") != null)
				pstmt.setInt(13, 1);
			else
				pstmt.setInt(13, 0);
				
				pstmt.setInt(14, 1);
				pstmt.setInt(15, intConfigID);

				pstmt.executeUpdate();
				conn.commit();
				pstmt.close();
				pstmt = null;

			} else {
				// update the existing servers row
				String updateSql =
					"UPDATE SERVERS SET  PROBEID=?,  ISPORTAL=?, ISCONFIGURED=?, CONFIGID=?, CONFIGUSER=?  WHERE CONTROLLERID=?";
				pstmt = dba.prepareStatement(conn, updateSql);
				pstmt.setString(1, probeID);
				if (prop.getProperty("WS,P") != null)
					pstmt.setInt(2, 1);
				else
					pstmt.setInt(2, 0);
				pstmt.setInt(3, 1);
				pstmt.setInt(4, intConfigID);
				pstmt.setString(5, user);
				pstmt.setString(6, controllerID);

				pstmt.execute();
				conn.commit();
				pstmt.close();
				pstmt = null;
			}
			log_.info("CYNK0045I", probeConfig.getControllerComponentID());
			return 1;
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			log_.error("CYNK0001E", e);
			return 0;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception rse) {
				log_.error("CYNK0001E", rse);
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception pstmte) {
				log_.error("CYNK0001E", pstmte);
			}
			try {
				if (conn != null)
					conn.close();

			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
		}
	}

	public int updateProbeConfig(ProbeConfig probeConfig, String user)
		throws RemoteException {

		try {
			// Checks only that the fields are present, then stores the change and sets the new
			// config ID on the controller's SERVERS row; returns 1 on success, 0 on failure.
			String controllerID = probeConfig.getControllerComponentID();
			String probeID = probeConfig.getProbeComponentID();
			String appID = probeConfig.getAppID();
			String configID = probeConfig.getConfigID();
			String scheduleID = probeConfig.getScheduleID();
			Properties prop = probeConfig.getDetail();

			// check that controllerID, probeID, appID, configID, scheduleID, detail are
			// not null
			if (StringUtil.isEmpty(controllerID)
				|| StringUtil.isEmpty(probeID)
				|| appID == null
				|| configID == null
				|| scheduleID == null
				|| prop == null) {
				throw new InvalidConfigurationObjectException();
			}

			ProbeConfigUtil.updateProbeConfig(probeConfig, user);
			// update servers table
			updateServers(ServiceAttribute.getGenericID(controllerID), configID);
			log_.info("CYNK0046I", probeConfig.getControllerComponentID());

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}

	public int removeProbeConfig(ProbeConfig probeConfig, String user)
		throws RemoteException {
		final int FRAGMENT_SIZE = 3000;
		ArrayList xmlFragment = null;
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;

		String sql1 = null;
		String sql2 = null;
		String sql3 = null;
		String sql4 = null;
		String sql5 = null;

		OctigateConfig octigateConfig = null;
		String controllerID = null;
		String fullControllerID = null;
		String appID = null;
		StringBuffer xmlString = null;
		ResultSet rs = null;
		try {

            appID = probeConfig.getAppID();
            fullControllerID = probeConfig.getControllerComponentID();
            // The tables use the generic controller ID, while the full ID is kept for the PID
            // store test at the end.
            controllerID = ServiceAttribute.getGenericID(fullControllerID);
            
			if (appID == null) {
				throw new InvalidConfigurationObjectException();
			}
			controllerID = controllerID.trim();

			// The configuration is removed first; the SERVERS and MAP_GR_SE changes below run in a
			// separate transaction.
			ProbeConfigUtil.removeProbeConfig(probeConfig, user);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}

		try {

			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();

            sql4 = "SELECT SERVERID FROM SERVERS WHERE CONTROLLERID=?";
			sql5 = "DELETE FROM MAP_GR_SE WHERE SERVERID=?";
			conn.setAutoCommit(false);

			pstmt = dba.prepareStatement(conn, sql4);
			pstmt.setString(1, controllerID);
			rs = pstmt.executeQuery();
			// Deletes the MAP_GR_SE rows of every SERVERID of the controller, then marks its rows
			// as not configured.
			while (rs.next()) {
				int serverID = rs.getInt("SERVERID");
				DbPreparedStatement pstmtl = dba.prepareStatement(conn, sql5);
				pstmtl.setInt(1, serverID);
				pstmtl.executeUpdate();
				pstmtl.close();
			}
			rs.close();
			rs = null;
			pstmt.close();
			pstmt = null;
			String sql6 = "UPDATE SERVERS SET ISCONFIGURED=? WHERE CONTROLLERID=?";
			pstmt = dba.prepareStatement(conn, sql6);
			pstmt.setInt(1, 0);
            pstmt.setString(2, controllerID);
            
			pstmt.execute();
			conn.commit();
			pstmt.close();
			pstmt = null;

			log_.info("CYNK0047I", controllerID);
            // If no clone of the controller is still registered, its rows, now not configured, are
            // deleted as well; a running controller keeps its row.
            if(!isPresentInPIDStore(fullControllerID))
            {
                deleteProbeDataFromServerTable(controllerID);
            }

			return 1;
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
			log_.error("CYNK0001E", e);
			return 0;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception rse) {
				log_.error("CYNK0001E", rse);
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception pstmte) {
				log_.error("CYNK0001E", pstmte);
			}
			try {
				if (conn != null)
					conn.close();

			} catch (Exception dbae) {
				log_.error("CYNK0001E", dbae);
			}
		}
	}

	public ProbeConfig getProbeConfigByAppID(String appID, String user)
		throws RemoteException {
		ProbeConfig result = null;
		try {
			result = ProbeConfigUtil.getProbeConfigByAppID(appID, user);
			
			// As a side effect, this may assign a GPS mask and store it through updateProbeConfig.
			this.checkAndUpdateGPSInProbeConfig(result, user);
			
			log_.info("CYNK0088I", appID);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public ProbeConfig getProbeConfigByControllerID(
		String probeControllerID,
		String user)
		throws RemoteException {
		ProbeConfig result = null;
		try {
			// No GPS check here, unlike the other getters; null when there is no configuration,
			// and also on error.
			result =
				ProbeConfigUtil.getProbeConfigByControllerID(
					probeControllerID,
					user);
			if (log_.isDebugEnabled()) {
				log_.debug("CYNK0048I", probeControllerID);
			}

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public ProbeConfig getProbeConfigByProbeID(String probeID, String user)
		throws RemoteException {
		ProbeConfig result = null;
		try {
			result = ProbeConfigUtil.getProbeConfigByProbeID(probeID, user);
			this.checkAndUpdateGPSInProbeConfig(result, user);
			log_.info("CYNK0049I", probeID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public ProbeConfigList getProbeConfigByConfigID(
		String configID,
		String user)
		throws RemoteException {
		ProbeConfigList result = null;
		ProbeConfigList finalResult = new ProbeConfigList();
		
		try {
			// The list is copied into a new one while GPS masks are added; on error an empty list
			// comes back, never null.
			result =
				ProbeConfigUtil.getProbeConfigByConfigID(configID, user);
			
			if (result != null)
			{
				result.first();
				while (result.hasNext())
				{
					ProbeConfig temp = result.next();
					this.checkAndUpdateGPSInProbeConfig(temp, user);
					finalResult.add(temp);
				}
			}
			log_.info("CYNK0089I", configID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return finalResult;
	}

	public ProbeConfigList getProbeConfigByScheduleID(
		String scheduleID,
		String user)
		throws RemoteException {
		ProbeConfigList result = null;
		ProbeConfigList finalResult = new ProbeConfigList();
		try {
			result =
				ProbeConfigUtil.getProbeConfigByScheduleID(scheduleID, user);
			
			if (result != null)
			{
				result.first();
				while (result.hasNext())
				{
					ProbeConfig temp = result.next();
					this.checkAndUpdateGPSInProbeConfig(temp, user);
					finalResult.add(temp);
				}
			}
			log_.info("CYNK0050I", scheduleID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return finalResult;
	}

	public ProbeConfigList getAllProbeConfig(String user)
		throws RemoteException {
		ProbeConfigList finalResult = new ProbeConfigList();
	
		try {
			// Returns the utility's list as it is, without the GPS check; on error, the empty list
			// created above.
			finalResult = ProbeConfigUtil.getAllProbeConfig(user);
			
			log_.debug("CYNK0051I");

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return finalResult;
	}

	public void notifyProbeConfig(String probeControllerID, String user)
		throws RemoteException 
	{

		try 
		{
			boolean deleted = false;
			
			// A null controller ID does nothing.
			if(probeControllerID == null)
				return ;
				
			ProbeConfig probeConfig =
				getProbeConfigByControllerID(probeControllerID, user);
			// No stored configuration means it was removed: controllers get removedProbeConfig
			// with a placeholder config that carries only the controller ID.
			if (probeConfig == null) 
			{
				deleted = true;
				probeConfig =
					new ProbeConfig(
						probeControllerID,
						"",
						"",
						"",
						"",
						new Properties());
			}
			
			ServiceProxyList allProxies =
				this.getAllProxies("PPECONTROLLER");
			while (allProxies.hasNext()) 
			{
					try
					{
				ServiceProxy proxy = allProxies.next();
				
				ServiceAttribute attr = proxy.getServiceAttribute();
						// Every controller clone whose component ID starts with the given ID is
						// told; a failure for one clone is logged, and the others are still
						// notified.
						if (attr.getComponentID().startsWith(probeControllerID)) 
						{
							log_.info("CYNK0052I", attr.toStringArray());
							Object obj = proxy.getService();
							ProbeConfigNotification broadcast = (ProbeConfigNotification) obj;
					if (deleted)
						broadcast.removedProbeConfig(probeConfig);
					else
						broadcast.updatedProbeConfig(probeConfig);
				}
					}catch(Exception e)
					{
						log_.error("CYNK0001E", e);						
					}
			}
		} catch (Exception e) 
		{
			log_.error("CYNK0001E", e);
		}
	}

	public int newTrapConfig(TrapConfig trap, String user)
		throws RemoteException {

		try {
			String trapID = trap.getTrapID();
			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());
			// check if data is not null
			if (trapID == null || probeID == null || userID == null) {
				throw new InvalidConfigurationObjectException();
			}
			// Returns 1 once the trap is stored and 0 on any failure, which is logged.
			TrapConfigUtil.newTrapConfig(trap, user);
			log_.info("CYNK0053I", trapID);
			return 1;
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
	}
	/**
	 * updating trap config.
	 */

	public int updateTrapConfig(TrapConfig trap, String user)
		throws RemoteException {
		try {
			String trapID = trap.getTrapID();
			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());
			if (trapID == null || probeID == null || userID == null) {
				throw new InvalidConfigurationObjectException();
			}

			TrapConfigUtil.updateTrapConfig(trap, user);
			log_.info("CYNK0054I", trapID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;

	}

	public int removeTrapConfig(TrapConfig trap, String user)
		throws RemoteException {
		try {
			String trapID = trap.getTrapID();
			if (trapID == null) {
				throw new InvalidConfigurationObjectException();
			}

			TrapConfigUtil.removeTrapConfig(trap, user);
			log_.info("CYNK0055I", trapID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}

	public TrapConfig getTrapConfigByTrapID(String trapID, String user)
		throws RemoteException {
		TrapConfig result = null;
		try {
			result = TrapConfigUtil.getTrapConfigByTrapID(trapID, user);
			log_.info("CYNK0061I", trapID);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	/**
	 * get list of trapconfig wrt to particular probe ID.
	 */

	public TrapConfigList getTrapConfigByProbeID(String probeID, String user)
		throws RemoteException {
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByProbeID(probeID, user);
			log_.info("CYNK0062I", probeID);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;

	}
	/**
	 * getting list of trapconfig wrt to index userId .
	 */

	public TrapConfigList getTrapConfigByUserID(int userID, String user)
		throws RemoteException {
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByUserID(userID ,user);
			log_.info("CYNK0063I", String.valueOf(userID));
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;

	}
	/**
	 * getting all list of trapConfig.
	 */

	public TrapConfigList getAllTrapConfig(String user)
		throws RemoteException {
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getAllTrapConfig(user);
			log_.info("CYNK0064I");
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public void notifyTrapConfig(TrapConfig trapConfig, String user)
		throws RemoteException {

		log_.info("CYNK0056I", (String) trapConfig.getTrapID());
		boolean deleted = false;
		TrapConfig tmp = null;
		try {
			// The trap is read again: if it exists, publishers get the stored copy as an update;
			// if not, they get the given copy as a removal.
			tmp = this.getTrapConfigByTrapID(trapConfig.getTrapID(), user);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return;
		}

		if (tmp == null) {
			log_.info("CYNK0057I", (String) trapConfig.getTrapID());
			deleted = true;
		}
		// Pushes to the publisher of each registered clone of the trap's probe, found through
		// RELATIONSHIP. Clones without a publisher are skipped; a failure for one clone, including
		// a publisher no longer registered, is logged and the loop goes on.
		ArrayList fullIDList =
			this.getAllClonesID(trapConfig.getProbeComponentID());
		for (int i = 0; i < fullIDList.size(); i++) {
			try {
				String fullID = (String) fullIDList.get(i);
				String psComponentID =
					this.getRelationshipByClientID(fullID);
				if (psComponentID == null) {
					log_.info(
						"CYNK0058I",
						(String) trapConfig.getTrapID());
					continue;
				}

				log_.info(
					"CYNK0059I",
					new String[] {
						psComponentID,
						(String) trapConfig.getTrapID()});

				ServiceProxy proxy =
					this.lookup(
						new ServiceAttribute("PPEPUBLISH", psComponentID));
				ServiceAttribute attr = proxy.getServiceAttribute();
				log_.info(
					"CYNK0060I",
					new String[] {
						(String) trapConfig.getTrapID(),
						attr.getComponentID()});
				Object obj = proxy.getService();
				TrapConfigNotification broadcast =
					(TrapConfigNotification) obj;
				if (deleted)
					broadcast.removedTrapConfig(trapConfig);
				else
					broadcast.updatedTrapConfig(tmp);
			}catch(Exception e)
			{
				log_.error("CYNK0001E", e);				
			}
			
		}
	}

	public int newScheduleConfig(
		ScheduleConfig scheduleConfig,
		String user)
		throws RemoteException {
		try {
			String scheduleID = scheduleConfig.getScheduleID();
			Properties prop = scheduleConfig.getDetail();
			// check if data is not null
			if (scheduleID == null || prop == null) {
				throw new InvalidConfigurationObjectException();
			}

			ScheduleConfigUtil.newScheduleConfig(scheduleConfig, user);
			log_.info("CYNK0065I", scheduleID);
			return 1;
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
	}

	public int updateScheduleConfig(
		ScheduleConfig scheduleConfig,
		String user)
		throws RemoteException {
		try {
			String scheduleID = scheduleConfig.getScheduleID();
			Properties prop = scheduleConfig.getDetail();
			if (scheduleID == null || prop == null) {
				throw new InvalidConfigurationObjectException();
			}
			ScheduleConfigUtil.updateScheduleConfig(scheduleConfig, user);
			log_.info("CYNK0066I", scheduleID);

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}

	public int removeScheduleConfig(
		ScheduleConfig scheduleConfig,
		String user)
		throws RemoteException {
		try {
			String scheduleID = scheduleConfig.getScheduleID();
			if (scheduleID == null) {
				throw new InvalidConfigurationObjectException();
			}
			ScheduleConfigUtil.removeScheduleConfig(scheduleConfig, user);
			log_.info("CYNK0067I", scheduleID);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}

	public ScheduleConfig getScheduleConfigByScheduleID(
		String scheduleID,
		String user)
		throws RemoteException {
		ScheduleConfig result = null;
		try {
			if (scheduleID == null) {
				return result;
			}
			result =
				ScheduleConfigUtil.getScheduleConfigByScheduleID(
					scheduleID,
					user);
			if (log_.isDebugEnabled()) {
				log_.debug("CYNK0068I", scheduleID);
			}

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public ScheduleConfigList getAllScheduleConfig(String user)
		throws RemoteException {
		ScheduleConfigList result = new ScheduleConfigList();
		try {
			result = ScheduleConfigUtil.getAllScheduleConfig(user);
			log_.info("CYNK0069I");

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public void notifyScheduleConfig(String scheduleID, String user)
		throws RemoteException {
		boolean deleted = false;

		if (scheduleID == null)
			return;
		ScheduleConfig scheduleConfig =
			getScheduleConfigByScheduleID(scheduleID, user);
		// A schedule that is no longer stored is sent as removed, with empty details.
		if (scheduleConfig == null) {
			deleted = true;
			scheduleConfig = new ScheduleConfig(scheduleID, new Properties());
		}
		// Scans every probe configuration of the user; for each one that uses this schedule, all
		// registered clones of its controller are notified. A failure skips only the rest of that
		// configuration's clones.
		ProbeConfigList probeConfigList = getAllProbeConfig(user);

		while (probeConfigList.hasNext()) {
			try
			{
			ProbeConfig probeConfig =
				(ProbeConfig) probeConfigList.next();
			String probeControllerID =
				probeConfig.getControllerComponentID();
			String probeScheduleID = probeConfig.getScheduleID();

			if (probeScheduleID.equals(scheduleID)) {
				ServiceProxyList pList =
					this.getAllClones(probeControllerID);
				while (pList.hasNext()) {
					ServiceProxy proxy = (ServiceProxy) pList.next();
					ServiceAttribute attr = proxy.getServiceAttribute();
					ScheduleConfigNotification broadcast =
						(ScheduleConfigNotification) proxy.getService();
					log_.info("CYNK0070I", attr.toStringArray());
					if (deleted)
						broadcast.removedScheduleConfig(scheduleConfig);
					else
						broadcast.updatedScheduleConfig(scheduleConfig);
				}
			}
			}catch(Exception e)
			{
			log_.error("CYNK0001E", e);
		}
	}
	}

	public int newSystemConfig(SystemConfig systemConfig, String user)
		throws RemoteException {
		try {
			Properties prop = systemConfig.getDetail();
			// check if data is not null
			if (prop == null) {
				throw new InvalidConfigurationObjectException();
			}
			SystemConfigUtil.newSystemConfig(systemConfig, user);
			log_.info("CYNK0039I");

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}
	public int updateSystemConfig(SystemConfig systemConfig, String user)
		throws RemoteException {

		try {
			Properties prop = systemConfig.getDetail();
			if (prop == null) {
				throw new InvalidConfigurationObjectException();
			}

			SystemConfigUtil.updateSystemConfig(systemConfig, user);
			log_.info("CYNK0040I");
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}
	public int removeSystemConfig(SystemConfig systemConfig, String user)
		throws RemoteException {
		try {
			Properties prop = systemConfig.getDetail();
			if (prop == null) {
				throw new InvalidConfigurationObjectException();
			}
			SystemConfigUtil.removeSystemConfig(systemConfig, user);
			log_.info("CYNK0041I");

		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			return 0;
		}
		return 1;
	}

	public SystemConfig getSystemConfig(String user)
		throws RemoteException {
        
		SystemConfig result = null;
		
		try {
			result = SystemConfigUtil.getSystemConfig(user);
			log_.info("CYNK0042I");
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
		}
		return result;
	}

	public void notifySystemConfig(String user) throws RemoteException {

			try {
		SystemConfig sysConfig = getSystemConfig(user);
		if (sysConfig == null) {
			log_.info("CYNK0043I", user);
			return;
		}
		// The system configuration is pushed to every registered controller, publisher and message
		// dispatcher; nothing is sent when the user has no system configuration.
		ServiceProxyList allProxies = getAllProxies();

		while (allProxies.hasNext()) 
		{
            try
            {
				ServiceProxy proxy = allProxies.next();
			ServiceAttribute attr = proxy.getServiceAttribute();
			if (attr.getServiceName().equals("PPECONTROLLER")
				|| attr.getServiceName().equals("PPEPUBLISH") || attr.getServiceName().equals("MESSAGEDISPATCHER")) 
			{
				log_.info("CYNK0044I", attr.toStringArray());
				Object obj = proxy.getService();
			
				SystemConfigNotification broadcast =
					(SystemConfigNotification) obj;
				broadcast.updatedSystemConfig(sysConfig);

			}
            }catch(Exception e)
            {
                log_.error("CYNK0001E", e);                
            }
		}
		}catch (Exception e) {
			log_.error("CYNK0001E", e);
		}

	}

	public StringBuffer exportConfig(String user) throws RemoteException {
		StringBuffer xmlString = new StringBuffer();

		// An empty user gives an empty buffer. Otherwise the result is one octigate_config element
		// with probe, system, trap and schedule configurations in that order; any failure throws
		// RemoteException instead of returning partial XML.
		if (user == null || user.equals("")) {
			return xmlString;
		}
		try {
			xmlString.append(
				"<octigate_config user=\"" + user + "\">");

			ProbeConfigList cfgList = ProbeConfigUtil.getAllProbeConfig(user);
			cfgList.first();
			while (cfgList.hasNext()) {
				ProbeConfig cfg = (ProbeConfig) cfgList.next();
				String xml = ProbeConfigUtil.convertToXML(cfg);
				xmlString.append(xml);
			}

			SystemConfig cfg = SystemConfigUtil.getSystemConfig(user);
			String xml = SystemConfigUtil.convertToXML(cfg);
			xmlString.append(xml);

			TrapConfigList cfgList1 = TrapConfigUtil.getAllTrapConfig(user);
			cfgList1.first();
			while (cfgList1.hasNext()) {
				TrapConfig cfg1 = (TrapConfig) cfgList1.next();
				String xml1 = TrapConfigUtil.convertToXML(cfg1);
				xmlString.append(xml1);
			}

			ScheduleConfigList cfgList2 =
				ScheduleConfigUtil.getAllScheduleConfig(user);
			cfgList2.first();
			while (cfgList2.hasNext()) {
				ScheduleConfig cfg1 =
					(ScheduleConfig) cfgList2.next();
				String xml1 = ScheduleConfigUtil.convertToXML(cfg1);
				xmlString.append(xml1);
			}

			xmlString.append("</octigate_config>");
		} catch (Throwable exc) {
			log_.error("CYNK0001E", exc);
			throw new RemoteException(exc.toString());
		}

		log_.info("CYNK0036I");
		return xmlString;
	}

	public void removeConfig(String user) throws RemoteException {
		// Removal order is probe, system, schedule, then trap; a failure stops at that step,
		// leaves the later kinds in place and throws RemoteException.
		try {
			ProbeConfigUtil.removeAllProbeConfig(user);
			SystemConfigUtil.removeAllSystemConfig(user);
			ScheduleConfigUtil.removeAllScheduleConfig(user);
			TrapConfigUtil.removeAllTrapConfig(user);
		} catch (Exception e) {
			log_.error("CYNK0001E", e);
			throw new RemoteException(e.toString());
		}
		log_.info("CYNK0038I");
	}

	/**
	 *
	 * @param xmlString
	 * @throws RemoteException
	 */
	public void updateConfig(StringBuffer xmlString, String user) throws RemoteException {
		throw new RemoteException("This feature is no longer supported");
	}

	/**
	 * Subroutine to initialize the environment
	 * @throws KernelInitializationException
	 */
	private void initKernel() throws KernelInitializationException {

		// Every setting is read before any is checked, and the JDBC settings reach the
		// configuration utilities even if a later check fails. All of them are static, so a second
		// delegate in the same JVM overwrites the first one's values.
		String propFileName = System.getProperty("properties.filename");

		String strCodebasePort =
			properties.getProperty("kernel.codebase.port");
		codebaseLibPath = properties.getProperty("kernel.codebase.libpath");
		String strRMIPort = properties.getProperty("kernel.rmi.port");
		String strRFSPort = properties.getProperty("kernel.rfs.port");

		String strDuration = properties.getProperty("contract.duration");
		String strCount =
			properties.getProperty("avm.max.renewal.failure");

		driver =
			properties.getProperty("jdbc.driver.name");
		url = properties.getProperty("db.url");
		
		dbUser = properties.getProperty("db.user");
		
		dbPassword = properties.getProperty("db.password");
		
		// pass jdbc info to ProbeConfigUtil
		ProbeConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
		// pass jdbc info to TrapConfigUtil
		TrapConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
		// pass jdbc info to ScheduleConfigUtil
		ScheduleConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
		// pass jdbc info to SystemConfigUtil
		SystemConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
		
		kernelID = properties.getProperty("component.id");
		
		String strUpdateTime = 
			properties.getProperty("status.updateTime");

		//validate the properties

		if (strCodebasePort == null) {
			log_.error("CYNK0003E", propFileName);
			throw new KernelInitializationException();
		}

		if (codebaseLibPath == null) {
			log_.error("CYNK0004E", propFileName);
			throw new KernelInitializationException();
		}

		if (strRMIPort == null) {
			log_.error("CYNK0005E", propFileName);
			throw new KernelInitializationException();
		}

		if (strRFSPort == null) {
			log_.error("CYNK0006E", propFileName);
			throw new KernelInitializationException();
		}

		if (strDuration == null) {
			log_.error("CYNK0007E", propFileName);
			throw new KernelInitializationException();
		}

		if (strCount == null) {
			log_.error("CYNK0008E", propFileName);
			throw new KernelInitializationException();
		}

		if (driver == null || driver.equals("")) {
			log_.error("CYNK0009E", propFileName);
			throw new KernelInitializationException();
		}

		if (url == null || url.equals("")) {
			log_.error("CYNK0010E", propFileName);
			throw new KernelInitializationException();
		}

		// A missing db.user or db.password becomes an empty string; the settings checked above are
		// required.
		if (dbUser == null) {
			dbUser = "";
		}

		if (dbPassword == null) {
			dbPassword = "";
		}

		if (kernelID == null || kernelID.equals("")) {
			log_.error("CYNK0083E", propFileName);
			throw new KernelInitializationException();
		}

		if(StringUtil.isEmpty(strUpdateTime))
		{
			statusUpdateTime = DEFAULT_STATUS_UPDATE_TIME;
		}else
		{
			try
			{
				// Seconds to ms, e.g. 60 gives 60000; a value that is not a number falls back to
				// 60000.
				statusUpdateTime = Integer.parseInt( strUpdateTime.trim() ) * 1000 ; 
			}catch(NumberFormatException nfe)
			{
				statusUpdateTime = DEFAULT_STATUS_UPDATE_TIME;
			}
		}

		try {

			codebasePort = Integer.parseInt(strCodebasePort.trim());
			rmiPort = Integer.parseInt(strRMIPort.trim());
			rfsPort = Integer.parseInt(strRFSPort.trim());
			// contract.duration is in seconds, e.g. 120 gives 120000 ms; avm.max.renewal.failure
			// is a plain count. Any bad number stops initialization.
			duration = Integer.parseInt(strDuration.trim()) * (1000);
			maxFailureCount = Integer.parseInt(strCount.trim());

		} catch (NumberFormatException nfe) {
			throw new KernelInitializationException(nfe.toString());
		}

		startTime = new Date();

	}

	/**
	 * Returns the RFS port number.
	 *
	 * @return the RFS port number
	 * @exception RemoteException if an error occurs
	 */
	public String getTCPPort() throws RemoteException {
		return String.valueOf(rfsPort);
	}

	/**
	 * Returns the port number for the Codebase server in use.
	 *
	 * @return the port number for the Codebase server in use.
	 * @exception RemoteException if an error occurs
	 */
	public String getCodebaseServerPortNumber() throws RemoteException {
		return String.valueOf(codebasePort);
	}

	/**
	 * Returns the Codebase Library path used.
	 *
	 * @return the Codebase Library path used
	 * @exception RemoteException if an error occurs
	 */
	public String getCodebaseLibPath() throws RemoteException {
		return codebaseLibPath;
	}

	/**
	 * Returns the Contract Renewal Interval.
	 *
	 * @return the Contract Renewal Interval.
	 * @exception RemoteException if an error occurs
	 */
	public String getContractRenewalInterval() throws RemoteException {
		// duration is kept in ms, so dividing by 1000 gives back the configured seconds.
		return String.valueOf(duration / 1000);
	}

	/**
	 * Returns the Security Policy file path used.
	 *
	 * @return the value of the Security Policy file path used.
	 * @exception RemoteException if an error occurs
	 */
	public String getSecurityPolicyFilePath() throws RemoteException {
		return System.getProperty("java.security.policy");
	}

	/**
	 * Returns the JDBC driver name used.
	 *
	 * @return the JDBC driver name used.
	 * @exception RemoteException if an error occurs
	 */
	public String getJDBCDriverName() throws RemoteException {
		return driver;
	}

	/**
	 * Returns the DB URL name used.
	 *
	 * @return the DB URL name used.
	 * @exception RemoteException if an error occurs
	 */
	public String getDbURL() throws RemoteException {
		return url;
	}

	/**
	 * <code>getAvailableCount</code> retrieves
	 * the count of available probes reported to the archive.
	 *
	 * @return the value of the available AVM data count
	 * @exception RemoteException if an error occurs
	 */
	public long getAvailableCount() throws RemoteException {
		// Totals since the class was loaded; the availability reporter adds to them each round.
		return availableCount;
			}

	/**
	 * Returns the count of unavailable probes at the kernel archive
	 * @return the unavailable count.
	 * @throws RemoteException if an error occurs
	 */
	public long getUnavailableCount() throws RemoteException {
		return unavailableCount;
	}

	public long getDisabledCount() throws RemoteException {
		return disabledCount;
		}

	public ArrayList getWebServersList() throws RemoteException
	{
		ArrayList result = new ArrayList(); // always get a new list

		WebServerInfo webInf;

		ResultSet rs = null;
		Statement stmt = null;
		Connection conn = null;
		try
		{
			DbAccess dba;
			String sql;

			dba = new DbAccess(driver, url, dbUser, dbPassword);

			// Reads every row of POLLINGWEBSERVER into a WebServerInfo; a bad row is logged and
			// skipped.
			sql = "SELECT IP_HOST, PORT, SERVERID, DATEADDED FROM POLLINGWEBSERVER";
			conn = dba.getDbConn();
			stmt = conn.createStatement();

			log_.debug("EXECUTE_QUERY", sql);
			rs = stmt.executeQuery(sql);

			if (rs == null)
				return result;

			while (rs.next())
			{
				try
				{
					webInf = new WebServerInfo();
					webInf.setIP(rs.getString(1));
					webInf.setPort(rs.getInt(2));
					webInf.setServerId(rs.getInt(3));
					webInf.setDateAdded(rs.getLong(4));
					result.add(webInf);
				} catch (Exception le)
				{
					log_.error("CYNK0001E", le);
				}

			}
			return result;
		} catch (Exception e)
		{
			this.log_.error("CYNK0001E", e);
		}finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				} catch (Exception lex)
				{
					log_.error("CYNK0001E", lex);
				}
			}
			if (stmt != null)
			{
				try
				{
					stmt.close();
				} catch (Exception ers)
				{
					log_.error("CYNK0001E", ers);
				}
			}
			if (conn != null)
			{
				try
				{
					conn.close();
				} catch (Exception ers)
				{
					log_.error("CYNK0001E", ers);
				}
			}
		}

		// Reached only after an error, so callers get null when the query fails, and an empty or
		// filled list otherwise.
		return null;
	}

	public ServiceProxy getPollingAgent(int serverId) throws RemoteException
	{
		// With exactly one agent registered, that agent is returned whatever serverId is.
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		if (proxyList != null && proxyList.size() == 1)
		{
			ServiceProxy proxy = (ServiceProxy)proxyList.next();
			return proxy;
		}

		// otherwise find the polling agent that manages the serverId
		String compID;
		RegistrationKey regKey;
		MarshalledObject mOb;
		// Otherwise returns the agent whose managed list holds a WebServerInfo with this serverId.
		// Clones of the index and of each list are scanned, so concurrent changes do not disturb
		// the search; null when no agent manages the server or its registration is gone.
		Hashtable clone = (Hashtable) this.indexByPAId.clone();
		Enumeration iter = clone.keys();
		while (iter.hasMoreElements())
		{
			compID = (String)iter.nextElement();
			ArrayList wsList = (ArrayList)clone.get(compID);

			if (wsList == null)
				continue;

			wsList = (ArrayList)wsList.clone();
			Iterator wsIter = wsList.iterator();
			WebServerInfo wsInfo;
			while (wsIter.hasNext())
			{
				wsInfo = (WebServerInfo)wsIter.next();

				if (wsInfo != null && wsInfo.getServerId() == serverId)
				{
					regKey = (RegistrationKey)indexByComponentID.get(compID);
					if (regKey != null)
					{
						mOb = (MarshalledObject)regDB.get(regKey);
						if (mOb != null)
						{
							ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
							return sp;
						}
						else
						{
							return null;
						}
					}
					else
					{
						return null;
					}
				}
			}// while ends for each wsList

		}// wh ends for each pa
		return null;
	}// get pa ends for id

	public ServiceProxy getPollingAgent(String ip_host, int port) throws RemoteException
	{
		// Same search as getPollingAgent(int), matching the host string exactly and the port.
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		if (proxyList != null && proxyList.size() == 1)
		{
			ServiceProxy proxy = (ServiceProxy)proxyList.next();
			return proxy;
		}

		String compID;
		RegistrationKey regKey;
		MarshalledObject mOb;
		Hashtable clone = (Hashtable) this.indexByPAId.clone();
		Enumeration iter = clone.keys();
		while (iter.hasMoreElements())
		{
			compID = (String)iter.nextElement();
			ArrayList wsList = (ArrayList)clone.get(compID);

			if (wsList == null)
				continue;

			wsList = (ArrayList)wsList.clone();
			Iterator wsIter = wsList.iterator();
			WebServerInfo wsInfo;
			while (wsIter.hasNext())
			{
				wsInfo = (WebServerInfo)wsIter.next();

				if (wsInfo != null && wsInfo.getIP().equals(ip_host) && wsInfo.getPort() == port)
				{
					regKey = (RegistrationKey)indexByComponentID.get(compID);
					if (regKey != null)
					{
						mOb = (MarshalledObject)regDB.get(regKey);
						if (mOb != null)
						{
							ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
							return sp;
						}
						else
						{
							return null;
						}
					}
					else
					{
						return null;
					}

				}
			}// wh ends

		}// wh ends

		return null;
	}// method ends

	/**
	 * Lookup by service name
	 * @return
	 * @throws RemoteException
	 */
	private ServiceProxy lookupPollingAgent() throws RemoteException
	{
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		
		// null when no agent is registered; a single agent is returned directly.
		if(proxyList != null && proxyList.size() > 0 )
		{
			if (proxyList.size() == 1) {
				ServiceProxy proxy = (ServiceProxy) proxyList.next();
				return proxy;
			}

			// following code for lookup by name.
			synchronized (pollingLock) {
				ServiceProxy proxy;
				ServiceAttribute attr;
				String componentID;

				// Round robin under pollingLock: return the agent after the one handed out last.
				// With agents A, B and C in list order, last B gives C; last C finds no next and
				// gives A; a last agent that left is never found, so A is given. List order is the
				// regDB enumeration order.
				if (this.lastPollingAgent == null) {

					this.lastPollingAgent = proxyList.next();
					return this.lastPollingAgent;
				}

				// the agent after the last one returned; the first when the last was last or is gone
				String lastID = this.lastPollingAgent.getServiceAttribute().getComponentID();
				ServiceProxy first = null;
				ServiceProxy next = null;
				boolean lastFound = false;
				while (next == null && proxyList.hasNext()) {
					proxy = (ServiceProxy) proxyList.next();
					attr = proxy.getServiceAttribute();
					componentID = attr.getComponentID();
					if (first == null) first = proxy;
					if (lastFound) next = proxy;
					if (lastID.equals(componentID)) lastFound = true;
				}

				this.lastPollingAgent = (next != null) ? next : first;
				return this.lastPollingAgent;
			}

		} // if ends for multi polling agents
		
		return null;
	}
	
	/**
	 * The algorithm used for first time join of polling agent is as follows.<br>
	 * "Transfers half of the web servers collection from running PA (if any) to this PA."<br>
	 * this allows a kind of load balancing.
	 * 
	 * If no PAs are running, manage all available from DB.
	 *
	 */
	private void manageWebServerOnFirstJoin(MarshalledObject paServiceMar, ServiceAttribute attr) throws RemoteException
	{ 
		// firstJoinPALock makes agents joining at the same time take turns, so two of them do not
		// split the same list. join calls this before the agent is put in regDB, so for a new
		// registration the list holds only agents already running.
		synchronized(this.firstJoinPALock)
		{
			ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
			ServiceProxy proxy;
			ServiceProxy newProxy = new ServiceProxy(paServiceMar, attr, null);
			Object paService ;
			Object pa1Service;
			
			try
			{
				paService =  paServiceMar.get();
				
				if (proxyList != null && proxyList.size() > 0 )
				{
					// Exactly one running agent with two or more servers gives up half, rounded
					// down. remove(i) on the shrinking list takes every other entry: [a,b,c,d,e]
					// gives [a,c] and keeps [b,d,e]. With two or more running agents, nothing is
					// moved.
					if (proxyList.size() == 1)
					{
						proxy = (ServiceProxy) proxyList.next();
						pa1Service = proxy.getService();
						Method pa1Service_getWS = pa1Service.getClass().getMethod(POLLINGAGENT_GETWEBSERVERSLIST_METHOD_NAME);
						ArrayList pa1List = (ArrayList)pa1Service_getWS.invoke(pa1Service);
						
						if (pa1List == null || pa1List.size() <= 1)
							return;
						
						ArrayList wsList2 = new ArrayList();
						int size = pa1List.size()/2;
						for(int i = 0 ; i < size ; i++)
						{
							wsList2.add(pa1List.remove(i));
						}
						
						Method pa1Service_unmanage = pa1Service.getClass().getMethod(POLLINGAGENT_UNMANAGE_METHOD_NAME, new Class[]{arrayListClass == null? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass});
						// The running agent unmanages the servers before the new agent manages
						// them; the index is then updated to match.
						pa1Service_unmanage.invoke(pa1Service, wsList2);
						
						Method paService_manage = paService.getClass().getMethod(POLLINGAGENT_MANAGE_METHOD_NAME, new Class[]{arrayListClass == null? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass});
						paService_manage.invoke(paService, wsList2);
						
						addToPAManagedList(newProxy, wsList2);
						removeFromPAManagedList(proxy, wsList2);
						return;
					}
				}else
				{
					// 1st PA, manage all web servers from DB
					
					ArrayList wsList = this.getWebServersList();
					// First agent: it manages every web server in POLLINGWEBSERVER; with none, it
					// still gets an empty entry in indexByPAId.
					if (wsList != null && wsList.size() > 0)
					{
						Method paService_manage = paService.getClass().getMethod(POLLINGAGENT_MANAGE_METHOD_NAME, new Class[]{arrayListClass == null? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass});
						paService_manage.invoke(paService, wsList);
						addToPAManagedList(newProxy, wsList);
					}
					else // add PA to Managedindex table
						this.indexByPAId.put(newProxy.getServiceAttribute().getComponentID(), new ArrayList());	
					
				}
			}catch(Exception e) { this.log_.error("CYNK0001E", e); }
		}// sync lock ends
	}
	
	private void addToPAManagedList(ServiceProxy proxy, WebServerInfo winfo)
	{
		
		if(proxy == null || winfo == null)
			return;
		
		String compID = proxy.getServiceAttribute().getComponentID();
		ArrayList managedList =(ArrayList)this.indexByPAId.get(compID);
		boolean flag;
		// A new agent's list is created under pollingLock with a second check, so two threads
		// cannot both create one and lose a server. Later adds lock the list itself and skip a
		// server already in it, as judged by WebServerInfo's equals.
		if(managedList == null)
		{
			synchronized(this.pollingLock)
			{
				// check again 
				 managedList =(ArrayList)this.indexByPAId.get(compID);
				 if(managedList == null)
				 {
				 	managedList = new ArrayList(10);
				 	managedList.add(winfo);
				 	this.indexByPAId.put(compID, managedList);
					return;
				 }
			}
		}
		
		synchronized(managedList)
		{
			flag = managedList.contains(winfo);
			if (!flag)
				managedList.add(winfo);
		}
	}
	
	private void addToPAManagedList(ServiceProxy proxy, ArrayList list)
	{
		if(proxy == null || list == null)
			return;
		
		Iterator iter = list.iterator();
		WebServerInfo obj;
		
		while(iter.hasNext())
		{
			obj = (WebServerInfo)iter.next();
			addToPAManagedList(proxy, obj);
		}
	}
	
	private void removeFromPAManagedList(ServiceProxy proxy, ArrayList list)
	{
		if(proxy == null || list == null)
			return;
		
		String compID = proxy.getServiceAttribute().getComponentID();
		ArrayList managedList =(ArrayList)this.indexByPAId.get(compID);
		if(managedList == null)
			return;
		
		synchronized(managedList)
		{
			managedList.removeAll(list);
		}
	}
	
	private void removeFromPAManagedList(ServiceProxy proxy, WebServerInfo winfo)
	{
		
		if(proxy == null || winfo == null)
			return;
		
		String compID = proxy.getServiceAttribute().getComponentID();
		ArrayList managedList =(ArrayList)this.indexByPAId.get(compID);
		if(managedList == null)
			return;

		
		synchronized(managedList)
		{
			managedList.remove(winfo);
		}
		
	}
	
	private void reassignWSToPA(ServiceProxy fromPA, ArrayList wsList) throws RemoteException
	{
		fromPA.getServiceAttribute().getComponentID();
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		try
		{
		ServiceProxy proxy;
		Object pa1Service;
					
		// The removed agent's servers go to the remaining agent only when exactly one is left;
		// with none or several remaining, nothing is handed over here.
		if (proxyList.size() == 1)
		{
			proxy = (ServiceProxy) proxyList.next();
			proxy.getServiceAttribute().getComponentID();
					pa1Service = proxy.getService();
					
			Method paService_manage = pa1Service.getClass().getMethod(POLLINGAGENT_MANAGE_METHOD_NAME, new Class[]{arrayListClass == null? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass});
			paService_manage.invoke(pa1Service, wsList);
					
			this.addToPAManagedList(proxy, wsList);
		}
		}catch(Exception e)
		{
			this.log_.error("CYNK0001E", e);
	}
	}
	
	/**
	 * Webserver management,
	 * This tells the polling agent to start managing the specified  web server.
	 * The algorithm works as follows.
	 * 1.Insert webserver info into db, if not there yet
	 * 2.get the server Id from Db and set it as the value of webserverinfo
	 * 3.next record the web server in the managed list of the polling agent
	 *  
	 */
	public void addWebServer(String hostName,int port) throws RemoteException
	{
		// The host must not be empty and the port must be positive; otherwise a RemoteException is
		// thrown.
		if (hostName == null || hostName.equals("") || port <= 0 )
		{
			throw new RemoteException(" Incorrect HostName: "+hostName+" or Port: "+port );	
		}

		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement gstmt = null;
		String sql;
		int serverID = 1;
		long dateAdded = System.currentTimeMillis();
		ResultSet grs = null;
		try
		{
			// The agent is picked by the same round robin as name lookups; with no agent, the
			// database is not touched.
			ServiceProxy proxy =  lookupPollingAgent();
			if(proxy == null )
			{
				throw new RemoteException("No Polling Agent available, retry later!!");
			}
			Object pollingAgent = proxy.getService();
			
			dba = new DbAccess(driver, url, dbUser, dbPassword);	
			
			conn = dba.getDbConn();
			
			// pollingLock makes the SERVERID choice and the insert run one call at a time within
			// this kernel, so two calls here cannot pick the same ID.
			synchronized(this.pollingLock)
			{
				
				String checkServerSQL = "SELECT SERVERID, IP_HOST, PORT, DATEADDED FROM POLLINGWEBSERVER WHERE IP_HOST=? AND PORT=?";
				
				gstmt = dba.prepareStatement(conn, checkServerSQL);
				gstmt.setString(1, hostName);
				gstmt.setInt(2, port);
				
				log_.debug("EXECUTE_QUERY", checkServerSQL);
				grs = gstmt.executeQuery();
				boolean grsRes = grs.next();
				
				if (!grsRes)// the server is not in the DB yet
				{
					/**
					 * check last serverId from db and create new id
					 */
					int pWSMax=0,cWSMax=0;
					// The new SERVERID is one above the largest in POLLINGWEBSERVER and
					// WEBSERVERCHARTDATA, so an ID still used by chart data is not reused; e.g.
					// maxima 7 and 12 give 13, and empty tables give 1. A failed max query counts
					// as 0.
					boolean rsRes= false, charRes = false;
					ResultSet rs = null;
					Statement stmt = null;
					try
					{
						sql = "SELECT MAX(SERVERID) FROM POLLINGWEBSERVER";
						
						stmt = conn.createStatement();
						
						log_.debug("EXECUTE_QUERY", sql);
						rs =  stmt.executeQuery(sql);
						rsRes =  rs.next();
						if (rsRes)
							pWSMax = rs.getInt(1);
						
					} catch (Exception el)
					{
						el.printStackTrace();
					}finally
					{
						if (rs != null)
						{
							try
							{
								rs.close();
							} catch (Exception ers)
							{
								log_.error("CYNK0001E", ers);
							}
						}
						
						if (stmt != null)
						{
							try
							{
								stmt.close();
							} catch (Exception ers)
							{
								log_.error("CYNK0001E", ers);
							}
						}
					}
					
					try
					{
						sql = "SELECT MAX(SERVERID) FROM WEBSERVERCHARTDATA";
						
						stmt = conn.createStatement();
						
						log_.debug("EXECUTE_QUERY", sql);
						rs = stmt.executeQuery(sql);
						charRes = rs.next();
						if (charRes)
						cWSMax = rs.getInt(1);
						
						
					} catch (Exception el)
					{
						el.printStackTrace();
					}finally
					{
						if (rs != null)
						{
							try
							{
								rs.close();
							} catch (Exception ers)
							{
								log_.error("CYNK0001E", ers);
							}
						}
						
						if (stmt != null)
						{
							try
							{
								stmt.close();
							} catch (Exception ers)
							{
								log_.error("CYNK0001E", ers);
							}
						}
					}
					
					if (rsRes == false && charRes == false)
						serverID = 1;
					
					// take larger no
					if (pWSMax >= cWSMax)
						serverID = pWSMax + 1;
					else serverID = cWSMax + 1;
					
					// The insert is committed only after the agent accepts addWebServer, so a
					// failing agent call rolls back the row.
					conn.setAutoCommit(false);
					
					sql = "INSERT INTO POLLINGWEBSERVER (SERVERID, IP_HOST, PORT, DATEADDED) VALUES (?,?,?,?)";
					pstmt = dba.prepareStatement(conn, sql);
					
					pstmt.setInt(1, serverID);
					pstmt.setString(2, hostName);
					pstmt.setInt(3, port);
					pstmt.setLong(4, dateAdded);
					
					pstmt.executeUpdate();
					
					this.log_.info("CYNK0091I", "adding WebServer to DB: hostName: "+hostName+" port: "+port+" ID: "+serverID);
					
					Class c = pollingAgent.getClass();
					Method meth = c.getMethod(POLLINGAGENT_ADDWEBSERVER_METHOD_NAME,
						new Class[]
						{
						stringClass == null ? (stringClass = classForName("java.lang.String"))
												: stringClass, Integer.TYPE, Integer.TYPE
						});
						meth.invoke(pollingAgent,
							new Object[]
								{				
						hostName, new Integer(port), new Integer(serverID)
								});
					conn.commit();
				}else
				{
					// Already stored: its ID and date are reused. If the chosen agent says it does
					// not manage the server, the list entry goes to another registered agent
					// instead.
					serverID = grs.getInt(1);
					dateAdded = grs.getLong(4);
					
					Object paObj = proxy.getService();
					
					Method meth = paObj.getClass().getMethod(POLLINGAGENT_ISWEBSERVERMANAGED_METHOD_NAME, 
							new Class[]{webServerInfoClass == null ? (webServerInfoClass = classForName("com.welnomex.kernel.common.WebServerInfo")) : webServerInfoClass});
					Boolean isManaged = (Boolean)meth.invoke(paObj, new Object[]{new WebServerInfo(hostName, port)});
					if(isManaged == false) // if not managed, let's use some other PA
					{
						ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
						ServiceProxy paPr;
						while(proxyList != null && proxyList.hasNext())
						{
							paPr = proxyList.next();
							if(!paPr.getServiceAttribute().getComponentID().equals(proxy.getServiceAttribute().getComponentID()))
							{
								 proxy = paPr; // just use the new proxy
								break;
							}
						}// wh ends
					}
				}
				
				// The server is recorded in the chosen agent's managed list; the agent itself is
				// called only for a new server.
				WebServerInfo lwinfo = new WebServerInfo(hostName, port);
				lwinfo.setServerId(serverID);
				lwinfo.setDateAdded(dateAdded);
				addToPAManagedList(proxy, lwinfo);
			}
		} catch (Exception e)
		{
			try
			{
				conn.rollback();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}

			log_.error("CYNK0001E", e);
			throw new RemoteException("addWebServer Failed!!", e);
			
		}finally
		{
			try
			{
				if (grs != null)
					grs.close();
			}catch(Exception gex)
			{
				log_.error("CYNK0001E", gex);
			}
			
			try
			{
				if (gstmt != null)
					gstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			
			try
			{
				if (pstmt != null)
					pstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			try
			{
				if (conn != null)
					conn.close();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}
		}

	}
	
	
	/**
	 * Webserver management, reverse. This is used to remove a managed webserver.
	 * The algorithm works as follows.
	 * 1.get the PollingAgent by host and port from PAIndex
	 * 2.delete webserverinfo from db
	 * 3.next tell the PollingAgent  to stop management of that
	 *  
	 */
	public void removeWebServer(String hostName,int port) throws RemoteException
	{
	
		// The agent managing the server is found before the delete, from the managed lists; it is
		// told to stop only when a row was deleted and an agent is known.
		DbAccess dba = null;
		Connection conn = null;
		
		try
		{
			// get the pollingAgent currently handling the web server
			ServiceProxy proxy =  getPollingAgent(hostName,port);
			
			dba = new DbAccess(driver, url, dbUser, dbPassword);	
			
			conn = dba.getDbConn();
			
			synchronized(this.pollingLock)
			{
				conn.setAutoCommit(false);
				String	sql = "DELETE FROM POLLINGWEBSERVER WHERE IP_HOST=? AND PORT=?";
				DbPreparedStatement deleteStmt = dba.prepareStatement(conn, sql);
				deleteStmt.setString(1, hostName);
				deleteStmt.setInt(2, port);
					int count = deleteStmt.executeUpdate();
				deleteStmt.close();
				if(count > 0)
				{
					this.log_.info("CYNK0091I", "Deleting WebServer: "+hostName+":"+port);	
					
					if(proxy != null)
					{
						Object pollingAgent = proxy.getService();
					Class c = pollingAgent.getClass();
					Method meth = c.getMethod(POLLINGAGENT_REMOVEWEBSERVER_METHOD_NAME,
						new Class[]
									{stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, Integer.TYPE});
							meth.invoke(pollingAgent,
								new Object[]
									{hostName, new Integer(port)});
					// The delete is committed after the agent call, so a failing call rolls it
					// back.
					conn.commit();
						} else
						{
							// no PA is running
							conn.commit();
						}
				}
				
				// Runs even when no row was deleted; when no agent is known, nothing changes.
				this.removeFromPAManagedList(proxy, new WebServerInfo(hostName, port));
				
			}
				
		} catch (Exception e)
		{
			try
			{
				if (conn != null)
					conn.rollback();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}

			log_.error("CYNK0001E", e);
			throw new RemoteException("removeWebServer Failed!!", e);
		}finally
		{
			try
			{
				if (conn != null)
					conn.close();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}
		}


	}
	
	public void removeWebServer(int serverId) throws RemoteException
	{
	
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		try
		{
			// get the pollingAgent currently handling the web server
			ServiceProxy proxy =  getPollingAgent(serverId);
			
			dba = new DbAccess(driver, url, dbUser, dbPassword);	
			
			conn = dba.getDbConn();
			
			synchronized(this.pollingLock)
			{
				conn.setAutoCommit(false);
				// serverId is an int, so the concatenation adds only digits to the SQL.
				String	sql = "DELETE FROM POLLINGWEBSERVER WHERE SERVERID="+serverId;
							
				pstmt = dba.prepareStatement(conn, sql);
					int count = pstmt.executeUpdate();
				if(count > 0)
				{
					this.log_.info("CYNK0091I", "Deleting WebServer: "+"ID: "+serverId);	
					
					if(proxy != null)
					{
						Object pollingAgent = proxy.getService();
					Class c = pollingAgent.getClass();
					Method meth = c.getMethod(POLLINGAGENT_REMOVEWEBSERVER_METHOD_NAME,
						new Class[]
									{Integer.TYPE});
							meth.invoke(pollingAgent,
								new Object[]
									{new Integer(serverId) });
					conn.commit();
						} else
						{
							// no PA is running
							conn.commit();
						}
				}
				
				// The list entry is matched with a WebServerInfo that holds only the server ID.
				this.removeFromPAManagedList(proxy, new WebServerInfo(serverId));
				
			}
				
		} catch (Exception e)
		{
			try
			{
				conn.rollback();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}

			log_.error("CYNK0001E", e);
			throw new RemoteException("removeWebServer Failed!!", e);
		}finally
		{
			try
			{
				pstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			try
			{
				conn.close();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}
		}


}
	
	
	
	/**
	 * <code>setRFSCBSPoolProps</code> is a method
	 * for setting the Thread pool properties of the contract monitor, the RFS
	 * and the Codebase server threadpools.
	 * It sets based upon the option letter and the input string passed.
	 * @param params - to indicate where to be set and the actual
	 * threadpool Params.<br>A|&lt;ThreadPoolParams&gt;<br>
	 * B|&lt;ThreadPoolParams&gt;<br>
	 * C|&lt;ThreadPoolParams&gt;<br>
	 * @exception RemoteException if an error occurs
	 */
	public void setRFSCBSPoolProps(String params) throws RemoteException {

		try {

			String threadParams = null;
			// params is one option letter, one separator character, then the pool parameters:
			// "B|30,5,5,5,180000,600000" sends everything after the second character to the
			// codebase server's pool. A pool that does not exist is left alone; an unknown letter
			// throws RemoteException.
			char option = params.charAt(0);
			CynExpThreadPool lpool = null;

			if (option == 'A')
			{
				lpool = this.monitor_.getThreadPool();
				if (lpool != null)
				{
					lpool.setThreadPoolParams(params.substring(2));
				}
			}
			else if (option == 'B')
			{
				lpool = this.cbsServer_.getThreadPool();
				if (lpool != null)
				{
					lpool.setThreadPoolParams(params.substring(2));
				}
			}
			else if (option == 'C')
			{
				lpool = this.rfsserver_.getThreadPool();
				if (lpool != null) {
					lpool.setThreadPoolParams(
						params.substring(2));
				}
			} else
			{
				throw new Exception("Please give an option ID <A|B|C>");
			}
		} catch (Exception exc)
		{
			throw new RemoteException("Exception occured when setting RFSCBSPool params", exc);
        }
	}

	/**
	 * <code>getRFSCBSPoolProps</code> is a method
	 * for getting the Thread pool properties of the contract monitor, the RFS
	 * and the Codebase server threadpools.
	 * @return <b>result</b> a String containing the params of each pool,
	 * headed by the pool ID used in the <code>setRFSCBSPoolProps</code> method.
	 * @exception RemoteException if an error occurs
	 */
	public String getRFSCBSPoolProps() throws RemoteException
	{

		String res = "";
		try
		{

			StringBuffer buff = new StringBuffer();
			
			// Each pool's parameters follow a header naming its letter, the same letters
			// setRFSCBSPoolProps takes; a pool that does not exist gives only its header.
			buff.append("## Contract Monitor Pool ID: A \n");
			CynExpThreadPool pool = this.monitor_.getThreadPool();
			if (this.monitor_ != null && pool != null)
			{
				buff.append(pool.getThreadPoolParams());
			}

			buff.append("## CBS Pool ID: B \n");
			pool = cbsServer_.getThreadPool();
			if (this.cbsServer_ != null && pool != null)
			{
				buff.append(pool.getThreadPoolParams());
			}

			buff.append("## RFS Pool ID: C \n");
			pool = this.rfsserver_.getThreadPool();
			if (this.rfsserver_ != null && pool != null)
			{
				buff.append(pool.getThreadPoolParams());
			}
			res = buff.toString();
		} catch (Exception exc)
		{
			throw new RemoteException("Exception occured when getting RFSCBSPool params", exc);
		}

		return res;
	}

	
   /**
    * These pass through to the WelnomexRMIProxy set by setRMIProxy.
    */
   public Date getStartTime() throws RemoteException {
	   return this.proxy_.getStartTime();
   } 
   
   public String getPlatformDesc() throws RemoteException
   {
	 return this.proxy_.getPlatformDesc();  
   }
   
   public String getIPAddress() throws RemoteException
   {
	   return this.proxy_.getIPAddress();
   }
   
   public String getRMIPort() throws RemoteException
   {
	   return this.proxy_.getRMIPort();	
   }
   
   public String ping() throws RemoteException
   {
	   return this.proxy_.ping();
   }
   
   public void changeLogLevel(int level) throws RemoteException
   {
	   this.proxy_.changeLogLevel(level);
   }
   
	public void stop() throws RemoteException {
		
		// let's stop all that we have started.
		try {
			// Each component is shut down in its own try, so one failure does not keep the others
			// running.
			this.monitor_.shutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.cbsServer_.shutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.rfsserver_.shutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// shutdown is set before the interrupt, so the reporter, thrown out of its sleep, sees it
		// and leaves its loop.
		shutdown = true;
		this.avmReporter_.interrupt();
	}
	
	protected int generateGPSMask(String probeId)
	{
		if(StringUtil.isEmpty(probeId))
			return 0;

		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement queryMaskPstmt = null;
		ResultSet rs = null;
		Integer maskInt = null;
		int mask = 0;
		try
		{
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();
			
			// A probe already in GPSMASK keeps its mask. An empty probe ID gives 0, and a failed
			// query gives 0 without creating a mask.
			String sql = "SELECT * FROM GPSMASK WHERE ID=?";
			queryMaskPstmt = dba.prepareStatement(sql);
			queryMaskPstmt.setString(1, probeId);
			rs = queryMaskPstmt.executeQuery();
			if (rs != null && rs.next())
			{
				// use this indexed mask
				mask = rs.getInt("MASK");
				return mask;
			}
			else
			{
				//ProbeID doesn't exist hence get a new mask
				this.log_.debug("CYNK0096I", probeId);
			}
		}
		catch(SQLException ex)
		{
			log_.error("CYNK0097E", new StringBuffer().append("Exception while retrieving the MASK for the probe, Aborting mask generation")
							.append(ex.toString()).toString() );
			
			return mask;
		}
		
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception rse)
			{
				log_.error("CYNK0001E", rse);
			}
			try
			{
				if (queryMaskPstmt != null)
					queryMaskPstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			try
			{
				if (conn != null)
					conn.close();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}
		}
		try
		{
			// New probe: calculateMask takes the next counter value. A SQLException is retried
			// once, and the mask stays 0 if both tries fail.
			mask = calculateMask(probeId);
		}
		catch(SQLException ex)
		{
			this.log_.debug("CYNK0098I", ex);
			// retry once
			try
			{
				mask = calculateMask(probeId);
			}
			catch(SQLException sqlEx)
			{
				this.log_.error("CYNK0099E", ex);
			}
		}
		catch(Exception e) { this.log_.error("CYNK0099E", e); }
		
		return mask;
	}
	
	protected int calculateMask(String probeId) throws SQLException
	{
		if(StringUtil.isEmpty(probeId))
			return 0;

		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement probePstmt = null;
		DbPreparedStatement maskPstmt = null;
		DbPreparedStatement queryGPSMask = null;
		Integer maskInt = null;
		int mask = 0;
		
		this.log_.debug("CYNK0100E", probeId);
		
		try
		{
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			conn = dba.getDbConn();
			
			// The GPSCOUNTER row of GPSMASK holds the next free mask. Each call gives the probe
			// the counter value and raises the counter by one in the same transaction; e.g. with
			// counter 5 the probe gets 5 and the counter becomes 6.
			String sql = "SELECT * FROM GPSMASK WHERE ID='GPSCOUNTER'";
			String insertSql = "INSERT INTO GPSMASK(ID, MASK) VALUES(?,?)";

			queryGPSMask = dba.prepareStatement(conn, sql);
			ResultSet rs = queryGPSMask.executeQuery();
			if(rs != null && rs.next())
			{
				// GPSMask counter exist
				mask = rs.getInt("MASK");
			
				conn.setAutoCommit(false);
				
				probePstmt = dba.prepareStatement(conn, insertSql);
				probePstmt.setString(1, probeId);
				probePstmt.setInt(2, mask);
			
				String updateMaskCounterSql = "UPDATE GPSMASK SET MASK = ?  WHERE ID=?";
				maskPstmt = dba.prepareStatement(conn, updateMaskCounterSql);
				maskPstmt.setString(2, "GPSCOUNTER");
				maskPstmt.setInt(1, mask + 1);
		
				maskPstmt.executeUpdate();
				probePstmt.executeUpdate();
				conn.commit();
			}else
			{
				// GPSMASK counter doesn't exist
				// start with mask = 1
				this.log_.debug("CYNK0103I");
				mask = 1; // start from 1: all 0's means not yet masked.
			
				conn.setAutoCommit(false);
				
				probePstmt = dba.prepareStatement(conn, insertSql);
				probePstmt.setString(1, probeId);
				probePstmt.setInt(2, mask);
				
				// With no counter yet, the probe gets 1 and the counter row is created at 2.
				maskPstmt = dba.prepareStatement(conn, insertSql);
				maskPstmt.setString(1, "GPSCOUNTER");
				maskPstmt.setInt(2, mask + 1);
		
				probePstmt.executeUpdate();
				maskPstmt.executeUpdate();
				
				conn.commit();
			}
		}catch (SQLException  ex)
		{
			try
			{
				conn.rollback();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}

			log_.error("CYNK0001E", ex);
			// A SQLException is rethrown after the rollback, so generateGPSMask can retry; other
			// errors are only logged, and the mask read so far is returned.
			throw ex;
		}
		catch(Exception ex) { this.log_.error("CYNK0001E", ex); }
		finally
		{
			try
			{
				if(probePstmt != null)
					probePstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			
			try
			{
				if(maskPstmt != null)
					maskPstmt.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			
			try
			{
				if(queryGPSMask != null)
					queryGPSMask.close();
			} catch (Exception pstmte)
			{
				log_.error("CYNK0001E", pstmte);
			}
			
			try
			{
				if(conn != null)
					conn.close();
			} catch (Exception dbae)
			{
				log_.error("CYNK0001E", dbae);
			}
		}
		
		return mask;
	}
	
	/**
	 * This function will call the PPEController.getInfo("DCINFO") function
	 * @param controllerObj
	 * @param attr
	 * @return
	 */
	private Hashtable getControllerInfo(Object controllerObj, ServiceAttribute attr)
	{
		Hashtable result = null;
		try
		{
			// Calls getInfo("DCINFO") on the controller stub and expects a Hashtable of string
			// values under keys such as PROBE_ID, APPS_PLATFORM, MIN_HEAP and CONFIG_USER.
			Class cls = controllerObj.getClass();
			Method meth =
				cls.getMethod(
						"getInfo",
					new Class[] {
						stringClass == null
						? (stringClass =
							classForName("java.lang.String"))
						: stringClass });
					result = 
							(Hashtable) meth.invoke(
								controllerObj,
							new Object[] {"DCINFO" });
			// A null answer, or any failure such as a controller without getInfo, falls back to
			// getOldProbeInfo, which builds the same keys from separate getters.
			if (result != null) {
					String prodVer =
					(String) result.get("PRODUCT_VERSION");
					// Hashtable rejects null values, so DC info without PRODUCT_VERSION throws
					// here, and the catch below falls back to the old getters.
					result.put("PRODUCT_VERSION", prodVer);
				String probeId =
					(String) result.get("PROBE_ID");
				if (probeId == null || probeId.equals(""))
						this.log_.error(
							"CYNK0091I",
						"NewConfig, Probe ID is null");

			} else
				// old probe controller used, so fall back on old way to get info
				result = getOldProbeInfo(controllerObj, attr);

		} catch (Throwable exc) {
			// old probe controller used, so fall back on old way to get info
			result = getOldProbeInfo(controllerObj, attr);
		}
		return result;
	}
	
	private Hashtable getOldProbeInfo(Object proxyObject, ServiceAttribute attr)
	{
		Hashtable result = null;

		if(proxyObject == null)
		{
			this.log_.error("CYNK0091I","getOldProbeInfo is passed null controller object");
			return result;
		}
		
		try {

			// Builds the DC info from the older controller getters: server names, port, app server
			// version and heap sizes come from the controller; platform, host and app server
			// platform come from the join attribute; CONFIG_USER is always welnomex. Any failure
			// is logged.
			Class cls = proxyObject.getClass();

			Method method1 = cls.getMethod(PPECONTROLLER_GETADMINSERVERNAME_METHOD_NAME);
			Method method2 = cls.getMethod(PPECONTROLLER_GETAPPSERVERNAME_METHOD_NAME);
			Method method3 = cls.getMethod(PPECONTROLLER_GETLISTENINGPORT_METHOD_NAME);
			Method method4 = cls.getMethod(PPECONTROLLER_GETAPPSERVERINFO_METHOD_NAME);
			Method method5 = cls.getMethod(PPECONTROLLER_GETJREINFO_METHOD_NAME);

			String adminServerName = (String) method1.invoke(proxyObject);
			String appServerName = (String) method2.invoke(proxyObject);
			String port  = (String) method3.invoke(proxyObject);
			Object serverInfo = method4.invoke(proxyObject);
			Object jreInfo = method5.invoke(proxyObject);

			Method method6 = serverInfo.getClass().getMethod(APPSERVERINFO_GETPRODUCTVERSION_METHOD_NAME);
			Method method7 = jreInfo.getClass().getMethod(JREINFO_GETMINIMUMHEAPSIZE_METHOD_NAME);
			Method method8 = jreInfo.getClass().getMethod(JREINFO_GETMAXIMUMHEAPSIZE_METHOD_NAME);

			String appServerVersion = (String) method6.invoke(serverInfo);

			long minHeap = ((Long) method7.invoke(jreInfo)).longValue();

			long maxHeap = ((Long) method8.invoke(jreInfo)).longValue();

			result = new Hashtable();
			// old probe controller, so there is only one platform for the Controller
			result.put( "APPS_PLATFORM", attr.getAppServerPlatform() );

			Method meth;
			meth =
				cls.getMethod(
						"getProbeId",
					null);
							String probeId =
								(String) meth.invoke(
									proxyObject,
					null);
			if (probeId == null || probeId.equals(""))
					this.log_.error("CYNK0091I", "OldConfig, Probe ID is null");
				result.put("PROBE_ID", probeId);

			result.put("ADMIN_SERVER_NAME", adminServerName);
			result.put("APPSERVER_NAME", appServerName);
			result.put("CONTROLLER_PORT_RANGE", port);
			result.put("PLATFORM", attr.getPlatform());
			result.put("IP_ADDRESS", attr.getHost());
				result.put("PRODUCT_VERSION", appServerVersion);
			result.put("MIN_HEAP", "" + minHeap);
			result.put("MAX_HEAP", "" + maxHeap);
				result.put("CONFIG_USER", "welnomex");	

			
		}catch(Throwable exc)
		{
			this.log_.error("CYNK0091E", exc);			
		}
		return result;
	}
	
	protected String validateMask(int mask)
		{
		// The length is gps.gpsMaskLength, or 10 when missing or not a number (parseInt of null
		// also throws NumberFormatException). A mask of 2^length or more gives null, so length 10
		// allows 0 to 1023; smaller masks get leading zeros, e.g. 5 gives 0000000101.
		String lenStr = this.properties.getProperty(GPS_MASK_LENGTH_PROP_NAME);
		int length = 0;
		
			try
			{
			length = Integer.parseInt(lenStr);
			}catch(NumberFormatException nfe)
			{
			length = DEFAULT_GPS_MASK_LENGTH;
		}
		
		int maxMask = (int)(Math.pow(2, length));
		
		if(mask >= maxMask)
		{
			return null;
		}
		
		String binString = Integer.toBinaryString(mask);
		
		if(binString.length() < length)
		{
			StringBuffer buf = new StringBuffer(binString);
			int diff = length-binString.length();
			for(int i = 0 ; i < diff ; i++)
			{
				buf.insert(0,'0');
			}
			binString = buf.toString();
			}
		
		return binString;
	}

	protected void checkAndUpdateGPSInProbeConfig(ProbeConfig config, String user) throws RemoteException
	{
		this.log_.debug("CYNK0104I");
		// Only a configuration without a mask, with GPS on, is changed. The new mask is written
		// into its detail and saved through updateProbeConfig, so reading a configuration can
		// store a mask.
		if(config == null)
			return;
		
		if(!isGPSEnabled()) // if GPS is not enabled just return
			return;
		
		Properties detail = config.getDetail();
		
		String gpsMask = detail.getProperty(GPS_MASK_PROP_NAME);
		if(!StringUtil.isEmpty(gpsMask)) // if GPS mask exists use it
		{
			this.log_.debug("CYNK0105I", gpsMask);
			return;
		}
		
		// generate a mask for the probe
		this.log_.debug("CYNK0106I");
		int mask = generateGPSMask(config.getProbeComponentID());
		String maskString = validateMask(mask);
		// A mask too large for the configured length leaves the configuration without one.
		if (StringUtil.isEmpty(maskString))
			return;
		detail.setProperty(GPS_MASK_PROP_NAME, maskString);
		// since mask's assigned, let's store it in DB
		this.updateProbeConfig(config, user);
	}
	
	protected boolean isGPSEnabled()
	{
		String gpsEnabled = this.properties.getProperty(GPS_ENABLED_PROP_NAME);
		
		this.log_.debug("CYNK0092I", new String[]{gpsEnabled});
		
		// Only the exact lowercase string true turns GPS on.
		if(gpsEnabled != null && gpsEnabled.equals("true"))
			return true;
		
		return false;
	}
	
	/**
	 * A class that represents a service provider
	 * this class is used to provide load balancing
	 * to service consumers using service providers.
	 * <p>
	 * Currently a round robin scheduling strategy is used.
	 */
	class ServiceProvider
	{
		/**
		 * Service IDs handed out since the last reset; lookup clears this list once every
		 * registered ID is in it.
		 */
		Vector lastWorker = new Vector();

		public ServiceProvider(){}

		public void addWorker(String id) {
			this.lastWorker.add(id);
		}

		public void removeWorker(String id) {
			this.lastWorker.remove(id);
		}
		
		public Vector lastWorker() {
			return this.lastWorker;
		}

		public void removeAll() {
			this.lastWorker.removeAllElements();
		}

	}

	/**
	 * This class periodically records the run-time status of the managing server in the database.
	 */
	static class UpdateManagingServerStatus extends Thread
	{
		DbAccess dba;
		Connection conn;
		DbPreparedStatement pstmt;
       private final KernelRMIDelegate delegate;
		   
		UpdateManagingServerStatus(KernelRMIDelegate delegate)
		{
            this.delegate = delegate;
		}

		public void run()
		{
			String sql;
			
			while (true)
			{
				try
					{
					// Each round opens its own connection, inserts one row with the current time
					// and status 1, commits and closes; a failure is logged, and the next round
					// tries again after statusUpdateTime ms.
					this.dba = new DbAccess(driver, url, dbUser, dbPassword);
					this.conn = dba.getDbConn();
					sql = "INSERT INTO MANAGINGSERVERSTATS ( CURRENTTIME, STATUS ) VALUES (?,?)";
					this.pstmt = dba.prepareStatement(this.conn, sql);
					this.pstmt.setTimestamp(1, new Timestamp((new Date()).getTime()));
					this.pstmt.setInt(2, 1);
					this.pstmt.executeUpdate();
					this.conn.commit();
				} catch (Exception e)
					{
					try
					{
						this.conn.rollback();
					} catch (Exception dbae)
					{
                        this.delegate.log_.error("CYNK0001E", dbae);
					}
                    this.delegate.log_.error("CYNK0001E", e);
				} finally
					{
					try
					{
						this.pstmt.close();
					} catch (Exception pstmte)
					{
                        this.delegate.log_.error("CYNK0001E", pstmte);
					}
					try
					{
						this.conn.close();
					} catch (Exception dbae)
					{
                        this.delegate.log_.error("CYNK0001E", dbae);
					}
				}
				try
					{
					// An interrupt only cuts the current sleep short; the loop goes on.
					Thread.sleep(statusUpdateTime);
				} catch (InterruptedException iex)
					{
				}

			}// end of while
		}// end of run

	}// end of UpdateManagingServerStatus

	static class AvailabilityReporter extends Thread {

		/**
		 * The archive agent's ID and stub, its availability producer and the reflected methods are
		 * kept across rounds; any failure resets the stub and producer to null, so the next round
		 * looks them up again.
		 */
		String aaID = null;
		Object producer = null;
		Object aaService = null;
		Method aaService_setComponentID = null;
		Method aaService_getProducer = null;
		Method producer_enqueue = null;
       private final KernelRMIDelegate delegate;
		   
		AvailabilityReporter(KernelRMIDelegate delegate) {
            this.delegate = delegate;
        }
		
		public void run() 
		{
			// Each round, once every duration ms: find the archive agent if needed, then report on
			// each stored probe configuration of user welnomex.
			while (!shutdown) {
				try {
					if (aaService == null) {
						ServiceProxy proxy =
							delegate.lookup(
									new ServiceAttribute("ARCHIVEAGENT"));
						// No archive agent yet: warn with the wait in seconds, and try again after
						// duration.
						if (proxy == null) {
							delegate.log_.warn(
								"CYNK0084E",
								String.valueOf(duration / 1000));
							Thread.sleep(duration);
							continue;
						}
						aaID =
							proxy.getServiceAttribute().getComponentID();
						aaService = proxy.getService();
						aaService_setComponentID =
							aaService
								.getClass()
								.getMethod(
										delegate.AASERVICE_SETCOMPONENTID_METHOD_NAME,
									new Class[] {
										KernelRMIDelegate.stringClass
											== null
											? (KernelRMIDelegate.stringClass =
												classForName(
														"java.lang.String"))
											: KernelRMIDelegate.stringClass });
							// Gives the archive agent this kernel's component ID, once for each
							// stub found.
							aaService_setComponentID.invoke(aaService,
								new Object[] {kernelID});
					}
					if (producer == null) {
							aaService_getProducer =
							aaService
								.getClass()
									.getMethod(delegate.AASERVICE_GETPRODUCER_METHOD_NAME,
									new Class[] {
										KernelRMIDelegate.stringClass
											== null
											? (KernelRMIDelegate.stringClass =
												classForName(
														"java.lang.String"))
											: KernelRMIDelegate.stringClass });
						producer =
							aaService_getProducer.invoke(
								aaService,
								new
									Object[] {
									"availability" });
						producer_enqueue =
							producer
								.getClass()
								.getMethod(
										delegate.PRODUCER_ENQUEUE_METHOD_NAME,
									new Class[] {
										KernelRMIDelegate.objectClass
											== null
											? (KernelRMIDelegate.objectClass =
												classForName(
														"java.lang.Object"))
											: KernelRMIDelegate.objectClass });
					}

					//Get a list of managed AVM data
					ProbeConfigList probeConfigList = delegate.getAllProbeConfig("welnomex");
					// These snapshots are taken at the start of the round, so probes that register
					// later are reported in the next round.
					AVMDataList avmDataList = delegate.getAllAliveProbe();
					ArrayList disabledList = delegate.getAllDisabledProbeID("welnomex");

					//Let's look at the probe controllers to report the availability to archive.
					//If the controller is unavailable(probe controller's proxy not found),
					// the corresponding probe won't be in the list retreived from this above getAllAliveProbe call.
					
					// Chk Probe Config
					
					while(probeConfigList.hasNext()) {
						ProbeConfig probeConfig = (ProbeConfig) probeConfigList.next();
						String probeGenericID = probeConfig.getProbeComponentID();
						
						// Chk for disabled probes
						if(disabledList.contains(probeGenericID)) {
							// Status -1: the probe's controller is disabled, so its AVM data is
							// not checked.
							ServerStatRecord record = new ServerStatRecord();
							record.setProbeId(probeGenericID);
							record.setAvailabilityStatus(-1);
							record.setCurrentTime(new Date());
							producer_enqueue.invoke(producer, new Object[]{record});
                            delegate.log_.debug("CYNK0085I", new String[] { probeGenericID, aaID });
							disabledCount++;
							continue;
						}

						// Chk for available or unavailable
						AVMDataList dataList = avmDataList.findAVMDataByProbeGenericID(probeGenericID);
						// Status 0 when no registered clone of the probe has AVM data. Otherwise
						// status 1 is sent once per clone that has data, timed at its last
						// contract renewal.
						if(dataList.size() == 0) {
							ServerStatRecord record = new ServerStatRecord();
							record.setProbeId(probeGenericID);
							record.setAvailabilityStatus(0);
							record.setCurrentTime(new Date());
							producer_enqueue.invoke(producer, new Object[]{record});
                            delegate.log_.debug("CYNK0087I", new String[] { probeGenericID, aaID });
							unavailableCount++;
						} else {
						while (dataList.hasNext()) {
								AVMData data = (AVMData) dataList.next();
								ServerStatRecord record = new ServerStatRecord();
								record.setProbeId(data.getProbeComponentID());
								record.setAvailabilityStatus(1);
							    record.setCurrentTime((data.getLastContractRenewalTime()));
							    producer_enqueue.invoke(producer,new Object[] { record });
                            delegate.log_.debug("CYNK0086I",new String[] {data.getProbeComponentID(),aaID });
								availableCount++;
							}
						}
					}
					Thread.sleep(duration);
				} catch (Exception e) {
					// stop interrupts the sleep, which lands here, and with shutdown set the
					// thread ends. Other failures drop the archive agent and producer and wait a
					// full duration before trying again.
					if (shutdown) break; // interrupted by the kernel's stop
					aaService = null;
					producer = null;
                    delegate.log_.error("CYNK0001E", e);
					try {
						Thread.sleep(duration);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
    }

    /** For Class objects */
	static Class stringClass;
	/**
	 * Class objects cached on first use by the callers' ternary pattern around classForName.
	 */
	static Class objectClass;
	static Class arrayListClass;
	static Class webServerInfoClass;
	
	static Class classForName( String className )
	{
		try
		{
			// ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers'
			// catch (Exception) blocks do not catch it.
			return Class.forName(className);
		}catch(ClassNotFoundException cnef)
		{
			throw new NoClassDefFoundError(cnef.getMessage());
		}
	}
}// end of KernelRMIDelegate
