package com.welnomex.publish.trap;

import java.io.Serializable;

/**
 * One action of a trap and when it runs: after alert count hits of the condition (within the
 * time interval in milliseconds, when one is set). Action types: 'L' log, 'S' SNMP trap,
 * 'E' e-mail, 'H' heap dump information, 'G' heap dump information after a GC, 'D' thread dump,
 * 'T' stack trace, 'M' method trace. The suppression time (minutes) keeps the action from
 * running again too soon.
 */
public class AlertDescriptor implements Serializable
{
    private char   mActionType;
    private int    mAlertCount = 1;
    private long   mTimeInterval;
    private int    mSeverity;
    private int    mSuppressionTime;
    private EmailRecipient[] mEmailRecipients = new EmailRecipient[0];

    public char getActionType()
    {
        return mActionType;
    }

    public void setActionType( char type )
    {
        mActionType = type;
    }

    public int getAlertCount()
    {
        return mAlertCount;
    }

    public void setAlertCount( int count )
    {
        mAlertCount = count;
    }

    public long getTimeInterval()
    {
        return mTimeInterval;
    }

    public void setTimeInterval( long interval )
    {
        mTimeInterval = interval;
    }

    public int getSeverity()
    {
        return mSeverity;
    }

    public void setSeverity( int severity )
    {
        mSeverity = severity;
    }

    public int getSuppressionTime()
    {
        return mSuppressionTime;
    }

    public void setSuppressionTime( int minutes )
    {
        mSuppressionTime = minutes;
    }

    public EmailRecipient[] getEmailRecipients()
    {
        return mEmailRecipients;
    }

    public void setEmailRecipients( EmailRecipient[] recipients )
    {
        mEmailRecipients = recipients;
    }

    /**
     * An e-mail address the action is sent to.
     */
    public static class EmailRecipient implements Serializable
    {
        private String mName;

        public EmailRecipient( String name )
        {
            mName = name;
        }

        public String getName()
        {
            return mName;
        }
    }
}
