package com.welnomex.sam.gps;

import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.model.RequestRecord;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * GPS Service Interface.
 */
public interface GpsServiceIntf extends WelnomexServiceIntf {

	/**
	 * Get the Service ID.
	 * @return String Service ID.
	 * @throws RemoteException
	 */
	public String getServiceId() throws RemoteException;
	
	/**
	 * Dumps GPS full state.
	 * @return full state object.
	 * @throws RemoteException
	 */
	
	public Object dumpFullState() throws RemoteException;
	
	/** 
	 * Get the request record.
	 * @param token token.
	 * @param node node.
	 * @param nodeId node id.
	 * @return RequestRecord request record.
	 * @throws RemoteException
	 */
	public RequestRecord getRequestRecord(final String token, 
			final String node,
			final long nodeId) throws RemoteException;
	
	/** 
	 * Get the events for a token.
	 * @param token token.
	 * @return ArrayList events.
	 * @throws RemoteException
	 */
	public ArrayList getEventsForToken(String token) throws RemoteException;
	
	/**
	 * Get the UoEs of a composite transaction.
	 * @param requestUoeId UoE id.
	 * @param requestUoeType UoE type.
	 * @param requestTimeframe time frame.
	 * @return TreeMap UoEs.
	 * @throws RemoteException
	 */
	public TreeMap getCompositeTransactionUoEs(
		final String requestUoeId, 
		final String requestUoeType,
		final long requestTimeframe) throws RemoteException;
	
	
}
