/*
 * Reports whether global security and Java 2 security are switched on for a WebSphere profile by
 * reading two attributes on the root element of a cell's security.xml. isWSGSEnabled and
 * isWSJ2SEnabled build the file path from a profile home and a cell name. They check that the file
 * exists, is not a directory and is readable, and only then hand the path to isGSEnabed or
 * isJ2SEnabed, which parse it with XmlDomParseUtil. A missing or unreadable file is reported
 * through a published IFMessage and a warning trace, and parse failures are traced. In each of
 * these cases the answer is false, so false means either disabled or not determinable.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.itcam.install.framework.error.FrameworkException;
import com.ibm.tivoli.itcam.install.framework.message.IFMessage;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class GlobalSecurityParser {
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * Root-element attribute holding the global security flag; it is compared with "true" ignoring
	 * case.
	 */
	public final static String GS_ENABLED = "enabled";

	/**
	 * Root-element attribute read by isJ2SEnabed, under the same true/false rule as GS_ENABLED.
	 */
	public final static String J2S_ENABLED = "enforceJava2Security";

	public final static String SECURITY_XML = "security.xml";

	private static final String FS = File.separator;

	// For trace
	public final static String CLASSNAME = GlobalSecurityParser.class.getName();

	/**
	 * Returns true only when the root's enabled attribute equals "true" ignoring case, so "TRUE"
	 * also counts. An absent attribute yields an empty string from DOM getAttribute and therefore
	 * false. SAX and I/O errors are traced and also yield false. The method does no existence
	 * check of its own, so callers check the file first.
	 */
	public static boolean isGSEnabed(String securityFile) {
		final String METHOD = "isGSEnabed(String securityFile)";
		boolean wsGSEnabled = false;

		// Using DOM parser to parse the security.xml file.
		XmlDomParseUtil xmlUtil;
		try {
			xmlUtil = new XmlDomParseUtil(securityFile);
			Document doc = xmlUtil.getDocument();
			Element root = doc.getDocumentElement();
			String enabledStr = root.getAttribute(GS_ENABLED);
			if (enabledStr.equalsIgnoreCase("true")) {
				wsGSEnabled = true;
			}
		} catch (SAXException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, CLASSNAME, METHOD,
					"SAXException", e);
		} catch (IOException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, CLASSNAME, METHOD,
					"IOException", e);
		}
		return wsGSEnabled;
	}

	/**
	 * Example: profileHome /opt/prof and cellName c1 give /opt/prof/config/cells/c1/security.xml
	 * with a Unix separator. The file is parsed only after the existence, non-directory and
	 * readability checks pass. Each failed check publishes an IF_WASDISCOVERY message carrying its
	 * own error code and the profile home, and leaves the result false.
	 */
	public static boolean isWSGSEnabled(String profileHome, String cellName) {
		final String METHOD = "isWSGSEnabled(String profileHome, String cellName)";
		boolean retval = false;

		// <profileHome>/config/cells/<cellName>/security.xml
		String fileName = profileHome + FS + "config" + FS + "cells" + FS
				+ cellName + FS + SECURITY_XML;

		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD + " : "
				+ fileName);

		File f = new File(fileName);
		// A directory at this path counts as not found, so it gets EC_FILE_NOT_FOUND rather than a
		// read-permission message.
		if (f.exists() && (!f.isDirectory())) {
			if (f.canRead()) {
				retval = isGSEnabed(fileName);
			} else {
				FrameworkException fe = new FrameworkException(
						"EC_FILE_READ_PERMISSION", f.getAbsolutePath());
				IFMessage ifMsg = new IFMessage(profileHome,
						"IF_WASDISCOVERY", fe);
				ifMsg.publish();
				TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD,
						fileName + " read deny, can not check GS status.");
			}
		} else {
			FrameworkException fe = new FrameworkException(
					"EC_FILE_NOT_FOUND", f.getAbsolutePath());
			IFMessage ifMsg = new IFMessage(profileHome,
					"IF_WASDISCOVERY", fe);
			ifMsg.publish();
			TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD, fileName
					+ " not found, can not check GS status.");
		}
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD + " : "
				+ retval);
		return retval;
	}
	
	/**
	 * Same parsing and failure rules as isGSEnabed, but reads the enforceJava2Security attribute
	 * of the root element.
	 */
	public static boolean isJ2SEnabed(String securityFile) {
		final String METHOD = "isJ2SEnabed(String securityFile)";
		boolean wsGSEnabled = false;

		// Using DOM parser to parse the security.xml file.
		XmlDomParseUtil xmlUtil;
		try {
			xmlUtil = new XmlDomParseUtil(securityFile);
			Document doc = xmlUtil.getDocument();
			Element root = doc.getDocumentElement();
			String enabledStr = root.getAttribute(J2S_ENABLED);
			if (enabledStr.equalsIgnoreCase("true")) {
				wsGSEnabled = true;
			}
		} catch (SAXException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, CLASSNAME, METHOD,
					"SAXException", e);
		} catch (IOException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, CLASSNAME, METHOD,
					"IOException", e);
		}
		return wsGSEnabled;
	}
	
	/**
	 * Follows isWSGSEnabled step for step, with the same path, checks and published messages, but
	 * delegates to isJ2SEnabed and its warnings name J2S.
	 */
	public static boolean isWSJ2SEnabled(String profileHome, String cellName) {
		final String METHOD = "isWSJ2SEnabled(String profileHome, String cellName)";
		boolean retval = false;

		// <profileHome>/config/cells/<cellName>/security.xml
		String fileName = profileHome + FS + "config" + FS + "cells" + FS
				+ cellName + FS + SECURITY_XML;

		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD + " : "
				+ fileName);

		File f = new File(fileName);
		if (f.exists() && (!f.isDirectory())) {
			if (f.canRead()) {
				retval = isJ2SEnabed(fileName);
			} else {
				FrameworkException fe = new FrameworkException(
						"EC_FILE_READ_PERMISSION", f.getAbsolutePath());
				IFMessage ifMsg = new IFMessage(profileHome,
						"IF_WASDISCOVERY", fe);
				ifMsg.publish();
				TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD,
						fileName + " read deny, can not check J2S status.");
			}
		} else {
			FrameworkException fe = new FrameworkException(
					"EC_FILE_NOT_FOUND", f.getAbsolutePath());
			IFMessage ifMsg = new IFMessage(profileHome,
					"IF_WASDISCOVERY", fe);
			ifMsg.publish();
			TMTPlog.writeTrace(LogLevel.WARN, CLASSNAME, METHOD, fileName
					+ " not found, can not check J2S status.");
		}
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD + " : "
				+ retval);
		return retval;
	}

	/**
	 * Calls isWSGSEnabled for three profile directories with one cell name and prints each result.
	 * A profile without the file prints false after the not-found message is published.
	 */
	public static void main(String[] args) {
		new GlobalSecurityParser();

		String profileHome1 = "D:\\WebSphere\\AppServer\\profiles\\p2";
		String cellName = "sampleNode01Cell";
		String profileHome2 = "D:\\WebSphere\\AppServer\\profiles\\profile6";

		boolean retval = false;

		retval = isWSGSEnabled(profileHome1, cellName);
		System.out.println(profileHome1 + " WAS Global Security " + retval);
		retval = isWSGSEnabled(profileHome2, cellName);
		System.out.println(profileHome2 + " WAS Global Security " + retval);

		String profileHome3 = "D:\\WebSphere\\AppServer\\profiles\\p8";
		retval = isWSGSEnabled(profileHome3, cellName);
		System.out.println(profileHome3 + " WAS Global Security " + retval);
	}

}
