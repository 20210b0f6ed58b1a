/*
 * Creates plain RMI server sockets that listen on the requested port on all local addresses with
 * the default backlog.
 */
package com.welnomex.common.rmi;

import java.io.IOException;
import java.net.ServerSocket;

public class RMIServerSocketFactory implements java.rmi.server.RMIServerSocketFactory {

   public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)55 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/rmi/RMIServerSocketFactory.java, " +
                        "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:35\n\n";

   public ServerSocket createServerSocket(int port) throws IOException {
      // Port 0 lets the system pick a free port. A port already in use makes this throw
      // IOException.
      return new ServerSocket(port);
   }
}
