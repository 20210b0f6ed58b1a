package com.welnomex.publish;

import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * ---------------------------------------------------------------------------
 * --- Function: To support control functions for the PS component.
 * --- 
 * ---------------------------------------------------------------------------
 * 
 *
 */
public class PsCtl {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-L62\n\n(C) Copyright Example Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)64  1.2  ppe.publish/src/java/com/welnomex/publish/PsCtl.java, am_ppe.publish, itcam6 6/22/05 02:37:15\n";

	/** Main class of the PS program */
	public final static String PS_MAIN_CLASS = "com.welnomex.publish.ps";
	
	/** Kernel Component Id of the PS component this control component is
	 *  to interact with.
	 */
	private String mComponentId;
	
	/**
	 * When true, indicates that the user wants to go directly
	 * to the PS. When false, it will go via the Kernel for the lookup.
	 */
	private boolean mDirectFlag;

	/** Host name where direct connection should be made */
	private String mDirectHost="localhost";
	
	/** Port for direct connection method */
	private int    mDirectPort=9103;
	

	/** Constructor */
	public PsCtl(String vComponentId) {
		mComponentId = vComponentId;
	}

	/** Get the component Id */
	public String getComponentId() {
		return mComponentId;
	}


	/** 
	 * Get the direct ID flag (true means will not lookup PS using Kernel,
	 * instead it will use the host and port for direct connections)
	 */ 
	public boolean isDirect() {
		return mDirectFlag;
	}


	/**
	 * Set the direct ID flag.
	 * @param vDirectFlag  true means we should NOT use the Kernel lookup
	 */
	public void setDirect(boolean vDirectFlag) {
		mDirectFlag = vDirectFlag;
	}

	/**
	 * Get the host for the DIRECT connection method.
	 */
	public  String getDirectHost() {
		return mDirectHost;
	}

	/**
	 * Set the host for the DIRECT connection method.
	 */
	public  void   setDirectHost(String vDirectHost) {
		mDirectHost = vDirectHost;
	}

	/**
	 * Get the port for the DIRECT connection method.
	 */
	public int getDirectPort() {
		return mDirectPort;
	}
	
	/**
	 * Set the port for the DIRECT connection method.
	 */
	public  void setDirectPort(int vDirectPort) {
		mDirectPort = vDirectPort;
	}

	/**
	 * Get the PS service using the Kernel's lookup service.
	 * If this fails, output a stack trace and exit.
	 */
		
	public  psi getPs()  {
		psi thePsi=null;
		
		// Direct mode skips the kernel lookup and connects to the configured host and port.
		if (isDirect()) {
			System.out.println ("Going directly to PS at " +
								getDirectHost() + ":" + getDirectPort());
	
			// Use the direct API to go directly to the PS component
			pe directPs = new pe(
							getDirectHost(), getDirectPort(),65356);

			return directPs;
		}

		try {
			// Get the lookup agent
			LookupAgent lookupAgent= LookupAgentFactory.getInstance()
																	.getLookupAgent();
			
			// Build up the attribute of the ServiceAttribute we are
			// looking for						
			ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH",
																								 getComponentId());
	
			// Perform the lookup
			ServiceProxy proxy = lookupAgent.lookup(sa);
			
			// A missing service or a kernel failure ends the whole process with exit code 1, so
			// getPs() never returns null to callers through these paths.
			if (proxy==null) {
				System.out.println (" Can not find PS " + getComponentId());
				System.exit(1);
			}
			
			// Got proxy success!
			thePsi =  (psi) proxy.getService();
		} catch (KernelException kernelExc) {
			kernelExc.printStackTrace( System.err );
			System.exit(1);
		}
		
		return thePsi;
	}
	
/**
 * Do a command, returns a messages list of execution or answers from command
 * @param command
 * @return ArrayList of strings
 */

  public ArrayList doCommand(String command) {
  	// Commands are matched case-insensitively; anything not a known command is tried as a log
  	// level name, where -1 means not recognised.
  	int level=0;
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
  	} else if ((level=JLogUtil.getLogLevel(command))!= -1) {
  		return changeLevel(level,command);
		} else {  		
  		// usage() calls System.exit(1), so the null return below is only reached if that exit is
  		// prevented.
  		usage();
  		return null;
  	}
}


/**
 * Start the PS in this process
 * @return
 */
