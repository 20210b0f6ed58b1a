package com.welnomex.archiveagent;

/**
 * Client side of an archive agent queue: objects put here are stored by the archive agent.
 * Got from ArchiveAgentService.getProducer.
 */
public interface Producer
{
    /**
     * Sends an object to the archive agent to be enqueued.
     * @param object the object to store
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     */
    public void enqueue(Object object) throws ArchiveAgentExceptionCommunication;

    /**
     * Releases the connection to the archive agent.
     */
    public void close();
}
