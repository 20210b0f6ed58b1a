package com.welnomex.probe;

import com.welnomex.probe.nodeauth.ProbeControllerLogin;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProbeController extends com.welnomex.kernel.common.WelnomexService implements
		com.welnomex.probe.ProbeControllerIntf, com.welnomex.probe.ProbeControllerIntfExtended, java.lang.Runnable,
		com.welnomex.probe.IProbeControllerSecondaryDCManager, com.welnomex.probe.ProbeConstants {
	
	private static final IExtendedLogger traceLogger = LogUtil
			.getTraceLogger("CYN.trc.shared.ProbeController");
	public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			"CYN.msg.datacollector.ProbeController",
			"com.ibm.tivoli.probe.resource.LogMessages");

	/**
	 * volatile keeps the agent references visible across threads,
	 * such as the RMI threads.
	 */
	volatile IEventAgentServiceProvider eventAgent = null;
	private volatile INetworkAgentServiceProvider networkAgent = null;
	
	/**
	 * These two objects are used as socket factories when exporting in secure mode
	 */
	private CynServerSocketFactory serverSocFac_ = null;
	private CynClientSocketFactory clientSocFac_ = null;
	/**
	 * This is used for secure mode when server authentication is running.
	 */
	private ProbeControllerLogin loginStub_ = null;
	
	private static ArrayList probeInterestedParties = new ArrayList();
	public int interestedPartyProbeMask = 0;
	public int GPE_listenerID = -1;
	static Class class$com$welnomex$probe$ProbeController;
	
	public INetworkAgentServiceProvider getNetworkAgent() {
		return networkAgent;
	}

	public IEventAgentServiceProvider getEventAgent() {
		return eventAgent;
	}

	public Remote initializeExportStub(int rmiPort, boolean useCustomRMI)
			throws RemoteException, IOException {
		String METHOD = "initializeExportStub(int rmiPort, boolean useCustomRMI)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(
				rmiPort), new Boolean(useCustomRMI));
		
		String securityProperty = System.getProperty("security.enabled");
		
		boolean securityEnabled = false;
		
		Remote remoteObj = this;
		
		// If the system security property is not enabled, write the warning message out
		if((securityProperty != null) && securityProperty.equalsIgnoreCase("true")){
			securityEnabled = true;
		}else{
			// System property has not been enabled, write the warning message out
			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4027I");
		}
		
		if(securityEnabled){
			try {
				loginStub_ = new ProbeControllerLogin(this, rmiPort);
				
				// The custom socket factories are passed only when useCustomRMI is set. When they
				// are still null, RMI uses its default sockets.
				if(useCustomRMI){
					UnicastRemoteObject.exportObject(loginStub_, rmiPort, clientSocFac_, serverSocFac_);
				}else{
					UnicastRemoteObject.exportObject(loginStub_, rmiPort);
				}
					
				// The login stub replaces this as the returned remote only after the export
				// succeeds. On any failure the error is logged and this is returned instead.
				remoteObj = loginStub_;
					
				// Succeeded initializing the ProbeLogin stub
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4029I");
			} catch (java.lang.Throwable e) {
				// Failed to initialize the ProbeLogin stub. Log the exception.
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4028E");
			}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, remoteObj);
		
		return remoteObj;
	}

	private native void setupGps(String gpsMask);

	private void updateKernelMask(Properties config) {
		String METHOD = "updateKernelMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

		// A missing or empty GPSMASK skips the native setupGps call entirely.
		String mask = config.getProperty("GPSMASK");
		if (mask != null && mask.length() != 0) {
			setupGps(mask);
		} else {
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	public void setMonitor(String functionRequired, Map parameters)
	throws RemoteException {

		String METHOD = "setMonitor";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, functionRequired,
				parameters);

		if (functionRequired == null)
			throw new RemoteException(
				"Error: The argument function is null and it must contain a value.");
		if (parameters == null)
			throw new RemoteException(
				"Error: The argument parameters is null and it must contain a value.");
		// This only checks the arguments and changes nothing itself. The function name is matched
		// ignoring case, and any value of the wrong type in the map turns into a RemoteException.
		if (functionRequired.equalsIgnoreCase("Heap")) {
			try {
				String classMask = (String) parameters.get("classMask");
				Integer level = (Integer) parameters.get("level");
				if (classMask == null || level == null)
					throw new RemoteException(
						"Error: The argument is null.");
				// The level must equal one of the four heap level constants; Lock below accepts
				// only three, with no medium level.
				if (!(level.equals(NONE_HEAP_LEVEL))
					&& !(level.equals(LOW_HEAP_LEVEL))
					&& !(level.equals(MEDIUM_HEAP_LEVEL))
					&& !(level.equals(HIGH_HEAP_LEVEL))) {
					throw new RemoteException("Error: The argument "
						+ level + "is incorrect.");
				}
			} catch (ClassCastException e) {
				throw new RemoteException(
					"Error: The arguments are incorrect."
					+ "Message:" + e.getMessage());
			}
		} else if (functionRequired.equalsIgnoreCase("Lock")) {
			try {
				Integer level = (Integer) parameters.get("level");
				if (level == null)
					throw new RemoteException(
						"Error: The argument is null.");
				if (!(level.equals(NONE_LOCK_LEVEL))
					&& !(level.equals(LOW_LOCK_LEVEL))
					&& !(level.equals(HIGH_LOCK_LEVEL))) {
					throw new RemoteException("Error: The argument "
						+ level + "is incorrect.");
				}
			} catch (ClassCastException e) {
				throw new RemoteException(
					"Error: The arguments are incorrect. Message:"
					+ e.getMessage());
			}
		} else {
			throw new RemoteException("Error: the argument "
				+ functionRequired + " is not correct.");
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
		
	
	public static boolean isRequestActive() {
		if (ProbeUtils.probeEnabled) {
			return ThreadManager.getCurrentActiveRequest() != null;
		}
		// With probing disabled this reports a request as active, so callers go ahead without
		// checking per-thread state.
		return true;
	}

	public static boolean shouldSkipCreatingNestedRequest() {
		if (!ProbeUtils.probeEnabled) {
			return true;
		}
		// At mod level L2 or L3 nested requests are never suppressed, and the per-thread counter
		// is left unchanged.
		if (ProbeSystem.isProbe_ModLevel_L2_L3()) 
			return false;
		
		ThreadManager.ThreadData TD = ThreadManager.getCurrentThreadData();
		if (TD != null && TD.currentRequest != null) {
			// The suppressed-nesting count is raised here and lowered in
			// shouldSkipDeletingNestedRequest, so every skipped create must be paired with a
			// skipped delete on the same thread.
			TD.numNestedSupressedRequests++;
			return true;
		}
		
		return false;
	}
	
	public static boolean shouldSkipDeletingNestedRequest() {
		if (!ProbeUtils.probeEnabled) {
			return true;
		}
		if (ProbeSystem.isProbe_ModLevel_L2_L3()) 
			return false;
		
		ThreadManager.ThreadData TD = ThreadManager.getCurrentThreadData();
		// The counter is decremented only while positive, so an unmatched delete returns false and
		// the count never drops below zero.
		if (TD != null && TD.numNestedSupressedRequests > 0) {
			TD.numNestedSupressedRequests--;
			return true;
		}
		
		return false;
	}
	
	/*
	 * This method registers a new interested party to be informed of probe
	 * events
	 */
	public void registerProbeInterestedParty(
			IProbeInterestedParty newInterestedParty) {
		String METHOD = "registerProbeInterestedParty";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newInterestedParty);
		
		synchronized(probeInterestedParties) {
			// A party already in the list is ignored, so registering it twice neither adds a
			// duplicate entry nor calls getEventsInterestedIn again.
			if (!probeInterestedParties.contains(newInterestedParty)) {
				probeInterestedParties.add(newInterestedParty);
				setInterestedPartyProbeMask(newInterestedParty.getEventsInterestedIn());
			}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	/*
	 * This method removes a registered interested party to be informed of probe
	 * events
	 */
	public void deregisterProbeInterestedParty(
			IProbeInterestedParty newInterestedParty) {
		String METHOD = "deregisterProbeInterestedParty";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newInterestedParty);
		
		synchronized(probeInterestedParties) {
			probeInterestedParties.remove(newInterestedParty);
			setInterestedPartyProbeMask();
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	private void setInterestedPartyProbeMask(int newMask) {
		String METHOD = "setInterestedPartyProbeMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
				new Integer(newMask));
		
		// This only ORs bits in, so registering never clears interest held by others. Clearing
		// bits needs the no-argument overload, which rebuilds the mask from every registered
		// party.
		interestedPartyProbeMask |= newMask;
		setMaskOnProbeUtils();
		
		ProbeSystem.setInterestedPartyProbeMask(interestedPartyProbeMask);

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private void setInterestedPartyProbeMask() {
		String METHOD = "setInterestedPartyProbeMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		
		synchronized(probeInterestedParties) {
			// The mask is rebuilt from zero under the list lock. With no parties registered it
			// ends at 0 and every ProbeUtils interest flag turns off.
			interestedPartyProbeMask = 0;
			Iterator iter = probeInterestedParties.iterator();
			while (iter.hasNext()) {
				IProbeInterestedParty nextIP = (IProbeInterestedParty) iter.next();
				interestedPartyProbeMask |= nextIP.getEventsInterestedIn();
			}
			setMaskOnProbeUtils();
			ProbeSystem.setInterestedPartyProbeMask(interestedPartyProbeMask);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	private void setMaskOnProbeUtils() {	
		String METHOD = "setMaskOnProbeUtils";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		
		// Each flag reflects one bit of the combined mask. A mask of 0x1100 turns on the servlet
		// and JDBC flags and leaves the others off.
		ProbeUtils.interestedInServletEvents_ = (interestedPartyProbeMask & 0x100) > 0;
		ProbeUtils.interestedInEJBEvents_ = (interestedPartyProbeMask & 0x200) > 0;
		ProbeUtils.interestedInJMSEvents_ = (interestedPartyProbeMask & 0x400) > 0;
		ProbeUtils.interestedInMQEvents_ = (interestedPartyProbeMask & 0x800) > 0;
		ProbeUtils.interestedInJDBCEvents_ = (interestedPartyProbeMask & 0x1000) > 0;
		ProbeUtils.interestedInJCAEvents_ = (interestedPartyProbeMask & 0x2000) > 0;
		ProbeUtils.interestedInJNDIEvents_ = (interestedPartyProbeMask & 0x4000) > 0;
		// True only when all seven bits 0x100 through 0x4000 are set. For example, a mask of
		// 0x7f00 gives true, while 0x3f00 (no JNDI bit) gives false.
		ProbeUtils.interestedInAllEvents_ = (interestedPartyProbeMask & 0x7f00) == 0x7f00;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	public static List getProbeInterestedParties() {
		return probeInterestedParties;
	}
	
	public static void traverseProbeInterestedParties(IMultipleInterestedPartyCaller toCall, int Mask) {
		String METHOD = "traverseProbeInterestedParties(IMultipleInterestedPartyCaller toCall, int Mask)";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, class$com$welnomex$probe$ProbeController == null ? class$com$welnomex$probe$ProbeController = class$("com.welnomex.probe.ProbeController") : class$com$welnomex$probe$ProbeController, METHOD, toCall, new Integer(Mask));
		
		// This walks the shared list by index without holding its lock, so it can race with
		// register and deregister. Each party runs in its own try, so one that throws is logged
		// and the rest are still called.
		for (int i = 0; i < probeInterestedParties.size(); i++) {
			try {
				IProbeInterestedParty nextParty = (IProbeInterestedParty) probeInterestedParties.get(i);
				// A party is called when any of its event bits overlaps Mask; a Mask of 0 calls
				// nobody.
				if (nextParty != null && (nextParty.getEventsInterestedIn() & Mask) > 0) {
					toCall.nextInterestedParty(nextParty);
				}
			} catch (Throwable t) {
				traceLogger.exception(LogLevel.ERROR, class$com$welnomex$probe$ProbeController == null ? class$com$welnomex$probe$ProbeController = class$("com.welnomex.probe.ProbeController") : class$com$welnomex$probe$ProbeController, METHOD, t);
			}
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, class$com$welnomex$probe$ProbeController == null ? class$com$welnomex$probe$ProbeController = class$("com.welnomex.probe.ProbeController") : class$com$welnomex$probe$ProbeController, METHOD);
	}
	
	public void enableAspectProbes(int newLevel) {
		String METHOD = "enableAspectProbes(int newLevel)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, "enableAspectProbes(int newLevel)", new Integer(newLevel));
		
		AspectManager mgr = AspectManager.getInstance();
		// The listener is registered only once per instance. Later calls reuse the stored id, so
		// repeated level changes never add a second listener.
		if (GPE_listenerID == -1) {
			int listenerID = mgr.registerListener("itcam61.dc",
					ARM4TransactionDataHandler.TransactionListener.getInstance());
			GPE_listenerID = listenerID;
		}
		// notify the GPE listener id to the DC side
		ARM4TransactionDataHandler.setGPEListenerId(GPE_listenerID);

		// levels of 1000 and above carry an offset that is stripped here
		if (newLevel >= 1000) {
			newLevel = newLevel - 1000;
		}

		ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
		// Every setup call between startReconfiguration and reconfigurationFinished runs inside
		// one reconfiguration. The finally block ends it even if a setup call throws, so the
		// manager never stays mid-reconfiguration.
		mgr.startReconfiguration(tranListener);
		try {
			// Check the agent level according to the decoded modification level
			if (newLevel == 0) {
				setupL1AspectProbes(false, GPE_listenerID, newLevel);
				setupL2AspectProbes(false, GPE_listenerID);
				setupL3AspectProbes(GPE_listenerID, newLevel);			
				
								
			} else if (newLevel == 1) {
				
				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				setupL2AspectProbes(false, GPE_listenerID);				
				setupL3AspectProbes(GPE_listenerID, newLevel);
				
			} else if (newLevel == 2) {
				
				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				setupL2AspectProbes(true, GPE_listenerID);
				setupL3AspectProbes(GPE_listenerID, newLevel);
			} else if (newLevel == 3) {

				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				
				setupL2AspectProbes(true, GPE_listenerID);
				
				setupL3AspectProbes(GPE_listenerID, newLevel);
							
			} else
				traceLogger.log(LogLevel.INFO, class$com$welnomex$probe$ProbeController == null ? class$com$welnomex$probe$ProbeController = class$("com.welnomex.probe.ProbeController") : class$com$welnomex$probe$ProbeController,
						"enableAspectProbes(int newLevel)", new StringBuffer().append("Wrong MOD Level: ").append(newLevel).toString());												
		} finally {
			mgr.reconfigurationFinished(tranListener);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, "enableAspectProbes(int newLevel)");
	}	
}
