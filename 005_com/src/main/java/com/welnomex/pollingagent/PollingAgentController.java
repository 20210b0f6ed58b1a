/*
 * Command-line entry point that starts the polling agent in this process, or reaches a running
 * agent over RMI to stop it, ping it or dump its state; it can also change the log level. main
 * redirects standard output and error to timestamped streams, loads the properties, reads the LUM
 * status and dispatches on the first argument. getService builds the RMI name from the loaded host
 * and port.
 */
package com.welnomex.pollingagent;

import com.welnomex.common.util.JLogUtil;
import com.welnomex.common.util.LUMUtil;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

/**
 * This class allows us to start, stop or get current status of a Welnomex Polling
 * Agent 
 * 
 
 *  @version @(#)38   1.5.1.1   itcam.ms/pollingagent/java/com/welnomex/pollingagent/PollingAgentController.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 8/12/08 00:25:28
 */
public class PollingAgentController {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"\n" +
			"\n" +
			"(C) Copyright IBM Corp. 2005, 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n" +
			"@(#)38   1.5.1.1   itcam.ms/pollingagent/java/com/welnomex/pollingagent/PollingAgentController.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 8/12/08 00:25:28\n";
	private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();
	private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();
    

  public static void main(String[] args) {

      System.setOut(out);
      System.setErr(err);
      // Constructed only for its side effect: loading exits the process early if the properties
      // resource is missing.
      new PollingAgentProperties();
      int   logLevel = 0;
      LUMUtil.initializeLUMClient();
      // Only start and stop check this status, and they proceed only when it equals 10007. Any
      // other value makes them do nothing, without output.
      int lic = LUMUtil.getLUMStatus();
      // Start the Agent
      if (args.length == 0) {
          System.out.println("Usage: PollingAgentController start|stop|ping|status|<log level>");
      }
      else if (args[0].equals("start")) {
          try {
              if (lic == 10007) {

                  // The service runs in this JVM; startService is called on a fresh local instance
                  // rather than through RMI.
                  PollingAgentServiceImpl pas = new PollingAgentServiceImpl();
                  pas.startService();
              }
          }
          catch (Exception e) {
              e.printStackTrace();
          }
      }
      // Stop the Agent
      else if (args[0].equals("stop")) {
          // A RemoteException from stopService is dropped without output. If getService returned
          // null, the NullPointerException that follows is printed by the generic catch.
          try {
              if (lic == 10007) {

                  PollingAgentService pas = getService();
                  pas.stopService();
              }
          }
          catch (RemoteException e) {
          }
          catch (Exception e) {
              e.printStackTrace();
          }
      }
      // Ping the Agent
      else if (args[0].equals("ping")) {
          try {
              out.printStatus(getService().ping());
          }
          catch (Exception e) {
              e.printStackTrace();
          }
      }
      // Get a status dump of the Agent
      else if (args[0].equals("status")) {
          try {
              out.printStatus(getService().dumpState().toString());
          }
          catch (Exception e) {
              e.printStackTrace();
          }
      }
      else if ((logLevel = JLogUtil.getLogLevel(args[0])) != -1) {
          try {
              // The level is applied through a newly constructed service instance in this process,
              // not through one looked up over RMI.
              PollingAgentServiceImpl pas = new PollingAgentServiceImpl();
              pas.changeLogLevel(logLevel);
              System.out.println("Polling Agent logging level is now "+args[0]);
          }
          catch (Exception e) {
              e.printStackTrace();
          }
      }

  }

  private static PollingAgentService getService() throws Exception {
      // An RMI security manager is installed before the lookup, and only if none is present.
      if (System.getSecurityManager() == null) {
          System.setSecurityManager(new RMISecurityManager());
      }

      PollingAgentProperties prop = new PollingAgentProperties();

      String name = "//" + prop.getServerHost() + ":" +
          prop.getServerPortNumber() + "/PollingAgentService";

      PollingAgentService svc = null;
      try {
          svc = (PollingAgentService) Naming.lookup(name);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
      return svc;
  }

}
