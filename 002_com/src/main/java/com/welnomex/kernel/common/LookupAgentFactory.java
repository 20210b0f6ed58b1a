package com.welnomex.kernel.common;

/**
 * Hands out the lookup agent of the process, made on first use.
 */
public class LookupAgentFactory
{
    private static final LookupAgentFactory instance_ = new LookupAgentFactory();

    private LookupAgent lookupAgent_;

    private LookupAgentFactory()
    {
    }

    public static LookupAgentFactory getInstance()
    {
        return instance_;
    }

    /**
     * Returns the process's lookup agent; a failure to make it is reported each
     * time until one is made.
     *
     * @exception KernelException if no kernel address is configured
     */
    public synchronized LookupAgent getLookupAgent() throws KernelException
    {
        if (lookupAgent_ == null) {
            lookupAgent_ = new LookupAgent();
        }
        return lookupAgent_;
    }
}
