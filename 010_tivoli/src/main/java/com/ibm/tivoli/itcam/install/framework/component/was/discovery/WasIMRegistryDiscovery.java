/*
 * Collects WAS install directories from IM data. It first finds the IM installation directories:
 * on Windows from the registry, and on Unix or OS400 from a registry file read as Java properties,
 * plus a per-user copy for users other than root. It then reads cic.appDataLocation from each
 * installation's config.ini and parses the installed.xml file in each of those data directories.
 * From each file it keeps the path of every product-kind location that holds a package id accepted
 * by WasIMBundlesList. searchWasHomes appends whatever WasInstallLocationsDiscovery finds, and no
 * duplicates are removed.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.util.WindowsUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WasIMRegistryDiscovery {

    
	 public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
	     "@(#)05 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/component/was/discovery/WasIMRegistryDiscovery.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 5/27/11 08:59:12\n\n";

	/**
	 * Names used in installed.xml: location elements carry kind and path attributes, and package
	 * elements below them carry an id attribute.
	 */
	private static final String IM_INSTALLED_XML_LOCATION_ELEMENT = "location";
	private static final String IM_INSTALLED_XML_LOCATION_PACKAGE = "package";
    private static final String IM_INSTALLED_XML_PATH_ATTR = "path";
    private static final String IM_INSTALLED_XML_KIND_ATTR = "kind";
    private static final String IM_INSTALLED_XML_KIND_ATTR_PRODUCT = "product";
    private static final String IM_INSTALLED_XML_ID_ATTR = "id";
	private static final String WAS_BASE_OFFERING_ID = "com.ibm.websphere.BASE";
	private static final String WAS_ND_OFFERING_ID = "com.ibm.websphere.ND";
	private static final String WAS_EXPRESS_OFFERING_ID = "com.ibm.websphere.EXPRESS";
	
    private static final String INSTALLED_XML = "installed.xml";

	/**
	 * getWindowsInstallationLocation always reads the machine-wide key, and reads the current-user
	 * key only for users who are not administrators.
	 */
	private static final String HKEY_CURRENT_USER_IM = "HKEY_CURRENT_USER\\Software\\IBM\\Installation Manager";
	private static final String HKEY_LOCAL_MACHINE_IM = "HKEY_LOCAL_MACHINE\\Software\\IBM\\Installation Manager";
	private static final String IM_INSTALLATION_LOCATION_KEY = "location";
	
	/**
	 * Each registry file is loaded as Java properties and its location property is taken. The
	 * distributed path is also appended to user.home to find a per-user copy.
	 */
	private static final String DISTRIBUTED_IM_REGISTRY_LOCATION = "/etc/.ibm/registry/InstallationManager.dat";
	private static final String OS400_IM_REGISTRY_LOCATION = "/QIBM/InstallationManager/.ibm/registry/InstallationManger.dat";
	/**
	 * Appended to an IM installation directory to reach the file that holds cic.appDataLocation.
	 */
	private static final String IM_CONFIGURATION_CONFIG_INI = "/eclipse/configuration/config.ini";	
	
	/**
	 * Returns IM-discovered directories first, then those from the install-locations registry. The
	 * result is never null, because parseIMInstalledFiles always returns a Vector, but it can be
	 * empty or repeat a directory.
	 */
	public Vector searchWasHomes() {
		final String METHOD = "searchWasHomes()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
		
		Vector wasimHomes = parseIMInstalledFiles();
		
		WasInstallLocationsDiscovery wild = new WasInstallLocationsDiscovery();
		if (wild != null) {
			Vector wildHomes = wild.searchWasHomes();
			// WasInstallLocationsDiscovery returns null when it finds no readable registry file or
			// its read fails, so the null check is needed before addAll.
			if (wildHomes != null) {
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD, 
						"Add all WAS install directories found in WasInstallLocationsDiscovery ", wildHomes);
				wasimHomes.addAll(wildHomes);
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, wasimHomes);
		
		return wasimHomes;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List getIMInstallationLocations() {
		final String METHOD = "getIMInstallationLocations()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		ArrayList installationDirectories = new ArrayList();

		String userHome = System.getProperty("user.home");
		String userName = System.getProperty("user.name");

		if (PlatformUtilities.IS_WINDOWS_OS()) {
			getWindowsInstallationLocation(installationDirectories, userName);
		} 
		if (PlatformUtilities.IS_UNIX_OS() && !PlatformUtilities.IS_OS400_OS()) {
			getDistributedIMInstallationLocation(installationDirectories, 
					userHome, userName, DISTRIBUTED_IM_REGISTRY_LOCATION);
		}
		if (PlatformUtilities.IS_OS400_OS()) {
			getDistributedIMInstallationLocation(installationDirectories, 
					userHome, userName, OS400_IM_REGISTRY_LOCATION);
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD,
				installationDirectories); 
		
		return installationDirectories;
	}
	
	
	private void getWindowsInstallationLocation(List list, String userName) {
		final String METHOD = "getWindowsInstallationLocation()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);		

		String installLocation = WindowsUtil.readWindowsRegistry(
				HKEY_LOCAL_MACHINE_IM, IM_INSTALLATION_LOCATION_KEY);
		// Null or empty registry values are skipped so that later path building never starts from
		// an empty prefix.
		if (installLocation != null && installLocation.length() > 0) {
			list.add(installLocation);
		}
		
		if (!WindowsUtil.isWindowsAdministrator(userName)) {
			installLocation = WindowsUtil.readWindowsRegistry(
					HKEY_CURRENT_USER_IM, IM_INSTALLATION_LOCATION_KEY);
			if (installLocation != null && installLocation.length() > 0) {
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						"Add IM installation location ", installLocation);
				list.add(installLocation);
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);
	} 
	
	/**
	 * Example: for a non-root user with home /home/user, the files read are rootRegistryDirectory
	 * and then /home/user/etc/.ibm/registry/InstallationManager.dat. Each non-null location
	 * property is added in that order.
	 */
	private void getDistributedIMInstallationLocation(List installationDirectories, 
			String userHome, String userName, String rootRegistryDirectory) {
		
		String installationPath = readIMRegistryFile(rootRegistryDirectory);
		if (installationPath != null) {
			installationDirectories.add(installationPath);
		}
		// non-root users may also have a private IM registry under their home directory
		if (!userName.equals("root")) {
			installationPath = readIMRegistryFile(new StringBuffer(userHome).append(DISTRIBUTED_IM_REGISTRY_LOCATION).toString());
			if (installationPath != null) {
				installationDirectories.add(installationPath);
			}
		}
	}
	
	private String readIMRegistryFile(String registryPath) {
		return getPropertyFromFile(registryPath, IM_INSTALLATION_LOCATION_KEY);
	}
	
	private String readConfigFile(String configPath) {
		return getPropertyFromFile(configPath, "cic.appDataLocation");
	}
	
	/**
	 * Returns null when FileUtil returns no Properties or the key is absent. Callers rely on this
	 * null to skip a source.
	 */
	private String getPropertyFromFile(String filePath, String property) {
		String propertyValue = null;
		Properties prop = FileUtil.loadPropertiesFile(new File(filePath));
		if (prop != null) {
			propertyValue = prop.getProperty(property);
		}
		return propertyValue;
	}
	
	
	@SuppressWarnings("unchecked")
	private List getIMApplicationDataLocation() {
		final String METHOD = "getIMApplicationDataLocation()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
		
		String configPath;
		String locationPath;
		
		List listOfLocations = new ArrayList();
		List installationLocations = getIMInstallationLocations();

		for (Iterator it = installationLocations.iterator(); it.hasNext();) {
			String instPath = (String) it.next();
			if (instPath != null) {
				configPath = new StringBuffer(instPath).append(IM_CONFIGURATION_CONFIG_INI).toString(); 
				locationPath = readConfigFile(configPath);
				if (locationPath != null && locationPath.length() > 0) {
					listOfLocations.add(new StringBuffer(locationPath).append("/").toString());
				}
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, listOfLocations);
		return listOfLocations;
	}
	
	private Vector parseIMInstalledFiles() {
		final String METHOD = "parseIMInstalledFiles()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
		
		// The features are set on the factory before newDocumentBuilder is called, so the builder
		// used below picks them up. If the parser rejects a feature, the error is logged and
		// parsing goes ahead.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// do not resolve external entities while reading installed.xml
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException pce) {
			TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD,
					"XML parser does not support disabling external entities", pce);
		}
		dbf.setExpandEntityReferences(false);
		Vector wasDirectories = new Vector();
		// One builder is reused for every installed.xml, and unreadable files are skipped. Because
		// the catches sit outside the loop, a parse or I/O error ends the scan of later files, and
		// the directories gathered so far are still returned.
		try {
			Document dom;
			DocumentBuilder db = dbf.newDocumentBuilder();
			String installRepositoryFile;
			
			for (Iterator iter = getIMApplicationDataLocation().iterator(); iter.hasNext();) {
				installRepositoryFile = new StringBuffer((String) iter.next())
								.append(INSTALLED_XML).toString();
				if (!FileUtil.isFileCanRead(installRepositoryFile)) {
					continue;
				}
				dom = db.parse(installRepositoryFile);
				wasDirectories.addAll(parseDOM(dom));
			}
		} catch (ParserConfigurationException pce) {
			StringBuffer message = new StringBuffer().append("ParserConfigurationException while discovering WAS directory: ")
				.append(pce.getMessage());
			TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, message.toString(), pce);
		} catch (SAXException se) {
			StringBuffer message = new StringBuffer().append("SAXException while discovering WAS directory: ")
				.append(se.getMessage());
			TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, message.toString(), se);
		} catch (IOException ioe) {
			StringBuffer message = new StringBuffer().append("IOException while discovering WAS directory: ")
				.append(ioe.getMessage());
			TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, message.toString(), ioe);
		}
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, wasDirectories);
		return wasDirectories;
	}
	
	
	/**
	 * getElementsByTagName matches all descendants, not only direct children. A location is
	 * counted once for each matching package inside it, so two matching packages add its path
	 * twice. Example: a location with kind product and path /opt/was holding one accepted package
	 * yields /opt/was.
	 */
	private Vector parseDOM(Document dom) {
		final String METHOD = "parseDOM()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
		
		Vector wasDirectories = new Vector();

		Element installInfoElement = dom.getDocumentElement();
		NodeList locationNodes = 
			installInfoElement.getElementsByTagName(IM_INSTALLED_XML_LOCATION_ELEMENT);
		if (locationNodes!= null && locationNodes.getLength() > 0) {
			for (int locationNodeIndex = 0; locationNodeIndex < locationNodes.getLength(); locationNodeIndex++) {
				Element locationNode = (Element) locationNodes.item(locationNodeIndex);
				NodeList packageNodes = 
					locationNode.getElementsByTagName(IM_INSTALLED_XML_LOCATION_PACKAGE);
				if (packageNodes != null && packageNodes.getLength() > 0) {
					for (int packageNodeIndex = 0; packageNodeIndex < packageNodes.getLength(); packageNodeIndex++) {
						Element packageNode = (Element) packageNodes.item(packageNodeIndex);
						String id = packageNode.getAttribute(IM_INSTALLED_XML_ID_ATTR);
						if (WasIMBundlesList.containsBundle(id)) {
							TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD, 
									"WAS bundle id matched for: ", id);
							// getAttribute returns an empty string for a missing attribute, so
							// equals cannot throw here and a location without kind is skipped.
							String locationKind = locationNode.getAttribute(IM_INSTALLED_XML_KIND_ATTR);
							if (locationKind.equals(IM_INSTALLED_XML_KIND_ATTR_PRODUCT)) {
								String locationPath = locationNode.getAttribute(IM_INSTALLED_XML_PATH_ATTR);
								wasDirectories.add(locationPath);
							}
						}	
					}
				}
			}
		}
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, wasDirectories);
		return wasDirectories;
	}
}
