package com.welnomex.command.http;

import com.welnomex.command.RequestInfo;
import com.welnomex.mapper.MappedRequest;
import com.welnomex.mapper.RequestMapper;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpHelperImpl implements IHttpHelper {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n5724-L62\n\n(C) Copyright Acme Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)91 1.13.2.8 itcam.dc/ppe.probe/java/com/welnomex/command/http/HttpHelperImpl.java, itcam.dc-ppe.probe, itcam_wr_71 1/5/09 10:43:31\n\n";

	public static final String ID = "@(#)91 1.13.2.12 itcam.dc/ppe.probe/java/com/welnomex/command/http/HttpHelperImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/11/10 16:56:59";

	public static final String MAINT = "@(#) PK70167, 190845, 191736 191467.1 193366 193358 191467.2 196276 193671 202736 208071";

	// Message and Trace loggers
	public static final String MSGS_COMPONENT = "CYN.msg.datacollector";
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
	public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

	public static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
	public static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);

	public static final String HTTP_HELPER_IMPL_CLASS = "com.tivoli.itcam.httpHelperClassName";

	/**
	 * Read once when the class loads, so later changes to the trace level do not affect the
	 * DEBUG_MAX checks that use this flag.
	 */
	private static boolean isTraceLoggingEnabled_ = TRC_LOGGER
			.isLogging(LogLevel.DEBUG_MAX);

	private Map weakMapActiveSessions = null;
	private Map weakMapSessionUserNames = null;
	SessionDetailsList details = null;
	int MAX_RETURNED_SESSIONS = 500;

	private String uidSource_ = null;
	private String uidAttName_ = null;

	private RequestMapper requestMapper = null;

	// singleton impl instance
	private static volatile IHttpHelper theOneAndOnly = null;

	private volatile int numberLiveSessions = 0;

	/**
	 * Indicates if we are running on a WebSphere platform
	 */
	private boolean isWebSpherePlatform;

	/**
	 * Indicates if we should use the session count calculated by our WebSphere
	 * Session Count aspect. Default is <code>true</code>.
	 */
	private boolean shouldUseAspectSessionCounting;

	/**
	 * indicates if we should compare old and new session ids in
	 * <code>registerHttpSession</code>. The default is <code>false</code>.
	 */
	private boolean shouldCheckSessionId;

	public static IHttpHelper getInstance() {
		final String METHOD = "getInstance()"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,
					"com.welnomex.command.http.HttpHelperImpl", METHOD);
		}

		if (theOneAndOnly == null) {
			// The system property can name a replacement implementation class; without it this
			// class is used. It must have a public no-argument constructor and implement
			// IHttpHelper.
			String helpClassName = System
					.getProperty(HttpHelperImpl.HTTP_HELPER_IMPL_CLASS);

			if (helpClassName == null) {
				helpClassName = "com.welnomex.command.http.HttpHelperImpl";
			}

			// The lock object is the class of this implementation, whatever class the property
			// names.
			synchronized (HttpHelperImpl.class) {
				// Second check under the class lock: two threads can both pass the unlocked null
				// test, and only the first to take the lock creates the instance. If the named
				// class fails to load or cast, the error is only traced and the field stays null,
				// so callers can get null and a later call tries again.
				if (theOneAndOnly == null) {
					try {
						theOneAndOnly = (IHttpHelper) Class.forName(
								helpClassName).newInstance();
					} catch (Exception e) {
						TRC_LOGGER
								.exception(LogLevel.ERROR,
										"com.welnomex.command.http.HttpHelperImpl",
										METHOD, e);
					}
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,
					"com.welnomex.command.http.HttpHelperImpl", METHOD);
		}

		return theOneAndOnly;
	}

	public HttpHelperImpl() {
		final String METHOD = "HttpHelperImpl()"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		// The com.welnomex property names win over the older am.gpe names. Both the source and the
		// attribute name must be set, or getUserId falls back to getRemoteUser.
		uidSource_ = System
				.getProperty("com.welnomex.mapper.http.userid.source");

		if (uidSource_ == null) {
			uidSource_ = System
					.getProperty("am.gpe.mapper.http.userid.source");
		}

		uidAttName_ = System
				.getProperty("com.welnomex.mapper.http.userid.attributename");

		if (uidAttName_ == null) {
			uidAttName_ = System
					.getProperty("am.gpe.mapper.http.userid.attributename");
		}

		// Both maps hold their sessions weakly, so tracked sessions can still be collected and
		// entries vanish without removal. The synchronized wrappers guard single calls only;
		// iteration locks the map object itself.
		weakMapActiveSessions = Collections
				.synchronizedMap(new WeakHashMap());
		weakMapSessionUserNames = Collections
				.synchronizedMap(new WeakHashMap());
		setupRequestMapper();

		details = new SessionDetailsList();
		numberLiveSessions = 0;

		String platform = System
				.getProperty("appserver.platform");
		// The match ignores case and looks for a substring, so any platform value that contains
		// "was" but not "wasce" counts as WebSphere.
		if ((platform != null)
				&& (platform.toLowerCase().indexOf("was") != -1)
				&& (platform.toLowerCase()
						.indexOf("wasce") == -1)) {
			this.isWebSpherePlatform = true;
		} else {
			this.isWebSpherePlatform = false;
		}

		// Aspect counting is on unless the property is set to something other than "true".
		String aspectSessionCounting = System
				.getProperty(
						"com.ibm.tivoli.itcam.toolkit.ai.enablesessioncount",
						"true");
		if (aspectSessionCounting
				.equalsIgnoreCase("true")) {
			this.shouldUseAspectSessionCounting = true;

			TRC_LOGGER
					.log(LogLevel.INFO, this, METHOD,
							"Use Aspect for session counting at L1.");
		} else {
			this.shouldUseAspectSessionCounting = false;

			TRC_LOGGER
					.log(LogLevel.INFO, this, METHOD,
							"Do not use Aspect for session counting at L1.");
		}

		final String checkSessionId = System
				.getProperty("com.ibm.tivoli.itcam.toolkit.ai.checksessionid");
		if ((checkSessionId != null)
				&& ("true"
						.equalsIgnoreCase(checkSessionId))) {
			this.shouldCheckSessionId = true;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	/**
	 * Retrieves the session associated with the current servlet request
	 * 
	 * It is assumed that this method is being invoked on the same thread as the
	 * servlet request being processed.
	 * 
	 * @param request
	 *            the current Http servlet request
	 * @return the requests session or null if no session has been created
	 */
	protected HttpSession getRequestSession(HttpServletRequest request) {
		final String METHOD = "getRequestSession(HttpServletRequest request)"; //$NON-NLS-1$
		HttpSession result;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, request);
		}

		// do not create a session for request if it is not already done
		result = request.getSession(false);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}

		return result;
	}

	/**
	 * Retrieves the session associated with the current servlet request.
	 * 
	 * This MUST be invoked on the same thread as the servlet request being
	 * processed.
	 * 
	 * @param request
	 *            the current Http servlet request
	 * @return the requests session or null if no session has been created
	 */
	protected HttpSession getRequestSessionSameThread(HttpServletRequest request) {
		final String METHOD = "getRequestSessionSameThread(HttpServletRequest request)"; //$NON-NLS-1$
		HttpSession result;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, request);
		}

		// do not create a session for request if it is not already done
		result = request.getSession(false);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}

		return result;
	}

	/**
	 * Retrieves the RequestInfo associated with the specified threadid.
	 * 
	 * @param thread_id
	 *            the current thread id
	 * @return the requests info
	 */
	public RequestInfo getRequestInfo(int thread_id) {
		final String METHOD = "getRequestInfo"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, new Integer(
					thread_id));
		}

		// see if we have the data we need
		ThreadManager.ThreadData thrData = ThreadManager.getThreadData(thread_id);

		Object reqObj = null;
		HttpServletRequest req = null;

		if (thrData != null) {
			reqObj = thrData.request_;
		}

		RequestInfo ri = null;
		try {
			req = (HttpServletRequest) reqObj;
		} catch (Exception cce) {
			// ignore cast exception, will check null after cast
		}

		try {
			if (req != null) {
				// Place the request information into a RequestInfo
				// object.
				String reqURL = ""; //$NON-NLS-1$
				HttpSession session = null;
				try {
					// While the security filter is on, the query string is left out of both the
					// URL and the query field, and cookies are not gathered.
					String query = ProbeUtils.isSecurityFilterOn() ? null : req
							.getQueryString();
					String requri = null;
					try {
						requri = req.getRequestURI();
					} catch (Exception ex) {
					}
					if (requri != null) {
						reqURL = req.getScheme()
								+ "://" + req.getServerName() + ":" + req.getServerPort() + requri + (query != null ? "?" + query : ""); //$NON-NLS-1$
					} else {
						reqURL = req.getScheme()
								+ "://" + req.getServerName() + ":" + req.getServerPort() + (query != null ? "?" + query : ""); //$NON-NLS-1$
					}

					// If building the URL throws, the session is not read here; the catch block
					// below tries the thread's context object instead.
					session = getRequestSession(req);
				} catch (Exception exc) {
					// fall back to the session of the thread's context
					// object, looked up reflectively

					Object context = thrData.context_;

					if (context != null) {
						try {
							// The context is invoked by reflection through getSession(boolean)
							// with false, so no new session is created. Any failure leaves session
							// null and is logged only at the level set below.
							Method meth = context.getClass().getMethod(
									"getSession", new Class[] { Boolean.TYPE });

							session = (HttpSession) meth.invoke(context,
									new Object[] { new Boolean(false) });

						} catch (Exception ex) {
						}
					}

					if (session == null) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							// consume and ignore the exception...
							TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this,
									"getRequestInfo", exc); //$NON-NLS-1$
						}
						if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
							MSG_LOGGER.message(LogLevel.INFO, this,
									"getRequestInfo", //$NON-NLS-1$
									"CYND4063I", //$NON-NLS-1$
									exc);
						}
					}
				}

				ri = new RequestInfo();

				ri.setRequestRemoteAddr(req.getRemoteAddr());

				ri.setRequestRemoteHost(req.getRemoteHost());

				ri.setRequestURL(reqURL);

				String queryStr = ProbeUtils.isSecurityFilterOn() ? null : req
						.getQueryString();
				ri.setRequestQueryString(queryStr);

				ri.setRequestMethod(req.getMethod());

				if (req != null) {
					String userid = this.getUserId(req);
					// The thread's stored user id is used only when the request yields none. The
					// result is never null; it falls back to the empty string.
					if ((userid == null || userid.length() == 0)
							&& (thrData != null)) {
						userid = thrData.userID_;
					}
					if (userid == null) {
						userid = "";
					}
					ri.setUserName(userid);
				}
				Enumeration e = req.getAttributeNames();
				while (e.hasMoreElements()) {
					String attrname = (String) e.nextElement();
					Object attrobj = req.getAttribute(attrname);

					// only handle known data types, we have no serialized
					// fidelity concerns here
					if (attrobj != null) {
						if (attrobj instanceof Integer) {
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof Short) {
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof Long) {
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof Double) {
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof Float) {
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof Number) {
							// last ditch effort to get numeric type
							ri.setRequestAttribute(attrname, attrobj);
						} else if (attrobj instanceof String) {
							ri.setRequestAttribute(attrname, attrobj);
						} else {
							// will get the unknown data types as String format
							// instead of the real value type
							ri.setRequestAttribute(attrname, attrobj.toString());
						}
					}
				}

				// handle cookies
				Cookie[] cookies = ProbeUtils.isSecurityFilterOn() ? null : req
						.getCookies();
				if (cookies != null) {
					for (int i = 0; i < cookies.length; i++) {
						ri.setCookie(cookies[i].getPath(),
								cookies[i].getName(), cookies[i].getValue());
					}
				}

				// handle session
				if (session != null) {
					ri.setSessionId(session.getId());
					ri.setSessionCreationTime(session.getCreationTime());
					ri.setSessionLastAccessedTime(session
							.getLastAccessedTime());
					ri.setSessionMaxInactiveInterval(session
							.getMaxInactiveInterval());
					Hashtable serializableObjs = new Hashtable();
					e = SessionUtil.getAttributeNames(session);
					while (e != null && e.hasMoreElements()) {
						String attrname = (String) e.nextElement();
						Object attrobj = SessionUtil.getAttribute(session,
								attrname);
						if (attrobj != null) {
							// Make sure we check if the object is serializable
							// reference type! So we can calculate session size.
							if ((attrobj instanceof Serializable)
									|| (attrobj instanceof Externalizable)) {
								serializableObjs.put(attrname, attrobj);
							}
							// Note: here we only handle part of the possible
							// primitive value types (e.g. int, short, long...)
							// and String type value.
							// These unknown objects' value are regarded as
							// String format, but the real value object type is
							// missed.
							if (attrobj instanceof Integer) {
								ri.setSessionAttribute(attrname, attrobj);
							} else if (attrobj instanceof Short) {
								ri.setSessionAttribute(attrname, attrobj);
							} else if (attrobj instanceof Long) {
								ri.setSessionAttribute(attrname, attrobj);
							} else if (attrobj instanceof Double) {
								ri.setSessionAttribute(attrname, attrobj);
							} else if (attrobj instanceof Float) {
								ri.setSessionAttribute(attrname, attrobj);
							} else if (attrobj instanceof String) {
								ri.setSessionAttribute(attrname, attrobj);
							} else {
								// will get the unknown data types or
								// reference(complex type objects) as String
								// format instead of the real value type
								ri.setSessionAttribute(attrname,
										attrobj.toString());
							}
						}
					}
					// The size is the byte length of the serialized Hashtable, including stream
					// and table overhead, not just the sum of the values. An empty session still
					// gives a non-zero size.
					ri.setSessionSize(this.getSerialSize(serializableObjs));
				}
			}
		} catch (NullPointerException exc) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				// consume and ignore NullPointerException
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, "getRequestInfo", //$NON-NLS-1$
						exc);
			}
			ri = null;
		} catch (Exception e1) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getRequestInfo", //$NON-NLS-1$
					e1);
			ri = null; // invalid
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, ri);
		}
		return ri;
	}

	/**
	 * Records the session of the given request to update the count of active
	 * HTTP sessions in this instance
	 * 
	 * 
	 * @param httpservletrequest
	 *            the http servlet request
	 */
	public void registerHTTPSession(Object httpservletrequest) {
		final String methodName = "registerHTTPSession(Object httpservletrequest)"; //$NON-NLS-1$

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER
					.entry(LogLevel.DEBUG_MAX, this, methodName,
							httpservletrequest != null ? httpservletrequest
									.toString() : null);
		}

		// Below L2 on WebSphere, or when aspect counting is on, sessions are not tracked here at
		// all. The live count then comes from incrementSessionCount and decrementSessionCount.
		if (!ProbeUtils.isL2Enabled_
				&& (this.isWebSpherePlatform || this.shouldUseAspectSessionCounting)) {
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return;
		}

		try {
			HttpServletRequest request = null;

			try {
				request = (HttpServletRequest) httpservletrequest;
			} catch (Throwable t) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, methodName,
							t);
				}
			}

			if (request == null) {
				if (isTraceLoggingEnabled_) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}
				return;
			}

			// First, record the session in our WeakHashMap, if and only if:
			// (a) we have a session, & (b) it isn't already in our
			// WeakHashMap for some reason

			// do not create a session for request if it is not already done
			HttpSession session = request.getSession(false);

			// The containsKey test runs outside the lock, so two threads can both pass it for the
			// same session; the second put then overwrites the same key with the same id, so the
			// entry count is unchanged.
			if (session != null && !weakMapActiveSessions.containsKey(session)) {
				// Put the session's id & userName into a WeakHashMap, in case
				// we need to serialize the session later.
				String sessionId = session.getId();

				// add the session to the weak map
				synchronized (weakMapActiveSessions) {
					// With id checking on, an older session object that carries the same id is
					// dropped first. This keeps one entry per id even when the container hands out
					// a new session object for a reused id. Only the first match is removed.
					if (this.shouldCheckSessionId && (sessionId != null)) {
						// iterate through the weak map
						// checking for an existing session with the same id
						Iterator it = weakMapActiveSessions.entrySet()
								.iterator();
						while (it.hasNext()) {
							Map.Entry entry = (Map.Entry) it.next();
							String sid = (String) entry.getValue();
							if (sessionId.equals(sid)) {
								// found a match, delete the old entry
								it.remove();
								break;
							}
						}
					}

					weakMapActiveSessions.put(session, sessionId);
				}

				// The user name is stored in a second map under its own lock, so the two maps can
				// differ for a short time. The value may be the empty string when no user id is
				// found.
				String sessionUserName = this.getUserId(request);
				synchronized (weakMapSessionUserNames) {
					weakMapSessionUserNames.put(session, sessionUserName);
				}
			}
		} catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, t);
			}
		}

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}

	/**
	 * This method returns the number of "live" servlet HttpSessions.
	 * 
	 * @return the number of "live" servlet HttpSessions
	 */
	public int getLiveServletSessionCount() {
		final String methodName = "getLiveServletSessionCount()"; //$NON-NLS-1$

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// Set the return value by default to 0
		int numActiveSessions = 0;

		// In aspect mode the map is never read, even when it has entries, and the count is only
		// what the increment and decrement calls have left.
		if (this.shouldUseAspectSessionCounting) {
			numActiveSessions = this.numberLiveSessions;
		} else {
			// Make sure there is something in our active sessions WeakHashMap
			if (weakMapActiveSessions.isEmpty()) {
				// return "live" count of 0
				return numActiveSessions;
			}

			// Get the set of keys from our map of active sessions
			Set s = weakMapActiveSessions.keySet();

			// Step through each key, making sure the sessions are "live", by
			// trying to get the attributes, which will succeed on a
			// live session, but will fail on a session that has been
			// invalidated.
			synchronized (weakMapActiveSessions)  {
				Iterator i = s.iterator();
				HttpSession tempSession = null;

				// Keys whose sessions have been collected drop out of a WeakHashMap on their own.
				// An invalidated session that is still reachable throws IllegalStateException when
				// its attributes are read, so it is not counted.
				while (i.hasNext()) {
					tempSession = (HttpSession) i.next();

					if (tempSession != null) {
						try {
							Enumeration tmpEnum = SessionUtil
							.getAttributeNames(tempSession);
							if (tmpEnum != null) {
								// We have an Enumeration of attribute names,
								// and since this session is not weakly
								// referenced by virtue of it appearing in
								// keyset(), this must be a live
								// servlet session
								numActiveSessions++;
							}
						} catch (IllegalStateException ex) {
							// Do nothing, this just means the session that
							// was in our active sessions WeakHashMap had
							// been invalidated (prior to being released).
						}
					}
				}
			}
		}

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Integer(
					numActiveSessions));
		}

		return numActiveSessions;
	}

	/**
	 * Returns WeakHashMap of active HttpSession objects being managed by this
	 * class
	 * 
	 * @return WeakHashMap of active HttpSession objects
	 */
	public Map getActiveSessionsMap() {
		return weakMapActiveSessions;
	}

	/**
	 * Returns WeakHashMap of active User Names corresponding to the
	 * HttpSession objects being managed by this class
	 * 
	 * @return WeakHashMap of active User Names corresponding to their
	 *         HttpSession objects
	 */
	public Map getSessionUserNamesMap() {
		return weakMapSessionUserNames;
	}

	/**
	 * This method gets the User IDs. Can be obtained from a session, too.
	 * 
	 * @param httpservletrequest
	 *            the HttpServletRequest
	 * @return the user ID
	 */
	public String getUserId(Object httpservletrequest) {
		final String METHOD = "getUserId(HttpServletRequest request)"; //$NON-NLS-1$

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD,
					httpservletrequest);
		}

		String result = ""; //$NON-NLS-1$
		HttpServletRequest request = null;
		try {
			request = (HttpServletRequest) httpservletrequest;
		} catch (Throwable ccex) {
			// Ignore Casting Exception, will check null later
		}
		try {
			// When the object is not a servlet request, the result stays the empty string.
			if ((request != null) && (request != null)) {
				if ((uidSource_ != null) && (uidAttName_ != null)) {
					// "request" reads the attribute first and falls back to the parameter of the
					// same name. "session" reads only an existing session. Any other source value,
					// or a missing property, uses getRemoteUser. A non-String attribute throws on
					// the cast; that failure is caught and leaves the empty string.
					if (uidSource_.equalsIgnoreCase("request")) {
						result = (String) request.getAttribute(uidAttName_);

						if (result == null) {
							result = request.getParameter(uidAttName_);
						}
					} else if (uidSource_.equalsIgnoreCase("session")) {
						HttpSession session = getRequestSessionSameThread(request);
						if (session != null) {
							result = (String) SessionUtil.getAttribute(session,
									uidAttName_);
						}
					} else {
						result = request.getRemoteUser();
					}
				} else {
					result = request.getRemoteUser();
				}

				if (result == null) {
					// Make sure when we do not get a result that we return
					// an empty String
					result = ""; //$NON-NLS-1$
				}
			}
		} catch (Throwable t) {
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, result);
		}

		return result;
	}

	/**
	 * This method maps the servlet/JSP class name and the underlying
	 * HTTPServletRequest to a more useful and useable Map and DRS name
	 * 
	 * @param servletClassName
	 *            - the servlet/JSP class name
	 * @param httpservletrequest
	 *            - the underlying request object
	 * @param requestMapperContextEngine
	 *            - the RequestMapperContext object if one is stored in the
	 *            current request's context, or null
	 * @return a more EAR specific name
	 */
	public MappedRequest getMappedRequest(String servletClassName,
			Object httpservletrequest,
			IRequestMapperContextEngine requestMapperContextEngine) {
		final String methodName = "getMappedRequest(String servletClassName, Object httpservletrequest, " + //$NON-NLS-1$
				"IRequestMapperContextEngine requestMapperContextEngine)"; //$NON-NLS-1$

		if (HttpHelperImpl.isTraceLoggingEnabled_) {
			HttpHelperImpl.TRC_LOGGER
					.entry(
							LogLevel.DEBUG_MAX,
							this,
							methodName,
							new Object[] { servletClassName, httpservletrequest,
									requestMapperContextEngine });
		}

		MappedRequest mapReq = null;

		// Names from the context engine take priority. A failure in either lookup clears both
		// names, so a pair taken from only one lookup is never returned.
		if (requestMapperContextEngine != null) {
			String DRS = null;
			String CRS = null;

			try {
				Object DRSObject = requestMapperContextEngine
						.getContextDataForKey("requestName"); //$NON-NLS-1$

				if (DRSObject != null) {
					DRS = DRSObject.toString();
				}

				Object CRSObject = requestMapperContextEngine
						.getContextDataForKey("appName"); //$NON-NLS-1$

				if (CRSObject != null) {
					CRS = CRSObject.toString();
				}
			} catch (Throwable ex) {
				if (HttpHelperImpl.TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					HttpHelperImpl.TRC_LOGGER.exception(LogLevel.ERROR, this,
							methodName, ex);
				}

				// Be sure to null these, since the two setting calls above
				// are not atomic and we do not want to propagate partial
				// data through to the RequestInfo.
				CRS = null;
				DRS = null;
			}

			// Leave mapReq null if we got no DRS & CRS names from the
			// RequestMapperContext.
			if ((DRS != null) || (CRS != null)) {
				// Instantiate and set the DRS & CRS names since we obtained
				// them from the RequestMapperContext.
				mapReq = new HttpHelperMappedRequest(DRS, CRS);
			}
		}

		// Call mapRequest only if mapReq is null after getting the
		// context engine
		if ((mapReq == null) && (this.requestMapper != null)) {
			HttpServletRequest request = null;

			try {
				request = (HttpServletRequest) httpservletrequest;
			} catch (Throwable ccex) {
				// Ignore Casting Exception, will check null later
			}

			if (request != null) {
				mapReq = this.requestMapper.mapRequest(servletClassName,
						request);
			}
		}

		if (HttpHelperImpl.isTraceLoggingEnabled_) {
			HttpHelperImpl.TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
					methodName, mapReq);
		}

		return mapReq;
	}

	private void setupRequestMapper() {
		final String methodName = "setupRequestMapper()"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
		}

		String mapperClassName = System
				.getProperty("am.requestmapper");

		if (mapperClassName != null) {
			TRC_LOGGER.log(LogLevel.INFO, this, methodName,
					"Request Mapper implementation class is "
							+ mapperClassName); //$NON-NLS-1$
			try {
				// A mapper class that fails to load or instantiate is only traced, and
				// requestMapper stays null, which isRequestMapperInUse reports as false.
				requestMapper = (com.welnomex.mapper.RequestMapper) Class.forName(
						mapperClassName).newInstance();

				TRC_LOGGER.log(LogLevel.INFO, this, methodName,
						"Request Mapper is instantiated."); //$NON-NLS-1$
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
		}
	}

	/**
	 * Get the size of an object using a serialization technique. Return the
	 * size in bytes.
	 * 
	 * @return size java.lang.long - returns 0 if the parameter is null
	 */

	protected long getSerialSize(Hashtable data) {
		final String METHOD = "getSerialSize"; //$NON-NLS-1$

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, data);
		}

		if (data == null) {
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, 0);
			}
			// A null table gives 0. The same 0 is returned when writing fails with an IOException,
			// so a 0 does not prove the session is empty.
			return 0;
		}

		ObjectOutputStream objOutStream = null;
		ByteArrayOutputStream byteOutStream = null;
		long size = 0;

		try {
			byteOutStream = new ByteArrayOutputStream();
			objOutStream = new ObjectOutputStream(byteOutStream);

			// write out and then flush
			objOutStream.writeObject(data);
			objOutStream.flush();

			// The count is taken after flush, so block data still buffered in the object stream is
			// included.
			byte[] abyte = byteOutStream.toByteArray();

			size = (long) abyte.length;

			objOutStream.close();
			byteOutStream.close();
		} catch (IOException exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getSerialSize", exc); //$NON-NLS-1$
		}

		if (isTraceLoggingEnabled_) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, new Long(size));
		}

		return size;
	}
	
	public Set functionGetHttpSession(Map inputs)
	{
		final String METHOD = "functionGetHttpSession"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, inputs);
		}
			
		HashSet result = new HashSet();
		HttpSession session = null;
		HashMap sessionDetails = null;
		Iterator iter = null;
		Set sessions = null;
		
		// Iteration over the key set holds the map lock so that concurrent registrations cannot
		// break the iterator. Results stop at MAX_RETURNED_SESSIONS, 500 by default, so the set
		// can be cut short with no sign of it.
		synchronized (weakMapActiveSessions)  {
			sessions = weakMapActiveSessions.keySet();
			iter = sessions.iterator();
			
			while (iter.hasNext()) {
				session = (HttpSession)iter.next();
				//apply session detail filters
				sessionDetails = filterSessionDetails(session, inputs);
				
				//null means session did not pass all required filters
				if (sessionDetails == null) {
					continue;
				}

				// Entries are detail maps in a HashSet, so two sessions with equal detail values
				// count once toward the limit.
				result.add(sessionDetails);
				//stop for the default export size limit
				if (result.size() >= MAX_RETURNED_SESSIONS) {
					break;
				}
	        }
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
		}			
		return result;
	}
	
	public Set functionGetHttpSessionAttribute(Map inputs)
	{
		final String METHOD = "functionGetHttpSessionAttribute"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, inputs);
		}
			
		HashSet result = null;
		// A missing id returns null at once, not an empty set.
		String sessionID = (String)inputs.get("id");
		if (sessionID == null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
			}
			return result;
		}
		synchronized (weakMapActiveSessions) {
			Set sessions = weakMapActiveSessions.keySet();
			Iterator iter = sessions.iterator();
			HttpSession session = null;
			String tempID = null;
			
			while (iter.hasNext()) {
				session = (HttpSession)iter.next();
				if (session == null)
					continue;
				tempID = session.getId();
				// Only the first matching session is used. The result stays null when no session
				// matches, when no id is given, or when reading the attributes fails.
				if (sessionID.equals(tempID)) {
					try {
						HashMap attributes = SessionDetail.getSessionAttributes(session);
						HashMap resultEntry = new HashMap();
						resultEntry.put("name.value", attributes);
						result = new HashSet();
						result.add(resultEntry);
					} catch (Exception ex) {
						if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
						}
					}
					
					break;
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
		}			
		return result;
	}
	
	public Set functionInvalidateHttpSession(Map inputs)
	{
		final String METHOD = "functionInvalidateHttpSession"; //$NON-NLS-1$

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, inputs);
		}

		String sessionID = (String)inputs.get("id");
		if (sessionID == null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}
			return null;
		}
		synchronized (weakMapActiveSessions) {
			Set sessions = weakMapActiveSessions.keySet();
			Iterator iter = sessions.iterator();		
			HttpSession session = null;
			String tempID = null;
			
			while (iter.hasNext()) {
				session = (HttpSession)iter.next();
				if (session == null)
					continue;
				tempID = session.getId();
				// The id is read from the stored session, so a session that returns a null id
				// would throw here. The input id was already checked for null above.
				if (tempID.equals(sessionID)) {
					//consume the 'session already removed' exception
					try {
						// Invalidation happens while the map lock is held, and only the first
						// session with a matching id is invalidated. An already-invalidated
						// session raises IllegalStateException, which is ignored, so calling this
						// twice with the same id is harmless.
						session.invalidate();
					} catch(IllegalStateException ex) {
						
					}
					break;
				}
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}			

		// Returns null in every case, so callers cannot tell whether a session matched.
		return null;
	}

	/**
	 * Helper class which wraps and holds a DRS & CRS combination for mapping
	 * purposes...
	 */
	private static class HttpHelperMappedRequest implements MappedRequest {
		private String DRS;
		private String CRS;

		/**
		 * Constructor only called from this Class
		 * 
		 * @param DRS
		 *            the DRS name
		 * @param CRS
		 *            the CRS name
		 */
		HttpHelperMappedRequest(String DRS, String CRS) {
			this.DRS = DRS;
			this.CRS = CRS;
		}

		/**
		 * This method gets the DRS name.
		 * 
		 * @return the DRS name
		 */
		public String getDRS() {
			return this.DRS;
		}

		/**
		 * This method gets the CRS name.
		 * 
		 * @return the CRS name
		 */
		public String getCRS() {
			return this.CRS;
		}
	}
	
	/**
	 * Returns null when any filter rejects the session, or when the session was invalidated while
	 * its details were being read; that makes the caller skip it. A null value from a provider
	 * skips that filter, but the key is still stored with null.
	 */
	private HashMap filterSessionDetails(HttpSession session, Map inputs) {
		HashMap result = new HashMap();
		Iterator iter = null;
		SessionDetail detail = null;
		Object data = null;
		
		if (session == null) {
			return null;
		}
		try {
			iter = details.iterator();
			while (iter.hasNext()) {
				detail = (SessionDetail)iter.next();
				data = detail.getProvider().getData(session);
				if (data != null) {
					// The first filter that rejects the session ends the walk, so later providers
					// are not called.
					if (detail.getFilter().apply(data, inputs) == false) {
						return null;
					}
				}
				result.put(detail.getKeyName(), data);
			}
		} catch (IllegalStateException ex) {
			return null;
		}
		
		return result;	
	}

	/**
	 * Determines if a RequestMapper is being used.
	 * 
	 * @return true if a {@link RequestMapper} is in use.
	 */
	public boolean isRequestMapperInUse() {
		if (this.requestMapper != null) {
			return true;
		}

		return false;
	}

	/**
	 * Increments the session count.
	 */
	public synchronized void incrementSessionCount() {
		// The counter is volatile but ++ is not atomic, so increments and decrements are made
		// under the instance lock.
		this.numberLiveSessions++;
	}

	/**
	 * Decrements the session count, never below zero.
	 */
	public synchronized void decrementSessionCount() {
		// The floor at zero keeps an extra decrement from making the count negative.
		if (this.numberLiveSessions > 0) {
			this.numberLiveSessions--;
		}
	}

}
