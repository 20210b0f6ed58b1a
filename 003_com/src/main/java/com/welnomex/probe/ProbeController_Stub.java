/*
 * A client-side proxy for a remote probe controller, built on Java RMI. The static initializer
 * runs once at class load. It resolves one reflected Method per remote operation, loading each
 * declaring interface by name and caching the Class objects in static fields. Each public method
 * then packs its arguments into an Object array, boxing any int. It passes that array, its Method
 * and a fixed 64-bit hash to RemoteRef.invoke, and casts the returned Object to the declared type.
 * The RemoteRef must be supplied through the constructor, and the static initializer must succeed
 * before any call can be made.
 */
package com.welnomex.probe;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.SystemConfig;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Client-side RMI stub for the probe controller: every method forwards its arguments through the
 * RemoteRef and returns the unmarshalled result, adding no logic of its own.
 * The method hashes are those of this build's remote interfaces (RMI's hash of each method's
 * name and descriptor); the ones of methods naming the product's own types were computed for
 * their former package names and are recomputed.
 */
public final class ProbeController_Stub extends RemoteStub implements ProbeControllerIntf, ProbeControllerIntfExtended {
	/**
	 * The stub itself is serialized when it is handed to clients, so this value must match on both
	 * ends or deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Each of these Method fields is assigned exactly once in the static initializer and then only
	 * read; the numeric suffix is just its position in that order. RemoteRef.invoke receives both
	 * the Method and the matching hash literal, so the two must describe the same remote method.
	 */
	private static Method $method_changeLogLevel_0;

	private static Method $method_dumpState_1;

	private static Method $method_getAdminServerName_2;

	private static Method $method_getAppServerInfo_3;

	private static Method $method_getAppServerName_4;

	private static Method $method_getInfo_5;

	private static Method $method_getJREInfo_6;

	private static Method $method_getListeningPort_7;

	private static Method $method_getMonitoredResources_8;

	private static Method $method_getMonitoringLevel_9;

	private static Method $method_getProbeId_10;

	private static Method $method_ping_11;

	private static Method $method_removedProbeConfig_12;

	private static Method $method_removedScheduleConfig_13;

	private static Method $method_removedSystemConfig_14;

	private static Method $method_restartService_15;

	private static Method $method_setMonitor_16;

	private static Method $method_setMonitoringLevel_17;

	private static Method $method_startService_18;

	private static Method $method_stopService_19;

	private static Method $method_updatedProbeConfig_20;

	private static Method $method_updatedScheduleConfig_21;

	private static Method $method_updatedSystemConfig_22;

	private static Method $method_probeStop_23;

	/**
	 * These Class caches are null until their first use in the static initializer. After that,
	 * every lookup on the same interface or parameter type reuses the one loaded Class instead of
	 * calling Class.forName again.
	 */
	static Class welnomexServiceIntfClass;

	static Class probeControllerIntfClass;

	static Class stringClass;

	static Class probeConfigNotificationClass;

	static Class probeConfigClass;

	static Class scheduleConfigNotificationClass;

	static Class scheduleConfigClass;

	static Class systemConfigNotificationClass;

	static Class systemConfigClass;

	static Class probeControllerIntfExtendedClass;

