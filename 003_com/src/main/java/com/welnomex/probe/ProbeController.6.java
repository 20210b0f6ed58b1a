package com.welnomex.probe;
import com.welnomex.kernel.common.WelnomexService;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.level3.EntryExitConsumerImpl;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ProbeController extends WelnomexService implements ProbeControllerIntf,
															  ProbeControllerIntfExtended,
															  Runnable,
															  IProbeControllerSecondaryDCManager,
															  ProbeConstants {

	/**
	 * One extra aspect family parsed from a "<name>,<MOD>" property value. enableType keeps the
	 * same 1/2/3 MOD codes that setupL1AspectProbes passes to enableForFamily.
	 */
	private class AdditionalAspectFamily {
		/** Aspect family name */
		String familyName;
		/** MOD: 1 = edge, 2 = nested, 3 = both */
		byte enableType;

		/**
		 * "edge", "nested" and "both" are matched without regard to case. A missing MOD leaves 3,
		 * and any other MOD text throws with the whole property value in the message. Tokens after
		 * the second one are ignored, so "JMS,edge,x" gives name "JMS" and MOD 1. An empty or
		 * comma-only value leaves familyName null, which the callers later dereference.
		 */
		AdditionalAspectFamily(String propertyValue) throws Exception {

			// The property is formatted like "<family Name>,<family MOD>"
			// So we need to break that into two seperate parts for later processing
			StringTokenizer tokenizer = new StringTokenizer(propertyValue, ",");

			if (tokenizer.hasMoreTokens()) {
				// The first element of the list is always the name
				this.familyName = tokenizer.nextToken();
			}

			// if no MOD has been specified use both as the default
			this.enableType = 3;

			String sEnableType = null;

			// Get the MOD if it exists
			if (tokenizer.hasMoreTokens()) {
				sEnableType = tokenizer.nextToken();

				if (sEnableType.equalsIgnoreCase("edge")) {
					this.enableType = 1;
				} else if (sEnableType.equalsIgnoreCase("nested")) {
					this.enableType = 2;
				} else if (sEnableType.equalsIgnoreCase("both")) {
					this.enableType = 3;
				} else {
					throw new Exception("Invalid Aspect Enablement parameter: " + propertyValue);
				}
			}
		}
	}

	private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger("CYN.trc.shared.ProbeController");

	/**
	 * This list is filled lazily on first use through double-checked locking. It must be volatile
	 * so that a thread seeing it non-null also sees the fully built list. Once set, it is never
	 * reloaded.
	 */
	private volatile List AdditionalL1Aspects;

	// Lock trace parameters
	private transient boolean lockCollectionMOD1LockEvents;
	private transient boolean lockCollectionMOD1ContentionReport;
	/**
	 * A value above zero is enough on its own to turn lock trace on at level 1.
	 */
	private transient byte lockCollectionMOD1ContendEvents;

	// Aspect family enablement settings
	private boolean topServletL1Enabled = false;
	private boolean topServletL2Enabled = false;
	private boolean nestedServletEnabled = false;
	private boolean topEjbL1Enabled = false;
	private boolean topEjbL2Enabled = false;
	private boolean nestedEjbEnabled = false;
	private boolean mqEnabled = false;
	private boolean ctgEnabled = false;
	private boolean imsEnabled = false;
	private boolean topCustomL1Enabled = false;
	private boolean topCustomL2Enabled = false;
	private boolean nestedCustomEnabled = false;
	private boolean topSCAL1Enabled = false;
	private boolean topSCAL2Enabled = false;
	private boolean nestedSCAEnabled = false;

	/**
	 * This method encapsulates everything that is needed to set up probes at
	 * L1
	 *
	 * @param enable
	 *            If true then enable those probes. If false, disable them.
	 * @param listenerID
	 *            This is the listenerID associated with the probes that are
	 *            being set up.
	 * @param newLevel
	 *            This is the probe level.
	 */
	private void setupL1AspectProbes(boolean enable, int listenerID, int newLevel)
	{
		// Configures the built-in and additional aspect families for one listener at the given
		// level. All changes happen between startReconfiguration and reconfigurationFinished on
		// the same transaction listener, and the finally block closes that window even when
		// enableForFamily or getAdditionalAspects throws. A newLevel below 1 with enable set to
		// true changes nothing but still opens and closes the window.
		final String METHOD = "setupL1AspectProbes(boolean enable, int listenerID, int newLevel)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{new Boolean(enable),
					new Integer(listenerID),
					new Integer(newLevel)});
		}
		IAspectManager mgr = AspectManager.getInstance();
		ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
		mgr.startReconfiguration(tranListener);
		try
		{
			if(enable)
			{
				// Level 1 uses the L1 top-level flags with edge MOD 1 for SERVLET, EJB, CUSTOM and
				// SCA. Levels 2 and above use the L2 and nested flags in the other branch.
				if (newLevel == 1)
				{
					// In EdgeMod we use what is configured
					mgr.enableForFamily(topServletL1Enabled,
							"SERVLET",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SERVLET enabled: " +
											topServletL1Enabled + " MOD " + 1);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topEjbL1Enabled,
							"EJB",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for EJB enabled: " +
											topEjbL1Enabled + " MOD " + 1);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topCustomL1Enabled, "CUSTOM", listenerID, (byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CUSTOM enabled: " +
											topCustomL1Enabled + " MOD " + 1);

					// In MQMod we enable everything that was configured
					mgr.enableForFamily(mqEnabled, "MQASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for MQASPECTS enabled: " +
											mqEnabled + " MOD " + 3);

					// In CTGMod we enable everything that was configured
					mgr.enableForFamily(ctgEnabled, "CTGASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CTGASPECTS enabled: " +
											ctgEnabled + " MOD " + 3);

					// In IMSMod we enable everything that was configured
					mgr.enableForFamily(imsEnabled, "IMSASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for IMSASPECTS enabled: " +
											imsEnabled + " MOD " + 3);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topSCAL1Enabled,
							"SCA",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SCA enabled: " +
											topSCAL1Enabled + " MOD " + 1);

					// WEBSERVICE is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"WEBSERVICE",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for WEBSERVICE enabled: " + enable + " MOD " + 3);

					// OrbInterceptor is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"OrbInterceptor",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for OrbInterceptor enabled: " + enable + " MOD " + 3);

					// default to disabling a family
					boolean addEnabled = false;
					String familyName = null;
					String requestMask = null;

					// Turn on any additional families enabled and set the MOD mode.
					if (AdditionalL1Aspects == null)
					{
						// This is the second check under the lock, so that two threads cannot both
						// build the list.
						synchronized (this)
						{
							if (AdditionalL1Aspects == null)
							{
								AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
							}
						}
					}
					Iterator iter = AdditionalL1Aspects.iterator();
					while (iter.hasNext())
					{
						AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
						// Default to disabled
						addEnabled = false;

						// Enabled only if the family is listed in the request mask
						requestMask = ProbeSystem.getRequestMaskL1();
						// The name is trimmed and compared without regard to case. For example, "
						// jms " matches a mask of "JMS, MQ". The untrimmed name is still what
						// reaches enableForFamily.
						familyName = nextAspect.familyName.trim();
						if (requestMask != null)
						{
							StringTokenizer token = new StringTokenizer(requestMask, ",");
							while (token.hasMoreTokens())
							{
								String tokenFamilyName = token.nextToken().trim();
								if (familyName.equalsIgnoreCase(tokenFamilyName))
								{
									addEnabled = true;
									break;
								}
							}
						}
						else
						{
							// if no mask is set then it's enabled
							addEnabled = true;
						}
						mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
						traceLogger.log(LogLevel.INFO,
										ProbeController.class,
										METHOD,
										"Aspect Probe for " + nextAspect.familyName + " enabled: " +
												addEnabled + " MOD " + nextAspect.enableType);
					}

					// Now it's time to enable the lock Trace if it has been enabled
					if (lockCollectionMOD1LockEvents || lockCollectionMOD1ContentionReport || lockCollectionMOD1ContendEvents > 0)
					{
						EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
						consumer.enableLockTrace(listenerID,
								lockCollectionMOD1LockEvents,
								lockCollectionMOD1ContendEvents,
								lockCollectionMOD1ContentionReport);
						TRC_LOGGER.log(LogLevel.INFO,
									   this,
										METHOD,
									   "Lock Trace is enabled");
					}
				}
				else if (newLevel >= 2)
				{
					boolean set = false;
					byte type = 3;

					// The top-level setting takes precedence over the nested one: top gives MOD 1,
					// nested alone gives MOD 3. When neither is set, the family is disabled, and
					// the value 3 passed with it has no effect. The same pattern repeats below for
					// EJB, CUSTOM and SCA.
					if (topServletL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedServletEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "SERVLET", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SERVLET enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topEjbL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedEjbEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "EJB", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for EJB enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topCustomL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedCustomEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "CUSTOM", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CUSTOM enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topSCAL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedSCAEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "SCA", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SCA enabled: " +
											set + " MOD " + type);

					// In MQMod we enable everything that was configured
					mgr.enableForFamily(mqEnabled, "MQASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for MQASPECTS enabled: " +
											mqEnabled + " MOD " + 3);


					// In CTGMod we enable everything that was configured
					mgr.enableForFamily(ctgEnabled, "CTGASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CTGASPECTS enabled: " +
											ctgEnabled + " MOD " + 3);


					// In IMS Mod we enable everything that was configured
					mgr.enableForFamily(imsEnabled,
							"IMSASPECTS",
							listenerID,
							(byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for IMSASPECTS enabled: " +
											imsEnabled + " MOD " + 3);


					// WEBSERVICE is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"WEBSERVICE",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for WEBSERVICE enabled: " + enable + " MOD " + 3);


					// OrbInterceptor is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"OrbInterceptor",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for OrbInterceptor enabled: " + enable + " MOD " + 3);

					// default to disabling a family
					boolean addEnabled = false;
					String familyName = null;
					String requestMask = null;

					// Turn on any additional families enabled and set the MOD mode.
					if (AdditionalL1Aspects == null)
					{
						synchronized (this)
						{
							if (AdditionalL1Aspects == null)
							{
								// This uses the same "l1" property and the same list as level 1,
								// so both levels share one set of additional families and one
								// request mask.
								AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
							}
						}
					}
					Iterator iter = AdditionalL1Aspects.iterator();
					while (iter.hasNext())
					{
						AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
						// Default to disabled
						addEnabled = false;

						// Enabled only if the family is listed in the request mask
						requestMask = ProbeSystem.getRequestMaskL1();
						familyName = nextAspect.familyName.trim();
						if (requestMask != null)
						{
							StringTokenizer token = new StringTokenizer(requestMask, ",");
							while (token.hasMoreTokens())
							{
								String tokenFamilyName = token.nextToken().trim();
								if (familyName.equalsIgnoreCase(tokenFamilyName))
								{
									addEnabled = true;
									break;
								}
							}
						}
						else
						{
							// if no mask is set then it's enabled
							addEnabled = true;
						}
						mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
						traceLogger.log(LogLevel.INFO,
										ProbeController.class,
										METHOD,
										"Aspect Probe for " + nextAspect.familyName + " enabled: " +
												addEnabled + " MOD " + nextAspect.enableType);
					}
				}
			}
			else
			{
				// Disable EdgeMod probes
				mgr.enableForFamily(enable, "SERVLET", listenerID);
				mgr.enableForFamily(enable, "EJB", listenerID);
				mgr.enableForFamily(enable, "CUSTOM", listenerID);

				// Disable MQ probes
				mgr.enableForFamily(enable, "MQASPECTS", listenerID);

				// Disable CTG probes
				mgr.enableForFamily(enable, "CTGASPECTS", listenerID);

				// Disable IMS probes
				mgr.enableForFamily(enable, "IMSASPECTS", listenerID);
				traceLogger.log(LogLevel.INFO,
								ProbeController.class,
								METHOD,
								"Aspect Probe for SERVLET EJB CUSTOM MQASPECTS CTGASPECTS IMSASPECTS enabled: " +
										enable);

				// Disable any additional families as well
				if (AdditionalL1Aspects == null)
				{
					synchronized (this)
					{
						if (AdditionalL1Aspects == null)
						{
							// Even when only disabling, the list must be loaded so that any
							// additional families that were turned on get switched off.
							AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
						}
					}
				}
				Iterator iter = AdditionalL1Aspects.iterator();
				while (iter.hasNext())
				{
					AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
					// Additional families are turned off whatever the request mask says, using
					// their configured MOD.
					mgr.enableForFamily(enable, nextAspect.familyName, listenerID, nextAspect.enableType);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for " + nextAspect.familyName + " enabled: " +
											enable);
				}

				// Now we turn off the Lock Trace
				EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
				// Lock trace is disabled without checking whether it was ever enabled for this
				// listener.
				consumer.disableLockTrace(listenerID);
				TRC_LOGGER.log(LogLevel.INFO,
							   this,
								METHOD,
							   "Lock Trace is disabled");
			}
		}
		finally
		{
			mgr.reconfigurationFinished(tranListener);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}


}
