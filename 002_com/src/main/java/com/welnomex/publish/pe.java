/*
 * Sends requests to the PS over a socket, opening one new connection per request, and turns each
 * reply into a typed result. Every public request method builds a single event carrying an integer
 * type code, places it alone in a list and passes that list to sendQuery. sendQuery serializes the
 * list, connects to host and port, writes the handshake bytes from sendInitRecord followed by the
 * serialized list, and reads back one QueryResult. Most getters then unwrap the first reply entry,
 * often a MarshalledObject, and return null when there is no reply or no entry. Network, cast and
 * deserialization failures reach callers as RemoteException. The identity fields set through the
 * setters are written into every handshake, so they should be set before any request is sent.
 */
package com.welnomex.publish;

import com.welnomex.command.RegionInfoIntf;
import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.heap.HeapDumpData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Client that sends queries to the PS over a socket and returns its results.
 */

public class pe implements psi, Serializable {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp" + '\n'
			+ "5724-L62"
			+ '\n'
			+ '\n'
			+ "(C) Copyright Example Corp. 2004 All Rights Reserved."
			+ '\n'
			+ '\n'
			+ "US Government Users Restricted Rights - Use, duplication or" + '\n' + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
			+ '\n'
			+ '\n'
			+ "@(#)94  1.1.1.2  ppe.publish/src/java/com/welnomex/publish/pe.java, am_ppe.publish, claret, 20050427010014 1/7/05 20:32:22"
			+ '\n';

	/**
	 * Codes for the third byte of the handshake record; sendInitRecord writes DATA_TYPE_QUERY
	 * there on every request.
	 */
	public static final byte DATA_TYPE_QUERY = 0;
	public static final byte DATA_TYPE_PROBE = 1;
	public static final byte DATA_TYPE_GPS = 2;
	
	/**
	 * Target of every sendQuery call; each call opens a fresh Socket to this host and port and
	 * closes it before returning, so no connection is kept between requests.
	 */
	String host = null;
	int port = 0;
	
	/**
	 * Kept from the three-argument constructor and reported by getSendBufferSize.
	 */
	int sendBufferSize = 0;	
	
	/**
	 * Both start as empty strings because sendInitRecord passes them to DataOutputStream.writeUTF,
	 * which throws NullPointerException on null; setting either one to null makes every later
	 * request fail inside sendQuery with a RemoteException.
	 */
	String componentID = "";
	String description = "";
	/**
	 * The default equals the constant byte that sendInitRecord writes as the handshake's second
	 * field; setComponentType changes only the later componentType field of the handshake, not
	 * that earlier byte.
	 */
	byte componentType = (byte)0xe7;

	/**
	 * Stores the connection target and send buffer size; nothing is opened or resolved until a
	 * request is sent.
	 */
	public pe(String h, int p, int sb) {

		host = h;
		port = p;
		sendBufferSize = sb;
	}

	/**
	 * Leaves host null and port 0, and the class has no setter for either, so the PS target stays
	 * at those defaults.
	 */
	public pe() {

	}

	/**
	 * Resolves host and returns its textual IP address, so a name such as a DNS alias comes back
	 * as its numeric address; on any Throwable, including an unresolvable name, it returns host
	 * unchanged. A null host resolves to the loopback address under InetAddress.getByName.
	 */
	public String getHostName() {
		try {
			InetAddress addr = InetAddress.getByName(host);
			String ip = addr.getHostAddress();
			return ip;
		} catch (Throwable t) {
			return host;
		}
	}

	public int getPortNumber() {
		return port;
	}

	public int getSendBufferSize() {
		return sendBufferSize;
	}

	public void setComponentID(String id) {
		componentID = id;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setComponentType(byte type) {
		componentType = type;
	}

	/**
	 * Reuses getInflightTrace and keeps only the first RequestRecord; an empty reply list gives
	 * null rather than an exception.
	 */
	public RequestRecord getThreadDetail(String octigateId, String threadId) throws RemoteException {
		ArrayList requestList = getInflightTrace(octigateId, threadId);
		RequestRecord stat = null;
		if (requestList.size() == 0) {
			return null;
		}
		stat = (RequestRecord)requestList.get(0);
		return stat;
	}

	/**
	 * Thread id goes in the event's first slot and octigate id in the second, with type code 1;
	 * the reply list is returned as received, or null when the reply object itself is null.
	 */
	public ArrayList getInflightTrace(String octigateId, String threadId) throws RemoteException {

		QueryEvent sad = new QueryEvent(threadId, octigateId, 1);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();
	}
	/**
	 * Carries passport and visa along with the ids under type 41; the two-argument overload below
	 * sends the same type code without them.
	 */
	public ArrayList getGpsMethodTrace(String octigateId, String threadId, String passport, String visa) throws RemoteException {
		GpsQueryEvent sad = new GpsQueryEvent(threadId, octigateId, passport, visa, 41);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();
	}

	public ArrayList getGpsMethodTrace(String octigateId, String threadId) throws RemoteException {
		GpsQueryEvent sad = new GpsQueryEvent(threadId, octigateId, 41);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);
		QueryResult queryResult = sendQuery(queryBuffer);
		return (queryResult == null) ?null:queryResult.getResult();
	}


