/*
 * Serves one publishing connection on a thread of its own. The constructor takes streams already
 * built by the caller, bounds socket reads by the configured write timeout and writes the
 * handshake reply. run then reads Message objects until the first error: a token query is answered
 * on the same stream through GpsService, and any other message is stamped with this listener's PS
 * id and queued on GpsService. Messages read before setPsId is called are queued with a null PS
 * id.
 */
package com.welnomex.sam.gps;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/*
 * Reads messages from a socket, answers token queries and hands all other
 * messages to the GpsService queue.
 */

public class PsListener implements Runnable {
    public static final String COPYRIGHT="Licensed Materials - Property of Examplesoft\n" +
                                         "\n" +
                                         "\n" +
                                         "(C) Copyright Examplesoft Corp. 2005 All Rights Reserved.\n" +
                                         "\n" +
                                         "US Government Users Restricted Rights - Use, duplication or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" +
                                         "\n" +
                                         "@(#)06   1.4   sam.gps/src/java/com/welnomex/sam/gps/PsListener.java, am_sam.gps, itcam6 5/26/05 19:27:53\n" +
                                         "";
                                         
	private Socket _sock;
	private ObjectOutputStream _out;
	private ObjectInputStream _in;
	private String _psid;
	private GpsService _service;

    // logging facility
    private static final String GPS_MSGS_LOGGER = "CYN.msg.gps"; //$NON-NLS-1$
    private static final String GPS_TRACE_LOGGER = "CYN.trc.gps"; //$NON-NLS-1$
    private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages"; //$NON-NLS-1$
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

	
	public PsListener(Socket socket, ObjectInputStream in, ObjectOutputStream out) throws GpsUnavailableException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "PsListener", "Constructor");
        }

		try{
			_sock=socket;
            // Each readObject in run waits at most this long; a quiet link raises a socket
            // timeout, which is not an EOFException, so it is logged and the listener stops.
            _sock.setSoTimeout(Config.getWriteTimeout());
			_out=out;
		    _in=in;
		    // the reply carries the reset count in the type field and the timeout in the time field
		    Message m=new Message();
		    m.setType(Config.getMaxSocketWrites());
            m.setTimeMillis(Config.getWriteTimeout());
		    // The constructor only writes; nothing is read from the peer here.
		    _out.writeObject(m);
		    _out.flush();
		} catch(Exception e) {
            // The failure goes to both the trace and the message logger before being wrapped.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Constructor", e);
            MSG_LOGGER.message(LogLevel.ERROR, this, "Constructor", "CYNG119E");  //$NON-NLS-1$ //$NON-NLS-2$
            throw new GpsUnavailableException(e);
		}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "PsListener", "Constructor");
        }
	}
	
	public String getPsId(){
		return _psid;
	}
	
	public void setPsId(String val){
		_psid=val;
		if (MSG_LOGGER.isLogging(LogLevel.INFO)){
			MSG_LOGGER.message(LogLevel.INFO, this, "setPsId(String val)", "CYNG0120I", _psid);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	public void run(){
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "PsListener", "run");
        }
		boolean alive=true;
		// The priority change applies to whatever thread calls run and stays after run returns.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		//continually read messages and hand them to the GpsService
        while(alive){
        	try{
	        	Message m=(Message)_in.readObject();
	            // The answer goes back as the bare object from GpsService, not wrapped in a
	            // Message, which matches what sendQuery on the other side reads.
	            if(m.getType()==Message.TYPE_TOKEN_QUERY){
	            	Object response=GpsService.getInstance().getPermanentTokens((String[]) m.getPayload());
	                _out.writeObject(response);
	                _out.flush();
	            } else {
	            	// Overwrites any PS id the sender set, so queued records always name the
	            	// listener they came through.
	            	m.setPsId(_psid);
					GpsService.getInstance().enqueueRecord(m);		            	
	            }
	            
	        } catch (Throwable t) {
	            // The publish server closes its link at stop and to open it anew after
	            // MAX_SOCKET_WRITES messages; only other failures are logged.
	            if (!(t instanceof EOFException)) {
	                TRC_LOGGER.exception(LogLevel.ERROR, this, "run", t);
	            }
	            // The socket is closed and the loop ends after any single failure; there is no
	            // retry here.
	            try{
	            	_sock.close();
	            }catch(Throwable ignore){} 
	        	alive=false;
	        }
	    }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "PsListener", "run");
        }
	}
    
}
