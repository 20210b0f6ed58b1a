package com.welnomex.archiveagent;

/**
 * Reading side of an archive agent queue. Got from ArchiveAgentService.getConsumer or
 * getInProcessConsumer.
 */
public interface Consumer
{
    /**
     * Removes and returns the next object of this consumer's queue type.
     * @return the object, or null if none is waiting
     * @throws ArchiveAgentExceptionCommunication if the archive agent cannot be reached
     * @throws ArchiveAgentExceptionEOF if the archive agent closed the stream
     */
    public Object dequeue() throws ArchiveAgentExceptionCommunication, ArchiveAgentExceptionEOF;
}
