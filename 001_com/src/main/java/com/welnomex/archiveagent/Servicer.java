/*
 * Client-side proxy that sends one request per call to the archive agent server at the host and
 * port given by the properties. Each public method passes a request type number and an optional
 * payload to sendMessage, then returns the reply's data object where there is one. sendMessage
 * opens a new socket, writes a header Message carrying the caller id, then the request, and reads
 * one reply Message except for types 6 and 10.
 */
package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

public class Servicer {

	private static final String copyright = "(c) 2002 Northwind Labs Inc.\nAll Rights Reserved\n";

	// trace stuff
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";

	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	ArchiveAgentProperties _properties;

	String _cid; // Our Caller's ID

	Servicer(ArchiveAgentProperties properties, String cid) {
		this._properties = properties;
		this._cid = cid;
	}

	public void start() throws RemoteException {

		sendMessage(5, null);
		return;
	}

	public void stop() throws RemoteException {

		sendMessage(6, null);
		return;
	}

	public Object dumpState() throws RemoteException {

		return sendMessage(8, null).getDataObject();
	}

	public void restart() throws RemoteException {

		sendMessage(7, null);
		return;
	}

	public String ping() throws RemoteException {

		// return ping was sent successfully and that the Server has received it correctly.
		// Unique Identifier used to verify.
		return sendMessage(9, null).getDataObject().toString();
	}

	public void changeLogLevel(int level) throws RemoteException {

		sendMessage(10, new Integer(level));
		return;
	}

	public ArrayList getMonitoredResources() throws RemoteException {

		return (ArrayList) sendMessage(11, null).getDataObject();
	}

	public MarshalledObject getSmfDailyService() throws RemoteException {
		String METHOD = "getSmfDailyService";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		MarshalledObject mobj = (MarshalledObject) sendMessage(12, null).getDataObject();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return mobj;
	}

	/**
	 * Any failure, including connecting, serializing or reading the reply, is rethrown as a
	 * RemoteException that wraps the cause; the socket is closed in finally for every outcome.
	 */
	private Message sendMessage(int type, Object payload) throws RemoteException {
		String METHOD = "sendMessage";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(type), payload);

		Socket socket = null;
		Message message = null;
		try {
			socket = new Socket(_properties.getServerHost(), _properties.getServerPortNumber());

			// The output stream is created first because the ObjectInputStream constructor blocks
			// until the peer's stream header arrives; creating the input first would wait forever
			// on a server doing the same.
			ObjectOutputStream socketOut = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream socketIn = new ObjectInputStream(socket.getInputStream());

			// send the protocol header
			HashMap data = new HashMap();
			data.put("cid", this._cid);
			// Header message of type 2 whose map carries this Servicer's caller id under "cid",
			// sent ahead of every request.
			message = new Message(2, data);
			socketOut.writeObject(message);

			// Send the message
			message = new Message(type, payload);
			// stop (type 6) and changeLogLevel (type 10) get no reply, so null is returned for
			// them, and those two methods ignore the result.
			socketOut.writeObject(message);

			// Read the return message
			if ((type != 6) && (type != 10))
				message = (Message) socketIn.readObject();
			else
				// No Message Returned
				message = null;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, message);
		} catch (Exception e) {
			throw new RemoteException("Send Error", e);
		} finally {
			try {
				// The empty catch also absorbs a null socket when the connection itself failed.
				socket.close();
			} catch (Exception e) {
			}
		}
		return message;
	}
}
