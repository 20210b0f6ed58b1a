/*
 * Forwards incoming traps to one configured SNMP peer as SNMP v1 traps and keeps counts of traps
 * received and sent. A lazily created singleton initializes the SNMP v1 API and builds an RMI
 * proxy whose calls route back into that singleton. The peer host, port and community are static
 * fields written by setSnmpPeerParameters, and each send reads whatever host and port are stored
 * at that moment. Application, system-resource and test traps are converted to SnmpTrap objects
 * before sending, and conversion or send failures are logged and rethrown as RemoteException.
 */
package com.welnomex.trapdispatcher.snmp;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import ibm.nways.jdm.snmp.SnmpTrap;
import ibm.nways.jdm.snmp.SnmpTrapSession;
import ibm.nways.jdm.snmp.SnmpUnknownHostException;
import ibm.nways.jdm.snmp.SnmpV1API;

import java.io.IOException;
import java.rmi.RemoteException;

public class SNMPAgent {

  public static final String COPYRIGHT = 
  "Licensed Materials - Property of ExampleCo\n"
  + "5724-L62\n"
  + "\n"
  + "(C) Copyright ExampleCo Corp. 2004 All Rights Reserved.\n"
  + "\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n"
  + "@(#)20  1.2  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/SNMPAgent.java, am_messagedispatcher, itcam6, 20050517010005 5/9/05 19:40:07\n";


	private final static String copyright =
	"(c) 2002-2003  Acme Software Inc.\n" + "All Rights Reserved\n";
	private SnmpAgentIntf agentProxy = null;
	/**
	 * Set at class load and reset when the singleton finishes initializing; getTimeTicks measures
	 * from it.
	 */
	private static long startTime = System.currentTimeMillis();
	private static SNMPAgent instance = null;
	/**
	 * Both counters are reported by dumpState. trapsReceived is incremented before conversion, so
	 * it includes traps that later fail.
	 */
	private long trapsReceived = 0;
	private long trapsSent = 0;

	/**
	 * Peer settings are static, so they are shared by every instance, including the one built in
	 * main.
	 */
	private static String hostName;
	private static int port;
	private static String community;
	private static Log log = new Log(SNMPAgent.class);
  private static final IExtendedLogger MSG_LOGGER =
    LogUtil.getMessageLogger(
      "CYN.msg.messagedispatcher",
      "com.ibm.tivoli.messagedispatcher.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger("CYN.trc.messagedispatcher");

	private SNMPAgent() {
		final String METHOD = "SNMPAgent()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
				METHOD);
		try {
			// Redirects standard output to the error stream for the whole JVM, before the SNMP API
			// is initialized.
			System.setOut(System.err);
			// A failure here or when creating the proxy is only logged. The instance still exists,
			// with agentProxy possibly null and startTime not reset.
			SnmpV1API.initialize(-1);

			if (agentProxy == null) {
				agentProxy = new SnmpAgentImpl();
			}

			// Ticks then count from agent start rather than class load.
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
		  TRC_LOGGER.log(LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"SNMPV1Api INitialization failed");
      TRC_LOGGER.exception (
				LogLevel.ERROR,
				this,
				METHOD,
				e);
      MSG_LOGGER.message(
				LogLevel.ERROR,
				this,
				METHOD,
				"CYNM0018E");
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
	}

	/**
	 * Retries proxy creation if the constructor failed. If it fails again, the failure is logged
	 * and null is returned.
	 */
	public SnmpAgentIntf getSnmpAgentProxy() {
		final String METHOD = "getSnmpAgentProxy()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
				METHOD);
		try {
			if (agentProxy == null) {
				agentProxy = new SnmpAgentImpl();
			}
		} catch (Exception e) {
		  TRC_LOGGER.log(LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception while  creating SNMPAgentImpl");
      TRC_LOGGER.exception (
				LogLevel.ERROR,
				this,
				METHOD,
				e);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
		return agentProxy;
	}

	/**
	 * The first null check is unlocked; createInstance checks again under the class lock, so
	 * racing callers do not both construct.
	 */
	public static SNMPAgent getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new SNMPAgent();
		}
	}

	public static long getTimeTicks() {
		// Elapsed milliseconds divided by 10 gives hundredths of a second: 2500 ms after start
		// yields 250 ticks.
		long timeticks = (System.currentTimeMillis() - startTime) / 10;
		return timeticks;
	}

