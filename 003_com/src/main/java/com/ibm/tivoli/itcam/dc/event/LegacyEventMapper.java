/*
 * Turns start and stop notifications from instrumented code into probe requests, choosing the
 * handler from the lowest transaction type recorded in the per-thread context store rather than
 * from the caller's own arguments. One shared instance, built lazily by getInstance, loads
 * optional platform mappers by reflection and, when a system property asks for it, an extra EJB
 * listener. mapStartEvent and mapStopEvent switch on the same type codes, and each handler reads
 * positional contextValues entries plus objects held in numbered thread context slots, then
 * forwards them to ProbeUtils, CommandAgent, JDORequestProcessor, IMSRequestProcessor, CtgCallBack
 * or OrbInterceptorListener. Codes without a case go to the loaded mappers in array order until
 * one claims them. Every private handler returns true, so false comes only from codes -1 and 15 or
 * from a code that no loaded mapper claims.
 */
package com.ibm.tivoli.itcam.dc.event;

import com.welnomex.command.CommandAgent;
import com.welnomex.mapper.MappedRequest;
import com.welnomex.probe.ProbeController;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.sr.RawMQData;
import com.welnomex.probe.sr.SRDataParser;
import com.ibm.tivoli.itcam.dc.ctg.CtgCallBack;
import com.ibm.tivoli.itcam.dc.ctg.ICTGAspectConstants;
import com.ibm.tivoli.itcam.dc.imsconnect.IIMSAspectConstants;
import com.ibm.tivoli.itcam.dc.imsconnect.IMSRequestProcessor;
import com.ibm.tivoli.itcam.dc.jdo.IJDOAspectConstants;
import com.ibm.tivoli.itcam.dc.jdo.JDORequestProcessor;
import com.ibm.tivoli.itcam.dc.level3.MisbehavingTxnTraceManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectConstants;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Collection;
import java.util.Iterator;

/**
 * Maps the current aspect/event information to the corresponding probe
 * requests. It identifies which type of request is being processed and
 * invokes the matching handler; unknown types are passed on to the
 * registered mappers.
 */
