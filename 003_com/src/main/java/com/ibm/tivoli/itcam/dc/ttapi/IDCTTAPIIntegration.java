package com.ibm.tivoli.itcam.dc.ttapi;

import java.util.Map;
import java.util.Properties;

import javax.jms.Message;

/**
 * Integration entry point between the transaction tracking POJO API and data
 * collectors using the ITCAM framework.
 */

public interface IDCTTAPIIntegration {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM"
		  + "\n\n5724-L62"
		  + "\n\n(C) Copyright IBM Corp. 2008, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
		  + "\n\n@(#)70 1.17.2.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/IDCTTAPIIntegration.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/7/11 15:52:19\n\n";
	static final String ID = "@(#)70   1.17.2.2   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/IDCTTAPIIntegration.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/7/11 15:52:19";
	static final String MAINT = "@(#) 193908 205736, 205952,206457,206627,206687,206702, 206862,210075210314";

    /**
     * Property name used to control the tracking handler generation for the Web
     * services server. Specifying a string value will enable the tracking
     * handler and its value will be used as the operation name for
     * tracking/filter handler refresh hooks.
     */
    static final String PROP_TRACK_WEBSERVICE_HANDLER = "com.ibm.tivoli.itcam.dc.ttapi.ws.http.tracking.handler";

    /**
     * Position of the servlet name in the HTTP event argument array, counted from zero; callers
     * that build or read that array rely on this slot.
     */
    static final int INDEX_TARGET_SERVLET_NAME = 5;

    
	/**
	 * Initialize the GTView integration.
	 * 
	 * @param initParams Optional parameters used by specific environment
	 * @return true for success.
	 */
	public boolean initialize(Object[] initParams);

	/**
	 * Enable/Disable the integration. After enabling the integration, the method call (generate Start/End
	 * event) will trigger the agent send events to Transaction Tracking
	 * Collector. After disabling the integration, the method call (generate
	 * Start/End event) will NOT trigger the agent send events to Transaction
	 * Collector.
	 * 
	 * @param enable  param to turn on/off the integration 
	 */
	public void enable(boolean enable);

	/**
	 * Tear down the GTView integration.
	 */
	public void shutdown();

	/**
	 * @param pkgCategory package ID that is defined in
	 *            <code>CompCategories</code>.
	 * @see com.ibm.tivoli.itcam.dc.ttapi.CompCategories
	 * @return true for success.
	 */
	public boolean enableTTAPIEventForCategory(int pkgCategory);

	/**
	 * @param pkgCategory package ID that is defined in
	 *            <code>CompCategories</code>.
	 * @see com.ibm.tivoli.itcam.dc.ttapi.CompCategories
	 * @return true for success.
	 */
	public boolean disableTTAPIEventForCategory(int pkgCategory);

	/**
	 * Send a type START event by the integration to the Collector
	 * 
	 * @param pkgCategory package ID that is defined in
	 *            <code>CompCategories</code>.
	 * @param eventArgs   Depending on the category type given, the arguments and
	 *            ordering may be different, see the following description for
	 *            details. <br>
	 *            For HTTP request, the eventArgs contains the following: <br>
	 *            servlet request, method, response, servlet name, context path,
	 *            request URI, and method.<br>
	 *            For JMS request
	 *            <p>
	 *            String -- destination<br>
	 *            String -- destinationType <br>
	 *            Message -- JMS Message<br>
	 *            String -- JMS Correlation ID <br>
	 *            String -- JMS Message ID <br>
	 *            </p>
	 * @see com.ibm.tivoli.itcam.dc.ttapi.CompCategories
	 */

	public boolean generateTTAPIStartEvent(int pkgCategory, Object[] eventArgs);

	/**
	 * Send a type END event by the integration to the Collector
	 * 
	 * @param args
	 *            Depending on the category type given, the arguments and
	 *            ordering may be different, see the following description for
	 *            details. <br>
	 *            For HTTP request, the eventArgs contains the following: <br>
	 *            servlet request, method, response, servlet name, context path,
	 *            request URI, and method. <br>
	 *            For JMS request, not used.
	 */
	public boolean generateTTPAIEndEvent(int pkgCategory, Object[] args);

