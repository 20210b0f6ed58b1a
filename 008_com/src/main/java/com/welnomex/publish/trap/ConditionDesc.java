package com.welnomex.publish.trap;

import java.io.Serializable;

/**
 * The condition of a trap.
 * <ul>
 * <li>condition type 'T': a request or method metric crosses a threshold. Metric types:
 *     0 occurrence (of an SQL statement), 1 CPU time, 2 resident time, 3 wait time,
 *     4 SQL calls, 5 uncaught exception, 6 nested request (lock acquisition),
 *     7 misbehaving transaction. Schedule 'I' checks requests still in flight.</li>
 * <li>condition type 'S': a server resource (e.g. "jvmRuntimeModule.usedMemory",
 *     "UNAVAILABLE") crosses a threshold.</li>
 * </ul>
 * Upper/lower bound 'U' fires at or above the threshold, 'L' at or below it.
 */
public class ConditionDesc implements Serializable
{
    private char   mConditionType = 'T';
    private byte   mMetricType;
    private char   mSchedule = 'C';
    private double mThreshold;
    private char   mUpperLowerBound = 'U';
    private String mRequestName;
    private String mFullMethodName;
    private String mSqlMatch;
    private String mExceptionClassName;
    private String mServerResource;

    public char getConditionType()
    {
        return mConditionType;
    }

    public void setConditionType( char type )
    {
        mConditionType = type;
    }

    /**
     * "SERVER_RESOURCE" for condition type 'S', "TRAP" otherwise.
     */
    public String getConditionTypeName()
    {
        return ( mConditionType == 'S' ) ? "SERVER_RESOURCE" : "TRAP";
    }

    public byte getMetricType()
    {
        return mMetricType;
    }

    public void setMetricType( byte metricType )
    {
        mMetricType = metricType;
    }

    public char getSchedule()
    {
        return mSchedule;
    }

    public void setSchedule( char schedule )
    {
        mSchedule = schedule;
    }

    public double getThreshold()
    {
        return mThreshold;
    }

    public void setThreshold( double threshold )
    {
        mThreshold = threshold;
    }

    public char getUpperLowerBound()
    {
        return mUpperLowerBound;
    }

    public void setUpperLowerBound( char bound )
    {
        mUpperLowerBound = bound;
    }

    public String getRequestName()
    {
        return mRequestName;
    }

    public void setRequestName( String requestName )
    {
        mRequestName = requestName;
    }

    public String getFullMethodName()
    {
        return mFullMethodName;
    }

    public void setFullMethodName( String methodName )
    {
        mFullMethodName = methodName;
    }

    public String getSqlMatch()
    {
        return mSqlMatch;
    }

    public void setSqlMatch( String sqlMatch )
    {
        mSqlMatch = sqlMatch;
    }

    public String getExceptionClassName()
    {
        return mExceptionClassName;
    }

    public void setExceptionClassName( String className )
    {
        mExceptionClassName = className;
    }

    public String getServerResource()
    {
        return mServerResource;
    }

    public void setServerResource( String resource )
    {
        mServerResource = resource;
    }
}
