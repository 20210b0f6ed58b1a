/*
 * Looks up a publish server by component ID through the kernel lookup agent and prints its status.
 * main needs exactly one argument and passes it to lookup, which resolves a PPEPUBLISH service
 * proxy and returns its remote service object. main then casts that object to psi and prints the
 * first entry of its status list. lookup also keeps the proxy's component ID in a static field
 * that getComponentId reads.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class PsStatus {
  private static final String COPYRIGHT =
    "(c) 2002 Other Vendor\n" +
    "All Rights Reserved\n";
  /**
   * Written only by lookup after a proxy is found, so it stays null until then and keeps the value
   * from the last successful lookup.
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
    // The component ID is stored even when getService returns null, so getComponentId still
    // answers while lookup returns null.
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
            System.out.println("Usage PsStatus <PS componentID>\n");
            // Any argument count other than one exits with status 1, so the empty default name
            // never reaches lookup.
            System.exit(1);
    }
    System.out.println("Querying " + psName);
    Object o = lookup(psName);
    if ( o == null ) {
      System.out.println("Publish Server " + psName + " not found!!");
    } else {
      psi ppp = (psi)o;
      ArrayList psStatus = ppp.getPsStatus();
      if (psStatus.size() == 0) {
        System.out.println("Publish Server " + psName + " not running!!");
      } else {
        System.out.println("" + psStatus.get(0));
      }
    }
  }
}
