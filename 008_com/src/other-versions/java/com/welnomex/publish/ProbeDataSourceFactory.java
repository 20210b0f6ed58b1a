package com.welnomex.publish;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** 
 * The ProbeDataSourceFactory is a singleton responsible for interfacing
 * with the various ProbeDataSources.  This includes providing access to
 * the ProbeDataSources, and managing the mapping between ProbeDataSources
 * and WasName objects.
 * <p> 
 * Each WasName instance has a unique octigate Id.  Multiple ProbeDataSources
 * may register to the same octigate Id, so the data source lists are
 * indexed by the octigate id.
 * @see IProbeDataSource
 */
public class ProbeDataSourceFactory {
  
	private final static String COPYRIGHT 
    = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n"; 

	// The singleton instance of the ProbeDataSourceFactory
  private static ProbeDataSourceFactory cFactory = null;
  
  /**
   * The hash table of the connections. The main use of the 
   * hash map will be to return the protocol data source based on the 
   * connection it came from.
   * The mapping is as follows:
   * - key: Ip address and the port in a string format.
   * - value: Protocol data source
   */
  private static HashMap cSocketRep = new HashMap();
  
  /**
   * Maps an octigate id to the list of its protocol data sources.
   */
  private static HashMap dataSources = new HashMap();
  
  /**
   * Returns an IProbeDataSource.  The caller will need to cast this
   * IProbeDataSource to the proper instantiable type.
   * @param initrecord The initial record that was retrieved from the 
   * communication with the probe.
   * @param s The socket to which the probe connected
   * @param wasinfo The WasName to which this probe
   * instance will be bound
   * @param initrecordreader The reader of the initial record
   */
  public synchronized IProbeDataSource getProbeDataSource(ProtocolInitRecord initrecord,
                                                          Socket s,
                                                          WasName wasinfo,                                                         
                                                          InitRecordReader initrecordreader)
  {
      // Return a StandardDataSource when using the protocol version of 2xxx.
		byte platform = initrecord.platform_id;
    int version = initrecord.protocol_version;
    // Divide by 1000 to get the leading digit
    int lastdigit = version / 1000;
    
    IProbeDataSource dataSource = null;
    
    if (lastdigit == 2) {
        dataSource = new StandardDataSource(initrecord, s, initrecordreader);
    } 
    
    ArrayList dsList =  (ArrayList)dataSources.get(wasinfo.getOctigateId());
    // This method is already synchronized on the factory, so the inner lock on the octigate ID
    // string adds no separate exclusion here.
    if ( dsList == null ) {
        // synchronized this update
        synchronized(wasinfo.getOctigateId()){
            dsList = (ArrayList)dataSources.get(wasinfo.getOctigateId());
            if (dsList == null){
                dsList = new ArrayList();
            }
            //now put it (if missed contention, it will update properly)
            dataSources.put(wasinfo.getOctigateId(), dsList);
        }
    }        
    dsList.add(dataSource);
    
		InetAddress ipAddr = s.getInetAddress();
		String ipAddrStr = ipAddr.getHostAddress();
		int port = s.getPort();
    /**
     * Keeping the port number as an integer value in the string. The 
     * Socket information in the protocol data source is the same information 
     * that will be used here.
     */
    String ipAddrStrPlusPort = new StringBuffer().append(ipAddrStr).append(":")
                                                 .append(port).toString();   
    // Should really check if it exist before put overwrites everything
    cSocketRep.put(ipAddrStrPlusPort, dataSource);
    
    return dataSource;
  }

  public synchronized IProbeDataSource getDataSource(String ipAddrStr)
  {
      return (IProbeDataSource)cSocketRep.get(ipAddrStr);
  }

  private synchronized void setDataSource(String key, IProbeDataSource dataSource)
  {
      cSocketRep.put(key, dataSource);
  }
   
  /**
   * Returns the live list, or null for an unknown ID.
   */
  public synchronized ArrayList getDataSources(String octigateId)
  {
      ArrayList dsList =  (ArrayList)dataSources.get(octigateId);
      return dsList; 
  }
  
  /** 
   * Removes the data source from the list of its octigate id and
   * cleans it up when the list becomes empty.
   */
  public synchronized void releaseDataSource(String octigateID,
                                             IProbeDataSource dataSource)
  {
	  ArrayList dsList =  (ArrayList)dataSources.get(octigateID);
	  // Throws NullPointerException if the octigate ID has no list. cleanup runs only when the
	  // last source for that ID is removed; the empty list stays in the map.
	  dsList.remove(dataSource);
	  if(dsList.size() == 0) {
		  dataSource.cleanup();
	  }
  }
 
  /**
   * Linear search by identity; if the source is not in the socket map, nothing happens, including
   * no removal from the octigate list.
   */
  public synchronized void releaseDataSource(IProbeDataSource dataSource)
  {
	  // search the map for the key whose value is this data source
	  Set keySet = cSocketRep.keySet();
	  Iterator iter = keySet.iterator();
	  Object foundKey = null;
	  while(iter.hasNext()) {
		  Object checkKey = iter.next();
		  Object lookup = cSocketRep.get(checkKey);
		  if(lookup == dataSource) {
			  foundKey = checkKey;
			  break;
		  }
	  }
	  if(foundKey != null) {
		  cSocketRep.remove(foundKey);
		  // now, we need to clean up the factory sets.
		  this.releaseDataSource(dataSource.getWasName().getOctigateId(), dataSource);
	  }
  }

  public synchronized ArrayList getSocketAddresses(){
    ArrayList socketAddr = new ArrayList(cSocketRep.keySet());
    return socketAddr;  
  }
 
/**
 * Gets the ProbeDataSourceFactory instance
 */
public static ProbeDataSourceFactory getInstance()
{
  // Unsynchronized check first, repeated inside the synchronized createInstance so only one
  // instance is built.
  if (cFactory == null)
      ProbeDataSourceFactory.createInstance();
  return cFactory;
}

/**
 * Creates the ProbeDataSourceFactory instance
 */
private synchronized static void createInstance()
{
  if (cFactory == null)
     cFactory = new ProbeDataSourceFactory();
}

}
