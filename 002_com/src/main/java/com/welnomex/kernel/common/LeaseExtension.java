package com.welnomex.kernel.common;

/**
 * Data a service sends along with each join (heartbeat) to the kernel, e.g.
 * the availability data of a data collector. The join manager refreshes it
 * before every join and gives each kernel its own copy.
 */
public interface LeaseExtension
{
    /**
     * Refreshes the data before it is sent with a join.
     */
    public void update();

    /**
     * Returns a copy of this lease extension.
     */
    public Object getClone();
}
