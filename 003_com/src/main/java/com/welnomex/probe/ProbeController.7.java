package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.probe.heap.HeapAnalysisRuntime;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.level3.EntryExitConsumerImpl;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduleManager;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;

public class ProbeController extends WelnomexService
		implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {

	final private static IExtendedLogger traceLogger = LogUtil
			.getTraceLogger("CYN.trc.shared.ProbeController");

	private volatile List AdditionalL2Aspects;

	private volatile boolean enabled = false;

	private volatile CommandAgent commandAgent = null;

	private volatile ScheduleManager scheduler = null;
	private volatile Timer heapTimer = null;

	private CynClientSocketFactory clientSocFac_ = null;

	private ArrayList secondaryDataCollectors = new ArrayList();

	private boolean mpEnabled = false;
	private int mpSamplingInterval = -1;

	private transient boolean lockCollectionMOD2LockEvents;
    private transient boolean lockCollectionMOD3LockEvents;
    private transient boolean lockCollectionMOD2ContentionReport;
    private transient boolean lockCollectionMOD3ContentionReport;
    private transient byte    lockCollectionMOD2ContendEvents;
    private transient byte    lockCollectionMOD3ContendEvents;

    private class AdditionalAspectFamily {

        String familyName;
        byte enableType;

        AdditionalAspectFamily(String propertyValue) throws Exception {

            StringTokenizer tokenizer = new StringTokenizer(propertyValue, ",");

            if (tokenizer.hasMoreTokens()) {

                familyName = tokenizer.nextToken();

            }

            //default is both
            enableType = 3;

            //Now get the enable type
            String sEnableType = null;

            if (tokenizer.hasMoreTokens()) {
                sEnableType = tokenizer.nextToken();
                if (sEnableType.equalsIgnoreCase("edge")) {
                    enableType = 1;
                } else if (sEnableType.equalsIgnoreCase("nested")) {
                    enableType = 2;
                } else if (sEnableType.equalsIgnoreCase("both")) {
                    enableType = 3;
                } else {

                    // An unknown mode word rejects the whole entry. getAdditionalAspects catches
                    // this and skips only that one property, so one bad value does not drop the
                    // other families.
                    throw new Exception("Invalid Aspect Enablement parameter: " + propertyValue);

                }
            }

        }

    }

	private boolean j2cEnabled = false;

	private boolean jdbcEnabled = false;

	private boolean jmsEnabled = false;

	private boolean jndiEnabled = false;

	private boolean jdoEnabled = false;

	private boolean methodEnabled = false;

	private boolean lockEnabled = false;

	private boolean heapEnabled = false;

	private boolean orbInterceptorEnabled = false;

	public int GPE_listenerID = -1;

    private void setupL2AspectProbes(boolean enable, int listenerID) {

    	final String METHOD = "setupL2AspectProbes(boolean enable, int listenerID)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(enable), new Integer(listenerID));
        }

        AspectManager mgr = AspectManager.getInstance();

        //the transaction listener is a singleton
        ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();

        // Every enable and disable call must sit between startReconfiguration and
        // reconfigurationFinished on the same listener. The finally block makes sure the
        // reconfiguration is closed even if one enableForFamily call throws.
        mgr.startReconfiguration(tranListener);
        try {
            //enable the aspects which the PDC has.
            //if in GPE only mode (j2cEnabled, etc are never true), then turn off everything.
            if (!enable) {
                j2cEnabled = false;
                jdbcEnabled = false;
                jmsEnabled = false;
                jndiEnabled = false;
                jdoEnabled = false;
            }

            mgr.enableForFamily(j2cEnabled, "J2C", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for J2C enabled: " + j2cEnabled + " MOD " + 3);

            mgr.enableForFamily(jdbcEnabled, "JDBC", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JDBC enabled: " + jdbcEnabled +" MOD " + 3);

            mgr.enableForFamily(jmsEnabled, "JMS", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JMS enabled: " + jmsEnabled + " MOD " + 3);

            mgr.enableForFamily(jndiEnabled, "JNDI", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JNDI enabled: " + jndiEnabled + " MOD " + 3);

            mgr.enableForFamily(jdoEnabled, "JDOASPECTS", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JDOASPECTS enabled: " + jdoEnabled + " MOD " + 3);

			mgr.enableForFamily(orbInterceptorEnabled, "OrbInterceptor",
					listenerID, (byte) 3);
			traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD,
					"Aspect Probe for OrbInterceptor enabled: "
							+ orbInterceptorEnabled + " MOD "
							+ 3);

            //setup additional aspects
			if (AdditionalL2Aspects == null) {
				// Double-checked lazy load. The field is volatile, so a thread that sees it as
				// non-null also sees the fully built list. System properties are scanned only
				// once, and later property changes are not picked up.
				synchronized (this) {
					if (AdditionalL2Aspects == null) {
						AdditionalL2Aspects = getAdditionalAspects("am.sdc.probe.l2aspectfamily");
					}
				}
			}
            Iterator iter = AdditionalL2Aspects.iterator();
            while (iter.hasNext()) {

                AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
                // This branch reads the field enabled, not the parameter enable. While the
                // controller is enabled, the L2 request mask alone decides each family, even if
                // enable is false.
                if (enabled) {
                    boolean addEnabled = false;
                    String requestMask = ProbeSystem.getRequestMaskL2();
                    String familyName = nextAspect.familyName.trim();
                    // The mask is a comma list of family names, compared trimmed and
                    // case-insensitively. For example, "JDBC, MyFam" enables family "myfam" but
                    // not "Other". A null mask enables every additional family.
                    if (requestMask != null) {

                        //tokenize it
                        StringTokenizer token = new StringTokenizer(requestMask, ",");
                        while (token.hasMoreTokens()) {
                            String importElement = token.nextToken();
                            importElement = importElement.trim();
                            if (familyName.equalsIgnoreCase(importElement)) {
                                addEnabled = true;
                                break;
                            }
                        }

                    }
                    else {
                    	//No mask so enable everything
                    	addEnabled = true;

                    }
                    mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
                    traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for " + nextAspect.familyName + " enabled: " + addEnabled + " MOD " + nextAspect.enableType);

                }
                else {
                    //If PDC isn't running, then just turn it off.
                    mgr.enableForFamily(enable, nextAspect.familyName, listenerID, nextAspect.enableType);
                    traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for " + nextAspect.familyName + " enabled: " + enable + " MOD " + nextAspect.enableType);
                }

            }

            EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
            if (enable) {
                // Only the MOD 2 lock settings are applied here. The MOD 3 settings are applied in
                // setupL3AspectProbes.
                if (lockEnabled) {
                    consumer.enableLockTrace(listenerID, lockCollectionMOD2LockEvents, lockCollectionMOD2ContendEvents, lockCollectionMOD2ContentionReport);
                    traceLogger.log(LogLevel.INFO, this, METHOD, "Lock Trace is enabled");
                }
            } else {
                consumer.disableLockTrace(listenerID);
                traceLogger.log(LogLevel.INFO, this, METHOD, "Lock Trace is disabled");
            }

        }
        finally {
            mgr.reconfigurationFinished(tranListener);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }

    private void setupL3AspectProbes(int listenerID, int newLevel) {

    	final String METHOD = "setupL3AspectProbes(int listenerID, int newLevel)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(listenerID), new Integer(newLevel));
        }

        AspectManager mgr = AspectManager.getInstance();

        //the transaction listener is a singleton
        ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
        mgr.startReconfiguration(tranListener);
        try {
            EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();

            //Change Method Tracing mode according to the MOD level
            byte newTraceMode;
            // Maps MOD level to trace mode: 0 gives 0, 1 and 2 give 1, 3 gives 2. Any other level
            // is logged and the method returns with no change. The finally block still closes the
            // reconfiguration.
            if (newLevel == 0) {
                newTraceMode = 0;
            } else if (newLevel == 1
                    || newLevel == 2) {
                newTraceMode = 1;
            } else if (newLevel == 3) {
                newTraceMode = 2;
            } else {
                traceLogger.log(LogLevel.ERROR, this, METHOD, "Invalid MOD level: " + newLevel);
                return;
            }
			consumer.setMethodTraceMode(newTraceMode, listenerID, tranListener);

			// Method profiling needs three things: a parsed sampling interval with the "yes" flag
			// (mpEnabled), MOD level 2 or higher, and method tracing enabled. Otherwise profiling
			// is turned off on every call.
			if (mpEnabled && newLevel >= 2
					&& methodEnabled) {
				consumer.enableMethodProfiling(mpSamplingInterval);
			} else {
				consumer.disableMethodProfiling();
			}

            if (newLevel == 3) {
                // At MOD 3, lock trace stays on if any MOD 3 lock option is set, including a
                // positive contend-events count. Below MOD 3 this method leaves the lock trace as
                // it is.
                if (lockCollectionMOD3LockEvents || lockCollectionMOD3ContentionReport || (lockCollectionMOD3ContendEvents > 0)) {
                    consumer.enableLockTrace(listenerID, lockCollectionMOD3LockEvents, lockCollectionMOD3ContendEvents, lockCollectionMOD3ContentionReport);
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Lock Trace is enabled");
                } else {
                    consumer.disableLockTrace(listenerID);
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Lock Trace is disabled");
                }
            }

        }
        finally {
            mgr.reconfigurationFinished(tranListener);

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }

    /**
     * Every system property whose key starts with the prefix adds one family. Entries with the
     * same family name are not merged, so duplicates are enabled repeatedly. Keys are read in hash
     * order, so the list order is not defined.
     */
    private List getAdditionalAspects(String propertyPrefix) {

    	final String METHOD = "getAdditionalAspects(String propertyPrefix)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, propertyPrefix);
        }

        //Now get the Aspects for that family that we support
        Properties props = System.getProperties();
        Iterator iter = props.entrySet().iterator();
        ArrayList returnList = new ArrayList();
        while (iter.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)iter.next();
            // These casts assume the system properties hold only String keys and values. A
            // non-String entry would throw ClassCastException and end the scan.
            String key = (String)mapEntry.getKey();
            if (key.startsWith(propertyPrefix)) {
                String value = (String)mapEntry.getValue();
                //Parse it
                try {
                    AdditionalAspectFamily newAspectFamilyDef = new AdditionalAspectFamily(value);
                    returnList.add(newAspectFamilyDef);
                } catch (Exception e) {
                    if (traceLogger.isLogging(LogLevel.ERROR))
                            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                }

            }

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnList);
        }

        return returnList;

    }


    /**
     *
     * Switch Heap Analysis to be on or off depending on the MOD level. If MOD level is L3 (ie aspect is all) and
     * heap analysis is enabled, then heap analysis is turned on
     * @param newLevel int
     */
	public void enableHeapAspects(int newLevel) {
		final String METHOD = "enableHeapAspects(int newLevel)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, new Integer(
					newLevel));
		}
		
		// Levels of 1000 or more carry an offset of 1000, so 1003 is treated as MOD 3.
		if (newLevel >= 1000) {
	        newLevel -= 1000;
		}

		AspectManager mgr = AspectManager.getInstance();
		int listenerID;
		//Make sure we have a Listener for Layer 3 probes.
		//lazily instantiate it until the code path needs it.
		if (GPE_listenerID < 0) {
			listenerID = mgr.registerListener("itcam61.dc",
					ARM4TransactionDataHandler.TransactionListener.getInstance());
			GPE_listenerID = listenerID;

		} else {
			listenerID = GPE_listenerID;
		}

		HeapAnalysisRuntime har = HeapAnalysisRuntime.getHeapAnalysisRuntime();
		// Heap analysis is only turned on at MOD 3 or higher with heapEnabled. At lower levels
		// both the heap trace and the tracking data are switched off, in that order.
		if (newLevel >= 3) {
			// heap tracking data
			if (heapEnabled) {
				har.enableHeapTrackingData(true);
				mgr.enableHeapTrace(listenerID);
				if (traceLogger.isLogging(LogLevel.INFO))
					traceLogger.log(LogLevel.INFO, this, METHOD, "Heap Analysis is enabled.");
			}

		} else {
			//need to make sure we disable the Heap tracing, AND disable the heap tracking.
			mgr.disableHeapTrace(listenerID);
			har.enableHeapTrackingData(false);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}

	}


	public IInstrumentedClassManager getInstrumentedClassManager() {
		return EntryExitConsumerImpl.getInstance();
	}

	private void setMethodProfiling(Properties props) {
		String mpEnabledStr;
		String mpSampling;

		// Both values are reset first, so a call without the properties clears settings left from
		// an earlier call.
		mpEnabled = false;
		mpSamplingInterval = -1;

		mpEnabledStr = props.getProperty("METHOD_PROFILING_ENABLED");
		mpSampling = props.getProperty("METHOD_PROFILING_INTERVAL");
		try {
			if (mpSampling != null) {
				mpSamplingInterval = Integer.parseInt(mpSampling);
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			// An interval that cannot be parsed counts as absent, which keeps method profiling
			// off.
			mpSamplingInterval = -1;
		}

		// Profiling needs a numeric interval other than -1 and the value "yes" in any case. For
		// example, "YES" with interval 50 enables it. An interval of "-1" disables it even when
		// the flag is set.
		if (mpSamplingInterval != -1 && mpEnabledStr != null
				&& mpEnabledStr.equalsIgnoreCase("yes"))
			mpEnabled = true;

		// The resolved values are also published to ProbeSystem, so both places see the same
		// state.
		ProbeSystem.setMPEnabled(mpEnabled);
		ProbeSystem.setMPSamplingInterval(mpSamplingInterval);
	}

    public void setScheduler(ScheduleManager sch) {
        scheduler = sch;
    }

    public void setHeapTimer(Timer timer) {
        heapTimer = timer;
    }

    /**
     * Collectors are appended to a plain ArrayList that is not synchronized. Registering the same
     * collector twice adds it twice.
     */
    public void setSecondaryDC(ISecondaryDataCollector secDataCollector) {
        secondaryDataCollectors.add(secDataCollector);
    }

    public void setClientSocketTimeout(int timeout) {
        // clientSocFac_ starts as null and this class never assigns it, so this call needs it to
        // have been set somewhere first.
        clientSocFac_.setTimeOut(timeout);
    }

	public CommandAgent getCommandAgent() {
		return commandAgent;
	}


}
