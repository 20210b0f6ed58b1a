/*
 * Accepts TCP connections on the configured port and passes each one to a handler thread chosen by
 * the first object the client sends. The constructor binds the server socket, and run, once
 * started on a thread, waits in accept. A PsListener or VeListener then takes over the socket and
 * both object streams, and any other message type closes the socket. Every thread running this
 * instance shares the one listen socket, so accepting goes on after each client has been handed
 * off.
 */
package com.welnomex.sam.gps;

import com.welnomex.common.util.ConfigUtil;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketListener implements Runnable {

	public static final String	COPYRIGHT	= 
	"Licensed Materials - Property of Example Corp"
	+ "\n5724-L62\n\n(C) Copyright Example Corp. 2004 All Rights Reserved."
	+ "\n\nUS Government Users Restricted Rights - Use, duplication or"
	+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
	+ "\n\n@(#)07  1.1.1.3  sam.gps/src/java/com/welnomex/sam/gps/SocketListener.java, am_sam.gps, itcam6 5/26/05 19:27:54\n";

	private static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
	private static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
	private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
	GPS_MSGS_LOGGER,GPS_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
	GPS_TRACE_LOGGER);

	/**
	 * Bound once in the constructor and shared by every thread that runs this instance.
	 */
	private ServerSocket listen;


	public void run() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,"SocketListener",
				"run");
		}
		Socket incoming = null;
		// Once this thread has accepted a client, a new thread takes over the accepting and this
		// one ends after the client's first message, so a client that sends nothing or sends
		// slowly holds up no other.
		while (incoming == null) {
			try {
				incoming = listen.accept();
				(new Thread(this)).start();
				// The client writes its stream header before anything else, so this constructor
				// does not wait on our own header.
				ObjectInputStream in = new ObjectInputStream(incoming.getInputStream());
				// only the classes that the publish servers' and management links write
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"java.lang.*;java.util.*;com.welnomex.**;!*"));
				// Flushing sends this side's header at once; the client's ObjectInputStream
				// constructor blocks until it arrives.
				ObjectOutputStream out = new ObjectOutputStream(incoming.getOutputStream()); 
					out.flush();				
				// A non-Message object fails the cast and is handled by the catch below like any
				// other bad input.
				Message msg = (Message)in.readObject();
				switch(msg.getType()) {
				// probe registration
				case Message.TYPE_PS_INIT : 
							PsListener psl = new PsListener(incoming,in,out);
							psl.setPsId(msg.getComponentId());
							(new Thread(psl)).start();
							break;
				// GPS management
				case Message.TYPE_VE_INIT : (new Thread(new VeListener(incoming,in,out))).start();
															break;
				default : incoming.close();
							break;

				}
			} catch (Throwable e) {
				// After a failure following accept, incoming is non-null, so the loop ends and
				// this thread exits; the thread started above keeps accepting. Only a failed
				// accept leaves incoming null and loops again.
				if (incoming != null) {
					try {
						incoming.close();
					} catch (Exception ce) {
					}
				}
				TRC_LOGGER.exception(LogLevel.ERROR,this,"run()",e);
				MSG_LOGGER.message(LogLevel.ERROR,this,"run()",
					"CYNG0121E");
			}
		}
	}

	/**
	 * Throws GpsUnavailableException when the port cannot be bound, so no listener exists without
	 * a bound socket.
	 */
	public SocketListener() throws GpsUnavailableException {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				"SocketListener","Constructor");
		}

		try {
			listen = ConfigUtil.createServerSocket(Config.getPort(), 
				Config.getSocketBacklog(), TRC_LOGGER);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,"run()",e);
			MSG_LOGGER.message(LogLevel.ERROR,this,"run()",
				"CYNG0122E",String.valueOf(Config.getPort()));
			throw new GpsUnavailableException(e);
		}		

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
				"SocketListener","Constructor");
		}
	}
}
