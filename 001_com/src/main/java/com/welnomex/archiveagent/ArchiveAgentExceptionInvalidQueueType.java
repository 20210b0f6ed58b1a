package com.welnomex.archiveagent;

/**
 * A queue type that the archive agent is not configured for.
 */
public class ArchiveAgentExceptionInvalidQueueType extends Exception
{

    /**
     * @param queueType the queue type asked for
     */
    public ArchiveAgentExceptionInvalidQueueType(String queueType)
    {
        super("Invalid queue type: " + queueType);
    }
}
