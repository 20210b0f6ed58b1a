/*
 * Serializable pair of values for the e-mail engine's state: a long counter and the SMTP host
 * string, zero and null until set, with no checks in the setters.
 */
package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;

/**
 * State of the e-mail engine, as returned by its dumpState.
 */
public class EmailEngineInfo implements Serializable
{
    private long emailCount;
    private String smtpHost;

    public long getEmailCount()
    {
        return emailCount;
    }

    public void setEmailCount(long emailCount)
    {
        this.emailCount = emailCount;
    }

    public String getSmtpHost()
    {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost)
    {
        this.smtpHost = smtpHost;
    }
}