	/**
	 * HTTP Events
	 */
	/**
	 * Method to generate a servlet event to start transaction tracking for a
	 * servlet using data readily available from the request object.
	 * 
	 * @param request  request object
	 * @param servletName  servlet name
	 * @param contextPath  application context path
	 * @param requestURI  requested URI
	 * @param querystring  requested query string, if available
	 * @param responseObject  servlet response object
	 * @return true for success
	 */
	public boolean generateServletStart(Object request, String servletName, String contextPath,
								 String requestURI, String querystring, Object responseObject);
	
	/**
	 * Method to generate a servlet event to stop servlet transaction tracking.
	 * 
	 * @param request  request object
	 * @param servletName  servlet name 
	 * @param requestURI  requested URI
	 * 
	 * @return true for success
	 */
	public boolean generateServletEnd(Object request, String servletName, String requestURI);
	
	/**
	 * Method to generate a servlet event to stop servlet transaction tracking due 
	 * to an exception thrown from the servlet application. 
	 * 
	 * @param request  request object
	 * @param servletName  servlet name 
	 * @param requestURI  requested URI
	 * 
	 * @return true for success
	 */
	public boolean generateServletErrorEnd(Object request, String servletName, String requestURI);
	
	/**
	 * MQSeries Events
	 */
	public boolean generateMQIStart(String qMgr, String qName, int opcode);
	/**
	 * The three trailing Object parameters are opaque here; their meaning is left to the
	 * implementation.
	 */
	public boolean generateMQIEnd(String qMgr, String qName, int retCode, 
			Object obj, Object obj2, Object obj3);
	
	/**
	 * JMS Events
	 */
	public boolean generateJMQIStart(String qMgr, String qName, int opcode);
	public boolean generateJMQIEnd(String qMgr, String qName, int retCode,
			Object obj, Object obj2, Object obj3);

	/**
	 * The category selects which CompCategories package the JMS event is recorded under.
	 */
	public boolean generateJMSStart(int category, String destination, String destinationType,
			Message msg, String correlationID, String messageID);
	/**
	 * Takes no message ID, unlike generateJMSStart; the end event is matched by correlation ID and
	 * destination.
	 */
	public boolean generateJMSEnd(int category, String destination, String destinationType,
			Message msg, String correlationID);
	
	/**
	 * WebService Events
	 */
	
	public boolean generateWSClientOutBoundStart(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName, boolean isTransactional);
	/**
	 * Pairs with generateWSClientOutBoundStart for the same call; the fault variant below replaces
	 * it when the response is a fault.
	 */
	public boolean generateWSClientInBoundEnd(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName);
	public boolean generateWSClientInBoundFaultEnd(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName);
	
	/**
	 * Server side mirror of the client pair: inbound start here, outbound end or fault end below.
	 */
	public boolean generateWSServerInBoundStart(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName, boolean isTransactional);
	public boolean generateWSServerOutBoundEnd(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName);
	public boolean generateWSServerOutBoundFaultEnd(String uri, String wsLocation,
			String wsAddress, byte[] payload, String payloadType, String payloadHint,
			String portName);

	/**
	 * IIOP Events
	 */
	public boolean generateIIOPClientOutBoundStart(boolean useDefaulTransID, String uri,
			 String operationName, byte[] contextInfo);
	/**
	 * Closes the event opened by generateIIOPClientOutBoundStart with the same URI and operation
	 * name.
	 */
	public boolean generateIIOPClientInBoundEnd(boolean useDefaulTransID, String uri,
			String operationName, byte[] contextInfo);
	
	/**
	 * Server counterpart of the client pair; ends with generateIIOPServerOutBoundEnd.
	 */
	public boolean generateIIOPServerInBoundStart(boolean useDefaulTransID,String uri,
			 String operationName, byte[] contextInfo);
	public boolean generateIIOPServerOutBoundEnd(boolean useDefaulTransID, String uri,
			String operationName, byte[] contextInfo);
	
	/**
	 * CTG Events
	 */
	public boolean isCICSTokenlessEnabled();
	/**
	 * Token based outbound CTG call; when isCICSTokenlessEnabled returns true the tokenless
	 * variant is the alternative.
	 */
	public boolean generateCTGOutBound(String serverName, String profileName, String uri, byte[] contextInfo);