public class LegacyEventMapper implements IAspectConstants, IJDOAspectConstants, 
ILegacyEventMapper, IIMSAspectConstants, ICTGAspectConstants {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n" +
					"\n" +
					"5724-L62\n" +
					"\n" +
					"(C) Copyright Example Corp. 2009 All Rights Reserved.\n" +
					"\n" +
					"US Government Users Restricted Rights - Use, duplication or\n" +
					"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
					"\n" +
					"@(#)29 1.26.1.5 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/LegacyEventMapper.java, itcam.dc-ppe.probe, itcam_wr_71 5/5/09 17:32:08\n\n";
	public static final String ID =
			"@(#)29   1.26.1.9   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/LegacyEventMapper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/5/09 16:12:42";
	public static final String MAINT = "@(#) 196210,196276, PK83442,196936,204357";

	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector." + LegacyEventMapper.class.getSimpleName();
	private static final IExtendedLogger TRC_LOGGER =
			LogUtil.getTraceLogger (TRACE_COMPONENT);
	/**
	 * Evaluated once when the class loads, so a later change of the trace level is not reflected
	 * in this flag.
	 */
	private static boolean shouldTrace = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	private static String className = LegacyEventMapper.class.getName();

	/**
	 * The single instance, created and published under the class lock in getInstance.
	 */
	private static LegacyEventMapper mapper = null;
	/**
	 * Index i here matches index i in eventMappers, and the default branches of both switches try
	 * the mappers in this order. The first two are loaded only on matching platforms; the third is
	 * always attempted.
	 */
	private static String[] mapperClasses = { "com.welnomex.wsportal.WPSLegacyEventMapper", "com.ibm.tivoli.itcam.wlp.WLPSLegacyEventMapper", 
		"com.ibm.tivoli.itcam.dc.webservice.WSLegacyEventMapper" };
	/**
	 * Stays null unless the rmilistener property is "true" and the named listener class could be
	 * instantiated.
	 */
	EJBEventListener forkedListener = null;

	/**
	 * Same length as mapperClasses; a slot stays null when its class was skipped for the platform
	 * or failed to load, and the fallback loops skip null slots.
	 */
	private ILegacyEventMapper[] eventMappers = new ILegacyEventMapper[mapperClasses.length];
	
	/**
	 * Set to true only after wasWPSMapper has been assigned, so whenever this flag is true the
	 * shouldHideServlet and shouldHideJDBC calls have a non-null target.
	 */
	boolean isWASPortalServer = false;
	ILegacyWPSEventMapper wasWPSMapper = null;
	/**
	 * Can be true while forkedListener is still null if instantiation failed, so the EJB handlers
	 * test both.
	 */
	private boolean dualListenerEnable  = false;
	private IThreadContextStore threadContextStore;

	/**
	 * Private so that instances come only from getInstance. Loads the optional mappers, then
	 * fetches the thread context store, then sets up the optional EJB listener.
	 */
	private LegacyEventMapper() {
		final String methodName = "LegacyEventMapper";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
		}
		Class mapperClass;
		
		// Each class gets its own try block, so a missing class, a wrong type or a throwing
		// constructor is logged and leaves only that slot null while the remaining mappers still
		// load.
		for (int i = 0; i < mapperClasses.length; i++)
		{
		try {
				// Loaded only when the appserver.platform property contains "wps"; for example a
				// value of "x-wps" loads it, while an unset property skips it.
				if (mapperClasses[i].equals("com.welnomex.wsportal.WPSLegacyEventMapper"))
				{
					String platform = System.getProperty("appserver.platform");
					if (platform != null && platform.indexOf("wps") != -1)
					{
						mapperClass = Class.forName(mapperClasses[i]);
						eventMappers[i] = (ILegacyEventMapper) mapperClass.newInstance();
						// The slot is filled before this cast; if the class does not implement
						// ILegacyWPSEventMapper, the exception is caught below with the slot
						// already set, so the mapper still takes part in the fallback while
						// isWASPortalServer stays false.
						wasWPSMapper = (ILegacyWPSEventMapper) eventMappers[i];
						isWASPortalServer = true;
						TRC_LOGGER.log(LogLevel.INFO, this, methodName, "WPS specific event mapper is loaded: " + wasWPSMapper.getClass().getName());
					}
				} else if (mapperClasses[i].equals("com.ibm.tivoli.itcam.wlp.WLPSLegacyEventMapper"))
					{
						String platform = System.getProperty("appserver.platform");
						// Tested separately from the "wps" check, so a platform value containing
						// both substrings loads both, and wasWPSMapper then refers to this second
						// one.
						if (platform != null && platform.indexOf("wlsp") != -1)
						{
							mapperClass = Class.forName(mapperClasses[i]);
							eventMappers[i] = (ILegacyEventMapper) mapperClass.newInstance();
							wasWPSMapper = (ILegacyWPSEventMapper) eventMappers[i];
							isWASPortalServer = true;
							TRC_LOGGER.log(LogLevel.INFO, this, methodName, "WPS specific event mapper is loaded: " + wasWPSMapper.getClass().getName());
						}
					} else {
					   //for all others - no conditions
					   mapperClass = Class.forName(mapperClasses[i]);
					   // The remaining mapper class has no platform condition and is attempted
					   // every time.
					   eventMappers[i] = (ILegacyEventMapper) mapperClass.newInstance();
					   TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Legacy Event mapper is loaded: " + eventMappers[i].getClass().getName());		
					}	
			
		} catch (Throwable e) {
			// Catching Throwable also covers linkage errors such as a class that is absent from
			// the runtime, which keeps a missing optional mapper from aborting construction.
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}
		}
		}
		
		// Every map and handler method reads this store, so it must be assigned before getInstance
		// hands the object out.
		threadContextStore = ThreadContextStore.getInstance();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, methodName, "isZOS:" + System.getProperty("am.ejb.rmilistener.enable"));
		}

		// Compared with equalsIgnoreCase, so "TRUE" or "True" also turns the dual listener on; any
		// other value or an unset property leaves it off.
		if((System.getProperty("am.ejb.rmilistener.enable") != null)
				&& System.getProperty("am.ejb.rmilistener.enable").equalsIgnoreCase("true")) {
			dualListenerEnable  = true;
			// The second argument is the default implementation class used when
			// EJB.addtional.listener.impl is not set.
			String listenerImplName = System.getProperty("EJB.addtional.listener.impl", 
					"com.ibm.tivoli.itcam.dc.zwas.orbinterpretor.GPSUtilsOnZOS");
			// Only these three checked exceptions are caught; a ClassCastException from the cast,
			// or an error from the listener's static setup, propagates out of the constructor and
			// therefore out of getInstance.
			try {
				forkedListener = (EJBEventListener)Class.forName(listenerImplName).newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
		}
	}

	/**
	 * Returns the shared instance of LegacyEventMapper, creating it on first use.
	 * 
	 * @return the shared LegacyEventMapper
	 */
	public static LegacyEventMapper getInstance() {
		final String methodName = "getInstance";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName);
		}
		// The check and the assignment are synchronized, so only one instance is ever built and
		// it is fully constructed before other threads can see it.
		synchronized (LegacyEventMapper.class) {
			if(mapper == null) {
				// If the constructor throws, mapper is left null and the next call to getInstance
				// attempts construction again.
				mapper = new LegacyEventMapper();
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, mapper);
		}

		return mapper;
	}

	/**
	 * It will first identify which type of request it's currently processing and 
	 * then invoke the corresponding method to do the actual mapping. Types not 
	 * handled here are passed to the registered event mappers.
	 * 
	 * @return            boolean indicates whether the mapping succeeded. 
	 */
	public boolean mapStartEvent(String appDefName, String txnDefName, String[] contextNames,
			String[] contextValues) {
		final String methodName = "mapStartEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues)";
		// Overwritten on every path that reaches the switch.
		boolean result = true;
		/*
		 * Get the lowest current transaction type from ThreadContextStore.
		 * The current request type is not necessarily the exact same aspect 
		 * that currently reach here. 
		 */
		short txnType = threadContextStore.getLowestTransactionId();
		// Codes -1 and 15 are turned away before the switch, so neither a local handler nor any
		// loaded mapper ever sees them, and the caller gets false.
		if (txnType == -1 || txnType == 15) {
			return false;
		} else {
			switch (txnType) {
			// Code 1 is the servlet case; on a portal platform the loaded portal mapper may
			// suppress it, and a suppressed event still counts as mapped.
			case 1:
				if (isWASPortalServer && wasWPSMapper.shouldHideServlet()) {
					// skip
					result = true;
				} else {
					result = mapServlet_StartEvent(contextNames, contextValues);
				}
				break;
			case 2:
				result = mapEJB_StartEvent(contextNames, contextValues);
				break;
			case 3:
				result = mapJNDI_StartEvent(contextNames, contextValues);
				break;
			case 4:
				result = mapJ2C_StartEvent(contextNames, contextValues);
				break;
			// Codes 5, 6 and 10 are accepted as mapped without creating any probe request.
			case 5:
				result = true;
				break;
			case 6:
				result = true;
				break;
			// Codes 7, 8 and 9 share one JDBC handler and the same portal suppression rule as
			// servlets.
			case 7:
			case 8:
			case 9:
				if (isWASPortalServer && wasWPSMapper.shouldHideJDBC()) {
					// skip
					result = true;
				} else {
					result = mapJDBC_StartEvent(contextNames, contextValues);
				}
				break;
			case 10:
				result = true;
				break;
			case 11:
				result = mapJMS_ReceiveStartEvent(contextNames, contextValues);
				break;
			case 12:
				result = mapJMS_SendStartEvent(contextNames, contextValues);
				break;
			case 13:
				result = mapJMS_BrowseStartEvent(contextNames, contextValues);
				break;
			case 14:
				result = mapJMS_PublishStartEvent(contextNames, contextValues);
				break;
			
			// Codes 16 and 17 ignore contextValues and pass 1 or 2 from getTranType, depending on
			// whether the top stack level is an edge transaction.
			case 16:
				result = startORBInterceptorClientRequest(getTranType());
				break;
			case 17:
				result = startORBInterceptorServerRequest(getTranType());
				break;
			// Codes 1001 to 1010 start a session-level MQ request with no queue name, and 1011 to
			// 1014 start a queue request. The request type is not the code order; for example 1001
			// passes 4 and 1004 passes 0. mapStopEvent uses the same numbers so that each begin is
			// closed with the same type.
			case 1001:
				result = mapMQI_MQSessionRequest(4, contextNames, contextValues);
				break;
			case 1002:
				result = mapMQI_MQSessionRequest(5, contextNames, contextValues);
				break;
			case 1003:
				result = mapMQI_MQSessionRequest(6, contextNames, contextValues);
				break;
			case 1004:
				result = mapMQI_MQSessionRequest(0, contextNames, contextValues);
				break;
			case 1005:
				result = mapMQI_MQSessionRequest(1, contextNames, contextValues);
				break;
			case 1006:
				result = mapMQI_MQSessionRequest(2, contextNames, contextValues);
				break;
			case 1007:
				result = mapMQI_MQSessionRequest(3, contextNames, contextValues);
				break;
			case 1008:
				result = mapMQI_MQSessionRequest(8, contextNames, contextValues);
				break;
			case 1009:
				result = mapMQI_MQSessionRequest(9, contextNames, contextValues);
				break;
			case 1010:
				result = mapMQI_MQSessionRequest(12, contextNames, contextValues);
				break;
			case 1011:
				result = mapMQI_MQQueueRequest(7, contextNames, contextValues);
				break;
			case 1012:
				result = mapMQI_MQQueueRequest(10, contextNames, contextValues);
				break;
			case 1013:
				result = mapMQI_MQQueueRequest(11, contextNames, contextValues);
				break;
			case 1014:
				result = mapMQI_MQQueueRequest(13, contextNames, contextValues);
				break;

			// Codes 1101 to 1113 map one to one onto the JDO before-hooks, each paired with an
			// after-hook under the same code in mapStopEvent.
			case 1101:
				result = mapJDO_getConnectionRequest(contextNames, contextValues);
				break;
			case 1102:
				result = mapJDO_closeConnectionRequest(contextNames, contextValues);
				break;
			case 1103:
				result = mapJDO_newQueryRequest(contextNames, contextValues);
				break;
			case 1104:
				result = mapJDO_executeQueryRequest(contextNames, contextValues);
				break;
			case 1105:
				result = mapJDO_closeQueryRequest(contextNames, contextValues);
				break;
			case 1106:
				result = mapJDO_queryDeletePersistentRequest(contextNames, contextValues);
				break;
			case 1107:
				result = mapJDO_retrieveDataRequest(contextNames, contextValues);
				break;
			case 1108:
				result = mapJDO_makeTransientRequest(contextNames, contextValues);
				break;
			case 1109:
				result = mapJDO_makePersistentRequest(contextNames, contextValues);
				break;
			case 1110:
				result = mapJDO_deletePersistentRequest(contextNames, contextValues);
				break;
			case 1111:
				result = mapJDO_beginTransactionRequest(contextNames, contextValues);
				break;
			case 1112:
				result = mapJDO_commitTransactionRequest(contextNames, contextValues);
				break;
			case 1113:
				result = mapJDO_rollbackTransactionRequest(contextNames, contextValues);
				break;

			// Codes 1200 to 1206 take only contextValues; the objects they need come from thread
			// context slots inside each handler.
			case 1200:
				result = startECIRequestWriteObject(contextValues);
				break;
			case 1201:
				result = startECIRequestReadObject(contextValues);
				break;
			case 1202:
				result = startECIRequestGetRCObject(contextValues);
				break;

			case 1203:
				result = startGatewayInterfaceRealInstance(contextValues);
				break;
			case 1204:
				result = startECIRequestExecuteECI(contextValues);
				break;
			case 1205:
				result = startECIRequestSetContentsFromPartner(contextValues);
				break;
			case 1206:
				result = startGatewayFlow(contextValues);
				break;
			case 1301:
				result = mapIMS_startConnectionRequest(contextNames, contextValues);
				break;
			case 1302:
				result = mapIMS_startInputRequest(contextNames, contextValues);
				break;

			// Starts at false, so the method returns false when no mapper is loaded or none claims
			// the code. The loop stops at the first mapper that returns true; a mapper that throws
			// is logged and the next one is tried, with result still false.
			default:
				result = false;
				for (int i = 0; i < eventMappers.length; i++)
				{
				if (eventMappers[i] != null)
				{
						try {
							result = eventMappers[i].mapStartEvent(appDefName,
									txnDefName, contextNames, contextValues);
							if (result) {
								break;
							}
						} catch (Exception e) {
							if (TRC_LOGGER.isLogging(LogLevel.ERROR))
								TRC_LOGGER.exception(LogLevel.ERROR, className, methodName, e);
						}
					}
				}
				break;
			}
			return result;
		}
	}

	/**
	 * Mirror of mapStartEvent over the same type codes. The two switches must stay in step,
	 * because each begin sent to a probe component by a start handler is closed only by the
	 * matching stop handler.
	 */
	public boolean mapStopEvent(String appDefName, String txnDefName,
			String[] contextNames, String[] contextValues) {
		final String methodName = "mapStopEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues)";
		boolean result = true;
		
		/*
		 * Get the lowest current transaction type from ThreadContextStore.
		 * The current request type is not necessarily the exact same aspect 
		 * that currently reach here. 
		 */
		short txnType = threadContextStore.getLowestTransactionId();

		// The same -1 and 15 rejection as on the start side, so an event turned away at start is
		// also turned away at stop.
		if (txnType == -1 || txnType == 15) {
			return false;
		} else {
			switch (txnType) {
			case 1:
				if (isWASPortalServer && wasWPSMapper.shouldHideServlet()) {
					// skip
					result = true;
				} else {
					result = mapServlet_StopEvent(contextNames, contextValues);
				}
				break;

			case 2:
				result = mapEJB_StopEvent(contextNames, contextValues);
				break;
			case 3:
				result = mapJNDI_StopEvent(contextNames, contextValues);
				break;
			case 4:
				result = mapJ2C_StopEvent(contextNames, contextValues);
				break;
			case 5:
				result = true;
				break;
			case 6:
				result = true;
				break;
			case 7:
			case 8:
			case 9:
				if (isWASPortalServer && wasWPSMapper.shouldHideJDBC()) {
					// skip
					result = true;
				} else {
					result = mapJDBC_StopEvent(contextNames, contextValues);
				}
				break;
			case 10:
				result = true;
				break;

			case 11:
				result = mapJMS_ReceiveStopEvent(contextNames, contextValues);
				break;
			case 12:
				result = mapJMS_SendStopEvent(contextNames, contextValues);
				break;
			case 13:
				result = mapJMS_BrowseStopEvent(contextNames, contextValues);
				break;
			case 14:
				result = mapJMS_PublishStopEvent(contextNames, contextValues);
				break;
			
			case 16:
				// getTranType is evaluated again at stop time from the current thread stack, not
				// remembered from the start event.
				result = stopORBInterceptorClientRequest(getTranType());
				break;
			case 17:
				result = stopORBInterceptorServerRequest(getTranType());
				break;
			case 1001:
				result = mapMQI_StopMQSessionRequest(4, contextNames, contextValues);
				break;
			case 1002:
				result = mapMQI_StopMQSessionRequest(5, contextNames, contextValues);
				break;
			case 1003:
				result = mapMQI_StopMQSessionRequest(6, contextNames, contextValues);
				break;
			case 1004:
				result = mapMQI_StopMQSessionRequest(0, contextNames, contextValues);
				break;
			case 1005:
				result = mapMQI_StopMQSessionRequest(1, contextNames, contextValues);
				break;
			case 1006:
				result = mapMQI_StopMQSessionRequest(2, contextNames, contextValues);
				break;
			case 1007:
				result = mapMQI_StopMQSessionRequest(3, contextNames, contextValues);
				break;
			case 1008:
				result = mapMQI_StopMQSessionRequest(8, contextNames, contextValues);
				break;
			case 1009:
				result = mapMQI_StopMQSessionRequest(9, contextNames, contextValues);
				break;
			case 1010:
				result = mapMQI_StopMQSessionRequest(12, contextNames, contextValues);
				break;
			case 1011:
				result = mapMQI_StopMQRequest(7, contextNames, contextValues);
				break;
			case 1012:
				result = mapMQI_StopMQRequest(10, contextNames, contextValues);
				break;
			case 1013:
				result = mapMQI_StopMQRequest(11, contextNames, contextValues);
				break;
			case 1014:
				result = mapMQI_StopMQRequest(13, contextNames, contextValues);
				break;

			case 1101:
				result = mapJDO_stopGetConnectionRequest(contextNames, contextValues);
				break;
			case 1102:
				result = mapJDO_stopCloseConnectionRequest(contextNames, contextValues);
				break;
			case 1103:
				result = mapJDO_stopNewQueryRequest(contextNames, contextValues);
				break;
			case 1104:
				result = mapJDO_stopExecuteQueryRequest(contextNames, contextValues);
				break;
			case 1105:
				result = mapJDO_stopCloseQueryRequest(contextNames, contextValues);
				break;
			case 1106:
				result = mapJDO_stopQueryDeletePersistentRequest(contextNames, contextValues);
				break;
			case 1107:
				result = mapJDO_stopRetrieveDataRequest(contextNames, contextValues);
				break;
			case 1108:
				result = mapJDO_stopMakeTransientRequest(contextNames, contextValues);
				break;
			case 1109:
				result = mapJDO_stopMakePersistentRequest(contextNames, contextValues);
				break;
			case 1110:
				result = mapJDO_stopDeletePersistentRequest(contextNames, contextValues);
				break;
			case 1111:
				result = mapJDO_stopBeginTransactionRequest(contextNames, contextValues);
				break;
			case 1112:
				result = mapJDO_stopCommitTransactionRequest(contextNames, contextValues);
				break;
			case 1113:
				result = mapJDO_stopRollbackTransactionRequest(contextNames, contextValues);
				break;

			case 1200:
				result = stopECIRequestWriteObject(contextValues);
				break;
			case 1201:
				result = stopECIRequestReadObject(contextValues);
				break;
			case 1202:
				result = stopECIRequestGetRCObject(contextValues);
				break;

			case 1203:
				result = stopGatewayInterfaceRealInstance(contextValues);
				break;
			case 1204:
				result = stopECIRequestExecuteECI(contextValues);
				break;
			case 1205:
				result = stopECIRequestSetContentsFromPartner(contextValues);
				break;
			case 1206:
				result = stopGatewayFlow(contextValues);
				break;
				
			case 1301:
				result = mapIMS_stopConnectionRequest(contextNames, contextValues);
				break;
			case 1302:
				result = mapIMS_stopInputRequest(contextNames, contextValues);
				break;

			// The same first-true-wins fallback as on the start side; a mapper that claimed a
			// start is not guaranteed to be the one that claims the stop, since every mapper is
			// asked in array order again.
			default:
				result = false;
				for (int i = 0; i < eventMappers.length; i++)
				{
				if (eventMappers[i] != null)
				{
						try {
							result = eventMappers[i].mapStopEvent(appDefName,
									txnDefName, contextNames, contextValues);
							if (result) {
								break;
							}
						} catch (Exception e) {
							if (TRC_LOGGER.isLogging(LogLevel.ERROR))
								TRC_LOGGER.exception(LogLevel.ERROR, className, methodName, e);
						}
					}
				}
				break;
			}
		
		return result;
			}
	}

	/**
	 * Expects at least five contextValues entries (indexes 0, 2, 3 and 4 are read), the HTTP
	 * request object in context slot 0 and a mapper context in slot 4.
	 */
	private boolean mapServlet_StartEvent(String[] contextNames, String[] contextValues) {
		final String method = "mapServlet_StartEvent(String[] contextNames, String[] contextValues)";
		Object requestObj = null;
		String servletClassName = "";
		String reqURL = "";
		String reqURI = "";
		String queryString = "";
		String userId = "";
		String DRS = null;
		String CRS = null;

		// HTTP request object
		requestObj = threadContextStore.getContextInfo(0);
		// Servlet class name
		servletClassName = contextValues[0];

		// Request URL
		reqURL = contextValues[2];
		// Request URI
		reqURI = contextValues[3];
		// Query string
		queryString = contextValues[4];

		IRequestMapperContextEngine mapperContext = 
				(IRequestMapperContextEngine) threadContextStore.getContextInfo(4);

		// The mapped request supplies DRS and CRS; when no mapping exists, or either value comes
		// back null, the request URI is used in its place. For example, a mapping with DRS "/cart"
		// and no CRS gives DRS "/cart" and CRS equal to reqURI.
		MappedRequest mapReq = ProbeUtils.getMappedRequest(servletClassName, requestObj, mapperContext);
		if (mapReq != null) {
			DRS = mapReq.getDRS();
			CRS = mapReq.getCRS();
		}
		// The user id is taken from the request object regardless of whether a mapping was found.
		userId = ProbeUtils.getUserId(requestObj);

		// Fall back to the request URI
		if (DRS == null) {
			DRS = reqURI;
		}

		if (CRS == null) {
			CRS = reqURI;
		}
		
		// Always reports success once the HTTP request has been started.
		CommandAgent.startHttpRequest(DRS, CRS, reqURL, queryString, requestObj, userId);
		return true;
	}

	private boolean mapServlet_StopEvent(String[] contextNames, String[] contextValues) {
		Object requestObj = null;

		// HTTP request object
		requestObj = threadContextStore.getContextInfo(0);

			// A throwable stored in the thread context marks the request as failed; its message
			// and contextValues[0] are reported as an error before the request is finished, and
			// the request is finished either way.
			Throwable t = threadContextStore.getException();
			if(t != null) {
				CommandAgent.errorHttpRequest("request", contextValues[0], t.getMessage());
				CommandAgent.finishHttpRequest("request", null);
			} else {
				CommandAgent.finishHttpRequest("request", null);
			}

		// Runs after the request has been finished, on the same request object taken from slot 0.
		ProbeUtils.registerHTTPSession(requestObj);

		return true;
	}
	private boolean mapEJB_StartEvent(String[] contextNames, String[] contextValues) {
		
		// The forked listener is notified before the probe request begins, receiving the first two
		// values or two nulls when fewer than two are present.
		if(dualListenerEnable && forkedListener != null) {
			if(contextValues != null && contextValues.length >= 2) {
				forkedListener.handleEJBEventStart(contextValues[0], contextValues[1]);
			} else {
				forkedListener.handleEJBEventStart(null, null);
			}
		}
		
		// EJB key info, if present
		String ejbKey = "";
		// The optional third entry is used as the EJB key; it stays empty when absent or null.
		if (contextValues.length > 2
				&& contextValues[2] != null)
			ejbKey = contextValues[2].toString();
		
		// The nested EJB request is created when L2 tracing applies or when ProbeController does
		// not ask to skip nested request creation.
		if(shouldTraceL2() || !ProbeController.shouldSkipCreatingNestedRequest()) {
			ProbeUtils.beginEJBRequest(contextValues[0], contextValues[1], ejbKey);
		}
		
		return true;
	}

	private boolean mapEJB_StopEvent(String[] contextNames, String[] contextValues) {
		String ejbKey = "";
		if (contextValues.length > 2
				&& contextValues[2] != null)
			ejbKey = contextValues[2].toString();
		// The end is gated by shouldSkipDeletingNestedRequest, a separate check from the one
		// gating creation on the start side.
		if(shouldTraceL2() || !ProbeController.shouldSkipDeletingNestedRequest()) {
			ProbeUtils.endEJBRequest(contextValues[0], contextValues[1], ejbKey);
		}
		
		// Notified after the probe request ends, so the listener's start and stop enclose the
		// probe request.
		if(dualListenerEnable && forkedListener != null) {
			if(contextValues != null && contextValues.length >= 2) {
				forkedListener.handleEJBEventStop(contextValues[0], contextValues[1]);
			} else {
				forkedListener.handleEJBEventStop(null, null);
			}
		}
	
		return true;
	}

	private boolean mapJNDI_StartEvent(String[] contextNames, String[] contextValues) {
		// JNDI requests are recorded only under L2 tracing; otherwise the event is accepted
		// without any probe call.
		if(shouldTraceL2()) {
			ProbeUtils.beginJNDIRequest(contextValues[0], contextValues[1]);
		}

		return true;
	}

	private boolean mapJNDI_StopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.endJNDIRequest(contextValues[0], contextValues[1]);
		}

		return true;
	}

	private boolean mapJ2C_StartEvent(String[] contextNames, String[] contextValues) {
			if(shouldTraceL2()) {
		// Both arguments are built identically at start and stop so they pair up; for example
		// entries "pool" and "getConn" give the second argument "pool getConn".
		ProbeUtils.beginJCARequest(" ", contextValues[3] + " " + contextValues[4]);
	}
		return true;
	}

	private boolean mapJ2C_StopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
		ProbeUtils.endJCARequest(" ", contextValues[3] + " " + contextValues[4]);
	}
		return true;
	}

	private boolean mapJDBC_StartEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			// Index 3 is passed first and index 2 second, and the stop handler uses the same
			// order.
			ProbeUtils.beginSQLRequest(contextValues[3], contextValues[2]);
		}

		return true;
	}

	private boolean mapJDBC_StopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.endSQLRequest(contextValues[3], contextValues[2]);
		}

		return true;
	}

	private boolean mapJMS_ReceiveStartEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			// JMS kinds are passed as numbers: receive 1, browse 2, send 3, publish 4. All four
			// handlers read entries 2 and 3 and run only under L2 tracing.
			ProbeUtils.beginJMSRequest(1, contextValues[2],
					contextValues[3]);
		}

		return true;
	}

	private boolean mapJMS_SendStartEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.beginJMSRequest(3, contextValues[2],
					contextValues[3]);
		}

		return true;
	}

	private boolean mapJMS_BrowseStartEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.beginJMSRequest(2, contextValues[2],
					contextValues[3]);
		}

		return true;
	}
	private boolean mapJMS_PublishStartEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.beginJMSRequest(4, contextValues[2],
					contextValues[3]);
		}

		return true;
	}
	private boolean mapJMS_ReceiveStopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			// Each stop handler passes the same kind number as its start handler so that the begin
			// and end match.
			ProbeUtils.endJMSRequest(1, contextValues[2],
					contextValues[3]);
		}

		return true;
	}

	private boolean mapJMS_SendStopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.endJMSRequest(3, contextValues[2],
					contextValues[3]);
		}

		return true;
	}

	private boolean mapJMS_BrowseStopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.endJMSRequest(2, contextValues[2],
					contextValues[3]);
		}

		return true;
	}
	private boolean mapJMS_PublishStopEvent(String[] contextNames, String[] contextValues) {
		if(shouldTraceL2()) {
			ProbeUtils.endJMSRequest(4, contextValues[2],
					contextValues[3]);
		}

		return true;
	}
	private boolean mapMQI_MQSessionRequest(int ReqType, String[] contextNames,
			String[] contextValues) {

		// Unlike the JMS and JDBC handlers, MQ begins are not gated by shouldTraceL2; session
		// requests carry no queue name.
		ProbeUtils.beginMQRequest(contextValues[2],
				null /*queueName*/,
				ReqType);

		return true;
	}
	
	
	private boolean mapMQI_MQQueueRequest(int ReqType, String[] contextNames,
			String[] contextValues) {

		// Queue requests also pass contextValues[3] as the queue name, so at least four entries
		// are needed.
		ProbeUtils.beginMQRequest(contextValues[2],
				contextValues[3] /*queueName*/,
				ReqType);


		return true;
	}

	private boolean mapMQI_StopMQSessionRequest(int ReqType, String[] contextNames, 
			String[] contextValues) {

		// The request type is narrowed to a byte for the raw record; the values used here, 0 to
		// 13, fit unchanged. The raw record, with the current transaction duration, is added
		// before the probe request ends.
		SRDataParser.getInstance().addMQData(new RawMQData((byte)ReqType, null, contextValues[2],
				threadContextStore.getCurrentTransactionDuration()));
		ProbeUtils.endMQRequest(contextValues[2], null, ReqType, null, null, null);

		return true;
	}

	
	private boolean mapMQI_StopMQRequest(int ReqType, String[] contextNames, 
			String[] contextValues) {

		SRDataParser.getInstance().addMQData(new RawMQData((byte)ReqType, contextValues[3], contextValues[2],
				threadContextStore.getCurrentTransactionDuration()));

		// Context slots 0, 1 and 2 supply the descriptor, return code and reason passed to the end
		// call; the session variant passes nulls for all three.
		Object mqmd = threadContextStore.getContextInfo(0);
		Object rc = threadContextStore.getContextInfo(1);
		Object reason = threadContextStore.getContextInfo(2);

		ProbeUtils.endMQRequest(contextValues[2], contextValues[3], ReqType, mqmd, rc, reason);

		return true;
	}


	//
	//  JDO
	//

	private boolean mapJDO_getConnectionRequest(String[] contextNames, String[] contextValues) {
		// Every JDO handler forwards contextValues[0] and [1] to the before- or after-hook of the
		// same operation, so the array needs at least two entries.
		JDORequestProcessor.beforeJdoGetConnection(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopGetConnectionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoGetConnection(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_closeConnectionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoCloseConnection(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopCloseConnectionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoCloseConnection(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_newQueryRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoNewQuery(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopNewQueryRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoNewQuery(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_executeQueryRequest(String[] contextNames, String[] contextValues) {
		// Slots 0 and 1 must hold Class objects and slot 2 a Collection, otherwise the casts throw
		// ClassCastException; entries 2 and 3 are needed as well.
		Class theClass = (Class) threadContextStore.getContextInfo(0);
		Class extentClass = (Class) threadContextStore.getContextInfo(1);
		Collection candidates = (Collection) threadContextStore.getContextInfo(2);
		JDORequestProcessor.beforeJdoExecuteQuery(contextValues[0], contextValues[1],
				contextValues[2], contextValues[3],
				theClass, extentClass, candidates);

		return true;
	}

	private boolean mapJDO_stopExecuteQueryRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoExecuteQuery(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_closeQueryRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoCloseQuery(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopCloseQueryRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoCloseQuery(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_queryDeletePersistentRequest(String[] contextNames, String[] contextValues) {
		Class theClass = (Class) threadContextStore.getContextInfo(0);
		Class extentClass = (Class) threadContextStore.getContextInfo(1);
		Collection candidates = (Collection) threadContextStore.getContextInfo(2);
		JDORequestProcessor.beforeJdoQueryDeletePersistent(contextValues[0], contextValues[1],
				contextValues[2], contextValues[3],
				theClass, extentClass, candidates);

		return true;
	}

	private boolean mapJDO_stopQueryDeletePersistentRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoQueryDeletePersistent(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_retrieveDataRequest(String[] contextNames, String[] contextValues) {
		// Slot 3 is passed on uncast, and the make-transient, make-persistent and
		// delete-persistent handlers below read it the same way.
		JDORequestProcessor.beforeJdoRetrieveData(contextValues[0], contextValues[1], threadContextStore.getContextInfo(3));
		return true;
	}

	private boolean mapJDO_stopRetrieveDataRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoRetrieveData(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_makeTransientRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoMakeTransient(contextValues[0], contextValues[1], threadContextStore.getContextInfo(3));
		return true;
	}

	private boolean mapJDO_stopMakeTransientRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoMakeTransient(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_makePersistentRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoMakePersistent(contextValues[0], contextValues[1], threadContextStore.getContextInfo(3));
		return true;
	}

	private boolean mapJDO_stopMakePersistentRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoMakePersistent(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_deletePersistentRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoDeletePersistent(contextValues[0], contextValues[1], threadContextStore.getContextInfo(3));
		return true;
	}

	private boolean mapJDO_stopDeletePersistentRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoDeletePersistent(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_beginTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoBeginTransaction(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopBeginTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoBeginTransaction(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_commitTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoCommitTransaction(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopCommitTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoCommitTransaction(contextValues[0], contextValues[1]);

		return true;
	}

	private boolean mapJDO_rollbackTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.beforeJdoRollbackTransaction(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapJDO_stopRollbackTransactionRequest(String[] contextNames, String[] contextValues) {
		JDORequestProcessor.afterJdoRollbackTransaction(contextValues[0], contextValues[1]);
		return true;
	}

	private boolean mapIMS_startConnectionRequest(String[] contextNames, String[] contextValues) {
		// Slot 0 is passed as an object and slot 1 must hold a byte array; the stop handler reads
		// the same two slots.
		IMSRequestProcessor.beforeConnection(contextValues[0], contextValues[1],
				threadContextStore.getContextInfo(0),
				(byte[]) threadContextStore.getContextInfo(1)
				);
		return true;
	}

	private boolean mapIMS_stopConnectionRequest(String[] contextNames, String[] contextValues) {
		IMSRequestProcessor.afterConnection(contextValues[0], contextValues[1],
				threadContextStore.getContextInfo(0),
				(byte[]) threadContextStore.getContextInfo(1));
		return true;
	}

	private boolean mapIMS_startInputRequest(String[] contextNames, String[] contextValues) {
		// Input has no before-hook; only the stop side calls into IMSRequestProcessor.
		return true;
	}

	private boolean mapIMS_stopInputRequest(String[] contextNames, String[] contextValues) {
		// Reads the byte array from slot 1, as the connection handlers do, but not slot 0.
		IMSRequestProcessor.afterInput(contextValues[0], contextValues[1],
				(byte[]) threadContextStore.getContextInfo(1)
				);     		
		return true;
	}

	private boolean startECIRequestWriteObject(String[] contextValues) {
		// The write-object request is taken from slot 0; the matching stop handler reads the same
		// slot.
		Object eciRequest = threadContextStore.getContextInfo(0);
		CtgCallBack.beforeWriteObject(contextValues[0], contextValues[1], eciRequest);
		return true;
	}

	private boolean startECIRequestReadObject(String[] contextValues) {
		// Read-object and get-RC events have only after-hooks, so their start handlers just accept
		// the event.
		return true;
	}

	private boolean startECIRequestGetRCObject(String[] contextValues) {
		return true;
	}

	private boolean startGatewayInterfaceRealInstance(String[] contextValues) {
		// Slot 1 holds the gateway, slot 2 must hold a String URL and slot 3 an Integer port,
		// which is unboxed to int before the call.
		Object jGateway = threadContextStore.getContextInfo(1);
		String url = (String) threadContextStore.getContextInfo(2);
		Integer port = (Integer) threadContextStore.getContextInfo(3);
		int iPort = port;
		CtgCallBack.beforeRealInstance(contextValues[0], contextValues[1], jGateway, url, iPort);
		return true;
	}

	private boolean startGatewayFlow(String[] contextValues) {
		// The gateway for a flow is kept in slot 6 rather than slot 1.
		Object jGateway = threadContextStore.getContextInfo(6);
		CtgCallBack.beforeJavaGatewayFlow(contextValues[0], contextValues[1], jGateway);
		return true;
	}

	private boolean startECIRequestExecuteECI(String[] contextValues) {
		// Slot 4 holds the server-side request used by both the before and after execute hooks.
		Object serverECIRequest = threadContextStore.getContextInfo(4);
		CtgCallBack.beforeExecuteECI(contextValues[0], contextValues[1], serverECIRequest);
		return true;
	}

	private boolean startECIRequestSetContentsFromPartner(String[] contextValues) {
		// Set-contents-from-partner has only an after-hook.
		return true;
	}

	private boolean stopECIRequestWriteObject(String[] contextValues) {
		Object eciRequest = threadContextStore.getContextInfo(0);
		CtgCallBack.afterWriteObject(contextValues[0], contextValues[1], eciRequest);
		return true;
	}

	private boolean stopECIRequestReadObject(String[] contextValues) {
		Object eciRequest = threadContextStore.getContextInfo(0);
		CtgCallBack.afterReadObject(contextValues[0], contextValues[1], eciRequest);
		return true;
	}

	private boolean stopECIRequestGetRCObject(String[] contextValues) {
		Object eciRequest = threadContextStore.getContextInfo(0);
		CtgCallBack.afterGetRc(contextValues[0], contextValues[1], eciRequest);
		return true;
	}

	private boolean stopGatewayInterfaceRealInstance(String[] contextValues) {
		// Real-instance and gateway-flow events have only before-hooks, so their stop handlers
		// just accept the event.
		return true;
	}

	private boolean stopGatewayFlow(String[] contextValues) {
		return true;
	}

	private boolean stopECIRequestExecuteECI(String[] contextValues) {
		Object serverECIRequest = threadContextStore.getContextInfo(4);
		CtgCallBack.afterExecuteECI(contextValues[0], contextValues[1], serverECIRequest);
		return true;
	}

	private boolean stopECIRequestSetContentsFromPartner(String[] contextValues) {
		Object eci = threadContextStore.getContextInfo(0);
		// Needs both slot 0 and slot 5, the only handler here to read slot 5.
		Object gatewayReq = threadContextStore.getContextInfo(5);
		CtgCallBack.afterSetContentsFromPartner(contextValues[0], contextValues[1], eci, gatewayReq);
		return true;
	}
	private boolean startORBInterceptorClientRequest(byte edgeOrNested){
		// Slot 0 holds the request info; edgeOrNested comes from getTranType, 1 for edge and 2 for
		// nested.
		Object requestInfo = threadContextStore.getContextInfo(0);
		OrbInterceptorListener.getInstance().send_request(requestInfo, edgeOrNested);
		return true;
	}
	private boolean startORBInterceptorServerRequest(byte edgeOrNested){
		Object requestInfo = threadContextStore.getContextInfo(0);
		// The server side starts from receive_request_service_contexts, while the client side
		// starts from send_request.
		OrbInterceptorListener.getInstance().receive_request_service_contexts(requestInfo, edgeOrNested);
		return true;
	}
	private boolean stopORBInterceptorClientRequest(byte edgeOrNested){
		final String METHOD = "stopORBInterceptorClientRequest()";
		Object requestInfo = threadContextStore.getContextInfo(0);
        OrbInterceptorListener listener = OrbInterceptorListener.getInstance();
		// reply unless the stored reason says otherwise
		byte reason = 2;
		try {
			reason = ((java.lang.Byte) threadContextStore.getContextInfo(1)).byteValue();
		} catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(
						LogLevel.ERROR,
						this,
						METHOD,
						t);
			}
		}			
		// 1 maps to an exception, 2 to a reply and 3 to other; any other byte value makes no
		// listener call at all, yet the method still returns true.
		switch (reason) {
		case 1:
			listener.receive_exception(requestInfo, edgeOrNested);
			break;
		case 2:
			listener.receive_reply(requestInfo, edgeOrNested);
			break;
		case 3:
			listener.receive_other(requestInfo, edgeOrNested);
			break;
		}
		return true;
	}
	
	private boolean stopORBInterceptorServerRequest(byte edgeOrNested){
		final String METHOD = "stopORBInterceptorServerRequest()";
		Object requestInfo = threadContextStore.getContextInfo(0);
        OrbInterceptorListener listener = OrbInterceptorListener.getInstance();
		// reply unless the stored reason says otherwise
		byte reason = 2;
		try {
			reason = ((java.lang.Byte) threadContextStore.getContextInfo(1)).byteValue();
		} catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(
						LogLevel.ERROR,
						this,
						METHOD,
						t);
			}
		}			
		// The same outcome codes as the client side, mapped to the send_ callbacks that a server
		// uses when answering.
		switch (reason) {
		case 1:
			listener.send_exception(requestInfo, edgeOrNested);
			break;
		case 2:
			listener.send_reply(requestInfo, edgeOrNested);
			break;
		case 3:
			listener.send_other(requestInfo, edgeOrNested);
			break;
		}		
		return true;
	}
	/**
	 * True when L2 tracing is switched on globally or the current thread is being traced; gates
	 * the JNDI, J2C, JDBC and JMS handlers and part of the EJB handlers.
	 */
	private boolean shouldTraceL2() {
		return ProbeUtils.isL2Enabled_ || MisbehavingTxnTraceManager.getInstance().isCurrentThreadTraced();
	}

	/**
	 * Returns 1 for an edge transaction and 2 when the top stack level is nested.
	 */
	private byte getTranType() {
		final String METHOD = "getTranType()";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		
		// Stays 1 when the iterator is null or empty, or when its first element is null.
		byte bReturn = 1;
		Iterator iter = threadContextStore.getStackIterator();		
		// Only the first element the iterator returns is examined; deeper stack levels do not
		// affect the result.
		if(iter != null && iter.hasNext()){
			IThreadContextStore.IThreadStackLevel topStackLevel = (IThreadContextStore.IThreadStackLevel) iter.next();
			if(topStackLevel != null ){
				if(!topStackLevel.isEdgeTransaction())
					bReturn = 2;
			else
				bReturn = 1;
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
		
		return bReturn;			
	}

}
