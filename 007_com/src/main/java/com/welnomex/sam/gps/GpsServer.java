/*
 * Runs as a command-line process that either starts the GPS service inside this JVM or acts as a
 * client to an already running one. With "start", it checks the license status, starts the memory
 * monitor and the GpsService, then joins the kernel and stores the returned service ID on the
 * service. With any other argument, it asks the kernel for a LookupAgent, looks up the proxy
 * registered under "SAMGPS" and Config.getID(), and sends that remote GpsServiceIntf a stop,
 * status, fullstatus, log-level or ping request. Failures go to the trace and message loggers, and
 * a short text for the user is printed on standard output.
 */
package com.welnomex.sam.gps;

import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.common.util.LUMUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;

/**
 * GPS server process.
 */
public class GpsServer extends WelnomexService  {

	/** Copyright. */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
			"5724-L62\n\n(C) Copyright Example Vendor 2009, 2011 All Rights Reserved." +
			"\n\nUS Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	
	/** SCCS ID. */
	public static final String ID = "@(#) @(#)94 1.9.1.4 itcam.ms/sam.gps/java/com/welnomex/sam/gps/GpsServer.java, itcam.ms-sam.gps, itcam_wr_7103, 20120727FP3LA2 4/19/12 02:06:00";

	/** Maintenance ID. */
	public static final String MAINT = "@(#) 200515";

	/** GPS Message Logger. */
	public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";

	/** GPS Trace Logger. */
	public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";

	/** GPS Messages. */
	private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages";

