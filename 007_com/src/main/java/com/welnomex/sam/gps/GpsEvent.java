/*
 * Holds one timed operation (invoke, receive, put or get) made by a sender thread on a server
 * component, with entry and exit times in epoch milliseconds. Callers build it with a constructor
 * or setters and fill in the times later. eventComplete treats a time of 0 as not yet recorded.
 * getUoEKey joins component id, thread id and thread start time into the key for the thread's unit
 * of execution. toString renders the fields as one readable line whose parts depend on the type.
 */
package com.welnomex.sam.gps;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class GpsEvent implements Serializable  
{
	private int _type;								// operation type, see static field values below
	private long _entryTimeMillis; 					// when entered
	private long _exitTimeMillis; 					// when exited
	private String _componentId = "";		// GPS Server component id
	private String _psComponentId = "";		// PS provided Component Id
	private String _threadId = "";			// sender thread id
	private String _queueId = "";			// queue associated with operation
	private String _gatewayName = "";		// GPS gateway name
	private boolean _destructive;					// true if get is destructive
	private boolean _cicsRequest;				// true for a cics request, otherwise false
	private boolean _requestCompleted;			// true if this event completed normally on the target server, otherwise false
	private long _threadStartTimeMillis;			// creation time of sender thread
	
	/******************************************************************************/
	
	public GpsEvent()
	{
		
	}
	
	/**
	 * constructor for events without an associated queue
	 */
	public GpsEvent(int type, String componentId,
		            String threadId, String pscId, long threadStartTimeMillis)
	{
		// Entry and exit times are left at 0 here, so eventComplete stays false until both setters
		// have been called with positive values.
		_type = type;
		_componentId = componentId;
		_threadId = threadId;
		_psComponentId = pscId;
		_threadStartTimeMillis = threadStartTimeMillis;
		_cicsRequest = false;
	}
	
	/**
	 * constructor for queue operations (put/get)
	 */
	public GpsEvent(int type, String componentId,
		            String threadId, String pscId, String queueId,
		            long threadStartTimeMillis)
	{
		// Same as the queue-less constructor, but also records the queue; toString prints the
		// queue only for put and get types.
		_type = type;
		_componentId = componentId;
		_threadId = threadId;
		_psComponentId = pscId;
		_queueId = queueId;
		_threadStartTimeMillis = threadStartTimeMillis;
		_cicsRequest = false;
	}
	
	public int getType()
	{
		return(_type);
	}
	
	public long getEntryTimeMillis()
	{
		return(_entryTimeMillis);
	}
	
	public long getExitTimeMillis()
	{
		return(_exitTimeMillis);
	}
	
	public String getComponentId()
	{
		return(_componentId);
	}
	public String getPsComponentId()
	{
		return(_psComponentId);
	}
	
	public String getThreadId()
	{
		return(_threadId);
	}
	
	public String getQueueId()
	{
		return(_queueId);
	}
	
	public String getGatewayName()
	{
		return(_gatewayName);
	}
	
	public boolean isDestructive()
	{
		return(_destructive);
	}
	
	public boolean isCicsRequest()
	{
		return(_cicsRequest);
	}
	
	
	public boolean isRequestCompleted()
	{
		return(_requestCompleted);
	}
	
	public long getThreadStartTimeMillis()
	{
		return(_threadStartTimeMillis);
	}
	
	public void setType(int val)
	{
		_type = val;
	}
	
	public void setEntryTimeMillis(long val)
	{
		_entryTimeMillis = val;
	}
	
	public void setExitTimeMillis(long val)
	{
		_exitTimeMillis = val;
	}
	
	public void setComponentId(String val)
	{
		_componentId = val;
	}
	
	public void setPsComponentId(String val)
	{
		_psComponentId = val;
	}
	
	public void setThreadId(String val)
	{
		_threadId = val;
	}
	
	public void setQueueId(String val)
	{
		_queueId = val;
	}
	
	public void setGatewayName(String val)
	{
		_gatewayName = val;
	}
	
	public void setDestructive(boolean val)
	{
		_destructive = val;
	}
	
	public void setCicsRequest(boolean val)
	{
		_cicsRequest = val;
	}
	
	public void setRequestCompleted(boolean val)
	{
		_requestCompleted = val;
	}
	
	public void setThreadStartTimeMillis(long val)
	{
		_threadStartTimeMillis = val;
	}
	
	/**
	 * toString and the queue and destructive checks compare _type against these four values; any
	 * other value still works but gets no type prefix.
	 */
	public static final int TYPE_GPS_INVOKE = 0x3E9;
	public static final int TYPE_GPS_RECEIVE = 0x3EA;
	public static final int TYPE_GPS_PUT = 0X3EB;
	public static final int TYPE_GPS_GET = 0X3EC;
	
	public boolean eventComplete()
	{
		// A time counts as recorded only when it is positive; for example entry 500 and exit 0
		// gives false, and entry 500 and exit 900 gives true.
		return((_entryTimeMillis > 0) && (_exitTimeMillis > 0));
	}
	
	/**
	 * Get the key identifying the unit of execution of this event.
	 * @return String
	 */
	public String getUoEKey()
	{
		// The three parts are joined with no separator, so component "S1", thread "T2" and start
		// time 1000 give the key "S1T21000".
		StringBuffer sb = new StringBuffer();
		sb.append(_componentId); // server component id
		sb.append(_threadId);	 // sender thread id
		sb.append(String.valueOf(_threadStartTimeMillis)); // creation ts of thread
		
		return(sb.toString());		
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		//first the operation type
		switch(_type)
		{
			// An unknown type falls to the empty default, so the text then begins directly with
			// "Server".
			case TYPE_GPS_INVOKE:
				sb.append("Invoke - ");
				break;
			case TYPE_GPS_RECEIVE:
				sb.append("Receive - ");
				break;
			case TYPE_GPS_PUT:
				sb.append("Put - ");
				break;
			case TYPE_GPS_GET:
				sb.append("Get - ");
				break;
			default:
		}
		
		sb.append("Server ");
		sb.append(_componentId);
		sb.append(" - Thread ");
		sb.append(_threadId);
		
		// Only put and get carry a queue; for invoke and receive the queue id is not printed even
		// if it was set.
		if((_type == TYPE_GPS_PUT) || (_type == TYPE_GPS_GET))
		{
			sb.append(" - Queue ");
			sb.append(_queueId);
		}
		
		sb.append(" - Start ");
		// The format uses the default locale, and an unset time of 0 prints as the epoch instant
		// rather than as a blank.
		sb.append((DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)).format(new Date(_entryTimeMillis)));
		sb.append(" - End ");
		sb.append((DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)).format(new Date(_exitTimeMillis)));
		
		// The destructive flag is printed only for get events; for other types it is ignored even
		// when true.
		if((_type == TYPE_GPS_GET) && (_destructive))
		{
			sb.append(" - Destructive");
		}
		
		sb.append(" - Thread Start ");
		sb.append((DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)).format(new Date(_threadStartTimeMillis)));
		
		// The Complete or Incomplete suffix uses the same positive-time rule as eventComplete.
		if(eventComplete())
		{
			sb.append(" - Complete");
		}
		else
		{
			sb.append(" - Incomplete");
		}
		
		return(sb.toString());
	}
}
