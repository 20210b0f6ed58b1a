/*
 * Serializable request passed from VeGateway to VeListener: the type picks the GpsService
 * operation and the other fields carry its arguments. It is read through the filtered stream that
 * SocketListener sets up, so it and any object held in its fields must come from java.lang,
 * java.util or com.welnomex packages.
 */
package com.welnomex.sam.gps;

import java.io.Serializable;

public class VeMessage implements Serializable {

	/**
	 * VeListener switches on these codes; a new code needs a case there to get any answer.
	 */
	public static final int MSG_TYPE_STOP_SERVER = 2001;
	public static final int MSG_TYPE_LOG_CHANGE = 2002;
	public static final int MSG_TYPE_DUMPSTATE = 2005;
	public static final int MSG_TYPE_PING = 2006;
	public static final int MSG_TYPE_SERVICEID = 2007;
	public static final int MSG_TYPE_REQUESTRECORD = 2008;
	public static final int MSG_TYPE_EVENTLIST = 2009;
	public static final int MSG_TYPE_UOEMAP = 2010;
	public static final int MSG_TYPE_DUMPFULLSTATE = 2011;
	
	private int _type; 
	/**
	 * Used only by MSG_TYPE_LOG_CHANGE, where it carries the log level.
	 */
	private int _subType;
	/**
	 * Empty on a request; the listener fills it before echoing the message back.
	 */
	private String _serviceId;
	private String _threadId;
	/**
	 * Holds a probe id, an event token or a server id, depending on the type.
	 */
	private String _probeId;
	private long _startTimeMillis;
	
	private Object _payload;
	
	
	public VeMessage() {
	}
	
	public int getType() {
		return _type;
	}

	public int getSubType() {
		return _subType;
	}

	public String getServiceId() {
		return _serviceId;
	}

	public String getThreadId() {
		return _threadId;
	}

	public String getProbeId() {
		return _probeId;
	}

	public long getStartTimeMillis() {
		return _startTimeMillis;
	}

	public Object getPayload() {
		return _payload;
	}


	public void setType(int val) {
		_type = val;
	}
	
	public void setSubType(int val) {
		_subType = val;
	}
	
	public void setServiceId(String val) {
		_serviceId = val;
	}
	
	public void setThreadId(String val) {
		_threadId = val;
	}

	public void setProbeId(String val) {
		_probeId = val;
	}

	public void setStartTimeMillis(long val) {
		_startTimeMillis = val;
	}

	public void setPayload(Object obj) {
		_payload = obj;
	}
	
}
