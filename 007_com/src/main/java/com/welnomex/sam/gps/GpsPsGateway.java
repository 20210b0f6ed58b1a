/*
 * Sends GpsPsMessage objects over a socket to the endpoint found by looking up the "PPEPUBLISH"
 * service for a component id. The constructor connects, writes a raw binary init record, wraps the
 * same socket in an ObjectOutputStream, and then starts a DequeueThread. Callers such as
 * releaseGpsRequest only enqueue into a size-capped SimpleQueue. The thread takes each element and
 * calls sendMessage, which serializes it. sendMessage opens a new connection and resends the init
 * record when the per-connection write limit is reached or when any write fails.
 */
package com.welnomex.sam.gps;

import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.GpsPsMessage;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class GpsPsGateway {

    public static final String ID="@(#)93   1.6.1.1   sam.gps/src/java/com/welnomex/sam/gps/GpsPsGateway.java, am_sam.gps, itcam61_fp5 9/25/08 08:31:16";
    public static final String MAINT = "@(#) 190773, 207829";

	/******************************************************************************
	 *  Static constants 
	 ******************************************************************************/
	
    public static final byte INIT_RECORD_TYPE = (byte)100;
    /**
     * Written as the second and third type bytes of every init record, right after
     * INIT_RECORD_TYPE.
     */
    public static final byte PLATFORM_TYPE = (byte)231;
    public static final byte SOURCE_TYPE = (byte)2;
    
	/******************************************************************************
	 *  Props 
	 ******************************************************************************/
    
    private String _host;
    private int _port;
    private Socket _socket;
    private ObjectInputStream _in;
    private ObjectOutputStream _out;
    private DataOutputStream _dos;
    /**
     * Number of object writes allowed on one connection before sendMessage reconnects, read from
     * Config in the constructor.
     */
    private int _resetCount;
    /**
     * Writes made on the current connection; compared with _resetCount before each send and set
     * back to 0 when a reconnect is triggered.
     */
    private int _msgCount;
    private int _timeout;
    
	/******************************************************************************
	 *  Constants 
	 ******************************************************************************/
    
    public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
    public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";

    private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS);
    
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(GPS_TRACE_LOGGER);
    
    /**
     * Buffer between callers and the DequeueThread, so callers return without waiting on socket
     * I/O.
     */
    private SimpleQueue psQueue;

    private Thread mDequeueThread;

	/******************************************************************************
	 *  Constructors 
	 ******************************************************************************/
    
    
	/**
	 * @throws GpsUnavailableException
	 * 
	 */
	public GpsPsGateway(String componentId) throws GpsUnavailableException
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
	        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, "GpsPsGateway", "Constructor", componentId);
		}
	        
	        try
	        {
	            LookupAgent la = LookupAgentFactory.getInstance().getLookupAgent();
			
	            // Only the host and port of the looked-up service are kept; reconnects in
	            // sendMessage reuse them without another lookup.
	            ServiceProxy sp = la.lookup(new ServiceAttribute("PPEPUBLISH",componentId));
			
	            ServiceAttribute sa = sp.getServiceAttribute();
			
	            _host = sa.getHost();
			
	            _port = sa.getPort();
			
	            _socket = new Socket(_host, _port);

		// A timeout of 0 means reads on this socket wait indefinitely.
		_socket.setSoTimeout( 0 );
           
				
		// The init record goes out as raw bytes before the ObjectOutputStream exists, so the peer
		// reads it ahead of the serialization stream header.
		_dos = new DataOutputStream(_socket.getOutputStream());
            
		sendInitRecord();
            
        		_dos.flush();
			
		_out = new ObjectOutputStream( _socket.getOutputStream());

           
            // Flush the stream to avoid deadlock.
		_out.flush();

            // Number of writes after which the socket connection is recycled
		_resetCount = Config.getMaxSocketWrites();
	
		
                
                // The same Config value caps how many messages psQueue may hold.
                int maxPSCount=Config.getPSSocketMaxSize();
		
		
                psQueue = new SimpleQueue("PS Queue");
                
                psQueue.setMaxAllowableSize(maxPSCount);
                
		
		// The thread is started last, once the socket, both streams and the queue are ready,
		// because its first dequeued message goes straight to sendMessage.
		mDequeueThread = new DequeueThread(this, psQueue);
	    
		mDequeueThread.start();
            
		}
         catch (Exception e)
	        {
	            // Any failure during setup closes a partly opened socket and is rethrown wrapped,
	            // so callers see only GpsUnavailableException.
	            if (_socket != null) { try { _socket.close(); } catch (Throwable ignore) {} }
	            throw new GpsUnavailableException(e);
	        }
	        
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
	        	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, "GpsPsGateway", "Constructor");
		}
	}
	
	public void enqueue(Object obj)
	{
		psQueue.enqueue(obj);
	}
	
	public void releaseGpsRequest(String serverId, String threadId, boolean sampled) throws GpsUnavailableException 
	{
	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
	        {
	            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "GpsPsGateway", "releaseGpsRequest", new Object[] {serverId, threadId, String.valueOf(sampled)});
	        }

	        // The message is only built and queued here; delivery happens later on the
	        // DequeueThread, so this method returns before anything is written to the socket.
	        GpsPsMessage message = new GpsPsMessage();
	        
	        message.setType(1);
	        message.setProbeId(serverId);
	        message.setThreadId(threadId);
	        message.setSampled(sampled);

	        enqueue(message);
	        
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
	            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "GpsPsGateway", "releaseGpsRequest");
		}
	}

	private void sendMessage(GpsPsMessage m) throws GpsUnavailableException
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
	        	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsPsGateway", "sendMessage", m);
		}
		
		try
		{
			// With _resetCount 3, the first three calls write and raise the count to 3; the fourth
			// finds 3 >= 3, zeros the count and throws, which sends control into the reconnect
			// path below.
			if( _msgCount >= _resetCount )
			{
				_msgCount = 0;
				throw new Exception("Time to recycle this connection.");
			}

			_out.writeObject(m);
		
			// Flush the stream to avoid deadlock.
			_out.flush();

			_msgCount++;
		
		}
		catch (Throwable t)
		{		
			//cleanup before re-establishing connection
			try{ _dos.close(); } catch(Throwable ignore) {}
			try{ _socket.close(); } catch(Throwable ignore){}

	        	try
			{
				// The new connection repeats the constructor's order: raw init record, flush, then
				// a new ObjectOutputStream and its header flush.
				_socket = new Socket(_host, _port);
				_dos = new DataOutputStream(_socket.getOutputStream());
			           
				sendInitRecord();
				_dos.flush();
				_out = new ObjectOutputStream( _socket.getOutputStream());
				_out.flush();

				// send the message on the new connection so it is not lost
				_out.writeObject(m);
				_out.flush();
		         }
			catch(Throwable e)
			{
	        		// If reconnecting fails the message is lost; the DequeueThread catches this,
	        		// logs it and moves on to the next element.
	        		throw new GpsUnavailableException();
			}
		}    
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
		        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsPsGateway", "sendMessage");
		}
	}
    
	/**
	 * Writes a fixed-layout header of 17 bytes: one int, the three type bytes, the current time as
	 * a long, then two bytes of 0x7F. It must precede any object written on a connection.
	 */
	private void sendInitRecord() throws Exception
    {
      	 if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
      	 {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, "GpsPsGateway", "sendInitRecord");
	 }
		_dos.writeInt(2000);
		_dos.writeByte(INIT_RECORD_TYPE);
		_dos.writeByte(PLATFORM_TYPE);
		_dos.writeByte(SOURCE_TYPE);
		_dos.writeLong(System.currentTimeMillis());
		_dos.writeByte(0x7F);
		_dos.writeByte(0x7F);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
		        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, "GpsPsGateway", "sendInitRecord");
		}
    }
    
    /**
     * Gives the queue's own state text, for example for status displays.
     */
    public String getPsQueueInfo()
    {
	return psQueue.getStateInStringFormat();
    }

        /**
         * Static nested class that reaches the gateway through owner; it can call the private
         * sendMessage because it is nested inside GpsPsGateway.
         */
        static class DequeueThread extends Thread
	{
		SimpleQueue mQueue;
		/**
		 * Volatile so the write in stopThread is seen by the loop in run without other
		 * synchronization.
		 */
		volatile boolean mFinished;
		private final GpsPsGateway owner;
        
		DequeueThread(GpsPsGateway gateway, SimpleQueue queue)
		{
			owner = gateway;
			mFinished = false;
		
			final String METHOD = "DequeueThread( SimpleQueueu queue )"; 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
			}

			mQueue = queue;
	
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{			
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
		}		
    
		public void run()
		{
			final String METHOD = "run()";
	
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
			}
	
			setName("PSQueue DequeueThread ");
			
			Object obj=null;
			String dequeue_action = "dequeue_from_PSQueue";
			String send_action = "send_to_PS";
			
			String action = null;
			
			// Each pass handles one element; any failure is logged and the loop goes on, so a
			// single bad message does not stop the thread.
			while( !mFinished )
			{
				try
				{
					
					action = dequeue_action;
					// May wait until an element is available, and is the point where an interrupt
					// from stopThread is delivered.
					obj = mQueue.dequeue();
					
					if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					{
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							"Dequeued element: " + obj + ", to be sent to PS");
					}
					
					action = send_action;					
					// An element that is not a GpsPsMessage throws ClassCastException, which the
					// Throwable handler logs before the loop continues.
					owner.sendMessage((GpsPsMessage)obj);
			
				}
				catch( InterruptedException interrupt )
				{
					
					// After an interrupt the loop condition is checked again; it exits only if
					// mFinished was set, otherwise dequeuing resumes.
					if ( TRC_LOGGER.isLogging(LogLevel.ERROR))
					{
						TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
							"InterruptedException executing " 
							+ action + " ..while processing queue object: " 
							+ obj + ";  exception: " + interrupt.toString());
					}	
			
				}
				catch( Throwable t )
				{
					if ( TRC_LOGGER.isLogging(LogLevel.ERROR))
					{
						TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
							"Exception executing " 
							+ action + " ..while processing queue object " + obj );
							
						 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t); 
					}			
				}
			}
	
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
			{
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
			}
		}

		/**
		 * Stops this thread.
		 */
		public void stopThread()
		{
			final String METHOD = "stopThread()";
				
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
			{
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
			}
				
			// The flag is set before the interrupt so that the woken run loop already sees
			// mFinished true when it rechecks the condition.
			mFinished = true;
			// interrupt this thread
			interrupt();
				
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
			{
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
			}
		}
	}
}
