/*
 * Holds one class-exclusion entry taken from configuration: prepare requires the exclude text, and
 * equals and hashCode both key on that text, so two entries with the same text count as
 * duplicates.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class ExcludeClass implements XMLParser.ParsableObject, ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)74 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ExcludeClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:05";
	public static final String MAINT = "@(#) 162475,189922,203350";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.IncludeClass";
	private static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	/**
	 * The excluded class text; required by prepare.
	 */
	public String exclude;

	public ExcludeClass() {

	}

	/**
	 * Fails only when the exclude attribute was absent; an empty string passes.
	 */
	public void prepare() throws Exception {
		if (exclude == null) {
			throw new XML2ObjectException(MessageFormatter
					.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
		}

	}

	/**
	 * If this.exclude is null the NullPointerException is caught, logged at ERROR level when that
	 * level is on, and the result is false.
	 */
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof ExcludeClass) {
			try {
				ExcludeClass other = (ExcludeClass) o;
				bReturn = exclude.equals(other.exclude);
			} catch (Exception e) {
				final String METHOD = "equals(Object o)";
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				}
			}
		}
		return bReturn;
	}

	public int hashCode() {
		// A null exclude hashes to 0.
		return exclude != null ? exclude.hashCode() : 0;
	}
}