public ArrayList doStart() {
	// Initialize the configurator
	Configurator.getInstance();

	// ps.main() is called in this process with no arguments; Configurator is initialised first
	// above.
	String[] args = new String[0];

	try {
		// Now call main to have it initialize services
		ps.main(args);
	}catch (Exception exc) {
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
 * Do a restart
 * @return
 */
public ArrayList doRestart() {
  try {
  	// Get a PS object
  	psi thePs = getPs();
  	
  	// Do the restart
  	thePs.restartService();

  	// Build up return result
  	ArrayList result = new ArrayList();
  	result.add("PS " + getComponentId() + " started successfully.");
  	return result;
  } catch (RemoteException remExc) {
    remExc.printStackTrace(System.err);
    System.exit(1);
  }
  return null;
}


  /**
   * Do a stop
   * @return
   */

  public ArrayList doStop() {
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Do the stop
  		thePs.stopPS();
  		
  		// Build up return result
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
   * Do a ping
   * @return
   */

  public ArrayList doPing() {
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Do the ping
  		String pingMessage = thePs.ping();
  		
  		// Build up return result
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
   * Change log level functions...
   * @return
   */

  public ArrayList changeLevel(int level,String levelStr) {
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Change the log level
  		thePs.changeLogLevel((short)level);
  		
  		// Build up return result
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
   * Do debug
   * @return
   */
  public ArrayList doDebug(String command) {
	int level=0;
	// Only these three lower-case names are accepted here, matched case-sensitively, unlike
	// doCommand().
	if (command.equals("debug_min")) level = LogLevel.DEBUG_MIN.getValue();
	else 
	if (command.equals("debug_mid")) level = LogLevel.DEBUG_MID.getValue();
	else
	if (command.equals("debug_max")) level = LogLevel.DEBUG_MAX.getValue();
	else {
		this.usage();
		return null;
	}
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Change the log level
  		thePs.changeLogLevel(level);
  		
  		// Build up return result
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
 * Do info
 * @return
 */
public ArrayList doInfo() {
	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Do the INFO
  		thePs.changeLogLevel(4);
  		
  		// Build up return result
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
 * Do warn
 * @return
 */
public ArrayList doWarn() {
  try {
  	// Get a PS object
  	psi thePs = getPs();
  		
  	// Do the WARN
  	thePs.changeLogLevel(3);
  	  	
  	// Build up return result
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
   * Do trace
   * @return
   */

  public ArrayList doTrace() {
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Do the TRACE
  		thePs.changeLogLevel(5);
  		
  		// Build up return result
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
   * Get status of PS
   * @return
   */

  public ArrayList doStatus() {
  	try {
  		// Get a PS object
  		psi thePs = getPs();
  		
  		// Got status
  		ArrayList psStatus = thePs.getPsStatus();
  		
  		// Build up return result
  		ArrayList result = new ArrayList();
  		// Only the first element of the status list is reported; an empty list throws
  		// IndexOutOfBoundsException, which RemoteException handling does not catch.
  		result.add(psStatus.get(0).toString());
  		return result;
  	} catch (RemoteException remExc) {
  		remExc.printStackTrace(System.err);
  		System.exit(1);
  	}
  	return null;
}
/**
 * usage, outputs usage information
 */
public static void usage() {
  System.out.println("Usage: psctl <command>");
  System.out.println("     Supported commands:");
  System.out.println("        start");
  System.out.println("        stop");
  System.out.println("        ping");
  System.out.println("        info");
  System.out.println("        debug");
  System.out.println("        warn");
  System.out.println("        trace");
  System.out.println("        status");
  System.exit(1);
}


  /**
   * Main method for the PSCTL component
   * @param argv  Passed in arguments
   */

  public static void main( String[] argv ) {

  	try {
  		// Defaults
  		String command;
  		String componentId;
  		boolean directFlag=false;
  		String directHost="localhost";  // Default
  		int directPort=9103;        // Default
  		  		  		
  		
  		// usage() exits the process, so argv[0] below is never read on an empty argument list.
  		if (argv.length<1) {
  			usage();
  		}	 		
  		
  		// The command must be the first argument; later arguments are scanned for options, and the
  		// loop also sees argv[0].
  		command = argv[0];
  		
  		// Get the componentId from the default properties file
  		componentId = Configurator.getInstance().getComponentId();
  		directPort = Configurator.getInstance().getPropertyInt("PORT_PS", 9103);
  		
  		for (int i=0; i<argv.length; i++)   {
  			String arg = argv[i];
  			
  			// Determine if direct flag on
  			if (arg.startsWith("-direct"))  {
  				directFlag = true;
  			}
  			
  			// Host for direct connection method
  			if (arg.startsWith("-directHost="))  {
  				// Determine index of '='
  				int eq = arg.indexOf("=");
  				directHost = arg.substring(eq+1);
  			}
  			
  			// Port for direct connection method
  			if (arg.startsWith("-directPort="))  {
  				// Determine index of '='
  				int eq = arg.indexOf("=");
  				String portStr = arg.substring(eq+1);
  				// A non-numeric port throws NumberFormatException, caught below, and the process
  				// exits with code 1.
  				directPort = Integer.parseInt(portStr);
  			}				  			  		
  		}
  		PsCtl theCtl = new PsCtl(componentId); 
  		
  		//Only use if defined, otherwise constructor defaults
  		if (directFlag) {
  			theCtl.setDirect(true);
  			theCtl.setDirectHost(directHost);
  			theCtl.setDirectPort(directPort);
  		}

  		ArrayList resultList = theCtl.doCommand(command);
  		// Every command path returns a list or exits the process, so resultList is not null here.
  		for (int i=0; i < resultList.size(); i++) {
  			String resStr = (String)resultList.get(i);
  			System.out.println(resStr);
  		}
  	} catch (Throwable unexpected) {
  		unexpected.printStackTrace(System.err);
  		System.exit(1);
  	}
  }


}
