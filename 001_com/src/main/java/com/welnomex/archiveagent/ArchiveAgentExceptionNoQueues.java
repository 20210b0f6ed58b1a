package com.welnomex.archiveagent;

/**
 * The archive agent holds no queue of the given type.
 */
public class ArchiveAgentExceptionNoQueues extends Exception
{

    /**
     * @param queueType the queue type asked for
     */
    public ArchiveAgentExceptionNoQueues(String queueType)
    {
        super("No queues of type: " + queueType);
    }
}
