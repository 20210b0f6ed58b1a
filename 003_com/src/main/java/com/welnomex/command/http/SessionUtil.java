/*
 * Wraps HttpSession attribute reads so that callers get null instead of an exception. An
 * invalidated session (IllegalStateException) is traced at DEBUG_MIN and yields null. A
 * NoSuchMethodError from the newer accessor switches to the older getValueNames or getValue calls.
 * Any other Throwable is logged at ERROR and also yields null. Entry and exit are traced at
 * DEBUG_MID, so callers must treat null as "nothing available" rather than as proof that the
 * attribute is absent.
 */
package com.welnomex.command.http;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * A class containing static methods to access the information stored in an
 * HttpSession, falling back to the Servlet 2.2 accessors when the newer
 * ones are not available.
 */

public class SessionUtil {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)56 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/SessionUtil.java, itcam.dc-ppe.probe, itcam_wr_71 9/21/08 04:25:52\n\n";
	/**
	 * A String containing SCCS identifiers
	 */
	public static final String ID = "@(#)56 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/SessionUtil.java, itcam.dc-ppe.probe, itcam_wr_71 9/21/08 04:25:52";
	public static final String MAINT = "@(#) 190845 202736";

	public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Used as the source class name in every trace call of this class.
	 */
	public static final String CLASSNAME = SessionUtil.class.getName();

	/**
	 * Implements <pre>HttpSession.getAttributeNames()</pre> for Servlet
	 * 2_3 compatiblity.
	 */
	public static Enumeration getAttributeNames(HttpSession session) {
		final String METHOD = "getAttributeNames(HttpSession session)";
		// The level is checked first so that no trace call is made when DEBUG_MID tracing is off.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASSNAME, METHOD, session);
		}
		Enumeration enumeration = null;

		try {
			enumeration = session.getAttributeNames();	// Servlet 2_3
		} catch (IllegalStateException e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
				//The session might be invalidated before this method is invoked.
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, CLASSNAME, METHOD, "Session ID "+session.getId()+" is invalid");
			}
		} catch (Throwable th) {
			// A NoSuchMethodError at run time means the container's HttpSession lacks
			// getAttributeNames. The older name array is then copied into a Vector to produce an
			// Enumeration, and a null array gives an empty enumeration rather than null.
			if (th instanceof NoSuchMethodError) {
				//Compatibility mode - Servlet 2.2
				Vector vector = new Vector();
				String[] names = session.getValueNames();
				if (names != null){
					vector.addAll(Arrays.asList(names));
				}
				enumeration = vector.elements();
			} else {
				// Any other failure is logged and swallowed, leaving the result null.
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
					TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, th);
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASSNAME, METHOD, enumeration);
		}
		// Null here means the session was invalid or the lookup failed, and callers check for null
		// before iterating.
		return enumeration;
	}

	/**
	 * Implements <pre>HttpSession.getAttribute()</pre> for Servlet
	 * 2_3 compatiblity.
	 */
	public static Object getAttribute(HttpSession session, String key) {
		final String METHOD = "getAttribute(HttpSession session, String key)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASSNAME, METHOD, session, key);
		}
		Object obj = null;
		// Null is returned both for a missing attribute and for an invalid session or swallowed
		// error, so callers cannot tell these cases apart.
		try {
			obj = session.getAttribute(key);
		} catch (IllegalStateException e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
				//The session might be invalidated before this method is invoked.
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, CLASSNAME, METHOD, "Session ID "+session.getId()+" is invalid");
			}
		} catch (Throwable th) {
			// Same fallback as for the names: a container without getAttribute is read through
			// getValue.
			if (th instanceof NoSuchMethodError) {
				// Compatibility mode - Servlet 2.2
				obj= session.getValue(key);
			}else {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
					TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, th);
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASSNAME, METHOD, obj);
		}
		return obj;
	}

}
