/*
 * Looks up the service registered under the "PPEPUBLISH" attribute, casts it to psi and prints the
 * PMI data it returns for the probe id given as the first argument. lookup stores the component id
 * of the service it found in a static field, which main prints afterwards, so lookup must run
 * before getComponentId returns anything. Each returned SRCollection is printed with its date and
 * then walked by printCollection, which prints a collection's own name/value pairs before it
 * descends into the nested collections.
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
 * TestDrivePmi
 * 
 * class to test getting Pmi Data for a probe
 * 
 * This Test Program uses the lookup mechanism to get the publish service
 * 
 *    TestDrivePmi <Octigate Id>
 *    
 */
public class TestDrivePmi {
      
    private static final String COPYRIGHT =
      "(c) 2002 Example Vendor Ltd.\n" + "All Rights Reserved\n";

    /**
     * Set only by lookup after a proxy was found; it stays null if lookup returned early or was
     * never called.
     */
    static String componentId;
    
    public static Object lookup() 
    	throws IOException, RemoteException, KernelException
    {
        LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
        ServiceAttribute sa = new ServiceAttribute( "PPEPUBLISH", null );
        ServiceProxy proxy = lookupAgent.lookup( sa );
        
        if (proxy == null) {
            System.out.println("Cannot get service proxy");
            return null;
        }

        Object service = proxy.getService();
        
        // Read before the null check on service, so the id is recorded even when the proxy holds
        // no service object.
        componentId = proxy.getServiceAttribute().getComponentID();
       
        if (service == null ) 
                System.out.println("null proxy object returned");
        
        return service;
    }
    
    
    public static String getComponentId() {
        return componentId;
    }
    
    
    /**
     * Depth-first walk: a collection's own SRData entries print before any of its sub-collections,
     * each line indented by two spaces; null or empty lists are skipped.
     */
    public static void printCollection( SRCollection collection ) {
        ArrayList data = collection.getDataList();
        
        if (data != null && data.size() > 0 ) {
            for (int i = 0; i < data.size(); i++ ) {
                SRData srData = (SRData) data.get( i ); 
                
                System.out.println("  " + srData.getName() + " == " + srData.getValue());
            }
        }
            
        ArrayList subList = collection.getCollectionList();
        
        if (subList != null && subList.size() > 0 ) {
            for (int j = 0; j < subList.size(); j++ )  {
               SRCollection subCollection = (SRCollection) subList.get( j );
                
                printCollection( subCollection );
            }
        }
    }

    
    /**
     * @param args[]  0 = octigate
     */
    public static void main( String[] args ) throws Exception {
        // The probe id is passed unchanged to getPmiData and also appears in the "no data"
        // message.
        String octigateId = args[0];
       
        Object o = lookup();

        System.out.println("componentId = " + componentId);
        
        // The cast assumes the looked-up service implements psi; a null list from getPmiData is
        // reported as no data for the probe.
        ArrayList pmiDataList = ((psi) o).getPmiData( octigateId );   
           
        if (pmiDataList != null) {
            System.out.println("pmiDataList size = " + pmiDataList.size() );
            
            for (int i = 0; i < pmiDataList.size(); i++) {
                SRCollection collection = (SRCollection) pmiDataList.get( i ); 
                System.out.println( "Data for " +  collection.getDate() );
                printCollection( collection );            
            }

        }
        else 
            System.out.println(" No data associated with probe " + octigateId );
    }

}
