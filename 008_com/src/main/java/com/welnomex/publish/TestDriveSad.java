package com.welnomex.publish;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 *  This is a very crude, non-OO way to setup a test-drive method for
 *  resource statistics.
 */
public class TestDriveSad {

    private static final String COPYRIGHT = "(c) 2002 Bluefield Ltd.\nAll Rights Reserved\n";

    static String componentId;

    /**
     * Looks up the PPEPUBLISH service and records its component id.
     * 
     * @return the service object, or null if no proxy was found
     * @throws IOException
     * @throws RemoteException
     * @throws KernelException
     */
    public static Object lookup() throws IOException, RemoteException, KernelException
    {
        // Builds its own LookupAgent instead of using LookupAgentFactory.
        LookupAgent lookupAgent = new LookupAgent();
        ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", null);
        ServiceProxy proxy = lookupAgent.lookup(sa);
        if (proxy != null)
        {
            Object p = proxy.getService();
            componentId = proxy.getServiceAttribute().getComponentID();
            if (p == null)
            {
                System.out.println("null proxy object returned");
            }

            return p;
        }
        else
        {
            System.out.println("Cannot get service proxy");
        }
        return null;
    }

    public static String getComponentId()
    {
        return componentId;
    }

    /**
     * The main
     * 
     * @param args
     *            This application requires a single probe id argument.
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        Object p = TestDriveSad.lookup();

        // A null lookup result only fails at the next call.
        psi ppp = (psi) p;
        // One probe id argument is required.
        String probeId = args[0];
        // About to test drive.
        System.out.println(" So SAD about probe " + probeId);
        // A null list would make the size check below throw.
        ArrayList aList = ppp.getActiveRequestById(probeId);
        System.out.println("RequestStat ist = " + aList);
        if(aList.size() > 0){};
    }
}
