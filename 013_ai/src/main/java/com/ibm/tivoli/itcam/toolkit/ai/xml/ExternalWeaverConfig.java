/*
 * Holds external weaver settings as raw strings filled from configuration, plus a Vector of class
 * path mask entries. prepare checks that the socket numbers and timeouts parse as integers and
 * that a low socket does not exceed a high one. It also prepares each class path entry so its mask
 * exists. The getters then parse lazily, using -1 as not yet parsed and falling back to defaults
 * for timeouts, and includeClassPathEntry tests a path against the prepared masks.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.config.IExternalWeaverConfig;

import java.util.Vector;

public class ExternalWeaverConfig implements XMLParser.ParsableObject,
		IExternalWeaverConfig {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)22 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ExternalWeaverConfig.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/13/07 20:00:20";
	public static final String MAINT = "@(#) 171452";
	/**
	 * Defaults returned by the timeout getters when the setting is absent, empty or not a number.
	 */
	private static final int DEFAULT_DEFINE_CLASS_LOADER_TIMEOUT = 60;
	private static final int DEFAULT_INSTRUMENT_CLASS_TIMEOUT = 240;
	private static final int DEFAULT_WAIT_FOR_REMOTE_CONNECT_TIMEOUT = 240;

	public String javaCommand;
	public String mainClass;
	public String extraParms;
	public String classPath;
	public String defineClassLoaderTimeout;
	public String instrumentClassTimeout;
	public String remoteConnectTimeout;

	public Vector classPathJar;
	public String lowServerSocket;
	public String highServerSocket;
	/**
	 * -1 marks not yet parsed for each of these caches; the getters fill them on first use.
	 */
	private int iLowServerSocket = -1;
	private int iHighServerSocket = -1;
	private int iDefineClassLoaderTimeout = -1;
	private int iInstrumentClassTimeout = -1;
	private int iWaitForRemoteConnectTimeout = -1;

	public ExternalWeaverConfig() {
		// Starts empty so prepare and includeClassPathEntry work when no classPathJar entries were
		// configured.
		classPathJar = new Vector();
	}

	public void prepare() throws Exception {
		// Parsed into locals only to validate; the fields stay -1 until getServerSocketRange fills
		// them.
		int iLowServerSocket = -1;
		int iHighServerSocket = -1;
		if (lowServerSocket != null) {
			try {
				iLowServerSocket = Integer.parseInt(lowServerSocket);
			} catch (NumberFormatException e) {
				throw new XML2ObjectException("lowServerSocket invalie");
			}
		}
		if (highServerSocket != null) {
			try {
				iHighServerSocket = Integer.parseInt(highServerSocket);
			} catch (NumberFormatException e) {
				throw new XML2ObjectException("highServerSocket invalie");
			}
		}
		// The order is checked only when both values are positive: 9100 and 9000 fail, while 0 and
		// 9000, or an unset low value, skip the check.
		if (iLowServerSocket > 0 && iHighServerSocket > 0
				&& iLowServerSocket > iHighServerSocket) {
			throw new XML2ObjectException("highServerSocket invalid");
		}
		// Builds each entry's mask; includeClassPathEntry calls getMask on these entries and needs
		// it set.
		for (int i = 0; i < classPathJar.size(); i++) {
			XMLParser.ParsableObject nextConfig = (XMLParser.ParsableObject) classPathJar.get(i);
			nextConfig.prepare();
		}

		// Timeouts are only checked for parsing here, not for range; empty strings are skipped and
		// later map to the defaults.
		if (defineClassLoaderTimeout != null
				&& defineClassLoaderTimeout.length() > 0) {
			try {
				Integer.parseInt(defineClassLoaderTimeout);
			} catch (NumberFormatException e) {
				throw new XML2ObjectException("defineClassLoaderTimeout invalid");
			}
		}

		if (instrumentClassTimeout != null
				&& instrumentClassTimeout.length() > 0) {
			try {
				Integer.parseInt(instrumentClassTimeout);
			} catch (NumberFormatException e) {
				throw new XML2ObjectException("instrumentClassTimeout invalid");
			}
		}

		if (remoteConnectTimeout != null && remoteConnectTimeout.length() > 0) {
			try {
				Integer.parseInt(remoteConnectTimeout);
			} catch (NumberFormatException e) {
				throw new XML2ObjectException("remoteConnectTimeout invalid");
			}
		}
	}

	public String getclassPathJarClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.ExternalWeaverClassPathEntry";
	}

	/**
	 * Returns true at the first matching mask and stops; with no entries the answer is false.
	 */
	public boolean includeClassPathEntry(String classPathEntry) {

		boolean bReturn = false;

		int i = 0;
		while (i < classPathJar.size() && !bReturn) {
			ExternalWeaverClassPathEntry nextEntry = (ExternalWeaverClassPathEntry) classPathJar
					.get(i);
			bReturn = nextEntry.getMask().matches(classPathEntry);
			i++;
		}

		return bReturn;
	}

	public String getMainClassName() {
		return mainClass;
	}

	public String getExtraParms() {
		return extraParms;
	}

	public String getJavaCommand() {
		return javaCommand;
	}

	/**
	 * Any two instances are equal regardless of content, and hashCode is a constant to match, so a
	 * set keeps at most one.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ExternalWeaverConfig) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return ExternalWeaverConfig.class.hashCode();
	}

	/**
	 * parseInt throws NumberFormatException for null as well as bad text, so an unset or invalid
	 * value leaves -1; for example low 9000 and high unset give {9000, -1}.
	 */
	public int[] getServerSocketRange() {
		try {
			if (iLowServerSocket == -1) {
				iLowServerSocket = Integer.parseInt(lowServerSocket);
			}
		} catch (NumberFormatException nfe) {
		}
		try {
			if (iHighServerSocket == -1) {
				iHighServerSocket = Integer.parseInt(highServerSocket);
			}
		} catch (NumberFormatException nfe) {
		}
		return new int[] { iLowServerSocket, iHighServerSocket };
	}

	/**
	 * Resolved once: empty or null gives 60, "45" gives 45, and text that fails to parse also
	 * falls back to 60.
	 */
	public int getDefineClassLoaderTimeout() {
		try {
			if (iDefineClassLoaderTimeout == -1) {
				if (defineClassLoaderTimeout == null
						|| defineClassLoaderTimeout.length() == 0) {
					// Use defaults
					iDefineClassLoaderTimeout = DEFAULT_DEFINE_CLASS_LOADER_TIMEOUT;
				} else {
					// Use what the user has specified
					iDefineClassLoaderTimeout = Integer
							.parseInt(defineClassLoaderTimeout);
				}
			}
		} catch (NumberFormatException nfe) {
			iDefineClassLoaderTimeout = DEFAULT_DEFINE_CLASS_LOADER_TIMEOUT;
		}
		return iDefineClassLoaderTimeout;
	}

	/**
	 * Same scheme as getDefineClassLoaderTimeout, with a default of 240.
	 */
	public int getInstrumentClassTimeout() {
		try {
			if (iInstrumentClassTimeout == -1) {
				if (instrumentClassTimeout == null
						|| instrumentClassTimeout.length() == 0) {
					// Use defaults
					iInstrumentClassTimeout = DEFAULT_INSTRUMENT_CLASS_TIMEOUT;
				} else {
					// Use what the user has specified
					iInstrumentClassTimeout = Integer
							.parseInt(instrumentClassTimeout);
				}
			}
		} catch (NumberFormatException nfe) {
			iInstrumentClassTimeout = DEFAULT_INSTRUMENT_CLASS_TIMEOUT;
		}
		return iInstrumentClassTimeout;
	}

	/**
	 * Reads remoteConnectTimeout with the same caching and a default of 240.
	 */
	public int getWaitForRemoteConnectionTimeout() {
		try {
			if (iWaitForRemoteConnectTimeout == -1) {
				if (remoteConnectTimeout == null
						|| remoteConnectTimeout.length() == 0) {
					// Use defaults
					iWaitForRemoteConnectTimeout = DEFAULT_WAIT_FOR_REMOTE_CONNECT_TIMEOUT;
				} else {
					// Use what the user has specified
					iWaitForRemoteConnectTimeout = Integer
							.parseInt(remoteConnectTimeout);
				}
			}
		} catch (NumberFormatException nfe) {
			iWaitForRemoteConnectTimeout = DEFAULT_WAIT_FOR_REMOTE_CONNECT_TIMEOUT;
		}
		return iWaitForRemoteConnectTimeout;
	}

	public String getClassPath() {
		return classPath;
	}
}
