package com.welnomex.publish;

/**
 * The header of a query sent to the publish server: the query type and the probe, thread,
 * GPS passport and visa it concerns, and an optional object carried with it.
 */
public interface QueryHeaderIntf
{
    public int getQueryType();

    public String getOctigateId();

    public String getThreadId();

    public String getPassport();

    public String getVisa();

    public Object getObject();
}
