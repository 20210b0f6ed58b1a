/*
 * Keeps the registry of probe data sources, filing each new connection's data source under its
 * server's octigate id and under its socket's remote "host:port". All lookups, listing and
 * releases go through one shared instance whose synchronized methods guard the two static maps.
 * Releasing by data source removes the socket entry first and then the id entry. Cleanup runs when
 * an id's list becomes empty.
 */
package com.welnomex.publish;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ProbeDataSourceFactory{
	private static final String COPYRIGHT = "(c) 2002 Example Software Ltd.\nAll Rights Reserved\n";

	private static ProbeDataSourceFactory cFactory = null;
	
	private static HashMap cSocketRep = new HashMap();
	private static HashMap dataSources = new HashMap();

public synchronized IProbeDataSource getProbeDataSource(ProtocolInitRecord record, Socket socket, WasName wasName,InitRecordReader initrecord) {
	byte platform = record.platform_id;
	int  version  = record.protocol_version;
	// Only the thousands part of the protocol version picks the class: 2005 / 1000 = 2 gives a
	// StandardDataSource, while 3001 / 1000 = 3 leaves dataSource null.
	int lastdigit = version / 1000;


	IProbeDataSource dataSource = null;
	if (lastdigit == 2) {
		dataSource = new StandardDataSource(record, socket, initrecord);
	}

	ArrayList dsList = (ArrayList) dataSources.get(wasName.getOctigateId());
	if(dsList == null){
		synchronized (wasName.getOctigateId()){
			dsList = (ArrayList) dataSources.get(wasName.getOctigateId());
			if(dsList == null)
				dsList = new ArrayList();
			dataSources.put(wasName.getOctigateId(),dsList);
		}
	}
	
	dsList.add(dataSource);
	

	// mark it
	InetAddress remoteAddr = socket.getInetAddress();
	String hostAddr = remoteAddr.getHostAddress();
	int remotePort = socket.getPort();
	// The key combines the peer's address and port. A later connection from the same address and
	// port replaces the earlier entry in cSocketRep.
	String socketKey = hostAddr + ":" + remotePort;

	cSocketRep.put(socketKey, dataSource);
	
	return dataSource;
}
public synchronized IProbeDataSource getDataSource(String ipAddrStr) {
	return (IProbeDataSource) cSocketRep.get(ipAddrStr);
}

private synchronized void setDataSource(String key, IProbeDataSource dataSource) {
	cSocketRep.put(key, dataSource);
}

public synchronized ArrayList  getDataSources(String octigateID)
{
	ArrayList dsList =(ArrayList ) dataSources.get(octigateID);
	return dsList;
}	

/**
 * Removes one data source from the id's list and calls cleanup on it only when that removal leaves
 * the list empty; an unknown id returns without doing anything.
 */
public synchronized void releaseDataSource(String octigateID,IProbeDataSource dataSource)
{	
	ArrayList dsList =(ArrayList ) dataSources.get(octigateID);
	if(dsList == null)return;
	dsList.remove(dataSource);
	if(dsList.size() == 0){
	  dataSource.cleanup();
	}
}	

// use this one to clean up socket reference also. 

public synchronized void releaseDataSource(IProbeDataSource dataSource)
{	
	// first remove the refernce from the cSocketRep hashmap
	Set keySet= cSocketRep.keySet();
	// The map is keyed by address rather than by data source, so every entry is scanned and
	// compared by identity to find the key.
	Iterator iter = keySet.iterator();
	Object foundKey = null;
	while(iter.hasNext()){
		Object checkKey = iter.next();
		Object lookup = cSocketRep.get(checkKey);
		if (lookup == dataSource){
			foundKey = checkKey;
			break;
		}
	}

	// now remove it
	if (foundKey != null){
		// Only a data source still filed under a socket is released, and the nested synchronized
		// call re-enters the monitor this method already holds.
		cSocketRep.remove (foundKey);
		releaseDataSource(dataSource.getWasName().getOctigateId(),dataSource);
	}
	
}	

/**
 * Returns a new list of the "host:port" keys, which callers can iterate while the map keeps
 * changing.
 */
public synchronized ArrayList getSocketAddresses(){ 
	ArrayList socketAddr = new ArrayList(cSocketRep.keySet());
	return socketAddr;
}
public static ProbeDataSourceFactory getInstance(){
	if(cFactory == null){
		createInstance();
	}
	
	return cFactory;
}


private static synchronized void createInstance(){
	if(cFactory == null)
		cFactory = new ProbeDataSourceFactory();
}

}
