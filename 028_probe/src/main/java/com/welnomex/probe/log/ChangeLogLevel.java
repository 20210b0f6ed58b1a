/*
 * Command-line tool that sends a new log level to one probe service, which the user picks from a
 * printed list. main turns one or two arguments into an encoded level, or prints an error and
 * returns. setUp then finds every "PPEPROBE" proxy, prints each with its index and keeps the
 * chosen service in the static changer. changeLogLevel sends the level to that service, so setUp
 * must run first because changer starts as null.
 */
package com.welnomex.probe.log;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

public class ChangeLogLevel {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)55   1.9   ppe.probe/src/java/com/welnomex/probe/log/ChangeLogLevel.java, am_ppe.probe, itcam6, 20070302000000 8/23/05 14:27:51\n";
	private static int logLevel;
	private static String logType;
	private static cai changer = null;

	public static void main(String argv[]) throws Exception {
		if (argv.length == 0) {
			System.out.println("Error: logLevel and trace type is not specified");
			return;
		} else if (argv.length == 1) {
			// With one argument the number is used as given, with no type offset added; a
			// non-numeric argument makes parseInt throw out of main.
			logLevel = Integer.parseInt(argv[0]);
		} else if (argv.length == 2) {
			logType = argv[0];
			logLevel = Integer.parseInt(argv[1]);

			// The log type adds a tens offset to the level, so "JTRC_LOGGER 3" sends 13 and
			// "CMSG_LOGGER 2" sends 42.
			if (logType.equals("JTRC_LOGGER"))
				logLevel = logLevel + 10;
			else if (logType.equals("JMSG_LOGGER"))
				logLevel = logLevel + 20;
			else if (logType.equals("CTRC_LOGGER"))
				logLevel = logLevel + 30;
			else if (logType.equals("CMSG_LOGGER"))
				logLevel = logLevel + 40;
			else {
				System.out.println("Error: Invalid log type specified - " + logType);
				return;
			}
		} else {
			System.out.println("Error: Invalid number of arguments specified");
			return;
		}

		setUp();
		changeLogLevel();
	}

	private static void setUp() {

		ServiceProxy proxy = null;
		ServiceProxyList proxies;
		ServiceProxy proxyArray[];
		cai changerArray[];
		int i;

		try {
		        LookupAgent lookupagent = new LookupAgent();
			proxies = lookupagent.getAllProxies("PPEPROBE");

			// Both arrays are sized from the list size, and the loop fills them in step so index i
			// matches in each.
			proxyArray = new ServiceProxy[proxies.size()];
			changerArray = new cai[proxies.size()];
			i = 0;
			// Rewinds the list so the while loop below walks it from its first proxy.
			proxies.first();
			while (proxies.hasNext()) {
				proxyArray[i] = proxies.next();
				changerArray[i] = (cai) proxyArray[i].getService();
				System.out.println(i + " " + changerArray[i].getAdminServerName()
						+ ":" + changerArray[i].getAppServerName() + " "
						+ proxyArray[i].getServiceAttribute().getComponentID());
				i++;
			}

			System.out.print("--> ");
			// only a single-digit selection is read
			i = System.in.read();
			// Turns the character code into a digit, so typing '2' (code 50) gives 2; other
			// characters, or -1 at end of input, fall outside the range checked below and end the
			// process.
			i -= '0';
			if ((i < 0) || (i >= proxies.size())) {
				System.err.println("invalid input");
				System.exit(1);
			}

			changer = changerArray[i];
		} catch (Exception exc) {
			exc.printStackTrace();
			System.exit(1);
		}
	}

	private static void changeLogLevel() {
		try {
			// Exceptions from the remote call are printed and not rethrown, so main still returns
			// normally.
			changer.changeLogLevel(logLevel);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