	/**
	 * Sends type 40 with the same four values as getGpsMethodTrace and casts only the first entry;
	 * an entry of another type raises ClassCastException, which is rethrown as RemoteException
	 * carrying just its message text.
	 */
	public RequestRecord getRequestInfoWithStartTimeAdjusted(String octigateId, String threadId, String passport, String visa) throws RemoteException {
		GpsQueryEvent sad = new GpsQueryEvent(threadId, octigateId, passport, visa, 40);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);
		QueryResult queryResult = sendQuery(queryBuffer);
		ArrayList  wrapperArray = ( queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {
 			return null;
		}
		
		try {
			return (RequestRecord)wrapperArray.get(0);
		} catch (Exception e) {
			throw new RemoteException (e.toString()) ;
		}
	}
	
	/**
	 * Follows the unwrap pattern shared by the typed getters below: a null reply, an empty list or
	 * a null first entry all yield null. Otherwise MarshalledObject.get deserializes a new
	 * ProbeStats from the first entry. A cast or deserialization failure becomes a RemoteException
	 * built from e.toString(), without the original exception attached as its cause.
	 */
	public ProbeStats getSADHeader(String octigateId) throws RemoteException {

		QueryEvent sad = new QueryEvent(null, octigateId, 31);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);

		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {

			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			ProbeStats stat = (ProbeStats) marshalled.get();
			return stat;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Returns the reply list unchanged, with no unwrapping, for type 4 scoped to one octigate id.
	 */
	public ArrayList getActiveRequestById(String octigateId) throws RemoteException {

		QueryEvent sad = new QueryEvent(null, octigateId, 4);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, sad);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();

	}

