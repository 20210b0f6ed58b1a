/*
 * Keeps a static cache of supported bundle names read from a properties file on the thread context
 * class loader. The first call to getBundlesList, or a call that forces re-initialisation, runs
 * init. init clears the set and refills it from the ";"-separated, trimmed value of the
 * "supportedBundles" property. containsBundle tests membership against the cached set.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class WasIMBundlesList {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)11 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/component/was/discovery/WasIMBundlesList.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 5/27/11 09:11:48\n\n"; //$NON-NLS-1$
	
	/**
	 * The same set is cleared and refilled in place, so a set returned earlier reflects any later
	 * re-initialisation.
	 */
	private static Set bundlesList = new HashSet();
	/**
	 * init sets this before loading, so a missing or unreadable file is not retried unless a
	 * caller passes performReInit.
	 */
	private static boolean isInitialized = false;
	
	public static final String BUNDLES_LIST_PROP_FILE = "WasIMBundlesList.properties"; //$NON-NLS-1$
	
	public static final String BUNDLES_LIST_PROP = "supportedBundles"; //$NON-NLS-1$
	public static final String BUNDLES_LIST_PROP_SEP = ";"; //$NON-NLS-1$
	
	public static Set getBundlesList() {
		return getBundlesList(false);
	}
	
	/**
	 * With performReInit set to true, the file is reloaded on every call.
	 */
	public static Set getBundlesList(boolean performReInit) {
		if (!isInitialized || performReInit) {
			init();
		}
		return bundlesList;
	}
	
	public static boolean containsBundle(String bundle) {
		// Matches exactly against the trimmed stored names.
		return getBundlesList().contains(bundle);
	}
	
	private static void init() {
		final String METHOD = "init()"; //$NON-NLS-1$
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,
					WasIMBundlesList.class, METHOD);
		
		isInitialized = true;
			
		// Clear the bundles list 
		bundlesList.clear();
				
		Properties bundlesListProp = new Properties();
				
	    /*
	     * Load file BUNDLES_LIST_PROP_FILE and read the property
	     * with the list of supported bundles.
	     */
	    ClassLoader cload = Thread.currentThread().getContextClassLoader();
	    // Looks the name up on the context class loader without a package prefix.
	    InputStream inStream = cload.getResourceAsStream(BUNDLES_LIST_PROP_FILE);
	    if (inStream != null) {
	    	try {
	    		bundlesListProp.load(inStream);
	    		// When the property is missing the value is "", and split then yields one empty
	    		// string, so the set holds "".
	    		String bundleListString = bundlesListProp.getProperty(BUNDLES_LIST_PROP, ""); //$NON-NLS-1$
	    		// For example, "a; b;" splits into "a" and " b" because the trailing empty part is
	    		// dropped, and trimming gives {"a", "b"}.
	    		String[] bundlesTab = bundleListString.split(BUNDLES_LIST_PROP_SEP);
	    		for (int i=0; i<bundlesTab.length; i++) {
	    			bundlesList.add(bundlesTab[i].trim());
	    		}
	    		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,
	    				WasIMBundlesList.class, METHOD, "Supported WAS IM bundles list: ", bundlesList.toString()); //$NON-NLS-1$
	      	} catch (IOException e) {
	      		TMTPlog.writeTraceException(LogLevel.DEBUG_MAX,
	      				WasIMBundlesList.class, METHOD, "File operation exception: " + BUNDLES_LIST_PROP_FILE, e); //$NON-NLS-1$
	      	} finally {
	          	// inStream is non-null here because this block runs only inside the non-null
	          	// branch.
	          	if (inStream != null)
	          		try { inStream.close(); }
	          		catch (IOException e) {
	          			TMTPlog.writeTraceException(LogLevel.DEBUG_MAX,
	          					WasIMBundlesList.class, METHOD, "File operation exception: " + BUNDLES_LIST_PROP_FILE, e); //$NON-NLS-1$
	          		}
	      	}
	    } else
	    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,
	    			WasIMBundlesList.class, METHOD, "File not found: ", BUNDLES_LIST_PROP_FILE); //$NON-NLS-1$
		     
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,
				WasIMBundlesList.class, METHOD);
	}
}
