package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WasNifRegistryDiscovery {
    public static final String COPYRIGHT =
        "OCO Source Materials\n\n" +
        "Licensed Materials - Property of IBM\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;

	/**
	 * Checked in array order, and only the first file that exists is parsed.
	 */
	public static final String[] UNIX_NIFREGISTRY = { "/opt/.ibm/.nif/.nifregistry", 
		"/usr/.ibm/.nif/.nifregistry" };
	
	public static final String PRODUCT_ENTRY = "product";
	public static final String ROOTURI = "installrooturi";
	public static final String PRODUCTID = "productid";

	/**
	 * Only install root URIs that start with this prefix are turned into directories. Other values
	 * are ignored.
	 */
	public static final String URI_FILEHEAD = "file://";	


	public Vector searchWasHomes() {
		final String METHOD = "searchWasHomes()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		String osname = System.getProperty("os.name");
		String nifFile = null;
		Vector wasHomes = null;
		// The drive letter is the first character of user.home, so C:\Users\x leads to
		// C:\WINDOWS\.nifregistry and then C:\WINNT\.nifregistry. The Windows result comes
		// straight from parseNifRegistry, so it can be an empty Vector where the Unix branch would
		// return null.
		if (osname.indexOf("Windows") != -1) {
			String userHome = System.getProperty("user.home");
			if (userHome != null && userHome.length() > 0) {
				String driveLetter = userHome.substring(0, 1);
				File f = new File(driveLetter + ":\\WINDOWS\\.nifregistry");
				if (f.exists()) {
					nifFile = driveLetter + ":\\WINDOWS\\.nifregistry";
				} else {
					f = new File(driveLetter + ":\\WINNT\\.nifregistry");
					if (f.exists()) {
						nifFile = driveLetter + ":\\WINNT\\.nifregistry";
					}	
				}
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Windows .nifregistry : " + nifFile);
			if (nifFile == null) return null;
			return parseNifRegistry(nifFile);
		} else {

			int i = 0;
			for (i = 0; i < UNIX_NIFREGISTRY.length; i++) {
				File f = new File(UNIX_NIFREGISTRY[i]); 
				if (f.exists()) {
					nifFile = UNIX_NIFREGISTRY[i];
					break;
				}
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Unix System .nifregistry : " + nifFile);
			Vector pWasHomes = null;
			if (nifFile != null)
				pWasHomes = parseNifRegistry(nifFile);
			
			// The user registry is read even when a system registry was found, so both can
			// contribute homes.
			String userHome = System.getProperty("user.home");
			String usrNif = userHome + "/.ibm/.nif/.nifregistry";
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Unix User .nifregistry : " + usrNif);
			File usrNifFile = new File(usrNif);
			Vector uWashomes = null;
			if (usrNifFile.exists()) {
				uWashomes = parseNifRegistry(usrNif);
			}

			// merge system and user registry entries, skipping blank homes
			if (pWasHomes != null && pWasHomes.size() > 0) {
				wasHomes = new Vector();
				for (i = 0; i < pWasHomes.size(); i++) {
					String wHome = (String)pWasHomes.elementAt(i);
					if (wHome != null && wHome.trim().length() > 0) {
						wasHomes.add(wHome);
					}
				}
			}

			if (uWashomes != null && uWashomes.size() > 0) {
				if (wasHomes == null) wasHomes = new Vector();
				for (i = 0; i < uWashomes.size(); i++) {
					String wHome = (String)uWashomes.elementAt(i);
					if (wHome != null && wHome.trim().length() > 0) {
						wasHomes.add(wHome);
					}
				}
			}
			// An empty merged list is turned into null, so the Unix branch has one value meaning
			// nothing found.
			if (wasHomes == null || wasHomes.size() == 0) wasHomes = null;
			return wasHomes;
		}
	}	

	/**
	 * homeList stays null if XmlDomParseUtil throws before it is created. It is empty when no
	 * product matches. Only direct children of the root are examined, and their element name is
	 * compared case-insensitively.
	 */
	private Vector parseNifRegistry(String regFile) {
		final String METHOD = "parseNifRegistry";

		Vector homeList = null;
		String uriStr = null;
		String pid = null;

		try {
			XmlDomParseUtil xmlUtil = new XmlDomParseUtil(regFile);
			Document doc = xmlUtil.getDocument();
			homeList = new Vector();
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getChildNodes();
			int k;
			for (k = 0; k < nodeList.getLength(); k++) {
				Node subNode = nodeList.item(k);
				if (subNode.getNodeType() == Node.ELEMENT_NODE && subNode.getNodeName().equalsIgnoreCase(PRODUCT_ENTRY)) {
					Element product = (Element) subNode;
					uriStr = product.getAttribute(ROOTURI);
					pid = product.getAttribute(PRODUCTID);
					// UPDI (Update Installer) entries are not WAS homes
					if (pid == null || pid.trim().length() <= 0 || !pid.equalsIgnoreCase("UPDI")) {
						if (uriStr != null && uriStr.startsWith(URI_FILEHEAD)) {
							try {
								URI uri;
								try {
									uri = new URI(uriStr);
								} catch (URISyntaxException raw) {
									// quote characters such as spaces that are not legal in a URI
									uri = new URI("file", null, uriStr.substring(URI_FILEHEAD.length()), null);
								}
								File f = new File(uri);
								homeList.add(f.getAbsolutePath());
								TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found Was Home in .nifregistry : " + f.getAbsolutePath());
							} catch (URISyntaxException use) {
								// A URI that still cannot be built is logged and only that product
								// is skipped, so the loop goes on with the next element.
								TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD, "Invalid install root URI in .nifregistry: " + uriStr, use);
							}
						}
					} else TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a UPDI, skip : " + uriStr);
				}
			}
		} catch (SAXException e) {
			StringBuffer message = 
				new StringBuffer().append("SAXException while discovering WAS directory: ").append(e.getMessage());
			TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD, message.toString(), e);

		} catch (IOException e) {
			StringBuffer message = 
				new StringBuffer().append("IOException while discovering WAS directory: ").append(e.getMessage());
			TMTPlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD, message.toString(), e);
		}
		return homeList;
	}


    /**
     * Parses a fixed registry path and prints each home found, printing nothing when parsing
     * yields null.
     */
    public static void main(String[] args) {
		WasNifRegistryDiscovery wnrd = new WasNifRegistryDiscovery();
		Vector homeList = wnrd.parseNifRegistry("X:\\WINNT\\.nifregistry");
		if (homeList == null) return;
		for (int i = 0; i < homeList.size(); i++) {
	   		System.out.println((String)homeList.elementAt(i));
		}
    }
}
