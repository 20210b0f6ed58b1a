package com.ibm.tivoli.itcam.dc.jmqi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This class isolates the reflection used to read the MQMD context and
 * JMQI Pint values, caching the looked up methods and fields.
 */
public class JMQIMQMDHelper {
	/**
	 * Source code info
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
			"@(#)54 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jmqi/JMQIMQMDHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/8/10 10:43:54\n\n";

	public static final String ID = "@(#)54 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jmqi/JMQIMQMDHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/8/10 10:43:54";

	public static final String MAINT = "205696, 205756, 206627";

	/**
	 * The name of our trace logger
	 */
	public static final String TRACE_LOGGER = "CYN.trc.dc.jmqi.JMQIMQMDHelper";

	/**
	 * enabled/disabled flag
	 */
	public static volatile boolean enabled = false;

	/**
	 * Our Trace logger
	 */
	private static ITraceLogger traceLogger = null;

	/**
	 * Enabled flag to avoid the trace logger
	 */
	private static boolean traceEnabled = false;

	/**
	 * Singleton
	 */
	private static JMQIMQMDHelper theOneAndOnly = null;

	static {
		try {
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
				public void notifyTraceLoggerInitialized(ITraceLogger arg) {
					// The helper's Class object serves as the lock.
					synchronized (JMQIMQMDHelper.class) {
						traceEnabled = arg.isLogging(LogLevel.DEBUG_MAX);
					}
				}
			});
			// If registration or construction throws, theOneAndOnly stays null and getInstance()
			// builds the instance later instead.
			BcmBootstrap.registerProductClass(JMQIMQMDHelper.class);
			theOneAndOnly = new JMQIMQMDHelper();
		}
		catch (Throwable t) {
			// Error reporting is itself guarded so that a failure here, for example traceLogger
			// still null, cannot abort class initialisation.
			try {
				String METHOD = "static initializer";
				BcmBootstrap.exceptionOccurred(JMQIMQMDHelper.class, METHOD, t);
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, JMQIMQMDHelper.class, METHOD, t);
			}
			catch (Throwable t2) { /*don't stop the show*/}
		}
	}

	/**
	 * Get the singleton instance
	 *
	 * @return the instance
	 */
	public static JMQIMQMDHelper getInstance() {
		// Double-checked creation; theOneAndOnly is not volatile, so the second null test inside
		// the lock is what prevents two instances.
		if (theOneAndOnly == null) {
			synchronized (JMQIMQMDHelper.class) {
				if (theOneAndOnly == null) {
					theOneAndOnly = new JMQIMQMDHelper();
				}
			}
		}
		return theOneAndOnly;
	}

	/**
	 * Cache the class of the MQMD
	 */
	volatile Class clazz_mqmd = null;
	/**
	 * Cache the Method "getCorrelId"
	 */
	Method method_mqmd_getCorrelId = null;
	/**
	 * Cache the Method "getMsgId"
	 */
	Method method_mqmd_getMsgId = null;
	/**
	 * Cache the Method "getPutDate"
	 */
	Method method_mqmd_getPutDate = null;
	/**
	 * Cache the Method "getPutTime"
	 */
	Method method_mqmd_getPutTime = null;
	/**
	 * Lock to protect the caches
	 */
	Object mqmdLock = new Object();

	/**
	 * This lock is never used by the methods shown.
	 */
	Object mqi_mqmdLock = new Object();

	/**
	 * Cache the class of the Pint
	 */
	volatile Class clazz_jmqi_pint = null;
	/**
	 * Cache the field "x" within the Pint
	 */
	Field field_jmqi_pint_x = null;
	/**
	 * Lock to protect the cached field
	 */
	Object jmqi_pintLock = new Object();

	/**
	 * Singleton; use getInstance()
	 */
	private JMQIMQMDHelper() {
	}

	/**
	 * Extract the JMQI Context from the mqmd.
	 *
	 * @param objMQMD
	 *            the mqmd entry object from pevent
	 * @return Map of the mqmd context (PutDate, PutTime, CorrelId, MsgId).
	 */
	public Map retrieveJMQIContext(Object objMQMD) {
		// On any failure the returned map is empty or partly filled, never null, and the error is
		// traced only when DEBUG_MAX tracing is on.
		final String METHOD = "retrieveJMQIContext(Object objMQMD)";
		if (traceEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this,
			                  METHOD, objMQMD);
		}

		Map attributesMap = new HashMap();

		try {
			// The class and methods are cached from the first MQMD seen, and every later object is
			// assumed to share that class.
			if (clazz_mqmd == null) {
				synchronized (mqmdLock) {
					// clazz_mqmd is set only after the methods are looked up, so a thread passing
					// the outer null test sees the cached methods.
					Class clazz = objMQMD.getClass();

					// Cache the getCorrelId method
					if (method_mqmd_getCorrelId == null) {
						method_mqmd_getCorrelId = ProbeUtils.getMethod(clazz,
						                                               "getCorrelId", null);
					}
					// Cache the getMsgId method
					if (method_mqmd_getMsgId == null) {
						method_mqmd_getMsgId = ProbeUtils.getMethod(clazz,
						                                            "getMsgId", null);
					}
					// Cache the getPutDate method
					if (method_mqmd_getPutDate == null) {
						method_mqmd_getPutDate = ProbeUtils.getMethod(clazz,
						                                              "getPutDate", null);
					}
					// Cache the getPutTime method
					if (method_mqmd_getPutTime == null) {
						method_mqmd_getPutTime = ProbeUtils.getMethod(clazz,
						                                              "getPutTime", null);
					}
					clazz_mqmd = clazz;

				}
			}

			// A null objMQMD fails here or at getClass() and also lands in the catch with an empty
			// map.
			byte[] corrid = (byte[]) method_mqmd_getCorrelId.invoke(objMQMD,
			                                                        null);
			byte[] msgid = (byte[]) method_mqmd_getMsgId.invoke(objMQMD, null);
			String putdate = (String)method_mqmd_getPutDate.invoke(objMQMD,null);
			String puttime = (String)method_mqmd_getPutTime.invoke(objMQMD,null);

			attributesMap.put("PutDate", putdate);
			attributesMap.put("PutTime", puttime);
			attributesMap.put("CorrelId", corrid);
			attributesMap.put("MsgId", msgid);
			
		} catch(Throwable t) {
			if (traceEnabled)
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
		}
		if (traceEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, attributesMap
					.toString());
		return attributesMap;
	}

	/*
	 * Get the int value from the arg
	 */
	public int getPintValue(Object objPintCompCode) {
		final String METHOD = "getPintValue(Object objPintCompCode)";
		if (traceEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this,
			                  METHOD, objPintCompCode);
		}
		// When the field is missing or reading fails, the result is 0, which cannot be told apart
		// from a real value of 0.
		int value = 0;

		try {

			if (clazz_jmqi_pint == null) {
				synchronized (jmqi_pintLock) {
					// As with the MQMD cache, the field is looked up from the first Pint object's
					// class and reused for all later calls.
					Class clazz = objPintCompCode.getClass();
					// Cache the field
					if (field_jmqi_pint_x == null) {
						field_jmqi_pint_x = ProbeUtils.getField(clazz,
						                                        "x");
					}
					clazz_jmqi_pint = clazz;

				}
			}


			if (field_jmqi_pint_x != null) {
				value = field_jmqi_pint_x.getInt(objPintCompCode);
			}
		} catch (Throwable t) {
			if (traceEnabled)
				traceLogger.exception(LogLevel.ERROR, this, METHOD,
						t);
		}

		if (traceEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this,
			                 METHOD, value);
		}
		return value;
	}

	// helpers

}
