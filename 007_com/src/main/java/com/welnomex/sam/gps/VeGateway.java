/*
 * Client side of the management link: each GpsServiceIntf call is sent to a remote GPS over a new
 * socket. A call builds a VeMessage with a type constant and its arguments, then hands it to
 * sendQuery, which waits for one reply object, or to sendMessage, which does not. Both open the
 * connection and first send a Message of type TYPE_VE_INIT, so that SocketListener on the far side
 * passes the connection to a VeListener. Both close the socket when done. Transport failures come
 * out as GpsUnavailableException and are rethrown as RemoteException. startService and
 * restartService do nothing, and getMonitoredResources answers locally.
 */
package com.welnomex.sam.gps;

import com.welnomex.model.RequestRecord;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.TreeMap;

public class VeGateway implements GpsServiceIntf, Serializable {
	
	private String _host;
	private int _port;
	private Socket _socket;
	private ObjectInputStream _in;
	private ObjectOutputStream _out;
	
	public VeGateway(String host, int port) throws GpsUnavailableException {
		try {
			_host = host;
			_port = port;
		} catch (Exception e) {
			throw new GpsUnavailableException(e);
		}
	}
	
	
	/**
	 * Output is created and flushed before input because the ObjectInputStream constructor waits
	 * for the peer's header, which SocketListener writes only after reading ours. The one reply
	 * object is returned as is, null included. Any failure closes the socket and throws
	 * GpsUnavailableException without the cause.
	 */
	private Object sendQuery(VeMessage vm) throws GpsUnavailableException {
		try {
			_socket = new Socket(_host, _port);
			_out = new ObjectOutputStream(_socket.getOutputStream());
			_out.flush();
			_in = new ObjectInputStream(_socket.getInputStream());
			Message m = new Message();
			// GPS management message
			m.setType(Message.TYPE_VE_INIT);
			_out.writeObject(m);
			_out.flush();
			_out.writeObject(vm);
			_out.flush();
			Object result = _in.readObject();
			_socket.close();
			return result;
		} catch (Throwable e) {
			try {
				if (_socket != null) _socket.close();
			} catch (Exception ce) {
			}
			throw new GpsUnavailableException();
		}
	}

	/**
	 * Same handshake as sendQuery, but the socket closes right after the flush because VeListener
	 * writes no reply for stop and log-change messages.
	 */
	private void sendMessage(VeMessage vm) throws GpsUnavailableException {
		try {
			_socket = new Socket(_host, _port);
			_out = new ObjectOutputStream(_socket.getOutputStream());
			_out.flush();
			_in = new ObjectInputStream(_socket.getInputStream());
			Message m = new Message();
			// GPS management message
			m.setType(Message.TYPE_VE_INIT);
			_out.writeObject(m);
			_out.flush();
			_out.writeObject(vm);
			_out.flush();
			_socket.close();
		} catch (Throwable e) {
			try {
				if (_socket != null) _socket.close();
			} catch (Exception ce) {
			}
			throw new GpsUnavailableException();
		}
	}
	
	/**
	 * A null reply returns null; a reply of the wrong class fails the cast and becomes a
	 * RemoteException.
	 */
	public RequestRecord getRequestRecord(String probeId, String threadId, long startTimeMillis)
		throws java.rmi.RemoteException  {
		try {
			VeMessage vm = new VeMessage();
			vm.setType(VeMessage.MSG_TYPE_REQUESTRECORD);
			vm.setProbeId(probeId);
			vm.setThreadId(threadId);
			vm.setStartTimeMillis(startTimeMillis);
			Object ret = sendQuery(vm);
			if (ret == null) {
				return null;
			} else {
				return (RequestRecord)ret;
			}
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public java.util.ArrayList getEventsForToken(String token)
		throws java.rmi.RemoteException {
		try {
			VeMessage vm = new VeMessage();
			vm.setType(VeMessage.MSG_TYPE_EVENTLIST);
			// The token travels in the probe id field, and VeListener reads it back from there.
			vm.setProbeId(token);
			return (ArrayList)sendQuery(vm); 
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public java.util.TreeMap getCompositeTransactionUoEs(String threadId, String serverId, long threadStartTimeMillis)
		throws java.rmi.RemoteException {
		try {
			VeMessage vm = new VeMessage();
			vm.setType(VeMessage.MSG_TYPE_UOEMAP);
			// The server id travels in the probe id field; VeListener passes it back as the second
			// argument.
			vm.setProbeId(serverId);
			vm.setThreadId(threadId);
			vm.setStartTimeMillis(threadStartTimeMillis);
			return (TreeMap)sendQuery(vm); 
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public void startService() throws java.rmi.RemoteException {
	}
	
	public void stopService() throws java.rmi.RemoteException {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_STOP_SERVER);
		try {
			sendMessage(vm);
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
	}

	public Object dumpState() throws java.rmi.RemoteException {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_DUMPSTATE);
		Object result = null;
		try {
			result = sendQuery(vm); 
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
		return result;
	}

	public Object dumpFullState() throws java.rmi.RemoteException  {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_DUMPFULLSTATE);
		Object result = null;
		try {
			result = sendQuery(vm); 
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
		return result;
	}
	
	public void restartService() throws java.rmi.RemoteException {
	}
	
	public String ping() throws java.rmi.RemoteException {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_PING);
		String result = null;
		try {
			result = (String)sendQuery(vm); 
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
		return result;
	}
	
	public void changeLogLevel(int level) throws java.rmi.RemoteException {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_LOG_CHANGE);
		vm.setSubType(level);
		try {
			sendMessage(vm);
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
	}
	
	public java.util.ArrayList getMonitoredResources()
		throws java.rmi.RemoteException {
		// Answered locally with an empty list; nothing is sent.
		return new ArrayList();
	}

	public java.lang.String getServiceId() throws java.rmi.RemoteException {
		VeMessage vm = new VeMessage();
		vm.setType(VeMessage.MSG_TYPE_SERVICEID);
		try {
			// The listener echoes the request object back with its service id filled in.
			vm = (VeMessage)sendQuery(vm);
		} catch (GpsUnavailableException e) {
			throw new RemoteException(e.toString());
		}
		return vm.getServiceId();
	}
	
}
