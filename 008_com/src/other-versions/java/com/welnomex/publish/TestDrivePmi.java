/*
 * Command-line check of PMI data. It finds the PPEPUBLISH service through the lookup agent from
 * LookupAgentFactory, casts it to psi and fetches the data list for the id given as the first
 * argument. It then prints each collection's date and its name/value entries, descending into
 * nested collections. lookup also stores the service's component id in a static field that main
 * and getComponentId read.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.SRData;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 *  This is a very crude, non-OO way to setup a test-drive method for
 *  resource statistics.
 */
public class TestDrivePmi {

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
        LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
        ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", null);
        ServiceProxy proxy = lookupAgent.lookup(sa);
        // With no proxy, a message is printed and null is returned; with a proxy whose service is
        // null, the component id is still recorded before null is returned.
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
     * Prints the collection's own data items first, then recurses into each nested collection in
     * list order, so output is depth-first; null or empty lists are skipped.
     */
    public static void printCollection(SRCollection coll)
    {
        ArrayList list = coll.getDataList();

        if (null != list && 0 < list.size())
        {
            SRData data;

            for (int i = 0; i < list.size(); i++)
            {
                data = (SRData) list.get(i);
                System.out.println("  " + data.getName() + " == " + data.getValue());
            }
        }

        ArrayList collectionList = coll.getCollectionList();

        if (null != collectionList && 0 < collectionList.size())
        {
            SRCollection c;

            for (int j = 0; j < collectionList.size(); j++)
            {
                c = (SRCollection) collectionList.get(j);
                printCollection(c);
            }
        }
    }

    /**
     * The main
     * 
     * @param args
     *            This application requires a single octigateId argument.
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        // The id is read before the lookup, so running without an argument fails with
        // ArrayIndexOutOfBoundsException before any service is contacted.
        String octigateId = args[0];
        Object p = TestDrivePmi.lookup();

        System.out.println("componentId = " + componentId);
        // If lookup returned null, the cast still succeeds and the following call throws
        // NullPointerException.
        psi ppp = (psi) p;

        // About to test drive.
        ArrayList pmiDataList = ppp.getPmiData(octigateId);

        // A null list is reported as no data; an empty list prints only its size of 0.
        if (null != pmiDataList)
        {
            System.out.println("pmiDataList size = " + pmiDataList.size());
            SRCollection pmiData = null;
            for (int i = 0; i < pmiDataList.size(); i ++)
            {
                pmiData = (SRCollection)pmiDataList.get(i);
                System.out.println("Data for "+ pmiData.getDate());
                printCollection(pmiData);
            }
        }
        else
        {
            System.out.println(" No data associated with probe " + octigateId);
        }

    }
}
