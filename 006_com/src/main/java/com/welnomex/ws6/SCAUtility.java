/*
 * Collects the destinationUrl values that the assets deployed in this server's cell declare,
 * expanding any ${...} variables on the server. getAssetBinaries finds the cell's assets
 * directory, trying user.install.root first and then user.dir. For each asset it asks
 * getAssetXMLFile for an asset.xml, reads the root element's destinationUrl with
 * getAssetDestionation, and passes the value to substitute, which calls the expandVariable
 * operation on an AdminOperations MBean through the JMXDelegate. Non-empty results go into a set,
 * so duplicate URLs collapse into one entry.
 */
package com.welnomex.ws6;

import com.ibm.tivoli.itcam.toolkit.appmon.serverinfo.dd.DTDLinkBanish;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;

import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SCAUtility {
	
	public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n"+ 
        "5724-L62\n\n" +
        "\u00a9 Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
	public static final String MAINT =
		"@(#) 209181";
	
	/**
	* trace component
	*/
	public static final String TRACE_COMPONENT =
		"CYN.trc." + "datacollector.SCAUtility";

	// common trace logger
	public static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);
	
	/**
	 * Path segments: assets live at <root>/config/cells/<cell>/assets, and each asset's descriptor
	 * is at <asset>/aver/<subdir>/asset.xml.
	 */
	private static final String ASSETS_DIR = "assets";
	private static final String CONFIG = "config";
	private static final String CELLS = "cells";
	private static final String AVER_DIR = "aver";
	private static final String ASSES_XML_FILE = "asset.xml";
	private static final String ASSET_DESTINATION_URL = "destinationUrl";
	
	/**
	 * Returns null when neither root gives an existing directory, and an empty set when the
	 * directory exists but no asset yields a non-empty URL. Example: user.install.root=/opt/prof
	 * with cell c1 gives /opt/prof/config/cells/c1/assets.
	 */
	public static Set getAssetBinaries(JMXDelegate jmx, AdminService adminService){
		final String METHOD = "getAssetBinaries()";
        
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD);
		// result
		File confAssetsDir = null;
		Set result = null;
		
		// locate the cell assets directory using system properties
		final String userInstalldir = System.getProperty("user.install.root");
		final String userDir  = System.getProperty("user.dir");
		String configAssetsDirPath=null;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, SCAUtility.class, METHOD,
					"userInstallDir: " + userInstalldir
					+ "  userDir: " + userDir);
		}

		// if a user install root exists the structure is <root>/config/cells/<cell>/assets
		if (userInstalldir!=null&&userInstalldir.length()!=0) {
			configAssetsDirPath = userInstalldir.trim()+File.separator+
										   CONFIG+File.separator+
										   CELLS+File.separator+
										   adminService.getCellName()+File.separator+
										   ASSETS_DIR;
			confAssetsDir = new File(configAssetsDirPath);
		}
		// else fall back to the user dir
		if ((confAssetsDir==null||!confAssetsDir.isDirectory())&&userDir!=null&&userDir.length()!=0) {
			configAssetsDirPath = userDir.trim()+File.separator+
										   CONFIG+File.separator+
										   CELLS+File.separator+
										   adminService.getCellName()+File.separator+
										   ASSETS_DIR;
			confAssetsDir = new File(configAssetsDirPath);
		}
		if(confAssetsDir!=null&&confAssetsDir.isDirectory()){
			// listFiles returns null on an I/O error, which the check below treats like an empty
			// directory.
			File[] assets = new File(configAssetsDirPath).listFiles();
			
			result = new HashSet();
			
			if (assets  != null && assets.length > 0) {
					for (int i = 0; i < assets.length; i++) {
						File assetXMLFile = getAssetXMLFile(assets[i]);
						if(assetXMLFile!=null){
							// This is null when parsing fails or the attribute is absent or empty;
							// substitute hands null back unchanged and the length check drops it.
							String notSubstitutedValue= getAssetDestionation(assetXMLFile);
							String substituitedValue = substitute(jmx, adminService, notSubstitutedValue);
							if(substituitedValue!=null&&substituitedValue.length()>0){
									result.add(substituitedValue);
							}
						}
					}
			}
		}
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, result);
		return result;
	}

	/**
	 * Only values containing "${" are sent to the server; anything else, including null, is
	 * returned as is.
	 */
	private static String substitute(JMXDelegate jmx, AdminService adminService, String notSubstitutedValue) {
		final String METHOD = "substitute()";
        
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD,notSubstitutedValue);
		
		String result = null;
		
		if(notSubstitutedValue!=null&&notSubstitutedValue.indexOf("${")!=-1){
			ObjectName queryOn = null;
			
			try {
				// A wildcard pattern over all domains that matches the AdminOperations MBean for
				// this server's process and node.
				queryOn = new ObjectName(
						"*:*" + 
						",type=AdminOperations" +
						",process="+adminService.getProcessName() +
		        		",node="+adminService.getNodeName()
						);
				
				ObjectName on = null;
				if (queryOn != null) {
				    final Set objectNameSet = jmx.queryNames(queryOn, null);
				    if (objectNameSet != null) {
				        final Iterator i = objectNameSet.iterator();
				        // If several MBeans match, the last one the iterator yields is used, and
				        // set order is unspecified.
				        while (i.hasNext()) {
				        	on = (ObjectName) i.next();
				        }
				    }
				}
					
				String opName = "expandVariable";
				String[] signature = { "java.lang.String" };
				String[] params = { notSubstitutedValue};
				// Invokes expandVariable with a single String argument and casts the reply to
				// String.
				result =  (String) jmx.invoke(on, opName, params,
						signature);
			} catch (MalformedObjectNameException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, SCAUtility.class, METHOD, e);
			}
		}else{
			result = notSubstitutedValue;
		}
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, result);
		return result;
	}

	/**
	 * Returns the first <subdir>/asset.xml found under aver, in listFiles order, which is not
	 * sorted. Returns null when the entry is not a directory or nothing matches.
	 */
	private static File getAssetXMLFile(File rootAssetDir) {
		final String METHOD = "getAssetXMLFile()";

		TRC_LOGGER.entry(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, rootAssetDir);
		
		File result = null;
		
		if(rootAssetDir.isDirectory()){
			File averDir = new File(rootAssetDir.getAbsolutePath()+
									File.separator+
									AVER_DIR);
			if( averDir.exists() && averDir.isDirectory() ){
				File[] bases = averDir.listFiles();
				if(bases!=null&&bases.length>0){
					for(int i=0; i<bases.length;i++){
						if(bases[i].isDirectory()){
							File assetFile = new File(bases[i].getAbsolutePath()+
													  File.separator+
													  ASSES_XML_FILE);
							if(assetFile.exists()&&assetFile.isFile()){
								result = assetFile; 
								break;
							}
						}
					}
				}
			}			
		}
	
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, result);
		
		return result;
	}
	
	/**
	 * DOM getAttribute returns an empty string for a missing attribute, so both a missing and an
	 * empty destinationUrl come back as null.
	 */
	private static String getAssetDestionation(File assetXMLFile) {
		final String METHOD = "getAssetXMLFile()";
		
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, assetXMLFile);
		
		String result = null;
		FileReader reader = null;

		try {
			DOMParser dp = new DOMParser();
			// The entity resolver must be set before parse so that it applies to every external
			// entity the document references.
			dp.setEntityResolver(new DTDLinkBanish());
			reader = new FileReader(assetXMLFile);
			dp.parse(new InputSource(reader));
			Document doc = dp.getDocument();
			Element el = doc.getDocumentElement();
			String str = el.getAttribute(ASSET_DESTINATION_URL);
			if(str!=null&&str.length()>0){
				result = str;
			}
		}  catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, SCAUtility.class, METHOD, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					TRC_LOGGER.exception(LogLevel.ERROR, SCAUtility.class, METHOD, e);
				}
			}
		}
	
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, SCAUtility.class,
				METHOD, result);
		
		return result;
	}
}
