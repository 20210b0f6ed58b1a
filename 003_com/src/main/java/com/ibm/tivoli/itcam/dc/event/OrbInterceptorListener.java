package com.ibm.tivoli.itcam.dc.event;

import com.welnomex.command.CommandAgent;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IProbeUtilsServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.omg.CORBA.portable.ObjectImpl;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.RequestInfo;
import org.omg.PortableInterceptor.ServerRequestInfo;

public class OrbInterceptorListener {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n"
		+ "5724-L62\n\n"
		+ "(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	public static final String ID = "@(#)92 1.9 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/OrbInterceptorListener.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/18/09 12:35:07";

	/*
	 * For maintenance tracking only...does not affect any logic or
	 * behavior.
	 */
	public static final String MAINT = "@(#) 180012,180258,195443,195794,196936,197318,197360,198287,200217";

	/*
	 *  Trace logger to use in this class.
	 */
	public static final String TRACE_LOGGER = "CYN.trc.dc.event.OrbInterceptorListener";
	private static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_LOGGER);

	protected static IProbeUtilsServiceProvider probeUtils = null;

	// Per-thread GPS token of the outgoing client request.
	private ThreadLocal threadStore = new ThreadLocal();

	private IEventAgentServiceProvider eventAgent;
	private ThreadLocal gpsEndEventPending;
	public static final int IBM_TIVOLI_MGR_FOR_WEBSPHERE = 0x49424d22;

	//Methods which should be ignored by the request interceptors.
	private List filterMethods = null;

	//a threadLocal attribute to indicate that Send_request occurs 
	private SerialNum token = null;

	private boolean receieveOther = false;

	private boolean foundProbeSystem = false;
	private static volatile OrbInterceptorListener instance;

	protected OrbInterceptorListener() {
		init();
	}

	/**
	 * Double-checked lazy init on a volatile field; callers then read the static
	 * instance directly.
	 */
	static OrbInterceptorListener getInstance() {
		if( instance == null )
			getInstanceSync();
		return instance;
	}

	private synchronized static OrbInterceptorListener getInstanceSync() {
		if( instance == null )
			instance = new OrbInterceptorListener();
		return instance;
	}

	/**
	 * Packs exactly 4 bytes big-endian, for example {0x01,0x02,0x03,0x04} becomes 0x01020304.
	 * Masking with 0xff stops a sign-extended byte from setting the high bits. Null input and any
	 * other length give 0.
	 */
	private static int getTokenInt( byte token[] ) {
		int result = 0;
		if (token==null ){
			return 0;
		}
		if( token.length == 4 ) {
			for( int i = 0; i < token.length; i++ ) {
				result <<= 8;
				result |= (int) token[ i ] & 0xff;
			}
		}
		return result;
	}

	private boolean isProbeEnabled() {
		if( foundProbeSystem ) {
			return ProbeSystem.isProbeEnabled();
		} else {
			return false;
		}
	}

