package com.welnomex.publish;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.RequestRecord;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

/**
    This is a very crude, non-OO way to setup a test-drive method for 
    resource statistics.
*/
public class TestDriveTop {

	private static final String 		COPYRIGHT = "(c) 2002 Bluefield Ltd.\nAll Rights Reserved\n";

	static String componentId;

	/**
	 * Looks up the PPEPUBLISH service and records its component id.
	 * 
	 * @return the service object, or null if no proxy was found
	 * @throws IOException
	 * @throws RemoteException
	 * @throws KernelException
	 */
	public static Object lookup() throws IOException, RemoteException, KernelException {
		// Builds its own LookupAgent instead of using LookupAgentFactory.
		LookupAgent lookupAgent =  new LookupAgent();
		ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", null);
		ServiceProxy proxy = lookupAgent.lookup(sa);
		if (proxy!=null) {
			Object p = proxy.getService();
			componentId = proxy.getServiceAttribute().getComponentID();
			if (p==null) {
				System.out.println("null proxy object returned");
			}
			
			return p;
		} else {
			System.out.println("Cannot get service proxy");
		}
		return null;
	}
	
	public static String getComponentId() {
		return componentId;
	}

	/**
	   The main 

	   @throws Exception 
	 */
	public static void main (String[] args) throws Exception {
	    Object p = lookup();
	    
	    // A null lookup result only fails at the next call.
	    psi ppp = (psi)p;

		// About to test drive.
		ArrayList httpRequests = ppp.getAllTopRequests();
		System.out.println("httpRequests = " + httpRequests);
		// A null result list throws here.
		Iterator iter = httpRequests.iterator();
		while (iter.hasNext()) 
		{
		    RequestRecord hreq = (RequestRecord)iter.next();
			// Each list element must be a RequestRecord or the cast fails.
			System.out.println(" OctigateId = " + hreq.getProbeId());
			System.out.println(" ServerName = " + hreq.getServerName());
			System.out.println(" URL = " + hreq.getUrl());
			System.out.println(" ThreadId = " + hreq.getThreadID());
			System.out.println(" TotalTime = " + hreq.getResidentTime());
			System.out.println(" RequestStartTime = " + hreq.getStartTime());
			System.out.println(" CurrentClassName = " + hreq.getCurrentClassName());
		}
	}
}