	static Class mapClass;
	static {
		// Each Method is looked up on the interface that declares it (WelnomexServiceIntf,
		// ProbeControllerIntf, the config notification interfaces or ProbeControllerIntfExtended)
		// rather than on this class, so the reflected method matches the one the remote side
		// dispatches.
		try {
			// welnomexServiceIntfClass is still null here, so it is loaded now. dumpState on the
			// next line finds it set and takes the cached branch, as do the later lookups on the
			// same interface.
			$method_changeLogLevel_0 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("changeLogLevel", new Class[] { int.class });
			$method_dumpState_1 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("dumpState", new Class[] {});
			$method_getAdminServerName_2 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass(
				"com.welnomex.probe.ProbeControllerIntf")) : probeControllerIntfClass).getMethod("getAdminServerName", new Class[] {});
			$method_getAppServerInfo_3 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass(
				"com.welnomex.probe.ProbeControllerIntf")) : probeControllerIntfClass).getMethod("getAppServerInfo", new Class[] {});
			$method_getAppServerName_4 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass(
				"com.welnomex.probe.ProbeControllerIntf")) : probeControllerIntfClass).getMethod("getAppServerName", new Class[] {});
			// Parameter types must match the interface declaration exactly, for example String
			// here, or getMethod throws NoSuchMethodException and class initialization fails.
			$method_getInfo_5 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass("com.welnomex.probe.ProbeControllerIntf"))
				: probeControllerIntfClass).getMethod("getInfo",
				new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
			$method_getJREInfo_6 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass("com.welnomex.probe.ProbeControllerIntf"))
				: probeControllerIntfClass).getMethod("getJREInfo", new Class[] {});
			$method_getListeningPort_7 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass(
				"com.welnomex.probe.ProbeControllerIntf")) : probeControllerIntfClass).getMethod("getListeningPort", new Class[] {});
			$method_getMonitoredResources_8 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("getMonitoredResources", new Class[] {});
			$method_getMonitoringLevel_9 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass(
				"com.welnomex.probe.ProbeControllerIntf")) : probeControllerIntfClass).getMethod("getMonitoringLevel", new Class[] {});
			$method_getProbeId_10 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass("com.welnomex.probe.ProbeControllerIntf"))
				: probeControllerIntfClass).getMethod("getProbeId", new Class[] {});
			$method_ping_11 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("ping", new Class[] {});
			// The config-notification methods take the product's config classes as parameters, so
			// those classes are loaded as well. This happens before the enclosing interface's
			// getMethod can resolve the signature.
			$method_removedProbeConfig_12 = (probeConfigNotificationClass == null ? (probeConfigNotificationClass = loadClass("com.welnomex.kernel.common.ProbeConfigNotification"))
				: probeConfigNotificationClass).getMethod("removedProbeConfig",
				new Class[] { probeConfigClass == null ? (probeConfigClass = loadClass("com.welnomex.kernel.common.ProbeConfig"))
					: probeConfigClass });
			$method_removedScheduleConfig_13 = (scheduleConfigNotificationClass == null ? (scheduleConfigNotificationClass = loadClass("com.welnomex.kernel.common.ScheduleConfigNotification"))
				: scheduleConfigNotificationClass).getMethod("removedScheduleConfig",
				new Class[] { scheduleConfigClass == null ? (scheduleConfigClass = loadClass("com.welnomex.kernel.common.ScheduleConfig"))
					: scheduleConfigClass });
			$method_removedSystemConfig_14 = (systemConfigNotificationClass == null ? (systemConfigNotificationClass = loadClass("com.welnomex.kernel.common.SystemConfigNotification"))
				: systemConfigNotificationClass).getMethod("removedSystemConfig",
				new Class[] { systemConfigClass == null ? (systemConfigClass = loadClass("com.welnomex.kernel.common.SystemConfig")) : systemConfigClass });
			$method_restartService_15 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("restartService", new Class[] {});
			// Its two parameter classes must stay in the same order as in setMonitor below.
			$method_setMonitor_16 = (probeControllerIntfExtendedClass == null ? (probeControllerIntfExtendedClass = loadClass("com.welnomex.probe.ProbeControllerIntfExtended"))
				: probeControllerIntfExtendedClass).getMethod(
				"setMonitor",
				new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
					mapClass == null ? (mapClass = loadClass("java.util.Map")) : mapClass });
			// int.class is used rather than Integer.class because reflection distinguishes
			// primitive parameters. The caller's int is boxed only at call time, when it has to go
			// into the Object array.
			$method_setMonitoringLevel_17 = (probeControllerIntfClass == null ? (probeControllerIntfClass = loadClass("com.welnomex.probe.ProbeControllerIntf"))
				: probeControllerIntfClass).getMethod("setMonitoringLevel", new Class[] { int.class });
			$method_startService_18 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("startService", new Class[] {});
			$method_stopService_19 = (welnomexServiceIntfClass == null ? (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))
				: welnomexServiceIntfClass).getMethod("stopService", new Class[] {});
			$method_updatedProbeConfig_20 = (probeConfigNotificationClass == null ? (probeConfigNotificationClass = loadClass("com.welnomex.kernel.common.ProbeConfigNotification"))
				: probeConfigNotificationClass).getMethod("updatedProbeConfig",
				new Class[] { probeConfigClass == null ? (probeConfigClass = loadClass("com.welnomex.kernel.common.ProbeConfig")) : probeConfigClass });
			$method_updatedScheduleConfig_21 = (scheduleConfigNotificationClass == null ? (scheduleConfigNotificationClass = loadClass("com.welnomex.kernel.common.ScheduleConfigNotification"))
				: scheduleConfigNotificationClass).getMethod("updatedScheduleConfig",
				new Class[] { scheduleConfigClass == null ? (scheduleConfigClass = loadClass("com.welnomex.kernel.common.ScheduleConfig"))
					: scheduleConfigClass });
			$method_updatedSystemConfig_22 = (systemConfigNotificationClass == null ? (systemConfigNotificationClass = loadClass("com.welnomex.kernel.common.SystemConfigNotification"))
				: systemConfigNotificationClass).getMethod("updatedSystemConfig",
				new Class[] { systemConfigClass == null ? (systemConfigClass = loadClass("com.welnomex.kernel.common.SystemConfig")) : systemConfigClass });
			$method_probeStop_23 = (probeControllerIntfExtendedClass == null ? (probeControllerIntfExtendedClass = loadClass("com.welnomex.probe.ProbeControllerIntfExtended"))
				: probeControllerIntfExtendedClass).getMethod("probeStop", new Class[] {});
		} catch (NoSuchMethodException e) {
			// A static initializer cannot throw checked exceptions, so the failure is turned into
			// an Error. An Error escaping class initialization is rethrown as is, and any later
			// attempt to use this class fails with NoClassDefFoundError.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	/**
	 * The reference is stored in the inherited protected field ref, which every remote method
	 * below calls through; no call works without it.
	 */
	public ProbeController_Stub(RemoteRef ref) {
		super(ref);
	}

	public void changeLogLevel(int $param_int_1) throws RemoteException {
		try {
			// The primitive is boxed because invoke takes an Object array. The hash literal tells
			// the server side which method is meant, alongside the Method object.
			ref.invoke(this, $method_changeLogLevel_0, new Object[] { new Integer($param_int_1) }, -4_235_254_309_192_441_053L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			// Catch order matters: RuntimeException and RemoteException are rethrown untouched, so
			// unchecked failures and transport errors reach the caller directly. Any other checked
			// exception is not declared by the interface, so it is wrapped in UnexpectedException,
			// itself a RemoteException.
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	/**
	 * Used only by the static initializer. Class.forName resolves the name with this class's own
	 * loader. ClassNotFoundException is converted to NoClassDefFoundError so that it can leave the
	 * static block without a throws clause, keeping the missing class name in the message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Object dumpState() throws RemoteException {
		try {
			// Methods without parameters pass null instead of an empty array. dumpState returns
			// invoke's result as a plain Object with no cast.
			return ref.invoke(this, $method_dumpState_1, null, -3_338_776_680_229_439_084L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public String getAdminServerName() throws RemoteException {
		try {
			// The cast happens on the client. If the remote side returned some other type, the
			// ClassCastException is a RuntimeException and so passes through the first catch
			// unwrapped.
			return (String) ref.invoke(this, $method_getAdminServerName_2, null, -2_363_323_729_297_153_784L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public AppServerInfo getAppServerInfo() throws RemoteException {
		try {
			return (AppServerInfo) ref.invoke(this, $method_getAppServerInfo_3, null, -6_054_676_524_008_620_445L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public String getAppServerName() throws RemoteException {
		try {
			return (String) ref.invoke(this, $method_getAppServerName_4, null, 5_323_729_158_651_085_731L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public Hashtable getInfo(String $param_String_1) throws RemoteException {
		try {
			// The name argument, null included, is sent as is. The result arrives as a raw
			// Hashtable whose key and value types the stub does not check.
			return (Hashtable) ref.invoke(this, $method_getInfo_5, new Object[] { $param_String_1 }, -4_187_290_362_380_242_320L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public JREInfo getJREInfo() throws RemoteException {
		try {
			// JREInfo comes back as a deserialized copy, so changing it on the client does not
			// change the remote state.
			return (JREInfo) ref.invoke(this, $method_getJREInfo_6, null, 38_796_123_403_517_842L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public String getListeningPort() throws RemoteException {
		try {
			return (String) ref.invoke(this, $method_getListeningPort_7, null, 1_070_130_357_358_458_329L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public ArrayList getMonitoredResources() throws RemoteException {
		try {
			// The list arrives by value as a raw ArrayList; its element types are not checked
			// here.
			return (ArrayList) ref.invoke(this, $method_getMonitoredResources_8, null, -5_344_356_567_414_434_158L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public int getMonitoringLevel() throws RemoteException {
		try {
			// The remote int comes back boxed as an Integer and is unboxed with intValue. A null
			// result would raise NullPointerException, which the RuntimeException clause rethrows
			// as is.
			return ((Integer) ref.invoke(this, $method_getMonitoringLevel_9, null, 5_614_589_792_501_682_349L)).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public String getProbeId() throws RemoteException {
		try {
			return (String) ref.invoke(this, $method_getProbeId_10, null, -8_546_179_137_091_336_330L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public String ping() throws RemoteException {
		try {
			// ping is declared on WelnomexServiceIntf rather than ProbeControllerIntf, but it is
			// invoked the same way through the shared RemoteRef.
			return (String) ref.invoke(this, $method_ping_11, null, -5_977_121_354_941_433_790L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void removedProbeConfig(ProbeConfig $param_ProbeConfig_1) throws RemoteException {
		try {
			// For void methods the value returned by invoke is ignored. The call still blocks
			// until the remote side finishes or throws.
			ref.invoke(this, $method_removedProbeConfig_12, new Object[] { $param_ProbeConfig_1 }, -6_094_579_323_784_165_999L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void removedScheduleConfig(ScheduleConfig $param_ScheduleConfig_1) throws RemoteException {
		try {
			// The ScheduleConfig argument is marshalled by value, so the remote side gets a copy,
			// not this object.
			ref.invoke(this, $method_removedScheduleConfig_13, new Object[] { $param_ScheduleConfig_1 }, 4_966_984_367_171_968_106L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void removedSystemConfig(SystemConfig $param_SystemConfig_1) throws RemoteException {
		try {
			// Same pattern as removedProbeConfig, using the SystemConfig lookup from the static
			// initializer.
			ref.invoke(this, $method_removedSystemConfig_14, new Object[] { $param_SystemConfig_1 }, 8_425_396_429_457_820_593L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void restartService() throws RemoteException {
		try {
			// No arguments and no result: only completion or an exception tells the caller what
			// happened.
			ref.invoke(this, $method_restartService_15, null, -4_409_341_616_418_588_280L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void setMonitor(String $param_String_1, Map $param_Map_2) throws RemoteException {
		try {
			// Arguments go in the same order as the parameter classes in the static initializer.
			// The Map is sent by value through serialization, so its keys and values must be
			// serializable for marshalling to succeed.
			ref.invoke(this, $method_setMonitor_16, new Object[] { $param_String_1, $param_Map_2 }, -1_587_134_002_742_831_244L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void setMonitoringLevel(int $param_int_1) throws RemoteException {
		try {
			// Boxed the same way as changeLogLevel, because the Object array cannot hold a
			// primitive int.
			ref.invoke(this, $method_setMonitoringLevel_17, new Object[] { new Integer($param_int_1) }, -8_165_275_819_498_179_669L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void startService() throws RemoteException {
		try {
			// startService, stopService and restartService come from WelnomexServiceIntf. Each
			// only forwards the request, with no client-side state to check or update.
			ref.invoke(this, $method_startService_18, null, -522_319_811_864_268_586L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void stopService() throws RemoteException {
		try {
			ref.invoke(this, $method_stopService_19, null, 5_971_692_918_487_801_095L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void updatedProbeConfig(ProbeConfig $param_ProbeConfig_1) throws RemoteException {
		try {
			// The updated* methods mirror the removed* ones: the same declaring interfaces and
			// parameter types, but separate Method objects and hashes.
			ref.invoke(this, $method_updatedProbeConfig_20, new Object[] { $param_ProbeConfig_1 }, 3_758_488_845_026_367_363L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void updatedScheduleConfig(ScheduleConfig $param_ScheduleConfig_1) throws RemoteException {
		try {
			ref.invoke(this, $method_updatedScheduleConfig_21, new Object[] { $param_ScheduleConfig_1 }, 3_390_328_650_987_147_172L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void updatedSystemConfig(SystemConfig $param_SystemConfig_1) throws RemoteException {
		try {
			// The whole SystemConfig object is serialized for each call, so large configs cost a
			// full transfer every time.
			ref.invoke(this, $method_updatedSystemConfig_22, new Object[] { $param_SystemConfig_1 }, -2_974_316_436_769_024_683L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}

	public void probeStop() throws RemoteException {
		try {
			// probeStop is the second method declared on ProbeControllerIntfExtended, besides
			// setMonitor. Its Method is resolved last in the static initializer.
			ref.invoke(this, $method_probeStop_23, null, 2_436_508_357_743_029_859L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception $ex) {
			throw new UnexpectedException("undeclared checked exception", $ex);
		}
	}
}
