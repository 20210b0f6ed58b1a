/*
 * Turns the paired start and end callbacks of the listener interfaces it implements into calls on
 * the probe's request tracking. Servlet events go to CommandAgent; EJB, JDBC, JNDI, JCA, JMS and
 * MQ events go to ProbeUtils; CTG and IMS events go to CtgCallBack and IMSRequestProcessor; ORB
 * events go to OrbInterceptorListener; custom and SCA events go to GenericEventGenerator. The
 * numeric tranId of each event picks which callback, if any, is made, while shouldTraceL2 and
 * ProbeUtils flags decide whether nested requests are recorded at all. Some end handlers take
 * values from context slots rather than from their arguments, such as the servlet request, the MQ
 * mqmd, return code and reason, and the JMS caller's class and method. edgeRequestsVisible and
 * nestedRequestsVisible report which tranIds are of interest.
 */
package com.ibm.tivoli.itcam.dc.event;

import com.welnomex.command.CommandAgent;
import com.welnomex.command.http.IHttpHelper;
import com.welnomex.mapper.MappedRequest;
import com.welnomex.probe.ProbeController;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.sr.RawMQData;
import com.welnomex.probe.sr.SRDataParser;
import com.ibm.tivoli.itcam.dc.ctg.CtgCallBack;
import com.ibm.tivoli.itcam.dc.imsconnect.IMSRequestProcessor;
import com.ibm.tivoli.itcam.dc.level3.MisbehavingTxnTraceManager;
import com.ibm.tivoli.itcam.dc.ttapi.IDCTTAPIIntegration;
import com.ibm.tivoli.itcam.dc.turbo.ITurboCTGListener;
import com.ibm.tivoli.itcam.dc.turbo.ITurboIMSListener;
import com.ibm.tivoli.itcam.dc.turbo.ITurboMQListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboCustomRequestEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboEJBEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboHTTPSessionEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJCAEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJDBCEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJMSEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJNDIEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboOrbInterceptorListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboServletEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedFakeDataSource;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.itcam.was.sca.intf.ITurboSCAListener;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import javax.jms.Message;
import javax.servlet.http.HttpServletRequest;

