/*
 * Collects the publish server's settings as strings, its start time as a Date and three lists, so
 * a dump can travel as one serializable object. Every accessor just reads or writes its own field,
 * so the bean is filled by whoever builds the dump and read back by whoever shows it; nothing is
 * computed or validated here.
 */
package com.welnomex.publish;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The publish server's own settings and its relationships to data collectors, resource polling and archive agents, as its dumped state shows them.
 */
public class PublishServerViewBean implements Serializable
{
    private String mComponentID;
    private String mPlatform;
    private String mIPAddress;
    /**
     * Port number, timeout limit, sampling frequency and buffer size are all held as text, so any
     * units or numeric range are up to the code that sets and reads them.
     */
    private String mPortNumber;
    /**
     * A Date is mutable, and the setter and getter pass the same reference through, so changing
     * the returned Date changes the bean's start time.
     */
    private Date mStartTime;
    private String mKernelCodebase;
    private String mConnectedKernel;
    private String mSecurityPolicyFile;
    private String mTimeoutLimit;
    private String mSamplingFrequency;
    private String mBufferSize;
    /**
     * The three lists are raw ArrayLists with no element type, so a caller must cast each element.
     * The setter keeps the very list it is given and the getter hands it back, so changes through
     * either reference show in the bean.
     */
    private ArrayList mDCRelationships;
    private ArrayList mPMIAgentRelationships;
    private ArrayList mAARelationships;

    public String getComponentID()
    {
        return mComponentID;
    }

    public void setComponentID( String value )
    {
        mComponentID = value;
    }

    public String getPlatform()
    {
        return mPlatform;
    }

    public void setPlatform( String value )
    {
        mPlatform = value;
    }

    public String getIPAddress()
    {
        return mIPAddress;
    }

    public void setIPAddress( String value )
    {
        mIPAddress = value;
    }

    public String getPortNumber()
    {
        return mPortNumber;
    }

    public void setPortNumber( String value )
    {
        mPortNumber = value;
    }

    public Date getStartTime()
    {
        return mStartTime;
    }

    public void setStartTime( Date value )
    {
        mStartTime = value;
    }

    public String getKernelCodebase()
    {
        return mKernelCodebase;
    }

    public void setKernelCodebase( String value )
    {
        mKernelCodebase = value;
    }

    public String getConnectedKernel()
    {
        return mConnectedKernel;
    }

    public void setConnectedKernel( String value )
    {
        mConnectedKernel = value;
    }

    public String getSecurityPolicyFile()
    {
        return mSecurityPolicyFile;
    }

    public void setSecurityPolicyFile( String value )
    {
        mSecurityPolicyFile = value;
    }

    public String getTimeoutLimit()
    {
        return mTimeoutLimit;
    }

    public void setTimeoutLimit( String value )
    {
        mTimeoutLimit = value;
    }

    public String getSamplingFrequency()
    {
        return mSamplingFrequency;
    }

    public void setSamplingFrequency( String value )
    {
        mSamplingFrequency = value;
    }

    public String getBufferSize()
    {
        return mBufferSize;
    }

    public void setBufferSize( String value )
    {
        mBufferSize = value;
    }

    public ArrayList getDCRelationships()
    {
        return mDCRelationships;
    }

    public void setDCRelationships( ArrayList value )
    {
        mDCRelationships = value;
    }

    public ArrayList getPMIAgentRelationships()
    {
        return mPMIAgentRelationships;
    }

    public void setPMIAgentRelationships( ArrayList value )
    {
        mPMIAgentRelationships = value;
    }

    public ArrayList getAARelationships()
    {
        return mAARelationships;
    }

    public void setAARelationships( ArrayList value )
    {
        mAARelationships = value;
    }
}