	/**
	 * This and the next three resource-stat getters differ only in their type codes (36, 37, 39,
	 * 38) and all return the raw reply list.
	 */
	public ArrayList getSQLResourceStats(String octigateId) throws RemoteException {

		QueryEvent stats = new QueryEvent(null, octigateId, 36);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, stats);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();

	}

	public ArrayList getJMSResourceStats(String octigateId) throws RemoteException {

		QueryEvent stats = new QueryEvent(null, octigateId, 37);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, stats);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();

	}

	public ArrayList getJCAResourceStats(String octigateId) throws RemoteException {

		QueryEvent stats = new QueryEvent(null, octigateId, 39);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, stats);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();

	}

	public ArrayList getJNDIResourceStats(String octigateId) throws RemoteException {

		QueryEvent stats = new QueryEvent(null, octigateId, 38);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, stats);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();
	}
	/**
	 * Expects the first reply entry to be a LinkedList itself, not a MarshalledObject, and casts
	 * it directly.
	 */
	public LinkedList getRecentActivity(String octigateId) throws RemoteException {


		QueryEvent recent = new QueryEvent(null, octigateId, 35);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, recent);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList result = (queryResult == null) ? null : queryResult.getResult();
		if (result != null) {
			return (LinkedList)result.get(0);
		}
		return null;
	}


	/**
	 * Both id slots are null, so this request is not scoped to any octigate id.
	 */
	public ArrayList getAllTopRequests() throws RemoteException {
		int queryType = 2;

		QueryEvent top = new QueryEvent(null, null, queryType);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, top);
		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();
	}
	/**
	 * Delegates with the flag false.
	 */
	public ArrayList getPmiData(String octigateId) throws RemoteException {
	 	return getPmiData(octigateId, false);
	}
	 
	/**
	 * The boolean travels as the text "true" or "false" in the event's first slot, the slot that
	 * thread-scoped queries use for a thread id.
	 */
	public ArrayList getPmiData(String octigateId,boolean zosusingpmi) throws RemoteException {
		
		QueryEvent pmiQuery = new QueryEvent(new Boolean(zosusingpmi).toString(), octigateId, 3);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList result = (queryResult == null) ? null : queryResult.getResult();
		// the last entry may arrive marshalled; replace it with its content
		if (result != null) {
			// For example, a reply [a, b, M] whose last entry M is marshalled becomes [a, b, x],
			// where x is M's deserialized content; entries before the last are never unwrapped.
			Object lastEntry = result.get(result.size()-1);
			if (lastEntry instanceof MarshalledObject) {
				result.remove(result.size()-1);
				try {
					result.add(((MarshalledObject)lastEntry).get()) ; 
				} catch (Exception e) {
					throw new RemoteException (e.toString()) ;
				}
			}
		}
		return result;
	}

	/**
	 * The reply is discarded, but connection and protocol failures still propagate as
	 * RemoteException.
	 */
	public void stopPS() throws RemoteException {
		QueryEvent stopPs = new QueryEvent(null, null, 9999);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, stopPs);
		sendQuery(queryBuffer);
	}

	/**
	 * Type 1000 with no ids; the raw reply list is returned.
	 */
	public ArrayList getPsStatus() throws RemoteException {

		QueryEvent psStatus = new QueryEvent(null, null, 1000);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psStatus);

		QueryResult queryResult = sendQuery(queryBuffer);

		return (queryResult == null) ? null : queryResult.getResult();
	}

	/**
	 * Writes the fixed handshake that precedes every serialized query: an int, two constant bytes,
	 * the data type, the current time as a long, two 127 bytes, componentType, componentID and
	 * description as modified UTF-8, then two more 127 bytes. The field order must match what the
	 * PS reads. Nothing is flushed here; the flush after the payload pushes out both parts
	 * together.
	 */
	private void sendInitRecord(DataOutputStream dis) throws Exception {
		int msgLen = 12;

		dis.writeInt(msgLen);
		dis.writeByte(100);
		dis.writeByte((byte)0xe7);
		dis.writeByte(DATA_TYPE_QUERY);
		
		dis.writeLong(System.currentTimeMillis());
		
		dis.writeByte((byte)127);
		dis.writeByte((byte)127);
		dis.writeByte(componentType);
		dis.writeUTF(componentID);
		dis.writeUTF(description);
		dis.writeByte((byte)127);
		dis.writeByte((byte)127);
	}

	/**
	 * Timeout 0 means setSoTimeout(0), under which reading the reply blocks with no time limit.
	 */
	private QueryResult sendQuery(List queryBuffer) throws RemoteException {
		return sendQuery(queryBuffer,0);
	}
	/**
	 * Performs the full request cycle on a new connection: serialize, connect, write handshake and
	 * payload, then read exactly one reply object. The timeout is in milliseconds and bounds only
	 * reads, so it limits how long the call waits for the PS to answer.
	 */
	private QueryResult sendQuery(List queryBuffer, int timeout) throws RemoteException {
		Socket localSocket = null;
		InputStream localIs = null;
		OutputStream localOs = null;
		QueryResult queryResult = null;

		try {

			// An empty or null list returns null before any connection is made, so callers
			// treating a null result as "no reply" also cover this case.
			if (queryBuffer == null || queryBuffer.size() == 0) {
				System.out.println("Nothing to send");
				return null;
			}

			// serialize the whole buffer before opening the connection
			ByteArrayOutputStream baos = new ByteArrayOutputStream();		
			ObjectOutputStream oos = new ObjectOutputStream(baos);			
			oos.writeObject(queryBuffer);

			// Serializing before this line means an unserializable event fails without ever
			// contacting the PS.
			localSocket = new Socket(host, port);
			localSocket.setSoTimeout(timeout);
			
			localOs = localSocket.getOutputStream();
			DataOutputStream dis = new DataOutputStream(localOs);
			// The handshake must reach the stream before the serialized list. DataOutputStream
			// keeps no buffer of its own, so its bytes already sit ahead of the payload written
			// directly to localOs.
			sendInitRecord(dis);

			localOs.write(baos.toByteArray(), 0, baos.size());
			
			localOs.flush();
			// Constructing ObjectInputStream reads the stream header, so this blocks until the PS
			// starts replying, and any timeout set above applies here as well as to readObject.
			localIs = localSocket.getInputStream();
			ObjectInputStream ois = new ObjectInputStream(localIs);
			// A reply that is not a QueryResult raises ClassCastException, which is wrapped below
			// like any I/O error.
			queryResult = (QueryResult) ois.readObject();
			localSocket.close();
		} catch (Exception e) {

			// Every failure, including refused connections, read timeouts and class-not-found on
			// the reply, is reported as one RemoteException with the original exception as its
			// cause.
			throw new RemoteException("Error while contacting PS", e);
		} finally {
			// Under Java finally semantics, an exception thrown here replaces any RemoteException
			// already propagating from the catch block above.
			try {
				if (localSocket != null) {
					localSocket.close();
					if (localOs != null) {
						localOs.close();
					}
				}
			} catch (Exception e) {
				throw new RemoteException("Error while closing socket", e);
			}
		}
		return queryResult;
	}

	/**
	 * The availability flag is sent as "true" or "false" in the first slot and the probe id in the
	 * second, under type 12; the reply is discarded.
	 */
	public void sendAvailablityNotification(String probeId, boolean available) throws RemoteException {
		int queryType = 12;
		
		QueryEvent psAvailability = new QueryEvent(available + "", probeId, queryType);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psAvailability);	
		// This is the only request in the class that passes a non-zero timeout, so here the wait
		// for a reply is capped at 180000 ms.
		int timeout = 180000; // 3 minutes	
		sendQuery(queryBuffer, timeout);
	}

	/**
	 * Returns the first reply entry as an Object without unwrapping, or null when there is no
	 * reply or the reply list is empty.
	 */
	public Object dumpState() throws RemoteException {
		QueryEvent psIntrospect = new QueryEvent(null, null, 5);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psIntrospect);

		QueryResult queryResult = sendQuery(queryBuffer);

		if (queryResult == null) {

			return null;
		}

		ArrayList wrapperArray = queryResult.getResult();
		if (wrapperArray.size() > 0) {
			return wrapperArray.get(0);
		} else {
			return null;
		}

	}

	/**
	 * Performs no request and returns immediately.
	 */
	public void stopService() throws RemoteException {

	}

	/**
	 * Type 8 with no ids; only failures are reported back to the caller.
	 */
	public void startService() throws RemoteException {
		int queryType = 8;
		QueryEvent psStartService = new QueryEvent(null, null, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psStartService);
		sendQuery(queryBuffer);
	}

	/**
	 * Type 9 with no ids; as with startService, the reply is discarded.
	 */
	public void restartService() throws RemoteException {
		int queryType = 9;
		QueryEvent psRestartService = new QueryEvent(null, null, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psRestartService);
		sendQuery(queryBuffer);
	}

	/**
	 * Stricter than the getters: a null reply and an empty reply list both raise RemoteException
	 * instead of returning null, and the first entry must be a String.
	 */
	public String ping() throws RemoteException {
		int queryType = 10;
		QueryEvent psPingService = new QueryEvent(null, null, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psPingService);
		QueryResult queryResult = sendQuery(queryBuffer);

		if (queryResult == null) {
			throw new RemoteException("PS not accessible");
		}

		ArrayList wrapperArray = queryResult.getResult();
		if (wrapperArray.size() > 0) {
			return (String) wrapperArray.get(0);
		} else {
			throw new RemoteException("PS does not return any status.");
		}
	}

	/**
	 * The level is sent as decimal text in the first slot, so 3 becomes "3", under type 11.
	 */
	public void changeLogLevel(int logLevel) throws RemoteException {
		int queryType = 11;
		QueryEvent psStartService = new QueryEvent(logLevel + "", null, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, psStartService);
		sendQuery(queryBuffer);
	}
	
	public ArrayList getMonitoredResources() throws RemoteException {
		return new ArrayList(); // always empty
	}

	/**
	 * Wraps the whole TrapConfig in a TrapConfigQuery of type 6; removedTrapConfig below uses the
	 * same wrapper with type 7.
	 */
	public void updatedTrapConfig(TrapConfig trapConfig) throws RemoteException {
		int queryType = 6;

		TrapConfigQuery updateTrap = new TrapConfigQuery(trapConfig, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, updateTrap);
		sendQuery(queryBuffer);

	}

	public void removedTrapConfig(TrapConfig trapConfig) throws RemoteException {
		int queryType = 7;

		TrapConfigQuery updateTrap = new TrapConfigQuery(trapConfig, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, updateTrap);
		sendQuery(queryBuffer);

	}

	/**
	 * Wraps the SystemConfig in a SystemConfigQuery of type 13; the reply is ignored.
	 */
	public void updatedSystemConfig(SystemConfig sysConfig) throws RemoteException {
		int queryType = 13;

		SystemConfigQuery updateConfig = new SystemConfigQuery(sysConfig, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, updateConfig);

		sendQuery(queryBuffer);

	}

	public void removedSystemConfig(SystemConfig sysConfig) throws RemoteException {
		int queryType = 14;

		SystemConfigQuery updateConfig = new SystemConfigQuery(sysConfig, queryType);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, updateConfig);

	}
	/**
	 * Same unwrap pattern as getSADHeader under type 15, with the content cast to ClusterRuntime.
	 */
	public ClusterRuntime getClusterRuntime(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 15);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (ClusterRuntime) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Type 16 with the same unwrap pattern, cast to ServerRuntime.
	 */
	public ServerRuntime getServerRuntime(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 16);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (ServerRuntime) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * This and the following Set getters (type codes 17, 26, 18, 19, 42, 20, 21, 22 and 60) share
	 * one body and return the deserialized Set as is; the types of its elements are not checked
	 * here.
	 */
	public Set getEJBComponents(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 17);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getServletSessions(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 26);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}
	public Set getWebAppComponents(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 18);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getApplications(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 19);

		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}
	
	public Set getConnectorConnectionPools(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 42);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getConnectorConnections(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 20);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getExecuteQueues(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 21);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getJDBCConnectionPools(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 22);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public Set getJTARuntimes(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 60);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (Set) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Type 23 with the same unwrap pattern, cast to JMSRuntime.
	 */
	public JMSRuntime getJMSRuntime(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 23);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (JMSRuntime) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Type 24, cast to JTARuntime; unlike getJTARuntimes, it expects a single object rather than a
	 * Set.
	 */
	public JTARuntime getJTARuntime(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 24);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (JTARuntime) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Type 25 with the same unwrap pattern, cast to ORBData.
	 */
	public ORBData getORBData(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 25);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}
			return (ORBData) marshalled.get();
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Puts the deserialized first entry into a new one-element list. There is no null check on the
	 * entry, so a null entry ends in a NullPointerException that is rethrown as RemoteException,
	 * not returned as null.
	 */
	public ArrayList getWBIDataForServerOverview(String octigateId) throws RemoteException {

		QueryEvent wbiQuery = new QueryEvent(null, octigateId, 46);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, wbiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		ArrayList result = new ArrayList(1);

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			result.add(marshalled.get());
			return result;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}
	
	/**
	 * Requires at least two marshalled Sets, at reply indexes 0 and 1, and returns them in that
	 * order in a new two-element list; a one-entry reply ends in IndexOutOfBoundsException, which
	 * is rethrown as RemoteException.
	 */
	public ArrayList getPMIDataForServerOverview(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 45);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		ArrayList result = new ArrayList(2);

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			result.add((Set)marshalled.get());

			marshalled = (MarshalledObject) wrapperArray.get(1);

			result.add((Set)marshalled.get());
			return result;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}
	 
	 
	/**
	 * Type 28, unwrapped as an Object array; a reply whose content is not an array raises
	 * RemoteException.
	 */
	public Object[] getDataSource(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 28);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}

			return (Object[])marshalled.get() ;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Type 29, with the content cast to RegionInfoIntf.
	 */
	public RegionInfoIntf getRegionSummary(String octigateId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, octigateId, 29);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}

			return (RegionInfoIntf)marshalled.get() ;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	/**
	 * Puts the generic probe id in the slot the other getters use for the octigate id, under type
	 * 30, and casts the content to HashMap.
	 */
	public HashMap getRegionSummaryForGenericID(String genericProbeId) throws RemoteException {

		QueryEvent pmiQuery = new QueryEvent(null, genericProbeId, 30);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, pmiQuery);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList wrapperArray = (queryResult == null) ? null : queryResult.getResult();
		if (wrapperArray == null || wrapperArray.size() == 0) {

			return null;
		}

		try {
			MarshalledObject marshalled = (MarshalledObject)wrapperArray.get(0);

			if (marshalled == null) {
				return null;
			}

			return (HashMap)marshalled.get() ;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}
	
	/**
	 * Marshals the data before anything is connected, so a serialization failure raises
	 * RemoteException with the cause attached and sends nothing. The MarshalledObject travels
	 * inside a SendDataEvent of type 101, and the reply is discarded.
	 */
	public void sendHeapDumpData(HeapDumpData data) throws RemoteException {
		Object marshalled = null;
		try {
			marshalled = new MarshalledObject(data);
		} catch (Exception e) {
			throw new RemoteException ("Exception while creating MArshalledObject", e);
		}
		SendDataEvent dataEvent = new SendDataEvent(null, null, 101, marshalled);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, dataEvent); 
		sendQuery(queryBuffer);
	}

	/**
	 * Returns the toString() of the first reply entry, so non-String results are also turned into
	 * text; it returns null when there is no reply or the list is empty.
	 */
	public String testSnmpConnection() throws RemoteException {
		QueryEvent snmpTest = new QueryEvent(null, null, 32);
		ArrayList testQuery = new ArrayList();
		testQuery.add(snmpTest);
		QueryResult queryResult = sendQuery(testQuery);
		if (queryResult != null) {
			ArrayList result = queryResult.getResult();
			if (result != null && result.size() > 0) {
				String resultStr = result.get(0).toString(); 
				return resultStr;
			}
		}
		return null;
	}
	 
	/**
	 * Passport goes in the first slot and the archive flag, as "true" or "false", in the second
	 * slot, where other requests carry an octigate id; type 33.
	 */
	public void releaseGpsTrackedConnection(String passport, boolean archive) throws RemoteException {
		QueryEvent releaseGPS = new QueryEvent(passport, new Boolean(archive).toString(), 33);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, releaseGPS);
		sendQuery(queryBuffer);	
	}
	
	/**
	 * Passport only, in the first slot, under type 34; the reply is discarded.
	 */
	public void gpsTrackedConnectionCorrupted (String passport) throws RemoteException {
		QueryEvent corruptGPS = new QueryEvent( passport, null, 34);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, corruptGPS);
		sendQuery(queryBuffer);	
	}

	/**
	 * Separates three failure cases: a null reply, an empty or null result list, and a first entry
	 * that is not a Boolean. Each raises its own RemoteException, and only the cast failure keeps
	 * its cause.
	 */
	public boolean checkForSampling(String passport) throws RemoteException {
		QueryEvent checkForSampling = new QueryEvent(passport, null, 43);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, checkForSampling);
		QueryResult queryResult = sendQuery(queryBuffer);

		if (queryResult != null) {
			ArrayList result = queryResult.getResult();
			if (result != null && result.size() > 0) {
				try {
					Boolean ret = (Boolean)result.get(0);
					return ret.booleanValue();			
				} catch (Exception e) {
					throw new RemoteException(e.toString(), e);
				}
			}
			throw new RemoteException("didn't get response from PS");
		}
		throw new RemoteException("got null as response from PS");
	}
	 
	/**
	 * Type 44, with the same handling as getRecentActivity: the first entry is cast directly to
	 * LinkedList.
	 */
	public LinkedList getRecentEvents(String octigateId) throws RemoteException {

		QueryEvent recent = new QueryEvent(null, octigateId, 44);
		
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, recent);
		QueryResult queryResult = sendQuery(queryBuffer);

		ArrayList result = (queryResult == null) ? null : queryResult.getResult();
		if (result != null) {
			return (LinkedList)result.get(0);
		}
		return null;
	}
	
	/**
	 * Same flow as sendHeapDumpData, but it accepts any Serializable and uses type 47.
	 */
	public void sendMemoryDumpInfo(Serializable memDumpInfo) throws RemoteException {
		Object marshalled = null;
		try {
			marshalled = new MarshalledObject(memDumpInfo);
		} catch (Exception e) {
			throw new RemoteException ("Exception while creating MArshalledObject", e);
		}
		SendDataEvent dataEvent = new SendDataEvent(null, null, 47, marshalled);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, dataEvent);
		sendQuery(queryBuffer);		
	}
	
	/**
	 * Same flow again under type 102; the payload is marshalled first, so the PS receives it as a
	 * MarshalledObject and not as the raw object.
	 */
	public void sendMethodProfilingData(Serializable data) throws RemoteException {
		Object marshalled = null;
		try {
			marshalled = new MarshalledObject(data);
		} catch (Exception e) {
			throw new RemoteException ("Exception while creating MArshalledObject", e);
		}
		SendDataEvent dataEvent = new SendDataEvent(null, null, 102, marshalled);
		ArrayList queryBuffer = new ArrayList();
		queryBuffer.add(0, dataEvent);
		sendQuery(queryBuffer);				
	}
	 
}
