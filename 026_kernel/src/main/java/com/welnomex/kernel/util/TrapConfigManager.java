package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * Manages trap configurations through the kernels.
 */

public class TrapConfigManager {

	private final static String copyright =
		"(c) 2002 Northwind Labs Ltd.\n" + "All Rights Reserved" + "\n";

	String[] kernelHost;
	int[] kernelRFSPort;

	/** User's ID for this session. **/
	String user = null;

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
	 * Creates a TrapConfigManager from a space separated list of
	 * host:port kernel addresses.
	 */
	public TrapConfigManager(
		String kernelAddresses,
		String user)
		throws IllegalArgumentException {
		// The security manager is set once per JVM, on first construction, unless one already
		// exists or "use.security.mgr" is "false".
		if (System.getSecurityManager() == null)
			if( useSecurityManager_)
				System.setSecurityManager(new RMISecurityManager());

		try {
			// Parses "host:port" tokens separated by spaces. Every parse failure is turned into
			// IllegalArgumentException.
			StringTokenizer st = new StringTokenizer(kernelAddresses, " ");
			kernelHost = new String[st.countTokens()];
			kernelRFSPort = new int[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				String addr = st.nextToken();
				int index = addr.indexOf(':');
				if (index == -1)
					throw new IllegalArgumentException(
						"Kernel RFS port number not specified.");
				kernelHost[i] = addr.substring(0, index);
				kernelRFSPort[i] = Integer.parseInt(addr.substring(index + 1));
				i++;
			}
			this.user = user;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	/**
	 * Insert a Trap configuration through the kernel.
	 */
	public int newTrapConfig(TrapConfig config)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		// Unlike the other managers, every Exception here moves on to the next kernel, not only
		// RemoteException. The declared RemoteException is therefore never thrown by this loop
		// itself.
		for (int i = 0; i < kernelHost.length; i++) {
			try {
				// store the generic form of the probe component ID
				config.setProbeComponentID(ServiceAttribute.getGenericID(config.getProbeComponentID()));

				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.newTrapConfig(config, user);
				try {
					kernel.notifyTrapConfig(config, user);
				} catch (Exception ne) {
					System.err.println(ne.getMessage());
				}
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Update a Trap configuration through the kernel.
	 */
	public int updateTrapConfig(TrapConfig config)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		// check if we are trying to change the probe ID
		TrapConfig oldTrap = getTrapConfigByTrapID(config.getTrapID());
		if (oldTrap == null)
			throw new RemoteException("Trap configuration not found: " + config.getTrapID());

		for (int i = 0; i < kernelHost.length; i++) {
			try {

				String curProbeID=ServiceAttribute.getGenericID(config.getProbeComponentID());

				String oldProbeID= oldTrap.getProbeComponentID();

				// A changed probe ID is handled as a remove followed by an insert, and each of
				// those does its own failover across all kernels. On this path the result of the
				// insert is returned.
				if( !curProbeID.equals(oldProbeID)){
				 // remove and add instead of modify
				 removeTrapConfig(oldTrap);
				 result = newTrapConfig(config);
				}

				else{
				 config.setProbeComponentID(curProbeID);

				 kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
				 result = kernel.updateTrapConfig(config, user);
				 kernel.notifyTrapConfig(config, user);

				}
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Remove a Trap configuration through the kernel.
	 */
	public int removeTrapConfig(TrapConfig config)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				// fetch the stored configuration to pass on in the notification
				TrapConfig tmp = getTrapConfigByTrapID(config.getTrapID());

				result = kernel.removeTrapConfig(config, user);
				try {
					kernel.notifyTrapConfig(tmp, user);
				} catch (Exception ne) {
					System.err.println(ne.getMessage());
				}
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Retrieve a Trap configuration through the kernel.
	 */
	public TrapConfig getTrapConfigByTrapID(String trapID)
		throws RemoteException {

		Kernel kernel;
		TrapConfig result = null;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getTrapConfigByTrapID(trapID, user);
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Retrieve the Trap configurations for a probe component id.
	 */
	public TrapConfigList getTrapConfigByProbeID(String probeID)
		throws RemoteException {

		Kernel kernel;
		TrapConfigList result = new TrapConfigList();

		for (int i = 0; i < kernelHost.length; i++) {

			try {

			  // Reassigns the parameter, so on a retry getGenericID is applied to a value that is
			  // already generic.
			  probeID= ServiceAttribute.getGenericID(probeID);

			  kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
			  result = kernel.getTrapConfigByProbeID(probeID, user);
			  break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Retrieve the Trap configurations for a user id.
	 */
	public TrapConfigList getTrapConfigByUserID(int userID)
		throws RemoteException {

		Kernel kernel;
		TrapConfigList result = new TrapConfigList();

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getTrapConfigByUserID(userID, user);
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Retrieve all Trap configurations through the kernel.
	 */
	public TrapConfigList getAllTrapConfig()
		throws RemoteException {

		Kernel kernel;
		// An empty list is returned when every kernel fails.
		TrapConfigList result = new TrapConfigList();

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getAllTrapConfig(user);
				break;
			} catch (Exception e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
			}
		}

		return result;
	}

}
