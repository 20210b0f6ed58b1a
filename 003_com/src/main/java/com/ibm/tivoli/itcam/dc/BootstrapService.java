/*
 * Finds and loads a dc_config properties file that matches the application server platform, then
 * sets up and starts probe monitoring for that server. The constructor searches for the file named
 * after the appserver.platform system property and copies its entries into system properties.
 * initialize reads one of those properties to choose the AppServer implementation, start passes it
 * to ProbeSystem and starts the probe controller, and stop shuts the controller down. So the
 * constructor must run first, and initialize must produce an AppServer before start can return
 * true. The last instance built is kept in a static field for getInstance.
 */
package com.ibm.tivoli.itcam.dc;

import com.welnomex.probe.AppServer;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.util.FileLocator;
import com.ibm.tivoli.itcam.dc.util.ZOSMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.ai.management.IAppEnvironmentInitializer;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class BootstrapService implements IAppEnvironmentInitializer{

    public static final String COPYRIGHT =
                    "Licensed Materials - Property of IBM\n\n" +
                    "5724-L62\n\n" +
                    "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
                    "@(#)25 1.13 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/BootstrapService.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/1/09 23:47:33\n\n";
     public static final String ID =
                    "@(#)25 1.13 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/BootstrapService.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/1/09 23:47:33";

     public static final String MAINT =
         "@(#) 190571, 191712, F196024, F198640, 199438, 200008";

    private static final String TRACE_COMPONENT = "CYN.trc.shared.itcam.dc.BootstrapService";
    /**
     * Every trace and log call in the class goes through this one static logger. Entry and exit
     * traces are wrapped in isLogging checks, so their arguments are only built when DEBUG_MIN
     * tracing is on.
     */
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * Null until the first constructor call; each later construction replaces it.
     */
    private static BootstrapService bootService = null;
    /**
     * Stays null before initialize, and also after it if the configured implementation class
     * cannot be loaded or created; in both cases start returns false.
     */
    private AppServer managedSystem = null;
    /**
     * Set at the end of the first initialize call, even if creating the AppServer failed, so later
     * calls never retry.
     */
    private boolean isInitialized = false;
    /**
     * Holds the result of the last probe controller start; while false, start tries again.
     */
    private boolean isStarted = false;
    private String os_name ;
    private ZOSMemoryMonitor zosmon = null;

    /**
     * Creates the service, loads the dc_config properties and registers this instance
     */
    public BootstrapService() {
        final String methodName = "BootstrapService()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        os_name = System.getProperty("os.name");
        // Runs before initialize can be called, so dc_config entries are already system properties
        // when initialize reads the implementation class name.
        loadConfig();
        bootService = this;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }

    }

    /**
     * Get the instance of the bootstrap service object
     *
     * @return    this bootstrap service object
     */
    static public BootstrapService getInstance() {
        final String methodName = "getInstance()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, "BootstrapService", methodName);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, "BootstrapService", methodName);
        }

        // Returns null if no instance has been constructed yet.
        return bootService;
    }

    /**
     * Initialize this application environment
     *
     * @param args    passed args from itcam managed system factory
     */
    public void initialize(HashMap args) {
        final String methodName = "initialize(HashMap args)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        // Check if already initialize or not
        if(isInitialized ) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
            }
            return ;
        }

        String managedSystemImplClassName = null;
        // This property can come from the JVM command line or from the dc_config file that the
        // constructor copied into system properties.
        managedSystemImplClassName =
            System.getProperty("itcam61.managed.system.appserver.impl");

        if (managedSystemImplClassName != null) {
            // issue an INFO level message
            TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                "AppServer implementation class name: "
                + managedSystemImplClassName);

            try {
                Class managedSystemImplClass =
                    Class.forName(managedSystemImplClassName);

                // Needs an accessible no-argument constructor. If loading or creation fails, the
                // error is only logged and managedSystem stays null.
                managedSystem = (AppServer) managedSystemImplClass.newInstance();

                TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                    "AppServer implementation class was created");
            } catch (ClassNotFoundException cnfe) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, cnfe);
            } catch (InstantiationException ie) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, ie);
            } catch (IllegalAccessException iae) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, iae);
            }

        } else {
            // Used when no implementation class property is set.
            managedSystem = new AppServerBaseImpl();
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(isInitialized));
        }

        // Defaults to "false"; only "true", in any letter case, turns on the memory monitor.
        String propZOSMon = System.getProperty("com.ibm.tivoli.itcam.native.memory.monitor", "false");
        if (propZOSMon.equalsIgnoreCase("true")) {
        	zosmon = ZOSMemoryMonitor.getInstance();
        }

	    isInitialized = true;
    }

    /**
     * Start monitoring application in the application environment
     *
     * @return    <code>true</code> if the application can be monitored, <code>false</code> otherwise
     */
    public boolean start() {
        final String methodName = "start()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);

        }

        // Covers both an initialize that was never called and one whose AppServer could not be
        // created.
        if (managedSystem == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
            }
            return false;
        }

        if(isStarted) {
            // already started
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
            }

            return true;
        }

        // On failure isStarted stays false, so a later start call runs this step again.
        if (!ProbeSystem.initialize(managedSystem)) {
            // could not initialize the ProbeSystem object
            TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                "Could not initialize the ProbeSystem");

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
            }

            return false;
        }

        // The return value is kept, so a controller that fails to start is retried on the next
        // call.
        isStarted =ProbeSystem.startProbeController();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(true));
        }

        return isStarted;
    }

    /**
     * Stop this bootstrap service and free up allocated resources
     *
     * @return    <code>true</code> if this bootstrap service can be stopped, <code>false</code> otherwise
     */
    public boolean stop() {

        final String methodName = " stop()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);

        }

        // Runs whether or not start succeeded. Any exception from the shutdown steps is logged,
        // and the method still returns true.
        try {
        	ProbeSystem.stopProbeController();
            ProbeUtils.notifyCustomServiceStop();
            // The transaction tracking interface is disabled only when the flag says it is in use.
            if (ProbeUtils.isTTAPIEnabled) {
                ProbeUtils.ttapiInterface.enable(false);
            }
        } catch (Exception ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "shutdown", ex);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, new Boolean(true));
        }

        return true;
    }

    // this method loads the suitable dc_config file
    private void  loadConfig() {
		final String methodName = "loadConfig()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);

		String dcConfigFile = null;

		// If this property is unset, no search is made and only the error about a missing
		// dc_config file is logged.
		String appServerPlatform = System.getProperty("appserver.platform");

		if (TRC_LOGGER.isLogging(LogLevel.INFO))
			TRC_LOGGER.entry(LogLevel.INFO, this, methodName,
					"Application server platform is: " + appServerPlatform);

		// tokenize the app server platform string
		// Tokens should be of the form a.b.c,
		// For example: "was.7.0.0" would be split into {"was","7","0","0"}
		if (appServerPlatform != null) {
			// StringTokenizer skips empty tokens, so "was..7" yields {"was","7"}, while the
			// exact-name lookup below still uses the raw string.
			StringTokenizer tokenizer = new StringTokenizer(appServerPlatform,
					".");
			String[] platformStrings = new String[tokenizer.countTokens()];

			int iTokenIdx = 0;
			while (tokenizer.hasMoreTokens()) {
				platformStrings[iTokenIdx++] = tokenizer.nextToken();
			}

			// start with a wild card search using all the tokens. for example:
			// {"was", "7", "0", "0"}-->"dc_config_*was.7.0.0.properties"
			int platformIndex = platformStrings.length;
			// The exact name is tried first. A hit sets platformIndex to -1, which skips the mask
			// loop.
			dcConfigFile = FileLocator
					.locateFileinConfigDirectoryDir("dc_config_"
							+ appServerPlatform + ".properties");
			if (dcConfigFile != null) {
				platformIndex = -1;
			}

			// For "was.7.0.0" the masks run from index 4 down to 0:
			// "dc_config_*was.7.0.0.properties", "dc_config_*was.7.0.properties",
			// "dc_config_*was.7.properties", "dc_config_*was.properties", then
			// "dc_config_*.properties". That is at most five lookups after the exact one.
			while (platformIndex >= 0) {
				StringBuffer dcConfigFileNameMask = new StringBuffer(
						"dc_config_");
				dcConfigFileNameMask.append('*');

				// At index 0 no token is added, which gives the broadest mask,
				// "dc_config_*.properties". An empty platform string has no tokens, so it gets
				// only this mask.
				if (platformIndex > 0) {
					// generate the search string, dropping the tokens from the
					// end.
					// first token is always appended
					dcConfigFileNameMask.append(platformStrings[0]);
					for (int i = 1; i < platformIndex; ++i) {
						dcConfigFileNameMask.append('.');
						dcConfigFileNameMask.append(platformStrings[i]);
					}
				}

				dcConfigFileNameMask.append(".properties");

				// Search for the file
				dcConfigFile = FileLocator
						.locateFileinConfigDirectoryDir(dcConfigFileNameMask
								.toString());

				if (dcConfigFile != null) {
					// If the file was found we can stop searching
					break;
				}

				// decrement the index. essentially shifting the wildcard
				// character to the left by one token
				platformIndex--;
			}
		}

		// Stays null both when no file was found and when the found file could not be opened; the
		// same error message covers both.
		InputStream istream = null;
		if (dcConfigFile != null) {
			TRC_LOGGER.log(LogLevel.INFO, this, methodName,
					"dc_config file used: " + dcConfigFile);
			try {
				istream = new FileInputStream(dcConfigFile);
			} catch (FileNotFoundException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
			}
		}

		if (istream == null) {
			TRC_LOGGER
					.log(LogLevel.ERROR, this, methodName,
							"can not locate suitable dc_config properties file in itcamdc/etc");
		}

		else {
			try {
				// Any exception from parsing is caught below, and then no system properties are
				// set.
				Properties props = DirectorySearcher.loadPropsFromFile(istream);

				// close the input stream
				istream.close();

				TRC_LOGGER.log(LogLevel.INFO, this, methodName,
						"loaded dc_config properties:" + props.toString());

				// Set to system properties so that managed system factory can
				// access it easily
				Enumeration propNames = props.propertyNames();
				// System properties with the same names are overwritten by the dc_config values.
				while (propNames.hasMoreElements()) {
					String name = (String) propNames.nextElement();
					System.setProperty(name, props.getProperty(name));
				}
				Properties sysProps = System.getProperties();
				TRC_LOGGER.log(LogLevel.INFO, this, methodName,
						"System properties: " + sysProps.toString());
			} catch (Exception ex) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, ex);
			} finally {
				// Closes the stream also on the path where loading threw before the close above
				// was reached.
				if (istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName,
								e);
					}
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
	}
}
