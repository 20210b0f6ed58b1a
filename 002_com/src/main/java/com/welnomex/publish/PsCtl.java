/*
 * A command-line controller for a running PS. main reads the command and any -direct options,
 * builds a PsCtl, dispatches through doCommand and prints the returned lines. Each remote command
 * calls getPs and then makes one call on the psi it returns. getPs reaches the PS either directly
 * at a host and port or through the lookup agent, keyed by the component id. Direct settings must
 * be set before getPs is called. A RemoteException or a failed lookup prints a trace or message
 * and ends the process with status 1.
 */
package com.welnomex.publish;

import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class PsCtl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-L62\n\n(C) Copyright Example Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)\n";
	public static final String ID = "@(#) @(#)64 1.4.1.2 itcam.ms/ppe.publish/java/com/welnomex/publish/PsCtl.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/14/09 17:31:59";
	public static final String MAINT = "@(#) 200515";

	/**
	 * Used as the value of the lookup service attribute and echoed in every success message.
	 */
	private String mComponentId;

	/**
	 * Only when this is true does getPs use mDirectHost and mDirectPort; otherwise their defaults
	 * are ignored.
	 */
	private boolean mDirectFlag;
	private String mDirectHost = "localhost";
	private int mDirectPort = 9103;

	public static final String PS_MAIN_CLASS = "com.welnomex.publish.ps";

	/**
	 * main installs these as System.out and System.err, so plain println output from this class
	 * also goes through them.
	 */
	private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();
	private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();

	public PsCtl(String comp) {
		mComponentId = comp;
	}

	public String getComponentId() {
		return mComponentId;
	}

	public boolean isDirect() {
		return mDirectFlag;
	}

	public void setDirect(boolean b) {
		mDirectFlag = b;
	}

	public String getDirectHost() {
		return mDirectHost;
	}

	public void setDirectHost(String s) {
		mDirectHost = s;
	}

	public int getDirectPort() {
		return mDirectPort;
	}

	public void setDirectPort(int port) {
		mDirectPort = port;
	}

	/**
	 * In direct mode a pe is built from the host, the port and a fixed third argument, with no
	 * lookup. Otherwise the agent is asked for the "PPEPUBLISH" service with this component id,
	 * and the returned service is cast to psi. If no proxy is found, or a KernelException is
	 * thrown, the process exits with 1.
	 */
	public psi getPs() {
		if (isDirect()) {
			System.out.println("Going directly to PS at " + getDirectHost() + ":" + getDirectPort());
			pe directPs = new pe(getDirectHost(), getDirectPort(), 65356);
			return directPs;
		}
		try {
			LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
			ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", getComponentId());
			ServiceProxy proxy = lookupAgent.lookup(sa);
			if (proxy == null) {// PS is not there.
				System.out.println(" Can not find PS " + getComponentId());
				System.exit(1);
			}
			psi thePsi = (psi) proxy.getService();
			return thePsi;
		} catch (KernelException kernelExc) {
			System.exit(1);
		}

		return null;
	}

	/**
	 * Matching ignores case, so "Ping" runs doPing. Any other word is tried as a log level name
	 * through JLogUtil.getLogLevel, where -1 means no match. An unmatched word reaches usage,
	 * which exits.
	 */
	public ArrayList doCommand(String command) {
		int level = 0;
		if (command.equalsIgnoreCase("stop")) {
			return doStop();
		} else if (command.equalsIgnoreCase("start")) {
			return doStart();
		} else if (command.equalsIgnoreCase("restart")) {
			return doRestart();
		} else if (command.equalsIgnoreCase("ping")) {
			return doPing();
		} else if (command.equalsIgnoreCase("status")) {
			return doStatus();
		} else if ((level = JLogUtil.getLogLevel(command)) != -1) {
			return changeLevel(level, command);
		} else {
			usage();
		}
		return null;
	}

	/**
	 * Runs the PS in this process rather than contacting a running one. When ps.main throws,
	 * errorList with the exception text is returned instead of "PS Started".
	 */
	public ArrayList doStart() {
		// Configurator.getInstance() runs before ps.main, which gets an empty argument array.
		Configurator.getInstance();
		String[] args = new String[0];
		try {
			ps.main(args);
		} catch (Exception exc) {
			exc.printStackTrace(System.err);
			ArrayList errorList = new ArrayList();
			errorList.add(exc.toString());
			return errorList;
		}
		ArrayList finished = new ArrayList();
		finished.add("PS Started");
		return finished;
	}

	/**
	 * On success the message reports the PS as started, since restartService returned without
	 * error.
	 */
	public ArrayList doRestart() {
		try {
			psi thePs = getPs();
			thePs.restartService();
			ArrayList result = new ArrayList();
			result.add("PS " + getComponentId() + " started successfully.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}

		return null;
	}

	public ArrayList doStop() {
		try {
			psi thePs = getPs();
			thePs.stopPS();
			ArrayList result = new ArrayList();
			result.add("PS " + getComponentId() + " stopped successfully.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}

		return null;
	}

	/**
	 * The ping reply from the service is returned unchanged as the only element.
	 */
	public ArrayList doPing() {
		try {
			psi thePs = getPs();
			String pingMessage = thePs.ping();
			ArrayList result = new ArrayList();
			result.add(pingMessage);
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}

		return null;
	}

	/**
	 * The level from doCommand is narrowed to short for changeLogLevel; levelStr is the user's
	 * word as typed, not a normalised name.
	 */
	public ArrayList changeLevel(int level, String levelStr) {
		try {
			psi thePs = getPs();
			thePs.changeLogLevel((short) level);
			ArrayList result = new ArrayList();
			result.add("Successfully changed log level of " + getComponentId() + " to " + levelStr);
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Unlike doCommand, this matching is case-sensitive. Only the three exact debug names map to
	 * LogLevel values; any other string runs usage, which exits.
	 */
	public ArrayList doDebug(String command) {

		int level = 0;
		if (command.equals("debug_min")) {
			level = LogLevel.DEBUG_MIN.getValue();
		} else if (command.equals("debug_mid")) {
			level = LogLevel.DEBUG_MID.getValue();
		} else if (command.equals("debug_max")) {
			level = LogLevel.DEBUG_MAX.getValue();
		} else {
			usage();
			return null;
		}

		try {
			psi thePs = getPs();
			thePs.changeLogLevel(level);
			ArrayList result = new ArrayList();
			result.add("Successfully changed log level of " + getComponentId() + " to DEBUG.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Sends the fixed level number 4 and reports INFO.
	 */
	public ArrayList doInfo() {
		try {
			psi thePs = getPs();
			thePs.changeLogLevel(4);
			ArrayList result = new ArrayList();
			result.add("Successfully changed log level of " + getComponentId() + " to INFO.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Sends the fixed level number 3 and reports WARN.
	 */
	public ArrayList doWarn() {
		try {
			psi thePs = getPs();
			thePs.changeLogLevel(3);
			ArrayList result = new ArrayList();
			result.add("Successfully changed log level of " + getComponentId() + " to WARN.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Sends the fixed level number 5 and reports TRACE.
	 */
	public ArrayList doTrace() {
		try {
			psi thePs = getPs();
			thePs.changeLogLevel(5);
			ArrayList result = new ArrayList();
			result.add("Successfully changed log level of " + getComponentId() + " to TRACE.");
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Only the first element of the status list is kept, converted with toString. An empty list
	 * throws IndexOutOfBoundsException, which only main's Throwable handler catches, exiting with
	 * 1.
	 */
	public ArrayList doStatus() {

		try {
			psi thePs = getPs();
			ArrayList psStatus = thePs.getPsStatus();
			ArrayList result = new ArrayList();
			result.add(psStatus.get(0).toString());
			return result;
		} catch (RemoteException remExc) {
			remExc.printStackTrace(System.err);
			System.exit(1);
		}
		return null;
	}

	/**
	 * Always ends with exit status 1, so no caller continues after it.
	 */
	public static void usage() {
		out.printStatus("Usage: psctl <command>");
		out.printStatus("     Supported commands:");
		out.printStatus("        start");
		out.printStatus("        stop");
		out.printStatus("        ping");
		out.printStatus("        info");
		out.printStatus("        debug");
		out.printStatus("        warn");
		out.printStatus("        trace");
		out.printStatus("        status");
		System.exit(1);
	}

	public static void main(String argv[]) {
		// Streams are replaced first so that even usage output from the argument check goes
		// through the date-time streams.
		System.setOut(out);
		System.setErr(err);
		try {
			// With no arguments, usage exits here, so reading argv[0] below needs no further
			// check.
			if (argv.length < 1) {
				usage();
			}
			String command = argv[0];
			String componentId = Configurator.getInstance().getComponentId();

			boolean directFlag = false;
			String directHost = "localhost";
			// The default port comes from the PORT_PS property, falling back to 9103 when it is
			// not set.
			int directPort = Configurator.getInstance().getPropertyInt("PORT_PS", 9103);

			// Every argument is scanned, argv[0] included. Any argument starting with "-direct"
			// sets the flag, so "-directPort=9200" alone turns direct mode on with port 9200. A
			// non-numeric port makes parseInt throw, and the catch below exits with 1.
			for (int i = 0; i < argv.length; i++) {
				String arg = argv[i];
				if (arg.startsWith("-direct")) {
					directFlag = true;
				}
				if (arg.startsWith("-directHost=")) {
					int eq = arg.indexOf("=");
					directHost = arg.substring(eq + 1);
				}
				if (arg.startsWith("-directPort=")) {
					int eq = arg.indexOf("=");
					directPort = Integer.parseInt(arg.substring(eq + 1));
				}
			}

			PsCtl theCtl = new PsCtl(componentId);
			// Host and port are copied only in direct mode; otherwise the instance keeps its
			// defaults, which getPs does not use.
			if (directFlag) {
				theCtl.setDirect(true);
				theCtl.setDirectHost(directHost);
				theCtl.setDirectPort(directPort);
			}

			ArrayList resultList = theCtl.doCommand(command);
			for (int i = 0; i < resultList.size(); i++) {
				String resStr = (String) resultList.get(i);
				// status and ping replies are printed with printStatus; other results go through
				// println on the replaced System.out.
				if (command.equals("status") || command.equals("ping")) {
					out.printStatus(resStr);
				} else {
					System.out.println(resStr);
				}
			}
		} catch (Throwable unexpected) {
			unexpected.printStackTrace(System.err);
			System.exit(1);
		}
	}

}