	/** Message Logger. */
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			GPS_MSGS_LOGGER, GPS_MSGS);
 
	/** Trace Logger. */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
                GPS_TRACE_LOGGER);

	/** Output stream. */
	private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();

	/** Error stream. */
	private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();

	/** GpsServer. */
	private static GpsServer gpsServer = null;

	/**
	 * Main entry point for GPS server processing.
	 * @param argv Arguments.
	 */
	public static void main(final String[] argv) {

		// Set up the output loggers for this service.
		System.setOut(out);
		// Both standard streams are replaced before any output, so every later System.out.println
		// in this class goes through the date-time streams.
		System.setErr(err);
		
		// argv[0] is only read when present, because main may run with no arguments and then does
		// nothing but trace.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, "GpsServer", "main",
					argv.length > 0 ? argv[0] : null);
		}
		// The instance is kept in the static field, and every command branch below calls its
		// methods.
		gpsServer = new GpsServer();

		if (argv.length != 0) {
			if (argv[0].equals("start")) {
				// Only starting the gps server needs the LUM Client.
				LUMUtil.initializeLUMClient();
				// Check the license status before starting.
				int lic = LUMUtil.getLUMStatus();
				// Only a status of 0, 104 or 105 lets the server start. Any other value prints the
				// license's display message and ends the process with -1.
				if ((lic == 0) || (lic == 104) || (lic == 105)) {
					gpsServer.startServer();
					// Returning here keeps the start path from falling through to the kernel
					// lookup, which only the client commands need.
					return;
				} else {
					System.out.println("Current License Type is : " + (LUMUtil.getDisplayMessage(lic)) +
							": GPS Server not started Please upgrade License to full product license to enable GPS");
					System.exit(-1);
				}
			}
			// These stay null until the lookup succeeds. Any failure below ends the process, so
			// the command branches never receive a null service.
			LookupAgent agent = null;
			ServiceProxy proxy = null;
			GpsServiceIntf gpsService = null;
			// For everything else, we can proceed to contact GPS
			try {
				agent = getLookupAgent();
				// getLookupAgent returns null after it has logged and printed its own message, so
				// the process only needs to exit here.
				if (agent == null) {
					System.exit(-1);
				}
				proxy = getServiceProxy(agent);
				if (proxy == null) {
					System.exit(-1);
				}
				// A RuntimeException from the lookup, such as a failed cast, is not caught inside
				// getServiceProxy. It lands in this catch instead.
				gpsService = (GpsServiceIntf) proxy.getService();
			} catch (Exception e) {
				System.out.println("Unable to contact kernel.  Please make sure it is running and configured properly.");
				System.exit(-1);
			}


			if (argv[0].equals("stop")) {
				gpsServer.stopServer(gpsService);
				// stopServer only returns when stopping failed, because on success it exits with 0
				// itself. Reaching this line therefore ends the process with -1.
				System.exit(-1);
				return;
			} else if (argv[0].equals("status")) {
				gpsServer.dumpState(gpsService);
				return;
			} else if (argv[0].equals("fullstatus")) {
				gpsServer.dumpFullState(gpsService);
				return;
			}

			
			int iLevel = 0;
			// Any value other than -1 is treated as a log level to send. This check runs before
			// "ping", so an argument that JLogUtil accepts as a level name never reaches the ping
			// branch. An argument matching neither falls through silently to the exit trace.
			if ((iLevel = JLogUtil.getLogLevel(argv[0])) != -1) {
				gpsServer.setLogLevel(gpsService, iLevel);
				return;
			} else if (argv[0].equals("ping")) {
				out.printStatus(gpsServer.ping(gpsService));
				return;
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, "GpsServer", "main");
		}
	}

	/**
	 * Start the GPS Server running.
	 */
	public void startServer() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", "startServer");
		}

		try {
			initializeMemoryMonitor();
			// The local service is started before joining, so the instance exists when the service
			// ID is stored on it.
			GpsService.startService();
			GpsService service = GpsService.getInstance();

			// Join the kernel.
			String serviceId = joinKernel();
			// joinKernel returns the empty string on any failure. Throwing here sends that case to
			// the catch block, which logs CYNG0032E and skips the success message CYNG0031I.
			if ("".equals(serviceId)) {
				throw new Exception("Unable to join the kernel.");
			}
			
			service.setServiceId(serviceId);

			MSG_LOGGER.message(LogLevel.INFO, "GpsServer", "startServer()", "CYNG0031I");

		} catch (Exception e) {
			e.printStackTrace();
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", "startServer()", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "startServer()", "CYNG0032E");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", "startServer");
		}
	}

	/**
	 * Stop the GPS Server.
	 * @param gpsService Gps Service.
	 */
	public void stopServer(final GpsServiceIntf gpsService) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", "stopServer");
		}

		// The service ID must be read before stopService, because leave needs it to withdraw this
		// service from the kernel.
		try {
			
			// Get the serviceID of GPS
			String serviceId = gpsService.getServiceId();

			// Stop the service.
			gpsService.stopService();

			// Leave the kernel.
			leave(serviceId);
			
			// Stop the JVM process.
			System.out.println("Stopping GPS server now.");
			// On success the JVM ends here, so the exit trace below runs only after a failure.
			System.exit(0);

		} catch (Exception e) {

			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", 
						"stopServer(GpsServiceIntf gpsService)", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", 
					"stopServer(GpsServiceIntf gpsService)", "CYNG0033E");

			System.out.println("Unable to stop GPS Server.");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", "stopServer");
		}
	}
	
	/**
	 * Set the log level for the server.
	 * @param gpsService The GPS proxy.
	 * @param logLevel The log level.
	 */
	public void setLogLevel(final GpsServiceIntf gpsService, final int logLevel) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", "setLogLevel");
		}

		try {
			// The level is applied remotely by the running server, not in this client process.
			gpsService.changeLogLevel(logLevel);
			System.out.println("Log level changed.");
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR , "GpsServer", 
					"setLogLevel(GpsServiceIntf gpsService, int logLevel)", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", 
					"setLogLevel(GpsServiceIntf gpsService, int logLevel)", "CYNG0034E");

			System.out.println("Unable to change log level.");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", "setLogLevel");
		}
	}
	
	/**
	 * Ping the GPS service.
	 * @param gpsService Gps Service proxy.
	 * @return String definition of the GPS Service Status.
	 */
	public String ping(final GpsServiceIntf gpsService) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", "ping");
                }

		// On success this holds the remote reply. A failed call returns a fixed message instead,
		// so main always has text to print.
		String pingResult = null;
                try {
			pingResult = gpsService.ping();
                } catch (Exception e) {
                        TRC_LOGGER.exception(LogLevel.ERROR, 
					"GpsServer", "ping(GpsServiceIntf gpsService)", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "ping(GpsServiceIntf gpsService)", "CYNG0035E");

			return "Exception while trying to ping";
                }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", "ping", pingResult);
		}

		return pingResult;
	}

	/**
	 * Dump the state of the server.
	 * @param gpsService Gps Service proxy.
	 */
	public void dumpState(final GpsServiceIntf gpsService) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", 
					"dumpState");
                }

                try {
			StringBuffer sb = new StringBuffer();
			// The remote result is cast to GpsServiceabilityIntf. A wrong type raises
			// ClassCastException, which the generic catch reports as a dumpstate failure.
			GpsServiceabilityIntf state = (GpsServiceabilityIntf)gpsService.dumpState();
			
			// The output is the heading "TOKEN COUNT", the token count, "UoE COUNT" and the UoE
			// count, each on its own line.
			sb.append("TOKEN COUNT\n");
			sb.append(state.getNoOfTokens());
			sb.append("\n");
			sb.append("UoE COUNT\n");
			sb.append(state.getNoOfUoes());
			sb.append("\n");
			
			out.printStatus(sb.toString());	
                } catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", "dumpState(GpsServiceIntf gpsService)", 
					e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "dumpState(GpsServiceIntf gpsService)", "CYNG0036E");

			System.out.println("Unable to run dumpstate.");
                }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", 
					"dumpState");
		}
	}

	/**
	 * Dump the full state of the server.
	 * @param gpsService Gps Service proxy.
	 */
	public void dumpFullState(final GpsServiceIntf gpsService) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsServer", 
					"dumpState");
                }

                try {
			StringBuffer sb = new StringBuffer();
			// The full-state call returns the token and UoE maps rendered as text by dumpTokenMap
			// and dumpUoEMap. A second remote ping is appended after them.
			GpsServiceabilityIntf state = (GpsServiceabilityIntf)gpsService.dumpFullState();
			
			sb.append("TOKEN MAP\n");
			sb.append(state.dumpTokenMap());
			sb.append("\n");
			sb.append("UoE MAP\n");
			sb.append(state.dumpUoEMap());
			sb.append("\n");
			
			// A failure of this extra ping also throws into the catch, so nothing is printed,
			// including the maps already built.
			sb.append(gpsService.ping());
			out.printStatus(sb.toString());	
                } catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", "dumpState(GpsServiceIntf gpsService)", 
					e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "dumpState(GpsServiceIntf gpsService)", "CYNG0036E");

			System.out.println("Unable to run dumpstate.");
                }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsServer", 
					"dumpState");
		}
	}
	
	/**
	 * Get the lookup agent object.
	 * @return LookupAgent lookup Agent.
	 */
	private static LookupAgent getLookupAgent() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsServer", "getLookupAgent");
		}

                try {
                        // A failed construction returns null instead of throwing, so main's null
                        // check decides the exit.
                        LookupAgent la = new LookupAgent();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer", 
					"getLookupAgent", la);
			}

                        return la;
                } catch (Exception e) {

			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", "getLookupAgent()", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "getLookupAgent()", "CYNG0037E");
             
                        System.out.println("Unable to contact Kernel. Please check "
					+ "the following system properties: java.security.policy "
					+ "kernel.codebase kernel.rfs.address"); 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer", "getLookupAgent");
			}

                        return null;
                }
        }

	/**
	 * Get the serivce proxy. 
	 * @param lookupAgent The LookupAgent.
	 * @return ServiceProxy Service proxy object.
	 */
	private static ServiceProxy getServiceProxy(final LookupAgent lookupAgent) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {		
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsServer", 
					"getServiceProxy", lookupAgent);
		}
     
		// The lookup key uses the same name and Config.getID() that joinKernel registers, so a
		// client finds only a server joined with the same configured ID.
		ServiceAttribute attr = new ServiceAttribute("SAMGPS", Config.getID());
                try {
                        ServiceProxy proxy = lookupAgent.lookup(attr);
                        // A null proxy means no matching service is registered. The method prints
                        // a hint and returns null rather than throwing.
                        if (proxy == null) {
                                System.out.println("No proxy object found. SAM may "
						+ "not be running.");

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer",
						"getServiceProxy");
				}

                                return null;
                        }

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer", 
					"getServiceProxy", proxy);
			}

                        return proxy;
                }catch (KernelException ke) {
			
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", 
					"getServiceProxy(LookupAgent lookupAgent)",
					ke);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", 
					"getServiceProxy(LookupAgent lookupAgent)",
					"CYNG0037E");

			System.out.println("Unable to contact Kernel. Please check the following system properties: java.security.policy kernel.codebase kernel.rfs.address");
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer", 
					"getServiceProxy");
			}

                        return null;
                }


	}
	
	/**
	 * Join the kernel with the GPS gateway.
	 * @return String service ID, empty if joining failed.
	 */
	 private String joinKernel() {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsServer", "joinKernel");
                }

		VeGateway proxy = null;
		// The empty string is both the initial value and the failure result that startServer
		// checks.
		String serviceId = "";
		ServiceAttribute sa = null;
		
		try {
 			// Set the hostname we are using.
            System.setProperty("java.rmi.server.hostname", Config.getHost());	
			// The attribute includes the port, unlike the lookup attribute in getServiceProxy,
			// which uses only the name and ID.
			sa = new ServiceAttribute("SAMGPS", Config.getID(),
                                        Config.getPort());
			// If this block throws, proxy and sa stay null and are still passed to join. Any
			// exception from join is logged as CYNG0040E, and serviceId stays empty.
			proxy = new VeGateway(Config.getHost(),Config.getPort());
		}catch (GpsUnavailableException gue) {
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", 
					"joinKernel()", gue);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "joinKernel()", "CYNG0038E");
		} catch(IOException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer",
					"joinKernel()", e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "joinKernel()", "CYNG0039E");
		}
		try {
			// Whatever join returns is passed back unchanged, including an empty string from join
			// itself.
			serviceId = join(proxy, sa);
                } catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, "GpsServer", "joinKernel()",
                                        e);
			MSG_LOGGER.message(LogLevel.ERROR, "GpsServer", "joinKernel()", "CYNG0040E");
                }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsServer", "joinKernel", serviceId);
		}

                return serviceId;
        }
	
	/**
	 * Start the memory monitor if it is enabled.
	 */
	private void initializeMemoryMonitor() {
		String METHOD = "initializeMemoryMonitor";
		
		// Only the text "true", in any letter case, enables the monitor. Any other value skips it.
		String memEnable = Config.getPropertyString("am.gps.memorycheckfordata.enable", "true");
		if (memEnable.equalsIgnoreCase("true")) {
			// A configured percentage is divided by 100 before it becomes the trigger. With the
			// default of 20, the trigger is 0.2.
			long memTrig = Config.getPropertyLong("am.gps.freememorypercentagefordata", 20);
			long intTime = Config.getPropertyLong("am.gps.freememorycheckfordata.timeinterval",60000);
			// The monitor is started first, and the interval and trigger are set on the same
			// instance afterwards. The interval defaults to 60000 when the property is absent.
			MemoryMonitor.getInstance().start(); 
			MemoryMonitor.getInstance().setIntervalTime(intTime);
			MemoryMonitor.getInstance().setTriggerValue((double)(memTrig)/100.0);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Memory Monitor started");
		}			
	}
}
