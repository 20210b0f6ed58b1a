/*
 * Reads a flat set of properties describing one application server, taken either from a Properties
 * object or from a properties file. It sorts them into fields: server name, generic JVM arguments,
 * RMI port, environment variables, system properties, shared-library paths, PMI settings, custom
 * services, native stdout, portal flag, and Java version and vendor. Each key is split on dots,
 * and the token count plus substring tests decide where its value goes. Parsing runs inside the
 * constructors that take input; the no-argument constructor leaves every field at its default.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class GetServerAttributesParser {

	public static final String COPYRIGHT = "OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights " +
		"Reserved.\n\nUS Government Users Restricted Rights - " +
		"Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with " +
		"IBM Corp.\n";

	public static final String ID = 
		"@(#)01 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/GetServerAttributesParser.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:48";
	public Hashtable systemProps = new Hashtable();
	public Hashtable environmentVars = new Hashtable();
	public Hashtable sharedlibPaths = new Hashtable();
	public Hashtable customServices = new Hashtable();
	public String cmdLineArgs = "";
	public String classpath = "";
	public Properties pmiSettings = new Properties();
	public String serverName = "";
	public String serverCompleteName = "";
	private String nativeStdOut = null;
	private boolean isPortal = false;
	private Properties props = new Properties();
	/**
	 * Stays 0 when no rmiport key is present or its value fails to parse.
	 */
	private int RMIBootstrapport;
	private String javaVersion;
	private String javaType;

	public GetServerAttributesParser() {
	}

	/**
	 * Parses at once; a one-token key whose value yields fewer than two tokens throws
	 * NoSuchElementException out of this constructor, since nothing here catches it.
	 */
	public GetServerAttributesParser(Properties p) {
		props = p;
		parseServerAttributes();
	}

	/**
	 * Any failure while loading or parsing is logged and swallowed, so fields may be left empty or
	 * partly filled.
	 */
	public GetServerAttributesParser(String filename) {
		final String METHOD = "GetServerAttributesParser(String filename)";
		try {
			props = new Properties();
			FileInputStream in = new FileInputStream(filename);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			parseServerAttributes();
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, "Exception", e);
		}
	}

	/**
	 * Missing keys come back as an empty string rather than null; the environment, PMI, argument
	 * and classpath getters below follow the same rule.
	 */
	public String getSystemProperty(String key) {
		String val = (String) systemProps.get(key);
		if (val == null)
			val = "";
		return val;
	}

	public boolean isServerPortal() {
		return isPortal;
	}

	public String getEnvVariable(String key) {
		String val = (String) environmentVars.get(key);
		if (val == null)
			val = "";
		return val;
	}

	public String getPmiSettings(String name) {
		String val = (String) pmiSettings.get(name);
		if (val == null)
			val = "";
		return val;
	}

	public String getCommandLineArgs() {
		String val = cmdLineArgs;
		if (val == null)
			val = "";
		return val;
	}


	public String getClasspath() {
		String val = classpath;
		if (val == null)
			val = "";
		return val;
	}


	public int getRMIBootstrapPort() {
		return RMIBootstrapport;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public String getJavaType() {
		return javaType;
	}

	/**
	 * Returns null when no custom service has that displayName.
	 */
	public Properties getCustomService(String name) {
		return (Properties) customServices.get(name);
	}

	/**
	 * Looks up "library." plus the key, so only entries whose full key has that form are found.
	 * The result always holds exactly one element, an empty string when absent; the serverName
	 * argument plays no part.
	 */
	public Vector getSharedLibraryVariable(String serverName, String key) {
		String libPath = (String) sharedlibPaths.get("library." + key);
		if (libPath == null) {
			libPath = "";
		}
		Vector result = new Vector();
		result.add(libPath);
		return result;
	}

	/**
	 * Cuts at the first "/servers/", e.g. "cells/c/nodes/n/servers/s" gives "cells/c/nodes/n".
	 * Without that marker, indexOf is -1 and substring throws StringIndexOutOfBoundsException.
	 */
	private String getNodeForServer(String serverName) {
		int index = serverName.indexOf("/servers/");
		return serverName.substring(0, index);
	}

	public String getNativeStdOut() {
		return nativeStdOut;
	}

	/**
	 * Walks every key once in Hashtable order, so when several keys map to the same field, the one
	 * seen last wins. Custom-service attributes are first gathered per service in a local table,
	 * then republished by display name after the loop. This is needed because a service's
	 * displayName key may come before or after its other attributes.
	 */
	public void parseServerAttributes() {
		final String METHOD = "parseServerAttributes()";
		Hashtable tempCustomServices = new Hashtable();
		Enumeration keys = props.keys();

		String name = null;
		String value = null;
		StringTokenizer tokenizer = null;
		String token = null;
		String propName = null;
		String propValue = null;
		int index = -1;

		while (keys.hasMoreElements()) {
			name = (String) keys.nextElement();
			value = props.getProperty(name);

			tokenizer = new StringTokenizer(name, ".");
			if (tokenizer.countTokens() == 1) {
				serverCompleteName = value;
				// Splits on the characters ( : # ), so a value "a(b:c)" gives tokens a, b, c, and
				// serverName becomes b.
				StringTokenizer tokenizertemp = new StringTokenizer(value, "(:#)");
				String firstToken = (String) tokenizertemp.nextElement();
				String fullName = (String) tokenizertemp.nextElement();
				serverName = fullName;

			} else if (tokenizer.countTokens() == 2) {
				String ftoken = tokenizer.nextToken();
				token = tokenizer.nextToken();

				// Tests run in order on substrings of the second token, and the first match wins;
				// e.g. key server.rmiport with value " 2809 " sets the port to 2809.
				if (token.indexOf("genericJvmArguments") != -1) {
					cmdLineArgs = value;
				} else if (token.indexOf("rmiport") != -1) {
					try {
						RMIBootstrapport = Integer.parseInt(value.trim());
					} catch (Throwable t) {
						WASlog.writeTrace(LogLevel.ERROR, this,
								"parseServerAttributes()","Exception while parsing RMI bootstrap port " + value);
						WASlog.writeTraceException(LogLevel.ERROR, this,
								"parseServerAttributes()", "Exception", t);
					}
				} else if ((token.indexOf("environment") != -1) || (token.indexOf("systemproperty") != -1)) {
					// A value "PATH=/bin" gives name PATH and value /bin; a value without = is
					// dropped silently.
					index = value.indexOf("=");
					if (index >= 0) {
						propName = value.substring(0, index);
						propValue = value.substring(index+1);
						if (token.indexOf("environment") != -1) {
							environmentVars.put(propName, propValue);
						} else if (token.indexOf("systemproperty") != -1) {
							systemProps.put(propName, propValue);
						}
					}
				} else if (ftoken.indexOf("library") != -1) {
					sharedlibPaths.put(name, value);
				} else if (token.indexOf("nativeStdout") != -1) {
					nativeStdOut = value;
				} else if (token.indexOf("isportal") != -1) {
					// Yields true only for the text true, in any letter case; anything else gives
					// false.
					isPortal = Boolean.valueOf(value).booleanValue();
				} else if (ftoken.indexOf("java") != -1 && token.indexOf("version") != -1) {
					javaVersion = value;
				} else if (ftoken.indexOf("java") != -1 && token.indexOf("vendor") != -1) {
					javaType = value;
				}
			} else if (tokenizer.countTokens() == 3) {
				// three tokens only supported for pmi and custom services
				tokenizer.nextToken(); // first token not used
				String secondtoken = tokenizer.nextToken();
				String thirdtoken = tokenizer.nextToken();
				// A value "a=1:b=2" stores a as 1 and b as 2; pieces without = are skipped.
				if (secondtoken.indexOf("pmiservice") != -1) {
					StringTokenizer t = new StringTokenizer(value, ":");
					String s = null;
					int i =-1;
					while (t.hasMoreTokens()) {
						s = t.nextToken();
						i = s.indexOf("=");
						if (i >= 0) {
							pmiSettings.put(s.substring(0, i), s
									.substring(i+1));
						}
					}
				} else if (secondtoken.indexOf("customservice") != -1) {
					// Attributes are grouped by the second token, so x.customservice1.displayName
					// and x.customservice1.classname fill one group.
					CustomService customService = (CustomService) tempCustomServices.get(secondtoken);
					if (customService == null) {
						customService = new CustomService();
						tempCustomServices.put(secondtoken, customService);
					}
					
					customService.attrs.put(thirdtoken, value);
				}
			}
		}

        
		// Each group is stored under its displayName attribute. A group without one gives a null
		// key, which Hashtable rejects with NullPointerException, and groups sharing a display
		// name overwrite each other.
		Enumeration values = tempCustomServices.elements();
		CustomService cs = null;
		while (values.hasMoreElements()) {
			cs = (CustomService) values.nextElement();
			customServices.put(cs.attrs.getProperty("displayName"), cs.attrs);
		}

	}

	/**
	 * Holds one custom service's attributes only while parsing collects them.
	 */
	private class CustomService {
		private Properties attrs = new Properties();
	}
}
