/*
 * Serves one management request on a connection that SocketListener has already identified by its
 * TYPE_VE_INIT message. The constructor keeps the accepted socket and its two streams, sets a read
 * timeout and looks up the GpsService instance. run reads one VeMessage and calls the GpsService
 * method for its type. For query types it writes the result back, and it closes the socket in
 * every case, so each connection carries a single request.
 */
package com.welnomex.sam.gps;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class VeListener implements Runnable {
	
	private Socket 			_sock;
	private ObjectOutputStream 	_out;
	private ObjectInputStream 	_in;
	
	private GpsService _service;

	private static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
	private static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
	private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
	GPS_MSGS_LOGGER,GPS_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
	GPS_TRACE_LOGGER);

	public VeListener(Socket socket, ObjectInputStream in, ObjectOutputStream out) 
		throws GpsUnavailableException {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
				"VeListener","Constructor");
		}
			
		try {
			_sock = socket;
			// The socket timeout limits how long the readObject in run can block; when it expires
			// the exception is caught there and the socket is closed.
			_sock.setSoTimeout(Config.getWriteTimeout());
			_out = out;
			_in = in;
			if (MSG_LOGGER.isLogging(
					LogLevel.INFO)) {
				MSG_LOGGER.message(
					LogLevel.INFO,this,
					"Constructor","CYNG0123I");
			}
			_service = GpsService.getInstance();	

		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,
				"Constructor",e);
			MSG_LOGGER.message(LogLevel.ERROR,this,
				"Constructor","CYNG0124E");
			// SocketListener catches this, closes the socket and logs the failure.
			throw new GpsUnavailableException(e);
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,"VeListener",
				"Constructor");
		}
	}
		
	public void run() {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,"VeListener",
				"run");
		}
		try {
			VeMessage vm = (VeMessage)_in.readObject();
			// Stop and log-change write nothing, matching VeGateway.sendMessage. A type with no
			// case writes nothing either, so a querying client reaches end of stream and gets
			// GpsUnavailableException.
			switch(vm.getType()) {
			case VeMessage.MSG_TYPE_STOP_SERVER: 
				_service.stopService();
				break;
			case VeMessage.MSG_TYPE_LOG_CHANGE:
				_service.changeLogLevel(vm.getSubType());
				break;
			case VeMessage.MSG_TYPE_REQUESTRECORD:
				_out.writeObject(_service.getRequestRecord(vm.getProbeId(),
						vm.getThreadId(), 
						vm.getStartTimeMillis()));
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_PING:
				String str = _service.ping();
				_out.writeObject(str);
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_DUMPSTATE:
				Object obj = _service.dumpState();
				_out.writeObject(obj);
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_SERVICEID:
				// The request object itself is the reply; VeGateway.getServiceId reads the id from
				// it.
				vm.setServiceId(_service.getServiceId());
				_out.writeObject(vm);
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_EVENTLIST:
				_out.writeObject(_service.getEventsForToken(
						vm.getProbeId()));
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_UOEMAP:
				// The thread id goes first and the probe id second, the order VeGateway set them
				// in.
				_out.writeObject(_service.getCompositeTransactionUoEs(
						vm.getThreadId(), vm.getProbeId(),
						vm.getStartTimeMillis()));
				_out.flush();
				break;
			case VeMessage.MSG_TYPE_DUMPFULLSTATE:
				obj = _service.dumpFullState();
				_out.writeObject(obj);
				_out.flush();
				break;
			}	
		} catch (Throwable t) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,
				"Constructor",t);
			MSG_LOGGER.message(LogLevel.ERROR,this,
				"Constructor","CYNG0125E");
		} finally {
			// One request per connection: the socket is closed whether the request was answered,
			// failed or matched no type.
			try {
				_sock.close();
			} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR,this,
					"run",e);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,"VeListener",
				"run");
		}
	}
	
}
