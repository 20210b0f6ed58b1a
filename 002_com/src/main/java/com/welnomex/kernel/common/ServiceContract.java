package com.welnomex.kernel.common;

import java.io.Serializable;

/**
 * The lease the kernel grants a joined service: it runs for the duration (in
 * milliseconds) from the time it was last issued or renewed. A service renews
 * it by joining again before it expires.
 */
public class ServiceContract implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long duration;
    private long contractFirstIssued;
    private long contractIssued;
    private long contractExpire;

    /**
     * Issues a contract now, for the given duration in milliseconds.
     */
    public ServiceContract(long duration)
    {
        long now = System.currentTimeMillis();
        this.contractFirstIssued = now;
        issue(duration, now);
    }

    /**
     * Renews the contract from now for the given duration in milliseconds; the
     * time it was first issued stays.
     */
    public synchronized void renew(long duration)
    {
        issue(duration, System.currentTimeMillis());
    }

    private void issue(long duration, long now)
    {
        this.duration = duration;
        this.contractIssued = now;
        this.contractExpire = now + duration;
    }

    /** The duration of the contract in milliseconds. */
    public long getDuration()
    {
        return duration;
    }

    /** When the contract was first issued (milliseconds since the epoch). */
    public long getContractFirstIssued()
    {
        return contractFirstIssued;
    }

    /** When the contract was last issued or renewed. */
    public long getContractIssued()
    {
        return contractIssued;
    }

    /** When the contract expires unless it is renewed. */
    public long getContractExpire()
    {
        return contractExpire;
    }

    public String toString()
    {
        return "ServiceContract[duration=" + duration + ", issued=" + contractIssued
            + ", expire=" + contractExpire + "]";
    }
}