public class TurboEventListener implements ITurboServletEventListener, ITurboEJBEventListener, ITurboJDBCEventListener, ITurboJNDIEventListener, ITurboJCAEventListener, ITurboJMSEventListener,
		ITurboHTTPSessionEventListener, ITurboOrbInterceptorListener, ITurboCustomRequestEventListener, ITurboMQListener, ITurboCTGListener, ITurboIMSListener, ITurboSCAListener {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "\n" + "5724-L62\n" + "\n"
			+ "(C) Copyright Example Vendor 2009, 2010 All Rights Reserved.\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" + "\n";
	/**
	 * Constant which represents the class and/or a version / Identity value
	 */
	public static final String ID = "@(#)73 1.34.2.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/TurboEventListener.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/28/10 %U";
	public static final String MAINT = "@(#) 181073,181355,181565,181667,195816,196210,196276,196935,196936" + "197187,197447,198631,201379,203001,204357,204498,206457,206627,206687,206826,209546,209570";

	/**
	 * Trace component name under which TRC_LOGGER is obtained.
	 */
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Read once when the class loads, so switching DEBUG_MAX tracing on or off later does not
	 * change whether the entry, exit and argument traces in this class are written. The
	 * constructor and the error paths ask the logger each time instead.
	 */
	private static boolean shouldTrace_ = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

	// This flag indicates that the EJB event needs dual RMI protocol support,
	// normally this is for zOS platform.
	private boolean dualListenerEnable_ = false;
	/**
	 * Extra EJB listener created by reflection in the constructor when the RMI listener property
	 * is set. It stays null if that property is unset or creation fails, which is why the EJB
	 * handlers check it as well as dualListenerEnable_.
	 */
	private EJBEventListener forkedListener_ = null;
	/**
	 * System property that turns on the forked EJB listener; only the value "true", in any letter
	 * case, enables it.
	 */
	private static final String ENABLE_RMI_LISTENER_PROP = "am.ejb.rmilistener.enable";

	/**
	 * Empty identity name and value lists passed to each exception event generated from the
	 * servlet and EJB stop events.
	 */
	final static String[] identityNames = new String[] {};
	final static String[] identityValues = new String[] {};
	/**
	 * Context names for servlet exception events; servletStopEvent supplies the values in this
	 * same order: class, method, URL, URI and query string.
	 */
	final static String[] servletContextNames = new String[] { "ClassName", "MethodName", "URL", "URI", "QUERYSTRING" };
	/**
	 * Context names for EJB exception events, matched in order by class name, method name and the
	 * EJB key.
	 */
	final static String[] ejbContextNames = new String[] { "ClassName", "MethodName", "EJBKey" };

	/**
	 * Keys paired position by position with request name, class name, method name and parameter
	 * string in the custom request start, stop and exception events.
	 */
	private final static String[] customRequestContextKeys = new String[] { "CustomRequestName", "ClassName", "MethodName", "CustomParmString" };
	/**
	 * Keys paired with the type URI name and the operation name, in that order, in the SCA start,
	 * stop and exception events.
	 */
	private final static String[] scaRequestContextKeys = new String[] { "URINAME", "OPERATIONNAME" };
	/**
	 * Empty metric name and value lists for the servlet and EJB exception events.
	 */
	final static String[] metricNames = new String[] {};
	final static String[] metricValues = new String[] {};

	/**
	 * Set from a system property in the constructor; when true, servletStartEvent stores the
	 * servlet class name in slot 5 of the thread context it receives.
	 */
	private boolean bShouldTrackWSHandler = false;

	/**
	 * Shared generator cached at construction and used by the servlet and EJB stop events; the
	 * custom and SCA handlers fetch it again into a local variable of the same name.
	 */
	private GenericEventGenerator genericEventGen;

	/**
	 * Reads configuration from system properties once, at construction: whether EJB events also go
	 * to a forked listener, and whether servlet starts record the handler class. Later changes to
	 * these properties have no effect on an instance that already exists.
	 */
	@SuppressWarnings("nls")
	public TurboEventListener() {
		final String methodName = "TurboEventListener";
		String enableRMIListener = System.getProperty(ENABLE_RMI_LISTENER_PROP);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, methodName, new StringBuffer().append("isZOS:").append(enableRMIListener).toString());
		}
		// Only a value equal to "true", ignoring case, turns on dual handling; a null or any other
		// value leaves the flag false and the forked listener null.
		if (enableRMIListener != null && enableRMIListener.equalsIgnoreCase("true")) {
			dualListenerEnable_ = true;
			// The implementation class can be overridden by a second system property; otherwise
			// the built-in default class name is loaded.
			String listenerImplName = System.getProperty("EJB.addtional.listener.impl",
																							"com.ibm.tivoli.itcam.dc.zwas.orbinterpretor.GPSUtilsOnZOS");
			// Any Throwable from loading, instantiating or casting the class is logged and
			// swallowed, so construction always completes. dualListenerEnable_ then stays true
			// with forkedListener_ null, and the EJB handlers skip the forked calls.
			try {
				forkedListener_ = (EJBEventListener)Class.forName(listenerImplName).newInstance();
			} catch(Throwable e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}
    }

		genericEventGen = GenericEventGenerator.getInstance();

		IDCTTAPIIntegration ttapiInterface = ProbeUtils.ttapiInterface;

		// Boolean.getBoolean is true only when the named system property exists and equals "true"
		// ignoring case; a missing property gives false.
		bShouldTrackWSHandler = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ws.http.tracking.handler");

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
		}
	}

	/*
	 * Tells whether edge requests of the given transaction type are of interest.
	 */
	public boolean edgeRequestsVisible(short tranId, String tranName) {

		boolean bReturn = false;

		// Transaction ids 1200 to 1206 are never edge requests, whatever the monitoring flag says,
		// so they return false before the other checks.
		switch (tranId) {

		case 1200:
		case 1201:
		case 1202:
		case 1203:
		case 1204:
		case 1205:
		case 1206:
			return false; // no cases within this family are edge requests
		}

		// For the listed ids the answer is the global monitoring flag. For example, tranId 1 gives
		// true when monitoring is on and false when it is off.
		switch (tranId) {

		case 1:
		case 2:
		case 11:
		case 12:
		case 14:
		case 15:
		case 22:
		case 30:
		case 31:
		case 32:
			bReturn = ProbeUtils.isMonitoringEnabled_;
		}
		// A true result returns at once. A false one falls through to the second group, which sets
		// the same flag for its own ids and leaves bReturn false for any id in neither group, such
		// as 5.
		if (bReturn) {
			return bReturn;
		}

		switch (tranId) {

		case 16:
		case 17:
		case 18:
		case 19:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1007:
		case 1008:
		case 1009:
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1014:
		case 1301:
		case 1302:
			bReturn = ProbeUtils.isMonitoringEnabled_;
		}

		return bReturn;
	}

	/*
	 * Tells whether nested requests of the given transaction type are of interest.
	 */
	public boolean nestedRequestsVisible(short tranId, String tranName) {

		// When L2 tracing applies, globally or for the current thread, every tranId counts as
		// visible, including ids the checks below would reject.
		if (shouldTraceL2()) {
			return true;
		}

		boolean bReturn = false;

		// The first group applies only when the TTAPI integration is enabled and present. Without
		// it, ids such as 11 or 7 reach only the second switch, which does not list them, so they
		// return false.
		if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {

			switch (tranId) {

			case 5:
			case 7:
			case 8:
			case 9:
			case 20:
			case 21:
				// On a portal server that hides JDBC, the break leaves bReturn false. For example,
				// tranId 7 then falls to the second switch, is not listed there, and is reported
				// as invisible.
				LegacyEventMapper lem = LegacyEventMapper.getInstance();
				if (lem.isWASPortalServer && lem.wasWPSMapper.shouldHideJDBC())
					break;

				bReturn = true;
				break;

			case 11:
			case 12:
			case 14:
			case 22:
				bReturn = true;
				break;

			default:
				break;
			}
			// Only a true result returns here; a false one still gets the unconditional second
			// group.
			if (bReturn) {
				return bReturn;
			}
		}

		// These ids are visible whenever L2 is off, independent of TTAPI and of the monitoring
		// flag. This includes 1200 to 1206, which edgeRequestsVisible always rejects as edge
		// requests.
		switch (tranId) {
		case 16:
		case 17:
		case 18:
		case 19:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1007:
		case 1008:
		case 1009:
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1014:
		case 1200:
		case 1201:
		case 1202:
		case 1203:
		case 1204:
		case 1205:
		case 1206:
		case 1301:
		case 1302:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			
			bReturn = true;
		}

		return bReturn;
	}

	/**
	 * Starts HTTP request tracking for a servlet call. It maps the request to DRS and CRS values,
	 * falls back to the URI, looks up the user id and hands everything to
	 * CommandAgent.startHttpRequest. servletStopEvent finishes the request through
	 * CommandAgent.finishHttpRequest.
	 */
	public void servletStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String URL, String URI,
                                String queryString, Object req, String appName, IRequestMapperContextEngine requestMapperContextEngine,
                                String[] additionalContextParmNames, Object[] additionalContextParms) {
    final String method = "servletStartEvent()";

    if (shouldTrace_) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
    }
    // The request object is assumed to be an HttpServletRequest; any other type makes this cast
    // throw ClassCastException before any tracking starts.
    HttpServletRequest httpReq = (HttpServletRequest)req;

    LegacyEventMapper lem = LegacyEventMapper.getInstance();
    // On a portal server set to hide servlets, the method returns before mapping and starting
    // anything. servletStopEvent makes the same check and skips its finish call.
    if (lem.isWASPortalServer && lem.wasWPSMapper.shouldHideServlet()) {
      if (shouldTrace_) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
      }
      return;
    }

    // we need to update the URI and CRS values to use if
    // request mapping is successful; also, get the user id, if possible
    String DRS = null;
    String CRS = null;

    // request mapping
    MappedRequest mapReq = ProbeUtils.getMappedRequest(className, httpReq, requestMapperContextEngine);

    // extract information
    if (mapReq != null) {

      DRS = mapReq.getDRS();
      CRS = mapReq.getCRS();
    }

    // The user id is looked up whether or not request mapping produced a result.
    String userId = ProbeUtils.getUserId(httpReq);

    // Mapping may return null, or a result whose DRS or CRS is null, and each missing value is
    // replaced by the URI. With no mapping rule, a URI of "/shop/cart" becomes both DRS and CRS.
    if (DRS == null) {
      DRS = URI;
    }
    if (CRS == null) {
      CRS = URI;
    }

    // Only with handler tracking enabled is the servlet class stored, in context slot 5 of the
    // thread context passed in.
    if (bShouldTrackWSHandler) {
      IDCTTAPIIntegration ttapiInterface = ProbeUtils.ttapiInterface;
      threadContext.setContextInfo(5, className);
    }

		// The URL, query string, raw request and user id go along with the two names chosen above.
		CommandAgent.startHttpRequest(DRS, CRS, URL, queryString, httpReq, userId);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
		}
	}

	/**
	 * Ends the HTTP request begun in servletStartEvent, first recording a failure when txnStatus
	 * is 2. It also registers the HTTP session of the request object held in context slot 0.
	 */
	public void servletStopEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String URL, String URI, String queryString,
																String appName, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String method = "servletStopEvent()";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
		}
		// A txnStatus of 2 is treated as failure. An exception event carrying the servlet's class,
		// method, URL, URI and query string is generated here, before the portal check, so it is
		// produced even for hidden servlets.
		if (txnStatus == 2) {
			genericEventGen.generateExceptionEvent("", "ServletMethod", URI, identityNames, identityValues, servletContextNames, new String[] { className, methodName, URL, URI, queryString },
																							metricNames, metricValues, txnStatus, "");
		}

		// Slot 0 of the context store is expected to hold the request object. It reaches
		// registerHTTPSession before the portal check, so sessions are registered even when the
		// servlet itself is hidden.
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Object requestObj = tcs.getContextInfo(0);
		ProbeUtils.registerHTTPSession(requestObj);

		LegacyEventMapper lem = LegacyEventMapper.getInstance();
		if (lem.isWASPortalServer && lem.wasWPSMapper.shouldHideServlet()) {
			if (shouldTrace_) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
			}
			return;
		}

		// On failure the error is reported before the request is finished. If no Throwable was
		// stored the message is "Unknown exception"; a stored Throwable without a message passes
		// null.
		if (txnStatus == 2) { 
			Throwable t = tcs.getException();
			String tmsg = "Unknown exception";
			if (t != null) {
				tmsg = t.getMessage();
			}
			CommandAgent.errorHttpRequest("request", className, tmsg);
			
			// Both branches finish the request, so a failed request is still ended after its error
			// is recorded.
			CommandAgent.finishHttpRequest("request", null);
		} else {
			CommandAgent.finishHttpRequest("request", null);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
		}
	}

	/**
	 * Begins an EJB method request, first telling the forked listener when dual RMI handling is
	 * on; ejbMethodStopEvent undoes the two steps in reverse order.
	 */
	public void ejbMethodStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String ejbKey, String appName,
																	IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String method = "ejbMethodStartEvent";
		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
		}
		
		if(dualListenerEnable_ && forkedListener_ != null) {
					//create EJB context for zOS RMI
          forkedListener_.handleEJBEventStart(className, methodName);
		}

    // The nested EJB request is created when L2 tracing applies; otherwise it is created only when
    // the probe controller does not ask to skip nested request creation.
    if (shouldTraceL2() || !ProbeController.shouldSkipCreatingNestedRequest()) {
		  ProbeUtils.beginEJBRequest(className, methodName, ejbKey);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
		}
	}

	public void ejbMethodStopEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String ejbKey, String appName,
																int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String method = "ejbMethodStopEvent";
		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
		}
		// A failed call (txnStatus 2) produces an exception event with class, method and EJB key
		// before the request is ended.
		if (txnStatus == 2) {
			genericEventGen.generateExceptionEvent("", "EJBBusinessMethod", "", identityNames, identityValues, ejbContextNames, new String[] { className, methodName, ejbKey }, metricNames,
																							metricValues, txnStatus, "");
		}

    // Ending is gated by the skip-deleting check rather than the skip-creating check used at
    // start. Only the EJB key identifies the request here; class and method are passed as null.
    if (shouldTraceL2() || !ProbeController.shouldSkipDeletingNestedRequest()) {
        ProbeUtils.endEJBRequest(null, null, ejbKey);	
    }
    

		//delete EJB context for zOS RMI
		if(dualListenerEnable_ && forkedListener_ != null) {
          // The forked listener is told after the request ends, mirroring the start, where it was
          // told before the request began.
          forkedListener_.handleEJBEventStop(className, methodName);
			}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
		}

	}

	/**
	 * Begins JDBC tracking through two independent paths, an L2 path for nested requests and an L1
	 * TTAPI path. Both can run for the same event: with L2 on and the L1 callback flag set, a
	 * connection event (tranId 21) calls handleJDBCConnection from each.
	 */
	public void jdbcStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String dataSourceName, String sqlText,
															IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jdbcStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String dataSourceName, String sqlText, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, dataSourceName, sqlText,
																													requestMapperContextEngine, additionalContextParmNames, additionalContextParms });
		}

		// The L2 path handles only nested requests, value 2 of edgeOrNestedRequest. SQL ids 7, 8
		// and 9 begin an SQL request unless a portal server hides JDBC, and 21 reports a
		// connection start.
		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			switch (tranId) {
			case 7:
			case 8:
			case 9:

				LegacyEventMapper lem = LegacyEventMapper.getInstance();
				if (lem.isWASPortalServer && lem.wasWPSMapper.shouldHideJDBC()) {
					break;
				}
				ProbeUtils.beginSQLRequest(sqlText, dataSourceName);
				break;

			case 21: // connection
				if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					int mode = getJDBCConnectionMode();
					// The first argument is the mode from getJDBCConnectionMode: 0 for a
					// remembered fake data source and 1 otherwise. The third argument is 0 on
					// start, where the end events pass 1.
					ProbeUtils.ttapiInterface.handleJDBCConnection(mode, 1, 0);
				}
				break;

			default:
				break;
			}
		}

		// The L1 path applies to edge and nested requests alike and has no portal check; SQL ids
		// use the TTAPI-specific begin call.
		if (ProbeUtils.shouldMakeJDBCCallBackAtL1) {
			switch (tranId) {
			case 7:
			case 8:
			case 9:
				ProbeUtils.beginSQLRequestForTTAPI(sqlText, dataSourceName);
				break;

			case 21: // connection
				if (ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					int mode = getJDBCConnectionMode();
					ProbeUtils.ttapiInterface.handleJDBCConnection(mode, 1, 0);
				}
				break;

			default:
				break;
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Closes what jdbcStartEvent opened, using the same two paths and the same tranId grouping. It
	 * also handles ids 5 and 20, which have no start handling.
	 */
	public void jdbcEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String dataSourceName, String sqlText, int txnStatus, String[] additionalContextParmNames,
															Object[] additionalContextParms) {

		final String METHOD = "jdbcEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String dataSourceName, String sqlText, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, dataSourceName, sqlText, new Integer(txnStatus),
																													additionalContextParmNames, additionalContextParms });
		}

		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			switch (tranId) {

			case 5:
				// Connection notices for 5, 20 and 21 are sent only when txnStatus is 0, so a
				// failed call sends none. The SQL ids 7 to 9 end their request whatever the
				// status.
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					// For tranId 5 the mode argument is fixed at 1 and for 20 it is fixed at 0;
					// only 21 takes its mode from getJDBCConnectionMode and so reads the context
					// store.
					ProbeUtils.ttapiInterface.handleJDBCConnection(1, 0, 1);
				}
				break;

			case 7:
			case 8:
			case 9:
				LegacyEventMapper lem = LegacyEventMapper.getInstance();
				if (lem.isWASPortalServer && lem.wasWPSMapper.shouldHideJDBC()) {
					break;
				}
				ProbeUtils.endSQLRequest(sqlText, dataSourceName);
				break;

			case 20:
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					ProbeUtils.ttapiInterface.handleJDBCConnection(0, 0, 1);
				}
				break;

			case 21: // connection
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					int mode = getJDBCConnectionMode();
					ProbeUtils.ttapiInterface.handleJDBCConnection(mode, 1, 1);
				}
				break;

			default:
				break;
			}
		}

		// Same mapping as the L2 block but without the nested and portal conditions; SQL ids end
		// through the TTAPI-specific call.
		if (ProbeUtils.shouldMakeJDBCCallBackAtL1) {
			switch (tranId) {

			case 5:
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					ProbeUtils.ttapiInterface.handleJDBCConnection(1, 0, 1);
				}
				break;

			case 7:
			case 8:
			case 9:
				ProbeUtils.endSQLRequestForTTAPI(sqlText, dataSourceName);
				break;

			case 20:
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					ProbeUtils.ttapiInterface.handleJDBCConnection(0, 0, 1);
				}
				break;

			case 21: // connection
				if (txnStatus == 0 && ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null) {
					int mode = getJDBCConnectionMode();
					ProbeUtils.ttapiInterface.handleJDBCConnection(mode, 1, 1);
				}
				break;

			default:
				break;
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * JNDI lookups are recorded only for nested requests while L2 tracing applies; edge lookups
	 * and L1 produce no call.
	 */
	public void jndiStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String lookupString, String lurl,
														IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jndiStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String lookupString, String lurl, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, lookupString, lurl,
																													requestMapperContextEngine, additionalContextParmNames, additionalContextParms });
		}

		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			ProbeUtils.beginJNDIRequest(lookupString, lurl);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jndiEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String lookupString, String lurl, Object returnObject, int txnStatus,
														String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jndiEndEvent(byte edgeOrNestedRequest,  short tranId, IPerThreadContext threadContext, String lookupString, String lurl, Object returnObject, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, lookupString, lurl, returnObject,
																													new Integer(txnStatus), additionalContextParmNames, additionalContextParms });
		}

		// Uses the same condition as jndiStartEvent, so an end is sent for a lookup only if its
		// begin was sent, as long as the L2 state of the thread does not change between the two
		// events.
		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			ProbeUtils.endJNDIRequest(lookupString, lurl);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jcaStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String jndiLookupString, String productName,
														String productVersion, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jcaStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String jndiLookupString, String productName, String productVersion, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, jndiLookupString,
																													productName, productVersion, requestMapperContextEngine, additionalContextParmNames, additionalContextParms });
		}

		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			// The request is named by product name and version joined with a space; for example,
			// "Prod" and "7" give "Prod 7". A null part appears as "null" through string
			// concatenation.
			ProbeUtils.beginJCARequest(" ", productName + " " + productVersion);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jcaEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String jndiLookupString, String productName, String productVersion, int txnStatus,
													String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jcaEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String jndiLookupString, String productName, String productVersion, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, jndiLookupString, productName, productVersion,
																													new Integer(txnStatus), additionalContextParmNames, additionalContextParms });
		}

		if (edgeOrNestedRequest == 2 && shouldTraceL2()) {
			// Builds the same blank first argument and product-plus-version name as jcaStartEvent.
			ProbeUtils.endJCARequest(" ", productName + " " + productVersion);
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jmsStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueName, String providerURL,
														IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "jmsStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueName, String providerURL, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueName, providerURL,
																													requestMapperContextEngine, additionalContextParmNames, additionalContextParms });
		}

		// JMS events are handled when L2 tracing applies or the L1 JMS callback flag is set.
		// Unlike JNDI and JCA, edge requests are included, and they are flagged through
		// isNestedRequest.
		if (shouldTraceL2() || ProbeUtils.shouldMakeJMSCallBackAtL1) {

			int requestType = getJMSRequestType(tranId);
			boolean isNestedRequest = (edgeOrNestedRequest == 2);

			// A request type of 0 means getJMSRequestType does not know the tranId. For example,
			// 13 maps to 2 and is recorded, while 15 maps to 0 and is ignored.
			if (requestType != 0) {

				Message msg = null;

				// The message must be the only additional parameter; with none or several, no
				// begin call is made.
				if (additionalContextParms != null && additionalContextParms.length == 1) {
					// A parameter that is not a Message fails the cast. That, or any error from
					// beginJMSRequest, is logged and swallowed so the monitored send or receive
					// carries on.
					try {
						msg = (Message) additionalContextParms[0];

						ProbeUtils.beginJMSRequest(requestType, queueName, providerURL, msg, className, methodName, isNestedRequest);
					} catch (Throwable t) {
						if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
						}
					}
				}
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	public void jmsEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String queueName, String providerURL, int txnStatus, String[] additionalContextParmNames,
													Object[] additionalContextParms) {

		final String METHOD = "jmsEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String queueName, String providerURL, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, queueName, providerURL, new Integer(txnStatus),
																													additionalContextParmNames, additionalContextParms });
		}

		// Same gate and request type mapping as jmsStartEvent.
		if (shouldTraceL2() || ProbeUtils.shouldMakeJMSCallBackAtL1) {
			int requestType = getJMSRequestType(tranId);
			boolean isNestedRequest = (edgeOrNestedRequest == 2);

			if (requestType != 0) {

				try {
					Message msg = null;

					// Unlike the start, the end still proceeds, with a null message, when the
					// parameter list is missing or has another length.
					if (additionalContextParms != null && additionalContextParms.length == 1) {
						msg = (Message) additionalContextParms[0];
					}

					// The end event has no class or method arguments, so they come from slots 3
					// and 4 of the thread context. A non-String value there throws
					// ClassCastException, which the catch below logs.
					String className = (String) threadContext.getContextInfo(3);
					String methodName = (String) threadContext.getContextInfo(4);

					ProbeUtils.endJMSRequest(requestType, queueName, providerURL, msg, className, methodName, isNestedRequest);
				} catch (Throwable t) {

					if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
					}
				}
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Maps JMS tranIds to the request type codes handed to ProbeUtils: 11 to 1, 12 to 3, 13 to 2,
	 * 14 to 4 and 22 to 5. Any other id gives 0, which both JMS handlers treat as nothing to
	 * record.
	 */
	private static int getJMSRequestType(short tranId) {
		int requestType = 0;

		switch (tranId) {

		case 11:
			requestType = 1;
			break;

		case 12:
			requestType = 3;
			break;

		case 13:
			requestType = 2;
			break;

		case 14:
			requestType = 4;
			break;

		case 22:
			requestType = 5;
			break;

		default:
			break;
		}

		return requestType;

	}

	/**
	 * Raises the session count on the HTTP helper; when no helper is available the event is
	 * dropped without error.
	 */
	public void httpSessionCreated(Object session, String className, String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "httpSessionCreated(Object session, String className, String[] additionalContextParmNames, Object[] additionalContextParms))";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { session, className, additionalContextParmNames, additionalContextParms });
		}

		IHttpHelper httpHelper = ProbeUtils.getHttpHelper();
		if (httpHelper != null) {
			httpHelper.incrementSessionCount();
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Lowers the session count raised by httpSessionCreated; a null helper again makes it a no-op.
	 */
	public void httpSessionInvalidated(Object session, String className, String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "httpSessionInvalidated(Object session, String className, String[] additionalContextParmNames, Object[] additionalContextParms))";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { session, className, additionalContextParmNames, additionalContextParms });
		}

		IHttpHelper httpHelper = ProbeUtils.getHttpHelper();
		if (httpHelper != null) {
			httpHelper.decrementSessionCount();
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Routes an ORB interception to the shared OrbInterceptorListener: tranId 16 calls
	 * send_request and every other id calls receive_request_service_contexts.
	 */
	public void orbInterceptRequestStart(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, Object requestInfo, String[] additionalContextParmNames,
																				Object[] additionalContextParms) {
		final String METHOD = "orbInterceptRequestStart(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, Object requestInfo, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, requestInfo, additionalContextParmNames,
																													additionalContextParms });
		}

		// Any Throwable from the listener is logged and swallowed, so a tracking failure does not
		// propagate into the intercepted call.
		try {

			OrbInterceptorListener listener = OrbInterceptorListener.getInstance();

			if (tranId == 16) {
				listener.send_request(requestInfo, edgeOrNestedRequest);
			}

			else {
				listener.receive_request_service_contexts(requestInfo, edgeOrNestedRequest);
			}
		} catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void orbInterceptRequestEnd(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, byte reason, Object requestInfo, String[] additionalContextParmNames,
																			Object[] additionalContextParms) {
		final String METHOD = "orbInterceptRequestEnd(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, byte reason, Object requestInfo, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, new Byte(reason), requestInfo,
																													additionalContextParmNames, additionalContextParms });
		}

		try {
			OrbInterceptorListener listener = OrbInterceptorListener.getInstance();

			// The tranId split matches orbInterceptRequestStart: 16 gets the receive_ callbacks
			// and other ids get the send_ callbacks. Reason 1 selects exception, 2 reply and 3
			// other; any other reason makes no call.
			if (tranId == 16) {

				switch (reason) {

				case 1:
					listener.receive_exception(requestInfo, edgeOrNestedRequest);
					break;

				case 2:
					listener.receive_reply(requestInfo, edgeOrNestedRequest);
					break;

				case 3:
					listener.receive_other(requestInfo, edgeOrNestedRequest);
					break;
				default:
					break;

				}
			}

			else {
				// server side

				switch (reason) {
				case 1:
					listener.send_exception(requestInfo, edgeOrNestedRequest);
					break;

				case 2:
					listener.send_reply(requestInfo, edgeOrNestedRequest);
					break;

				case 3:
					listener.send_other(requestInfo, edgeOrNestedRequest);
					break;
				default:
					break;
				}

			}
		} catch (Throwable t) {

			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}
	
	public void customRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String className,
																			String methodName, String requestName, String parmToStrings, Object[] parms, IRequestMapperContextEngine requestMapperContextEngine,
																			String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "customRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String className, String methodName, String requestName, String parmToStrings, Object[] parms, IRequestMapperContextEngine requestMapperContextEngine, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, applicationName, transactionName, className,
																													methodName, requestName, parmToStrings, parms, requestMapperContextEngine, additionalContextParmNames,
																													additionalContextParms });
		}

		// The start carries the application and transaction names, an empty third argument, empty
		// identity and metric arrays, and the four context values in the order of
		// customRequestContextKeys.
		GenericEventGenerator genericEventGen = GenericEventGenerator.getInstance();
		String[] nullStringArray = new String[0];
		genericEventGen.genericEventStart(applicationName, transactionName, "", nullStringArray, nullStringArray, customRequestContextKeys, new String[] { requestName, className, methodName,
																																						parmToStrings }, nullStringArray,
																																						nullStringArray);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void customRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String className,
																		String methodName, String requestName, String parmToStrings, Object[] parms, int txnStatus, String[] additionalContextParmNames,
																		Object[] additionalContextParms) {

		final String METHOD = "customRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String className, String methodName, String requestName, String parmToStrings, Object[] parms, int txnStatus, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, applicationName, transactionName, className,
																													methodName, requestName, parmToStrings, parms, new Integer(txnStatus), additionalContextParmNames,
																													additionalContextParms });
		}

		GenericEventGenerator genericEventGen = GenericEventGenerator.getInstance();

		String[] nullStringArray = new String[0];

		// On failure (txnStatus 2) an exception event with the same context is generated before
		// the stop. The stop call itself is made for every status.
		if (txnStatus == 2) {
			genericEventGen.generateExceptionEvent(applicationName, transactionName, "", nullStringArray, nullStringArray, customRequestContextKeys, new String[] { requestName, className, methodName,
																																																												parmToStrings },
																							nullStringArray, nullStringArray, txnStatus, "");
		}

		genericEventGen.genericEventStop(applicationName, transactionName, "", nullStringArray, nullStringArray, customRequestContextKeys, new String[] { requestName, className, methodName,
																																						parmToStrings }, nullStringArray, nullStringArray, txnStatus,
																																						"");

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Ends an SCA synchronous request-response the same way customRequestEndEvent ends a custom
	 * request, but with the type URI name and operation name as context.
	 */
	public void scaSyncReqRspEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String typeURIName,
																		String operationName, int txnStatus, long Duration, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "scaSyncReqRspEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String typeURIName, String operationName, int txnStatus, long Duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, applicationName, transactionName, typeURIName,
																														operationName, new Integer(txnStatus), additionalContextParmNames, additionalContextParms });
		}

		GenericEventGenerator genericEventGen = GenericEventGenerator.getInstance();

		String[] nullStringArray = new String[0];

		if (txnStatus == 2) {
			genericEventGen.generateExceptionEvent(applicationName, transactionName, "", nullStringArray, nullStringArray, scaRequestContextKeys,
																							new String[] { typeURIName, operationName }, nullStringArray, nullStringArray, txnStatus, "");
		}

		genericEventGen.genericEventStop(applicationName, transactionName, "", nullStringArray, nullStringArray, scaRequestContextKeys, new String[] { typeURIName, operationName },
																			nullStringArray, nullStringArray, txnStatus, "");

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Starts the generic event that scaSyncReqRspEndEvent stops; both use scaRequestContextKeys,
	 * with the type URI name and operation name in that order.
	 */
	public void scaSyncReqRspStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String typeURIName,
																		String operationName, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "scaSyncReqRspStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String applicationName, String transactionName, String typeURIName, String operationName, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, applicationName, transactionName, typeURIName,
																														operationName, additionalContextParmNames, additionalContextParms });
		}

		GenericEventGenerator genericEventGen = GenericEventGenerator.getInstance();
		String[] nullStringArray = new String[0];
		genericEventGen.genericEventStart(applicationName, transactionName, "", nullStringArray, nullStringArray, scaRequestContextKeys, new String[] { typeURIName, operationName },
																			nullStringArray, nullStringArray);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Begins an MQ request when only the queue manager is known, so the queue name is passed as
	 * null; the request type comes from getMQRequest.
	 */
	public void mqStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName,
														String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "mqStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																													additionalContextParmNames, additionalContextParms });
		}

		int mqReqType = getMQRequest(tranId);

		ProbeUtils.beginMQRequest(queueManagerName, null, mqReqType);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}
	
	/**
	 * Overload that also passes the queue name to beginMQRequest.
	 */
	public void mqStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName,
														String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "mqStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																													queueName, additionalContextParmNames, additionalContextParms });
		}

		int mqReqType = getMQRequest(tranId);

		ProbeUtils.beginMQRequest(queueManagerName, queueName, mqReqType);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jmqiStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName,
			String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "jmqiStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																			queueName, additionalContextParmNames, additionalContextParms });
		}

		int reqType = 0;
		// JMQI ids map to the same codes that getMQRequest gives ids 1014, 1011, 1012 and 1013:
		// 2001 to 13, 2002 to 7, 2003 to 10 and 2004 to 11. Any other id gets -1 and is only
		// traced, so no request begins.
		switch (tranId) {

		case 2001:
			reqType = 13;
			break;

		case 2002:
			reqType = 7;
			break;

		case 2003:
			reqType = 10;
			break;

		case 2004:
			reqType = 11;
			break;

		default:
			reqType = -1;
			break;

		}

		if (reqType != -1) {
			ProbeUtils.beginJMQIRequest(queueManagerName, queueName, reqType);
		} else {
			if (shouldTrace_) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "unexpected transaction type: " + tranId);
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Ends an MQ request known only by queue manager. The call is first recorded as raw MQ data
	 * with its duration for SRDataParser, then ended with a null queue, mqmd, return code and
	 * reason.
	 */
	public void mqEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, int txnStatus, long duration,
												String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "mqEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																													new Integer(txnStatus), new Long(duration), additionalContextParmNames, additionalContextParms });
		}

		int mqReqType = getMQRequest(tranId);
		// getMQRequest yields codes from 0 to 13, so the byte cast keeps them unchanged.
		RawMQData rawData = new RawMQData((byte)mqReqType, null, queueManagerName, duration);
		SRDataParser.getInstance().addMQData(rawData);
		ProbeUtils.endMQRequest(queueManagerName, null, mqReqType, null, null, null);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Overload that also records the queue name and takes the mqmd, return code and reason from
	 * the context store.
	 */
	public void mqEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName, int txnStatus,
												long duration, String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "mqEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																													queueName, new Integer(txnStatus), new Long(duration), additionalContextParmNames,
																													additionalContextParms });
		}
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		int mqReqType = getMQRequest(tranId);
		RawMQData mqData = new RawMQData((byte)mqReqType, queueName, queueManagerName,
																				duration);
		SRDataParser.getInstance().addMQData(mqData);
		// Slots 0, 1 and 2 are read after the raw data is queued and are passed on as they are, so
		// empty slots reach endMQRequest as null.
		Object mqmd = tcs.getContextInfo(0);
		Object rc = tcs.getContextInfo(1);
		Object reason = tcs.getContextInfo(2);

		ProbeUtils.endMQRequest(queueManagerName, queueName, mqReqType, mqmd, rc, reason);

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void jmqiEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName,
			int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms) {
		final String METHOD = "jmqiEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, String queueManagerName, String queueName, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, queueManagerName,
																			queueName, new Integer(txnStatus), new Long(duration), additionalContextParmNames, additionalContextParms });
		}
		IThreadContextStore tcs = ThreadContextStore.getInstance();
		
		// Repeats the mapping in jmqiStartEvent, so a tranId that began a JMQI request ends it
		// with the same type code.
		int reqType = 0;
		switch (tranId) {

		case 2001:
			reqType = 13;
			break;

		case 2002:
			reqType = 7;
			break;

		case 2003:
			reqType = 10;
			break;

		case 2004:
			reqType = 11;
			break;

		default:
			reqType = -1;
			break;

		}

		if (reqType != -1) {
			// The context slots are read only for known ids, just as the MQ end event with a queue
			// name reads them.
			Object mqmd = tcs.getContextInfo(0);
			Object rc = tcs.getContextInfo(1);
			Object reason = tcs.getContextInfo(2);
			ProbeUtils.endJMQIRequest(queueManagerName, queueName, reqType, mqmd, rc, reason);
		} else {
			if (shouldTrace_) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "unexpected transaction type: " + tranId);
			}
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * Maps MQ tranIds 1001 to 1014 to the request type codes used by the MQ begin and end calls
	 * and by RawMQData; for example, 1010 gives 12 and 1011 gives 7. Ids outside that range fall
	 * through to 0, the same value 1004 gives. Entry and exit are traced against the class because
	 * the method is static.
	 */
	private static int getMQRequest(short tranId) {

		final String METHOD = "getMQRequest(short tranId)";
		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TurboEventListener.class, METHOD, new Short(tranId));
		}		
		int mqReqType = 0;
		switch (tranId) {
		case 1001:
			mqReqType = 4;
			break;
		case 1002:
			mqReqType = 5;
			break;
		case 1003:
			mqReqType = 6;
			break;
		case 1004:
			mqReqType = 0;
			break;
		case 1005:
			mqReqType = 1;
			break;	
		case 1006:
			mqReqType = 2;
			break;	
		case 1007:
			mqReqType = 3;
			break;			
		case 1008:
			mqReqType = 8;
			break;	
		case 1009:
			mqReqType = 9;
			break;	
		case 1010:
			mqReqType = 12;
			break;	
		case 1011:
			mqReqType = 7;
			break;	
		case 1012:
			mqReqType = 10;
			break;	
		case 1013:
			mqReqType = 11;
			break;
		case 1014:
			mqReqType = 13;
			break;
		default:
			break;
		}
		
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TurboEventListener.class, METHOD, mqReqType);
		}
		return mqReqType;
	}

	public void ctgEciRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, String[] additionalContextParmNames,
																				Object[] additionalContextParms) {

		final String METHOD = "ctgEciRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, eciRequest,
																													additionalContextParmNames, additionalContextParms });
		}

		// Only tranIds 1200 and 1204 have a before-callback; other CTG ids make no call at start,
		// though some of them get an after-callback in ctgEciRequestEndEvent.
		switch (tranId) {
		case 1200:
			CtgCallBack.beforeWriteObject(className, methodName, eciRequest);
			break;
		case 1204:
			CtgCallBack.beforeExecuteECI(className, methodName, eciRequest);
			break;
		default:
			break;
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void ctgEciRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, int txnStatus, long duration,
			String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "ctgEciRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, eciRequest, new Integer(txnStatus),
																													new Long(duration), additionalContextParmNames, additionalContextParms });
		}

		// After-callbacks exist for 1200, 1201, 1202 and 1204. Of these, 1201 and 1202 have no
		// start counterpart, and 1203, 1205 and 1206 make no call in either handler.
		switch (tranId) {
		case 1200:
			CtgCallBack.afterWriteObject(className, methodName, eciRequest);
			break;
		case 1201:
			CtgCallBack.afterReadObject(className, methodName, eciRequest);
			break;
		case 1202:
			CtgCallBack.afterGetRc(className, methodName, eciRequest);
			break;
		case 1204:
			CtgCallBack.afterExecuteECI(className, methodName, eciRequest);
			break;
		default:
			break;
		}
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void ctgGatewayStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object javaGateway, String[] additionalContextParmNames,
																		Object[] additionalContextParms) {

		final String METHOD = "ctgGatewayStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object javaGateway, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, javaGateway,
																													additionalContextParmNames, additionalContextParms });
		}

		// Called for every tranId; the gateway object is passed on to CtgCallBack without checks.
		CtgCallBack.beforeJavaGatewayFlow(className, methodName, javaGateway);
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void ctgGatewayEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object gatewayInterface, String url, int port,
																	int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "ctgGatewayEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object gatewayInterface, String url, int port, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, gatewayInterface, url,
																													new Integer(port), new Integer(txnStatus), new Long(duration), additionalContextParmNames,
																													additionalContextParms });
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void ctgEciRequestGatewayStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, Object gatewayInterface,
																							String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "ctgEciRequestGatewayStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, Object gatewayInterface, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, eciRequest, gatewayInterface,
																													additionalContextParmNames, additionalContextParms });
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void ctgEciRequestGatewayEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, Object gatewayInterface,
																						int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "ctgEciRequestGatewayEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object eciRequest, Object gatewayInterface, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, eciRequest, gatewayInterface,
																													new Integer(txnStatus), new Long(duration), additionalContextParmNames, additionalContextParms });
		}

		// Called for every tranId with both the ECI request and the gateway interface; txnStatus
		// and duration are only traced.
		CtgCallBack.afterSetContentsFromPartner(className, methodName, eciRequest, gatewayInterface);
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void imsConnectionRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object interactionSpec, byte[] byteArray,
																							String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "imsConnectionRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object interactionSpec, byte[] byteArray, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, interactionSpec, byteArray,
																													additionalContextParmNames, additionalContextParms });
		}

		// Passes the interaction spec and raw bytes to IMSRequestProcessor before the connection
		// call, for every tranId.
		IMSRequestProcessor.beforeConnection(className, methodName, interactionSpec, byteArray);
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void imsConnectionRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object interactionSpec, byte[] byteArray,
																						int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "imsConnectionRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, Object interactionSpec, byte[] byteArray, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, interactionSpec, byteArray,
																													new Integer(txnStatus), new Long(duration), additionalContextParmNames, additionalContextParms });
		}

		// Mirrors the start, passing the end event's interaction spec and byte array to
		// afterConnection.
		IMSRequestProcessor.afterConnection(className, methodName, interactionSpec, byteArray);
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void imsInputRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, byte[] byteArray,
																				String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "imsInputRequestStartEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, byte[] byteArray, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, byteArray,
																													additionalContextParmNames, additionalContextParms });
		}

		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public void imsInputRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, byte[] byteArray, int txnStatus, long duration,
																			String[] additionalContextParmNames, Object[] additionalContextParms) {

		final String METHOD = "imsInputRequestEndEvent(byte edgeOrNestedRequest, short tranId, IPerThreadContext threadContext, String className, String methodName, byte[] byteArray, int txnStatus, long duration, String[] additionalContextParmNames, Object[] additionalContextParms)";

		if (shouldTrace_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { new Byte(edgeOrNestedRequest), new Short(tranId), threadContext, className, methodName, byteArray, new Integer(txnStatus),
																													new Long(duration), additionalContextParmNames, additionalContextParms });
		}

		// Of the two IMS input events, only the end reaches IMSRequestProcessor, through
		// afterInput.
		IMSRequestProcessor.afterInput(className, methodName, byteArray);
		if (shouldTrace_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	/**
	 * L2 tracing applies when it is enabled globally or when MisbehavingTxnTraceManager traces the
	 * current thread. The answer can therefore differ between threads and is checked afresh on
	 * each event.
	 */
	private boolean shouldTraceL2() {

		return ProbeUtils.isL2Enabled_ || MisbehavingTxnTraceManager.getInstance().isCurrentThreadTraced();
	}

	/**
	 * Reads the remembered data source from slot 5 of the context store. It returns 0 when that
	 * object is an IRememberedFakeDataSource and 1 otherwise, including when the slot is empty.
	 */
	private int getJDBCConnectionMode() {

		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Object rememberedDS = tcs.getContextInfo(5); // get data source object
		IDCTTAPIIntegration ttapiInterface = ProbeUtils.ttapiInterface;

		// default connection mode
		int mode = 1;

		// a remembered fake data source switches the connection mode to 0
		if (rememberedDS != null && (rememberedDS instanceof IRememberedFakeDataSource)) {
			mode = 0;
		}
		return mode;

	}

}