	/**
	 * Tokenless form identifies the call by process ID, call sequence and endpoint address instead
	 * of a context token.
	 */
	public boolean generateCTGOutBoundTokenless(String serverName, String profileName, String uri, long processId,
			int callSequence, long endPointAddress);
	/**
	 * Overloads differ only in how much correlation data is passed: none, a context token, or a
	 * token plus sequence number.
	 */
	public boolean generateCTGInBound(String serverName, String profileName, String uri);
	public boolean generateCTGInBound(String serverName, String profileName, String uri, byte[] contextInfo);
	public boolean generateCTGInBound(String serverName, String profileName, String uri, byte[] contextInfo, long sequenceNumber);
	/**
	 * Inbound match for generateCTGOutBoundTokenless, keyed by the same call sequence and endpoint
	 * address.
	 */
	public boolean generateCTGInBoundTokenless(String serverName, String profileName, String uri, int callSequence, long endPointAddress);
	/**
	 * IMS
	 */
	public boolean generateIMSOutBound(String serverName, String transName, String uri, byte[] contextInfo);
	/**
	 * Inbound counterpart of generateIMSOutBound, taking the same argument shape.
	 */
	public boolean generateIMSInBound(String serverName, String transName, String uri, byte[] contextInfo);
	
	/**
	 * EJB events and parameters
	 */
	
	/**
	 * EJB start request
	 */
	public boolean generateEJBStart(String beanClassName, String methodName, String uri);
	
	/**
	 * EJB stop request
	 */
	public boolean generateEJBEnd(String beanClassName, String methodName, String uri);
	
	/**
	 * Custom request events and parameters
	 */

	/**
	 * custom request start request
	 */
	public boolean generateCustomRequestStart(String handlerClassName, String baseType, String uri, String methodName);
	
	/**
	 * custom request stop request
	 */
	public boolean generateCustomRequestEnd(String handlerClassName, String baseType, String uri, String methodName);
	
	/**
	 * SQL request
	 */
	public boolean generateSQLStart(String sql, String uri);
	
	/**
	 * SQL response
	 */
	public boolean generateSQLEnd(String sql, String uri);

    /**
     * JNDI request
     */

    public boolean generateJNDIStart(String operation, String uri);

    /**
     * JNDI response
     */

    public boolean generateJNDIEnd(String operation, String uri);

	/**
	 * JDBC events 
	 */
    public static final int JDBC_GET_CONNECTION = 0;
    /**
     * Value for the action argument of handleJDBCConnection; it shares the numbers 0 and 1 with
     * the source and phase constants, so the argument position alone tells them apart.
     */
    public static final int JDBC_CLOSE_CONNECTION = 1;
    
    /**
     * Values for the source argument of handleJDBCConnection.
     */
    public static final int JDBC_CONNECTION_FROM_DRIVER = 0;
    public static final int JDBC_CONNECTION_FROM_DATASOURCE = 1;
    
    /**
     * Values for the phase argument of handleJDBCConnection.
     */
    public static final int JDBC_BEFORE_CALL = 0;
    public static final int JDBC_AFTER_CALL = 1;

    /**
     * Each argument takes one of the constant pairs above: action, then source, then phase.
     */
    public boolean handleJDBCConnection(int action, int source, int phase);

    
    /**
     * Set VE parameters
     */
	public boolean setVEInfo(String providerType, String methodName, Properties descriptor);
	
	///
	/// Portal specific data collection events
	///
	
	public boolean portalGatewayStart(String name, String value);
	
	
	/**
	 * Takes the same name and value pair as portalGatewayStart for the matching event.
	 */
	public boolean portalGatewayEnd(String name, String value);


	public boolean portalHandlePageName(String pageName);
	
	
	///
	/// apache support
	///
	/**
	 * Hook for apache http request
	 */
	public boolean generateApacheHttpRequestOutBoundStart(boolean https, String host, byte[] path, Map headers);
	
	/**
	 * Takes the same arguments as generateApacheHttpRequestOutBoundStart so the end can be matched
	 * to its start.
	 */
	public boolean generateApacheHttpRequestInBoundEnd(boolean https, String host, byte[] path, Map headers);
}
