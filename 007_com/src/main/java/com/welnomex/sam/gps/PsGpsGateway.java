/*
 * Client that reports events to a GPS service as serialized Message objects over one socket. The
 * constructor finds the service through the lookup agent, connects, sends PS_INIT and reads a
 * reply whose type is the per-connection message budget and whose time is the read timeout. Every
 * event method builds one Message and passes it to sendMessage, which does not wait for an answer,
 * while getPermanentTokens goes through sendQuery and waits for one reply. The two synchronized
 * senders share the socket, streams and message count, and both rebuild the connection with a
 * fresh PS_INIT when the budget is used up or any step fails.
 */
package com.welnomex.sam.gps;

import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.model.RequestRecord;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class PsGpsGateway {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft\n" +
	    "5724-L62\n" +
		"\n" +
		"(C) Copyright Examplesoft Corp. 2004 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" +
		"\n";
	private String _componentId;
	private String _host;
	private int _port;
	private Socket _socket;
	private ObjectInputStream _in;
	private ObjectOutputStream _out;
	/**
	 * Number of messages this connection may carry before it is rebuilt, taken from the handshake
	 * reply's type field.
	 */
	private int _resetCount;
	/**
	 * Messages written since the last recycle; read and changed only inside the synchronized
	 * senders.
	 */
	private int _msgCount;
	/**
	 * Socket read timeout in milliseconds from the handshake reply, applied again to every rebuilt
	 * socket; zero means reads wait without limit.
	 */
	private int _timeout;
	
	public PsGpsGateway(String componentId) throws GpsUnavailableException{
		_componentId=componentId;
		try{
			// Takes the first proxy registered under SAMGPS; host and port are cached here and
			// reused by every later reconnect without another lookup.
			LookupAgent la=LookupAgentFactory.getInstance().getLookupAgent();
			ServiceProxyList spl=la.getAllProxies("SAMGPS");
			ServiceProxy sp=spl.next();
			ServiceAttribute sa=sp.getServiceAttribute();
			_host=sa.getHost();
			_port=sa.getPort();
			_socket=new Socket(_host, _port);
			// The output stream is built and flushed before the input stream because the
			// ObjectInputStream constructor blocks until it reads the peer's stream header; if
			// both ends built their input first they would wait on each other.
			_out=new ObjectOutputStream(_socket.getOutputStream());
		    _out.flush();
		    _in=new ObjectInputStream(_socket.getInputStream());
		    Message init=new Message();
		    init.setType(Message.TYPE_PS_INIT);
		    init.setComponentId(_componentId);
		    _out.writeObject(init);
		    _out.flush();
			// Blocks for the handshake reply; no read timeout is set yet, so a silent peer holds
			// the constructor here.
			Message m=(Message)_in.readObject();
			_resetCount=m.getType();
			_timeout=(int)m.getTimeMillis();
            _socket.setSoTimeout(_timeout);
		} catch (Exception e) {
			// Any failure closes the partly opened socket and is wrapped in
			// GpsUnavailableException, so callers see one exception type.
			if(_socket!=null){
				try{
				    _socket.close();
				} catch (Throwable ignore){
				}
			}
			throw new GpsUnavailableException(e);
		}
	}
	
	public void gpsInvokeStart(String serverId, String threadId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_INVOKE_START);
		m.setToken(token);
		// The componentId field carries the server id in all of these event messages.
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
		sendMessage(m);
	}
    
    /**
     * Same as gpsInvokeStart but with its own type code and the gateway name, and it is the only
     * sender that sets the gateway name.
     */
    public void gpsCICSInvokeStart(String serverId, String threadId, String gatewayName, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
        Message m=new Message();
        m.setType(Message.TYPE_GPS_CICS_INVOKE_START);
        m.setToken(token);
        m.setComponentId(serverId);
        m.setThreadId(threadId);
        m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        m.setGatewayName(gatewayName);
        sendMessage(m);
    }
 	
	public void gpsInvokeEnd(String serverId, String threadId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_INVOKE_END);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
		sendMessage(m);
	}
 	
	public void gpsReceiveStart(String serverId, String threadId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_RECEIVE_START);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}
 	
	public void gpsReceiveEnd(String serverId, String threadId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_RECEIVE_END);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}
 	
	public void gpsPutStart(String serverId, String threadId, String queueId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_PUT_START);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setQueueId(queueId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}
 	
	public void gpsPutEnd(String serverId, String threadId, String queueId, String token, long timemillis, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_PUT_END);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setQueueId(queueId);
		m.setTimeMillis(timemillis);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}
 	
	public void gpsGetStart(String serverId, String threadId, String queueId, String token, long timemillis, boolean destructive, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_GET_START);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setQueueId(queueId);
		m.setTimeMillis(timemillis);
		m.setDestructive(destructive);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}
 	
	public void gpsGetEnd(String serverId, String threadId, String queueId, String token, long timemillis, boolean destructive, long threadStartTimeMillis) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_GPS_GET_END);
		m.setToken(token);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setQueueId(queueId);
		m.setTimeMillis(timemillis);
		m.setDestructive(destructive);
        m.setThreadStartTimeMillis(threadStartTimeMillis);
        sendMessage(m);
	}

	/**
	 * Sends no token or time; the sampled flag rides in the destructive field.
	 */
	public void processThreadEnd(String serverId, String threadId, long threadStartTimeMillis, boolean sampled) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_UOE_END);
		m.setComponentId(serverId);
		m.setThreadId(threadId);
		m.setThreadStartTimeMillis(threadStartTimeMillis);
		m.setDestructive(sampled);
        sendMessage(m);
	}

	public void pushRequestRecord(RequestRecord req) throws GpsUnavailableException {
		Message m=new Message();
		m.setType(Message.TYPE_INFLIGHT_REQUEST_RECORD);
		m.setPayload(req);
        sendMessage(m);
	}
	
    /**
     * Unlike the other methods this waits for an answer; the reply object is cast to a String
     * array here, outside sendQuery.
     */
    public String[] getPermanentTokens(String[] tokens) throws GpsUnavailableException {
        Message m=new Message();
        m.setType(Message.TYPE_TOKEN_QUERY);
        m.setPayload(tokens);
        String[] response=(String[])sendQuery(m);
        return response;
    }
	
	/**
	 * Writes one message and reads nothing back. When _msgCount reaches _resetCount the thrown
	 * exception routes into the reconnect path; with _resetCount 500, calls 1 to 500 use the first
	 * socket, and call 501 resets the count, reconnects, sends and leaves the count at 1. A
	 * _resetCount of zero rebuilds the link on every call.
	 */
	private synchronized void sendMessage(Message m) throws GpsUnavailableException {
		try{
            if(_msgCount>=_resetCount){
                _msgCount=0;
                throw new Exception("Time to recycle this connection.");
            }
            _out.writeObject(m);
            _out.flush();
            _msgCount++;
		} catch (Throwable t) {
			try{
			    // Close errors are ignored so that the reconnect is still attempted.
			    _socket.close();
			} catch (Throwable ignore){
			} 

			try{
                _socket=new Socket(_host, _port);
                _out=new ObjectOutputStream(_socket.getOutputStream());
                _out.flush();
                _in=new ObjectInputStream(_socket.getInputStream());
                // Here the timeout is set before the handshake read, unlike in the constructor, so
                // this read is bounded.
                _socket.setSoTimeout(_timeout);
                Message init=new Message();
                init.setType(Message.TYPE_PS_INIT);
                init.setComponentId(_componentId);
                _out.writeObject(init);
                _out.flush();
                // The handshake reply is read only to keep the stream in step; _resetCount and
                // _timeout keep the values from the constructor.
                Message discard=(Message)_in.readObject();
                _out.writeObject(m);
	            _out.flush();
	            _msgCount++;
			} catch (Throwable ee) {
				// If the rebuild fails the message is not sent, the count is unchanged, and the
				// exception carries no cause.
				throw new GpsUnavailableException();
			} 
		}
	}
	
    /**
     * Same recycle and reconnect scheme as sendMessage, but it reads one reply object after each
     * write. The read is bounded by _timeout, so a late reply raises a socket timeout that sends
     * the query again on a new connection, and only a second failure reaches the caller.
     */
    private synchronized Object sendQuery(Message m) throws GpsUnavailableException {
        try{
            if(_msgCount>=_resetCount){
                _msgCount=0;
                throw new Exception("Time to recycle this connection.");
            }
            _out.writeObject(m);
            _out.flush();
            Object response=_in.readObject();
            _msgCount++;
            return response;
        } catch (Throwable t) {
            try{
                // Closes the output stream before the socket; failures of either close are
                // ignored.
                _out.close();
            } catch (Throwable ignore){
            } 

            try{
                _socket.close();
            } catch (Throwable ignore){
            } 

            try{
                _socket=new Socket(_host, _port);
                _out=new ObjectOutputStream(_socket.getOutputStream());
                _out.flush();
                _in=new ObjectInputStream(_socket.getInputStream());
                _socket.setSoTimeout(_timeout);
                Message init=new Message();
                init.setType(Message.TYPE_PS_INIT);
                init.setComponentId(_componentId);
                _out.writeObject(init);
                _out.flush();
                Message discard=(Message)_in.readObject();
                _out.writeObject(m);
                _out.flush();
                // A reply that is still late on the new socket ends in GpsUnavailableException.
                Object response=_in.readObject();
                _msgCount++;
                return response;
            } catch (Throwable ee) {
                throw new GpsUnavailableException();
            } 
        }
    }

}
