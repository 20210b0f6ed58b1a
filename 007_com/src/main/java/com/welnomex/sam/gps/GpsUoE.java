package com.welnomex.sam.gps;

import java.io.Serializable;

/**
 * Unit of Execution, identified by server id, thread id and start time.
 */
public class GpsUoE implements Comparable, Serializable {
    private String _key;
    private String _serverId;
    private String _threadId;
    private long _startTimeMillis;

    /**
     * Get the key.
     * The key is a concatenation of the server id, thread id, and timestamp
     * @return String the key
     */
    public String getKey(){
        return _key;
    }
    
    /**
     * Get the Server Id
     * @return String the server id
     */
    public String getServerId(){
    	return _serverId;
    }

    /**
     * Get the Thread Id
     * @return String the thread id
     */
    public String getThreadId(){
    	return _threadId;
    } 

    /**
     * Get the Start Time
     * @return long the start time in milliseconds
     */
    public long getStartTimeMillis(){
    	return _startTimeMillis;
    }
        
    public int compareTo(Object o){
        GpsUoE g=(GpsUoE)o;
        int r = _key.compareTo(g.getKey());
        if (r != 0) {
            return r;
        }
        r = compareIds(_serverId, g.getServerId());
        if (r != 0) {
            return r;
        }
        return compareIds(_threadId, g.getThreadId());
    } 

    private static int compareIds(String a, String b){
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public boolean equals(Object o){
       if(this==o){
           return true;
       }
       if((o==null)||(o.getClass()!=this.getClass())){
           return false;
       }
       //object must be GpsUoE at this point
       GpsUoE c=(GpsUoE)o;
       return
               (_key == c.getKey() || ((_key != null && _key.equals(c.getKey()))))
               && compareIds(_serverId, c.getServerId()) == 0
               && compareIds(_threadId, c.getThreadId()) == 0;
    }
    
    public int hashCode(){
        int hash=7;
        hash = 31 * hash + (null == _key ? 0 : _key.hashCode());
        return hash;
    } 

    public GpsUoE(String serverId, String threadId, long startTimeMillis){
        _serverId=serverId;
        _threadId=threadId;
        _startTimeMillis=startTimeMillis;
        _key = new StringBuffer().append(serverId).
                append(threadId).
                append(String.valueOf(_startTimeMillis)).toString();
    }  

    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append("Server ");
        sb.append(_serverId);
        sb.append(" - Thread ");
        sb.append(_threadId);
        sb.append(" - Start Time ");
        sb.append(String.valueOf(_startTimeMillis));
        return sb.toString();
    }
}
