/*
 * Carries a query header, made of a thread id, an octigate id and an integer query type, as a
 * serializable QueryHeaderIntf; its object, passport and visa accessors always return null.
 */
package com.welnomex.publish;

import java.io.Serializable;

public class QueryEvent implements QueryHeaderIntf, Serializable {
    

    String threadId = new String();
    String octigateId = new String();
    int queryType;

           
    /**
     * Leaves both ids as empty strings and queryType at zero.
     */
    public QueryEvent() {
    }

public QueryEvent(String threadId, String octigateId, int queryType) {
        super();
        this.threadId = threadId;
        this.octigateId = octigateId;
        this.queryType = queryType;
}
   

    public String getThreadId() {
        return threadId;
    }

    public String getOctigateId() {
        return octigateId;
    }

    public int getQueryType() {
        return queryType;
    }

    public Object getObject() {
        return null;
    }

    public String getPassport() {
        return null;
    }   

    public String getVisa() {
        return null;
    }   

  }
