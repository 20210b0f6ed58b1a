package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Manages schedule configurations through the kernels.
 */

public class ScheduleConfigManager {

	private final static String copyright =
		"(c) 2002-2003 Northwind Labs Ltd.\n" + "All Rights Reserved" + "\n";

	/**
	 * Parallel arrays filled by the constructor: kernelHost[i] pairs with kernelRFSPort[i], and
	 * array order is the order in which kernels are tried.
	 */
	String[] kernelHost;
	int[] kernelRFSPort;

	/** User's ID for this session. **/
	String user = null;
	String kernelAddresses;

	 /**
	  * Defaults to true; the static block below clears it only when the property
	  * "use.security.mgr" equals "false", ignoring case.
	  */
	 private static boolean useSecurityManager_=true;

         static
         {
          try{
            String flag=System.getProperty("use.security.mgr");
            if( flag!=null && flag.equalsIgnoreCase("false"))
              useSecurityManager_=false;
          }catch(Throwable t){;}
         }

	/**
	 * Creates a ScheduleConfigManager from a space separated list of
	 * host:port kernel addresses.
	 */
	public ScheduleConfigManager(
		String kernelAddresses,
		String user)
		throws IllegalArgumentException {
		// An RMISecurityManager is installed only when none is present and the flag allows it, so
		// an existing manager is never replaced.
		if (System.getSecurityManager() == null)
			if( useSecurityManager_)
				System.setSecurityManager(new RMISecurityManager());

		try {
			this.kernelAddresses=kernelAddresses;
			// Tokens are split on single spaces only, so tabs or newlines stay inside a token. An
			// empty or all-space string gives zero kernels, and every call then returns its
			// default.
			StringTokenizer st = new StringTokenizer(kernelAddresses, " ");
			kernelHost = new String[st.countTokens()];
			kernelRFSPort = new int[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				String addr = st.nextToken();
				int index = addr.indexOf(':');
				// Each token must contain a colon; "hostA:1099" gives host "hostA" and port 1099.
				// Only the first colon splits, so anything after it must parse as an int.
				if (index == -1)
					throw new IllegalArgumentException(
						"Kernel RFS port number not specified.");
				kernelHost[i] = addr.substring(0, index);
				kernelRFSPort[i] = Integer.parseInt(addr.substring(index + 1));
				i++;
			}
			this.user = user;
		} catch (Exception e) {
			// Any failure, including a NumberFormatException on the port or a NullPointerException
			// on a null address list, is rethrown as IllegalArgumentException with only the
			// original's text.
			throw new IllegalArgumentException(e.toString());
		}
	}

	/**
	 * Insert a Schedule configuration through the kernel.
	 */
	public int newScheduleConfig(ScheduleConfig scheduleConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		// Failover: kernels are tried in list order and the loop stops at the first whose insert
		// raises no RemoteException. If all fail, the errors are only printed and 0 is returned.
		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.newScheduleConfig(scheduleConfig, user);
				// A RemoteException thrown here, after the insert has succeeded, is only printed
				// so the insert is not repeated on the next kernel.
				try {
					kernel.notifyScheduleConfig(scheduleConfig.getScheduleID(), user);
				} catch (RemoteException ne) {
					System.err.println(ne.getMessage());
				}
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		// Stays 0 when no kernel succeeded, so callers cannot tell that case from a kernel that
		// returned 0.
		return result;
	}

	/**
	 * Update a Schedule configuration through the kernel.
	 */
	public int updateScheduleConfig(ScheduleConfig scheduleConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
				result = kernel.updateScheduleConfig(scheduleConfig, user);
				kernel.notifyScheduleConfig(scheduleConfig.getScheduleID(), user);
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Remove a Schedule configuration through the kernel.
	 */
	public int removeScheduleConfig(ScheduleConfig scheduleConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				String scheduleID="";
				// Read before the kernel call so the probe lookup below uses this ID.
				scheduleID=scheduleConfig.getScheduleID();

				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.removeScheduleConfig(scheduleConfig, user);
				try {
					kernel.notifyScheduleConfig(scheduleConfig.getScheduleID(), user);
				} catch (RemoteException ne) {
					System.err.println(ne.getMessage());
				}

				// also remove the scheduleid from any probe's configuration
				ProbeConfigManager probeConfigManager =new ProbeConfigManager(this.kernelAddresses,this.user);
				ProbeConfigList probeConfigList =probeConfigManager.getProbeConfigByScheduleID(scheduleID);
				while (probeConfigList.hasNext()){

				       ProbeConfig probeConfig=probeConfigList.next();
				       probeConfig.setScheduleID("");

				       Properties detail=probeConfig.getDetail();
                                       String oldML=detail.getProperty("OVERRIDDEN_MOD_LEVEL", "");

                                       // A probe's detail with no OVERRIDDEN_MOD_LEVEL property
                                       // is treated as an empty value.
                                       if( oldML.equals("")){
                                         detail.setProperty("OVERRIDDEN_MOD_LEVEL",
                                         String.valueOf(1010));
                                       }

				       probeConfigManager.updateProbeConfig(probeConfig);
				}
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Retrieve a Schedule configuration through the kernel.
	 */
	public ScheduleConfig getScheduleConfigByScheduleID(String scheduleID)
		throws RemoteException {

		Kernel kernel;
		// Stays null when every kernel fails, so callers must handle a null result.
		ScheduleConfig result = null;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getScheduleConfigByScheduleID(scheduleID, user);
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				KernelCommonLogger.getInstance().logstderr(e.getMessage());
			}
		}


		return result;
	}

	/**
	 * Retrieve all Schedule configurations through the kernel.
	 */
	public ScheduleConfigList getAllScheduleConfig() throws RemoteException {

		Kernel kernel;
		// An empty list is returned when no kernel answers.
		ScheduleConfigList result = new ScheduleConfigList();

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getAllScheduleConfig(user);
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}



}
