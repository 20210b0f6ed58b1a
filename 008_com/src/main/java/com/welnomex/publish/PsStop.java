/*
 * Looks up a publish server by component ID through the kernel lookup agent and asks it to stop.
 * main needs exactly one argument, resolves a PPEPUBLISH service proxy through lookup, casts the
 * returned service to psi and calls stopPS on it. The lookup and the static component ID work the
 * same way as in PsStatus.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.rmi.RemoteException;

public class PsStop {
  private static final String COPYRIGHT =
    "(c) 2002 Other Vendor\n" +
    "All Rights Reserved\n";
  /**
   * Set by lookup from the proxy's service attribute; it is null before any lookup and stays
   * unchanged when no proxy is found.
   */
  static String componentId;
  public static Object lookup(String psName) throws IOException, RemoteException, KernelException {
    LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
    // Build a ServiceAttribute
    ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH",psName);
    // Get the corresponding ServiceProxy
    ServiceProxy proxy = lookupAgent.lookup(sa);
     if ( proxy == null ) {
            System.out.println("Cannot get service proxy");
            return null;
     }
    Object p = proxy.getService();
    componentId = proxy.getServiceAttribute().getComponentID();
     if ( p == null ) {
            System.out.println("null proxy object returned");
     }
    return p;
  }
  public static String getComponentId() { return componentId; }

  public static void main( String[] args ) throws Exception {
    String psName = "";
    if (args.length == 1) {
            psName = args[0];
    } else {
            System.out.println("Usage PsStop <PS componentID>\n");
            System.exit(1);
    }
    System.out.println("Stopping " + psName);
    Object o = lookup(psName);
    // A null result covers both a missing proxy and a proxy whose service is null, so either case
    // prints the not-found message and nothing is stopped.
    if ( o == null ) {
      System.out.println("Publish Server " + psName + " not found!!");
    } else {
      psi ppp = (psi)o;
      // This asks the remote server to stop through psi. It does not use the WelnomexServiceIntf
      // stopService path.
      ppp.stopPS();
    }
  }
}
