/*
 * Obtains a basic product license from a license toolkit and turns its integer status code into a
 * name for the trace log. A static initializer creates one shared toolkit when the class loads. If
 * that fails, the toolkit stays null and every later request returns null instead of throwing.
 * getITLMLicense picks the z/OS or the default identifier set by the os.name property. run, used
 * when an instance is started as a thread, stores the result in a static field and logs its status
 * through getLicenseStatusMsg.
 */
package com.welnomex.common.license;

import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.it.rome.xslm.ITLMApplicationToolkit;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.itcam.toolkit.util.logging.TivoliCommonDir;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class ITLMUtil extends Thread{

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
            "@(#)33 1.2.2.1 itcam.dc/ppe.probe/java/com/welnomex/common/license/ITLMUtil.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/11/09 09:13:06\n\n";

	public static final String ID = "@(#)33   1.2.2.1   itcam.dc/ppe.probe/java/com/welnomex/common/license/ITLMUtil.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/11/09 09:13:06\n";
	public static final String MAINT = "@(#) 157124[PK27084]";
	public static final String MSGS_COMPONENT = "CYN.msg.installer_common";
	public static final String TRACE_COMPONENT = "CYN.trc.installer_common";
	public static final String MSGS = "com.ibm.tivoli.installer_common.resource.InstallerLogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			MSGS_COMPONENT, MSGS);

	/**
	 * Every log call in this class goes through this trace logger, apart from the two System.out
	 * prints.
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Set only by the static initializer and null when creation failed; getITLMLicense checks it
	 * before each request.
	 */
	private static ITLMApplicationToolkit toolkit;
	private static final String ITLM_TRACE = "CYN/itlm.trace";
	private static final String ITLM_MSG = "CYN/itlm.log";
	/**
	 * Shared by all instances and overwritten by each run, so it holds the result of whichever run
	 * assigned it last, including null.
	 */
	private static ITLMApplicationLicense itcamLicense = null;
	/**
	 * A 16-byte publisher UUID passed first to requestBasicLicense off z/OS; the z/OS publisher
	 * UUID below holds the same sixteen values.
	 */
	public static final byte[] ITCAMfWAS_PUBLISHER_UUID = { -113, -42, -97,
			-20, 0x61, 0x56, 2, -110, 84, -79, 0x7f, 0, 0, 0, 0, 0 };
	/**
	 * The product, version and feature ids are 8 bytes each and follow the publisher UUID in that
	 * order in the request.
	 */
	public static final byte[] ITCAMfWAS_PRODUCT_ID = { -11, -9, -14, -12,
			-24, -7, -14, 0x40 };
	public static final byte[] ITCAMfWAS_VERSION_ID = { -9, 0x4b, -15, 0x40,
			0x40, 0x40, 0x40, 0x40 };
	public static final byte[] ITCAMfWAS_FEATURE_ID = { -7, -7, -8, -43, -12,
			-30, -55, -25 };

	// ITCAM for DC on zOS Publisher UUID
	public static final byte[] ZOS_ITCAM_PUBLISHER_UUID = { -113, -42, -97,
			-20, 0x61, 0x56, 2, -110, 84, -79, 0x7f, 0, 0, 0, 0, 0 };

	// ITCAM for DC on zOS product id
	public static final byte[] ZOS_ITCAM_PRODUCT_ID = { -11, -10, -7, -8, -62,
			-12, -8, 0x40 };

	// ITCAM for DC on zOS version id
	public static final byte[] ZOS_ITCAM_VERSION_ID = { -9, 0x4b, -15, 0x40,
			0x40, 0x40, 0x40, 0x40 };

	// ITCAM for DC on zOS feature id
	public static final byte[] ZOS_ITCAM_FEATURE_ID = { -7, -7, -8, -14, -13,
			-30, -55, -42 };

	static {
		try {
			String logBaseDir = TivoliCommonDir.getCurrent();
			// Each path is the current common log directory joined with a relative path; with a
			// directory /opt/logs on Unix the trace file is /opt/logs/CYN/itlm.trace.
			String itlmTrace = logBaseDir + File.separator + ITLM_TRACE;
			String itlmMsg = logBaseDir + File.separator + ITLM_MSG;
			TRC_LOGGER.log(LogLevel.INFO, 
					ITLMUtil.class.getName(), 
					"static", 
					"Getting ITLMTookit instance.");
			// Called once per class load; the instance it returns serves every later call to
			// getITLMLicense and every started thread.
			toolkit = ITLMApplicationToolkit.getInstance(itlmTrace, itlmMsg,
					3000);
			TRC_LOGGER.log(LogLevel.INFO, 
					ITLMUtil.class.getName(), 
					"static", 
					"Got instance of ITLM toolkit.");
		} catch (Throwable t) {
			
			//catching the error in order to allow the application to continue
			//we will know if there is an ITLM toolkit problem as we will not 
			//be able to obtain a license when it is needed.
			System.out.println("Error getting toolkit" + t);
			TRC_LOGGER.log(LogLevel.ERROR, 
					ITLMUtil.class.getName(), 
					"static", 
					"Error getting ITLM Application Tookit.");
			// The throwable itself goes to the trace log only at DEBUG_MIN, while the ERROR entry
			// carries just a fixed message.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
					ITLMUtil.class.getName(), 
					"static", 
					t);
		}
	}
	
	    /**
	     * The thread code that performs a blocking request to obtain a basic ITLM license
	     *
	     * @see java.lang.Runnable
	     */
	    public void run() {
	        final String METHOD = "run()";
	        final String CLASS = ITLMUtil.class.getName();
	        
	        try {
	        	TRC_LOGGER.log(LogLevel.INFO, 
	        			ITLMUtil.class.getName(), 
	        			"run()", 
	        			"getting ITLM License");
	            // Blocks this thread until the request returns; a null result comes either from a
	            // missing toolkit or from a caught toolkit exception, and both are logged the same
	            // way.
	            itcamLicense = getITLMLicense();
	            if(itcamLicense==null) {
	            	TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "Could not obtain ITLM License");
	            } else {
	            	TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "Obtained ITLM License");
	            	// The status is an integer code, for example 65544, which is logged as
	            	// ITLM_NO_VALID_LICENSE.
	            	int status = itcamLicense.getStatus();
	            	String statusMsg = getLicenseStatusMsg(status);
	            	TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "ITLM License status = " + statusMsg);
	            }
	        } catch(Exception ex) {
	        	// Any other exception, such as one raised while reading the status, is logged here
	        	// and ends the thread without being rethrown.
	        	TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ex);
	        }
	    }

	    /**
	     * Get a basic ITLM license, using the z/OS product ids on z/OS
	     * @return the license, or null if the toolkit is unavailable or the request failed
	     */
	    public static ITLMApplicationLicense getITLMLicense() {
	        final String METHOD = "getITLMLicense()";
	        // Entry and exit tracing is guarded by a level check, so the calls are skipped when
	        // DEBUG_MAX is off.
	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
	        	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, 
	        			ITLMUtil.class.getName(), 
	        			"getITLMLicense()");
	        }
	        ITLMApplicationLicense license = null;
	        // With no toolkit the request is skipped entirely and the method returns null.
	        if (toolkit != null) {
	            try {
	            	// Each branch passes the four arrays of one identifier set, in the same order,
	            	// with null as the last argument.
	            	if (isZOS()) {
	            		license = toolkit.requestBasicLicense(ZOS_ITCAM_PUBLISHER_UUID,
	            				ZOS_ITCAM_PRODUCT_ID,
	            				ZOS_ITCAM_VERSION_ID,
	            				ZOS_ITCAM_FEATURE_ID,
	            				null);
	            	} else {
		                license = toolkit.requestBasicLicense(ITCAMfWAS_PUBLISHER_UUID,
		                                                      ITCAMfWAS_PRODUCT_ID,
		                                                      ITCAMfWAS_VERSION_ID,
		                                                      ITCAMfWAS_FEATURE_ID,
		                                                      null);
	            	}
	            } catch (ITLMException itlme) {
	            	// The exception is swallowed after logging, so license stays null and callers
	            	// must handle a null return rather than an exception.
	            	System.out.println("Error while requesting a license" + itlme);
	                TRC_LOGGER.log(LogLevel.ERROR, 
	                		ITLMUtil.class.getName(), 
	                		"getITLMLicense()", 
	                		itlme.getMessage());
	                TRC_LOGGER.exception(LogLevel.DEBUG_MIN, 
	                		ITLMUtil.class.getName(), 
	                		"getITLMLicense()", 
	                		itlme);
	            }
	        }

	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
	        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
	        			ITLMUtil.class.getName(), 
	        			"getITLMLicense()");
	        }

	        return license;
	    } //getITLMLicense

	    private static boolean isZOS() {
			// The os.name system property is compared ignoring case, so a value such as Z/OS also
			// selects the z/OS identifiers.
			return System.getProperty("os.name").equalsIgnoreCase("z/OS");
		}
	/**
	 * Translate License Status code into human readable text.
	 *
	 * @param status the license status code
	 * @return the status name, or "UNKNOWN" for an unrecognised code
	 */
	public static String getLicenseStatusMsg(int status) {
		final String METHOD = "getLicenseStatusMsg(int status)";
		// Stays UNKNOWN when no branch below matches, for example for status 2.
		String statusMsg = "UNKNOWN";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, 
					ITLMUtil.class.getName(), 
					"getLicenseStatusMsg(int status)");
		}
		// Branches are tested top to bottom and the first match sets the name. Most codes are
		// above 65536, while 0x3c0 (960), 0x800 (2048) and 0x900 (2304) are small values.
		if (status == 65538) {
			statusMsg = "ITLM_AGENT_NOT_INSTALLED";
		} else if (status == 65537) {
			statusMsg = "ITLM_AGENT_NOT_RUNNING";
		} else if (status == 65546) {
			statusMsg = "ITLM_SERVER_NOT_RESPONDING";
		} else if (status == 65544) {
			statusMsg = "ITLM_NO_VALID_LICENSE";
		} else if (status == 65545) {
			statusMsg = "ITLM_NOT_ENOUGH_CAPACITY";
		} else if (status == 65547) {
			statusMsg = "ITLM_INTERNAL_ERROR";
		} else if (status == 0x3c0) {
			statusMsg = "ITLM_BAD_PARAMETER";
		} else if (status == 65539) {
			statusMsg = "ITLM_RUN_OFFLINE_MODE";
		} else if (status == 0x900) {
			statusMsg = "ITLM_COMMUNICATION_ERROR";
		} else if (status == 0x800) {
			statusMsg = "ITLM_PARAMETER_ERROR";
		} else if (status == 65540) {
			statusMsg = "ITLM_MONITORING_DISABLE";
		} else if (status == 65541) {
			statusMsg = "ENFORCEMENT_LEVEL_NONE";
		} else if (status == 65542) {
			statusMsg = "ITLM_ENFORCEMENT_UNLICENSED";
		} else if (status == 65543) {
			statusMsg = "ITLM_UNKNOWN_PRODUCT";
		} else if (status == 65542) {
			statusMsg = "ITLM_ENFORCEMENT_UNLICENSED";
		} else if (status == 0) {
			statusMsg = "ITLM_OK";
		} else if (status == 1) {
			statusMsg = "ITLM_NOT_OK";
		} else if (status == 0) {
			statusMsg = "ITLM_STATUS_OK";
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			// The exit trace also records the chosen name.
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,
					ITLMUtil.class.getName(),
					"getLicenseStatusMsg(int status)", statusMsg);
		}
		return statusMsg;
	}
}
