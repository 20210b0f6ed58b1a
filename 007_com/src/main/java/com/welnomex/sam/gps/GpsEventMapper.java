package com.welnomex.sam.gps;

import java.io.Serializable;

/**
 * Collects the invoke and receive start and end timestamps for one token and tracks which halves
 * are complete and already processed.
 */
public class GpsEventMapper implements Serializable
{
	public static final String COPYRIGHT="Licensed Materials - Property of IBM\n5724-L62\n\n(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	public static final String MAINT="@(#)207829.1";

	private int _type;                  // operation type, one of INVOKE_START, INVOKE_END, RECEIVE_START, RECEIVE_END
	private String _token = "";			// token that forms the key for the events
	private String _gatewayName = "";	// GPS gateway name
	private String _probeId = "";		// probe id
	private boolean _cicsRequest;		// true for a cics request, otherwise false
	private long invokeStart = 0;       // time in millis
	private long invokeEnd = 0;         // time in millis
	private long receiveStart = 0;      // time in millis
	private long receiveEnd = 0;        // time in millis
	private boolean _gatewaySet;        // true once the GPS Gateway name field has been set
	private boolean _startComplete;     // true once both the invoke and receive start times are set
	private boolean _endComplete;       // true once both the invoke and receive end times are set
        private boolean _startProcessed;    // true if the start events from this mapper are already processed
        private boolean _endProcessed;      // true if the end events from this mapper are already processed



	/******************************************************************************/

	public GpsEventMapper(String probeId, String token)
	{		
		_token = token;
		_probeId = probeId;
		_gatewaySet = false;
		_startComplete = false;
		_endComplete = false;
                _startProcessed = false;
                _endProcessed = false;
	}

        public GpsEventMapper(String token)
	{
		_token = token;
		_gatewaySet = false;
		_startComplete = false;
		_endComplete = false;
                _startProcessed = false;
                _endProcessed = false;
	}

	public int getType()
	{
		return(_type);
	}

	public String getGpsToken()
	{
		return(_token);
	}


	public String getGatewayName()
	{
		return(_gatewayName);
	}


	public boolean isStartProcessed()
	{
		return(_startProcessed);
	}

	public boolean isEndProcessed()
	{
		return(_endProcessed);
	}

	public boolean isGatewaySet()
	{
		return(_gatewaySet);
	}

	public String getProbeId()
	{
		return(_probeId);
	}

	public boolean isCicsRequest()
	{
		return(_cicsRequest);
	}


	public void setStartProcessed()
	{
		_startProcessed = true;
	}
	public void setEndProcessed()
	{
		_endProcessed = true;
	}

	public void setType(int val)
	{
		_type = val;
	}

	public void setGpsToken(String val)
	{
		_token = val;
	}

	public void setProbeId(String val)
	{
		_probeId = val;
	}

	public void setGatewayName(String val)
	{
		_gatewayName = val;
		_gatewaySet = true;
	}

	public void setCicsRequest(boolean val)
	{
		_cicsRequest = val;
	}

	/**
	 * These share their values with the GpsEvent TYPE_ constants.
	 */
	public static final int INVOKE_START = 0x3E9;
	public static final int INVOKE_END = 0x3EA;
	public static final int RECEIVE_START = 0X3EB;
	public static final int RECEIVE_END = 0X3EC;

	/**
	 * sets the timestamp when the passed event type occurred
	 * type can be INVOKE_START, INVOKE_END, RECEIVE_START or RECEIVE_END
	 * @param type
	 * @param time
	 */
	public void setEventTime(int type, long time)
	{

		switch(type)
		{
		case INVOKE_START:
			invokeStart = time;
			break;
		case INVOKE_END:
			invokeEnd = time;
			break;
		case RECEIVE_START:
			receiveStart = time;
			break;
		case RECEIVE_END:
			receiveEnd = time;
			break;
		default: break;
		}

		// Completion flags are latched: once set they stay true even if a later call stores 0 for
		// one of the times.
		if ( invokeStart>0 && receiveStart>0)
			_startComplete = true;
		if ( receiveEnd>0 && invokeEnd>0) 
			_endComplete = true; 
		// The type is recorded even when it matches no case, in which case getEventTime returns
		// -1.
		_type = type;
	}

	public long getEventTime()
	{
		long startTime = -1; 

		// Both invoke types report the invoke start time and both receive types the receive start
		// time, never an end time.
		switch(_type)
		{
		case INVOKE_START:
			startTime = invokeStart;
			break;
		case INVOKE_END:
			startTime = invokeStart;
			break;
		case RECEIVE_START:
			startTime = receiveStart;
			break;
		case RECEIVE_END:
			startTime = receiveStart;
			break;
		default: break;
		}

		return startTime;
	}

	public long getStartDiff()
	{
		// Receive start minus invoke start, e.g. 1500 - 1200 = 300 ms; meaningful only once
		// startEventComplete is true.
		return (receiveStart - invokeStart);
	}
	public long getEndDiff()
	{
		// Invoke end minus receive end, e.g. 2400 - 2100 = 300 ms; meaningful only once
		// endEventComplete is true.
		return (invokeEnd - receiveEnd);
	}

	public boolean eventProcessed()
	{
		return( (isStartProcessed()) && (isEndProcessed()) );
	}

	public boolean startEventComplete()
	{
		return(_startComplete);
	}
	public boolean endEventComplete()
	{
		return(_endComplete);
	}
	public boolean eventComplete()
	{
		return(_startComplete &&  _endComplete);
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		//first the operation type
		switch(_type)
		{
		// End types print no prefix.
		case INVOKE_START:
			sb.append("Invoke - ");
			break;
		case RECEIVE_START:
			sb.append("Receive - ");
			break;
		default:
		}


		sb.append("GpsToken ");	
		sb.append(_token);
		sb.append("ProbeId ");	
		sb.append(_probeId);             
		sb.append(" - Gatewayname ");	
		sb.append(_gatewayName);


		if(eventComplete())		
			sb.append("token - Complete");		
		else		
			sb.append(" token - Incomplete");

		// When both halves are complete only the start half is reported here.
		if(startEventComplete())		
			sb.append("Start Event - Complete");		
		else		
			if (endEventComplete() )
				sb.append("End Event - Complete");
			else
				sb.append("No Event is Complete");

		return(sb.toString());

	}
}
