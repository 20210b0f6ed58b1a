/*
 * Serializable record that carries every kind of event between the publishing side and the
 * listener over object streams. The int type chooses which of the other fields mean anything, and
 * a sender fills only those, leaving the rest at their defaults of null, zero or false. The
 * handshake reply sent back after a PS_INIT reuses fields: its type holds the number of writes
 * allowed per connection and its time holds the socket timeout in milliseconds.
 */
package com.welnomex.sam.gps;

import java.io.Serializable;

public class Message implements Serializable{
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft\n" +
	    "5724-L62\n" +
		"\n" +
		"(C) Copyright Examplesoft Corp. 2004 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" +
		"\n";

    //message types
    public static final int TYPE_KEEP_ALIVE = 92575;
    /**
     * Event codes run consecutively from 1000 to 1013; the keep-alive code lies outside that run.
     */
    public static final int TYPE_PS_INIT = 1000;
    public static final int TYPE_VE_INIT = 1001;
    public static final int TYPE_GPS_INVOKE_START = 1002;
    public static final int TYPE_GPS_INVOKE_END = 1003;
    public static final int TYPE_GPS_RECEIVE_START = 1004;
    public static final int TYPE_GPS_RECEIVE_END = 1005;
    public static final int TYPE_GPS_PUT_START = 1006;
    public static final int TYPE_GPS_PUT_END = 1007;
    public static final int TYPE_GPS_GET_START = 1008;
    public static final int TYPE_GPS_GET_END = 1009;
    public static final int TYPE_INFLIGHT_REQUEST_RECORD = 1010;
    public static final int TYPE_UOE_END = 1011;
    public static final int TYPE_TOKEN_QUERY = 1012;
    public static final int TYPE_GPS_CICS_INVOKE_START = 1013;

    //common fields
    private int _type;
    private String _token;
    /**
     * For event messages the sender puts the server id here; for PS_INIT it holds the component id
     * of the connecting gateway.
     */
    private String _componentId;
    private String _threadId;
    private String _queueId;
    private String _psId;
    private String _gatewayName;
    /**
     * Event time for event messages; in the handshake reply it carries the timeout, which the
     * receiver narrows to int.
     */
    private long _timemillis;
    private long _threadStartTimeMillis;
    /**
     * Also carries the sampled flag of a UOE_END message, which has no separate field for it.
     */
    private boolean _destructive;
    /**
     * Holds a RequestRecord for TYPE_INFLIGHT_REQUEST_RECORD and a String array of tokens for
     * TYPE_TOKEN_QUERY.
     */
    private Object _payload;

    //common getters and setters
    public int getType() { return _type; }
    public String getToken() { return _token; }
    public String getComponentId() { return _componentId; }
    public String getThreadId() { return _threadId; }
    public String getQueueId() { return _queueId; }
    public String getGatewayName() { return _gatewayName; }
    public String getPsId() { return _psId; }
    public long getTimeMillis() { return _timemillis; }
    public long getThreadStartTimeMillis() { return _threadStartTimeMillis; }
    public boolean isDestructive() { return _destructive; }
    public Object getPayload() { return _payload; }

    public void setType(int val) { _type = val; }
    public void setToken(String val) { _token = val; }
    public void setComponentId(String val) { _componentId = val; }
    public void setThreadId(String val) { _threadId = val; }
    public void setQueueId(String val) { _queueId = val; }
    public void setGatewayName(String val) { _gatewayName = val; }
    public void setPsId(String val) { _psId = val; }
    public void setTimeMillis(long val) { _timemillis = val; }
    public void setThreadStartTimeMillis(long val) { _threadStartTimeMillis = val; }
    public void setDestructive(boolean val) { _destructive = val; }
    public void setPayload(Object val) { _payload = val; }

    /**
     * Labels follow values with no separator, so component c1 and thread t7 give "Component:
     * c1ThreadId: t7PSID: ..."; type, token, queue id and the destructive flag are left out.
     */
    public String toString(){
        String result=new StringBuffer()
                .append("Component: ")
                .append(_componentId)
                .append("ThreadId: ")
                .append(_threadId)
                .append("PSID: ")
                .append(_psId)
                .append("Gateway: ")
                .append(_gatewayName)
                .append("Time: ")
                .append(_timemillis)
                .append("Payload: ")
                .append(_payload)
                .toString();
        return result;
    }
}