	/**
	 * A failure in setSnmpPeerHost is logged and the port and community are still filled in, so a
	 * snapshot is always returned.
	 */
	public Object dumpState() {
		final String METHOD = "dumpState()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
				METHOD);
		SnmpAgentInfo info = new SnmpAgentInfo();
		info.setTrapsReceived(trapsReceived);
		info.setTrapsSent(trapsSent);
		try {
			info.setSnmpPeerHost(hostName);
		} catch (Exception e) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception during dumpState()");
      TRC_LOGGER.exception (
				LogLevel.ERROR,
				this,
				METHOD,
				e);
		}
		info.setSnmpPeerPort(port);
		info.setCommunityString(community);
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
		return info;
	}

	/**
	 * The port parameter shadows the static field, hence the SNMPAgent.port qualifier. No value is
	 * validated, and the new values apply to every later send.
	 */
	public void setSnmpPeerParameters(
		String ipAddress,
		int port,
		String communityString)
		throws RemoteException {

		final String METHOD = "setSnmpPeerParameters(String ipAddress, int port, String communityString)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
				METHOD);
		try {
      if ( TRC_LOGGER.isLogging ( LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN,
          this,
          METHOD,
          "Snmp Peer Parameters " +
          ipAddress +
          ", port " +
          port);
      }
			hostName = ipAddress;
			SNMPAgent.port = port;
			community = communityString;
		} catch (Exception e) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception occured while setting Snmp Peer parameters..");
			TRC_LOGGER.exception (
				LogLevel.ERROR,
				this,
				METHOD,
				e);
      MSG_LOGGER.message(
				LogLevel.ERROR,
				this,
				METHOD,
        "CYNM0019E");
			// Wraps the failure so remote callers receive it through RMI.
			throw new RemoteException(e.getMessage(), e);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
			METHOD);		
	}

	public void sendSnmpV1Trap(SnmpTrap trap)
		throws IOException, SnmpUnknownHostException {
		final String METHOD = "sendSnmpV1Trap(SnmpTrap trap)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
			METHOD);
		// A null trap returns without counting or sending, and no exit trace is written.
		if (trap == null)
			return;

		SnmpTrapSession trapSession;
		// Counted before the session opens, so a send that fails still counts. Open and send
		// errors propagate to the caller, and each trap uses its own session.
		trapsSent++;
		trapSession = SnmpTrapSession.open(hostName, port);
		trapSession.send(trap);
		trapSession.close();
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
	}

	/**
	 * Shuts down the SNMP API's trap support when this object is finalized.
	 */
	public void finalize() {
		SnmpV1API.terminateTraps();
	}

	public void sendWelnomexSnmpTrap(WelnomexSnmpTrap trap) throws RemoteException {
		final String METHOD = "sendWelnomexSnmpTrap(WelnomexSnmpTrap trap)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
			METHOD);
		// A logging failure is swallowed so it cannot stop the trap from being processed.
		try {
			if (log.isDebugEnabled()) {
				log.debug("CYNT0001S", "got one trap ");
			}
		} catch (Throwable t) {
		}
		trapsReceived++;
		try {
			// The trap type selects the wrapper. Any other type is counted as received but nothing
			// is sent and no error is raised.
			if (trap.getTrapType() == WelnomexSnmpOIDConstants.APPTRAP_TYPE) {
				sendSnmpV1Trap(
					new WelnomexApplicationTrap(trap).getSnmpTrap());
			} else if (trap.getTrapType() == WelnomexSnmpOIDConstants.SRTRAP_TYPE) {
				sendSnmpV1Trap(
					new WelnomexSystemResourceTrap(trap).getSnmpTrap());
			}
		} catch (Exception e) {
		  // Failures while logging are swallowed so the original exception is still rethrown.
		  try {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN,
  			  this,
  			  METHOD,
  			  "Exception occurred while processing SNMP Trap");
          TRC_LOGGER.exception (
  			    LogLevel.ERROR,
  			    this,
  			    METHOD,
  			    e);
          MSG_LOGGER.message(
  			    LogLevel.ERROR,
  			    this,
  			    METHOD,
  			    "CYNM0020E");
		  } catch ( Throwable t ) {
		  }
			throw new RemoteException(e.getMessage(), e);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
	}

	public void sendTestTrap(String description) throws RemoteException {
		final String METHOD = "sendTestTrap(String description)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				this,
				METHOD);
		try {
			// Test traps count as received just like forwarded traps.
			trapsReceived++;
			sendSnmpV1Trap(new WelnomexTestTrap(description).getSnmpTrap());
		} catch (Exception e) {
		  TRC_LOGGER.log(LogLevel.DEBUG_MIN,
			  this,
			  METHOD,
			  "Exception occurred while processing SNMP Trap");
        TRC_LOGGER.exception (
			  LogLevel.ERROR,
			  this,
			  METHOD,
			  e);
        MSG_LOGGER.message(
			  LogLevel.ERROR,
			  this,
			  METHOD,
			  "CYNM0020E");
			throw new RemoteException(e.getMessage(), e);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				this,
				METHOD);		
	}

	/**
	 * Returns null until peer parameters have been set.
	 */
	public static String getCommunity() {
		return community;
	}

	/**
	 * Builds its own instance outside the singleton, then sets the peer to the standard SNMP trap
	 * port 162 with community "public".
	 */
	public static void main(String args[]) {
		System.out.println("SNMP Agent");
		SNMPAgent sagent = new SNMPAgent();
		try {
			// the peer is the host named by the setting snmp.peer.host, this machine by default
			sagent.setSnmpPeerParameters(
				System.getProperty("snmp.peer.host", "localhost"),
				162,
				"public");
		} catch (Exception e) {
		}
		try {
			Thread.currentThread().sleep(1);
		} catch (Exception e) {
		}
		try {
			Thread.currentThread().sleep(1);
		} catch (Exception e) {
		}
	}

}