	private void init() {
		final String METHOD = "init()";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD);
		}
		gpsEndEventPending = new ThreadLocal();
		token = new SerialNum();
		try {
			// Loading ProbeSystem here decides once whether isProbeEnabled() may call into it.
			// When the class is absent, every interceptor path treats the probe as disabled.
			Class.forName("com.welnomex.probe.ProbeSystem");
			foundProbeSystem = true;

		} catch( Exception e ) {
			foundProbeSystem = false;
		}
		/**
		 * Methods that need to be filtered by the interceptors.
		 * These need to be separated with , and are case sensitive.
		 */
		String filters = System.getProperty("am.iiop.instrument.ignore.method",
				                            "_is_a,create,remove,load,resolve_complete_info,getProperties,get_context_id_string");
		StringTokenizer st = new StringTokenizer( filters, "," );
		filterMethods = new ArrayList();
		while( st.hasMoreTokens() ) {
			filterMethods.add(st.nextToken());
		}
		Collections.sort(filterMethods);

		// Boolean.getBoolean is true only when the property is exactly "true", ignoring case.
		receieveOther = Boolean.getBoolean("am.itcam.iiop_receive_other");
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}

	private boolean ignoreRequest(String opr) {
		final String METHOD = "ignoreRequest(String opr)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD, opr);
		}
		boolean ignore = false;
		// Binary search only works because init() sorted filterMethods; adding entries elsewhere
		// without re-sorting makes matches unreliable. A null operation is never ignored.
		if( ( opr != null ) && ( Collections.binarySearch(filterMethods, opr) >= 0 ) ) {
			ignore = true;
		}
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD, ignore);
		}
		return ignore;
	}

	/**
	 * Starts an IIOP server request at the event agent.
	 */
	public static void beforeIIOP_ServerRequest(String className, String methodName) {
		final String METHOD = "beforeIIOP_ServerRequest(String className,String methodName)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD, className, methodName);
		}
		
		// getInstance() makes sure instance is set before the static field is read on the next
		// line.
		getInstance().getEventAgent();
		if( instance.eventAgent != null ) {
			instance.eventAgent.startIIOPServerRequest( className, methodName );
		}
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD);
		}
	}
	
	
	/**
	 * Finishes the IIOP server request at the event agent.
	 */
	public static void afterIIOP_ServerRequest(String className, String methodName) {
		final String METHOD = "afterIIOP_ServerRequest(String className,String methodName)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD, className, methodName);
		}
		
		getInstance().getEventAgent();
		if( instance.eventAgent != null ) {
			instance.eventAgent.finishIIOPServerRequest();
		}
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD);
		}
	}
	
	
	/**
	 * This method is added to indicate an exception for a request at the Client interceptor.
	 */
	void receive_exception( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "receive_exception(Object ri)";

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}
		handleReceiveReply( (ClientRequestInfo) ri, edgeOrNestedRequest );

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}

	}

	/**
	 * This method is invoke when a implementation fails to send the reply at the Client interceptor.
	 */
	public void receive_other( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "receive_other(Object ri)";

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}
		handleReceiveReply( (ClientRequestInfo) ri, edgeOrNestedRequest );

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}

	}

	/**
	 * This method is invoked by the client interceptor when a reply
	 * is received.
	 */
	public void receive_reply( Object ri, byte edgeOrNestedRequest ) {

		final String METHOD = "receive_reply(Object ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		handleReceiveReply( (ClientRequestInfo) ri, edgeOrNestedRequest );

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}

	}

	/**
	 * This is the first method which is invoked by the Client interceptor during the communication 
	 * with the Server. It attaches the GPS token to the request as a service context.
	 */
	public void send_request( Object requestInfo, byte edgeOrNestedRequest ) {

		final String METHOD = "send_request(Object requestInfo)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,requestInfo,new Byte(edgeOrNestedRequest));
		}

		try {
			ClientRequestInfo ri = (ClientRequestInfo) requestInfo;
			String methodName = getMethodName( ri, "send_request" );

			/*
			 * Set the correlator only when the send_request is invoked. This will propagate the 
			 * token to the server. The correlator is appended as the service context which the server
			 * intercepts.
			 */
			if( ( edgeOrNestedRequest == 2 ) && isProbeEnabled() && !ignoreRequest(methodName)) {

				ObjectImpl objImpl = (ObjectImpl) ri.effective_target();
				byte[] gpsToken = null;
				if( !objImpl._is_local() ) {
					// The per-thread entered flag makes a nested outgoing call on the same thread
					// reuse the stored token rather than fetch a new one and start a second GPS
					// invoke request. It is cleared only in handleReceiveReply.
					if( token.isEntered() == false ) {
						/**
						 * Added for creating the probe for a Client request.
						 */
						if(ProbeUtils.isL2Enabled_)
							beforeIIOPClientRequest("ClientRequestInterceptor",methodName);
						
						getEventAgent();

						// The GPS invoke request starts only when the event agent reports pending
						// requests. The per-thread pending count records that, so that
						// handleReceiveReply, or the missing-token path below, ends exactly the
						// requests started here.
						if( eventAgent != null && eventAgent.getNumPendingRequests() > 0) {
							eventAgent.startGpsInvokeRequest();
							setGpsEventPending(true);
						}

						gpsToken = CommandAgent.getGpsToken();
						// The token is stored for the thread even when it is null, so a nested
						// call on this thread can read back null.
						setThreadToken( gpsToken );
						if( gpsToken == null ) {
							TRC_LOGGER.exception( LogLevel.ERROR, this,METHOD,
									new Exception("Can not get GPS token from native side") );
							if( eventAgent != null && isGpsEventPending()) {
								eventAgent.endGpsInvokeRequest();
								setGpsEventPending(false);
							}
							if(ProbeUtils.isL2Enabled_)
								afterIIOPClientRequest("ClientRequestInterceptor",methodName);
						} else {
							ServiceContext sc = new ServiceContext( IBM_TIVOLI_MGR_FOR_WEBSPHERE, gpsToken );
							if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
								TRC_LOGGER.log(LogLevel.DEBUG_MAX,this, METHOD,new Integer(getTokenInt( gpsToken )));
							}
							ri.add_request_service_context( sc, true );

							/*Mark that a request has been sent on this thread.
							*/
							token.entered();
							/**
							 * Create the corresponding TT stage for the outgoing request
							 * if the TT API is enabled.
							 */
							locateProbeUtilsServiceProvider();
							if( (probeUtils != null) && (probeUtils.isTTAPIEnabled()) )
							{
								probeUtils.generateIIOPClientOutBoundStart(true, "ClientRequestInterceptor",
																		   methodName,	gpsToken); 
							}
						}

					}
					else {
						gpsToken = getThreadToken();
					}

				}

			}
		}
		catch( Exception e ) {
			TRC_LOGGER.exception( LogLevel.ERROR, this,METHOD, e );
		}

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}

	}

	/**
	 * This methods retrieves the service context at the server. This ServiceContext
	 * is set at the Client side as a part of ServiceContext.
	 */
	public void receive_request_service_contexts( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "receive_request_service_contexts(Object ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		handleReceiveRequest( (ServerRequestInfo) ri, edgeOrNestedRequest );

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,this, METHOD);
		}
	}

	/**
	 * This method is invoked when the server raises exception.
	 * It is handled from the Server interceptor
	 * in this case similar to send_reply.
	 **/
	public void send_exception( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "send_exception(Object ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		handleSendReply( (ServerRequestInfo) ri, edgeOrNestedRequest );
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}

	/**
	 * This method is invoked when the server fails to send the response to the Client.
	 * It is handled from the Server interceptor
	 * in this case similar to send_reply.
	 **/
	public void send_other( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "send_other(Object ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		handleSendReply( (ServerRequestInfo) ri, edgeOrNestedRequest );
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}

	/**
	 * This method is called by the Server interceptor. This is usually invoked when 
	 * the Server finishes processing the request and is about to send the processed
	 * response back to the Client.
	 **/
	public void send_reply( Object ri, byte edgeOrNestedRequest ) {
		final String METHOD = "send_reply(Object ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		handleSendReply((ServerRequestInfo) ri, edgeOrNestedRequest );
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}
	
	
	/**
	 * Starts an IIOP client request at the event agent.
	 */
	public static void beforeIIOPClientRequest(String className, String methodName) {
		final String METHOD = "beforeIIOPClientRequest(String className,String methodName)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD, className, methodName);
		}
		
		getInstance().getEventAgent();
		if( instance.eventAgent != null ) {
			instance.eventAgent.startIIOPClientRequest(className, methodName);
		}
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD);
		}
	}
	
	
	/**
	 * Finishes the IIOP client request at the event agent.
	 */
	public static void afterIIOPClientRequest(String className, String methodName) {
		final String METHOD = "afterIIOPClientRequest(String className,String methodName)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD, className, methodName);
		}
		
		getInstance().getEventAgent();
		if( instance.eventAgent != null ) {
			instance.eventAgent.finishIIOPClientRequest();
			
		}
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,OrbInterceptorListener.class, METHOD);
		}
	}
	
	/**
	 * This method handles the receive_request_service_context. It is called when the Client has invoked
	 * the server and this method retrieves the service context and connects the GPS request.
	 **/
	private void handleReceiveRequest(ServerRequestInfo ri,
			byte edgeOrNestedRequest) {
		final String METHOD = "handleReceiveRequest(ServerRequestInfo ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}
		String methodName = getMethodName( ri, "receive_request_service_contexts" );
		if( isProbeEnabled() && !ignoreRequest(methodName)) {
			try {
				ServiceContext sc = ri.get_request_service_context( IBM_TIVOLI_MGR_FOR_WEBSPHERE );
				// Requests without this service context, or with an empty one, are not connected;
				// those cases are only traced. A missing context usually makes the ORB throw, and
				// the catch below just logs it at DEBUG_MID.
				if( ( sc.context_data != null )
						&& ( sc.context_data.length > 0 ) ) {

					if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
									   new Integer(getTokenInt( sc.context_data )) );
					}
					// A value of 1 for edgeOrNestedRequest starts a server request at the event
					// agent even when L2 is off. handleSendReply uses the same condition to finish
					// it, so the two have to stay matched.
					if(ProbeUtils.isL2Enabled_ || edgeOrNestedRequest == 1 ){
						beforeIIOP_ServerRequest("ServerRequestInterceptor",methodName);
					}
					
					CommandAgent.connectGpsRequest( getTokenInt( sc.context_data ) );
					locateProbeUtilsServiceProvider();
					if( (probeUtils != null) && (probeUtils.isTTAPIEnabled()) )
					{
						probeUtils.generateIIOPServerInBoundStart(true, "ServerRequestInterceptor",
																  methodName, sc.context_data); 
					}
				}
				else if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ){
					TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
							"Service Context Not Set" );
				}

			} catch( Exception e ) {
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ){
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, METHOD, e);
				}

			}

		}
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}

	/**
	 * This methods ends the request which has been started at the retrieval of
	 * the client info.
	 */
	private void handleSendReply(ServerRequestInfo ri, byte edgeOrNestedRequest) 
	{
		final String METHOD = "handleSendReply(ServerRequestInfo ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri,new Byte(edgeOrNestedRequest));
		}

		String methodName = getMethodName(ri, "send_reply");
		if( isProbeEnabled() && !ignoreRequest(methodName)) {
			try {
				ServiceContext sc = ri.get_request_service_context( IBM_TIVOLI_MGR_FOR_WEBSPHERE );
				// With no token there is nothing to complete. This return skips the exit trace at
				// the end of the method.
				if( ( sc.context_data == null )
						|| ( sc.context_data.length == 0 ) ) {
					if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
						TRC_LOGGER.log(LogLevel.DEBUG_MAX,this, METHOD,"service context not set");
					}
					return;
				}

				byte[] GPSToken = sc.context_data;
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
					TRC_LOGGER.log(LogLevel.DEBUG_MAX,this, METHOD,new Integer(getTokenInt( GPSToken )));
				}
				
				// The context bytes are folded to the same int that handleReceiveRequest passed to
				// connectGpsRequest, so connect and complete refer to the same GPS request.
				CommandAgent.completeGpsRequest( getTokenInt( GPSToken ) );
				if(ProbeUtils.isL2Enabled_ || edgeOrNestedRequest == 1)	
					afterIIOP_ServerRequest("ServerRequestInterceptor",methodName);
				locateProbeUtilsServiceProvider();
				if( (probeUtils != null) && (probeUtils.isTTAPIEnabled()) )
				{
					probeUtils.generateIIOPServerOutBoundEnd(true, "ServerRequestInterceptor",
															 methodName, GPSToken); 
				}			
			}
			catch( Exception e ) {
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ){
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, METHOD, e);
				}
			}

		}
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
	}

	/**
	 * This methods handles the reply, exception and other messages as part of Client
	 * receive_reply.
	 */
	private void handleReceiveReply( ClientRequestInfo ri, byte edgeOrNestedRequest ) {

		final String METHOD = "handleReceiveReply(ClientRequestInfo ri)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, METHOD,ri);
		}
		String methodName = getMethodName( ri, "receive_reply" );
		/**
		 * Unlike the send_request we do not check here whether the 
		 * request is treated as a collocated call. We already take care
		 * of this when sending the request.
		 **/
		if( ( edgeOrNestedRequest == 2 ) && isProbeEnabled() && !ignoreRequest(methodName) && token.isEntered() ) {
			try {
				// The flag is released before the rest of the work, so an exception further down
				// still leaves the thread ready for its next request.
				token.release();
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
					ServiceContext sc = ri.get_request_service_context( IBM_TIVOLI_MGR_FOR_WEBSPHERE );
					TRC_LOGGER.log(LogLevel.DEBUG_MAX,this, METHOD,
							new Integer(getTokenInt( sc.context_data )));

					// This compares the token the native side returns now with the one that went
					// out on the request; a mismatch is only logged, and the check runs only at
					// DEBUG_MAX.
					if(getTokenInt(CommandAgent.getGpsToken())!=getTokenInt( sc.context_data ))
						TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, 
											 new Exception("unexpected result happens during instrumenting RMI/IIOP"));
				}

				getEventAgent();

				if( eventAgent != null && isGpsEventPending()) {
					eventAgent.endGpsInvokeRequest();
					setGpsEventPending(false);
				}

				/**
				 * Forward the client event to the TT stage if the
				 * TT API is enabled.
				 */

				locateProbeUtilsServiceProvider();
				if( (probeUtils != null) && (probeUtils.isTTAPIEnabled()) )
				{
					ServiceContext sc = ri.get_request_service_context( IBM_TIVOLI_MGR_FOR_WEBSPHERE );
					if( sc.context_data != null)
						probeUtils.generateIIOPClientInBoundEnd(true, "ClientRequestInterceptor", methodName, sc.context_data); 						
				}

				if(ProbeUtils.isL2Enabled_)
					afterIIOPClientRequest("ClientRequestInterceptor",methodName);

			} catch( Exception e ) {
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ){
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, METHOD, e);
				}
			}

		}
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) ){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, METHOD);
		}
		
		
	}

	private String getMethodName( RequestInfo ri, String defaultName ) {
		String methodName = defaultName;
		if( ri!=null ) {
			String op = ri.operation();
			// The generic "invoke" name and an empty name fall back to defaultName, so the filters
			// see a usable operation. The comparison ignores case, unlike the filter list.
			if( ( op != null ) && !op.equalsIgnoreCase( "invoke" )  && !op.equalsIgnoreCase("") ) {
				methodName = op;
			}
		}
		return methodName;
	}

	private void setThreadToken( byte[] token ) {
		threadStore.set( token );
	}

	private byte[] getThreadToken() {
		Object token = threadStore.get();
		if( !( token instanceof byte[] ) ) {
			return null;
		}
		return (byte[]) token;

	}

	/**
	 * The provider is cached after the first lookup that returns non-null; a null result is
	 * retried on the next call.
	 */
	private IEventAgentServiceProvider getEventAgent() {
		if( eventAgent == null ){
			eventAgent = (IEventAgentServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName());
		}
		return eventAgent;
	}

	/**
	 * Count up on start and down on end. When the count drops to 0 or below, the entry is removed,
	 * so isGpsEventPending reports false. Decrementing with no entry has no effect.
	 */
	private void setGpsEventPending( boolean isEventPending ) {
		GPSEventPendingCount b = (GPSEventPendingCount) gpsEndEventPending.get();
		if( b == null && isEventPending ) {
			b = new GPSEventPendingCount();
			gpsEndEventPending.set(b);
		}

		if( b != null ){
			if( isEventPending ) {
				b.pendingCount++;
			}
			else {
				b.pendingCount--;
				if( b.pendingCount <= 0 ) {
					gpsEndEventPending.set( null );
				}
			}
		}

	}

	private boolean isGpsEventPending() {
		boolean bReturn = false;
		GPSEventPendingCount b = (GPSEventPendingCount) gpsEndEventPending.get();

		if( b != null )
			bReturn = b.pendingCount > 0;
		return bReturn;
	}

	/**
	 * This locates the IProbeUtils.
	 * @return IProbeUtilsServiceProvider
	 */
	private IProbeUtilsServiceProvider locateProbeUtilsServiceProvider()
	{
		final String methodName = "locateProbeUtilsServiceProvider()";
		
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this, methodName);
		}

		// A failed lookup is only traced, and the field stays null, so the next call retries.
		// Callers must check for null.
		if( probeUtils == null )
		{
			try
			{
				probeUtils = (IProbeUtilsServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IProbeUtilsServiceProvider.class.getName());
			}
			catch( Throwable t )
			{
				if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
				{
					TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, methodName, t);
				}
			}
		}

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this, methodName);
		}
		
		return probeUtils;
	}
	
	//Per-thread count of pending GPS invoke requests.
	private static class GPSEventPendingCount {
		int pendingCount;
	}

	/**
	 * Per-thread entered flag: 1 after send_request attached a token, 0 after handleReceiveReply
	 * released it.
	 */
	private class SerialNum {
		public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

		public static final String ID = "@(#)92 1.9 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/OrbInterceptorListener.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/18/09 12:35:07";

		private ThreadLocal serialNum = null;

		public SerialNum() {
			// Per-thread entered flag.
			serialNum = new OrbInterceptorListenerSerialNumClosure(this);
		}

		public boolean isEntered() {
			return get() != 0;
		}

		/**
		 * Unboxes whatever the closure holds for the current thread, so that closure must supply
		 * an Integer initial value for each thread.
		 */
		private int get() {
			return ( (Integer) serialNum.get() ).intValue();
		}

		public void entered() {
			serialNum.set( new Integer(1) );
		}

		public void release() {
			serialNum.set( new Integer(0) );
		}

	}
}
