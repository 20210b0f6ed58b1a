package com.welnomex.publish;

import java.io.Serializable;

/**
 * Serializable query header wrapping one payload object with the thread, octigate and query type
 * it belongs to.
 */
public class SendDataEvent implements QueryHeaderIntf, Serializable {
	/**
	 * Empty-string defaults, so the no-arg form never returns null ids.
	 */
	String 	threadId = "";
	String 	octigateId = "";
	int 	queryType;
	Object	value;
	
	public SendDataEvent() {}

	public SendDataEvent(String threadId, String octigateId, int queryType, Object obj) {
		this.threadId = threadId;
		this.octigateId = octigateId;
		this.queryType = queryType;
		this.value = obj;
	}
	
	/**
	    To fullfill the contract for QueryHeaderIntf
	 */
    public String getThreadId() {return this.threadId;}
    /**
	    To fullfill the contract for QueryHeaderIntf
	 */	
    public String getOctigateId(){return this.octigateId;}
    
    /**
	    To fullfill the contract for QueryHeaderIntf
	 */
    public int getQueryType(){return this.queryType;}

	public Object getObject() { return value; }

    /**
     * No passport or visa is carried; always null.
     */
    public String getPassport() {return null;}

    public String getVisa() {return null;}
    
}
