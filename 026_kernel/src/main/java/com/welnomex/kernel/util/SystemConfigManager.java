package com.welnomex.kernel.util;

import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * Manages the system configuration through the kernels.
 */

public class SystemConfigManager {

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
	 * Creates a SystemConfigManager from a space separated list of
	 * host:port kernel addresses.
	 */
	public SystemConfigManager(
		String kernelAddresses,
		String user)
		throws IllegalArgumentException {
		// An RMISecurityManager is installed only when none is set and "use.security.mgr" is not
		// "false", ignoring case.
		if (System.getSecurityManager() == null)
			if( useSecurityManager_)
				System.setSecurityManager(new RMISecurityManager());

		try {
			// Expects space-separated host:port tokens such as "k1:1099 k2:1099". A token without
			// a colon, or with a non-numeric port, ends in IllegalArgumentException. Zero tokens
			// leave no kernels to try.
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
	 * Insert a System configuration through the kernel.
	 */
	public int newSystemConfig(SystemConfig systemConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		// Kernels are tried in list order until one succeeds. RemoteExceptions are printed,
		// and the last one is thrown when all kernels fail.
		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.newSystemConfig(systemConfig, user);
				// If this notification fails after the insert succeeded, it is only printed, so
				// the insert is not repeated on the next kernel.
				try {
					kernel.notifySystemConfig(user);
				} catch (RemoteException ne) {
					System.err.println(ne.getMessage());
				}
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
				if (i == kernelHost.length - 1)
					throw e;
			}
		}
		return result;
	}

	/**
	 * Update a System configuration through the kernel.
	 */
	public int updateSystemConfig(SystemConfig systemConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
				result = kernel.updateSystemConfig(systemConfig, user);
				kernel.notifySystemConfig(user);
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
				if (i == kernelHost.length - 1)
					throw e;
			}
		}
		return result;
	}

	/**
	 * Remove a System configuration through the kernel.
	 */
	public int removeSystemConfig(SystemConfig systemConfig)
		throws RemoteException {

		Kernel kernel;
		int result = 0;

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.removeSystemConfig(systemConfig, user);
				try {
					kernel.notifySystemConfig(user);
				} catch (RemoteException ne) {
					System.err.println(ne.getMessage());
				}
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				System.err.println(e.getMessage());
				if (i == kernelHost.length - 1)
					throw e;
			}
		}
		return result;
	}

	/**
	 * Retrieve the System configuration through the kernel.
	 */
	public SystemConfig getSystemConfig()
		throws RemoteException {

		Kernel kernel;
		// A fresh SystemConfig is returned when no kernel answers, so callers never get null here.
		SystemConfig result = new SystemConfig();

		for (int i = 0; i < kernelHost.length; i++) {
			try {
				kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				result = kernel.getSystemConfig(user);
				break;
			} catch (RemoteException e) {
				// Try the next Kernel in the list
				KernelCommonLogger.getInstance().logstderr(e.getMessage());
			}
		}


		return result;
	}




}
