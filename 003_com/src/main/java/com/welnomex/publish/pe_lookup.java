/*
 * Looks up the publish service through a LookupAgent with a ServiceAttribute named "PPEPUBLISH",
 * and keeps the component id of the proxy found. Both objects are created on first use and kept in
 * static fields. When the file downloader is in use, the lookup runs with the thread's context
 * class loader set to a shared HTTPClassLoader built from the kernel.codebase system property, and
 * the old loader is put back afterwards. Each failure goes to handleConnectException, which prints
 * three stack traces, then one notice, then stays silent until a lookup returns a non-null
 * service.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.rmi.RemoteException;

public class pe_lookup {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example\n\n5697-J18\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public final static String ID = "@(#)70   1.6   ppe.zprobe/src/java/com/welnomex/publish/pe_lookup.java, am_ppe.zprobe, claret, 20051209150500 8/18/05 13:40:44";
	
	public static final String MAINT = "@(#) PK09073";

	/**
	 * Set by getPSProxy unless the caller passes donotSaveId; stays null until the first lookup
	 * that saves it.
	 */
	static String componentId;
	static LookupAgent lookupAgent = null;
	static ServiceAttribute sa = null;
	/**
	 * Built once under the class lock and shared by all threads; its parent is the context loader
	 * of the thread that first built it.
	 */
	public static HTTPClassLoader httpClassLoader = null;
	private static final int MAX_LOG_PSPROXY_FAIL = 3;
	/**
	 * Failure counter for handleConnectException; reset to 0 by any lookup that returns a non-null
	 * service.
	 */
	private static int nCntLog = 0;
	
	/**
	 * Looks up the publish service proxy, switching the context class
	 * loader to the HTTP class loader while the file downloader is in use.
	 */
	public static Object lookup()
		throws IOException, RemoteException, KernelException
	{
		return lookup(false);
	}

	/**
	 * The same lookup; with donotSaveId the component id of the proxy found is not kept, so
	 * getComponentId still tells the publish server of the last lookup that kept it.
	 */
	public static Object lookup(boolean donotSaveId)
		throws IOException, RemoteException, KernelException
	{
		Object service = null;
			
		// In this branch any Throwable from the lookup is only logged, not rethrown, so the caller
		// gets null; the other branch logs and rethrows.
		if (FileDownLoader.useFileDownLoader()) {
			Thread thr = Thread.currentThread();
			ClassLoader currClassLoader = thr.getContextClassLoader();
			try {
				// The lock makes concurrent first calls build a single HTTPClassLoader instead of
				// racing to assign it.
				synchronized(pe_lookup.class) {
					if (httpClassLoader == null) {
						String kernelCodebase = System.getProperty("kernel.codebase");
						httpClassLoader = new HTTPClassLoader(kernelCodebase, currClassLoader);
					}
					if (httpClassLoader != null)
						thr.setContextClassLoader(httpClassLoader);
				}
				try {
					service = getPSProxy(donotSaveId);
				}
				catch (Throwable exc) { // IOException, KernelException, Throwable
					handleConnectException(exc);
				}
			}
			finally{
				// Runs even when the lookup throws, so the thread never keeps the HTTP loader.
				thr.setContextClassLoader(currClassLoader);
			}
		
		}
		else {
			try {
				service = getPSProxy(donotSaveId);
			}
			catch (IOException ioe) {
				handleConnectException(ioe);
				throw ioe;
			} 
			catch (KernelException ke) {
				handleConnectException(ke);
				throw ke;
			}
		}
		
		// A success clears the counter, so the next failure is again logged with a full stack
		// trace.
		if (service != null) {
			nCntLog = 0;
		}
		return service;
	}
	
	/**
	 * Get the proxy
	 */
	public static Object getPSProxy()
		throws IOException, RemoteException, KernelException
	{
		return getPSProxy(false);
	}

	private static Object getPSProxy(boolean donotSaveId)
		throws IOException, RemoteException, KernelException
	{
		if (lookupAgent == null) {
			lookupAgent = new LookupAgent();
		}
		if (sa == null) {
			sa = new ServiceAttribute("PPEPUBLISH", null);
		}
		// A null proxy returns null without touching componentId.
		ServiceProxy proxy = lookupAgent.lookup(sa);
		if (proxy == null)
			return null;
			
		Object service = proxy.getService();
		if (!donotSaveId)
			componentId = proxy.getServiceAttribute().getComponentID();
		return service;
	}

	public static String getComponentId() { return componentId; }

	private static void handleConnectException(Throwable exc) {
		// Trace of the counter: calls with 0, 1 and 2 print traces, the call with 3 prints the
		// notice, and later calls find 4, set it back to 3 and raise it to 4 again, so it never
		// grows past 4.
		if (nCntLog < MAX_LOG_PSPROXY_FAIL) {
			exc.printStackTrace();
		} else if (nCntLog == MAX_LOG_PSPROXY_FAIL) {
			System.err.println("Could not obtain PS Proxy and log message is now off.");
		} else {
			nCntLog = MAX_LOG_PSPROXY_FAIL;
		}
		++nCntLog;
	}
}
