/*
 * Instruments CORBA/IIOP calls as a portable interceptor that runs on both the client and the
 * server side of a request. On the client, send_request starts a request through the command
 * agent, marks the calling thread as entered and attaches the agent's 4-byte token as a service
 * context. Any of the three client reply callbacks then clears that mark and ends the request. On
 * the server, the token is read back from the same service context when contexts arrive, joined to
 * the agent by its integer value, and completed when the reply, exception or other outcome is
 * sent. Each handler first checks that the probe is enabled, and catches exceptions and only
 * traces them.
 */
package com.ibm.tivoli.itcam.dc.orbinterpretor;

import com.welnomex.command.CommandAgent;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.DomainManager;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Policy;
import org.omg.CORBA.Request;
import org.omg.CORBA.SetOverrideType;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.RequestInfo;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * One instance can serve many threads at once, so all per-call state lives in thread-locals: the
 * entered flag inside token and the outgoing token in threadStore.
 */
public class Interceptor implements ClientRequestInterceptor, ServerRequestInterceptor
{

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)50 1.2 ppe.probe_ws/src/java/com/welnomex/was/orbinterpretor/Interceptor.java, am_ppe.probe_ws, itcam61 5/8/06 18:57:19\n\n";
	public static final String MSGS_COMPONENT = "CYN.msg.datacollector.iiop.interceptor";
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector.iiop.interceptor";
	public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";
	public static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
	/**
	 * Every entry, exit and debug record goes to this logger, and callers test isLogging first so
	 * that argument objects such as Integer wrappers are only built when that level is on.
	 */
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Per-thread entered flag shared by send_request, which sets it, and handleReceiveReply, which
	 * clears it; the constructor assigns it once.
	 */
	private SerialNum token = null;

	private static byte[] BADTOKEN = { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };

	// Service context id used to carry the GPS token
	public static final int IBM_TIVOLI_MGR_FOR_WEBSPHERE = 1229081890;

	/**
	 * Holds, per thread, the token that send_request last obtained, so further requests made while
	 * the thread is entered send that same token instead of starting new ones.
	 */
	private ThreadLocal threadStore = new ThreadLocal();

	private void PrintDiagnoseInformation(RequestInfo ri)
	{
	}

	/*
	 * Temporary test code
	 */

	public static void main(String[] argv)
	{
		System.out.println(getTokenInt(null));

		byte[] BADTOKEN = new byte[] { 00, (byte) 0x0, (byte) 0x00, (byte) 0x80 };

		System.out.println(Integer.toHexString(getTokenInt(BADTOKEN)));
		System.out.println(getTokenInt(BADTOKEN));

	}

	/**
	 * Packs exactly four bytes into one int, most significant byte first; null or any other length
	 * yields 0.
	 */
	private static int getTokenInt(byte[] token)
	{
		int result = 0;
		byte[] gpsToken = new byte[4];

		// check the parameter
		if (token == null || (token != null && token.length != 4))
			return 0;

		// Each pass shifts the result left by a byte and ORs in the next byte, masked with 0xff so
		// sign extension cannot set the upper bits. For example {0x01,0x02,0x03,0x04} gives
		// 0x01020304 = 16909060, and {0x80,0x00,0x00,0x01} gives 0x80000001 = -2147483647.
		for (int i = 0; i < token.length; i++)
		{
			result <<= 8;
			result |= (token[i] & 0xff);
		}

		return result;
	}

	/**
	 * Checks that the probe class can be loaded before calling it, so a missing probe reads as
	 * disabled instead of failing the interception.
	 */
	private boolean isProbeEnabled()
	{
		try
		{
			Class.forName("com.welnomex.probe.ProbeSystem");
			return ProbeSystem.isProbeEnabled();
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Opens server-side tracking of the named operation on the current thread;
	 * handleReceiveRequest calls it, and afterIIOP_ServerRequest, called from handleSendReply,
	 * closes it.
	 */
	public static void beforeIIOP_ServerRequest(String className, String methodName)
	{

		final String METHOD = "beforeIIOP_ServerRequest(String className,String methodName)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		ThreadManager.startIIOPServerRequest(className, methodName);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

	}

	public static void afterIIOP_ServerRequest(String className, String methodName)
	{

		final String METHOD = "afterIIOP_ServerRequest(String className,String methodName)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		ThreadManager.finishIIOPServerRequest();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}	
	}

    
	  /**
	   * Each instance gets its own SerialNum, so the entered flag is per interceptor instance as
	   * well as per thread.
	   */
	  public Interceptor() {
        token = new SerialNum();
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptorOperations#receive_exception(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_exception(ClientRequestInfo ri) throws ForwardRequest
	{
		// A failed call still has to end the client request, so exceptions go through the same
		// handling as normal replies.
		final String METHOD = "receive_exception(ClientRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		handleReceiveReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptorOperations#receive_other(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_other(ClientRequestInfo ri) throws ForwardRequest
	{
		final String METHOD = "receive_other(ClientRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		// Other outcomes, such as one-way completion, close the request the same way replies do.
		handleReceiveReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptorOperations#receive_reply(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_reply(ClientRequestInfo ri)
	{
		// Normal completion: the shared handler releases the entered flag and ends the agent
		// request.
		final String METHOD = "receive_reply(ClientRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		handleReceiveReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptorOperations#send_poll(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void send_poll(ClientRequestInfo ri)
	{
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptorOperations#send_request(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void send_request(ClientRequestInfo ri) throws ForwardRequest
	{
		final String METHOD = "send_request(String className,String methodName)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, ri);
		}


		// The name is resolved before the probe check so that it is ready for
		// beforeIIOPClientRequest; an operation that is blank or "invoke" falls back to
		// "send_request".
		String methodName = getMethodName(ri, "send_request");

		try
		{

			if (!isProbeEnabled())
			{
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
					TRC_LOGGER.entry(LogLevel.DEBUG_MAX, Interceptor.class, METHOD, "Probe Not Enabled");
				}
				return;
			}


			// Operations named in the system property are skipped entirely, and the default list
			// applies when the property is unset. The value is split on bare commas without
			// trimming, so "create, remove" holds " remove", which never matches.
			String filters = System.getProperty("am.iiop.instrument.ignore.method", "create,remove,load,resolve_complete_info,getProperties");
			String[] filterMethods = filters.split(",");

			for (int i = 0; i < filterMethods.length; i++)
			{
				// The match is exact and case-sensitive against the raw operation name, not the
				// name that getMethodName resolves.
				if (ri.operation().equals(filterMethods[i]))
					return;
			}

			org.omg.CORBA.Object obj = ri.effective_target();
			// A target that is not an ObjectImpl throws ClassCastException here, which the catch
			// below traces at ERROR level before anything is started.
			ObjectImpl objImpl = (ObjectImpl) (obj);
			byte[] gpsToken = null;

			//if direct local call instrumentation is not needed
			if (objImpl._is_local())
			{
				// Colocated calls return before the entered flag or any context is touched, so no
				// agent request is started for them.
				return;
			}

			// Only the first outgoing call on a thread starts an agent request. While the flag is
			// set, later calls reuse the token stored for the thread.
			if (!token.isEntered()) {
				//call the request here
				beforeIIOPClientRequest("ClientRequestInterceptor", methodName);

				CommandAgent.startGpsRequest();
				// The flag is set as soon as the request has been started, so the reply handler
				// ends it even if no token is obtained or attaching the context fails.
				token.entered();
				// The token is fetched after startGpsRequest, so it belongs to the request just
				// started.
				gpsToken = CommandAgent.getGpsToken();

				// Stored so that calls made on this thread while it is entered carry the same
				// token.
				setThreadToken(gpsToken);
			}
			else
			{
				//get gps token from local thread store
				gpsToken = getThreadToken();
			}

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			    // At debug level this records a stack trace of the caller, showing which code path
			    // issued the IIOP call.
			    TRC_LOGGER.exception(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, new Exception("debug only"));
			}            
   
			if (gpsToken == null)
			{
				// Without a token the request stays started and marked entered; only the service
				// context is left off, and the reply handler still ends the request.
				TRC_LOGGER.exception(LogLevel.ERROR, Interceptor.class, METHOD, new Exception("Can not get GPS token from native side"));
			}
			else
			{
				// The context pairs the fixed service id with the raw 4-byte token; the server
				// side looks up the same id.
				ServiceContext sc = new ServiceContext(IBM_TIVOLI_MGR_FOR_WEBSPHERE, gpsToken);

				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, new Integer(getTokenInt(gpsToken)));
				}

				// Passing true replaces any context already added under this id instead of raising
				// an error for a duplicate.
				ri.add_request_service_context(sc, true);
			}

		}
		catch (Exception e)
		{
			// Any failure after the probe check is traced at ERROR and then swallowed, so the
			// outgoing call proceeds without the token.
			TRC_LOGGER.exception(LogLevel.ERROR, Interceptor.class, METHOD, e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.IOP.InterceptorOperations#destroy()
	 */
	public void destroy()
	{
	}

	/* (non-Javadoc)
	 * @see org.omg.IOP.InterceptorOperations#name()
	 */
	public String name()
	{
		// The ORB identifies the interceptor by this value, the fully qualified class name.
		return getClass().getName();
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_create_request(org.omg.CORBA.Context, java.lang.String, org.omg.CORBA.NVList, org.omg.CORBA.NamedValue, org.omg.CORBA.ExceptionList, org.omg.CORBA.ContextList)
	 */
	public org.omg.CORBA.Request _create_request(
		Context ctx,
		String operation,
		NVList arg_list,
		NamedValue result,
		ExceptionList exlist,
		ContextList ctxlist)
	{
		// These org.omg.CORBA.Object-style methods hold no state and return null, false or 0.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_create_request(org.omg.CORBA.Context, java.lang.String, org.omg.CORBA.NVList, org.omg.CORBA.NamedValue)
	 */
	public org.omg.CORBA.Request _create_request(
		Context ctx,
		String operation,
		NVList arg_list,
		NamedValue result)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_duplicate()
	 */
	public org.omg.CORBA.Object _duplicate()
	{
		// Returns a new instance with its own thread-local flag, not shared with this one.
		return new Interceptor();
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_get_domain_managers()
	 */
	public DomainManager[] _get_domain_managers()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_get_interface_def()
	 */
	public org.omg.CORBA.Object _get_interface_def()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_get_policy(int)
	 */
	public Policy _get_policy(int policy_type)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_hash(int)
	 */
	public int _hash(int maximum)
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_is_a(java.lang.String)
	 */
	public boolean _is_a(String repositoryIdentifer)
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_is_equivalent(org.omg.CORBA.Object)
	 */
	public boolean _is_equivalent(org.omg.CORBA.Object otherObject)
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_non_existent()
	 */
	public boolean _non_existent()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_release()
	 */
	public void _release()
	{
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_request(java.lang.String)
	 */
	public Request _request(String operation)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.CORBA.ObjectOperations#_set_policy_override(org.omg.CORBA.Policy[], org.omg.CORBA.SetOverrideType)
	 */
	public org.omg.CORBA.Object _set_policy_override(
		Policy[] policies,
		SetOverrideType setAdd)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptorOperations#receive_request_service_contexts(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void receive_request_service_contexts(ServerRequestInfo ri) throws ForwardRequest
	{
		final String METHOD = "receive_request_service_contexts(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		// Server tracking starts at the earliest server interception point, where request service
		// contexts are first available; receive_request adds nothing.
		handleReceiveRequest(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	public void receive_request(ServerRequestInfo ri) throws ForwardRequest
	{
		//do nothing now
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptorOperations#send_exception(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_exception(ServerRequestInfo ri) throws ForwardRequest
	{
		final String METHOD = "send_exception(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		// Exceptions and other outcomes complete the server request the same way a normal reply
		// does.
		handleSendReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptorOperations#send_other(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_other(ServerRequestInfo ri) throws ForwardRequest
	{
		final String METHOD = "send_other(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		handleSendReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptorOperations#send_reply(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_reply(ServerRequestInfo ri)
	{
		final String METHOD = "send_reply(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		handleSendReply(ri);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	/**
	 * More wrapper methods dealing with specific IIOP invocations 
	 */

	public static void beforeIIOPClientRequest(String className, String methodName)
	{
		final String METHOD = "beforeIIOPClientRequest(String className,String methodName)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		// Opens client-side tracking on the current thread; afterIIOPClientRequest, called from
		// handleReceiveReply, closes it.
		ThreadManager.startIIOPClientRequest(className, methodName);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	public static void afterIIOPClientRequest(String classname, String methodname)
	{
		final String METHOD = "afterIIOPClientRequest(String classname,String methodname)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		// The class and method names are not passed on; the ThreadManager call takes no arguments.
		ThreadManager.finishIIOPClientRequest();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	//Common handling codes for all receive_what_your_name requests

	private void handleReceiveRequest(ServerRequestInfo ri)
	{
		final String METHOD = "handleReceiveRequest(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		if (!isProbeEnabled())
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, Interceptor.class, METHOD, "Probe Not Enabled");
			}
			return;
		}

		try
		{

			// If the request carries no context under this id, this call throws, and the catch
			// below only traces it at debug level, so untagged requests go unmeasured.
			ServiceContext sc = ri.get_request_service_context(IBM_TIVOLI_MGR_FOR_WEBSPHERE);

			// Tracking starts only when the context has data; an empty context is traced and
			// ignored.
			if (sc.context_data != null && sc.context_data.length > 0)
			{
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, new Integer(getTokenInt(sc.context_data)));
				}

				String methodName = getMethodName(ri, "receive_request_service_contexts");
				// Thread tracking is opened before the agent joins the client's request, which is
				// the reverse of the closing order in handleSendReply.
				beforeIIOP_ServerRequest("ServerRequestInterceptor", methodName);

				// The agent gets the token as an int built by getTokenInt; a context longer or
				// shorter than four bytes arrives as 0.
				CommandAgent.connectGpsRequest(getTokenInt(sc.context_data));
			}
			else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, Interceptor.class, METHOD, "Service Context Not Set");
			}

		}
		catch (Exception e)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, e);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}
	}

	private void handleSendReply(ServerRequestInfo ri)
	{
		final String METHOD = "handleSendReply(ServerRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		}

		if (!isProbeEnabled())
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, Interceptor.class, METHOD, "Probe Not Enabled");
			}
			return;
		}

		try
		{
			// The same lookup as in handleReceiveRequest, so a reply is only completed when its
			// request carried a context with data.
			ServiceContext sc = ri.get_request_service_context(IBM_TIVOLI_MGR_FOR_WEBSPHERE);

			if (sc.context_data == null || (sc.context_data != null && sc.context_data.length == 0))
			{
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
					TRC_LOGGER.entry(LogLevel.DEBUG_MAX, Interceptor.class, METHOD, "service context not set");
				}
				return;
			}
			//entered, do the corresponding call

			byte[] GPSToken = sc.context_data;

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, new Integer(getTokenInt(GPSToken)));
			}

			// The agent request is completed before thread tracking is closed, reversing the
			// opening order.
			CommandAgent.completeGpsRequest(getTokenInt(GPSToken));

			// The default "send_reply" also names exception and other outcomes when the operation
			// is blank or "invoke".
			String methodName = getMethodName(ri, "send_reply");

			afterIIOP_ServerRequest("ServerRequestInterceptor", methodName);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
			}
		}
		catch (Exception e)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, e);
			}
		}
	}

	private void handleReceiveReply(ClientRequestInfo ri)
	{
		final String METHOD = "handleReceiveReply(ClientRequestInfo ri)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
		} 

		if (!isProbeEnabled())
		{
			return;
		}

		try
		{
			// The flag is unset when send_request returned early (probe off, filtered operation,
			// local target), so those replies end nothing.
			if (!token.isEntered())
				return;
			// The flag is cleared first, so an exception further down still leaves the thread
			// ready to start a fresh request on its next call.
			token.release();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				// At debug level this compares the token the agent now reports with the one sent;
				// a difference is traced as an error, but processing continues.
				ServiceContext sc = ri.get_request_service_context(IBM_TIVOLI_MGR_FOR_WEBSPHERE);
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, new Integer(getTokenInt(sc.context_data)));			
				if(getTokenInt(CommandAgent.getGpsToken()) != getTokenInt(sc.context_data)) {
		            TRC_LOGGER.exception(LogLevel.ERROR, Interceptor.class, METHOD, new Exception("unexpected result happens during instrumenting RMI/IIOP"));
				}
			}

			//send end request to native side
			CommandAgent.endGpsRequest();

			// The default "receive_reply" also names exception and other outcomes.
			String methodName = getMethodName(ri, "receive_reply");
			// Closes the client tracking that beforeIIOPClientRequest opened in send_request.
			afterIIOPClientRequest("ClientRequestInterceptor", methodName);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, Interceptor.class, METHOD);
			}
		}
		catch (Exception e)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, Interceptor.class, METHOD, e);
			}
		}
	} 

	/**
	 * Returns the operation unless it is null, empty or "invoke" in any letter case; for example
	 * "getBalance" gives "getBalance", and "INVOKE" gives defaultName.
	 */
	private String getMethodName(RequestInfo ri, String defaultName) {
		String methodName = defaultName;
		if(ri != null) {
			String op = ri.operation();
			if (op != null && !op.equalsIgnoreCase("invoke") && !op.equalsIgnoreCase("")) {
				methodName = op;
			}
		}
		return methodName;
	}

	//thread token manipulation

	/**
	 * simply set thread store object to the given byte token
	 * @param token
	 */
	private void setThreadToken(byte[] token)
	{

		// Overwrites any earlier value for this thread, including with null when the agent
		// returned no token.
		threadStore.set(token);

	}

	/**
	 * get thread token object from thread store
	 * @return byte token
	 */
	private byte[] getThreadToken()
	{

		Object token = threadStore.get();

		// A thread that never stored a token reads null here, since instanceof is false for null.
		if (!(token instanceof byte[]))
			return null;

		return (byte[])token;

	}

	/**
	 * Per-thread flag where 0 means the thread has no open client request and 1 means one is open.
	 */
	private class SerialNum
	{

		private ThreadLocal serialNum = null;

		public SerialNum()
		{

			serialNum = new ThreadLocal()
			{

				// Each thread starts at 0, so a thread's first call reads as not entered.
				protected Object initialValue()
				{
					return new Integer(0);
				}
			};
		}

		public boolean isEntered()
		{
			// Any nonzero value counts as entered, though only 1 is ever stored.
			return get() != 0;
		}

		private int get()
		{

			return ((Integer) serialNum.get()).intValue();
		}

		public void entered()
		{

			// Sets the flag to 1 rather than counting, so repeated calls still need only one
			// release.
			serialNum.set(new Integer(1));
		}

		public void release()
		{

			// Back to 0, the same state as a thread that was never entered.
			serialNum.set(new Integer(0));
		}
	}

}
